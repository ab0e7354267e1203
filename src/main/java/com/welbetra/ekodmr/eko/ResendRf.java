/*
 * Runs the screen where the user enters an OTP to claim a refund for one transaction, whose id is
 * passed in through the launching intent's extras. The submit button checks that the OTP is not
 * blank and then posts it to the refund URL. The resend button asks the server to send a new OTP.
 * Both requests pass this activity as their ResponseListener, so every reply comes back through
 * onResult. The progress dialog is shown just before each request and hidden when the reply
 * arrives, and a "0" status is the only reply that leaves this screen.
 */
package com.welbetra.ekodmr.eko;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import gd.EkoRefundRequest;
import gd.ResendRefundOtpRequest;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import listener.ResponseListener;

import dialog.MessageDialog;

public class ResendRf extends base.BaseActivity implements   View.OnClickListener , ResponseListener {
    public static final String TAG = ResendRf.class.getSimpleName();
    public EditText otpInput;
    public TextInputLayout otpLayout;
    public Context context;
    public SessionManager sessionManager;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public ResponseListener responseListener;
    public ProgressDialog progressDialog;
    /**
     * Keeps "0" only when the intent has no extras bundle at all; if the bundle exists but lacks
     * the key, get returns null and tid becomes null.
     */
    public String tid = "0";
    public String txnId="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on open; focusView switches it to visible only after a failed
        // validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_reotp);
        context = this;
        // Passed to the request singletons so that their replies are delivered to onResult below.
        responseListener = this;
        sessionManager = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request runs; only hideProgress
        // closes it.
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ek_refund));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        otpLayout = (TextInputLayout) findViewById(R.id.input_layout_otc);
        otpInput = (EditText) findViewById(R.id.input_otc);
        // A ClassCastException, thrown if an extra is not a String, is caught here, and any field
        // not yet assigned keeps its default.
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                tid = (String) b.get(ApiConfig.tidKey);
                txnId = (String) b.get(ApiConfig.txnKey);
            }
        } catch (Exception e) {
             e.printStackTrace();
        }

        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);
    }
    /**
     * The isShowing guard means onResult can call this even when no dialog was shown, for example
     * after an offline check.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * Sends the token, transaction id, trimmed OTP, a fixed state value and the JSON format flag
     * through the EkoRefundRequest singleton. When offline, it shows an error dialog and no
     * progress dialog, so onResult is never expected.
     */
    public final void verifyOtp(String otpvalue) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                progressDialog.setMessage("Please wait....");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                params.put(ApiConfig.tIdKey, tid);
                params.put(ApiConfig.otpKey, otpvalue);
                params.put(ApiConfig.stateKey, "1");
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                EkoRefundRequest.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.ekoRefundUrl, params);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();

            }
        } catch (Exception e) {

            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }


    /**
     * Same flow as verifyOtp but without the OTP and state fields, sent to the resend URL through
     * ResendRefundOtpRequest; the reply normally lands in the "OTP" branch of onResult.
     */
    public final void resendOtp() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                progressDialog.setMessage("Please wait....");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                params.put(ApiConfig.tIdKey, tid);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                ResendRefundOtpRequest.getInstance(this.context).sendRequest(responseListener, ApiConfig.ekoResendRefundOtpUrl, params);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();

            }
        } catch (Exception e) {

            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }
    @Override
    public void onClick(View v) {
        try {
            // Submit runs validation before sending, while resend needs no input and sends at
            // once.
            switch (v.getId()) {
                case R.id.btn_otc:
                    if (validateOtp()) {

                        verifyOtp(otpInput.getText().toString().trim());
                    }
                    break;
                case R.id.re_otc:
                resendOtp();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    /**
     * Trims before measuring, so "   " counts as empty: it sets the hint_otp error, focuses the
     * field and returns false. Any non-blank text clears the error and returns true, and an
     * exception is logged and returns false.
     */
    public final boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpLayout.setError(getString(R.string.hint_otp));
                focusView(otpInput);
                return false;
            } else {
                otpLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {

            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * The soft-input mode changes only when requestFocus succeeds, so a field that cannot take
     * focus leaves the keyboard hidden.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }
    @Override
    public void onResult(String sta,String message) {
        try {
            hideProgress();
            MessageDialog dialog;
                    // Only "0" navigates: its OK button opens AddBeneMain with a custom slide
                    // transition and finishes this screen. context is this activity, so the cast
                    // to Activity holds.
                    if (sta.equals("0")) {
                        dialog = new MessageDialog(context, 2).setTitleText(context.getResources().getString(R.string.success)).
                                setContentText(message).setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();
                                startActivity(new Intent(context, AddBeneMain.class));
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                ((Activity) context).finish();
                            }
                        });
                    } else if (sta.equals("OTP")) {
                        // Success dialog with no confirm action; the user stays here to type the
                        // newly sent OTP.
                        dialog = new MessageDialog(context, 2).setTitleText(getString(R.string.success)).
                                setContentText(message);
                    } else if (sta.equals("ERROR")) {
                        // "ERROR" and every other status build the same error dialog with the
                        // server message.
                        dialog = new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(message);
                    } else {
                        dialog = new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(message);
                    }
                    dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
