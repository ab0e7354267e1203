/*
 * Collects a payment mode, bank, amount and note, and sends them as a payment request. The
 * spinners are first filled from AppState.paymentModes and AppState.bankList behind a placeholder
 * entry. They are rebuilt when PaymentModeClient and BankListRequest report "MODE" and "BANK" to
 * onResult. One progress dialog covers both fetches. onClick checks the form, maps the chosen
 * names back to ids through DataStore and sends through SimpleStatusRequest; a "SUCCESS" answer
 * clears the text fields.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.welbetra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.network.SimpleStatusRequest;
import app.session.SessionManager;
import dialog.MessageDialog;
import listener.ResponseListener;
import network.PaymentModeClient;
import request.BankListRequest;
import state.AppState;

/** PaymentRequestActivity's first tab: raise a payment (fund) request to the upline (paymentRequestUrl). */
public class PaymentRequestFragment extends Fragment implements View.OnClickListener, ResponseListener {

    public Context context;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public Spinner modeSpinner, bankSpinner;
    public EditText inputAmount, inputInfo;
    /**
     * Each placeholder is the first spinner entry, and onClick compares the selection against it
     * to detect that nothing was chosen. A server name equal to a placeholder would be rejected
     * the same way.
     */
    public String defaultPaymentMode = "Payment Mode";
    public String defaultBank = "Select Bank";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_request, container, false);
        context = getActivity();
        session = new SessionManager(context);
        progressDialog = new ProgressDialog(context);
        // The dialog can't be cancelled by the user; only onResult closes it.
        progressDialog.setCancelable(false);
        modeSpinner = view.findViewById(R.id.select_paymentmode);
        bankSpinner = view.findViewById(R.id.select_bank);
        inputAmount = view.findViewById(R.id.input_amount);
        inputInfo = view.findViewById(R.id.input_info);
        view.findViewById(R.id.btn_request).setOnClickListener(this);
        // Filling the spinners before any network call means each one holds at least its
        // placeholder, so getSelectedItem in onClick has an item to return.
        populateModes();
        populateBanks();
        if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
            progressDialog.setMessage(ApiConfig.waitMessage);
            progressDialog.show();
            // Both fetches go out together and can answer in either order. Each answer only
            // rebuilds its own spinner.
            PaymentModeClient.getInstance(context).send(this, ApiConfig.paymentModesUrl, baseParams());
            BankListRequest.getInstance(context).sendRequest(this, ApiConfig.banksUrl, baseParams());
        } else {
            showMessage(3, getString(R.string.oops), getString(R.string.network_conn));
        }
        return view;
    }

    public final Map<String, String> baseParams() {
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        return params;
    }

    public final void populateModes() {
        // The list is rebuilt from scratch on every call, so a repeated "MODE" result doesn't
        // duplicate entries. Setting a new adapter also resets the selection to the placeholder.
        List<String> names = new ArrayList<>();
        names.add(defaultPaymentMode);
        if (AppState.paymentModes != null) {
            for (int i = 0; i < AppState.paymentModes.size(); i++) {
                names.add(AppState.paymentModes.get(i).getPaymentmode());
            }
        }
        modeSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
    }

    public final void populateBanks() {
        List<String> names = new ArrayList<>();
        names.add(defaultBank);
        if (AppState.bankList != null) {
            for (int i = 0; i < AppState.bankList.size(); i++) {
                names.add(AppState.bankList.get(i).getBankname());
            }
        }
        bankSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onClick(View v) {
        String mode = modeSpinner.getSelectedItem().toString();
        String bank = bankSpinner.getSelectedItem().toString();
        String amount = inputAmount.getText().toString().trim();
        String info = inputInfo.getText().toString().trim();
        // Only the first failing check is reported. For example, with both amount and info empty,
        // only the amount message is shown.
        if (mode.equals(defaultPaymentMode)) {
            showMessage(3, getString(R.string.oops), getString(R.string.select_payment));
        } else if (bank.equals(defaultBank)) {
            showMessage(3, getString(R.string.oops), getString(R.string.select_bank));
        } else if (amount.isEmpty()) {
            showMessage(3, getString(R.string.oops), getString(R.string.err_msg_amountp));
        } else if (info.isEmpty()) {
            showMessage(3, getString(R.string.oops), getString(R.string.err_v_msg_info));
        } else if (!NetworkUtils.ConnectivityChecker.isConnected(context)) {
            showMessage(3, getString(R.string.oops), getString(R.string.network_conn));
        } else {
            Map<String, String> params = baseParams();
            // The ids are looked up by the displayed name, so the request depends on DataStore
            // holding the same names that the spinners show.
            params.put(ApiConfig.paymentModeIdKey, DataStore.getPaymentModeId(context, mode));
            params.put(ApiConfig.bankIdKey, DataStore.getBankId(context, bank));
            params.put(ApiConfig.amountKey, amount);
            params.put(ApiConfig.paymentInfoKey, info);
            // The request type is always sent as "main".
            params.put(ApiConfig.typeKey, "main");
            progressDialog.setMessage(ApiConfig.waitMessage);
            progressDialog.show();
            SimpleStatusRequest.getInstance(context).request(this, ApiConfig.paymentRequestUrl, params);
        }
    }

    public final void showMessage(int type, String title, String message) {
        new MessageDialog(context, type).setTitleText(title).setContentText(message).show();
    }

    @Override
    public void onResult(String status, String message) {
        // Any result closes the progress dialog, including "MODE" or "BANK". The dialog therefore
        // goes away when the first of the two fetches answers, not when both have.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (status.equals("MODE")) {
            populateModes();
        } else if (status.equals("BANK")) {
            populateBanks();
        } else if (status.equals("SUCCESS")) {
            // Only amount and info are cleared. The spinner choices stay, so another request with
            // the same mode and bank needs only new values.
            inputAmount.setText("");
            inputInfo.setText("");
            showMessage(2, getString(R.string.success), message);
        } else {
            showMessage(3, getString(R.string.oops), message);
        }
    }
}
