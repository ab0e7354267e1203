/*
 * Loads a statement through ReportRequest: request passes the URL and parameters to send. read,
 * which overrides ReportRequest's hook, turns the JSON array into HistoryBean rows, stores them in
 * AppState.fillsType for the statement screen and returns the tag "PAYMENT".
 */
package app.network;

import android.content.Context;

import com.welbetra.model.HistoryBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listener.ResponseListener;
import network.ReportRequest;
import state.AppState;

/** The account statement, main or DMR (myStatementNewUrl, myStatementNewDmrUrl), into AppState.fillsType; tag "PAYMENT". */
public class ApiClient extends ReportRequest {

    public static ApiClient instance;

    public ApiClient(Context context) {
        super(context);
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) instance = new ApiClient(context);
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String read(String response) throws Exception {
        // The answer must be a JSON array; an object or any other text throws here.
        JSONArray rows = new JSONArray(response);
        List<HistoryBean> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject js = rows.getJSONObject(i);
            HistoryBean bean = new HistoryBean();
            // Each row needs all nine keys. A missing key throws before fillsType is assigned, so
            // the previous list stays in place; an empty array still stores an empty list and
            // returns "PAYMENT".
            bean.setTranid(js.getString("tranid"));
            bean.setTimestamp(js.getString("timestamp"));
            bean.setSummary(js.getString("summary"));
            bean.setOpbalance(js.getString("opbalance"));
            bean.setAmt(js.getString("amt"));
            bean.setComm(js.getString("comm"));
            bean.setDeduction(js.getString("deduction"));
            bean.setBalance(js.getString("balance"));
            bean.setStatus(js.getString("status"));
            list.add(bean);
        }
        AppState.fillsType = list;
        return "PAYMENT";
    }
}
