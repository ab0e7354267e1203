package payment;

import android.content.Context;
import android.util.Log;

import c3.n_2;
import c3.o_2;
import c3.t_2;

import app.config.ApiConfig;
import app.session.SessionManager;
import l9.g_2;
import callbacks.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

import java.util.Map;

import org.json.JSONObject;

public class PaymentStatusRequest implements o_2.b_2<String>, o_2.a_2 {

    public static final String TAG = "n";
    public ResponseListener listener;
    public Context context;
    public n_2 requestQueue;
    public static PaymentStatusRequest instance;
    public static SessionManager helper;


    public PaymentStatusRequest(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static PaymentStatusRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentStatusRequest(context);
            helper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void b(t_2 error) {
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }

    }


    @Override
    public void a(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String status = jsonObject.getString("status");
                String remark = jsonObject.getString("remark");
                if (status.equals("SUCCESS")) {
                    listener.onResult("SIPAY", remark);
                } else if (status.equals("PENDING")) {
                    listener.onResult("PIPAY", remark);
                } else {
                    listener.onResult(status, remark);
                }

            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            g_2.a().c(response);
            g_2.a().d(e);
            listener.onResult("ERROR", "Something wrong happening!!");
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }

        }
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }


    public void request(ResponseListener listener, String url, final Map<String, String> param) {
        this.listener = listener;
        FormRequest stringReq = new FormRequest(url, param, this, this);

        if (ApiConfig.isEnabled) {
            Log.e(TAG, url.toString() + param.toString());
        }

        int socketTimeout = 300000;
        c3.e_2 policy = new c3.e_2(socketTimeout, 1, 1.0F);
        stringReq.c0(policy);
        requestQueue.a(stringReq);

    }
}
