/*
 * A singleton iPay request whose onAnswer checks the statuscode first. Only TXN answers are read
 * further, as an array under data, with each entry copied into a TransactionBean before the
 * listener is told.
 */
package payment;

import android.content.Context;

import com.welbetra.model.TransactionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ipay.MessageConfig;

/**
 * The remitter's iPay transfer history (ipayHistoryUrl): "IPAYH0" once it is in MessageConfig.history,
 * "IPAYH1" with the answer's message when there is none.
 */
public class PaymentClient extends IpayRequest {
    public static PaymentClient instance;

    public PaymentClient(Context context) {
        super(context);
    }

    public static PaymentClient getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentClient(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        // Any statuscode other than TXN ends here, leaving MessageConfig.history untouched.
        if (!answer.getString("statuscode").equals("TXN")) {
            listener.onResult("IPAYH1", answer.getString("status"));
            return;
        }
        List<TransactionBean> history = new ArrayList<>();
        JSONArray list = answer.getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            JSONObject t = list.getJSONObject(i);
            TransactionBean bean = new TransactionBean();
            // Only eight fields are copied here. The refund flags that TransactionClient reads
            // stay unset on these beans.
            bean.setProvidername(t.getString("providername"));
            bean.setMn(t.getString("mn"));
            bean.setAmt(t.getString("amt"));
            bean.setOptranid(t.getString("optranid"));
            bean.setStatus(t.getString("status"));
            bean.setReqid(t.getString("reqid"));
            bean.setTranid(t.getString("tranid"));
            bean.setTimestamp(t.getString("timestamp"));
            history.add(bean);
        }
        // Assigned only after every row parses; a missing key throws first and skips both this
        // assignment and the IPAYH0 report. An empty data array stores an empty history.
        MessageConfig.history = history;
        listener.onResult("IPAYH0", answer.getString("status"));
    }
}
