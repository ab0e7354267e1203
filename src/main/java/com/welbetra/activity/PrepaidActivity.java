/*
 * Drives a prepaid recharge form: onCreate reads the operator from the launching intent and
 * matches it in AppState.operatorList to set number and amount limits and up to two extra fields.
 * loadOperatorPlans decides whether the plan and offer buttons show. A recharge tap runs the
 * validators in order and asks for confirmation. submitRechargeRequest then either opens
 * TransactionPinActivity or sends the request through RequestSender. Replies reach
 * onRechargeResult, which reports the outcome and redraws the balance, and onResult, which can
 * switch operator through selectOperator. Operator fields, limits and field flags are shared state
 * that onCreate and selectOperator write and the validators read.
 */
package com.welbetra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import state.AppState;
import image.ImageLoader;

import be.OperatorInfo;

import listener.DataCallback;

import com.welbetra.model.RechargeBean;
import com.welbetra.plan.activity.PlanActivity;
import com.welbetra.secure.TransactionPinActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import crash.CrashReporter;

import app.network.RequestSender;

import org.json.JSONArray;
import org.json.JSONObject;

import pinentry.PinSubmitListener;

import dialog.ActionDialog;

import listener.RechargeListener;
import listener.ResponseListener;

import app.session.SessionManager;

import dialog.MessageDialog;

/**
 * The activity implements several listener interfaces so that it can hand itself out as every
 * callback. onCreate stores this in the callback fields below and in static fields of ApiConfig,
 * so replies from other components land in the methods of this class.
 */
