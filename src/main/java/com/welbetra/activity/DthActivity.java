/*
 * Drives a DTH recharge screen. It reads the chosen operator from the launching intent and shapes
 * the number, amount and up to two extra fields from that operator's entry in
 * AppState.operatorList. It then validates input and starts a recharge, either through a
 * transaction-PIN screen or directly over the network. Plan and customer-info lookups come from an
 * operator JSON list stored in SessionManager, and that list decides which lookup buttons show.
 * Replies come back to this activity, which is its own recharge and response listener. Shared
 * state lives in public fields set by onCreate, so onCreate must run before any click handler or
 * reply handler.
 */
package com.welbetra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import dialog.MessageDialog;

import base.BaseActivity;

import listener.DataCallback;

import com.welbetra.R;
import com.welbetra.model.RechargeBean;
import com.welbetra.plan.activity.PlanActivity;
import com.welbetra.secure.TransactionPinActivity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import crash.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import listener.RechargeListener;
import listener.ResponseListener;

import app.network.RequestSender;

import operator.OperatorPlan;

import pinentry.PinSubmitListener;

import dialog.ActionDialog;

import request.CustomerInfoRequester;
import request.DthHeavyRequester;

import app.session.SessionManager;

import state.AppState;
import image.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as click handler, recharge listener, response listener, data callback and PIN listener at
 * once, so the callbacks it hands to requesters and to ApiConfig all point back to its own methods
 * and fields.
 */
public class DthActivity extends BaseActivity implements View.OnClickListener, RechargeListener, ResponseListener, DataCallback, PinSubmitListener {

    /**
     * Prefix for the crash-log messages written in the catch blocks below.
     */
    public static final String logTag = DthActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate; dialogs, requesters and intents all take it, so it is null
     * until onCreate has run.
     */
    public Context context;
    /**
     * dropdownFieldOne and dropdownFieldTwo show the picked dropdown names, numberInput and
     * amountInput hold the recharge number and amount, and field1Input and field2Input are the
     * optional free-text fields.
     */
    public EditText dropdownFieldOne, dropdownFieldTwo, numberInput, amountInput, field1Input, field2Input;
    public SessionManager prefs;
    public DataStore utils;
    /**
     * Created non-cancelable in onCreate; showProgress and dismissProgress check isShowing, so
     * repeated calls neither stack dialogs nor dismiss one that is not shown.
     */
    public ProgressDialog progressDialog;
    public ListView optionsListView;
    /**
     * All three are set to this activity in onCreate; rechargeCallback is passed to RequestSender
     * and billCallback to the customer-info and heavy-refresh requesters.
     */
    public RechargeListener rechargeCallback;
    public ResponseListener billCallback;
    public DataCallback activityCallback;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    /**
     * Rebuilt each time a picker dialog opens, so it only holds the most recent dialog's settings.
     */
    public AlertDialog.Builder dialogBuilder;
    public ArrayAdapter<String> optionsAdapter;
    public TextView marqueeText, planStatusText, ifscSelectText, balanceText, numberError, amountError, field1Error, field2Error, operatorText, planNameText, customerNameText, planBalanceText, monthlyRechargeText,
            nextRechargeText;
    public Button rechargeButton;
    /**
     * Names from AppState.fieldOneContents or fieldTwoContents whose id equals providerCode; while
     * the search box holds text they are replaced by the filtered subset, which keeps list
     * positions in step with the rows on screen.
     */
    public ArrayList<String> field1Options, field2Options;
    public ImageView iconView;
    public EditText searchField;
    /**
     * Defaults used when the intent has no extras; when extras exist onCreate overwrites each of
     * these, and a key missing from the Bundle yields null.
     */
    public String pageTitle = "Recharge";
    public String operatorName = "";
    /**
     * Operator code from the intent. It keys every lookup into the AppState lists and the stored
     * operator JSON, and it is sent as the recharge operator; an empty or null value makes
     * validateOperator fail.
     */
    public String providerCode = "";
    public String iconUrl = "";
    public String prefillNumber = "";
    public String prefillAmount = "";
    public String serviceType = "DTH";
    /**
     * loadPlanInfo fills planCode and planDetail from the stored operator JSON; planDetail is the
     * operator name used in the PIN confirmation text and passed to PlanActivity.
     */
    public String planCode = "";
    public String planDetail = "";
    /**
     * Both take the matched operator's custinfo value in loadCustomerInfo and are substituted into
     * the customer-info and heavy-refresh URLs respectively.
     */
    public String customerInfo = "";
    public String customerDetail = "";

    /**
     * Replaced by the operator config in onCreate. Number length passes when min <= length <= max,
     * and amount passes when min <= amount < max, so with amount limits 10 and 5000 the amount
     * 4999 passes and 5000 fails.
     */
    public int minNumberLength = 1;
    public int maxNumberLength = 16;
    public int minAmount = 1;
    public int maxAmount = 100000;

    /**
     * For each extra field, Enabled means the operator uses it, Visible means it is a text box and
     * Dropdown means it is a picker; each branch in onCreate sets either Visible or Dropdown.
     * Mandatory makes the matching validator reject empty input.
     */
    public boolean fetchBillEnabled = false;
    public boolean field1Enabled = false;
    public boolean field1Dropdown = false;
    public boolean field1Visible = false;
    public boolean field2Enabled = false;
    public boolean field2Dropdown = false;
    public boolean field2Visible = false;
    public boolean field1Mandatory = false;
    public boolean field2Mandatory = false;
    /**
     * Rebuilt from the stored JSON on each call to loadPlanInfo or loadCustomerInfo.
     */
    public List<OperatorPlan> operators;
    /**
     * Each message starts as "invalid " and gets the operator's label appended in onCreate; for
     * example, a label "Card Number" gives "invalid Card Number".
     */
    public String numberErrorMessage = "invalid ";
    public String field1ErrorMessage = "invalid ";
    public String field2ErrorMessage = "invalid ";
    public String amountErrorMessage = "invalid ";
    public LinearLayout dropdownLayoutOne, dropdownLayoutTwo, field1Container, field2Container;
    /**
     * Value behind the dropdown name last tapped, null until an item is tapped. This value, not
     * the visible name, is what the recharge sends for a dropdown field.
     */
    public String field1Value, field2Value;
    /**
     * Dropdown labels, used as the picker's search hint and as the dialog message when a mandatory
     * dropdown is left empty.
     */
    public String field1Label = "";
    public String field2Label = "";
    public PinSubmitListener paymentCallback = null;

