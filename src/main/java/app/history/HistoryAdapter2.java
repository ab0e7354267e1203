/*
 * Shows a user's transaction history in a RecyclerView, with search, paging and per-row actions.
 * The list passed to the constructor is kept by reference as items, which is what the view shows,
 * while temp holds every row loaded so far so that filter can rebuild items from it. Binding the
 * last row calls loadData with the current count as offset, and onResult appends
 * AppState.historyList to both lists. The static ApiConfig.flagTrue, set in onResult, decides
 * whether more pages are requested. Row buttons open invoice links, share a text summary, or run a
 * chain of confirm, reason and complaint steps whose reply also lands in onResult.
 */
package app.history;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.network.ApiHelper;
import app.network.HistoryClient;
import app.session.SessionManager;

import com.welbetra.R;
import com.welbetra.model.HistoryBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import state.AppState;
import image.ImageLoader;
import app.util.DateUtils;
import crash.CrashReporter;
import listener.AdapterCallback;
import listener.ResponseListener;
import dialog.MessageDialog;

/**
 * Acts as its own ResponseListener, so both request clients used here deliver their replies to
 * onResult on this instance. One ProgressDialog covers whichever request is in flight.
 */
public class HistoryAdapter2 extends RecyclerView.Adapter<HistoryAdapter2.HistoryViewHolder> implements ResponseListener {

    public final Context context;
    /**
     * The list the RecyclerView shows. It is the caller's own list, not a copy, so filter and
     * onResult change the caller's list in place.
     */
    public List<HistoryBean> items;
    public SessionManager session;
    public LayoutInflater inflater;
    /**
     * Filter values given to the constructor, reused as query arguments on each page request made
     * from onBindViewHolder.
     */
    public String filter1, filter2, filter3 ,filter4;
    public int Selected = 0;
    /**
     * Shared by page loads and complaint requests; showDialog and hideDialog check its state
     * before changing it.
     */
    public ProgressDialog progressDialog;
    /**
     * Points to this adapter and is handed to both request clients, so their replies reach
     * onResult here.
     */
    public ResponseListener responseListener;
    /**
     * May be null; onResult checks it before asking for a refresh after a complaint succeeds.
     */
    public AdapterCallback adp;
    /**
     * Every row loaded so far and the source that filter searches. onResult appends each new page
     * here as well as to items.
     */
    public List<HistoryBean> temp;
    public List<HistoryBean> temp2;
    /**
     * Written to the crash reporter just before each caught exception is recorded.
     */
    public static final String TAG = "j";

