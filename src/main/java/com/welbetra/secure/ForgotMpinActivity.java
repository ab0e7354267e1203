/*
 * Runs a two-step PIN reset screen. In the first step the user types a new PIN, which is posted
 * with the session API token to the reset endpoint. A reply tagged "PIN" then shows the OTP field
 * and verify button and hides the PIN group and the first button. In the second step the PIN is
 * posted again together with the OTP, and a reply tagged "PINV" opens a success dialog that closes
 * the screen; any other tag opens a failure dialog that leaves it open. Both requests report back
 * to onResult, which first dismisses the progress dialog that each request started.
 */
package com.welbetra.secure;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;
import base.BaseActivity;
import crash.CrashReporter;
import pinentry.PinSetRequest;
import pinentry.PinVoucherRequest;
import listener.ResponseListener;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.content.ContextCompat;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

public class ForgotMpinActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = ForgotMpinActivity.class.getSimpleName();
    /**
     * Holds this activity and is used for the dialogs, toasts, connectivity checks and request
     * singletons below.
     */
    public Context context;
    public EditText pinInput, otpInput;
    public TextView pinError, otpError;
    public Toolbar toolbar;
    public SessionManager sessionManager;
    /**
     * Made non-cancellable in onCreate, so only hideProgress, called at the start of onResult,
     * removes it while a request is pending.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to this activity and handed to the request singletons, so every reply comes back through
     * onResult.
     */
    public ResponseListener listener;
    public CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView switches the window to always-visible only after a
        // failed validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mpinforgot);
        context = this;
        listener = this;

        sessionManager = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.forgot_pin));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pinInput = (EditText) findViewById(R.id.input_pin);
        pinError = (TextView) findViewById(R.id.errorinputpin);

        // The OTP field and verify button stay hidden until the reply to the first request arrives
        // in onResult.
        findViewById(R.id.otp_verify).setVisibility(View.GONE);
        findViewById(R.id.btn_verify).setVisibility(View.GONE);

        otpInput = (EditText) findViewById(R.id.input_otp);
        otpError = (TextView) findViewById(R.id.errorinputotp);

        findViewById(R.id.btn_forgot).setOnClickListener(this);
        // The verify listener is registered now, even though the button stays hidden until
        // onResult shows it.
        findViewById(R.id.btn_verify).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without calling super, so leaving mid-reset simply ends the activity.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Any exception from validation or request setup is sent to the crash reporter instead of
        // crashing the screen.
        try {
            switch (v.getId()) {

                case R.id.btn_forgot:
                    // If validation fails, validatePin has already shown the error and focused the
                    // field, so nothing is sent.
                    if (validatePin()) {
                        submitPin(pinInput.getText().toString().trim());
                    }
                    break;

                case R.id.btn_verify:
                    // The && short-circuits, so the OTP is checked only once the PIN passes, and
                    // at most one field gets the error focus.
                    if (validatePin() && validateOtp()) {
                        // The PIN is read from the field again and sent alongside the OTP, because
                        // nothing from the first request's reply is stored.
                        verifyOtp(pinInput.getText().toString().trim(), otpInput.getText().toString().trim());
                    }
                    break;

                default:
                    break;

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String tag, String response) {
        try {
            // The progress dialog is dismissed before branching, so it closes for every tag,
            // including when a later step throws.
            hideProgress();
            // A null tag throws here; the catch below logs it, and the progress dialog has already
            // been hidden.
            if (tag.equals("PIN")) {
                findViewById(R.id.otp_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_verify).setVisibility(View.VISIBLE);
                // Hides the PIN entry group so the user cannot change the PIN between the two
                // requests.
                findViewById(R.id.cr_pin).setVisibility(View.GONE);

                findViewById(R.id.btn_forgot).setVisibility(View.GONE);
                // Concatenating with "" shows a null response as the text "null" rather than
                // throwing.
                Toast.makeText(context, "" + response, Toast.LENGTH_LONG).show();
            } else {
                // Both dialogs are non-cancellable, so the user must press a button; only the
                // "PINV" success branch closes the screen.
                FancyAlertDialog.Builder alertBox = (tag.equals("PINV")) ? new FancyAlertDialog.Builder(this).setBackgroundColor(Color.parseColor(ApiConfig.successColor))
                        .setTitle(getString(R.string.success))
                        .setMessage(response)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.BUTTON_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.successColor))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_success), Icon.Visible)
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // Both success buttons finish the activity, so the reset flow ends
                                // once the server confirms the OTP.
                                finish();
                            }
                        })
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                finish();
                            }
                        }) : new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.failureColor))
                        .setTitle(getString(R.string.oops))
                        .setMessage(response)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.BUTTON_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.failureColor))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            // The failure buttons run no code of their own, so the screen stays
                            // open with its inputs for another try.
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        });

                alertBox.build();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the new PIN for the first step; offline it shows a dialog and sends nothing.
     */
    public final void submitPin(final String pin) {
        try {
            // Connectivity is checked before the progress dialog is shown, so the offline path
            // never leaves a spinner that nothing dismisses.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                params.put("pin", pin);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // onResult expects the reply to this request under the tag "PIN", which starts the
                // OTP step.
                PinSetRequest.getInstance(context).request(listener, ApiConfig.resetPinUrl, params);
            } else {
                FancyAlertDialog.Builder alertBox = new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.failureColor))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.BUTTON_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.failureColor))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        });

                alertBox.build();

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void hideProgress() {
        // The isShowing guard makes repeated calls harmless when no request is pending.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void focusView(View view) {
        // The keyboard mode is changed only when the view actually takes focus, and it stays
        // always-visible for the rest of the activity.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        // The guard stops a second show call from stacking the dialog when both buttons are
        // pressed quickly.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final boolean validatePin() {
        try {
            // The PIN is trimmed before its length is checked, so surrounding spaces do not count
            // toward the minimum.
            if (pinInput.getText().toString().trim().length() < 1) {
                pinError.setText(getString(R.string.enter_new_pin));
                pinError.setVisibility(View.VISIBLE);
                focusView(pinInput);
                return false;
            } else if (pinInput.getText().toString().trim().length() <= 3) {
                pinError.setText(getString(R.string.enter_new_pin));
                pinError.setVisibility(View.VISIBLE);
                focusView(pinInput);
                return false;
            }
            // Hides any earlier error once the PIN passes.
            pinError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            // An exception counts as a failed validation, so onClick sends no request.
            return false;
        }
    }

    public final boolean validateOtp() {
        try {
            // Only emptiness after trimming is checked; the OTP's length and characters are left
            // for the server to judge.
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_rbl_otp));
                otpError.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            }
            otpError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Second step of the reset: it sends the PIN and the OTP, with the same offline handling as
     * submitPin.
     */
    public final void verifyOtp(final String pin, final String otp) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                // The PIN key here comes from ApiConfig, while submitPin uses a literal key.
                params.put(ApiConfig.pinKey, pin);
                params.put("otp", otp);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // onResult shows the success dialog only when this reply arrives under the tag
                // "PINV".
                PinVoucherRequest.getInstance(context).request(listener, ApiConfig.resetPinVerifyUrl, params);
            } else {
                FancyAlertDialog.Builder alertBox = new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.failureColor))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.BUTTON_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.failureColor))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        });

                alertBox.build();

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
