/*
 * Payment screen opened with a scanned payload. onCreate parses the opCode extra as JSON to fill
 * in the recipient's outlet, name and user name, and shows the session balance. Typing an amount
 * updates the pay button label through AmountTextWatcher. Tapping pay runs validateUser,
 * validateAmount and validateInfo; if all pass, a confirmation dialog appears whose positive
 * button calls sendPayment, which posts the token, recipient, amount and info through ApiClient2.
 * The activity is its own ResponseListener, so onResult hides the progress dialog and reacts to
 * the status string, and a "W2W" result triggers another request through fetchBalance.
 */
package com.welbetra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config.ApiConfig;
import app.config.ConnectivityChecker;

import listener.BalanceListener;
import listener.ResponseListener;

import app.network.ApiClient2;

import app.session.SessionManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONObject;

public class QRScannerActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = QRScannerActivity.class.getSimpleName();
    public Context context;
    public ProgressDialog progressDialog;
    public SessionManager session;
    /**
     * Set to this activity in onCreate and passed to every network call, so all responses come
     * back to onResult.
     */
    public ResponseListener responseListener;
    public Toolbar toolbar;
    public TextView nameText, userIdText, outletText, balanceText;
    public EditText amountInput, infoInput;
    public TextView amountErrorText, infoErrorText;
    public ImageView imageView;
    public Button payButton;
    /**
     * Taken from ApiConfig.holderThree at creation time. It can be null, so onResult checks it
     * before use.
     */
    public BalanceListener balanceListener;
    /**
     * Raw intent extras. opCode holds the scanned JSON text parsed in onCreate.
     */
    public String opCode, type;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qrscanner);
        context = this;
        responseListener = this;
        balanceListener = ApiConfig.holderThree;
        // session manager
        session = new SessionManager(context);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Initializing the Toolbar and setting it as the actionbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(context.getResources().getString(R.string.pay));

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        balanceText = (TextView) findViewById(R.id.balance);
        // The balance goes through Double.valueOf and Double.toString, so a balance of 150
        // displays as the rupee symbol followed by 150.0.
        balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());


        imageView = (ImageView) findViewById(R.id.image);
        outletText = (TextView) findViewById(R.id.outlet);
        nameText = (TextView) findViewById(R.id.name);
        userIdText = (TextView) findViewById(R.id.userid);
        payButton = findViewById(R.id.btn_pay);
        amountInput = findViewById(R.id.input_amount);
        amountErrorText = (TextView) findViewById(R.id.errorinputAmount);

        infoInput = findViewById(R.id.input_info);
        infoErrorText = (TextView) findViewById(R.id.errorinputInfo);


        try {
            // Each of the four JSON keys is optional and defaults to "". If all are missing, the
            // name shows as a single space. Invalid JSON, or a non-String extra failing its cast,
            // throws into the catch below and leaves the text views as laid out.
            Bundle bundle1 = getIntent().getExtras();
            if (bundle1 != null) {
                opCode = (String) bundle1.get(ApiConfig.opCodeKey);
                type = (String) bundle1.get(ApiConfig.typeKey);
                if (opCode != null) {

                    JSONObject jsonRootObject = new JSONObject(opCode);
                    String firstname = "", lastname = "", username = "", outletname = "";
                    if (jsonRootObject.has("firstname"))
                        firstname = jsonRootObject.getString("firstname");

                    if (jsonRootObject.has("lastname"))
                         lastname = jsonRootObject.getString("lastname");

                    if (jsonRootObject.has("username"))
                         username = jsonRootObject.getString("username");

                    if (jsonRootObject.has("outletname"))
                         outletname = jsonRootObject.getString("outletname");

                    String name = firstname + " " + lastname;

                    outletText.setText(outletname);
                    nameText.setText(name);
                    userIdText.setText(username);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        findViewById(R.id.btn_pay).setOnClickListener(this);

        // The watcher is attached after the views are bound because afterTextChanged reads
        // amountInput, amountErrorText and payButton.
        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));
    }

    // Keeps the pay button label in step with the entered amount
    public class AmountTextWatcher implements TextWatcher {
        public View view;

        public AmountTextWatcher(View view) {
            this.view = view;
        }

        /**
         * For non-blank text it runs validateAmount, which passes, then clears an input of exactly
         * "0". That setText fires this callback again with empty text, which hides the error and
         * resets the label. Any other text, such as "250" or even "00", sets the label to the pay
         * string, two spaces, the rupee symbol and the trimmed amount.
         */
        public void afterTextChanged(Editable editable) {
            try {
                int ii = view.getId();
                if (ii == R.id.input_amount) {
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            payButton.setText(getString(R.string.pay) + "  " + ApiConfig.rupeeSymbol + amountInput.getText().toString().trim());
                        }
                    } else {

                        amountErrorText.setVisibility(View.GONE);
                        payButton.setText(getString(R.string.pay));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i2, int i22, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i2, int i22, int i3) {
        }
    }

    /**
     * Dismisses only when the dialog is showing, so a second call or a response with no visible
     * dialog is harmless.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Shows only when not already showing, so repeated sends don't stack calls to show.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * Sends an auth request with the session user name to the verify-token URL with empty headers,
     * and the response comes back to onResult. When offline, an alert is shown instead.
     */
    public final void fetchBalance() {
        try {
            if (ConnectivityChecker.Companion.isConnected(context)) {
                HashMap<String, String> headers = new HashMap<String, String>();
                app.network.SessionManager.getInstance(
                        getApplicationContext())
                        .sendAuthRequest(responseListener,
                                session.getUserName(),
                                "1",
                                true,
                                ApiConfig.verifyTokenUrl,
                                headers);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Only checks that the trimmed amount is non-empty, so any text, numeric or not, passes. An
     * exception is logged and falls through to return true.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountErrorText.setText(getString(R.string.err_msg_amount));
                amountErrorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else {
                amountErrorText.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }



    /**
     * Same rule as validateAmount, applied to the info field with its own error text.
     */
    public final boolean validateInfo() {
        try {
            if (infoInput.getText().toString().trim().length() < 1) {
                infoErrorText.setText(getString(R.string.err_v_msg_info));
                infoErrorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(infoInput);
                return false;
            } else {
                infoErrorText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }


    /**
     * The recipient user name must have more than 9 characters after trimming. For example,
     * "123456789" has 9 and fails with a toast, while a 10-character name passes. An exception
     * counts as a failure.
     */
    public final boolean validateUser() {
        try {
            if (userIdText.getText().toString().trim().length() <= 9) {
                Toast.makeText(context, getString(R.string.err_v_msg_usernamep), Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
    }


    public void onClick(View view) {
        try {

            int ii = view.getId();
            if (ii == R.id.btn_pay) {
                try {
                    // The && chain stops at the first failing check, so only that field shows its
                    // error and takes focus.
                    if (validateUser() && validateAmount() && validateInfo()) {

                        // The title stacks name, user name and rupee amount on three lines, and
                        // the dialog can't be cancelled by tapping outside it. The positive button
                        // reads the three fields when it is tapped, not when the dialog is built.
                        // The negative button clears amount and info.
                        new FancyAlertDialog.Builder(this)
                                .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                                .setTitle(nameText.getText().toString().trim() + "\n" +
                                        userIdText.getText().toString().trim() + "\n"
                                        + ApiConfig.rupeeSymbol + amountInput.getText().toString().trim())
                                .setMessage(getResources().getString(R.string.pay_confirm))
                                .setNegativeBtnText(getResources().getString(R.string.cancel))
                                .setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor))
                                .setPositiveBtnText(getResources().getString(R.string.Send))
                                .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                                .setAnimation(Animation.POP).isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.invoice), Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        sendPayment(userIdText.getText().toString().trim(),
                                                amountInput.getText().toString().trim(),
                                                infoInput.getText().toString().trim());
                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        amountInput.setText("");
                                        infoInput.setText("");
                                    }
                                })
                                .build();
                    }
                    // Runs after every pay tap, whether validation passed or not. It therefore
                    // also replaces the ALWAYS_VISIBLE mode that a failed check sets through
                    // focusAndShowKeyboard.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Changes the soft input mode only when the view actually takes focus.
     */
    public final void focusAndShowKeyboard(View vv) {
        if (vv.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The progress dialog opens before the post and closes only in onResult, so every response
     * path must reach hideProgress.
     */
    public final void sendPayment(String userid, String amount, String info) {
        try {
            if (ConnectivityChecker.Companion.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.uidKey, userid);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.paymentInfoKey, info);

                // Pairs the format key with the JSON value alongside the payment fields.
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                ApiClient2.getInstance(context).post(responseListener, ApiConfig.addBalanceQrUrl, params);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * hideProgress runs first for every status. "SUCCESS" redisplays the session balance and
     * notifies balanceListener with fixed arguments. "W2W" starts fetchBalance, whose own response
     * arrives here again, shows a success alert and clears both inputs. A null status throws into
     * the catch after the progress dialog has already been hidden.
     */
    @Override
    public void onResult(String status, String message) {
        try {
            hideProgress();
            if (status.equals("SUCCESS")) {
                // The update user balance and screen
                balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                if (balanceListener != null) {
                    balanceListener.onRechargeResult(session, null, "1", "2");
                }

            } else if (status.equals("W2W")) {
                fetchBalance();
                new SweetAlertDialog(context, 2)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();
                amountInput.setText("");
                infoInput.setText("");
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(context, 1)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();

            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                // Any status not matched above gets the same alert as "ERROR", showing the server
                // message.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