    /**
     * Keeps the list by reference and takes snapshot copies of it. The progress dialog is
     * non-cancelable, so only hideDialog, called from onResult, closes it.
     */
    public HistoryAdapter2(Context context, List<HistoryBean> items, AdapterCallback adapterCallback , String fDate, String tDate, String txnTyp , String status){
        this.context = context;
        this.items = items;
        this.adp = adapterCallback;
        this.responseListener = this;

        this.filter1 = fDate;
        this.filter2 = tDate;
        this.filter3 = txnTyp;
        this.filter4 = status;

        session = new SessionManager(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Seeds the search source with the first page, so filter works before any further page
        // arrives.
        temp = new ArrayList<HistoryBean>();
        temp.addAll(items);

        temp2 = new ArrayList<HistoryBean>();
        temp2.addAll(items);
    }

    /**
     * Rebuilds items from temp. An empty query restores every row; otherwise a row is kept when
     * its balance, status, deduction or transaction id contains the query, all lower-cased under
     * the default locale. The else-if chain adds a row at most once even when several fields
     * match; for example, the query "fail" keeps a row whose status is "FAILED" without checking
     * its other fields.
     */
    public void filter(String s) {
        try{
            String type = s.toLowerCase(Locale.getDefault());
            // items is cleared before refilling, so temp must hold the full set for a later empty
            // query to restore everything.
            items.clear();
            if (type.length() == 0) {
                items.addAll(temp);
            } else {
                for (HistoryBean ob : temp) {
                    if (ob.getBalance().toLowerCase(Locale.getDefault()).contains(type)) {
                        items.add(ob);
                    } else if (ob.getStatus().toLowerCase(Locale.getDefault()).contains(type)) {
                        items.add(ob);
                    } else if (ob.getDeduction().toLowerCase(Locale.getDefault()).contains(type)) {
                        items.add(ob);
                    } else if (ob.getTranid().toLowerCase(Locale.getDefault()).contains(type)) {
                        items.add(ob);
                    }
                }
            }
            notifyDataSetChanged();
        }
        catch (Exception e){
            // A null field on any row throws during the comparisons and ends up here, leaving
            // items only partly rebuilt and the view not notified.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }

    }

    /**
     * Dismisses only when the dialog is showing, so it can run for every reply without checking
     * first.
     */
    public final void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Posts one page request with the session API token, offset, row count, date range and the
     * given token and type. The reply arrives later through onResult. With no connection it shows
     * the network error dialog and sends nothing.
     */
    public final void loadData(String offset, String rows, String fromDate, String toDate, String token, String txnType) {
        try{
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();
                // The literal "ALL" is sent as an empty status value; any other value is passed
                // through unchanged.
                if (txnType.equals("ALL")) {
                    txnType = "";
                }
                Map<String, String> params = new HashMap<String, String>();

                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, rows);
                params.put(ApiConfig.dt1Key, fromDate);
                params.put(ApiConfig.dt2Key, toDate);
                // The token argument fills the mobile short key. When called from
                // onBindViewHolder, this is filter3, the type given to the constructor, while
                // filter4 arrives here as txnType.
                params.put(ApiConfig.mobileShortKey, token);
                params.put(ApiConfig.statusKey, txnType);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The progress dialog shown above stays up until onResult calls hideDialog.
                HistoryClient.getInstance(context).sendRequest(responseListener, ApiConfig.transactionsUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(context.getString(R.string.network_conn))
                        .show();
            }
        }
        catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }

    }

