/*
 * Sends the DMR form requests through the app's shared Volley queue and turns every answer into
 * one onResult call. request builds a FormRequest with a 60 second timeout and no retries.
 * onAnswer parses the JSON, copies any banks, transactions, beneficiaries and limit it holds into
 * their stores, then picks the tag from the status and the URL. onError maps HTTP failures to
 * fixed messages.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.model.Beneficiary;
import app.session.SessionManager;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import spais.SpaisHolder;
import state.AppState;

/**
 * The SP ("SPaisa") DMR requests (/ws/dmrSPaisa/...). Each endpoint answers {"status": "0" (done) | "1" (refused) |
 * "2" (failed: a wrong OTC, a transfer the bank declined), "message", "data" (the reference the next step needs: a
 * registration's OTC reference, a re-initiated remittance's IMPS reference), lists}. The caller gets
 * onResult(the endpoint's tag below for "0", "ERROR" for "1", "FAILED" for "2"; the data, else the message).
 * The bank list and the remittances go to SpaisHolder, the customer's beneficiaries to AppState.beneficiaries and
 * the customer's remaining limit to the session store; the whole answer stays in {@link #answer}.
 */
public class RequestHelper {
    public static final String TAG = RequestHelper.class.getSimpleName();

    public static RequestHelper instance;
    /**
     * dmrBanksUrl and dmrBeneficiariesUrl both map to "0", so a caller waiting on both cannot tell
     * them apart by tag. A URL missing from this map yields a null tag on status "0".
     */
    public static final Map<String, String> tags = new HashMap<>();
    public SessionManager session;
    public RequestQueue requestQueue;
    /**
     * Replaced by every successful parse, including one for another request, so it belongs to the
     * most recent callback only.
     */
    public JSONObject answer;

    static {
        tags.put(ApiConfig.dmrRegisterCustomerUrl, "23");
        tags.put(ApiConfig.dmrAddBeneficiaryOtcUrl, "OTC");
        tags.put(ApiConfig.dmrAddBeneficiaryOtcResendUrl, "RESEND");
        tags.put(ApiConfig.dmrBanksUrl, "0");
        tags.put(ApiConfig.dmrBeneficiariesUrl, "0");
        tags.put(ApiConfig.dmrAddBeneficiaryUrl, "ADD");
        tags.put(ApiConfig.dmrDeleteBeneficiaryUrl, "DEL");
        tags.put(ApiConfig.dmrTransactionHistoryUrl, "HIS");
        tags.put(ApiConfig.dmrRemitUrl, "TRANS");
        tags.put(ApiConfig.dmrReinitializeUrl, "RETRANS");
    }

    public RequestHelper(Context context) {
        session = new SessionManager(context);
        requestQueue = NetworkHelper.getInstance(context).getQueue();
    }

    public static RequestHelper getInstance(Context context) {
        // Built from the application context, so the singleton does not hold on to the first
        // caller's activity.
        if (instance == null) instance = new RequestHelper(context.getApplicationContext());
        return instance;
    }

    public void request(final ResponseListener callback, final String url, Map<String, String> params) {
        Request<String> request = new FormRequest(url, params, response -> onAnswer(callback, url, response),
                error -> onError(callback, url, error));
        // With zero retries, a slow transfer is not sent a second time after the 60 second
        // timeout; it fails through onError instead.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        if (ApiConfig.isEnabled) Log.e(TAG, url + params);
        requestQueue.add(request);
    }

    private void onAnswer(ResponseListener callback, String url, String response) {
        try {
            // The bodies "null", empty and "[]" count as no answer and are reported with the tag
            // ELSE before any parsing.
            if (response.equals("null") || response.isEmpty() || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
                return;
            }
            answer = new JSONObject(response);
            // A missing status throws and ends in the catch below with ERROR.
            String status = answer.getString("status");
            // The lists and the limit are stored whatever the status is, before the tag is chosen.
            // If a later step throws, the stores already written keep their new values.
            if (answer.has("banks")) SpaisHolder.bankList = list("banks");
            if (answer.has("transactions")) SpaisHolder.transactions = list("transactions");
            if (answer.has("beneficiaries")) {
                List<Beneficiary> beneficiaries = new ArrayList<>();
                for (JSONObject item : list("beneficiaries")) {
                    Beneficiary beneficiary = new Beneficiary();
                    beneficiary.setId(item.getString("benecode"));
                    beneficiary.setAccountName(item.getString("name"));
                    beneficiary.setAccountNumber(item.getString("acno"));
                    beneficiary.setIfsc(item.getString("ifsc"));
                    beneficiary.setBankname(item.getString("bank"));
                    beneficiary.setMobile(item.getString("mobile"));
                    beneficiaries.add(beneficiary);
                }
                AppState.beneficiaries = beneficiaries;
            }
            if (answer.has("limit")) session.setRemitLimitAvailable(answer.getString("limit"));
            // Status "0" gives the endpoint's tag (dmrRemitUrl gives TRANS), "2" gives FAILED, and
            // any other value, "1" or unknown, gives ERROR.
            String tag = status.equals("0") ? tags.get(url) : status.equals("2") ? "FAILED" : "ERROR";
            // data wins over message, and with neither key the text is empty.
            callback.onResult(tag, answer.has("data") ? answer.getString("data") : answer.optString("message"));
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(url + ' ' + response, e));
        }
    }

    /**
     * Reads from answer, so it works only after answer is set. A missing or non-array key gives an
     * empty list, and a non-object element becomes a null entry, which makes the beneficiaries
     * loop throw into the ERROR path.
     */
    private List<JSONObject> list(String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = answer.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) items.add(array.optJSONObject(i));
        return items;
    }

    private void onError(ResponseListener callback, String url, VolleyError error) {
        // No network response (a timeout, no connection) counts as 0 and falls to the default
        // message.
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
        // Every failure is reported to Crashlytics with the URL, after the callback has run.
        FirebaseCrashlytics.getInstance().recordException(new Exception(url + ' ' + error));
    }
}
