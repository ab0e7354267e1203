/*
 * Shows a payee taken from the launching intent (name, UPI handle and a VPA value) with the
 * session balance or balances, and lets the user enter an amount and a note before paying. Tapping
 * pay checks the amount, asks for confirmation in a dialog, and then submitPayment posts the
 * request through PaymentRequester with this activity as its ResponseListener. onResult acts on
 * the returned result code. "SUCCESS" refreshes the balance labels from the session and notifies
 * the BalanceListener held in ApiConfig.holderThree. "VPA" sends a token check and shows a success
 * dialog, and other codes show error dialogs.
 */
package com.welbetra.upiqrcode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.BalanceListener;
import listener.ResponseListener;
import app.network.PaymentRequester;
import app.session.SessionManager;

public class UPIQRScanActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = UPIQRScanActivity.class.getSimpleName();

    public Context context;
    public Toolbar toolbar;

    public ProgressDialog progressDialog;
    public SessionManager session;
    public ResponseListener listener;
    public BalanceListener callback;

    public EditText inputAmount, inputInfo;
    public TextView userName, userId, balanceView, dmrBalanceView;
    public TextView errorinputAmount, errorinputInfo;
    public ImageView image;
    public Button btn_pay;
    /**
     * Account_number holds the UPI handle extra, and VpaId holds the upiDataKey extra; only VpaId
     * is sent with the payment, while Account_number is shown and gates the pay button.
     */
    public String Account_number, AcHolderName, VpaId;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upiqrscan);
        context = this;
        // Requests are sent with this activity as listener, so every network reply comes back
        // through onResult.
        listener = this;
        // The callback is read once at creation and may be null; onResult checks it before
        // calling.
        callback = ApiConfig.holderThree;
        session = new SessionManager(context);
        progressDialog = new ProgressDialog(this);
        // A non-cancelable dialog keeps the user from dismissing it while a request is in flight;
        // hideProgress at the top of onResult is what closes it.
        progressDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.UPI_SCAN));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        balanceView = findViewById(R.id.bal);
        dmrBalanceView = findViewById(R.id.dmr_bal);

        // The flag is compared as the string "true"; when set, both the main and DMR balances are
        // shown, otherwise the DMR label is hidden. The same block runs again in onResult after a
        // successful payment.
        if (session.getSeparateDmrBalance().equals("true")) {
            balanceView.setVisibility(View.VISIBLE);
            dmrBalanceView.setVisibility(View.VISIBLE);
            balanceView.setText(ApiConfig.mainPrefix + ApiConfig.rupeeSymbol + session.getUserBalance());
            dmrBalanceView.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + session.getDmrUserBalance());
        } else {
            balanceView.setText(ApiConfig.mainPrefix + ApiConfig.rupeeSymbol + session.getUserBalance());
            dmrBalanceView.setVisibility(View.GONE);
        }


        image = findViewById(R.id.image);
        userName = findViewById(R.id.name);
        userId = findViewById(R.id.userid);
        btn_pay = findViewById(R.id.btn_pay);
        inputAmount = findViewById(R.id.input_amount);
        errorinputAmount = findViewById(R.id.errorinputAmount);
        inputInfo = findViewById(R.id.input_info);
        errorinputInfo = findViewById(R.id.errorinputInfo);



        // A key that is absent leaves its field null; an extra of another type makes the String
        // cast throw, which is reported to Crashlytics, and the remaining setup still runs.
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                AcHolderName = (String) b.get(ApiConfig.acNameKey4);
                Account_number = (String) b.get(ApiConfig.upiHandleKey);
                VpaId = (String) b.get(ApiConfig.upiDataKey);

                userName.setText(AcHolderName);
                userId.setText(Account_number);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        findViewById(R.id.btn_pay).setOnClickListener(this);
        // Each edit to the amount field updates the pay button label through AmountWatcher.
        inputAmount.addTextChangedListener(new AmountWatcher(inputAmount));

    }

    /**
     * The watcher is bound to one view and switches on its id, so it acts only for input_amount.
     */
    private class AmountWatcher implements TextWatcher {
        private View view;

        public AmountWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_amount:
                        // Typing "250" makes the button read the pay string, two spaces, the rupee
                        // symbol and "250". An exact "0" clears the field, which fires this method
                        // again with empty text, hiding the error and resetting the label; "00" or
                        // "0.5" are not cleared.
                        if (!inputAmount.getText().toString().trim().isEmpty()) {

                            // The text is non-empty at this point, so this call only hides any
                            // earlier error; its return value is not used here.
                            checkAmount();
                            if (inputAmount.getText().toString().trim().equals("0")) {
                                inputAmount.setText("");
                            } else {
                                btn_pay.setText(getString(R.string.pay) + "  " + ApiConfig.rupeeSymbol + inputAmount.getText().toString().trim());
                            }
                        } else {
                            errorinputAmount.setVisibility(View.GONE);
                            btn_pay.setText(getString(R.string.pay));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }


    /**
     * Returns false only when the trimmed amount is empty; it then shows the error and focuses the
     * field with the keyboard forced visible. Any non-empty text, numeric or not, passes, and an
     * exception also ends with true.
     */
    private boolean checkAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorinputAmount.setText(getString(R.string.err_msg_amount));
                errorinputAmount.setVisibility(View.VISIBLE);
                focusInput(inputAmount);
                return false;
            } else {
                errorinputAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_pay: {
                    try {
                        // The confirmation is built only with a non-empty handle and a non-empty
                        // amount. Its title stacks the name, the handle and the amount on three
                        // lines. Confirming calls submitPayment with the trimmed amount and note,
                        // and cancelling clears both fields.
                        if (Account_number.length() > 0 && checkAmount()) {
                            new FancyAlertDialog.Builder(this)
                                    .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                                    .setTitle(userName.getText().toString().trim() + "\n" + userId.getText().toString().trim() + "\n" + ApiConfig.rupeeSymbol + inputAmount.getText().toString().trim())
                                    .setMessage(getResources().getString(R.string.pay_confirm))
                                    .setNegativeBtnText(getResources().getString(R.string.cancel))
                                    .setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor))
                                    .setPositiveBtnText(getResources().getString(R.string.Send ))
                                    .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(ContextCompat.getDrawable(context, R.drawable.invoice), Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            // The fields are read when confirm is tapped, not when
                                            // the dialog is built, so the values sent are those in
                                            // the fields at that moment.
                                            UPIQRScanActivity.this.submitPayment(inputAmount.getText().toString().trim(),inputInfo.getText().toString().trim());

                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            inputAmount.setText("");
                                            inputInfo.setText("");

                                        }
                                    })
                                    .build();

                        }
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        // The keyboard is hidden whether or not the dialog was built.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String result, String message) {
        try {
            hideProgress();

            // The codes are compared with equals on result, so a null result ends in the catch
            // below.
            if (result.equals("SUCCESS")) {

                if (session.getSeparateDmrBalance().equals("true")) {
                    balanceView.setVisibility(View.VISIBLE);
                    dmrBalanceView.setVisibility(View.VISIBLE);
                    balanceView.setText(ApiConfig.mainPrefix + ApiConfig.rupeeSymbol + session.getUserBalance());
                    dmrBalanceView.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + session.getDmrUserBalance());
                } else {
                    balanceView.setText(ApiConfig.mainPrefix + ApiConfig.rupeeSymbol + session.getUserBalance());
                    dmrBalanceView.setVisibility(View.GONE);
                }

                if (null != callback) {
                    // Lets whichever object was placed in ApiConfig.holderThree react to the
                    // completed payment; this is skipped when none was placed there.
                    callback.onRechargeResult(session, null, "1", "2");
                }

            } else if (result.equals("VPA")) {
                // The token check is sent with this activity as listener, so its reply also
                // returns to onResult; no progress dialog is shown for it.
                requestVpaCheck();

                // In SweetAlertDialog, type 2 is the success style, 1 is the error style and 3 is
                // the warning style.
                Dialog dialog = new SweetAlertDialog(context, 2)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message);
                dialog.show();
                inputAmount.setText("");
                inputInfo.setText("");
            } else if (result.equals("FAILED")) {
                Dialog dialog = new SweetAlertDialog(context, 1)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);

                dialog.show();
            } else if (result.equals("ERROR")) {
                Dialog dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);

                dialog.show();
            } else {
                // Any result code not matched above gets the same warning dialog as "ERROR".
                Dialog dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);

                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Without a connection, only a warning dialog is shown and nothing is sent. Otherwise the
     * progress dialog is shown first, so the hideProgress call in onResult has something to close.
     * The amount is sent as the trimmed string, checked only for being non-empty.
     */
    private void submitPayment(String amount, String info) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.upiDataKey, VpaId);
                params.put(ApiConfig.amountParamKey, amount);
                params.put(ApiConfig.latLongKey, session.getDeviceLocation());
                params.put(ApiConfig.paymentInfoKey, info);
                // Asks the server to reply in the format named by ApiConfig.jsonKey.
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                PaymentRequester.getInstance(context).sendRequest(listener, ApiConfig.vpaTransferUrl, params);

            } else {
                Dialog dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));

                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void requestVpaCheck() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                HashMap<String, String> params = new HashMap<>();
                // Uses the SessionManager singleton from app.network, not the app.session class
                // held in the session field; the params map is sent empty.
                app.network.SessionManager.getInstance(getApplicationContext()).sendAuthRequest(listener, session.getUserName(), "1", true, ApiConfig.verifyTokenUrl, params);
            } else {
                Dialog dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));

                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guard keeps repeated calls from showing the dialog twice; hideProgress below
     * uses the same guard for dismissal.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The soft input mode changes only when the view actually takes focus.
     */
    private void focusInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
