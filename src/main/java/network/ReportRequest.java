package network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

import app.config.ApiConfig;
import listener.ResponseListener;

/**
 * The shape the history, report and statement requesters share: a form POST whose answer is read into AppState,
 * then the listener gets the requester's tag. An empty answer is "ELSE", a refusal ({"statuscode":"FAILED"}) is
 * "ERROR" with its status, an HTTP error "ERROR" with the matching ApiConfig message.
 */
public abstract class ReportRequest implements Response.Listener<String>, Response.ErrorListener {

    public ResponseListener listener;
    public RequestQueue requestQueue;
    public String lastRequest = "blank";

    protected ReportRequest(Context context) {
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    /** Reads a non-empty answer into AppState; returns the tag the listener gets. */
    protected abstract String read(String response) throws Exception;

    protected void send(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        Request<String> request = new FormRequest(url, params, this, this);
        lastRequest = url + params.keySet();
        if (ApiConfig.isEnabled)
            Log.e(getClass().getSimpleName(), lastRequest);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1f));
        requestQueue.add(request);
    }

    @Override
    public void onResponse(String response) {
        try {
            // Empty answers skip read, so AppState keeps the data from the last load.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "No record found!");
            } else if (response.startsWith("{") && !new JSONObject(response).optString("statuscode", "SUCCESS").equals("SUCCESS")) {
                listener.onResult("ERROR", new JSONObject(response).getString("status"));
            } else {
                // read fills AppState before the listener hears the tag.
                listener.onResult(read(response), "Load");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 0 stands for no HTTP answer at all (timeout, no connection) and falls through to
        // internalErrorMessage.
        int code = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        listener.onResult("ERROR", code == 404 ? ApiConfig.notFoundMessage : code == 500 ? ApiConfig.genericErrorMessage
                : code == 503 ? ApiConfig.maintenanceMessage : code == 504 ? ApiConfig.gatewayTimeoutMessage
                : ApiConfig.internalErrorMessage);
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error));
    }
}
