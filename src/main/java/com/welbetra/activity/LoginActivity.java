/*
 * Runs the login screen: it gates login on a service configuration, sends the credentials, and
 * asks for location access. If the session already reports a service configuration, onCreate
 * requests settings straight away; otherwise the login, forgot and register buttons stay disabled
 * while Firebase Remote Config is fetched and copied into the session. A valid login tap builds a
 * device id, starts location updates through the bound LocationUpdatesService and sends an auth
 * request. The settings request and the auth request both report back through onResult, which
 * picks the next screen or shows a dialog. The service is bound in onStart and unbound in onStop,
 * so its reference is only usable between those calls.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.network.ConfigLoader;
import app.session.SessionManager;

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
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.welbetra.R;
import com.welbetra.model.OTPBean;
import com.welbetra.service.LocationUpdatesService;

import java.util.HashMap;
import java.util.Map;

import state.AppState;

import listener.ResponseListener;

/**
 * Acts as the click handler for every button on the screen and as the ResponseListener for both
 * network calls, so all replies come back into onResult.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Holds the time in milliseconds of the last back press; it is static, so its value is shared
     * by every instance in the process.
     */
    public static long back_pressed;
    public static final String TAG = LoginActivity.class.getSimpleName();
    public EditText passwordInput, usernameInput;
    public OTPBean otpBean;
    public ImageView logoImage;
    public Context context;
    public TextView showHideText, eyeIcon, logoText, usernameError, passwordError, detailsText;
    public Button loginButton;
    /**
     * Mirrors the remember checkbox through its change listener and is passed to the auth request
     * as-is.
     */
    public boolean rememberMe = false;
    public ProgressDialog progressDialog;
    public SessionManager session;
    public DataStore dataStore;
    /**
     * showLabel and hideLabel are the texts the password toggle writes into showHideText.
     */
    public String addressKey = "address", showLabel = "Show",
            hideLabel = "Hide";
    /**
     * True while the password is masked; the show/hide branch of onClick reads it to choose a
     * direction and then flips it.
     */
    public boolean hidePassword = true;
    /**
     * Set to this activity in onCreate and handed to ConfigLoader and to the auth request, so
     * their results arrive in onResult.
     */
    public ResponseListener callback;
    public CoordinatorLayout coordinatorLayout;
    public FirebaseRemoteConfig remoteConfig;
    public LocationSettingsRequest locationSettingsRequest;
    public SettingsClient settingsClient;
    /**
     * Stays null until onServiceConnected runs after bindService, so code that calls the service
     * needs the binding to have completed first.
     */
    public LocationUpdatesService locationUpdatesService = null;
    /**
     * Guards bindService in onStart and unbindService in onStop so each happens once per
     * start/stop cycle.
     */
    public boolean serviceBound = false;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder from LocationUpdatesService is cast to its LocationBinder to reach the
            // service object directly.
            LocationUpdatesService.LocationBinder locationBinder = (LocationUpdatesService.LocationBinder) iBinder;
            locationUpdatesService = locationBinder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this only when the service connection is lost, not after
            // unbindService, which is why onStop also resets serviceBound itself.
            locationUpdatesService = null;
            serviceBound = false;
        }
    };
    /**
     * Only a fine-location grant counts as approved; a coarse-only grant returns false.
     */
    public final boolean isLocationPermissionApproved() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The isShowing checks make showProgress and hideProgress safe to call repeatedly; onResult
     * hides the dialog for every result code.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * If the system says a rationale should be shown, the request waits until the user taps OK on
     * an indefinite snackbar. Otherwise it asks at once. Both paths use request code 34, the only
     * code onRequestPermissionsResult handles.
     */
    public final void requestLocationPermission() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (shouldProvideRationale) {
            Snackbar.make(findViewById(R.id.coordinator2), R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(LoginActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }
    /**
     * Builds a location request with a 10000 ms interval and a 5000 ms fastest interval and asks
     * the settings client whether the device settings satisfy it. Success needs no action. A
     * failure that is resolvable opens the system dialog under request code 100, and
     * onActivityResult turns a confirmed dialog into location updates.
     */
    public final void checkLocationSettings() {
        settingsClient = LocationServices.getSettingsClient(context);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(100);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
        try {
            Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);
            task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    }
                }).addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ApiException apiException = (ApiException) e;
                        // Status codes other than RESOLUTION_REQUIRED fall through silently,
                        // leaving the device settings unchanged.
                        switch (apiException.getStatusCode()) {
                            // The user can turn location on from a system dialog
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException resolvable = (ResolvableApiException) e;
                                    // Request code 100 ties this dialog's answer to the matching
                                    // check in onActivityResult.
                                    resolvable.startResolutionForResult(LoginActivity.this, 100);
                                } catch (IntentSender.SendIntentException ignored) {
                                }
                                break;
                        }
                    }
                });
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the check land here; asynchronous
            // failures go to the failure listener instead.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * Fetches and activates Remote Config and copies six values into the session. The session then
     * decides through isServiceConfigured whether those values are enough. When they are, the
     * three buttons are re-enabled and settings are requested. When they are not, the buttons stay
     * disabled. A failed fetch shows the retry text and leaves the login button clickable, so the
     * next tap re-enters initRemoteConfig through onClick.
     */
    public final void applyRemoteConfig() {
        try {
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                // The values are read after activation, so a key missing from the
                                // fetched config yields the default registered in
                                // initRemoteConfig.
                                session.setAuthToken(remoteConfig.getString(ApiConfig.authTokenKey));
                                session.setKey(remoteConfig.getString(ApiConfig.keyKey));
                                session.saveUrlConfig(remoteConfig.getString(ApiConfig.mplanUrlKey));
                                session.setMplanCircle(remoteConfig.getString(ApiConfig.mplanCircleKey));
                                session.setMplanOp(remoteConfig.getString(ApiConfig.mplanOpKey));
                                session.setMplanDthOp(remoteConfig.getString(ApiConfig.mplanDthOpKey));
                                if (session.isServiceConfigured()) {
                                    loginButton.setText(getResources().getString(R.string.btn_login));
                                    loginButton.setClickable(true);
                                    findViewById(R.id.btn_forgot).setClickable(true);
                                    findViewById(R.id.btn_reg).setClickable(true);
                                    // Settings are requested only once the fetched configuration
                                    // is accepted, the same rule onCreate applies.
                                    requestOtp();
                                } else {
                                    loginButton.setText(getResources().getString(R.string.something_try));
                                    loginButton.setClickable(false);
                                    findViewById(R.id.btn_forgot).setClickable(false);
                                    findViewById(R.id.btn_reg).setClickable(false);
                                }

                            } else {
                                // Only the login button is made clickable here; forgot and
                                // register keep whatever clickability they had.
                                loginButton.setText(getResources().getString(R.string.something_try));
                                loginButton.setClickable(true);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Sets a 3600-second minimum fetch interval, so repeat fetches within an hour may be served
     * from the cached config. The auth token and key default to empty strings. The plan URL,
     * circle and operator lists default to the values already in the session, so an absent remote
     * key keeps the stored value rather than blanking it.
     */
    public final void initRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            HashMap<String, Object> defaultConfigs = new HashMap();
            defaultConfigs.put(ApiConfig.authTokenKey, "");
            defaultConfigs.put(ApiConfig.keyKey, "");
            defaultConfigs.put(ApiConfig.mplanUrlKey, session.getMplanUrl());
            defaultConfigs.put(ApiConfig.mplanCircleKey, session.getMplanCircle());
            defaultConfigs.put(ApiConfig.mplanOpKey, session.getOperatorsJson());
            defaultConfigs.put(ApiConfig.mplanDthOpKey, session.getDthOperatorsJson());
            remoteConfig.setDefaultsAsync(defaultConfigs);
            // When offline, no fetch is attempted; a toast explains why, and the login button is
            // left clickable so a later tap retries.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                applyRemoteConfig();
            } else {
                String network_message = getApplicationContext().getResources().getString(R.string.network_conn);
                Toast.makeText(getApplicationContext(), network_message, Toast.LENGTH_LONG).show();
                loginButton.setText(getResources().getString(R.string.something_try));
                loginButton.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Posts only the format parameter to the settings URL through ConfigLoader, with this activity
     * as the listener. When offline it shows a dialog and sends nothing.
     */
    public final void requestOtp() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ConfigLoader.getInstance(context).request(callback, ApiConfig.settingsUrl, params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Shows a non-cancellable progress dialog and sends the auth request. onResult hides the
     * dialog again whatever code comes back.
     */
    public final void sendLoginRequest() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                // Both fields are trimmed before sending, so spaces at either end of a password
                // are dropped.
                params.put(ApiConfig.uidKey, usernameInput.getText().toString().trim());
                params.put(ApiConfig.pwdKey, passwordInput.getText().toString().trim());
                // The value under ipKey is the session's device id, which onClick sets just before
                // calling this method.
                params.put(ApiConfig.ipKey, session.getDeviceId());
                params.put(ApiConfig.locationKey, session.getDeviceLocation());
                params.put(ApiConfig.regidKey, session.getRegId());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // Username, password and rememberMe are passed separately as well as inside
                // params, with the login URL and this activity as the listener.
                app.network.SessionManager.getInstance(getApplicationContext()).sendAuthRequest(callback, usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim(), rememberMe, ApiConfig.loginUrl, params);
            } else {
                new SweetAlertDialog(context, 1)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Checks the trimmed username in two steps: empty shows one message, and 1 to 9 characters
     * shows another. Either failure moves focus to the field. For example "98765" has length 5 and
     * fails the second test, while "9876543210" has length 10 and passes, hiding the error.
     */
    public final boolean validateUsername() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {

                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusField(usernameInput);
                return false;
            } else if (usernameInput.getText().toString().trim().length() <= 9) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusField(usernameInput);
                return false;
            } else {
                usernameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Reached only when an exception was thrown, so any failure counts as invalid.
        return false;
    }
    /**
     * Any non-blank password passes; there is no length rule here.
     */
    public final boolean validatePassword() {
        try {
            if (passwordInput.getText().toString().trim().length() < 1) {

                passwordError.setText(getString(R.string.err_msg_password));
                passwordError.setVisibility(View.VISIBLE);
                focusField(passwordInput);
                return false;

            } else {
                return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }
    /**
     * The keyboard is forced visible only when the field actually took focus.
     */
    public final void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the location-settings resolution dialog. The notification
        // permission request also uses 100, but permission results are delivered to
        // onRequestPermissionsResult, not here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                locationUpdatesService.requestLocationUpdates();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    // Exits only on a second back press within two seconds
    @Override
    public void onBackPressed() {
        // With a previous press stored at 10000 ms, a press at 11500 exits because 12000 is
        // greater than 11500. A press at 13000 only shows the snackbar. Every press overwrites the
        // stored time.
        if (back_pressed + 2000 > System.currentTimeMillis()) super.onBackPressed();
        else Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_login:
                    // Without a service configuration, a login tap fetches Remote Config again
                    // instead of attempting a login.
                    if (!session.isServiceConfigured()) {
                        loginButton.setText(getResources().getString(R.string.fetching));
                        loginButton.setClickable(false);
                        initRemoteConfig();
                        break;
                    }
                    // The && short-circuits, so the password is only checked once the username
                    // passes, and only one field grabs focus.
                    if (validateUsername() && validatePassword()) {
                        locationUpdatesService.requestLocationUpdates();
                        // The device id is the trimmed username followed by the installation id
                        // that onCreate's FirebaseInstallations callback stored with setId.
                        session.setDeviceId(usernameInput.getText().toString().trim() + session.getId());
                        sendLoginRequest();
                        // The keyboard is hidden and kept hidden after sending, so it does not
                        // cover the progress dialog.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    break;
                // Flips password visibility. Moving the selection to the end keeps the caret after
                // the text once the input type changes.
                case R.id.show_hide_pw:
                    if (hidePassword) {
                        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        passwordInput.setTypeface(null, Typeface.BOLD);
                        passwordInput.setSelection(passwordInput.getText().length());
                        hidePassword = false;
                        showHideText.setText(hideLabel);
                        showHideText.setTextColor(Color.BLACK);
                        eyeIcon.setTextColor(Color.BLACK);
                    } else {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordInput.setTypeface(null, Typeface.BOLD);
                        passwordInput.setSelection(passwordInput.getText().length());
                        hidePassword = true;
                        showHideText.setText(showLabel);
                        // The semi-transparent black string restores the dimmed look of the masked
                        // state.
                        showHideText.setTextColor(Color.parseColor("#90000000"));
                        eyeIcon.setTextColor(Color.parseColor("#90000000"));
                    }
                    break;
                case R.id.btn_forgot:
                    Intent intent = new Intent(LoginActivity.this, ForgotActivity.class);
                    startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.btn_reg:
                    Intent reg = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(reg);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.btn_call_req:
                    // The support call runs only when the stored number is longer than 5
                    // characters. An ACTION_VIEW intent with a tel: URI opens the dialer with the
                    // number rather than placing the call.
                    if ((session.getSupportCall()).length() > 5) {
                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:" + session.getSupportCall()));
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(callIntent);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        context = LoginActivity.this;
        callback = this;
        ApiConfig.oneLabel = null;
        ApiConfig.loginFlag = true;
        session = new SessionManager(getApplicationContext());
        dataStore = new DataStore(getApplicationContext());
        session.saveOtpLoginSession(ApiConfig.logoutAction, ApiConfig.zeroCode, ApiConfig.zeroCode);
        otpBean = new OTPBean();
        // A fresh OTPBean is published through AppState.otpData whenever the login screen is
        // created.
        AppState.otpData = otpBean;
        progressDialog = new ProgressDialog(context);
        // Non-cancellable, so the user cannot dismiss the progress dialog while a request is in
        // flight.
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator2);
        usernameInput = findViewById(R.id.input_username);
        usernameError = findViewById(R.id.errorinputUserName);
        passwordInput = findViewById(R.id.input_password);
        passwordError = findViewById(R.id.errorinputPassword);
        logoImage = findViewById(R.id.logo);
        logoText = findViewById(R.id.logo_text);
        loginButton = findViewById(R.id.btn_login);
        showHideText = findViewById(R.id.show_hide);
        eyeIcon = findViewById(R.id.eye);
        detailsText = findViewById(R.id.btn_details);
        // All five clickable views route to the same onClick switch.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.show_hide_pw).setOnClickListener(this);
        findViewById(R.id.btn_forgot).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_call_req).setOnClickListener(this);
        CheckBox checkBox = findViewById(R.id.remember);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                rememberMe = value;
            }
        });
        try {
            // The same configuration gate as onClick: a configured session requests settings
            // directly, otherwise the buttons are disabled until applyRemoteConfig decides.
            if (session.isServiceConfigured()) {
                requestOtp();
            } else {
                loginButton.setText(getResources().getString(R.string.fetching));
                loginButton.setClickable(false);
                findViewById(R.id.btn_forgot).setClickable(false);
                findViewById(R.id.btn_reg).setClickable(false);
                initRemoteConfig();
            }
            // The messaging token is only logged, and only when ApiConfig.isEnabled; this screen
            // does not store it.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) {
                        if (ApiConfig.isEnabled)
                            Log.w("TOKEN Failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    if (ApiConfig.isEnabled)
                        Log.e("TOKEN", token);
                }
            });
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) {
                        if (ApiConfig.isEnabled)
                            Log.w("ID Failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    if (ApiConfig.isEnabled)
                        Log.e("ID", token);
                    // The installation id is saved in the session and later forms the second half
                    // of the device id built in onClick.
                    session.setId(token);
                }
            });
            // Without fine location, a non-cancellable dialog explains the need. Its positive
            // button checks the grant again, since it may have changed, then either asks for
            // permission or checks location settings. The negative button does nothing.
            if (!isLocationPermissionApproved()) {
                new FancyAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(getString(R.string.location_des))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor))
                        .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.location), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                if (!isLocationPermissionApproved()) {
                                    requestLocationPermission();
                                } else {
                                    if (!DataStore.isGpsEnabled(context)) {
                                        checkLocationSettings();
                                    }
                                }
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();

            } else {
                // With permission already granted, the settings check runs only when GPS is
                // reported off.
                if (!DataStore.isGpsEnabled(context)) {
                    checkLocationSettings();
                }
            }
            // Contact details are read from the session now, and onResult rewrites them with the
            // same format when a SET result arrives.
            detailsText.setText("Website : " + session.getWebsite() + "\nEmail ID : " + session.getEmail() + "\nWhatsApp : " + session.getWhatsappNumber());
            // Notification permission is requested at runtime only on Android 13 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // The text watchers are attached outside the try block, so they are added even if an
        // earlier step threw.
        usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));
        passwordInput.addTextChangedListener(new FieldTextWatcher(passwordInput));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResult(final String code, String message) {
        try {
            hideProgress();
            if (code.equals("SUCCESS")) {
                // The profile check applies only when both GST flags are the string "true". If the
                // Aadhaar/PAN validation flag is "true", a missing Aadhaar or a missing PAN sends
                // the user to ProfileActivity with panCardKey set. Otherwise the branch below
                // takes ProfileActivity only when both are empty.
                if (session.getCheckGst().equals("true") && session.getForceGst().equals("true")) {
                    if (session.getAadhaarPanValidation().equals("true")) {
                        if (session.getAadhaarno().equals("") || session.getAadhaarno().length() < 1 || session.getPanCard().length() < 1 || session.getPanCard().equals("")) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            intent.putExtra(ApiConfig.panCardKey, true);
                            ((Activity) context).startActivity(intent);
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            // Returns early because finish() has already been called for the
                            // profile route.
                            return;
                        } else {
                            Intent intent = new Intent(this, CustomActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        if (session.getAadhaarno().equals("") && session.getAadhaarno().length() < 1 && session.getPanCard().length() < 1 && session.getPanCard().equals("")) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            intent.putExtra(ApiConfig.panCardKey, true);
                            ((Activity) context).startActivity(intent);
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            return;
                        } else {
                            Intent intent = new Intent(this, CustomActivity.class);
                            startActivity(intent);
                        }
                    }

                } else {
                    Intent intent = new Intent(this, CustomActivity.class);
                    startActivity(intent);
                }
                // Reached after CustomActivity has been started on any non-profile route.
                finish();
            } else if (code.equals("LOGINOTP")) {
                // The trimmed password is forwarded as an extra to OTPActivity, and the login
                // screen is closed.
                Intent intent = new Intent(context, OTPActivity.class);
                intent.putExtra(ApiConfig.pwdKey, passwordInput.getText().toString().trim());
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (code.equals("FAILED")) {
                // FAILED and ERROR both show the server's message, each with its own dialog type
                // code.
                new SweetAlertDialog(context, 1)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else if (code.equals("SET")) {
                // Refreshes the contact details after a settings response has updated the session.
                detailsText.setText("Website : " + session.getWebsite() + "\nEmail ID : " + session.getEmail() + "\nWhatsApp : " + session.getWhatsappNumber());
            } else if (code.equals("ERROR")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();

            } else {
                // Any unrecognised code shows the generic server error string instead of the
                // message.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // The flag is cleared by hand here, because unbinding does not trigger
        // onServiceDisconnected.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!serviceBound) {
            // BIND_AUTO_CREATE creates the service if it is not running. The connection callback
            // fills locationUpdatesService asynchronously after this call returns.
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.isEnabled)
            Log.e(TAG, "onRequestPermissionResult");
        // Only request code 34, the location request, is handled; the notification request's
        // result is ignored.
        if (requestCode == 34) {
            // An empty result array means the permission interaction was cancelled, so nothing
            // happens.
            if (grantResults.length <= 0) {
                if (ApiConfig.isEnabled)
                    Log.e(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, location settings are checked only when GPS is off.
                if (!DataStore.isGpsEnabled(context)) {
                    checkLocationSettings();
                }
            } else {
                // On denial, an indefinite snackbar offers a shortcut to the app details settings
                // page for the package name given below.
                Snackbar.make(findViewById(R.id.coordinator2), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.welbetra", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }

    /**
     * Watches one input and re-runs that field's validator after each edit, so errors update as
     * the user types.
     */
    public class FieldTextWatcher implements TextWatcher {
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_username:
                        // A field cleared back to blank hides its error instead of showing the
                        // required-field message; the empty case is only reported by a login tap.
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        } else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_password:
                        if (!passwordInput.getText().toString().trim().isEmpty()) {
                            validatePassword();
                        } else {
                            passwordError.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }
}
