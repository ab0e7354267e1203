/*
 * Sends an order request through the shared Volley queue and sorts the answer into four outcomes.
 * An empty answer gives ELSE, a statuscode of SUCCESS gives ORDERID with the raw JSON, and any
 * other statuscode is passed on with its status. Text that does not parse, or a failed request,
 * gives ERROR.
 */
package ze;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.Map;

import app.config.ApiConfig;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

/**
 * Places a UPI-native order (generateOrderUpiNativeV3Url, generateOrderUpiNativeMgUrl): an order made comes back whole
 * as ("ORDERID", its JSON); a refused one as (statuscode, status).
 */
public class RequestManager implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "RequestManager";
    public static RequestManager instance;

    public RequestQueue requestQueue;
    public ResponseListener listener;

    public RequestManager(Context context) {
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The HTTP status is not inspected, so every failure gives the same message.
        listener.onResult("ERROR", ApiConfig.internalErrorMessage);
        if (ApiConfig.isEnabled) Log.e(TAG, "onErrorResponse  :: " + error);
    }

    @Override
    public void onResponse(String response) {
        try {
            // Checked before parsing, so [] ends as ELSE rather than as a JSONObject parse error;
            // this return also skips the log at the end.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
                return;
            }
            JSONObject object = new JSONObject(response);
            // optString yields "" for a missing key, so a JSON object without statuscode is passed
            // on as ("", status).
            String statuscode = object.optString("statuscode");
            if (statuscode.equals("SUCCESS")) {
                listener.onResult("ORDERID", response);
            } else {
                listener.onResult(statuscode, object.optString("status"));
            }
        } catch (Exception e) {
            // Reached when the answer is not a JSON object, such as an HTML error page.
            listener.onResult("ERROR", "Something wrong happening!!");
        }
        if (ApiConfig.isEnabled) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        FormRequest request = new FormRequest(url, params, this, this);
        // Zero retries, so Volley does not send a timed-out order request again.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1f));
        requestQueue.add(request);
    }
}
