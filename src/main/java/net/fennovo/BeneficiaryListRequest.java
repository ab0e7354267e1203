/*
 * Fetches a beneficiary list with a form POST, turns the JSON array reply into Beneficiary objects
 * and publishes them in AppState.beneficiaries before telling the listener. A single shared
 * instance holds the current listener and a requestKey built from the URL and parameter names,
 * which tags every crash report. Network errors, unparsable replies and empty bodies reach the
 * listener as ERROR or ELSE, and each is also recorded with Crashlytics.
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
import app.model.Beneficiary;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeneficiaryListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "b";
    public static BeneficiaryListRequest instance;
    public static SessionManager helper;
    /**
     * Reports show "blank" until the first sendRequest sets a real key.
     */
    public String requestKey="blank";
    public Context context;
    public ResponseListener listener;
    public RequestQueue requestQueue;
    public List<Beneficiary> beneficiaries;



    public BeneficiaryListRequest(Context context ) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance( context ).getRequestQueue();
    }

    public static BeneficiaryListRequest getInstance(Context context) {
        if(instance == null) {
            instance = new BeneficiaryListRequest(context);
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
            // A fresh list is built on every reply, so the list published earlier is never
            // modified in place.
            beneficiaries = new ArrayList<>();
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Text that is not an array, such as an error object, throws here and is reported
                // as ERROR.
                JSONArray jArray = new JSONArray(response);

                // Parsing json array response
                // loop through each json object


                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject json = jArray.getJSONObject(i);
                    Beneficiary beneficiary = new Beneficiary();
                    // Every element must have all eight keys; one missing key throws and aborts
                    // the whole list, leaving AppState unchanged.
                    beneficiary.setId(json.getString("id"));
                    beneficiary.setAccountName(json.getString("acname"));
                    beneficiary.setAccountNumber(json.getString("acno"));
                    beneficiary.setIfsc(json.getString("ifsc"));
                    beneficiary.setMobile(json.getString("mobile"));
                    beneficiary.setBankname(json.getString("bankname"));
                    beneficiary.setIsactive(json.getString("isactive"));
                    beneficiary.setUpi(json.getString("upihandle"));

                    beneficiaries.add(beneficiary);
                }
                // Published only after every element has parsed, so listeners reading AppState on
                // "BENE" see the complete list.
                AppState.beneficiaries = beneficiaries;
                listener.onResult("BENE","Load");
            } else {
                // Only "null" and "" reach here as failures; "[]" is a valid empty list.
                if(!response.equals("[]")) {
                    listener.onResult("ELSE", "Server not Responding!");
                    FirebaseCrashlytics.getInstance().recordException(new Exception(this.requestKey + " " + response));
                }else{
                    // An empty reply still replaces AppState.beneficiaries with an empty list,
                    // clearing any earlier entries.
                    AppState.beneficiaries = beneficiaries;
                    listener.onResult("BENE","Not load!");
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

    public void sendRequest(ResponseListener listener, String url, Map<String, String>params) {
        this.listener = listener;

        // The key holds only the URL and the parameter names, not their values, e.g. keys a and b
        // append "[a, b]" in the map's key order.
        final String key = url.toString() + params.keySet().toString();
        Request<String> request = new FormRequest(url, params, () -> {
            this.listener = listener;
            this.requestKey = key;
        }, this, this);

        if(ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + params.toString());
        // Set before queuing, so an error reported for this request carries its key.
        this.requestKey = url.toString() + params.keySet().toString();
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
            1,
            1.0f));
            // A 300000 ms first timeout with one retry, whose timeout doubles to 600000 ms under
            // multiplier 1.0.
            requestQueue.add(request);
}
}
