/*
 * Fetches bills through Volley and parses them into ViewBillBean records plus a flat list of
 * AddInfo name/value pairs, both published through AppState. sendRequest first clears
 * AppState.viewBills, so code reading it sees null until a response is parsed, and it stays null
 * when the request fails. onResponse handles both "true" and "false" success flags and reports
 * "BILL" with that flag; only the "true" branch reads AddInfo. HTTP failures come back as "ERROR"
 * with an ApiConfig message. Listener and request key are fields of the single shared instance, so
 * overlapping requests share them.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config.ApiConfig;
import app.session.SessionManager;
import state.AppState;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welbetra.model.AddInfo;
import com.welbetra.model.ViewBillBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewBillClient implements Response.Listener<String>, Response.ErrorListener {

    public static ViewBillClient instance = null;

    public Context context;

    public static SessionManager session;

    public static final String TAG = "x0";

    public ResponseListener listener;

    public RequestQueue requestQueue;

    /**
     * Rebuilt on every response and then assigned to AppState.viewBills.
     */
    public List<ViewBillBean> billList;

    public String lastRequestKey = "blank";

    /**
     * Gathers AddInfo entries from all bills into one list, with no link back to the bill each
     * entry came from.
     */
    public List<AddInfo> addInfoList;

    public ViewBillClient(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the static session; later context arguments are
     * ignored.
     */
    public static ViewBillClient getInstance(Context context) {
        if (instance == null) {
            instance = new ViewBillClient(context);
            session = new SessionManager(context);
        }
        return instance;
    }

    /**
     * Leaves AppState.viewBills at the null set by sendRequest. Status 404, 500, 503 and 504 pick
     * their own ApiConfig message; any other code, a missing body or a missing response gives
     * internalErrorMessage.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // Map the HTTP status code to a user-facing message
                    switch (networkResponse.statusCode) {
                        case 404:
                            listener.onResult("ERROR", ApiConfig.notFoundMessage);
                            break;
                        case 500:
                            listener.onResult("ERROR", ApiConfig.genericErrorMessage);
                            break;
                        case 503:
                            listener.onResult("ERROR", ApiConfig.maintenanceMessage);
                            break;
                        case 504:
                            listener.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                            break;
                        default:
                            listener.onResult("ERROR", ApiConfig.internalErrorMessage);
                            break;
                    }
                    if (ApiConfig.isEnabled)
                        Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                } else {
                    listener.onResult("ERROR", ApiConfig.internalErrorMessage);
                }

            } else {
                listener.onResult("ERROR", ApiConfig.internalErrorMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestKey + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Both lists restart empty, so nothing from an earlier response leaks in.
            billList = new ArrayList<>();
            addInfoList = new ArrayList<>();

            // These bodies skip parsing and report "BILL" with "null", leaving AppState.viewBills
            // null from sendRequest.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject object = new JSONObject(response);

                // getString turns a JSON boolean into "true" or "false", so either a boolean or a
                // string works. Any other value skips both branches and publishes two empty lists
                // with that value as the message.
                String success = object.getString("success");

                if (success.equals("true")) {

                    JSONArray jsonArray = object.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject js = jsonArray.getJSONObject(i);

                        ViewBillBean viewBillBean = new ViewBillBean();
                        viewBillBean.setDueDate(js.getString("dueDate"));
                        viewBillBean.setBillAmount(js.getString("billAmount"));
                        viewBillBean.setStatusMessage(js.getString("statusMessage"));
                        viewBillBean.setAcceptPayment(js.getString("acceptPayment"));
                        viewBillBean.setAcceptPartPay(js.getString("acceptPartPay"));
                        viewBillBean.setMaxBillAmount(js.getString("maxBillAmount"));
                        viewBillBean.setCustomername(js.getString("customername"));
                        viewBillBean.setBillnumber(js.getString("billnumber"));
                        viewBillBean.setBilldate(js.getString("billdate"));
                        viewBillBean.setBillperiod(js.getString("billperiod"));
                        // Each bean holds the entire raw response, not just its own element.
                        viewBillBean.setResponse(response);

                        // getJSONArray throws when AddInfo is absent, so in this branch every bill
                        // must carry the array, even an empty one, or the whole response ends in
                        // the catch.
                        JSONArray addinfoArray = js.getJSONArray("AddInfo");
                        if (addinfoArray.length() > 0) {

                            for (int j = 0; j < addinfoArray.length(); j++) {

                                JSONObject js1 = addinfoArray.getJSONObject(j);

                                AddInfo addInfo = new AddInfo();

                                addInfo.setName(js1.getString("name"));
                                addInfo.setValue(js1.getString("value"));

                                // Entries from every bill are appended together: two bills with
                                // three entries each give billList size 2 and addInfoList size 6.
                                addInfoList.add(addInfo);

                            }
                        }
                        billList.add(viewBillBean);
                    }

                }else if(success.equals("false")){
                    // Bills are still listed when success is "false", but no AddInfo is read, so
                    // addInfoList is published empty.
                    JSONArray jsonArray = object.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject js = jsonArray.getJSONObject(i);

                        ViewBillBean viewBillBean = new ViewBillBean();
                        viewBillBean.setDueDate(js.getString("dueDate"));
                        viewBillBean.setBillAmount(js.getString("billAmount"));
                        viewBillBean.setStatusMessage(js.getString("statusMessage"));
                        viewBillBean.setAcceptPayment(js.getString("acceptPayment"));
                        viewBillBean.setAcceptPartPay(js.getString("acceptPartPay"));
                        viewBillBean.setMaxBillAmount(js.getString("maxBillAmount"));
                        viewBillBean.setCustomername(js.getString("customername"));
                        viewBillBean.setBillnumber(js.getString("billnumber"));
                        viewBillBean.setBilldate(js.getString("billdate"));
                        viewBillBean.setBillperiod(js.getString("billperiod"));
                        viewBillBean.setResponse(response);
                        billList.add(viewBillBean);
                    }
                }

                // Reached only when the whole body parsed. On a parse failure both AppState fields
                // keep their earlier values, with viewBills still null.
                AppState.viewBills = billList;
                AppState.addInfoList = addInfoList;
                // The message is the success flag itself, so the listener tells "true" from
                // "false" by the second argument.
                listener.onResult("BILL", success);
            }else {
                listener.onResult("BILL", "null");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (ApiConfig.isEnabled)
                Log.e(TAG, e.toString());

            // The record pairs the request key with the raw body that failed to parse.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestKey + " " + response));
        }
        if (ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);

    }

    public void sendRequest(ResponseListener listener, String url, final Map<String, String> params) {
        // Cleared before queuing, so a stale bill list is not read while this request is pending.
        AppState.viewBills = null;
        this.listener = listener;


        FormRequest request = new FormRequest(url, params, this, this);

        if (ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + params.toString());

        // The key is the URL plus parameter names, without values.
        lastRequestKey = url.toString() +params.keySet().toString();

        // Five-minute first timeout and one retry; multiplier 1 doubles the retry's timeout to
        // 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1));

        requestQueue.add(request);

    }

}
