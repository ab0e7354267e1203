package com.welbetra.upiqrcode;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.welbetra.R;
import com.welbetra.activity.QRCodeActivity;
import com.welbetra.qrcodescanner.QrCodeActivity;
import com.welbetra.service.LocationUpdatesService;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the four buttons and as the ResponseListener for the
 * verification request, so after onCreate both context and responseListener refer to this same
 * instance.
 */
public class UPIPayActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used both as the Log tag and as the Crashlytics log text written before each recorded
     * exception.
     */
    public final String logTag = "QRCScanner-MainActivity";
    public Toolbar toolbar;
    public Context context;
    public EditText upiInput;
    public TextView payToView;
    public TextView errorView;
    public ProgressDialog progressDialog;
    /**
     * Supplies the API token, customer value and device location string that verifyUpiId puts into
     * the request form.
     */
    public SessionManager paymentHelper;
    public ResponseListener responseListener;
    public LocationSettingsRequest locationSettingsRequest;
    public SettingsClient locationClient;
    /**
     * The scanner's result Intent is read under this exact extra name; if no string is stored
     * under it, getStringExtra returns null and the generic error toast is shown.
     */
    public final String scanResultKey = "got_qr_scan_relult"; // scan result key
    public final String errorDecodingKey = "error_decoding_image";
    /**
     * Hold the handle and name from the last scan or successful verification; both are passed as
     * extras to UPIQRScanActivity.
     */
    public String upiId, payeeName;
    /**
     * Non-null only after onServiceConnected and until onServiceDisconnected; every
     * requestLocationUpdates call in this class goes through it.
     */
    public LocationUpdatesService locationService = null;
    /**
     * Set only when the system reports a connection, so onStop calls unbindService only for a
     * binding that actually connected.
     */
    public boolean serviceBound = false;
    /**
     * Created in onCreate, while the GPS checks in this class call the static
     * DataStore.isGpsEnabled rather than this instance.
     */
    public DataStore connectivityHelper;

    // Connection to the location updates service
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        // Called when the connection with the service has been established;
        // the binder gives access to the service instance.
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast matches the binder type returned by LocationUpdatesService, the only
            // service this connection is bound to in onStart.
            LocationUpdatesService.LocationBinder myBinder = (LocationUpdatesService.LocationBinder) binder;
            locationService = myBinder.getService();
            serviceBound = true;
        }

        // Called when the connection with the service has been
        // unexpectedly disconnected.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both fields makes onStop skip unbinding and leaves no reference to the lost
            // service.
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * When the device is online, shows the progress dialog and posts five form fields to
     * dmtVerifyUpiUrl through TransferApi, naming this activity as the listener; the answer
     * arrives later in onResult, which dismisses the dialog. When offline, only an alert is shown
     * and no request is sent. Any exception is printed and swallowed, so the caller gets no signal
     * of failure.
     */
    public void verifyUpiId(final String upiId) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // The message is set before showProgress so the dialog appears with its text
                // already in place.
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, paymentHelper.getUserApiToken());
                params.put(ApiConfig.transfererKey, paymentHelper.getCustomer());
                params.put(ApiConfig.upiHandleKey, upiId);
                params.put(ApiConfig.latLongKey, paymentHelper.getDeviceLocation());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The post is asynchronous: this method returns at once and the non-cancelable
                // progress dialog stays up until onResult runs.
                net.fennovo.TransferApi.getInstance(context).post(responseListener, ApiConfig.dmtVerifyUpiUrl, params);

            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the CAMERA grant at the moment of the call; the QR branch of onClick uses it together
     * with hasStoragePermission.
     */
    public final boolean hasCameraPermission()
    {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Handles two request codes: 100 is the location settings resolution started in
     * requestLocationSettings, and 101 is the QR scanner started from the QRCODE_IMG click. Other
     * codes fall through with no action.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // On RESULT_OK the user has accepted the location settings change, so updates are
            // started through the bound service; a cancelled dialog returns without starting them.
            if (requestCode == 100) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Depends on locationService having been set by onServiceConnected, since the
                // service reference is the only way to start updates.
                locationService.requestLocationUpdates();

            } else if (requestCode == 101) {
                if (resultCode == RESULT_OK) {

                    // A scanner that returns RESULT_OK without an Intent leaves the screen
                    // unchanged.
                    if (data == null) {
                        return;
                    }

                    try {
                        String scannedValue = data.getStringExtra(scanResultKey);
                        try {
                            if (scannedValue != null) {
                                if (scannedValue.contains("upi://pay?")) {
                                    String URLParameters = scannedValue.replace("upi://pay?", "");
                                    String parameters[] = URLParameters.split("&");
                                    // payeeName is reset so a name from an earlier scan cannot
                                    // carry over, but upiId is not reset and keeps its previous
                                    // value when the string has no pa= parameter.
                                    payeeName = "";

                                    for (String parameter : parameters) {
                                        // The match uses contains rather than a prefix test, and
                                        // replaceFirst strips only the first "pa="; if several
                                        // parameters match, the last one processed wins.
                                        if (parameter.contains("pa=")) {
                                            upiId = parameter.replaceFirst("pa=", "");
                                        }
                                        if (parameter.contains("pn=")) {
                                            // replaceFirst turns only the first %20 into a space,
                                            // so "A%20B%20C" becomes "A B%20C"; other percent
                                            // escapes are kept as they are.
                                            payeeName = parameter.replaceFirst("pn=", "").replaceFirst("%20", " ");
                                        }
                                    }
                                    // The caret is moved to the end of the filled text so further
                                    // typing appends to the handle.
                                    if (upiId.length() > 0) {
                                        upiInput.setText(upiId);
                                        upiInput.setSelection(upiInput.length());
                                    }

                                    // The label changes only when a name was found; otherwise the
                                    // previous label text stays.
                                    if (payeeName.length() > 0) {
                                        payToView.setText("Pay to " + payeeName);
                                    }

                                    // The screen moves on only when handle, name and raw string
                                    // are all non-empty; a code without pn= fills the field but
                                    // leaves the user here to verify or submit by hand.
                                    if (upiId.length() > 0 && payeeName.length() > 0 && scannedValue.length() > 0) {
                                        Intent intent = new Intent(context, UPIQRScanActivity.class);
                                        intent.putExtra(ApiConfig.acNameKey4, payeeName);
                                        intent.putExtra(ApiConfig.upiHandleKey, upiId);
                                        intent.putExtra(ApiConfig.upiDataKey, scannedValue);
                                        ((Activity) context).startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                    }
                                }
                            } else {
                                // A successful scan result that carries no string under
                                // scanResultKey shows the generic error toast.
                                Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or starting the next screen ends
                            // here with the same generic toast instead of the outer stack-trace
                            // print.
                            Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by view id to four flows: verify, submit without verification, scan a QR image,
     * and show the user's own QR code. Each branch has its own catch that prints and records the
     * exception, so one failing branch does not reach the outer handler.
     */
    @Override
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                // Verification needs location permission, a non-empty handle and GPS switched on.
                // With permission but GPS off, the settings prompt is shown; with an empty handle
                // and GPS on, validateInput has already shown the error text.
                case R.id.verify:
                    try {
                        if (hasLocationPermission()) {
                            if (validateInput() && DataStore.isGpsEnabled(context)) {

                                // Location updates are requested before the network call, so the
                                // service starts producing positions while the request is in
                                // flight.
                                locationService.requestLocationUpdates();
                                verifyUpiId(upiInput.getText().toString().trim());

                            } else {
                                if (!DataStore.isGpsEnabled(context)) {
                                    requestLocationSettings();
                                }
                            }
                        } else {
                            // The dialog cannot be cancelled by tapping outside; its positive
                            // button checks the grant again and asks for it only if still missing,
                            // and the negative button does nothing.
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
                                            if (!hasLocationPermission()) {
                                                requestLocationPermission();
                                            }
                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {

                                        }
                                    }).build();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(logTag);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // Submits without any server check: the name extra is empty and the trimmed typed
                // text goes in as both handle and raw data. finish removes this screen, so going
                // back from the next screen skips it.
                case R.id.btn_submit:
                    try {
                        if (validateInput()) {
                            Intent intent = new Intent(context, UPIQRScanActivity.class);
                            intent.putExtra(ApiConfig.acNameKey4, "");
                            intent.putExtra(ApiConfig.upiHandleKey, upiInput.getText().toString().trim());
                            intent.putExtra(ApiConfig.upiDataKey, upiInput.getText().toString().trim());
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(logTag);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                // Storage permission is checked first, then camera permission; each missing grant
                // gets its own explanation dialog, and the scanner starts only when both are
                // granted.
                case R.id.QRCODE_IMG:
                    try {
                        if (!hasStoragePermission()) {
                            new FancyAlertDialog.Builder(context)
                                    .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                                    .setTitle(getString(R.string.storage_permission))
                                    .setMessage(getString(R.string.storage_des))
                                    .setNegativeBtnText(getResources().getString(R.string.cancel))
                                    .setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor))
                                    .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                                    .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(ContextCompat.getDrawable(context, R.drawable.files), Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            if (!hasStoragePermission()) {
                                                requestStoragePermission();
                                            }
                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {

                                        }
                                    }).build();
                        } else if (hasCameraPermission()) {
                            // start or restart qrCode
                            if (hasStoragePermission() && hasCameraPermission()) {
                                // start or restart qrCode
                                Intent intent = new Intent(this, QrCodeActivity.class);
                                // Request code 101 is what routes the scanner's answer to the
                                // parsing branch in onActivityResult.
                                startActivityForResult(intent, 101);
                            }
                        } else {
                            new FancyAlertDialog.Builder(context)
                                    .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                                    .setTitle(getString(R.string.camera_permission))
                                    .setMessage(getString(R.string.camera_des))
                                    .setNegativeBtnText(getResources().getString(R.string.cancel))
                                    .setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor))
                                    .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                                    .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(ContextCompat.getDrawable(context, R.drawable.camera), Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            if (!hasCameraPermission()) {
                                                requestCameraPermission();
                                            }
                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {

                                        }
                                    }).build();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(logTag);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                // Opens the QR code screen on top of this one without finishing it, so going back
                // returns here.
                case R.id.my_QRCode:
                    try {
                        Intent intent = new Intent(context, QRCodeActivity.class);
                        startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The initialisation order matters: context, responseListener, the helpers and the
        // progress dialog must exist before any view listener or dialog below can use them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upiscan);

        context = UPIPayActivity.this;
        responseListener = UPIPayActivity.this;
        paymentHelper = new SessionManager(context);
        connectivityHelper = new DataStore(context);
        progressDialog = new ProgressDialog(this);
        // A non-cancelable dialog keeps the user from leaving the wait state by hand; only
        // dismissProgress, called from onResult, closes it.
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.UPI_SCAN));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar's action bar here because setSupportActionBar
        // ran on the line before.
        actionBar.setDisplayHomeAsUpEnabled(true);
        payToView = (TextView) findViewById(R.id.payto);
        upiInput = (EditText) findViewById(R.id.input_upiid);
        // focusView may set an always-visible keyboard mode, but the setSoftInputMode call below
        // runs afterwards and replaces it, so the keyboard stays hidden at start.
        focusView(upiInput);
        errorView = (TextView) findViewById(R.id.errorNumber);
        // The tick stays hidden until onResult gets a SUCCESS status.
        findViewById(R.id.success_tick).setVisibility(View.GONE);

        findViewById(R.id.verify).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.QRCODE_IMG).setOnClickListener(this);
        findViewById(R.id.my_QRCode).setOnClickListener(this);
        // The watcher reacts to each edit of the handle field by hiding the error text.
        upiInput.addTextChangedListener(new UPIPayActivity.InputTextWatcher(upiInput));
        // keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // On first display the user is asked for location permission; if it is already granted and
        // GPS is off, the system location settings check runs instead.
        if (!hasLocationPermission()) {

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
                            if (!hasLocationPermission()) {
                                requestLocationPermission();
                            }
                        }
                    })
                    .OnNegativeClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    }).build();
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

    /**
     * Matches the three request codes used by the request methods: 34 for location, 1 for storage
     * and 2 for camera. For each one, an empty result array means the prompt was interrupted, and
     * a denial shows an indefinite Snackbar whose Settings action opens this app's details page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // ApiConfig.isEnabled gates the debug logs in this method, so nothing is logged when it is
        // false.
        if(ApiConfig.isEnabled)
            Log.e(logTag, "onRequestPermissionResult");

        // A location grant starts updates at once through the bound service, so the user does not
        // need to press verify again just to begin tracking.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you receive empty arrays.
                if(ApiConfig.isEnabled)
                    Log.e(logTag, "User interaction was cancelled.");

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.

                locationService.requestLocationUpdates();
            } else {

                // Permission denied.
                // Notify the user via a SnackBar that they have rejected a core permission.

                Snackbar.make(findViewById(R.id.coordinatorprepaid), R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent settingsIntent = new Intent();
                        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI is built from a fixed package string rather than from
                        // getPackageName(), so the settings page shown is the one for that name.
                        Uri uri = Uri.fromParts("package", "com.welbetra", null);
                        settingsIntent.setData(uri);
                        // NEW_TASK starts the system settings screen in its own task rather than
                        // on this activity's back stack.
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingsIntent);
                    }
                }).show();
            }
        }

        // A storage grant does nothing further here; the user has to tap the QR image again to
        // reach the camera check and the scanner.
        if(requestCode == 1){
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you receive empty arrays.
                if(ApiConfig.isEnabled)
                    Log.e(logTag, "User interaction was cancelled.");

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.

            } else {
                // Permission denied.
                Snackbar.make(findViewById(R.id.coordinatorprepaid), R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent settingsIntent = new Intent();
                        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.welbetra", null);
                        settingsIntent.setData(uri);
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingsIntent);
                    }
                }).show();
            }
        }
        // A camera grant does nothing further here either; the scanner starts only from the next
        // QR image tap, once both permissions are present.
        if(requestCode == 2){
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you receive empty arrays.
                if(ApiConfig.isEnabled)
                    Log.e(logTag, "User interaction was cancelled.");

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.

            } else {
                // Permission denied.
                Snackbar.make(findViewById(R.id.coordinatorprepaid), R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent settingsIntent = new Intent();
                        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.welbetra", null);
                        settingsIntent.setData(uri);
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingsIntent);
                    }
                }).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; serviceBound becomes true only
     * later, in onServiceConnected.
     */
    @Override
    public void onStart() {
        super.onStart();
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        // Unbinding is paired with the bind in onStart, and the flag stops a second unbind if
        // onStop runs without a new connection.
        if (serviceBound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    /**
     * Checks READ_EXTERNAL_STORAGE, the first of the two grants the QR image branch needs.
     */
    public final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks only ACCESS_FINE_LOCATION; this one grant gates the verify flow and the startup
     * prompt.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The isShowing guard means onResult can call this for every reply, including a reply that
     * arrives when no dialog was shown.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Requests focus for the view and shows the soft keyboard
    public final void focusView(View paramView) {
        // The keyboard mode changes only if the view actually took focus; validateInput also calls
        // this to return focus to the empty field.
        if (paramView.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Both branches send the same request with code 34, so the rationale flag does not change what
     * happens; the answer comes back in onRequestPermissionsResult.
     */
    public final void requestLocationPermission() {

        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);

        final String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION};
        
        if (shouldProvideRationale) {

            ActivityCompat.requestPermissions(UPIPayActivity.this,
                    permissions, 34);

        } else {
            // Request permission. It's possible this can be auto answered if device policy sets the
            // permission in a given state or the user denied the permission previously and checked "Never ask again".
            ActivityCompat.requestPermissions(UPIPayActivity.this, permissions, 34);
        }
    }

    /**
     * Asks for CAMERA under code 2, which onRequestPermissionsResult matches; both branches make
     * the same call.
     */
    public final void requestCameraPermission() {

        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA);

        final String[] permissions = {Manifest.permission.CAMERA};
        if (shouldProvideRationale) {

            ActivityCompat.requestPermissions(UPIPayActivity.this,
                    permissions, 2);

        } else {
            // Request permission. It's possible this can be auto answered if device policy sets the
            // permission in a given state or the user denied the permission previously and checked "Never ask again".
            ActivityCompat.requestPermissions(UPIPayActivity.this, permissions, 2);
        }
    }
    /**
     * Asks for READ_EXTERNAL_STORAGE under code 1, which onRequestPermissionsResult matches; both
     * branches make the same call.
     */
    public final void requestStoragePermission() {

        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (shouldProvideRationale) {

            ActivityCompat.requestPermissions(UPIPayActivity.this,
                    permissions, 1);

        } else {
            // Request permission. It's possible this can be auto answered if device policy sets the
            // permission in a given state or the user denied the permission previously and checked "Never ask again".
            ActivityCompat.requestPermissions(UPIPayActivity.this, permissions, 1);
        }
    }

    /**
     * Dismisses the progress dialog first, so every reply closes it whatever its code. resCode
     * "UPI" carries the verification JSON; any other code shows a SweetAlertDialog with the raw
     * response as its text.
     */
    @Override
    public void onResult(String resCode, String response) {
        try {

            dismissProgress();
            if(resCode.equals("UPI")){

                // These empty bodies end the method silently, with the progress dialog already
                // gone and no message shown.
                if (response.equals("null") || response.equals("") || response.equals("[]"))
                    return;

                JSONObject object = new JSONObject(response);

                // Missing keys become empty strings, so the comparisons below never see null.
                // Example: {"status":"SUCCESS","acname":"Tea Stall"} shows "Pay to Tea Stall",
                // makes the tick visible and opens the next screen.
                String status = object.has("status") ? object.getString("status") : "";
                String message = object.has("remark") ? object.getString("remark") : "";
                String acName = object.has("acname") ? object.getString("acname") : "";

                if (status.equals("SUCCESS")) {
                    // The handle is read again from the field, so the text present when the reply
                    // arrives is what gets forwarded, not necessarily the text that was sent.
                    upiId = upiInput.getText().toString().trim();
                    payeeName = acName;
                    payToView.setText("Pay to " + payeeName);
                    findViewById(R.id.success_tick).setVisibility(View.VISIBLE);

                    // A SUCCESS reply without acname still shows the tick and "Pay to " but does
                    // not leave this screen.
                    if (upiId.length() > 0 && payeeName.length() > 0) {
                        Intent intent = new Intent(context, UPIQRScanActivity.class);
                        intent.putExtra(ApiConfig.acNameKey4, payeeName);
                        intent.putExtra(ApiConfig.upiHandleKey, upiId);
                        intent.putExtra(ApiConfig.upiDataKey, upiId);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                } else {
                    // Any status other than SUCCESS shows the server's remark text, which is an
                    // empty toast when the remark key is absent.
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }

            } else {
                SweetAlertDialog dialog;
                // The FAILED, ERROR and fallback branches differ only in the dialog type number;
                // each one uses the same title and shows the response as its text.
                if (resCode.equals("FAILED")) {
                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(response);
                } else if (resCode.equals("ERROR")) {
                    dialog = new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(response);

                } else {
                    dialog = new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(response);
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Builds a high-accuracy request with a 10000 ms interval and a 5000 ms fastest interval, then
     * asks the settings client whether the device already meets it. Success needs no action here.
     * A RESOLUTION_REQUIRED failure opens the system dialog under code 100, whose answer is
     * handled in onActivityResult.
     */
    public final void requestLocationSettings() {

        locationClient = LocationServices.getSettingsClient(context);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
        try {
            locationClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(UPIPayActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                            // The cast assumes the failure is an ApiException; only the
                            // RESOLUTION_REQUIRED status code is acted on, and every other code is
                            // ignored.
                            ApiException apiStatusException = (ApiException) e;
                            switch (apiStatusException.getStatusCode())
                            {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        ResolvableApiException myResolvableException = (ResolvableApiException) e;
                                        myResolvableException.startResolutionForResult(UPIPayActivity.this, 100);
                                    } catch (IntentSender.SendIntentException sendException) {
                                        // the settings dialog could not be shown
                                    }
                                    break;
                            }
                        }
                    });
        }  catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns false only when the trimmed text is empty, after showing the error and giving the
     * field focus; otherwise it hides the error. An exception thrown inside also leads to true, so
     * callers go ahead in that case.
     */
    public final boolean validateInput() {
        try {
            if (upiInput.getText().toString().trim().length() < 1) {
                errorView.setText(getString(R.string.err_msg_upi));
                errorView.setVisibility(View.VISIBLE);
                focusView(upiInput);
                return false;
            } else {
                errorView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    // This class is used to validate the input and show or hide the error TextView
    public class InputTextWatcher implements TextWatcher {

        /**
         * Stores which field this watcher belongs to; onTextChanged acts only when that view is
         * the handle input.
         */
        public View view;

        public InputTextWatcher(View paramView) {
            view = paramView;
        }

        public void afterTextChanged(Editable paramEditable) {
        }

        public void beforeTextChanged(CharSequence paramCharSequence,
                                      int paramInt1, int paramInt2, int paramInt3) {
        }

        /**
         * Both branches hide the error, because validateInput on non-empty text hides it too, so
         * typing clears the message and never shows it; the error text appears only from
         * validateInput calls in the button flows.
         */
        public void onTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {

            if ((view.getId() == R.id.input_upiid)) {
                try {
                    if (!upiInput.getText().toString().trim().isEmpty()) {
                        validateInput();
                    } else {
                        errorView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(logTag);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }
}
