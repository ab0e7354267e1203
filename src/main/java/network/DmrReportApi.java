/*
 * serverRequest on the shared instance hands the listener, URL and params to the inherited send.
 * read later parses the response body into the report object.
 */
package network;

import android.content.Context;

import com.google.gson.Gson;
import com.welbetra.model.ReportMainBean;

import java.util.Map;

import listener.ResponseListener;
import state.AppState;

/** The main wallet's report for a period (todaysReportUrl) into AppState.accountReport; tag "RPM". */
public class DmrReportApi extends ReportRequest {

    public static DmrReportApi instance;

    public DmrReportApi(Context context) {
        super(context);
    }

    public static DmrReportApi getInstance(Context context) {
        if (instance == null) instance = new DmrReportApi(context);
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String read(String response) {
        // The whole body is mapped onto a new ReportMainBean, which replaces any earlier report
        // rather than merging with it.
        AppState.accountReport = new Gson().fromJson(response, ReportMainBean.class);
        return "RPM";
    }
}
