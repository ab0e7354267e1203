/*
 * A customer mobile-number entry screen that looks up the remitter and then routes to the matching
 * follow-up screen. Typing exactly ten characters reveals the validate button. Tapping it checks
 * the input, stores the number in the session and posts it, with the user's API token, to the
 * remitter-details endpoint. ApiClient delivers the reply to onResult, which hides the progress
 * dialog and picks the next activity from the response code. The DMR balance line is filled in
 * once in onCreate and again whenever onRechargeResult is called.
 */
package com.welbetra.telnobex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.session.SessionManager;

import payment.ApiClient;

import base.BaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import crash.CrashReporter;

import listener.BalanceListener;
import listener.ResponseListener;

import dialog.MessageDialog;

import ipay.MessageConfig;

/**
 * Screen for IPay MoneysTransfer
 * of a customer.
 */

public class MoneyIPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener, BalanceListener {
    /**
     * Tag passed to CrashReporter in every catch block; the inner watcher reads it through
     * getLogTag.
     */
    private static final String logTag = MoneyIPayActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Holds the API token, the balance, the verified flag and the stored customer number; onCreate
     * assigns it twice, and every later read uses the second instance.
     */
    private SessionManager userSession;
    private DataStore dataStore;

    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;

    private TextView marqueeText;
    /**
     * Each coin view gets an AnimationDrawable background that startCoinAnimations starts.
     */
    private ImageView coinView0, coinView1, coinView2, coinView3, coinView4, coinView5, coinView6;
    private ImageView coinView7, coinView8, coinView9, coinView10, coinView11, coinView12;

    private EditText customerNumberInput;
    private TextView validateButton;
    private TextView dmrBalanceView, ipayMessageText;

    private TextInputLayout customerNumberLayout;

    /**
     * One dialog for the whole screen; showProgress and hideProgress check isShowing, so repeated
     * calls neither stack nor fail.
     */
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Points at this activity and is the callback handed to ApiClient, so remitter lookup replies
     * arrive in onResult.
     */
    private ResponseListener balanceListener;
    private BalanceListener statusListener;


    /**
     * Binds the views, sets title, message and balance from shared config and session, starts the
     * coin animations and attaches the number watcher; nothing here is inside a try, so a failure
     * during setup ends the activity.
     */
    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden; focusView switches it to always visible only after a
        // validation error.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_ipay_money);

        context = MoneyIPayActivity.this;
        balanceListener = this;
        statusListener = this;
        // Stores this activity in shared static config and resets zeroIndex to 0 each time the
        // screen is created.
        ApiConfig.holderNine = this;
        userSession = new SessionManager(context);
        dataStore = new DataStore(context);

        ApiConfig.zeroIndex = 0;

        // Replaces the session built from the activity context a few lines above with one built
        // from the application context.
        userSession = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a lookup is pending; only
        // hideProgress in onResult closes it.
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // MessageConfig.amountConfig must already be set; it supplies both the toolbar title and
        // the message text below.
        toolbar.setTitle(MessageConfig.amountConfig.getName());
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        coinView0 = (ImageView) findViewById(R.id.coin0);
        coinView1 = (ImageView) findViewById(R.id.coin1);
        coinView2 = (ImageView) findViewById(R.id.coin2);
        coinView3 = (ImageView) findViewById(R.id.coin3);
        coinView4 = (ImageView) findViewById(R.id.coin4);
        coinView5 = (ImageView) findViewById(R.id.coin5);
        coinView6 = (ImageView) findViewById(R.id.coin6);
        coinView7 = (ImageView) findViewById(R.id.coin7);
        coinView8 = (ImageView) findViewById(R.id.coin8);
        coinView9 = (ImageView) findViewById(R.id.coin9);
        coinView10 = (ImageView) findViewById(R.id.coin10);
        coinView11 = (ImageView) findViewById(R.id.coin11);
        coinView12 = (ImageView) findViewById(R.id.coin12);

