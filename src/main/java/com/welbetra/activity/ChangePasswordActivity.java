/*
 * Lets the user change the account password. The submit button runs validateOldPassword and then
 * validateNewPassword, which require non-blank input and matching new and confirmation values.
 * When both pass, it sends the token and both passwords through SimpleStatusRequest and clears all
 * three fields. onResult handles the reply: on SUCCESS it writes the logout state into the
 * session, opens LoginActivity and finishes both the activity held in ApiConfig.context and this
 * one; any other flag shows a dialog. A scrolling notice line built by SessionManager is also
 * shown.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.network.SimpleStatusRequest;
import app.session.SessionManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import listener.ResponseListener;

import base.BaseActivity;

import dialog.MessageDialog;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

    /**
     * Non-cancelable, so it stays up until onResult dismisses it.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private SessionManager dataManager;
    private ResponseListener responseListener;
    /**
     * Each layout shows the validation error for the field paired with it below.
     */
    private TextInputLayout oldPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    private EditText oldPasswordField, newPasswordField, confirmPasswordField;
    private TextView marqueeText;

    private static final String TAG = ChangePasswordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_changepassword);
        context = this;
        responseListener = this;
        // Provides the API token for the request, the notice text for the marquee, and the session
        // update made after a successful change.
        dataManager = new SessionManager(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.changePasswordLabel);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinatorchange);
        oldPasswordLayout = (TextInputLayout) findViewById(R.id.input_layout_old);
        oldPasswordField = (EditText) findViewById(R.id.input_old);

        newPasswordLayout = (TextInputLayout) findViewById(R.id.input_layout_new);
        newPasswordField = (EditText) findViewById(R.id.input_new);

        confirmPasswordLayout = (TextInputLayout) findViewById(R.id.input_layout_conf);
        confirmPasswordField = (EditText) findViewById(R.id.input_conf);


        marqueeText=(TextView)findViewById(R.id.marqueetext);
        // The notice is HTML built by SessionManager. setSelected(true) is what lets a marquee
        // TextView start scrolling.
        marqueeText.setText(Html.fromHtml(dataManager.buildNoticeHtml()));
        marqueeText.setSelected(true);

        // The view with id recharge is this screen's submit button, and cancel clears the form;
        // both are handled in onClick.
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

    }



    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Whitespace-only input counts as empty because of the trim, so "   " fails. A failure sets
     * the error and moves focus, success clears the error, and an exception also returns false so
     * nothing is submitted.
     */
    private boolean validateOldPassword() {
        try {
            if (oldPasswordField.getText().toString().trim().length() < 1) {
                oldPasswordLayout.setError(getString(R.string.err_msg_old));
                requestFocusOn(oldPasswordField);
                return false;
            } else {
                oldPasswordLayout.setErrorEnabled(false);
            }

            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks that the new password is non-blank, then compares the trimmed new and confirmation
     * texts; for example, "abc " and "abc" match. A mismatch puts the error on the confirmation
     * layout, and an empty confirmation under a non-empty new password is reported as a mismatch.
     */
    private boolean validateNewPassword() {
        try {
            if (newPasswordField.getText().toString().trim().length() < 1) {
                newPasswordLayout.setError(getString(R.string.err_msg_new));
                requestFocusOn(newPasswordField);
                return false;
            } else if (!newPasswordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
                confirmPasswordLayout.setError(getString(R.string.err_msg_conf));
                requestFocusOn(confirmPasswordField);
                return false;
            } else {
                newPasswordLayout.setErrorEnabled(false);
                confirmPasswordLayout.setErrorEnabled(false);
            }

            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the keyboard only when focus was actually granted, overriding the hidden mode set in
     * onCreate.
     */
    private void requestFocusOn(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * When there is no connection it shows a dialog and sends nothing, and no progress dialog
     * appears.
     */
    private void submitPasswordChange(String oldPassword, String newPassword) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> pams = new HashMap<String, String>();
                pams.put(ApiConfig.apiTokenKey, dataManager.getUserApiToken());
                pams.put(ApiConfig.oldPasswordKey, oldPassword);
                pams.put(ApiConfig.newPasswordKey, newPassword);
                pams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply returns through onResult, which dismisses the progress dialog shown
                // just above.
                SimpleStatusRequest.getInstance(context).request(responseListener, ApiConfig.changeUrl, pams);
            } else {
                (new MessageDialog(context, 3)).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(View view) {
        try {
            int viewId = view.getId();

            if (viewId == R.id.recharge) {
                // Failures while submitting are only printed, not reported
                try {
                    // The || short-circuits, so the new-password checks run only after the old
                    // password passes, and only one error shows at a time.
                    if (!validateOldPassword() || !validateNewPassword()) {
                        return;
                    }
                    // The confirmation text is sent as the new password; validation has just
                    // ensured it equals the trimmed new password.
                    submitPasswordChange(oldPasswordField.getText().toString().trim(), confirmPasswordField.getText().toString().trim());
                    // The fields are cleared as soon as the request is sent, before any reply, so
                    // a failed change has to be typed in again.
                    oldPasswordField.setText("");
                    newPasswordField.setText("");
                    confirmPasswordField.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (viewId == R.id.cancel) {
                // Cancel only empties the fields; any error messages already shown stay on their
                // layouts.
                oldPasswordField.setText("");
                newPasswordField.setText("");
                confirmPasswordField.setText("");
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String flag, String response) {
        try {
            hideProgress();
            if (flag.equals("SUCCESS")) {
                // Writes ApiConfig.logoutAction with two ApiConfig.zeroCode values into the
                // session before the login screen opens.
                dataManager.saveOtpLoginSession(ApiConfig.logoutAction,ApiConfig.zeroCode,ApiConfig.zeroCode);
                // The following line casts the shared ApiConfig.context to Activity and finishes
                // it. If that throws, the catch below records the error, LoginActivity has already
                // been started, and this activity's own finish is skipped.
                startActivity(new Intent(context, LoginActivity.class));
                ((Activity) ApiConfig.context).finish();
                finish();
            } else if (flag.equals("FAILED")) {
                (new MessageDialog(context, 3)).setTitleText(getString(R.string.oops)).setContentText(response).show();

            } else if (flag.equals("ERROR")) {
                (new MessageDialog(context, 3)).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else {
                (new MessageDialog(context, 3)).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
}
