/*
 * Runs the lock screen for a signed-in user. onCreate first checks the session, and when a PIN
 * still has to be created, the user is not logged in, the token matches the value checked there,
 * or PIN lock is off, it forwards to the splash screen without building the keypad. Otherwise a
 * ten-digit keypad fills a code view; once the code is longer than three characters it is posted
 * with the session token to the verify endpoint, and fingerprint authentication is offered at
 * start and from a button. A "PIN" reply of "1" or a successful fingerprint opens the splash
 * screen, "2" opens login, and other replies show an error.
 */
package com.welbetra.secure;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;
import base.BaseActivity;
import fingerprint.FingerprintHelper;
import crash.CrashReporter;
import pinentry.PinValidateRequest;
import listener.ResponseListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.welbetra.R;
import com.welbetra.activity.AboutUsActivity;
import com.welbetra.activity.LoginActivity;
import com.welbetra.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;

public class PinActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Label written to the crash reporter log before an exception is recorded.
     */
    public static final String TAG = AboutUsActivity.class.getSimpleName();
    public TextView titleView;
    public TextView welcomeView;
    /**
     * Holds the entered digits; the keypad, delete button, done button and onResult all read it or
     * change it.
     */
    public PinPFCodeView codeView;
    public View deleteButton;
    public Context context;
    public SessionManager sessionManager;
    public FingerprintHelper fingerprintManager;
    public ProgressDialog progressDialog;
    public ResponseListener listener;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        listener = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        sessionManager = new SessionManager(getApplicationContext());
        // These session checks run before any layout is set, so a redirected user never sees the
        // keypad; context is assigned above because openSplash casts it to finish the activity.
        if (sessionManager.getLoginResponse()
                .isCreatepin() || !sessionManager.getUserLogin()
                .equals("login") || sessionManager.getUserApiToken()
                .equals("00") || sessionManager.getEnablePin()
                .equals("false")) {
            openSplash();
            // super.onCreate must still run before returning early, because Android requires it in
            // every onCreate.
            super.onCreate(savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        // codeView is assigned before the keypad listeners are bound, since every keypad, delete
        // and done click reads it.
        codeView = (PinPFCodeView) findViewById(R.id.code_view);
        bindKeypadButtons();

        welcomeView = (TextView) findViewById(R.id.text_wel);
        // A non-empty outlet name gives a personal greeting; an empty one falls back to the
        // generic welcome string.
        if (sessionManager.getOutlet()
                .length() > 0) {
            welcomeView.setText("Hello, " + sessionManager.getOutlet());
        } else {
            welcomeView.setText(getString(R.string.welcome));
        }
        titleView = (TextView) findViewById(R.id.title_text_view);
        titleView.setText(getString(R.string.lock_screen_title_pin));

        deleteButton = findViewById(R.id.button_delete);
        // Delete starts hidden because the code is empty; updateDeleteVisibility shows it after
        // the first digit.
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(deleteClickListener);
        deleteButton.setOnLongClickListener(deleteLongListener);

        // the done button
        findViewById(R.id.button_done).setOnClickListener(this);

        fingerprintManager = new FingerprintHelper.Builder(context).setConfirmationRequired(false)
                .build();
        // createPromptInfo builds a new prompt on each call and returns null on failure, which
        // skips fingerprint and leaves only the keypad.
        if (fingerprintManager.isAvailable() && createPromptInfo() != null) {
            fingerprintManager.authenticate(createPromptInfo(), new FingerprintHelper.Callback() {
                @Override
                public void onError(Exception exception) {

                }

                @Override
                public void onResult(FingerprintHelper.Result result) {
                    // Both the event and the status, compared as strings, must report success;
                    // onError does nothing, so a failed or cancelled scan leaves the keypad
                    // usable.
                    if (String.valueOf(result.getEvent()).equals("AUTHENTICATION_SUCCESS") && String.valueOf(result.getStatus())
                            .equals("SUCCESS")) {
                        openSplash();
                    }
                }
            });
        }

        // Lets the user start the fingerprint prompt again after dismissing the one shown at
        // start, with the same success check.
        findViewById(R.id.button_finger_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fingerprintManager.isAvailable() && createPromptInfo() != null) {
                    fingerprintManager.authenticate(createPromptInfo(), new FingerprintHelper.Callback() {
                        @Override
                        public void onError(Exception exception) {

                        }

                        @Override
                        public void onResult(FingerprintHelper.Result result) {
                            if (String.valueOf(result.getEvent()).equals("AUTHENTICATION_SUCCESS") && String.valueOf(result.getStatus())
                                    .equals("SUCCESS")) {
                                openSplash();
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.button_done) {
                // Requires more than three characters: "123" shows a toast, while "1234" is sent
                // for verification.
                if (codeView.getCode()
                        .length() > 3) {
                    verifyPin(codeView.getCode());
                } else {
                    Toast.makeText(this, "Enter Pin", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance()
                    .log(TAG);
            CrashReporter.getInstance()
                    .recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String tag, String response) {
        try {
            // The progress dialog is closed first, so it disappears for every reply, including
            // errors.
            hideProgress();
            if (tag.equals("PIN")) {
                // Reply "1" unlocks by opening the splash screen, and reply "2" sends the user
                // back to login, finishing this screen with the same slide transition.
                if (response.equals("1")) {
                    openSplash();
                } else if (response.equals("2")) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                } else {
                    Toast.makeText(this, "Pin validation error", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // A reply under any other tag is shown as a failure dialog whose buttons run no
                // extra code, so the keypad stays available.
                FancyAlertDialog.Builder alertBox = new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.failureColor))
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
            // The entered code is cleared after each handled reply, so the next attempt starts
            // from an empty field.
            codeView.clearCode();
        } catch (Exception e) {
            CrashReporter.getInstance()
                    .log(TAG);
            CrashReporter.getInstance()
                    .recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The "Use Pin" negative button returns the user to the keypad; any exception while building
     * yields null, which the callers treat as fingerprint being unavailable.
     */
    public FingerprintHelper.PromptInfo createPromptInfo() {
        try {
            return new FingerprintHelper.PromptInfo.Builder(this).setTitle("Using Fingerprint")
                    .setDescription("Place your Finger on the fingerprint scanner to process")
                    .setNegativeButtonText("Use Pin")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the entered code; when offline it shows a dialog and leaves the code in place without
     * sending a request.
     */
    public final void verifyPin(final String pin) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                params.put("pin", pin);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // onResult expects the reply to this request under the tag "PIN" and handles the
                // "1" and "2" values.
                PinValidateRequest.getInstance(context)
                        .request(listener, ApiConfig.verifyPinUrl, params);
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
            CrashReporter.getInstance()
                    .log(TAG);
            CrashReporter.getInstance()
                    .recordException(e);
            e.printStackTrace();
        }
    }

    public final void openSplash() {
        try {
            // The splash screen is started and this activity is finished, so Back from the next
            // screen does not return to the lock screen.
            Intent iNext = new Intent(getApplicationContext(), SplashActivity.class);
            startActivity(iNext);
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        } catch (Exception e) {
            CrashReporter.getInstance()
                    .recordException(e);
            e.printStackTrace();
        }
    }

    public final void hideProgress() {
        // The isShowing guards in this method and showProgress make repeated calls harmless.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Adds the tapped digit to the pin and verifies it once more than three digits are entered.
     */
    public final View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only TextView keys whose text is exactly one character are added; any other view
            // adds nothing but still reaches the length check below.
            if (v instanceof TextView) {
                CharSequence c = ((TextView) v).getText();
                String s = c.toString();
                if (s.length() != 1) {
                    return;
                }

                // The length returned by the code view decides whether the delete button is shown.
                int length = codeView.input(s);
                updateDeleteVisibility(length);
            }

            // The check runs after every tap, so the fourth digit sends the code, and each further
            // tap before the reply sends another request.
            if (codeView.getCode()
                    .length() > 3) {
                verifyPin(codeView.getCode());
            }

        }
    };

    public final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The code view returns the remaining length, so deleting the last digit hides the
            // delete button again.
            int length = codeView.delete();
            updateDeleteVisibility(length);
        }
    };
    public final View.OnLongClickListener deleteLongListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long press clears the whole code; returning true consumes the event, so the plain
            // delete click does not also fire.
            codeView.clearCode();
            updateDeleteVisibility(0);
            return true;
        }
    };

    // adjusts the visibility of the delete button
    public final void updateDeleteVisibility(int currentCode) {
        try {
            // A length of 0 or less hides delete, and any positive length shows and enables it;
            // for example 2 shows it and 0 hides it.
            if (currentCode > 0) {
                this.deleteButton.setVisibility(View.VISIBLE);
            } else {
                this.deleteButton.setVisibility(View.GONE);
            }
            if (currentCode > 0) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindKeypadButtons() {
        // All ten digit buttons share one listener, which reads the digit from the button's text
        // rather than its id.
        findViewById(R.id.button_0).setOnClickListener(keypadListener);
        findViewById(R.id.button_1).setOnClickListener(keypadListener);
        findViewById(R.id.button_2).setOnClickListener(keypadListener);
        findViewById(R.id.button_3).setOnClickListener(keypadListener);
        findViewById(R.id.button_4).setOnClickListener(keypadListener);
        findViewById(R.id.button_5).setOnClickListener(keypadListener);
        findViewById(R.id.button_6).setOnClickListener(keypadListener);
        findViewById(R.id.button_7).setOnClickListener(keypadListener);
        findViewById(R.id.button_8).setOnClickListener(keypadListener);
        findViewById(R.id.button_9).setOnClickListener(keypadListener);
    }

}
