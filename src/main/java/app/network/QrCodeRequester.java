/*
 * Asks the server for a QR code and reports the outcome by the statuscode field of its JSON reply.
 * SUCCESS gives tag "QR" with the qrcodelink value, FAILED passes the server's status text, and
 * any other code passes the status with a server-not-responding suffix. Transport errors always
 * give one fixed connection message, whatever the cause. Every failure is also sent to
 * CrashReporter with a url-plus-parameter-names label.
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

public class QrCodeRequester implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "c0";
    public static QrCodeRequester INSTANCE = null;
    public RequestQueue requestQueue;
    public Context context;
    public static SessionManager store;
    /**
     * Set by sendRequest and again by the lambda it passes to FormRequest; only the latest
     * listener is kept.
     */
    public ResponseListener callback;
    public String lastRequest = "blank";

    public QrCodeRequester(Context ctx) {
        context = ctx;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static QrCodeRequester getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new QrCodeRequester(ctx);
            store = new SessionManager(ctx);
        }
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No status code is inspected, so an HTTP 500 and a timeout show the same message.
        callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if(ApiConfig.isEnabled) Log.e(TAG, "onErrorResponse  :: " +error.toString());
        CrashReporter.getInstance().logException(new Exception(lastRequest+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        // Stays empty when qrcodelink is absent, so SUCCESS can then deliver an empty string.
        String url="";
        try {
            // The reply must be a JSON object holding statuscode and status; otherwise the catch
            // reports ERROR.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if(jsonObject.has("qrcodelink")) {
                     url = jsonObject.getString("qrcodelink");
                }
                if(statuscode.equals("SUCCESS")){
                    callback.onResult("QR", url);
                } else if(statuscode.equals("FAILED")){
                    callback.onResult(statuscode, status);
                } else {
                    // Example: statuscode PENDING with status Queued gives tag PENDING and the
                    // text "Queued Server not Responding!".
                    callback.onResult(statuscode, status+" Server not Responding!");
                }

            } else {
                callback.onResult("ELSE", "Server not Responding!");
                CrashReporter.getInstance().logException(new Exception(lastRequest+" "+response));
            }
        }
        catch (Exception ex) {
            callback.onResult("ERROR", "Something wrong happening!!");
            if(ApiConfig.isEnabled) Log.e(TAG, ex.toString());
            CrashReporter.getInstance().logException(new Exception(lastRequest+" "+response));
        }
        if(ApiConfig.isEnabled) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String,String> params) {
        callback = listener;
        // The extra lambda, when run, sets callback back to the listener of this call.
        Request<String> req = new FormRequest(url, params, () -> this.callback = listener, this, this);
        if(ApiConfig.isEnabled) Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString() + params.keySet().toString();
        int socketTimeout = 300000;
        // Five-minute first timeout and one retry; backoff 1f doubles the timeout for the retry.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        req.setRetryPolicy(retryPolicy);
        requestQueue.add(req);
    }

}
