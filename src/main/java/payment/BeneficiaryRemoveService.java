/*
 * Sends a beneficiary removal request and turns its JSON answer into a result for the caller.
 * "TXN" becomes "SEND" carrying data.otpReference, any other statuscode passes through with its
 * status, and an empty answer becomes "ELSE". sendRequest must come first, since it sets the
 * listener that both Volley callbacks use.
 */
package payment;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

import app.config.ApiConfig;
import app.session.SessionManager;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

/** Asks iPay to remove a beneficiary (ipayBeneficiaryRemoveUrl); the OTP reference comes back as "SEND". */
public class BeneficiaryRemoveService implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "BeneficiaryRemoveService";

    public static BeneficiaryRemoveService instance;
    public static SessionManager helper;
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public String lastRequest = "blank";

    public BeneficiaryRemoveService(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static BeneficiaryRemoveService getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryRemoveService(context);
            helper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failure gets the same connection message, whatever its HTTP status. The details go
        // only to the debug log and to Crashlytics.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The literal text "null", an empty body and "[]" all count as no answer.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                // Both keys are read before the branch, so even a "TXN" answer without a status
                // throws and ends as "ERROR".
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if (statuscode.equals("TXN")) {
                    // This throws, and so reports "ERROR", when data or its otpReference is
                    // missing.
                    listener.onResult("SEND", jsonObject.getJSONObject("data").getString("otpReference"));
                } else {
                    listener.onResult(statuscode, status);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // The raw answer is attached to the crash report as a log line before the exception
            // itself is recorded.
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

    public void sendRequest(ResponseListener listener, String url, final Map<String, String> param) {
        this.listener = listener;
        FormRequest stringReq = new FormRequest(url, param, this, this);
        if (ApiConfig.isEnabled) {
            Log.e(TAG, url + param.toString());
        }
        // The debug log above shows the values, but lastRequest keeps only the parameter names;
        // for example, the url followed by "[a, b]".
        lastRequest = url + param.keySet().toString();
        stringReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        requestQueue.add(stringReq);
    }
}
