/*
 * Collects an OTP for a beneficiary and sends it to one of two validation endpoints. It also
 * offers an OTP resend and sends a keep-alive call for the RBL session. onCreate reads
 * TransactionRefNo and BeneficiaryCode from the launching intent. Those two fields, plus the API
 * token, session ID and remitter code from SessionManager, build each request. Requests go through
 * the RblRequest singleton with this activity as the ResponseListener, so the answers arrive in
 * onResult, which dismisses the progress dialog and chooses a dialog from the returned type code.
 * The views, session and progressDialog are created in onCreate and must exist before any other
 * method runs.
 */
package com.welbetra.rbldmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welbetra.R;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import requests.RblRequest;

import listener.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class RBLOTPActivity extends AppCompatActivity implements OnClickListener, ResponseListener {
    public static final String TAG = RBLOTPActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public TextView errorText, backButton,limitText,senderName,resendButton;
    /**
     * gender is compared with session.getGender() to choose the woman icon. TransactionRefNo and
     * BeneficiaryCode start empty and are replaced from the intent extras. A TransactionRefNo of
     * "0" changes both which verify endpoint is used and whether the resend button is shown.
     */
    public String gender ="FEMALE", TransactionRefNo = "",BeneficiaryCode = "";
    public CoordinatorLayout coordinatorLayout;
    public ImageView genderIcon;
    public EditText otpInput;
    public SessionManager session;
    public ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate and passed to every RblRequest send, so each response is
     * routed back into onResult.
     */
    public ResponseListener callback;

    static {
        // Lets AppCompat inflate vector drawables referenced from resources; this runs once when
        // the class loads, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public RBLOTPActivity() {
    }

    /**
     * Sends only the token, RBL session ID and format to the keep-alive URL. No progress dialog is
     * shown, so its answer reaches onResult with nothing to dismiss. It is called from onCreate
     * and again at the end of onResult.
     */
    public final void fetchRemitterInfo() {
        try {
            // Connectivity is checked before the parameters are built; when offline, only a dialog
            // is shown and no request is queued.
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RblRequest request = RblRequest.getInstance(getApplicationContext());
                request.send(callback, ApiConfig.rblKeepAliveUrl, params);
            } else new SweetAlertDialog(getApplicationContext(), 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            // The failure is recorded in Crashlytics with TAG as a breadcrumb and then swallowed,
            // so the caller sees no error.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to send a new OTP for the same TransactionRefNo and BeneficiaryCode; an
     * answer of type RSBR0 produces the success dialog in onResult.
     */
    public final void resendOtp() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                // The message is set before showProgress so the wait text is visible while the
                // request is pending; onResult dismisses the dialog.
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("TransactionRefNo", TransactionRefNo);
                params.put("BeneficiaryCode", BeneficiaryCode);
                params.put("RemitterCode", session.getRblCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RblRequest request = RblRequest.getInstance(getApplicationContext());
                request.send(callback, ApiConfig.rblResendBeneficiaryOtpUrl, params);
            } else new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Used when TransactionRefNo is anything other than "0". It sends the transaction reference
     * together with the OTP to the registration-validation URL, and a VBR0 answer leads back to
     * RBLTabsActivity.
     */
    public final void verifyOtp(String otp) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Otp verification...");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("TransactionRefNo", TransactionRefNo);
                params.put("BeneficiaryCode", BeneficiaryCode);
                params.put("OTP", otp);
                params.put("RemitterCode", session.getRblCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RblRequest request = RblRequest.getInstance(getApplicationContext());
                request.send(callback, ApiConfig.rblValidateBeneficiaryRegistrationUrl, params);
            } else new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Used when TransactionRefNo is "0". It leaves the TransactionRefNo parameter out and posts to
     * the deactivate-beneficiary validation URL; a VDB0 answer leads back to RBLTabsActivity.
     */
    public final void verifyAccountOtp(String otp) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Otp verification...");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("BeneficiaryCode", BeneficiaryCode);
                params.put("OTP", otp);
                params.put("RemitterCode", session.getRblCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RblRequest request = RblRequest.getInstance(getApplicationContext());
                request.send(callback, ApiConfig.rblValidateDeactivateBeneficiaryUrl, params);
            } else new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Guarded by isShowing, so calling it when no dialog is up, as after a keep-alive answer, does
     * nothing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The soft keyboard is forced visible only when the view actually takes focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Guarded so that a second request sent while one is pending does not show the dialog again.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Accepts any input that has at least one non-whitespace character. For example, "  " trims to
     * length 0 and fails, showing errorText and focusing the field, while "1" passes and hides
     * errorText. Length and digits are not checked here, and it also returns false if a view
     * access throws.
     */
    public final boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(R.string.err_msg_rbl_otp));
                errorText.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            }
            errorText.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Replaces the default back behaviour: it opens RBLTabsActivity and finishes this screen, the
     * same as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, RBLTabsActivity.class));
        ((Activity) context).finish();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_otc:
                    // The OTP is trimmed before sending, so spaces typed around the code are not
                    // posted.
                    if (validateOtp()) {
                        // A reference number of "0" is verified without a transaction reference
                        if (TransactionRefNo.equals("0")) verifyAccountOtp(otpInput.getText().toString().trim());
                        else verifyOtp(otpInput.getText().toString().trim());
                    }
                    break;
                // Resends the OTP and then clears the field; clearing fires the watcher, which
                // hides errorText because the field is now empty.
                case R.id.re_otc:
                    resendOtp();
                    otpInput.setText("");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView shows it only after a failed validation.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_rbl_otp);
        // context and callback must be set before any request is sent, because every send and
        // dialog here reads them.
        context = this;
        callback = this;
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request is pending; only
        // hideProgress removes it.
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, RBLTabsActivity.class));
                ((Activity) context).finish();
            }
        });
        genderIcon = (ImageView) findViewById(R.id.gender);
        senderName = (TextView) findViewById(R.id.sendername);
        limitText = (TextView) findViewById(R.id.limit);
        otpInput = (EditText) findViewById(R.id.input_otp);
        errorText = (TextView) findViewById(R.id.errorinputOTP);
        resendButton = (TextView) findViewById(R.id.re_otc);

        // If the extras lack TransactionRefNo, the cast yields null and the equals call throws.
        // The catch then skips the keep-alive and sender details, leaving the layout defaults.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                TransactionRefNo = (String)bundle.get("TransactionRefNo");
                BeneficiaryCode = (String)bundle.get("BeneficiaryCode");
            }
            // The "0" path validates through verifyAccountOtp, and this screen offers no resend
            // for it, so the button is hidden.
            if(TransactionRefNo.equals("0")) resendButton.setVisibility(View.GONE);
            fetchRemitterInfo();
            // Only an exact match with "FEMALE" swaps the icon; any other value keeps the icon
            // from the layout.
            if(session.getGender().equals(gender))
                genderIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_woman));
            senderName.setText(session.getSenderName());
            // For example, a stored limit of 25000 is shown as "Available Monthly Limit ₹
            // 25000.0", because Double.toString keeps one decimal place.
            limitText.setText("Available Monthly Limit ₹ "+ Double.valueOf(session.getSenderLimit()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click and text listeners are registered outside the try, so the buttons still work
        // if reading the extras failed.
        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);
        otpInput.addTextChangedListener(new OtpTextWatcher(otpInput));
    }

    @Override
    public void onResult(String type, String message) {
        try {
            hideProgress();
            SweetAlertDialog messageDialog;
            // VBR0 shows a success dialog whose confirm button dismisses it, opens RBLTabsActivity
            // and finishes this screen.
            if (type.equals("VBR0")) {
                messageDialog = new SweetAlertDialog(context, 2).setTitleText(context.getResources().getString(R.string.good)).setContentText(message).setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog messageDialog) {
                        messageDialog.dismiss();
                        startActivity(new Intent(context, RBLTabsActivity.class));
                        ((Activity) context).finish();
                    }
                });
            } else if (type.equals("VDB0")) {
                // VDB0 is the answer to verifyAccountOtp and is handled the same way as VBR0.
                messageDialog = new SweetAlertDialog(context, 2).setTitleText(context.getResources().getString(R.string.good)).setContentText(message).setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog messageDialog) {
                        messageDialog.dismiss();
                        startActivity(new Intent(context, RBLTabsActivity.class));
                        ((Activity) context).finish();
                    }
                });
            } else if (type.equals("RSBR0"))
                messageDialog = new SweetAlertDialog(context, 2).setTitleText(getString(R.string.success)).setContentText(message);
            else messageDialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(message);
            // RSBR0 gets a success dialog with no confirm action, and every other type shows the
            // server message under the "oops" title. Only VBR0 and VDB0 navigate away.
            messageDialog.show();
            // A keep-alive request is sent after every result handled here, unless an exception
            // was thrown above.
            fetchRemitterInfo();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Re-checks the OTP as the user types. view is kept so that afterTextChanged acts only when
     * the watched view is the OTP input.
     */
    public class OtpTextWatcher implements TextWatcher {
        public View view;

        public OtpTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_otp:
                        // A non-empty field is passed to validateOtp, which then hides the error.
                        // An empty field only hides the error without refocusing, so clearing the
                        // field never shows the message.
                        if (!otpInput.getText().toString().trim().isEmpty()) validateOtp();
                        else errorText.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
