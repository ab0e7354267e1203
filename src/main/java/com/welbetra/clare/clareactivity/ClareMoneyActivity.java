/*
 * Shows a balance and asks for a customer number, then sends that number with the user's API token
 * to the beneficiaries endpoint and opens the tabbed money screen when the reply is "BENE". Before
 * sending, it requires fine-location permission and device location settings to be on, and starts
 * updates from a bound LocationUpdatesService. Replies from SettingsLoader and
 * BeneficiaryListRequest come back through onResult, while balance changes reported anywhere
 * through ApiConfig.balanceListener arrive in onRechargeResult. The service is bound in onStart
 * and unbound in onStop, so locationService is null until that asynchronous bind connects.
 */
package com.welbetra.clare.clareactivity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.network.SettingsLoader;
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
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.welbetra.R;
import com.welbetra.model.RechargeBean;
import com.welbetra.service.LocationUpdatesService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import listener.BalanceListener;
import net.fennovo.BeneficiaryListRequest;
import listener.ResponseListener;
import state.AppState;

public class ClareMoneyActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, BalanceListener {

    /**
     * Used as the Log tag and as the Crashlytics log line written just before each recorded
     * exception.
     */
    public static final String TAG = ClareMoneyActivity.class.getSimpleName();
    public TextView dmrBalanceText;
    public SessionManager session;
    public Context context;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public EditText customerNumberField;
    public TextInputLayout customerNumberLayout;
    public NetworkUtils networkHelper;
    /**
     * Both listener fields hold this activity: callback is handed to the request singletons, and
     * responseListener is published in ApiConfig.balanceListener.
     */
    public ResponseListener callback;
    public BalanceListener responseListener;
    public TextView marqueeText;
    public CoordinatorLayout coordinatorLayout;
    public TextView messageView;

    /**
     * Set only by serviceConnection, so it stays null until onServiceConnected runs and is null
     * again after an unexpected disconnect.
     */
    public LocationUpdatesService locationService = null;
    /**
     * Guards binding so onStart binds at most once per start and onStop unbinds only a connection
     * it actually made.
     */
    public boolean serviceBound = false;
    public SettingsClient settingsClient;
    public LocationSettingsRequest locationSettingsRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the layout is inflated so the keyboard stays hidden when the screen opens;
        // focusAndShowKeyboard later switches the mode to visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clare);

        context = this;
        callback = this;
        responseListener = this;
        session = new SessionManager(context);
        networkHelper = new NetworkUtils();
        // From here on, any code that notifies ApiConfig.balanceListener calls onRechargeResult on
        // this instance.
        ApiConfig.balanceListener = responseListener;