        ipayMessageText = (TextView) findViewById(R.id.ipaymsg);
        customerNumberLayout = (TextInputLayout) findViewById(R.id.input_layout_customernumber);
        customerNumberInput = (EditText) findViewById(R.id.customer_no);
        validateButton = (TextView) findViewById(R.id.validate);
        dmrBalanceView = (TextView) findViewById(R.id.dmr);
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setText(Html.fromHtml(userSession.buildNoticeHtml()));
        marqueeText.setSelected(true);
        // Double.toString always keeps a decimal part, so a balance of 250 is shown as the prefix,
        // the symbol and "250.0".
        dmrBalanceView.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(userSession.getUserBalance()).toString());
        ipayMessageText.setText(MessageConfig.amountConfig.getDisplaymessage());

        // Only the validate control is wired to onClick, matching the single case in its switch.
        findViewById(R.id.validate).setOnClickListener(this);


        startCoinAnimations();

        // The watcher is attached after all fields are bound, because its callback reads
        // validateButton through the outer instance.
        customerNumberInput.addTextChangedListener(new CustomerNumberWatcher(customerNumberInput));


    }

    /**
     * Checks connectivity before anything else; when offline it shows an error dialog and sends no
     * request. Otherwise it shows the progress dialog and posts the token, the number and the
     * format key, leaving onResult to close the dialog.
     */
    private void submitMobileNumber(String mobileNumber) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put("mobile", mobileNumber);

                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply comes back through balanceListener, which is this activity, into
                // onResult.
                ApiClient.getInstance(context).sendRequest(balanceListener, ApiConfig.ipayRemitterDetailsUrl, params);

            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }

    }

    @Override
    public void onResult(String response, String message) {

        try {

            hideProgress();
            if (response.equals("TXN")) {
                customerNumberInput.setText("");
                validateButton.setVisibility(View.INVISIBLE);
                // The comparison is exact: "0" means not verified, and every other flag value, for
                // example "1", counts as verified.
                if (userSession.getIpayVerified().equals("0"))
                {
                    startActivity(new Intent(context, IPayCreateSenderIsVerifiedActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
                else
                {
                    startActivity(new Intent(context, IPayTabsActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            } else if(response.equals("RNF"))
            {
                customerNumberInput.setText("");
                validateButton.setVisibility(View.INVISIBLE);
                startActivity(new Intent(context, IPayCreateSenderActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }
            else if(response.equals("IRN"))
            {

                customerNumberInput.setText("");
                validateButton.setVisibility(View.INVISIBLE);
                // Only this branch finishes the current activity, and only once the user confirms
                // the dialog; the others leave it on the back stack.
                Dialog dialog = new MessageDialog(context, 2)
                        .setTitleText(response)
                        .setContentText("Remitter not registered correctly. Please submit registration data again.")
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismissDialog();
                                Intent intent = new Intent(context, IPayCreateSenderActCodeActivity.class);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                        });
                dialog.show();
            }


            else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }


    /**
     * Validate all inputs of the form
     * for IPay MoneysTransfer
     */


    private boolean validateCustomerNumber() {
        try {
            if (customerNumberInput.getText().toString().trim().length() < 1) {
                customerNumberLayout.setError(getString(R.string.err_msg_cust_number));
                focusView(customerNumberInput);
                return false;
            } else if (customerNumberInput.getText().toString().trim().length() <= 9) {
                customerNumberLayout.setError(getString(R.string.err_msg_cust_numberp));
                focusView(customerNumberInput);
                return false;
            } else {
                // Turning the error off removes both the message and the space the layout keeps
                // for it.
                customerNumberLayout.setErrorEnabled(false);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Each coin drawable must be an animation list, because getBackground is cast to
     * AnimationDrawable. A failed cast jumps to the catch block, and no later coin starts.
     */
    private void startCoinAnimations() {
        try {
            // Clearing the foreground image lets the animated background show through.
            coinView0.setImageDrawable(null);
            coinView0.setBackgroundResource(R.drawable.coin0);
            AnimationDrawable coin0Animation = (AnimationDrawable) coinView0.getBackground();
            coin0Animation.start();

            coinView1.setImageDrawable(null);
            coinView1.setBackgroundResource(R.drawable.coin1);
            AnimationDrawable coin1Animation = (AnimationDrawable) coinView1.getBackground();
            coin1Animation.start();

            coinView2.setImageDrawable(null);
            coinView2.setBackgroundResource(R.drawable.coin2);
            AnimationDrawable coin2Animation = (AnimationDrawable) coinView2.getBackground();
            coin2Animation.start();

            coinView3.setImageDrawable(null);
            coinView3.setBackgroundResource(R.drawable.coin3);
            AnimationDrawable coin3Animation = (AnimationDrawable) coinView3.getBackground();
            coin3Animation.start();

            coinView4.setImageDrawable(null);
            coinView4.setBackgroundResource(R.drawable.coin4);
            AnimationDrawable coin4Animation = (AnimationDrawable) coinView4.getBackground();
            coin4Animation.start();

            coinView5.setImageDrawable(null);
            coinView5.setBackgroundResource(R.drawable.coin5);
            AnimationDrawable coin5Animation = (AnimationDrawable) coinView5.getBackground();
            coin5Animation.start();

            coinView6.setImageDrawable(null);
            coinView6.setBackgroundResource(R.drawable.coin6);
            AnimationDrawable coin6Animation = (AnimationDrawable) coinView6.getBackground();
            coin6Animation.start();

            coinView7.setImageDrawable(null);
            coinView7.setBackgroundResource(R.drawable.coin7);
            AnimationDrawable coin7Animation = (AnimationDrawable) coinView7.getBackground();
            coin7Animation.start();

            coinView8.setImageDrawable(null);
            coinView8.setBackgroundResource(R.drawable.coin8);
            AnimationDrawable coin8Animation = (AnimationDrawable) coinView8.getBackground();
            coin8Animation.start();

            coinView9.setImageDrawable(null);
            coinView9.setBackgroundResource(R.drawable.coin9);
            AnimationDrawable coin9Animation = (AnimationDrawable) coinView9.getBackground();
            coin9Animation.start();

            coinView10.setImageDrawable(null);
            coinView10.setBackgroundResource(R.drawable.coin10);
            AnimationDrawable coin10Animation = (AnimationDrawable) coinView10.getBackground();
            coin10Animation.start();

            coinView11.setImageDrawable(null);
            coinView11.setBackgroundResource(R.drawable.coin11);
            AnimationDrawable coin11Animation = (AnimationDrawable) coinView11.getBackground();
            coin11Animation.start();

            coinView12.setImageDrawable(null);
            coinView12.setBackgroundResource(R.drawable.coin12);
            AnimationDrawable coin12Animation = (AnimationDrawable) coinView12.getBackground();
            coin12Animation.start();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Static accessor so the inner watcher class can reach the private tag.
     */
    private static String getLogTag() {
        return logTag;
    }

    /**
     * Trims the input once for the session and again for the request, so both receive the same
     * value that validateCustomerNumber checked.
     */
    @Override
    public void onClick(View view) {
        try {

            switch (view.getId()) {
                case R.id.validate:
                    try {
                        if (validateCustomerNumber()) {
                            // Saved before the request is sent, so the number is stored even when
                            // the device is offline or the lookup fails.
                            userSession.setIpayCustomer(customerNumberInput.getText().toString().trim());
                            submitMobileNumber(customerNumberInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(logTag);
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Method to request focus into an edit text component
     *
     * @param view - View which requests for the input focus
     */
    private void focusView(View view) {
        // The keyboard mode changes only when the view actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onRechargeResult(SessionManager session, RechargeBean rechargeData, String status, String message) {
        try {
            if (session != null && rechargeData != null)
                dmrBalanceView.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
            else
                dmrBalanceView.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(userSession.getUserBalance()).toString());
            ImageLoader configStore = ImageLoader.getInstance();
            if (!configStore.isInited())
                configStore.init(ImageLoaderConfiguration.createDefault(context));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }





    /**
     * Only reacts to text changes in the view it was built with, and only when that view's id is
     * customer_no.
     */
    private class CustomerNumberWatcher implements TextWatcher {
        private View watchedView;

        private CustomerNumberWatcher(View view) {
            this.watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            switch (watchedView.getId()) {
                case R.id.customer_no:
                    try {
                        // Counts the raw characters, including spaces, with no trimming. The tenth
                        // character shows the button and hides the keyboard; an eleventh, or
                        // deleting one, hides the button again.
                        if (customerNumberOf(MoneyIPayActivity.this).getText().toString().toLowerCase(Locale.getDefault()).length() == 10) {
                            validateButtonOf(MoneyIPayActivity.this).setVisibility(View.VISIBLE);
                            View view = customerNumberOf(MoneyIPayActivity.this);
                            // The keyboard is hidden using this field's window token.
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        } else
                            validateButtonOf(MoneyIPayActivity.this).setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(getLogTag());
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
     * Reads the private button field of the activity passed in; the parameter is the activity,
     * whatever its name says.
     */
    private static TextView validateButtonOf(MoneyIPayActivity validateButton) {
        return validateButton.validateButton;
    }

    /**
     * Likewise returns the customer number field of the given activity, not of the watcher.
     */
    private static EditText customerNumberOf(MoneyIPayActivity customerNumberInput) {
        return customerNumberInput.customerNumberInput;
    }
}
