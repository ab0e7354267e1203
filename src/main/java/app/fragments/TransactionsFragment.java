/*
 * Shows the SP customer's remittance history from SpaisHolder.transactions. Creating the view
 * draws the current list at once, then asks dmrTransactionHistoryUrl for fresh data with this
 * fragment as listener. On "HIS", showTransactions() rebuilds the list from
 * SpaisHolder.transactions. A row whose status is "FAILED" shows a button that opens
 * SPReTransferActivity with its transrefid and amount.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;
import com.welbetra.spdmr.sptransfer.SPReTransferActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.request.RequestHelper;
import app.session.SessionManager;
import dialog.MessageDialog;
import listener.ResponseListener;
import spais.SpaisHolder;

/** SPAddBeneAndBeneDataTabsActivity's "Transactions" tab: the SP customer's remittances; a failed one is re-initiated (SPReTransferActivity). */
public class TransactionsFragment extends Fragment implements ResponseListener {

    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rbl_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        // Draws whatever SpaisHolder.transactions already holds, so the tab is not blank while the
        // request runs.
        showTransactions();
        SessionManager session = new SessionManager(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        // "d" plus the current milliseconds gives each request its own session value.
        params.put(ApiConfig.sessionKey, "d" + System.currentTimeMillis());
        params.put(ApiConfig.numberKey, session.getCustomer());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        RequestHelper.getInstance(getActivity()).request(this, ApiConfig.dmrTransactionHistoryUrl, params);
        return view;
    }

    /**
     * A new adapter is set on each call over the shared list, so the rows always reflect its
     * current contents.
     */
    public void showTransactions() {
        listView.setAdapter(new ArrayAdapter<JSONObject>(getActivity(), R.layout.list_sp_transaction, R.id.acname, SpaisHolder.transactions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Final so the re-initiate lambda keeps this row's transaction after the row is
                // recycled.
                final JSONObject item = getItem(position);
                ((TextView) row.findViewById(R.id.acname)).setText(item.optString("name") + "  " + item.optString("acno"));
                ((TextView) row.findViewById(R.id.amt)).setText(ApiConfig.rupeeSymbol + item.optString("amount") + "  " + item.optString("mode"));
                ((TextView) row.findViewById(R.id.status)).setText(item.optString("status") + "  " + item.optString("timestamp"));
                // Visibility is set for every row, not only failed ones, because a recycled row
                // may still show the button from an earlier failed item. Only the exact text
                // "FAILED" shows it.
                row.findViewById(R.id.reinit).setVisibility(item.optString("status").equals("FAILED") ? View.VISIBLE : View.GONE);
                row.findViewById(R.id.reinit).setOnClickListener(v -> startActivity(new Intent(getActivity(), SPReTransferActivity.class)
                        .putExtra(ApiConfig.agentKey, item.optString("transrefid")).putExtra(ApiConfig.amtKey, item.optString("amount"))));
                return row;
            }
        });
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // The answer can arrive after the fragment has left its activity. Without this check
            // getString() and the dialog would fail.
            if (getActivity() == null) return;
            // "HIS" means fresh history is available, so the list is redrawn. Any other status is
            // shown as an error with the server's message.
            if (status.equals("HIS")) showTransactions();
            else new MessageDialog(getActivity(), 3).setTitle(getString(R.string.oops)).setMessage(message).show();
        } catch (Exception e) {
            // Unexpected failures while handling the answer are logged and reported instead of
            // crashing the screen.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
