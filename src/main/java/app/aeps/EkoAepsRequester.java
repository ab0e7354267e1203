package app.aeps;

import android.content.Context;

import org.json.JSONObject;

import ekoapi.EkoRequest;

/**
 * AEPS through Eko's gateway: asks the server for the gateway's start values (initiateEkoAepsUrl); "100" with the whole
 * answer, which the home screen reads (statuscode, then the gateway's values for EkoPayActivity).
 */
public class EkoAepsRequester extends EkoRequest {
    public static EkoAepsRequester instance;

    public EkoAepsRequester(Context context) {
        super(context);
    }

    public static EkoAepsRequester getInstance(Context context) {
        if (instance == null) {
            instance = new EkoAepsRequester(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) {
        listener.onResult("100", response);
    }
}
