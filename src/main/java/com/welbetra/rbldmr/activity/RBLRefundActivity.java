/*
 * Confirms the refund of an earlier transfer with an OTP. onCreate reads the original transaction
 * reference, acknowledgement number, beneficiary code, amount and remittance type from the intent
 * extras, shows them, and sends a keep-alive. The re_otp button calls requestRefund to have an OTP
 * sent, and btn_submit calls confirmRefund with the typed OTP; both reuse the same fields.
 * Requests go through RblRequest or app.network.SessionManager with this activity as the
 * ResponseListener, so onResult handles the answers by type code. A VRT0 answer triggers a
 * remitter re-query and loadRefundLimit; SUCCESS answers notify the balance listeners and QR0
 * answers refresh the sender header.
 */
package com.welbetra.rbldmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import listener.BalanceListener;
import listener.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class RBLRefundActivity extends AppCompatActivity implements OnClickListener, ResponseListener {
    public static final String TAG = RBLRefundActivity.class.getSimpleName();
    public Context context;
    public TextView accountNumberView, bankNameText, ifscText, amountText, typeText,errorText, backButton,limitText,senderName;
    /**
     * remittanceType through amount are filled from the intent extras and passed unchanged to both
     * requestRefund and confirmRefund. They stay null if the intent carries no extras.
     */
    public String gender ="FEMALE", initialValue = "", defaultTransferType = "IMPS", remittanceType,originalTransactionRefNo,originalAckNo,beneficiaryCode,amount;
    public CoordinatorLayout coordinatorLayout;
    public ImageView genderIcon;
    /**
     * Taken from ApiConfig's shared holders in onCreate. Any of them may be null, and onResult
     * checks each one before calling it.
     */
    public BalanceListener refundHandler,statusHandler,successHandler;
    public EditText otpInput;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public ResponseListener callback;
    /**
     * Read from the extras only so they can be shown in the detail views; no request sends them.
     */
    public String accountNumber,ifscCode,bankName;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public RBLRefundActivity() {
    }
    /**
     * Sends the stored RBL customer value under the "Mobile" key to the registration-query URL. A
     * QR0 answer refreshes the sender name and limit. It is called after a refund has been
     * validated.
     */
    public final void fetchRemitterByMobile() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("Mobile", session.getRblCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RblRequest request = RblRequest.getInstance(context);
                request.send(callback, ApiConfig.rblQueryRegistrationUrl, params);
            } else new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Keep-alive for the RBL session; unlike the refund calls, it uses the activity context for
     * both the connectivity check and the request singleton.
     */
    public final void fetchRemitterInfo() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RblRequest request = RblRequest.getInstance(context);
                request.send(callback, ApiConfig.rblKeepAliveUrl, params);
            } else new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * The TransactionRefNo argument is posted under the key "OriginalTransactionRefNo". An RT0
     * answer shows a success dialog and clears the OTP field so a fresh code can be typed.
     */
    public final void requestRefund(String TransactionRefNo,String OriginalAckNo,String Amount,String BeneficiaryCode,String RemittanceType) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("RemitterCode", session.getRblCustomer());
                params.put("OriginalTransactionRefNo", TransactionRefNo);
                params.put("OriginalAckNo", OriginalAckNo);
                params.put("BeneficiaryCode", BeneficiaryCode);
                params.put("Amount", Amount);
                params.put("RemittanceType", RemittanceType);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RblRequest request = RblRequest.getInstance(getApplicationContext());
                request.send(callback, ApiConfig.rblRefundTransactionUrl, params);
            } else new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Sends the same fields as requestRefund, plus the OTP, to the refund-validation URL. A VRT0
     * answer starts the remitter and limit refresh.
     */
    public final void confirmRefund(String TransactionRefNo, String OriginalAckNo, String Amount, String BeneficiaryCode, String RemittanceType,String OTP) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("RemitterCode", session.getRblCustomer());
                params.put("OriginalTransactionRefNo", TransactionRefNo);
                params.put("OriginalAckNo", OriginalAckNo);
                params.put("BeneficiaryCode", BeneficiaryCode);
                params.put("Amount", Amount);
                params.put("RemittanceType", RemittanceType);
                params.put("OTP", OTP);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RblRequest request = RblRequest.getInstance(getApplicationContext());
                request.send(callback, ApiConfig.rblValidateRefundTransactionUrl, params);
            } else new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Guarded by isShowing, so keep-alive and query answers, which never showed the dialog, pass
     * through harmlessly.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
    /**
     * The keyboard is forced visible only when the view actually takes focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    /**
     * Guarded so that overlapping requests do not show the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }
    /**
     * Posts through the app.network.SessionManager singleton, not the app.session.SessionManager
     * field. It sends the user name, "1", true and an empty map to the verify-token URL, and its
     * answer reaches onResult like every other request.
     */
    public final void loadRefundLimit() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                app.network.SessionManager.getInstance(this.getApplicationContext()).sendAuthRequest(callback, session.getUserName(), "1", true, ApiConfig.verifyTokenUrl, stringStringHashMap);
            } else new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Accepts any input with at least one non-whitespace character: "  " fails and shows errorText
     * with focus on the field, while "4" passes. No length check is made here.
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
     * Opens RBLTabsActivity and finishes this screen instead of the default back behaviour, the
     * same as the back button.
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
                case R.id.btn_submit:
                    // Submitting requires a non-blank OTP, and the trimmed text is what gets sent.
                    if (validateOtp()) confirmRefund(originalTransactionRefNo,originalAckNo,amount,beneficiaryCode, remittanceType,otpInput.getText().toString().trim());
                    break;
                case R.id.re_otp:
                    // Asks for another OTP with the same refund fields. The field is not cleared
                    // here but when the RT0 answer arrives.
                    requestRefund(originalTransactionRefNo,originalAckNo,amount,beneficiaryCode, remittanceType);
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
        // The keyboard is shown as soon as the screen opens, since the OTP field is its only
        // input.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_rblrefund);
        context = this;
        callback = this;
        // Copies whatever listeners are held in ApiConfig's static holders at creation time; later
        // changes to those holders are not seen.
        refundHandler = ApiConfig.holderTwo;
        statusHandler = ApiConfig.holderThree;
        successHandler = ApiConfig.holderFive;
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so a pending request can only end through hideProgress in onResult.
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, RBLTabsActivity.class));
                ((Activity) context).finish();
            }
        });
        senderName = (TextView) findViewById(R.id.sendername);
        limitText = (TextView) findViewById(R.id.limit);
        genderIcon = (ImageView) findViewById(R.id.gender);
        bankNameText = (TextView) findViewById(R.id.bankname);
        accountNumberView = (TextView) findViewById(R.id.acno);
        ifscText = (TextView) findViewById(R.id.ifsc);
        typeText = (TextView) findViewById(R.id.type);
        amountText = (TextView) findViewById(R.id.amt);
        otpInput = (EditText) findViewById(R.id.input_otp);
        errorText = (TextView) findViewById(R.id.errorinputOTP);

        try {
            Bundle bundle = getIntent().getExtras();
            // Without extras the refund fields stay null and the detail views keep their layout
            // text; the sender header and keep-alive still run.
            if (bundle != null) {
                originalTransactionRefNo = (String)bundle.get(ApiConfig.tranIdKey);
                originalAckNo = (String)bundle.get(ApiConfig.orgAckNoKey);
                beneficiaryCode = (String)bundle.get(ApiConfig.benCodeKey);
                amount = (String)bundle.get(ApiConfig.transferAmountKey);
                remittanceType = (String)bundle.get(ApiConfig.transferTypeKey);
                bankName = (String) bundle.get(ApiConfig.bankKey);
                accountNumber = (String) bundle.get(ApiConfig.acNoKey);
                ifscCode = (String) bundle.get(ApiConfig.ifscKey);
                bankNameText.setText(bankName);
                accountNumberView.setText(accountNumber);
                ifscText.setText(ifscCode);
                typeText.setText(remittanceType);
                // The rupee symbol from ApiConfig is prefixed to the raw amount string; for
                // example, "500" is shown as that symbol followed by 500.
                amountText.setText(ApiConfig.rupeeSymbol + amount);
            }
            // Only an exact match with "FEMALE" swaps in the woman icon.
            if(session.getGender().equals(gender))
                genderIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_woman));
            senderName.setText(session.getSenderName());
            // For example, a limit of 25000 is shown as "Available Monthly Limit ₹ 25000.0".
            limitText.setText("Available Monthly Limit ₹ "+ Double.valueOf(session.getSenderLimit()).toString());
            // The keep-alive is sent last, after the header is filled; if anything above throws,
            // it is skipped.
            fetchRemitterInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered outside the try, so both buttons work even when reading the extras failed.
        findViewById(R.id.re_otp).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onResult(String type, String message) {
        try {
            hideProgress();
            // RT0 means the refund OTP was requested; the field is cleared so the user types the
            // newly sent code.
            if (type.equals("RT0")){
                new SweetAlertDialog(context, 2)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message)
                        .show();
                otpInput.setText("");
            }
            else if (type.equals("VRT0")) {
                // After a validated refund, the remitter is queried again (answered as QR0) and
                // loadRefundLimit is called before the success dialog is shown.
                fetchRemitterByMobile();
                loadRefundLimit();
                new SweetAlertDialog(context, 2)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message)
                        .show();
                otpInput.setText("");
            }
            else if (type.equals("SUCCESS")) {
                // Notify the registered balance listeners
                if (this.successHandler != null) this.successHandler.onRechargeResult(this.session, null, "1", "2");
                // Each listener receives the same arguments: the session, null, "1" and "2".
                if (this.refundHandler != null) this.refundHandler.onRechargeResult(this.session, null, "1", "2");
                if (this.statusHandler != null) this.statusHandler.onRechargeResult(this.session, null, "1", "2");
                // Returns before the zeroIndex assignment below.
                return;
            } else if (type.equals("QR0")) {
                    // Re-reads the name and limit from SessionManager and returns without showing
                    // a dialog.
                    senderName.setText(session.getSenderName());
                    limitText.setText("Available Monthly Limit ₹ "+ Double.valueOf(session.getSenderLimit()).toString());
                    return;
                }
            else {
                SweetAlertDialog messageDialog;
                // ERROR and any unrecognised type both produce the same "oops" dialog carrying the
                // server message.
                if(type.equals("ERROR")) messageDialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(message);
                else messageDialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(message);
                messageDialog.show();
                return;
            }
            // Reached only through the RT0 and VRT0 branches, since every other branch returns,
            // and skipped if an exception is thrown first.
            ApiConfig.zeroIndex = 1;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
