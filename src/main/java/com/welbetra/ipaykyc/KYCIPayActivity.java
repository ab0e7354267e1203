/*
 * Collects PAN, Aadhaar and email details, checks them, and posts them with the session API token
 * and the stored device location to start a KYC request. The server's reply either opens the OTP
 * screen or shows an alert dialog. onCreate fills the fields from SessionManager, attaches
 * live-validation watchers, and makes sure fine location permission is granted and GPS settings
 * are on. onStart binds LocationUpdatesService, whose instance serviceConnection stores in
 * locationService until onStop unbinds it. A submit click runs the validators, asks the service
 * for location updates, and calls submitRegistration; KycInitiateRequest then reports back through
 * onResult. Request code 34 ties the permission prompt to onRequestPermissionsResult, and 100 ties
 * the settings resolution to onActivityResult.
 */
package com.welbetra.ipaykyc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.welbetra.R;
import com.welbetra.service.LocationUpdatesService;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import base.BaseActivity;
import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.session.SessionManager;
import crash.CrashReporter;
import dialog.MessageDialog;
import listener.BalanceListener;
import listener.ResponseListener;
import request.KycInitiateRequest;
import validation.PanValidator;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click handler for the submit button and its own ResponseListener, which
 * is why onCreate stores this in listener.
 */
