package pinentry;

import android.content.Context;
import android.util.Log;

import c3.m_2;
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

public class PinVoucherRequest implements o_2.b_2<String>, o_2.a_2 {

    public static final String TAG = "b";
    public ResponseListener listener;
    public Context context;
    public n_2 requestQueue;
    public static PinVoucherRequest instance;
    public static SessionManager helper;
    public String lastRequestInfo = "blank";

    public PinVoucherRequest(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static PinVoucherRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PinVoucherRequest(context);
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
        g_2.a().d(new Exception(lastRequestInfo + " " + error.toString()));
    }


    @Override
    public void a(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statusCode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if (statusCode.equals("SUCCESS")) {
                    listener.onResult("PINV", status);
                } else if (statusCode.equals("FAILED")) {
                    listener.onResult(statusCode, status);
                } else {
                    listener.onResult(statusCode, "Server not Responding!");
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
                g_2.a().d(new Exception(lastRequestInfo + " " + response));
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
            g_2.a().d(new Exception(lastRequestInfo + " " + response));
        }
        if (ApiConfig.isEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }


    public void request(ResponseListener listener, String url, final Map<String, String> param) {
        this.listener = listener;
        m_2<String> stringReq = new FormRequest(url, param, this, this);

        if (ApiConfig.isEnabled) {
            Log.e(TAG, url.toString() + param.keySet().toString());
        }
        lastRequestInfo = url.toString() + param.keySet().toString();

        int socketTimeout = 300000;
        c3.e_2 policy = new c3.e_2(socketTimeout, 1, 1.0F);
        stringReq.c0(policy);
        requestQueue.a(stringReq);

    }
}
