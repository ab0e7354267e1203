/*
 * Shows a form for registering a new sender with the RBL service and submits it over the network.
 * On creation it fills the username from the session and sends a keep-alive request with the
 * stored API token and session ID. Pressing add runs the field validators in order; if they pass,
 * it saves the username back to the session and posts the registration. Both requests report to
 * onResult through the same listener, which closes the progress dialog and shows a success or
 * failure dialog. ErrorClearWatcher re-checks each field as it is edited, and every validator uses
 * focusView to move focus to a bad field.
 */
package com.welbetra.rbldmr.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import requests.RblRequest;

import app.session.SessionManager;

public class RBLCreateSenderActivity extends AppCompatActivity implements View.OnClickListener,
        ResponseListener {

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables referenced from resources in this screen's views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Shown only while a registration request is in flight; onResult is the only place that
     * dismisses it.
     */
    ProgressDialog progressDialog;
    Context context;
    static final String TAG = RBLCreateSenderActivity.class.getSimpleName();
    private Toolbar toolbar;
    CoordinatorLayout coordinatorLayout;

    EditText usernameInput, firstNameInput, lastNameInput, addressInput, birthDateInput;

    RadioGroup genderGroup;

    /**
     * Each input has a matching error label; a validator sets its text and makes it visible, and a
     * passing check or an emptied field hides it again.
     */
    TextView usernameError, firstNameError, lastNameError, addressError, birthDateError;

    SessionManager session;

    /**
     * Sent as the Gender parameter; stays "MALE" unless the radio listener sees the female button
     * checked.
     */
    String gender = "MALE";

    /**
     * Holds this activity so both network requests deliver their replies to onResult.
     */
    ResponseListener responseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry; focusView switches it to always visible once a
        // validator moves focus to a bad field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_rbl_createsender);

        context = RBLCreateSenderActivity.this;
        responseListener = this;

        progressDialog = new ProgressDialog(context);
        // Back can't dismiss it, so the user waits until onResult hides it.
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        session = new SessionManager(getApplicationContext());

        toolbar.setTitle(getResources().getString(R.string.add_sender));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator);

        usernameInput = (EditText) findViewById(R.id.input_username);
        // Prefills the customer last saved in the session, which onClick overwrites on each valid
        // submit.
        usernameInput.setText(session.getRblCustomer());
        usernameError = (TextView) findViewById(R.id.errorinputUserName);

        firstNameInput = (EditText) findViewById(R.id.input_first);
        firstNameError = (TextView) findViewById(R.id.errorinputFirst);

        lastNameInput = (EditText) findViewById(R.id.input_last);
        lastNameError = (TextView) findViewById(R.id.errorinputLast);

        genderGroup = (RadioGroup) findViewById(R.id.radiogroup);

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known ids change gender; any other id leaves the previous value in
                // place.
                if (checkedId == R.id.male)
                    gender = "MALE";
                else if (checkedId == R.id.female)
                    gender = "FEMALE";
            }
        });

        birthDateInput = (EditText) findViewById(R.id.input_birth);
        birthDateError = (TextView) findViewById(R.id.errorinputBirth);

        addressInput = (EditText) findViewById(R.id.input_address);
        addressError = (TextView) findViewById(R.id.errorinputAddress);

        //      +=============  Click  ==========+

        findViewById(R.id.calendar).setOnClickListener(this);
        // Both clicks route through this activity's onClick, which switches on the view id.
        findViewById(R.id.btn_add).setOnClickListener(this);



        //      Implement watchers for the edittext
        usernameInput.addTextChangedListener(new ErrorClearWatcher(usernameInput));
        // Each watcher is tied to its own input, so afterTextChanged re-checks only the field that
        // changed.
        firstNameInput.addTextChangedListener(new ErrorClearWatcher(firstNameInput));
        lastNameInput.addTextChangedListener(new ErrorClearWatcher(lastNameInput));
        birthDateInput.addTextChangedListener(new ErrorClearWatcher(birthDateInput));
        addressInput.addTextChangedListener(new ErrorClearWatcher(addressInput));

        // Runs after all views and the session exist, since the offline branch needs context for
        // its dialog and the request reads session values.
        loadSenders();
    }

    @Override
    public void onClick(View v) {
        // Each case has its own catch that only prints the trace, so Crashlytics in the outer
        // catch records only failures outside the case bodies, such as in getId.
        try {
            switch (v.getId()) {
                case R.id.calendar:
                    try {
                        showDatePicker();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_add:
                    try {
                        // && short-circuits, so checking stops at the first failing field and only
                        // that field shows its error and receives focus; last name is not part of
                        // this chain, and its label is updated only by the watcher.
                        if (validateUsername() && validateFirstName() &&
                                validateBirthDate() && validateAddress()) {
                            // Must run before createSender, which reads the Mobile value back from
                            // the session rather than from the input.
                            session.setRblCustomer(usernameInput.getText().toString().trim());
                            createSender(firstNameInput.getText().toString().trim(),
                                    lastNameInput.getText().toString().trim(),
                                    gender, birthDateInput.getText().toString().trim(),
                                    addressInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    DatePickerDialog datePickerDialog;
    /**
     * Keeps the last picked date so the picker reopens on it; month holds the picker's zero-based
     * value, so the initial 1 opens February 1980.
     */
    int day = 1, month = 1, year = 1980;

    private void showDatePicker() {
        try {
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int i, int i2, int i3) {

                    // The month addition happens before string concatenation because + evaluates
                    // left to right: picking 15 March 1990 gives i=1990, i2=2, i3=15 and the
                    // string "3/15/1990", which Date reads in month/day/year order.
                    Date date = new Date(i2 + 1 + "/" + i3 + "/" + i);
                    // Reformats with ApiConfig.dateFormatYmd; setting the text fires the
                    // birth-date watcher, which validates the new value.
                    birthDateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatYmd).format(date));
                    // Puts the cursor after the inserted date.
                    birthDateInput.setSelection(birthDateInput.getText().length());
                    year = i;
                    month = i2;
                    day = i3;

                }
            }, year, month, day);

            datePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log
                    (TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a keep-alive request with the API token, the stored RBL session ID and the response
     * format; it shows no progress dialog, and its reply reaches onResult just as a registration
     * reply does.
     */
    private void loadSenders() {
        try {

            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {


                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RblRequest.getInstance(context).send(responseListener, ApiConfig.rblKeepAliveUrl, params);

            } else {
                // Offline: warns with a type 3 dialog and sends nothing.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log
                    (TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the registration parameters and posts them to the sender registration URL, opening
     * the progress dialog first so onResult can close it; Mobile comes from the session, and the
     * address field's value is sent under the Pincode key.
     */
    private void createSender(String firstName, String lastName, String gender, String birth, String address) {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("FirstName", firstName);
                params.put("LastName", lastName);
                params.put("Gender", gender);
                params.put("DateOfBirth", birth);
                params.put("Mobile", session.getRblCustomer());
                params.put("Pincode", address);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RblRequest.getInstance(context).send(responseListener,
                        ApiConfig.rblSenderRegistrationUrl, params);

            } else {
                // Offline branch sends nothing and never opens the progress dialog.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log
                    (TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {
        // The guard keeps a repeated submit from calling show on a dialog that is already visible.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgressDialog() {
        // Lets onResult call this after the keep-alive reply too, when the dialog was never shown.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResult(String status, String message) {
        try {
            hideProgressDialog();
            SweetAlertDialog messageDialog;
            if (status.equals("SR0")) {
                // Clearing fires each watcher's empty branch, which hides that field's error; the
                // username is not cleared and stays stored in the session.
                firstNameInput.setText("");
                lastNameInput.setText("");
                birthDateInput.setText("");
                addressInput.setText("");

                messageDialog = new SweetAlertDialog(context, 2);
                messageDialog.setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog messageDialog) {
                                // Closing the success dialog ends the activity; context was set to
                                // this activity in onCreate, so the cast holds.
                                messageDialog.dismissWithAnimation();
                                ((Activity) context).finish();
                            }
                        });
            } else {
                messageDialog = new SweetAlertDialog(context, 3);
                messageDialog
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(message);
            }
            messageDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Re-validates the field it watches after each edit; an emptied field only hides its error, so
     * "required" messages appear only on submit.
     */
    private class ErrorClearWatcher implements TextWatcher {
        private View view;

        public ErrorClearWatcher(View view) {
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
                switch (view.getId()) {
                    case R.id.input_username:
                        // Non-empty text runs the full validator, which may also take focus and
                        // show the keyboard on failure.
                        if (!usernameInput.getText().toString().trim().isEmpty())
                            validateUsername();
                        else
                            usernameError.setVisibility(View.GONE);
                        break;
                    case R.id.input_first:
                        if (!firstNameInput.getText().toString().trim().isEmpty())
                            validateFirstName();
                        else
                            firstNameError.setVisibility(View.GONE);
                        break;
                    case R.id.input_last:
                        if (!lastNameInput.getText().toString().trim().isEmpty())
                            validateLastName();
                        else
                            lastNameError.setVisibility(View.GONE);
                        break;
                    case R.id.input_birth:
                        if (!birthDateInput.getText().toString().trim().isEmpty())
                            validateBirthDate();
                        else
                            birthDateError.setVisibility(View.GONE);
                        break;
                    case R.id.input_address:
                        if (!addressInput.getText().toString().trim().isEmpty())
                            validateAddress();
                        else
                            addressError.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Moves focus to the given view and, only if focus was taken, switches the keyboard to always
     * visible, overriding the hidden mode set in onCreate.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private boolean validateUsername() {
        try {
            // Requires at least ten characters after trimming: empty text gets one message and 1
            // to 9 characters another, so "123456789" fails with the second while "1234567890"
            // passes.
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else if (usernameInput.getText().toString().trim().length() <= 9) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                usernameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any exception counts as a failed check, which blocks submission.
            return false;
        }
    }

    private boolean validateFirstName() {
        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                firstNameError.setText(getString(R.string.err_msg_first_name));
                firstNameError.setVisibility(View.VISIBLE);
                focusView(firstNameInput);
                return false;
            } else {
                firstNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private boolean validateLastName() {
        try {
            if (lastNameInput.getText().toString().trim().length() < 1) {
                lastNameError.setText(getString(R.string.err_msg_last_name));
                lastNameError.setVisibility(View.VISIBLE);
                focusView(lastNameInput);
                return false;
            } else {
                lastNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private boolean validateBirthDate() {
        try {
            // An empty field and a badly formed date get different messages; the format rule
            // itself lives in NetworkUtils.DateValidator.
            if (birthDateInput.getText().toString().trim().length() < 1) {
                birthDateError.setText(getString(R.string.err_msg_dateofbirth));
                birthDateError.setVisibility(View.VISIBLE);
                focusView(birthDateInput);
                return false;
            } else {
                if (!NetworkUtils.DateValidator.isValid(birthDateInput.getText().toString().trim())) {
                    birthDateError.setText(getString(R.string.err_msg_valid_dateofbirth));
                    birthDateError.setVisibility(View.VISIBLE);
                    focusView(birthDateInput);
                    return false;

                } else {
                    birthDateError.setVisibility(View.GONE);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private boolean validateAddress() {
        try {
            // Only requires non-empty trimmed text; createSender sends this value as Pincode.
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

}
