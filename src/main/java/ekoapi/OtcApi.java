package ekoapi;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;

/** Eko: verifies a new customer with the OTC sent to them (ekoVerificationUrl); "0" when verified. */
public class OtcApi extends EkoRequest {
    public static OtcApi instance;

    public OtcApi(Context context) {
        super(context);
    }

    public static OtcApi getInstance(Context context) {
        if (instance == null) {
            instance = new OtcApi(context);
        }
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
