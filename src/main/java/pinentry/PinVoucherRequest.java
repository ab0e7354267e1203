/*
 * Sends a voucher-PIN form request and turns the JSON reply's statuscode and status into a result
 * for a ResponseListener. Here request registers this instance itself as the Volley handler, so
 * replies reach whatever listener the instance holds when they arrive. lastRequestInfo is likewise
 * shared, overwritten by each call, and attached to Crashlytics reports on error.
 */
package pinentry;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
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

public class PinVoucherRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "b";
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public static PinVoucherRequest instance;
    public static SessionManager helper;
    /**
     * Describes the most recent request sent through this instance, as URL plus parameter key set.
     */
    public String lastRequestInfo = "blank";

    public PinVoucherRequest(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static PinVoucherRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PinVoucherRequest(context);
            helper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo + " " + error.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statusCode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                // SUCCESS maps to PINV with the status text; FAILED keeps its status text; any
                // other statuscode gets a fixed message.
                if (statusCode.equals("SUCCESS")) {
                    listener.onResult("PINV", status);
                } else if (statusCode.equals("FAILED")) {
                    listener.onResult(statusCode, status);
                } else {
                    listener.onResult(statusCode, "Server not Responding!");
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
                // The raw body goes into the report along with the request description.
                FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo + " " + response));
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo + " " + response));
        }
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }


    public void request(ResponseListener listener, String url, final Map<String, String> param) {
        this.listener = listener;
        // Responses and errors both come back to this instance; the lambda stores the same
        // listener again when FormRequest invokes it.
        Request<String> stringReq = new FormRequest(url, param, () -> this.listener = listener, this, this);

        if (ApiConfig.isEnabled) {
            // Only parameter names are logged, not their values.
            Log.e(TAG, url.toString() + param.keySet().toString());
        }
        lastRequestInfo = url.toString() + param.keySet().toString();

        int socketTimeout = 300000;
        // Five-minute timeout with one retry, which Volley runs with a 600000 ms timeout under the
        // 1.0 multiplier.
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 1, 1.0F);
        stringReq.setRetryPolicy(policy);
        requestQueue.add(stringReq);

    }
}
