/*
 * Collects a transaction PIN on a ten-digit keypad and submits a recharge or bill payment request
 * carrying that PIN. The launching intent's extras fill static fields with the operator, number,
 * amount and up to ten extra fields, and show an operator logo and text. Each digit press goes
 * through digitClickListener into pinCodeView. Once the code reaches four characters,
 * submitPayment picks which fields to send and sendRecharge posts them with the PIN through
 * RequestSender. The server's answer returns through onRechargeResult, which shows a status dialog
 * and closes the screen.
 */
package com.welbetra.secure;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.MessageDialog;
import image.ImageLoader;
import listener.RechargeListener;
import app.network.RequestSender;
import app.session.SessionManager;

import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import java.util.HashMap;
import java.util.Map;

import pinentry.PinSubmitListener;

/**
 * The activity is its own RechargeListener, so the request it sends reports back to
 * onRechargeResult on this same instance.
 */
public class TransactionPinActivity extends BaseActivity implements View.OnClickListener, RechargeListener {
    public static final String TAG = TransactionPinActivity.class.getSimpleName();
    public Context context;
    public PinPFCodeView pinCodeView;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public RechargeListener resultListener;
    public TextView titleTextView, rechargeTextView;
    public View deleteButton;
    public ImageView opLogoView;
    public String logoUrl = "";
    /**
     * These are static, so the values are shared by every instance and outlive the activity;
     * onCreate overwrites them from the extras, and onRechargeResult blanks mobileNumber, amount
     * and operatorCode after a result.
     */
    public static String transactionType = "type",
            mobileNumber = "mn",
            operatorCode = "op",
            amount = "amt",
            customerMobile = "custmn",
            field1Value = "field1",
            field2Value = "field2",
            field3Value = "field3",
            field4Value = "field4",
            field5Value = "field5",
            field6Value = "field6",
            field7Value = "field7",
            field8Value = "field8",
            field9Value = "field9",
            field10Value = "field10",
            extraValue = "",
            displayText = "text";

