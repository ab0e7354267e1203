/*
 * Lists company bank accounts, each row showing a bank name and its IFSC, and narrows them in
 * place as search text changes. The constructor keeps a full copy of the rows. filter() rebuilds
 * the displayed list from that copy, and the RecyclerView callbacks read only the displayed list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.model.BankListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The company bank accounts list (bank name and IFSC), filtered by filter(text). */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

    public final Context context;
    /**
     * The displayed rows. This is the caller's own list object, so filter() clears and refills the
     * list the caller passed in.
     */
    public List<BankListBean> banks;
    /**
     * A snapshot of every bank taken at construction. It is the source filter() always searches,
     * so hidden rows can come back.
     */
    public final List<BankListBean> allBanks = new ArrayList<>();

    public BankAdapter(Context context, List<BankListBean> banks) {
        this.context = context;
        this.banks = banks;
        allBanks.addAll(banks);
    }

    // Keeps the banks whose name or IFSC contains the text
    public void filter(String charText) {
        // Lowercasing both sides with the same locale makes the match case-insensitive: "sbin"
        // finds a code typed as "SBIN0001234".
        charText = charText.toLowerCase(Locale.getDefault());
        // The displayed list is emptied before refilling, so rows that no longer match disappear.
        banks.clear();
        for (BankListBean bank : allBanks) {
            // Empty text keeps every bank, which restores the full list. Otherwise a substring hit
            // in either the name or the IFSC is enough.
            if (charText.length() == 0 || bank.getBankname().toLowerCase(Locale.getDefault()).contains(charText)
                    || bank.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                banks.add(bank);
            }
        }
        // Without a full refresh the RecyclerView would keep drawing stale rows after the list
        // changed size.
        notifyDataSetChanged();
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        holder.bankText.setText(banks.get(position).getBankname());
        holder.ifscText.setText(banks.get(position).getIfsc());
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    /**
     * Looks up both text views once per inflated row, so binding only sets text.
     */
    public static class BankViewHolder extends RecyclerView.ViewHolder {
        public TextView bankText, ifscText;

        public BankViewHolder(View itemView) {
            super(itemView);
            bankText = itemView.findViewById(R.id.bankname);
            ifscText = itemView.findViewById(R.id.ifsc);
        }
    }
}
