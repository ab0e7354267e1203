package request;

import android.content.Context;

import org.json.JSONObject;

import payment.IpayRequest;

/** Validates the agent's iPay KYC with its OTP (ipayKycValidateUrl: otpReferenceID, hash, otp). The answer's JSON comes back whole as "KYC_VALID". */
public class KycValidateRequest extends IpayRequest {
    public static KycValidateRequest instance;

    public KycValidateRequest(Context context) {
        super(context);
    }

    public static KycValidateRequest getInstance(Context context) {
        if (instance == null) {
            instance = new KycValidateRequest(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) {
        listener.onResult("KYC_VALID", response);
    }
}
