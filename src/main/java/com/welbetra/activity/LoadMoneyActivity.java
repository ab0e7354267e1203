/*
 * Takes an amount from the user, starts a UPI order for it, and reacts to the payment outcome
 * through callbacks. onCreate wires the views, fills the recipient label from the session, and
 * tracks which balance the radio group selects ("main" or "dmr"). The "dmr" option is shown only
 * when the session's separate-DMR flag is "true". Tapping the load button checks the amount
 * against the session's minimum and maximum, shows a progress dialog and hands an order request to
 * UpiOrderService, with this activity as the callback. The payment callbacks close the progress
 * dialog or show result dialogs, and a SUCCESS result also sends an auth request whose response
 * reaches onResult.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import app.session.SessionManager;

import base.BaseActivity;

import app.upi.UpiOrderService;

import callback.PaymentCallback;

import listener.ResponseListener;

import dialog.MessageDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalvanex.upisdk.model.OrderUpiRequest;
import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TransactionRes;
import com.welbetra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import crash.CrashReporter;

/**
 * Serves as its own click listener, response listener and payment callback, so the results of the
 * calls started here come back to this same instance.
 */
public class LoadMoneyActivity extends BaseActivity implements View.OnClickListener, ResponseListener, PaymentCallback {

    public static final String TAG = LoadMoneyActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public EditText amountInput;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public ResponseListener listener;
    /**
     * Sent as the order type. It starts as "main", is changed only by the radio group, and is
     * reset to "main" when the DMR option is hidden.
     */
    public String paymentType = "main";
    public TextView validationText, loadUserText;
    public RadioGroup paymentTypeGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden. focusAndShowKeyboard below switches the mode to visible
        // if the amount field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_loadmoney);
        context = this;
        listener = this;
        session = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.using_upi));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        amountInput = findViewById(R.id.load_amount);
        amountInput.addTextChangedListener(new AmountWatcher(amountInput));
        validationText = findViewById(R.id.valid);
        loadUserText = findViewById(R.id.load_user);
        // Builds the label as "to ", first name, a space, last name, then "( " username " )", all
        // read from the session.
        loadUserText.setText("to " + session.getFirstName() + " " + session.getLastName() + "( " + session.getUserName() + " )");
        paymentTypeGroup = findViewById(R.id.radiogroup);
        paymentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Resource ids are not compile-time constants in every build setup, which is why the
            // lint warning on switching over them is suppressed.
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The switch has no default, so any other checked id leaves paymentType unchanged.
                switch (checkedId){
                    case R.id.main :
                        paymentType = "main";
                        break;
                    case R.id.dmr :
                        paymentType = "dmr";
                        break;
                }
            }
        });
        // Compares against the exact string "true". A null value from the session would throw
        // here, inside onCreate.
        if(session.getSeparateDmrBalance().equals("true")){
            findViewById(R.id.dmr_view).setVisibility(View.VISIBLE);
        } else {
            // Forces "main" while the DMR choice is hidden, so an order cannot carry "dmr" when
            // that option is not offered.
            paymentType = "main";
            findViewById(R.id.dmr_view).setVisibility(View.GONE);
        }
        focusAndShowKeyboard(amountInput);

        findViewById(R.id.btn_load).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Exceptions from validation and request building are caught by the inner try and only
        // printed. Only failures outside that block reach the crash reporter.
        try {
            if (view.getId() == R.id.btn_load) {
                try {
                    if (validateAmount()){
                        // Package names of the UPI apps the order may use, passed on through
                        // setAllowedApiAppList.
                        List<String> list = new ArrayList<>();
                        list.add("net.one97.paytm");
                        list.add("com.google.android.apps.nbu.paisa.user");
                        list.add("in.org.npci.upiapp");
                        list.add("com.bharatpe.app");

                        // The amount is sent as the trimmed text, not as the parsed double, so
                        // "150.50" goes out exactly as typed.
                        final String amount = amountInput.getText().toString().trim();
                        progressDialog.setMessage(ApiConfig.waitMessage);
                        // The progress dialog stays up until onOrderCreated or onPaymentError
                        // dismisses it.
                        showProgress();
                        OrderUpiRequest req = new OrderUpiRequest();
                        req.setFormat(ApiConfig.jsonKey);
                        req.setAmt(amount);
                        req.setApiToken(session.getUserApiToken());
                        req.setType(paymentType);
                        req.setDomainName(ApiConfig.siteUrl);
                        req.setAllowedApiAppList(list);
                        // Results of the order arrive through the PaymentCallback methods below.
                        UpiOrderService.requestOrder(this, this, req, getSupportFragmentManager());//placing order
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(String resCode, String res) {

    }

    @Override
    public void onOrderCreated(OrderUpiResponse orderUpiResponse) {
        try {
            hideProgress();
            // Clearing the field re-enters AmountWatcher with empty text. Its length check skips
            // validation, so the validation message keeps its last state.
            amountInput.setText("");
        } catch (Exception e) {
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onPaymentError(String reason) {
        try {
            hideProgress();
            if (ApiConfig.isEnabled) {
                Log.e("onOrderFailed", reason);
            }
            // Pressing the confirm button finishes the activity, so a payment error closes this
            // screen. The cast works because context was set to this activity.
            new MessageDialog(context, 1)
                    .setTitleText(getResources().getString(R.string.failed)).setContentText(reason)
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismissDialog();
                            ((Activity) context).finish();
                        }
                    }).show();
            //Display the errorMessage
        } catch (Exception e) {
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
            // Records only the payment reason, not the exception caught while showing the dialog.
            CrashReporter.getInstance().recordException(new Exception("" + reason));
        }
    }

    @Override
    public void onTransactionComplete(TransactionRes txnRes) {
        if (ApiConfig.isEnabled) {
            Log.e("TransactionDetails", txnRes.toString());
        }
        try {
            Dialog dialog;
            // Status codes are matched exactly and case-sensitively. A null status code throws and
            // lands in the catch, which records the response text.
            if (txnRes.getStatuscode().equals("SUCCESS")) {
                // Starts the follow-up auth request before the success dialog is built and shown.
                fetchTransactionStatus();
                dialog = new MessageDialog(context, 2)
                        .setTitleText(txnRes.getStatuscode()).setContentText(txnRes.getStatus())
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismissDialog();
                                ((Activity) context).finish();
                            }
                        });
            } else if (txnRes.getStatuscode().equals("PENDING")) {
                dialog = new MessageDialog(context, 2)
                        .setTitleText(txnRes.getStatuscode()).setContentText(txnRes.getStatus())
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismissDialog();
                                ((Activity) context).finish();
                            }
                        });
            } else if (txnRes.getStatuscode().equals("FAILED")) {
                dialog = new MessageDialog(context, 3)
                        .setTitleText(txnRes.getStatuscode()).setContentText(txnRes.getStatus())
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismissDialog();
                                ((Activity) context).finish();
                            }
                        });

            } else {
                // For any other status code, the dialog has no confirm listener, so the activity
                // is not finished in this case.
                dialog = new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops)).setContentText("" + txnRes.toString());
            }

            dialog.show();
        } catch (Exception e) {
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
            CrashReporter.getInstance().recordException(new Exception("" + txnRes.toString()));
        }
    }

    /**
     * Guarded by isShowing, so calling this when nothing is shown does nothing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * requestFocus returns true only if the view actually took focus, and only then is the
     * keyboard mode switched to visible.
     */
    public final void focusAndShowKeyboard(View editText) {
        if (editText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Parses the trimmed input and both session bounds as doubles; the bounds are inclusive. With
     * a minimum of "10" and a maximum of "5000": "5" returns false with the minimum message,
     * "6000" returns false with the maximum message, and "100" returns true. Empty or non-numeric
     * text makes parseDouble throw, which is caught and returns false without showing any message.
     */
    public final boolean validateAmount() {
        try {
            if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(session.getPgMinAmount())) {
                validationText.setVisibility(View.VISIBLE);
                validationText.setText("Paying Default Amount ₹ " + session.getPgMinAmount());
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getPgMaxAmount())) {
                validationText.setVisibility(View.VISIBLE);
                validationText.setText("Paying Max Amount ₹ " + session.getPgMaxAmount());
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Gives live feedback while typing. It checks the same range as validateAmount but never
     * blocks input.
     */
    public class AmountWatcher implements TextWatcher {

        public View watchedView;

        public AmountWatcher(View view) {
            this.watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Acts only when attached to the amount field. For any other view it does nothing.
            if (watchedView.getId() == R.id.load_amount) {
                try {
                    // A lone "0" is wiped. That setText re-enters this method with empty text,
                    // which the length check below skips. Input such as "00" or "0.5" is not
                    // wiped.
                    if (amountInput.getText().toString().trim().equals("0")) {
                        amountInput.setText("");
                    }
                    if (amountInput.getText().toString().length() > 0) {
                        if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(session.getPgMinAmount())) {
                            validationText.setVisibility(View.VISIBLE);
                            validationText.setText("Paying Default Amount ₹ " + session.getPgMinAmount());
                        } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getPgMaxAmount())) {
                            validationText.setVisibility(View.VISIBLE);
                            validationText.setText("Paying Max Amount ₹ " + session.getPgMaxAmount());
                        } else {
                            // Hides the message once the value is back inside the range.
                            validationText.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Guarded by isShowing, so repeated calls from quick taps do not stack dialogs.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * Sends an auth request for the session user to the verify-token URL with an empty parameter
     * map. Its response is delivered to this activity's onResult. Without connectivity, it shows a
     * network error dialog instead.
     */
    public final void fetchTransactionStatus() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                HashMap<String, String> params = new HashMap<>();
                app.network.SessionManager.getInstance(
                        getApplicationContext()
                ).sendAuthRequest(listener, session.getUserName(), "1",
                        true,
                        ApiConfig.verifyTokenUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


}
