/*
 * Lets the user start a payment either by typing a 10-character number or by scanning a QR code.
 * Both paths end in lookupUser, which posts the number through ProfileClient; the reply comes back
 * to onResult because resultListener is this activity. A "200" reply opens QRScannerActivity, and
 * any other reply shows a dialog. The scanner is launched with request code 101 and read back in
 * onActivityResult. A progress dialog that cannot be cancelled is shown by showProgress and
 * hideProgress around each request.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.network.ProfileClient;
import app.session.SessionManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import base.BaseActivity;
import crash.CrashReporter;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import listener.ResponseListener;
import dialog.MessageDialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.welbetra.R;
import com.welbetra.qrcodescanner.QrCodeActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity for paying by scanning a QR code or entering a number
 */
public class ScanPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Passed to CrashReporter.log before the exception is recorded in the click, validation and
     * text-watcher handlers.
     */
    public final String logTag = "QRCScanner-MainActivity";
    /**
     * Extra key read from the scanner's result intent on RESULT_OK; its value is parsed as a JSON
     * object.
     */
    public final String resultExtraKey = "got_qr_scan_relult";
    /**
     * Extra key read on any result other than RESULT_OK; a non-null value there leads to the
     * decode-failure dialog.
     */
    public final String errorExtraKey = "error_decoding_image";
    public Toolbar toolbar;
    public EditText numberInput;
    public TextView errorView;
    /**
     * Set to this activity in onCreate, which is why later casts of it to Activity succeed.
     */
    public Context context;
    /**
     * Built in onCreate and set not cancelable, so the user cannot dismiss it while waiting;
     * onResult closes it.
     */
    public ProgressDialog progressDialog;
    public SessionManager session;
    public DataStore dataManager;
    /**
     * Points at this activity, so ProfileClient replies are delivered to onResult below.
     */
    public ResponseListener resultListener;

    /**
     * Check if camera permission is granted or not
     */
    public final boolean checkCameraPermission() {
        // Reads only the current grant state, so it is checked again after the permission dialog
        // is built and again when its button is tapped.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Ask for camera permissions
     */
    public final void requestCameraPermission() {
        // Request code 1 belongs to this permission request; the scanner launch uses 101, so the
        // two cannot be confused.
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        String permission = Manifest.permission.CAMERA;

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {

            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Runs only when connected. It shows the progress dialog first so that hideProgress in
     * onResult has something to close. The reply is not returned here and arrives later in
     * onResult. Any exception is reported to CrashReporter and not rethrown.
     */
    public final void lookupUser(String searchText) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                // The search text goes under the uid key; both callers pass a trimmed string that
                // is exactly 10 characters long.
                params.put(ApiConfig.uidKey, searchText);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                ProfileClient connection = ProfileClient.getInstance(context);
                connection.sendRequest(resultListener, ApiConfig.nameByUsernameUrl, params);

            } else {
                // When offline, no request is sent and no progress dialog is shown, so nothing
                // waits on onResult.
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guard makes this safe to call whether or not a request is in flight.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The soft-input mode is set only if requestFocus succeeds. The mode stays on the window until
     * another setSoftInputMode call replaces it.
     */
    public final void focusInput(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(
                    android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 101, the scanner launched from onClick, is handled
        // here. Any other result code, whatever its request code, falls to the error branch below.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // With no intent there is nothing to read, so the method returns without any
                // message.
                if (data == null)
                    return;
                String replayString = data.getStringExtra(resultExtraKey);
                try {
                    if (replayString != null) {
                        JSONObject object = new JSONObject(replayString);

                        String username;
                        // A missing username becomes "0". Its length of 1 fails the 10-character
                        // test, so the raw payload is shown in a toast instead.
                        if (object.has("username")) {
                            username = object.getString("username");
                        } else {
                            username = "0";
                        }

                        // Example: {"username":"0123456789"} gives 10 characters and calls
                        // lookupUser; {"username":"12345"} shows the JSON text itself in a long
                        // toast.
                        if (username.length() == 10) {
                            lookupUser(username);
                        } else {
                            Toast.makeText(context, replayString, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.something),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Catches the JSONException from a payload that is not a JSON object, along
                    // with any other failure, and shows the same generic toast.
                    Toast.makeText(context, getResources().getString(R.string.something),
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // A non-OK result that carries no intent, such as backing out of the scanner, shows
            // nothing.
            if (data == null)
                return;
            // Error passed back when the image could not be decoded
            String result = data.getStringExtra(errorExtraKey);
            // If decoding failed, show an error dialog
            if (result != null) {

                // Both button handlers are empty, so tapping either button adds no behaviour
                // beyond the library's own handling. isCancellable(false) means the user must pick
                // a button.
                new FancyAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(ApiConfig.failureColor))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.qc_code_error))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(ApiConfig.buttonTextColor))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(ApiConfig.failureColor))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp),
                                Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();

            }
        }
    }

    /**
     * Handles the two image taps registered in onCreate. Each case has its own try/catch, so an
     * exception in one case is reported there and the outer catch only sees errors from the switch
     * itself.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.QRCODE_IMG:

                    try {
                        // Without camera access, a dialog is built whose positive button asks the
                        // system for the permission.
                        if (!checkCameraPermission()) {

                            new FancyAlertDialog.Builder(context)
                                    .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                                    .setTitle(getString(R.string.camera_permission))
                                    .setMessage(getString(R.string.camera_des))
                                    .setNegativeBtnText(getResources().getString(R.string.cancel))
                                    .setNegativeBtnBackground(Color.parseColor(ApiConfig.buttonTextColor))
                                    .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                                    .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(ContextCompat.getDrawable(context, R.drawable.camera),
                                            Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {

                                            // The grant is checked again at tap time because it
                                            // may have changed while the dialog was open.
                                            if (!checkCameraPermission())
                                                requestCameraPermission();
                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {

                                        }
                                    })
                                    .build();
                        }
                        // This runs right after the dialog is built, not after the user answers
                        // it. So on a tap made without permission the scanner does not open, and
                        // it opens on a later tap once access is held.
                        if (checkCameraPermission()) {
                            Intent intent = new Intent(context, QrCodeActivity.class);
                            // Request code 101 must match the check in onActivityResult, otherwise
                            // the scanned payload is treated as an error result.
                            startActivityForResult(intent, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(logTag);
                        CrashReporter.getInstance().recordException(e);
                    }

                    break;
                case R.id.my_QRCode:
                    try {
                        // Launched with plain startActivity, so no result comes back to
                        // onActivityResult. The cast below is valid because context is this
                        // activity.
                        Intent intent = new Intent(context, QRCodeActivity.class);

                        startActivity(intent);
                        ((Activity) context).overridePendingTransition(
                                R.anim.abc_anim_android_rl,
                                R.anim.abc_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }

    }

    /**
     * Wires fields, toolbar and listeners. The order matters: context, resultListener, session and
     * progressDialog are set before any listener that can reach lookupUser is attached.
     */
    @Override
    public void onCreate(
            @Nullable
                    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan);

        context = this;
        resultListener = this;
        session = new SessionManager(context);
        dataManager = new DataStore(context);
        // Created here; showProgress and hideProgress would throw NullPointerException if they ran
        // before onCreate.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Finding toolbar view
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.pay));
        // Setting toolbar as Action Bar
        setSupportActionBar(toolbar);

        // Showing the back arrow in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // focusInput sets ALWAYS_VISIBLE, but the ALWAYS_HIDDEN call at the end of onCreate
        // replaces it, since each setSoftInputMode call overwrites the previous mode.
        numberInput = findViewById(R.id.input_number);
        // Request focus on number field
        focusInput(numberInput);

        errorView = findViewById(R.id.errorNumber);

        // Both views send their taps to onClick, which switches on the view id.
        findViewById(R.id.QRCODE_IMG).setOnClickListener(this);
        findViewById(R.id.my_QRCode).setOnClickListener(this);

        //Adding TextWatcher to number
        numberInput.addTextChangedListener(
                new NumberTextWatcher(numberInput));

        // hiding keyboard
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The guard prevents show() being called again while a previous request still has the dialog
     * up.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Checks the trimmed length. A length of 0 shows the empty-field error, 1 to 9 shows the
     * too-short error, and 10 or more hides the error and returns true. Example: "12345" has
     * length 5, so it shows the short message, refocuses the field and returns false. If an
     * exception is thrown, it is reported and true is returned.
     */
    public final boolean validateNumberInput() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                errorView.setText(getString(R.string.err_msg_number));
                errorView.setVisibility(View.VISIBLE);
                focusInput(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                errorView.setText(getString(R.string.err_v_msg_number));
                errorView.setVisibility(View.VISIBLE);
                focusInput(numberInput);
                return false;
            } else {
                errorView.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Receives the status string and message for a ProfileClient request. It closes the progress
     * dialog before branching. A null result throws inside the try and is only reported.
     */
    @Override
    public void onResult(String result, String message) {

        try {
            hideProgress();

            // On "200" the message is forwarded as the op-code extra to QRScannerActivity, with
            // the type extra set to the string "false".
            if (result.equals("200")) {
                Intent scanIntent = new Intent(context, QRScannerActivity.class);
                scanIntent.putExtra(ApiConfig.opCodeKey, message);
                scanIntent.putExtra(ApiConfig.typeKey, "false");
                ((Activity) context).startActivity(scanIntent);
                ((Activity) context).overridePendingTransition(
                        R.anim.slide_right,
                        R.anim.abc_anim);

            } else if (result.equals("201")) {

                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            } else if (result.equals("FAILED")) {
                // Only "FAILED" uses dialog type 1. Every other non-200 status, including "201",
                // "ERROR" and unknown values, uses type 3 with the server message.
                new MessageDialog(context, 1)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            } else if (result.equals("ERROR")) {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * This is a text watcher class which validate input field value when entered
     */
    public class NumberTextWatcher implements TextWatcher {

        /**
         * The view whose edits are watched; onTextChanged acts only when this is the number field.
         */
        public View view;

        public NumberTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Runs on every edit, so the lookup below can fire more than once per session of typing.
         */
        public void onTextChanged(CharSequence cs, int start, int before, int count) {

            if (this.view.getId() == R.id.input_number) {
                try {
                    if (!
                            numberInput.getText().toString().trim().isEmpty()) {
                        // Called only for its effect of showing or hiding the error text; its
                        // return value is not used.
                        validateNumberInput();

                        // Exactly 10 characters triggers a lookup. Typing the tenth digit fires
                        // one request, and deleting then retyping a digit fires another.
                        if (numberInput.getText().toString().trim().length() == 10) {
                            // A number equal to the signed-in user's name is not looked up; a
                            // generic toast is shown instead.
                            if (!numberInput.getText().toString().trim().equals(session.getUserName())) {
                                lookupUser(numberInput.getText().toString().trim());
                            } else {
                                Toast.makeText(
                                        context
                                        , context.getResources().getString(R.string.something)
                                        , Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Lengths 1 to 9 and 11 or more only keep focus on the field; no
                            // request is sent.
                            focusInput(numberInput);
                        }
                    } else {
                        // An emptied field hides any error message left from an earlier edit.
                        errorView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(logTag);
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }

        public void afterTextChanged(Editable editable) {
        }

    }

}
