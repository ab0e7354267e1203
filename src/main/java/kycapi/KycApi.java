package kycapi;

import android.content.Context;

import java.util.Map;

import ekoapi.EkoRequest;
import listener.ResponseListener;

/** Eko: asks Eko for an OTP to the agent's mobile, to verify the agent (ekoKycRequestOtpUrl); "1282" when sent. */
public class KycApi extends EkoRequest {
    public static KycApi instance;

    public KycApi(Context context) {
        super(context);
    }

    public static KycApi getInstance(Context context) {
        if (instance == null) {
            instance = new KycApi(context);
        }
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
