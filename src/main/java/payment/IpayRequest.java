/*
 * Gives the iPay requesters one shared flow. sendRequest stores the caller and queues a
 * FormRequest whose answer comes back to this object. onResponse filters out empty answers and
 * parses the rest as a JSON object, and the subclass's onAnswer maps it to a result code such as
 * "SEND" or "KYC". BeneficiaryService, IpayKycRequester and IpayRemitterRequester each keep their
 * own singleton, so each has its own listener.
 */
package payment;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import app.config.ApiConfig;
import app.session.SessionManager;
import crash.CrashReporter;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

/**
 * The shape the iPay requesters share (as payment.PaymentStatusRequest): a form POST whose JSON answer
 * ({statuscode, status, data}) each requester turns into the result code its screen expects.
 */
public abstract class IpayRequest implements Response.Listener<String>, Response.ErrorListener {
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public SessionManager session;
    public String lastRequest = "blank";

    protected IpayRequest(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
        session = new SessionManager(context);
    }

    /** Turns the answer into the listener's result. */
    protected abstract void onAnswer(JSONObject answer, String response) throws Exception;

    @Override
    public void onErrorResponse(VolleyError error) {
        // All network and HTTP failures get the same connection message; the crash report names
        // the subclass that failed.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        CrashReporter.getInstance().recordException(new Exception(getClass().getSimpleName() + " " + error));
    }

    @Override
    public void onResponse(String response) {
        try {
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                // An answer that is not a JSON object, such as a bare array, throws here and
                // reaches the caller as "ERROR". Exceptions from onAnswer itself, for example a
                // missing statuscode, end the same way.
                onAnswer(new JSONObject(response), response);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(response);
            CrashReporter.getInstance().recordException(e);
            listener.onResult("ERROR", "Something wrong happening!!");
        }
        if (ApiConfig.isEnabled) {
            Log.e(getClass().getSimpleName(), "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        FormRequest request = new FormRequest(url, params, this, this);
        lastRequest = url + params.keySet();
        // Volley waits 300000 ms, then makes one retry at 600000 ms before onErrorResponse runs.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        requestQueue.add(request);
    }
}
