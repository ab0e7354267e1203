/*
 * Sends a form request for a payment's status through the shared Volley queue and turns the JSON
 * reply into a result code and message for a ResponseListener. A caller gets the instance from
 * getInstance, then calls request, which stores the listener and queues the request with this
 * object as both success and error handler. Volley later calls onResponse or onErrorResponse, and
 * both report to the stored listener. Because the listener lives in one field, a second request
 * replaces the listener that earlier pending replies will reach.
 */
package payment;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.ApiConfig;
import app.session.SessionManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

import java.util.Map;

import org.json.JSONObject;

public class PaymentStatusRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "n";
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public static PaymentStatusRequest instance;
    public static SessionManager helper;


    public PaymentStatusRequest(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    /**
     * The first call creates the instance and the session manager; later calls return the same
     * instance and ignore their context.
     */
    public static PaymentStatusRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentStatusRequest(context);
            helper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any Volley failure, timeout or HTTP error alike, yields the same ERROR code and fixed
        // message.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }

    }


    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A body that is not a JSON object already throws in the constructor above and goes to
            // the catch block.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String status = jsonObject.getString("status");
                String remark = jsonObject.getString("remark");
                // SUCCESS maps to SIPAY and PENDING to PIPAY; any other status string is passed on
                // unchanged, with the remark.
                if (status.equals("SUCCESS")) {
                    listener.onResult("SIPAY", remark);
                } else if (status.equals("PENDING")) {
                    listener.onResult("PIPAY", remark);
                } else {
                    listener.onResult(status, remark);
                }

            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // A missing status or remark key also lands here; the raw body is logged to
            // Crashlytics before the exception is recorded.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            listener.onResult("ERROR", "Something wrong happening!!");
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }

        }
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }


    public void request(ResponseListener listener, String url, final Map<String, String> param) {
        this.listener = listener;
        // The lambda stores the same listener again when FormRequest invokes it.
        FormRequest stringReq = new FormRequest(url, param, () -> this.listener = listener, this, this);

        if (ApiConfig.isEnabled) {
            Log.e(TAG, url.toString() + param.toString());
        }

        int socketTimeout = 300000;
        // 300000 ms is a five-minute timeout, and zero retries means a timed-out request fails
        // with no second attempt.
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringReq.setRetryPolicy(policy);
        requestQueue.add(stringReq);

    }
}
