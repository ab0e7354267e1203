/*
 * Sends a recharge through one shared instance. sendRequest stores the caller's listener and
 * queues a form request on the shared Volley queue, and Volley later calls onResponse or
 * onErrorResponse on this same object. Both report to whichever listener the latest sendRequest
 * stored, so two overlapping requests deliver both answers to the second caller. Success gives
 * resultCode with the remark and the filled RechargeBean; an empty answer gives "ELSE", and
 * failures give "ERROR" with a null bean.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welbetra.model.RechargeBean;

import java.util.Map;

import org.json.JSONObject;

import app.config.ApiConfig;
import app.session.SessionManager;
import crash.CrashReporter;
import listener.RechargeListener;
import network.FormRequest;
import network.NetworkHelper;

/** Posts a recharge (rechargeUrl) and hands its answer back as a RechargeBean under the code "RECHARGE". */
public class RequestSender implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "RequestSender";

    public static RequestSender instance;
    public static SessionManager helper;
    public RechargeListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public String lastRequest = "blank";
    public String resultCode = "RECHARGE";

    public RequestSender(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the SessionManager, so later contexts are
     * ignored and the queue stays the one from the first context.
     */
    public static RequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new RequestSender(context);
            helper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every network failure, whatever its cause or HTTP status, reaches the screen as this one
        // connection message.
        listener.onRechargeResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.", null);
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // "null", an empty body and "[]" all count as no answer. status and remark are
            // required, so a missing one throws and ends in "ERROR"; the other fields fall back to
            // empty strings.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                RechargeBean rechargeBean = new RechargeBean();
                rechargeBean.setStatus(jsonObject.getString("status"));
                rechargeBean.setRemark(jsonObject.getString("remark"));
                rechargeBean.setBalance(jsonObject.optString("balance"));
                rechargeBean.setEc(jsonObject.optString("ec"));
                rechargeBean.setReqid(jsonObject.optString("reqid"));
                rechargeBean.setMn(jsonObject.optString("mn"));
                rechargeBean.setField1(jsonObject.optString("field1"));
                listener.onRechargeResult(resultCode, rechargeBean.getRemark(), rechargeBean);
            } else {
                listener.onRechargeResult("ELSE", "Server not Responding!", null);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(response);
            CrashReporter.getInstance().recordException(e);
            listener.onRechargeResult("ERROR", "Something wrong happening!!", null);
        }
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(RechargeListener listener, String url, final Map<String, String> param) {
        this.listener = listener;
        FormRequest stringReq = new FormRequest(url, param, this, this);
        if (ApiConfig.isEnabled) {
            Log.e(TAG, url + param.toString());
        }
        // Only the parameter names are kept for crash reports, e.g. the url followed by [a, b],
        // never their values.
        lastRequest = url + param.keySet().toString();
        // 5-minute timeout with no retry, so a slow recharge is not sent a second time.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(stringReq);
    }
}
