package net.fennovo;

import android.content.Context;
import android.util.Log;

import c3.e_2;
import c3.m_2;
import c3.n_2;
import c3.o_2;
import c3.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.session.SessionManager;
import state.AppState;
import l9.g_2;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import model.TransferRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferListApi implements o_2.b_2<String>, o_2.a_2 {
    public static final String TAG = "d";
    public static TransferListApi instance;
    public static SessionManager helper;
    public String requestKey="blank";
    public Context context;
    public ResponseListener listener;

    public n_2 requestQueue;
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
    public void b(t_2 error) {
        listener.onResult("ERROR","Please Check The Internet Connection.. Internet Connection is slow.");
        if(ApiConfig.isEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        g_2.a().d(new Exception(this.requestKey + " " + error.toString()));
    }
    @Override
    public void a(String response) {

        try {
            transactions = new ArrayList<>();
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jArray = new JSONArray(response);

                // Parsing json array response
                // loop through each json object


                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject json = jArray.getJSONObject(i);
                    TransferRecord transferRecord = new TransferRecord();
                    transferRecord.setAcname(json.getString("acname"));
                    transferRecord.setAcno(json.getString("acno"));
                    transferRecord.setIfsc(json.getString("ifsc"));
                    transferRecord.setAmt(json.getString("amt"));
                    transferRecord.setYourcost(json.getString("yourcost"));
                    transferRecord.setStatus(json.getString("status"));
                    transferRecord.setRrn(json.getString("rrn"));
                    transferRecord.setTimestamp(json.getString("timestamp"));

                    transactions.add(transferRecord);
                }
                AppState.transfers = transactions;
                listener.onResult("LIST","Load");
            } else {
                if(!response.equals("[]")) {
                    listener.onResult("ELSE", "Server not Responding!");
                    g_2.a().d(new Exception(this.requestKey + " " + response));
                }else{
                    AppState.transfers = transactions;
                    listener.onResult("LIST", "Server not Responding!");
                }
            }
        } catch (Exception e) {
            listener.onResult("ERROR","Something wrong happening!!");
            g_2.a().d(new Exception(this.requestKey + " " + response));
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
        this.requestKey = url.toString() + params.toString();
        request.c0(new e_2(
                300000,
                1,
                1.0f));
        requestQueue.a(request);
    }
}
