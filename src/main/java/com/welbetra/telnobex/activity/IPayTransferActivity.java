/*
 * Collects an amount for a bank transfer to a recipient passed in through intent extras, validates
 * it, confirms it in a dialog and submits it to a payment endpoint. onCreate loads the recipient
 * details and session limits into views. It also wires the back button, the transfer-mode radio
 * group, an amount watcher and the transfer button. onClick picks one of two validators by the
 * session KYC status, and on confirmation calls submitTransfer, whose response arrives in
 * onResult. onResult hides the progress dialog and then branches on the status string: it either
 * notifies the three BalanceListener holders taken from ApiConfig, or refreshes sender and account
 * data, sets ApiConfig.zeroIndex and shows a message.
 */
package com.welbetra.telnobex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import com.welbetra.R;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;


import payment.ApiClient;
import payment.PaymentStatusRequest;

import ipay.MessageConfig;

import listener.BalanceListener;
import listener.ResponseListener;

import app.session.SessionManager;

import dialog.MessageDialog;

/**
 * The activity is its own click listener for the transfer button and its own ResponseListener, so
 * every request started here reports back to onResult.
 */
public class IPayTransferActivity extends BaseActivity implements View.OnClickListener ,ResponseListener{

    public Context context;
    public ResponseListener responseListener;
    public SessionManager session;
    public ProgressDialog progressDialog;

    public static final String TAG = IPayTransferActivity.class.getSimpleName();

    public TextView backButton;
    public CoordinatorLayout coordinatorLayout;
    public TextView senderNameView,limitView,errorView;

