/*
 * Lets the user switch a PIN setting on or off through a two-step server exchange. A switch tap or
 * the enable/disable button calls sendPinToggleRequest, which picks the enable or disable endpoint
 * from the PIN flag stored in SessionManager. A "PIN" reply reveals the OTP panel, and the verify
 * button then sends the trimmed code to the matching verify endpoint. A "PINV" reply hides the
 * panel and refetches settings, and a "SET" reply resyncs the switch from the stored flag. All
 * requests report back through onResult because pinListener is the activity itself, and each
 * network method shows a dialog and stops when offline.
 */
package com.welbetra.secure;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.MessageDialog;
import listener.ResponseListener;
import app.network.ConfigLoader;
import pinentry.PinSetRequest;
import pinentry.PinSubmitListener;
import pinentry.PinVoucherRequest;
import app.session.SessionManager;

public class PinEnableDisActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = "PinEnableDisActivity";

    /**
     * Holds the activity itself, which is why the toolbar listener can cast it to Activity to
     * finish the screen.
     */
    public Context context;
    public EditText otpInput;
    public TextView errorText;
    public SessionManager prefs;
    public ProgressDialog progressDialog;
    /**
     * Set to this in onCreate and passed to every request call, so each reply arrives in onResult.
     */
    public ResponseListener pinListener;
    public Button verifyButton;
    public LabeledSwitch pinSwitch;

    /**
     * The isShowing guard keeps a second request from showing the dialog twice.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Called at the top of onResult for every reply type, and it is the only place the progress
     * dialog is dismissed.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The keyboard is forced visible only when focus succeeds, overriding the always-hidden mode
     * set in onCreate.
     */
    private void focusInput(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Unlike the other request methods, this shows no progress dialog, so nothing is dismissed on
     * its behalf.
     */
    private void fetchPinStatus() {
        try {
            if (!NetworkUtils.ConnectivityChecker.isConnected(context)) {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
            ConfigLoader.getInstance(context).request(pinListener, ApiConfig.settingsUrl, params);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    private boolean validateOtp() {
        try {
            // Trimming means input of only spaces counts as empty and fails validation.
            String otp = otpInput.getText().toString().trim();
            if (otp.isEmpty()) {
                errorText.setText(getString(R.string.err_msg_otp));
                errorText.setVisibility(View.VISIBLE);
                focusInput(otpInput);
                return false;
            }
            // Clears any error shown by an earlier failed attempt.
            errorText.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            // An exception counts as invalid, so onClick sends no verify request.
            return false;
        }
    }

    private void sendOtpVerify(String otpCode) {
        try {
            if (!NetworkUtils.ConnectivityChecker.isConnected(context)) {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
                return;
            }
            // The progress dialog cannot be cancelled, so it stays up until onResult runs.
            progressDialog.setMessage(ApiConfig.waitMessage);
            showProgress();

            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
            params.put("otp", otpCode);
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

            // Only the exact string "true" picks the disable endpoint, and any other value selects
            // enable, so a stored "true" sends the OTP to URL_VERIFY_DISABLE_PIN.
            if (prefs.getEnablePin().equals("true")) {
                PinVoucherRequest.getInstance(context).request(pinListener, ApiConfig.URL_VERIFY_DISABLE_PIN, params);
            } else {
                PinVoucherRequest.getInstance(context).request(pinListener, ApiConfig.URL_VERIFY_ENABLE_PIN, params);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Called from the enable/disable button, from an enabling switch tap, and from the confirm
     * button of the disable dialog.
     */
    public final void sendPinToggleRequest() {
        try {
            if (!NetworkUtils.ConnectivityChecker.isConnected(context)) {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
                return;
            }
            progressDialog.setMessage(ApiConfig.waitMessage);
            showProgress();

            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

            // Uses the same flag test as sendOtpVerify, so the toggle and its later verify go to a
            // matching pair of endpoints as long as the flag does not change in between.
            if (prefs.getEnablePin().equals("true")) {
                PinSetRequest.getInstance(context).request(pinListener, ApiConfig.URL_DISABLE_PIN, params);
            } else {
                PinSetRequest.getInstance(context).request(pinListener, ApiConfig.URL_ENABLE_PIN, params);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_en_dis) {
                sendPinToggleRequest();
            } else if (v.getId() == R.id.btn_verify) {
                boolean valid = validateOtp();
                // The field is read and trimmed again here, so the code sent is the same text that
                // validateOtp checked.
                if (valid)
                    sendOtpVerify(otpInput.getText().toString().trim());
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and focusInput shows it only after a failed OTP check.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pinenabledis);

        context = this;
        pinListener = this;
        prefs = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request is pending.
        progressDialog.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.enable_disable));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        pinSwitch = findViewById(R.id.switch_btn);
        // The initial switch position mirrors the stored flag, not the switch's own saved state.
        if (prefs.getEnablePin().equals("true")) {
            pinSwitch.setLabelOn("ON");
            pinSwitch.setOn(true);
        } else {
            pinSwitch.setLabelOff("OFF");
            pinSwitch.setOn(false);
        }
        pinSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the stored flag rather than the switch's current look, so
                // repeated taps before a reply still choose by what the server last set.
                if (prefs.getEnablePin().equals("true")) {
                    // Disabling the PIN needs confirmation; cancelling restores the switch state
                    pinSwitch.setLabelOff("OFF");
                    pinSwitch.setOn(false);
                    new MessageDialog(context, 3).setTitleText(context.getResources().getString(R.string.are)).setContentText(context.getResources().getString(R.string.pin_disable)).setCancelText(context.getResources().getString(R.string.cancel)).setConfirmText(context.getResources().getString(R.string.Continue)).showCancelButton(true).setCancelClickListener(new MessageDialog.DialogButtonListener() {
                        @Override
                        public void onClick(MessageDialog confirmDialog) {
                            confirmDialog.dismissWithAnimation();
                            // Cancelling re-reads the flag instead of assuming it is still "true",
                            // so the switch matches whatever is stored at that moment.
                            if (prefs.getEnablePin().equals("true")) {
                                pinSwitch.setLabelOn("ON");
                                pinSwitch.setOn(true);
                            } else {
                                pinSwitch.setLabelOff("OFF");
                                pinSwitch.setOn(false);
                            }
                        }
                    }).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                        @Override
                        public void onClick(MessageDialog confirmDialog) {
                            confirmDialog.dismissWithAnimation();
                            sendPinToggleRequest();
                        }
                    }).show();

                } else {
                    // Enabling needs no confirmation, and the switch shows ON before any server
                    // reply; a later "SET" reply resets it from the stored flag.
                    pinSwitch.setLabelOn("ON");
                    pinSwitch.setOn(true);
                    sendPinToggleRequest();
                }

            }
        });
        // The button label is chosen once at creation and is not updated by onResult.
        verifyButton = findViewById(R.id.btn_verify);
        if (prefs.getEnablePin().equals("true")) {
            verifyButton.setText(getString(R.string.disable_pin));
        } else {
            verifyButton.setText(getString(R.string.enable_pin));
        }
        otpInput = findViewById(R.id.input_otp);
        errorText = findViewById(R.id.errorinputotp);

        // Both buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.btn_en_dis).setOnClickListener(this);
        findViewById(R.id.btn_verify).setOnClickListener(this);
    }

    @Override
    public void onResult(String type, String message) {
        try {
            hideProgress();
            // Reply types are matched by exact string, so a type with different case falls through
            // to the error branch.
            if (type.equals("PIN")) {
                findViewById(R.id.otp_screen).setVisibility(View.VISIBLE);
                // The empty-string concatenation turns a null message into the text "null" instead
                // of passing null to the toast.
                Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
            } else if (type.equals("PINV")) {
                new MessageDialog(context, 2).setTitleText(getString(R.string.success)).setContentText(message).show();
                findViewById(R.id.otp_screen).setVisibility(View.GONE);
                otpInput.setText("");
                // A successful verification is followed by a settings fetch, whose reply comes
                // back through this same method.
                fetchPinStatus();
            } else if (type.equals("SET")) {
                findViewById(R.id.otp_screen).setVisibility(View.GONE);
                // The switch is redrawn from the stored flag, undoing any position set by a tap.
                if (prefs.getEnablePin().equals("true")) {
                    pinSwitch.setLabelOn("ON");
                    pinSwitch.setOn(true);
                } else {
                    pinSwitch.setLabelOff("OFF");
                    pinSwitch.setOn(false);
                }
                findViewById(R.id.otp_screen).setVisibility(View.GONE);
                // The callback is a static field on ApiConfig, so it is read at reply time and may
                // be null, in which case nothing is notified.
                PinSubmitListener callback = ApiConfig.pinSubmitListener;
                if (callback != null) {
                    callback.submit(prefs, "", "", null);
                }
            } else {
                // Any unrecognised type is treated as an error: its message is shown and the OTP
                // field is cleared so a fresh code must be entered.
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
                otpInput.setText("");
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

}
