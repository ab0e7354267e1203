/*
 * Base for pass-through requests that hand the answer over unparsed under a fixed tag. Each
 * subclass fixes the tag (CustomerInfoRequester uses SUCCESS, DthHeavyRequester uses DTHH) and
 * keeps its own singleton, so each has its own callback and label. execute stores the listener,
 * and Volley then calls one of the two handlers below.
 */
package request;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import app.config.ApiConfig;
import crash.CrashReporter;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

/** Requests a plan-service address (built from the MPLAN_* templates) and hands the raw answer back under its tag. */
public class RawRequester implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "RawRequester";

    public final String tag;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public String lastRequest = "blank";

    public RawRequester(Context context, String tag) {
        this.tag = tag;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // With no HTTP answer the code is 0, which falls to the internal-error message; only 404,
        // 500, 503 and 504 get messages of their own.
        int code = networkResponse == null ? 0 : networkResponse.statusCode;
        if (code == 404) {
            callback.onResult("ERROR", ApiConfig.notFoundMessage);
        } else if (code == 500) {
            callback.onResult("ERROR", ApiConfig.genericErrorMessage);
        } else if (code == 503) {
            callback.onResult("ERROR", ApiConfig.maintenanceMessage);
        } else if (code == 504) {
            callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
        } else {
            callback.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + error));
    }

    @Override
    public void onResponse(String response) {
        // Only these three exact strings count as empty. An answer such as " []" with a leading
        // space, or any non-JSON text, still goes out under the tag.
        if (response.equals("null") || response.equals("") || response.equals("[]")) {
            callback.onResult("ELSE", "Server not Responding!");
        } else {
            callback.onResult(tag, response);
        }
        // Logged after the listener has run, and only when ApiConfig.isEnabled.
        if (ApiConfig.isEnabled) Log.e(TAG, "Response  :: " + response);
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        callback = listener;
        FormRequest req = new FormRequest(url, params, this, this);
        // The crash label holds the URL followed by the form's key names, never their values.
        lastRequest = url + params.keySet();
        // Five-minute timeout with one retry.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1f));
        requestQueue.add(req);
    }
}
