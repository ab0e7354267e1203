/*
 * Shows transfer records, read-only, in a sticky-header list that uses the same groups of 100 rows
 * as the beneficiary list. getView fills a reused row holder with the account details, the amount
 * with a rupee prefix and the RRN. It colours the status text by its value and turns the record's
 * timestamp into a 12-hour display. Rows take no clicks, since onClick has an empty body.
 */
package app.clare.list;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbetra.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ui.list.StickyHeaderAdapter;
import app.config.ApiConfig;
import crash.CrashReporter;
import app.model.TransferRecord;
import app.session.SessionManager;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TransferAdapter extends StickyHeaderAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener {
    public int position=0;
    public static final String TAG = TransferAdapter.class.getSimpleName();
    public final android.content.Context context;
    /**
     * This is the caller's list object itself; getCount and getView read it directly, so the
     * caller's changes show on the next redraw.
     */
    public List<TransferRecord> transfers;
    public ProgressDialog progressDialog;
    public SessionManager prefs;
    public LayoutInflater inflater;
    /**
     * Copies of the list taken at construction; nothing in this class reads them afterwards.
     */
    public List<TransferRecord> originalList;
    public List<TransferRecord> filteredList;

    public TransferAdapter(Context context, List<TransferRecord> transfers) {
        this.context = context;
        this.transfers = transfers;
        prefs = new SessionManager(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filteredList = new ArrayList<>();
        filteredList.addAll(transfers);
        originalList = new ArrayList<>();
        originalList.addAll(transfers);
    }

    // Every 100 rows share one header
    @Override
    public long getHeaderId(int position) {
        // Integer division: rows 0 to 99 share header id 0 and row 100 starts id 1.
        return position / 100;
    }

    /**
     * Reuses the recycled header view when one is given; no per-position data is bound, so every
     * header looks the same.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TransferHeaderHolder mHeaderVH = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            mHeaderVH = new TransferHeaderHolder();
            convertView.setTag(mHeaderVH);
        } else {
            mHeaderVH = (TransferHeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return transfers.size();
    }

    /**
     * Holder pattern: child views are looked up only when a row is first inflated, and recycled
     * rows reuse the holder stored in the tag.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TransferViewHolder transferViewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_clare_trans, parent, false);
            transferViewHolder = new TransferViewHolder();
            transferViewHolder.accountName = (TextView) view.findViewById(R.id.acname);
            transferViewHolder.accountNumber = (TextView) view.findViewById(R.id.acno);
            transferViewHolder.ifsc = (TextView) view.findViewById(R.id.ifsc);
            transferViewHolder.amount = (TextView) view.findViewById(R.id.amt);
            transferViewHolder.yourCost = (TextView) view.findViewById(R.id.yourcost);
            transferViewHolder.status = (TextView) view.findViewById(R.id.status);
            transferViewHolder.rrn = (TextView) view.findViewById(R.id.rrn);
            transferViewHolder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(transferViewHolder);
        } else {
            transferViewHolder = (TransferViewHolder) view.getTag();
        }
        try {
            if(transfers.size()>0 && transfers!=null) {
                transferViewHolder.accountName.setText(transfers.get(position).getAccountName());
                transferViewHolder.accountNumber.setText(transfers.get(position).getAccountNumber());
                transferViewHolder.ifsc.setText(transfers.get(position).getIfsc());
                // The amount and cost are prefixed with ApiConfig.rupeeSymbol and otherwise shown
                // as the record gives them.
                transferViewHolder.amount.setText(ApiConfig.rupeeSymbol + transfers.get(position).getAmt());
                transferViewHolder.yourCost.setText(ApiConfig.rupeeSymbol + transfers.get(position).getYourCost());
                // The cost text is still filled in, but INVISIBLE hides it while keeping its space
                // in the layout.
                transferViewHolder.yourCost.setVisibility(View.INVISIBLE);
                transferViewHolder.rrn.setText("RRN "+transfers.get(position).getRrn());
                // SUCCESS, PENDING and FAILED each get their own text colour; any other status
                // keeps its text and takes the fallback colour, and the colour is set on every
                // bind so recycled rows never keep an earlier one.
                if (transfers.get(position).getStatus().equals("SUCCESS")) {
                    transferViewHolder.status.setText(transfers.get(position).getStatus());
                    transferViewHolder.status.setTextColor(Color.parseColor("#ff007700"));
                } else if (transfers.get(position).getStatus().equals("PENDING")) {
                    transferViewHolder.status.setText(transfers.get(position).getStatus());
                    transferViewHolder.status.setTextColor(Color.parseColor("#0093C4"));
                } else if (transfers.get(position).getStatus().equals("FAILED")) {
                    transferViewHolder.status.setText(transfers.get(position).getStatus());
                    transferViewHolder.status.setTextColor(Color.parseColor("#ffff0000"));
                } else {
                    transferViewHolder.status.setText(transfers.get(position).getStatus());
                    transferViewHolder.status.setTextColor(Color.parseColor("#ff000000"));
                }
                try {
                    // The literal text "null" is shown unparsed; any other value is read with the
                    // yyyy-MM-dd'T'HH:mm:ss pattern and rewritten in 12-hour form, so an hour of
                    // 14 appears as 02 followed by PM.
                    if(!transfers.get(position).getTimestamp().equals("null")) {
                        // Both formats use the device's default time zone, so the parsed clock
                        // time is shown without any shift.
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(transfers.get(position).getTimestamp());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                        transferViewHolder.time.setText(simpleDateFormat.format(date));
                    }else{
                        transferViewHolder.time.setText(transfers.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    transferViewHolder.time.setText(transfers.get(position).getTimestamp());
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    public static class TransferViewHolder {
        public TextView accountName, accountNumber, ifsc, amount, yourCost,status,rrn,time;
    }
    public static class TransferHeaderHolder {

    }
}
