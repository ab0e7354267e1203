/*
 * A fragment with name, account number and IFSC fields, plus a bank spinner filled from
 * BeneficiaryCache.bankList. Tapping add checks the inputs in order and stops at the first
 * failure. It then posts the beneficiary, with the session's RBL session id and remitter code,
 * through the shared RblRequest, with this fragment as listener. On BR0, onResult reads
 * TransactionRefNo and BeneficiaryCode from RblRequest's last answer to open the OTP screen.
 */
package rbl;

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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;
import com.welbetra.rbldmr.activity.RBLOTPActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import listener.ResponseListener;
import requests.RblRequest;

/** RBLTabsActivity's "Add" tab: registers a beneficiary for the sender, then RBLOTPActivity validates it. */
public class AddBeneficiaryFragment extends Fragment implements ResponseListener {

    public SessionManager session;
    public ProgressDialog progressDialog;
    public EditText nameInput, accountInput, ifscInput;
    public Spinner bankSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rbl_addbeneficiary, container, false);
        session = new SessionManager(getActivity());
        // Not cancelable, so the user cannot dismiss it while the request runs; onResult dismisses
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        nameInput = (EditText) view.findViewById(R.id.input_name);
        accountInput = (EditText) view.findViewById(R.id.input_acno);
        ifscInput = (EditText) view.findViewById(R.id.input_ifsc);
        bankSpinner = (Spinner) view.findViewById(R.id.bank);
        List<String> banks = new ArrayList<>();
        // The prompt text sits at index 0 as a placeholder, which is why addBeneficiary rejects
        // any position below 1.
        banks.add(getString(R.string.err_msg_bank));
        // Names are copied into a new list when the view is built, so later changes to bankList
        // never reach this spinner. optString does not throw, so an entry without bankname still
        // gets a row.
        for (JSONObject bank : BeneficiaryCache.bankList) banks.add(bank.optString("bankname"));
        bankSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, banks));
        view.findViewById(R.id.btn_add).setOnClickListener(v -> addBeneficiary());
        return view;
    }

    /**
     * Sets the error text when the value is invalid and clears it when valid. It moves focus to an
     * invalid field and returns the same flag, so the checks can be chained with ||.
     */
    public boolean check(EditText input, boolean valid, int message) {
        input.setError(valid ? null : getString(message));
        if (!valid) input.requestFocus();
        return valid;
    }

    public void addBeneficiary() {
        String name = nameInput.getText().toString().trim();
        String account = accountInput.getText().toString().trim();
        // Upper-casing before the match lets lowercase input pass the IFSC pattern, and the
        // upper-cased form is what gets sent.
        String ifsc = ifscInput.getText().toString().trim().toUpperCase();
        // The short-circuit || stops at the first invalid field, so only that field shows an error
        // and takes focus. The account must be 9 to 18 digits. The IFSC must be four letters, a 0,
        // then six letters or digits: "ABCD0123456" passes, while "ABCD1123456" fails at the fifth
        // character.
        if (!check(nameInput, !name.isEmpty(), R.string.err_msg_ben_name)
                || !check(accountInput, account.matches("\\d{9,18}"), R.string.err_msg_acno)
                || !check(ifscInput, ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}"), R.string.err_msg_ifsc)) return;
        // Position 0 is the placeholder, and a Spinner reports -1 when nothing is selected; both
        // are rejected.
        if (bankSpinner.getSelectedItemPosition() < 1) {
            new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.err_msg_bank)).show();
            return;
        }
        try {
            progressDialog.setMessage(ApiConfig.waitMessage);
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
            params.put("SessionID", session.getRblSession());
            params.put("RemitterCode", session.getRblCustomer());
            params.put("BeneficiaryName", name);
            params.put("AccountNumber", account);
            params.put("IFSC", ifsc);
            // The selected item is the bank name string itself, taken from the adapter list built
            // in onCreateView.
            params.put("BankName", (String) bankSpinner.getSelectedItem());
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
            // The shared RblRequest keeps the last answer, which onResult reads back on success.
            RblRequest.getInstance(getActivity()).send(this, ApiConfig.rblBeneficiaryRegistrationUrl, params);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // Dismissed before branching, so the dialog closes for every status.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (status.equals("BR0")) {
                // The fields come from the shared RblRequest's stored answer, not from the
                // callback arguments. getString throws if either key is missing, and the catch
                // below records that.
                JSONObject answer = RblRequest.getInstance(getActivity()).answer;
                startActivity(new Intent(getActivity(), RBLOTPActivity.class)
                        .putExtra("TransactionRefNo", answer.getString("TransactionRefNo"))
                        .putExtra("BeneficiaryCode", answer.getString("BeneficiaryCode")));
            } else {
                // Every status other than BR0 shows the server's message unchanged.
                new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
