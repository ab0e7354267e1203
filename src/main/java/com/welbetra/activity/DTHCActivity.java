/*
 * Drives one booking screen. onCreate reads the operator extras, shows the balance, sets the
 * number length limits and requests the package list. onResult fills the spinner and the matching
 * packages list. confirm validates the inputs and shows a confirmation dialog, and book then
 * either hands off to the PIN screen or sends the recharge request, whose answer is handled in
 * onRechargeResult. The spinner position indexes packages directly, and submit only writes the
 * session balance into balanceText.
 */
package com.welbetra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welbetra.R;
import com.welbetra.model.RechargeBean;
import com.welbetra.secure.TransactionPinActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.network.RequestSender;
import app.session.SessionManager;
import base.BaseActivity;
import crash.CrashReporter;
import dialog.ActionDialog;
import dialog.MessageDialog;
import image.ImageLoader;
import listener.RechargeListener;
import listener.ResponseListener;
import pinentry.PinSubmitListener;
import request.RawRequester;
import state.AppState;

/**
 * Books a new DTH connection (OperatorsActivity opens it for "DTH CONNECTION" with the operator extras): the
 * operator's connection packages come from dthPlansUrl; the customer's mobile number (mn), name (field1) and
 * installation address (field2) and the package's price (amt) go through the recharge path (rechargeUrl), or through
 * TransactionPinActivity (its dthConnectionLabel branch) when the service needs the PIN.
 */
public class DTHCActivity extends BaseActivity implements RechargeListener, ResponseListener, PinSubmitListener {

