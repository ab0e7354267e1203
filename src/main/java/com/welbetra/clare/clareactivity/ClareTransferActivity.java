/*
 * Shows one beneficiary's bank details, collects an amount, a transfer mode and an optional ID
 * proof, and posts a transfer request. onCreate reads the beneficiary from intent extras and wires
 * the radio group, spinner, amount watcher and transfer button. onClick runs validateIdNumber and
 * then validateAmount, then opens a confirmation dialog whose positive button calls
 * sendTransferRequest. Replies reach onResult, because the activity hands itself on as the
 * ResponseListener; onResult shows the outcome, resets the form and notifies the balance and
 * refresh listeners copied from ApiConfig. Amount limits and offered modes come from
 * AppState.clareBean, which must be filled before this screen starts.
 */
package com.welbetra.clare.clareactivity;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.BalanceListener;
import listener.RefreshListener;
import listener.ResponseListener;
import net.fennovo.PaymentRequest;
import app.session.SessionManager;
import state.AppState;
import validation.PanValidator;
import com.welbetra.R;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ResponseListener so that both the transfer request and the follow-up token request
 * can report back to onResult on this same instance.
 */
public class ClareTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Used as the Crashlytics log line written just before each recorded exception.
     */
    public static final String TAG = ClareTransferActivity.class.getSimpleName();
    /**
     * Shown as the title of the confirmation dialog in onClick.
     */
    public String accountNumber;
    public TextView accountnoTxtView;
    public TextView accountNameTxtView;
    public EditText amount_edt;
    public TextView amt_errTxtView;
    public String bankName;
    public TextView banknameTxtView;
    public CoordinatorLayout coordinatorLayout;
    public EditText edidnumber;
    public TextView erridnumberTxtView;
    /**
     * Read from the extras under mobKey and only stored; no other code here reads it.
     */
    public String extraInfo;
    public TextView ifscTxt;
    public String ifscode;
    public ProgressDialog progressDialog;
    public TextView recipentTxtView;
    /**
     * Set to this in onCreate; it is null before then, so requests must not be sent earlier.
     */
    public ResponseListener responseListener;
    public RefreshListener statusRefreshListener;
    public Toolbar toolbar;
    public SessionManager userSession;
    public Context context = null;
    /**
     * Stays null when the intent carries no extras, and onClick then returns without submitting.
     */
    public String beneficiaryId = null;
    public String payeeName = null;
    /**
     * This and the next field are copied from ApiConfig static fields in onCreate and may be null,
     * so every use in onResult null-checks them.
     */
    public BalanceListener holderThreelistener = null;
    public BalanceListener holderFifteenlistener = null;
    /**
     * The default is kept until a radio button is checked, so a transfer with no mode picked is
     * sent as IMPS.
     */
    public String paymentMode = "IMPS";
    public RadioGroup r_grp = null;
    /**
     * Placeholder value. While it holds, validateIdNumber skips all checks and the confirmation
     * sends empty proof type and number. onResult restores it after a completed transfer.
     */
    public String idproofType = "--Select ID Proof Type--";
    public Spinner idProofType_spinner = null;

    /**
     * Re-validates the amount on every keystroke, so the error text tracks the field live, not
     * only on submit.
     */
    public class AmountTextWatcher implements TextWatcher {
        public View view;

        public AmountTextWatcher(View view) {
            this.view = view;
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // The id check ties this watcher to the amount field, which onCreate passes as its
            // view.
            if (this.view.getId() == R.id.input_amt) {
                try {
                    if (ClareTransferActivity.this.amount_edt.getText().toString().trim().isEmpty()) {
                        ClareTransferActivity.this.amt_errTxtView.setVisibility(View.GONE);
                    } else if (ClareTransferActivity.this.amount_edt.getText().toString().trim().equals("0")) {
                        ClareTransferActivity.this.amount_edt.setText("");
                    } else {
                        // Text that Double.parseDouble cannot read, such as a lone ".", throws
                        // inside validateAmount and is recorded by the catch below.
                        ClareTransferActivity.this.validateAmount();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(ClareTransferActivity.TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Guarded so that a reply arriving when no progress dialog is showing still passes through
     * safely.
     */
    public final void dismissProgress() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Sends one transfer with the token and customer from the session, the beneficiary id, amount,
     * mode and proof fields, and asks for JSON. It hands responseListener to PaymentRequest so the
     * reply is expected in onResult. progressDialog and userSession must already exist, so this
     * runs only after onCreate.
     */
    public final void sendTransferRequest(String bid, String amount, String type, String proofType, String proofNumber) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(this.context)) {
                this.progressDialog.setMessage("Please wait...");
                // The progress dialog is not cancelable, so it stays up until onResult calls
                // dismissProgress.
                showProgress();
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(ApiConfig.apiTokenKey, this.userSession.getUserApiToken());
                hashMap.put(ApiConfig.transfererKey, this.userSession.getCustomer());
                hashMap.put(ApiConfig.bidKey2, bid);
                hashMap.put(ApiConfig.amountParamKey, amount);
                hashMap.put(ApiConfig.typeKey, type);
                // The proof type and number are empty strings when the user chose no ID proof.
                hashMap.put(ApiConfig.idProofTypeKey, proofType);
                hashMap.put(ApiConfig.idProofNumberKey, proofNumber);
                hashMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PaymentRequest.getInstance(this.context).sendRequest(this.responseListener, ApiConfig.dmtInitiateImpsUrl, hashMap);
                return;
            }
            // When offline, no progress dialog is shown and nothing is sent; only the network
            // error dialog appears.
            new SweetAlertDialog(this.context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The guard stops a second show call on a dialog that is already visible.
     */
    public final void showProgress() {
        if (this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog.show();
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateAmount() {
        String message;
        TextView textView;
        if (this.amount_edt.getText().toString().trim().length() < 1) {
            textView = this.amt_errTxtView;
            message = getString(R.string.err_amt);
        } else {
            StringBuilder sb;
            // The bounds are parsed again on every call, so changes to clareBean take effect
            // without recreating the screen.
            if (Double.parseDouble(this.amount_edt.getText().toString().trim()) < Double.parseDouble(AppState.clareBean.getMinamt())) {
                textView = this.amt_errTxtView;
                sb = new StringBuilder();
            } else if (Double.parseDouble(this.amount_edt.getText().toString().trim()) > Double.parseDouble(AppState.clareBean.getMaxamt())) {
                textView = this.amt_errTxtView;
                sb = new StringBuilder();
            } else {
                this.amt_errTxtView.setVisibility(View.GONE);
                return true;
            }
            // The empty prefix leaves the message exactly equal to clareBean's validation message.
            sb.append("");
            sb.append(AppState.clareBean.getValidationmessage());
            message = sb.toString();
        }
        textView.setText(message);
        this.amt_errTxtView.setVisibility(View.VISIBLE);
        focusAndShowKeyboard(this.amount_edt);
        return false;
    }

    /**
     * Checks the ID number against the chosen proof type; the placeholder passes at once. The
     * Aadhaar label needs at least 12 characters, the PAN label must pass PanValidator, and the
     * third recognised label needs at least 15. Any other label passes without a check. The error
     * text shown is the proof label itself, and an exception yields false.
     */
    public final boolean validateIdNumber() {
        try {
            if (!this.idproofType.equals("--Select ID Proof Type--")) {
                TextView textView;
                if (this.idproofType.equals("Aadhaar Card Number")) {
                    if (this.edidnumber.getText().toString().trim().length() < 1) {
                        this.erridnumberTxtView.setText("" + this.idproofType);
                        this.erridnumberTxtView.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(this.edidnumber);
                        return false;
                    }
                    // Only the length is counted: 11 characters fail and 12 or more pass, whatever
                    // characters they are.
                    if (this.edidnumber.getText().toString().trim().length() < 12) {
                        this.erridnumberTxtView.setText("" + this.idproofType);
                        this.erridnumberTxtView.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(this.edidnumber);
                        return false;
                    }
                    textView = this.erridnumberTxtView;
                } else if (this.idproofType.equals("PanCard Number")) {
                    if (this.edidnumber.getText().toString().trim().length() < 1) {
                        this.erridnumberTxtView.setText("" + this.idproofType);
                        this.erridnumberTxtView.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(this.edidnumber);
                        return false;
                    }
                    if (!PanValidator.isValidPan(this.edidnumber.getText().toString().trim())) {
                        this.erridnumberTxtView.setText("" + this.idproofType);
                        this.erridnumberTxtView.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(this.edidnumber);
                        return false;
                    }
                    textView = this.erridnumberTxtView;
                } else {
                    // Labels that match none of the three handled names fall through to true with
                    // no check at all.
                    if (!this.idproofType.equals("Driving License Numbe")) {
                        return true;
                    }
                    if (this.edidnumber.getText().toString().trim().length() < 1) {
                        this.erridnumberTxtView.setText("" + this.idproofType);
                        this.erridnumberTxtView.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(this.edidnumber);
                        return false;
                    }
                    if (this.edidnumber.getText().toString().trim().length() < 15) {
                        this.erridnumberTxtView.setText("" + this.idproofType);
                        this.erridnumberTxtView.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(this.edidnumber);
                        return false;
                    }
                    textView = this.erridnumberTxtView;
                }
                // Reached only once the selected type's checks pass, and hides any earlier error
                // for the field.
                textView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles the transfer button only. The ID proof is validated before the amount, and the
     * checks stop at the first failure, so only the first bad field shows its error and takes
     * focus.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            if (view.getId() != R.id.btn_transfer) {
                return;
            }
            try {
                if (!validateIdNumber() || !validateAmount() || this.beneficiaryId == null) {
                    return;
                }
                // The confirmation shows the account number as title, the payee as message and the
                // rupee symbol plus amount on the confirm button. It cannot be cancelled, so the
                // user must pick one of the two buttons.
                new FancyAlertDialog.Builder(this.context).setBackgroundColor(Color.parseColor(ApiConfig.headerColor)).setTitle(this.accountNumber).setMessage(this.payeeName).setNegativeBtnText(getResources().getString(R.string.cancel)).setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor)).setPositiveBtnText(ApiConfig.rupeeSymbol + this.amount_edt.getText().toString().trim()).setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor)).setAnimation(Animation.POP).isCancellable(false).setIcon(ContextCompat.getDrawable(this.context, R.drawable.invoice), Icon.Visible).OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // Re-reads the amount and fields at confirm time. With the placeholder
                        // still selected, empty strings are sent as the proof type and number.
                        if (ClareTransferActivity.this.idproofType.equals("--Select ID Proof Type--")) {
                            ClareTransferActivity clareTransferActivity = ClareTransferActivity.this;
                            clareTransferActivity.sendTransferRequest(clareTransferActivity.beneficiaryId, ClareTransferActivity.this.amount_edt.getText().toString().trim(), ClareTransferActivity.this.paymentMode, "", "");
                            return;
                        }
                        ClareTransferActivity clareTransferActivity2 = ClareTransferActivity.this;
                        clareTransferActivity2.sendTransferRequest(clareTransferActivity2.beneficiaryId, ClareTransferActivity.this.amount_edt.getText().toString().trim(), ClareTransferActivity.this.paymentMode, ClareTransferActivity.this.idproofType, ClareTransferActivity.this.edidnumber.getText().toString().trim());
                    }
                }).OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // Cancelling clears only the ID number and amount; the spinner choice and
                        // transfer mode stay as they were.
                        ClareTransferActivity.this.edidnumber.setText("");
                        ClareTransferActivity.this.amount_edt.setText("");
                    }
                }).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Sets context and responseListener first, because the dialogs and requests use them. It
     * builds the progress dialog and toolbar, fills the labels from the extras, then wires the
     * mode radio group, ID proof spinner, amount watcher and transfer button.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setSoftInputMode(5);
        setContentView(R.layout.activity_cltransfer);
        this.context = this;
        this.responseListener = this;
        // The listeners are captured once here, so anything assigned to those ApiConfig fields
        // later is not seen by this screen.
        this.holderThreelistener = ApiConfig.holderThree;
        this.holderFifteenlistener = ApiConfig.balanceListener;
        this.statusRefreshListener = ApiConfig.holderSixteen;
        this.userSession = new SessionManager(getApplicationContext());
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        progressDialog.setCancelable(false);
        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        toolbar.setTitle("");
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.recipentTxtView = (TextView) findViewById(R.id.name);
        this.banknameTxtView = (TextView) findViewById(R.id.bankname);
        this.accountNameTxtView = (TextView) findViewById(R.id.acname);
        this.accountnoTxtView = (TextView) findViewById(R.id.acno);
        this.ifscTxt = (TextView) findViewById(R.id.ifsc);
        try {
            Bundle extras = getIntent().getExtras();
            // Without extras the labels keep their layout text and beneficiaryId stays null, which
            // blocks submission in onClick.
            if (extras != null) {
                this.beneficiaryId = (String) extras.get(ApiConfig.bidKey);
                this.payeeName = (String) extras.get(ApiConfig.acNameKey2);
                this.accountNumber = (String) extras.get(ApiConfig.acNoKey2);
                this.ifscode = (String) extras.get(ApiConfig.ifscKey2);
                this.extraInfo = (String) extras.get(ApiConfig.mobKey);
                this.bankName = (String) extras.get(ApiConfig.bankKey2);
                this.recipentTxtView.setText("Paying to \n" + this.payeeName);
                this.banknameTxtView.setText("Bank Name. : " + this.bankName);
                this.accountNameTxtView.setText("A/C Name : " + this.payeeName);
                this.accountnoTxtView.setText("A/C Number : " + this.accountNumber);
                this.ifscTxt.setText("IFSC Code : " + this.ifscode);
            }
            this.r_grp = (RadioGroup) findViewById(R.id.radiogroup);
            // Each mode button is only ever made visible when clareBean's mode list contains its
            // name; nothing here hides one. An empty list resets paymentMode to IMPS.
            if (AppState.clareBean.getTransferModes().length() > 0) {
                if (AppState.clareBean.getTransferModes().contains("IMPS")) {
                    findViewById(R.id.imps).setVisibility(View.VISIBLE);
                }
                if (AppState.clareBean.getTransferModes().contains("NEFT")) {
                    findViewById(R.id.neft).setVisibility(View.VISIBLE);
                }
                if (AppState.clareBean.getTransferModes().contains("RTGS")) {
                    findViewById(R.id.rtgs).setVisibility(View.VISIBLE);
                }
                if (AppState.clareBean.getTransferModes().contains("UPI")) {
                    findViewById(R.id.upi).setVisibility(View.VISIBLE);
                }
            } else {
                this.paymentMode = "IMPS";
            }
            // A checked id that matches none of the four buttons leaves paymentMode unchanged.
            this.r_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override // android.widget.RadioGroup.OnCheckedChangeListener
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.imps) {
                        ClareTransferActivity.this.paymentMode = "IMPS";
                        return;
                    }
                    if (i == R.id.neft) {
                        ClareTransferActivity.this.paymentMode = "NEFT";
                    } else if (i == R.id.rtgs) {
                        ClareTransferActivity.this.paymentMode = "RTGS";
                    } else if (i == R.id.upi) {
                        ClareTransferActivity.this.paymentMode = "UPI";
                    }
                }
            });
            this.edidnumber = (EditText) findViewById(R.id.input_idnumber);
            this.erridnumberTxtView = (TextView) findViewById(R.id.errorinputidnumber);
            Spinner spinner = (Spinner) findViewById(R.id.select_idprooftype);
            this.idProofType_spinner = spinner;
            // Keeps idproofType equal to the spinner's current text. Choosing the placeholder
            // returns before the hint update, so the field keeps the hint of the previous choice.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override // android.widget.AdapterView.OnItemSelectedListener
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    try {
                        ClareTransferActivity clareTransferActivity = ClareTransferActivity.this;
                        clareTransferActivity.idproofType = clareTransferActivity.idProofType_spinner.getSelectedItem().toString();
                        if (ClareTransferActivity.this.idproofType.equals("--Select ID Proof Type--")) {
                            return;
                        }
                        ClareTransferActivity.this.edidnumber.setHint(ClareTransferActivity.this.idproofType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override // android.widget.AdapterView.OnItemSelectedListener
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            this.amount_edt = (EditText) findViewById(R.id.input_amt);
            this.amt_errTxtView = (TextView) findViewById(R.id.errorinputamt);
            findViewById(R.id.btn_transfer).setOnClickListener(this);
            EditText editText = this.amount_edt;
            // The watcher receives the amount field itself, so its id check in onTextChanged
            // matches.
            editText.addTextChangedListener(new AmountTextWatcher(editText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the same soft input mode as onCreate, but only when the view actually accepted
     * focus.
     */
    public final void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(5);
        }
    }

    /**
     * Dismisses the progress dialog first. The statuses "00", "PENDING" and "FAILED" each show a
     * dialog, reset the form and call fetchBeneficiaryList. "SUCCESS" only notifies the listeners,
     * and any other status shows an error dialog. After the branches, the listeners are notified
     * again, so on "SUCCESS" each non-null one is called twice and onRetry gets "0"s and then
     * empty strings.
     */
    @Override
    public void onResult(String status, String message) {
        SweetAlertDialog dialog;
        try {
            dismissProgress();
            if (status.equals("00")) {
                new SweetAlertDialog(this.context, 2).setTitleText(getString(R.string.success)).setContentText(message).show();
                this.idproofType = "--Select ID Proof Type--";
                // Position 0 is assumed to be the placeholder. setSelection can also fire the
                // spinner listener, which sets idproofType from the selected item again.
                this.idProofType_spinner.setSelection(0);
                this.edidnumber.setText("");
                this.amount_edt.setText("");
                fetchBeneficiaryList();
            } else if (status.equals("SUCCESS")) {
                BalanceListener balanceListener = this.holderThreelistener;
                if (balanceListener != null) {
                    balanceListener.onRechargeResult(this.userSession, null, "", "");
                }
                BalanceListener balanceListener2 = this.holderFifteenlistener;
                if (balanceListener2 != null) {
                    balanceListener2.onRechargeResult(this.userSession, null, "", "");
                }
                RefreshListener refreshListener = this.statusRefreshListener;
                if (refreshListener != null) {
                    refreshListener.onRetry("0", "0", "0");
                }
            } else if (status.equals("PENDING")) {
                new SweetAlertDialog(this.context, 2).setTitleText("Accepted").setContentText(message).show();
                this.idproofType = "--Select ID Proof Type--";
                this.idProofType_spinner.setSelection(0);
                this.edidnumber.setText("");
                this.amount_edt.setText("");
                fetchBeneficiaryList();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(this.context, 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
                this.idproofType = "--Select ID Proof Type--";
                this.idProofType_spinner.setSelection(0);
                this.edidnumber.setText("");
                this.amount_edt.setText("");
                fetchBeneficiaryList();
            } else {
                // Both arms build the same error dialog, so every unrecognised status shows the
                // message under the oops title.
                if (status.equals("ERROR")) {
                    dialog = new SweetAlertDialog(this.context, 3).setTitleText(getString(R.string.oops)).setContentText(message);
                } else {
                    dialog = new SweetAlertDialog(this.context, 3).setTitleText(getString(R.string.oops)).setContentText(message);
                }
                dialog.show();
            }
            BalanceListener balanceListener4 = this.holderThreelistener;
            if (balanceListener4 != null) {
                balanceListener4.onRechargeResult(this.userSession, null, "", "");
            }
            BalanceListener balanceListener5 = this.holderFifteenlistener;
            if (balanceListener5 != null) {
                balanceListener5.onRechargeResult(this.userSession, null, "", "");
            }
            RefreshListener refreshListener2 = this.statusRefreshListener;
            if (refreshListener2 != null) {
                refreshListener2.onRetry("", "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Despite its name, this sends an auth request to verifyTokenUrl through
     * app.network.SessionManager, which is a different class from the app.session one in
     * userSession. It passes the user name, "1", true and an empty map. The reply goes to
     * responseListener and so comes back into onResult; when offline, only the network dialog is
     * shown.
     */
    public final void fetchBeneficiaryList() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(this.context)) {
                HashMap<String, String> hashMap = new HashMap<>();
                app.network.SessionManager.getInstance(getApplicationContext()).sendAuthRequest(this.responseListener, this.userSession.getUserName(), "1", true, ApiConfig.verifyTokenUrl, hashMap);
            } else {
                new SweetAlertDialog(this.context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
