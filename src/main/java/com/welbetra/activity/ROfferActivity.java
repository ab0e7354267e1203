/*
 * Runs a screen where the user picks a fixed amount for one operator and submits a recharge for a
 * typed or contact-picked phone number. The operator code, icon and name come from intent extras.
 * The amount choices come from a JSON string held by the matching entry of the shared AppState
 * operator list; they are stored in AppState.amountList and shown by name in the spinner. Picking
 * a spinner entry looks up its value through DataStore into amt. Tapping recharge validates the
 * input, asks for confirmation and sends the request with this activity as listener, and
 * onRechargeResult then updates the saved balance, shows the outcome and resets the form.
 */
package com.welbetra.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welbetra.model.AmtContent;
import com.welbetra.model.RechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.MessageDialog;
import base.BaseActivity;
import state.AppState;
import image.ImageLoader;
import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.ActionDialog;
import listener.RechargeListener;
import app.network.RequestSender;
import app.session.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the recharge button and the contact icon, and as the
 * RechargeListener that RequestSender calls back with the result of a submitted recharge.
 */
public class ROfferActivity extends BaseActivity implements View.OnClickListener, RechargeListener {

    public static final String TAG = ROfferActivity.class.getSimpleName();
    public SessionManager session;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public TextView marqueeText, balanceText, operatorText, errorText;
    public ImageView iconView;
    public EditText numberInput;
    /**
     * amt holds the value DataStore returns for the selected spinner name, not the shown name;
     * while it is empty, validateAmount blocks the recharge. operatorCode, iurl and operator_name
     * are replaced from the intent extras in onCreate.
     */
    public String type = "Recharge", amt = "", operatorCode = "", iurl = "", operator_name = "", sType = "MOBILE";
    public Button recharge;
    public Context context;
    /**
     * Set to this activity in onCreate and passed to RequestSender, so the network result comes
     * back through onRechargeResult.
     */
    public RechargeListener responseListener;
    /**
     * Points to the same list object as AppState.amountList after each assignment, so items added
     * while parsing appear in the shared list at once.
     */
    public List<AmtContent> amount_content;
    public DataStore database;
    public Spinner selectamount;
    public String selected_item = "";
    public ArrayList<String> AmtName;
    public String response = "", txref = "", provider = "", opsts = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens; requestInputFocus later switches the
        // mode to always visible once the number field really holds focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(com.welbetra.R.layout.activity_roffer);
        context = ROfferActivity.this;
        responseListener = this;
        session = new SessionManager(context);
        database = new DataStore(context);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Each extra is cast to String; a missing key gives null, and an extra of another
                // type throws ClassCastException, which the catch below only logs.
                type = (String) bundle.get(ApiConfig.typeKey3);
                operatorCode = (String) bundle.get(ApiConfig.opCodeKey);
                iurl = (String) bundle.get(ApiConfig.opIconKey);
                operator_name = (String) bundle.get(ApiConfig.opNameKey);
                // Starts from an empty shared amount list, so if loadAmounts finds no operator
                // matching operatorCode the spinner shows only "Select" instead of amounts left
                // over from an earlier operator.
                amount_content = new ArrayList<>();
                AppState.amountList = amount_content;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(com.welbetra.R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(com.welbetra.R.id.toolbar);
        toolbar.setTitle(ApiConfig.cashbackRechargeLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show small back button in toolbar

        marqueeText = (TextView) findViewById(com.welbetra.R.id.marqueetext);
        marqueeText.setSingleLine(true);
        marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
        marqueeText.setSelected(true);
        balanceText = (TextView) findViewById(com.welbetra.R.id.balance);
        // Double.valueOf(...).toString() always prints a decimal part, so a balance of 150 shows
        // as the rupee symbol followed by 150.0.
        balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());

        iconView = (ImageView) findViewById(com.welbetra.R.id.icon);
        ImageLoader.load(iconView, iurl, null);


        operatorText = (TextView) findViewById(com.welbetra.R.id.input_op);
        operatorText.setText(operator_name);

        numberInput = (EditText) findViewById(com.welbetra.R.id.input_prepaidnumber);
        errorText = (TextView) findViewById(com.welbetra.R.id.errorprepaidNumber);
        selectamount = (Spinner) findViewById(com.welbetra.R.id.amt);

        recharge = (Button) findViewById(com.welbetra.R.id.recharge);

        // Both listeners go to onClick, which tells the two views apart by id.
        findViewById(com.welbetra.R.id.recharge).setOnClickListener(this);
        findViewById(com.welbetra.R.id.mdi_clipboard_account).setOnClickListener(this);

        numberInput.addTextChangedListener(new NumberTextWatcher(numberInput));

        // Needs selectamount to be found first, because loadAmounts sets the spinner's adapter.
        loadAmounts(operatorCode);

        selectamount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                try {
                    // The spinner shows names, so the name is turned into a value through
                    // DataStore; if the text is empty or the lookup throws, amt keeps its previous
                    // value.
                    selected_item = selectamount.getSelectedItem().toString();
                    if (selected_item != null && selected_item.length() > 0) {
                        amt = database.getAmtValue(context, selected_item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().logException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        requestInputFocus(numberInput);
    }

    /**
     * Scans every entry of AppState.operatorList for a provider code equal to operatorCode. Each
     * match replaces the shared list with a new one parsed from that entry's JSON array, whose
     * objects carry "name" and "value". The loop does not stop early, so with duplicate codes the
     * last match wins. For example, [{"name":"Rs 10","value":"10"}] yields one AmtContent and the
     * spinner shows "Rs 10".
     */
    public final void loadAmounts(String operatorCode) {
        try {
            if (AppState.operatorList != null && AppState.operatorList.size() > 0) {
                for (int h = 0; h < AppState.operatorList.size(); h++) {
                    if (AppState.operatorList.get(h).getProvidercode().equals(operatorCode)) {
                        String string = AppState.operatorList.get(h).getAmtcontent();
                        amount_content = new ArrayList<>();
                        AppState.amountList = amount_content;

                        // Skips parsing for an empty string, which leaves the new list empty so
                        // the spinner falls back to the single "Select" entry.
                        if (!string.equalsIgnoreCase("") && string.length() > 0) {
                            JSONArray obj = new JSONArray(string);
                            // A malformed element throws partway through; the items already added
                            // stay in the shared list, but no adapter is set, so the spinner keeps
                            // its previous contents.
                            for (int n = 0; n < obj.length(); n++) {
                                JSONObject json_data = obj.getJSONObject(n);
                                AmtContent am = new AmtContent();
                                am.setName(json_data.getString("name"));
                                am.setValue(json_data.getString("value"));

                                amount_content.add(am);
                            }
                        }
                        AppState.amountList = amount_content;
                    }
                }
            }
            Log.e("Constant.AMT_CONT", "" + AppState.amountList.size());
            // With no match for operatorCode, this branch uses whatever AppState.amountList
            // already holds.
            if (AppState.amountList != null && AppState.amountList.size() > 0) {
                AmtName = new ArrayList<>();
                for (int i = 0; i < AppState.amountList.size(); i++) {
                    // The index always equals the current size, so this appends names in the same
                    // order as the amount list.
                    AmtName.add(i, AppState.amountList.get(i).getName());
                }
                ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, AmtName);
                // Uses the same simple row layout for the closed spinner and its drop-down.
                arrayadapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                selectamount.setAdapter(arrayadapter);
            } else {
                AmtName = new ArrayList<>();
                AmtName.add(0, "Select");
                ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, AmtName);
                arrayadapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                // The single "Select" row keeps the spinner from being empty when the operator has
                // no amounts.
                selectamount.setAdapter(arrayadapter);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().logException(ex);
        }
    }


    /**
     * check form validations
     **/
    public final boolean validateOperator() {
        // An empty code means no operator came through the extras. It shows a dialog asking the
        // user to choose again and returns false; any exception also returns false.
        try {
            if (operatorCode.equals("") || operatorCode.equals(null) || operatorCode == null) {
                new MessageDialog(context, 3)
                        .withTitle(context.getResources().getString(com.welbetra.R.string.oops))
                        .withMessage(context.getResources().getString(com.welbetra.R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateOP");
            CrashReporter.getInstance().logException(e);
            return false;
        }
    }

    /* validate number input */
    public final boolean validateNumber() {
        // Needs a trimmed length of at least 10 characters and does not check for digits. Empty
        // input shows err_msg_number, and one to nine characters show err_v_msg_number, for
        // example "98765" with five. "9876543210" hides the error and passes. NumberTextWatcher
        // also calls this on each change, so the error text follows the typing live.
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(com.welbetra.R.string.err_msg_number));
                errorText.setVisibility(View.VISIBLE);
                requestInputFocus(numberInput);
                return false;
            } else {
                if (numberInput.getText().toString().trim().length() > 9) {
                    errorText.setVisibility(View.GONE);
                    return true;
                } else {
                    errorText.setText(getString(com.welbetra.R.string.err_v_msg_number));
                    errorText.setVisibility(View.VISIBLE);
                    requestInputFocus(numberInput);
                    return false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateNumber");
            CrashReporter.getInstance().logException(e);
        }

        return true;
    }

    /* validate amount input */
    public final boolean validateAmount() {
        try {
            // An empty amt means no amount value has been looked up from a spinner selection yet.
            if (amt.length() < 1) {
                new MessageDialog(context, 3)
                        .withTitle(context.getResources().getString(com.welbetra.R.string.oops))
                        .withMessage(context.getResources().getString(com.welbetra.R.string.err_msg_selamount))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().logException(e);
        }

        return true;
    }

    /* request for input focus */
    public final void requestInputFocus(View v) {
        // Changes the keyboard mode only when focus was really granted, so a view that cannot take
        // focus leaves the window as it was.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /* view click events */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case com.welbetra.R.id.recharge:
                    try {
                        // The && stops at the first failed check, so only one message shows at a
                        // time: operator first, then number, then amount.
                        if (validateOperator() && validateNumber() && validateAmount()) {
                            // Nothing is sent until the user confirms. The dialog shows the
                            // operator icon, the amount with the rupee sign, the operator name and
                            // the trimmed number.
                            new ActionDialog.ActionDialogBuilder(this)
                                    .setIcon(iconView.getDrawable())
                                    .setTitle(ApiConfig.rupeeSymbol + amt)
                                    .setMessage(operator_name)
                                    .setDetail(numberInput.getText().toString().trim())
                                    .setNegativeColor(com.welbetra.R.color.red)
                                    .setNegativeText(getResources().getString(com.welbetra.R.string.cancel))
                                    .setNegativeListener(new ActionDialog.CancelListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveText(getResources().getString(com.welbetra.R.string.Continue))
                                    .setPositiveColor(com.welbetra.R.color.green)
                                    .setPositiveListener(new ActionDialog.ConfirmListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // amt and the number are read again when Continue is
                                            // tapped, so they match what the dialog showed unless
                                            // changed meanwhile. The two extra fields are sent as
                                            // the literal text "null".
                                            sendRecharge(numberInput.getText().toString().trim(), amt, operatorCode, "null", "null");
                                        }
                                    })
                                    .build()
                                    .display();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + "  rechclk()");
                        CrashReporter.getInstance().logException(e);
                    }
                    break;
                case com.welbetra.R.id.mdi_clipboard_account:
                    try {
                        // Opens the phone-number picker with request code 1, which
                        // onActivityResult matches.
                        Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(pickContact, 1);
                        // Clears the field as soon as the picker opens, so a cancelled pick leaves
                        // the number empty.
                        numberInput.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + "  " + "mdi_clipboard_account");
                        CrashReporter.getInstance().logException(e);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  onClk");
            CrashReporter.getInstance().logException(e);
        }
    }

    /* text watcher for inputs */
    public class NumberTextWatcher implements TextWatcher {
        /**
         * The watched view is kept so onTextChanged can branch on its id; only the prepaid number
         * input is handled.
         */
        public View view;

        public NumberTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case com.welbetra.R.id.input_prepaidnumber:
                    try {
                        // Non-empty text runs the full number check, which shows or hides the
                        // error. Empty text only hides the error, so clearing the field after a
                        // recharge leaves no error showing.
                        if (!getNumberInput(ROfferActivity.this).getText().toString().trim().isEmpty()) {
                            isNumberValid(ROfferActivity.this);
                        } else {
                            getErrorText(ROfferActivity.this).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + "  input_pn");
                        CrashReporter.getInstance().logException(e);
                    }
                    break;

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /* send recharge */
    public final void sendRecharge(String number, String amt, String operatorCode, String field1, String field2) {

        try {
            // Checks connectivity first. When offline it shows a dialog and neither the progress
            // dialog nor a request is started.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                // The progress dialog cannot be cancelled by the user; in the shown code only
                // dismissProgress, called from onRechargeResult, closes it.
                showProgress();

                // Bundles the session API token, the number, the operator code, the amount, the
                // two extra fields and a format key set to ApiConfig.jsonKey.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, number);
                params.put(ApiConfig.operatorKey, operatorCode);
                params.put(ApiConfig.amountKey, amt);
                params.put(ApiConfig.field1Key, field1);
                params.put(ApiConfig.field2Key, field2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);


                // Sends the request to ApiConfig.rechargeUrl; its reply arrives through
                // responseListener at onRechargeResult.
                RequestSender.getInstance(context).sendRequest(responseListener, ApiConfig.rechargeUrl, params);

            } else {
                new MessageDialog(context, 3)
                        .withTitle(getString(com.welbetra.R.string.oops))
                        .withMessage(getString(com.welbetra.R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().logException(e);
        }
    }

    /* show loader */
    public final void showProgress() {
        // The isShowing guard keeps a second call from showing the dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /* dismiss loader */
    public final void dismissProgress() {
        // The isShowing guard makes extra calls harmless when no dialog is up.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /* recharge response */
    @Override
    public void onRechargeResult(String type, String result, RechargeBean res) {
        // The type parameter hides the field of the same name, so every comparison below uses the
        // callback's value.
        try {
            Dialog dialog;
            // Closes the loader first, so it is gone whatever the outcome or any later exception.
            dismissProgress();
            if (type.equals("RECHARGE") && res != null) {
                // SUCCESS, PENDING and FAILED each store the balance from the response and redraw
                // it. Any other status leaves the balance untouched and shows the same style of
                // dialog as FAILED.
                if (res.getStatus().equals("SUCCESS")) {
                    session.setUserBalance(res.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new MessageDialog(context, 2)
                            .withTitle(res.getEc())
                            .withMessage(res.getRemark());

                } else if (res.getStatus().equals("PENDING")) {
                    session.setUserBalance(res.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol +  Double.valueOf(session.getUserBalance()).toString());
                    dialog = new MessageDialog(context, 2)
                            .withTitle(getString(com.welbetra.R.string.pending))
                            .withMessage(res.getRemark());
                } else if (res.getStatus().equals("FAILED")) {
                    session.setUserBalance(res.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new MessageDialog(context, 1)
                            .withTitle(res.getEc())
                            .withMessage(res.getRemark());
                } else {
                    dialog = new MessageDialog(context, 1)
                            .withTitle(res.getEc())
                            .withMessage(res.getRemark());
                }

                dialog.show();
                // Clearing the number fires the watcher's empty branch, which hides any error.
                // Reloading the amounts resets the spinner for the same operator.
                numberInput.setText("");
                loadAmounts(operatorCode);

            } else if (type.equals("ERROR")) {
                // For an ERROR type the message comes straight from the result text; any other
                // type or a null bean gets the generic server message.
                dialog = new MessageDialog(context, 3)
                        .withTitle(getString(com.welbetra.R.string.oops))
                        .withMessage(result);
                dialog.show();
            } else {
                dialog = new MessageDialog(context, 3)
                        .withTitle(getString(com.welbetra.R.string.oops))
                        .withMessage(getString(com.welbetra.R.string.server));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().logException(e);
        }
    }

    /* get data from contacts */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case (1):
                    if (resultCode == RESULT_OK) {
                        // Get the URI and query the content provider for the phone number
                        Uri contactUri = data.getData();
                        // Reads the picked contact's URI and queries it with no projection or
                        // filter, then takes the NUMBER column of the first row.
                        Cursor cursor = context.getContentResolver().query(contactUri, null, null, null,
                                null);

                        // If the cursor has a first row, get the phone number
                        String number = "null";
                        if (cursor.moveToFirst()) {
                            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            number = cursor.getString(numberIndex);
                        }
                        cursor.close();

                        if (!number.equals("null")) {

                            // Removes spaces and hyphens, then needs more than 8 characters. That
                            // length also keeps the substring calls below within range.
                            String ph = number.replace(" ", "");
                            ph = ph.replace("-", "");
                            if (ph.length() > 8) {
                                String firstDigit = ph.substring(0, 1);
                                String firstThree = ph.substring(0, 3);
                                String firstFour = ph.substring(0, 4);
                                // A leading 0 is dropped. "+910" is checked before "+91", so a
                                // number written as +91 0... loses its zero too. For example, "+91
                                // 98765-43210" becomes "+919876543210", its first four are "+919",
                                // and removing "+91" leaves "9876543210".
                                if (firstDigit.equals("0")) {
                                    numberInput.setText(ph.substring(1));
                                } else if (firstFour.equals("+910")) {
                                    numberInput.setText(ph.substring(4));
                                } else if (firstThree.equals("+91")) {
                                    numberInput.setText(ph.substring(3));
                                } else {
                                    numberInput.setText(ph);
                                }

                            } else {
                                // Numbers of 8 characters or fewer are not put in the field; a
                                // toast shows the message followed by the stripped number.
                                Toast.makeText(context, getString(com.welbetra.R.string.err_msg_number_contact) + ph, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oAR");
            CrashReporter.getInstance().logException(e);
        }
    }

    /* getter and setters */
    public static String getTag() {
        return TAG;
    }


    /**
     * Static accessors take the activity instance and read or write its fields directly;
     * NumberTextWatcher uses getNumberInput, isNumberValid and getErrorText.
     */
    public static String getAmount(ROfferActivity rofferActivity) {
        return rofferActivity.amt;
    }

    /**
     * Returns the value just assigned, the same as the argument.
     */
    public static String setAmount(ROfferActivity rofferActivity, String a) {
        return rofferActivity.amt = a;
    }

    public static EditText getNumberInput(ROfferActivity registerActivity) {
        return registerActivity.numberInput;
    }

    public static String getSelectedItem2(ROfferActivity rofferActivity) {
        return rofferActivity.selected_item;
    }

    public static String setSelectedItem(ROfferActivity rofferActivity, String m) {
        return rofferActivity.selected_item = m;
    }

    public static Spinner getAmountSpinner(ROfferActivity rofferActivity) {
        return rofferActivity.selectamount;
    }

    public static DataStore getDatabase(ROfferActivity rofferActivity) {
        return rofferActivity.database;
    }

    /**
     * Runs validateNumber, so apart from returning the result it updates the error text and may
     * request focus.
     */
    public static boolean isNumberValid(ROfferActivity rofferActivity) {
        return rofferActivity.validateNumber();
    }

    /**
     * Returns the operator code taken from the intent extras.
     */
    public static String getRec(ROfferActivity rofferActivity) {
        return rofferActivity.operatorCode;
    }

    public static TextView getErrorText(ROfferActivity rofferActivity) {
        return rofferActivity.errorText;
    }
}
