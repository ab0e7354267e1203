/*
 * Collects a customer number and amount for one operator and sends a recharge request, charged
 * against the user's balance held in the session. onCreate reads the operator code, name and icon
 * from the launching intent and fills the header with the notice ticker and current balance. A
 * click runs the operator, number and amount checks, asks for confirmation, then calls
 * startRecharge, which posts the form through RequestSender with this activity as callback.
 * onRechargeResult hides the progress dialog, stores any returned balance, shows a result dialog
 * and clears the inputs. InputWatcher re-checks each field while typing and keeps the button label
 * in step with the amount.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import dialog.MessageDialog;
import app.config.ApiConfig;
import app.config.DataStore;
import app.config.ErrorMessages;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.ActionDialog;
import image.ImageLoader;
import listener.RechargeListener;
import app.network.RequestSender;
import app.session.SessionManager;

import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing RechargeListener lets the activity pass itself to RequestSender so server replies
 * arrive in onRechargeResult.
 */
public class GasActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener {
    private static final String tag = GasActivity.class.getSimpleName();
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private EditText numberInput, amountInput;
    private TextView numberError, amountError;
    private SessionManager session;
    private DataStore helper;
    private Button rechargeButton;
    private TextView marqueeText, balanceText, inputOpText;
    private ProgressDialog progressDialog;
    private Context context;
    private RechargeListener callback;
    private ImageView iconView;
    /**
     * The defaults apply only when the intent has no extras; with extras, each key missing from
     * the Bundle sets its field to null, which validateOperator treats the same as an empty code.
     */
    private String type = "Recharge", operatorName = "", operatorCode = "", iconUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays closed when the screen first opens, even
        // though the form has editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas);
        this.context = GasActivity.this;
        // Kept as a field because startRecharge hands it to RequestSender from inside the
        // confirmation dialog's listener.
        callback = this;
        session = new SessionManager(context);
        helper = new DataStore(context);