    /**
     * Refreshes the balance label from the stored balance. Going through Double normalizes the
     * text, so a stored 250 shows as 250.0 after the rupee symbol; any failure here is only
     * logged.
     */
    @Override
    public void submit(SessionManager prefs, String mobileNumber, String amt, Map<String, String> params) {
        try {
            balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(prefs.getUserBalance()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + "  oR" + "C");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Opens a searchable picker for field 1. The list starts with the names for the current
     * providerCode and narrows as the user types. Tapping a name writes that name into
     * dropdownFieldOne and its value into field1Value. The choice is applied on tap, so both
     * Select and Cancel just close the dialog with the choice already kept.
     */
    public void showFieldOneDialog(final Context context) {
        try {
            final View promptsView = View.inflate(context, R.layout.abc_unit, null);
            // Rebuilt before the adapter is made so the picker reflects AppState now, not as it
            // was when onCreate ran.
            buildField1Options();
            ifscSelectText = (TextView) promptsView.findViewById(R.id.ifsc_select);
            optionsListView = (ListView) promptsView.findViewById(R.id.banklist);
            optionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, field1Options);
            searchField = (EditText) promptsView.findViewById(R.id.search_field);
            searchField.setHint(field1Label);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // An empty search box restores the full list for the provider.
                    if (s.length() == 0) {
                        buildField1Options();
                        optionsListView.setAdapter(
                                new ArrayAdapter<>(DthActivity.this.context, android.R.layout.simple_list_item_1, field1Options));
                    } else {
                        // Each keystroke rebuilds the full list before filtering, so deleting
                        // characters widens the result again. With options alpha, beta and gamma
                        // and the text "ta", only beta stays, because the lowercased option must
                        // contain the typed text.
                        buildField1Options();
                        ArrayList<String> filtered = new ArrayList<>(field1Options.size());
                        for (int i = 0; i < field1Options.size(); i++) {
                            String tmp = field1Options.get(i);
                            if (tmp.toLowerCase().contains(s)) {
                                filtered.add(tmp);
                            }
                        }
                        // field1Options is swapped for the filtered list so the position passed to
                        // onItemClick indexes the list actually on screen.
                        field1Options.clear();
                        field1Options = filtered;
                        optionsListView.setAdapter(
                                new ArrayAdapter<>(DthActivity.this.context, android.R.layout.simple_list_item_1, field1Options));
                    }
                    optionsAdapter.notifyDataSetChanged();
                }
            });
            optionsListView.setAdapter(optionsAdapter);
            optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Maps the tapped name back to its AppState entry by name alone; the first
                    // entry with that name wins and the loop stops. Its value goes into
                    // field1Value and is also shown in ifscSelectText.
                    if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {
                        for (int i = 0; i < AppState.fieldOneContents.size(); i++) {
                            if (AppState.fieldOneContents.get(i).getName().equals(field1Options.get(position))) {
                                dropdownFieldOne.setText(AppState.fieldOneContents.get(i).getName());
                                field1Value = AppState.fieldOneContents.get(i).getValue();
                                ifscSelectText.setText(AppState.fieldOneContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });
            // Both buttons have empty handlers; AlertDialog closes on either press, and the value
            // set on tap stays in place.
            dialogBuilder = new AlertDialog.Builder(context)
                    .setView(promptsView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Same picker as showFieldOneDialog, driven by AppState.fieldTwoContents, field2Options and
     * field2Label, and writing into dropdownFieldTwo and field2Value. Both pickers share
     * optionsListView, searchField and ifscSelectText, and each call re-points them to its freshly
     * inflated view.
     */
    public void showFieldTwoDialog(Context context) {
        try {
            final View promptsView = View.inflate(context, R.layout.abc_unit, null);
            buildField2Options();
            ifscSelectText = (TextView) promptsView.findViewById(R.id.ifsc_select);
            optionsListView = (ListView) promptsView.findViewById(R.id.banklist);
            optionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, field2Options);
            searchField = (EditText) promptsView.findViewById(R.id.search_field);
            searchField.setHint(field2Label);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (s.length() == 0) {
                        buildField2Options();
                        optionsListView.setAdapter(
                                new ArrayAdapter<>(DthActivity.this.context, android.R.layout.simple_list_item_1, field2Options));
                    } else {
                        // Rebuilds and then filters on each keystroke, as in the field 1 picker.
                        buildField2Options();
                        ArrayList<String> filtered = new ArrayList<>(field2Options.size());
                        for (int i = 0; i < field2Options.size(); i++) {
                            String tmp = field2Options.get(i);
                            if (tmp.toLowerCase().contains(s)) {
                                filtered.add(tmp);
                            }
                        }
                        // The filtered list replaces field2Options so tap positions match the
                        // visible rows.
                        field2Options.clear();
                        field2Options = filtered;
                        optionsListView.setAdapter(
                                new ArrayAdapter<>(DthActivity.this.context, android.R.layout.simple_list_item_1, field2Options));
                    }
                    optionsAdapter.notifyDataSetChanged();
                }
            });
            optionsListView.setAdapter(optionsAdapter);
            optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The first AppState entry whose name equals the tapped row supplies the
                    // dropdown text and field2Value.
                    if (AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0) {
                        for (int i = 0; i < AppState.fieldTwoContents.size(); i++) {
                            if (AppState.fieldTwoContents.get(i).getName().equals(field2Options.get(position))) {
                                dropdownFieldTwo.setText(AppState.fieldTwoContents.get(i).getName());
                                field2Value = AppState.fieldTwoContents.get(i).getValue();
                                ifscSelectText.setText(AppState.fieldTwoContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });
            // Empty handlers again: the dialog closes on either button, and the tap has already
            // set the value.
            dialogBuilder = new AlertDialog.Builder(context)
                    .setView(promptsView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Collects into a fresh list, in AppState order, the names of field-1 entries whose id equals
     * providerCode; with no contents or no match the list is empty. q always equals the list size,
     * so each add appends. Example: ids P1, P2, P1 with names a, b, c and providerCode P1 give [a,
     * c].
     */
    public final void buildField1Options() {
        field1Options = new ArrayList<>();
        int q = 0;
        if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {
            for (int i = 0; i < AppState.fieldOneContents.size(); i++) {
                if (AppState.fieldOneContents.get(i).getId().equals(providerCode)) {
                    field1Options.add(q, AppState.fieldOneContents.get(i).getName());
                    q++;
                }
            }
        }
    }

    /**
     * Field-2 counterpart of buildField1Options, reading AppState.fieldTwoContents.
     */
    public final void buildField2Options() {
        field2Options = new ArrayList<>();
        int q = 0;
        if (AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0) {
            for (int i = 0; i < AppState.fieldTwoContents.size(); i++) {
                if (AppState.fieldTwoContents.get(i).getId().equals(providerCode)) {
                    field2Options.add(q, AppState.fieldTwoContents.get(i).getName());
                    q++;
                }
            }
        }
    }

    /**
     * Dismisses only when the dialog is shown, so reply handlers can call it safely even if no
     * progress was started; it needs the progressDialog that onCreate creates.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Starts a recharge with the given number, amount, operator code and two extra values. With no
     * connection it only shows a network message. When PIN entry is on both for the DTH category
     * and for the user, it hands everything to TransactionPinActivity. Otherwise it posts the
     * request itself with the user's API token and passes rechargeCallback, this activity, as the
     * listener.
     */
    public final void startRechargeFlow(String mobileNumber, String amount, String operatorCode, String field1,
                                        String field2) {
        try {
            final String mobile = mobileNumber;
            final String recAmount = amount;
            final String field1txt = field1;
            final String field2txt = field2;
            final String operator = operatorCode;
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // Both flags are compared as strings; any value other than exactly "true" on
                // either side sends the request directly without a PIN screen.
                if (DataStore.getPinEnabled(ApiConfig.dthCategory).equals("true") && prefs.getEnablePin().equals("true")) {
                    // Three-line summary shown on the PIN screen: operator, DTH number and amount.
                    // The operator part is empty when loadPlanInfo found no matching operator.
                    String confirmationText = "Operator : " + planDetail + "\nDTH Number : " + mobile +
                            "\nAmount " + ApiConfig.rupeeSymbol + recAmount;
                    Intent txnPinIntent = new Intent(context, TransactionPinActivity.class);
                    txnPinIntent.putExtra(ApiConfig.typeKey, ApiConfig.dthCategory);
                    txnPinIntent.putExtra(ApiConfig.mobileShortKey, mobile);
                    txnPinIntent.putExtra(ApiConfig.operatorKey, operator);
                    txnPinIntent.putExtra(ApiConfig.amountKey, recAmount);
                    // This flow has no customer mobile, bill data or fields 3 to 10, so it sends
                    // fixed fillers: empty strings and "0".
                    txnPinIntent.putExtra(ApiConfig.customerMobileKey, "");
                    txnPinIntent.putExtra(ApiConfig.field1Key, field1txt);
                    txnPinIntent.putExtra(ApiConfig.field2Key, field2txt);
                    txnPinIntent.putExtra(ApiConfig.field3Key, "0");
                    txnPinIntent.putExtra(ApiConfig.field4Key, "0");
                    txnPinIntent.putExtra(ApiConfig.field5Key, "0");
                    txnPinIntent.putExtra(ApiConfig.field6Key, "0");
                    txnPinIntent.putExtra(ApiConfig.field7Key, "0");
                    txnPinIntent.putExtra(ApiConfig.field8Key, "0");
                    txnPinIntent.putExtra(ApiConfig.field9Key, "0");
                    txnPinIntent.putExtra(ApiConfig.field10Key, "0");
                    txnPinIntent.putExtra(ApiConfig.opIconKey, iconUrl);
                    txnPinIntent.putExtra(ApiConfig.textKey, confirmationText);
                    txnPinIntent.putExtra(ApiConfig.viewBillDataKey, "");
                    ((Activity) context).startActivity(txnPinIntent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // Inputs are cleared as soon as the PIN screen is launched, so the user
                    // returns to an empty form whatever the PIN outcome.
                    numberInput.setText("");
                    amountInput.setText("");
                } else {
                    // The non-cancelable progress dialog covers the form until onRechargeResult
                    // dismisses it.
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
                    params.put(ApiConfig.mobileShortKey, mobile);
                    params.put(ApiConfig.operatorKey, operator);
                    params.put(ApiConfig.amountKey, recAmount);
                    params.put(ApiConfig.field1Key, field1txt);
                    params.put(ApiConfig.field2Key, field2txt);
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    RequestSender.getInstance(context).sendRequest(rechargeCallback, ApiConfig.rechargeUrl, params);
                }
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + "  oR" + "C");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Requests focus and, only if the view accepts it, switches the window to always show the soft
     * keyboard. That mode stays until something sets it back to hidden, as the click handlers do.
     */
    public final void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Parses the stored operator JSON afresh and finds the entries whose code equals operatorCode.
     * A match with non-empty custinfo is copied into customerInfo and customerDetail, and the last
     * such match wins. Both lookup buttons are then shown if customerInfo is set, else hidden. The
     * method returns customerInfo, or "" if parsing fails, for example when an entry lacks one of
     * the four keys, since getString throws on a missing key.
     */
    public final String loadCustomerInfo(String operatorCode) {
        try {
            operators = new ArrayList<>();
            JSONArray jsonArr = null;
            // A length above 1 skips an empty or one-character string; "[]" passes and parses to
            // no operators.
            if (prefs.getDthOperatorsJson().length() > 1) {
                jsonArr = new JSONArray(prefs.getDthOperatorsJson());
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jObj = jsonArr.getJSONObject(i);
                    OperatorPlan plan = new OperatorPlan();
                    plan.setOperator(jObj.getString("operator"));
                    plan.setCode(jObj.getString("code"));
                    plan.setCustinfo(jObj.getString("custinfo"));
                    plan.setPlan(jObj.getString("plan"));
                    operators.add(plan);
                }
            }
            if (operators.size() > 0 && operators != null) {
                for (int i = 0; i < operators.size(); i++) {
                    if (operators.get(i).getCode().equals(operatorCode)) {
                        // An empty custinfo does not clear a value that an earlier match set.
                        if (operators.get(i).getCustinfo().length() > 0) {
                            customerInfo = operators.get(i).getCustinfo();
                            customerDetail = operators.get(i).getCustinfo();
                        }
                    }
                }
                if (customerInfo.length() > 0) {
                    findViewById(R.id.mdi_customerinfo).setVisibility(View.VISIBLE);
                    findViewById(R.id.mdi_dthheavy).setVisibility(View.VISIBLE);
                } else {
                    // The customer-info button becomes INVISIBLE and keeps its space, while the
                    // heavy-refresh button becomes GONE.
                    findViewById(R.id.mdi_customerinfo).setVisibility(View.INVISIBLE);
                    findViewById(R.id.mdi_dthheavy).setVisibility(View.GONE);
                }
            } else {
                // With no stored operators the value is reset, but both buttons keep their current
                // visibility.
                customerInfo = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            return "";
        }
        return customerInfo;
    }

    /**
     * Same parse as loadCustomerInfo. For matching codes it stores the operator name in planDetail
     * and the code in planCode, with the last match winning, and shows the plan button only when
     * both are non-empty. Parse errors are only logged and leave planCode and planDetail as they
     * were.
     */
    public final void loadPlanInfo(String operatorCode) {
        try {
            operators = new ArrayList<>();
            JSONArray jsonArr = null;
            if (prefs.getDthOperatorsJson().length() > 1) {
                jsonArr = new JSONArray(prefs.getDthOperatorsJson());
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jObj = jsonArr.getJSONObject(i);
                    OperatorPlan plan = new OperatorPlan();
                    plan.setOperator(jObj.getString("operator"));
                    plan.setCode(jObj.getString("code"));
                    plan.setCustinfo(jObj.getString("custinfo"));
                    plan.setPlan(jObj.getString("plan"));
                    operators.add(plan);
                }
            }
            if (operators.size() > 0 && operators != null) {
                for (int i = 0; i < operators.size(); i++) {
                    if (operators.get(i).getCode().equals(operatorCode)) {
                        planDetail = operators.get(i).getOperator();
                        planCode = operators.get(i).getCode();
                    }
                }
                // With no match both keep their earlier values, initially empty, so the plan
                // button ends up invisible.
                if (planCode.length() > 0 && planDetail.length() > 0) {
                    findViewById(R.id.mdi_dthplan).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.mdi_dthplan).setVisibility(View.INVISIBLE);
                }
            } else {
                planCode = "";
                planDetail = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Shows only if not already showing, so back-to-back requests reuse one dialog.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Sends a customer-info lookup for an already built URL; the parameter map is empty because
     * token, number and operator are already in the URL. billCallback, this activity, receives the
     * reply through onResult.
     */
    public final void fetchCustomerInfo(String url) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                CustomerInfoRequester.getInstance(context).execute(billCallback, url, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + "  oR" + "C");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Heavy-refresh counterpart of fetchCustomerInfo, using DthHeavyRequester with the same empty
     * parameters and the same listener.
     */
    public final void fetchDthHeavyInfo(String url) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                DthHeavyRequester.getInstance(context).execute(billCallback, url, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + "  oR" + "C");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Parses the trimmed amount as a double and accepts minAmount <= amount < maxAmount. On
     * failure it shows amountErrorMessage and refocuses the amount box. Text that is not a number,
     * including an empty box, throws and ends in the false at the bottom without changing the
     * error label. Example with limits 10 and 5000: 9.5 fails, 10 passes, 5000 fails.
     */
    public final boolean validateAmount() {
        try {
            // The integer limit is turned into a double through a string round trip, so 10 is
            // compared as 10.0.
            if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(Integer.toString(minAmount))) {
                amountError.setText(amountErrorMessage);
                amountError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) >= Double.parseDouble(Integer.toString(maxAmount))) {
                amountError.setText(amountErrorMessage);
                amountError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + "  validateAmount");
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Accepts a trimmed number whose length lies between minNumberLength and maxNumberLength, both
     * inclusive; with 8 and 12, eleven characters pass and thirteen fail. It requests focus on the
     * number box whether the check passes or fails.
     */
    public final boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < minNumberLength) {
                numberError.setText(numberErrorMessage);
                numberError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() > maxNumberLength) {
                numberError.setText(numberErrorMessage);
                numberError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
                focusAndShowKeyboard(numberInput);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + "  validateNumber");
            CrashReporter.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Fails, with a dialog asking the user to pick the operator again, when providerCode is null
     * or empty, which is the case when no operator code came in the intent.
     */
    public final boolean validateOperator() {
        try {
            if (providerCode == null || providerCode.equals("")) {
                new MessageDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + "  validateOP");
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only a mandatory field is checked, and only for being non-empty after trimming; an optional
     * field passes. A failure shows field1ErrorMessage and focuses the box.
     */
    public final boolean isField1Valid() {
        try {
            if (field1Mandatory) {
                if (field1Input.getText().toString().trim().length() < 1) {
                    field1Error.setText(field1ErrorMessage);
                    field1Error.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(field1Input);
                    return false;
                } else {
                    field1Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + " VTO");
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Handles the recharge reply, dismissing progress before any branch. For a RECHARGE result
     * with a bean, SUCCESS, PENDING and FAILED each save the returned balance and show it before
     * the dialog. Any other status shows its remark and leaves the balance alone. Other result
     * strings show the message for ERROR and a generic server text otherwise.
     */
    @Override
    public void onRechargeResult(String result, String message, RechargeBean recharge) {
        try {
            dismissProgress();
            if (result.equals("RECHARGE") && recharge != null) {
                Dialog dialog;
                if (recharge.getStatus().equals("SUCCESS")) {
                    // The balance from the reply is saved to prefs first and the label is read
                    // back from prefs, so the label and the stored value agree.
                    prefs.setUserBalance(recharge.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(prefs.getUserBalance()).toString());
                    dialog = new MessageDialog(context, 2)
                            .setTitleText(recharge.getStatus())
                            .setContentText(recharge.getRemark());
                } else if (recharge.getStatus().equals("PENDING")) {
                    prefs.setUserBalance(recharge.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(prefs.getUserBalance()).toString());
                    // PENDING gets a localized title, while SUCCESS and FAILED use the raw status
                    // text as the title.
                    dialog = new MessageDialog(context, 2)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(recharge.getRemark());
                } else if (recharge.getStatus().equals("FAILED")) {
                    prefs.setUserBalance(recharge.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(prefs.getUserBalance()).toString());
                    dialog = new MessageDialog(context, 1)
                            .setTitleText(recharge.getStatus())
                            .setContentText(recharge.getRemark());
                } else {
                    // For an unrecognized status the balance is not touched and the raw status
                    // becomes the title.
                    dialog = new MessageDialog(context, 1)
                            .setTitleText(recharge.getStatus())
                            .setContentText(recharge.getRemark());
                }
                dialog.show();
                // The form is cleared after every RECHARGE reply, whatever its status.
                numberInput.setText("");
                amountInput.setText("");
            } else {
                Dialog dialog;
                // ERROR carries a message meant for display; any other result string gets the
                // generic server text instead.
                if (result.equals("ERROR")) {
                    dialog = new MessageDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else {
                    dialog = new MessageDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server));
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + "  oR");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Field-2 counterpart of isField1Valid: a non-empty check runs only when field2Mandatory is
     * set.
     */
    public final boolean isField2Valid() {
        try {
            if (field2Mandatory) {
                if (field2Input.getText().toString().trim().length() < 1) {
                    field2Error.setText(field2ErrorMessage);
                    field2Error.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(field2Input);
                    return false;
                } else {
                    field2Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + " VDT");
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Checks the text shown in the dropdown field rather than field1Value. A mandatory dropdown
     * with nothing picked shows a dialog whose message is field1Label itself.
     */
    public final boolean validateField1Dropdown() {
        try {
            if (field1Mandatory) {
                if (dropdownFieldOne.getText().toString().trim().length() < 1) {
                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field1Label)
                            .show();
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Field-2 counterpart of validateField1Dropdown, using dropdownFieldTwo and field2Label.
     */
    public final boolean validateField2Dropdown() {
        try {
            if (field2Mandatory) {
                if (dropdownFieldTwo.getText().toString().trim().length() < 1) {
                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field2Label)
                            .show();
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + " VDT");
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Puts a chosen amount into the amount box with the cursor at its end; setText fires the
     * amount watcher, which validates the amount and relabels the button. A null or empty amount
     * leaves the box unchanged.
     */
    @Override
    public void onAmountSelected(String selectedAmount, String extra1, String extra2) {
        try {
            if (selectedAmount != null && selectedAmount.length() > 0) {
                amountInput.setText(selectedAmount);
                amountInput.setSelection(amountInput.length());
                focusAndShowKeyboard(amountInput);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Routes taps on the two picker buttons and on the recharge, plan, customer-info and
     * heavy-refresh buttons. Each case has its own try block so a failure is handled under its own
     * tag, and the outer catch is a last resort.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.search:
                    try {
                        // The picker opens only when field-1 contents exist at all; if none match
                        // the provider it still opens, with an empty list.
                        if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {
                            showFieldOneDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.search_two:
                    try {
                        if (AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0) {
                            showFieldTwoDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.recharge:
                    try {
                        // Checks run left to right and stop at the first failure, so one tap
                        // raises one error at most: operator, number, field 1, field 2, then
                        // amount. Each field's dropdown or text-box check runs only when that form
                        // is in use. Example: with field 1 as a dropdown, validateField1Dropdown
                        // runs and isField1Valid is skipped because field1Visible is false.
                        if (validateOperator() && validateNumber() && (!field1Dropdown || validateField1Dropdown())
                                && (!field1Visible || isField1Valid()) && (!field2Dropdown || validateField2Dropdown())
                                && (!field2Visible || isField2Valid()) && validateAmount()) {
                            // The confirmation dialog shows icon, amount, operator and number;
                            // nothing is sent until Continue is pressed.
                            new ActionDialog.ActionDialogBuilder(this)
                                    .setIcon(iconView.getDrawable())
                                    .setAmountText(ApiConfig.rupeeSymbol + amountInput.getText().toString().trim())
                                    .setOperatorText(operatorName)
                                    .setNumberText(numberInput.getText().toString().trim())
                                    .setNegativeButtonColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setOnNegativeClick(new ActionDialog.CancelListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            // Cancel also clears number and amount, so the user
                                            // starts over.
                                            dialog.dismiss();
                                            numberInput.setText("");
                                            amountInput.setText("");
                                        }
                                    }).setPositiveButtonText(getResources().getString(R.string.Continue)).setPositiveButtonColor(R.color.green)
                                    .setOnPositiveClick(new ActionDialog.ConfirmListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // the extra fields are sent from the dropdown value or the text box, whichever is shown
                                            if (field1Enabled && field2Enabled) {
                                                // Four pairings of dropdown and text box. For
                                                // example, field 1 as a text box with field 2 as a
                                                // dropdown sends the trimmed field1Input text and
                                                // field2Value.
                                                if (field1Dropdown && field2Dropdown) {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, field1Value, field2Value);
                                                } else if (field1Dropdown && field2Visible) {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, field1Value, field2Input.getText().toString().trim());
                                                } else if (field1Visible && field2Dropdown) {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, field1Input.getText().toString().trim(), field2Value);
                                                } else if (field1Visible && field2Visible) {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, field1Input.getText().toString().trim(), field2Input.getText().toString().trim());
                                                }
                                            } else if (field1Enabled && !field2Enabled) {
                                                // Only field 1 is in use, so field 2 is sent as an
                                                // empty string; the last else covers field 1 having
                                                // neither form flagged.
                                                if (field1Visible) {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, field1Input.getText().toString().trim(), "");
                                                } else if (field1Dropdown) {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, field1Value, "");
                                                } else {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, "", "");
                                                }
                                            } else if (!field1Enabled && field2Enabled) {
                                                // Mirror of the branch above for field 2 alone, with
                                                // field 1 sent empty.
                                                if (field2Visible) {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, "", field2Input.getText().toString().trim());
                                                } else if (field2Dropdown) {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, "", field2Value);
                                                } else {
                                                    startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                            , providerCode, "", "");
                                                }
                                            } else {
                                                // The operator uses no extra fields, so both are
                                                // sent empty.
                                                startRechargeFlow(numberInput.getText().toString().trim(), amountInput.getText().toString().trim()
                                                        , providerCode, "", "");
                                            }
                                        }
                                    }).build().showDialog();
                        }
                        // The keyboard is hidden and the window is set to keep it hidden whether
                        // validation passed or not; this undoes the always-visible mode that
                        // focusAndShowKeyboard may have set.
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(logTag + "  rechclk()");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case R.id.mdi_dthplan:
                    try {
                        // A valid number is required before plans open; the plan code, operator
                        // name and number travel in the intent.
                        if (validateNumber()) {
                            Intent intent = new Intent(context, PlanActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.dthKey);
                            intent.putExtra(ApiConfig.opCodeKey, planCode);
                            intent.putExtra(ApiConfig.opNameKey, planDetail);
                            intent.putExtra(ApiConfig.inputNumberKey, numberInput.getText().toString().trim());
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(logTag + "  mdi_clipboard_account");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case R.id.mdi_customerinfo:
                    try {
                        if (validateNumber()) {
                            // Builds the lookup URL by putting the token, number and custinfo code
                            // in place of their placeholders and then escaping spaces. replaceAll
                            // matches each placeholder as a regular expression. Example: a
                            // custinfo of "AB CD" ends up as AB%20CD.
                            String customerInfoUrl = ApiConfig.siteBaseUrl + prefs.getUrlDthInfo()
                                    .replaceAll(ApiConfig.mplanTokenKey, prefs.getUserApiToken())
                                    .replaceAll(ApiConfig.mplanNoKey, numberInput.getText().toString().trim())
                                    .replaceAll(ApiConfig.mplanOpKey2, customerInfo)
                                    .replaceAll(" ", "%20");
                            fetchCustomerInfo(customerInfoUrl);
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(logTag + "  mdi_clipboard_account");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case R.id.mdi_dthheavy:
                    try {
                        if (validateNumber()) {
                            // Same substitution as the customer-info URL, but on the heavy-refresh
                            // template and with customerDetail.
                            String customerInfoUrl = ApiConfig.siteBaseUrl + prefs.getUrlDthHeavy()
                                    .replaceAll(ApiConfig.mplanTokenKey, prefs.getUserApiToken())
                                    .replaceAll(ApiConfig.mplanNoKey, numberInput.getText().toString().trim())
                                    .replaceAll(ApiConfig.mplanOpKey2, customerDetail)
                                    .replaceAll(" ", "%20");
                            fetchDthHeavyInfo(customerInfoUrl);
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(logTag);
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag + "  onClk");
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate so the window starts with the keyboard
        // hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);
        // Context, callbacks and prefs are set before the intent is read because loadPlanInfo and
        // loadCustomerInfo need prefs and the views that setContentView just created.
        context = DthActivity.this;
        rechargeCallback = DthActivity.this;
        billCallback = DthActivity.this;
        activityCallback = DthActivity.this;
        // Registers this activity in ApiConfig's static slots so other code can reach it there;
        // each new DthActivity overwrites them.
        ApiConfig.dataCallback2 = DthActivity.this;
        this.paymentCallback = this;
        ApiConfig.pinSubmitListener = this;
        prefs = new SessionManager(context);
        utils = new DataStore(context);
        // Non-cancelable, so a back press cannot close it while a request runs; the reply handlers
        // dismiss it.
        progressDialog = new ProgressDialog(DthActivity.this);
        progressDialog.setCancelable(false);
        try {
            // Without extras the field defaults stay in place and neither plan nor customer-info
            // settings are loaded.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pageTitle = (String) extras.get(ApiConfig.typeKey3);
                providerCode = (String) extras.get(ApiConfig.opCodeKey);
                iconUrl = (String) extras.get(ApiConfig.opIconKey);
                operatorName = (String) extras.get(ApiConfig.opNameKey);
                prefillNumber = (String) extras.get(ApiConfig.numberKey);
                prefillAmount = (String) extras.get(ApiConfig.amountParamKey);
                // Both calls reparse the stored operator JSON and set the visibility of the lookup
                // buttons in the layout already set.
                loadPlanInfo(providerCode);
                loadCustomerInfo(providerCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
        coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.TITLE_DTH_HOME));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice HTML from the session is rendered as a marquee, which needs both single-line
        // mode and the selected state to scroll.
        marqueeText.setText(Html.fromHtml(prefs.buildNoticeHtml()));
        marqueeText.setSelected(true);
        balanceText = findViewById(R.id.balance);
        balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(prefs.getUserBalance()).toString());
        iconView = findViewById(R.id.icon);
        ImageLoader.load(iconView, iconUrl, null);
        operatorText = findViewById(R.id.input_op);
        operatorText.setText(operatorName);
        numberInput = findViewById(R.id.input_number);
        // A prefilled number is set with the cursor at its end.
        if (!Objects.equals(prefillNumber, "")) {
            numberInput.setText(prefillNumber);
            numberInput.setSelection(prefillNumber.length());
        }
        focusAndShowKeyboard(numberInput);
        numberError = findViewById(R.id.errorNumber);
        amountInput = findViewById(R.id.input_amount);
        if (!Objects.equals(prefillAmount, "")) {
            amountInput.setText(prefillAmount);
            amountInput.setSelection(prefillAmount.length());
            focusAndShowKeyboard(amountInput);
        }
        amountError = findViewById(R.id.errorinputAmount);
        rechargeButton = findViewById(R.id.recharge);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_customerinfo).setOnClickListener(this);
        findViewById(R.id.mdi_dthplan).setOnClickListener(this);
        findViewById(R.id.mdi_dthheavy).setOnClickListener(this);
        // The watchers are attached after any prefill, so prefilled text is not validated until
        // the user edits it.
        numberInput.addTextChangedListener(new FieldTextWatcher(numberInput));
        amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));
        customerNameText = findViewById(R.id.CustomerName);
        planStatusText = findViewById(R.id.planstatus);
        planNameText = findViewById(R.id.planname);
        planBalanceText = findViewById(R.id.planbal);
        monthlyRechargeText = findViewById(R.id.planmonthlyrecharge);
        nextRechargeText = findViewById(R.id.nextrechargedate);
        focusAndShowKeyboard(numberInput);
        try {
            dropdownLayoutOne = findViewById(R.id.show_drop_field_one);
            dropdownFieldOne = findViewById(R.id.drop_field_one);
            findViewById(R.id.search).setOnClickListener(this);
            field1Container = findViewById(R.id.field1);
            field1Input = findViewById(R.id.input_field1);
            field1Error = findViewById(R.id.errorinputfield1);
            dropdownLayoutTwo = findViewById(R.id.show_drop_field_two);
            dropdownFieldTwo = findViewById(R.id.drop_field_two);
            findViewById(R.id.search_two).setOnClickListener(this);
            field2Container = findViewById(R.id.field2);
            field2Input = findViewById(R.id.input_field2);
            field2Error = findViewById(R.id.errorinputfield2);
            // Finds the enabled operatorList entry for providerCode and shapes the form from it:
            // number hint, length limits and keyboard type, then amount hint and limits, then each
            // extra field as a text box, a dropdown or hidden. Without a match the defaults above
            // stay, and the extra fields keep their layout visibility.
            if (AppState.operatorList != null && AppState.operatorList.size() > 0) {
                for (int i = 0; i < AppState.operatorList.size(); i++) {
                    if (AppState.operatorList.get(i).getProvidercode().equals(providerCode) &&
                            AppState.operatorList.get(i).getIsenabled().equals("true")) {
                        numberInput.setHint(AppState.operatorList.get(i).getMnlabel());
                        minNumberLength = AppState.operatorList.get(i).getMnlengthmin();
                        maxNumberLength = AppState.operatorList.get(i).getMnlengthmax();
                        // Only ALPHANUMERIC and NUMERIC change the number's input type; any other
                        // value keeps the type from the layout.
                        if (AppState.operatorList.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppState.operatorList.get(i).getMndatatype().equals("NUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        amountInput.setHint(AppState.operatorList.get(i).getAmtlabel());
                        minAmount = AppState.operatorList.get(i).getMinamt();
                        maxAmount = AppState.operatorList.get(i).getMaxamt();
                        // Field 1 becomes a text box only when it is shown and typed "textbox"; an
                        // unknown data type falls back to plain text input.
                        if (AppState.operatorList.get(i).getShowfield1().equals("true") &&
                                AppState.operatorList.get(i).getField1type().equals("textbox")) {
                            field1Enabled = true;
                            field1Visible = true;
                            field1Container.setVisibility(View.VISIBLE);
                            field1Input.setHint(AppState.operatorList.get(i).getField1label());
                            if (AppState.operatorList.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppState.operatorList.get(i).getField1datatype().equals("NUMERIC")) {
                                field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field1Mandatory = AppState.operatorList.get(i).isField1ismandatory();
                        } else if (AppState.operatorList.get(i).getShowfield1().equals("true") &&
                                AppState.operatorList.get(i).getField1type().equals("dropdown")) {
                            // In the dropdown form the label serves both as the field hint and as
                            // the picker's search hint, and the options for this provider are
                            // built now.
                            field1Enabled = true;
                            field1Dropdown = true;
                            dropdownLayoutOne.setVisibility(View.VISIBLE);
                            field1Label = AppState.operatorList.get(i).getField1label();
                            dropdownFieldOne.setHint(field1Label);
                            buildField1Options();
                            field1Mandatory = AppState.operatorList.get(i).isField1ismandatory();
                        } else {
                            // When field 1 is not shown or has an unknown type, both forms are
                            // hidden and the flags cleared, so validation and the recharge call
                            // skip field 1.
                            field1Enabled = false;
                            field1Visible = false;
                            field1Container.setVisibility(View.GONE);
                            field1Dropdown = false;
                            dropdownLayoutOne.setVisibility(View.GONE);
                        }
                        // Field 2 follows the same three-way rule as field 1.
                        if (AppState.operatorList.get(i).getShowfield2().equals("true") &&
                                AppState.operatorList.get(i).getField2type().equals("textbox")) {
                            field2Enabled = true;
                            field2Visible = true;
                            field2Container.setVisibility(View.VISIBLE);
                            field2Input.setHint(AppState.operatorList.get(i).getField2label());
                            if (AppState.operatorList.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppState.operatorList.get(i).getField2datatype().equals("NUMERIC")) {
                                field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field2Mandatory = AppState.operatorList.get(i).isField2ismandatory();
                        } else if (AppState.operatorList.get(i).getShowfield2().equals("true") &&
                                AppState.operatorList.get(i).getField2type().equals("dropdown")) {
                            field2Enabled = true;
                            field2Dropdown = true;
                            dropdownLayoutTwo.setVisibility(View.VISIBLE);
                            field2Label = AppState.operatorList.get(i).getField2label();
                            dropdownFieldTwo.setHint(field2Label);
                            buildField2Options();
                            field2Mandatory = AppState.operatorList.get(i).isField2ismandatory();
                        } else {
                            field2Enabled = false;
                            field2Dropdown = false;
                            dropdownLayoutTwo.setVisibility(View.GONE);
                            field2Visible = false;
                            field2Container.setVisibility(View.GONE);
                        }
                        // The error texts are built from the labels; for example, a number label
                        // "Subscriber ID" gives "invalid Subscriber ID".
                        fetchBillEnabled = AppState.operatorList.get(i).isEnablefetchbill();
                        numberErrorMessage = "invalid " + AppState.operatorList.get(i).getMnlabel();
                        field1ErrorMessage = "invalid " + AppState.operatorList.get(i).getField1label();
                        field2ErrorMessage = "invalid " + AppState.operatorList.get(i).getField2label();
                        amountErrorMessage = "invalid " + AppState.operatorList.get(i).getAmtlabel();
                        // Watchers for the extra fields are only attached when an operator
                        // matches.
                        field1Input.addTextChangedListener(new FieldTextWatcher(field1Input));
                        field2Input.addTextChangedListener(new FieldTextWatcher(field2Input));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Handles lookup replies. SUCCESS carries customer-info JSON: the card is shown, and with
     * status "1" each record overwrites the six labels; any other status hides the card. DTHH
     * carries a heavy-refresh reply whose desc text is shown in a dialog when status is "1".
     * FAILED, ERROR and any other result show the message and hide the card. A parse error also
     * hides the card.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            dismissProgress();
            if (result.equals("SUCCESS")) {
                // The card is made visible before parsing, so a reply that fails to parse is
                // hidden again by the catch.
                View card = findViewById(R.id.card_view);
                card.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject(message);
                String recStatus2 = "0";
                String recRemarks = "";
                if (jsonObject.has("tel")) jsonObject.getString("tel");
                if (jsonObject.has("operator")) jsonObject.getString("operator");
                // status defaults to "0", so a reply without it counts as not found.
                if (jsonObject.has("status")) recStatus2 = jsonObject.getString("status");
                if (recStatus2.equals("1")) {
                    if (jsonObject.has("records")) {
                        recRemarks = jsonObject.getString("records");
                        JSONArray accountRemarksArr = new JSONArray(recRemarks);
                        // Each record overwrites the same labels, so the last one stays on screen;
                        // for example, two records with balances 100 and 250 leave 250 as the
                        // balance.
                        for (int n = 0; n < accountRemarksArr.length(); n++) {
                            JSONObject jObj = accountRemarksArr.getJSONObject(n);
                            String recMonthlyRecharge = jObj.has("MonthlyRecharge") ? jObj.getString("MonthlyRecharge") : "";
                            String recBalance = jObj.has("Balance") ? jObj.getString("Balance") : "";
                            String recCustName = jObj.has("customerName") ? jObj.getString("customerName") : "";
                            String recPlanStatus = jObj.has("status") ? jObj.getString("status") : "";
                            // Only NextRechargeDate falls back to N/A; the other missing keys show
                            // as empty text.
                            String recNextRechargeDate = jObj.has("NextRechargeDate") ? jObj.getString("NextRechargeDate") : "N/A";
                            String recPlanName = jObj.has("planname") ? jObj.getString("planname") : "";
                            customerNameText.setText("Name : " + recCustName);
                            planBalanceText.setText("=> Balance (\u20B9) : " + recBalance);
                            nextRechargeText.setText("=> NextRechargeDate : " + recNextRechargeDate);
                            planNameText.setText("=> Plan Name : " + recPlanName);
                            planStatusText.setText("=> Status : " + recPlanStatus);
                            monthlyRechargeText.setText("=> MonthlyRecharge (\u20B9) : " + recMonthlyRecharge);
                        }

                    }
                } else {
                    findViewById(R.id.card_view).setVisibility(View.GONE);
                }
            } else if (result.equals("DTHH")) {
                JSONObject jsonObject = new JSONObject(message);
                String recStatus2 = "0";
                Dialog dialog;
                String recRemarks = "";
                String recCellOperator = "";
                if (jsonObject.has("tel")) jsonObject.getString("tel");
                if (jsonObject.has("operator")) jsonObject.getString("operator");
                if (jsonObject.has("status")) recStatus2 = jsonObject.getString("status");
                // With any status other than "1" a DTHH reply shows nothing, though progress has
                // already been dismissed.
                if (recStatus2.equals("1")) {
                    if (jsonObject.has("records")) {
                        // records may be an array or a single object; for an array, the desc of
                        // the last element is shown.
                        if (jsonObject.get("records") instanceof JSONArray) {
                            recRemarks = jsonObject.getString("records");
                            JSONArray accountRemarksArr = new JSONArray(recRemarks);
                            for (int n = 0; n < accountRemarksArr.length(); n++) {
                                JSONObject jObj = accountRemarksArr.getJSONObject(n);
                                recCellOperator = jObj.has("desc") ? jObj.getString("desc") : "";
                            }
                            dialog = new MessageDialog(context, 2)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(recCellOperator);
                        } else {
                            recRemarks = jsonObject.getString("records");
                            JSONObject jObj = new JSONObject(recRemarks);
                            if (jObj.has("desc")) recCellOperator = jObj.getString("desc");
                            dialog = new MessageDialog(context, 2)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(recCellOperator);
                        }
                    } else {
                        // With status "1" but no records, the whole raw reply text is shown.
                        dialog = new MessageDialog(context, 2)
                                .setTitleText(getString(R.string.success))
                                .setContentText(message);
                    }
                    dialog.show();
                }
            } else {
                // All three failure branches hide the card; they differ only in the type code
                // passed to MessageDialog.
                if (result.equals("FAILED")) {
                    new MessageDialog(context, 1)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                    findViewById(R.id.card_view).setVisibility(View.GONE);
                } else if (result.equals("ERROR")) {
                    new MessageDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                    findViewById(R.id.card_view).setVisibility(View.GONE);
                } else {
                    new MessageDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                    findViewById(R.id.card_view).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A parse failure hides the card without showing any dialog.
            findViewById(R.id.card_view).setVisibility(View.GONE);
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Watcher shared by the number, amount and two extra-field boxes. The watched view's id picks
     * which check runs on each change, so live validation fires only for non-empty text, and
     * emptying a box hides its error.
     */
    public class FieldTextWatcher implements TextWatcher {
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_number:
                    try {
                        // Live validation here also requests focus on the number box on every
                        // change.
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            numberError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(logTag + "  input_pn");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_amount:
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // A lone 0 is wiped; that setText fires this watcher again with empty
                        // text, which hides the error and resets the button label. Any other
                        // amount is shown on the button; for example, 199 gives the recharge text,
                        // two spaces, the rupee symbol and 199.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            rechargeButton.setText(getString(R.string.recharges) + "  " + ApiConfig.rupeeSymbol + amountInput.getText().toString().trim());
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                        rechargeButton.setText(getString(R.string.recharges));
                    }
                    break;
                case R.id.input_field1:
                    try {
                        if (!field1Input.getText().toString().trim().isEmpty()) {
                            // isField1Valid only acts when field 1 is mandatory, and for non-empty
                            // text it just hides the error.
                            isField1Valid();
                        } else {
                            field1Error.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(logTag + "  input_pn");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_field2:
                    try {
                        if (!field2Input.getText().toString().trim().isEmpty()) {
                            // Same as field 1: for non-empty text the check only hides field2Error
                            // when the field is mandatory.
                            isField2Valid();
                        } else {
                            field2Error.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(logTag + "  input_pn");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
            }
        }
    }
}
