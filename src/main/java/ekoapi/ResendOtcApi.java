package ekoapi;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;

/** Eko: sends the new customer a new OTC (ekoResendOtpUrl); "OTP" when sent, keeping its reference. */
public class ResendOtcApi extends EkoRequest {
    public static ResendOtcApi instance;

    public ResendOtcApi(Context context) {
        super(context);
    }

    public static ResendOtcApi getInstance(Context context) {
        if (instance == null) {
            instance = new ResendOtcApi(context);
        }
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
