package payment;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.model.RechargeBean;

import java.util.Map;

import org.json.JSONObject;

import app.config.ApiConfig;
import app.session.SessionManager;
import listener.RechargeListener;
import network.FormRequest;
import network.NetworkHelper;

/** Validates an iPay beneficiary account through a recharge on ipayRechargeUrl; the result comes back as "RVB0". */
public class TransferRequestManager implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "TransferRequestManager";

    public static TransferRequestManager instance;
    public static SessionManager helper;
    public RechargeListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public String lastRequest = "blank";

    public TransferRequestManager(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static TransferRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new TransferRequestManager(context);
            helper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onRechargeResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.", null);
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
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
                listener.onRechargeResult("RVB0", rechargeBean.getRemark(), rechargeBean);
            } else {
                listener.onRechargeResult("ELSE", "Server not Responding!", null);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            listener.onRechargeResult("ERROR", "Something wrong happening!!", null);
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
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
        lastRequest = url + param.toString();
        stringReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        requestQueue.add(stringReq);
    }
}
