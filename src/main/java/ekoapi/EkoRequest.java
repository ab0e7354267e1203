package ekoapi;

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
 * The shape the Eko requesters share: a form POST to the server's Eko endpoints, whose JSON answer
 * ({statuscode, status, ...}) is turned into the listener's result. By default that is the answer's Eko status code
 * and message, after keeping the OTC/OTP reference the answer carries (otp_ref_id) for its verification.
 */
public class EkoRequest implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Replaced on every sendRequest, so an instance with two requests in flight reports both to
     * the last listener.
     */
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public SessionManager session;
    public String lastRequest = "blank";

    public EkoRequest(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
        session = new SessionManager(context);
    }

    /** Turns the answer into the listener's result. */
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        // Stored only when present, so an answer without otp_ref_id keeps the reference already in
        // the session.
        if (answer.has("otp_ref_id")) {
            session.setOtpRefId(answer.getString("otp_ref_id"));
        }
        // statuscode and status are required; a missing one throws and is reported as "ERROR".
        listener.onResult(answer.getString("statuscode"), answer.getString("status"));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only 404 gets its own message. No response at all (timeout, no connection) and every
        // other code share internalErrorMessage.
        listener.onResult("ERROR", error.networkResponse != null && error.networkResponse.statusCode == 404
                ? ApiConfig.notFoundMessage : ApiConfig.internalErrorMessage);
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + error));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The literal bodies "null", "" and "[]" are treated as no answer.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                onAnswer(new JSONObject(response), response);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(response);
            CrashReporter.getInstance().recordException(e);
            listener.onResult("ERROR", "Something wrong happening!!");
        }
        if (ApiConfig.isEnabled) {
            // Tagged with the runtime class name, so each subclass logs under its own name.
            Log.e(getClass().getSimpleName(), "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        FormRequest request = new FormRequest(url, params, this, this);
        lastRequest = url + params.keySet();
        // Five-minute timeout and no retries, so Volley sends each request only once.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }
}
