package adapter;

import android.content.Context;

import java.util.List;

import app.config.ApiConfig;
import app.model.SettlementAccount;

/** EkoSettlementActivity's list: the user's Eko settlement accounts, settled through ekoDoSettlementUrl. */
public class TransactionAdapter extends SettlementAdapter {

    public TransactionAdapter(Context context, List<SettlementAccount> accounts) {
        super(context, accounts);
    }

    /**
     * Only the settlement endpoint differs; everything else is SettlementAdapter's.
     */
    @Override
    protected String settleUrl() {
        return ApiConfig.ekoDoSettlementUrl;
    }
}
