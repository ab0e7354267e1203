/*
 * A form screen for paying to an operator whose code, name and icon URL arrive as intent extras.
 * The user enters a number, picks a date and types an amount, and the request is sent as a
 * recharge. onCreate reads the extras and binds the views. onClick runs the validators and shows a
 * confirmation dialog whose Continue button calls sendRecharge. sendRecharge posts the fields
 * through RequestSender with this activity as the RechargeListener, so the reply comes back to
 * onRechargeResult, which hides the progress dialog, stores the returned balance and shows a
 * status dialog.
 */
package com.welbetra.activity;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import dialog.MessageDialog;
import base.BaseActivity;
import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.ActionDialog;
import image.ImageLoader;
import listener.RechargeListener;
import app.network.RequestSender;
import app.session.SessionManager;

/**
 * Serves as the click listener for the date field and the submit button, and as the
 * RechargeListener that sendRecharge hands to RequestSender.
 */
public class InsuranceActivity extends BaseActivity implements View.OnClickListener, RechargeListener {

    private static final String TAG = InsuranceActivity.class.getSimpleName();

    private CoordinatorLayout coordinatorLayout;
    private EditText dateInput, numberInput, amountInput;
    private TextView dateError, numberError, amountError;
    private Button rechargeButton;
    private SessionManager session;
    private ProgressDialog progressDialog;
    private DataStore apiHelper;
    private TextView marqueeText, balanceText, operatorText;
    /**
     * Replaced by the intent extra when extras are present. Bundle.get returns null for a missing
     * key, so this can become null.
     */
    private String rechargeType = "Recharge";
    private ImageView iconView;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    private Context context;
    /**
     * These empty defaults stay when the activity is started without extras. validateOperator
     * treats a null or empty operatorCode as "no operator selected".
     */
    private String operatorName = "", operatorCode = "", iconUrl = "";
    /**
     * Holds this activity, set in onCreate. It is the callback target passed with every request.
     */
    private RechargeListener listener;
    /**
     * Seed values that onCreate overwrites with today's date. Each picker selection then updates
     * them, so the picker reopens on the last chosen date. month is zero-based, as Calendar.MONTH
     * and DatePickerDialog expect.
     */
    private int day = 1, month = 1, year = 2018;
    private Toolbar toolbar;

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.recharge:
                    try {
                        // && short-circuits, so the validators run in this order and stop at the
                        // first failure. Only that field shows its error and takes focus. For
                        // example, with both number and amount empty, only the number error
                        // appears.
                        if (validateOperator() && validateNumber() && validateDate() && validateAmount()) {
                            new ActionDialog.ActionDialogBuilder(this)
                                    .setIcon(iconView.getDrawable())
                                    .setTitle(ApiConfig.rupeeSymbol + amountInput.getText().toString().trim())
                                    .setSubtitle(operatorName)
                                    .setDescription(numberInput.getText().toString().trim())
                                    .setNegativeButtonColor(R.color.red).setNegativeButtonText(getResources().getString(R.string.cancel)).setNegativeListener(new ActionDialog.CancelListener() {
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue)).setPositiveButtonColor(R.color.green).setPositiveListener(new ActionDialog.ConfirmListener() {
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    // Values are read from the fields when Continue is pressed,
                                    // not when the dialog was built. The date text goes in as
                                    // field1 and field2 is always empty here.
                                    sendRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, dateInput.getText().toString().trim(), "");
                                }
                            })
                                    .build()
                                    .show();
                        }
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        CrashReporter.getInstance().log(TAG + "  rechclk()");
                        CrashReporter.getInstance().recordException(ex);
                    }
                    break;

                // The date field opens a picker on click, and the picker writes the formatted text
                // into it.
                case R.id.input_date:
                    showDatePicker();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  onClk");
            CrashReporter.getInstance().recordException(ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and again at the end of onCreate. focusView(numberInput) below
        // switches the mode to always-visible when focus is granted, and the final call overrides
        // that.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        context = InsuranceActivity.this;
        listener = this;
        session = new SessionManager(context);
        apiHelper = new DataStore(context);
        progressDialog = new ProgressDialog(InsuranceActivity.this);
        progressDialog.setCancelable(false);
        try {
            // Each extra is cast to String. Any absent key leaves the matching field null rather
            // than empty, and validateOperator catches that for operatorCode on submit.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                rechargeType = (String) bundle.get(ApiConfig.typeKey3);
                operatorCode = (String) bundle.get(ApiConfig.opCodeKey);
                iconUrl = (String) bundle.get(ApiConfig.opIconKey);
                operatorName = (String) bundle.get(ApiConfig.opNameKey);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
        }
        coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.premiumPaymentsLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice HTML from the session is shown on one line. setSelected(true) is what lets a
        // single-line TextView scroll as a marquee.
        marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
        marqueeText.setSelected(true);

        balanceText = (TextView) findViewById(R.id.balance);
        // Double.valueOf(...).toString() always prints a decimal part, so a balance of 250 shows
        // as 250.0 after the currency symbol.
        balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());

        iconView = (ImageView) findViewById(R.id.icon);
        // The icon is loaded from the URL in the extras. The same drawable is later reused in
        // every confirmation and result dialog.
        ImageLoader.load(iconView, iconUrl, null);
        operatorText = (TextView) findViewById(R.id.input_op);
        operatorText.setText(operatorName);

        numberInput = (EditText) findViewById(R.id.input_number);
        focusView(numberInput);
        numberError = (TextView) findViewById(R.id.errorNumber);

        dateInput = (EditText) findViewById(R.id.input_date);
        dateError = (TextView) findViewById(R.id.errorDate);
        // The picker defaults to today. Calendar.MONTH is zero-based, which matches the month
        // argument DatePickerDialog takes.
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        amountInput = (EditText) findViewById(R.id.input_amount);
        amountError = (TextView) findViewById(R.id.errorinputAmount);

        rechargeButton = (Button) findViewById(R.id.recharge);
        findViewById(R.id.input_date).setOnClickListener(this);
        findViewById(R.id.recharge).setOnClickListener(this);
        // One InputWatcher per field. Each one switches on its own view id, so both fields share
        // one class.
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        amountInput.addTextChangedListener(new InputWatcher(amountInput));

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onRechargeResult(String type, String message, RechargeBean responseBean) {
        try {
            hideProgress();
            if (type.equals("RECHARGE") && responseBean != null) {
                String status = responseBean.getStatus();
                ActionDialog adb;
                // The branches differ in title and button colour and in whether the balance is
                // updated. SUCCESS, PENDING and FAILED copy the balance from the response into the
                // session and the header. Any other status leaves the balance unchanged.
                if (status.equals("SUCCESS")) {
                    session.setUserBalance(responseBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    // The subtitle repeats operator, number and amount read from the fields now.
                    // That is valid because the fields are cleared only after this dialog is
                    // dismissed.
                    adb = new ActionDialog.ActionDialogBuilder(InsuranceActivity.this)
                            .setIcon(iconView.getDrawable())
                            .setCancelable(false)
                            .setTitle(responseBean.getStatus())
                            .setTitleColor(R.color.green)
                            .setSubtitle(operatorName + "\n" +
                                    numberInput.getText().toString().trim() + "\n" +
                                    ApiConfig.rupeeSymbol + amountInput.getText().toString().trim()
                            )
                            .setSubtitleColor(R.color.black)
                            .setDescription(responseBean.getRemark()).setDescriptionColor(R.color.black)
                            .setNegativeButtonColor(R.color.transparent).setNegativeButtonText(null).setPositiveButtonText(getResources().getString(R.string.ok)).setPositiveButtonColor(R.color.green).setPositiveListener(new ActionDialog.ConfirmListener() {
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    // OK clears the number and date but keeps the amount. Clearing
                                    // the number fires its watcher with empty text, which hides
                                    // the number error instead of showing it.
                                    numberInput.setText("");
                                    dateInput.setText("");
                                }
                            })
                            .build();
                } else if (status.equals("PENDING")) {
                    session.setUserBalance(responseBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    adb = new ActionDialog.ActionDialogBuilder(InsuranceActivity.this)
                            .setIcon(iconView.getDrawable())
                            .setCancelable(false)
                            .setTitle(responseBean.getStatus())
                            .setTitleColor(R.color.green)
                            .setSubtitle(operatorName + "\n" +
                                    numberInput.getText().toString().trim() + "\n" +
                                    ApiConfig.rupeeSymbol + amountInput.getText().toString().trim()
                            )
                            .setSubtitleColor(R.color.black)
                            .setDescription(responseBean.getRemark()).setDescriptionColor(R.color.black)
                            .setNegativeButtonColor(R.color.transparent).setNegativeButtonText(null).setPositiveButtonText(getResources().getString(R.string.ok)).setPositiveButtonColor(R.color.green).setPositiveListener(new ActionDialog.ConfirmListener() {
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    numberInput.setText("");
                                    dateInput.setText("");
                                }
                            })
                            .build();
                } else if (status.equals("FAILED")) {
                    session.setUserBalance(responseBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    adb = new ActionDialog.ActionDialogBuilder(InsuranceActivity.this)
                            .setIcon(iconView.getDrawable())
                            .setCancelable(false)
                            .setTitle(responseBean.getStatus())
                            .setTitleColor(R.color.material_red_500)
                            .setSubtitle(operatorName + "\n" +
                                    numberInput.getText().toString().trim() + "\n" +
                                    ApiConfig.rupeeSymbol + amountInput.getText().toString().trim()
                            )
                            .setSubtitleColor(R.color.black)
                            .setDescription(responseBean.getRemark()).setDescriptionColor(R.color.black)
                            .setNegativeButtonColor(R.color.transparent)
                            .setNegativeButtonText(null).setPositiveButtonText(getResources().getString(R.string.ok)).setPositiveButtonColor(R.color.material_red_500).setPositiveListener(new ActionDialog.ConfirmListener() {
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    numberInput.setText("");
                                    dateInput.setText("");
                                }
                            }).build();
                } else {
                    adb = new ActionDialog.ActionDialogBuilder(InsuranceActivity.this)
                            .setIcon(iconView.getDrawable())
                            .setCancelable(false)
                            .setTitle(responseBean.getStatus())
                            .setTitleColor(R.color.material_red_500)
                            .setSubtitle(operatorName + "\n" +
                                    numberInput.getText().toString().trim() + "\n" +
                                    ApiConfig.rupeeSymbol + amountInput.getText().toString().trim()
                            )
                            .setSubtitleColor(R.color.black)
                            .setDescription(responseBean.getRemark()).setDescriptionColor(R.color.black)
                            .setNegativeButtonColor(R.color.transparent)
                            .setNegativeButtonText(null).setPositiveButtonText(getResources().getString(R.string.ok)).setPositiveButtonColor(R.color.material_red_500).setPositiveListener(new ActionDialog.ConfirmListener() {
                                @Override
                                public void onClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    numberInput.setText("");
                                    dateInput.setText("");
                                }
                            })
                            .build();
                }
                adb.show();
            } else {
                // Both branches build the same dialog type and differ only in content text.
                MessageDialog errorDialog = type.equals("ERROR") ?
                        new MessageDialog(context, 3)
                                .setTitleText(getString(R.string.oops))
                                .setContentText(message)
                        :
                        new MessageDialog(context, 3)
                                .setTitleText(getString(R.string.oops))
                                .setContentText(getString(R.string.server));
                errorDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().recordException(ex);
        }
    }


    /**
     * Validates live as the user types. Only onTextChanged does work, and the field is chosen by
     * the view id given at construction.
     */
    private class InputWatcher implements TextWatcher {
        private View view;

        private InputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            switch (view.getId()) {
                case R.id.input_amount:
                    // An empty field just hides the error, so clearing the field never flags it
                    // while typing. The full check on submit still catches it.
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // A lone 0 is wiped out. setText here fires onTextChanged again with empty
                        // text, which takes the else branch and hides the error. Input like 50 is
                        // kept because the trimmed text is not exactly "0".
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        }
                    } else
                        amountError.setVisibility(View.GONE);
                    break;

                case R.id.input_number:
                    try {
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else
                            numberError.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + "  input_pn");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

            }
        }


        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * The isShowing guards make repeated calls harmless. onRechargeResult always calls this, even
     * when nothing is showing.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Parameters are named for a recharge but carry this form's values: mobile is the entered
     * number, field1 the date text and field2 an empty string. Nothing is returned; the reply
     * arrives later in onRechargeResult through listener. When offline, only a message dialog is
     * shown and no progress appears.
     */
    private void sendRecharge(String mobile, String amount, String operatorCode, String field1, String field2) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                // The request carries the session API token, the operator code from the extras and
                // a fixed response-format pair taken from ApiConfig.
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, mobile);
                params.put(ApiConfig.operatorKey, operatorCode);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.field1Key, field1);
                params.put(ApiConfig.field2Key, field2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The progress dialog stays up until onRechargeResult calls hideProgress. It was
                // made non-cancelable in onCreate, so the user cannot dismiss it meanwhile.
                RequestSender.getInstance(context).sendRequest(listener, ApiConfig.rechargeUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * The soft input mode changes only if requestFocus succeeds. onClick and onCreate reset it to
     * hidden after calls that may reach here.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void showDatePicker() {
        try {
            // A new dialog is built on each click, seeded with the stored year, month and day, so
            // it opens on today or on the last selection.
            datePickerDialog = new DatePickerDialog(InsuranceActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int years, int monthOfYear,
                                              int dayOfMonth) {
                            // The picker's month is zero-based, hence the + 1. Month index 2, day
                            // 5 and year Y give the string 3/5/Y, which is parsed as
                            // month/day/year and then reformatted with ApiConfig.dateFormatDmy.
                            String s = monthOfYear + 1 + "/" + dayOfMonth + "/" + years;
                            Date date = new Date(s);
                            dateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                            // The picker values are stored so the next showDatePicker call reopens
                            // on this date.
                            year = years;
                            month = monthOfYear;
                            day = dayOfMonth;
                        }
                    }, year, month, day);
            datePickerDialog.show();
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Checks only that operatorCode came through the extras. Its error is shown as a dialog, not
     * inline like the other fields. An exception counts as a failure here.
     */
    private boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                new MessageDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateOP");
            CrashReporter.getInstance().recordException(ex);
            return false;
        }
    }

    /**
     * Only requires non-empty trimmed text; a lone 0 never reaches submit because the watcher
     * clears it. On failure it shows the inline error and moves focus. On an exception it logs and
     * returns true, so submit goes on to the next check.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                {
                    amountError.setText(getString(R.string.err_msg_amount));
                    amountError.setVisibility(View.VISIBLE);
                    focusView(amountInput);
                    return false;
                }
            }
            amountError.setVisibility(View.GONE);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().recordException(ex);
            return true;
        }
    }

    /**
     * Same shape as validateAmount: it needs non-empty trimmed text, shows the inline error and
     * focuses the field when the text is empty, and returns true after logging an exception.
     */
    private boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_policy));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateNumber");
            CrashReporter.getInstance().recordException(e);
            return true;
        }
    }

    private boolean validateDate() {
        try {
            // The field is filled only by the picker, so this checks that a formatted date of at
            // least 8 characters is present. No focus call is made because the field is clicked
            // rather than typed into. An exception also returns true.
            if (dateInput.getText().toString().trim().length() < 8) {
                dateError.setText(getString(R.string.hint_date));
                dateError.setVisibility(View.VISIBLE);
                return false;
            } else {
                dateError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return true;
        }
    }
}
