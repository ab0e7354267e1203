package payment;

import android.content.Context;

import org.json.JSONObject;

/**
 * Verifies an iPay remitter with its OTP (ipayRemitterValidateUrl). The answer's "TXN" comes back as "TXN0" once
 * the remitter's verified flag is in the session; other statuscodes (a wrong OTP ...) as they are.
 */
public class RemitterApi extends IpayRequest {
    public static RemitterApi instance;

    public RemitterApi(Context context) {
        super(context);
    }

    public static RemitterApi getInstance(Context context) {
        if (instance == null) {
            instance = new RemitterApi(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        String statuscode = answer.getString("statuscode");
        if (statuscode.equals("TXN")) {
            session.setIpayVerified(answer.getJSONObject("data").getJSONObject("remitter").getString("is_verified"));
            statuscode = "TXN0";
        }
        listener.onResult(statuscode, answer.getString("status"));
    }
}
