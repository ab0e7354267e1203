package net.fennovo;

import android.content.Context;
import android.util.Log;

import c3.e_2;
import c3.m_2;
import c3.n_2;
import c3.o_2;
import c3.t_2;

import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

public class TransferApi implements o_2.b_2<String>, o_2.a_2 {
    public static final String TAG = "f";
    public static TransferApi instance;
    public static SessionManager helper;

    public Context context;
    public ResponseListener listener;

    public n_2 requestQueue;



    public TransferApi(Context context ) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance( context ).getRequestQueue();
    }

    public static TransferApi getInstance(Context context) {
        if(instance == null) {
            instance = new TransferApi(context);
            helper = new SessionManager(context);
        }
        return instance;
    }


    @Override
    public void b(t_2 error) {
        listener.onResult("ERROR","Please Check The Internet Connection.. Internet Connection is slow.");
        if(ApiConfig.isEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());

    }
    @Override
    public void a(String response) {

        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                listener.onResult("UPI",response);
            } else {
                listener.onResult("ELSE","Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR","Something wrong happening!!");
            if(ApiConfig.isEnabled)
                Log.e(TAG,e.toString());
        }
        if(ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String>params) {
        this.listener = listener;

        m_2<String> request = new FormRequest(url, params, this, this);

        if(ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + params.toString());

        request.c0(new e_2(
                300000,
                1,
                1.0f));
        requestQueue.a(request);
    }
}