        // Not cancelable, so the user cannot dismiss it while a request is pending; only
        // hideProgress, called from onRechargeResult, closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // A failed cast is logged and setup continues with whatever fields were assigned before
        // the failure, so the screen still opens.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                type = (String) extras.get(ApiConfig.typeKey3);
                operatorCode = (String) extras.get(ApiConfig.opCodeKey);
                iconUrl = (String) extras.get(ApiConfig.opIconKey);
                operatorName = (String) extras.get(ApiConfig.opNameKey);

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(tag);
            CrashReporter.getInstance().recordException(e);
        }

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.gasCategory);
        setSupportActionBar(toolbar);

        // Safe to call here only because setSupportActionBar on the previous line installed the
        // toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // Single-line mode plus setSelected(true) on the next line are what let a TextView marquee
        // scroll; without selection the notice stays still.
        marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
        marqueeText.setSelected(true);

        balanceText = (TextView) findViewById(R.id.balance);
        // Double.valueOf(...).toString() always prints a decimal point, so a stored balance of 100
        // shows as the rupee symbol followed by "100.0".
        balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());


        iconView = (ImageView) findViewById(R.id.icon);
        // The loaded drawable is reused as the confirmation dialog's icon in onClick, so it must
        // be on iconView before a click.
        ImageLoader.load(iconView, iconUrl, null);

        inputOpText = (TextView) findViewById(R.id.input_op);
        inputOpText.setText(operatorName);

        numberInput = (EditText) findViewById(R.id.input_number);
        numberError = (TextView) findViewById(R.id.errorNumber);
        amountInput = (EditText) findViewById(R.id.input_amount);
        amountError = (TextView) findViewById(R.id.errorinputAmount);

        rechargeButton = (Button) findViewById(R.id.recharge);
        // The listener is set by id on the same view that rechargeButton holds; rechargeButton
        // itself is only used to change the label.
        findViewById(R.id.recharge).setOnClickListener(this);

        // Each watcher keeps its own field so onTextChanged can branch on that field's id.
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        amountInput.addTextChangedListener(new InputWatcher(amountInput));
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.recharge) {
                try {
                    // The && short-circuits in this order, so a missing operator code stops before
                    // the number and amount checks and only one error is shown at a time.
                    if (validateOperator() && validateNumber() && validateAmount()) {
                        new ActionDialog.ActionDialogBuilder(GasActivity.this)
                                .setIcon(iconView.getDrawable())
                                .setTitle(ApiConfig.rupeeSymbol + amountInput.getText().toString().trim())
                                .setSubtitle(operatorName)
                                .setMessage(numberInput.getText().toString().trim())
                                .setHeaderColor(R.color.red)
                                .setCancelText(getResources().getString(R.string.cancel))
                                .setCancelListener(new ActionDialog.CancelListener() {
                                    @Override
                                    public void onClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setConfirmText(getResources().getString(R.string.Continue))
                                .setConfirmColor(R.color.green)
                                .setConfirmListener(new ActionDialog.ConfirmListener() {
                                    @Override
                                    public void onClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                        // Inputs are read again when Continue is tapped, not when
                                        // the dialog was built; the two extra fields are always
                                        // sent empty from this screen.
                                        startRecharge(numberInput.getText().toString().trim(),
                                                amountInput.getText().toString().trim(),
                                                operatorCode,
                                                "",
                                                "");
                                    }
                                })
                                .build()
                                .show();
                    }
                    // Runs after every click, whether or not validation passed, and the mode set
                    // on the next line replaces the always-visible mode a failed check requested
                    // through focusAndShowKeyboard.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(tag + "  rechclk()");
                    CrashReporter.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(tag + "  onClk");
            CrashReporter.getInstance().recordException(e);
        }
    }


    @Override
    public void onRechargeResult(String line_type, String message, RechargeBean rechargeBean) {
        try {
            Dialog dialog;
            hideProgress();
            if (line_type.equals("RECHARGE") && rechargeBean != null) {
                // SUCCESS, PENDING and FAILED each store the balance the server returned and
                // refresh the header; any other status leaves the stored balance unchanged.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getUserBalance())).toString());
                    dialog = new MessageDialog(context, 2)
                            .setTitle(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setMessage(rechargeBean.getRemark());
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getUserBalance())).toString());
                    dialog = new MessageDialog(context, 2)
                            .setTitle(getString(R.string.pending))
                            .setMessage(rechargeBean.getRemark());
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getUserBalance())).toString());
                    dialog = new MessageDialog(context, 1)
                            .setTitle(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setMessage(rechargeBean.getRemark());
                } else {
                    dialog = new MessageDialog(context, 1)
                            .setTitle(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setMessage(rechargeBean.getRemark());
                }
                dialog.show();
                // Clearing the fields fires InputWatcher, which hides any error text and resets
                // the button label to the plain recharge text. This happens for every status,
                // including failures.
                numberInput.setText("");
                amountInput.setText("");

            } else {
                // The error branches leave the inputs filled so the user can retry without
                // retyping.
                if (line_type.equals("ERROR")) {
                    dialog = new MessageDialog(context, 3)
                            .setTitle(getString(R.string.oops))
                            .setMessage(message);

                } else {
                    dialog = new MessageDialog(context, 3)
                            .setTitle(getString(R.string.oops))
                            .setMessage(getString(R.string.server));
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(tag + "  oR");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Reports a missing code with a dialog rather than an inline error, since the operator cannot
     * be picked on this screen; an exception also returns false, so the request is blocked.
     */
    private boolean validateOperator() {

        try {
            if (operatorCode == null || operatorCode.equals("")) {

                Dialog dialog = new MessageDialog(context, 3)
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(context.getResources().getString(R.string.select_op_again));

                dialog.show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(tag + "  validateOP");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Only checks that the trimmed text is non-empty, with no format or length rule; an exception
     * is logged and the method still returns true.
     */
    private boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_customerid));
                numberError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);

                return false;
            } else {
                numberError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(tag + "  validateNumber");
            CrashReporter.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Same shape as validateNumber: any non-blank text passes, so a value such as "12.5" or "abc"
     * reaches the server unchanged, and an exception also returns true.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);

                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(tag + "  validateAmount");
            CrashReporter.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * One instance per field; only onTextChanged does work, and it runs on every edit, including
     * the setText calls this class and onRechargeResult make themselves.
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
            switch (view.getId()) {
                case R.id.input_amount:
                    // Validation runs only on non-empty text, so an error shows up only after the
                    // user has typed and then removed characters down to blanks.
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // Only the exact text "0" is cleared; "00" or "05" pass. Clearing
                        // re-enters this watcher with empty text, which resets the label, and the
                        // break skips the label update here.
                        if (amountInput.getText().toString().trim().equals("0")) {

                            amountInput.setText("");
                            break;
                        }
                        // For an amount of 250 the label becomes the recharge string, two spaces,
                        // the rupee symbol and "250".
                        rechargeButton.setText(getString(R.string.recharges) + "  " + ApiConfig.rupeeSymbol +
                                amountInput.getText().toString().trim());
                    } else {
                        amountError.setVisibility(View.GONE);
                        rechargeButton.setText(getString(R.string.recharges));
                    }
                    break;
                case R.id.input_number:
                    try {
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            // An emptied field hides its error instead of showing one; the empty
                            // case is reported only when the button is clicked.
                            numberError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(tag + "  input_pn");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Switches the window to always-visible input only if focus was actually taken; otherwise the
     * keyboard mode is left as it was.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing guards make showProgress and hideProgress safe to call repeatedly, for example
     * when a reply arrives after the dialog was already closed.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * With no connection it shows a dialog and sends nothing, and the progress dialog is never
     * shown. Otherwise the API token from the session, the form values and the JSON format flag go
     * to the recharge URL, and the reply comes back through callback.
     */
    private void startRecharge(String number, String amount, String operator, String field1, String field2) {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, number);
                params.put(ApiConfig.operatorKey, operator);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.field1Key, field1);
                params.put(ApiConfig.field2Key, field2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RequestSender.getInstance(context).sendRequest(callback, ApiConfig.rechargeUrl, params);
            } else {
                Dialog dialog = new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn));
                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(tag + "  oRC");
            CrashReporter.getInstance().recordException(e);
        }
    }
}
