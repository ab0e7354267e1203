/*
 * Reads an offer settings object from the server and stores its enableoffer, title and content
 * strings through SessionManager.setOffers. The result reaches the rest of the app only through
 * those stored values. Failures are only sent to CrashReporter with a url-plus-parameter-names
 * label, and a failed request is not retried.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import app.config.ApiConfig;
import app.session.SessionManager;
import crash.CrashReporter;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

public class OfferLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "f0";
    public static OfferLoader INSTANCE = null;
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Static and assigned only by getInstance, which must run before a reply arrives or onResponse
     * cannot store anything.
     */
    public static SessionManager store;
    public ResponseListener callback;
    /**
     * Crash-report context built by sendRequest from the url and parameter names; values are left
     * out.
     */
    public String lastRequest = "blank";

    public OfferLoader(Context ctx) {
        context = ctx;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static OfferLoader getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new OfferLoader(ctx);
            store = new SessionManager(ctx);
        }
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        
      try{
        // Nothing reaches the listener on failure; any exception from the reporter itself is
        // caught and printed here.
        CrashReporter.getInstance().logException(new Exception(lastRequest+" "+error.toString()));
      }
      catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            // The reply must parse as a JSON object. A parse error or a missing key lands in the
            // catch, and the stored offer stays as it was.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String enableoffer = jsonObject.getString("enableoffer");
                String title = jsonObject.getString("title");
                String content = jsonObject.getString("content");
                // All three values are stored together, and only after every key was read.
                store.setOffers(enableoffer, title, content);
            }
        }
        catch (Exception ex) {
            CrashReporter.getInstance().logException(new Exception(lastRequest+" "+response));
            if(ApiConfig.isEnabled) Log.e(TAG, ex.toString());
        }
        if(ApiConfig.isEnabled) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String,String> params) {
        callback = listener;
        Request<String> req = new FormRequest(url, params, this, this);
        if(ApiConfig.isEnabled) Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString() + params.keySet().toString();
        // Five minutes for the single attempt made under the zero-retry policy below.
        int socketTimeout = 300000;
        // no retries for the offer request
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        req.setRetryPolicy(retryPolicy);
        requestQueue.add(req);
    }

}
