/*
 * Shows a remitter form prefilled from the session, checks its fields locally, and on submit posts
 * the session's remitter data plus the typed OTP to the remitter validation endpoint. onCreate
 * wires the views and gives each text field except the OTP a FieldErrorWatcher, which re-runs that
 * field's validateXField as the user types. The Add button runs all five validators in a fixed
 * order and calls submitRemitterOtp only when every one passes. That method shows the progress
 * dialog and hands the request to RemitterApi with this activity as listener. The reply arrives in
 * onResult, which closes the progress dialog and picks a dialog from the result code and the
 * session's verified flag.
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

import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import crash.CrashReporter;

import dialog.MessageDialog;

import listener.ResponseListener;

import payment.RemitterApi;

import app.session.SessionManager;

public class IPayCreateSenderIsVerifiedActivity  extends BaseActivity implements View.OnClickListener, ResponseListener {
    public Toolbar toolbar;
    public SessionManager userSession;
    public CoordinatorLayout coordinatorLayout;
    public Context context;
    public String gender   ="MALE";
    public static final String logTag = IPayCreateSenderIsVerifiedActivity.class.getSimpleName();
    public TextView usernameError;
    public EditText otpInput,addressInput,usernameInput;
    public TextView otpError,addressError;
    public EditText firstNameInput;
    public TextView firstNameError;
    public EditText surnameInput;
    public TextView surnameError;

    /**
     * Set to this in onCreate, so replies to requests made here are delivered to this activity's
     * onResult.
     */
    public ResponseListener responseListener;
    /**
     * Created non-cancelable in onCreate, so a back press cannot close it. showProgress opens it
     * before a request and hideProgress closes it at the top of onResult.
     */
    public ProgressDialog progressDialog;

    static {
        // Enables AppCompat's loading of vector drawables from resources; as a static block it
        // runs once at class load, before the first onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView switches the mode to always visible once a failed
        // check moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_remitter);

        // Initializing
        context                         = this;
        responseListener=this;
        progressDialog=new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar                         = (Toolbar) findViewById(R.id.toolbar);
        userSession                    =new SessionManager(getApplicationContext());

        toolbar.setTitle(getResources().getString(R.string.add_remitter));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow routes through onBackPressed, so it and the system back key
                // share one path.
                onBackPressed();
            }
        });

        coordinatorLayout   = (CoordinatorLayout) findViewById(R.id.coordinatorabout);
        usernameInput =(EditText) findViewById(R.id.input_username);
        // The username field always starts with the session's customer value; the block below sets
        // it again only when the verified flag is "0".
        usernameInput.setText(userSession.getIpayCustomer());
        usernameError=(TextView) findViewById(R.id.errorinputUserName);
        firstNameInput=(EditText) findViewById(R.id.input_first);
        firstNameError=(TextView) findViewById(R.id.errorinputFirst);
        surnameInput=(EditText) findViewById(R.id.input_surname);
        surnameError=(TextView) findViewById(R.id.errorinputSurname);
        addressInput=(EditText) findViewById(R.id.input_address);
        addressError=(TextView) findViewById(R.id.errorinputAddress);
        otpInput=(EditText) findViewById(R.id.input_otp);
        otpError=(TextView) findViewById(R.id.errorinputotp);
        // Verified flag "0" prefills first name from the session name and address from the session
        // pincode, and clears surname; for any other flag those fields keep their layout defaults.
        // A null flag would throw here and abort onCreate.
        if (userSession.getIpayVerified().equals("0")){
            usernameInput.setText(userSession.getIpayCustomer());
            firstNameInput.setText(userSession.getIpayName());
            surnameInput.setText("");
            addressInput.setText(userSession.getIpayPincode());
        }


        // Only the Add button is active on this screen; the layout's send-OTP button is hidden.
        findViewById(R.id.btn_sendotp).setVisibility(View.GONE);

        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.VISIBLE);

        // The OTP field gets no watcher, so its error text changes only when Add is pressed.
        usernameInput.addTextChangedListener(new FieldErrorWatcher(usernameInput));
        firstNameInput.addTextChangedListener(new FieldErrorWatcher(firstNameInput));
        surnameInput.addTextChangedListener(new FieldErrorWatcher(surnameInput));
        addressInput.addTextChangedListener(new FieldErrorWatcher(addressInput));

    }













    /**
     * Posts the API token, the session's customer value as mobile, the session's remitter id and
     * the OTP. The other form fields are not sent, so they matter only to the local checks.
     * Without connectivity it shows the network dialog and never opens the progress dialog;
     * exceptions are logged with logTag and recorded.
     */
    public final void submitRemitterOtp(String otp) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(this.context)) {
                this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Opened before sending; only onResult dismisses it.
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put("mobile", userSession.getIpayCustomer());
                params.put("remitter_id", userSession.getIpayId());
                params.put("otp", otp);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The reply is delivered to onResult through responseListener.
                RemitterApi.getInstance(context).sendRequest(this.responseListener, ApiConfig.ipayRemitterValidateUrl, params);
            } else {
                new MessageDialog(this.context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {

            // Only btn_add is handled; any other id leaves the switch without effect.
            switch (v.getId()) {

                case R.id.btn_add:
                    try {
                        // The && chain short-circuits: validators run in the order username, first
                        // name, surname, address, OTP and stop at the first failure, so only that
                        // field shows its error and takes focus. Example: with surname and OTP
                        // both empty, only the surname error appears.
                        if (validateUsernameField() && validateFirstNameField() && validateSurnameField()
                                && validateAddressField() && validateOtpField()) {
                            // The OTP is trimmed before sending, matching the trimmed text the
                            // validator checked, so at least one character is sent.
                            submitRemitterOtp(otpInput.getText().toString().trim());
                        }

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





    // progress dialog
    public final void hideProgress() {
        // The isShowing checks make both progress helpers idempotent: repeated calls neither
        // dismiss a closed dialog nor show an open one twice.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * The keyboard mode changes only when the view actually takes focus, and nothing in this class
     * resets it to hidden afterwards.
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
     * Any non-blank trimmed text passes. Blank text shows the pincode error, focuses the field and
     * returns false; an exception is recorded and also returns false, which blocks submit.
     */
    public final boolean validateAddressField() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_pincode));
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
     * The trimmed length is checked in two tiers: 0 shows err_msg_usernamep, 1 to 9 shows
     * err_v_msg_usernamep, and 10 or more passes. Example: "12345" (length 5) fails with the
     * second message, while a 10-character entry passes.
     */
    public final boolean validateUsernameField() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else if (usernameInput.getText().toString().trim().length() <= 9 ) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            }   else {
                usernameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Any non-blank text passes; blank text shows the remitter-name error and focuses the field.
     */
    public final boolean validateFirstNameField() {
        try {
            if (this.firstNameInput.getText().toString().trim().length() < 1) {
                this.firstNameError.setText(getString(R.string.err_msg_remitter_name));
                this.firstNameError.setVisibility(View.VISIBLE);
                focusView(this.firstNameInput);
                return false;
            } else {
                this.firstNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only blankness is checked, with no length or digit rule, so an OTP of "1" passes.
     */
    public final boolean validateOtpField() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Any non-blank text passes; blank text shows the surname error and focuses the field.
     */
    public final boolean validateSurnameField() {
        try {
            if (surnameInput.getText().toString().trim().length() < 1) {
                surnameError.setText(getString(R.string.err_msg_remitter_surname));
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


    @Override
    public void onResult(String result, String message) {
        try{
            hideProgress();


            Dialog messageDialog;
            if (result.equals("TXN0")&&userSession.getIpayVerified().equals("0")){
                messageDialog = new MessageDialog(this.context, 3).setTitleText(this.context.getResources().getString(R.string.oops)).setContentText(message).setConfirmText(this.context.getResources().getString(R.string.ok)).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        // context is this activity, so the cast finishes this screen.
                        dialog.dismissWithAnimation();
                        ((Activity)context).finish();
                    }
                });
            }
            else if (result.equals("TXN0")&&userSession.getIpayVerified().equals("1")){
                // Clearing fires FieldErrorWatcher with blank text, which hides each field's error
                // instead of flagging it.
                firstNameInput.setText("");
                surnameInput.setText("");
                addressInput.setText("");
                otpInput.setText("");
                messageDialog = new MessageDialog(this.context, 2).setTitleText(this.context.getResources().getString(R.string.success)).setContentText(message).setConfirmText(this.context.getResources().getString(R.string.ok)).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismissWithAnimation();
                        // The next screen is started before finish, and the transition override
                        // follows the start call.
                        startActivity(new Intent(context, IPayTabsActivity.class));
                        ((Activity)context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        ((Activity)context).finish();
                    }
                });
            }
            else{
                messageDialog = new MessageDialog(this.context, 3).setTitleText(this.context.getResources().getString(R.string.oops)).setContentText(message);
            }
            messageDialog.show();
        }catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);

        }
    }

        /**
         * One watcher class serves the four text fields and chooses by the id of the view given to
         * its constructor; as an inner class it reaches the activity's private accessors below.
         * Non-blank text re-runs that field's validator, so a username shows the length error from
         * the first typed character until the tenth. Blank text only hides the error, which leaves
         * "required" messages to the Add button.
         */
        public class FieldErrorWatcher implements TextWatcher {

        //Hold the view we will receive
        public View view ;

        //  Constructor
        public FieldErrorWatcher( View view ) {
            this.view = view ;
        }

        /*  Only afterTextChanged updates the error view of the edited field.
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
                // Ids other than these four are ignored.
                switch (view.getId()) {

                    case R.id.input_username :
                        if(!getUsernameInput().getText().toString().trim().isEmpty()){
                            validateUsername();
                        }
                        else {
                            getUsernameError().setVisibility( View.GONE);
                        }
                        break;

                    case R.id.input_first :
                        if(!getFirstNameInput().getText().toString().trim().isEmpty()){
                            validateFirstName();
                        }
                        else {
                            getFirstNameError().setVisibility( View.GONE);
                        }
                        break;
                    case R.id.input_address :
                        if(!getAddressInput().getText().toString().trim().isEmpty()){
                            validateAddress();
                        }
                        else {
                            getAddressError().setVisibility( View.GONE);
                        }
                        break;

                    case R.id.input_surname :
                        if(!getSurnameInput().getText().toString().trim().isEmpty()){
                            validateSurname();
                        }
                        else {
                            getSurnameError().setVisibility( View.GONE);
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
     * Accessors and wrappers used by FieldErrorWatcher. The validate wrappers call the full
     * validators, so a failure while typing also requests focus and may switch the keyboard to
     * always visible.
     */
    private EditText getUsernameInput() {
        return usernameInput;
    }
    private boolean validateUsername() {
        return validateUsernameField();
    }
    private TextView getUsernameError() {
        return usernameError;
    }



    private EditText getFirstNameInput() {
        return firstNameInput;
    }
    private boolean validateFirstName() {
        return validateFirstNameField();
    }
    private TextView getFirstNameError() {
        return firstNameError;
    }

    private EditText getSurnameInput() {
        return surnameInput;
    }
    private boolean validateSurname() {
        return validateSurnameField();
    }
    private TextView getSurnameError() {
        return surnameError;
    }

    private EditText getAddressInput() {
        return addressInput;
    }
    private boolean validateAddress() {
        return validateAddressField();
    }
    private TextView getAddressError() {
        return addressError;
    }



}
