/*
 * Lists the transfers held in BeneficiaryCache.transactionList through an ArrayAdapter and fills
 * three text fields of each row from the transfer's JSON. Each row shows a refund button only for
 * a FAILED transfer, and tapping it opens RBLRefundActivity with that transfer's fields as extras.
 * The adapter keeps the list object it was built with. A later answer that assigns a new list to
 * BeneficiaryCache.transactionList shows up only when the view is created again.
 */
package rbl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welbetra.R;
import com.welbetra.rbldmr.activity.RBLRefundActivity;

import org.json.JSONObject;

import app.config.ApiConfig;

/** RBLTabsActivity's "Transactions" tab: the sender's transfers (loaded by the host); a failed one can be refunded. */
public class TransactionListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built from scratch on each onCreateView and keeps no fragment fields.
        View view = inflater.inflate(R.layout.fragment_rbl_list, container, false);
        ((ListView) view.findViewById(R.id.list)).setAdapter(new ArrayAdapter<JSONObject>(getActivity(),
                R.layout.list_rbl_transaction, R.id.acname, BeneficiaryCache.transactionList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass puts item.toString() into R.id.acname and handles row recycling;
                // the next lines overwrite that text.
                View row = super.getView(position, convertView, parent);
                // optString gives "" for a missing key, so a transfer without "type" shows just
                // the amount and two spaces.
                final JSONObject item = getItem(position);
                ((TextView) row.findViewById(R.id.acname)).setText(item.optString("name") + "  " + item.optString("acno"));
                ((TextView) row.findViewById(R.id.amt)).setText(ApiConfig.rupeeSymbol + item.optString("amount") + "  " + item.optString("type"));
                ((TextView) row.findViewById(R.id.status)).setText(item.optString("status") + "  " + item.optString("timestamp"));
                // Both branches are set on every bind because a recycled row may still show the
                // button from a FAILED transfer.
                row.findViewById(R.id.refund).setVisibility(item.optString("status").equals("FAILED") ? View.VISIBLE : View.GONE);
                // The listener is replaced on each bind, so it captures the item now in this row,
                // not the one the recycled view showed before.
                row.findViewById(R.id.refund).setOnClickListener(v -> startActivity(new Intent(getActivity(), RBLRefundActivity.class)
                        .putExtra(ApiConfig.tranIdKey, item.optString("tranid"))
                        .putExtra(ApiConfig.orgAckNoKey, item.optString("ackno"))
                        .putExtra(ApiConfig.benCodeKey, item.optString("bencode"))
                        .putExtra(ApiConfig.transferAmountKey, item.optString("amount"))
                        .putExtra(ApiConfig.transferTypeKey, item.optString("type"))
                        .putExtra(ApiConfig.bankKey, item.optString("bank"))
                        .putExtra(ApiConfig.acNoKey, item.optString("acno"))
                        .putExtra(ApiConfig.ifscKey, item.optString("ifsc"))));
                return row;
            }
        });
        return view;
    }
}
