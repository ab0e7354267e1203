/*
 * Shows the signed-in user's profile from the session, lets the user edit first name, last name,
 * email and date of birth, and posts the changes. The save button runs the four validators in
 * order. updateProfile sends the edited fields with the API token. When onResult receives
 * "UPDATE", it re-requests the profile through an auth request and shows a success message. When
 * the follow-up response "SUCCESS" arrives, the fields are re-read from the session and the
 * balance listener is notified. Both network calls report back to this activity through
 * ResponseListener.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import app.session.SessionManager;

import base.BaseActivity;

import listener.BalanceListener;
import listener.ResponseListener;

import dialog.MessageDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import app.network.UpdateClient;

public class MainProfileActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = MainProfileActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public EditText usernameField, emailField, firstNameField, lastNameField, dobField, numberField;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public DataStore dateValidator;
    public TextInputLayout usernameLayout, numberLayout, emailLayout, firstNameLayout, lastNameLayout, dobLayout;
    public ResponseListener listener;
    /**
     * Read from a static in ApiConfig once, at creation. It can be null, so it is checked before
     * each use.
     */
    public BalanceListener callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mainprofile);
        context = this;
        listener = this;
        callback = ApiConfig.balanceListener;
        session = new SessionManager(getApplicationContext());
        dateValidator = new DataStore(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);
        // Back navigation from the toolbar goes through onBackPressed, the same as the system back
        // button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        usernameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        numberLayout = (TextInputLayout) findViewById(R.id.input_layout_number);
        emailLayout = (TextInputLayout) findViewById(R.id.input_layout_email);
        firstNameLayout = (TextInputLayout) findViewById(R.id.input_layout_first);
        lastNameLayout = (TextInputLayout) findViewById(R.id.input_layout_last);
        dobLayout = (TextInputLayout) findViewById(R.id.input_layout_dbo);

        usernameField = (EditText) findViewById(R.id.input_username);
        // The username and number fields are display-only. Neither is included in the update
        // request.
        usernameField.setEnabled(false);
        usernameField.setCursorVisible(false);
        usernameField.setText(session.getUserName());
        numberField = (EditText) findViewById(R.id.input_number);
        numberField.setCursorVisible(false);
        numberField.setEnabled(false);
        numberField.setText(session.getUserName());
        emailField = (EditText) findViewById(R.id.input_email);
        emailField.setText(session.getUserEmail());
        firstNameField = (EditText) findViewById(R.id.input_first);
        firstNameField.setText(session.getFirstName());
        lastNameField = (EditText) findViewById(R.id.input_last);
        lastNameField.setText(session.getLastName());
        dobField = (EditText) findViewById(R.id.input_dbo);
        dobField.setText(session.getDbo());

        findViewById(R.id.btn_reg).setOnClickListener(this);
    }

    /**
     * Returns false for null or empty input. Otherwise the whole string must match the platform's
     * email pattern.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }



    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void focusAndShowKeyboard(View editText) {
        if (editText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * Issues the same auth request as after a payment. A "SUCCESS" response then refreshes the
     * form in onResult.
     */
    public final void fetchProfile() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                app.network.SessionManager.getInstance(getApplicationContext()).sendAuthRequest(listener, session.getUserName(), "1",
                        true,
                        ApiConfig.verifyTokenUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Whitespace-only input counts as empty. The error is set and focus moves to the field.
     */
    public final boolean validateFirstName() {
        if (firstNameField.getText().toString().trim().length() < 1) {
            firstNameLayout.setError(getString(R.string.err_msg_firsttname));
            focusAndShowKeyboard(firstNameField);
            return false;
        } else {
            firstNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Empty input gets the missing-date error. Otherwise the trimmed text needs at least 10
     * characters and must pass isValidDate. For example, "1/1/2000" (8 characters) is rejected
     * before isValidDate runs, while "01-01-2000" is passed on to it.
     */
    public final boolean validateDob() {

        if (dobField.getText().toString().trim().length() < 1) {
            dobLayout.setError(getString(R.string.err_msg_date));
            focusAndShowKeyboard(dobField);
            return false;
        } else if (dobField.getText().toString().trim().length() > 9 && dateValidator.isValidDate(dobField.getText().toString().trim())) {
            dobLayout.setErrorEnabled(false);

        } else {
            dobLayout.setError(getString(R.string.err_msg_datedob));
            focusAndShowKeyboard(dobField);
            return false;
        }
        return true;
    }

    public final boolean validateLastName() {
        if (lastNameField.getText().toString().trim().length() < 1) {
            lastNameLayout.setError(getString(R.string.err_msg_lastname));
            focusAndShowKeyboard(lastNameField);
            return false;
        } else {
            lastNameLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Clears the error with setErrorEnabled(false) only when the address passes, so a corrected
     * field loses its old message.
     */
    public final boolean validateEmail() {
        String email = emailField.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            emailLayout.setError(getString(R.string.err_v_msg_email));
            focusAndShowKeyboard(emailField);
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
        }

        return true;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_reg) {
            // && stops at the first failing check, so only that field gets its error and focus.
            // Later fields keep whatever error they showed before.
            if (validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                updateProfile();
            }
        }
    }

    /**
     * The progress dialog is shown only after the connectivity check passes, so the offline branch
     * never leaves it on screen.
     */
    public final void updateProfile() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.fnameKey, firstNameField.getText().toString().trim());
                params.put(ApiConfig.lnameKey, lastNameField.getText().toString().trim());
                params.put(ApiConfig.emailKey, emailField.getText().toString().trim());
                params.put(ApiConfig.dobKey, dobField.getText().toString().trim());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The response comes back to onResult, which dismisses the progress dialog.
                UpdateClient.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.updateProfileUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void onResult(String resCode, String res) {
        try {
            // Dismissed before any branch, so every response code closes the progress dialog.
            hideProgress();
            Dialog dialog;
            // The "UPDATE" code starts a profile re-fetch, and its own "SUCCESS" response later
            // refills the form.
            if (resCode.equals("UPDATE")) {
                fetchProfile();
                dialog = new MessageDialog(context, 2).setTitleText(getString(R.string.success)).setContentText(res);
            } else if (resCode.equals("SUCCESS")) {
                // Re-reads the saved values from the session rather than the server text, then
                // notifies the balance listener if one is set.
                emailField.setText(session.getUserEmail());
                firstNameField.setText(session.getFirstName());
                lastNameField.setText(session.getLastName());
                dobField.setText(session.getDbo());
                if (callback != null) {
                    callback.onRechargeResult(session, null, "1", "2");
                }
                // Returns early because no dialog was created on this path, so nothing is shown.
                return;
            } else if (resCode.equals("FAILED")) {
                // "FAILED" uses dialog type 1. "ERROR" and any unknown code use type 3, with the
                // same title and server text.
                dialog = new MessageDialog(context, 1).setTitleText(getString(R.string.oops))
                        .setContentText(res);
            } else if (resCode.equals("ERROR")) {
                dialog = new MessageDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(res);
            } else {
                dialog = new MessageDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(res);
            }
            dialog.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