    public static final String TAG = DTHCActivity.class.getSimpleName();
    public SessionManager session;
    public ProgressDialog progressDialog;
    public TextView balanceText;
    public ImageView iconView;
    public Spinner packageSpinner;
    public EditText numberInput, nameInput, addressInput;
    /**
     * The empty defaults hold only when no extras bundle arrives; a bundle without one of these
     * keys sets that field to null.
     */
    public String type = "", providerCode = "", iconUrl = "", operatorName = "";
    /**
     * Both are ten unless a matching operator entry in onCreate replaces them.
     */
    public int minNumberLength = 10, maxNumberLength = 10;
    /**
     * Kept in step with the spinner rows: packages index i is the package shown at spinner
     * position i.
     */
    public List<JSONObject> packages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthc);
        session = new SessionManager(this);
        // Registers this screen as the one PIN listener in ApiConfig, replacing any screen
        // registered before it.
        ApiConfig.pinSubmitListener = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString(ApiConfig.typeKey3);
            providerCode = extras.getString(ApiConfig.opCodeKey);
            iconUrl = extras.getString(ApiConfig.opIconKey);
            operatorName = extras.getString(ApiConfig.opNameKey);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.TITLE_DTH_CONN_HOME));
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.marqueetext)).setText(Html.fromHtml(session.buildNoticeHtml()));
        balanceText = findViewById(R.id.balance);
        // Must come after balanceText is found, because submit writes into it; the other arguments
        // are ignored.
        submit(session, "", "", null);
        iconView = findViewById(R.id.icon);
        ImageLoader.load(iconView, iconUrl, null);
        ((TextView) findViewById(R.id.input_op)).setText(operatorName);
        packageSpinner = findViewById(R.id.package_list);
        numberInput = findViewById(R.id.input_number);
        nameInput = findViewById(R.id.input_name);
        addressInput = findViewById(R.id.input_address);
        // The loop does not stop at a match, so if several entries share the provider code, the
        // last one's limits apply; with no match the ten-to-ten defaults stay.
        if (AppState.operatorList != null) {
            for (int i = 0; i < AppState.operatorList.size(); i++) {
                if (AppState.operatorList.get(i).getProvidercode().equals(providerCode)) {
                    minNumberLength = AppState.operatorList.get(i).getMnlengthmin();
                    maxNumberLength = AppState.operatorList.get(i).getMnlengthmax();
                }
            }
        }
        findViewById(R.id.recharge).setOnClickListener(v -> confirm());
        loadPackages();
    }

    public final void loadPackages() {
        if (NetworkUtils.ConnectivityChecker.isConnected(this)) {
            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
            params.put(ApiConfig.operatorKey, providerCode);
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
            // The "PLANS" tag comes back as onResult's status, and that is how onResult knows the
            // body is a plan list.
            new RawRequester(this, "PLANS").execute(this, ApiConfig.dthPlansUrl, params);
        } else {
            new MessageDialog(this, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // Any other status gives a null answer and falls through to the error dialog, which
            // shows the raw message.
            JSONObject answer = status.equals("PLANS") ? new JSONObject(message) : null;
            if (answer != null && answer.getString("statuscode").equals("SUCCESS")) {
                JSONArray data = answer.getJSONArray("data");
                List<String> names = new ArrayList<>();
                // Each row reads name, two spaces, the rupee symbol and the amount; for example,
                // name Basic with amount 250 becomes Basic, two spaces, the symbol, 250.
                for (int i = 0; i < data.length(); i++) {
                    // Added in the same order as names, so spinner positions line up with packages
                    // entries.
                    packages.add(data.getJSONObject(i));
                    names.add(data.getJSONObject(i).getString("name") + "  " + ApiConfig.rupeeSymbol + data.getJSONObject(i).getString("amount"));
                }
                packageSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            } else {
                new MessageDialog(this, 3).setTitleText(getString(R.string.oops))
                        .setContentText(answer != null ? answer.optString("status") : message).show();
            }
        } catch (Exception e) {
            // A malformed answer, such as a missing statuscode, data, name or amount, makes
            // getString throw; the exception is recorded and no dialog appears.
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Sets or clears the field's error and returns valid, which lets confirm chain the checks with
     * ||. Because || stops at the first failure, only the first bad field gets a new error.
     */
    public final boolean isFilled(EditText input, boolean valid, int error) {
        input.setError(valid ? null : getString(error));
        return valid;
    }

    public final void confirm() {
        String number = numberInput.getText().toString().trim();
        // Guards the packages.get further down: with no packages loaded or nothing selected there
        // is nothing to book.
        if (packages.isEmpty() || packageSpinner.getSelectedItemPosition() < 0) {
            new MessageDialog(this, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.err_msg_package)).show();
            return;
        }
        // The number must be digits only, with a length inside the operator's range; with
        // ten-to-ten, a string of ten digits passes, while nine digits or an embedded space fails.
        if (!isFilled(numberInput, number.matches("[0-9]+") && number.length() >= minNumberLength && number.length() <= maxNumberLength, R.string.err_v_msg_number)
                || !isFilled(nameInput, nameInput.getText().toString().trim().length() > 0, R.string.err_msg_name)
                || !isFilled(addressInput, addressInput.getText().toString().trim().length() > 0, R.string.err_msg_address)) {
            return;
        }
        JSONObject chosen = packages.get(packageSpinner.getSelectedItemPosition());
        // optString gives an empty string if the package has no amount, and that empty amount is
        // what gets shown and sent.
        String amount = chosen.optString("amount");
        new ActionDialog.ActionDialogBuilder(this)
                .setIcon(iconView.getDrawable())
                .setTitle(ApiConfig.rupeeSymbol + amount)
                .setSubtitle(operatorName + " - " + chosen.optString("name"))
                .setMessage(number)
                .setCancelText(getString(R.string.cancel)).setCancelColor(R.color.red)
                .setCancelListener((view, dialog) -> dialog.dismiss())
                .setConfirmText(getString(R.string.Continue)).setConfirmColor(R.color.green)
                .setConfirmListener((view, dialog) -> {
                    dialog.dismiss();
                    // number was captured when confirm ran, but name and address are read again
                    // when Continue is tapped, so edits made while the dialog is open are used.
                    book(number, amount, nameInput.getText().toString().trim(), addressInput.getText().toString().trim());
                }).build().show();
    }

    public final void book(String number, String amount, String name, String address) {
        if (!NetworkUtils.ConnectivityChecker.isConnected(this)) {
            new MessageDialog(this, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } else if (DataStore.getPinEnabled(type).equals("true") && session.getEnablePin().equals("true")) {
            Intent pinIntent = new Intent(this, TransactionPinActivity.class);
            pinIntent.putExtra(ApiConfig.typeKey, ApiConfig.dthConnectionLabel);
            pinIntent.putExtra(ApiConfig.mobileShortKey, number);
            pinIntent.putExtra(ApiConfig.operatorKey, providerCode);
            pinIntent.putExtra(ApiConfig.amountKey, amount);
            // A connection booking has no separate customer mobile or bill data, so both are sent
            // empty.
            pinIntent.putExtra(ApiConfig.customerMobileKey, "");
            pinIntent.putExtra(ApiConfig.field1Key, name);
            pinIntent.putExtra(ApiConfig.field2Key, address);
            pinIntent.putExtra(ApiConfig.opIconKey, iconUrl);
            // The summary text lists operator, number and amount, without the name and address.
            pinIntent.putExtra(ApiConfig.textKey, "Operator : " + operatorName + "\nMobile Number : " + number + "\nAmount " + ApiConfig.rupeeSymbol + amount);
            pinIntent.putExtra(ApiConfig.viewBillDataKey, "");
            startActivity(pinIntent);
        } else {
            progressDialog.setMessage(ApiConfig.waitMessage);
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
            params.put(ApiConfig.mobileShortKey, number);
            params.put(ApiConfig.operatorKey, providerCode);
            params.put(ApiConfig.amountKey, amount);
            params.put(ApiConfig.field1Key, name);
            params.put(ApiConfig.field2Key, address);
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
            // Sends with this activity as listener; onRechargeResult dismisses the progress dialog
            // shown just above.
            RequestSender.getInstance(this).sendRequest(this, ApiConfig.rechargeUrl, params);
        }
    }

    @Override
    public void onRechargeResult(String code, String message, RechargeBean bean) {
        progressDialog.dismiss();
        // Only a RECHARGE answer with a bean updates the balance; the dialog style for a FAILED
        // status differs from the style for any other status.
        if (code.equals("RECHARGE") && bean != null) {
            session.setUserBalance(bean.getBalance());
            // Runs after setUserBalance, so the new balance shows at once.
            submit(session, "", "", null);
            new MessageDialog(this, bean.getStatus().equals("FAILED") ? 1 : 2)
                    .setTitleText(bean.getStatus()).setContentText(bean.getRemark()).show();
            // Clears only the number; the name, the address and the package choice stay for
            // another booking.
            numberInput.setText("");
        } else {
            new MessageDialog(this, 3).setTitleText(getString(R.string.oops))
                    .setContentText(code.equals("ERROR") ? message : getString(R.string.server)).show();
        }
    }

    @Override
    public void submit(SessionManager helper, String phoneNumber, String verificationMethod, Map<String, String> additionalParameters) {
        // Reads whatever balance the session holds now, which is why it is called both at start
        // and after each recharge.
        balanceText.setText(ApiConfig.rupeeSymbol + helper.getUserBalance());
    }
}
