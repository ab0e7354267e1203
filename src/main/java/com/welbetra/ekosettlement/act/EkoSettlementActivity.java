/*
 * Drives a screen that lists settlement accounts and lets the user register a new one from an
 * account number, an IFSC and a bank picked from a searchable list. onCreate wires the views and
 * then fetches the balance and the account list. Server replies come back through this activity's
 * listener methods, where onResult either refreshes the balance text and list or shows a result
 * dialog. Adding an account requires fine-location permission and device location to be on, and
 * the submit sends the device location stored in the session. A location service is bound between
 * onStart and onStop and starts location updates once the settings check passes.
 */
package com.welbetra.ekosettlement.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.welbetra.service.LocationUpdatesService;

import adapter.TransactionAdapter;
import balance.BalanceRequester;
import app.config.ApiConfig;
import app.network.SimpleStatusRequest;
import app.config.DataStore;
import app.config.NetworkUtils;
import eko.SettlementRequester;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import listener.TransferCallback;
import app.session.SessionManager;
import state.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Handles clicks on the add button itself and is the response listener passed to every request, so
 * every network outcome arrives in onResult or onActionComplete on this instance.
 */
public class EkoSettlementActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, TransferCallback {
    // Tag for logs
    public static final String logTag = EkoSettlementActivity.class.getSimpleName();
    /**
     * Created in onCreate. It supplies the API token for every request, the balance text shown
     * after a settlement reply, and the stored device location sent on submit.
     */
    public SessionManager session;

    /**
     * Set to this in onCreate and passed to each requester. Every request is issued after that
     * assignment.
     */
    public ResponseListener callback;

    /**
     * Holds this same activity, assigned in onCreate, and is used for dialogs, connectivity checks
     * and Play services clients.
     */
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Created in onCreate before the first fetch, because fetchSettlementStatus(true) shows it at
     * once. All requests share it, and onResult closes it.
     */
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout settlementAmountLayout;
    public TextView balanceView;

    public TransactionAdapter adapter;
    public String placeholderText = "";

    /**
     * Only bankId gets the empty-string initializer. accountNumber, ifscCode and bankName start
     * null and are set from the trimmed inputs on a valid submit, so the add dialog reopens
     * pre-filled with the last submitted values, for example after a FAILED reply.
     */
    public String accountNumber, ifscCode, bankName, bankId = "";
    /**
     * bankNameField is rebound each time the add dialog is built, so the bank search dialog writes
     * into whichever add dialog is open.
     */
    public EditText bankNameField, searchField;
    public TextView ifscSelectView;
    public EditText ifscField;

