/*
 * Shows the fund transfer statement (FundTransferBean rows) in a RecyclerView of list_fund rows,
 * with a text filter. As in FillsAdapter, the constructor copies the rows into allItems, and
 * filter refills the caller's own list from that copy. FundViewHolder.bind takes texts that are
 * already chosen, so another fund statement can reuse the same row layout. The caller adds the
 * rupee sign to the amount, while bind adds it to the balance itself.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.model.FundTransferBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.ApiConfig;
import listener.AdapterCallback;

/** The fund transfer statement's lines (to whom, mode, debit, balance), filtered by typed text. */
public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.FundViewHolder> {

    public final Context context;
    public final List<FundTransferBean> items;
    /**
     * Copy taken at construction; rows added to items later are lost on the next filter call.
     */
    public final List<FundTransferBean> allItems = new ArrayList<>();
    public final AdapterCallback callback;
    /** The period the statement was loaded for. */
    public final String fromDate, toDate;

    public TransferAdapter(Context context, List<FundTransferBean> items, AdapterCallback callback, String fromDate, String toDate) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.fromDate = fromDate;
        this.toDate = toDate;
        allItems.addAll(items);
    }

    /**
     * Matches the lower-cased text against first name, user name, transaction id, debit and
     * payment mode, joined by spaces; the balance and the payment info are not searched. For
     * example, "imps" keeps a row whose mode is IMPS. An empty text shows every row again, and a
     * null text throws before items is cleared.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        items.clear();
        for (FundTransferBean bean : allItems) {
            if (query.isEmpty() || (bean.getFirstName() + " " + bean.getUserName() + " " + bean.getTranid() + " "
                    + bean.getDEBIT() + " " + bean.getPaymentMode()).toLowerCase(Locale.getDefault()).contains(query)) {
                items.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public FundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fund, parent, false));
    }

    @Override
    public void onBindViewHolder(FundViewHolder holder, int position) {
        FundTransferBean bean = items.get(position);
        // The user column reads "first name (user name)": first name A and user name U1 give "A
        // (U1)".
        holder.bind(bean.getTimestamp(), bean.getTranid(), bean.getFirstName() + " (" + bean.getUserName() + ")",
                bean.getPaymentMode(), bean.getPaymentinfo(), ApiConfig.rupeeSymbol + bean.getDEBIT(), bean.getBalance());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A fund statement line, as both fund statements show it. */
    public static class FundViewHolder extends RecyclerView.ViewHolder {
        public final TextView time, txnId, user, mode, info, amount, balance;

        public FundViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            txnId = view.findViewById(R.id.txnid);
            user = view.findViewById(R.id.user);
            mode = view.findViewById(R.id.mode);
            info = view.findViewById(R.id.info);
            amount = view.findViewById(R.id.amount);
            balance = view.findViewById(R.id.balance);
        }

        /**
         * amountText is shown exactly as given, but balanceText gets the rupee sign put in front
         * of it here, so callers pass the balance without one. The time goes through
         * FillsAdapter.displayTime, which falls back to the raw timestamp.
         */
        public void bind(String timestamp, String tranid, String who, String paymentMode, String paymentInfo,
                         String amountText, String balanceText) {
            time.setText(FillsAdapter.displayTime(timestamp));
            txnId.setText(tranid);
            user.setText(who);
            mode.setText(paymentMode);
            info.setText(paymentInfo);
            amount.setText(amountText);
            balance.setText(ApiConfig.rupeeSymbol + balanceText);
        }
    }
}
