/*
 * Collects a one-time code during login and sends it with the stored user name, the password
 * passed in the launching intent, and the device id. A Timer checks AppState.otpData every second
 * on the main thread. It fills the input once a value other than null or "1" appears, then cancels
 * itself. Pressing the OTP button validates that the input is non-empty, cancels polling and sends
 * the request to LoginClient. LoginClient replies to onResult, which hides the progress dialog and
 * either opens the next screen or shows an error dialog.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.network.LoginClient;
import app.session.SessionManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import state.AppState;

import listener.ResponseListener;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = OTPActivity.class.getSimpleName();
    public Context context;
    public DataStore storage;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public Toolbar toolbar;
    /**
     * A java.util.Timer cannot schedule again after cancel, so polling runs at most once per
     * activity instance; every exit path cancels it.
     */
    public Timer pollTimer = new Timer();
    public EditText otpInput;
    /**
     * Stays empty when the intent has no extras, and is sent as-is with the code.
     */
    public String password = "";
    public TextInputLayout otpInputLayout;
    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        context = this;
        responseListener = this;

        session = new SessionManager(getApplicationContext());
        storage = new DataStore(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Started before otpInput is looked up, but the timer only posts to the main-thread
        // handler. The posted check therefore cannot run until onCreate returns, by which time
        // otpInput is assigned.
        startOtpPolling();

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                password = (String) bundle.get(ApiConfig.pwdKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        coordinatorLayout = findViewById(R.id.coordinator);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops polling before leaving so the task does not keep touching a finished
                // screen.
                pollTimer.cancel();
                onBackPressed();
            }
        });

        otpInputLayout = findViewById(R.id.input_layout_otp);
        otpInput = findViewById(R.id.input_otp);

        findViewById(R.id.btn_otp).setOnClickListener(this);
        // The toolbar is also routed to onClick, which ignores any id other than the OTP button.
        findViewById(R.id.toolbar).setOnClickListener(this);

    }


    /*
     * OTP Verification from Server
     * */
    public final void sendOtpVerification() {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                // The progress dialog is shown before sending and hidden in onResult; when
                // offline, only the warning dialog appears.
                progressDialog.setMessage("Otp verification...");
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.uidKey, session.getUserName());
                params.put(ApiConfig.pwdKey, password);
                params.put(ApiConfig.ipKey, session.getDeviceId());
                // The code is trimmed the same way validateOtpInput checks it, so surrounding
                // spaces never reach the server.
                params.put(ApiConfig.otpKey, otpInput.getText().toString().trim());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                LoginClient.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.loginOtpUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void startOtpPolling() {

        try {
            // Created on the calling thread (the main thread, from onCreate), so the posted
            // runnable may update views. The TimerTask itself runs on the Timer's background
            // thread.
            final Handler handler = new Handler();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null value or the literal "1" is skipped and checked again on
                                // the next tick.
                                if (AppState.otpData.getOtp() != null && !AppState.otpData.getOtp().equals("1")) {
                                    otpInput.setText(AppState.otpData.getOtp());
                                    // Moves the cursor to the end of the filled code.
                                    otpInput.setSelection(otpInput.getText().length());
                                    // Polling stops after the first fill, so a later edit by the
                                    // user is never overwritten.
                                    pollTimer.cancel();
                                }
                            } catch (Exception e) {
                                // Any failure while filling also stops polling, so one error does
                                // not repeat every second.
                                pollTimer.cancel();
                                FirebaseCrashlytics.getInstance().log(TAG);
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                    });

                }
            };
            // No initial delay and a period of 1000 ms; for example, checks run at 0 s, 1 s and 2
            // s until one cancels the timer.
            pollTimer.schedule(timerTask, 0, 1 * 1000);
        } catch (Exception e) {
            pollTimer.cancel();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*
     * OTP verification validation
     * */
    public final boolean validateOtpInput() {
        try {
            // Only emptiness is checked after trimming; for example, "   " fails and shows the
            // error, while any single character passes.
            if (otpInput.getText().toString().trim().length() < 1) {
                otpInputLayout.setError(getString(R.string.err_msg_otp));
                focusOtpInput(otpInput);
                return false;
            } else {
                // Clears an error left by an earlier failed attempt.
                otpInputLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // An exception counts as invalid, so onClick sends no request.
            return false;
        }

    }

    public final void focusOtpInput(View view) {
        // The keyboard is forced visible only if the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Showing Progress dialog
     */
    public final void showProgress() {
        // The guard avoids showing the dialog twice on repeated calls.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Hiding Progress dialog
     */
    public final void hideProgress() {
        // Dismisses only when visible, so onResult can call this unconditionally.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Cancels polling, then finishes without calling super.
        pollTimer.cancel();
        finish();
    }

    @Override
    public void onResult(String s, String message) {

        try {

            // Hidden first so the dialog closes for every status, including unknown ones.
            hideProgress();

            if (s.equals("SUCCESS")) {
                /**
                 *  Check GST Condition if aadhaar or Pan not updated
                 *  Then first update details this account method
                 **/
                if (session.getCheckGst().equals("true") && session.getForceGst().equals("true")) {

                    // When both GST flags are "true" and either the Aadhaar or PAN value is empty,
                    // the user is sent to ProfileActivity with panCardKey set to true. Otherwise
                    // the user goes on to CustomActivity.
                    if (session.getAadhaarno().equals("") || session.getAadhaarno().length() < 1
                            || session.getPanCard().length() < 1 || session.getPanCard().equals("")) {

                        //Go to profile Activity Update Details
                        Intent act = new Intent(context, ProfileActivity.class);
                        act.putExtra(ApiConfig.panCardKey, true);
                        ((Activity) context).startActivity(act);
                        finish();
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        // Returns early because finish was already called above, skipping the
                        // shared finish below.
                        return;

                    } else {
                        //Aadhaar & Pan updated already
                        Intent i = new Intent(this, CustomActivity.class);
                        startActivity(i);
                    }
                } else {
                    Intent i = new Intent(this, CustomActivity.class);
                    startActivity(i);
                }
                // Finishing here keeps the OTP screen out of the back stack after either
                // CustomActivity path.
                finish();
            } else {

                SweetAlertDialog dialog;

                // "FAILED" gives an error-style dialog and "ERROR" a warning, both with the server
                // message. Any other status shows the generic server string instead.
                if (s.equals("FAILED")) {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else if (s.equals("ERROR")) {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server));
                }

                dialog.show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_otp) {
                if (validateOtpInput()) {
                    // Polling is cancelled before sending, so an arriving code cannot replace the
                    // input during verification.
                    pollTimer.cancel();
                    sendOtpVerification();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
