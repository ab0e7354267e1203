/*
 * Shows the user's settlement balance and list of settlement accounts fetched from the server, and
 * lets the user add a bank account (account number and IFSC) once fine location permission is
 * granted and location services are on. onCreate registers this activity as the ResponseListener,
 * starts the list load and prompts for location. Both the list request and the add request report
 * back through onResult, which either rebuilds the list or shows a dialog depending on the
 * response keyword. LocationUpdatesService is bound in onStart and unbound in onStop, and is asked
 * for updates once the location settings check passes; the add request sends whatever device
 * location the session has stored. onActionComplete reloads the list without a progress dialog.
 */
package com.welbetra.settlement.act;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.session.SessionManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.SettlementAdapter;
import app.network.SimpleStatusRequest;
import base.BaseActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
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
import crash.CrashReporter;
import dialog.MessageDialog;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import listener.TransferCallback;
import request.SettlementListRequest;
import state.AppState;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements three callbacks: View.OnClickListener for the add button, ResponseListener so the
 * request singletons can hand results to onResult, and TransferCallback, whose onActionComplete
 * triggers a silent reload.
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener, ResponseListener, TransferCallback {

    public static final String TAG = SettlementActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and passed to both request singletons as the receiver of
     * their results.
     */
    public ResponseListener responseCallback;
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Toolbar toolbar;
    public SessionManager userSession;
    public SettlementAdapter settlementAdapter;
    public LinearLayout settlementLayout;
    public TextView balanceText;
    /**
     * Last values accepted by the add dialog, written just before submitting; the dialog prefills
     * from them, so after a FAILED reply it reopens with what the user typed. Both are null until
     * the first submit.
     */
    public String accountNumber, ifscCode;
    //location service
    public LocationUpdatesService locationService = null;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or the unbind in
     * onStop; onStart checks it so the service is not bound twice.
     */
    public boolean serviceBound = false;
    /**
     * Rebuilt each time checkLocationSettings runs.
     */
    public LocationSettingsRequest locationSettingsRequest;
    public SettingsClient locationClient;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the keyboard hidden
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_settlement);
        context = this;
        responseCallback = this;
        // Stores this activity in a static ApiConfig field, where other code can reach it without
        // a reference being passed in.
        ApiConfig.holderFour = this;
        userSession = new SessionManager(getApplicationContext());

        this.coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = this.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green,
                R.color.swipe_blue);

        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle(ApiConfig.settlementLabel);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        settlementLayout = (LinearLayout) findViewById(R.id.settlement_amt);

        balanceText = (TextView) findViewById(R.id.bal);

        findViewById(R.id.add).setOnClickListener(this);

        // Not cancelable, so the user cannot dismiss it while a request is running; hideProgress
        // at the start of onResult is what closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        //load data from server
        loadSettlementData(true);

        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadSettlementData(false);
                }
            });

            // Without fine location permission a dialog offers to request it; with permission but
            // GPS off, the system settings check runs instead; with both, nothing further happens
            // at startup.
            if (!hasFineLocationPermission()) {
                new FancyAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(
                                getString(R.string.location_des))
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
                                // Rechecked at click time: if permission is already held, only the
                                // GPS state is handled, and if GPS is on as well the click does
                                // nothing.
                                if (!hasFineLocationPermission()) requestLocationPermission();
                                else if (!DataStore.isGpsEnabled(context)) {
                                    checkLocationSettings();
                                }
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        }).build();
            } else if (!DataStore.isGpsEnabled(context)) {
                //check location services turn on or not
                checkLocationSettings();
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    //location service turn on
    public final void checkLocationSettings() {
        // The settings client asks the platform whether current device settings satisfy the
        // request built below, and can offer a system dialog to change them.
        locationClient = LocationServices.getSettingsClient(context);

        // 10 s normal interval, 5 s fastest, high accuracy; a high-accuracy request is what
        // usually makes the check fail when GPS is off.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();

        try {
            locationClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // On success the bound service starts updates; if the service has not
                            // connected yet the call is skipped and nothing here retries it.
                            if (locationService != null) locationService.requestLocationUpdates();
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Only the resolution-required case below is acted on; any other
                            // status code leaves location off without another prompt.
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                // resolution required
                                case 6:
                                    try {
                                        // Show the dialog by calling startResolutionForResult(), and check the result
                                        // in onActivityResult().
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        // Request code 100 is the value onActivityResult matches
                                        // to handle the user's answer to the system dialog.
                                        rae.startResolutionForResult(SettlementActivity.this, 100);
                                    } catch (IntentSender.SendIntentException sie) {
                                        // Ignore the error.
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

    public final void showAddDialog() {
        try {
            // A new dialog is built on every call, so field state comes only from accountNumber
            // and ifscCode.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.setContentView(R.layout.settlement_add);

            final TextView title = (TextView) dialog.findViewById(R.id.title);

            final EditText acNo = (EditText) dialog.findViewById(R.id.ac_no);
            acNo.setText(accountNumber);
            // Moves the cursor to the end of the prefilled text so the user can continue typing.
            acNo.setSelection(acNo.length());
            final TextView errorAcNo = (TextView) dialog.findViewById(R.id.errorac_no);

            final EditText ifsc = (EditText) dialog.findViewById(R.id.ifsc);
            ifsc.setText(ifscCode);
            ifsc.setSelection(ifsc.length());
            final TextView errorIfsc = (TextView) dialog.findViewById(R.id.errorifsc);

            Button cancelBtn = (Button) dialog.findViewById(R.id.cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button submitBtn = (Button) dialog.findViewById(R.id.btn_submit);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each field's error label is toggled on its own, so both errors can show at
                    // once and a corrected field hides its error on the next tap.
                    if (acNo.getText().toString().trim().length() < 1) {
                        errorAcNo.setVisibility(View.VISIBLE);
                    } else {
                        errorAcNo.setVisibility(View.GONE);
                    }
                    if (ifsc.getText().toString().trim().length() < 1) {
                        errorIfsc.setVisibility(View.VISIBLE);
                    } else {
                        errorIfsc.setVisibility(View.GONE);
                    }
                    // Submits only when both trimmed fields are non-empty; for example an account
                    // number of "   " shows the error and keeps the dialog open.
                    if (acNo.getText().toString().trim().length() > 0 && ifsc.getText().toString().trim().length() > 0) {
                        dialog.dismiss();
                        // Saved before submitting so a FAILED reply can reopen the dialog with
                        // these values.
                        accountNumber = acNo.getText().toString().trim();
                        ifscCode = ifsc.getText().toString().trim();
                        submitSettlement(acNo.getText().toString().trim(), ifsc.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    //load settlement accounts from server
    public final void loadSettlementData(boolean isFresh) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                // isFresh is true only for the first load from onCreate; swipe refresh has its own
                // spinner and onActionComplete reloads silently, so both pass false.
                if (isFresh) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                }
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The reply reaches onResult, whose SETTLEMENT branch reads the balance from the
                // session and the list from AppState.settlementList.
                SettlementListRequest.getInstance(getApplicationContext()).serverRequest(responseCallback,
                        ApiConfig.getSettlementAccountsUrl, params);
            } else {
                // Offline: the swipe spinner is stopped here because no reply will arrive to stop
                // it in onResult.
                swipeRefreshLayout.setRefreshing(false);
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void setupRecyclerView() {
        try {
            ApiConfig.flagTrue = true;
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            // Each SETTLEMENT reply creates a new adapter over AppState.settlementList and
            // attaches it, rather than notifying an existing one.
            settlementAdapter = new SettlementAdapter(this, AppState.settlementList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(settlementAdapter);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void submitSettlement(String accountNo, String ifsc) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // Unlike loadSettlementData, the progress dialog is always shown here, with a
                // fixed message instead of ApiConfig.waitMessage.
                progressDialog.setMessage("Please wait...");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.accountNoKey, accountNo);
                params.put(ApiConfig.ifscKey4, ifsc);
                // Sends whatever location string the session currently holds; nothing here waits
                // for a fresh fix before submitting.
                params.put(ApiConfig.latLongKey, userSession.getDeviceLocation());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The reply reaches onResult as SUCCESS, FAILED or another keyword; a successful
                // add does not reload the list from here.
                SimpleStatusRequest.getInstance(context).request(responseCallback,
                        ApiConfig.addSettlementAccountUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String response, String msg) {
        try {
            // Every reply closes both progress indicators first, whichever request it answers and
            // whichever branch follows.
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            // Dispatches on the keyword supplied by the request classes; a null response throws
            // here and the catch below logs it without showing a dialog.
            if (response.equals("SETTLEMENT")) {
                balanceText.setText(userSession.getStBalStr());
                // Balance text comes from the session, and the list is rebuilt from shared state.
                setupRecyclerView();
            } else if (response.equals("SUCCESS")) {
                new MessageDialog(this, 2)
                        .setTitleText(response)
                        .setContentText(msg)
                        .show();
            } else if (response.equals("FAILED")) {
                // FAILED: the confirm button closes this dialog and reopens the add dialog,
                // prefilled with the last submitted account number and IFSC, so the user can
                // correct them.
                new MessageDialog(this, 3)
                        .setTitleText(response)
                        .setContentText(msg)
                        .setConfirmListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();
                                showAddDialog();
                            }
                        })
                        .show();
            } else if (response.equals("ELSE")) {
                new MessageDialog(this, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else if (response.equals("ERROR")) {
                new MessageDialog(this, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                // Any unrecognized keyword shows a generic server message and ignores msg.
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped if still bound, so there is only one binding at a time; BIND_AUTO_CREATE creates
        // the service if it is not running.
        if (!serviceBound) {
            // Bind to the service; onStop unbinds it.
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Guarded by isShowing so repeated calls neither stack nor fail; hideProgress below is guarded
     * the same way.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // serviceBound is reset here because the platform calls onServiceDisconnected only when a
        // connection is lost unexpectedly, not on a deliberate unbind.
        if (serviceBound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Local-binder pattern: the IBinder is the service's LocationBinder, which hands back
            // the service instance for direct method calls.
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

    @Override
    public void onClick(View v) {
        try {
            // Permission first, then GPS state; the add dialog opens only when both are satisfied.
            if (v.getId() == R.id.add) {
                if (!hasFineLocationPermission()) {
                    new FancyAlertDialog.Builder(context)
                            .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                            .setTitle(getString(R.string.location_permission))
                            .setMessage(
                                    getString(R.string.location_des))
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
                                    if (!hasFineLocationPermission()) requestLocationPermission();
                                    else if (!DataStore.isGpsEnabled(context)) {
                                        checkLocationSettings();
                                    }
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                }
                            }).build();
                } else if (DataStore.isGpsEnabled(context)) {
                    showAddDialog();
                    locationService.requestLocationUpdates();
                } else if (!DataStore.isGpsEnabled(context)) {
                    //check location services turn on or not
                    checkLocationSettings();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check for the integer request code originally supplied to startResolutionForResult().
        if (requestCode == 100) {
            try {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // User accepted the settings change, so updates start on the bound
                        // service.
                        locationService.requestLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        // If the user declines, the check runs again and, for example, shows the
                        // same resolution dialog again whenever GPS is still off.
                        if (!DataStore.isGpsEnabled(context)) {
                            //check location services turn on or not
                            checkLocationSettings();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Returns the current state of the permissions needed.
     */
    public final boolean hasFineLocationPermission() {
        // Checks fine location only; coarse location alone counts as not granted here.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestLocationPermission() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Both branches request the permission.
        final int LOC_REQUEST_CODE = 34;
        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(SettlementActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOC_REQUEST_CODE);
        } else {
            // Request permission.
            ActivityCompat.requestPermissions(SettlementActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOC_REQUEST_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logging only when ApiConfig.isEnabled is true.
        if (ApiConfig.isEnabled) Log.e(TAG, "onRequestPermissionResult");

        // Handles only the location request started by requestLocationPermission; other codes are
        // left to the superclass.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (ApiConfig.isEnabled) Log.e(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Once granted, location services are checked next, so the user is led straight
                // from permission to the GPS prompt.
                if (!DataStore.isGpsEnabled(context)) {
                    //check location services turn on or not
                    checkLocationSettings();
                }
            } else {
                // Permission denied: tell the user and offer the app settings screen.
                Snackbar.make(findViewById(R.id.coordinator),
                        R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Points the app details screen at a fixed package name, not the
                                // running context's package, so the screen opened depends on that
                                // string.
                                Uri uri = Uri.fromParts("package",
                                        "com.welbetra", null);
                                intent.setData(uri);
                                // NEW_TASK opens the settings screen in its own task rather than
                                // on top of this activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    //reload settlement data without the progress dialog
    @Override
    public void onActionComplete(String s, String s1, String s2) {
        // Ignores its three arguments and reloads the list with isFresh false, so only the swipe
        // spinner state changes.
        loadSettlementData(false);
    }
}