    /**
     * Display names copied from AppState.banks. The search filter swaps this list for a filtered
     * copy, and row clicks resolve positions against whatever list it holds at that moment.
     */
    public ArrayList<String> bankNames;
    public ListView bankListView;
    public ArrayAdapter<String> bankAdapter;
    // Monitors the state of the connection to the location service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the service to return a LocationBinder. Until this runs,
            // locationService stays null, so every requestLocationUpdates call depends on the
            // service already being bound.
            locationService = ((LocationUpdatesService.LocationBinder) service).getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the connection drops unexpectedly, so the next onStart binds again.
            locationService = null;
            isBound = false;
        }
    };
    /**
     * Only the most recent builder is kept; each call to showBankSearchDialog builds a new one.
     */
    public AlertDialog.Builder dialogBuilder;
    public SettingsClient locationClient;
    public LocationSettingsRequest settingsRequest;
    public LocationUpdatesService locationService = null;
    /**
     * Stops onStart from binding twice and onStop from unbinding when nothing is bound.
     */
    public boolean isBound = false;

    /**
     * Rebuilds bankNames as a new list in AppState.banks order. When the bank list is null or
     * empty the result is an empty list, so the search dialog shows no rows.
     */
    public final void loadBankNames() {
        bankNames = new ArrayList();
        if (AppState.banks != null && AppState.banks.size() > 0) {
            for (int i = 0; i < AppState.banks.size(); i++) {
                // The list is new, so adding at index i appends.
                bankNames.add(i, AppState.banks.get(i).getBankName());
            }
        }
    }

    /**
     * Posts the API token and format flag to ApiConfig.ekoGetBankListUrl through BalanceRequester,
     * and the reply goes to callback. When offline it only shows a warning dialog. Any exception
     * is logged to Crashlytics and swallowed, so nothing is shown to the user.
     */
    public void fetchBalance() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                final Map<String, String> params = new HashMap<String, String>();
                // Only the token and the response format are sent; fetchSettlementStatus builds
                // the same two parameters.
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // make a string request to the webservice
                BalanceRequester.getInstance(getApplicationContext()).serverRequest(callback, ApiConfig.ekoGetBankListUrl, params);

            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Both branches make the same request for ACCESS_FINE_LOCATION with code 34, and
     * onRequestPermissionsResult matches on that code. The rationale check does not change what
     * happens.
     */
    public final void requestLocationPermission() {
        final boolean shouldProvideRationale = ActivityCompat
                .shouldShowRequestPermissionRationale(EkoSettlementActivity.this, Manifest
                        .permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check "Don't ask again".
        if (shouldProvideRationale) {

            String[] supportRequestCode = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat
                    .requestPermissions(EkoSettlementActivity.this, supportRequestCode, 34);
        } else {
            String[] supportRequestCode = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(EkoSettlementActivity.this, supportRequestCode, 34);
        }
    }

    /**
     * Return the current state of the permissions needed.
     */
    public final boolean hasLocationPermission() {

        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // Any state other than PERMISSION_GRANTED counts as missing.
        return permissionState == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Builds a dialog with a search box above the bank list. Picking a row copies the matching
     * bank's name into the add dialog's bank field, stores its id in bankId and shows its IFSC in
     * this dialog's ifsc_select view. Done and Cancel both close the dialog, and the picked values
     * stay.
     */
    public void showBankSearchDialog(Context context) {
        try {
            @SuppressLint("InflateParams")
            final View dialogview = View.inflate(context, R.layout.abc_dialog, null);

            // Runs before the adapter is built so the adapter wraps a current list.
            loadBankNames();

            ifscSelectView = (TextView) dialogview.findViewById(R.id.ifsc_select);
            bankListView = (ListView) dialogview.findViewById(R.id.banklist);
            bankAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bankNames);
            searchField = (EditText) dialogview.findViewById(R.id.search_field);

            // Every text change rebuilds the list: first a fresh copy from AppState.banks, then,
            // for non-empty text, a case-insensitive substring filter. For banks Alpha Bank and
            // Beta Bank, typing "ALP" keeps only Alpha Bank.
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence cs, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

                    if (cs.length() == 0) {

                        // Reloading restores the full list once the query is erased, since earlier
                        // filtering replaced bankNames.
                        loadBankNames();
                        // A new adapter is set because bankAdapter still wraps the list object
                        // from when the dialog was created, not the rebuilt one.
                        bankListView.setAdapter(new ArrayAdapter<>(EkoSettlementActivity.this.context, android.R.layout.simple_list_item_1, bankNames));

                    } else {

                        loadBankNames();

                        // Sized to the full list, which is the largest the filtered result can be.
                        ArrayList<String> tempArrayList = new ArrayList<>(bankNames.size());
                        for (int i = 0; i < bankNames.size(); i++) {

                            String text = bankNames.get(i);
                            if (text.toLowerCase().contains(cs.toString().toLowerCase())) {
                                tempArrayList.add(text);
                            }
                        }
                        bankNames.clear();
                        // From here bankNames holds only the matches, so the positions the click
                        // listener receives refer to filtered rows.
                        bankNames = tempArrayList;

                        // search logic
                        bankListView.setAdapter(new ArrayAdapter<>(EkoSettlementActivity.this.context, android.R.layout.simple_list_item_1, bankNames));

                    }
                    // Notifies the adapter created with the dialog, not the one just set on the
                    // list.
                    bankAdapter.notifyDataSetChanged();

                }
            });

            bankListView.setAdapter(bankAdapter);
            // Maps the clicked row back to a bank by exact name and stops at the first equal name
            // in AppState.banks, so banks sharing a display name resolve to the first one. After
            // filtering to Alpha Bank, for example, position 0 is looked up by that name, not by
            // its index in AppState.banks.
            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (AppState.banks != null && AppState.banks.size() > 0) {
                        for (int i = 0; i < AppState.banks.size(); i++) {
                            if (AppState.banks.get(i).getBankName().equals(bankNames.get(position))) {
                                bankNameField.setText(AppState.banks.get(i).getBankName());
                                // The add dialog will not submit until bankId is non-empty.
                                bankId = AppState.banks.get(i).getBankId();
                                ifscSelectView.setText(AppState.banks.get(i).getIfsc());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new AlertDialog.Builder(context).setView(dialogview).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // Create and show the AlertDialog
            dialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checks isShowing, so it can run after every reply, including replies to requests made with
     * load false that never showed the dialog.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * onCreate passes true, while the swipe refresh and onActionComplete pass false. Only the
     * first load blocks the screen with the progress dialog.
     */
    public final void fetchSettlementStatus(final boolean load) {
        try {

            // check internet connection
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {


                if (load) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                }

                final Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // make a string request to the webservice
                SettlementRequester.getInstance(getApplicationContext()).serverRequest(callback, ApiConfig.ekoGetSettlementAccountsUrl, params);

            } else {
                // stopping swipe reffersh
                swipeRefreshLayout.setRefreshing(false);
                // When offline, the swipe spinner is stopped here because no reply will reach
                // onResult to stop it.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs on each SETTLEMENT reply. It sets the static ApiConfig.flagTrue, builds a new adapter
     * over AppState.settlementList and attaches it to the list along with a touch listener whose
     * click handlers do nothing.
     */
    public void initTransactionList() {
        try {
            ApiConfig.flagTrue = true;

            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            // The adapter takes the shared AppState.settlementList as it stands at this call.
            adapter = new TransactionAdapter(this, AppState.settlementList);

            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard keeps repeated calls from showing the same dialog again.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Any completed action reloads the account list without the progress dialog, and that reply is
     * handled in onResult. The parameters passed in are not used.
     */
    @Override
    public void onActionComplete(String keyName, String responseStringKey, String message) {
        fetchSettlementStatus(false);
    }

    /**
     * Dispatches on keyName. SETTLEMENT refreshes the balance text and the list; SUCCESS, FAILED,
     * ELSE and ERROR show dialogs with the message; any other key shows the generic server text.
     * The indicators are stopped first, so they close even if keyName is null and the equals call
     * throws into the catch.
     */
    @Override
    public void onResult(String keyName, String message) {
        try {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            if (keyName.equals("SETTLEMENT")) {
                // The balance text comes from the session, not from message.
                balanceView.setText(session.getEkoStBalStr());
                initTransactionList();
            } else {
                SweetAlertDialog dia;
                if (keyName.equals("SUCCESS")) {
                    dia = new SweetAlertDialog(this, 2)
                            .setTitleText(keyName)
                            .setContentText(message);
                } else if (keyName.equals("FAILED")) {
                    // Only FAILED has a confirm action, and it leads back into the add-account
                    // flow.
                    dia = new SweetAlertDialog(this, 3)
                            .setTitleText(keyName)
                            .setContentText(message)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                    // Reopens the add dialog pre-filled with the last submitted
                                    // values so the user can correct them and send again.
                                    showAddAccountDialog();
                                }
                            });

                } else if (keyName.equals("ELSE")) {
                    dia = new SweetAlertDialog(this, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else if (keyName.equals("ERROR")) {
                    dia = new SweetAlertDialog(this, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else {
                    // For an unrecognised key, message is ignored and the server string resource
                    // is shown instead.
                    dia = new SweetAlertDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server));
                }
                dia.show();
            }
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks Play services whether the current device settings can serve a high-accuracy request. If
     * they can, updates start on the bound service. If the user can fix them, the system prompt
     * opens, and its answer returns to onActivityResult with code 100.
     */
    public final void checkLocationSettings() {

        locationClient = LocationServices.getSettingsClient(context);

        // Create the location request to start receiving updates
        LocationRequest mLocationRequestHighAccuracy = new LocationRequest();
        // Intervals are in milliseconds: 10000 is the wanted rate and 5000 the fastest accepted.
        mLocationRequestHighAccuracy.setInterval(10000);
        mLocationRequestHighAccuracy.setFastestInterval(5000);
        mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Create LocationSettingsRequest to ask the device location setting
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest
                .Builder();

        builder.addLocationRequest(mLocationRequestHighAccuracy);
        settingsRequest = builder.build();

        try {
            locationClient
                    .checkLocationSettings(settingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        // Registering with this activity makes the listener fire on the main
                        // thread and drops it when the activity stops. This path calls
                        // locationService outside the surrounding try, so the service must be
                        // bound by then.
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // location settings are satisfied
                            locationService.requestLocationUpdates();
                        }
                    }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                    // The cast expects Play services to fail with an ApiException.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {

                        // location setting is not satisfied
                        case LocationSettingsStatusCodes
                                .RESOLUTION_REQUIRED:

                            try {

                                ResolvableApiException resolvable =
                                        (ResolvableApiException) e;
                                // Request code 100 is the one onActivityResult handles.
                                resolvable.startResolutionForResult(EkoSettlementActivity.this,
                                        100);
                            } catch (IntentSender.SendIntentException sendEx) {
                                // Ignore the error.
                            }
                            break;
                        // For this code, and any code not listed, nothing happens and the user
                        // sees no prompt.
                        case LocationSettingsStatusCodes
                                .SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Builds the add-account dialog pre-filled from the last submitted values. The search icon
     * opens the bank search, which fills bankNameField and bankId. Submit shows an error label for
     * an empty account or IFSC field and sends only when both fields and bankId are non-empty.
     */
    public final void showAddAccountDialog() {
        try {

            final Dialog dialog = new Dialog(context);

            // turn title off
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so only Cancel or a valid submit closes it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.settlement_add_eko);

            TextView title = (TextView) dialog.findViewById(R.id.title);
            final EditText acNo = (EditText) dialog.findViewById(R.id.ac_no);
            acNo.setText(accountNumber);
            acNo.setSelection(acNo.length());
            final TextView errorAcno = (TextView) dialog.findViewById(R.id.errorac_no);

            // Stored in the activity so the search dialog's row click can write the chosen bank
            // name into it.
            bankNameField = (EditText) dialog.findViewById(R.id.input_bank);
            bankNameField.setText(bankName);
            bankNameField.setSelection(bankNameField.length());

            ifscField = (EditText) dialog.findViewById(R.id.ifsc);
            ifscField.setText(ifscCode);
            ifscField.setSelection(ifscField.length());

            final TextView errorIfsc = (TextView) dialog.findViewById(R.id.errorifsc);


            ImageView search = (ImageView) dialog.findViewById(R.id.search);
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBankSearchDialog(context);
                }
            });

            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


            Button ok = (Button) dialog.findViewById(R.id.btn_submit);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each field's error label is updated on every press, so a label hides once
                    // its field is filled.
                    if (acNo.getText().toString().trim().length() < 1) {
                        errorAcno.setVisibility(View.VISIBLE);
                    } else {
                        errorAcno.setVisibility(View.GONE);
                    }
                    if (ifscField.getText().toString().trim().length() < 1) {
                        errorIfsc.setVisibility(View.VISIBLE);
                    } else {
                        errorIfsc.setVisibility(View.GONE);
                    }
                    // bankId has no error label. It becomes non-empty only after a bank is picked
                    // from the search list, so with just the text fields filled the dialog stays
                    // open.
                    if (acNo.getText().toString().trim().length() > 0 && ifscField.getText().toString().trim().length() > 0 && bankId.length() > 0) {

                        dialog.dismiss();
                        // Kept so that reopening after a FAILED reply pre-fills these values.
                        accountNumber = acNo.getText().toString().trim();
                        bankName = bankNameField.getText().toString().trim();
                        ifscCode = ifscField.getText().toString().trim();
                        // The bank is sent by its picked id; the typed bank name is stored but not
                        // sent.
                        submitSettlement(acNo.getText().toString().trim(), ifscField.getText().toString().trim(), bankId);
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the API token, account number, IFSC, bank id and the session's device location to
     * ApiConfig.ekoAddSettlementAccountUrl through SimpleStatusRequest, and the reply reaches the
     * listener methods. When offline it only warns. Any exception is logged to Crashlytics.
     */
    public void submitSettlement(final String aNo, final String ifscCode, final String bankId) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showProgress();

                final Map<String, String> params = new HashMap<String, String>();

                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.accountNoKey, aNo);
                params.put(ApiConfig.ifscKey4, ifscCode);
                // Read from the session at submit time, so the value sent is whatever the session
                // holds at that moment.
                params.put(ApiConfig.latLongKey, session.getDeviceLocation());
                params.put(ApiConfig.bankIdKey, bankId);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // make a string request to the webservice
                SimpleStatusRequest.getInstance(context).request(callback, ApiConfig.ekoAddSettlementAccountUrl, params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Only request code 100 from the location settings prompt is handled. Accepting starts
     * updates. Declining runs the settings check again while location is still off, so the prompt
     * appears again.
     */
    @Override
    public void onActivityResult(int requestCodes, int resultCode, Intent data) {
        super.onActivityResult(requestCodes, resultCode, data);

        switch (requestCodes) {
            case 100:

                switch (resultCode) {
                    // location setting is on
                    case Activity.RESULT_OK:
                        try {
                            // The try here keeps a failure from an unbound service out of the
                            // result handling.
                            locationService.requestLocationUpdates();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(logTag);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;

                    // user does not want to enable location setting
                    case Activity.RESULT_CANCELED:
                        try {
                            // The check is repeated only if location is still off after the user
                            // declines.
                            if (!DataStore.isGpsEnabled(context)) {
                                checkLocationSettings();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(logTag);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Finishes the activity directly; the toolbar's navigation icon also routes here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only the add button is handled. With permission granted and location on, it opens the add
     * dialog and starts updates. With location off, it runs the settings check. Without
     * permission, it shows an explanation dialog whose grant button requests permission or, if
     * permission is already granted, checks the settings.
     */
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.add:
                    if (hasLocationPermission()) {

                        if (DataStore.isGpsEnabled(context)) {
                            showAddAccountDialog();
                            // Runs after the dialog is shown, so if this throws, the catch below
                            // logs it and the dialog stays open.
                            locationService.requestLocationUpdates();
                        } else if (!DataStore.isGpsEnabled(context)) {
                            checkLocationSettings();
                        }
                    } else {
                        new FancyAlertDialog.Builder(context)
                                .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                                .setTitle(getString(R.string.location_permission))
                                .setMessage(getString(R.string.location_des))
                                .setNegativeBtnText(getResources().getString(R.string.cancel))
                                .setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor))
                                .setPositiveBtnText(getResources()
                                        .getString(R.string.grant_permission))
                                .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.location),
                                        Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        // Permission and location are checked again at click time,
                                        // since either may have changed while the dialog was open.
                                        if (!hasLocationPermission()) {
                                            requestLocationPermission();
                                        } else if (!DataStore.isGpsEnabled(context)) {
                                            checkLocationSettings();
                                        }
                                    }
                                }).OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                                .build();
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The layout is set before any view lookup, context and callback are assigned before any
     * request, and the progress dialog is created before fetchSettlementStatus(true) shows it.
     * After that, both fetches start and the permission and location checks run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_settlement);
        context = this;
        callback = this;
        ApiConfig.holderFour = this;
        session = new SessionManager(getApplicationContext());


        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        // The refresh spinner cycles through these three colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);


        // Initializing Toolbar and setting it as the actionbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.settlementLabel);
        setSupportActionBar(toolbar);
        // The navigation icon routes through onBackPressed, so both back paths just finish the
        // activity.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        settlementAmountLayout = (LinearLayout) findViewById(R.id.settlement_amt);

        balanceView = (TextView) findViewById(R.id.bal);

        // The add button is the only view routed to this activity's onClick.
        findViewById(R.id.add).setOnClickListener(this);

        // progress dialog
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request runs; only hideProgress
        // closes it.
        progressDialog.setCancelable(false);

        // Starts the balance request.
        fetchBalance();

        // The first load passes true, so the blocking progress dialog shows until onResult closes
        // it.
        fetchSettlementStatus(true);
        try {
            // SWIPE REFRESH LISTENER
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads without the progress dialog, and onResult stops the
                    // spinner.
                    fetchSettlementStatus(false);
                }
            });
            // Location permission
            if (!hasLocationPermission()) {
                // The same explanation dialog as the add button path. Choosing Cancel leaves
                // permission missing, and the add button asks again later.
                new FancyAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(getString(R.string.location_des))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor))
                        .setPositiveBtnText(getResources()
                                .getString(R.string.grant_permission))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.location),
                                Icon.Visible).OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {

                        if (!hasLocationPermission()) {
                            requestLocationPermission();
                        } else if (!DataStore.isGpsEnabled(context)) {
                            checkLocationSettings();
                        }
                    }
                }).OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                        .build();
            } else if (!DataStore.isGpsEnabled(context)) {
                // Permission is present but location is off, so the settings check runs directly.
                checkLocationSettings();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.isEnabled)
            Log.e(logTag, "onRequestPermissionResult");


        // 34 is the code requestLocationPermission uses.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (ApiConfig.isEnabled)
                    Log.e(logTag, "User interaction was cancelled.");

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // After a grant, the settings check runs only when location is off. When location
                // is already on, nothing starts here; the add button starts updates.
                if (!DataStore.isGpsEnabled(context)) {

                    checkLocationSettings();
                }
                // Permission was granted.

            } else {
                // Permission denied.

                // Notify the user via a SnackBar that they have rejected a core permission.
                Snackbar.make(findViewById(R.id.coordinator),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Builds a package URI from the package name written here, so this
                                // app's system details page opens and the user can grant the
                                // permission by hand.
                                Uri uri = Uri.fromParts("package",
                                        "com.welbetra", null);
                                intent.setData(uri);
                                // NEW_TASK starts the settings screen in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds on each start so the service is available while the activity is visible.
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isBound) {
            // Bind to the service; onStop unbinds it.
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        // isBound is cleared here because unbindService does not trigger onServiceDisconnected.
        // Unbinding happens before super.onStop.
        if (isBound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            isBound = false;
        }
        super.onStop();
    }

}
