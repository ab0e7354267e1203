/*
 * Reuses SettlementListRequest's request and parsing and changes only where the balance goes:
 * saveBalance stores both the display and numeric forms as the Eko settlement balance. getInstance
 * keeps the first instance, and its Context, for all later calls.
 */
package eko;

import android.content.Context;

import request.SettlementListRequest;

/** Eko settlement: the user's Eko settlement accounts (ekoGetSettlementAccountsUrl), as SettlementListRequest does. */
public class SettlementRequester extends SettlementListRequest {
    public static SettlementRequester instance;

    public SettlementRequester(Context context) {
        super(context);
    }

    public static SettlementRequester getInstance(Context context) {
        if (instance == null) {
            instance = new SettlementRequester(context);
        }
        return instance;
    }

    @Override
    protected void saveBalance(String balance, String balanceNumeric) {
        session.saveEkoStBalance(balance, balanceNumeric);
    }
}
