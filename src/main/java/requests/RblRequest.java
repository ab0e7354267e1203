/*
 * A FIFO of Volley requests: send builds a FormRequest and appends it to pending, and starts it
 * only when no request is in flight. Each answer or error runs next() in a finally block, which
 * polls the following request into the Volley queue or clears busy, so one request is in flight at
 * a time. onAnswer parses the body, routes the lists by URL, writes the session fields and reports
 * the coded result. onError turns the HTTP status into a message. Both take the prefix for a URL
 * from codes, and an empty prefix keeps the caller from being called.
 */
package requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import rbl.BeneficiaryCache;

/**
 * The RBL DMR requests. Each endpoint answers {"status", "message", ...}; the caller gets
 * onResult(the endpoint's code + status, message), e.g. "SR0" for a sender registered. The keep-alive and the bank list
 * are not reported (their callers re-run them after each answer). The lists go to BeneficiaryCache, the sender's name,
 * limit and gender and the RBL session to the session store, and the whole answer stays in {@link #answer} for the caller.
 * The requests go one after another, so the answers come in the order the screen asked.
 */
public class RblRequest {
    public static final String TAG = RblRequest.class.getSimpleName();

    /**
     * Built once, from the application context (see getInstance).
     */
    public static RblRequest instance;
    /**
     * Every URL passed to send is expected to be a key here, since both answer paths call
     * isEmpty() on the looked-up code.
     */
    public static final Map<String, String> codes = new HashMap<>();
    public SessionManager session;
    public RequestQueue requestQueue;
    /**
     * Overwritten by every parsed answer, including the keep-alive and bank list, so it holds the
     * latest answer, not necessarily the caller's.
     */
    public JSONObject answer;
    /**
     * Requests that are built but not yet handed to Volley, in the order send received them.
     */
    private final ArrayDeque<Request<String>> pending = new ArrayDeque<>();
    /**
     * True from the moment a request goes to Volley until next() finds pending empty.
     */
    public boolean busy;

    static {
        // An empty code means no callback on success or failure; the data side effects in onAnswer
        // still happen.
        codes.put(ApiConfig.rblKeepAliveUrl, "");
        codes.put(ApiConfig.dmrBanksUrl, "");
        codes.put(ApiConfig.rblQueryRegistrationUrl, "QR");
        codes.put(ApiConfig.rblSenderRegistrationUrl, "SR");
        codes.put(ApiConfig.rblQueryBeneficiaryListUrl, "BDL");
        codes.put(ApiConfig.rblBeneficiaryRegistrationUrl, "BR");
        codes.put(ApiConfig.rblResendBeneficiaryOtpUrl, "RSBR");
        codes.put(ApiConfig.rblValidateBeneficiaryRegistrationUrl, "VBR");
        codes.put(ApiConfig.rblDeactivateBeneficiaryUrl, "DB");
        codes.put(ApiConfig.rblValidateDeactivateBeneficiaryUrl, "VDB");
        codes.put(ApiConfig.rblHistoryUrl, "RGH");
        codes.put(ApiConfig.rblRefundTransactionUrl, "RT");
        codes.put(ApiConfig.rblValidateRefundTransactionUrl, "VRT");
        // For example, status "0" from the recharge URL reaches the caller as "TXN0".
        codes.put(ApiConfig.rblRechargeUrl, "TXN");
    }

    public RblRequest(Context context) {
        session = new SessionManager(context);
        requestQueue = NetworkHelper.getInstance(context).getQueue();
    }

    public static RblRequest getInstance(Context context) {
        // The application context keeps the singleton from holding an activity.
        if (instance == null) instance = new RblRequest(context.getApplicationContext());
        return instance;
    }

    public void send(final ResponseListener callback, final String url, Map<String, String> params) {
        // next() sits in finally so a callback that throws still lets the queue advance; without
        // it busy would stay true and nothing more would be sent.
        Request<String> request = new FormRequest(url, params, response -> {
            try {
                onAnswer(callback, url, response);
            } finally {
                next();
            }
        }, error -> {
            try {
                onError(callback, url, error);
            } finally {
                next();
            }
        });
        // 60000 ms timeout and zero retries: Volley sends each request once, and a timeout reaches
        // onError.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        if (ApiConfig.isEnabled) Log.e(TAG, url + params);
        pending.add(request);
        // When busy, the request waits; the finally of the running request starts it.
        if (!busy) next();
    }

    private void next() {
        // poll returns null on an empty deque, which sets busy to false so the next send starts at
        // once.
        Request<String> request = pending.poll();
        busy = request != null;
        if (busy) requestQueue.add(request);
    }

    private void onAnswer(ResponseListener callback, String url, String response) {
        String code = codes.get(url);
        try {
            // A body that is not JSON, or has no "status", throws into the catch below.
            answer = new JSONObject(response);
            String status = answer.getString("status");
            // list() always returns a list, empty if the key is absent, so these caches are never
            // null after an answer from their URL.
            if (url.equals(ApiConfig.rblQueryBeneficiaryListUrl)) BeneficiaryCache.beneficiaryList = list("beneficiaries");
            else if (url.equals(ApiConfig.rblHistoryUrl)) BeneficiaryCache.transactionList = list("transactions");
            else if (url.equals(ApiConfig.dmrBanksUrl)) BeneficiaryCache.bankList = list("banks");
            // Any endpoint may carry SessionID or sendername, so both are checked on every answer.
            if (answer.has("SessionID")) session.setRblSession(answer.getString("SessionID"));
            if (answer.has("sendername")) {
                // A sendername without limit throws before anything is saved; without gender, the
                // name and limit are already saved when the throw sends the caller to "ERROR".
                session.setSenderName(answer.getString("sendername"), answer.getString("limit"));
                session.setGender(answer.getString("gender"));
            }
            // The code and status are joined with no separator: "SR" and "0" give "SR0". The
            // message is "" if absent.
            if (!code.isEmpty()) callback.onResult(code + status, answer.optString("message"));
        } catch (Exception e) {
            // Uncoded URLs fail silently here but are still recorded, with the raw body and the
            // cause.
            if (!code.isEmpty()) callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(url + ' ' + response, e));
        }
    }

    /**
     * Copies the array under key from the latest answer. optJSONArray gives null when the key is
     * missing or not an array, and optJSONObject gives null for elements that are not objects, so
     * the list can hold nulls.
     */
    private List<JSONObject> list(String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = answer.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) items.add(array.optJSONObject(i));
        return items;
    }

    private void onError(ResponseListener callback, String url, VolleyError error) {
        // Uncoded URLs return before anything is recorded, so their network errors are not sent to
        // Crashlytics.
        if (codes.get(url).isEmpty()) return;
        // A timeout or lost connection has no networkResponse, so it counts as 0 and gets the
        // internal error message.
        int statusCode = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        switch (statusCode) {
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
        FirebaseCrashlytics.getInstance().recordException(new Exception(url + ' ' + error));
    }
}
