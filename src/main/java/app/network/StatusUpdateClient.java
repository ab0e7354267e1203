/*
 * Posts a form through Volley and reports the outcome the server states in its statuscode field.
 * sendRequest keeps the listener and a key of URL plus parameter names on the single shared
 * instance. It then queues a FormRequest that calls back into this object. onResponse turns the
 * statuscode into "UPDATE", "FAILED" or a passed-through code. onErrorResponse maps HTTP failures
 * to "ERROR" with an ApiConfig message, and both handlers record failures in Crashlytics with the
 * request key.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config.ApiConfig;
import app.session.SessionManager;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class StatusUpdateClient implements Response.Listener<String>, Response.ErrorListener {

    public static StatusUpdateClient instance = null;

    public Context context;

    public static SessionManager session;

    public static final String TAG = "x";

    public ResponseListener listener;

    public RequestQueue requestQueue;

    public String lastRequestKey = "blank";

    public StatusUpdateClient(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the instance and static session once; later calls reuse them whatever context is
     * passed.
     */
    public static StatusUpdateClient getInstance(Context context) {
        if (instance == null) {
            instance = new StatusUpdateClient(context);
            session = new SessionManager(context);
        }
        return instance;
    }

    /**
     * With a body, the status code chooses the message: 404, 500, 503 and 504 each have their own,
     * and anything else gives internalErrorMessage. No network response at all, as on a timeout,
     * also gives internalErrorMessage. A response that has no body sends no listener result.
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
                }

            } else {
                listener.onResult("ERROR", ApiConfig.internalErrorMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult("ERROR", ApiConfig.internalErrorMessage);
        }

        // Runs whether the status handling completed or fell into the catch.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestKey + " " + error.toString()));

    }

    @Override
    public void onResponse(String response) {
        try {
            // Text that is not a JSON object throws here and ends as "ERROR".
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");

                if (statuscode.equals("SUCCESS")) {

                    // SUCCESS is reported to the caller as "UPDATE", with the server's status text
                    // as the message.
                    listener.onResult("UPDATE", status);

                } else if (statuscode.equals("FAILED")) {
                    // FAILED passes through unchanged, so the caller sees the server's own reason.
                    listener.onResult(statuscode, status);
                } else {
                    // An unknown statuscode, for example "PENDING", is passed through, but its
                    // text is replaced by "Server not Responding!".
                    listener.onResult(statuscode, "Server not Responding!");
                }

            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");

            if (ApiConfig.isEnabled)
                Log.e(TAG, e.toString());
            // Comes after the listener call; the record holds the request key and the raw body
            // that failed.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestKey + " " + response));
        }
        if (ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, final Map<String, String> params) {

        // Replaces any listener still waiting on this instance.
        this.listener = listener;


        FormRequest request = new FormRequest(url, params, this, this);

        if (ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + params.toString());

        // The key is the URL plus parameter names, so values stay out of Crashlytics.
        lastRequestKey = url.toString() +params.keySet().toString();

        // Five-minute first timeout and one retry; multiplier 1 doubles the retry's timeout to
        // 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1));

        requestQueue.add(request);

    }

}
