/*
 * Runs the screen where the user enters an OTP to finish an identity KYC check. The Aadhaar, PAN
 * and email values, the OTP reference id and the hash arrive as intent extras. Submitting posts
 * the typed OTP with the reference id and hash to the validate endpoint, and resend posts the
 * three identity values to the initiate endpoint. Each reply comes back through onResult, keyed by
 * a "from" tag: it hides the progress dialog, asks fetchKycStatus to refresh status, and shows a
 * FancyAlertDialog. A reply tagged UPDATE can replace the stored reference id and hash, so the
 * next submit sends the newest pair.
 */
package com.welbetra.ipaykyc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;


import com.welbetra.R;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import crash.CrashReporter;

import java.util.HashMap;
import java.util.Map;

import listener.BalanceListener;
import listener.ResponseListener;

import org.json.JSONObject;

import dialog.MessageDialog;

import request.KycInitiateRequest;
import request.KycValidateRequest;

import app.session.SessionManager;

import androidx.core.content.ContextCompat;

public class KycOtpIPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = KycOtpIPayActivity.class.getSimpleName();
    public Context context;
    public ResponseListener responseListener;
    public BalanceListener balanceListener;
    public SessionManager sessionManager;
    public DataStore dataStore;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public EditText inputOtp;
    public ProgressDialog progressDialog;
    /**
     * These start as empty strings so the resend length checks in onClick have a value even when
     * no extras bundle was passed. onCreate overwrites them with the extras, and an UPDATE reply
     * can overwrite otpReferenceId and hash.
     */
    public String aadhaar = "", pancard = "", email = "", otpReferenceId = "", hash = "";
    public TextView errorInputOtp;

    static {
        // Lets AppCompat load vector drawable resources, such as the toolbar back icon, on older
        // platform versions. It runs once when the class loads, before any onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusWithKeyboard switches it to ALWAYS_VISIBLE only after a
        // failed OTP check.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kycipayotp);

        context = this;
        // Both request methods and fetchKycStatus pass this listener, so every network reply lands
        // in onResult on this activity.
        responseListener = this;
        balanceListener = ApiConfig.holderThree;
        sessionManager = new SessionManager(getApplicationContext());
        dataStore = new DataStore(getApplicationContext());

        progressDialog = new ProgressDialog(KycOtpIPayActivity.this);
        // The spinner cannot be cancelled by the user. In this class it is dismissed only by
        // hideProgress at the start of onResult, so it stays up until a reply arrives.
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinatorabout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.kyc_otp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each extra is cast to String, and the reference id key is read as "otpReferenceID", the
        // same spelling onResult reads from JSON. If reading fails, the exception goes to the
        // crash reporter and the fields keep what they held.
        try {
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                aadhaar = (String) intent.get("aadhaar");
                pancard = (String) intent.get("pancard");
                email = (String) intent.get("email");
                otpReferenceId = (String) intent.get("otpReferenceID");
                hash = (String) intent.get("hash");
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }

        inputOtp = findViewById(R.id.input_otp);
        errorInputOtp = findViewById(R.id.errorinputotp);

        // Both buttons use this activity as listener and are told apart by view id in onClick.
        findViewById(R.id.otpresend).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);


    }


    /**
     * The lint suppression covers switching on R.id values, which lint does not treat as
     * compile-time constants. Any exception from a click handler is logged and reported, not
     * rethrown.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.btn_reg:
                    // The OTP is sent only when validateOtp has confirmed the trimmed input is
                    // non-empty; otherwise the inline error stays on screen.
                    if (validateOtp() == true) {
                        submitOtp();
                    }
                    break;

                case R.id.otpresend:
                    // Resend needs all three identity values. With any one of them empty, the tap
                    // is silently ignored and no request or spinner appears.
                    if (aadhaar.length() > 0 && pancard.length() > 0 && email.length() > 0) {
                        resendOtp(aadhaar, pancard, email);
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Returns true only when the trimmed OTP has at least one character. For input "  ", trimming
     * gives length 0, so the error text is shown, focus moves to the field and false is returned.
     * A valid value hides any earlier error. An exception also returns false, so no request is
     * sent.
     */
    public final boolean validateOtp() {
        try {
            if (inputOtp.getText().toString().trim().length() < 1) {
                errorInputOtp.setText(getString(R.string.err_msg_otp));
                errorInputOtp.setVisibility(View.VISIBLE);
                focusWithKeyboard(inputOtp);
                return false;
            } else {
                errorInputOtp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * The isShowing guard lets submit and resend both call this without stacking a second show on
     * a visible dialog.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only when visible, so onResult can call it for any reply, including ones not
     * started by a spinner.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the typed OTP together with the otpReferenceId and hash currently held, which come
     * from the extras or from the latest UPDATE reply. When offline, it shows a network message
     * instead and the spinner is not started.
     */
    public final void submitOtp() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                // Every request carries the session's API token; the other keys come from
                // ApiConfig constants.
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());

                params.put(ApiConfig.otpReferenceIdKey, otpReferenceId);
                params.put(ApiConfig.hashKey, hash);
                params.put(ApiConfig.otpKey, inputOtp.getText().toString().trim());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The reply is delivered to onResult through responseListener.
                KycValidateRequest.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.ipayKycValidateUrl, params);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            // Failures always go to the crash reporter; they reach logcat only when
            // ApiConfig.isEnabled is set.
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Asks the initiate endpoint again using the stored identity values plus the device location
     * kept by the session. The parameters shadow the fields of the same name, and onClick passes
     * those fields in.
     */
    public final void resendOtp(String aadhaar, String pancard, String email) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());

                params.put(ApiConfig.emailKey, email);
                params.put(ApiConfig.aadhaarNumberKey, aadhaar);
                params.put(ApiConfig.panCardKey, pancard);
                params.put(ApiConfig.latLongKey, sessionManager.getDeviceLocation());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                KycInitiateRequest.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.ipayKycInitiateUrl, params);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * The keyboard mode changes only if the view actually took focus, so a view that cannot be
     * focused leaves the hidden mode from onCreate in place.
     */
    public final void focusWithKeyboard(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Branches on the tag in "from": UPDATE, KYC_VALID, SUCCESS, FAILED and ERROR each get their
     * own handling, and any other tag gets a generic warning. In every branch the OTP field ends
     * up cleared.
     */
    @Override
    public void onResult(String from, String response) {

        try {
            // The spinner is hidden before parsing, so it is gone even if the JSON parsing below
            // throws into the catch.
            hideProgress();

            if (from.equals("UPDATE")) {
                // The status refresh is requested before the body is parsed, so it goes out even
                // when parsing later fails.
                fetchKycStatus();

                JSONObject jsonObject = new JSONObject(response);
                JSONObject otpData = jsonObject.optJSONObject("data");
                // The new reference id and hash are read from a nested "data" object when there is
                // one, and from the top level when there is not. For example,
                // {"data":{"otpReferenceID":"r2","hash":"h2"}} and
                // {"otpReferenceID":"r2","hash":"h2"} both set the fields to r2 and h2. A missing
                // key keeps the old value.
                if (otpData == null) otpData = jsonObject;
                if (otpData.has("otpReferenceID")) {
                    otpReferenceId = otpData.getString("otpReferenceID");
                }
                if (otpData.has("hash")) {
                    hash = otpData.getString("hash");
                }
                // The "status" text becomes the dialog message and "statuscode" the title. A
                // missing key leaves an empty string, which fails the TXN test below.
                String txtMsg = "", status = "";
                if (jsonObject.has("status")) {
                    txtMsg = jsonObject.getString("status");
                }
                if (jsonObject.has("statuscode")) {
                    status = jsonObject.getString("statuscode");
                }

                FancyAlertDialog.Builder dialog;
                // Only a statuscode of exactly "TXN" gets the success colour and icon; anything
                // else, including an empty code, gets the warning style.
                if (status.equals("TXN")) {
                    dialog = new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.successColor))
                            .setTitle(status).setMessage(txtMsg).setNegativeBtnText(getResources().getString(R.string.cancel))
                            .setNegativeBtnBackground(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveBtnText(getResources().getString(R.string.ok))
                            .setPositiveBtnBackground(Color.parseColor(ApiConfig.successColor)).setAnimation(Animation.POP).isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_success), Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                }
                            });
                } else {
                    dialog = new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.warningColor))
                            .setTitle(status).setMessage(txtMsg).setNegativeBtnText(getResources().getString(R.string.cancel))
                            .setNegativeBtnBackground(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveBtnText(getResources().getString(R.string.ok))
                            .setPositiveBtnBackground(Color.parseColor(ApiConfig.warningColor)).setAnimation(Animation.POP).isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {

                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {

                                }
                            });
                }
                // The builder is finished once here, after the branch above picked its colours and
                // icon.
                dialog.build();

                // The old OTP is cleared so the user types the newly sent code.
                inputOtp.setText("");
            } else if (from.equals("KYC_VALID")) {
                // Result of the OTP validation. The same status refresh and statuscode/status
                // reading as UPDATE are used, but no reference id or hash is taken from this
                // reply.
                fetchKycStatus();

                JSONObject jsonObject = new JSONObject(response);
                String txtMsg = "", status = "";
                if (jsonObject.has("status")) {
                    txtMsg = jsonObject.getString("status");
                }
                if (jsonObject.has("statuscode")) {
                    status = jsonObject.getString("statuscode");
                }

                FancyAlertDialog.Builder dialog;
                if (status.equals("TXN")) {
                    dialog = new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.successColor))
                            .setTitle(status).setMessage(txtMsg).setNegativeBtnText(getResources().getString(R.string.cancel))
                            .setNegativeBtnBackground(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveBtnText(getResources().getString(R.string.ok))
                            .setPositiveBtnBackground(Color.parseColor(ApiConfig.successColor)).setAnimation(Animation.POP).isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_success), Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                // Either button closes the activity, so the OTP screen ends after
                                // any validation result. Because the dialog cannot be cancelled,
                                // the user must press a button to leave.
                                @Override
                                public void OnClick() {
                                    ((Activity)context).finish();
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    ((Activity)context).finish();
                                }
                            });
                } else {
                    dialog = new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.warningColor))
                            .setTitle(status).setMessage(txtMsg).setNegativeBtnText(getResources().getString(R.string.cancel))
                            .setNegativeBtnBackground(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveBtnText(getResources().getString(R.string.ok))
                            .setPositiveBtnBackground(Color.parseColor(ApiConfig.warningColor)).setAnimation(Animation.POP).isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    ((Activity)context).finish();
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    ((Activity)context).finish();
                                }
                            });
                }
                // Finishes the chosen builder; closing the screen is left to the button callbacks
                // above.
                dialog.build();

                inputOtp.setText("");
            } else if (from.equals("SUCCESS")) {
                // no dialog for this response
            } else if (from.equals("FAILED")) {
                // The tag itself is the title and the raw response string is the message, with no
                // JSON parsing, so this branch cannot fail on a non-JSON body.
                new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.failureColor))
                        .setTitle(from).setMessage(response).setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.failureColor)).setAnimation(Animation.POP).isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_failed), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();
            } else if (from.equals("ERROR")) {
                // Shows the raw response under the generic oops title, with warning styling and
                // buttons that only close the dialog.
                new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.warningColor))
                        .setTitle(getString(R.string.oops)).setMessage(response).setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.warningColor)).setAnimation(Animation.POP).isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();

            } else {
                // Any tag not matched above ends up here and is shown the same way as ERROR.
                new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.warningColor))
                        .setTitle(getString(R.string.oops)).setMessage(response).setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.warningColor)).setAnimation(Animation.POP).isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();
            }
            // Runs after every branch, SUCCESS included, so the field is empty after each reply.
            // In UPDATE and KYC_VALID it is the second clear.
            inputOtp.setText("");
        } catch (Exception e) {
            // Reported exceptions skip the clear above, but the spinner has already been hidden.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * Sends an authenticated request to the verify-token endpoint with the session user name, the
     * literal arguments shown and an empty parameter map. Its reply also goes to onResult through
     * responseListener. When offline, it shows the same network message as the request methods.
     */
    public final void fetchKycStatus() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                HashMap<String, String> params = new HashMap<>();

                app.network.SessionManager.getInstance(getApplicationContext()).sendAuthRequest(responseListener, sessionManager.getUserName(),
                        "1", true, ApiConfig.verifyTokenUrl, params);
            } else {
                new MessageDialog(context, 3).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
