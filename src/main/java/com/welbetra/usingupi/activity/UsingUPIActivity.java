/*
 * Creates a UPI payment order for a typed amount and a main or dmr type, hands the returned
 * deeplink to whichever installed app the user picks, and then checks the order's status. The Add
 * button runs validateAmount and createOrder, and RequestManager returns the order to onResult
 * under request type ORDERID. onResult keeps orderid, deeplink and callback in fields and launches
 * a chooser for the deeplink. When that activity returns, onActivityResult sends orderid to the
 * callback address through OkHttp, shows the status in a dialog, and then calls fetchOrderStatus,
 * whose reply comes back through onResult again.
 */
package com.welbetra.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import androidx.core.content.ContextCompat;

import bf.ApiClient;

import com.welbetra.R;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import listener.ResponseListener;

import app.session.SessionManager;

import dialog.MessageDialog;

import ze.RequestManager;

public class UsingUPIActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    static {
        // Runs at class load, so AppCompat can inflate vector drawables referenced from resources
        // on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String TAG = UsingUPIActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Context context;
    public SessionManager sessionManager;
    public EditText inputAmount;
    public TextView errorInputAmount;
    public LinearLayout dmrView;
    public ProgressDialog pDialog;
    public Button main, dmr;
    /**
     * The type sent with each order. It starts as "main" to match the highlight set in onCreate,
     * and onClick changes it.
     */
    public String tabName = "main";
    public ResponseListener responseListener;
    public DataStore dataStore;
    /**
     * Shared between onResult, which writes them, and onActivityResult, which reads orderid and
     * callback. Before any order they hold "0".
     */
    public String orderid = "0";
    public String deeplink = "0";
    public String callback = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry until focusInput asks for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_icaddbal);

        context = this;
        this.responseListener = this;
        sessionManager = new SessionManager(getApplicationContext());
        dataStore = new DataStore(getApplicationContext());

        pDialog = new ProgressDialog(context);
        // The user cannot dismiss it. It closes only when hideProgress runs in onResult.
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.addmoney));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        inputAmount = findViewById(R.id.input_amount);
        errorInputAmount = findViewById(R.id.errorinputAmount);
        dmrView = findViewById(R.id.dmr_view);
        main = findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);
        main.setTextColor(Color.WHITE);
        main.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
        dmr.setTextColor(Color.BLACK);
        dmr.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));

        // The dmr choice appears only for the exact string "true". Otherwise it is hidden and
        // orders keep type "main".
        if (sessionManager.getSeparateDmrBalance().equals("true")) {
            dmrView.setVisibility(View.VISIBLE);
        } else {
            dmrView.setVisibility(View.GONE);
        }
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            // Handles the Add button and the two type selectors registered in onCreate.
            switch (v.getId()) {
                case R.id.btn_add:
                    // Nothing is sent unless the amount is non-blank. The trimmed text is passed
                    // on, so "  90" becomes "90".
                    if (validateAmount()) {
                        createOrder(tabName, inputAmount.getText().toString().trim());
                    }
                    break;
                case R.id.main:
                    try {
                        // Marks main as chosen: white text on the selected background, while dmr
                        // goes back to black on the plain one.
                        tabName = "main";
                        main.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
                        dmr.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
                case R.id.dmr:

                    try {
                        // Marks dmr as chosen, so the next order goes out with type "dmr".
                        tabName = "dmr";
                        main.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
                        dmr.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }

                    break;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Offline, only the network dialog appears. Online, the progress dialog is shown and the
     * token, type, amount and format are posted. The reply lands in onResult.
     */
    public final void createOrder(String value, String amount) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> parms = new HashMap<>();
                parms.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                parms.put(ApiConfig.typeKey, value);
                parms.put(ApiConfig.amountKey, amount);
                parms.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // Asynchronous. The caller returns at once, and the answer is delivered to this
                // activity as a ResponseListener.
                RequestManager.getInstance(context).sendRequest(responseListener, ApiConfig.generateOrderUpiNativeV3Url, parms);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Hides the progress dialog on every reply, then handles ORDERID, ignores SUCCESS, and shows
     * any other type as an error dialog. The amount is cleared at the end unless an exception
     * skipped it.
     */
    @Override
    public void onResult(String requestType, String response) {
        try {
            hideProgress();
            if (requestType.equals("ORDERID")) {
                // "null", "" and "[]" count as no order. Other text that is not a JSON object
                // throws and is caught below.
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject jsonObject = new JSONObject(response);
                    orderid = jsonObject.has("orderid") ? jsonObject.getString("orderid") : "";
                    deeplink = jsonObject.has("deeplink") ? jsonObject.getString("deeplink") : "upi://pay";
                    callback = jsonObject.has("callback") ? jsonObject.getString("callback") : "";
                    if (deeplink.length() > 0) {

                        // An ACTION_VIEW intent on the deeplink URI lets any app that handles it
                        // take the payment. The chooser asks the user to pick one each time, under
                        // the fixed title "Pay with...".
                        Intent upi = new Intent(Intent.ACTION_VIEW);
                        upi.setData(Uri.parse(deeplink));
                        Intent chooser = Intent.createChooser(upi, "Pay with...");
                        // Request code 4400 is not checked in onActivityResult, so any returned
                        // result starts the status query there.
                        startActivityForResult(chooser, 4400, null);

                    } else {
                        Toast.makeText(context, R.string.something_try, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, R.string.something_try, Toast.LENGTH_LONG).show();
                }
            } else if (!requestType.equals("SUCCESS")) {
                // The request type becomes the title and the raw response the message.
                new MessageDialog(context, 3)
                        .setTitle(requestType)
                        .setMessage(response)
                        .show();
            }
            // Runs after success and error alike, so the field is empty afterwards.
            inputAmount.setText("");
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The result code and data are only logged, so a cancelled chooser still queries the order
     * status. The query runs on a background thread and its outcome is shown on the main thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (ApiConfig.isEnabled) {
                // Logged only when ApiConfig.isEnabled. It includes the returned data URI as text,
                // or null.
                Log.e("Payment", requestCode + " resultCode = " + resultCode + " data = " + (data != null ? data.getDataString() : null));
            }
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // Builds the JSON body and enqueues the call from a new thread. The callbacks then
                // run on OkHttp's thread.
                new Thread(new Runnable() {
                    public void run() {
                        JSONObject params = new JSONObject();
                        try {
                            // For orderid "A1" the body is {"orderId":"A1"}. It is still "0" if no
                            // order was made.
                            params.put("orderId", orderid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (ApiConfig.isEnabled) {
                            Log.e("map : ", params.toString());
                        }
                        // The first argument is the callback from the order reply, and the second
                        // is the JSON text.
                        Call response = ApiClient.getInstance().requestOrderStatus(callback, params.toString());
                        response.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // The toast is shown on the main thread, not on OkHttp's
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Shown when the status call fails with an IOException.
                                        Toast.makeText(UsingUPIActivity.this, "Login failed......", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                // The full body is read as a string before handing off to the main
                                // thread.
                                final String resultvalue = response.body().string();
                                if (ApiConfig.isEnabled) {
                                    Log.e("success........", "success" + resultvalue);
                                }
                                // The answer is shown on the main thread, not on OkHttp's
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // An empty reply ("null", "" or "[]") shows nothing and
                                        // skips fetchOrderStatus.
                                        if (!resultvalue.equals("null") && !resultvalue.equals("") && !resultvalue.equals("[]")) {
                                            try {
                                                JSONObject reader = new JSONObject(resultvalue);
                                                String status = "";
                                                String statuscode = "";

                                                // Each key is read only if present, so a missing key
                                                // leaves an empty string.
                                                if (reader.has("statuscode")) {
                                                    statuscode = reader.getString("statuscode");
                                                }
                                                if (reader.has("status")) {
                                                    status = reader.getString("status");
                                                }
                                                // Exact matches of SUCCESS or PENDING use the dialog
                                                // with argument 2, and every other value uses 3. For
                                                // example,
                                                // {"statuscode":"PENDING","status":"Awaiting"} shows
                                                // PENDING with the message Awaiting.
                                                if (statuscode.equals("SUCCESS") || statuscode.equals("PENDING")) {
                                                    new MessageDialog(context, 2)
                                                            .setTitle(statuscode)
                                                            .setMessage(status)
                                                            .show();
                                                } else {
                                                    new MessageDialog(context, 3)
                                                            .setTitle(statuscode)
                                                            .setMessage(status)
                                                            .show();
                                                }
                                                // Follows either dialog. It is not reached if
                                                // parsing threw a JSONException.
                                                fetchOrderStatus();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }).start();

            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Offline, the network dialog is shown. Online, an authenticated request goes to the
     * verify-token address with the user name, "1", true and an empty map, and the answer comes to
     * onResult. The request goes through app.network.SessionManager, not through the
     * app.session.SessionManager field.
     */
    public final void fetchOrderStatus() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                HashMap<String, String> params = new HashMap<>();
                app.network.SessionManager.getInstance(getApplicationContext())
                        .sendAuthRequest(responseListener, sessionManager.getUserName(), "1", true, ApiConfig.verifyTokenUrl, params);
            } else {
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
     * The trimmed text only has to be non-empty. Its content is not checked further.
     */
    public final boolean validateAmount() {
        try {
            // "  " trims to length 0, which shows the error text and focuses the field.
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorInputAmount.setText(getString(R.string.err_msg_rbl_amt));
                errorInputAmount.setVisibility(View.VISIBLE);
                focusInput(inputAmount);
                return false;
            }
            errorInputAmount.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        // Only an exception above leads here, so the order is not sent.
        return false;
    }

    public final void focusInput(View v) {
        // The keyboard is forced visible only when focus was actually granted.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void hideProgress() {
        // Safe to call with no dialog showing, as onResult does for every reply.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    public final void showProgress() {
        // Does nothing if the dialog is already up, so only one is ever shown.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }
}