    /**
     * Filled from intent extras in onCreate and left null when there are no extras; a null
     * recipientId makes onClick return before any dialog is shown.
     */
    public String recipientId, bank , acName, acNo, ifsc;
    public TextView bankNameView, acNameView, acNoView, ifscView;
    public EditText amountField;
    /**
     * These three listeners are copied from static ApiConfig holders once in onCreate, so later
     * reassignment of those holders is not seen here. Any of them may be null, and onResult checks
     * each one before calling it.
     */
    public BalanceListener failureCallback;
    public BalanceListener successCallback,pendingCallback;
    public RadioGroup transferModeGroup;
    /**
     * Sent as the transfer mode until the radio group reports a check on the IMPS or NEFT button.
     */
    public String transferMode = "IMPS";
    /**
     * Set from recipientId only when the confirm button is pressed, just before submitTransfer.
     */
    public String recipientRef = "";

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources for these layouts.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the keyboard when the window gains focus, so the amount field is ready for
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_ipaytransfer);

        context = this;
        responseListener = this;
        successCallback = ApiConfig.holderTwo;
        failureCallback = ApiConfig.holderThree;
        pendingCallback = ApiConfig.holderNine;
        session = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(IPayTransferActivity.this);
        // Not cancelable, so the user cannot dismiss the spinner while a transfer request is
        // pending; onResult hides it.
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as onBackPressed: open the tabs screen and finish this one.
                startActivity(new Intent(context, IPayTabsActivity.class));
                ((Activity) context).finish();
            }
        });

        senderNameView = findViewById(R.id.sendername);
        limitView = findViewById(R.id.limit);

        amountField = findViewById(R.id.input_amt);
        errorView = findViewById(R.id.errorinputAmt);
        bankNameView = findViewById(R.id.bankname);
        acNameView = findViewById(R.id.acname);
        acNoView = findViewById(R.id.acno);
        ifscView = findViewById(R.id.ifsc);


        // Covers the extras casts and the session reads. A failure here only prints the trace,
        // leaving some views unfilled, and the rest of onCreate still runs.
        try {
           Bundle bundle = getIntent().getExtras();
           if( bundle != null ){

               // A non-String value under any of these keys throws ClassCastException, which skips
               // the remaining assignments.
               recipientId = (String) bundle.get(ApiConfig.benCodeKey3);
               bank = (String) bundle.get(ApiConfig.bankKey3);
               acName = (String) bundle.get(ApiConfig.acNameKey3);
               acNo = (String) bundle.get(ApiConfig.acNoKey3);
               ifsc = (String) bundle.get(ApiConfig.ifscKey3);

               bankNameView.setText(bank);
               acNameView.setText(acName);
               acNoView.setText(acNo);
               ifscView.setText(ifsc);
           }

           senderNameView.setText(session.getIpayName() + " ( " + ApiConfig.rupeeSymbol+session.getIpayConsumedLimit() + " )");
           // The remaining limit goes through Double.valueOf, so "5000" shows as "5000.0". A
           // non-numeric value throws NumberFormatException and leaves this label unset.
           limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(session.getIpayRemainingLimit()).toString());

       } catch (Exception e){
           e.printStackTrace();
       }

       transferModeGroup = findViewById(R.id.radiogroup);
       transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup radioGroup, int id) {

               // A checked id other than these two leaves transferMode unchanged.
               if( id == R.id.imps )
                   transferMode = "IMPS";
               else if( id == R.id.neft )
                   transferMode = "NEFT";

           }
       });

        // Revalidates the amount on every edit, so the error line follows the typing.
        amountField.addTextChangedListener(new AmountTextWatcher(amountField));

        findViewById(R.id.btn_transfer).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        try {

            if (view.getId() == R.id.btn_transfer) {

                try{
                    // A KYC status of "1" selects isAmountWithinCap, with its fixed ceiling; any
                    // other value uses isAmountWithinLimits, with the configured maximum. A null
                    // status throws here, and the inner catch only prints it.
                    boolean isCappedKyc = session.getIpayKycStatus().equals("1");

                    if(isCappedKyc){

                        // validations
                        if (!isAmountWithinCap())
                            return;
                        // The amount is checked first, so its error message is shown even when the
                        // recipient is also missing. A missing recipient returns silently.
                        if( recipientId == null || recipientId.length() <= 0 ) {

                            return;
                        }

                        // The title is the account number and the body joins the name, number, an
                        // HTML line break and the amount. Cancel clears the amount, while confirm
                        // submits it.
                        new MessageDialog(context, 0).setTitleText(acNo)
                                .setContentText(acName + " ( " + acNo + " ) "  + ApiConfig.lineBreakHtml + " Amount " + ApiConfig.rupeeSymbol + amountField.getText().toString().trim())
                                .setCancelText(context.getString(R.string.cancel)).setConfirmText(context.getString(R.string.confirm)).showCancelButton(true).setCancelClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();
                                amountField.setText("");
                            }
                        }).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();
                                recipientRef = recipientId;
                                // The amount is read again from the field at confirm time and
                                // trimmed, the same way the validator read it.
                                submitTransfer(amountField.getText().toString().trim(), recipientRef, transferMode);

                                // to hide soft keypad
                                final View view = amountField;
                                // Hides the keyboard after submitting, since the progress dialog
                                // now covers the screen.
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            }
                        }).show();
                    }
                    else{

                        // validations
                        if (!isAmountWithinLimits())
                            return;
                        // This branch differs from the capped branch only in the validator called
                        // above; the dialog and submit path are the same.
                        if( recipientId == null || recipientId.length() <= 0 ) {

                            return;
                        }
                        new MessageDialog(context, 0).setTitleText(acNo)
                                .setContentText(acName + " ( " + acNo + " ) "  + ApiConfig.lineBreakHtml + " Amount " + ApiConfig.rupeeSymbol + amountField.getText().toString().trim())
                                .setCancelText(context.getString(R.string.cancel)).setConfirmText(context.getString(R.string.confirm)).showCancelButton(true).setCancelClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();
                                amountField.setText("");
                            }
                        }).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();
                                recipientRef = recipientId;
                                submitTransfer(amountField.getText().toString().trim(), recipientRef, transferMode);

                                // to hide soft keypad
                                final View view = amountField;
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            }
                        }).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        } catch (Exception e){
            e.printStackTrace();
            // Only exceptions that escape the inner try reach this outer catch and are sent to
            // CrashReporter.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * A watcher for amountField where only onTextChanged does any work.
     */
    public class AmountTextWatcher implements TextWatcher {

        /**
         * Kept so that onTextChanged can confirm the event comes from the amount field.
         */
        public View view;

        public AmountTextWatcher(View theView) {

            view = theView;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            int i = view.getId();
            if (i == R.id.input_amt) {

                try {

                    if (!amountField.getText().toString().trim().isEmpty()) {

                        // A lone "0" is cleared. That setText fires this watcher again with empty
                        // text, which hides the error line. Inputs such as "00" or "0.5" are not
                        // cleared here and go to the validators.
                        if( amountField.getText().toString().trim().equals("0") )
                            amountField.setText("");
                        else if(session.getIpayKycStatus().equals("1"))
                            isAmountWithinCap();
                        else
                            isAmountWithinLimits();

                    } else {
                        // Empty input only hides the error, so the empty-amount message appears
                        // only when the transfer button is pressed.
                        errorView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                }

            }
        }
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, IPayTabsActivity.class));
        ((Activity) context).finish();
    }

    /**
     * Both helpers check isShowing first, so repeated or unmatched calls do nothing.
     */
    public final void showProgress() {

        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Posts the API token, the customer mobile and the response format to the remitter-details
     * endpoint; the response comes back through responseListener to onResult. When offline, an
     * error dialog is shown and no request is made.
     */
    public final void requestSenderInfo() {

        /* *
         * {api_token,mobile}
         * */
        try {

            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                // getting session data
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("mobile", session.getIpayCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // requesting remitter details
                ApiClient.getInstance(context).sendRequest(responseListener, ApiConfig.ipayRemitterDetailsUrl, params);
            } else {

                new MessageDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception exp) {
            exp.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exp);
        }

    }
    /**
     * Sends an auth request with the user name, "1", true and an empty parameter map to the
     * verify-token URL. It goes through app.network.SessionManager, not the
     * app.session.SessionManager held in the session field.
     */
    public final void requestAccountUpdate() {

        try {

            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                HashMap<String, String> params = new HashMap<>();

                // processing data
                app.network.SessionManager.getInstance(getApplicationContext())
                        .sendAuthRequest(responseListener, session.getUserName(),
                                "1", true, ApiConfig.verifyTokenUrl, params);

            } else {

                new MessageDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception exp) {
            exp.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exp);
        }

    }
    /**
     * The progress dialog is shown only after the connectivity check, so when offline only the
     * error dialog appears and onResult is not reached.
     */
    public final void submitTransfer(String amount, String rec, String mode) {

        try {

            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();

                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, session.getIpayCustomer());
                // A fixed operator value is sent with every transfer from this screen.
                params.put(ApiConfig.operatorKey, "503");
                params.put(ApiConfig.amountKey, amount);
                // field1 carries the recipient id captured at confirm time and field2 carries the
                // IMPS/NEFT mode.
                params.put(ApiConfig.field1Key, rec);
                params.put(ApiConfig.field2Key, mode);
                // The request id joins the API token, an underscore and the current time in
                // milliseconds; a token "abc" at 123456 ms gives "abc_123456".
                params.put(ApiConfig.requestIdKey, session.getUserApiToken() + "_" + System.currentTimeMillis());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // api request
                PaymentStatusRequest.getInstance(context).request( responseListener, ApiConfig.ipayRechargeIpayUrl, params);

            } else {

                new MessageDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Branches on the status string. SUCCESS and TXN notify the pending, success and failure
     * listeners in that order, all with the same arguments. SIPAY and PIPAY refresh data, then
     * show a success or pending dialog and clear the amount. Any other status refreshes data and
     * shows an error dialog titled with the status. A null status throws, and the catch reports
     * it.
     */
    @Override
    public void onResult(String status, String msg) {

        try {

            // Done first, so the spinner is gone whichever branch runs, including the catch.
            hideProgress();

            if (status.equals("SUCCESS")) {

                if (pendingCallback != null) {

                    // All three listeners receive the same session, a null, "1" and "2"; only
                    // their null checks differ.
                    pendingCallback.onRechargeResult(session, null, "1", "2");
                }

                if (successCallback != null) {

                    successCallback.onRechargeResult(session, null, "1", "2");
                }
                if (failureCallback != null) {

                    failureCallback.onRechargeResult(session, null, "1", "2");
                }

            } else if (status.equals("TXN")) {
                // Update customer data
                senderNameView.setText(session.getIpayName() + " ( " + ApiConfig.rupeeSymbol+session.getIpayConsumedLimit() + " )");
                // TXN rewrites both labels from the values currently stored in the session, using
                // the same format as onCreate.
                limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(session.getIpayRemainingLimit()).toString());

                if (pendingCallback != null) {

                    pendingCallback.onRechargeResult(session, null, "1", "2");
                }

                if (successCallback != null) {

                    successCallback.onRechargeResult(session, null, "1", "2");
                }
                if (failureCallback != null) {

                    failureCallback.onRechargeResult(session, null, "1", "2");
                }

            } else if (status.equals("SIPAY")) {

                // Both follow-up requests pass responseListener, so their responses also come back
                // into this method.
                requestSenderInfo();
                requestAccountUpdate();

                // A shared static set after SIPAY, PIPAY and any other unmatched status; SUCCESS
                // and TXN leave it as it was.
                ApiConfig.zeroIndex = 1;

                new MessageDialog(context, 2).setTitleText("SUCCESS")
                        .setContentText(msg).show();

                // Clearing the field makes the watcher see empty text, which hides any leftover
                // error line.
                amountField.setText("");

            } else if (status.equals("PIPAY")) {

                requestSenderInfo();
                requestAccountUpdate();

                ApiConfig.zeroIndex = 1;

                new MessageDialog(context, 2).setTitleText("PENDING")
                        .setContentText(msg).show();

                amountField.setText("");

            }
            else {
                // Unlike SIPAY and PIPAY, this branch keeps the entered amount so it can be
                // resubmitted.
                requestSenderInfo();
                requestAccountUpdate();

                ApiConfig.zeroIndex = 1;

                new MessageDialog(context, 3).setTitleText(status)
                        .setContentText(msg).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The keyboard mode is set only when the view actually takes focus.
     */
    public final void focusAmountField(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * Checks, in this order, for empty input, an amount below the configured minimum, an amount
     * above the configured maximum, and an amount above the session's remaining limit. The first
     * failure writes its message, shows it, focuses the field and returns false. For example, with
     * a minimum of 100, a maximum of 25000 and a remaining limit of 10000, an amount of 15000
     * passes the first three checks and fails the last one.
     */
    public final boolean isAmountWithinLimits() {

        /* *
         * Checking the limit given by user is within low and max limit
         * */

        try {

            if( amountField.getText().toString().trim().length() < 1){
                errorView.setText(getString(R.string.err_msg_rbl_amt));
                errorView.setVisibility(View.VISIBLE);

                focusAmountField(amountField);
                return false;
            }

            // Unparseable text such as "1.2" throws NumberFormatException, so the catch returns
            // false without showing any error text.
            if (Double.parseDouble(amountField.getText().toString().trim()) < Double.parseDouble(MessageConfig.amountConfig.getMinamt())) {

                errorView.setText(MessageConfig.amountConfig.getDisplaymessage());
                errorView.setVisibility(View.VISIBLE);

                focusAmountField(amountField);
                return false;
            }

            if (Double.parseDouble(amountField.getText().toString().trim()) > Double.parseDouble(MessageConfig.amountConfig.getMaxamt())) {

                errorView.setText(MessageConfig.amountConfig.getValidationmessage());
                errorView.setVisibility(View.VISIBLE);

                focusAmountField(amountField);
                return false;
            }

            // The remaining limit is parsed from the session string on every call, so it reflects
            // the latest refresh.
            if (Double.parseDouble(amountField.getText().toString().trim()) > Double.parseDouble(session.getIpayRemainingLimit())) {

                errorView.setText("Available Monthly Limit \u20b9 " + session.getIpayRemainingLimit());
                errorView.setVisibility(View.VISIBLE);

                focusAmountField(amountField);
                return false;
            }

            // Reached only when every check passes, clearing any error left from earlier input.
            errorView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Follows isAmountWithinLimits step for step, except that the upper bound is the fixed 49999.0
     * instead of the configured maximum, while the error text is still the configured validation
     * message. For example, 50000 fails here even when the remaining limit is higher.
     */
    public final boolean isAmountWithinCap() {

        /* *
         * Checking the limit given by user is within low and max limit
         * */

        try {

            if( amountField.getText().toString().trim().length() < 1){
                errorView.setText(getString(R.string.err_msg_rbl_amt));
                errorView.setVisibility(View.VISIBLE);

                focusAmountField(amountField);
                return false;
            }

            if (Double.parseDouble(amountField.getText().toString().trim()) < Double.parseDouble(MessageConfig.amountConfig.getMinamt())) {

                errorView.setText(MessageConfig.amountConfig.getDisplaymessage());
                errorView.setVisibility(View.VISIBLE);

                focusAmountField(amountField);
                return false;
            }

            // The fixed ceiling applies no matter what MessageConfig.amountConfig holds as its
            // maximum.
            if (Double.parseDouble(amountField.getText().toString().trim()) > Double.parseDouble("49999.0")) {

                errorView.setText(MessageConfig.amountConfig.getValidationmessage());
                errorView.setVisibility(View.VISIBLE);

                focusAmountField(amountField);
                return false;
            }

            // The monthly remaining limit still applies below the ceiling; with 3000 remaining, an
            // amount of 4000 fails here.
            if (Double.parseDouble(amountField.getText().toString().trim()) > Double.parseDouble(session.getIpayRemainingLimit())) {

                errorView.setText("Available Monthly Limit \u20b9 " + session.getIpayRemainingLimit());
                errorView.setVisibility(View.VISIBLE);

                focusAmountField(amountField);
                return false;
            }

            // All checks passed, so any earlier error is hidden before returning true.
            errorView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }
}
