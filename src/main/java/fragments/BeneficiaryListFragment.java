/*
 * Shows the Eko customer's recipients and opens the transfer screen for the row whose button is
 * tapped. The rows are copied once from AppState.beneficiaries when the view is created, so later
 * changes to the shared list appear only when the view is rebuilt. A null list is shown as empty
 * rather than failing. Each tap sends the recipient's id, bank, account name, account number, IFSC
 * and IMPS flag to TransferActivity as intent extras.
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
import com.welbetra.ekodmr.eko.TransferActivity;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiConfig;
import app.model.Beneficiary;
import state.AppState;

/** AddBeneMain's "Beneficiaries" tab (Eko): the customer's recipients (AppState.beneficiaries), each with "Pay". */
public class BeneficiaryListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView, so it is cast directly and returned as the
        // fragment's view.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_ipay_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        final List<Beneficiary> recipients = AppState.beneficiaries == null ? new ArrayList<Beneficiary>() : new ArrayList<>(AppState.beneficiaries);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made. The
                // row's views are looked up by id on each bind instead of being held.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_eko_recipient, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final Beneficiary recipient = recipients.get(position);
                ((TextView) holder.itemView.findViewById(R.id.acname)).setText(recipient.getAccountName());
                ((TextView) holder.itemView.findViewById(R.id.acno)).setText(recipient.getAccountNumber());
                ((TextView) holder.itemView.findViewById(R.id.bankname)).setText(recipient.getBankname() + " " + recipient.getIfsc());
                // The listener is set again on every bind, so a recycled row opens the recipient
                // now shown in it and not the one it showed before.
                holder.itemView.findViewById(R.id.trans).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TransferActivity.class);
                        intent.putExtra(ApiConfig.idKeyLower, recipient.getId());
                        intent.putExtra(ApiConfig.bankKey2, recipient.getBankname());
                        intent.putExtra(ApiConfig.acNameKey2, recipient.getAccountName());
                        intent.putExtra(ApiConfig.acNoKey2, recipient.getAccountNumber());
                        intent.putExtra(ApiConfig.ifscKey2, recipient.getIfsc());
                        intent.putExtra(ApiConfig.isImpsScheduledKey, recipient.getImpsScheduled());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return recipients.size();
            }
        });
        return list;
    }
}
