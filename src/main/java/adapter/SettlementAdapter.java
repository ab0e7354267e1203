/*
 * Lists the user's settlement accounts and lets each be settled. A row's button opens askAmount(),
 * a dialog for the amount. A non-empty amount is posted with the session token and account id to
 * settleUrl(), with this adapter as the listener. onResult() then shows the status and message
 * and, when ApiConfig.holderFour is set, passes the result on to it.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.model.SettlementAccount;
import app.network.SimpleStatusRequest;
import app.session.SessionManager;
import dialog.MessageDialog;
import listener.ResponseListener;

/**
 * SettlementActivity's list: the user's settlement accounts. "Settle" asks for an amount and settles it from the
 * AEPS wallet to that account (doSettlementUrl); the answer is shown and the screen (ApiConfig.holderFour) reloads.
 */
public class SettlementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseListener {
    public final Context context;
    public final List<SettlementAccount> accounts;

    public SettlementAdapter(Context context, List<SettlementAccount> accounts) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount() and binding never need to check for
        // null.
        this.accounts = accounts == null ? new ArrayList<SettlementAccount>() : accounts;
    }

    /** Where a settlement is sent. */
    protected String settleUrl() {
        return ApiConfig.doSettlementUrl;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Views are
        // looked up through itemView at bind time instead of being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_settlement, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SettlementAccount account = accounts.get(position);
        ((TextView) holder.itemView.findViewById(R.id.acno)).setText(account.getAccountNo());
        ((TextView) holder.itemView.findViewById(R.id.bankname)).setText(account.getBankName() + " " + account.getIfsc());
        ((TextView) holder.itemView.findViewById(R.id.status)).setText(account.getStatus());
        // The listener is replaced on every bind, so a recycled row settles the account it now
        // shows. The final local fixes which account the click uses.
        holder.itemView.findViewById(R.id.btn_settle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askAmount(account);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public void askAmount(final SettlementAccount account) {
        final EditText amountInput = new EditText(context);
        amountInput.setId(R.id.input_amt);
        // Number plus decimal flag lets the keyboard offer a decimal point, for example 150.50.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountInput.setHint(R.string.hint_amount);
        // The positive button gets a null listener here, and its real listener is attached after
        // show(). getButton() returns a button only once the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(account.getAccountNo()).setView(amountInput)
                .setPositiveButton(R.string.settle, null).setNegativeButton(R.string.cancel, null).show();
        // Replacing the button's own click listener bypasses AlertDialog's automatic dismiss, so
        // an empty amount leaves the dialog open with an error.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountInput.getText().toString().trim();
                // Only emptiness is checked here. Any other text is sent as typed.
                if (amount.isEmpty()) {
                    amountInput.setError(context.getString(R.string.err_amt));
                    return;
                }
                // The dialog closes before the request, so a second tap cannot send the same
                // settlement again.
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, new SessionManager(context).getUserApiToken());
                params.put(ApiConfig.idKey, account.getId());
                params.put(ApiConfig.amountParamKey, amount);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The adapter itself receives the answer through onResult().
                SimpleStatusRequest.getInstance(context).request(SettlementAdapter.this, settleUrl(), params);
            }
        });
    }

    @Override
    public void onResult(String status, String message) {
        // A status of exactly "SUCCESS" picks dialog type 2, and any other status picks type 3.
        // The status is also the title.
        new MessageDialog(context, status.equals("SUCCESS") ? 2 : 3).setTitleText(status).setContentText(message).show();
        // This shared static hook may be unset, so the forward is skipped when it is null.
        if (ApiConfig.holderFour != null) {
            ApiConfig.holderFour.onActionComplete(status, message, null);
        }
    }
}