    /**
     * Calls show only when the dialog is hidden, so back-to-back requests don't show it twice.
     */
    public final void showDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_history, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Converts a timestamp from yyyy-MM-dd'T'HH:mm:ss to dd-MM-yyyy hh:mm aa on a 12-hour clock;
     * for example, a time part of 14:05:00 becomes 02:05 PM. parse reads from the start of the
     * string and ignores trailing text such as fractional seconds. Both formats use the default
     * locale and time zone. If parsing fails, the input string is returned unchanged.
     */
    public final String formateDate(String stpDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date dt = null;
        try {
            dt = df.parse(stpDate);
            SimpleDateFormat sd = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            stpDate = sd.format(dt);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
        return stpDate;
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, final int position) {
        try {
            if (items.size() > 0) {
                if (null != items) {
                    // Reset here because a recycled holder may still have the balance hidden from
                    // an earlier row whose balance was empty.
                    holder.balance.setVisibility(View.VISIBLE);
                    // Success: green status, spinner hidden, deduction row shown and refund card
                    // visible.
                    if (items.get(position).getStatus().equals(ApiConfig.successStatus)) {
                        holder.progressBar.setVisibility(View.GONE);
                        // The amount shows only when it is non-empty and not exactly "0".
                        // Double.valueOf reformats it, so "150" displays as "150.0" and "0.00"
                        // still shows as "0.0". A non-numeric amount throws and jumps to the outer
                        // catch, which leaves the rest of the row unfilled and also skips the page
                        // check below.
                        if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }

                        holder.mn.setText(items.get(position).getMn());
                        holder.status.setText(items.get(position).getStatus());
                        holder.status.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                        holder.provider.setText(items.get(position).getOpname());
                        holder.deductionview.setVisibility(View.VISIBLE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        // Deduction text is set only in branches that show deductionview; branches
                        // that hide that view leave its old text in place.
                        holder.deduction.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getDeduction());
                        if (items.get(position).getBalance().length() > 0) {
                            holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }
                        // The operator id line is hidden when empty, so no bare label appears.
                        if (items.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + items.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        // The icon URL joins the base URL, the session's icon segment, the
                        // operator name and the PNG extension.
                        String icon = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                        ImageLoader.load(holder.operatorIcon, icon, null);
                        try {
                            // A timestamp equal to ApiConfig.nullString is shown as-is. Otherwise
                            // DateUtils reformats it, and any failure falls back to the raw text
                            // while the exception is recorded.
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parse(items.get(position).getTimestamp());
                                holder.time.setText(DateUtils.format(date));
                            } else {
                                holder.time.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().record(e);
                        }
                        holder.summary.setText(items.get(position).getSummary());
                        // The refund label comes from getIsrefundprocessed; the request_refund tap
                        // handler later compares this same value with "Complain".
                        holder.refund.setText(items.get(position).getIsrefundprocessed());
                        holder.refund_card.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.VISIBLE);
                    } else if (items.get(position).getStatus().equals(ApiConfig.pendingStatus)) {
                        holder.progressBar.setVisibility(View.VISIBLE);

                        if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }

                        holder.mn.setText(items.get(position).getMn());
                        holder.status.setText(items.get(position).getStatus());
                        holder.status.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                        holder.provider.setText(items.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (items.get(position).getBalance().length() > 0) {
                            holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }
                        if (items.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + items.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        String icon1 = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                        ImageLoader.load(holder.operatorIcon, icon1, null);
                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parse(items.get(position).getTimestamp());
                                holder.time.setText(DateUtils.format(date));
                            } else {
                                holder.time.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().record(e);
                        }
                        holder.summary.setText(items.get(position).getSummary());
                        holder.refund.setText(items.get(position).getIsrefundprocessed());
                        holder.refund_card.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.VISIBLE);

                    } else if (items.get(position).getStatus().equals(ApiConfig.failedStatus)) {
                        holder.progressBar.setVisibility(View.GONE);

                        holder.mn.setText(items.get(position).getMn());
                        if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.status.setText(items.get(position).getStatus());
                        holder.status.setTextColor(Color.parseColor(ApiConfig.colorRed));
                        holder.provider.setText(items.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (items.get(position).getBalance().length() > 0) {
                            holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }
                        if (items.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + items.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        String icon2 = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                        ImageLoader.load(holder.operatorIcon, icon2, null);
                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parse(items.get(position).getTimestamp());
                                holder.time.setText(DateUtils.format(date));
                            } else {
                                holder.time.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().record(e);
                        }
                        holder.summary.setText(items.get(position).getSummary());
                        holder.refund.setText(items.get(position).getIsrefundprocessed());
                        holder.refund_card.setVisibility(View.GONE);
                        holder.refund.setVisibility(View.GONE);
                    } else if (items.get(position).getStatus().equals(ApiConfig.refundStatus)) {
                        holder.progressBar.setVisibility(View.GONE);

                        holder.mn.setText(items.get(position).getMn());
                        if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.status.setText(items.get(position).getStatus());
                        holder.status.setTextColor(Color.parseColor(ApiConfig.colorPurple));
                        holder.provider.setText(items.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (items.get(position).getBalance().length() > 0) {
                            holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }
                        if (items.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + items.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        String icon1 = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                        ImageLoader.load(holder.operatorIcon, icon1, null);
                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parse(items.get(position).getTimestamp());
                                holder.time.setText(DateUtils.format(date));
                            } else {
                                holder.time.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().record(e);
                        }
                        holder.summary.setText(items.get(position).getSummary());
                        holder.refund.setText(items.get(position).getIsrefundprocessed());
                        holder.refund_card.setVisibility(View.GONE);
                        holder.refund.setVisibility(View.GONE);
                    }
                     else if (items.get(position).getStatus().equals(ApiConfig.processingStatus)) {
                        holder.progressBar.setVisibility(View.GONE);
                        if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }

                        holder.mn.setText(items.get(position).getMn());
                        holder.status.setText(items.get(position).getStatus());
                        holder.status.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                        holder.provider.setText(items.get(position).getOpname());
                        holder.deductionview.setVisibility(View.VISIBLE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        holder.deduction.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getDeduction());
                        if (items.get(position).getBalance().length() > 0) {
                            holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }
                        if (items.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + items.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        String icon = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                        ImageLoader.load(holder.operatorIcon, icon, null);
                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parse(items.get(position).getTimestamp());
                                holder.time.setText(DateUtils.format(date));
                            } else {
                                holder.time.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().record(e);
                        }
                        holder.summary.setText(items.get(position).getSummary());
                        holder.refund.setText(items.get(position).getIsrefundprocessed());
                        holder.refund_card.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.VISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0") && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }

                        holder.mn.setText(items.get(position).getMn());
                        holder.status.setText(items.get(position).getStatus());
                        holder.status.setTextColor(Color.BLACK);
                        holder.provider.setText(items.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);

                        if (items.get(position).getBalance().length() > 0) {
                            holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }

                        if (items.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID :" + items.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }

                        String icon = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                        ImageLoader.load(holder.operatorIcon, icon, null);
                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date date = DateUtils.parse(items.get(position).getTimestamp());
                                holder.time.setText(DateUtils.format(date));
                            } else {
                                holder.time.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().record(e);
                        }
                        holder.summary.setText(items.get(position).getSummary());
                        holder.refund.setText(items.get(position).getIsrefundprocessed());
                        holder.refund_card.setVisibility(View.GONE);
                        holder.refund.setVisibility(View.GONE);
                    }
                }
            }
            // Request the next page once the last row is bound.
            if (position == getItemCount() - 1) {
                // The current row count is the offset of the next page; with 50 rows loaded,
                // binding position 49 asks for rows starting at offset "50".
                String cnt = Integer.toString(getItemCount());
                // Needs the static flag, which a HISTORY reply sets true and an ELSE reply sets
                // false, and at least 50 rows, so a first list shorter than that never pages.
                if (ApiConfig.flagTrue && getItemCount() >= 50) {
                    loadData(cnt, ApiConfig.defaultPageSize, filter1, filter2, filter3, filter4);
                }
            }
        }
        catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Opens a non-cancelable dialog with no title, showing the transaction summary and a reason
     * box. Cancel only closes it. Submit needs a non-blank reason before handing off to
     * sendComDialog.
     */
    public final void complainDialog(final String summary, final String txnId) {
        try{
            final Dialog complainDialog = new Dialog(context);
            complainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            complainDialog.setCancelable(false);
            // Clears the default window background, so only the complain layout is drawn.
            complainDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            complainDialog.setContentView(R.layout.complain);
            TextView smry = (TextView) complainDialog.findViewById(R.id.summary);
            smry.setText(summary);
            final EditText input_reason = (EditText) complainDialog.findViewById(R.id.input_reason);
            Button btn_submit = (Button) complainDialog.findViewById(R.id.btn_submit);
            Button cancel = (Button) complainDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    complainDialog.dismiss();
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msg = input_reason.getText().toString().trim();
                    // The reason is trimmed first, so input of only spaces counts as empty; the
                    // error toast then shows and the dialog stays open.
                    if (msg.length() < 1) {
                        Toast.makeText(context, context.getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog closes before the request starts, and the reason is read and
                        // trimmed again for the request.
                        complainDialog.dismiss();
                        sendComDialog(txnId, input_reason.getText().toString().trim());
                    }
                }
            });
            complainDialog.show();
        }
        catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }


    }

    /**
     * Posts a complaint for one transaction id, with the user's reason, through ApiHelper rather
     * than the client used for page loads. Its reply also comes to onResult, where a COMP type
     * reports success and asks the callback to refresh.
     */
    public final void sendComDialog(String trnId, String reason) {
        try{
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.requestIdKey, trnId);
                params.put(ApiConfig.reasonKey, reason);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                ApiHelper.getInstance(context).request(responseListener, ApiConfig.complaintUrl, params);

            } else {
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(context.getString(R.string.network_conn))
                        .show();
            }
        }
        catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onResult(String type, String response) {
        try {
            hideDialog();
            // type is compared by calling equals on it, so a null type throws and is only logged,
            // after the dialog is already hidden.
            if (type.equals("HISTORY")) {
                if (AppState.historyList.size() >= ApiConfig.zeroInt) {
                    // New rows go into both items and temp, so later searches include them.
                    // Appending keeps the next offset equal to the number of rows already held.
                    items.addAll(AppState.historyList);
                    temp.addAll(AppState.historyList);
                    // Turns paging back on, so binding the new last row can request the page after
                    // it.
                    ApiConfig.flagTrue = true;
                    notifyDataSetChanged();
                }
            } else if (type.equals("ELSE")) {
                // Turns paging off across the app, because the flag is static on ApiConfig. Later
                // last-row binds send no request while it stays false.
                ApiConfig.flagTrue = false;
            } else if (type.equals("COMP")) {
                new MessageDialog(context, 2)
                        .setTitle(context.getString(R.string.success))
                        .setMessage(response)
                        .show();
                if (adp != null) {
                    // The callback gets a new, empty HistoryBean, not the row the complaint was
                    // about.
                    adp.onHistoryRefresh(new HistoryBean());
                }
            } else {
                if (type.equals("ERROR")) {
                    new MessageDialog(context, 3)
                            .setTitle(context.getString(R.string.oops))
                            .setMessage(response)
                            .show();
                } else {
                    new MessageDialog(context, 3)
                            .setTitle(context.getString(R.string.oops))
                            .setMessage(context.getString(R.string.server))
                            .show();
                }
            }
        }
        catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }

    /**
     * Looks up each row view once and sends taps on the refund, pdf, print and share views to
     * onClick. onClick reads the row through getAdapterPosition, so it follows the current items
     * list.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView rs, amt;
        public ProgressBar progressBar;
        public TextView txnid;
        public TextView status;
        public ImageView operatorIcon;
        public LinearLayout deductionview;
        public TextView deduction;
        public LinearLayout balanceview;
        public TextView balance;
        public TextView provider;
        public TextView mn;
        public TextView summary;
        public TextView time;
        public CardView refund_card;
        public TextView refund;

        /**
         * Each lookup runs once per holder; onBindViewHolder then only sets values on these
         * references.
         */
        public HistoryViewHolder(View itemView) {
            super(itemView);
            rs = (TextView) itemView.findViewById(R.id.rs);
            amt = (TextView) itemView.findViewById(R.id.amt);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading);
            status = (TextView) itemView.findViewById(R.id.status_first);
            operatorIcon = (ImageView) itemView.findViewById(R.id.provider_icon);
            deductionview = (LinearLayout) itemView.findViewById(R.id.deductionview);
            deduction = (TextView) itemView.findViewById(R.id.deduction);
            balanceview = (LinearLayout) itemView.findViewById(R.id.balanceview);
            balance = (TextView) itemView.findViewById(R.id.balance);
            txnid = (TextView) itemView.findViewById(R.id.txnid);
            provider = (TextView) itemView.findViewById(R.id.provider);
            mn = (TextView) itemView.findViewById(R.id.mn);
            time = (TextView) itemView.findViewById(R.id.time);
            summary = (TextView) itemView.findViewById(R.id.summary);
            refund_card = (CardView) itemView.findViewById(R.id.request_refund_card);
            refund = (TextView) itemView.findViewById(R.id.request_refund);
            refund_card = (CardView) itemView.findViewById(R.id.request_refund_card);
            // The holder itself listens to these four views, and onClick tells them apart by view
            // id.
            itemView.findViewById(R.id.request_refund).setOnClickListener(this);
            itemView.findViewById(R.id.pdf).setOnClickListener(this);
            itemView.findViewById(R.id.print).setOnClickListener(this);
            itemView.findViewById(R.id.share).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
           try{
                switch (view.getId()) {
                    case R.id.request_refund: {
                        // The row values are read now, so the dialog callbacks below use them even
                        // if the list changes before the user answers.
                        final String txnId = items.get(getAdapterPosition()).getTranid();
                        final String isrefundprocessed = items.get(getAdapterPosition()).getIsrefundprocessed();
                        final String summary = items.get(getAdapterPosition()).getSummary();

                        MessageDialog dialog;
                        // A complaint is offered only when the refund value is exactly "Complain"
                        // and the row has a transaction id; every other case shows an error dialog
                        // instead.
                        if (isrefundprocessed.equals("Complain")) {
                            if (txnId != null && txnId.length() > 0) {
                                dialog = new MessageDialog(context, 3)
                                        .setTitle(context.getResources().getString(R.string.are))
                                        .setMessage(context.getResources().getString(R.string.refund))
                                        .setNegativeButton(context.getResources().getString(R.string.no))
                                        .setPositiveButton(context.getResources().getString(R.string.yes))
                                        .showCancelButton(true)
                                        .setNegativeListener(new MessageDialog.DialogButtonListener() {
                                            @Override
                                            public void onClick(MessageDialog dialog) {
                                                dialog.close();
                                            }
                                        })
                                        .setPositiveListener(new MessageDialog.DialogButtonListener() {
                                            @Override
                                            public void onClick(MessageDialog dialog) {
                                                dialog.close();
                                                // Confirming opens the reason dialog, which in turn
                                                // sends the complaint request.
                                                complainDialog(summary, txnId);
                                            }
                                        });
                            } else {
                                dialog = new MessageDialog(context, 3)
                                        .setTitle(context.getResources().getString(R.string.oops))
                                        .setMessage(context.getResources().getString(R.string.req_not));
                            }
                        }
                        else {
                            dialog = new MessageDialog(context, 3)
                                    .setTitle(context.getResources().getString(R.string.oops))
                                    .setMessage(context.getResources().getString(R.string.sorry));
                        }
                        // Each path above assigns dialog, so it is shown once here.
                        dialog.show();
                        break;
                    }
                    case R.id.pdf:
                        try {
                            // The invoice link is invoiceUrl, then the transaction id, then the
                            // PDF query. It opens in whatever app handles ACTION_VIEW for that
                            // URL.
                            String pdfUrl = ApiConfig.invoiceUrl + items.get(getAdapterPosition()).getTranid() + ApiConfig.pdfQuery;
                            Intent webintent = new Intent(Intent.ACTION_VIEW);
                            webintent.setData(Uri.parse(pdfUrl));
                            context.startActivity(webintent);
                        } catch (Exception e) {
                            try {
                                // A failure here, such as no app able to open the link, is only
                                // printed.
                                e.printStackTrace();
                            } catch (Exception w) {
                                w.printStackTrace();
                                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                        break;
                    case R.id.print:
                        try {
                            // Print opens the same invoice link without the PDF query.
                            String printUrl = ApiConfig.invoiceUrl + items.get(getAdapterPosition()).getTranid();
                            Intent printIntent = new Intent(Intent.ACTION_VIEW);
                            printIntent.setData(Uri.parse(printUrl));
                            context.startActivity(printIntent);
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception w) {
                                w.printStackTrace();
                                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                        break;
                    case R.id.share:
                        try {
                            // The share text joins the session's name and user id with the row's
                            // formatted time, summary, deduction, balance, status and transaction
                            // id, one per line. formateDate passes an unparsable time through
                            // unchanged.
                            String sr = "Name : " + session.getFirstName() + " " + session.getLastName() + "\nUser ID : " + session.getUserName() +
                                    "\nDate Time : " + formateDate(items.get(getAdapterPosition()).getTimestamp()) + "\nSummary : " + items.get(getAdapterPosition()).getSummary() +
                                    "\nDeduction Amount : " + ApiConfig.rupeeSymbol + items.get(getAdapterPosition()).getDeduction() + "\nBalance : " + ApiConfig.rupeeSymbol + items.get(getAdapterPosition()).getBalance() +
                                    "\nTransaction Status : " + items.get(getAdapterPosition()).getStatus() + "\nTransaction ID : " + items.get(getAdapterPosition()).getTranid() + "\n";
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, sr);
                            sendIntent.setType("text/plain");
                            // The chooser lets the user pick the target app; any failure shows a
                            // short toast in the center of the screen.
                            context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        break;
                    default:
                        break;
                }
           }
           catch (Exception e){
               CrashReporter.getInstance().log(TAG);
               CrashReporter.getInstance().record(e);
               e.printStackTrace();
           }
        }
    }
}
