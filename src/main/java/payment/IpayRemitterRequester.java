package payment;

import android.content.Context;

import org.json.JSONObject;

/** Asks iPay for the remitter KYC OTP (ipayKycRemitterUrl): the answer's "TXN" (OTP sent) comes back as "SEND". Other statuscodes as they are. */
public class IpayRemitterRequester extends IpayRequest {
    public static IpayRemitterRequester instance;

    public IpayRemitterRequester(Context context) {
        super(context);
    }

    public static IpayRemitterRequester getInstance(Context context) {
        if (instance == null) {
            instance = new IpayRemitterRequester(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        String statuscode = answer.getString("statuscode");
        listener.onResult(statuscode.equals("TXN") ? "SEND" : statuscode, answer.getString("status"));
    }
}
