/*
 * Form for a new recipient: name, mobile, account and IFSC as text, with the bank picked from a
 * spinner built from AppState.banks. onClick validates, checks the network, shows a blocking
 * progress dialog and sends the data with the token and the session's customer id through a new
 * EkoRequest. onResult closes the progress dialog and, on code "0", lets the user confirm, then
 * calls the host's loadBeneficiaries.
 */
package fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.welbetra.R;
import com.welbetra.ekodmr.eko.AddBeneMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.model.EkoBank;
import app.session.SessionManager;
import dialog.MessageDialog;
import ekoapi.EkoRequest;
import listener.ResponseListener;
import state.AppState;

/**
 * AddBeneMain's "Add" tab (Eko): adds a recipient for the customer (ekoAddReceipientUrl) with a bank of Eko's list
 * (AppState.banks); once added, the host reloads the recipients and shows their tab.
 */
public class AddBeneficiaryFragment extends Fragment implements View.OnClickListener, ResponseListener {
    public EditText nameInput, mobileInput, accountInput, ifscInput;
    public Spinner bankSpinner;
    public ProgressDialog progressDialog;
    public SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eko_addrecipient, container, false);
        session = new SessionManager(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        nameInput = view.findViewById(R.id.input_recipient_name);
        mobileInput = view.findViewById(R.id.input_recipient_mobile);
        accountInput = view.findViewById(R.id.input_recipient_account);
        ifscInput = view.findViewById(R.id.input_recipient_ifsc);
        bankSpinner = view.findViewById(R.id.recipient_bank);
        // Names are added in AppState.banks order, so a spinner position is also an index into
        // AppState.banks.
        List<String> banks = new ArrayList<>();
        // With no bank list the spinner is empty; its selected position is then -1, and onClick
        // stops before sending.
        if (AppState.banks != null) {
            for (EkoBank bank : AppState.banks) {
                banks.add(bank.getBankName());
            }
        }
        bankSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, banks));
        view.findViewById(R.id.btn_add_recipient).setOnClickListener(this);
        return view;
    }

    /**
     * Flags a blank field with an error and focus, and returns false.
     */
    public final boolean isFilled(EditText input) {
        if (input.getText().toString().trim().isEmpty()) {
            input.setError(getString(R.string.err_msg_field));
            input.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Checks stop at the first empty field; a negative spinner position means no bank can be
        // chosen.
        if (!isFilled(nameInput) || !isFilled(mobileInput) || !isFilled(accountInput) || !isFilled(ifscInput)
                || bankSpinner.getSelectedItemPosition() < 0) {
            return;
        }
        // Tested before the progress dialog appears, so an offline tap leaves no dialog open.
        if (!NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
            new MessageDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        progressDialog.setMessage(ApiConfig.waitMessage);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        // The customer id comes from the session; this form does not ask for it.
        params.put(ApiConfig.custIdKey, session.getCustomerId());
        params.put(ApiConfig.recipientNameKey, nameInput.getText().toString().trim());
        params.put(ApiConfig.recipientMobileKey, mobileInput.getText().toString().trim());
        // Example: the third bank shown (position 2) sends the bank id of AppState.banks.get(2),
        // not its name.
        params.put(ApiConfig.bankIdKey2, AppState.banks.get(bankSpinner.getSelectedItemPosition()).getBankId());
        params.put(ApiConfig.accountKey, accountInput.getText().toString().trim());
        // IFSC is uppercased before sending, so "hdfc0000123" goes out as "HDFC0000123".
        params.put(ApiConfig.ifscKey2, ifscInput.getText().toString().trim().toUpperCase());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        // A new EkoRequest is made for each tap; its answer comes back through onResult.
        new EkoRequest(getActivity()).sendRequest(this, ApiConfig.ekoAddReceipientUrl, params);
    }

    @Override
    public void onResult(String code, String message) {
        progressDialog.dismiss();
        // Only "0" is success; any other code shows the server's message in an error dialog.
        if (code.equals("0")) {
            new MessageDialog(getActivity(), 2).setTitleText(getString(R.string.success)).setContentText(message)
                    .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            // After closing, the reload goes through a cast, so this fragment must
                            // be hosted by AddBeneMain.
                            dialog.dismiss();
                            ((AddBeneMain) getActivity()).loadBeneficiaries();
                        }
                    }).show();
        } else {
            new MessageDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