public class KYCIPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used both as the Log tag and as the label sent to CrashReporter before each recorded
     * exception.
     */
    public static final String TAG = KYCIPayActivity.class.getSimpleName();

    Toolbar toolbar;
    /**
     * numberInput shows the session user name read-only; the other three are editable and
     * prefilled from the session.
     */
    EditText numberInput, aadhaarInput, panCardInput, emailInput;

    DataStore permissionHelper;
    /**
     * Created non-cancelable in onCreate, shown by submitRegistration and dismissed at the start
     * of onResult.
     */
    ProgressDialog progressDialog;
    /**
     * Holds this activity and is handed to KycInitiateRequest so that the server reply arrives in
     * onResult.
     */
    ResponseListener listener;
    Context context;
    BalanceListener apiClient;
    SessionManager userStore;

    CoordinatorLayout coordinatorLayout;

    /**
     * Each TextView sits under its input; the validators set its text and make it VISIBLE, and a
     * passing check sets it back to GONE.
     */
    TextView errorNumber, errorPanCard, errorAadhaar, errorEmail;

    /**
     * isBound and locationService are set together by serviceConnection and cleared together in
     * onStop, so locationService is null before the service connects and after the activity stops.
     */
    boolean isBound = false;
    LocationUpdatesService locationService = null;

    /**
     * Both are rebuilt on every call to requestLocationSettings.
     */
    SettingsClient locationClient;
    LocationSettingsRequest locationSettings;

    static {
        // Runs once when the class is loaded and lets AppCompat load vector drawables from
        // resources for the rest of the process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Only fine location counts; a grant of coarse location alone returns false.
     */
    protected boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the one passed to startResolutionForResult in
        // requestLocationSettings; RESULT_OK means the user accepted the settings change, and a
        // cancel does nothing.
        super.onActivityResult(requestCode, resultCode, data);

        // result of the location settings resolution
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                try {
                    // Starts updates on the bound service now that the settings allow it; any
                    // exception is printed and sent to CrashReporter, not rethrown.
                    locationService.requestLocationUpdates();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            // Only btn_reg is handled; clicks from any other view fall through and do nothing.
            switch (view.getId()) {
                case R.id.btn_reg:
                    // The checks run in the order PAN, Aadhaar, email, and the first failure
                    // returns. Only that field's error shows and takes focus, and the later fields
                    // are not checked. validateNumber is not part of this chain.
                    if (!validatePanCard()) {
                        return;
                    }
                    if (!validateAadhaar()) {
                        return;
                    } else {
                        if (!validateEmail()) {
                            return;
                        } else {
                            // submitRegistration sends userStore.getDeviceLocation(), so the
                            // location sent is whatever the session holds when the request map is
                            // built.
                            locationService.requestLocationUpdates();
                            submitRegistration();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry; focusView later switches the window to
        // ALWAYS_VISIBLE when a field with an error takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kycipay);
        context = this;
        listener = this;
        apiClient = ApiConfig.balanceListener;
        userStore = new SessionManager(getApplicationContext());
        permissionHelper = new DataStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Back presses cannot close the dialog while a request runs; only dismissProgress does.
        progressDialog.setCancelable(false);

        // Snackbars in this class are attached to R.id.coordinator2, not to this layout.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorabout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.kyc_otp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon behaves exactly like the system back button.
                onBackPressed();
            }
        });

        errorNumber = (TextView) findViewById(R.id.errorinputNumber);
        errorPanCard = (TextView) findViewById(R.id.errorinputpancard);
        errorAadhaar = (TextView) findViewById(R.id.errorinputaadhaar);
        errorEmail = (TextView) findViewById(R.id.errorinputEmail);

        numberInput = (EditText) findViewById(R.id.input_number);
        numberInput.setCursorVisible(false);
        // The number comes from getUserName and cannot be edited, so its watcher only fires when
        // the text is set programmatically.
        numberInput.setEnabled(false);
        numberInput.setText(userStore.getUserName());

        panCardInput = (EditText) findViewById(R.id.input_pancard);
        // Prefilling from the session lets a returning user submit without retyping the PAN,
        // Aadhaar or email.
        panCardInput.setText(userStore.getPanCard());

        aadhaarInput = (EditText) findViewById(R.id.input_aadhaar);
        aadhaarInput.setText(userStore.getAadhaarno());

        emailInput = (EditText) findViewById(R.id.input_email);
        emailInput.setText(userStore.getUserEmail());

        // Each watcher is keyed by its own view, and afterTextChanged picks the validator by that
        // view's id.
        numberInput.addTextChangedListener(new ErrorHidingWatcher(numberInput));
        panCardInput.addTextChangedListener(new ErrorHidingWatcher(panCardInput));
        aadhaarInput.addTextChangedListener(new ErrorHidingWatcher(aadhaarInput));
        emailInput.addTextChangedListener(new ErrorHidingWatcher(emailInput));

        findViewById(R.id.btn_reg).setOnClickListener(this);

        // Without permission it asks first, and the GPS check then happens in
        // onRequestPermissionsResult after a grant. With permission, the settings dialog is
        // requested only if GPS is off.
        if (!hasLocationPermission()) {
            //request permissions
            requestLocationPermission();
        } else {
            if (!DataStore.isGpsEnabled(context)) {
                requestLocationSettings();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Debug logging is gated by ApiConfig.isEnabled throughout the class.
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "onRequestPermissionResult");
        }

        // 34 is the request code used in requestLocationPermission, so only that prompt's result
        // is handled here.
        if (requestCode == 34) {
            // An empty result array means the prompt was interrupted; it is only logged, and
            // permission is not asked again here.
            if (grantResults.length <= 0) {
                if (ApiConfig.isEnabled) {
                    Log.e(TAG, "User interaction was cancelled.");
                }

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant this runs the same GPS check as onCreate does when permission is
                // already held.
                if (!DataStore.isGpsEnabled(context)) {
                    requestLocationSettings();
                }
            } else {
                // Permission was denied
                Snackbar.make(findViewById(R.id.coordinator2), R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The details page opened is the one for the package named in this
                                // Uri.
                                Uri uri = Uri.fromParts("package", "com.welbetra", null);
                                intent.setData(uri);
                                // NEW_TASK starts the settings screen in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding happens in onStart and unbinding in onStop. BIND_AUTO_CREATE creates the service
        // if needed, and because binding is asynchronous, locationService stays null until
        // onServiceConnected runs.
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // isBound becomes true only in onServiceConnected, so unbinding and clearing happen only
        // once a connection has been made.
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
            locationService = null;
        }
        super.onStop();
    }

    /**
     * Called only from the text watcher. A trimmed length of 0 gives the required message, 1 to 9
     * characters give the invalid message, and 10 or more pass. For example, "98765" fails and any
     * 10 characters pass, since the digits themselves are not checked. Exceptions are caught and
     * count as a failure.
     */
    private boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                errorNumber.setText(getString(R.string.err_msg_numberp));
                errorNumber.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            }

            if (numberInput.getText().toString().trim().length() <= 9) { //valid phone has 10 numbers
                errorNumber.setText(getString(R.string.err_v_msg_numberp));
                errorNumber.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                errorNumber.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * An empty trimmed value shows err_msg_pan. Otherwise PanValidator.isValidPan alone decides
     * between the invalid message and hiding the error. There is no try/catch here, so an
     * exception reaches the caller's handler.
     */
    private boolean validatePanCard() {

        if (panCardInput.getText().toString().trim().length() < 1) {
            errorPanCard.setText(getString(R.string.err_msg_pan));
            errorPanCard.setVisibility(View.VISIBLE);
            focusView(panCardInput);
            return false;
        }

        if (!PanValidator.isValidPan(panCardInput.getText().toString().trim())) {
            errorPanCard.setText(getString(R.string.err_msg_v_pan));
            errorPanCard.setVisibility(View.VISIBLE);
            focusView(panCardInput);
            return false;
        } else {
            errorPanCard.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * There are three stages: empty, then PanValidator.isValidAadhaar, then a trimmed length of at
     * least 12. A value that passes isValidAadhaar but has 11 characters still fails at the third
     * stage, with the same invalid message.
     */
    private boolean validateAadhaar() {

        if (aadhaarInput.getText().toString().trim().length() < 1) {
            errorAadhaar.setText(getString(R.string.err_msg_aadhaar));
            errorAadhaar.setVisibility(View.VISIBLE);
            focusView(aadhaarInput);
            return false;
        }

        if (!PanValidator.isValidAadhaar(aadhaarInput.getText().toString().trim())) {
            errorAadhaar.setText(getString(R.string.err_msg_v_aadhaar));
            errorAadhaar.setVisibility(View.VISIBLE);
            focusView(aadhaarInput);
            return false;
        } else {
            // This branch shows the error without calling focusView, so focus stays where it was.
            if (aadhaarInput.getText().toString().trim().length() < 12) {
                errorAadhaar.setText(getString(R.string.err_msg_v_aadhaar));
                errorAadhaar.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorAadhaar.setVisibility(View.GONE);
                return true;
            }
        }
    }

    private boolean validateEmail() {
        try {
            String emailStr = emailInput.getText().toString().trim();
            // An empty value and a malformed one share the single message err_v_msg_email.
            if (emailStr.isEmpty() || !isValidEmail(emailStr)) {
                errorEmail.setText(getString(R.string.err_v_msg_email));
                errorEmail.setVisibility(View.VISIBLE);
                focusView(emailInput);
                return false;
            } else {
                errorEmail.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    private static boolean isValidEmail(String email) {
        // TextUtils.isEmpty covers both null and "", so the matcher only ever sees a non-empty
        // string.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The isShowing guard makes this harmless to call when no request was started.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The window switches to ALWAYS_VISIBLE only if the view actually took focus, and nothing in
     * this class sets it back to hidden.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * If the system says a rationale is due, a snackbar explains it first and the permission
     * request runs from its OK action; otherwise the request runs at once. Both paths use request
     * code 34, which onRequestPermissionsResult checks.
     */
    private void requestLocationPermission() {

        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            Snackbar.make(findViewById(R.id.coordinator2), R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(KYCIPayActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(KYCIPayActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /**
     * The isShowing guard keeps a second submit from calling show on a dialog already on screen.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The progress dialog is dismissed first for every reply type. "UPDATE" is parsed as JSON,
     * "SUCCESS" shows nothing, and "FAILED", "ERROR" and any other type show the raw result text
     * in a dialog.
     */
    @Override
    public void onResult(final String type, String result) {
        try {
            dismissProgress();
            // All fields default to "", so a missing key leaves an empty string rather than
            // failing the later comparisons or extras.
            String statuscode = "", message = "", ipay_uuid = "",
                    orderid = "", environment = "", timestamp = "",
                    aadhaarnum = "", hash = "", otpReferenceID = "";

            FancyAlertDialog.Builder dialog2;

            if (type.equals("UPDATE")) {
                JSONObject objJsonElement = new JSONObject(result);

                if (objJsonElement.has("status")) {
                    // The dialog message comes from the "status" key, while statuscode serves as
                    // the dialog title and as the branch test.
                    message = objJsonElement.getString("status");
                }

                if (objJsonElement.has("statuscode")) {
                    statuscode = objJsonElement.getString("statuscode");
                }

                if (objJsonElement.has("timestamp")) {
                    timestamp = objJsonElement.getString("timestamp");
                }

                if (objJsonElement.has("ipay_uuid")) {
                    ipay_uuid = objJsonElement.getString("ipay_uuid");
                }

                if (objJsonElement.has("orderid")) {
                    orderid = objJsonElement.getString("orderid");
                }

                if (objJsonElement.has("environment")) {
                    environment = objJsonElement.getString("environment");
                }

                // An exact, case-sensitive match on "TXN" is the only path to the OTP screen; any
                // other code, including "", falls through to the warning dialog.
                if (statuscode.equals("TXN")) {

                    // If "data" is missing, nothing is started, but the method still returns
                    // below, so no dialog appears either.
                    if (objJsonElement.has("data")) {
                        JSONObject resultObject = objJsonElement.getJSONObject("data");

                        if (resultObject.has("aadhaar")) {
                            aadhaarnum = resultObject.getString("aadhaar");
                        }

                        if (resultObject.has("otpReferenceID")) {
                            otpReferenceID = resultObject.getString("otpReferenceID");
                        }

                        if (resultObject.has("hash")) {
                            hash = resultObject.getString("hash");
                        }

                        Intent intent = new Intent(context, KycOtpIPayActivity.class);
                        // The Aadhaar, PAN and email extras come from the input fields, not from
                        // the response. Only otpReferenceID and hash come from the reply, and each
                        // is "" if absent.
                        intent.putExtra("aadhaar", aadhaarInput.getText().toString().trim());
                        intent.putExtra("pancard", panCardInput.getText().toString().trim());
                        intent.putExtra("email", emailInput.getText().toString().trim());
                        intent.putExtra("otpReferenceID", otpReferenceID);
                        intent.putExtra("hash", hash);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                    }
                    // Returning here skips the shared dialog2.build() at the end.
                    return;
                }
                //for update
                dialog2 = new FancyAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(ApiConfig.PRIMARY_COLOR))
                        .setTitle(statuscode)
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.BUTTON_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.PRIMARY_COLOR))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            // Both button handlers are empty, so the buttons add no action of
                            // their own beyond the dialog's built-in behaviour.
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        });
            } else if (type.equals("SUCCESS")) {
                //for success
                return;
            } else if (type.equals("FAILED")) {

                //for failed
                dialog2 = new FancyAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(ApiConfig.FAILED_COLOR))
                        .setTitle(type)
                        .setMessage(result)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.BUTTON_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.FAILED_COLOR))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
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
                        });
            } else if (type.equals("ERROR")) {
                //for error
                dialog2 = new FancyAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(ApiConfig.PRIMARY_COLOR))
                        .setTitle(getString(R.string.oops))
                        .setMessage(result)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.BUTTON_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.PRIMARY_COLOR))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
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
            } else {
                dialog2 = new FancyAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(ApiConfig.PRIMARY_COLOR))
                        .setTitle(getString(R.string.oops))
                        .setMessage(result)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.BUTTON_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.PRIMARY_COLOR))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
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
            // One build call serves every branch that reaches this point; the TXN and SUCCESS
            // paths have already returned.
            dialog2.build();

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Validates each field live as the user types, using the same validators as the submit button.
     */
    private class ErrorHidingWatcher implements TextWatcher {
        private View view;

        private ErrorHidingWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                TextView errView = null;
                // Non-empty text runs that field's validator, which shows or hides its error and
                // may move focus. Emptied text only hides the error, so clearing a field does not
                // show the required message until submit.
                switch (view.getId()) {
                    case R.id.input_number:
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                            return;
                        }
                        errView = errorNumber;
                        break;

                    case R.id.input_pancard:
                        if (!panCardInput.getText().toString().trim().isEmpty()) {
                            validatePanCard();
                            return;
                        }
                        errView = errorPanCard;
                        break;

                    case R.id.input_aadhaar:
                        if (!aadhaarInput.getText().toString().trim().isEmpty()) {
                            validateAadhaar();
                            return;
                        }
                        errView = errorAadhaar;
                        break;

                    case R.id.input_email:
                        if (!emailInput.getText().toString().trim().isEmpty()) {
                            validateEmail();
                            return;
                        }
                        errView = errorEmail;
                        break;
                }

                // errView stays null for any view id not listed, and then nothing is changed.
                if (errView != null) {
                    errView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Asks Play services whether the device settings satisfy a high-accuracy request with a 10 s
     * interval and 5 s fastest interval. Success needs no action. A RESOLUTION_REQUIRED failure
     * opens the system dialog with request code 100, whose answer reaches onActivityResult, and
     * any other failure status is ignored.
     */
    private void requestLocationSettings() {
        // Build a location settings check from the location request

        locationClient = LocationServices.getSettingsClient(context);

        LocationRequest locRequest = new LocationRequest();
        // 10000 ms is a 10 s interval and 5000 ms a 5 s fastest interval; these values only shape
        // the settings check, not any updates received here.
        locRequest.setInterval(10000L);
        locRequest.setFastestInterval(5000L);
        locRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Add the location request to the settings check
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locRequest);
        locationSettings = builder.build();

        try {
            locationClient.checkLocationSettings(locationSettings)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse settingsCheckResult) {
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Any status code other than RESOLUTION_REQUIRED matches no case, so
                            // the failure is dropped silently.
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                        // Launching the resolution can throw SendIntentException,
                                        // which is swallowed, leaving GPS off with no message.
                                        resolvableApiException.startResolutionForResult(KYCIPayActivity.this, 100);
                                    } catch (IntentSender.SendIntentException sendEx) {
                                        //ignore
                                    }
                                    break;
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    //Make API Request
    private void submitRegistration() {
        try {
            // With no connection, a MessageDialog is shown and no progress dialog or request is
            // started.
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                // The message is set before show so that the dialog appears with the wait text.
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                // The map carries the session API token, the three trimmed inputs, the stored
                // location string, and the format key set to ApiConfig.jsonKey; the key names all
                // come from ApiConfig.
                params.put(ApiConfig.apiTokenKey, userStore.getUserApiToken());
                params.put(ApiConfig.emailKey, emailInput.getText().toString().trim());
                params.put(ApiConfig.aadhaarNumberKey, aadhaarInput.getText().toString().trim());
                params.put(ApiConfig.panCardKey, panCardInput.getText().toString().trim());
                params.put(ApiConfig.latLongKey, userStore.getDeviceLocation());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The reply is delivered to listener, which is this activity, so onResult is the
                // continuation of this request.
                KycInitiateRequest.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.ipayKycInitiateUrl, params);

            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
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

    /**
     * Shared by bindService in onStart and unbindService in onStop; it is the only writer of
     * isBound and locationService besides onStop.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to the service's LocationBinder so that getService returns the
            // running instance for direct calls.
            LocationUpdatesService.LocationBinder locationBinder = (LocationUpdatesService.LocationBinder) binder;
            locationService = locationBinder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the connection drops without an unbind; clearing both fields
            // makes onStop skip unbinding until a new connection arrives.
            locationService = null;
            isBound = false;
        }
    };
}
