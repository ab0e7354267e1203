package request;

import android.content.Context;

import org.json.JSONObject;

import payment.IpayRequest;

/** Starts the agent's iPay KYC (ipayKycInitiateUrl: email, aadhaarnumber, pancard, latlong); also resends its OTP. The answer's JSON comes back whole as "UPDATE". */
public class KycInitiateRequest extends IpayRequest {
    public static KycInitiateRequest instance;

    public KycInitiateRequest(Context context) {
        super(context);
    }

    public static KycInitiateRequest getInstance(Context context) {
        if (instance == null) {
            instance = new KycInitiateRequest(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) {
        listener.onResult("UPDATE", response);
    }
}
