/*
 * Shows a read-only list of recharge transactions in a RecyclerView, with a text filter over
 * several fields. Like the requests list, it shows the caller's list object and rebuilds it in
 * place from a snapshot taken at construction. Rows have no buttons and make no network calls.
 */
package app.history;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.model.TransactionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import crash.CrashReporter;
import app.session.SessionManager;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder> {

    /**
     * The caller's list object; filter clears and refills it.
     */
    public List<TransactionBean> transactions;
    /**
     * Copy taken once in the constructor and used as the source for every filter call.
     */
    public List<TransactionBean> allTransactions;
    public final Context context;
    public ProgressDialog progressDialog;
    public SessionManager prefs;
    public LayoutInflater inflater;
    /**
     * Logged to the crash reporter before each recorded exception.
     */
    public static final String TAG = "p";

    public TransactionsAdapter(Context context, List<TransactionBean> transactions) {
        this.transactions = transactions;
        this.context = context;
        prefs = new SessionManager(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allTransactions = new ArrayList<>();
        allTransactions.addAll(transactions);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    // Filters the list by the given text
    public void filter(String charText) {
        try {
            // Only the query is lowercased here; fieldContains lowercases each field, so matching
            // ignores case in the default locale.
            charText = charText.toLowerCase(Locale.getDefault());
            transactions.clear();
            // An empty query restores every item from the snapshot.
            if (charText.length() == 0) {
                transactions.addAll(allTransactions);
            } else {
                // A transaction is added at most once, on the first of amount, the Mn field,
                // provider name, status, request id or transaction id that contains the query; the
                // OP transaction id and the time are not searched. For example, query "ok" matches
                // status "OK".
                for (TransactionBean wp : allTransactions) {
                    if (fieldContains(wp.getAmt(), charText)) {
                        transactions.add(wp);
                    } else if (fieldContains(wp.getMn(), charText)) {
                        transactions.add(wp);
                    } else if (fieldContains(wp.getProvidername(), charText)) {
                        transactions.add(wp);
                    } else if (fieldContains(wp.getStatus(), charText)) {
                        transactions.add(wp);
                    } else if (fieldContains(wp.getReqid(), charText)) {
                        transactions.add(wp);
                    } else if (fieldContains(wp.getTranid(), charText)) {
                        transactions.add(wp);
                    }
                }
            }
            // The whole list is redrawn because any number of rows may have changed.
            notifyDataSetChanged();
        }catch (Exception ex){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * A null field counts as no match instead of throwing. charText must already be lowercased,
     * since only the field is lowercased here.
     */
    private static boolean fieldContains(String field, String charText) {
        return field != null && field.toLowerCase(Locale.getDefault()).contains(charText);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        try {
            if (transactions.size() > 0 && transactions != null) {
                // Each label is a fixed prefix plus the raw field text, so a null field shows as
                // the word null.
                holder.providerText.setText("Provider Name : " + transactions.get(position).getProvidername());
                holder.mobileText.setText("Mobile Number : " + transactions.get(position).getMn());
                holder.amountText.setText("Recharge Amount : " + transactions.get(position).getAmt());
                holder.opTransIdText.setText("OP Trans. ID : " + transactions.get(position).getOptranid());
                holder.statusText.setText("Transaction Status : " + transactions.get(position).getStatus());
                holder.reqIdText.setText("Req. ID : " + transactions.get(position).getReqid());
                holder.tranIdText.setText("Trans. ID : " + transactions.get(position).getTranid());
                try {
                    if (!prefs.getTime().equals("null")) {
                        // Reformats with the same two patterns as the requests list, in the
                        // default locale and time zone.
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(transactions.get(position).getTimestamp());
                        SimpleDateFormat format = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        String date2 = format.format(date1);
                        holder.timeText.setText("Time : " + date2);
                    } else {
                        holder.timeText.setText("Time : " + transactions.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    // A null or unparsable timestamp falls back to the raw value, and the error is
                    // reported.
                    holder.timeText.setText("Time : " + transactions.get(position).getTimestamp());
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }catch (Exception ex){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count follows the last filter call.
        return transactions.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView providerText, mobileText, amountText, opTransIdText,
                statusText, reqIdText, tranIdText, timeText;

        /**
         * Looks up the row's text views once, so binding does not search the layout again.
         */
        public TransactionViewHolder(View itemView) {
            super(itemView);
            providerText = itemView.findViewById(R.id.provider_name);
            mobileText = itemView.findViewById(R.id.mobile_no);
            amountText = itemView.findViewById(R.id.amount);
            opTransIdText = itemView.findViewById(R.id.op_transid);
            statusText = itemView.findViewById(R.id.trans_status);
            reqIdText = itemView.findViewById(R.id.reqid);
            tranIdText = itemView.findViewById(R.id.tranid);
            timeText = itemView.findViewById(R.id.time);
        }

        // Transaction items have no click action
        @Override
        public void onClick(View v) {}
    }

}
