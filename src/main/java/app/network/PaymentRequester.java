package app.network;

import android.content.Context;

import java.util.Map;

import app.session.SessionManager;
import listener.ResponseListener;

/** Posts a payment to a UPI id (vpaTransferUrl); a SUCCESS answer reaches the screen as "VPA". */
public class PaymentRequester extends SimpleStatusRequest {

    public static PaymentRequester instance;

    public PaymentRequester(Context context) {
        super(context);
        successTag = "VPA";
    }

    public static PaymentRequester getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequester(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        request(callback, url, params);
    }
}
