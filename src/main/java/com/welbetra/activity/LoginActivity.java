package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.network.ConfigLoader;
import network.LoginRequest;
import prefs.SessionManager;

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

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welbetra.R;
import com.welbetra.model.OTPBean;
import com.welbetra.service.LocationUpdatesService;

import java.util.HashMap;
import java.util.Map;

import state.AppState;

import k6.j_2;

import o7.h_2;

import listener.ResponseListener;

import ua.g_2;

import w7.d_2;
import w7.e_2;
import w7.f_2;
import w7.i_2;

public class LoginActivity extends e.b_2 implements View.OnClickListener, ResponseListener {
    public static long back_pressed;
    public static final String TAG = LoginActivity.class.getSimpleName();
    public EditText passwordInput, usernameInput;
    public OTPBean otpBean;
    public ImageView logoImage;
    public Context context;
    public TextView showHideText, eyeIcon, logoText, usernameError, passwordError, detailsText;
    public Button loginButton;
    public boolean rememberMe = false;
    public ProgressDialog progressDialog;
    public SessionManager session;
    public DataStore dataStore;
    public String addressKey = "address", showLabel = "Show",
            hideLabel = "Hide";
    public boolean hidePassword = true;
    public ResponseListener callback;
    public CoordinatorLayout coordinatorLayout;
    public g_2 remoteConfig;
    public o7.g_2 locationSettingsRequest;
    public o7.l_2 settingsClient;
    public LocationUpdatesService locationUpdatesService = null;
    public boolean serviceBound = false;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LocationUpdatesService.LocationBinder locationBinder = (LocationUpdatesService.LocationBinder) iBinder;
            locationUpdatesService = locationBinder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            locationUpdatesService = null;
            serviceBound = false;
        }
    };
    public final boolean isLocationPermissionApproved() {
        return b0.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void requestLocationPermission() {
        boolean shouldProvideRationale = a0.a_2.n(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (shouldProvideRationale) {
            Snackbar.a0(findViewById(R.id.coordinator2), R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .d0(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            a0.a_2.m(LoginActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    }).Q();
        } else {
            a0.a_2.m(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }
    public final void checkLocationSettings() {
        settingsClient = o7.f_2.b(context);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.x1(10000);
        locationRequest.w1(5000);
        locationRequest.y1(100);
        o7.g_2.a_2 builder = new o7.g_2.a_2();
        builder.a(locationRequest);
        locationSettingsRequest = builder.b();
        try {
            i_2<h_2> task = settingsClient.e(locationSettingsRequest);
            task.g(this, new f_2<h_2>() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void e(h_2 locationSettingsResponse) {
                    }
                }).e(this, new e_2() {
                    @Override
                    public void a(Exception e) {
                        k6.b_2 apiException = (k6.b_2) e;
                        switch (apiException.b()) {
                            // The user can turn location on from a system dialog
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    j_2 resolvable = (j_2) e;
                                    resolvable.c(LoginActivity.this, 100);
                                } catch (IntentSender.SendIntentException ignored) {
                                }
                                break;
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
            l9.g_2.a().c(TAG);
            l9.g_2.a().d(e);
        }

    }
    public final void applyRemoteConfig() {
        try {
            remoteConfig.i()
                    .b(this, new d_2<Boolean>() {
                        @Override
                        public void a(i_2<Boolean> task) {
                            if (task.q()) {
                                session.setAuthToken(remoteConfig.l(ApiConfig.authTokenKey));
                                session.setKey(remoteConfig.l(ApiConfig.keyKey));
                                session.saveUrlConfig(remoteConfig.l(ApiConfig.mplanUrlKey));
                                session.setMplanCircle(remoteConfig.l(ApiConfig.mplanCircleKey));
                                session.setMplanOp(remoteConfig.l(ApiConfig.mplanOpKey));
                                session.setMplanDthOp(remoteConfig.l(ApiConfig.mplanDthOpKey));
                                if (session.isServiceConfigured()) {
                                    loginButton.setText(getResources().getString(R.string.btn_login));
                                    loginButton.setClickable(true);
                                    findViewById(R.id.btn_forgot).setClickable(true);
                                    findViewById(R.id.btn_reg).setClickable(true);
                                    requestOtp();
                                } else {
                                    loginButton.setText(getResources().getString(R.string.something_try));
                                    loginButton.setClickable(false);
                                    findViewById(R.id.btn_forgot).setClickable(false);
                                    findViewById(R.id.btn_reg).setClickable(false);
                                }

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            l9.g_2.a().c(TAG);
            l9.g_2.a().d(e);
        }
    }
    public final void initRemoteConfig() {
        try {
            remoteConfig = g_2.j();
            ua.l_2 remoteConfigSettings = new ua.l_2.b_2()
                    .d(3600)
                    .c();
            remoteConfig.t(remoteConfigSettings);
            HashMap<String, Object> defaultConfigs = new HashMap();
            defaultConfigs.put(ApiConfig.authTokenKey, "");
            defaultConfigs.put(ApiConfig.keyKey, "");
            defaultConfigs.put(ApiConfig.mplanUrlKey, session.getMplanUrl());
            defaultConfigs.put(ApiConfig.mplanCircleKey, session.getMplanCircle());
            defaultConfigs.put(ApiConfig.mplanOpKey, session.getOperatorsJson());
            defaultConfigs.put(ApiConfig.mplanDthOpKey, session.getDthOperatorsJson());
            remoteConfig.u(defaultConfigs);
            if (NetworkUtils.Companion.isConnected(context)) {
                applyRemoteConfig();
            } else {
                String network_message = getApplicationContext().getResources().getString(R.string.network_conn);
                Toast.makeText(getApplicationContext(), network_message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            l9.g_2.a().c(TAG);
            l9.g_2.a().d(e);
        }
    }
    public final void requestOtp() {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ConfigLoader.getInstance(context).request(callback, ApiConfig.settingsUrl, params);
            } else {
                new vj.c_2(context, 3)
                        .p(getString(R.string.oops))
                        .n(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            l9.g_2.a().c(TAG);
            l9.g_2.a().d(e);
            e.printStackTrace();
        }
    }
    public final void sendLoginRequest() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.uidKey, usernameInput.getText().toString().trim());
                params.put(ApiConfig.pwdKey, passwordInput.getText().toString().trim());
                params.put(ApiConfig.ipKey, session.getDeviceId());
                params.put(ApiConfig.locationKey, session.getDeviceLocation());
                params.put(ApiConfig.regidKey, session.getRegId());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                LoginRequest.getInstance(getApplicationContext()).sendAuthRequest(callback, usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim(), rememberMe, ApiConfig.loginAction, params);
            } else {
                new vj.c_2(context, 1)
                        .p(getString(R.string.oops))
                        .n(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            l9.g_2.a().c(TAG);
            l9.g_2.a().d(e);
            e.printStackTrace();
        }
    }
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
            l9.g_2.a().d(e);
        }
        return false;
    }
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
            l9.g_2.a().c(TAG);
            l9.g_2.a().d(e);
            e.printStackTrace();
        }
        return false;
    }
    public final void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                locationUpdatesService.requestLocationUpdates();
            } catch (Exception e) {
                e.printStackTrace();
                l9.g_2.a().c(TAG);
                l9.g_2.a().d(e);
            }
        }
    }

    // Exits only on a second back press within two seconds
    @Override
    public void onBackPressed() {
        if (back_pressed + 2000 > System.currentTimeMillis()) super.onBackPressed();
        else Snackbar.b0(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).Q();
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_login:
                    if (validateUsername() && validatePassword()) {
                        locationUpdatesService.requestLocationUpdates();
                        session.setDeviceId(usernameInput.getText().toString().trim() + session.getId());
                        sendLoginRequest();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    break;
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
            l9.g_2.a().c(TAG);
            l9.g_2.a().d(e);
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
        AppState.otpBean = otpBean;
        progressDialog = new ProgressDialog(context);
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
            if (session.isServiceConfigured()) {
                requestOtp();
            } else {
                loginButton.setText(getResources().getString(R.string.fetching));
                loginButton.setClickable(false);
                findViewById(R.id.btn_forgot).setClickable(false);
                findViewById(R.id.btn_reg).setClickable(false);
                initRemoteConfig();
            }
            FirebaseMessaging.l().o().d(new d_2<String>() {
                @Override
                public void a(i_2<String> task) {
                    if (!task.q()) {
                        if (ApiConfig.isEnabled)
                            Log.w("TOKEN Failed", task.l());
                        return;
                    }
                    String token = task.m();
                    if (ApiConfig.isEnabled)
                        Log.e("TOKEN", token);
                }
            });
            ka.f_2.o().a().d(new d_2<String>() {
                @Override
                public void a(i_2<String> task) {
                    if (!task.q()) {
                        if (ApiConfig.isEnabled)
                            Log.w("ID Failed", task.l());
                        return;
                    }
                    String token = task.m();
                    if (ApiConfig.isEnabled)
                        Log.e("ID", token);
                    session.setId(token);
                }
            });
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, BIND_AUTO_CREATE);
            if (!isLocationPermissionApproved()) {
                new ld.c_2.b_2(context)
                        .t(Color.parseColor(ApiConfig.titleColor))
                        .A(getString(R.string.location_permission))
                        .v(getString(R.string.location_des))
                        .x(getResources().getString(R.string.cancel))
                        .w(Color.parseColor(ApiConfig.cancelColor))
                        .z(getResources().getString(R.string.grant_permission))
                        .y(Color.parseColor(ApiConfig.grantColor))
                        .s(ld.a_2.POP)
                        .r(false)
                        .u(b0.a_2.d(context, R.drawable.location), ld.d_2.Visible)
                        .b(new ld.b_2() {
                            @Override
                            public void a() {
                                if (!isLocationPermissionApproved()) {
                                    requestLocationPermission();
                                } else {
                                    if (!DataStore.e(context)) {
                                        checkLocationSettings();
                                    }
                                }
                            }
                        })
                        .a(new ld.b_2() {
                            @Override
                            public void a() {
                            }
                        })
                        .q();

            } else {
                if (!DataStore.e(context)) {
                    checkLocationSettings();
                }
            }
            detailsText.setText("Website : " + session.getWebsite() + "\nEmail ID : " + session.getEmail() + "\nWhatsApp : " + session.getWhatsappNumber());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (b0.a_2.a(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    a0.a_2.m(this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            l9.g_2.a().c(TAG);
            l9.g_2.a().d(e);
        }
        usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));
        passwordInput.addTextChangedListener(new FieldTextWatcher(passwordInput));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onLoginResponse(final String code, String message) {
        try {
            hideProgress();
            if (code.equals("SUCCESS")) {
                if (session.getCheckGst().equals("true") && session.getForceGst().equals("true")) {
                    if (session.getAadhaarPanValidation().equals("true")) {
                        if (session.getAadhaarNumber().equals("") || session.getAadhaarNumber().length() < 1 || session.getPanCard().length() < 1 || session.getPanCard().equals("")) {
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
                    } else {
                        if (session.getAadhaarNumber().equals("") && session.getAadhaarNumber().length() < 1 && session.getPanCard().length() < 1 && session.getPanCard().equals("")) {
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
                finish();
            } else if (code.equals("LOGINOTP")) {
                Intent intent = new Intent(context, OTPActivity.class);
                intent.putExtra(ApiConfig.pwdKey, passwordInput.getText().toString().trim());
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (code.equals("FAILED")) {
                new vj.c_2(context, 1)
                        .p(getString(R.string.oops))
                        .n(message).show();
            } else if (code.equals("SET")) {
                detailsText.setText("Website : " + session.getWebsite() + "\nEmail ID : " + session.getEmail() + "\nWhatsApp : " + session.getWhatsappNumber());
            } else if (code.equals("ERROR")) {
                new vj.c_2(context, 3)
                        .p(getString(R.string.oops))
                        .n(message).show();

            } else {
                new vj.c_2(context, 3)
                        .p(getString(R.string.oops))
                        .n(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            l9.g_2.a().c(TAG);
            l9.g_2.a().d(e);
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
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.isEnabled)
            Log.e(TAG, "onRequestPermissionResult");
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                if (ApiConfig.isEnabled)
                    Log.e(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!DataStore.e(context)) {
                    checkLocationSettings();
                }
            } else {
                Snackbar.a0(findViewById(R.id.coordinator2), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                        .d0(R.string.settings, new View.OnClickListener() {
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
                        }).Q();
            }
        }
    }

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
                l9.g_2.a().d(ex);
            }
        }
    }
}
