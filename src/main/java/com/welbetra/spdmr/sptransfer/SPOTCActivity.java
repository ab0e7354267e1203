/*
 * Verifies a one-time code with the server and can ask for the code to be sent again. onCreate
 * reads the reference, customer number and IFSC from the launching intent into fields that both
 * requests later send. When those extras are missing, the fields stay null, or the empty string
 * for the IFSC. Submitting a non-empty code posts it to ApiConfig.dmrAddBeneficiaryOtcUrl, while
 * the resend button posts only the customer and reference to
 * ApiConfig.dmrAddBeneficiaryOtcResendUrl. Both replies come back to onResult, which hides the
 * progress dialog and shows one dialog per response code. The screen closes only after the user
 * confirms an "OTC" success.
 */
package com.welbetra.spdmr.sptransfer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import listener.ResponseListener;

import app.request.RequestHelper;

import dialog.MessageDialog;

public class SPOTCActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = SPOTCActivity.class.getSimpleName();

    public Context context;
    public Toolbar toolbar;
    public TextInputLayout otpLayout;
    public CoordinatorLayout coordinatorLayout;
    public EditText otpField;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    /**
     * The reference taken from the otcType extra; verifyOtp and resendOtp both send it as the OTC
     * reference code.
     */
    public String txnId;
    /**
     * The customer number taken from the custType extra; both requests send it under the number
     * key.
     */
    public String customerId;
    /**
     * Starts empty, so verification sends "" when the intent carries no extras. A bundle without
     * the ifscType key sets it to null instead, because the get call returns null for an absent
     * key.
     */
    public String ifscCode = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_otc);
        context = this;
        responseListener = this;
        session = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(SPOTCActivity.this);
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        otpLayout = findViewById(R.id.input_layout_otc);
        otpField = findViewById(R.id.input_otc);

        try{
            // Each extra is cast to String. A value of another type throws ClassCastException,
            // which is only printed, leaving that field and the ones after it unread.
            // SPCustomerRegisterActivity supplies all three keys, with an empty IFSC.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                txnId = (String) extras.get(ApiConfig.otcType);
                customerId = (String) extras.get(ApiConfig.custType);
                ifscCode = (String) extras.get(ApiConfig.ifscType);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }


        // Both buttons go to onClick below, which tells them apart by view id.
        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_otc:

                    // validate input fields
                    if (validateOtp()) {
                        verifyOtp(otpField.getText().toString().trim());

                    }

                    break;

                case R.id.re_otc:
                    // Resending needs no input, so it skips validation and uses only the values
                    // read in onCreate.
                    resendOtp();
                    break;


            }
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Checks only that the trimmed code is non-empty, with no rule on length or digits; for
     * example, " 12 " is accepted and verifyOtp receives "12".
     */
    public final boolean validateOtp() {
        try {
            if (otpField.getText().toString().trim().length() < 1) {
                otpLayout.setError(getString(R.string.hint_otc));
                focusField(otpField);
                return false;
            } else {
                otpLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Sends the entered code with the customer number, reference and IFSC taken from the intent,
     * plus the API token, a session value of "d" plus the current milliseconds, and the format
     * key. When offline, no request goes out and only the network dialog appears.
     */
    public final void verifyOtp(String id) {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                // display progress dialog
                progressDialog.setMessage("Otc verification...");
                showProgress();

                // request parameters
                Map<String, String> parameters = new HashMap<>();
                parameters.put(ApiConfig.apiTokenKey, session.getUserApiToken ());
                parameters.put(ApiConfig.sessionKey, "d" + System.currentTimeMillis());
                parameters.put(ApiConfig.numberKey, customerId);
                parameters.put(ApiConfig.otcKey, id);
                parameters.put(ApiConfig.otcRefCodeKey, txnId);
                parameters.put(ApiConfig.beneIfscKey, ifscCode);
                parameters.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RequestHelper.getInstance(getApplicationContext()).request(responseListener, ApiConfig.dmrAddBeneficiaryOtcUrl, parameters);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Works like verifyOtp but leaves out the code and the IFSC. A RESEND reply shows a success
     * dialog and keeps this screen open so the new code can be entered.
     */
    public final void resendOtp() {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                // display progress dialog
                progressDialog.setMessage("Please wait....");
                showProgress();

                // request parameters
                Map<String, String> parameters = new HashMap<>();
                parameters.put(ApiConfig.apiTokenKey, session.getUserApiToken ());
                parameters.put(ApiConfig.sessionKey, "d" + System.currentTimeMillis());
                parameters.put(ApiConfig.numberKey, customerId);
                parameters.put(ApiConfig.otcRefCodeKey, txnId);
                parameters.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RequestHelper.getInstance(getApplicationContext()).request(responseListener, ApiConfig.dmrAddBeneficiaryOtcResendUrl, parameters);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onResult(String response, String remake) {
        try {

            // Hidden before any branch, so every reply to either request clears the dialog that
            // verifyOtp or resendOtp showed.
            hideProgress();

            // otc success
            if (response.equals("OTC")) {

                // Success uses a dialog with its own button. The cast to Activity holds because
                // context was set to this activity in onCreate, and finish() runs only when the
                // user taps that button.
                new MessageDialog(context, 2)
                        .setTitle(SPOTCActivity.this.context.getResources().getString(R.string.good))
                        .setMessage(remake)
                        .setButtonText(SPOTCActivity.this.context.getResources().getString(R.string.ok))
                        .setButtonListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog messageDialog) {
                                messageDialog.dismiss();
                                // close activity

                                ((Activity) context).finish();
                            }
                        }).show();
            }

            // resend otc success
            else if (response.equals("RESEND")) {
                new MessageDialog(context, 2)
                        .setTitle(getString(R.string.success))
                        .setMessage(remake)
                        .show();
            }

            else if (response.equals("FAILED")) {
                // FAILED uses dialog type 1, while ERROR and every unmatched code use type 3; each
                // shows the server's remark.
                new MessageDialog(context, 1)
                        .setTitle(getString(R.string.oops))
                        .setMessage(remake)
                        .show();
            }

            else if (response.equals("ERROR")) {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(remake)
                        .show();
            }

            else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(remake)
                        .show();
            }

        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Forces the keyboard to always visible only when the field accepts focus; it is not set back
     * to hidden in this class.
     */
    public final void focusField(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Defers entirely to the default back behaviour, so leaving this way closes the screen without
     * sending any verification request.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
