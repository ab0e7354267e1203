/*
 * Adapter for fund-received rows, drawn with TransferAdapter.FundViewHolder. items is the caller's
 * own list and holds what is shown. allItems is a snapshot taken at construction, and filter
 * rebuilds items from it, so filtering changes the caller's list in place.
 */
package history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.model.FundReceivedBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.ApiConfig;
import app.history.TransferAdapter;
import listener.AdapterCallback;

/** The fund received statement's lines (who paid, mode, credit, balance), filtered by typed text. */
public class HistoryAdapter extends RecyclerView.Adapter<TransferAdapter.FundViewHolder> {

    public final Context context;
    public final List<FundReceivedBean> items;
    public final List<FundReceivedBean> allItems = new ArrayList<>();
    public final AdapterCallback callback;
    /** The period the statement was loaded for. */
    public final String fromDate, toDate;

    public HistoryAdapter(Context context, List<FundReceivedBean> items, AdapterCallback callback, String fromDate, String toDate) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.fromDate = fromDate;
        this.toDate = toDate;
        // The snapshot is taken once. Rows added to items after construction are not in allItems
        // and disappear on the next filter.
        allItems.addAll(items);
    }

    public void filter(String text) {
        // Matching is case-insensitive using the default locale, and an empty query restores every
        // row.
        String query = text.toLowerCase(Locale.getDefault());
        items.clear();
        for (FundReceivedBean bean : allItems) {
            // The query is searched in payer, user id, transaction id, credit and mode joined by
            // spaces, so it can span adjacent fields. For example, "500 upi" matches a row with
            // credit 500 and mode UPI.
            if (query.isEmpty() || (bean.getPaymentby() + " " + bean.getUserId() + " " + bean.getTranid() + " "
                    + bean.getCREDIT() + " " + bean.getPaymentMode()).toLowerCase(Locale.getDefault()).contains(query)) {
                items.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public TransferAdapter.FundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransferAdapter.FundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fund, parent, false));
    }

    @Override
    public void onBindViewHolder(TransferAdapter.FundViewHolder holder, int position) {
        FundReceivedBean bean = items.get(position);
        // The payer is shown as "name (userId)" and the credit gets the rupee symbol in front.
        holder.bind(bean.getTimestamp(), bean.getTranid(), bean.getPaymentby() + " (" + bean.getUserId() + ")",
                bean.getPaymentMode(), bean.getPaymentinfo(), ApiConfig.rupeeSymbol + bean.getCREDIT(), bean.getBalance());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
