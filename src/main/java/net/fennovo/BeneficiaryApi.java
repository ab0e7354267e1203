/*
 * Posts form parameters through a shared Volley queue and reduces each reply to a status and
 * remark passed to a ResponseListener. One instance is kept per process: getInstance builds it and
 * the SessionManager on the first call and keeps that first context. post stores the caller's
 * listener on the shared instance, so replies and errors go to whichever listener was stored last.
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
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

import org.json.JSONObject;

public class BeneficiaryApi implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "a";
    public static BeneficiaryApi instance;
    public static SessionManager helper;

    public Context context;
    public ResponseListener listener;
    public RequestQueue requestQueue;



    public BeneficiaryApi(Context context ) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance( context ).getRequestQueue();
    }

    public static BeneficiaryApi getInstance(Context context) {
        if(instance == null) {
            // Later calls ignore their context argument and return this same instance.
            instance = new BeneficiaryApi(context);
            helper = new SessionManager(context);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR","Please Check The Internet Connection.. Internet Connection is slow.");
        if(ApiConfig.isEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }
    @Override
    public void onResponse(String response) {

        try {
            // The literal texts "null", "" and "[]" count as no answer and give the ELSE result; a
            // null response throws at equals and lands in the ERROR branch.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jObj = new JSONObject(response);

                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    // getString throws if either field is missing, which also ends in the ERROR
                    // result.
                    String status = jObj.getString("status");
                    String remark = jObj.getString("remark");
                    listener.onResult(status, remark);
                }
            } else {
                listener.onResult("ELSE","Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR","Something wrong happening!!");
            if(ApiConfig.isEnabled)
                Log.e(TAG,e.toString());
        }
        if(ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void post(ResponseListener listener, String url, Map<String, String>params) {
        this.listener = listener;

        // The runnable given to FormRequest stores this call's listener on the shared instance
        // again.
        Request<String> request = new FormRequest(url, params, () -> this.listener = listener, this, this);

        if(ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + params.toString());

        // Volley's policy here allows a 300000 ms first timeout and one retry; with multiplier 1.0
        // the retry's timeout doubles to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1.0f));

        requestQueue.add(request);
    }
}
