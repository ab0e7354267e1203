/*
 * sendRequest hands off to the inherited send. read expects the body to be a JSON array of
 * transaction objects and turns each one into a TransactionBean, copying ten string fields by key.
 * The finished list replaces the shared search result, and read returns the tag.
 */
package network;

import android.content.Context;

import com.welbetra.model.TransactionBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listener.ResponseListener;
import state.AppState;

/** Transactions found by number or transaction id (tranSearchUrl) into AppState.currentSession; tag "TRANS". */
public class TransactionClient extends ReportRequest {

    public static TransactionClient instance;

    public TransactionClient(Context context) {
        super(context);
    }

    public static TransactionClient getInstance(Context context) {
        if (instance == null) instance = new TransactionClient(context);
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String read(String response) throws Exception {
        // Throws if the body is not a JSON array, for example an error object, so nothing is
        // stored in that case.
        JSONArray rows = new JSONArray(response);
        // An empty array produces an empty list, which still replaces the previous results.
        List<TransactionBean> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject js = rows.getJSONObject(i);
            TransactionBean bean = new TransactionBean();
            // getString throws when a key is missing. One incomplete row therefore stops read and
            // leaves AppState.currentSession as it was.
            bean.setTranid(js.getString("tranid"));
            bean.setReqid(js.getString("reqid"));
            bean.setProvidername(js.getString("providername"));
            bean.setMn(js.getString("mn"));
            bean.setAmt(js.getString("amt"));
            bean.setStatus(js.getString("status"));
            bean.setOptranid(js.getString("optranid"));
            bean.setTimestamp(js.getString("timestamp"));
            bean.setIsrefundrequest(js.getString("isrefundrequest"));
            bean.setIsrefundprocessed(js.getString("isrefundprocessed"));
            list.add(bean);
        }
        // The list is assigned only after every row has parsed, so readers never see a half-built
        // list.
        AppState.currentSession = list;
        return "TRANS";
    }
}
