/*
 * readBanks turns the answer's "banks" array into EkoBank objects in AppState.banks. onAnswer then
 * always hands the answer to EkoRequest's onAnswer, which reports to the listener. getInstance
 * returns one lazily created shared requester.
 */
package requests;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.EkoBank;
import ekoapi.EkoRequest;
import state.AppState;

/** Eko: Eko's bank list (ekoGetBankListUrl) into AppState.banks; "0" when loaded. */
public class BankListRequest extends EkoRequest {
    public static BankListRequest instance;

    public BankListRequest(Context context) {
        super(context);
    }

    public static BankListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BankListRequest(context);
        }
        return instance;
    }

    /** Keeps the answer's banks in AppState.banks; false when it has none. */
    public static boolean readBanks(JSONObject answer) throws Exception {
        // An answer without "banks", for example an error answer, leaves AppState.banks as it was.
        if (!answer.has("banks")) {
            return false;
        }
        JSONArray rows = answer.getJSONArray("banks");
        List<EkoBank> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            list.add(new EkoBank(row.getString("bank_id"), row.getString("name"), row.getString("ifsc")));
        }
        // The list is assigned only after the loop, so a row missing "bank_id", "name" or "ifsc"
        // throws and keeps the old banks.
        AppState.banks = list;
        return true;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        // The boolean is ignored here; the parent runs whether or not banks were found.
        readBanks(answer);
        super.onAnswer(answer, response);
    }
}
