/*
 * Google Play recharge screen: the user types an amount, confirms it in a dialog, and the activity
 * sends a recharge request and then shows the result. onCreate sets up the views, the session, a
 * non-cancelable progress dialog, and the click and text listeners. It also stores itself as the
 * RechargeListener that is handed to RequestSender, so replies are handled in onRechargeResult.
 * The amount watcher keeps the error text and the submit button label in step with the input.
 * onClick validates the amount before the confirmation dialog is shown. The dialog's confirm
 * button calls sendRecharge, which shows a progress dialog that onRechargeResult hides again. The
 * handlers rely on the views and helpers that onCreate assigns.
 */
package com.welbetra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import dialog.ActionDialog;

import base.BaseActivity;

import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import crash.CrashReporter;

import dialog.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import listener.RechargeListener;

import app.network.RequestSender;

import app.session.SessionManager;

public class GPlayActivity extends BaseActivity implements View.OnClickListener, RechargeListener {

    public static final String TAG = GPlayActivity.class.getSimpleName();
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Context context;
    public EditText amountInput;
    public TextView balanceText;
    public TextView inputOpText;
    public TextView marqueeText;
    public Button rechargeButton;
    public ImageView iconView;
    public SessionManager session;
    /**
     * Built in onCreate as non-cancelable, so it stays up from sendRecharge until onRechargeResult
     * dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate and passed to RequestSender, so request replies come back
     * through onRechargeResult.
     */
    public RechargeListener callback;
    public DataStore helper;
    public TextView errorText;
    /**
     * Passed by the confirm listener as the operator argument of sendRecharge.
     */
    public String serviceId = "527";

    public GPlayActivity() {
    }

    /**
     * These static accessors take the activity as an argument; the amount watcher and the confirm
     * listener reach the activity's fields and methods through them.
     */
    public static SessionManager getSession(GPlayActivity c) {
        return c.session;
    }

    public static EditText getAmountInput(GPlayActivity c) {
        return c.amountInput;
    }

    public static String getServiceId(GPlayActivity c) {
        return c.serviceId;
    }

    public static void callRecharge(GPlayActivity c, String userName, String amount, String operator, String field1, String field2) {
        c.sendRecharge(userName, amount, operator, field1, field2);
    }

    public static boolean checkAmount(GPlayActivity c) {
        return c.validateAmount();
    }

    public static Button getRechargeButton(GPlayActivity context) {
        return context.rechargeButton;
    }

    public static TextView getErrorText(GPlayActivity activity) {
        return activity.errorText;
    }

