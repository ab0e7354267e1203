/*
 * Runs the screen that sends money to one beneficiary, whose bank details arrive as intent extras.
 * Before the transfer button appears, the screen needs location permission, a network connection
 * and a location fix. The user types an amount, which is checked against a server-provided minimum
 * and a per-user limit, and picks IMPS or NEFT with a radio button. After a confirmation dialog,
 * transferFunds posts the request, and onResult shows the outcome, refreshes the statement and the
 * balance, and clears the amount. Leaving the screen notifies a set of listeners taken from static
 * ApiConfig holders.
 */
package com.welbetra.ekodmr.eko;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import state.AppState;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import gd.BalanceRefresher;
import gd.EkoTransferRequest;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import listener.RefreshListener;
import listener.ResponseListener;
import listener.BalanceListener;

import dialog.MessageDialog;

public class TransferActivity extends base.BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = TransferActivity.class.getSimpleName();
    public Context context;
    public TextView nameText, bankNameText, accountNameText, accountNumberText, ifscText;
    public EditText amountField;
    public TextInputLayout amountLayout;
    public SessionManager sessionManager;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    /**
     * Filled from intent extras in onCreate; beneficiaryId stays null without extras, and then the
     * transfer button does nothing.
     */
    public String beneficiaryId, bankName, accountNumber, accountName, ifsc, isImpsScheduled;
    public RadioGroup radioGroup;
    public String transferType = "address";

    /**
     * Taken from static ApiConfig holders and may be null, so every call is guarded. Each non-null
     * one gets onRechargeResult(sessionManager, null, "1", "2") when the user navigates back.
     */
    public BalanceListener cancelServiceOne, cancelServiceTwo,
            cancelServiceThree;
    public RefreshListener locationService;
    /**
     * Starts as "2", the value the imps radio sets, so it is sent as is if the radio selection
     * never changes.
     */
    public String transferMode = "2";
    /**
     * These location strings stay empty until fetchLocation gets a fix; an empty locationText
     * blocks the confirmation dialog.
     */
    public String longitude = "";
    public String latitude = "";
    public String accuracy = "";
    public String field2 = "";
    public String locationText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the OTP screen, the keyboard shows at once for amount entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_ekotransfer);
        context = this;
        responseListener = this;
        cancelServiceOne = ApiConfig.holderTwo;
        cancelServiceTwo = ApiConfig.holderOne;
        locationService = ApiConfig.holderTwelve;
        cancelServiceThree = ApiConfig.holderEight;
        sessionManager = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back notifies cancelServiceOne, cancelServiceTwo and locationService
                // here, then calls onBackPressed, which notifies them again plus
                // cancelServiceThree. So these three get two calls per toolbar back.
                if (cancelServiceOne != null)
                    cancelServiceOne.onRechargeResult(sessionManager, null, "1", "2");
                if (cancelServiceTwo != null)
                    cancelServiceTwo.onRechargeResult(sessionManager, null, "1", "2");
                if (locationService != null)
                    locationService.onRetry("0",  "0", "0");
                onBackPressed();
            }
        });
        amountLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
        amountField = (EditText) findViewById(R.id.input_amt);
        nameText = (TextView) findViewById(R.id.name);
        bankNameText = (TextView) findViewById(R.id.bankname);
        accountNameText = (TextView) findViewById(R.id.acname);
        accountNumberText = (TextView) findViewById(R.id.acno);
        ifscText = (TextView) findViewById(R.id.ifsc);

        try {
            // fetchLocation runs only when extras exist. If any extra is not a String, the
            // ClassCastException skips the remaining labels and fetchLocation.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                beneficiaryId = (String) b.get(ApiConfig.idKeyLower);
                bankName = (String) b.get(ApiConfig.bankKey2);
                accountName = (String) b.get(ApiConfig.acNameKey2);
                accountNumber = (String) b.get(ApiConfig.acNoKey2);
                ifsc = (String) b.get(ApiConfig.ifscKey2);
                isImpsScheduled = (String) b.get(ApiConfig.isImpsScheduledKey);
                nameText.setText("Paying to \n" + accountName);
                bankNameText.setText("Bank : " + bankName);
                accountNameText.setText("A/C Name : " + accountName);
                accountNumberText.setText("A/C Number : " + accountNumber);
                ifscText.setText("IFSC Code : " + ifsc);
                fetchLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // Maps the two radio ids onto transferMode; any other id leaves the previous mode.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.imps) {
                    transferMode = "2";
                } else if (checkedId == R.id.neft) {
                    transferMode = "1";
                }
            }
        });
        findViewById(R.id.btn_transfer).setOnClickListener(this);
        findViewById(R.id.btn_refersh).setOnClickListener(this);
        // Validates on every keystroke, so errors appear while typing, not only on submit.
        amountField.addTextChangedListener(new AmountTextWatcher(amountField));
    }

    /**
     * Without permission it only requests it; the grant later calls back into this method from
     * onRequestPermissionsResult. When offline it does nothing and shows no message. With a fix of
     * lat 12.5, lng 77.25 and accuracy 10.0, locationText becomes "12.5,77.25,10.0", transfer is
     * shown and refresh is hidden. With no fix, the buttons swap and the GPS settings dialog
     * opens.
     */
    public final void fetchLocation() {
        try {
            if (checkLocationPermission()) {
                af.LocationTracker getLocation = new af.LocationTracker(context);
                if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                    if (getLocation.canGetLocation()) {
                        double latitude = getLocation.getLatitude();
                        double longitude = getLocation.getLongitude();
                        float accuracy = getLocation.getAccuracy();
                        this.latitude = "" + latitude;
                        this.longitude = "" + longitude;
                        this.accuracy = "" + accuracy;
                        this.locationText = "" + latitude + "," + longitude + "," + accuracy;
                        findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_refersh).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.btn_transfer).setVisibility(View.GONE);
                        findViewById(R.id.btn_refersh).setVisibility(View.VISIBLE);
                        showGpsSettingsDialog();
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fine location is checked first, then coarse. A missing one requests both with code 1, which
     * the case in onRequestPermissionsResult handles, and returns false. Only when both are
     * granted does it return true.
     */
    public final boolean checkLocationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

                return false;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log("" + TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Notifies all four listeners, including cancelServiceThree, which the toolbar handler skips.
     * It then finishes explicitly after the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (cancelServiceOne != null)
            cancelServiceOne.onRechargeResult(sessionManager, null, "1", "2");
        if (cancelServiceTwo != null)
            cancelServiceTwo.onRechargeResult(sessionManager, null, "1", "2");
        if (locationService != null)
            locationService.onRetry("0",  "0", "0");
        if (cancelServiceThree != null)
            cancelServiceThree.onRechargeResult(sessionManager, null, "1", "2");
        super.onBackPressed();
        finish();

    }

    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {
                // Retries the whole permission, connectivity and fix sequence after the user
                // enables GPS.
                case R.id.btn_refersh:
                    try {
                        fetchLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_transfer:
                    try {

                        // Three gates must all pass: beneficiaryId from extras, a valid amount,
                        // and a non-empty location. A null beneficiary or a missing location fails
                        // silently, while a bad amount shows its field error.
                        if (beneficiaryId != null)
                            if (validateInput()) {
                                if (locationText != null && locationText.length() != 0) {
                                    // The content string includes a <br/> tag. Confirm reads the
                                    // amount again at click time and passes empty strings for
                                    // col1, col2 and col3.
                                    new MessageDialog(context, 0).setTitleText(accountNumber).
                                            setContentText(accountName + "( " + accountNumber + " ) <br/>  Amount " + amountField.getText().toString().trim()).
                                            setCancelText(context.getString(R.string.cancel)).
                                            setConfirmText(context.getString(R.string.confirm)).showCancelButton(true).setCancelClickListener(new MessageDialog.DialogButtonListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismiss();
                                            transferFunds(amountField.getText().toString().trim(), getBeneficiaryId(TransferActivity.this), getTransferMode(TransferActivity.this), "", "", "", getLocationInfo(TransferActivity.this));
                                        }
                                    }).show();
                                }

                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "ONCK");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * field2 joins mode, the scheduled flag from extras and the location with underscores. For
     * example, mode "2", flag "0" and "12.5,77.25,10.0" give "2_0_12.5,77.25,10.0", and a null
     * flag is written as "null". When offline, it shows an error and no progress dialog.
     */
    public final void transferFunds(final String amount, final String id, final String mode, final String col1, final String col2, String col3, final String locationdata) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                final String field2 = mode + "_" + isImpsScheduled + "_" + locationdata;
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, sessionManager.getCustomerId());
                params.put(ApiConfig.operatorKey, "89");
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.field1Key, id);
                params.put(ApiConfig.field2Key, field2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                EkoTransferRequest.getInstance(this.context).sendRequest(responseListener, ApiConfig.rechargeEkoUrl, params);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG + "ONRECEK");
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Watches only input_amt. A bare "0" is wiped, which fires this watcher again with "".
     * validateAmount then shows the empty-amount error, so a leading zero can never start the
     * amount. Any other text runs validateInput, and a parse failure such as "." is caught and
     * logged here.
     */
    public class AmountTextWatcher implements TextWatcher {

        public View view;

        public AmountTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.input_amt:
                    try {
                        if (getAmountField(TransferActivity.this).getText().toString().trim().equals("0")) {
                            getAmountField(TransferActivity.this).setText("");
                        } else {

                            validateAmount(TransferActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + " ON_TEXTCH");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Checks run in order: empty, then below the minimum from AppState.ekoModel, then above the
     * session limit. With min "100" and limit "25000": "50" gets the server message prefixed by
     * four spaces, "30000" gets err_amt_valid, and "500" clears the error and returns true. A
     * NumberFormatException is not caught here and goes to the caller.
     */
    public final boolean validateInput() {
        TextInputLayout layout;
        String message;

        if (amountField.getText().toString().trim().length() < 1) {
            layout = amountLayout;
            message = getString(R.string.err_amt);

        } else if (Double.parseDouble(amountField.getText().toString().trim()) < Double.parseDouble(AppState.ekoModel.getMinamt())) {
            layout = amountLayout;
            message = "    " + AppState.ekoModel.getValidationmessage();
        } else if (Double.parseDouble(amountField.getText().toString().trim()) > Double.parseDouble(sessionManager.getEkoLimit())) {
            layout = amountLayout;
            message = getString(R.string.err_amt_valid);
        } else {
            amountLayout.setErrorEnabled(false);
            return true;
        }
        layout.setError(message);
        focusView(amountField);
        return false;
    }

    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // Accessors used by the inner listeners
    public static String getBeneficiaryId(TransferActivity transferActivity) {
        return transferActivity.beneficiaryId;
    }

    public static String getTransferMode(TransferActivity transferActivity) {
        return transferActivity.transferMode;
    }

    public static EditText getAmountField(TransferActivity transferActivity) {
        return transferActivity.amountField;
    }

    public static String setTransferMode(TransferActivity transferActivity, String s) {
        transferActivity.transferMode = s;
        return s;

    }

    public static boolean validateAmount(TransferActivity transferActivity) {
        return transferActivity.validateInput();
    }

    public static SessionManager getHelper(TransferActivity transferActivity) {
        return transferActivity.sessionManager;
    }

    public static void startTransfer(TransferActivity transferActivity, String amount, String id, String mode, String col1, String col2, String col3, String locationData) {
        transferActivity.transferFunds(amount, id, mode, col1, col2, col3, locationData);
    }

    public static String getLocationInfo(TransferActivity transferActivity) {
        return transferActivity.locationText;
    }
    /**
     * Both permissions default to 0, which equals PERMISSION_GRANTED, so one absent from the
     * result arrays counts as granted. With empty arrays from an interrupted request,
     * fetchLocation runs and checks the real state again. Any denial shows an indefinite snackbar
     * whose Show action opens this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                try {
                    Map<String, Integer> perms = new HashMap<>();
                    perms.put(Manifest.permission.ACCESS_FINE_LOCATION, 0);
                    perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        fetchLocation();
                    } else {
                        Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE).
                                setAction("Show", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", getPackageName(), null));
                                        startActivity(appSettingsIntent);
                                    }
                                }).show();
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
        }
    }

    /**
     * Cannot be cancelled and has only a Settings button, which opens location settings; after
     * returning, the user retries with the refresh button made visible by fetchLocation.
     */
    public final void showGpsSettingsDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TransferActivity.this);
        builder.setTitle(getApplicationContext().getResources().getString(R.string.gpssetting));
        builder.setMessage(getApplicationContext().getResources().getString(R.string.gps_enable));
        builder.setCancelable(false);
        builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);

            }
        });

        builder.show();
    }
    /**
     * Uses app.network.SessionManager, a different class from the app.session one held in the
     * sessionManager field. It sends the user name with this activity as listener and an empty
     * parameter map.
     */
    public final void loadStatement() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                HashMap<String, String> map = new HashMap<>();
                app.network.SessionManager.getInstance(getApplicationContext()).sendAuthRequest(responseListener, sessionManager.getUserName(), "1", true, ApiConfig.verifyTokenUrl, map);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Hides the progress first; a "SUCCESS" status then does nothing more. "EKO" and "PENDING" are
     * handled the same way: a summary dialog, clearing the amount (the watcher then shows the
     * empty-amount error), and reloading the statement and balance. "FAILED" and any other status
     * show a type-1 dialog titled with the status. A null response is caught and logged.
     */
    @Override
    public void onResult(String response,String message) {
        try {
            hideProgress();

            if (!response.equals("SUCCESS")) {
            MessageDialog dialog;
                if (response.equals("EKO")) {
                    new MessageDialog(context, 2).setTitleText(getString(R.string.summary)).setContentText(message).show();
                    amountField.setText("");
                    loadStatement();
                    BalanceRefresher.getInstance(context).refresh();
                } else if (response.equals("PENDING")) {
                    new MessageDialog(context, 2).setTitleText(getString(R.string.summary)).setContentText(message).show();
                    amountField.setText("");
                    loadStatement();
                    BalanceRefresher.getInstance(context).refresh();
                } else if (response.equals("FAILED")) {
                    dialog = new MessageDialog(context, 1).setTitleText(response).setContentText(message);
                    dialog.show();
                } else {
                    dialog = new MessageDialog(context, 1).setTitleText(response).setContentText(message);
                    dialog.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }
}
