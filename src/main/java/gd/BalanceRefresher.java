/*
 * A singleton that sends the customer lookup through CustomerApi. On status "00" it forwards the
 * result to the screen in ApiConfig.holderEight through onRechargeResult, passing null for the
 * first two arguments. The session and context come from the first getInstance call and are kept
 * for the life of the process.
 */
package gd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import ekoapi.CustomerApi;
import listener.ResponseListener;

/**
 * Eko: after a transfer, reloads the customer's remaining transfer limits (ekoGetCustomersUrl, into AppState.ekoLimits)
 * and has the customer's screen (ApiConfig.holderEight) show them.
 */
public class BalanceRefresher implements ResponseListener {
    public static BalanceRefresher instance;
    public Context context;
    public SessionManager session;

    public BalanceRefresher(Context context) {
        this.context = context;
        session = new SessionManager(context);
    }

    public static BalanceRefresher getInstance(Context context) {
        // Only the first caller's context is used. Contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new BalanceRefresher(context);
        }
        return instance;
    }

    public void refresh() {
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        params.put(ApiConfig.custIdKey, session.getCustomerId());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        CustomerApi.getInstance(context).serverRequest(this, ApiConfig.ekoGetCustomersUrl, params);
    }

    @Override
    public void onResult(String status, String message) {
        // Any status other than "00" is dropped without a message. Nothing is forwarded either
        // when no screen is registered in holderEight.
        if (status.equals("00") && ApiConfig.holderEight != null) {
            ApiConfig.holderEight.onRechargeResult(null, null, status, message);
        }
    }
}
