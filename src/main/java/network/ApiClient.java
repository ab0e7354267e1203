/*
 * Reads one of two fund statements into AppState, chosen by the transfers flag. sendRequest uses
 * this shared instance with the flag off, so read fills AppState.fundReceived. post sends through
 * a fresh client with the flag on, so read fills AppState.transferMode. ReportRequest handles
 * empty answers, refusals and HTTP errors before read runs.
 */
package network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbetra.model.FundReceivedBean;
import com.welbetra.model.FundTransferBean;

import java.util.List;
import java.util.Map;

import listener.ResponseListener;
import state.AppState;

/**
 * The fund statements, main or DMR: sendRequest reads the funds received (fundReceivedStatement*Url) into
 * AppState.fundReceived, post the funds transferred (fundTransferStatement*Url) into AppState.transferMode; tag "FUND".
 */
public class ApiClient extends ReportRequest {

    public static ApiClient instance;
    public boolean transfers;
    private final Context appContext;

    public ApiClient(Context context) {
        super(context);
        appContext = context;
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) instance = new ApiClient(context);
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        transfers = false;
        send(listener, url, params);
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        // A separate client keeps its own flag and listener, so a received-funds request still
        // pending on the shared instance is not read as transfers.
        ApiClient client = new ApiClient(appContext);
        client.transfers = true;
        client.send(listener, url, params);
    }

    @Override
    protected String read(String response) {
        if (transfers) {
            AppState.transferMode = new Gson().fromJson(response, new TypeToken<List<FundTransferBean>>() {}.getType());
        } else {
            AppState.fundReceived = new Gson().fromJson(response, new TypeToken<List<FundReceivedBean>>() {}.getType());
        }
        return "FUND";
    }
}
