/*
 * Copies the answer's "recipients" rows into Beneficiary objects, one setter per field, and stores
 * them in AppState.beneficiaries. It then always hands the answer to EkoRequest's onAnswer for
 * reporting. getInstance returns one lazily created shared requester.
 */
package requests;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Beneficiary;
import ekoapi.EkoRequest;
import state.AppState;

/** Eko: the customer's recipients (ekoGetAllReceipientsUrl) into AppState.beneficiaries; "0" when loaded. */
public class GetAllRecipientsRequest extends EkoRequest {
    public static GetAllRecipientsRequest instance;

    public GetAllRecipientsRequest(Context context) {
        super(context);
    }

    public static GetAllRecipientsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new GetAllRecipientsRequest(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        // Without "recipients", for example on an error answer or a customer with none sent, the
        // previous AppState.beneficiaries stays.
        if (answer.has("recipients")) {
            JSONArray rows = answer.getJSONArray("recipients");
            List<Beneficiary> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // Every field is read with getString, so a row missing any of the seven keys
                // throws and no list is stored.
                Beneficiary recipient = new Beneficiary();
                recipient.setId(row.getString("recipient_id"));
                recipient.setAccountName(row.getString("recipient_name"));
                recipient.setMobile(row.getString("recipient_mobile"));
                recipient.setAccountNumber(row.getString("account"));
                recipient.setIfsc(row.getString("ifsc"));
                recipient.setBankname(row.getString("bank"));
                // The IMPS-scheduled flag is kept as the raw string from the answer.
                recipient.setImpsScheduled(row.getString("is_imps_scheduled"));
                list.add(recipient);
            }
            // The field is replaced with a new list, so holders of the old list do not see it
            // change.
            AppState.beneficiaries = list;
        }
        // This runs after the parsing, so the listener is told of the answer only once the new
        // recipients are in AppState.
        super.onAnswer(answer, response);
    }
}
