/*
 * Shows a list of saved bank beneficiaries in a RecyclerView and turns each row's buttons into
 * network requests or screen changes. Each row shows name, bank, IFSC and account, and its status
 * decides whether validate and transfer or activate is offered. Delete and validate ask for
 * confirmation, then send a request through a shared singleton service, with the adapter itself as
 * the callback, so replies come back into onResult and onRechargeResult on the same instance. One
 * non-cancelable progress dialog is shown before each request and hidden on every reply. Several
 * actions finish the host screen, so the context must be an Activity.
 */
package telnobex.beneficiary;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.telnobex.activity.IPayOTPActivity;
import com.welbetra.telnobex.activity.IPayTabsActivity;
import com.welbetra.telnobex.activity.IPayTransferActivity;
import com.welbetra.model.RechargeBean;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import crash.CrashReporter;

import payment.BeneficiaryRemoveService;
import payment.TransferRequestManager;

import beans.BeneficiaryBean;

import listener.BalanceListener;
import listener.RechargeListener;
import listener.ResponseListener;

import dialog.MessageDialog;

/**
 * Acts as its own ResponseListener for delete replies and its own RechargeListener for validation
 * replies, so request and reply handling share this object's fields.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> implements ResponseListener, RechargeListener {
    /**
     * Prefix for every crash log written from this adapter, so logged events can be grouped by
     * source.
     */
    public static final String TAG = "a";
    /**
     * The caller's list, displayed directly and emptied and refilled in place by filter, so the
     * caller sees filtered contents too.
     */
    public List<BeneficiaryBean> beneficiaries;
    public final Context context;
    public ResponseListener responseListener;
    public RechargeListener transferListener;
    public SessionManager session;
    public BalanceListener primaryCallback, secondaryCallback;
    /**
     * Made non-cancelable in the constructor, so once shown it stays up until a reply reaches
     * hideProgress.
     */
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;
    public Intent otpIntent;
    public String pendingName = "";
    /**
     * Written by the delete confirmation just before the request is sent, and read back in
     * onResult when the reply is "SEND".
     */
    public String beneficiaryId = "";
    public List<BeneficiaryBean> allBeneficiaries, initialBeneficiaries;
    /**
     * Default values that the validate confirmation passes to validateBeneficiary, where they go
     * out under ApiConfig.operatorKey and ApiConfig.amountKey.
     */
    public String serviceCode = "504";
    public String transactionType = "1";


    /**
     * Registers this adapter as both reply listeners and copies the incoming list into snapshots,
     * which stay fixed while the displayed list is filtered.
     */
    public BeneficiaryAdapter(Context context, List<BeneficiaryBean> beneficiaries,
                              BalanceListener primaryCallback, BalanceListener secondaryCallback) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        responseListener = this;
        transferListener = this;
        session = new SessionManager(context);
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allBeneficiaries = new ArrayList<>();
        // filter rebuilds from this copy; if it held the same list object, clearing beneficiaries
        // would also empty the source.
        allBeneficiaries.addAll(this.beneficiaries);
        initialBeneficiaries = new ArrayList<>();
        initialBeneficiaries.addAll(this.beneficiaries);

    }


    // Filters the list by name, bank, IFSC or account number
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            beneficiaries.clear();
            // An empty query restores every beneficiary from the snapshot instead of scanning.
            if (charText.length() == 0) {
                beneficiaries.addAll(allBeneficiaries);
            } else {
                for (BeneficiaryBean wp : allBeneficiaries) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(wp);
                    } else if (wp.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(wp);
                    } else if (wp.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(wp);
                    } else if (wp.getAccount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(wp);
                    }
                }
            }
            // Needed after changing the list in place; without it the RecyclerView keeps drawing
            // the old rows.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " " + "FILTER");
            CrashReporter.getInstance().recordException(e);

        }

    }


    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from list_ipaybenef and not attached yet; RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ipaybenef, parent, false);
        return new BeneficiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, int position) {
        try {
            if (beneficiaries.size() > 0 && beneficiaries != null) {
                holder.nicknameView.setText(beneficiaries.get(position).getName());
                if (beneficiaries.get(position).getStatus().equals("1")) {
                    holder.validateButton.setVisibility(View.VISIBLE);
                    holder.activeIcon.setVisibility(View.VISIBLE);
                    holder.transferButton.setVisibility(View.VISIBLE);
                    holder.activateButton.setVisibility(View.GONE);
                } else {
                    holder.validateButton.setVisibility(View.GONE);
                    holder.activeIcon.setVisibility(View.GONE);
                    holder.transferButton.setVisibility(View.GONE);
                    holder.activateButton.setVisibility(View.VISIBLE);
                }
                holder.bankView.setText(beneficiaries.get(position).getBank());
                holder.ifscView.setText(beneficiaries.get(position).getIfsc());
                holder.accountView.setText(beneficiaries.get(position).getAccount());

                // set tag to View objects
                holder.validateButton.setTag(position);
                holder.deleteButton.setTag(position);
                holder.transferButton.setTag(position);
                holder.activateButton.setTag(position);
            }
        }catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the currently filtered list, not the snapshot.
        return beneficiaries.size();
    }

    /**
     * Holds one row's views. One listener handles all four buttons and branches on the view id.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nicknameView;
        public ImageView activeIcon;
        public TextView bankView, ifscView;
        public TextView accountView;
        public TextView validateButton, deleteButton, transferButton,
                activateButton;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            nicknameView = itemView.findViewById(R.id.nickname);
            activeIcon = itemView.findViewById(R.id.active);
            bankView = itemView.findViewById(R.id.bank);
            ifscView = itemView.findViewById(R.id.ifsc);
            accountView = itemView.findViewById(R.id.accountnumber);

            validateButton = itemView.findViewById(R.id.btn_validate);
            transferButton = itemView.findViewById(R.id.trans);
            deleteButton = itemView.findViewById(R.id.del);
            activateButton = itemView.findViewById(R.id.validates);

            // The same four views looked up above get this holder as their click listener, so
            // onClick must handle every id.
            itemView.findViewById(R.id.btn_validate).setOnClickListener(this);
            itemView.findViewById(R.id.del).setOnClickListener(this);
            itemView.findViewById(R.id.trans).setOnClickListener(this);
            itemView.findViewById(R.id.validates).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Dialog dialog;
            try {
                switch (view.getId()) {
                    case R.id.btn_validate:

                        // Validation needs a non-empty account, IFSC and name; if any is empty,
                        // only an error dialog is shown and no request is sent.
                        if (beneficiaries.get(getAdapterPosition()).getAccount().length() > 0 && beneficiaries.get(getAdapterPosition()).getIfsc().length() > 0 && beneficiaries.get(getAdapterPosition()).getName().length() > 0) {
                            dialog = new MessageDialog(context, 3).setTitleText(context.getResources().getString(R.string.title))
                                    .setContentText(session.getIpay505Message())
                                    .setCancelText(context.getResources().getString(R.string.no))
                                    .setConfirmText(context.getResources().getString(R.string.yes)).showCancelButton(true).setCancelClickListener(new MessageDialog.DialogButtonListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismissWithAnimation();
                                        }
                                    }).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismissWithAnimation();

                                            // The request id is the current time in milliseconds
                                            // as a string. The reply arrives in onRechargeResult.
                                            validateBeneficiary(session.getMobileNumber(), serviceCode, transactionType, System.currentTimeMillis() + "", beneficiaries.get(getAdapterPosition()).getAccount(),
                                                    beneficiaries.get(getAdapterPosition()).getIfsc());
                                        }
                                    });
                        } else {
                            dialog = new MessageDialog(context, 3).setTitleText(context.getString(R.string.oops))
                                    .setContentText(context.getString(R.string.something_try));
                        }
                        dialog.show();
                        break;

                    case R.id.del:

                        dialog = new MessageDialog(context, 3).setTitleText(context.getResources().getString(R.string.are))
                                .setContentText(context.getResources().getString(R.string.del))
                                .setCancelText(context.getResources().getString(R.string.no))
                                .setConfirmText(context.getResources().getString(R.string.yes)).showCancelButton(true).setCancelClickListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismissWithAnimation();
                                    }
                                }).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismissWithAnimation();
                                        // Stored in the field rather than only passed along,
                                        // because onResult needs this id if the server answers
                                        // "SEND".
                                        beneficiaryId = beneficiaries.get(getAdapterPosition()).getId();
                                        requestDeleteBeneficiary(beneficiaryId);
                                    }
                                });
                        dialog.show();
                        break;
                    case R.id.validates:
                        // Activation opens the OTP screen directly, with no network call. The
                        // reference is empty and the "false" extra is "false", while onResult
                        // sends "true" for a reference received from the server.
                        dialog = new MessageDialog(context, 3).setTitleText(context.getResources().getString(R.string.title))
                                .setContentText("Are you sure to active this beneficiary account?")
                                .setCancelText(context.getResources().getString(R.string.no))
                                .setConfirmText(context.getResources().getString(R.string.yes)).showCancelButton(true).setCancelClickListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismissWithAnimation();
                                    }
                                }).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismissWithAnimation();
                                        Intent otpIntent1 = new Intent(context, IPayOTPActivity.class);
                                        otpIntent1.putExtra("beneficiary_id", beneficiaries.get(getAdapterPosition()).getId());
                                        otpIntent1.putExtra("otpReference", "");
                                        otpIntent1.putExtra("false", "false");
                                        // startActivity runs before the Activity cast. If the
                                        // context is not an Activity, the new screen still opens
                                        // and the cast then throws into the catch.
                                        context.startActivity(otpIntent1);
                                        ((Activity) context).finish();
                                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                    }
                                });
                        dialog.show();
                        break;
                    case R.id.trans:
                        // Hands the selected row's id, name, account, bank and IFSC to the
                        // transfer screen under the ApiConfig keys, then closes the list screen.
                        Intent transferIntent = new Intent(context, IPayTransferActivity.class);
                        transferIntent.putExtra(ApiConfig.benCodeKey3, beneficiaries.get(getAdapterPosition()).getId());
                        transferIntent.putExtra(ApiConfig.acNameKey3, beneficiaries.get(getAdapterPosition()).getName());
                        transferIntent.putExtra(ApiConfig.acNoKey3, beneficiaries.get(getAdapterPosition()).getAccount());
                        transferIntent.putExtra(ApiConfig.bankKey3, beneficiaries.get(getAdapterPosition()).getBank());
                        transferIntent.putExtra(ApiConfig.ifscKey3, beneficiaries.get(getAdapterPosition()).getIfsc());
                        context.startActivity(transferIntent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        break;
                }
            }catch (Exception e){
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }

        }
    }

    // request to delete a beneficiary
    public final void requestDeleteBeneficiary(String beneficiaryId) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> paramsList = new HashMap<>();
                paramsList.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                paramsList.put("remitter_id", session.getIpayId());
                paramsList.put("beneficiary_id", beneficiaryId);
                paramsList.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                BeneficiaryRemoveService.getInstance(context).sendRequest(responseListener, ApiConfig.ipayBeneficiaryRemoveUrl, paramsList);
            } else {
                new MessageDialog(context, 3).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Handles delete replies. Progress is hidden first, so every outcome clears the spinner.
     * "SEND" opens the OTP screen with the stored beneficiaryId, the message as otpReference and
     * the "false" extra set to "true", then finishes this screen. "0" shows a success dialog whose
     * OK reopens IPayTabsActivity. Any other code shows the message under an oops title.
     */
    @Override
    public void onResult(String code, String message) {
        Dialog dialog;
        try {
            hideProgress();
            // A null code throws here, after the progress dialog has already been hidden, and the
            // exception is caught and logged.
            if (code.equals("SEND")) {
                    otpIntent= new Intent(context, IPayOTPActivity.class);
                    otpIntent.putExtra("beneficiary_id",beneficiaryId);
                    otpIntent.putExtra("otpReference",message);
                otpIntent.putExtra("false", "true");
                    ((Activity)context).startActivity(otpIntent);
                    ((Activity)context).finish();
                    ((Activity)context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            }else {

                dialog = (code.equals("0")) ? new MessageDialog(context, 2).setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();
                                // Opening the tabs screen afresh and finishing this one makes the
                                // list reload without the deleted beneficiary; this adapter's
                                // lists are not changed.
                                context.startActivity(new Intent(context, IPayTabsActivity.class));
                                ((Activity)context).finish();
                            }
                        }) : new MessageDialog(context, 3).setTitleText(context.getString(R.string.oops))
                        .setContentText(message);

                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    // request to validate a beneficiary account
    public final void validateBeneficiary(String mobileShort, String serviceCode, String transactionType,
                                          String requestId, String acNo, String ifscCode) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> paramsList = new HashMap<>();
                paramsList.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                paramsList.put(ApiConfig.mobileShortKey, mobileShort);
                paramsList.put(ApiConfig.operatorKey, serviceCode);
                paramsList.put(ApiConfig.amountKey, transactionType);
                paramsList.put(ApiConfig.requestIdKey, requestId);
                paramsList.put(ApiConfig.field1Key, acNo);
                paramsList.put(ApiConfig.field2Key, ifscCode);
                paramsList.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                TransferRequestManager.getInstance(context).sendRequest(transferListener, ApiConfig.ipayRechargeUrl, paramsList);
            } else {
                new MessageDialog(context, 3).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onRechargeResult(String code, String message, RechargeBean rechargeBean) {
        Dialog dialog;
        try {
            hideProgress();
            if (code.equals("RVB0") && rechargeBean != null) {

                dialog = (rechargeBean.getStatus().equals("SUCCESS")) ?
                        new MessageDialog(context, 2).setTitleText(rechargeBean.getStatus())
                                .setContentText(rechargeBean.getRemark()) : (rechargeBean.getStatus().equals("PENDING")) ?
                        new MessageDialog(context, 2).setTitleText(context.getString(R.string.Accepted)).setContentText(rechargeBean.getRemark()) :
                        (rechargeBean.getStatus().equals("FAILED")) ? new MessageDialog(context, 1).setTitleText(rechargeBean.getStatus())
                                .setContentText(rechargeBean.getRemark()) : new MessageDialog(context, 1)
                                .setTitleText(rechargeBean.getStatus())
                                .setContentText(rechargeBean.getRemark());
            } else {
                // Both outcomes of this choice build the same oops dialog with the server message,
                // so "ERROR" and any other code look alike to the user.
                dialog = (code.equals("ERROR")) ? new MessageDialog(context, 3).setTitleText(context.getString(R.string.oops))
                        .setContentText(message) : new MessageDialog(context, 3).setTitleText(context.getString(R.string.oops)).setContentText(message);
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Checking isShowing makes repeated calls harmless, for example a second request started
     * before the first reply.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call on every reply, even when no progress dialog was shown, such as after an
     * offline check.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
