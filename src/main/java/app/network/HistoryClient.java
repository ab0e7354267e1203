/*
 * Posts form parameters to a history endpoint through Volley and turns the JSON array it returns
 * into HistoryBean records. sendRequest stores the caller's ResponseListener and a request key on
 * the single shared instance. It then queues a FormRequest whose success and error callbacks are
 * this same object. onResponse publishes the parsed list to AppState.historyList and reports
 * "HISTORY", while onErrorResponse maps the HTTP status to an ApiConfig message under "ERROR".
 * Because listener and lastRequestKey are instance fields, a second sendRequest made before the
 * first answers sends the first call's result to the newer listener.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config.ApiConfig;
import app.session.SessionManager;
import state.AppState;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welbetra.model.HistoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryClient implements Response.Listener<String>, Response.ErrorListener {

    public static HistoryClient instance = null;

    public Context context;

    public static SessionManager session;

    public static final String TAG = "w";

    public ResponseListener listener;

    public RequestQueue requestQueue;

    public List<HistoryBean> historyList;

    /**
     * Request key attached to every Crashlytics record from this client; it stays "blank" until
     * the first sendRequest.
     */
    public String lastRequestKey = "blank";


    public HistoryClient(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the static session from its context; later calls
     * return that instance and ignore their argument.
     */
    public static HistoryClient getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryClient(context);
            session = new SessionManager(context);
        }
        return instance;
    }

    /**
     * Sends one "ERROR" result per failure. With a response body, the status picks the message:
     * for example, 503 gives ApiConfig.maintenanceMessage and 418 falls to internalErrorMessage. A
     * missing response or body also gives internalErrorMessage. The Crashlytics record at the end
     * runs both when the status handling completes and when it falls into the catch.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // Map the HTTP status code to a user-facing message
                    switch (networkResponse.statusCode) {
                        case 404:
                            listener.onResult("ERROR", ApiConfig.notFoundMessage);
                            break;
                        case 500:
                            listener.onResult("ERROR", ApiConfig.genericErrorMessage);
                            break;
                        case 503:
                            listener.onResult("ERROR", ApiConfig.maintenanceMessage);
                            break;
                        case 504:
                            listener.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                            break;
                        default:
                            listener.onResult("ERROR", ApiConfig.internalErrorMessage);
                            break;
                    }
                    if (ApiConfig.isEnabled)
                        Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                } else {
                    listener.onResult("ERROR", ApiConfig.internalErrorMessage);
                }

            } else {
                listener.onResult("ERROR", ApiConfig.internalErrorMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestKey + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A fresh list for each response, so entries from an earlier call never carry over.
            historyList = new ArrayList<>();

            // These three bodies count as no data and yield "ELSE" without touching
            // AppState.historyList, which keeps whatever list it held before.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject js = jsonArray.getJSONObject(i);

                    HistoryBean historybean = new HistoryBean();

                    // getString throws when a key is absent, so every element needs all twelve
                    // fields. One missing field sends the whole response to the catch, and no
                    // partial list is published.
                    historybean.setSummary(js.getString("summary"));
                    historybean.setDeduction(js.getString("deduction"));
                    historybean.setAmt(js.getString("amt"));
                    historybean.setBalance(js.getString("balance"));
                    historybean.setStatus(js.getString("status"));
                    historybean.setTimestamp(js.getString("timestamp"));
                    historybean.setIsrefundrequest(js.getString("isrefundrequest"));
                    historybean.setIsrefundprocessed(js.getString("isrefundprocessed"));
                    historybean.setOpname(js.getString("opname"));
                    historybean.setMn(js.getString("mn"));
                    historybean.setTranid(js.getString("tranid"));
                    historybean.setOptranid(js.getString("optranid"));

                    historyList.add(historybean);
                }

                // Assigned only after every element parsed; the listener is told afterwards, so it
                // can read the new list straight away.
                AppState.historyList = historyList;

                listener.onResult("HISTORY", "History Load");

            }else {
                listener.onResult("ELSE", "No record found!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            // Pairs the request key with the raw body that failed, which lets the failing payload
            // be matched to its URL and parameter names.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestKey + " " + response));
            if (ApiConfig.isEnabled)
                Log.e(TAG, e.toString());
        }

        // Runs on every path, so the raw body is logged even after an "ERROR" or "ELSE" result.
        if (ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);

    }

    public void sendRequest(ResponseListener listener, String url, final Map<String, String> params) {


        // Replaces the listener of any request still pending on this instance.
        this.listener = listener;


        FormRequest request = new FormRequest(url, params, this, this);

        // Logs parameter values as well as names, but only when ApiConfig.isEnabled.
        if (ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + params.toString());

        // Only parameter names enter the key: params {a=1, b=2} give the URL followed by "[a, b]",
        // in the map's own iteration order.
        lastRequestKey = url.toString() +params.keySet().toString();

        // Volley DefaultRetryPolicy with a 300000 ms (five minute) first timeout and one retry.
        // Backoff multiplier 1 doubles the timeout, so the retry may wait 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1));

        requestQueue.add(request);

    }

}
