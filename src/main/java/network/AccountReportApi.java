/*
 * Callers take the single instance from getInstance and call serverRequest, which passes the
 * listener, URL and params to the inherited send. The response text later arrives in read.
 */
package network;

import android.content.Context;

import com.google.gson.Gson;
import com.welbetra.model.ReportDmrBean;

import java.util.Map;

import listener.ResponseListener;
import state.AppState;

/** The DMR wallet's report for a period (todaysReportDmrUrl) into AppState.dmrReport; tag "RPD". */
public class AccountReportApi extends ReportRequest {

    public static AccountReportApi instance;

    public AccountReportApi(Context context) {
        super(context);
    }

    public static AccountReportApi getInstance(Context context) {
        // Creates the shared instance lazily on first use and keeps the Context from that first
        // call.
        if (instance == null) instance = new AccountReportApi(context);
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String read(String response) {
        // Gson maps the whole body onto a new ReportDmrBean object that replaces the previous one;
        // it does not merge into it.
        AppState.dmrReport = new Gson().fromJson(response, ReportDmrBean.class);
        return "RPD";
    }
}
