/*
 * Fetches the payment modes and parses them into a list, which is stored both in
 * AppState.paymentModes and through the SessionManager before the caller hears "MODE". send keeps
 * the caller as callback and queues a FormRequest whose answer and error both come back to this
 * object. getInstance must have run once, since only it creates sessionHelper.
 */
package network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.model.PaymentModeBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import listener.ResponseListener;
import state.AppState;

/** Loads the payment modes (paymentModesUrl) into AppState.paymentModes and the session store: "MODE". */
public class PaymentModeClient implements Response.Listener<String>, Response.ErrorListener {

    public static PaymentModeClient instance;
    public static SessionManager sessionHelper;
    public ResponseListener callback;
    public RequestQueue requestQueue;
    public String lastRequest = "blank";

    public PaymentModeClient(Context context) {
        requestQueue = NetworkHelper.getInstance(context).getQueue();
    }

    public static PaymentModeClient getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentModeClient(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A 404 gets the not-found message; any other status, or a failure with no response such
        // as a timeout, gets the internal-error message.
        callback.onResult("ERROR", error.networkResponse != null && error.networkResponse.statusCode == 404
                ? ApiConfig.notFoundMessage : ApiConfig.internalErrorMessage);
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + ' ' + error));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Expects a JSON array of objects, each with id and paymentmode. "[]" stores an empty
            // list and still reports "MODE", while "null" or a missing key throws and leaves both
            // stores unchanged.
            JSONArray dataArray = new JSONArray(response);
            List<PaymentModeBean> modes = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                PaymentModeBean mode = new PaymentModeBean();
                mode.setId(obj.getString("id"));
                mode.setPaymentmode(obj.getString("paymentmode"));
                modes.add(mode);
            }
            AppState.paymentModes = modes;
            sessionHelper.setPaymentModes(modes);
            callback.onResult("MODE", "Load");
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + ' ' + response));
        }
    }

    public void send(ResponseListener callback, String url, Map<String, String> map) {
        this.callback = callback;
        Request<String> request = new FormRequest(url, map, this, this);
        lastRequest = url + map.keySet();
        // Volley waits 300000 ms, retries once with the wait raised to 600000 ms by the 1.0
        // multiplier, then reports an error.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }
}
