package balance;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import ekoapi.EkoRequest;
import listener.ResponseListener;
import requests.BankListRequest;

/**
 * Eko settlement: loads Eko's bank list (ekoGetBankListUrl) into AppState.banks for the add-account dialog, quietly;
 * the listener hears only of a failure.
 */
public class BalanceRequester extends EkoRequest {
    public static BalanceRequester instance;

    public BalanceRequester(Context context) {
        super(context);
    }

    public static BalanceRequester getInstance(Context context) {
        if (instance == null) {
            instance = new BalanceRequester(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        if (!BankListRequest.readBanks(answer)) {
            super.onAnswer(answer, response);
        }
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
