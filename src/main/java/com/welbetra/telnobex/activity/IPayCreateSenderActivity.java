/*
 * Collects a remitter's first name, surname, pincode and mobile in two steps: the details are sent
 * to a registration endpoint, then an OTP is entered and sent to a validation endpoint. Field
 * validators run both live, through a text watcher on each field, and again on button clicks,
 * where the first failing check stops the request. Both requests pass this activity as the
 * response listener, and onResult switches the screen between the steps according to the returned
 * status string. The progress dialog is shown before each request and dismissed at the start of
 * onResult, and the session supplies the token, mobile, remitter id and verified flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welbetra.R;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import payment.RemitterRegisterRequest;
import payment.RemitterApi;

import listener.ResponseListener;

import app.session.SessionManager;

import dialog.MessageDialog;

/**
 * Acts as its own click listener for both buttons and as the ResponseListener handed to the
 * request classes, so every server reply is handled in onResult.
 */
public class IPayCreateSenderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = IPayCreateSenderActivity.class.getSimpleName();
    public Context context;
    public EditText firstNameInput;
    public EditText surnameInput;
    public EditText addressInput;
    public EditText usernameInput;
    public EditText otpInput;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public TextView firstNameError;
    public TextView usernameError;
    public TextView surnameError;
    public TextView addressError;
    public TextView otpError;
    public SessionManager session;
    public Toolbar toolbar;
    /**
     * Holds this activity, set in onCreate, and is the listener passed to both request singletons.
     */
    public ResponseListener listener;

    public LinearLayout otpLayout;

    public String gender = "MALE";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; focusView later switches it to always
        // visible once a failing field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_remitter);
        context = this;
        listener = this;
        // Not cancelable, so the user cannot dismiss the spinner while a request is in flight;
        // only hideProgress closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        session  = new SessionManager(getApplicationContext());
        toolbar.setTitle(getResources().getString(R.string.add_remitter));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorabout);
        usernameInput = (EditText)findViewById(R.id.input_username);
        // The username field starts with the session's customer mobile, but both requests read the
        // mobile from the session rather than from this field.
        usernameInput.setText(session.getIpayCustomer());
        usernameError = (TextView) findViewById(R.id.errorinputUserName);
        firstNameInput = (EditText)findViewById(R.id.input_first);
        firstNameError = (TextView) findViewById(R.id.errorinputFirst);
        surnameInput = (EditText)findViewById(R.id.input_surname);
        surnameError = (TextView) findViewById(R.id.errorinputSurname);
        addressInput = (EditText)findViewById(R.id.input_address);
        addressError = (TextView) findViewById(R.id.errorinputAddress);

        otpLayout = (LinearLayout) findViewById(R.id.otp);
        otpLayout.setVisibility(View.GONE);
        otpInput = (EditText)findViewById(R.id.input_otp);
        otpError = (TextView) findViewById(R.id.errorinputotp);

        // When the session's verified flag is "0", the name and pincode fields are filled from the
        // session and the surname is cleared, so the user only has to complete the missing parts.
        if (session.getIpayVerified().equals("0")) {
            usernameInput.setText(session.getIpayCustomer());
            firstNameInput.setText(session.getIpayName());
            surnameInput.setText("");
            addressInput.setText(session.getIpayPincode());
        }

        // The screen starts in the first step: only the send-OTP button is shown, and the add
        // button stays hidden until onResult receives "TXN11".
        findViewById(R.id.btn_sendotp).setOnClickListener(this);
        findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);

        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.GONE);

        // The OTP field gets no watcher, so its error is only checked when the add button is
        // pressed.
        usernameInput.addTextChangedListener(new InputErrorWatcher(usernameInput));
        firstNameInput.addTextChangedListener(new InputErrorWatcher(firstNameInput));
        surnameInput.addTextChangedListener(new InputErrorWatcher(surnameInput));
        addressInput.addTextChangedListener(new InputErrorWatcher(addressInput));
    }

    /**
     * Re-runs the matching validator on every edit of the field it was built for, chosen by the
     * view's id. An empty field hides its error instead of showing the "required" message, so the
     * message only appears on a button press.
     */
    public class InputErrorWatcher implements TextWatcher {
        public View view;

        public InputErrorWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Any exception from a validator is caught here and reported, so typing never
                // crashes the screen.
                switch (view.getId()) {
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            checkUsername();
                        } else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_first:
                        if (!firstNameInput.getText().toString().trim().isEmpty()) {
                            validateFirstNameField();
                        } else {
                            firstNameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_surname:
                        if (!surnameInput.getText().toString().trim().isEmpty()) {
                            validateSurnameField();
                        } else {
                            surnameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_address:
                        if (!addressInput.getText().toString().trim().isEmpty()) {
                            checkAddress();
                        } else {
                            addressError.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        try {
            switch (view.getId()) {
                // Second step: all five checks must pass, including a non-empty OTP, before
                // verifyOtp sends the code. Because of the short-circuit ||, only the first
                // failing field shows its error and takes focus.
                case R.id.btn_add:
                    try {
                        if (!checkUsername() || !validateFirstNameField() || !validateSurnameField() || !checkAddress() || !validateOtp()) {
                            return;
                        }
                        String otp = otpInput.getText().toString().trim();
                        verifyOtp(otp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // First step: the same checks without the OTP, after which the trimmed name,
                // surname and pincode go to sendRemitterRegistration.
                case R.id.btn_sendotp:
                    try {
                        if (!checkUsername() || !validateFirstNameField() || !validateSurnameField() || !checkAddress()) {
                            return;
                        }
                        String fname = firstNameInput.getText().toString().trim();
                        String sname = surnameInput.getText().toString().trim();
                        String pin = addressInput.getText().toString().trim();
                        sendRemitterRegistration(fname, sname, pin);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Requires at least 10 characters after trimming. For example, "" shows the empty-field
     * message, "98765" (length 5, which is <= 9) shows the second message, and "9876543210"
     * (length 10) passes and hides the error.
     */
    public final boolean checkUsername() {
        boolean bln;
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else if (usernameInput.getText().toString().trim().length() <= 9) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                usernameError.setVisibility(View.GONE);
            }
            bln = true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
            bln = false;
        }
        return bln;
    }

    /**
     * Passes for any non-blank first name; on failure it sets the message, shows it and moves
     * focus to the field.
     */
    public final boolean validateFirstNameField() {
        boolean bln;
        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                firstNameError.setText(getString(R.string.err_msg_remitter_name));
                firstNameError.setVisibility(View.VISIBLE);
                focusView(firstNameInput);
                return false;
            } else {
                firstNameError.setVisibility(View.GONE);
            }

            bln = true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
            bln = false;
        }
        return bln;
    }

    /**
     * Same rule as the first name: any non-blank surname passes.
     */
    public final boolean validateSurnameField() {
        boolean bln;
        try {
            if (surnameInput.getText().toString().trim().length() < 1) {
                surnameError.setText(getString(R.string.err_msg_remitter_surname));
                surnameError.setVisibility(View.VISIBLE);
                focusView(surnameInput);
                return false;
            } else {
                surnameError.setVisibility(View.GONE);
            }

            bln = true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
            bln = false;
        }
        return bln;
    }

    /**
     * The address field holds the value sent as "pincode"; it passes when non-blank, with no
     * length or digit check.
     */
    public final boolean checkAddress() {
        boolean bln;
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_pincode));
                addressError.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
            }

            bln = true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
            bln = false;
        }
        return bln;
    }

    /**
     * Checks only that the OTP is non-blank; its format is left to the server.
     */
    public final boolean validateOtp() {
        boolean bln;
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
            }

            bln = true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
            bln = false;
        }
        return bln;
    }


    /**
     * Builds the registration form with the API token, the session mobile, the name, surname and
     * pincode, plus the format key, and posts it through the RemitterRegisterRequest singleton.
     * Without a connection, a network error dialog is shown and no progress is displayed, so there
     * is nothing to hide.
     */
    public final void sendRemitterRegistration(final String first_name, final String last_name, final String pincode) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("mobile", session.getIpayCustomer());
                params.put("name", first_name);
                params.put("pincode", pincode);
                params.put("surname", last_name);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The progress dialog stays up until onResult calls hideProgress.
                RemitterRegisterRequest.getInstance(context).sendRequest(listener, ApiConfig.ipayRemitterUrl, params);
            } else {
                MessageDialog dialog = new MessageDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts the OTP together with the session's mobile and remitter id to the validation endpoint
     * through the RemitterApi singleton. It follows the same offline handling as the registration
     * request.
     */
    public final void verifyOtp(final String otp) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("mobile", session.getIpayCustomer());
                params.put("remitter_id", session.getIpayId());
                params.put("otp", otp);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RemitterApi.getInstance(context).sendRequest(listener, ApiConfig.ipayRemitterValidateUrl, params);
            } else {
                MessageDialog dialog = new MessageDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Each branch assigns dialog exactly once, and it is shown at the end. If status is null, the
     * equals call throws, and the exception is caught and reported, with the progress dialog
     * already hidden.
     */
    @Override
    public void onResult(final String status, final String message) {
        try {
            hideProgress();
            MessageDialog dialog;
            if (status.equals("TXN11")) {
                // OTP sent: lock the entered details and show the OTP step
                otpLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_sendotp).setVisibility(View.GONE);
                findViewById(R.id.btn_add).setVisibility(View.VISIBLE);

                // The three detail fields are made unfocusable, disabled, cursor-less and given a
                // null key listener so their values cannot change between sending the OTP and
                // validating it. The username field is not locked.
                firstNameInput.setFocusable(false);
                firstNameInput.setEnabled(false);
                firstNameInput.setCursorVisible(false);
                firstNameInput.setKeyListener(null);
                surnameInput.setFocusable(false);
                surnameInput.setEnabled(false);
                surnameInput.setCursorVisible(false);
                surnameInput.setKeyListener(null);
                addressInput.setFocusable(false);
                addressInput.setEnabled(false);
                addressInput.setCursorVisible(false);
                addressInput.setKeyListener(null);

                dialog = new MessageDialog(context, 2);
                dialog.setTitleText(context.getResources().getString(R.string.success)).setContentText(message).setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismissWithAnimation();
                    }
                });
            } else if (status.equals("TXN0")) {
                // The outcome for "TXN0" depends on the session's verified flag: "0" returns to
                // the first step with the fields cleared and a dialog whose OK closes the screen,
                // "1" clears the fields and opens the tabs screen, and any other flag only shows
                // the message.
                if (session.getIpayVerified().equals("0")) {
                    otpLayout.setVisibility(View.GONE);
                    findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_add).setVisibility(View.GONE);
                    firstNameInput.setText("");
                    surnameInput.setText("");
                    addressInput.setText("");
                    otpInput.setText("");

                    dialog = new MessageDialog(context, 3);
                    dialog.setTitleText(context.getResources().getString(R.string.oops)).setContentText(message).setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismissWithAnimation();
                            ((Activity) context).finish();
                        }
                    });
                } else if (session.getIpayVerified().equals("1")) {
                    firstNameInput.setText("");
                    surnameInput.setText("");
                    addressInput.setText("");
                    otpInput.setText("");

                    dialog = new MessageDialog(context, 2);
                    dialog.setTitleText(context.getResources().getString(R.string.success)).setContentText(message).setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismissWithAnimation();
                            // Starts the tabs screen with a custom slide transition and then
                            // finishes this activity, so back does not return to the finished
                            // form.
                            startActivity(new Intent(context, IPayTabsActivity.class));
                            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            ((Activity) context).finish();
                        }
                    });
                } else {
                    // This dialog has no confirm listener, so the activity stays open on the
                    // current step.
                    dialog = new MessageDialog(context, 3);
                    dialog.setTitleText(context.getResources().getString(R.string.oops)).setContentText(message);
                }
            } else {
                // Any status other than "TXN11" or "TXN0" shows the server message in an error
                // dialog and leaves the form unchanged, so the user can retry.
                dialog = new MessageDialog(context, 3);
                dialog.setTitleText(context.getResources().getString(R.string.oops)).setContentText(message);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }


    /**
     * Switches the keyboard to always visible only when the view actually takes focus, overriding
     * the hidden mode set in onCreate.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing guard makes repeated calls harmless when a second request starts before the
     * first reply arrives.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call when nothing is showing, as onResult does on every reply.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
