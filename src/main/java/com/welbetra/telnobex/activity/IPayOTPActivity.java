/*
 * Collects an OTP for a beneficiary and sends it for validation, using ids passed in the launching
 * intent and the session's remitter id. onCreate reads the extras, fills the sender and limit
 * labels, and may request an OTP at once through resendOtp. The submit button validates the field,
 * then picks verifyOtp or verifyOtpWithReference from otpRequired and the stored ids, and the
 * resend link calls resendOtp again. Every request reports to onResult: "TXN" leads to
 * IPayTabsActivity, "SEND" stores the returned reference, and anything else shows an error. The
 * back label and the system back key both open IPayTabsActivity and finish this screen.
 */
package com.welbetra.telnobex.activity;

import android.app.Activity;
import android.app.Dialog;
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

import com.welbetra.R;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import dialog.MessageDialog;

import app.session.SessionManager;

import payment.BeneficiaryRemoveService;
import payment.BeneficiaryService;

import listener.ResponseListener;

public class IPayOTPActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    public Toolbar toolbar;
    public SessionManager userSession;
    public CoordinatorLayout coordinatorLayout;
    public EditText otpInput;
    public TextView otpError,senderNameText,limitText;
    public Context                 context;
    public static final String logTag = IPayOTPActivity.class.getSimpleName();
    public TextView backView,resendOtpView;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    /**
     * These string flags and ids are tested with equals and length. The initial values hold only
     * when the intent carries no extras bundle, because each key missing from a present bundle
     * reads as null.
     */
    public String otpReference="0",beneficiaryId="0",otpRequired="false";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_otp);
        context                         = this;
        responseListener = this;
        userSession                    =new SessionManager(getApplicationContext());
        progressDialog      = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout   = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar                         = (Toolbar) findViewById(R.id.toolbar);
        backView=(TextView) findViewById(R.id.back);
        // The back label opens IPayTabsActivity and finishes this screen, the same as
        // onBackPressed.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, IPayTabsActivity.class));
                ((Activity) context).finish();
            }
        });
        senderNameText=(TextView) findViewById(R.id.sendername);
        limitText=(TextView) findViewById(R.id.limit);
        otpInput                            =(EditText) findViewById(R.id.input_otp);
        otpError                            =(TextView) findViewById(R.id.errorinputOTP);
        resendOtpView                            =(TextView) findViewById(R.id.re_otc);
        try {
            Bundle b = getIntent().getExtras();
            if(b!=null)
            {
                // Bundle.get returns null for an absent key. If a needed value ends up null, the
                // check below throws and the catch also skips the label setup.
                beneficiaryId =(String) b.get("beneficiary_id");
                otpReference =(String) b.get("otpReference");
                otpRequired =(String) b.get("false");
            }
            // request an OTP for this beneficiary
            if(beneficiaryId.length()>0 && otpRequired.equals("false")){
                resendOtp();
            }

            // Shows the session name followed by the rupee symbol and the consumed limit in
            // parentheses.
            senderNameText.setText(userSession.getIpayName()+" ( "+ApiConfig.rupeeSymbol+userSession.getIpayConsumedLimit()+" )");
            // Double.valueOf normalises the remaining limit, so a stored "500" displays as 500.0.
            // Non-numeric text throws NumberFormatException, which the catch below takes, leaving
            // the label unset.
            limitText.setText("Available Monthly Limit \u20b9 "+Double.valueOf(userSession.getIpayRemainingLimit()).toString());

        }catch (Exception e){
            e.printStackTrace();
        }
        // The submit button and the resend text both route to this activity's onClick.
        findViewById(R.id.btn_otc).setOnClickListener(this);
        resendOtpView.setOnClickListener(this);
        otpInput.addTextChangedListener(new IPayOTPActivity.OtpTextWatcher(otpInput));

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, IPayTabsActivity.class));
        ((Activity) context).finish();

    }
    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {

                case R.id.btn_otc:
                    if (validateOtpField()) {
                        // When otpRequired is "false", the OTP is verified against beneficiaryId.
                        // When it is "true" and otpReference is non-empty, it is verified against
                        // that reference. Any other state, such as "true" with an empty reference,
                        // sends nothing and shows no message, even though the field passed
                        // validation.
                        if(beneficiaryId.length()>0 && otpRequired.equals("false")){
                            verifyOtp(otpInput.getText().toString().trim());
                        }
                        else if(beneficiaryId.length()>0 && otpRequired.equals("true")&& otpReference.length()>0){
                            verifyOtpWithReference(otpInput.getText().toString().trim());
                        }

                    }

                    break;
                case R.id.re_otc:
                    // Resend runs whatever otpRequired holds and does not validate the OTP field
                    // first.
                    resendOtp();

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }
    /**
     * Sends the token, remitter id and beneficiaryId to ipayBeneficiaryRemoveUrl through
     * BeneficiaryRemoveService. Unlike the verify methods it shows no progress dialog, so the
     * screen stays usable while waiting. A "SEND" reply in onResult stores the returned reference.
     */
    public final void resendOtp() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put("remitter_id", userSession.getIpayId());
                params.put("beneficiary_id", beneficiaryId);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                BeneficiaryRemoveService.getInstance(getApplicationContext()).sendRequest(this.responseListener, ApiConfig.ipayBeneficiaryRemoveUrl, params);
            } else {
                new MessageDialog(this.getApplicationContext(), 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // verifyOtp with reference
    public final void verifyOtpWithReference(String otp) {
        // Same request shape as verifyOtp, except that the beneficiary_id parameter carries
        // otpReference, which a "SEND" reply may have replaced, and the target is the
        // remove-validate URL. Progress opens here and onResult closes it.
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                this.progressDialog.setMessage(ApiConfig.otpVerificationMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put("remitter_id", userSession.getIpayId());
                params.put("beneficiary_id", otpReference);
                params.put("otp", otp);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                BeneficiaryService.getInstance(getApplicationContext()).sendRequest(this.responseListener, ApiConfig.ipayBeneficiaryRemoveValidateUrl, params);
            } else {
                new MessageDialog(this.context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }
    // verifyOtp against the beneficiary id
    public final void verifyOtp(String otp) {
        // Sends the OTP with beneficiaryId to the register-validate URL; onResult closes the
        // progress dialog opened here.
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                this.progressDialog.setMessage(ApiConfig.otpVerificationMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put("remitter_id", userSession.getIpayId());
                params.put("beneficiary_id", beneficiaryId);
                params.put("otp", otp);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                BeneficiaryService.getInstance(getApplicationContext()).sendRequest(this.responseListener, ApiConfig.ipayBeneficiaryRegisterValidateUrl, params);
            } else {
                new MessageDialog(this.context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }
    // progress dialog
    public final void hideProgress() {
        // The isShowing checks make hide and show idempotent, so repeated calls do nothing extra.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * The keyboard mode changes to always visible only when the view actually takes focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Acts only on input_otp. Non-blank text re-runs validateOtpField, which hides the error;
     * blank text hides it directly, so the "required" message appears only on submit.
     */
    public class OtpTextWatcher implements TextWatcher {

        //Hold the view we will receive
        public View view ;

        //  Constructor
        public OtpTextWatcher(View view ) {
            this.view = view ;
        }

        /*  Only afterTextChanged updates the error view of the OTP field.
        */

        @Override
        public void beforeTextChanged (CharSequence s, int start, int count, int after ) {


        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try{
                switch (view.getId()) {
                    case R.id.input_otp :
                        if(!getOtpInput().getText().toString().trim().isEmpty()){
                            validateOtp();
                        }
                        else {
                            getOtpError().setVisibility( View.GONE);
                        }
                        break;

                }
            }catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }

        }
    }

    /**
     * Accessors and wrapper used by OtpTextWatcher; validateOtp goes through the full validator,
     * including focus handling.
     */
    private EditText getOtpInput() {
        return otpInput;
    }
    private boolean validateOtp() {
        return validateOtpField();
    }
    private TextView getOtpError() {
        return otpError;
    }

    /**
     * Any non-blank trimmed text passes, with no length check, so a one-digit entry is sent. An
     * exception is logged, recorded and counted as failure.
     */
    public final boolean validateOtpField() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_rbl_otp));
                otpError.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    @Override
    public void onResult(String result, String message) {
        // Progress closes before the branch, so it closes for every reply. A null result throws at
        // equals and is only recorded, with no dialog shown.
        try{
            Dialog messageDialog;
            hideProgress();
            if (result.equals("TXN")){
                messageDialog = new MessageDialog(this.context, 2).setTitleText(this.context.getResources().getString(R.string.success)).setContentText(message).setConfirmText(this.context.getResources().getString(R.string.ok)).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                        startActivity(new Intent(context, IPayTabsActivity.class));
                        ((Activity) context).finish();
                    }
                });
                messageDialog.show();
                // The field is cleared after the success dialog is shown; the watcher then hides
                // the error because the text is blank.
                otpInput.setText("");
            } else if (result.equals("SEND")){
                // The server message becomes the new reference and is not displayed; the dialog
                // shows the fixed otp_send text instead. Example: a reply of ("SEND", "R1") sets
                // otpReference to "R1", so a later submit with otpRequired "true" posts "R1" as
                // beneficiary_id.
                otpReference=message;
                messageDialog = new MessageDialog(this.context, 2).setTitleText(getString(R.string.success)).setContentText(this.context.getResources().getString(R.string.otp_send));
                messageDialog.show();
            }
            else{
                // Any result other than "TXN" or "SEND" shows the server message in an oops dialog
                // and keeps the screen open.
                messageDialog = new MessageDialog(this.context, 3).setTitleText(getString(R.string.oops)).setContentText(message);
                messageDialog.show();
            }
        }catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);

        }
    }
}
