/*
 * Sends form POSTs whose reply is a single JSON object and passes its status and remark fields to
 * the ResponseListener. One shared instance holds the current listener and a requestKey made of
 * the URL and parameter names, and Crashlytics reports carry that key. Failures become ERROR or
 * ELSE results, and each failure path also records an exception with Crashlytics.
 */
package net.fennovo;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

import org.json.JSONObject;

public class NetworkManager implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "c";
    public static NetworkManager instance;
    public static SessionManager helper;
    /**
     * This placeholder appears in reports if a failure arrives before any sendRequest.
     */
    public String requestKey="blank";
    public Context context;
    public ResponseListener listener;
    public RequestQueue requestQueue;



    public NetworkManager(Context context ) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance( context ).getRequestQueue();
    }

    public static NetworkManager getInstance(Context context) {
        if(instance == null) {
            instance = new NetworkManager(context);
            helper = new SessionManager(context);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR","Please Check The Internet Connection.. Internet Connection is slow.");
        if(ApiConfig.isEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());

        // The report pairs the last stored requestKey with Volley's error text, so overlapping
        // requests are tagged with whichever key was set last.
        FirebaseCrashlytics.getInstance().recordException(new Exception(this.requestKey + " " + error.toString()));
    }
    @Override
    public void onResponse(String response) {

        try {
            // "null", "" and "[]" are treated as no answer; a reply that is not a JSON object
            // throws and becomes ERROR.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jObj = new JSONObject(response);

                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    // Both fields are required; missing either throws and is reported as ERROR
                    // with the raw reply.
                    String status = jObj.getString("status");
                    String remark = jObj.getString("remark");
                    listener.onResult(status, remark);
                }
            } else {
                listener.onResult("ELSE","Server not Responding!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(this.requestKey + " " + response));
            }
        } catch (Exception e) {
            listener.onResult("ERROR","Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(this.requestKey + " " + response));
            if(ApiConfig.isEnabled)
                Log.e(TAG,e.toString());
        }
        if(ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String>params) {
        this.listener = listener;

        // Captured as a final local, so the runnable restores exactly this request's key and
        // listener.
        final String key = url.toString() + params.keySet().toString();
        Request<String> request = new FormRequest(url, params, () -> {
            this.listener = listener;
            this.requestKey = key;
        }, this, this);

        if(ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + params.toString());
        this.requestKey = url.toString() + params.keySet().toString();
        // A 300000 ms first timeout, one retry, and the retry's timeout doubles to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1.0f));
        requestQueue.add(request);
    }
}
