package payment;

import android.content.Context;

import org.json.JSONObject;

/** Submits the remitter KYC (Aadhaar, OTP, Aadhaar image; ipayKycRemitterValidateUrl): the answer's "TXN" comes back as "KYC". Other statuscodes as they are. */
public class IpayKycRequester extends IpayRequest {
    public static IpayKycRequester instance;

    public IpayKycRequester(Context context) {
        super(context);
    }

    public static IpayKycRequester getInstance(Context context) {
        if (instance == null) {
            instance = new IpayKycRequester(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        String statuscode = answer.getString("statuscode");
        listener.onResult(statuscode.equals("TXN") ? "KYC" : statuscode, answer.getString("status"));
    }
}
