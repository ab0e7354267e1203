/*
 * A SUCCESS answer is parsed into SettlementAccount objects in AppState.settlementList, then the
 * balance goes to the session, then "SETTLEMENT" is reported. Any other statuscode is handed to
 * EkoRequest's own onAnswer. serverRequest is a public entry that forwards to sendRequest.
 * getInstance returns one lazily created shared requester.
 */
package request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.SettlementAccount;
import ekoapi.EkoRequest;
import listener.ResponseListener;
import state.AppState;

/**
 * AEPS settlement: the user's settlement accounts (getSettlementAccountsUrl) into AppState.settlementList and the
 * wallet's settlement balance into the session; "SETTLEMENT" when loaded. (The same form POST as the Eko requesters.)
 */
public class SettlementListRequest extends EkoRequest {
    public static SettlementListRequest instance;

    public SettlementListRequest(Context context) {
        super(context);
    }

    public static SettlementListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SettlementListRequest(context);
        }
        return instance;
    }

    /**
     * Subclasses can override this hook to store the two balance strings elsewhere.
     */
    protected void saveBalance(String balance, String balanceNumeric) {
        session.saveStBalance(balance, balanceNumeric);
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        // Only statuscode "SUCCESS" is parsed here; for any other code the parent decides what the
        // listener receives.
        if (!answer.getString("statuscode").equals("SUCCESS")) {
            super.onAnswer(answer, response);
            return;
        }
        // getJSONArray and getString throw if a key is missing, and the exception leaves through
        // onAnswer's throws clause.
        JSONArray rows = answer.getJSONArray("accounts");
        List<SettlementAccount> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            list.add(new SettlementAccount(row.getString("id"), row.getString("accountno"), row.getString("ifsc"),
                    row.getString("bankname"), row.getString("status")));
        }
        // The list is assigned only after every row parsed, so a bad row keeps the previous
        // accounts.
        AppState.settlementList = list;
        // This runs after the list is stored, so a missing balance key throws with the new
        // accounts already in place and no "SETTLEMENT" sent.
        saveBalance(answer.getString("st_balance"), answer.getString("st_balance_numeric"));
        // The second argument is the answer's "status" field, not a message.
        listener.onResult("SETTLEMENT", answer.getString("status"));
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
