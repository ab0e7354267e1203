/*
 * Collects a landline number, an optional account number and an amount for the operator named in
 * the launching intent, then asks for confirmation and posts a recharge request. onCreate reads
 * the operator extras and wires the views. Text watchers show or hide the error labels as the user
 * types. onClick runs validateOperator, validateNumber and validateAmount in that order and then
 * opens a confirmation dialog. Continue leads to sendRechargeRequest, which shows the shared
 * progress dialog and hands this activity to RequestSender as the RechargeListener.
 * onRechargeResult hides that dialog, stores the returned balance in the session and reports the
 * status.
 */
package com.welbetra.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import dialog.MessageDialog;

import base.BaseActivity;

import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import crash.CrashReporter;

import dialog.ActionDialog;

import image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import listener.RechargeListener;

import app.network.RequestSender;

import app.session.SessionManager;

public class LandlineActivity extends BaseActivity implements View.OnClickListener, RechargeListener {
    public static final String TAG = LandlineActivity.class.getSimpleName();
    /**
     * These defaults are replaced from the intent extras in onCreate. A missing extra casts to
     * null, and validateOperator treats a null or empty operatorCode as no operator chosen.
     */
    public String title = "Recharge", operatorName = "", operatorCode = "", imgurl = "";
    EditText inputposnumber, inputACnumber, inputamount;
    TextView errorpostpaidnumber, errorinputamount,marquee,balance,txtoper;
    Button recharge;
    /**
     * Holds this activity as a RechargeListener and is the listener passed to RequestSender in
     * sendRechargeRequest.
     */
    RechargeListener rl;
    ImageView icon;
    Toolbar toolbar;
    Context context;
    /**
     * One non-cancelable progress dialog is reused for every request: it is shown before sending
     * and hidden at the start of onRechargeResult.
     */
    ProgressDialog pd;
    CoordinatorLayout coordinatorLayout;
    DataStore db;
    SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same hidden mode is set again at the end of onCreate. focusAndShowKeyboard switches
        // it to always visible in between, so the last call decides the mode in force when
        // onCreate returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landline);
        context = LandlineActivity.this;
        rl = this;
        session = new SessionManager(context);
        db = new DataStore(context);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);

        // If an extra under one of these keys is not a String, its cast throws. The exception is
        // logged, and any field not yet assigned keeps its default.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                title = (String) extras.get(ApiConfig.typeKey3);
                operatorCode = (String) extras.get(ApiConfig.opCodeKey);
                imgurl = (String) extras.get(ApiConfig.opIconKey);
                operatorName = (String) extras.get(ApiConfig.opNameKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
        }

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.TITLE_LANDLINE_HOME));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marquee = (TextView) findViewById(R.id.marqueetext);
        marquee.setSingleLine(true);
        marquee.setText(Html.fromHtml(session.buildNoticeHtml()));
        marquee.setSelected(true);
        balance = (TextView) findViewById(R.id.balance);
        // The stored balance is shown through Double.toString, so a balance of 150 appears as the
        // rupee symbol followed by "150.0".
        balance.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
        icon = (ImageView) findViewById(R.id.icon);
        // The drawable loaded here is reused as the icon of the confirmation dialog in onClick.
        ImageLoader.load(icon, imgurl, null);
        txtoper = (TextView) findViewById(R.id.input_op);
        txtoper.setText(operatorName);
        inputposnumber = (EditText) findViewById(R.id.input_postpaidnumber);
        focusAndShowKeyboard(inputposnumber);

        errorpostpaidnumber = (TextView) findViewById(R.id.errorpostpaidNumber);
        inputACnumber = (EditText) findViewById(R.id.input_ac_number);
        inputamount = (EditText) findViewById(R.id.input_amount);
        errorinputamount = (TextView) findViewById(R.id.errorinputAmount);
        recharge = (Button) findViewById(R.id.recharge);

        // Looks the button up again by the same id as the recharge field, so this and recharge
        // refer to one view.
        findViewById(R.id.recharge).setOnClickListener(this);
        // Both inputs share the watcher class, and each instance keeps its own view so
        // onTextChanged can tell which field changed by its id.
        inputposnumber.addTextChangedListener(new InputTextWatcher(inputposnumber));
        inputamount.addTextChangedListener(new InputTextWatcher(inputamount));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Changes only the window's soft input mode, and only when the view actually takes focus; it
     * does not call the InputMethodManager.
     */
    private void focusAndShowKeyboard(final View v) {

        if(v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private class InputTextWatcher implements TextWatcher {
        private View view;

        private InputTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_amount:
                    // When the field holds text, validateAmount passes and hides the error. A
                    // trimmed value of exactly "0" is then cleared, which fires this watcher again
                    // with empty text and hides the label. For example, typing 0 into an empty
                    // field empties it again, so the amount cannot start with a lone zero typed by
                    // hand.
                    if (!inputamount.getText().toString().trim().isEmpty()) {

                        validateAmount();
                        if (inputamount.getText().toString().trim().equals("0")) {
                            inputamount.setText("");
                        }
                    } else {
                        errorinputamount.setVisibility(View.GONE);
                    }
                    break;

                case R.id.input_postpaidnumber:
                    // Same pattern as the amount branch, but without the zero check. An empty
                    // field only hides the error, so the empty-field message appears only from
                    // onClick.
                    try {
                        if (!inputposnumber.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorpostpaidnumber.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + "  input_pn");
                        CrashReporter.getInstance().logException(e);
                    }
                    break;

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Only checks that the trimmed text is non-empty, so any length or characters pass. On failure
     * it shows the error and moves focus back to the field. If an exception is thrown, it logs it
     * and returns true, so validation does not block the flow.
     */
    private boolean validateNumber() {
        try {
            if (inputposnumber.getText().toString().trim().length() < 1) {
                errorpostpaidnumber.setText(getString(R.string.err_msg_number));
                errorpostpaidnumber.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(inputposnumber);
                return false;
            }
            errorpostpaidnumber.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateNumber");
            CrashReporter.getInstance().logException(e);

            return true;
        }
    }

    /**
     * Like validateNumber, this only checks for non-empty text and never parses the amount as a
     * number. It also returns true when an exception is caught.
     */
    private boolean validateAmount() {

        try {
            if (inputamount.getText().toString().trim().length() < 1) {
                errorinputamount.setText(getString(R.string.err_msg_amount));
                errorinputamount.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(inputamount);
                return false;
            }
            errorinputamount.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().logException(e);

            return true;
        }
    }

    /**
     * Unlike the other two validators, this one returns false when an exception is caught, so a
     * failure here stops the recharge.
     */
    private boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                new MessageDialog(context, 3)
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(context.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateOP");
            CrashReporter.getInstance().logException(e);

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The && chain stops at the first failing check. With no operator, only
                        // the dialog appears and the number and amount errors stay hidden.
                        if (validateOperator() && validateNumber() && validateAmount()) {
                            // Nothing is sent until Continue is pressed. The dialog echoes the
                            // trimmed amount, the operator name and the number so the user can
                            // check them.
                            new ActionDialog.ActionDialogBuilder(this)
                                    .setIcon(icon.getDrawable())
                                    .setHeading(ApiConfig.rupeeSymbol + inputamount.getText().toString().trim())
                                    .setSubheading(operatorName)
                                    .setMessage(inputposnumber.getText().toString().trim())
                                    .setCancelColor(R.color.red)
                                    .setCancelText(getResources().getString(R.string.cancel))
                                    .setCancelListener(new ActionDialog.CancelListener() {
                                        @Override
                                        public void onClick(View dialogView, Dialog actionDialog) {
                                            // Cancel clears the number and the amount, and their
                                            // watchers then hide the error labels. The
                                            // account-number field keeps its text.
                                            actionDialog.dismiss();
                                            inputposnumber.setText("");
                                            inputamount.setText("");
                                        }
                                    })
                                    .setConfirmText(getResources().getString(R.string.Continue))
                                    .setConfirmColor(R.color.green)
                                    .setConfirmListener(new ActionDialog.ConfirmListener() {
                                        @Override
                                        public void onClick(View dialogView, Dialog actionDialog) {
                                            actionDialog.dismiss();
                                            // a number entered as "prefix-number" is sent in two parts
                                            if (inputposnumber.getText().toString().trim().contains("-")) {
                                                // The limit of -1 keeps trailing empty parts. For
                                                // example, "12-3456" gives prefix "12" and number
                                                // "3456", and "12-" gives number "". For "1-2-3",
                                                // only the first two parts are sent.
                                                String[] arrOfStr = inputposnumber.getText().toString().trim().split("-", -1);
                                                String prefix = arrOfStr[0];
                                                String number = arrOfStr[1];
                                                sendRechargeRequest(number, inputamount.getText().toString().trim(), operatorCode, prefix, inputACnumber.getText().toString().trim());

                                            } else {
                                                // Without a hyphen, the whole trimmed text is sent
                                                // as the number and the prefix is an empty string.
                                                sendRechargeRequest(inputposnumber.getText().toString().trim(), inputamount.getText().toString().trim(), operatorCode, "", inputACnumber.getText().toString().trim());
                                            }
                                        }
                                    })
                                    .build().show();
                        }

                        // This runs after every click that reaches the recharge case, including a
                        // failed validation. It hides the keyboard and resets the hidden mode that
                        // focusAndShowKeyboard may just have switched to visible.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputamount.getWindowToken(), 0);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                        break;

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + "  rechclk()");
                        CrashReporter.getInstance().logException(e);

                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  onClk");
            CrashReporter.getInstance().logException(e);

        }
    }
    /**
     * The isShowing guards make repeated show and hide calls harmless. For example,
     * hideProgressDialog does nothing on a response that arrives when no dialog is open.
     */
    private void showProgressDialog() {
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void hideProgressDialog() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * When offline, only an error dialog is shown: no progress dialog and no request. The prefix
     * goes under field1 and the account number under field2, each possibly an empty string.
     */
    private void sendRechargeRequest(final String mobileNumber, final String amount, final String opCode, final String prefix, final String accNue) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                pd.setMessage(ApiConfig.waitMessage);
                showProgressDialog();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, mobileNumber);
                params.put(ApiConfig.operatorKey, opCode);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.field1Key, prefix);
                params.put(ApiConfig.field2Key, accNue);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The API token is read from the session when each request is built. rl is passed
                // as the RechargeListener argument.
                RequestSender.getInstance(context).sendRequest(rl, ApiConfig.rechargeUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().logException(e);
        }
    }

    @Override
    public void onRechargeResult(String response, String type, RechargeBean recharge) {
        try {
            Dialog d = null;
            // The progress dialog is hidden before any branch, so every response type closes it.
            hideProgressDialog();
            if (response.equals("RECHARGE") && recharge != null) {
                // Each of SUCCESS, PENDING and FAILED stores the balance sent back and refreshes
                // the label. An unrecognised status leaves the stored balance unchanged.
                if (recharge.getStatus().equals("SUCCESS")) {
                    session.setUserBalance(recharge.getBalance());
                    balance.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    d = new MessageDialog(context, 2)
                            .setTitle(recharge.getStatus())
                            .setMessage(recharge.getRemark());
                } else if (recharge.getStatus().equals("PENDING")) {
                    session.setUserBalance(recharge.getBalance());
                    balance.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    d = new MessageDialog(context, 2)
                            .setTitle(recharge.getStatus())
                            .setMessage(recharge.getRemark());
                } else if (recharge.getStatus().equals("FAILED")) {
                    session.setUserBalance(recharge.getBalance());
                    balance.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    d = new MessageDialog(context, 1)
                            .setTitle(recharge.getStatus())
                            .setMessage(recharge.getRemark());
                } else {
                    d = new MessageDialog(context, 3)
                            .setTitle(recharge.getStatus())
                            .setMessage(recharge.getRemark());
                }
                // The inputs are cleared only on a RECHARGE response with a bean. On ERROR, or any
                // other response, the entered number and amount stay for another try.
                d.show();
                inputposnumber.setText("");
                inputamount.setText("");
            } else if (response.equals("ERROR")) {
                // On ERROR, the title and message come from the bean's status and remark.
                d = new MessageDialog(context, 1)
                        .setTitle(recharge.getStatus())
                        .setMessage(recharge.getRemark());
                d.show();
            } else {
                // Any response other than RECHARGE with a bean, or ERROR, gets a generic server
                // message. A RECHARGE response with a null bean also falls through to here.
                d = new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.server));
                d.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().logException(e);
        }
    }
}
