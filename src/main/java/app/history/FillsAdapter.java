/*
 * Shows the account statement rows (HistoryBean) in a RecyclerView, one list_fills row per row
 * with its time, summary, transaction id and four rupee amounts. The constructor copies the given
 * rows into allItems once, and filter rebuilds the shown list from that copy, so the list the
 * caller passed in is the one that gets cleared and refilled. displayTime turns the server
 * timestamp into the display form and is shared with TransferAdapter's rows.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.model.HistoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.ApiConfig;
import app.util.DateUtils;

/** The account statement's lines (opening balance, credit, debit, closing balance), filtered by typed text. */
public class FillsAdapter extends RecyclerView.Adapter<FillsAdapter.FillsViewHolder> {

    public final Context context;
    /**
     * The caller's own list, shown as it is; filter clears and refills it, so the caller sees the
     * filtered rows too.
     */
    public final List<HistoryBean> items;
    /**
     * Copy taken once in the constructor; rows added to items later are not in it and vanish on
     * the next filter call.
     */
    public final List<HistoryBean> allItems = new ArrayList<>();
    /** The period the statement was loaded for. */
    public final String fromDate, toDate;

    public FillsAdapter(Context context, List<HistoryBean> items, String fromDate, String toDate) {
        this.context = context;
        this.items = items;
        this.fromDate = fromDate;
        this.toDate = toDate;
        allItems.addAll(items);
    }

    /**
     * Keeps each row whose summary, transaction id, credit, debit and balance, joined by spaces
     * and lower-cased, contain the lower-cased text, and an empty text brings back every row. For
     * example, "50" keeps a row with amount 150 or transaction id T5012. A null text throws before
     * items is touched.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        items.clear();
        for (HistoryBean bean : allItems) {
            if (query.isEmpty() || (bean.getSummary() + " " + bean.getTranid() + " " + bean.getAmt() + " "
                    + bean.getDeduction() + " " + bean.getBalance()).toLowerCase(Locale.getDefault()).contains(query)) {
                items.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public FillsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FillsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fills, parent, false));
    }

    @Override
    public void onBindViewHolder(FillsViewHolder holder, int position) {
        HistoryBean bean = items.get(position);
        holder.time.setText(displayTime(bean.getTimestamp()));
        holder.summary.setText(bean.getSummary());
        holder.txnId.setText(bean.getTranid());
        // The opening balance is shown but is not searched by filter.
        holder.opening.setText(ApiConfig.rupeeSymbol + bean.getOpbalance());
        holder.credit.setText(ApiConfig.rupeeSymbol + bean.getAmt());
        holder.debit.setText(ApiConfig.rupeeSymbol + bean.getDeduction());
        holder.balance.setText(ApiConfig.rupeeSymbol + bean.getBalance());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The server's timestamp in the lists' display form, or as sent when it isn't one. */
    static String displayTime(String timestamp) {
        try {
            // Any exception from parsing or formatting falls back to the text as sent, so a bad
            // timestamp never stops a row from binding.
            return DateUtils.format(DateUtils.parse(timestamp));
        } catch (Exception e) {
            return timestamp;
        }
    }

    public static class FillsViewHolder extends RecyclerView.ViewHolder {
        public final TextView time, summary, txnId, opening, credit, debit, balance;

        public FillsViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            summary = view.findViewById(R.id.summary);
            txnId = view.findViewById(R.id.txnid);
            opening = view.findViewById(R.id.opening);
            credit = view.findViewById(R.id.credit);
            debit = view.findViewById(R.id.debit);
            balance = view.findViewById(R.id.balance);
        }
    }
}
