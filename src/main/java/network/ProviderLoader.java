/*
 * Fetches the service types and hands the raw answer to SessionManager.setProviderList, which
 * parses it into AppState.providerTypes. The shared instance receives both the answer and the
 * error from the FormRequest queued by sendRequest. getInstance creates the static store that
 * onResponse needs.
 */
package network;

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
import crash.CrashReporter;
import listener.ResponseListener;

/**
 * Loads the service types (/providertypes: {statuscode, data:[{id, providertype, usemainwallet, timestamp, enablepin}]})
 * into the session, which parses them into AppState.providerTypes (SessionManager.setProviderList).
 */
public class ProviderLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "ProviderLoader";
    public static ProviderLoader instance;
    public static SessionManager store;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public String lastRequest = "blank";

    public ProviderLoader(Context context) {
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static ProviderLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ProviderLoader(context);
            store = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network and HTTP failures are only logged, together with the url and the parameter names
        // kept by sendRequest.
        CrashReporter.getInstance().logException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The three empty forms leave the stored provider list as it was. Anything else goes
            // to setProviderList, and a parse failure there is logged with the raw answer.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                store.setProviderList(response);
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().logException(new Exception(lastRequest + " " + response));
        }
        if (ApiConfig.isEnabled) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        callback = listener;
        Request<String> req = new FormRequest(url, params, this, this);
        // Keeps the url and the parameter names, not their values, for the crash logs; for
        // example, keys a and b give the url followed by "[a, b]".
        lastRequest = url + params.keySet();
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1f));
        requestQueue.add(req);
    }
}
