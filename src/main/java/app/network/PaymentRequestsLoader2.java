/*
 * Loads payment requests with one form request, converts each element of the JSON array reply into
 * a RequestsListBean, and stores the list in AppState.payRequests. An empty reply publishes an
 * empty list and reports ELSE, a full parse reports REQ, and HTTP or parse failures report ERROR.
 * One singleton instance holds the listener, replaced by every request call, and sends through the
 * queue obtained from NetworkHelper.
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
import state.AppState;
import com.welbetra.model.RequestsListBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentRequestsLoader2 implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "n0";

    public ResponseListener callback;
    public Context context;
    public static PaymentRequestsLoader2 instance;
    public static SessionManager sessionHelper;
    public RequestQueue requestQueue;
    /**
     * The list is rebuilt each reply. After a failed parse it may hold a partial list, but that
     * partial list is never published.
     */
    public List<RequestsListBean> requests;
    public String lastRequest="blank";

    public PaymentRequestsLoader2(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getQueue();
    }

    public static PaymentRequestsLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestsLoader2(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // An error without a body, as with a timeout, skips the status switch and sends the
            // internal error message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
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
            // This also catches exceptions thrown by the listener inside the try, which then gets
            // a second ERROR call.
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        // Every error response is recorded here, after the listener has been told.
        Exception exception = new Exception(lastRequest + ' ' + error.toString());
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray dataArray;
            // The list is created before the emptiness check so the empty branch can publish it.
            requests = new ArrayList<>();

            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                // Unlike a failed parse, an empty reply clears AppState.payRequests by assigning
                // the empty list, so the previous requests no longer appear there.
                AppState.payRequests=requests;
                callback.onResult("ELSE", "No Payment Requests");
            } else {
                // The body must be a JSON array of objects. Anything else throws and reports
                // ERROR.
                dataArray = new JSONArray(response);
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    RequestsListBean r = new RequestsListBean();
                    // Each element needs all eleven keys. For example, if the second of two
                    // elements lacks accountnumber, the field holds one entry,
                    // AppState.payRequests keeps its previous list and the listener gets ERROR.
                    r.setPrid(obj.getString("prid"));
                    r.setUsername(obj.getString("username"));
                    r.setName(obj.getString("name"));
                    r.setPaymentmode(obj.getString("paymentmode"));
                    r.setPaymentmodeid(obj.getString("paymentmodeid"));
                    r.setTimestamp(obj.getString("timestamp"));
                    r.setType(obj.getString("type"));
                    r.setAmt(obj.getString("amt"));
                    r.setBankid(obj.getString("bankid"));
                    r.setBank(obj.getString("bank"));
                    r.setAccountnumber(obj.getString("accountnumber"));
                    requests.add(r);
                }
                // The list is published before REQ is reported so the listener can read it
                // straight away.
                AppState.payRequests=requests;
                callback.onResult("REQ", "Load");
            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            // This report carries only the exception's class name, such as JSONException, and not
            // lastRequest or the reply body.
            Exception exception = new Exception("Payment requests parse failed: " + e.getClass().getSimpleName());
            FirebaseCrashlytics.getInstance().recordException(exception);

            if (ApiConfig.isEnabled)
                Log.e(TAG, e.toString());
        }

        if (ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void request(ResponseListener callback, String url, Map<String, String> map) {
        this.callback = callback;
        Request<String> request = new FormRequest(url, map, this, this);
        if (ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + map.toString());
        lastRequest=url.toString() + map.keySet().toString();


        // The timeout is 300000 ms per attempt, with one retry, and a multiplier of 1.0 keeps the
        // retry's timeout unchanged.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }
}
