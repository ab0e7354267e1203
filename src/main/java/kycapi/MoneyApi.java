package kycapi;

import android.content.Context;

import java.util.Map;

import ekoapi.EkoRequest;
import listener.ResponseListener;

/** Eko: verifies the agent with that OTP (ekoKycVerifyUserUrl); "1317" when verified, "302" for a wrong OTP. */
public class MoneyApi extends EkoRequest {
    public static MoneyApi instance;

    public MoneyApi(Context context) {
        super(context);
    }

    public static MoneyApi getInstance(Context context) {
        if (instance == null) {
            instance = new MoneyApi(context);
        }
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
