package gd;

import android.content.Context;

import org.json.JSONObject;

import ekoapi.EkoRequest;

/**
 * Eko: a transfer to a recipient (rechargeEkoUrl, op 89). The answer's SUCCESS comes as "EKO" (the transfer screen
 * also hears the session refresh's own "SUCCESS" through the same listener); PENDING and FAILED as they are.
 */
public class EkoTransferRequest extends EkoRequest {
    public static EkoTransferRequest instance;

    public EkoTransferRequest(Context context) {
        super(context);
    }

    public static EkoTransferRequest getInstance(Context context) {
        if (instance == null) {
            instance = new EkoTransferRequest(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        String statuscode = answer.getString("statuscode");
        listener.onResult(statuscode.equals("SUCCESS") ? "EKO" : statuscode, answer.getString("status"));
    }
}