        progressDialog = new ProgressDialog(context);
        // Non-cancelable, so the wait dialog stays up until hideProgress in onResult closes it.
        progressDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        // AppState.clareBean must be set before this activity starts, because its name titles the
        // toolbar and its display message fills messageView.
        toolbar.setTitle(AppState.clareBean.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        coordinatorLayout = findViewById(R.id.coordinator);

        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // A single line plus setSelected(true) is what lets a TextView scroll as a marquee, and
        // the HTML notice text comes from the session.
        marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
        marqueeText.setSelected(true);

        customerNumberLayout = findViewById(R.id.input_layout_customernumber);
        customerNumberField = findViewById(R.id.customer_no);
        dmrBalanceText = findViewById(R.id.dmr);

        // The flag is stored as the text "true". When it is set, the separate DMR balance is
        // shown, otherwise the general balance; the stored string must parse as a number, so "250"
        // is shown as "250.0" after the prefix and rupee symbol.
        if (session.getSeparateDmrBalance().equals("true"))
            dmrBalanceText.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(session.getDmrUserBalance()).toString());
        else
            dmrBalanceText.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());

        messageView = findViewById(R.id.text);
        messageView.setText(AppState.clareBean.getDisplaymessage());

        // Until the reply reaches onResult, the cached value set above stays on screen.
        fetchDmrBalance();

        // Permission is checked before location settings, since the settings check only matters
        // once the app may read fine location.
        if (!isLocationPermitted()) {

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
                            // Rechecked at click time because permission or GPS state may have
                            // changed while the dialog was open.
                            if (!isLocationPermitted())
                                requestLocationPermission();
                            else if (!DataStore.isGpsEnabled(context))
                                checkLocationSettings();
                        }
                    }).OnNegativeClicked(new FancyAlertDialogListener() {
                // The negative button does nothing; the dialog is not cancellable, so one of its
                // two buttons is the only way to close it.
                @Override
                public void OnClick() {
                }
            }).build();

        } else if (!DataStore.isGpsEnabled(context))
            checkLocationSettings();

        // Only the validate button is wired to onClick, which ignores any other id.
        findViewById(R.id.validate).setOnClickListener(this);

    }

    /**
     * Builds a high-accuracy request (10000 ms interval, 5000 ms fastest) and asks the settings
     * client whether the device settings satisfy it. On success, updates start from the bound
     * service. On a resolvable failure, the system dialog is shown, and its outcome returns to
     * onActivityResult under code 100.
     */
    public final void checkLocationSettings() {

        settingsClient = LocationServices.getSettingsClient(context);

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        locationSettingsRequest = builder.build();

        try {
            settingsClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // Runs later on the main thread, so locationService must already be
                            // bound by the time the check completes.
                            locationService.requestLocationUpdates();
                        }
                    }).addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The switch acts only on RESOLUTION_REQUIRED, so any other status
                            // code ends the check with no further action.
                            int statusCode = ((ApiException) e).getStatusCode();

                            switch (statusCode) {
                                case CommonStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        // Request code 100 must match the check in
                                        // onActivityResult, or the user's answer is not acted on.
                                        rae.startResolutionForResult(ClareMoneyActivity.this, 100);
                                    } catch (IntentSender.SendIntentException sie) {

                                    }
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because onStart binds with an intent for LocationUpdatesService.
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * Only fine location counts; a grant of coarse location alone returns false here.
     */
    public final boolean isLocationPermitted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends the API token and response format through the SettingsLoader singleton, and the reply
     * comes to onResult through callback. When offline, an error dialog is shown and no request is
     * sent; no progress dialog is opened for this call.
     */
    public final void fetchDmrBalance() {
        try {

            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                final Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                SettingsLoader settingsLoader = SettingsLoader.getInstance(context);
                settingsLoader.sendRequest(callback, ApiConfig.settingsUrl, params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns true only when the trimmed field has at least 10 characters, and clears any earlier
     * error in that case. On rejection, it shows the matching error and moves focus to the field
     * with the keyboard up.
     */
    public final boolean validateCustomerNumber() {

        try {

            if (customerNumberField.getText().toString().trim().length() < 1) {
                customerNumberLayout.setError(getString(R.string.err_msg_cust_number));
                focusAndShowKeyboard(customerNumberField);
                return false;
            } else if (customerNumberField.getText().toString().trim().length() <= 9) {
                customerNumberLayout.setError(getString(R.string.err_msg_cust_numberp));
                focusAndShowKeyboard(customerNumberField);
                return false;
            } else {
                // Disabling the error removes a message left over from an earlier failed attempt.
                customerNumberLayout.setErrorEnabled(false);
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // An exception during validation counts as invalid input.
        return false;
    }

    @Override
    public void onClick(View view) {
        try {
            int i = view.getId();
            if (i == R.id.validate) {
                try {

                    if (isLocationPermitted()) {

                        // Validation runs before the GPS check because of the && operator, so a
                        // bad number shows its error even when GPS is off, and the settings check
                        // below still runs in that case.
                        if (validateCustomerNumber() && DataStore.isGpsEnabled(context)) {
                            locationService.requestLocationUpdates();
                            // The trimmed number is saved to the session and sent before the field
                            // is cleared, so both reads see the typed value.
                            session.setCustomer(customerNumberField.getText().toString().trim());
                            sendCustomerRequest(customerNumberField.getText().toString().trim());
                            customerNumberField.setText("");
                        } else if (!DataStore.isGpsEnabled(context)) {
                            checkLocationSettings();
                        }

                    } else {
                        // Same permission dialog as in onCreate, shown again when the user taps
                        // validate without the permission.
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
                                        if (!isLocationPermitted())
                                            requestLocationPermission();
                                        else if (!DataStore.isGpsEnabled(context))
                                            checkLocationSettings();
                                    }
                                }).OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        }).build();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The order argument is the customer number, sent under transfererKey together with the token
     * and format. The progress dialog is opened before the request and closed by hideProgress in
     * onResult.
     */
    public final void sendCustomerRequest(String order) {

        try {

            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.transfererKey, order);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                BeneficiaryListRequest customerRequest = BeneficiaryListRequest.getInstance(context);
                customerRequest.sendRequest(callback, ApiConfig.dmtBeneficiariesUrl, params);

            } else {
                new SweetAlertDialog(context, 3)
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

    /**
     * Dispatches on the result string: "DMR" refreshes the balance, "BENE" opens the tabbed
     * screen, and "ERROR" shows the second argument as the message text. Any other value shows the
     * generic server message. Hiding progress first closes the dialog whichever branch runs.
     */
    @Override
    public void onResult(String resultMessage, String contactID) {
        try {
            hideProgress();
            if (resultMessage.equals("DMR")) {
                // Clears the shared refresh flag once the fresh DMR balance is on screen.
                ApiConfig.refreshDmrBalance = false;
                dmrBalanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getDmrUserBalance()).toString());
            } else if (resultMessage.equals("BENE")) {
                // Calling overridePendingTransition right after startActivity applies the slide
                // animation to this transition.
                startActivity(new Intent(context, MoneyIconTextTabsActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else {
                if (resultMessage.equals("ERROR")) {
                    new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(contactID)
                            .show();
                } else {
                    new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server))
                            .show();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Either way the request is made with code 34, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestLocationPermission() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        String[] perm = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(this, perm, 34);
        } else {
            ActivityCompat.requestPermissions(this, perm, 34);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(ApiConfig.isEnabled)
            Log.e(TAG, "onRequestPermissionResult");

        // 34 matches the code used in requestLocationPermission.
        if (requestCode == 34) {
            // An empty result array means the request was interrupted before the user answered, so
            // this case is only logged.
            if (grantResults.length <= 0) {
                if(ApiConfig.isEnabled)
                    Log.e(TAG, "User interaction was cancelled.");

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant, the app goes straight to the settings check when location is off,
                // with no need for another tap.
                if (!DataStore.isGpsEnabled(context))
                    checkLocationSettings();
            } else {
                // After a denial, an indefinite snackbar offers a Settings action that opens this
                // package's app-details page, where the permission can be granted by hand.
                Snackbar.make(findViewById(R.id.coordinator), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE).setAction(R.string.settings,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", "com.welbetra", null);
                                intent.setData(uri);
                                // NEW_TASK lets the settings page start in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }

    /**
     * Switches the window to an always-visible keyboard only if the view actually took focus.
     */
    public final void focusAndShowKeyboard(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop ties the service connection to the screen's
        // visible lifetime, and BIND_AUTO_CREATE creates the service when it is not running.
        if (!serviceBound) {
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @SuppressLint({"MissingPermission", "RestrictedApi"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code passed to startResolutionForResult in checkLocationSettings.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The user accepted the settings change, so updates can start now.
                    locationService.requestLocationUpdates();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                try {
                    // When the user cancels and location is still off, the settings prompt is
                    // shown again.
                    if (!DataStore.isGpsEnabled(context))
                        checkLocationSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    /**
     * Called through ApiConfig.balanceListener. It uses the passed session when both arguments are
     * non-null and this activity's own session otherwise, and shows the same balance as onCreate.
     * Exceptions are only printed here, not sent to Crashlytics.
     */
    @Override
    public void onRechargeResult(SessionManager session, RechargeBean rechargeBean, String key, String message) {
        try {
            if (session != null && rechargeBean != null) {

                if (session.getSeparateDmrBalance().equals("true"))
                    dmrBalanceText.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(session.getDmrUserBalance()).toString());
                else
                    dmrBalanceText.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());


            } else {
                if (this.session.getSeparateDmrBalance().equals("true"))
                    dmrBalanceText.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(this.session.getDmrUserBalance()).toString());
                else
                    dmrBalanceText.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(this.session.getUserBalance()).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        // Safe to call when nothing is showing, which happens for the balance reply because
        // fetchDmrBalance opens no dialog.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // Unbind from the service
        if (serviceBound) {
            unbindService(serviceConnection);
            // Reset here because onServiceDisconnected is not called for an explicit unbind, and
            // the next onStart needs the flag false to bind again.
            serviceBound = false;
        }
        super.onStop();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

}
