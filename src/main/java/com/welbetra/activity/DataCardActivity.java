/*
 * Runs a data-card recharge screen. It takes the operator code, name and icon from the launch
 * extras, then collects a number and an amount, either typed or picked from contacts. After a
 * confirmation dialog, it posts the recharge through RequestSender. The activity is its own
 * RechargeListener, so the server reply comes back in onRechargeResult. The shared ProgressDialog
 * is shown before the request and hidden when the reply arrives. The session balance is rewritten
 * from the reply and redrawn in the header.
 */
package com.welbetra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import dialog.MessageDialog;

import base.BaseActivity;

import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.ErrorMessages;
import app.config.NetworkUtils;

import crash.CrashReporter;

import image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import listener.RechargeListener;

import app.network.RequestSender;

import dialog.ActionDialog;

import app.session.SessionManager;

public class DataCardActivity extends BaseActivity implements View.OnClickListener, RechargeListener {
    /**
     * Prefix for every CrashReporter log line; each catch block appends a short tag naming where
     * the failure happened.
     */
    private static final String TAG = DataCardActivity.class.getSimpleName();
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private EditText inputPrepaidNumber, inputPrepaidAmount;
    private TextView errorInputPrepaidNumber, errorInputPrepaidAmount, marqueeText, balance, input_operator;
    private SessionManager session;
    private RechargeListener rechargeListener;
    Context context;
    ProgressDialog progressDialog;
    private DataStore appHelper;
    /**
     * Defaults used when the activity starts without extras; when extras exist, a key that is
     * absent overwrites its default with null.
     */
    private String rechargeType = "Recharge", operatorName = "", operatorCode = "", operatorIconUrl = "";
    private ImageView icon;
    private Button btn_recharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts with the soft keyboard hidden so the form does not open with the keyboard
        // covering it; focusView can later switch it to visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datacard);
        context = DataCardActivity.this;
        // Kept as a field so doRecharge can hand this activity to RequestSender as the callback
        // target for the reply.
        rechargeListener = this;
        session = new SessionManager(context);
        appHelper = new DataStore(context);
        progressDialog = new ProgressDialog(DataCardActivity.this);
        // Not cancelable, so the wait indicator cannot be dismissed by the user between doRecharge
        // and onRechargeResult; only hideProgress closes it.
        progressDialog.setCancelable(false);
        // Any failure reading extras is only logged; the screen still builds, and validateOperator
        // later blocks a recharge if the operator code is missing.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                rechargeType = (String) extras.get(ApiConfig.typeKey3);
                operatorCode = (String) extras.get(ApiConfig.opCodeKey);
                operatorIconUrl = (String) extras.get(ApiConfig.opIconKey);
                operatorName = (String) extras.get(ApiConfig.opNameKey);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
        }
        coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.dataCardCategory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
        marqueeText.setSelected(true);
        balance = findViewById(R.id.balance);
        // Balance text is the rupee symbol plus the Double form of the session balance, so a
        // stored balance of 100 shows as 100.0.
        balance.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
        icon = findViewById(R.id.icon);
        // The operator icon is loaded from the extra's URL; the same drawable is reused as the
        // icon of the confirmation dialog in onClick.
        ImageLoader.load(icon, operatorIconUrl, null);
        input_operator = findViewById(R.id.input_op);
        input_operator.setText(operatorName);
        inputPrepaidNumber = findViewById(R.id.input_number);
        errorInputPrepaidNumber = findViewById(R.id.errorNumber);
        inputPrepaidAmount = findViewById(R.id.input_amount);
        errorInputPrepaidAmount = findViewById(R.id.errorinputAmount);
        btn_recharge = (Button) findViewById(R.id.recharge);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_clipboard_account).setOnClickListener(this);
        // One watcher class serves both fields; it tells them apart by the view id it was built
        // with.
        inputPrepaidNumber.addTextChangedListener(new InputWatcher(inputPrepaidNumber));
        inputPrepaidAmount.addTextChangedListener(new InputWatcher(inputPrepaidAmount));
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.recharge) {
                try {
                    // The && chain stops at the first failing check, so only that check's error or
                    // dialog is shown. The operator is checked first, then the number, then the
                    // amount.
                    if (validateOperator() && validateNumber() && validateAmount()) {
                        ActionDialog dialog = new ActionDialog.ActionDialogBuilder(this)
                                .setIcon(icon.getDrawable())
                                .setTitle(ApiConfig.rupeeSymbol + inputPrepaidAmount.getText().toString().trim())
                                .setSubtitle(operatorName)
                                .setMessage(inputPrepaidNumber.getText().toString().trim())
                                .setCancelColor(R.color.red)
                                .setCancelText(getResources().getString(R.string.cancel))
                                .setCancelListener(new ActionDialog.CancelListener() {
                                    @Override
                                    public void onClick(View v, Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setConfirmText(getResources().getString(R.string.Continue))
                                .setConfirmColor(R.color.green)
                                .setConfirmListener(new ActionDialog.ConfirmListener() {
                                    @Override
                                    public void onClick(View v, Dialog dialog) {
                                        dialog.dismiss();
                                        // The two trailing empty strings fill the field1 and
                                        // field2 request parameters, which this screen does not
                                        // collect.
                                        doRecharge(inputPrepaidNumber.getText().toString().trim(),
                                                inputPrepaidAmount.getText().toString().trim(),
                                                operatorCode, "", "");
                                    }
                                })
                                .build();
                        dialog.show();
                    }
                    // Runs whether or not validation passed. A failed validateNumber or
                    // validateAmount calls focusView, which may set the keyboard to always
                    // visible; the next lines hide it and reset the mode to always hidden.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputPrepaidAmount.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CrashReporter.getInstance().log(TAG + "  rechclk()");
                    CrashReporter.getInstance().recordException(ex);
                }
            } else if (id == R.id.mdi_clipboard_account) {
                try {
                    // Opens the system contact picker on phone entries; request code 1 is the
                    // value onActivityResult switches on.
                    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(i, 1);
                    // Both fields are cleared as the picker opens, so a picked contact starts a
                    // fresh number and amount entry.
                    inputPrepaidNumber.setText("");
                    inputPrepaidAmount.setText("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CrashReporter.getInstance().log(TAG + "  mdi_clipboard_account");
                    CrashReporter.getInstance().recordException(ex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  onClk");
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case (1):
                    if (resultCode == Activity.RESULT_OK) {
                        // Only a successful pick with request code 1 reaches here. If data, its
                        // URI or the cursor were null, the exception would be caught and logged
                        // below.
                        Uri contactData = data.getData();
                        Cursor c = context.getContentResolver().query(contactData, null, null, null, null);
                        // The literal text "null" marks that no row was found; the check below
                        // compares against that text, not against a null reference.
                        String number = "null";
                        if (c.moveToFirst())
                            number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        c.close();
                        if (!number.equals("null")) {
                            // Spaces and hyphens are removed before length and prefix checks. For
                            // example, "+91 98765-43210" becomes "+919876543210", which is 13
                            // characters.
                            number = number.replace(" ", "");
                            number = number.replace("-", "");
                            // Only numbers longer than 8 characters are accepted, which also
                            // ensures the four-character substring below cannot run past the end.
                            if (number.length() > 8) {
                                // Strip a leading trunk 0 or the +91 country code
                                String firstDigit = number.substring(0, 1);
                                String firstThree = number.substring(0, 3);
                                String firstFour = number.substring(0, 4);
                                // "+910" must be tested before "+91"; otherwise "+910…" would
                                // match "+91" and keep the trunk 0. Tracing "+919876543210": the
                                // first digit is "+", the first four characters are "+919", and
                                // the first three are "+91", so "9876543210" is written.
                                if (firstDigit.equals("0"))
                                    inputPrepaidNumber.setText(number.substring(1));
                                else if (firstFour.equals("+910"))
                                    inputPrepaidNumber.setText(number.substring(4));
                                else if (firstThree.equals("+91"))
                                    inputPrepaidNumber.setText(number.substring(3));
                                else
                                    inputPrepaidNumber.setText(number);
                            } else {
                                // A short number is not placed in the field; the toast shows the
                                // cleaned number after the error text.
                                Toast.makeText(context, getString(R.string.err_msg_number_contact) + number, Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oAR");
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Validates live as the user types, and keeps the recharge button label in step with the
     * entered amount.
     */
    private class InputWatcher implements TextWatcher {
        private View view;
        private InputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int id = view.getId();
            if (id == R.id.input_number) {
                try {
                    // An emptied number field only hides its error rather than showing the "enter
                    // a number" message, so clearing the field stays quiet.
                    if (!inputPrepaidNumber.getText().toString().trim().isEmpty()) {
                        // Runs on every keystroke, so the length error appears until the tenth
                        // character is typed, and focusView may force the keyboard visible.
                        validateNumber();
                    } else {
                        errorInputPrepaidNumber.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CrashReporter.getInstance().log(TAG + "  input_pn");
                    CrashReporter.getInstance().recordException(ex);
                }
            } else if (id == R.id.input_amount) {
                if (!inputPrepaidAmount.getText().toString().trim().isEmpty()) {
                    validateAmount();
                    // An amount of exactly "0" is wiped. That setText re-enters this method with
                    // empty text, which takes the else branch below and resets the button label.
                    if (inputPrepaidAmount.getText().toString().trim().equals("0")) {
                        inputPrepaidAmount.setText("");
                    } else {
                        // Mirrors the amount on the button. For example, typing 199 shows the
                        // recharges label, two spaces, the rupee symbol and 199.
                        btn_recharge.setText(getString(R.string.recharges) + "  " + ApiConfig.rupeeSymbol + inputPrepaidAmount.getText().toString().trim());
                    }
                } else {
                    errorInputPrepaidAmount.setVisibility(View.GONE);
                    btn_recharge.setText(getString(R.string.recharges));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Builds the recharge request as string parameters and sends it through the RequestSender
     * singleton. The reply is delivered to rechargeListener, which is this activity's
     * onRechargeResult.
     */
    private void doRecharge(String number, String amount, String op, String field1, String field2) {
        try {
            // When offline, no progress dialog is shown and nothing is sent; only the network
            // message dialog appears.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                // The progress dialog goes up before sending; onRechargeResult's hideProgress is
                // what takes it down.
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, number);
                params.put(ApiConfig.operatorKey, op);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.field1Key, field1);
                params.put(ApiConfig.field2Key, field2);
                // Asks the server for a JSON reply; the parsed RechargeBean and the response tag
                // come back through onRechargeResult.
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RequestSender.getInstance(context).sendRequest(rechargeListener, ApiConfig.rechargeUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onRechargeResult(String _response, String data, RechargeBean rechargeBean) {
        try {
            // Hidden first so the wait indicator closes on every reply path, including error and
            // unknown responses.
            hideProgress();
            // The "RECHARGE" tag with a parsed bean is the only path that updates the balance and
            // clears the form. "ERROR" shows the supplied data text, and any other tag shows a
            // generic server message.
            if (_response.equals("RECHARGE") && rechargeBean != null) {
                Dialog dialog;
                // SUCCESS, PENDING and FAILED each replace the session balance with the balance in
                // the reply and redraw it. Any other status leaves the balance unchanged and only
                // shows the remark.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balance.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new MessageDialog(context, 2)
                            .setTitle(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setMessage(rechargeBean.getRemark());

                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balance.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new MessageDialog(context, 2)
                            .setTitle(getString(R.string.pending))
                            .setMessage(rechargeBean.getRemark());

                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balance.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new MessageDialog(context, 1)
                            .setTitle(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setMessage(rechargeBean.getRemark());
                } else {
                    dialog = new MessageDialog(context, 1)
                            .setTitle(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setMessage(rechargeBean.getRemark());
                }
                dialog.show();
                // Clearing the inputs fires the watchers with empty text, which hides both errors
                // and resets the button label.
                inputPrepaidNumber.setText("");
                inputPrepaidAmount.setText("");
            } else if (_response.equals("ERROR")) {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(data)
                        .show();
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.server))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Returns false and focuses the field when the trimmed number is empty, or when it is 9
     * characters or fewer. A 10-character number such as 9876543210 is the shortest that passes. A
     * caught exception falls through to true.
     */
    private boolean validateNumber() {
        try {
            if (inputPrepaidNumber.getText().toString().trim().length() < 1) {
                errorInputPrepaidNumber.setText(getString(R.string.err_msg_number));
                errorInputPrepaidNumber.setVisibility(View.VISIBLE);
                focusView(inputPrepaidNumber);
                return false;
            } else if (!(inputPrepaidNumber.getText().toString().trim().length() > 9)) {
                errorInputPrepaidNumber.setText(getString(R.string.err_v_msg_number));
                errorInputPrepaidNumber.setVisibility(View.VISIBLE);
                focusView(inputPrepaidNumber);
                return false;
            } else {
                errorInputPrepaidNumber.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateNumber");
            CrashReporter.getInstance().recordException(ex);
        }
        return true;
    }

    /**
     * Checks only that the trimmed amount is not empty; zero is handled by the watcher clearing
     * the field, not here.
     */
    private boolean validateAmount() {
        try {
            if (inputPrepaidAmount.getText().toString().trim().length() < 1) {
                errorInputPrepaidAmount.setText(getString(R.string.err_msg_amount));
                errorInputPrepaidAmount.setVisibility(View.VISIBLE);
                focusView(inputPrepaidAmount);
                return false;
            } else {
                errorInputPrepaidAmount.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().recordException(ex);
        }
        return true;
    }

    /**
     * The operator code comes only from the launch extras, so an empty or missing code cannot be
     * fixed on this screen. The dialog asks the user to select the operator again, and an
     * exception here also counts as invalid.
     */
    private boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                new MessageDialog(context, 3)
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(context.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateOP");
            CrashReporter.getInstance().recordException(ex);
            return false;
        }
        return true;
    }

    /**
     * Forces the keyboard visible only if the view actually took focus; onClick resets the mode to
     * hidden after validation.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checking isShowing keeps the single shared dialog from being shown twice if a request is
     * started while one is pending.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Dismisses only when showing, so a reply that arrives after the dialog is already closed does
     * nothing here.
     */
    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
