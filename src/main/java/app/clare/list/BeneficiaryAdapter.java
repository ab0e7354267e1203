/*
 * Shows saved beneficiaries as rows in a sticky-header list, with a delete button and a transfer
 * button on each row. getView binds only the non-empty fields of each beneficiary and writes the
 * row position into both button tags, and onClick reads that tag back to find the beneficiary.
 * Delete asks for confirmation, then requestDeletion posts the API token and beneficiary id
 * through NetworkManager with this adapter as the response listener. The reply arrives at
 * onResult, which closes the progress dialog, tells the TransferCallback on success and shows the
 * server message. Transfer opens the transfer activity with the beneficiary's details as extras.
 */
package app.clare.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetra.R;
import com.welbetra.clare.clareactivity.ClareTransferActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.list.StickyHeaderAdapter;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.MessageDialog;
import listener.ResponseListener;
import listener.TransferCallback;
import app.model.Beneficiary;
import net.fennovo.NetworkManager;
import app.session.SessionManager;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BeneficiaryAdapter extends StickyHeaderAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener,ResponseListener {
    public int position=0;
    public static final String TAG = BeneficiaryAdapter.class.getSimpleName();
    /**
     * Used for inflating views, reading string resources and building dialogs; onClick also casts
     * it to Activity to start the transfer screen.
     */
    public final android.content.Context context;
    /**
     * This is the caller's own list object, not a copy, so getCount and getView reflect whatever
     * the caller puts in it.
     */
    public List<Beneficiary> beneficiaries;
    public ProgressDialog progressDialog;
    public SessionManager prefs;
    /**
     * The caller's callback, invoked only after the server reports SUCCESS for a deletion.
     */
    public TransferCallback listener;
    /**
     * Set to this adapter in the constructor, so replies to requestDeletion are delivered to
     * onResult below.
     */
    public ResponseListener callback;
    public LayoutInflater inflater;
    /**
     * Copies of the list taken once at construction; getCount and getView read beneficiaries, not
     * these copies.
     */
    public List<Beneficiary> originalList;
    public List<Beneficiary> filteredList;

    /**
     * The callback parameter is stored in listener, while the callback field points at the adapter
     * itself.
     */
    public BeneficiaryAdapter(Context context, List<Beneficiary> beneficiaries, TransferCallback callback) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.callback = this;
        this.listener = callback;
        prefs = new SessionManager(context);
        progressDialog = new ProgressDialog(context);
        // Non-cancelable means the back key cannot close the dialog; it goes away only through
        // hideProgress.
        progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filteredList = new ArrayList<>();
        filteredList.addAll(beneficiaries);
        originalList = new ArrayList<>();
        originalList.addAll(beneficiaries);
    }

    // Every 100 rows share one header
    @Override
    public long getHeaderId(int position) {
        // Integer division groups rows by hundreds: rows 0 to 99 get id 0, row 150 gets id 1, row
        // 250 gets id 2.
        return position / 100;
    }

    /**
     * Inflates the header layout only when no recycled view is offered, otherwise reuses it; no
     * data is bound, so every header shows the layout's own content.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        BeneficiaryHeaderHolder mHeaderVH = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            mHeaderVH = new BeneficiaryHeaderHolder();
            convertView.setTag(mHeaderVH);
        } else {
            mHeaderVH = (BeneficiaryHeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return beneficiaries.size();
    }

    /**
     * Uses the view-holder pattern: the child lookups run once per inflated row, and recycled rows
     * fetch the holder from the tag instead.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BeneficiaryViewHolder beneficiaryViewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_clbene, parent, false);
            beneficiaryViewHolder = new BeneficiaryViewHolder();
            beneficiaryViewHolder.accountName = (TextView) view.findViewById(R.id.acname);
            beneficiaryViewHolder.accountNumber = (TextView) view.findViewById(R.id.acno);
            beneficiaryViewHolder.ifsc = (TextView) view.findViewById(R.id.ifsc);
            beneficiaryViewHolder.mobile = (TextView) view.findViewById(R.id.mob);
            beneficiaryViewHolder.bankName = (TextView) view.findViewById(R.id.bankname);
            beneficiaryViewHolder.upi = (TextView) view.findViewById(R.id.upi);
            beneficiaryViewHolder.active = (TextView) view.findViewById(R.id.active);
            beneficiaryViewHolder.deleteButton = (ImageView) view.findViewById(R.id.ben_del);
            beneficiaryViewHolder.transferButton = (TextView) view.findViewById(R.id.transfer);
            // Both buttons share this adapter as their listener and are wired only at inflation,
            // so which row was tapped is told by the tag set during binding, not by the listener.
            beneficiaryViewHolder.deleteButton.setOnClickListener(this);
            beneficiaryViewHolder.transferButton.setOnClickListener(this);

            view.setTag(beneficiaryViewHolder);
        } else {
            beneficiaryViewHolder = (BeneficiaryViewHolder) view.getTag();
        }
        try {
            // Each field is shown only when its text is non-empty; the explicit VISIBLE matters
            // because a recycled row may arrive with that view still hidden from an earlier
            // beneficiary.
            if(beneficiaries.size()>0 && beneficiaries!=null) {
                if (beneficiaries.get(position).getBankname().length() > 0) {
                    beneficiaryViewHolder.bankName.setVisibility(View.VISIBLE);
                    beneficiaryViewHolder.bankName.setText("Bank Name : " + beneficiaries.get(position).getBankname());
                } else {
                    beneficiaryViewHolder.bankName.setVisibility(View.GONE);
                }
                if (beneficiaries.get(position).getAccountName().length() > 0) {
                    beneficiaryViewHolder.accountName.setVisibility(View.VISIBLE);
                    beneficiaryViewHolder.accountName.setText("A/C Name : " + beneficiaries.get(position).getAccountName());
                } else {
                    beneficiaryViewHolder.accountName.setVisibility(View.GONE);
                }
                if (beneficiaries.get(position).getAccountNumber().length() > 0) {
                    beneficiaryViewHolder.accountNumber.setVisibility(View.VISIBLE);
                    beneficiaryViewHolder.accountNumber.setText("A/C No. : " + beneficiaries.get(position).getAccountNumber());
                } else {
                    beneficiaryViewHolder.accountNumber.setVisibility(View.GONE);
                }
                if (beneficiaries.get(position).getIfsc().length() > 0) {
                    beneficiaryViewHolder.ifsc.setVisibility(View.VISIBLE);
                    beneficiaryViewHolder.ifsc.setText("IFSC Code : " + beneficiaries.get(position).getIfsc());
                } else {
                    beneficiaryViewHolder.ifsc.setVisibility(View.GONE);
                }
                if (beneficiaries.get(position).getUpi().length() > 0) {
                    beneficiaryViewHolder.upi.setVisibility(View.VISIBLE);
                    beneficiaryViewHolder.upi.setText("UPI Handle. : " + beneficiaries.get(position).getUpi());
                } else {
                    beneficiaryViewHolder.upi.setVisibility(View.GONE);
                }
                // The active label is hidden for every row in this list.
                beneficiaryViewHolder.active.setVisibility(View.GONE);
                if (beneficiaries.get(position).getMobile().length() > 0) {
                    beneficiaryViewHolder.mobile.setVisibility(View.VISIBLE);
                    beneficiaryViewHolder.mobile.setText("Mobile No. : " + beneficiaries.get(position).getMobile());
                } else {
                    beneficiaryViewHolder.mobile.setVisibility(View.GONE);
                }
                // Tags are rewritten on every bind so a reused row points at its current data, for
                // example a row recycled from position 3 to position 12 now carries 12.
                beneficiaryViewHolder.deleteButton.setTag(position);
                beneficiaryViewHolder.transferButton.setTag(position);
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

    /**
     * The tag holds the row position written in getView; the view id decides between deletion and
     * transfer.
     */
    @Override
    public void onClick(View view) {
        try {
            int position = (int) view.getTag();
            int id = view.getId();
            if (id == R.id.ben_del) {
                // Deletion starts only from the confirm button; the cancel button just closes the
                // dialog.
                new MessageDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.are))
                        .setContentText(context.getResources().getString(R.string.del))
                        .setCancelText(context.getResources().getString(R.string.no))
                        .setConfirmText(context.getResources().getString(R.string.yes))
                        .showCancelButton(true).setCancelClickListener(new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismissDialog();
                    }
                }).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismissDialog();
                        // The position was read at click time, but the beneficiary id is looked up
                        // from the list only when confirm is pressed.
                        requestDeletion(beneficiaries.get(position).getId());
                    }
                }).show();
            } else if (id == R.id.transfer) {
                Intent intent = new Intent(context, ClareTransferActivity.class);
                // The id, account name, account number, IFSC, mobile and bank name are passed as
                // extras under the ApiConfig keys.
                intent.putExtra(ApiConfig.bidKey, beneficiaries.get(position).getId());
                intent.putExtra(ApiConfig.acNameKey2, beneficiaries.get(position).getAccountName());
                intent.putExtra(ApiConfig.acNoKey2, beneficiaries.get(position).getAccountNumber());
                intent.putExtra(ApiConfig.ifscKey2, beneficiaries.get(position).getIfsc());
                intent.putExtra(ApiConfig.mobKey, beneficiaries.get(position).getMobile());
                intent.putExtra(ApiConfig.bankKey2, beneficiaries.get(position).getBankname());
                ((Activity)context).startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }

    public static class BeneficiaryViewHolder {
        public TextView accountName, accountNumber, ifsc, mobile, bankName,upi,active;
        public ImageView deleteButton;
        public TextView transferButton;
    }
    public static class BeneficiaryHeaderHolder {

    }

    /**
     * The isShowing checks make repeated calls harmless: showing twice does not stack dialogs, and
     * hiding a closed dialog does nothing.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    public final void hideProgress(){
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends a request to delete the given beneficiary.
     */
    public final void requestDeletion(String id) {
        try {
            // When offline no request is sent and no progress dialog appears; an error dialog is
            // shown instead.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
                params.put(ApiConfig.bidKey2, id);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply is delivered to callback, which is this adapter, so onResult closes
                // the progress dialog opened above.
                NetworkManager.getInstance(context).sendRequest(callback, ApiConfig.dmtDeleteBeneficiaryUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * The progress dialog is closed first whatever the status; only SUCCESS notifies the listener,
     * with three nulls, before a success-style dialog. FAILED, ERROR and any other status all get
     * the same error-style dialog with the server message.
     */
    @Override
    public void onResult(String status, String message) {
        try {
            hideProgress();
            MessageDialog messageDialog = null;
            if (status.equals("SUCCESS")) {
                listener.onActionComplete(null,null,null);
                messageDialog = new MessageDialog(context, 2)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message);
            } else if (status.equals("FAILED")) {
                messageDialog = new MessageDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message);
            }else if (status.equals("ERROR")) {
                    messageDialog = new MessageDialog(context, 3)
                            .setTitleText(context.getString(R.string.oops))
                            .setContentText(message);
            }else {
                messageDialog = new MessageDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message);
            }
            // A null status throws at the first equals; the progress dialog is then already
            // closed, the exception is reported and no dialog is shown.
            messageDialog.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }
}
