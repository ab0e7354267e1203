package payment;

import android.content.Context;

import org.json.JSONObject;

/**
 * Registers an iPay remitter (ipayRemitterUrl). The answer's "TXN" (registered, OTP sent to the remitter) comes
 * back as "TXN11" once its id and verified flag are in the session; other statuscodes as they are.
 */
public class RemitterRegisterRequest extends IpayRequest {
    public static RemitterRegisterRequest instance;

    public RemitterRegisterRequest(Context context) {
        super(context);
    }

    public static RemitterRegisterRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RemitterRegisterRequest(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        String statuscode = answer.getString("statuscode");
        if (statuscode.equals("TXN")) {
            JSONObject remitter = answer.getJSONObject("data").getJSONObject("remitter");
            session.setIpayId(remitter.getString("id"));
            session.setIpayVerified(remitter.getString("is_verified"));
            statuscode = "TXN11";
        }
        listener.onResult(statuscode, answer.getString("status"));
    }
}
