/*
 * Sends one form request for the company bank accounts through the shared Volley queue and turns
 * the JSON array answer into BankListBean objects. sendRequest stores the caller's listener and a
 * request label in this singleton's fields. Volley then calls onResponse or onErrorResponse, and
 * both report through that same listener; a parsed list reaches AppState.bankList before the
 * listener hears of it.
 */
package request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.model.BankListBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import state.AppState;

/** Loads the company bank accounts (banksUrl) into AppState.bankList: "BANK", or "ELSE" when there are none. */
public class BankListRequest implements Response.Listener<String>, Response.ErrorListener {

    public static BankListRequest instance;
    public ResponseListener callback;
    public RequestQueue requestQueue;
    public String lastRequest = "blank";

    public BankListRequest(Context context) {
        requestQueue = NetworkHelper.getInstance(context).getQueue();
    }

    public static BankListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BankListRequest(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null networkResponse, meaning no HTTP answer at all (a timeout, for example), gets the
        // internal-error message, as does every status other than 404.
        callback.onResult("ERROR", error.networkResponse != null && error.networkResponse.statusCode == 404
                ? ApiConfig.notFoundMessage : ApiConfig.internalErrorMessage);
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + ' ' + error));
    }

    @Override
    public void onResponse(String response) {
        try {
            List<BankListBean> banks = new ArrayList<>();
            // Each element needs id, bankname and ifsc. An answer that is not an array, or a
            // missing key, throws and is reported as ERROR below.
            JSONArray dataArray = new JSONArray(response);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                BankListBean bank = new BankListBean();
                bank.setId(obj.getString("id"));
                bank.setBankname(obj.getString("bankname"));
                bank.setIfsc(obj.getString("ifsc"));
                banks.add(bank);
            }
            // The list is stored only after every element has parsed, so a failed parse leaves the
            // previous list in place. An empty array stores an empty list and reports ELSE.
            AppState.bankList = banks;
            if (banks.isEmpty()) {
                callback.onResult("ELSE", "No bank accounts");
            } else {
                callback.onResult("BANK", "Load");
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + ' ' + response));
        }
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> map) {
        // Each call replaces the listener, so if two sends are pending, both answers go to the
        // latest caller.
        this.callback = callback;
        Request<String> request = new FormRequest(url, map, this, this);
        // Only key names go into the crash label, not values. For example, a URL U with keys
        // userid and token gives U[userid, token], in the map's key order.
        lastRequest = url + map.keySet();
        // Five-minute timeout and one retry, so Volley can send the form twice.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }
}