public class PrepaidActivity extends base.BaseActivity implements View.OnClickListener,
        RechargeListener, DataCallback, PinSubmitListener, ResponseListener {

    /**
     * Used as the prefix of the messages logged to CrashReporter before each exception report, so
     * reports can be traced back to this screen.
     */
    public static final String LOG_TAG = PrepaidActivity.class.getSimpleName();
    /**
     * Created in onCreate and read for the API token, the PIN setting, both wallet balances and
     * the operators JSON. Most methods assume it is already set, so they must not run before
     * onCreate.
     */
    public SessionManager walletSession;
    public DataStore prefs;
    public ResponseListener balanceListener;

    /**
     * The dialog widgets from here down to optionDialogBuilder are shared by both option dialogs.
     * Each showOptionDialogOne or showOptionDialogTwo call replaces them, so they always refer to
     * the dialog opened last.
     */
    public ListView optionListView;
    /**
     * Names of the AppState.fieldOneContents entries whose id equals providerCode.
     * buildDropdownOneItems rebuilds it, and the search box swaps it for a filtered copy, so item
     * positions in the open dialog index into whatever list this field holds at that moment.
     */
    public ArrayList<String> dropdownOneItems;
    public ArrayAdapter<String> optionAdapter;
    public TextView optionSelectText, operatorCircleText;
    public EditText searchField;
    /**
     * Read-only display box for the first dropdown. It shows the chosen entry's name, and
     * validateDropdownOne checks that it is not blank.
     */
    public EditText dropFieldOneInput;
    /**
     * Value of the entry chosen in the first dropdown, sent as the first custom field. It stays
     * null until the user taps an item.
     */
    public String dropdownOneValue;
    public AlertDialog.Builder optionDialogBuilder;
    public String dropdownTwoValue;

    /**
     * Set to this activity in onCreate. It is cast to Activity when starting other screens, so it
     * must stay an Activity.
     */
    public Context context;
    /**
     * Made non-cancelable in onCreate. It is shown only on the direct recharge path and dismissed
     * when any result callback arrives.
     */
    public ProgressDialog progressDialog;
    /**
     * Both point back at this activity. rechargeCallback is passed to RequestSender, so recharge
     * replies arrive in onRechargeResult.
     */
    public RechargeListener rechargeCallback;
    public DataCallback operatorCallback;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public TextView balanceText;
    public TextView marqueeText;
    public ImageView operatorIcon;
    public TextView operatorNameText;
    public EditText numberInput;
    public TextView errorNumber;
    public EditText amountInput;
    public TextView errorAmount;
    public Button rechargeButton;
    /**
     * Overwritten by the launch extra. refreshBalance compares it with each provider type name to
     * decide which wallet balance to display.
     */
    public String rechargeType = "Recharge";
    public String operatorName = "";
    /**
     * Code of the current operator. It is sent as the operator parameter and used as the id filter
     * for both dropdown lists, and an empty value makes validateOperator fail.
     */
    public String providerCode = "";
    /**
     * Icon address for the current operator, loaded into operatorIcon and passed to the PIN
     * screen.
     */
    public String iconUrl = "";
    public String prefilledNumber = "";
    public String prefilledAmount = "";
    /**
     * Rebuilt from the session's operators JSON each time loadOperatorPlans runs.
     */
    public List<OperatorInfo> operatorInfoList;
    public LinearLayout field1Layout, dropFieldOneLayout;
    public EditText inputFieldOne;


    public TextView errorFieldOne;
    public LinearLayout field2Layout, dropFieldTwoLayout;
    public EditText inputFieldTwo;
    public TextView errorFieldTwo;
    public String defaultNumberType = "MOBILE";
    /**
     * Filled only when loadOperatorPlans finds an entry whose code equals providerCode. The first
     * two are passed to PlanActivity, and the last two decide whether the browse-plan and offer
     * buttons are visible.
     */
    public String operatorKey = "";
    public String operatorSimpleName = "";
    public String planBrowseKey = "";
    public String rofferKey = "";
    /**
     * Inclusive bounds. The number limits apply to the trimmed text length and the amount limits
     * to the parsed value. The defaults (1 to 9 characters, 1 to 100000) hold until an operator
     * entry replaces them.
     */
    public int minNumberLength = 1;
    public int maxNumberLength = 9;
    public int minAmount = 1;
    public int maxAmount = 100000;
    public boolean fetchBillEnabled = false;
    /**
     * Per-field display flags set in onCreate. For each field, at most one of the text or dropdown
     * flags becomes true, and the shown flag is true exactly when one of them is. The confirm
     * handler picks the submitted values from these.
     */
    public boolean field1Shown = false;

    public boolean field1IsDropdown = false;
    public ArrayList<String> dropdownTwoItems;
    public EditText dropFieldTwoInput;
    public boolean field1IsText = false;
    public boolean field2Shown = false;
    public boolean field2IsDropdown = false;


    public boolean field2IsText = false;
    /**
     * Only a mandatory field is checked by its validator; an optional blank field passes.
     */
    public boolean field1Mandatory = false;
    public boolean field2Mandatory = false;
    /**
     * Labels of the two dropdown fields. They serve as the search hint in the option dialog and as
     * the message of the "required" dialog.
     */
    public String field1Label = "";
    public String field2Label = "";
    /**
     * Error texts shown under each input. onCreate replaces them with "invalid " followed by the
     * operator's label for that input.
     */
    public String invalidNumberMsg = "invalid ";
    public String invalidField1Msg = "invalid ";
    public String invalidField2Msg = "invalid ";
    public String invalidAmountMsg = "invalid ";
    public PinSubmitListener pinSubmitListener = null;
    /**
     * Operator code from the launching intent, kept so the change-operator button can switch back
     * to it after an operator lookup changed providerCode.
     */
    public String pendingOperatorCode = "";

    /**
     * Ignores all four arguments and only redraws the balance text from the session values.
     */
    @Override
    public void submit(SessionManager sessionManager, String status, String message, Map<String, String> params) {
        try {
            refreshBalance();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are only logged and reported, so the screen stays open.
            CrashReporter.getInstance().log(LOG_TAG + "  oRC");
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Builds a searchable list dialog over the first dropdown's names for the current operator.
     * The selection takes effect when an item is tapped, not when Select is pressed. Tapping
     * copies the name into dropFieldOneInput and keeps the matching value in dropdownOneValue for
     * submission.
     */
    public void showOptionDialogOne(final Context dialogContext) {
        try {
            View view = View.inflate(dialogContext, com.welbetra.R.layout.abc_unit, null);
            buildDropdownOneItems();
            optionSelectText = (TextView) view.findViewById(com.welbetra.R.id.ifsc_select);
            optionListView = (ListView) view.findViewById(com.welbetra.R.id.banklist);
            // This adapter wraps the list built just above. After the first keystroke, the list
            // view uses fresh adapters instead.
            optionAdapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1, dropdownOneItems);
            searchField = (EditText) view.findViewById(com.welbetra.R.id.search_field);
            searchField.setHint(field1Label);
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    // An empty query restores the full list for the current operator.
                    if (charSequence.length() == 0) {
                        buildDropdownOneItems();
                        optionListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dropdownOneItems));
                    } else {
                        // Rebuild the full list, then keep only the matching names
                        buildDropdownOneItems();
                        // Case-insensitive substring match. For example, with the names "Alpha"
                        // and "Beta" and the query "al", only "Alpha" stays, in its original
                        // order.
                        ArrayList<String> filteredList = new ArrayList<>(dropdownOneItems.size());
                        for (int index = 0; index < dropdownOneItems.size(); index++) {
                            String itemText = dropdownOneItems.get(index);
                            if (itemText.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filteredList.add(itemText);
                            }
                        }
                        // The freshly built list is cleared and replaced by the filtered one, so
                        // later item clicks index into the filtered names.
                        dropdownOneItems.clear();
                        dropdownOneItems = filteredList;
                        // A new adapter is set on each keystroke so that list view positions line
                        // up with the current dropdownOneItems.
                        optionListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dropdownOneItems));
                    }
                    // This notifies the adapter created when the dialog opened, not the ones just
                    // set on the list view.
                    optionAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            optionListView.setAdapter(optionAdapter);
            optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped name is looked up across all of AppState.fieldOneContents without
                    // checking the id. The first entry with an equal name supplies both the shown
                    // name and the stored value.
                    if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {
                        for (int index = 0; index < AppState.fieldOneContents.size(); index++) {
                            if (AppState.fieldOneContents.get(index).getName().equals(dropdownOneItems.get(position))) {
                                dropFieldOneInput.setText(AppState.fieldOneContents.get(index).getName());
                                dropdownOneValue = AppState.fieldOneContents.get(index).getValue();
                                // Shows the chosen entry's value inside the dialog as feedback for
                                // the tap.
                                optionSelectText.setText(AppState.fieldOneContents.get(index).getValue());
                                break;
                            }
                        }
                    }
                }
            });
            // Both buttons have empty handlers, so either one just closes the dialog and keeps
            // whatever item was tapped last.
            optionDialogBuilder =
                    new AlertDialog.Builder(dialogContext)
                            .setView(view)
                            .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                }
                            });
            AlertDialog optionDialog = optionDialogBuilder.create();
            optionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Same flow as showOptionDialogOne, but over AppState.fieldTwoContents and field2Label. The
     * chosen value goes to dropdownTwoValue and the name to dropFieldTwoInput. It reuses the same
     * shared dialog widget fields, so opening it replaces the references left by the first dialog.
     */
    public void showOptionDialogTwo(final Context dialogContext) {
        try {
            View view = View.inflate(dialogContext, com.welbetra.R.layout.abc_unit, null);
            buildDropdownTwoItems();
            optionSelectText = (TextView) view.findViewById(com.welbetra.R.id.ifsc_select);
            optionListView = (ListView) view.findViewById(com.welbetra.R.id.banklist);
            optionAdapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1, dropdownTwoItems);
            searchField = (EditText) view.findViewById(com.welbetra.R.id.search_field);
            searchField.setHint(field2Label);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // An empty query restores the full list for the current operator.
                    if (charSequence.length() == 0) {
                        buildDropdownTwoItems();
                        optionListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dropdownTwoItems));
                    } else {
                        // Rebuild the full list, then keep only the matching names
                        buildDropdownTwoItems();
                        // Keeps names containing the query, ignoring case, in their original
                        // order.
                        ArrayList<String> filteredList = new ArrayList<>(dropdownTwoItems.size());
                        for (int index = 0; index < dropdownTwoItems.size(); index++) {
                            String itemText = dropdownTwoItems.get(index);
                            if (itemText.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filteredList.add(itemText);
                            }
                        }
                        dropdownTwoItems.clear();
                        dropdownTwoItems = filteredList;
                        // A fresh adapter per keystroke keeps list positions matched to
                        // dropdownTwoItems, which the item click below indexes into.
                        optionListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dropdownTwoItems));
                    }
                    optionAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            optionListView.setAdapter(optionAdapter);
            optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Matches by name over every fieldTwoContents entry; the first equal name
                    // wins.
                    if (AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0) {
                        for (int index = 0; index < AppState.fieldTwoContents.size(); index++) {
                            if (AppState.fieldTwoContents.get(index).getName().equals(dropdownTwoItems.get(position))) {
                                dropFieldTwoInput.setText(AppState.fieldTwoContents.get(index).getName());
                                dropdownTwoValue = AppState.fieldTwoContents.get(index).getValue();
                                optionSelectText.setText(AppState.fieldTwoContents.get(index).getValue());
                                break;
                            }
                        }
                    }
                }
            });
            // Both buttons only close the dialog; the last tapped item remains selected.
            optionDialogBuilder =
                    new AlertDialog.Builder(dialogContext)
                            .setView(view)
                            .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                }
                            });
            AlertDialog optionDialog = optionDialogBuilder.create();
            optionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Always starts from a new list, so callers get the unfiltered names for providerCode.
     * itemCount always equals the list size, so each add appends. For example, with ids A, B, A,
     * names x, y, z and providerCode A, the result is [x, z]. Null or empty contents give an empty
     * list.
     */
    public final void buildDropdownOneItems() {
        dropdownOneItems = new ArrayList<>();
        if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {
            int itemCount = 0;
            for (int index = 0; index < AppState.fieldOneContents.size(); index++) {
                if (AppState.fieldOneContents.get(index).getId().equals(providerCode)) {
                    dropdownOneItems.add(itemCount, AppState.fieldOneContents.get(index).getName());
                    itemCount++;
                }
            }
        }
    }

    /**
     * Mirror of buildDropdownOneItems for the second field. For example, with ids A, B, A, names
     * x, y, z and providerCode A, the result is [x, z].
     */
    public final void buildDropdownTwoItems() {
        dropdownTwoItems = new ArrayList<>();
        if (AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0) {
            int next = 0;
            for (int index = 0; index < AppState.fieldTwoContents.size(); index++) {
                if (AppState.fieldTwoContents.get(index).getId().equals(providerCode)) {
                    dropdownTwoItems.add(next, AppState.fieldTwoContents.get(index).getName());
                    next++;
                }
            }
        }
    }

    /**
     * Safe to call when nothing is showing. It needs progressDialog to exist, which onCreate
     * ensures before any reply can arrive.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends a recharge through one of two paths, and only while a connection is present. With PIN
     * protection on, it hands every value to TransactionPinActivity and clears the form. Otherwise
     * it shows the progress dialog and posts the request, and the reply comes back through
     * onRechargeResult. Offline, it shows an error dialog and sends nothing.
     */
    public final void submitRechargeRequest(final String mobile, final String amount, final String operator, final String customField1, final String customField2) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // PIN entry is used only when both the prepaid category setting and the user's
                // session flag are the string "true".
                if (DataStore.getPinEnabled(ApiConfig.prepaidCategory).equals("true") && walletSession.getEnablePin().equals("true")) {
                    // Summary text shown on the PIN screen, built from the operator name, number
                    // and amount.
                    String confirmText = "Operator : " + operatorSimpleName + "\nMobile Number : " + mobile + "\nAmount " +
                            ApiConfig.rupeeSymbol + amount;
                    Intent pinIntent = new Intent(context, TransactionPinActivity.class);
                    // The PIN screen receives the full request: the type, number, operator, amount
                    // and both custom fields. The remaining custom fields are fixed to "0", and
                    // the customer mobile and bill data are empty.
                    pinIntent.putExtra(ApiConfig.typeKey, ApiConfig.prepaidCategory);
                    pinIntent.putExtra(ApiConfig.mobileShortKey, mobile);
                    pinIntent.putExtra(ApiConfig.operatorKey, operator);
                    pinIntent.putExtra(ApiConfig.amountKey, amount);
                    pinIntent.putExtra(ApiConfig.customerMobileKey, "");
                    pinIntent.putExtra(ApiConfig.field1Key, customField1);
                    pinIntent.putExtra(ApiConfig.field2Key, customField2);
                    pinIntent.putExtra(ApiConfig.field3Key, "0");
                    pinIntent.putExtra(ApiConfig.field4Key, "0");
                    pinIntent.putExtra(ApiConfig.field5Key, "0");
                    pinIntent.putExtra(ApiConfig.field6Key, "0");
                    pinIntent.putExtra(ApiConfig.field7Key, "0");
                    pinIntent.putExtra(ApiConfig.field8Key, "0");
                    pinIntent.putExtra(ApiConfig.field9Key, "0");
                    pinIntent.putExtra(ApiConfig.field10Key, "0");
                    pinIntent.putExtra(ApiConfig.opIconKey, iconUrl);
                    pinIntent.putExtra(ApiConfig.textKey, confirmText);
                    pinIntent.putExtra(ApiConfig.viewBillDataKey, "");
                    ((Activity) context).startActivity(pinIntent);
                    ((Activity) context).overridePendingTransition(com.welbetra.R.anim.abc_anim_android_rl, com.welbetra.R.anim.abc_anim);
                    // The form is cleared as soon as the PIN screen opens. The input watchers then
                    // see empty text and hide any error labels.
                    numberInput.setText("");
                    amountInput.setText("");
                } else {
                    // The progress dialog stays up until a result callback calls dismissProgress.
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                    // Request parameters: the user's API token, number, operator code, amount,
                    // both custom field values and the response format.
                    Map<String, String> requestData = new HashMap<>();
                    requestData.put(ApiConfig.apiTokenKey, walletSession.getUserApiToken());
                    requestData.put(ApiConfig.mobileShortKey, mobile);
                    requestData.put(ApiConfig.operatorKey, operator);
                    requestData.put(ApiConfig.amountKey, amount);
                    requestData.put(ApiConfig.field1Key, customField1);
                    requestData.put(ApiConfig.field2Key, customField2);
                    requestData.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    RequestSender sender = RequestSender.getInstance(context);
                    sender.sendRequest(rechargeCallback, ApiConfig.rechargeUrl, requestData);
                }
            } else {
                // No request is made while offline.
                new MessageDialog(context, 3)
                        .setTitle(getString(com.welbetra.R.string.oops))
                        .setMessage(getString(com.welbetra.R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + "  oRC");
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Looks up the first entry in AppState.operatorList with the given code whose type is
     * "Prepaid" and that is enabled. From it, this copies the code, name, icon and limits, and
     * shows the circle text. If no entry matches, nothing changes. Hints, input types and
     * extra-field settings from onCreate are left as they were.
     */
    public final void selectOperator(String code, String circle) {
        try {
            if (AppState.operatorList == null || AppState.operatorList.size() <= 0) {
                return;
            }
            for (int index = 0; index < AppState.operatorList.size(); index++) {
                if (AppState.operatorList.get(index).getProvidercode().equals(code) &&
                        AppState.operatorList.get(index).getProvidertype().equals("Prepaid") &&
                        AppState.operatorList.get(index).getIsenabled().equals("true")) {
                    providerCode = AppState.operatorList.get(index).getProvidercode();
                    operatorName = AppState.operatorList.get(index).getProvidername();
                    iconUrl = AppState.operatorList.get(index).getProvidericon();
                    ImageLoader.load(operatorIcon, iconUrl, null);
                    operatorNameText.setText(AppState.operatorList.get(index).getProvidername());
                    // The circle comes from the operator lookup reply, or is empty when switching
                    // back through the change-operator button.
                    operatorCircleText.setText("" + circle);
                    minNumberLength = AppState.operatorList.get(index).getMnlengthmin();
                    maxNumberLength = AppState.operatorList.get(index).getMnlengthmax();
                    minAmount = AppState.operatorList.get(index).getMinamt();
                    maxAmount = AppState.operatorList.get(index).getMaxamt();
                    // Cleared before reloading. If loadOperatorPlans finds no entry for the new
                    // code, they stay empty and the plan and offer buttons are hidden.
                    operatorKey = "";
                    operatorSimpleName = "";
                    loadOperatorPlans(providerCode);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses which session balance to display. If there are no provider types, the session's
     * separate-DMR flag decides. Otherwise, the type named by rechargeType decides through its
     * main-wallet flag, and a later duplicate overrides an earlier one. If no type matches, the
     * text is left unchanged. The value is shown through Double's toString, so a balance of 250
     * appears as the rupee symbol followed by 250.0.
     */
    public void refreshBalance() {
        try {
            if (AppState.providerTypes == null || AppState.providerTypes.size() <= 0) {
                if (walletSession.getSeparateDmrBalance().equals("true")) {
                    balanceText.setText(ApiConfig.rupeeSymbol +
                            Double.valueOf(walletSession.getDmrUserBalance()).toString());
                } else {
                    balanceText.setText(ApiConfig.rupeeSymbol +
                            Double.valueOf(walletSession.getUserBalance()).toString());
                }
            } else {
                for (int index = 0; index < AppState.providerTypes.size(); index++) {
                    if (AppState.providerTypes.get(index).getProvidertype().equals(rechargeType)) {
                        if (AppState.providerTypes.get(index).getUsemainwallet().equals("true")) {
                            balanceText.setText(ApiConfig.rupeeSymbol +
                                    Double.valueOf(walletSession.getUserBalance()).toString());
                        } else {
                            balanceText.setText(ApiConfig.rupeeSymbol +
                                    Double.valueOf(walletSession.getDmrUserBalance()).toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The soft keyboard mode is changed only if the view actually took focus.
     */
    public final void focusAndShowInput(View input) {
        if (input.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Parses the session's operators JSON into operatorInfoList, then takes the plan keys from the
     * entry whose code equals the given code. There is no break, so the last match wins. Both the
     * operator code and the simple name must be non-empty for either button to show; each button
     * then also needs its own key. A JSON error stops at that point and is reported, leaving the
     * keys as they were.
     */
    public final void loadOperatorPlans(String providerCode) {
        try {
            operatorInfoList = new ArrayList<>();
            // Strings of length 0 or 1 are skipped without parsing.
            if (walletSession.getOperatorsJson().length() > 1) {
                JSONArray operatorsArray = new JSONArray(walletSession.getOperatorsJson());
                for (int index = 0; index < operatorsArray.length(); index++) {
                    JSONObject operatorObject = operatorsArray.getJSONObject(index);
                    OperatorInfo operatorItem = new OperatorInfo();
                    // getString throws when a key is missing, which aborts the whole load.
                    operatorItem.setOperator(operatorObject.getString("operator"));
                    operatorItem.setCode(operatorObject.getString("code"));
                    operatorItem.setSimple(operatorObject.getString("simple"));
                    operatorItem.setRoffer(operatorObject.getString("roffer"));
                    operatorInfoList.add(operatorItem);
                }
            }
            if (operatorInfoList.size() > 0 && operatorInfoList != null) {
                for (int index = 0; index < operatorInfoList.size(); index++) {
                    if (operatorInfoList.get(index).getCode().equals(providerCode)) {
                        operatorSimpleName = operatorInfoList.get(index).getOperator();
                        operatorKey = operatorInfoList.get(index).getCode();
                        planBrowseKey = operatorInfoList.get(index).getSimple();
                        rofferKey = operatorInfoList.get(index).getRoffer();
                    }
                }
                // Without a matching entry, both buttons are hidden.
                if (operatorKey.length() <= 0 || operatorSimpleName.length() <= 0) {
                    findViewById(com.welbetra.R.id.mdi_browseplan).setVisibility(View.GONE);
                    findViewById(com.welbetra.R.id.mdi_roffer).setVisibility(View.GONE);
                } else {
                    if (planBrowseKey.length() > 0) {
                        findViewById(com.welbetra.R.id.mdi_browseplan).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(com.welbetra.R.id.mdi_browseplan).setVisibility(View.GONE);
                    }
                    if (rofferKey.length() > 0) {
                        findViewById(com.welbetra.R.id.mdi_roffer).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(com.welbetra.R.id.mdi_roffer).setVisibility(View.GONE);
                    }
                }
            } else {
                // When the JSON yields no entries, the keys are cleared but the buttons keep their
                // current visibility.
                operatorKey = "";
                operatorSimpleName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Guards against showing the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Parses the trimmed amount as a double and compares it with the inclusive limits. For
     * example, with limits 10 and 500, 9.5 and 500.01 fail while 10 and 500 pass. Empty or
     * non-numeric text throws NumberFormatException. The catch block then shows the error and
     * returns false without moving focus.
     */
    public final boolean validateAmount() {
        try {
            // Converting through Integer.toString and parseDouble yields minAmount as a double, so
            // fractional amounts are compared exactly.
            if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(Integer.toString(minAmount))) {
                errorAmount.setText(invalidAmountMsg);
                errorAmount.setVisibility(View.VISIBLE);
                focusAndShowInput(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxAmount))) {
                errorAmount.setText(invalidAmountMsg);
                errorAmount.setVisibility(View.VISIBLE);
                focusAndShowInput(amountInput);
                return false;
            } else {
                errorAmount.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + "  validateAmount");
            CrashReporter.getInstance().report(e);
            errorAmount.setText(invalidAmountMsg);
            errorAmount.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Checks only the trimmed text length against the inclusive limits, not which characters are
     * used. For example, with both limits at 10, only exactly 10 characters pass. Focus is moved
     * to the number field on every branch, including success. An exception returns true.
     */
    public final boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < minNumberLength) {
                errorNumber.setText(invalidNumberMsg);
                errorNumber.setVisibility(View.VISIBLE);
                focusAndShowInput(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() > maxNumberLength) {
                errorNumber.setText(invalidNumberMsg);
                errorNumber.setVisibility(View.VISIBLE);
                focusAndShowInput(numberInput);
                return false;
            } else {
                errorNumber.setVisibility(View.GONE);
                focusAndShowInput(numberInput);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + "  validateNumber");
            CrashReporter.getInstance().report(e);
            return true;
        }
    }

    /**
     * Fails with a dialog when no operator code is set. Nothing is focused, because the operator
     * has no input field.
     */
    public final boolean validateOperator() {
        try {
            if (providerCode == null || providerCode.equals("")) {
                new MessageDialog(context, 3)
                        .setTitle(context.getResources().getString(com.welbetra.R.string.oops))
                        .setMessage(context.getResources().getString(com.welbetra.R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + "  validateOP");
            CrashReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * Applies only when the first extra field is a mandatory text box, and then requires at least
     * one non-space character. A hidden, optional or dropdown field always passes here.
     */
    public final boolean validateField1Input() {
        try {
            if (field1Mandatory && field1IsText) {
                if (inputFieldOne.getText().toString().trim().length() < 1) {
                    errorFieldOne.setText(invalidField1Msg);
                    errorFieldOne.setVisibility(View.VISIBLE);
                    focusAndShowInput(inputFieldOne);
                    return false;
                } else {
                    errorFieldOne.setVisibility(View.GONE);
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + " VTO");
            CrashReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * Same rule as validateField1Input for the second extra field.
     */
    public final boolean validateField2Input() {
        try {
            if (field2Mandatory && field2IsText) {
                if (inputFieldTwo.getText().toString().trim().length() < 1) {
                    errorFieldTwo.setText(invalidField2Msg);
                    errorFieldTwo.setVisibility(View.VISIBLE);
                    focusAndShowInput(inputFieldTwo);
                    return false;
                } else {
                    errorFieldTwo.setVisibility(View.GONE);
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + " VDT");
            CrashReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * Always dismisses the progress dialog first. A "RECHARGE" status with a bean shows the bean's
     * status and remark. For SUCCESS, PENDING and FAILED, it also stores the returned balance in
     * the session. Any bean outcome clears the form and redraws the balance. An "ERROR" status
     * shows the server message, and every other status shows the generic server error.
     */
    @Override
    public void onRechargeResult(String status, String message, RechargeBean rechargeBean) {
        try {
            dismissProgress();
            if (status.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    walletSession.setUserBalance(rechargeBean.getBalance());
                    new MessageDialog(context, 2)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .show();
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    walletSession.setUserBalance(rechargeBean.getBalance());
                    new MessageDialog(context, 2)
                            .setTitle(getString(com.welbetra.R.string.pending))
                            .setMessage(rechargeBean.getRemark())
                            .show();
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    walletSession.setUserBalance(rechargeBean.getBalance());
                    new MessageDialog(context, 1)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .show();
                } else {
                    new MessageDialog(context, 1)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .show();
                }
                // Clearing fires the input watchers with empty text, which hides the error labels.
                numberInput.setText("");
                amountInput.setText("");
                refreshBalance();
            } else {
                if (status.equals("ERROR")) {
                    new MessageDialog(context, 3)
                            .setTitle(getString(com.welbetra.R.string.oops))
                            .setMessage(message)
                            .show();
                } else {
                    new MessageDialog(context, 3)
                            .setTitle(getString(com.welbetra.R.string.oops))
                            .setMessage(getString(com.welbetra.R.string.server))
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + "  oR");
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * A mandatory dropdown must show a chosen name. The check uses the display text, not
     * dropdownOneValue. The dialog uses the field's label as its message.
     */
    public final boolean validateDropdownOne() {
        try {
            if (field1Mandatory && field1IsDropdown && dropFieldOneInput.getText().toString().trim().length() < 1) {
                new MessageDialog(context, 3)
                        .setTitle(context.getResources().getString(com.welbetra.R.string.oops))
                        .setMessage(field1Label)
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + " VDO");
            CrashReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * Same rule as validateDropdownOne for the second dropdown, using field2Label as the dialog
     * message.
     */
    public final boolean validateDropdownTwo() {
        try {
            if (field2Mandatory && field2IsDropdown && dropFieldTwoInput.getText().toString().trim().length() < 1) {
                new MessageDialog(context, 3)
                        .setTitle(context.getResources().getString(com.welbetra.R.string.oops))
                        .setMessage(field2Label)
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + " VDT");
            CrashReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * The first argument, when non-empty, becomes the amount text with the cursor at its end; the
     * other two arguments are ignored.
     */
    @Override
    public void onAmountSelected(String contactName, String contactNumber, String contactType) {
        try {
            if (contactName != null && contactName.length() > 0) {
                amountInput.setText(contactName);
                amountInput.setSelection(amountInput.length());
                focusAndShowInput(amountInput);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Request code 1 is the contact pick started from the contact button. The first row's phone
     * number is taken, and spaces and hyphens are removed. If more than 8 characters remain, a
     * leading "0", "+910" or "+91" is stripped. For example, "+91 12345-67890" becomes
     * "+911234567890" and then "1234567890". Shorter numbers only produce a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent pickIntent) {
        try {
            super.onActivityResult(requestCode, resultCode, pickIntent);
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    Uri contactUri = pickIntent.getData();
                    Cursor phoneCursor = context.getContentResolver().query(contactUri, null, null, null, null);
                    // The literal "null" marks the case where the cursor returned no row.
                    String phoneNumber = "null";
                    if (phoneCursor.moveToFirst()) {
                        phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phoneCursor.close();
                    if (!phoneNumber.equals("null")) {
                        phoneNumber = phoneNumber.replace(" ", "").replace("-", "");
                        // The length check also guarantees that the four-character prefix test
                        // below has enough characters.
                        if (phoneNumber.length() > 8) {
                            // Strip a leading trunk zero or country prefix
                            if (phoneNumber.substring(0, 1).equals("0")) {
                                numberInput.setText(phoneNumber.substring(1));
                            } else if (phoneNumber.substring(0, 4).equals("+910")) {
                                numberInput.setText(phoneNumber.substring(4));
                            } else if (phoneNumber.substring(0, 3).equals("+91")) {
                                numberInput.setText(phoneNumber.substring(3));
                            } else {
                                numberInput.setText(phoneNumber);
                            }
                        } else {
                            Toast.makeText(context, getString(com.welbetra.R.string.err_msg_number_contact) + phoneNumber, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + "  oAR");
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Routes taps by view id. Each branch has its own catch, so one failing action does not stop
     * the screen.
     */
    @Override
    public void onClick(View clickedView) {
        try {
            switch (clickedView.getId()) {
                case com.welbetra.R.id.change_op:
                    try {
                        // Switches back to the operator from the launching intent with an empty
                        // circle, then hides the button and circle label that onResult had shown.
                        selectOperator(pendingOperatorCode, "");
                        findViewById(com.welbetra.R.id.change_op).setVisibility(View.GONE);
                        findViewById(com.welbetra.R.id.input_op_circle).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(LOG_TAG + "  mdi_clipboard_account");
                        CrashReporter.getInstance().report(e);
                    }
                    break;
                case com.welbetra.R.id.search:
                    try {
                        // The option dialog opens only when dropdown data has been loaded into
                        // AppState.
                        if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {
                            showOptionDialogOne(this.context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case com.welbetra.R.id.search_two:
                    try {
                        if (AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0) {
                            showOptionDialogTwo(this.context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case com.welbetra.R.id.mdi_clipboard_account:
                    try {
                        // Opens the phone contact picker with request code 1, which
                        // onActivityResult handles. The form is cleared at once, before any
                        // contact is chosen.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1);
                        numberInput.setText("");
                        amountInput.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(LOG_TAG + "  mdi_clipboard_account");
                        CrashReporter.getInstance().report(e);
                    }
                    break;
                case com.welbetra.R.id.mdi_browseplan:
                    try {
                        // Plan browsing needs a number of valid length. The operator code,
                        // operator name and trimmed number are passed to PlanActivity with the
                        // simple-plan selector.
                        if (validateNumber()) {
                            Intent planIntent = new Intent(context, PlanActivity.class);
                            planIntent.putExtra(ApiConfig.typeKey3, ApiConfig.mobileKey2);
                            planIntent.putExtra(ApiConfig.simpleRofferKey, ApiConfig.simpleKey);
                            planIntent.putExtra(ApiConfig.opCodeKey, operatorKey);
                            planIntent.putExtra(ApiConfig.opNameKey, operatorSimpleName);
                            planIntent.putExtra(ApiConfig.inputNumberKey, numberInput.getText().toString().trim());
                            ((Activity) context).startActivity(planIntent);
                            ((Activity) context).overridePendingTransition(com.welbetra.R.anim.slide_right, com.welbetra.R.anim.abc_anim);
                        }
                        // The keyboard is hidden whether or not the plan screen opened.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(LOG_TAG + "  mdi_clipboard_account");
                        CrashReporter.getInstance().report(e);
                    }
                    break;
                case com.welbetra.R.id.mdi_roffer:
                    try {
                        // Same as plan browsing, but passes the offer selector to PlanActivity.
                        if (validateNumber()) {
                            Intent rofferIntent = new Intent(context, PlanActivity.class);
                            rofferIntent.putExtra(ApiConfig.typeKey3, ApiConfig.mobileKey2);
                            rofferIntent.putExtra(ApiConfig.simpleRofferKey, ApiConfig.rofferKey);
                            rofferIntent.putExtra(ApiConfig.opCodeKey, operatorKey);
                            rofferIntent.putExtra(ApiConfig.opNameKey, operatorSimpleName);
                            rofferIntent.putExtra(ApiConfig.inputNumberKey, numberInput.getText().toString().trim());
                            ((Activity) context).startActivity(rofferIntent);
                            ((Activity) context).overridePendingTransition(com.welbetra.R.anim.slide_right, com.welbetra.R.anim.abc_anim);
                        }
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(LOG_TAG + "  mdi_clipboard_account");
                        CrashReporter.getInstance().report(e);
                    }
                    break;
                case com.welbetra.R.id.recharge:
                    try {
                        // The validators short-circuit in this order: operator, number, dropdown
                        // one, text field one, dropdown two, text field two, amount. Only the
                        // first failure reports an error.
                        if (validateOperator() && validateNumber() && validateDropdownOne() && validateField1Input() && validateDropdownTwo() && validateField2Input() && validateAmount()) {
                            // The confirm dialog shows the operator icon, the amount as its title,
                            // the operator name and the number.
                            new ActionDialog.ActionDialogBuilder(this)
                                    .setIcon(operatorIcon.getDrawable())
                                    .setTitle(ApiConfig.rupeeSymbol + amountInput.getText().toString().trim())
                                    .setSubtitle(operatorName)
                                    .setMessage(numberInput.getText().toString().trim())
                                    .setCancelColor(com.welbetra.R.color.red)
                                    .setCancelText(getResources().getString(com.welbetra.R.string.cancel))
                                    .setCancelListener(new ActionDialog.CancelListener() {
                                        @Override
                                        public void onClick(View view, Dialog actionDialog) {
                                            // Cancelling also clears the number and amount.
                                            actionDialog.dismiss();
                                            numberInput.setText("");
                                            amountInput.setText("");
                                        }
                                    })
                                    .setConfirmText(getResources().getString(com.welbetra.R.string.Continue))
                                    .setConfirmColor(com.welbetra.R.color.green)
                                    .setConfirmListener(new ActionDialog.ConfirmListener() {
                                        @Override
                                        public void onClick(View view, Dialog actionDialog) {
                                            // The custom field values are chosen by how each field
                                            // is shown. A dropdown sends its stored value, a text
                                            // box sends its trimmed text, and a hidden field sends
                                            // an empty string. For example, a dropdown first field
                                            // with a hidden second field sends dropdownOneValue
                                            // and "".
                                            actionDialog.dismiss();
                                            // Pick the values of the extra fields by how each one is shown
                                            if (field1Shown && field2Shown) {
                                                if (field1IsDropdown && field2IsDropdown) {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, dropdownOneValue, dropdownTwoValue);
                                                } else if (field1IsDropdown && field2IsText) {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, dropdownOneValue, inputFieldTwo.getText().toString().trim());
                                                } else if (field1IsText && field2IsDropdown) {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, inputFieldOne.getText().toString().trim(), dropdownTwoValue);
                                                } else if (field1IsText && field2IsText) {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, inputFieldOne.getText().toString().trim(), inputFieldTwo.getText().toString().trim());
                                                }
                                            } else if (field1Shown) {
                                                if (field1IsText) {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, inputFieldOne.getText().toString().trim(), "");
                                                } else if (field1IsDropdown) {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, dropdownOneValue, "");
                                                } else {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", "");
                                                }
                                            } else if (field2Shown) {
                                                if (field2IsText) {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", inputFieldTwo.getText().toString().trim());
                                                } else if (field2IsDropdown) {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", dropdownTwoValue);
                                                } else {
                                                    submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", "");
                                                }
                                            } else {
                                                submitRechargeRequest(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", "");
                                            }
                                        }
                                    }).build().show();
                        }
                        // The keyboard is hidden after every recharge tap, including ones that
                        // failed validation.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(LOG_TAG + "  rechclk()");
                        CrashReporter.getInstance().report(e);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG + "  onClk");
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * The order of setup matters. walletSession must exist before loadOperatorPlans reads the
     * operators JSON. balanceText must be found before refreshBalance. The extras must set
     * providerCode before the operator lookup below configures limits and extra fields.
     */
    @Override
    public void onCreate(Bundle savedState) {
        // Keeps the keyboard closed while the screen is built.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedState);
        setContentView(com.welbetra.R.layout.activity_prepaid);
        context = this;
        balanceListener = this;
        rechargeCallback = this;
        operatorCallback = this;
        pinSubmitListener = this;
        // Static references let other components call back into this activity.
        ApiConfig.dataCallback = this;
        ApiConfig.pinSubmitListener = this;
        walletSession = new SessionManager(context);
        prefs = new DataStore(context);
        progressDialog = new ProgressDialog(this);
        // The user cannot dismiss the progress dialog while a recharge is in flight.
        progressDialog.setCancelable(false);
        try {
            Bundle dataExtras = getIntent().getExtras();
            if (dataExtras != null) {
                // Each extra is cast to String; a missing key yields null.
                rechargeType = (String) dataExtras.get(ApiConfig.typeKey3);
                providerCode = (String) dataExtras.get(ApiConfig.opCodeKey);
                iconUrl = (String) dataExtras.get(ApiConfig.opIconKey);
                operatorName = (String) dataExtras.get(ApiConfig.opNameKey);
                prefilledNumber = (String) dataExtras.get(ApiConfig.numberKey);
                prefilledAmount = (String) dataExtras.get(ApiConfig.amountParamKey);
                // Kept so the change-operator button can restore this operator later.
                pendingOperatorCode = providerCode;
                loadOperatorPlans(pendingOperatorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().report(e);
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(com.welbetra.R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(com.welbetra.R.id.toolbar);
        toolbar.setTitle(getResources().getString(com.welbetra.R.string.TITLE_MOBILE_HOME));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueeText = (TextView) findViewById(com.welbetra.R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // Single-line text that is selected lets the notice scroll as a marquee.
        marqueeText.setText(Html.fromHtml(walletSession.buildNoticeHtml()));
        marqueeText.setSelected(true);
        balanceText = (TextView) findViewById(com.welbetra.R.id.balance);
        refreshBalance();
        operatorIcon = (ImageView) findViewById(com.welbetra.R.id.icon);
        ImageLoader.load(operatorIcon, iconUrl, null);
        operatorNameText = (TextView) findViewById(com.welbetra.R.id.input_op);
        operatorNameText.setText(operatorName);
        operatorCircleText = (TextView) findViewById(com.welbetra.R.id.input_op_circle);
        numberInput = (EditText) findViewById(com.welbetra.R.id.input_prepaidnumber);
        // A prefilled number is inserted with the cursor placed at its end.
        if (!Objects.equals(prefilledNumber, "")) {
            numberInput.setText(prefilledNumber);
            numberInput.setSelection(prefilledNumber.length());
        }
        focusAndShowInput(numberInput);
        errorNumber = (TextView) findViewById(com.welbetra.R.id.errorprepaidNumber);
        amountInput = (EditText) findViewById(com.welbetra.R.id.input_amount);
        // A prefilled amount moves focus to the amount field after the number field.
        if (!Objects.equals(prefilledAmount, "")) {
            amountInput.setText(prefilledAmount);
            amountInput.setSelection(prefilledAmount.length());
            focusAndShowInput(amountInput);
        }
        errorAmount = (TextView) findViewById(com.welbetra.R.id.errorinputAmount);
        rechargeButton = (Button) findViewById(com.welbetra.R.id.recharge);
        findViewById(com.welbetra.R.id.recharge).setOnClickListener(this);
        findViewById(com.welbetra.R.id.mdi_clipboard_account).setOnClickListener(this);
        findViewById(com.welbetra.R.id.mdi_browseplan).setOnClickListener(this);
        findViewById(com.welbetra.R.id.mdi_roffer).setOnClickListener(this);
        findViewById(com.welbetra.R.id.change_op).setOnClickListener(this);
        // Hidden until an operator lookup reply makes it visible.
        findViewById(com.welbetra.R.id.change_op).setVisibility(View.GONE);
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        amountInput.addTextChangedListener(new InputWatcher(amountInput));
        // Set again after the focus calls above, so the keyboard stays closed when the screen
        // first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            // field1Layout is the dropdown row and dropFieldOneLayout the text row. For field two,
            // dropFieldTwoLayout is the dropdown row and field2Layout the text row.
            field1Layout = (LinearLayout) findViewById(com.welbetra.R.id.show_drop_field_one);
            dropFieldOneInput = (EditText) findViewById(com.welbetra.R.id.drop_field_one);
            findViewById(com.welbetra.R.id.search).setOnClickListener(this);
            dropFieldOneLayout = (LinearLayout) findViewById(com.welbetra.R.id.field1);
            inputFieldOne = (EditText) findViewById(com.welbetra.R.id.input_field1);
            errorFieldOne = (TextView) findViewById(com.welbetra.R.id.errorinputfield1);
            dropFieldTwoLayout = (LinearLayout) findViewById(com.welbetra.R.id.show_drop_field_two);
            dropFieldTwoInput = (EditText) findViewById(com.welbetra.R.id.drop_field_two);
            findViewById(com.welbetra.R.id.search_two).setOnClickListener(this);
            field2Layout = (LinearLayout) findViewById(com.welbetra.R.id.field2);
            inputFieldTwo = (EditText) findViewById(com.welbetra.R.id.input_field2);
            errorFieldTwo = (TextView) findViewById(com.welbetra.R.id.errorinputfield2);
            // Every enabled entry whose code equals providerCode is applied in turn, without a
            // type check or break, so the last one wins. With no match, the defaults and the
            // layout's own visibility stay.
            if (AppState.operatorList != null && AppState.operatorList.size() > 0) {
                for (int index = 0; index < AppState.operatorList.size(); index++) {
                    if (AppState.operatorList.get(index).getProvidercode().equals(providerCode) && AppState.operatorList.get(index).getIsenabled().equals("true")) {
                        numberInput.setHint(AppState.operatorList.get(index).getMnlabel());
                        minNumberLength = AppState.operatorList.get(index).getMnlengthmin();
                        maxNumberLength = AppState.operatorList.get(index).getMnlengthmax();
                        // Data types other than these two leave the number field's input type as
                        // the layout defined it.
                        if (AppState.operatorList.get(index).getMndatatype().equals("ALPHANUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppState.operatorList.get(index).getMndatatype().equals("NUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        amountInput.setHint(AppState.operatorList.get(index).getAmtlabel());
                        minAmount = AppState.operatorList.get(index).getMinamt();
                        maxAmount = AppState.operatorList.get(index).getMaxamt();
                        // The first extra field becomes a text box, a dropdown or hidden. The
                        // mandatory flag is read only when the field is shown.
                        if (AppState.operatorList.get(index).getShowfield1().equals("true") && AppState.operatorList.get(index).getField1type().equals("textbox")) {
                            field1Shown = true;
                            field1IsText = true;
                            dropFieldOneLayout.setVisibility(View.VISIBLE);
                            inputFieldOne.setHint(AppState.operatorList.get(index).getField1label());
                            // The text field's input type follows its data type, and unknown types
                            // fall back to plain text.
                            if (AppState.operatorList.get(index).getField1datatype().equals("ALPHANUMERIC")) {
                                inputFieldOne.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppState.operatorList.get(index).getField1datatype().equals("NUMERIC")) {
                                inputFieldOne.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                inputFieldOne.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field1Mandatory = AppState.operatorList.get(index).isField1ismandatory();
                        } else if (AppState.operatorList.get(index).getShowfield1().equals("true") && AppState.operatorList.get(index).getField1type().equals("dropdown")) {
                            field1Shown = true;
                            field1IsDropdown = true;
                            field1Layout.setVisibility(View.VISIBLE);
                            field1Label = AppState.operatorList.get(index).getField1label();
                            dropFieldOneInput.setHint(field1Label);
                            // Prebuilds the names for the current operator so the option dialog
                            // has data.
                            buildDropdownOneItems();
                            field1Mandatory = AppState.operatorList.get(index).isField1ismandatory();
                        } else {
                            field1Shown = false;
                            field1IsText = false;
                            dropFieldOneLayout.setVisibility(View.GONE);
                            field1IsDropdown = false;
                            field1Layout.setVisibility(View.GONE);
                        }
                        // Same three-way choice for the second extra field.
                        if (AppState.operatorList.get(index).getShowfield2().equals("true") && AppState.operatorList.get(index).getField2type().equals("textbox")) {
                            field2Shown = true;
                            field2IsText = true;
                            field2Layout.setVisibility(View.VISIBLE);
                            inputFieldTwo.setHint(AppState.operatorList.get(index).getField2label());
                            if (AppState.operatorList.get(index).getField2datatype().equals("ALPHANUMERIC")) {
                                inputFieldTwo.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppState.operatorList.get(index).getField2datatype().equals("NUMERIC")) {
                                inputFieldTwo.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                inputFieldTwo.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field2Mandatory = AppState.operatorList.get(index).isField2ismandatory();
                        } else if (AppState.operatorList.get(index).getShowfield2().equals("true") && AppState.operatorList.get(index).getField2type().equals("dropdown")) {
                            field2Shown = true;
                            field2IsDropdown = true;
                            dropFieldTwoLayout.setVisibility(View.VISIBLE);
                            field2Label = AppState.operatorList.get(index).getField2label();
                            dropFieldTwoInput.setHint(field2Label);
                            buildDropdownTwoItems();
                            field2Mandatory = AppState.operatorList.get(index).isField2ismandatory();
                        } else {
                            field2Shown = false;
                            field2IsDropdown = false;
                            dropFieldTwoLayout.setVisibility(View.GONE);
                            field2IsText = false;
                            field2Layout.setVisibility(View.GONE);
                        }
                        // Error texts are "invalid " followed by the label; for example, a label
                        // "Amount" gives "invalid Amount".
                        fetchBillEnabled = AppState.operatorList.get(index).isEnablefetchbill();
                        invalidNumberMsg = "invalid " + AppState.operatorList.get(index).getMnlabel();
                        invalidField1Msg = "invalid " + AppState.operatorList.get(index).getField1label();
                        invalidField2Msg = "invalid " + AppState.operatorList.get(index).getField2label();
                        invalidAmountMsg = "invalid " + AppState.operatorList.get(index).getAmtlabel();
                        // The extra-field watchers are attached once per matching operator entry.
                        inputFieldOne.addTextChangedListener(new InputWatcher(inputFieldOne));
                        inputFieldTwo.addTextChangedListener(new InputWatcher(inputFieldTwo));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Always dismisses the progress dialog. An "OPCODE" status with a JSON object switches to the
     * reported operator and shows its circle. A message of "null", empty or "[]" is ignored. Any
     * other status shows the generic server error.
     */
    @Override
    public void onResult(String status, String message) {
        try {
            dismissProgress();
            if (status.equals("OPCODE")) {
                try {
                    if (!message.equals("null") && !message.equals("") && !message.equals("[]")) {
                        JSONObject responseObject = new JSONObject(message);
                        // These values are discarded, but getString throws if "code" or "provider"
                        // is missing, so such a reply changes nothing.
                        responseObject.getString("code");
                        responseObject.getString("provider");
                        String serviceStatus = responseObject.getString("state");
                        String operatorCode = responseObject.getString("opid");
                        // The change-operator button and circle label appear before the switch,
                        // even if selectOperator then finds no matching prepaid entry.
                        findViewById(com.welbetra.R.id.change_op).setVisibility(View.VISIBLE);
                        findViewById(com.welbetra.R.id.input_op_circle).setVisibility(View.VISIBLE);
                        selectOperator(operatorCode, serviceStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(com.welbetra.R.string.oops))
                        .setMessage(getString(com.welbetra.R.string.server))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().report(e);
            e.printStackTrace();
        }
    }

    /**
     * Revalidates one input on every text change. Each instance remembers its view, and
     * onTextChanged dispatches on that view's id.
     */
    public class InputWatcher implements TextWatcher {

        /**
         * The view whose id selects the branch in onTextChanged.
         */
        public View target;

        public InputWatcher(View inputView) {
            this.target = inputView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Non-empty text is validated and empty text only hides the error, so clearing a field
            // never shows an error.
            switch (target.getId()) {
                case com.welbetra.R.id.input_field1:
                    try {
                        if (!inputFieldOne.getText().toString().trim().isEmpty()) {
                            validateField1Input();
                        } else {
                            errorFieldOne.setVisibility(View.GONE);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(LOG_TAG + "  input_pn");
                        CrashReporter.getInstance().report(e);
                        break;
                    }
                case com.welbetra.R.id.input_field2:
                    try {
                        if (!inputFieldTwo.getText().toString().trim().isEmpty()) {
                            validateField2Input();
                        } else {
                            errorFieldTwo.setVisibility(View.GONE);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(LOG_TAG + "  input_pn");
                        CrashReporter.getInstance().report(e);
                        break;
                    }
                case com.welbetra.R.id.input_prepaidnumber:
                    try {
                        // The number is rechecked for length on each keystroke, and validateNumber
                        // also keeps focus on this field.
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                            numberInput.getText().toString().toLowerCase(Locale.getDefault()).length();
                        } else {
                            errorNumber.setVisibility(View.GONE);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(LOG_TAG + "  input_pn");
                        CrashReporter.getInstance().report(e);
                        break;
                    }
                case com.welbetra.R.id.input_amount:
                    // Each change revalidates the amount. A lone "0" is cleared, which re-enters
                    // this watcher with empty text and hides the error. Any other value is echoed
                    // on the recharge button. Emptying the field leaves the last button text in
                    // place.
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            rechargeButton.setText(getString(com.welbetra.R.string.recharges) + "  " + ApiConfig.rupeeSymbol + amountInput.getText().toString().trim());
                        }
                    } else {
                        errorAmount.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
