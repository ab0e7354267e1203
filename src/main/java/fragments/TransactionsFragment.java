/*
 * Lists Eko transfers as raw JSON objects and reloads them on request. load sends ekoHistoryUrl
 * through an anonymous EkoRequest that copies the answer's "transfers" array into the transfers
 * list before the base class handles the answer. onResult redraws whatever that list then holds.
 * Registering itself as ApiConfig.holderTwelve lets another screen call onRetry to reload it; the
 * static field always points at the fragment whose view was created last.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.ekodmr.eko.ResendRf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.session.SessionManager;
import ekoapi.EkoRequest;
import listener.RefreshListener;
import listener.ResponseListener;

/**
 * AddBeneMain's "Transactions" tab (Eko): the customer's transfers (ekoHistoryUrl); a transfer whose refund is pending
 * has "Refund", which opens ResendRf with its Eko tid. Reloads when a transfer screen closes (ApiConfig.holderTwelve).
 */
public class TransactionsFragment extends Fragment implements ResponseListener, RefreshListener {
    /**
     * The adapter and load share this one list. load clears and refills it in place, so the
     * adapter never needs a new reference.
     */
    public final List<JSONObject> transfers = new ArrayList<>();
    public RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (RecyclerView) inflater.inflate(R.layout.fragment_ipay_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_eko_transfer, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final JSONObject transfer = transfers.get(position);
                ((TextView) holder.itemView.findViewById(R.id.acname)).setText(transfer.optString("recipient_name") + " " + transfer.optString("account"));
                ((TextView) holder.itemView.findViewById(R.id.amt)).setText(ApiConfig.rupeeSymbol + transfer.optString("amount"));
                ((TextView) holder.itemView.findViewById(R.id.status)).setText(transfer.optString("status"));
                View refund = holder.itemView.findViewById(R.id.btn_refund);
                // The refund button shows only for status exactly "REFUND PENDING". Its listener
                // is set on every bind, so a recycled row refunds the transfer it now shows.
                refund.setVisibility(transfer.optString("status").equals("REFUND PENDING") ? View.VISIBLE : View.GONE);
                refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // optString gives an empty string when "tid" or "txn" is missing, so
                        // ResendRf can receive an empty id.
                        startActivity(new Intent(getActivity(), ResendRf.class).putExtra(ApiConfig.tidKey, transfer.optString("tid"))
                                .putExtra(ApiConfig.txnKey, transfer.optString("txn")));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return transfers.size();
            }
        });
        ApiConfig.holderTwelve = this;
        load();
        return list;
    }

    public void load() {
        SessionManager session = new SessionManager(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        params.put(ApiConfig.custIdKey, session.getCustomerId());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        new EkoRequest(getActivity()) {
            @Override
            protected void onAnswer(JSONObject answer, String response) throws Exception {
                // The rows are replaced only when the answer has "transfers". An answer without
                // that key leaves the previous rows in place.
                if (answer.has("transfers")) {
                    JSONArray rows = answer.getJSONArray("transfers");
                    transfers.clear();
                    for (int i = 0; i < rows.length(); i++) {
                        transfers.add(rows.getJSONObject(i));
                    }
                }
                super.onAnswer(answer, response);
            }
        }.sendRequest(this, ApiConfig.ekoHistoryUrl, params);
    }

    @Override
    public void onResult(String status, String message) {
        // Every status redraws the list, failures included; after a failure the list still holds
        // the previous rows.
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onRetry(String status, String message, String id) {
        // The reload is skipped once the fragment is detached, because load needs the activity for
        // SessionManager and EkoRequest.
        if (getActivity() != null) {
            load();
        }
    }
}
