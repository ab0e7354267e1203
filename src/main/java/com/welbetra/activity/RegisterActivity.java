/*
 * Gathers a shop registration form of eight text fields, checks them, and posts the trimmed values
 * to the registration endpoint. onCreate binds every view and gives each field an InputWatcher,
 * but the watcher re-checks only the email, name and number fields as the user types. A tap on the
 * register button runs the validators in one short-circuit chain. Only when all of them pass does
 * submitRegistration check connectivity, show a progress dialog the user cannot cancel, and send
 * the form with this activity as the listener. onResult hides that dialog and shows a message
 * chosen by the result type; on success its button leads back to the login screen.
 */
package com.welbetra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import base.BaseActivity;

import com.welbetra.R;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import crash.CrashReporter;

import dialog.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import app.network.SimpleStatusRequest;

import app.session.SessionManager;

/**
 * The activity is its own click listener for the register button and its own ResponseListener for
 * the registration request.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = RegisterActivity.class.getSimpleName();
    public EditText shopNameInput;
    public EditText nameInput;
    public EditText numberInput;
    public EditText emailInput;
    public EditText addressInput;
    public EditText talukInput;
    public EditText districtInput;
    public EditText pincodeInput;
    public TextView shopNameError;
    public TextView numberError;
    public TextView emailError;
    public TextView nameError;
    public TextView addressError;
    public TextView talukError;
    public TextView districtError;
    public TextView pincodeError;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set to this activity in onCreate. The dialogs and the casts to Activity in onResult depend
     * on that.
     */
    public Context context;
    public ImageView logoImage;
    public TextView logoText;
    public ProgressDialog progressDialog;
    public SessionManager sessionStore;
    public ResponseListener responseListener;

    /**
     * The static accessors below give InputWatcher the number, email and name fields, their
     * validators and their error labels. Each one reads from the instance passed in, not from any
     * static state.
     */
    public static EditText accessNumberInput(RegisterActivity registerActivity) {
        return registerActivity.numberInput;
    }

    public static boolean accessValidateNumber(RegisterActivity registerActivity) {
        return registerActivity.validateNumber();
    }

    public static TextView accessNumberError(RegisterActivity registerActivity) {
        return registerActivity.numberError;
    }

    public static EditText accessEmailInput(RegisterActivity registerActivity) {
        return registerActivity.emailInput;
    }

    public static boolean accessValidateEmail(RegisterActivity registerActivity) {
        return registerActivity.validateEmail();
    }

    public static TextView accessEmailError(RegisterActivity registerActivity) {
        return registerActivity.emailError;
    }

    public static EditText accessNameInput(RegisterActivity registerActivity) {
        return registerActivity.nameInput;
    }

    public static boolean accessValidateName(RegisterActivity registerActivity) {
        return registerActivity.validateName();
    }

    public static TextView accessNameError(RegisterActivity registerActivity) {
        return registerActivity.nameError;
    }

    /**
     * An empty or null string is rejected before the pattern runs. Otherwise the whole trimmed
     * string must match the platform email pattern, so "user@" fails.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The isShowing guards make both helpers idempotent, so callers can hide or show without
     * tracking the dialog's state.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Called only from onClick after every validator has passed. If there is no connection, it
     * shows a dialog and sends nothing.
     */
    public final void submitRegistration() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                // Every value is trimmed, so padding typed around a field is never sent. The
                // pincode key is a literal string, while the other keys come from ApiConfig.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.outletNameKey, shopNameInput.getText().toString().trim());
                params.put(ApiConfig.mobileKey, numberInput.getText().toString().trim());
                params.put(ApiConfig.emailKey, emailInput.getText().toString().trim());
                params.put(ApiConfig.nameKey, nameInput.getText().toString().trim());
                params.put(ApiConfig.addressKey, addressInput.getText().toString().trim());
                params.put(ApiConfig.talukKey, talukInput.getText().toString().trim());
                params.put(ApiConfig.districtKey, districtInput.getText().toString().trim());
                params.put("pincode", pincodeInput.getText().toString().trim());
                // Adds a format parameter taken from ApiConfig alongside the form fields.
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // responseListener was set to this activity in onCreate, so the request is handed
                // onResult as its callback.
                SimpleStatusRequest.getInstance(getApplicationContext()).request(responseListener, ApiConfig.registerUrl, params);
            } else {
                new MessageDialog(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with finish() instead of calling the superclass handler.
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            // && short-circuits, so validation stops at the first failing field. Example: if the
            // name is empty, only the name error is set, and the email and later fields are not
            // re-checked on that tap. Their labels keep whatever state they had. The order is
            // name, email, number, address, taluk, district, pincode.
            if (view.getId() == R.id.btn_reg && validateName() && validateEmail() && validateNumber() && validateAddress() && validateTaluk() && validateDistrict() && validatePincode()) {
                submitRegistration();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window's soft input mode before the layout is inflated.
        getWindow().setSoftInputMode(3);
        setContentView(R.layout.activity_register);
        context = this;
        // context and responseListener must both be set here, before any click can reach
        // submitRegistration or onResult.
        responseListener = this;
        sessionStore = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Because the dialog cannot be cancelled, the user cannot dismiss it while a request is
        // pending. It stays up until onResult calls hideProgress.
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator2);
        shopNameInput = findViewById(R.id.input_shopname);
        nameInput = findViewById(R.id.input_name);
        numberInput = findViewById(R.id.input_number);
        emailInput = findViewById(R.id.input_email);
        addressInput = findViewById(R.id.input_address);
        talukInput = findViewById(R.id.input_taluk);
        districtInput = findViewById(R.id.input_district);
        pincodeInput = findViewById(R.id.input_pincode);
        shopNameError = findViewById(R.id.error_shopname);
        numberError = findViewById(R.id.error_usernumber);
        emailError = findViewById(R.id.error_useremail);
        nameError = findViewById(R.id.error_username);
        addressError = findViewById(R.id.error_address);
        talukError = findViewById(R.id.error_taluk);
        districtError = findViewById(R.id.error_district);
        pincodeError = findViewById(R.id.error_pincode);
        // Watchers are attached only after every field and error view has been looked up, because
        // afterTextChanged reads them. All eight fields get one, but only three of them trigger
        // any checks.
        shopNameInput.addTextChangedListener(new InputWatcher(shopNameInput));
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        emailInput.addTextChangedListener(new InputWatcher(emailInput));
        nameInput.addTextChangedListener(new InputWatcher(nameInput));
        addressInput.addTextChangedListener(new InputWatcher(addressInput));
        talukInput.addTextChangedListener(new InputWatcher(talukInput));
        districtInput.addTextChangedListener(new InputWatcher(districtInput));
        pincodeInput.addTextChangedListener(new InputWatcher(pincodeInput));
        logoImage = findViewById(R.id.logo);
        logoText = findViewById(R.id.logo_text);
        findViewById(R.id.btn_reg).setOnClickListener(this);
    }

    /**
     * An inner class, so RegisterActivity.this reaches the enclosing activity's views. Each
     * instance keeps the single field it watches and branches on that field's id.
     */
    public class InputWatcher implements TextWatcher {
        public View view;

        public InputWatcher(View view2) {
            this.view = view2;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int id = this.view.getId();
                if (id != R.id.input_email) {
                    if (id != R.id.input_name) {
                        if (id == R.id.input_number) {
                            // A field emptied by typing has its error hidden rather than shown, so
                            // the "required" message appears only when the button is tapped.
                            // Example: typing "12345" into the number field shows the short-number
                            // error, which clears once the tenth character is entered.
                            if (!RegisterActivity.accessNumberInput(RegisterActivity.this).getText().toString().trim().isEmpty()) {
                                RegisterActivity.accessValidateNumber(RegisterActivity.this);
                            } else {
                                RegisterActivity.accessNumberError(RegisterActivity.this).setVisibility(View.GONE);
                            }
                        }
                    } else if (!RegisterActivity.accessNameInput(RegisterActivity.this).getText().toString().trim().isEmpty()) {
                        RegisterActivity.accessValidateName(RegisterActivity.this);
                    } else {
                        RegisterActivity.accessNameError(RegisterActivity.this).setVisibility(View.GONE);
                    }
                } else if (!RegisterActivity.accessEmailInput(RegisterActivity.this).getText().toString().trim().isEmpty()) {
                    RegisterActivity.accessValidateEmail(RegisterActivity.this);
                } else {
                    RegisterActivity.accessEmailError(RegisterActivity.this).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Watcher failures are recorded, not rethrown, so editing continues even if a
                // check throws.
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Whitespace-only input trims to length 0 and counts as empty. On an exception the method
     * returns false, so a broken check also blocks submission.
     */
    public final boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                return false;
            }
            addressError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The " VA" log tag is shared by the address, district and taluk validators, so it
            // does not tell them apart.
            CrashReporter.getInstance().log(TAG + " VA");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateDistrict() {
        try {
            if (districtInput.getText().toString().trim().length() < 1) {
                districtError.setText(getString(R.string.err_msg_district));
                districtError.setVisibility(View.VISIBLE);
                return false;
            }
            districtError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VA");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * The email check and the isEmpty check inside isValidEmail overlap. Both an empty email and a
     * malformed one show the same err_v_msg_email text.
     */
    public final boolean validateEmail() {
        try {
            String email = emailInput.getText().toString().trim();
            if (!email.isEmpty() && isValidEmail(email)) {
                emailError.setVisibility(View.GONE);
                return true;
            }
            emailError.setText(getString(R.string.err_v_msg_email));
            emailError.setVisibility(View.VISIBLE);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.err_msg_username));
                nameError.setVisibility(View.VISIBLE);
                return false;
            }
            nameError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * There are two tiers of messages. An empty value gets err_msg_number, 1 to 9 trimmed
     * characters get err_v_msg_number, and 10 or more pass. Only the length is tested here, not
     * whether the characters are digits.
     */
    public final boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_number));
                numberError.setVisibility(View.VISIBLE);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                numberError.setText(getString(R.string.err_v_msg_number));
                numberError.setVisibility(View.VISIBLE);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Passes at five or more trimmed characters: "1234" fails and "12345" passes. There is no
     * upper bound and no digit check in this method.
     */
    public final boolean validatePincode() {
        try {
            if (pincodeInput.getText().toString().trim().length() < 5) {
                pincodeError.setText(getString(R.string.err_msg_pin));
                pincodeError.setVisibility(View.VISIBLE);
                return false;
            }
            pincodeError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VPIN");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateTaluk() {
        try {
            if (talukInput.getText().toString().trim().length() < 1) {
                talukError.setText(getString(R.string.err_msg_taluk));
                talukError.setVisibility(View.VISIBLE);
                return false;
            }
            talukError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VA");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * The type string picks the dialog: "SUCCESS", "FAILED" or "ERROR". Any other value is treated
     * the same as "ERROR". A null type throws on equals, and the catch below records it, so no
     * dialog is shown.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            // The progress dialog is dismissed first, so it never stays over the result dialog,
            // whatever the outcome.
            hideProgress();
            MessageDialog dialog = null;
            if (type.equals("SUCCESS")) {
                dialog = new MessageDialog(context, 2).setTitle(context.getResources().getString(R.string.success)).setMessage(message).setPositiveButton(context.getResources().getString(R.string.ok)).setButtonListener(new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // The cast to Activity holds because onCreate set context to this
                        // activity. Finishing after starting the login screen takes registration
                        // off the back stack.
                        Intent intent = new Intent(context, LoginActivity.class);
                        // clear the activities above the login screen
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) RegisterActivity.this.context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                });
            } else if (type.equals("FAILED")) {
                dialog = new MessageDialog(context, 1).setTitle(getString(R.string.oops)).setMessage(message);
            } else if (type.equals("ERROR")) {
                dialog = new MessageDialog(context, 3).setTitle(getString(R.string.oops)).setMessage(message);
            } else {
                dialog = new MessageDialog(context, 3).setTitle(getString(R.string.oops)).setMessage(message);
            }
            // Every branch assigns dialog, so it is non-null here and is shown once per result.
            dialog.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
