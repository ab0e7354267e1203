/*
 * Loads a transfer history with a form POST, builds TransferRecord objects from the JSON array
 * reply and publishes them in AppState.transactions before signalling the listener with status
 * LIST. One shared instance holds the current listener and a requestKey of URL and parameter names
 * that tags Crashlytics reports. Network errors, bad JSON and empty bodies become ERROR or ELSE
 * results and are recorded.
 */
package net.fennovo;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import state.AppState;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import app.model.TransferRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferListApi implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "d";
    public static TransferListApi instance;
    public static SessionManager helper;
    public String requestKey="blank";
    public Context context;
    public ResponseListener listener;

    public RequestQueue requestQueue;
    public List<TransferRecord> transactions;



    public TransferListApi(Context context ) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance( context ).getRequestQueue();
    }

    public static TransferListApi getInstance(Context context) {
        if(instance == null) {
            instance = new TransferListApi(context);
            helper = new SessionManager(context);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR","Please Check The Internet Connection.. Internet Connection is slow.");
        if(ApiConfig.isEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(new Exception(this.requestKey + " " + error.toString()));
    }
    @Override
    public void onResponse(String response) {

        try {
            // Replaced on every reply, so the list last published in AppState is never changed in
            // place.
            transactions = new ArrayList<>();
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // A reply that is not a JSON array throws here and is reported as ERROR with its
                // raw text.
                JSONArray jArray = new JSONArray(response);

                // Parsing json array response
                // loop through each json object


                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject json = jArray.getJSONObject(i);
                    TransferRecord transferRecord = new TransferRecord();
                    // Every element needs all eight keys; one missing key throws, drops the whole
                    // batch and keeps the previous AppState.transactions.
                    transferRecord.setAccountName(json.getString("acname"));
                    transferRecord.setAccountNumber(json.getString("acno"));
                    transferRecord.setIfsc(json.getString("ifsc"));
                    transferRecord.setAmt(json.getString("amt"));
                    transferRecord.setYourCost(json.getString("yourcost"));
                    transferRecord.setStatus(json.getString("status"));
                    transferRecord.setRrn(json.getString("rrn"));
                    transferRecord.setTimestamp(json.getString("timestamp"));

                    transactions.add(transferRecord);
                }
                // Assigned only after the loop completes, so a "Load" result always follows a
                // fully built list.
                AppState.transactions = transactions;
                listener.onResult("LIST","Load");
            } else {
                // "null" and "" count as failures, while "[]" means the history is empty.
                if(!response.equals("[]")) {
                    listener.onResult("ELSE", "Server not Responding!");
                    FirebaseCrashlytics.getInstance().recordException(new Exception(this.requestKey + " " + response));
                }else{
                    // An empty reply clears AppState.transactions to an empty list; the status is
                    // still LIST, though the message is the failure text.
                    AppState.transactions = transactions;
                    listener.onResult("LIST", "Server not Responding!");
                }
            }
        } catch (Exception e) {
            listener.onResult("ERROR","Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(this.requestKey + " " + response));
            if(ApiConfig.isEnabled)
                Log.e(TAG,e.toString());
        }
        if(ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void post(ResponseListener listener, String url, Map<String, String>params) {
        this.listener = listener;

        Request<String> request = new FormRequest(url, params, this, this);

        if(ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + params.toString());
        // Computed before queuing, so any failure on this request is reported with its URL and
        // parameter names, e.g. keys a and b append "[a, b]".
        this.requestKey = url.toString() + params.keySet().toString();
        // A 300000 ms first timeout and one retry, whose timeout doubles to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1.0f));
        requestQueue.add(request);
    }
}
