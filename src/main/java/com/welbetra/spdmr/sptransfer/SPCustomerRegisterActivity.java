/*
 * Collects a customer number, first name and last name, checks them locally, and posts them to
 * ApiConfig.dmrRegisterCustomerUrl through RequestHelper, with this activity as the response
 * listener. The number field starts with the customer number saved in the session. A number that
 * passes the checks is written back to the session before the request goes out. onResult hides the
 * progress dialog and, on code "23", opens SPOTCActivity with the server's remark as the
 * reference, an empty IFSC and the session customer, then closes this screen. Every other code
 * shows the remark in a dialog.
 */
package com.welbetra.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.session.SessionManager;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import listener.ResponseListener;

import app.request.RequestHelper;

import dialog.MessageDialog;

public class SPCustomerRegisterActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = SPCustomerRegisterActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public TextInputLayout customerNoLayout, firstNameLayout, lastNameLayout;
    public EditText customerNoField, firstNameField, lastNameField;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public DataStore helper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_customerregister);
        context = this;
        // Every request sent from registerCustomer reports through this reference, which is this
        // activity, so replies arrive in onResult below.
        responseListener = this;
        session = new SessionManager(getApplicationContext());
        helper = new DataStore(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.customer_reg));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        coordinatorLayout = findViewById(R.id.coordinatorabout);
        customerNoLayout = findViewById(R.id.input_layout_customer_no);
        firstNameLayout = findViewById(R.id.input_layout_first);
        lastNameLayout = findViewById(R.id.input_layout_last);
        customerNoField = findViewById(R.id.input_customer_no);
        firstNameField = findViewById(R.id.input_first);
        lastNameField = findViewById(R.id.input_last);
        // Pre-fills the field with the session's customer number; onClick overwrites that session
        // value once all three fields pass validation.
        customerNoField.setText(session.getCustomer());

        findViewById(R.id.btn_reg_cust).setOnClickListener(this);

    }

    @Override
    public void onResult(String response, String remake) {
        try {

            hideProgress();

            // Code "23" hands over to the OTC screen. remake becomes the reference that
            // SPOTCActivity reads into txnId, the IFSC extra is empty, and the customer comes from
            // the session value set in onClick.
            if (response.equals("23")) {
                Intent otc = new Intent(SPCustomerRegisterActivity.this, SPOTCActivity.class);
                otc.putExtra(ApiConfig.otcType, remake);
                otc.putExtra(ApiConfig.ifscType, "");
                otc.putExtra(ApiConfig.custType, session.getCustomer());
                startActivity(otc);
                // finish() takes this screen off the back stack, so going back from the OTC screen
                // skips it; the transition override then sets the slide animation for the switch.
                finish();
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
            else if (response.equals("ERROR")) {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(remake)
                        .show();
            }
            else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(remake)
                        .show();
            }


        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.btn_reg_cust:
                    try {
                        // validate input fields
                        if (validateCustomerNo() && validateFirstName() && validateLastName()) {
                            // The session's customer number is replaced before the request is
                            // sent, so it holds the new number even if the server then rejects the
                            // registration. The "23" branch and SPAddBeneAndBeneDataTabsActivity
                            // both read this value.
                            session.setCustomer(customerNoField.getText().toString().trim());
                            // register customer
                            registerCustomer(customerNoField.getText().toString().trim(), firstNameField.getText().toString().trim(), lastNameField.getText().toString().trim());
                        }

                    } catch (Exception e) {
                        // report exception
                        CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;


            }
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks only the trimmed length, not whether the characters are digits. An empty field gets
     * the first error, 1 to 9 characters get the second error, and 10 or more pass. For example,
     * "98765" fails with the second error and " 9876543210 " passes.
     */
    public final boolean validateCustomerNo() {
        try {
            if (customerNoField.getText().toString().trim().length() < 1) {
                customerNoLayout.setError(getString(R.string.err_msg_cust_number));
                focusField(customerNoField);
                return false;
            }
            else if (customerNoField.getText().toString().trim().length() <= 9) {
                customerNoLayout.setError(getString(R.string.err_msg_cust_numberp));
                focusField(customerNoField);
                return false;
            }

            else {
                // setErrorEnabled(false) clears any message left on the layout by an earlier
                // failed attempt.
                customerNoLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
            // An exception counts as a failed check, so onClick sends no request.
            return false;
        }

    }


    /**
     * Passes any non-empty name after trimming, so a name made only of spaces is rejected; no
     * other rule on characters or length is applied.
     */
    public final boolean validateFirstName() {
        try {
            if (firstNameField.getText().toString().trim().length() < 1) {
                firstNameLayout.setError(getString(R.string.err_msg_cust_first));
                focusField(firstNameField);
                return false;
            } else {
                firstNameLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }

    }

    public final boolean validateLastName() {
        try {
            if (lastNameField.getText().toString().trim().length() < 1) {
                lastNameLayout.setError(getString(R.string.err_msg_cust_last));
                focusField(lastNameField);
                return false;
            } else {
                lastNameLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Shows the progress dialog, then sends the three values with the API token, a session value
     * of "d" plus the current milliseconds, and the format key. When offline, only the network
     * dialog appears and onResult is not called.
     */
    public final void registerCustomer(String number, String firstName, String lastName) {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // display progress dialog
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                // request parameters
                Map<String, String> parameters = new HashMap<>();
                parameters.put(ApiConfig.apiTokenKey, session.getUserApiToken ());
                parameters.put(ApiConfig.sessionKey, ("d" + System.currentTimeMillis ()));
                parameters.put(ApiConfig.numberKey, number);
                parameters.put(ApiConfig.firstnameKey, firstName);
                parameters.put(ApiConfig.lastnameKey, lastName);
                parameters.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // submit request
                RequestHelper.getInstance(context).request(responseListener, ApiConfig.dmrRegisterCustomerUrl, parameters);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Switches the keyboard to always visible only when the view actually takes focus; nothing in
     * this class sets it back to hidden afterwards.
     */
    public final void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing guards mean a repeated show or hide leaves the dialog as it is.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
