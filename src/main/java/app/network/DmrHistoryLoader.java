/*
 * Loads DMR history with one form request, turns each element of the JSON array reply into a
 * DMRHistoryBean, and publishes the list as AppState.history before telling the listener HISTORY.
 * The singleton holds one listener that every request call overwrites. HTTP errors become ERROR
 * messages taken from ApiConfig, and each is reported to Crashlytics with the last URL and
 * parameter names.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.config.ApiConfig;
import app.session.SessionManager;
import state.AppState;
import com.welbetra.model.DMRHistoryBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class DmrHistoryLoader implements Response.Listener<String>, Response.ErrorListener{
    public static final String TAG = "n";

    public ResponseListener callback;
    public Context context;
    public static DmrHistoryLoader instance;
    public static SessionManager sessionHelper;
    public RequestQueue requestQueue;
    /**
     * The list is rebuilt on every reply and published to AppState only after every element has
     * parsed.
     */
    public List<DMRHistoryBean> history;
    public String lastRequest="blank";

    public DmrHistoryLoader(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getQueue();
    }

    public static DmrHistoryLoader getInstance(Context context) {
        if (instance == null) {
            instance = new DmrHistoryLoader(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Without a body there is no status code, so timeouts take the else branch with the
            // internal error message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                switch (error.networkResponse.statusCode) {
                    case 404:
                        callback.onResult("ERROR", ApiConfig.notFoundMessage);
                        break;

                    case 500:
                        callback.onResult("ERROR", ApiConfig.genericErrorMessage);
                        break;

                    case 503:
                        callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                        break;

                    case 504:
                        callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                        break;

                    default:
                        callback.onResult("ERROR", ApiConfig.internalErrorMessage);
                }

                if (ApiConfig.isEnabled)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", ApiConfig.internalErrorMessage);
            }
        } catch (Exception e) {
            // Exceptions thrown by the listener inside the try also land here, and the listener is
            // called again with ERROR.
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        Exception exception = new Exception(lastRequest + ' ' + error.toString());
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray dataArray;
            // A new list is made for each reply, so entries from an earlier load never mix into
            // this one.
            history = new ArrayList<>();

            // An empty reply, including [], leaves AppState.history as it was and reports ELSE
            // rather than publishing an empty list.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                // The body must be a JSON array of objects. A top-level object or an element that
                // is not an object throws, and the listener gets ERROR.
                dataArray = new JSONArray(response);
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    DMRHistoryBean f = new DMRHistoryBean();
                    // Each element needs all twelve keys. If element 3 of 5 lacks optranid,
                    // getString throws, the loop stops with two entries added, AppState.history
                    // keeps its old list and the listener gets ERROR.
                    f.setSummary(obj.getString("summary"));
                    f.setDeduction(obj.getString("deduction"));
                    f.setAmt(obj.getString("amt"));
                    f.setBalance(obj.getString("balance"));
                    f.setStatus(obj.getString("status"));
                    f.setTimestamp(obj.getString("timestamp"));
                    f.setIsrefundrequest(obj.getString("isrefundrequest"));
                    f.setIsrefundprocessed(obj.getString("isrefundprocessed"));
                    f.setOpname(obj.getString("opname"));
                    f.setMn(obj.getString("mn"));
                    f.setTranid(obj.getString("tranid"));
                    f.setOptranid(obj.getString("optranid"));
                    history.add(f);
                }
                // The list is published before the callback so the listener can read it at once.
                AppState.history=history;
                callback.onResult("HISTORY", "Load");

            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");

            if (ApiConfig.isEnabled)
                Log.e(TAG, e.toString());

            // This report carries the last request and the full reply body.
            Exception exception = new Exception(lastRequest + ' ' + response);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        if (ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void request(ResponseListener callback, String url, Map<String, String> map) {
        this.callback = callback;
        Request<String> request = new FormRequest(url, map, this, this);
        if (ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + map.toString());
        lastRequest=url.toString() + map.keySet().toString();


        // The timeout is 300000 ms per attempt, with one retry at the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }
}
