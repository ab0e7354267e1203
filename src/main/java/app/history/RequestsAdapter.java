/*
 * Shows payment requests in a RecyclerView, filters them by text, and lets the user accept or
 * reject each one after a yes/no dialog. Accepting stores the request id in pendingRequestId and
 * sends a balance transfer, with a PIN prompt first when both PIN settings are on. Rejecting posts
 * status "2" for the request. The adapter is its own ResponseListener, so results of all three
 * network calls arrive in onResult, which hides the progress dialog and shows a message. On a CRDR
 * result, onResult follows up with a status "1" update for the stored id; ACCEPT and REJECT
 * results notify the TransferCallback.
 */
package app.history;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.model.RequestsListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import listener.ResponseListener;
import listener.TransferCallback;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import dialog.MessageDialog;
import crash.CrashReporter;
import app.network.ActionClient;
import app.network.StatusClient;
import app.network.TransferClient;
import app.session.SessionManager;
import pinentry.PinDialog;
import pinentry.PinListener;

public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.RequestViewHolder> implements ResponseListener {

    /**
     * The list on screen is the caller's own list object, and filter clears and refills it in
     * place.
     */
    public List<RequestsListBean> requests;
    /**
     * Snapshot taken once in the constructor; filter rebuilds requests from it, so clearing
     * requests loses nothing.
     */
    public List<RequestsListBean> allRequests;
    public List<RequestsListBean> requestsCopy;
    public final Context context;
    /**
     * One non-cancelable progress dialog is shared by all three network methods.
     */
    public ProgressDialog progressDialog;
    /**
     * Supplies the API token and the two PIN switches read by submitAcceptance.
     */
    public SessionManager prefs;
    public int selectedIndex = 0;
    /**
     * Set to this adapter in the constructor and passed to each network client, so every result
     * comes back to onResult.
     */
    public ResponseListener resultListener;
    /**
     * Called with three nulls after ACCEPT or REJECT results; onResult checks it for null first.
     */
    public TransferCallback actionListener;
    public LayoutInflater inflater;
    /**
     * Logged to the crash reporter before each recorded exception.
     */
    public static final String TAG = "n";

    public RequestsAdapter(Context context, List<RequestsListBean> ProductBeenlist, TransferCallback actionListener) {
        this.requests = ProductBeenlist;
        this.context = context;
        this.resultListener = this;
        this.actionListener = actionListener;
        prefs = new SessionManager(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allRequests = new ArrayList<>();
        // The snapshot holds the items present now; items added to the caller's list later are
        // dropped the next time filter runs.
        allRequests.addAll(requests);

        requestsCopy = new ArrayList<>();
        requestsCopy.addAll(requests);
    }

    // Filters the list by the given text
    public void filter(String charText) {
        try {
            // Matching ignores case in the default locale: the query is lowercased here, and each
            // field is lowercased before contains is tested.
            charText = charText.toLowerCase(Locale.getDefault());
            requests.clear();
            // An empty query restores every item from the snapshot.
            if (charText.length() == 0) {
                requests.addAll(allRequests);
            } else {
                // A request is added at most once, on the first of amount, account number, type,
                // bank, username or name that contains the query; for example, query "50" matches
                // amount "1500" and stops there.
                for (RequestsListBean wp : allRequests) {
                    if (wp.getAmt().toLowerCase(Locale.getDefault()).contains(charText)) {
                        requests.add(wp);
                    } else if (wp.getAccountnumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        requests.add(wp);
                    } else if (wp.getType().toLowerCase(Locale.getDefault()).contains(charText)) {
                        requests.add(wp);
                    } else if (wp.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        requests.add(wp);
                    } else if (wp.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        requests.add(wp);
                    } else if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        requests.add(wp);
                    }
                }
            }
            // The whole list is redrawn because any number of rows may have changed.
            notifyDataSetChanged();
        }catch (Exception ex){
            // Errors are reported with the tag and not rethrown, so the caller is not told whether
            // filtering finished.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use list_request; attachToRoot is false because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_request, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        try {
            if (requests.size() > 0 && requests != null) {
                // Each label is a fixed prefix plus the raw field text, so a null field shows as
                // the word null.
                holder.usernameText.setText("User Name : " + requests.get(position).getUsername());
                holder.nameText.setText("Name : " + requests.get(position).getName());
                holder.modeText.setText("Payment Mode : " + requests.get(position).getPaymentmode());
                holder.amountText.setText("Amount : " + requests.get(position).getAmt());
                holder.typeText.setText("Type : " + requests.get(position).getType());
                holder.bankText.setText("Bank : " + requests.get(position).getBank());
                holder.accountNumberText.setText("Account No. : " + requests.get(position).getAccountnumber());
                try {
                    // A timestamp equal to the text "null" is shown without parsing.
                    if (!requests.get(position).getTimestamp().equals("null")) {
                        // Parses text with a literal T between date and time, then shows it with
                        // weekday, day, full month name, year and time; both patterns use the
                        // default locale and time zone.
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(requests.get(position).getTimestamp());
                        SimpleDateFormat format = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        String date2 = format.format(date1);
                        holder.timeText.setText("Time : " + date2);
                    } else {
                        holder.timeText.setText("Time : " + requests.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    // If the timestamp is null or not in that pattern, the raw value is shown and
                    // the error is reported.
                    holder.timeText.setText("Time : " + requests.get(position).getTimestamp());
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
        return requests.size();
    }

    /**
     * Holds one row's views and handles its two buttons; as an inner class it reads requests and
     * calls the adapter's network methods directly.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView usernameText, nameText, amountText, modeText, typeText, acceptButton, rejectButton, timeText,
                bankText, accountNumberText;

        public RequestViewHolder(View itemView) {
            super(itemView);
            usernameText = itemView.findViewById(R.id.username);
            nameText = itemView.findViewById(R.id.name);
            amountText = itemView.findViewById(R.id.amt);
            modeText = itemView.findViewById(R.id.mode);
            typeText = itemView.findViewById(R.id.type);
            timeText = itemView.findViewById(R.id.time);
            bankText = itemView.findViewById(R.id.bank);
            accountNumberText = itemView.findViewById(R.id.accountnumber);
            acceptButton = itemView.findViewById(R.id.accept);
            rejectButton = itemView.findViewById(R.id.reject);
            // The holder is the click listener for both buttons, and onClick tells them apart by
            // view id.
            itemView.findViewById(R.id.accept).setOnClickListener(this);
            itemView.findViewById(R.id.reject).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                Dialog messageDialog;
                switch (v.getId()) {
                    case R.id.accept:
                        messageDialog = new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.are))
                                .setContentText(context.getResources().getString(R.string.accept_my))
                                .setCancelText(context.getResources().getString(R.string.no))
                                .setConfirmText(context.getResources().getString(R.string.yes))
                                .showCancelButton(true)
                                .setCancelClickListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        // Cancel only closes the dialog; nothing is sent.
                                        dialog.dismissDialog();
                                    }
                                })
                                .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismissDialog();
                                        // The position is read when the user confirms, not when
                                        // the button was tapped. The id is stored before the
                                        // transfer so that onResult can mark this request with
                                        // status "1" after a CRDR result.
                                        pendingRequestId = requests.get(getAdapterPosition()).getPrid();
                                        // Passes the username as receiver and the literal "Accept"
                                        // as sender; submitAcceptance puts that text under the
                                        // payment info key.
                                        submitAcceptance(requests.get(getAdapterPosition()).getUsername(), requests.get(getAdapterPosition()).getAmt(), "Accept", requests.get(getAdapterPosition()).getPaymentmodeid(), requests.get(getAdapterPosition()).getType());
                                    }
                                });
                        messageDialog.show();
                        break;

                    case R.id.reject:
                        messageDialog = new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.are))
                                .setContentText(context.getResources().getString(R.string.reject_my))
                                .setCancelText(context.getResources().getString(R.string.no))
                                .setConfirmText(context.getResources().getString(R.string.yes))
                                .showCancelButton(true)
                                .setCancelClickListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismissDialog();
                                    }
                                })
                                .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismissDialog();
                                        // Rejection sends no transfer and posts status "2" for
                                        // this request straight away.
                                        sendPaymentAction(requests.get(getAdapterPosition()).getPrid(), "2");
                                    }
                                });
                        messageDialog.show();
                        break;
                }
            }catch (Exception ex){
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(ex);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends an accepted request to the add-balance URL through TransferClient. When offline, it
     * shows the network error dialog instead.
     */
    public final void submitAcceptance(String receiver, String amount, String sender, String pgid, String type) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // The PIN prompt appears only when both settings equal the text "true"; for
                // example, "true" and "false" skip the prompt and send at once without a pin.
                if (prefs.getEnablePin().equals("true") && prefs.getEnablePinForFundTransfer().equals("true")) {
                    PinDialog.show(context, new PinListener() {
                        @Override
                        public void onPinEntered(String pin, String date, String time) {
                            // Runs only after a PIN is entered, so the progress dialog and request
                            // wait for it; the parameters match the branch below plus the pin.
                            progressDialog.setMessage(ApiConfig.waitMessage);
                            showProgress();
                            Map<String, String> params = new HashMap<>();
                            params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
                            params.put(ApiConfig.uidKey, receiver);
                            params.put(ApiConfig.amountKey, amount);
                            params.put(ApiConfig.paymentModeIdKey, pgid);
                            params.put(ApiConfig.paymentInfoKey, sender);
                            params.put(ApiConfig.typeKey, type);
                            params.put(ApiConfig.pinKey, pin);
                            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                            TransferClient.getInstance(context).request(RequestsAdapter.this.resultListener, ApiConfig.addBalanceUrl, params);
                        }
                    });
                } else {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
                    params.put(ApiConfig.uidKey, receiver);
                    params.put(ApiConfig.amountKey, amount);
                    params.put(ApiConfig.paymentModeIdKey, pgid);
                    params.put(ApiConfig.paymentInfoKey, sender);
                    params.put(ApiConfig.typeKey, type);
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    TransferClient.getInstance(context).request(resultListener, ApiConfig.addBalanceUrl, params);
                }
            } else {
                // When offline, no request is sent and the progress dialog is never shown.
                MessageDialog messageDialog = new MessageDialog(context, 3)

                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn));
                messageDialog.show();
            }
        }catch (Exception ex){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Posts a new status for one request through ActionClient; the reject button uses it with
     * status "2".
     */
    public final void sendPaymentAction(String prid, String status) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
                params.put(ApiConfig.prIdKey, prid);
                params.put(ApiConfig.statusKey, status);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ActionClient.getInstance(context).request(resultListener, ApiConfig.updatePaymentRequestStatusUrl, params);
            } else {
                MessageDialog messageDialog = new MessageDialog(context, 3)

                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn));
                messageDialog.show();
            }
        }catch (Exception ex){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same parameters to the same URL as sendPaymentAction but through StatusClient;
     * onResult calls it with status "1" after a CRDR result.
     */
    public final void sendStatusUpdate(String prid, String status) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
                params.put(ApiConfig.prIdKey, prid);
                params.put(ApiConfig.statusKey, status);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                StatusClient.getInstance(context).request(resultListener, ApiConfig.updatePaymentRequestStatusUrl, params);
            } else {
                MessageDialog messageDialog = new MessageDialog(context, 3)

                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn));
                messageDialog.show();
            }
        }catch (Exception ex){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    public final void showProgress() {
        // The isShowing checks let these be called in any order or repeatedly without showing or
        // dismissing twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Id of the request being accepted; its status is updated once the transfer succeeds
    public String pendingRequestId = null;

    @Override
    public void onResult(String caller, String msg) {
        try {
            // Progress is hidden first for every caller, including ACCEPT, which returns without a
            // dialog.
            hideProgress();
            Dialog messageDialog;
            if (caller.equals("CRDR")) {
                // With no stored id, "0" is sent as the request id. The id is not cleared here, so
                // a later CRDR result sends it again.
                String txId = pendingRequestId == null ? "0" : pendingRequestId;
                // sendStatusUpdate shows the progress dialog again; it stays up alongside the
                // success message until that update's result reaches this method.
                sendStatusUpdate(txId, "1");
                messageDialog = new MessageDialog(context, 2)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(msg);

            } else if (caller.equals("ACCEPT")) {
                if (actionListener != null) {
                    // The callback gets only nulls, so it learns that an action finished but not
                    // which request or outcome.
                    actionListener.onActionComplete(null, null, null);
                }
                return;
            } else if (caller.equals("REJECT")) {
                if (actionListener != null) {
                    actionListener.onActionComplete(null, null, null);
                }
                // REJECT notifies the callback and also shows the server message as a success.
                messageDialog = new MessageDialog(context, 2)

                        .setTitleText(context.getString(R.string.success))
                        .setContentText(msg);
            } else if (caller.equals("FAILED")) {
                // FAILED, ERROR and any other caller all get the same oops dialog with the message
                // text.
                messageDialog = new MessageDialog(context, 3)

                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(msg);

            } else if (caller.equals("ERROR")) {
                messageDialog = new MessageDialog(context, 3)

                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(msg);

            } else {
                messageDialog = new MessageDialog(context, 3)

                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(msg);
            }
            // Every branch except ACCEPT reaches this point with a dialog assigned.
            messageDialog.show();
        }catch (Exception ex){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

}