    @Override
    public void onRechargeResult(String type, String msg, RechargeBean rechargeBean) {
        // A null type or a null status makes an equals call throw; the catch below only logs and
        // reports it, so no dialog appears in that case.
        try {
            // The spinner is dismissed first, so it goes away on every reply, including error
            // replies.
            hideProgress();
            Dialog dialog;
            // The recharge branch runs only when the type is "RECHARGE" and a bean is present. Any
            // other combination, for example "RECHARGE" with a null bean, falls through to the
            // error dialogs.
            if (type.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    // SUCCESS, PENDING and FAILED each take the balance from the reply and redraw
                    // it. Any other status leaves the stored balance untouched.
                    session.setUserBalance(rechargeBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + session.getUserBalance());
                    dialog = new MessageDialog(context, 2).setTitleText(rechargeBean.getStatus()).setContentText(rechargeBean.getRemark());
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + session.getUserBalance());
                    dialog = new MessageDialog(context, 2).setTitleText(getString(R.string.pending)).setContentText(rechargeBean.getRemark());
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + session.getUserBalance());
                    dialog = new MessageDialog(context, 1).setTitleText(rechargeBean.getStatus()).setContentText(rechargeBean.getRemark());
                } else {
                    // An unrecognised status is shown with the same dialog kind as FAILED, using
                    // the status text as its title.
                    dialog = new MessageDialog(context, 1).setTitleText(rechargeBean.getStatus()).setContentText(rechargeBean.getRemark());
                }
                dialog.show();
                // The amount is cleared only after a recharge reply. In the error path the typed
                // amount stays so the user can try again.
                amountInput.setText("");
            } else {
                if (type.equals("ERROR")) {
                    // For "ERROR" the server's own message is shown. For any other type a generic
                    // server string is shown instead.
                    dialog = new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(msg);
                } else {
                    dialog = new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server));
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing check makes this harmless to call when no spinner is up.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void sendRecharge(String userName, String amount, String operator, String field1, String field2) {
        try {
            // Without a connection no progress is shown and no request is sent; only an error
            // dialog appears.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                // The request carries the session's API token. The userName argument goes under
                // the mobile key, and the operator key gets a fixed value rather than the operator
                // argument.
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, userName);
                params.put(ApiConfig.operatorKey, "604");
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.field1Key, field1);
                params.put(ApiConfig.field2Key, field2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The call is handed off here and returns at once; the progress dialog stays up
                // until onRechargeResult hides it.
                RequestSender.getInstance(context).sendRequest(callback, ApiConfig.rechargeUrl, params);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The window is asked to show the keyboard (input mode 5) only if the view actually took
     * focus.
     */
    public final void showKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(5);
        }
    }

    /**
     * Guarding on isShowing avoids calling show on a dialog that is already visible.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Only emptiness is checked. "  " trims to "" (length 0), which returns false, shows the error
     * and focuses the field. "150" hides the error and returns true. If an exception is thrown,
     * true is still returned.
     */
    public final boolean validateAmount() {
        try {
            String amount = amountInput.getText().toString().trim();
            if (amount.length() < 1) {
                errorText.setText(getString(R.string.err_msg_amount));
                errorText.setVisibility(View.VISIBLE);
                showKeyboard(amountInput);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().recordException(e);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        try {
            InputMethodManager inputMethodManager;
            switch (view.getId()) {
                case R.id.recharge:
                    try {
                        // When validation fails, no dialog is built and only the error text from
                        // validateAmount is left on screen.
                        if (validateAmount()) {
                            // The confirmation dialog shows the Play Store icon, the rupee amount,
                            // a label and the user name. Nothing is sent until the positive button
                            // is pressed.
                            new ActionDialog.ActionDialogBuilder(this)
                                    .setIcon(iconView.getDrawable())
                                    .setTitle(ApiConfig.rupeeSymbol + amountInput.getText().toString().trim())
                                    .setMessage(ApiConfig.googlePlayStoreMultilineLabel)
                                    .setDetail(session.getUserName())
                                    .setNegativeButtonColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setOnNegativeClick(new ActionDialog.CancelListener() {
                                        @Override
                                        public void onClick(View view,  Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setOnPositiveClick(new ActionDialog.ConfirmListener() {
                                        @Override
                                        public void onClick(View view,  Dialog dialog) {
                                            // The amount is read again here, when Continue is
                                            // pressed, rather than captured when the dialog was
                                            // built. The two trailing arguments are literal
                                            // strings.
                                            dialog.dismiss();
                                            GPlayActivity.callRecharge(GPlayActivity.this,
                                                    GPlayActivity.getSession(GPlayActivity.this).getUserName(),
                                                    GPlayActivity.getAmountInput(GPlayActivity.this).getText().toString().trim(),
                                                    GPlayActivity.getServiceId(GPlayActivity.this), "null","null");
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        // This runs whether or not validation passed, so the keyboard is hidden
                        // after every tap on the recharge button.
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + "  rechclk()");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
                case R.id.btn_adis:
                    try {
                        // The terms page is opened in PolicyActivity. The page title goes under
                        // the title key, and the full address, built as the site base URL plus
                        // "/terms-conditions", goes under the type key.
                        Intent intent = new Intent(context, PolicyActivity.class);
                        intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.title_nav_term));
                        intent.putExtra(ApiConfig.typeKey, ApiConfig.siteBaseUrl + "/terms-conditions");
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        // Mode 3 keeps the soft keyboard hidden when returning to this window.
                        getWindow().setSoftInputMode(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  onClk");
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate and the layout, so the keyboard does
        // not open on arrival.
        getWindow().setSoftInputMode(3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gplay);
        context = this;
        // Every view and helper that later methods rely on is assigned in the lines from here to
        // the end of onCreate.
        callback = this;
        session = new SessionManager(context);
        helper = new DataStore(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.googlePlayStoreLabel);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice is built by the session as HTML and rendered with Html.fromHtml.
        marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
        // Keeping the text on one line and selecting the view is what lets a TextView scroll its
        // text when its ellipsize mode is marquee.
        marqueeText.setSelected(true);
        balanceText = findViewById(R.id.balance);
        balanceText.setText(ApiConfig.rupeeSymbol + session.getUserBalance());
        iconView = findViewById(R.id.icon);
        iconView.setImageResource(R.drawable.play_store);
        inputOpText = findViewById(R.id.input_op);
        inputOpText.setText(ApiConfig.googlePlayStoreLabel);
        amountInput = findViewById(R.id.input_amount);
        errorText = findViewById(R.id.errorinputAmount);
        rechargeButton = findViewById(R.id.recharge);
        // Both buttons share this activity as their listener; onClick tells them apart by view id.
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.btn_adis).setOnClickListener(this);
        // The watcher is attached last, after errorText and rechargeButton exist, because it
        // writes to both.
        amountInput.addTextChangedListener(new AmountWatcher(amountInput));
    }

    /**
     * Keeps the error text and the submit button label in step with what is typed in the amount
     * field.
     */
    public class AmountWatcher implements TextWatcher {
        public View view;

        public AmountWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The id check keeps this watcher acting only on the amount field, even though it
            // holds a generic View.
            if (view.getId() == R.id.input_amount) {
                if (!GPlayActivity.getAmountInput(GPlayActivity.this).getText().toString().trim().isEmpty()) {
                    // Calling checkAmount on non-empty text hides any earlier error, since it only
                    // fails on empty input.
                    GPlayActivity.checkAmount(GPlayActivity.this);
                    // A lone zero is not accepted as an amount
                    if (GPlayActivity.getAmountInput(GPlayActivity.this).getText().toString().trim().equals("0")) {
                        // Only text that is exactly "0" is cleared; "05" is kept. Clearing fires
                        // this callback again with empty text, which takes the reset path below.
                        GPlayActivity.getAmountInput(GPlayActivity.this).setText("");
                        return;
                    }
                    // For example, typing 150 makes the button read the submit string, two spaces,
                    // the rupee symbol and 150.
                    GPlayActivity.getRechargeButton(GPlayActivity.this).setText(getString(R.string.submit)
                            + "  " + ApiConfig.rupeeSymbol + amountInput.getText().toString().trim());
                    return;
                }
                // With an empty field the error is hidden and the button goes back to the plain
                // submit label, so it is no longer showing an old amount.
                GPlayActivity.getErrorText(GPlayActivity.this).setVisibility(View.GONE);
                rechargeButton.setText(getString(R.string.submit));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
