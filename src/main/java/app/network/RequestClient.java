package app.network;

import android.content.Context;

import org.json.JSONObject;

import payment.IpayRequest;

/**
 * The charge of a service amount (calculateDiscountUrl: op, amt): "DIS" with the answer's JSON
 * (amt, discount, returnonsurcharge, total); otherwise the answer's statuscode and status.
 */
public class RequestClient extends IpayRequest {
    public static RequestClient instance;

    public RequestClient(Context context) {
        super(context);
    }

    public static RequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new RequestClient(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        if (answer.has("total")) {
            listener.onResult("DIS", response);
        } else {
            listener.onResult(answer.getString("statuscode"), answer.getString("status"));
        }
    }
}
