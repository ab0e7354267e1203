/*
 * Screen where a signed-in account moves balance to or from another user, picked by username, with
 * a payment mode, a note, an optional PIN and, when enabled, a choice of wallet. onCreate reads
 * session flags to decide which views show, binds the views, and starts the user-list request. It
 * also starts the payment-mode request or fills the spinner from AppState. Radio and spinner
 * listeners write transactionType, walletType, selectedPaymentMode and selectedPaymentId, and
 * onClick reads them when it submits. Every network client is handed this activity as its
 * ResponseListener, so all replies come to onResult, which dispatches on the result string.
 */
package com.welbetra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.config.ApiConfig;
import app.config.ConnectivityChecker;
import app.config.DataStore;
import listener.BalanceListener;
import listener.ResponseListener;
import network.PaymentModeClient;
import app.network.TransferClient;
import network.UserClient;
import app.session.SessionManager;
import state.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreditAndDebitActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources for every instance.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }//end of static initilizer

    public static final String TAG = CreditAndDebitActivity.class.getSimpleName();
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public AutoCompleteTextView inputUsername, inputAmount;
    public EditText inputInfo, inputPin;
    public TextView errorUsername, errorAmount, errorInfo, errorPin;
    public RadioGroup radioGroup, transferModeGroup;
    public RadioButton debitButton, mainRadio, dmrRadio;
    public TextView mainText, dmrBalance, currentBalance;
    public Button submitButton;
    public LinearLayout dmrView;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public BalanceListener balanceListener;
    public SessionManager session;
    public DataStore appData;

    public Toolbar toolbar;

    /**
     * Replaced in onCreate by the role derived from the session; onClick refuses to submit only
     * when it equals "user".
     */
    public String userType = "Vendor";

    /**
     * 0 means credit (addBalanceUrl) and 1 means debit (reverseBalanceUrl); submitTransaction
     * answers any other value with a warning dialog.
     */
    public int transactionType = 0;

    public ArrayList<String> usernames;
    public ArrayList<String> paymentModes;
    /**
     * Placeholder shown as the spinner's first entry; validatePaymentMode rejects it as a
     * selection.
     */
    public String defaultPaymentMode = "Payment Mode";
    public Spinner paymentModeSpinner;
    /**
     * Stays null until the spinner listener first reports a selection; the payment-mode and
     * payment-id checks both depend on this.
     */
    public String selectedPaymentMode = null;
    public String selectedPaymentId = null;

    public String prefilledUsername;

    /**
     * Sent as the type parameter with each transfer; only the DMR radio group changes it, and that
     * group gets a listener only when a separate DMR balance is enabled.
     */
    public String walletType = "main";

    /**
     * Suggestions for the amount field only; the field still accepts any typed text.
     */
    public String[] amounts = new String[]{"10", "50", "100", "200", "500", "1000", "1500", "2000", "2500", "3000", "3500", "4000", "4500", "5000", "5500", "10000", "15000", "20000", "25000"};

    /**
     * Builds the username autocomplete from AppState.userList and is called when onResult gets
     * "USER". An empty or null list installs a one-item adapter holding an empty string.
     * Exceptions are logged and sent to Crashlytics instead of crashing the screen.
     */
    public final void loadUsernames() {
        try {
            if (AppState.userList != null && AppState.userList.size() > 0) {
                usernames = new ArrayList<>();
                for (int i = 0; i < AppState.userList.size(); i++) {
                    usernames.add(AppState.userList.get(i).getUsername());
                }
                ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, usernames);
                inputUsername.setAdapter(autoCompleteAdapter);
            } else {
                String[] emptyAutoArr = {""};
                ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emptyAutoArr);
                inputUsername.setAdapter(autoCompleteAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; focusView switches this to always
        // visible once a validator moves focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_credit_debit);

        context = this;
        // This same listener goes to TransferClient, PaymentModeClient, UserClient and the auth
        // request, so every reply lands in onResult.
        responseListener = this;
        // May be null; onResult checks for null before notifying it.
        balanceListener = ApiConfig.holderTwo;
        session = new SessionManager(getApplicationContext());

        appData = new DataStore(context);

        //Progress Dialog
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while a request is running; hideProgress
        // in onResult closes it.
        progressDialog.setCancelable(false);

        // Maps the signed-in role to the role of the accounts it transfers to: Vendor gives
        // memberRole, Dealer gives vendorRole, MDealer gives dealerRole and SDealer gives
        // mDealerRole. Any other role falls back to userRoleLabel.
        if (session.getRole().equals("Vendor")) {
            userType = ApiConfig.memberRole;
        } else if (session.getRole().equals("Dealer")) {
            userType = ApiConfig.vendorRole;
        } else if (session.getRole().equals("MDealer")) {
            userType = ApiConfig.dealerRole;
        } else if (session.getRole().equals("SDealer")) {
            userType = ApiConfig.mDealerRole;
        } else {
            userType = ApiConfig.userRoleLabel;
        }

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.credit_debit));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // CoordinatorLayout
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorabout);

        inputUsername = (AutoCompleteTextView) findViewById(R.id.input_username);
        errorUsername = (TextView) findViewById(R.id.errorinputUserName);

        // The user request starts here, after inputUsername is bound just above, so the later
        // "USER" reply has a view to fill.
        fetchUsers();

        inputAmount = (AutoCompleteTextView) findViewById(R.id.input_amount);
        //set up amount options
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, amounts);
        inputAmount.setAdapter(arrayAdapter);
        errorAmount = (TextView) findViewById(R.id.errorinputAmount);

        inputInfo = (EditText) findViewById(R.id.input_info);
        errorInfo = (TextView) findViewById(R.id.errorinputInfo);

        // validatePin uses the same two flags, so the PIN is required exactly when this row is
        // visible.
        if (session.getEnablePin().equals("true") && session.getEnablePinForFundTransfer().equals("true")) {
            findViewById(R.id.pin).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pin).setVisibility(View.GONE);
        }
        inputPin = (EditText) findViewById(R.id.input_pinsecure);
        errorPin = (TextView) findViewById(R.id.errorinputpinsecure);

        // by default  as credit
        submitButton = (Button) findViewById(R.id.btn_credit_debit);
        mainText = (TextView) findViewById(R.id.main_text);
        currentBalance = (TextView) findViewById(R.id.bal_current);
        // The stored balance string is parsed to a Double and printed back, so "150" appears as
        // the rupee symbol followed by "150.0".
        currentBalance.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getUserBalance()).toString()));

        debitButton = (RadioButton) findViewById(R.id.debit);
        //set menu option to Credit when reverse credit is false
        if (session.getReverse().equals("false")) {
            debitButton.setVisibility(View.GONE);
            toolbar.setTitle(getResources().getString(R.string.credit));
        }
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // Keeps transactionType and the button label in step with the checked radio button.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.credit:
                        // set to Add balance
                        transactionType = 0;
                        submitButton.setText(getResources().getString(R.string.hint_credit_bal));
                        break;
                    case R.id.debit:
                        // set to reverse balance
                        transactionType = 1;
                        submitButton.setText(getResources().getString(R.string.hint_debit_bal));
                        break;
                }
            }
        });

        dmrView = (LinearLayout) findViewById(R.id.dmr_view);
        dmrBalance = (TextView) findViewById(R.id.dmr_current);
        transferModeGroup = (RadioGroup) findViewById(R.id.radiogroupdmr);
        mainRadio = (RadioButton) findViewById(R.id.main);
        mainRadio.setText(ApiConfig.mainPrefix);
        dmrRadio = (RadioButton) findViewById(R.id.dmr);
        dmrRadio.setText(ApiConfig.dmrPrefix);

        // The DMR row and the main/DMR radio group appear only with a separate DMR balance;
        // otherwise the main label becomes a plain account-balance label.
        if (session.getSeparateDmrBalance().equals("true")) {
            dmrView.setVisibility(View.VISIBLE);
            findViewById(R.id.view).setVisibility(View.VISIBLE);
            findViewById(R.id.dmrtext).setVisibility(View.VISIBLE);
            dmrBalance.setVisibility(View.VISIBLE);
            dmrBalance.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getDmrUserBalance()).toString()));

            transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.main:
                            walletType = "main";
                            break;
                        case R.id.dmr:
                            walletType = "dmr";
                            break;
                    }
                }
            });
        } else {
            dmrView.setVisibility(View.GONE);
            mainText.setText(getResources().getString(R.string.acount_balance));
            findViewById(R.id.view).setVisibility(View.GONE);
            findViewById(R.id.dmrtext).setVisibility(View.GONE);
            dmrBalance.setVisibility(View.GONE);
        }

        paymentModeSpinner = (Spinner) findViewById(R.id.select_paymentmode);
        // When the flag is set, the modes come from the server. onResult's "MODE" branch then
        // clears the flag and fills the spinner, so later runs of onCreate take the populate
        // branch directly.
        if (ApiConfig.flagTrue4) {
            fetchPaymentModes();
        } else {
            populatePaymentModes();
        }
        //spinner click listener
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The id lookup happens only after populatePaymentModes has built a real list;
                    // with the placeholder-only adapter, paymentModes stays null and
                    // selectedPaymentId stays null, so validatePaymentId blocks submission.
                    selectedPaymentMode = paymentModeSpinner.getSelectedItem().toString();
                    if (paymentModes != null) {
                        selectedPaymentId = DataStore.getPaymentModeId(context, selectedPaymentMode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //prefill username from intent extras
        try {
            Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                // A caller can pass a username in the extras; a value of another type throws on
                // the cast and is caught below. The caret then moves to the end of the prefilled
                // text.
                prefilledUsername = (String) intentExtras.get(ApiConfig.usernameKey);
                if (prefilledUsername != null) {
                    inputUsername.setText(prefilledUsername);
                    inputUsername.setSelection(inputUsername.getText().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The PIN field gets no watcher, so its error only clears on the next validatePin call.
        findViewById(R.id.btn_credit_debit).setOnClickListener(this);
        inputUsername.addTextChangedListener(new ErrorHidingWatcher(inputUsername));
        inputAmount.addTextChangedListener(new ErrorHidingWatcher(inputAmount));
        inputInfo.addTextChangedListener(new ErrorHidingWatcher(inputInfo));
    }


    /**
     * Re-validates a field on every edit while it has content, and hides that field's error as
     * soon as it is emptied, so errors track typing without waiting for submit. One instance is
     * created per field, and it branches on the view id it was built with.
     */
    public class ErrorHidingWatcher implements TextWatcher {
        public View view;

        public ErrorHidingWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_amount:
                        if (!inputAmount.getText().toString().trim().isEmpty()) {
                            validateAmount();
                        } else {
                            errorAmount.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_info:
                        if (!inputInfo.getText().toString().trim().isEmpty()) {
                            validateInfo();
                        } else {
                            errorInfo.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_username:
                        if (!inputUsername.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        } else {
                            errorUsername.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Trimmed length 0 shows the "required" message, lengths 1 to 9 show the second message, and
     * 10 or more passes; for example "987654321" (9 characters) fails and "9876543210" passes. A
     * failure also moves focus, even when it comes from the watcher while typing. If an exception
     * is thrown, it returns false.
     */
    public final boolean validateUsername() {
        try {
            if (inputUsername.getText().toString().trim().length() < 1) {
                errorUsername.setText(getString(R.string.err_msg_usernamep));
                errorUsername.setVisibility(View.VISIBLE);
                focusView(inputUsername);
                return false;
            } else if (inputUsername.getText().toString().trim().length() <= 9) {
                errorUsername.setText(getString(R.string.err_v_msg_usernamep));
                errorUsername.setVisibility(View.VISIBLE);
                focusView(inputUsername);
                return false;
            } else {
                errorUsername.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only checks for non-blank text. Unlike validateUsername, it returns true if an exception is
     * thrown.
     */
    public final boolean validateAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorAmount.setText(getString(R.string.err_msg_amountp));
                errorAmount.setVisibility(View.VISIBLE);
                focusView(inputAmount);
                return false;
            } else {
                errorAmount.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Same non-blank check as validateAmount, applied to the info field; it also returns true
     * after an exception.
     */
    public final boolean validateInfo() {
        try {
            if (inputInfo.getText().toString().trim().length() < 1) {
                errorInfo.setText(getString(R.string.err_v_msg_info));
                errorInfo.setVisibility(View.VISIBLE);
                focusView(inputInfo);
                return false;
            } else {
                errorInfo.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Shows a dialog when the placeholder is still selected. If no selection has been reported
     * yet, the null dereference is caught and false is returned without a dialog.
     */
    public final boolean validatePaymentMode() {
        try {
            if (selectedPaymentMode.equals(defaultPaymentMode)) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_payment))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Passes whenever the spinner listener has resolved some id; it does not check which mode that
     * id belongs to.
     */
    public final boolean validatePaymentId() {
        try {
            if (selectedPaymentId == null) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_payment_id))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * When the PIN is not enabled for fund transfers it passes without looking at the field;
     * otherwise it needs only non-blank text.
     */
    public final boolean validatePin() {
        try {
            if (session.getEnablePin().equals("true") && session.getEnablePinForFundTransfer().equals("true")) {
                if (inputPin.getText().toString().trim().length() < 1) {
                    errorPin.setText(getString(R.string.enter_new_pin));
                    errorPin.setVisibility(View.VISIBLE);
                    focusView(inputPin);
                    return false;
                } else {
                    errorPin.setVisibility(View.GONE);
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_credit_debit) {
                try {
                    if (userType != null && !userType.equals("user")) {
                        // The && chain stops at the first failure, so only that field shows its
                        // error or dialog and takes focus. The order is username, payment mode,
                        // payment id, amount, info, then PIN.
                        if (validateUsername() && validatePaymentMode() && validatePaymentId() && validateAmount() && validateInfo() && validatePin()) {
                            submitTransaction(transactionType,
                                    inputUsername.getText().toString().trim(),
                                    inputAmount.getText().toString().trim(),
                                    inputInfo.getText().toString().trim(),
                                    selectedPaymentId,
                                    inputPin.getText().toString().trim());
                            // The fields are cleared as soon as the request is issued, before any
                            // reply arrives; the watchers then hide the errors because the fields
                            // are empty.
                            inputUsername.setText("");
                            inputAmount.setText("");
                            inputInfo.setText("");
                            inputPin.setText("");

                            // Rebuilds the spinner so the placeholder shows again for the next
                            // transfer.
                            populatePaymentModes();
                        }
                    }
                } catch (Exception e) {
                    // This inner catch only prints the trace; the outer catch below is the one
                    // that reports to Crashlytics.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    //Submit Credit or Debit Transaction Request
    public final void submitTransaction(int txMode, String username, String amount, String paymentModeInfo, String paymentModeId, String pin) {
        // Sends the form values, the session API token, the wallet type and the JSON format flag
        // to the credit or debit URL chosen by txMode. The progress dialog opens before the
        // request and is closed by onResult. When offline, only a network dialog shows and no
        // progress dialog opens.
        try {
            String requestUrl;

            if (ConnectivityChecker.Companion.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                paramsMap.put(ApiConfig.uidKey, username);
                paramsMap.put(ApiConfig.amountKey, amount);
                paramsMap.put(ApiConfig.paymentModeIdKey, paymentModeId);
                paramsMap.put(ApiConfig.paymentInfoKey, paymentModeInfo);
                paramsMap.put(ApiConfig.typeKey, walletType);
                paramsMap.put(ApiConfig.pinKey, pin);

                paramsMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Both supported modes send the same parameter map and differ only in the URL.
                if (txMode == 0) {
                    //credit to user's account
                    requestUrl = ApiConfig.addBalanceUrl;
                    TransferClient.getInstance(context).request(responseListener, requestUrl, paramsMap);
                } else if (txMode == 1) {
                    //debit from user's account
                    requestUrl = ApiConfig.reverseBalanceUrl;
                    TransferClient.getInstance(context).request(responseListener, requestUrl, paramsMap);
                } else {
                    // The dialog was already shown above, so it is closed here before warning
                    // about the unknown mode.
                    hideProgress();
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.something))
                            .show();
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //fetch payment modes
    public void fetchPaymentModes() {
        // Shows the progress dialog and posts the token to the payment-modes URL. When connected,
        // the reply comes back to onResult, where "MODE" fills the spinner. When offline, only a
        // dialog shows and the spinner keeps its current adapter.
        try {
            if (ConnectivityChecker.Companion.isConnected(getApplicationContext())) {
                String postUrl;

                progressDialog.setMessage("Please wait Loading.....");
                showProgress();

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                paramsMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                postUrl = ApiConfig.paymentModesUrl;
                PaymentModeClient.getInstance(getApplicationContext()).send(responseListener, postUrl, paramsMap);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String result, String message) {
        // hideProgress runs first, because any reply ends whichever request opened the dialog.
        // "SUCCESS" re-reads both balances from the session and notifies balanceListener if one is
        // set. "CRDR" starts fetchBalance and shows the server's message as a success. "MODE" and
        // "USER" fill the spinner and the autocomplete. "NOUSER" leaves the autocomplete
        // unchanged. "FAILED" and "ERROR" show the server's message, and any other value shows a
        // generic server error. A null result throws and is caught.
        try {
            hideProgress();
            if (result.equals("SUCCESS")) {
                //update balances
                currentBalance.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getUserBalance()).toString()));
                dmrBalance.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getDmrUserBalance()).toString()));
                if (balanceListener != null) {
                    balanceListener.onRechargeResult(session, null, "1", "2");
                }
            } else if (result.equals("CRDR")) {
                fetchBalance();
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if (result.equals("MODE")) {
                // Clearing the flag means later visits fill the spinner from AppState instead of
                // fetching again.
                ApiConfig.flagTrue4 = false;
                populatePaymentModes();
            } else if (result.equals("USER")) {
                loadUsernames();
            } else if (result.equals("NOUSER")) {
            } else if (result.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (result.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Puts the placeholder at index 0 and then appends each mode name from AppState in order; for
     * example, modes A and B give ["Payment Mode", "A", "B"]. With no modes, the adapter holds
     * only the placeholder. Either way a new adapter replaces the old one, which resets the
     * spinner's selection.
     */
    public final void populatePaymentModes() {
        try {
            if (AppState.paymentModes != null && AppState.paymentModes.size() > 0) {
                paymentModes = new ArrayList<>();
                paymentModes.add(0, defaultPaymentMode);
                int position = 1;
                for (int i = 0; i < AppState.paymentModes.size(); i++) {
                    paymentModes.add(position, AppState.paymentModes.get(i).getPaymentmode());
                    position++;
                }
                ArrayAdapter<String> paymentModesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, paymentModes);
                paymentModesAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                paymentModeSpinner.setAdapter(paymentModesAdapter);
            } else {
                String[] emptyAutoArr = {defaultPaymentMode};
                ArrayAdapter<String> paymentModesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emptyAutoArr);
                paymentModesAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                paymentModeSpinner.setAdapter(paymentModesAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Unlike the other requests, this one opens no progress dialog; the reply reaches onResult as
     * "USER" or "NOUSER".
     */
    public void fetchUsers() {
        try {
            if (ConnectivityChecker.Companion.isConnected(getApplicationContext())) {
                String postUrl;

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                paramsMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                postUrl = ApiConfig.usersUrl;

                UserClient.getInstance(getApplicationContext()).request(responseListener, postUrl, paramsMap);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //refresh balance
    public final void fetchBalance() {
        try {
            // The empty parameter map is passed along, and the current username goes as its own
            // argument.
            if (ConnectivityChecker.Companion.isConnected(context)) {
                String requestUrl;

                HashMap<String, String> paramsMap = new HashMap<>();

                requestUrl = ApiConfig.verifyTokenUrl;
                // The fully qualified name separates this network SessionManager from the
                // app.session SessionManager held in the session field.
                app.network.SessionManager.getInstance(getApplicationContext()).sendAuthRequest(responseListener, session.getUserName(), "1", true, requestUrl, paramsMap);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //Progress Indicator methods
    public final void showProgress() {
        // The isShowing guard stops a second request from showing the dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        // The guard makes this harmless for replies such as "USER" that arrive when no dialog was
        // opened.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
