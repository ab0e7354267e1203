package ekoapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.EkoLimit;
import listener.ResponseListener;
import state.AppState;

/**
 * Eko: looks a customer up by mobile (ekoGetCustomersUrl). "00" found (keeps the customer's transfer limits in
 * AppState.ekoLimits), "463" not registered, "01" registered but not verified (the message is the customer's name),
 * "876" the agent's KYC is missing.
 */
public class CustomerApi extends EkoRequest {
    public static CustomerApi instance;

    public CustomerApi(Context context) {
        super(context);
    }

    public static CustomerApi getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerApi(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        if (answer.has("limit")) {
            JSONArray limits = answer.getJSONArray("limit");
            List<EkoLimit> list = new ArrayList<>();
            for (int i = 0; i < limits.length(); i++) {
                list.add(new EkoLimit(limits.getJSONObject(i).getString("status"), limits.getJSONObject(i).getString("limit")));
            }
            AppState.ekoLimits = list;
        }
        super.onAnswer(answer, response);
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
