/*
 * Sends form-encoded requests through a shared Volley queue and delivers each outcome to a
 * listener as a status string plus a message. One lazily created instance holds the queue, a
 * session store, the current listener and a label for the latest request. sendRequest overwrites
 * both the listener and the label, so any response that arrives later is reported to whichever
 * listener was set last.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import crash.CrashReporter;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

public class GenericRequester implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "c";
    public static GenericRequester INSTANCE = null;
    public RequestQueue requestQueue;
    public Context context;
    public static SessionManager store;
    public ResponseListener callback;
    public String lastRequest = "blank";

    public GenericRequester(Context ctx) {
        context = ctx;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context builds the instance and the session store; later contexts are
     * ignored.
     */
    public static GenericRequester getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new GenericRequester(ctx);
            store = new SessionManager(ctx);
        }
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
      try{

            NetworkResponse networkResponse = error.networkResponse;

            if (networkResponse != null && networkResponse.data != null) {
                if(ApiConfig.isEnabled) Log.e(TAG, "onErrorResponse  :: " +error.getMessage());
            }

        } catch(Exception ex){
            ex.printStackTrace();
        }
        // Every failure is reported under the URL and parameter names of the most recent request,
        // and the listener always gets the same connection message whatever the cause.
        CrashReporter.getInstance().logException(new Exception(lastRequest+" "+error.toString()));
        callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
    }

    @Override
    public void onResponse(String response) {
        try {
            // A body of "null", "" or "[]" counts as no data and yields "ELSE" rather than
            // "SUCCESS".
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The raw body is saved as the user session before the listener sees it.
                store.saveUserSession(response);
                callback.onResult("SUCCESS", response);
            } else {
                callback.onResult("ELSE", "Server not Responding!");
            }
        }
        catch (Exception ex) {
            callback.onResult("ERROR", "Something wrong happening!!");
            CrashReporter.getInstance().logException(new Exception(lastRequest+" "+response));
            if(ApiConfig.isEnabled) Log.e(TAG, ex.toString());
        }
        if(ApiConfig.isEnabled) Log.e(TAG, "Response  :: " + response.toString());
    }

    public void sendRequest(ResponseListener listener, String url, Map<String,String> params) {
        callback = listener;
        // This object is passed as both the success and error handler, which routes the reply to
        // onResponse or onErrorResponse.
        Request<String> req = new FormRequest(url, params, this, this);
        if(ApiConfig.isEnabled) Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString() + params.keySet().toString();
        int socketTimeout = 300000;
        // With one retry and backoff 1, the first attempt waits 300000 ms and the retry waits
        // 600000 ms.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        req.setRetryPolicy(retryPolicy);
        requestQueue.add(req);
    }

}
