/*
 * Collects a beneficiary's name, account number, IFSC, mobile number and bank for the current SP
 * customer. Each field is checked in turn, and the form is posted to dmrAddBeneficiaryUrl with
 * this fragment as listener. An "ADD" answer opens SPOTCActivity with the message, the customer
 * and the IFSC. Any other answer is shown as an error.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;
import com.welbetra.spdmr.sptransfer.SPOTCActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.request.RequestHelper;
import app.session.SessionManager;
import dialog.MessageDialog;
import listener.ResponseListener;
import spais.SpaisHolder;

/** SPAddBeneAndBeneDataTabsActivity's "Add" tab: adds a beneficiary for the SP customer; SPOTCActivity confirms it with the OTC. */
public class AddBeneficiaryFragment extends Fragment implements ResponseListener {

    public SessionManager session;
    public ProgressDialog progressDialog;
    public EditText nameInput, accountInput, ifscInput, mobileInput;
    public Spinner bankSpinner;
    /**
     * Kept after sending so onResult() can pass the same uppercased IFSC to SPOTCActivity.
     */
    public String ifsc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sp_addbeneficiary, container, false);
        session = new SessionManager(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // Cannot be cancelled, so the form stays blocked until onResult() dismisses it.
        progressDialog.setCancelable(false);
        nameInput = (EditText) view.findViewById(R.id.input_name);
        accountInput = (EditText) view.findViewById(R.id.input_acno);
        ifscInput = (EditText) view.findViewById(R.id.input_ifsc);
        mobileInput = (EditText) view.findViewById(R.id.input_mobile);
        bankSpinner = (Spinner) view.findViewById(R.id.bank);
        List<String> banks = new ArrayList<>();
        // A prompt entry sits at position 0, so real banks start at 1, which the < 1 check relies
        // on.
        banks.add(getString(R.string.err_msg_bank));
        // Bank names come from SpaisHolder.bankList, which must already be filled when the view is
        // created.
        for (JSONObject bank : SpaisHolder.bankList) banks.add(bank.optString("bankname"));
        bankSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, banks));
        view.findViewById(R.id.btn_add).setOnClickListener(v -> addBeneficiary());
        return view;
    }

    /**
     * Sets or clears the field's error, moves focus to an invalid field and returns the verdict,
     * so the checks below can be chained.
     */
    public boolean check(EditText input, boolean valid, int message) {
        input.setError(valid ? null : getString(message));
        if (!valid) input.requestFocus();
        return valid;
    }

    public void addBeneficiary() {
        String name = nameInput.getText().toString().trim();
        String account = accountInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        // Uppercasing before the check accepts a code typed in lowercase, such as "abcd0123456",
        // and sends "ABCD0123456".
        ifsc = ifscInput.getText().toString().trim().toUpperCase();
        // The || chain stops at the first failing field, so only one error is shown and focused.
        // Rules: a non-empty name, an account of 9 to 18 digits, an IFSC of four letters then 0
        // then six letters or digits, and exactly 10 mobile digits.
        if (!check(nameInput, !name.isEmpty(), R.string.err_msg_ben_name)
                || !check(accountInput, account.matches("\\d{9,18}"), R.string.err_msg_acno)
                || !check(ifscInput, ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}"), R.string.err_msg_ifsc)
                || !check(mobileInput, mobile.matches("\\d{10}"), R.string.err_v_msg_number)) return;
        // Position 0 is the prompt entry, so a bank must be picked separately from the text
        // checks.
        if (bankSpinner.getSelectedItemPosition() < 1) {
            new MessageDialog(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.err_msg_bank)).show();
            return;
        }
        progressDialog.setMessage(ApiConfig.waitMessage);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        // "d" plus the current milliseconds gives each request its own session value.
        params.put(ApiConfig.sessionKey, "d" + System.currentTimeMillis());
        params.put(ApiConfig.numberKey, session.getCustomer());
        params.put(ApiConfig.benNameKey, name);
        // The nickname is sent as the beneficiary name, since the form has no nickname field.
        params.put(ApiConfig.benNickKey, name);
        params.put(ApiConfig.benAccountNumberKey, account);
        params.put(ApiConfig.benIfscKey, ifsc);
        params.put(ApiConfig.benMobileKey, mobile);
        // The spinner's text, the bank name, is sent instead of an index.
        params.put(ApiConfig.bankKey, (String) bankSpinner.getSelectedItem());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        RequestHelper.getInstance(getActivity()).request(this, ApiConfig.dmrAddBeneficiaryUrl, params);
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // Dismissed first, whatever the status, so the form is never left blocked.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (status.equals("ADD")) {
                // Only "ADD" leads on. The answer's message is handed to SPOTCActivity as the
                // otcType extra, with the customer and the IFSC kept from sending.
                startActivity(new Intent(getActivity(), SPOTCActivity.class).putExtra(ApiConfig.otcType, message)
                        .putExtra(ApiConfig.custType, session.getCustomer()).putExtra(ApiConfig.ifscType, ifsc));
            } else {
                new MessageDialog(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(message).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
