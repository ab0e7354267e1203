package payment;

import android.content.Context;

import org.json.JSONObject;

/**
 * An iPay beneficiary request answered with {statuscode, status} (register, the register and remove OTP checks):
 * the statuscode ("TXN" done) and the status message go to the screen as they are.
 */
public class BeneficiaryService extends IpayRequest {
    public static BeneficiaryService instance;

    public BeneficiaryService(Context context) {
        super(context);
    }

    public static BeneficiaryService getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryService(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        listener.onResult(answer.getString("statuscode"), answer.getString("status"));
    }
}
