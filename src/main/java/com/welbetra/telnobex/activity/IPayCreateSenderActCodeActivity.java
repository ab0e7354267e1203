/*
 * Screen for registering a remitter. It prefills mobile, first name, surname and pincode from the
 * session, validates the fields as the user types and again on the send button, then posts the
 * registration request. The network reply arrives in onResult, which routes by response code to
 * the verification screen, the tabs screen, a remitter-details request, a restart of this screen,
 * the sender-creation screen or an error dialog. The progress dialog is opened before each request
 * and closed first thing in onResult.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import payment.ApiClient;
import payment.RemitterRegisterRequest;

import listener.ResponseListener;

import dialog.MessageDialog;

public class IPayCreateSenderActCodeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used as the crash-log label in the catch blocks of submitSender and requestOtp.
     */
    public static final String TAG = IPayCreateSenderActCodeActivity.class.getSimpleName();

    /**
     * Built non-cancelable, so the user cannot dismiss it with back while a request is pending; in
     * this class only hideProgress closes it.
     */
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public SessionManager session;
    /**
     * context and listener both point at this activity; listener is what the request helpers hand
     * to the network clients.
     */
    public Context context;
    public ResponseListener listener;

    public CoordinatorLayout coordinatorLayout;
    public EditText usernameInput;
    public EditText addressInput;
    public EditText firstNameInput;
    public EditText surnameInput;
    public EditText otpInput;
    public TextView usernameError;
    public TextView addressError;
    public TextView firstNameError;
    public TextView surnameError;
    public TextView otpError;
    public String gender = "MALE";

    // global setup done once when the class is loaded
    static {
        // The flag is process-wide, so it also governs vector loading in every other activity of
        // the app.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView switches the mode to always visible once a field
        // fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(com.welbetra.R.layout.activity_ipay_remitter);

        context = this;
        listener = this;

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(com.welbetra.R.id.toolbar);
        // The session supplies the API token and the saved remitter data used both to prefill the
        // form and to build requests.
        session = new SessionManager(getApplicationContext());
        toolbar.setTitle(getResources().getString(com.welbetra.R.string.add_remitter));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(com.welbetra.R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(com.welbetra.R.id.coordinatorabout);

        usernameInput = (EditText) findViewById(com.welbetra.R.id.input_username);
        // This field shows the customer's mobile from the session; submitSender reads mobile from
        // the session again, not from this field.
        usernameInput.setText(session.getIpayCustomer());
        usernameError = (TextView) findViewById(com.welbetra.R.id.errorinputUserName);

        firstNameInput = (EditText) findViewById(com.welbetra.R.id.input_first);
        firstNameInput.setText(session.getIpayFirstname());
        firstNameError = (TextView) findViewById(com.welbetra.R.id.errorinputFirst);

        surnameInput = (EditText) findViewById(com.welbetra.R.id.input_surname);
        surnameInput.setText(session.getIpayLastName());
        surnameError = (TextView) findViewById(com.welbetra.R.id.errorinputSurname);

        /**
         *  Address Pincode
         */
        addressInput = (EditText) findViewById(com.welbetra.R.id.input_address);
        addressInput.setText(session.getIpayPincode());
        addressError = (TextView) findViewById(com.welbetra.R.id.errorinputAddress);

        /**
         *  OTP inputs
         */
        findViewById(com.welbetra.R.id.otp).setVisibility(View.GONE);
        // The OTP widgets are bound while their container stays hidden on this screen.
        otpInput = (EditText) findViewById(com.welbetra.R.id.input_otp);
        otpError = (TextView) findViewById(com.welbetra.R.id.errorinputotp);

        if (session.getIpayVerified().equals("0")) {
            usernameInput.setText(session.getIpayCustomer());
            firstNameInput.setText(session.getIpayFirstname());
            surnameInput.setText(session.getIpayLastName());
            addressInput.setText(session.getIpayPincode());
        }

        // The send button starts the flow; btn_add is wired to the same listener but kept hidden.
        findViewById(com.welbetra.R.id.btn_sendotp).setOnClickListener(this);
        findViewById(com.welbetra.R.id.btn_sendotp).setVisibility(View.VISIBLE);


        findViewById(com.welbetra.R.id.btn_add).setOnClickListener(this);
        findViewById(com.welbetra.R.id.btn_add).setVisibility(View.GONE);

        // Each watcher checks only the field it was built for, chosen by view id in
        // afterTextChanged.
        usernameInput.addTextChangedListener(new ErrorHidingWatcher(usernameInput));
        firstNameInput.addTextChangedListener(new ErrorHidingWatcher(firstNameInput));
        surnameInput.addTextChangedListener(new ErrorHidingWatcher(surnameInput));
        addressInput.addTextChangedListener(new ErrorHidingWatcher(addressInput));

    }

    /**
     * Live validation. Clearing a field hides its error instead of showing the empty-field
     * message, so that message appears only after the send button is pressed. Non-empty text runs
     * the field's validator, which may show an error and move focus to the field.
     */
    public class ErrorHidingWatcher implements TextWatcher {

        public View view;

        public ErrorHidingWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {
                // The id switch picks the field; a view with any other id falls through with no
                // action.
                switch (view.getId()) {
                    case com.welbetra.R.id.input_address:
                        if (addressInput.getText().toString().trim().isEmpty()) {
                            addressError.setVisibility(View.GONE);
                            break;
                        } else {
                            validateAddress();
                        }
                        break;
                    case com.welbetra.R.id.input_username:
                        // Example: typing "98" shows the too-short username message, and deleting
                        // it back to empty hides the error again.
                        if (usernameInput.getText().toString().trim().isEmpty()) {
                            usernameError.setVisibility(View.GONE);
                            break;
                        } else {
                            validateUsername();
                        }
                        break;
                    case com.welbetra.R.id.input_first:
                        if (firstNameInput.getText().toString().trim().isEmpty()) {
                            firstNameError.setVisibility(View.GONE);
                            break;
                        } else {
                            validateFirstName();
                        }
                        break;
                    case com.welbetra.R.id.input_surname:
                        if (surnameInput.getText().toString().trim().isEmpty()) {
                            surnameError.setVisibility(View.GONE);
                            break;
                        } else {
                            validateSurname();
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failure in a validator is logged and reported, and the typed text is kept.
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Builds the form map with the API token, the session mobile, first name, surname, pincode and
     * response format, then sends it to the remitter registration URL. When offline, it shows the
     * network error dialog, sends nothing and leaves the progress dialog closed.
     */
    public final void submitSender(String firstName, String lastName, String address) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                // Opened before the request; the top of onResult closes it.
                showProgress();

                Map<String, String> request = new HashMap<String, String>();
                request.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                // Mobile comes from the session value, not the username input, so edits to that
                // field are validated but not sent.
                request.put("mobile", session.getIpayCustomer());
                request.put("name", firstName);
                request.put("pincode", address);
                request.put("surname", lastName);
                request.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // send the request to create the sender
                RemitterRegisterRequest.getInstance(context).sendRequest(listener, ApiConfig.ipayRemitterUrl, request);
            } else {
                // Display error message if not connected to internet
                new MessageDialog(context, 3).setTitleText(getString(com.welbetra.R.string.oops)).setContentText(getString(com.welbetra.R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called from onResult on TXN11 with the session mobile. It posts the token, mobile and format
     * to the remitter-details URL and passes this activity as listener, so the reply is again
     * handled by onResult.
     */
    public final void requestOtp(String username) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> request = new HashMap<String, String>();
                request.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                request.put("mobile", username);
                request.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ApiClient.getInstance(context).sendRequest(listener, ApiConfig.ipayRemitterDetailsUrl, request);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(com.welbetra.R.string.oops)).setContentText(getString(com.welbetra.R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Dispatches on the response code; message is used only in the fallback dialog. A null code
     * would throw at equals and be caught below, with the progress dialog already hidden.
     */
    @Override
    public void onResult(String code, String message) {
        try {
            // Hide progress dialog if showing
            hideProgress();
            if (code.equals("TXN")) {
                // If responseCode is TXN
                if (session.getIpayVerified().equals("0")) {
                    // finish removes this screen from the back stack, and
                    // overridePendingTransition, called after the start and finish, sets the slide
                    // animation.
                    startActivity(new Intent(context, IPayCreateSenderIsVerifiedActivity.class));
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(com.welbetra.R.anim.abc_anim_android_rl, com.welbetra.R.anim.abc_anim);
                } else {
                    startActivity(new Intent(context, IPayTabsActivity.class));
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(com.welbetra.R.anim.abc_anim_android_rl, com.welbetra.R.anim.abc_anim);
                }
            } else if (code.equals("TXN11")) {

                // TXN11 does not navigate; it starts a remitter-details request for the session
                // mobile.
                requestOtp(session.getIpayCustomer());

            } else if (code.equals("IRN")) {
                // Remitter not registered correctly. Please submit registration data again.
                new MessageDialog(context, 2).setTitleText(code)
                        .setContentText("Remitter not registered correctly. Please submit registration data again.")
                        .setConfirmText(context.getResources().getString(com.welbetra.R.string.ok)).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MessageDialog md) {
                        md.dismissDialog();
                        // Restarts this same activity, so onCreate runs again and refills the form
                        // from the session.
                        Intent i = new Intent(context, IPayCreateSenderActCodeActivity.class);
                        ((Activity) context).startActivity(i);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(com.welbetra.R.anim.abc_anim_android_rl, com.welbetra.R.anim.abc_anim);
                    }
                }).show();
            } else if (code.equals("RNF")) {
                // When remitter is not found, we launch IPayCreateSenderActivity
                startActivity(new Intent(context, IPayCreateSenderActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(com.welbetra.R.anim.abc_anim_android_rl, com.welbetra.R.anim.abc_anim);
            } else {
                // On any other stated message will display a generic alert dialog
                new MessageDialog(context, 3).setTitleText(getString(com.welbetra.R.string.oops)).setContentText(message).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }

    }

    /**
     * The trimmed username must be at least 10 characters. For example, "" shows the
     * required-field message, "987654321" (9 characters) shows the length message, and
     * "9876543210" (10 characters) hides the error and returns true. An exception is recorded and
     * yields false.
     */
    public final boolean validateUsername() {

        try {
            String str = usernameInput.getText().toString().trim();
            if (str.length() < 1) {
                usernameError.setText(getString(com.welbetra.R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else if (usernameInput.getText().toString().trim().length() > 9) {
                usernameError.setVisibility(View.GONE);
                return true;
            } else {
                usernameError.setText(getString(com.welbetra.R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        return false;

    }


    /**
     * Any non-blank first name passes; a blank one shows the error, focuses the field and returns
     * false.
     */
    public final boolean validateFirstName() {

        try {
            String str = firstNameInput.getText().toString().trim();
            if (str.length() < 1) {
                firstNameError.setText(getString(com.welbetra.R.string.err_msg_remitter_name));
                firstNameError.setVisibility(View.VISIBLE);
                focusView(firstNameInput);
                return false;
            } else {
                firstNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * The same rule as the first name: only blank input fails.
     */
    public final boolean validateSurname() {
        try {
            String str = surnameInput.getText().toString().trim();
            if (str.length() < 1) {
                surnameError.setText(getString(com.welbetra.R.string.err_msg_remitter_surname));
                surnameError.setVisibility(View.VISIBLE);
                focusView(surnameInput);
                return false;
            } else {
                surnameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }


    /**
     * The pincode only has to be non-blank here; its length and digits are not checked.
     */
    public final boolean validateAddress() {
        try {
            String str = addressInput.getText().toString().trim();
            if (str.length() < 1) {
                addressError.setText(getString(com.welbetra.R.string.err_msg_pincode));
                addressError.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * The guard avoids calling show twice when a second request starts before the first reply
     * arrives.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * The isShowing check makes repeated calls harmless, for example when a reply arrives after
     * the dialog was already closed.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The keyboard mode changes only when requestFocus succeeds, and then stays always-visible for
     * the rest of this activity because nothing here resets it.
     */
    public final void focusView(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case com.welbetra.R.id.btn_sendotp:
                    try {

                        // && stops at the first failing validator, so only that field's error is
                        // shown and focused, and later fields keep their previous error state.
                        // Example: a 10-digit username with a blank first name returns false at
                        // validateFirstName, and surname and address are not checked.
                        if (validateUsername() && validateFirstName() && validateSurname() && validateAddress()) {
                            String firstName = firstNameInput.getText().toString().trim();
                            String lastName = surnameInput.getText().toString().trim();
                            String address = addressInput.getText().toString().trim();
                            submitSender(firstName, lastName, address);
                        }

                    } catch (Exception e) {
                        // Errors here are only printed; they do not reach the outer catch or
                        // CrashReporter.
                        e.printStackTrace();
                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

}
