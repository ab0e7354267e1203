/*
 * Collects a customer's number, name and residential address, validates the fields when the
 * register button is pressed, and posts them with the session's API token to the create-customer
 * URL. The name is prefilled from an intent extra stored under ApiConfig.emptyString, and the
 * number is prefilled from the session's customer id. onClick runs the validators in a fixed chain
 * and calls registerCustomer only if every one passes. The reply comes back to onResult: on code
 * "00" it opens OTCActivity with the trimmed name under the same extra key and closes this screen;
 * otherwise it shows the message in an error dialog.
 */
package com.welbetra.ekodmr.eko;

import base.BaseActivity;
import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.MessageDialog;
import listener.ResponseListener;
import requests.CreateCustomerRequest;
import app.session.SessionManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click handler and response listener, so both the register button and the
 * request reply come back to this instance.
 */
public  class CreateCustomerActivity extends BaseActivity implements View.OnClickListener, ResponseListener  {
    public Context context;
    public Toolbar toolbar;
    public TextView customerNumberError,nameError, addressError, cityError,stateError,districtError,areaError,pincodeError;
    public EditText customerNumberInput,nameInput, addressInput,cityInput,stateInput,districtInput,areaInput,pincodeInput;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public SessionManager sessionManager;
    public DataStore dataStore;
    /**
     * Starts empty so the name field is blank when the intent carries no extras.
     */
    public String customerName = "";
    public CoordinatorLayout coordinatorLayout;
    public static final String TAG = CreateCustomerActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry; focusField switches the mode to always visible once
        // a validator moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ekocreatecustomer);
        context = CreateCustomerActivity.this;
        responseListener = this;
        sessionManager = new SessionManager(getApplicationContext());
        dataStore = new DataStore(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.customer_reg));
        // The toolbar is installed as the action bar first so that getSupportActionBar returns it
        // for the up-arrow setting.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            Bundle extras =getIntent().getExtras();
            if(extras != null) {
                // A non-String value under the key throws ClassCastException, which is only
                // printed, and customerName stays empty.
                customerName = (String) extras.get(ApiConfig.emptyString);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorabout);
        customerNumberInput = (EditText) findViewById(R.id.inputCust_No);
        // Prefills the number from the session's customer id; the user can still edit it before
        // submitting.
        customerNumberInput.setText(sessionManager.getCustomerId());
        customerNumberError = (TextView) findViewById(R.id.errorinputCustno);
        nameInput = (EditText) findViewById(R.id.inputName);
        nameInput.setText(customerName);
        nameError = (TextView) findViewById(R.id.errorinputName);
        addressInput = (EditText) findViewById(R.id.inputAddress);
        addressError = (TextView) findViewById(R.id.errorinputAddress);
        cityInput = (EditText) findViewById(R.id.inputCity);
        cityError = (TextView) findViewById(R.id.errorinputCity);
        stateInput = (EditText) findViewById(R.id.inputState);
        stateError = (TextView) findViewById(R.id.errorinputState);
        districtInput = (EditText) findViewById(R.id.inputDistrict);
        districtError = (TextView) findViewById(R.id.errorinputDistrict);
        areaInput = (EditText) findViewById(R.id.inputArea);
        areaError = (TextView) findViewById(R.id.errorinputArea);
        pincodeInput= (EditText) findViewById(R.id.inputPincode);
        pincodeError = (TextView) findViewById(R.id.errorinputPincode);

        findViewById(R.id.btn_reg_cust).setOnClickListener(this);
    }
    /**
     * Sends the already-trimmed field values as form parameters, with location going to the
     * residence address line key. Offline it shows a network error dialog and sends nothing. The
     * non-cancelable loading dialog shown here stays until onResult hides it.
     */
    public final void registerCustomer( final String customerId,
                                   final String name,
                                   final String location,
                                   final String city,
                                   final String state,
                                   final String district,
                                   final String area,
                                   final String pin) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                final Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                params.put(ApiConfig.custIdKey, customerId);
                params.put(ApiConfig.nameKey,name);
                params.put(ApiConfig.residenceAddressLineKey,location);
                params.put(ApiConfig.residenceAddressCityKey,city);
                params.put(ApiConfig.residenceAddressStateKey,state);
                params.put(ApiConfig.residenceAddressDistrictKey,district);
                params.put(ApiConfig.residenceAddressAreaKey,area);
                params.put(ApiConfig.residenceAddressPincodeKey,pin);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                CreateCustomerRequest.getInstance(context).sendRequest(responseListener, ApiConfig.ekoCreateCustomerUrl, params);
            }
            else {

                MessageDialog failalert = new MessageDialog(context, 3);
                failalert.setTitleText(getString(R.string.oops));
                failalert.setContentText(getString(R.string.network_conn));
                failalert.show();
            }
        }
        catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
    /**
     * Only the exact code "00" counts as success; every other code shows the server message in an
     * error dialog. A null code throws into the catch after the dialog has already been dismissed.
     */
    @Override
    public void onResult(String responseCode, String message) {
        try{
            hideProgress();
            if (responseCode.equals("00")) {
                Intent intent = new Intent(CreateCustomerActivity.this, OTCActivity.class);
                // OTCActivity gets the name as currently typed, not the customerName extra this
                // screen started with.
                intent.putExtra(ApiConfig.emptyString, nameInput.getText().toString().trim());
                startActivity(intent);
                finish();
                // Called straight after startActivity and finish so the slide animation applies to
                // this switch of screens.
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                MessageDialog failalert = new MessageDialog(context, 3);
                failalert.setTitleText(getString(R.string.oops)).setContentText(message);
                failalert.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guards let hideProgress and showProgress be called repeatedly without error.
     */
    public final void hideProgress() {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Moves focus to the field with the error and, only if focus was taken, asks for the keyboard
     * to show, replacing the hidden mode set in onCreate.
     */
    public final void focusField(View field) {
        if (field.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    public final void showProgress() {
        if(!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Every validator has the same shape: trimmed text that is empty shows the field's error text,
     * focuses the field and returns false; otherwise the error is hidden and the method returns
     * true. Whitespace-only input counts as empty, because "   " trims to length 0. Any exception
     * is reported and treated as a failed check.
     */
    public final boolean validateAddress() {
        try {
            String addr = addressInput.getText().toString().trim();
            if (addr.length() < 1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                focusField(addressInput);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateArea() {
        try {
            String addr = areaInput.getText().toString().trim();
            if (addr.length() < 1) {
                areaError.setText(getString(R.string.err_msg_area));
                areaError.setVisibility(View.VISIBLE);
                focusField(areaInput);
                return false;
            } else {
                areaError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateCity() {
        try {
            String addr = cityInput.getText().toString().trim();
            if (addr.length() < 1) {
                cityError.setText(getString(R.string.err_msg_city));
                cityError.setVisibility(View.VISIBLE);
                focusField(cityInput);
                return false;
            } else {
                cityError.setVisibility(View.GONE);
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
     * Two checks: empty text gives the missing-number message, and 1 to 9 characters give the
     * second message, so at least 10 characters are needed after trimming. Example: "98765" has
     * length 5 and fails the second check, while "9876543210" has length 10 and passes. Only the
     * length is checked, not whether the characters are digits.
     */
    public final boolean validateCustomerNumber() {
        try {
            String addr = customerNumberInput.getText().toString().trim();
            if (addr.length() < 1) {
                customerNumberError.setText(getString(R.string.err_msg_cust_number));
                customerNumberError.setVisibility(View.VISIBLE);
                focusField(customerNumberInput);
                return false;
            } else if(customerNumberInput.getText().toString().trim().length() <= 9) {
                customerNumberError.setText(getString(R.string.err_msg_cust_numberp));
                customerNumberError.setVisibility(View.VISIBLE);
                focusField(customerNumberInput);
                return false;
            }
            else {
                customerNumberError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateDistrict() {
        try {
            String addr = districtInput.getText().toString().trim();
            if (addr.length() < 1) {
                districtError.setText(getString(R.string.err_msg_district));
                districtError.setVisibility(View.VISIBLE);
                focusField(districtInput);
                return false;
            } else {
                districtError.setVisibility(View.GONE);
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
     * The pincode is checked only for being non-empty; any length or characters pass.
     */
    public final boolean validatePincode() {
        try {
            String addr = pincodeInput.getText().toString().trim();
            if (addr.length() < 1) {
                pincodeError.setText(getString(R.string.err_msg_pincode));
                pincodeError.setVisibility(View.VISIBLE);
                focusField(pincodeInput);
                return false;
            } else {
                pincodeError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateState() {
        try {
            String addr = stateInput.getText().toString().trim();
            if (addr.length() < 1) {
                stateError.setText(getString(R.string.err_msg_state));
                stateError.setVisibility(View.VISIBLE);
                focusField(stateInput);
                return false;
            } else {
                stateError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }
    public final boolean validateName() {
        try {
            String addr = nameInput.getText().toString().trim();
            if (addr.length() < 1) {
                nameError.setText(getString(R.string.err_msg_username));
                nameError.setVisibility(View.VISIBLE);
                focusField(nameInput);
                return false;
            } else {
                nameError.setVisibility(View.GONE);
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
     * The inner catch reports failures in validation or in building the request; the outer catch
     * also covers the getId check.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_reg_cust) {
                try {
                    // The && chain stops at the first failing validator, so only that field shows
                    // an error and takes focus, while later fields keep whatever error visibility
                    // an earlier attempt left. Fields are checked in this order: number, name,
                    // address, city, state, district, area, pincode.
                    if (validateCustomerNumber() && validateName() && validateAddress() && validateCity() && validateState() && validateDistrict() && validateArea() && validatePincode()) {
                        // The fields are read and trimmed again the same way the validators read
                        // them, so the values sent are the ones that passed validation.
                        registerCustomer(customerNumberInput.getText().toString().trim(),
                                nameInput.getText().toString().trim(),
                                addressInput.getText().toString().trim(),
                                cityInput.getText().toString().trim(),
                                stateInput.getText().toString().trim(),
                                districtInput.getText().toString().trim(),
                                areaInput.getText().toString().trim(),
                                pincodeInput.getText().toString().trim()
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }
        catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }
}
