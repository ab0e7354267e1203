package app.network;

import android.content.Context;

import java.util.Map;

import app.session.SessionManager;
import listener.ResponseListener;

/** Posts the wallet-to-wallet transfer to a scanned user (addBalanceQrUrl); a SUCCESS answer reaches the screen as "W2W". */
public class ApiClient2 extends SimpleStatusRequest {

    public static ApiClient2 instance;

    public ApiClient2(Context context) {
        super(context);
        successTag = "W2W";
    }

    public static ApiClient2 getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient2(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }

    public void post(ResponseListener callback, String url, Map<String, String> params) {
        request(callback, url, params);
    }
}
