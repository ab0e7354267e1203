/*
 * Lists BeneficiaryCache.beneficiaryList in a row adapter. Each row shows Transfer or Validate
 * depending on the item's validated flag, plus a delete button. Delete and transfer both go
 * through send, which builds the request with the session's RBL ids and remembers the beneficiary
 * code. Answers arrive in onResult, which opens the OTP screen, shows a result dialog or reports
 * an error.
 */
package rbl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;
import com.welbetra.model.EkoModel;
import com.welbetra.rbldmr.activity.RBLOTPActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import listener.ResponseListener;
import requests.RblRequest;

/** RBLTabsActivity's "Beneficiaries" tab: the sender's beneficiaries; validate one, transfer to one, delete one. */
public class BeneficiaryListFragment extends Fragment implements ResponseListener {
    public static final String TAG = BeneficiaryListFragment.class.getSimpleName();

    public SessionManager session;
    public ProgressDialog progressDialog;
    /**
     * Code of the item in the most recent send. It is a single field, so a second send before the
     * answer replaces it.
     */
    public String beneficiaryCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rbl_list, container, false);
        session = new SessionManager(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        ((ListView) view.findViewById(R.id.list)).setAdapter(new ArrayAdapter<JSONObject>(getActivity(), R.layout.list_rbl_beneficiary, R.id.acname,
                BeneficiaryCache.beneficiaryList) {
            // ArrayAdapter inflates or reuses the row and writes the item's toString into acname
            // first. The code then overwrites the texts and rebinds the listeners for this
            // position, because recycled rows still carry the listeners of an earlier item.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                final JSONObject item = getItem(position);
                // optBoolean gives false when validated is missing, so such a beneficiary shows
                // Validate rather than Transfer.
                boolean validated = item.optBoolean("validated");
                ((TextView) row.findViewById(R.id.acname)).setText(item.optString("name"));
                ((TextView) row.findViewById(R.id.acno)).setText(item.optString("acno") + "  " + item.optString("ifsc"));
                ((TextView) row.findViewById(R.id.bankname)).setText(item.optString("bank"));
                // Exactly one of the transfer and validate buttons is visible on each row.
                row.findViewById(R.id.transfer).setVisibility(validated ? View.VISIBLE : View.GONE);
                row.findViewById(R.id.validate).setVisibility(validated ? View.GONE : View.VISIBLE);
                row.findViewById(R.id.transfer).setOnClickListener(v -> askAmount(item));
                // Opens the OTP screen with the item's stored refno and code.
                row.findViewById(R.id.validate).setOnClickListener(v -> startActivity(new Intent(getActivity(), RBLOTPActivity.class)
                        .putExtra("TransactionRefNo", item.optString("refno")).putExtra("BeneficiaryCode", item.optString("code"))));
                row.findViewById(R.id.ben_del).setOnClickListener(v -> new SweetAlertDialog(getActivity(), 3)
                        .setTitleText(getString(R.string.are)).setContentText(getString(R.string.del))
                        .setCancelText(getString(R.string.no)).setConfirmText(getString(R.string.yes)).showCancelButton(true)
                        .setConfirmClickListener(d -> {
                            d.dismiss();
                            // The delete passes no amount, so send leaves out Amount and
                            // RemittanceType.
                            send(ApiConfig.rblDeactivateBeneficiaryUrl, item, null);
                        }).show());
                return row;
            }
        });
        return view;
    }

    public void askAmount(final JSONObject item) {
        final EditText amountInput = new EditText(getActivity());
        // Only digits can be typed, so no decimal point or sign reaches transfer.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput.setHint(R.string.hint_amount);
        new AlertDialog.Builder(getActivity()).setTitle(item.optString("name")).setView(amountInput)
                .setPositiveButton(R.string.transfer, (d, w) -> transfer(item, amountInput.getText().toString().trim()))
                .setNegativeButton(R.string.no, null).show();
    }

    public void transfer(JSONObject item, String amount) {
        double value;
        try {
            // Empty or unparseable text becomes 0 and then falls into the non-positive error
            // below.
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        EkoModel bean = BeneficiaryCache.rbldBean;
        String error = null;
        // Checks run in order: the value must be positive, then, when a cached bean has a
        // non-empty minimum, it must lie inclusively between min and max. For example, with min
        // 100 and max 5000, 50 fails while 100 and 5000 pass.
        if (value <= 0) error = getString(R.string.err_msg_rbl_amt);
        else if (bean != null && !bean.getMinamt().isEmpty() && (value < Double.parseDouble(bean.getMinamt())
                || value > Double.parseDouble(bean.getMaxamt()))) error = bean.getValidationmessage();
        if (error != null) {
            new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(error).show();
            return;
        }
        // Sends the typed text, not the parsed number, so "0500" passes the checks as 500 but is
        // sent as "0500".
        send(ApiConfig.rblRechargeUrl, item, amount);
    }

    public void send(String url, JSONObject item, String amount) {
        try {
            progressDialog.setMessage(ApiConfig.waitMessage);
            progressDialog.show();
            // Stored so onResult can give the code to the OTP screen when the answer is DB0.
            beneficiaryCode = item.optString("code");
            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
            params.put("SessionID", session.getRblSession());
            params.put("RemitterCode", session.getRblCustomer());
            params.put("BeneficiaryCode", beneficiaryCode);
            // Only transfers carry an amount; a delete passes null and sends no Amount.
            if (amount != null) {
                params.put("Amount", amount);
                // The remittance type is the cached bean's name, or IMPS when no bean is cached.
                params.put("RemittanceType", BeneficiaryCache.rbldBean != null ? BeneficiaryCache.rbldBean.getName() : "IMPS");
            }
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
            // This fragment is the listener, so the answer to either a delete or a transfer comes
            // back through onResult.
            RblRequest.getInstance(getActivity()).send(this, url, params);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(final String status, final String message) {
        try {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // DB0 opens the OTP screen with TransactionRefNo "0" and the code remembered by the
            // last send.
            if (status.equals("DB0")) {
                startActivity(new Intent(getActivity(), RBLOTPActivity.class)
                        .putExtra("TransactionRefNo", "0").putExtra("BeneficiaryCode", beneficiaryCode));
            } else if (status.equals("TXN0") || status.equals("TXN2")) {
                new SweetAlertDialog(getActivity(), status.equals("TXN0") ? 2 : 3)
                        .setTitleText(getString(status.equals("TXN0") ? R.string.success : R.string.oops))
                        .setContentText(message).setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(d -> {
                            d.dismiss();
                            // On confirm, holderSix, if set, is asked for tab 1 along with the
                            // status and message; when it is null, nothing happens.
                            if (ApiConfig.holderSix != null) ApiConfig.holderSix.onTabChanged(1, status, message);
                        }).show();
            } else {
                // Any other status shows the server's message unchanged.
                new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
