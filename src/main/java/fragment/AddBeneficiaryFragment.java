/*
 * Form that collects a beneficiary's name, account, IFSC and bank and posts them with the user's
 * token and the remitter id and mobile kept in SessionManager. onClick validates, checks the
 * network, shows a blocking progress dialog and sends through BeneficiaryService; onResult closes
 * that dialog and shows success or failure. On success, confirming the dialog calls
 * onTabChanged(0, ...) on ApiConfig.holderEleven.
 */
package fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;
import dialog.MessageDialog;
import listener.ResponseListener;
import payment.BeneficiaryService;

/**
 * IPayTabsActivity's "Add" tab: registers a beneficiary for the remitter (ipayBeneficiaryRegisterUrl); once added,
 * the host (ApiConfig.holderEleven) reloads and the new beneficiary is activated from the list with its OTP.
 */
public class AddBeneficiaryFragment extends Fragment implements View.OnClickListener, ResponseListener {
    public EditText nameInput, accountInput, ifscInput, bankInput;
    public ProgressDialog progressDialog;
    public SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ipay_addbene, container, false);
        session = new SessionManager(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the form cannot be used again until onResult dismisses it.
        progressDialog.setCancelable(false);
        nameInput = view.findViewById(R.id.input_bene_name);
        accountInput = view.findViewById(R.id.input_bene_account);
        ifscInput = view.findViewById(R.id.input_bene_ifsc);
        bankInput = view.findViewById(R.id.input_bene_bank);
        view.findViewById(R.id.btn_add_bene).setOnClickListener(this);
        return view;
    }

    /**
     * Blank or whitespace-only input gets an error and focus, and returns false.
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
        // The || chain stops at the first empty field, so only that field is flagged.
        if (!isFilled(nameInput) || !isFilled(accountInput) || !isFilled(ifscInput) || !isFilled(bankInput)) {
            return;
        }
        // Checked before the progress dialog is shown, so an offline tap leaves nothing to
        // dismiss.
        if (!NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
            new MessageDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        progressDialog.setMessage(ApiConfig.waitMessage);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        // The remitter id and mobile come from the session, not from this form.
        params.put("remitter_id", session.getIpayId());
        params.put("mobile", session.getIpayCustomer());
        params.put("name", nameInput.getText().toString().trim());
        params.put("account", accountInput.getText().toString().trim());
        // IFSC is uppercased: "sbin0001234" is sent as "SBIN0001234".
        params.put("ifsc", ifscInput.getText().toString().trim().toUpperCase());
        params.put("bank", bankInput.getText().toString().trim());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        // The reply comes back through onResult, with this fragment as the listener.
        BeneficiaryService.getInstance(getActivity()).sendRequest(this, ApiConfig.ipayBeneficiaryRegisterUrl, params);
    }

    @Override
    public void onResult(final String code, final String message) {
        progressDialog.dismiss();
        // Only "TXN" counts as success; any other code shows the message in an error dialog.
        if (code.equals("TXN")) {
            new MessageDialog(getActivity(), 2).setTitleText(getString(R.string.success)).setContentText(message)
                    .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismiss();
                            // With no holder registered, the dialog simply closes and nothing
                            // reloads.
                            if (ApiConfig.holderEleven != null) {
                                ApiConfig.holderEleven.onTabChanged(0, code, message);
                            }
                        }
                    }).show();
        } else {
            new MessageDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
