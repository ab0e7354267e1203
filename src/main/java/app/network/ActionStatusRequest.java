/*
 * Sends a form request through the Volley queue from NetworkHelper and boils the server's reply
 * down to one ResponseListener call with a code and a message. getInstance builds one instance,
 * and its SessionManager, on first use. request stores the listener, keeps the URL and parameter
 * names in lastRequest, and queues the request with this object as both success and error
 * listener. onResponse reads statuscode and status from a JSON object reply, while onErrorResponse
 * maps HTTP status codes to ApiConfig messages and reports each failure to Crashlytics.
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
import java.util.Map;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

import org.json.JSONObject;

public class ActionStatusRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "m";

    /**
     * The shared instance is created by the first getInstance call and never reset, so only that
     * first call's Context is kept.
     */
    public static ActionStatusRequest instance;
    /**
     * Only one listener is held and each request overwrites it, so a reply goes to whichever
     * listener the most recent request set.
     */
    public ResponseListener callback;
    public Context context;
    public static SessionManager sessionHelper;
    public RequestQueue requestQueue;
    /**
     * Holds the last request's URL plus its parameter names and is put in front of every
     * Crashlytics report; it stays "blank" until the first request.
     */
    public String lastRequest="blank";

    public ActionStatusRequest(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getQueue();
    }

    public static ActionStatusRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ActionStatusRequest(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // An error without a response body, such as a timeout or a lost connection, skips the
            // switch and takes the else branch.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Example: a 503 reply gives onResult("ERROR", ApiConfig.maintenanceMessage); any
                // code not listed, such as 401, falls to default.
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
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        // This runs on every path, so each error is recorded whether or not the listener call
        // succeeded.
        Exception exception = new Exception(lastRequest + ' ' + error.toString());
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    @Override
    public void onResponse(String response) {
        try {
            // These replies are never parsed. A null reply makes equals throw, and the catch turns
            // that into ERROR.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                    // Both keys are required. A reply that is not a JSON object, or that lacks
                    // either key, throws and ends in the catch.
                    JSONObject mainObj = new JSONObject(response);
                    String statuscode = mainObj.getString("statuscode");
                    String status = mainObj.getString("status");
                    // Example: {"statuscode":"FAILED","status":"Low balance"} reaches the listener
                    // as ("FAILED", "Low balance"). An unknown code such as "PENDING" is passed on
                    // with the fixed text Server not Responding! in place of its status.
                    if (statuscode.equals("SUCCESS")) {
                        callback.onResult(statuscode, status);
                    } else if (statuscode.equals("FAILED")) {
                        callback.onResult(statuscode, status);
                    } else {
                        callback.onResult(statuscode, "Server not Responding!");
                    }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");

            if (ApiConfig.isEnabled)
                Log.e(TAG, e.toString());

            Exception exception = new Exception(lastRequest + ' ' + response);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        if (ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void request(ResponseListener callback, String url, Map<String, String> map) {
        this.callback = callback;
        // When run, the lambda sets callback back to this call's listener.
        Request<String> request = new FormRequest(url, map, () -> this.callback = callback, this, this);
        // The debug log shows only the parameter names, the same text stored in lastRequest.
        if (ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + map.keySet().toString());
        lastRequest=url.toString() + map.keySet().toString();

        // Volley waits up to 300000 ms (five minutes) for each attempt and retries once. A backoff
        // multiplier of 1.0 keeps the retry's timeout the same.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }
}
