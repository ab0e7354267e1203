/*
 * Shows a paged list of transaction history rows in a RecyclerView, styles each row by its status
 * string, and handles the row buttons for complaints, invoice viewing, printing and sharing. The
 * adapter is its own ResponseListener, so the history page request and the complaint request both
 * report back to onResult, which appends pages, stops paging or shows dialogs. Binding the last
 * visible row starts the next page request while ApiConfig.flagTrue is set. A text filter rebuilds
 * the shown list from a second list that collects every loaded row.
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
import app.network.DmrHistoryLoader;
import app.session.SessionManager;

import state.AppState;
import image.ImageLoader;
import app.util.DateUtils;
import crash.CrashReporter;
import listener.AdapterCallback;
import listener.ResponseListener;
import dialog.MessageDialog;

import com.welbetra.R;
import com.welbetra.model.DMRHistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> implements ResponseListener {

    /**
     * Every row loaded so far: a copy of the starting rows plus each page appended in onResult.
     * filter reads from this list and never changes it.
     */
    private  List<DMRHistoryBean> originalItems;
    private List<DMRHistoryBean> backupItems;
    /**
     * Query values kept from construction and reused on every page request made from
     * onBindViewHolder.
     */
    private String dateFrom;
    private String dateTo;
    private String transactionType;
    private String statusFilter;
    private final Context context;
    private int pendingPosition = 0;
    private SessionManager session;
    /**
     * One non-cancelable dialog shared by the page request and the complaint request; onResult
     * dismisses it whatever the result.
     */
    private ProgressDialog progressDialog;
    private AdapterCallback resultListener;
    private LayoutInflater inflater;
    private ResponseListener responseListener;
    /**
     * Label logged to the crash reporter just before each recorded exception.
     */
    public static final String TAG = "f";
    /**
     * The list the RecyclerView shows. It is the caller's own list object, so filter and onResult
     * change the caller's list in place.
     */
    private List<DMRHistoryBean> items;

    /**
     * Stores the caller's list and filters, prepares the session and progress dialog, and copies
     * the starting rows into originalItems so filtering can later restore them.
     */
    public  HistoryAdapter(Context context, List<DMRHistoryBean> items, AdapterCallback listener,
                            String dateFrom, String dateTo, String transactionType, String statusFilter) {
        this.context = context;
        this.items = items;
        this.resultListener = listener;
        // Network helpers get this field as their callback, so each response comes back to this
        // adapter's onResult.
        this.responseListener = this;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.transactionType = transactionType;
        this.statusFilter = statusFilter;
        session = new SessionManager(context);
        progressDialog = new ProgressDialog(context);
        // The user cannot dismiss the dialog with back or an outside tap; only dismissProgress
        // hides it.
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A separate list is needed here: filter clears items, so without this copy the unfiltered
        // rows would be lost.
        this.originalItems = new ArrayList();
        originalItems.addAll(this.items);

        this.backupItems = new ArrayList();
        backupItems.addAll(this.items);
    }

    /**
     * Turns a timestamp like "...T14:07:00" into day-month-year with a 12-hour clock, so 14:07
     * becomes 02:07 with the default locale's PM marker. If parsing fails (wrong shape or null),
     * the input is returned unchanged, so the share text always has some value.
     */
    private String formatDateTime(String inputDateTime) {
        try {
            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = sdfInput.parse(inputDateTime);

            SimpleDateFormat sdfOutput = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return sdfOutput.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return inputDateTime;
        }
    }

    /**
     * Rebuilds items from originalItems, keeping rows whose balance, status, deduction or
     * transaction id contains the text, ignoring case. For example, the query "250" keeps a row
     * whose balance is "1250.00".
     */
    public void filter(String text) {
        try {
            // Case is folded with the default locale on both sides, so query and field text are
            // compared the same way.
            String searchText = text.toLowerCase(Locale.getDefault());
            // Clearing first means every call starts from the full set in originalItems, not from
            // the result of the last filter.
            items.clear();
            // An empty query restores every loaded row.
            if (searchText.length() == 0) {
                items.addAll(originalItems);
            } else {
                // The else-if chain stops at the first field that matches, so each row is added at
                // most once even if several fields match.
                for (DMRHistoryBean bean : originalItems) {
                    if (bean.getBalance().toLowerCase(Locale.getDefault()).contains(searchText)) {
                        items.add(bean);
                    } else if (bean.getStatus().toLowerCase(Locale.getDefault()).contains(searchText)) {
                        items.add(bean);
                    } else if (bean.getDeduction().toLowerCase(Locale.getDefault()).contains(searchText)) {
                        items.add(bean);
                    } else if (bean.getTranid().toLowerCase(Locale.getDefault()).contains(searchText)) {
                        items.add(bean);
                    }
                }
            }
            // Runs only when the loop finishes; an exception, such as a null field, goes to the
            // catch and skips this refresh.
            notifyDataSetChanged();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }


    /**
     * Checks the showing state first so repeated calls do not show the same dialog twice.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Requests one page of history starting at offset, with rows as the page size. Nothing is sent
     * when there is no connection; a message dialog appears instead.
     */
    private void fetchHistory(final String offset, final String rows,
                              final String dateFrom, final String dateTo,
                              final String trType, final String stFlag) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                // Puts the progress dialog at the bottom of the screen so the list above stays in
                // view while the next page loads.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();

                // The filter value "ALL" is sent as an empty status; any other value is sent as it
                // is.
                String statusFlag = stFlag;
                if(stFlag.equals("ALL")){
                    statusFlag = "";
                }

                HashMap<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, rows);
                params.put(ApiConfig.dt1Key, dateFrom);
                params.put(ApiConfig.dt2Key, dateTo);
                params.put(ApiConfig.mobileShortKey, trType);
                params.put(ApiConfig.statusKey, statusFlag);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The response goes to onResult through responseListener; there the "HISTORY" tag
                // appends AppState.history and "ELSE" stops further paging.
                DmrHistoryLoader.getInstance(context).request(responseListener, ApiConfig.transactionsDmrUrl, params);
            } else {
                // When offline, no progress dialog is shown, so there is nothing to dismiss later.
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills one row according to its status: success, pending, failed, refund, processing, or any
     * other value. Each branch sets the visibility of every view it touches, because recycled
     * holders keep the state of the row they showed before. Binding the last row also triggers the
     * next page request.
     */
    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        try {
            if (items.size()>0 && items != null) {
                // Status is compared with exact, case-sensitive equals against the ApiConfig
                // constants, so a value with different case falls through to the last branch.
                if (items.get(position).getStatus().equals(ApiConfig.successStatus)){

                    holder.loadingBar.setVisibility(View.GONE);
                    // The amount is hidden only when it is empty or exactly "0"; "0.00" is still
                    // shown.
                    if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                        holder.rupeeSign.setVisibility(View.VISIBLE);
                        holder.amount.setVisibility(View.VISIBLE);
                        holder.amount.setTextColor(Color.BLACK);
                        // Parsing through Double reformats the text, for example "10" shows as
                        // "10.0" and "10.50" as "10.5". A non-numeric amount throws here; the
                        // outer catch then skips the rest of this row and the paging check.
                        holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                    } else {
                        holder.rupeeSign.setVisibility(View.INVISIBLE);
                        holder.amount.setVisibility(View.INVISIBLE);
                    }

                    holder.mobileNumber.setText(items.get(position).getMn());
                    holder.status.setText(items.get(position).getStatus());
                    holder.status.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                    holder.provider.setText(items.get(position).getOpname());

                    // Only the success and processing branches show the deduction line; the other
                    // branches hide it.
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    holder.deduction.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getDeduction());
                    // An empty balance hides the balance text while its layout stays visible.
                    if (items.get(position).getBalance().length() > 0){
                        holder.balance.setVisibility(View.VISIBLE);
                        holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                    } else {
                        holder.balance.setVisibility(View.GONE);
                    }

                    // The operator id line is shown only when that id is not empty.
                    if (items.get(position).getOptranid().length() > 0){
                        holder.txnId.setVisibility(View.VISIBLE);
                        holder.txnId.setText("OP. ID :" +  items.get(position).getOptranid());
                    } else {
                        holder.txnId.setVisibility(View.GONE);
                    }

                    // The icon address joins the base URL, the session's icon part, the operator
                    // name and the png extension, so each operator name maps to one image file.
                    String imageUrl = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                    ImageLoader.load(holder.providerIcon, imageUrl, null);

                    try {
                        // A timestamp equal to ApiConfig.nullString is shown as it is rather than
                        // parsed.
                        if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            Date convertedDate = DateUtils.parse(items.get(position).getTimestamp());
                            String formattedDate = DateUtils.format(convertedDate);
                            holder.time.setText(formattedDate);
                        } else {
                            holder.time.setText(items.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fallback if parsing/format fails
                        holder.time.setText(items.get(position).getTimestamp());
                        CrashReporter.getInstance().record(e);
                    }

                    holder.summary.setText(items.get(position).getSummary());
                    // The refund button shows the row's refund flag text; onClick later compares
                    // that same value with "Complain".
                    holder.requestRefund.setText(items.get(position).getIsrefundprocessed());
                    // Success rows keep the refund card visible so a complaint can be raised.
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.requestRefund.setVisibility(View.VISIBLE);

                } else {
                    // Pending rows are the only ones that show the spinning loading bar.
                    if (items.get(position).getStatus().equals(ApiConfig.pendingStatus)) {
                        holder.loadingBar.setVisibility(View.VISIBLE);
                        if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                            holder.rupeeSign.setVisibility(View.VISIBLE);
                            holder.amount.setVisibility(View.VISIBLE);
                            holder.amount.setTextColor(Color.BLACK);
                            holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rupeeSign.setVisibility(View.INVISIBLE);
                            holder.amount.setVisibility(View.INVISIBLE);
                        }
                        holder.mobileNumber.setText(items.get(position).getMn());
                        holder.status.setText(items.get(position).getStatus());
                        holder.status.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                        holder.provider.setText(items.get(position).getOpname());
                        // Pending rows hide the deduction line but keep the refund card.
                        holder.deductionLayout.setVisibility(View.GONE);
                        holder.balanceLayout.setVisibility(View.VISIBLE);
                        if (items.get(position).getBalance().length() > 0){
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }

                        if (items.get(position).getOptranid().length() > 0){
                            holder.txnId.setVisibility(View.VISIBLE);
                            holder.txnId.setText("OP. ID :" +  items.get(position).getOptranid());
                        } else {
                            holder.txnId.setVisibility(View.GONE);
                        }

                        String imageUrl = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, imageUrl, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                Date convertedDate = DateUtils.parse(items.get(position).getTimestamp());
                                String formattedDate = DateUtils.format(convertedDate);
                                holder.time.setText(formattedDate);
                            } else {
                                holder.time.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Fallback if parsing/format fails
                            holder.time.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().record(e);
                        }


                        holder.summary.setText(items.get(position).getSummary());
                        holder.requestRefund.setText(items.get(position).getIsrefundprocessed());
                        holder.refundCard.setVisibility(View.VISIBLE);
                        holder.requestRefund.setVisibility(View.VISIBLE);

                    } else {
                        // Failed rows show a red status and hide both the deduction line and the
                        // refund card.
                        if (items.get(position).getStatus().equals(ApiConfig.failedStatus)) {
                            holder.loadingBar.setVisibility(View.GONE);
                            holder.mobileNumber.setText(items.get(position).getMn());

                            if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                                holder.rupeeSign.setVisibility(View.VISIBLE);
                                holder.amount.setVisibility(View.VISIBLE);
                                holder.amount.setTextColor(Color.BLACK);
                                holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                            } else {
                                holder.rupeeSign.setVisibility(View.INVISIBLE);
                                holder.amount.setVisibility(View.INVISIBLE);
                            }
                            holder.status.setText(items.get(position).getStatus());
                            holder.status.setTextColor(Color.parseColor(ApiConfig.colorRed));
                            holder.provider.setText(items.get(position).getOpname());
                            holder.deductionLayout.setVisibility(View.GONE);
                            holder.balanceLayout.setVisibility(View.VISIBLE);

                            if (items.get(position).getBalance().length() > 0){
                                holder.balance.setVisibility(View.VISIBLE);
                                holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                            } else {
                                holder.balance.setVisibility(View.GONE);
                            }

                            if (items.get(position).getOptranid().length() > 0){
                                holder.txnId.setVisibility(View.VISIBLE);
                                holder.txnId.setText("OP. ID :" +  items.get(position).getOptranid());
                            } else {
                                holder.txnId.setVisibility(View.GONE);
                            }

                            String imageUrl = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                            ImageLoader.load(holder.providerIcon, imageUrl, null);

                            try {
                                if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                    Date convertedDate = DateUtils.parse(items.get(position).getTimestamp());
                                    String formattedDate = DateUtils.format(convertedDate);
                                    holder.time.setText(formattedDate);
                                } else {
                                    holder.time.setText(items.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                // Fallback if parsing/format fails
                                holder.time.setText(items.get(position).getTimestamp());
                                CrashReporter.getInstance().record(e);
                            }

                            holder.summary.setText(items.get(position).getSummary());
                            holder.requestRefund.setText(items.get(position).getIsrefundprocessed());
                            holder.refundCard.setVisibility(View.GONE);
                            holder.requestRefund.setVisibility(View.GONE);

                        } else {
                            // Refund rows show a purple status and no refund card.
                            if (items.get(position).getStatus().equals(ApiConfig.refundStatus)) {
                                holder.loadingBar.setVisibility(View.GONE);
                                holder.mobileNumber.setText(items.get(position).getMn());

                                if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                                    holder.rupeeSign.setVisibility(View.VISIBLE);
                                    holder.amount.setVisibility(View.VISIBLE);
                                    holder.amount.setTextColor(Color.BLACK);
                                    holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                                } else {
                                    holder.rupeeSign.setVisibility(View.INVISIBLE);
                                    holder.amount.setVisibility(View.INVISIBLE);
                                }
                                holder.status.setText(items.get(position).getStatus());
                                holder.status.setTextColor(Color.parseColor(ApiConfig.colorPurple));
                                holder.provider.setText(items.get(position).getOpname());
                                holder.deductionLayout.setVisibility(View.GONE);
                                holder.balanceLayout.setVisibility(View.VISIBLE);

                                if (items.get(position).getBalance().length() > 0){
                                    holder.balance.setVisibility(View.VISIBLE);
                                    holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                                } else {
                                    holder.balance.setVisibility(View.GONE);
                                }

                                if (items.get(position).getOptranid().length() > 0){
                                    holder.txnId.setVisibility(View.VISIBLE);
                                    holder.txnId.setText("OP. ID :" +  items.get(position).getOptranid());
                                } else {
                                    holder.txnId.setVisibility(View.GONE);
                                }

                                String imageUrl = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                                ImageLoader.load(holder.providerIcon, imageUrl, null);

                                try {
                                    if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                        Date convertedDate = DateUtils.parse(items.get(position).getTimestamp());
                                        String formattedDate = DateUtils.format(convertedDate);
                                        holder.time.setText(formattedDate);
                                    } else {
                                        holder.time.setText(items.get(position).getTimestamp());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // Fallback if parsing/format fails
                                    holder.time.setText(items.get(position).getTimestamp());
                                    CrashReporter.getInstance().record(e);
                                }

                                holder.summary.setText(items.get(position).getSummary());
                                holder.requestRefund.setText(items.get(position).getIsrefundprocessed());
                                holder.refundCard.setVisibility(View.GONE);
                                holder.requestRefund.setVisibility(View.GONE);

                            } else {
                                // Processing rows are laid out like success rows: green status,
                                // deduction shown and refund card visible.
                                if (items.get(position).getStatus().equals(ApiConfig.processingStatus)) {
                                    holder.loadingBar.setVisibility(View.GONE);

                                    if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                                        holder.rupeeSign.setVisibility(View.VISIBLE);
                                        holder.amount.setVisibility(View.VISIBLE);
                                        holder.amount.setTextColor(Color.BLACK);
                                        holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                                    } else {
                                        holder.rupeeSign.setVisibility(View.INVISIBLE);
                                        holder.amount.setVisibility(View.INVISIBLE);
                                    }

                                    holder.mobileNumber.setText(items.get(position).getMn());
                                    holder.status.setText(items.get(position).getStatus());
                                    holder.status.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                                    holder.provider.setText(items.get(position).getOpname());
                                    holder.deductionLayout.setVisibility(View.VISIBLE);
                                    holder.balanceLayout.setVisibility(View.VISIBLE);
                                    holder.deduction.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getDeduction());
                                    if (items.get(position).getBalance().length() > 0){
                                        holder.balance.setVisibility(View.VISIBLE);
                                        holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                                    } else {
                                        holder.balance.setVisibility(View.GONE);
                                    }
                                    if (items.get(position).getOptranid().length() > 0){
                                        holder.txnId.setVisibility(View.VISIBLE);
                                        // This branch has a space after the colon in the label,
                                        // unlike the other branches.
                                        holder.txnId.setText("OP. ID : " +  items.get(position).getOptranid());
                                    } else {
                                        holder.txnId.setVisibility(View.GONE);
                                    }
                                    String imageUrl = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                                    ImageLoader.load(holder.providerIcon, imageUrl, null);
                                    try {
                                        if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                            Date convertedDate = DateUtils.parse(items.get(position).getTimestamp());
                                            String formattedDate = DateUtils.format(convertedDate);
                                            holder.time.setText(formattedDate);
                                        } else {
                                            holder.time.setText(items.get(position).getTimestamp());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        // Fallback if parsing/format fails
                                        holder.time.setText(items.get(position).getTimestamp());
                                        CrashReporter.getInstance().record(e);
                                    }
                                    holder.summary.setText(items.get(position).getSummary());
                                    holder.requestRefund.setText(items.get(position).getIsrefundprocessed());
                                    holder.refundCard.setVisibility(View.VISIBLE);
                                    holder.requestRefund.setVisibility(View.VISIBLE);

                                } else {
                                    // Any status not matched above gets black status text and no
                                    // refund card.
                                    holder.loadingBar.setVisibility(View.GONE);
                                    if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                                        if (items.get(position).getAmt().length() > 0 && !items.get(position).getAmt().equals("") && !items.get(position).getAmt().equals("0")) {
                                            holder.rupeeSign.setVisibility(View.VISIBLE);
                                            holder.amount.setVisibility(View.VISIBLE);
                                            holder.amount.setTextColor(Color.BLACK);
                                            holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                                        }
                                    } else {
                                        holder.rupeeSign.setVisibility(View.INVISIBLE);
                                        holder.amount.setVisibility(View.INVISIBLE);
                                    }
                                    holder.mobileNumber.setText(items.get(position).getMn());
                                    holder.status.setText(items.get(position).getStatus());
                                    holder.status.setTextColor(Color.BLACK);
                                    holder.provider.setText(items.get(position).getOpname());
                                    holder.deductionLayout.setVisibility(View.GONE);
                                    holder.balanceLayout.setVisibility(View.VISIBLE);
                                    if (items.get(position).getBalance().length() > 0){
                                        holder.balance.setVisibility(View.VISIBLE);
                                        holder.balance.setText(context.getResources().getString(R.string.ruppe_sign) + " " + items.get(position).getBalance());
                                    } else {
                                        holder.balance.setVisibility(View.GONE);
                                    }
                                    if (items.get(position).getOptranid().length() > 0){
                                        holder.txnId.setVisibility(View.VISIBLE);
                                        holder.txnId.setText("OP. ID :" +  items.get(position).getOptranid());
                                    } else {
                                        holder.txnId.setVisibility(View.GONE);
                                    }
                                    String imageUrl = ApiConfig.iconBaseUrl + session.getIcon() + items.get(position).getOpname() + ApiConfig.pngExtension;
                                    ImageLoader.load(holder.providerIcon, imageUrl, null);

                                    try {
                                        if (!items.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                                            Date convertedDate = DateUtils.parse(items.get(position).getTimestamp());
                                            String formattedDate = DateUtils.format(convertedDate);
                                            holder.time.setText(formattedDate);
                                        } else {
                                            holder.time.setText(items.get(position).getTimestamp());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        // Fallback if parsing/format fails
                                        holder.time.setText(items.get(position).getTimestamp());
                                        CrashReporter.getInstance().record(e);
                                    }
                                    holder.summary.setText(items.get(position).getSummary());
                                    holder.requestRefund.setText(items.get(position).getIsrefundprocessed());
                                    holder.refundCard.setVisibility(View.GONE);
                                    holder.requestRefund.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            // On scrolling the last item
            if (position == getItemCount() - 1) {
                // The offset is the number of rows loaded so far. For example, with 50 rows,
                // binding position 49 asks for rows starting at 50.
                String offset_value = Integer.toString(getItemCount());
                // ApiConfig.flagTrue is a static field shared through ApiConfig; onResult sets it
                // on a "HISTORY" result and clears it on "ELSE", which ends paging.
                if (ApiConfig.flagTrue) {
                    // Lists with fewer than 50 rows never request another page.
                    if (getItemCount() >= 50) {
                        fetchHistory(offset_value, ApiConfig.defaultPageSize, dateFrom, dateTo, transactionType, statusFilter);
                    }
                }
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a complaint with the user's token, the transaction id and the reason text. As in
     * fetchHistory, there is no request when offline, only a dialog.
     */
    private void submitComplaint(String transactionId, String reason) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                // Preparing request params
                HashMap<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                // The row's transaction id is sent under the request-id key.
                params.put(ApiConfig.requestIdKey, transactionId);
                params.put(ApiConfig.reasonKey, reason );
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The result comes back to onResult; there "COMP" shows the response as a success
                // dialog and asks the callback to refresh the history.
                ApiHelper.getInstance(context).request(responseListener, ApiConfig.complaintUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(context.getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }

    /**
     * Each row is inflated from list_history without attaching it to the parent, because the
     * RecyclerView adds the row view itself.
     */
    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_history, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Counts the shown list, so after filtering it is the number of matching rows, not every
     * loaded row.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the row's child views and acts as the single click listener for its four buttons,
     * telling them apart by view id.
     */
    protected class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView time, rupeeSign, amount,status,balance,deduction,txnId,provider,mobileNumber,summary, requestRefund;
        ProgressBar loadingBar;
        ImageView providerIcon;
        LinearLayout deductionLayout, balanceLayout;
        CardView refundCard;


        /**
         * Looks up every child view once here, so binding does not search the layout again for
         * each row.
         */
        HistoryViewHolder(View itemView) {
            super(itemView);
            rupeeSign = (TextView) itemView.findViewById(R.id.rs);
            amount = (TextView) itemView.findViewById(R.id.amt);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.loading);
            status = (TextView) itemView.findViewById(R.id.status_first);
            providerIcon = (ImageView) itemView.findViewById(R.id.provider_icon);
            deductionLayout = (LinearLayout)itemView.findViewById(R.id.deductionview);
            deduction = (TextView) itemView.findViewById(R.id.deduction);
            balanceLayout = (LinearLayout)itemView.findViewById(R.id.balanceview);
            balance = (TextView) itemView.findViewById(R.id.balance);
            txnId = (TextView) itemView.findViewById(R.id.txnid);
            provider = (TextView) itemView.findViewById(R.id.provider);
            mobileNumber = (TextView) itemView.findViewById(R.id.mn);
            time = (TextView) itemView.findViewById(R.id.time);
            summary = (TextView) itemView.findViewById(R.id.summary);
            refundCard = (CardView) itemView.findViewById(R.id.request_refund_card);
            requestRefund = (TextView) itemView.findViewById(R.id.request_refund);

            // The refund text view and the pdf, print and share controls all share this holder's
            // onClick.
            itemView.findViewById(R.id.request_refund).setOnClickListener(this);
            itemView.findViewById(R.id.pdf).setOnClickListener(this);
            itemView.findViewById(R.id.print).setOnClickListener(this);
            itemView.findViewById(R.id.share).setOnClickListener(this);

        }

        /**
         * Handles row buttons using the row at the holder's current adapter position. If the row
         * is gone, the position is -1 and the list read throws; the outer catch then records it.
         */
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.request_refund:
                        // The position is read when the click happens, not when the row was bound,
                        // so the action uses the row now shown in this holder.
                        String trxid = items.get(getAdapterPosition()).getTranid();
                        String flag = items.get(getAdapterPosition()).getIsrefundprocessed();
                        String summary = items.get(getAdapterPosition()).getSummary();
                        MessageDialog dialog =null;

                        // A complaint is offered only when the refund flag is exactly "Complain"
                        // and the row has a non-empty transaction id.
                        if (flag.equals("Complain")){
                            if (trxid!=null && trxid.length()>0 ){
                                dialog = new MessageDialog(context, 3)
                                        .setTitle(context.getResources().getString(R.string.are))
                                        .setMessage(context.getResources().getString(R.string.refund))
                                        .setNegativeText(context.getResources().getString(R.string.no))
                                        .setPositiveText(context.getResources().getString(R.string.yes))
                                        .setShowCancel(true)
                                        .setNegativeListener(new MessageDialog.DialogButtonListener(){
                                            @Override
                                            public void onClick(MessageDialog dlg) {
                                                dlg.closeDialog();

                                            }
                                        })
                                        .setPositiveListener(new MessageDialog.DialogButtonListener() {
                                            @Override
                                            public void onClick(MessageDialog dlg) {
                                                dlg.closeDialog();
                                                // Confirming "yes" closes the confirmation and opens
                                                // the reason dialog for this row's summary and id.
                                                showComplainDialog(summary, trxid);
                                            }
                                        });
                            }
                            else {
                                // A "Complain" flag with an empty transaction id gets an error
                                // message instead of the confirmation.
                                dialog = new MessageDialog(context, 3)
                                        .setTitle(context.getResources().getString(R.string.oops))
                                        .setMessage(context.getResources().getString(R.string.req_not));
                            }
                        } else {
                            // Any other flag value gets the sorry message, so rows already handled
                            // cannot be complained about again.
                            dialog = new MessageDialog(context, 3)
                                    .setTitle(context.getResources().getString(R.string.oops))
                                    .setMessage(context.getResources().getString(R.string.sorry));
                        }
                        // Each path above sets dialog before this point, so show is never called
                        // on null.
                        dialog.show();
                        break;
                    case R.id.pdf:
                        try {
                            try {
                                Intent pdf = new Intent(Intent.ACTION_VIEW);
                                // The invoice address is the invoice base URL, then the
                                // transaction id, then the pdf query; the system picks the app
                                // that opens it.
                                String url = ApiConfig.invoiceUrl + items.get(getAdapterPosition()).getTranid() + ApiConfig.pdfQuery;
                                pdf.setData(Uri.parse(url));
                                context.startActivity(pdf);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        break;
                    case R.id.print:
                        try {
                            try {
                                Intent print = new Intent(Intent.ACTION_VIEW);
                                // Print opens the same invoice address without the pdf query.
                                String url = ApiConfig.invoiceUrl+items.get(getAdapterPosition()).getTranid();
                                print.setData(Uri.parse(url));
                                context.startActivity(print);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        break;
                    case R.id.share:
                        try {
                            // Builds a plain-text receipt from the session's user name fields and
                            // this row's data, then offers it through the share chooser.
                            String name = session.getFirstName();
                            String lname = session.getLastName();
                            String userId = session.getUserName();

                            String create = "Name : " + name + " " + lname +
                                    "\n" + "User ID : " + userId +
                                    "\n" + "Date Time : " + formatDateTime(items.get(getAdapterPosition()).getTimestamp())+
                                    "\n" + "Summary : " + items.get(getAdapterPosition()).getSummary() +
                                    "\n" + "Deduction Amount : " + ApiConfig.rupeeSymbol + items.get(getAdapterPosition()).getDeduction() +
                                    "\n" + "Balance : " + ApiConfig.rupeeSymbol + items.get(getAdapterPosition()).getBalance() +
                                    "\n" + "Transaction Status : " + items.get(getAdapterPosition()).getStatus() +
                                    "\n" + "Transaction ID : " + items.get(getAdapterPosition()).getTranid() + "\n";

                            // A send intent of type text/plain lets any app that takes shared text
                            // receive the receipt.
                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_TEXT, create);
                            context.startActivity(Intent.createChooser(share, "Share via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        break;
                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().record(e);
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens a custom dialog showing the row summary and asking for a reason. The dialog closes
     * only through cancel or a valid submit, and a valid submit sends the complaint.
     */
    public void showComplainDialog(String summary, String trid) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back or an outside tap keep the dialog open until a button is
            // pressed.
            dialog.setCancelable(false);
            // A transparent window background lets the complain layout draw its own shape with no
            // default frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);

            TextView txtSummary = dialog.findViewById(R.id.summary);
            txtSummary.setText(summary);

            EditText input_reason = dialog.findViewById(R.id.input_reason);

            Button cancelBtn = dialog.findViewById(R.id.cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button submitBtn = dialog.findViewById(R.id.btn_submit);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is trimmed before checking, so a reason of only spaces counts as
                    // empty.
                    String query = input_reason.getText().toString().trim();

                    // An empty reason shows a toast and leaves the dialog open for another try.
                    if (query.length() < 1) {
                        Toast.makeText(context, context.getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog closes before the request starts, so only the progress dialog
                        // is on screen while the complaint is sent.
                        dialog.dismiss();
                        submitComplaint(trid, input_reason.getText().toString().trim());
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }

    /**
     * Receives every response for this adapter and handles it by tag: "HISTORY" appends a page,
     * "ELSE" ends paging, "COMP" confirms a complaint, "ERROR" shows the server text, and any
     * other tag shows a generic server message.
     */
    @Override
    public void onResult(String tag, String response) {
        try {
            // Dismissed first for every tag, so the non-cancelable progress dialog never stays on
            // screen after a response.
            dismissProgress();
            if (tag.equals("HISTORY")) {
                if (AppState.history.size() >= ApiConfig.zeroInt) {
                    // The new page goes into both lists so the rows show now and a later filter
                    // can still find them.
                    items.addAll(AppState.history);
                    originalItems.addAll(AppState.history);
                    // Turns paging back on, so binding the new last row can request the next page.
                    ApiConfig.flagTrue = true;
                    notifyDataSetChanged();
                }
            } else if (tag.equals("ELSE")) {
                // Stops further page requests from onBindViewHolder until another "HISTORY" result
                // sets the flag again.
                ApiConfig.flagTrue = false;
            } else if (tag.equals("COMP")){
                new MessageDialog(context, 2)
                        .setTitle(context.getString(R.string.success))
                        .setMessage(response)
                        .show();
                // Asks the hosting screen to reload history after a complaint is accepted; if no
                // callback was given, nothing is refreshed.
                if (resultListener != null) {
                    resultListener.onHistoryRefresh(null);
                }
            } else if (tag.equals("ERROR")){
                // For "ERROR", the server's response text is shown to the user as it is.
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(response)
                        .show();
            } else {
                // Any other tag shows the fixed server error message instead of the response text.
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(context.getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }

}