    /**
     * Order matters here: the views must be found before the extras are read, because the extras
     * fill opLogoView and rechargeTextView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pin);
        context = TransactionPinActivity.this;
        resultListener = TransactionPinActivity.this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        session = new SessionManager(getApplicationContext());
        opLogoView = findViewById(R.id.op_logo);
        rechargeTextView = findViewById(R.id.rech_text);
        pinCodeView = findViewById(R.id.code_view);
        // This runs before deleteButton is assigned, which works because it only attaches
        // listeners; digit clicks that use deleteButton can only arrive after onCreate returns.
        bindDigitButtons();
        titleTextView = findViewById(R.id.title_text_view);
        titleTextView.setText(getString(R.string.lock_screen_title_pin));
        deleteButton = findViewById(R.id.button_delete);
        deleteButton.setOnClickListener(deleteClickListener);
        deleteButton.setOnLongClickListener(deleteLongClickListener);
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // bundle.get returns null for a missing key, so an absent extra replaces the
                // field's earlier value with null rather than keeping it. A value that is not a
                // String throws ClassCastException, and the catch then skips every later
                // assignment.
                transactionType = (String) bundle.get(ApiConfig.typeKey);
                mobileNumber = (String) bundle.get(ApiConfig.mobileShortKey);
                operatorCode = (String) bundle.get(ApiConfig.operatorKey);
                amount = (String) bundle.get(ApiConfig.amountKey);
                customerMobile = (String) bundle.get(ApiConfig.customerMobileKey);
                field1Value = (String) bundle.get(ApiConfig.field1Key);
                field2Value = (String) bundle.get(ApiConfig.field2Key);
                field3Value = (String) bundle.get(ApiConfig.field3Key);
                field4Value = (String) bundle.get(ApiConfig.field4Key);
                field5Value = (String) bundle.get(ApiConfig.field5Key);
                field6Value = (String) bundle.get(ApiConfig.field6Key);
                field7Value = (String) bundle.get(ApiConfig.field7Key);
                field8Value = (String) bundle.get(ApiConfig.field8Key);
                field9Value = (String) bundle.get(ApiConfig.field9Key);
                field10Value = (String) bundle.get(ApiConfig.field10Key);
                extraValue = (String) bundle.get(ApiConfig.viewBillDataKey);

                logoUrl = (String) bundle.get(ApiConfig.opIconKey);
                displayText = (String) bundle.get(ApiConfig.textKey);
                // The logo is loaded only when a URL was passed; displayText is set even if it is
                // null.
                if (logoUrl != null) {
                    ImageLoader.load(opLogoView, logoUrl, null);
                }
                rechargeTextView.setText(displayText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        try {
            v.getId();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * This is an instance field, so it is assigned before onCreate runs and is already set when
     * bindDigitButtons attaches it.
     */
    public final View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ((v instanceof TextView)) {
                CharSequence str = ((TextView) v).getText();
                String key = str.toString();
                // Only single-character labels count as a key press, so a button whose text is
                // empty or longer than one character adds nothing.
                if (key.length() != 1) {
                    return;
                }
                // input returns the new digit count, which drives the delete button: for example,
                // a third digit returns 3 and keeps the button visible.
                int nbInputDigits = pinCodeView.input(key);
                setDeleteButtonVisible(nbInputDigits);
            }
            // This check sits outside the TextView branch, so it runs on every click. At four
            // characters the PIN is sent. submitPayment reads the code from pinCodeView before
            // clearCode empties it, so the clear must stay after the submit.
            if (pinCodeView.getCode().length() > 3) {
                submitPayment();
                pinCodeView.clearCode();
                setDeleteButtonVisible(0);
            }
        }
    };
    public final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // delete removes one digit and returns the count left; at 0 the delete button is
            // hidden.
            int nbActualInputDigits = pinCodeView.delete();
            setDeleteButtonVisible(nbActualInputDigits);
        }
    };
    /**
     * A long press clears the whole code at once. Returning true consumes the event, so the
     * ordinary click listener does not also fire.
     */
    public final View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            pinCodeView.clearCode();
            setDeleteButtonVisible(0);
            return true;
        }
    };

    /**
     * A count of 0 or less sets the button to GONE, which removes it from the layout rather than
     * only hiding it; any positive count shows and enables it.
     */
    public final void setDeleteButtonVisible(int nbInputDigits) {
        try {
            if (nbInputDigits > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
            if (nbInputDigits > 0) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void submitPayment() {
        try {
            // Prepaid, DTH and DTH-connection types send only the number, amount, operator and the
            // first two fields, with empty strings for the customer mobile and fields 3 to 10.
            // Every other type sends all ten fields and the customer mobile.
            if (transactionType.equals(ApiConfig.prepaidCategory)) {
                sendRecharge(mobileNumber, amount, operatorCode, "", field1Value, field2Value, "", "", "", "", "", "", "", "");
            } else if (transactionType.equals(ApiConfig.dthCategory)) {
                sendRecharge(mobileNumber, amount, operatorCode, "", field1Value, field2Value, "", "", "", "", "", "", "", "");
            } else if (transactionType.equals(ApiConfig.dthConnectionLabel)) {
                sendRecharge(mobileNumber, amount, operatorCode, "", field1Value, field2Value, "", "", "", "", "", "", "", "");
            } else {
                sendRecharge(mobileNumber, amount, operatorCode, customerMobile, field1Value, field2Value, field3Value, field4Value, field5Value, field6Value, field7Value, field8Value, field9Value, field10Value);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The parameters shadow the static fields of the same names, so the values used are exactly
     * those submitPayment passed in.
     */
    public final void sendRecharge(String mobileNumber, String amount, String operator, String customerMobile, String field1Value, String field2Value, String field3Value, String field4Value, String field5Value, String field6Value, String field7Value, String field8Value, String field9Value, String field10Value) {
        try {
            //check for internet connection
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // The progress dialog is shown only when connected; without a connection a message
                // dialog appears and no request is made.
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, mobileNumber);
                params.put(ApiConfig.operatorKey, operator);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.customerMobileKey, customerMobile);
                params.put(ApiConfig.field1Key, field1Value);
                params.put(ApiConfig.field2Key, field2Value);
                params.put(ApiConfig.field3Key, field3Value);
                params.put(ApiConfig.field4Key, field4Value);
                params.put(ApiConfig.field5Key, field5Value);
                params.put(ApiConfig.field6Key, field6Value);
                params.put(ApiConfig.field7Key, field7Value);
                params.put(ApiConfig.field8Key, field8Value);
                params.put(ApiConfig.field9Key, field9Value);
                params.put(ApiConfig.field10Key, field10Value);
                // The request id joins the API token and the current time in milliseconds with an
                // underscore: token abc at 1000 ms gives abc_1000. Two sends in the same
                // millisecond would therefore share an id.
                params.put(ApiConfig.requestIdKey, session.getUserApiToken() + "_" + System.currentTimeMillis());
                // The PIN comes straight from pinCodeView, so this must run before the digit
                // handler calls clearCode.
                params.put(ApiConfig.pinKey, pinCodeView.getCode());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply arrives through resultListener, which is this activity, at
                // onRechargeResult.
                RequestSender.getInstance(context).sendRequest(resultListener, ApiConfig.rechargeUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().logException(e);
        }
    }

    /**
     * The progress dialog is dismissed first on every path, including error replies.
     */
    @Override
    public void onRechargeResult(String field, String message, final RechargeBean rechargeBean) {
        try {
            dismissProgress();
            // Only a RECHARGE reply with a non-null bean is treated as a transaction result;
            // anything else shows message in an error dialog whose button closes the screen.
            if (field.equals("RECHARGE") && rechargeBean != null) {
                mobileNumber = "";
                amount = "";
                operatorCode = "";
                Dialog dialog;
                // SUCCESS, PENDING and FAILED each store the balance returned in the bean. Any
                // other status shows its remark but leaves the stored balance as it was.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    dialog = new MessageDialog(context, 2)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .setButtonText(context.getResources().getString(R.string.ok))
                            .setButtonListener(new MessageDialog.DialogButtonListener() {
                                @Override
                                public void onClick(final MessageDialog dialog) {
                                    dialog.close();
                                    finish();
                                }
                            });
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    dialog = new MessageDialog(context, 2)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .setButtonText(context.getResources().getString(R.string.ok))
                            .setButtonListener(new MessageDialog.DialogButtonListener() {
                                @Override
                                public void onClick(final MessageDialog dialog) {
                                    dialog.close();
                                    finish();
                                }
                            });
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    dialog = new MessageDialog(context, 1)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .setButtonText(context.getResources().getString(R.string.ok))
                            .setButtonListener(new MessageDialog.DialogButtonListener() {
                                @Override
                                public void onClick(final MessageDialog dialog) {
                                    dialog.close();
                                    finish();
                                }
                            });
                } else {
                    dialog = new MessageDialog(context, 1)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .setButtonText(context.getResources().getString(R.string.ok))
                            .setButtonListener(new MessageDialog.DialogButtonListener() {
                                @Override
                                public void onClick(final MessageDialog dialog) {
                                    dialog.close();
                                    finish();
                                }
                            });
                }
                dialog.show();
                // The listener is read from a static in ApiConfig and may be unset, so it is
                // called only when present, with the session and empty strings.
                PinSubmitListener listener = ApiConfig.pinSubmitListener;
                if (listener != null) {
                    listener.submit(session, "", "", null);
                }
                // Whether or not the user taps the dialog button, this timer closes the activity
                // 10000 ms after the result; the 1000 ms ticks do nothing. Tapping the button
                // first means finish can be called twice.
                final CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        finish();
                    }
                };
                countDownTimer.start();
            } else {
                // This branch also handles a null bean, since the check above needs both the
                // RECHARGE field and a bean.
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setButtonText(context.getResources().getString(R.string.ok))
                        .setButtonListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(final MessageDialog dialog) {
                                dialog.close();
                                finish();
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().logException(e);
        }
    }


    public final void dismissProgress() { // method to hide progress dialog
        // The isShowing check makes a repeat call do nothing instead of dismissing a dialog that
        // is not shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgress() { // method to show progress dialog
        // Guarding with isShowing keeps repeated sends from showing the same dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void bindDigitButtons() {
        // Each of the ten digit buttons gets the same listener, which reads the key from the
        // button's text rather than from its id.
        View[] buttons = new View[]{
                findViewById(R.id.button_0),
                findViewById(R.id.button_1),
                findViewById(R.id.button_2),
                findViewById(R.id.button_3),
                findViewById(R.id.button_4),
                findViewById(R.id.button_5),
                findViewById(R.id.button_6),
                findViewById(R.id.button_7),
                findViewById(R.id.button_8),
                findViewById(R.id.button_9),
        };
        for (View v : buttons) {
            v.setOnClickListener(digitClickListener);
        }
    }
}
