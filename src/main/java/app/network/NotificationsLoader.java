/*
 * Fetches a list of notices, turns each JSON array element into a NoticesItem and publishes the
 * list in AppState.notifications before telling the listener with tag "ND". sendRequest stores the
 * listener and a url-plus-parameter-names label, then queues a FormRequest whose outcomes both
 * come back to this shared instance. HTTP failures are mapped by status code to ApiConfig messages
 * under tag "ERROR". Every failure is also sent to CrashReporter with the label.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.session.SessionManager;
import state.AppState;
import crash.CrashReporter;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import com.welbetra.model.login.NoticesItem;

public class NotificationsLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "e0";
    public static NotificationsLoader INSTANCE = null;
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Static and set only by getInstance; a later call with another Context keeps the first store.
     */
    public static SessionManager store;
    /**
     * Only the listener from the most recent sendRequest is kept, so a reply to an earlier request
     * still in flight is delivered to it.
     */
    public ResponseListener callback;
    /**
     * Rebuilt on each reply. When parsing stops part way, it still holds the items read so far.
     */
    public List<NoticesItem> notices;
    public String lastRequest = "blank";

    public NotificationsLoader(Context ctx) {
        context = ctx;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static NotificationsLoader getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new NotificationsLoader(ctx);
            store = new SessionManager(ctx);
        }
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try{

            NetworkResponse networkResponse = error.networkResponse;

            if (networkResponse != null && networkResponse.data != null) {
                // Example: a 503 with a body gives the maintenance message, while a 401 falls to
                // default and gives the internal error message.
                switch (networkResponse.statusCode) {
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
                        break;
                }

                if(ApiConfig.isEnabled) Log.e(TAG, "onErrorResponse  :: " +error.getMessage());
            } else {
                // With no body, as on a timeout or lost connection, there is no status code to
                // read.
                callback.onResult("ERROR", ApiConfig.internalErrorMessage);
            }

        } catch(Exception ex){
            ex.printStackTrace();
            // Also reached when the listener itself throws inside the switch, so it can be called
            // twice for one failure.
            callback.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        CrashReporter.getInstance().logException(new Exception(lastRequest+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            notices = new ArrayList<>();
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NoticesItem obj = new NoticesItem();
                    // getString throws on a missing key, which sends the whole reply to the catch.
                    // AppState.notifications then keeps its old value, because it is assigned only
                    // after the loop.
                    obj.setId(jsonObject.getString("id"));
                    obj.setMessage(jsonObject.getString("message"));
                    obj.setTimestamp(jsonObject.getString("timestamp"));
                    notices.add(obj);
                }
                AppState.notifications = notices;
                callback.onResult("ND", "Load");
            } else {
                // The empty markers still publish an empty list and report "ND", so any earlier
                // list in AppState is replaced by an empty one.
                AppState.notifications = notices;
                callback.onResult("ND", "Load");
            }
        }
        catch (Exception ex) {
            // The listener sees one fixed text whatever went wrong; the raw reply goes only to the
            // crash report.
            callback.onResult("ERROR", "Something wrong happening!!");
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
        int socketTimeout = 300000;
        // Five-minute first timeout and one retry; backoff 1f doubles the timeout to ten minutes
        // for the retry.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        req.setRetryPolicy(retryPolicy);
        requestQueue.add(req);
    }

}
