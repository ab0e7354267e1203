/*
 * onAnswer receives the parsed JSON answer. Only for statuscode TXN does it copy data.remitter
 * into the session and rebuild the beneficiary list from data.beneficiary. In every case that does
 * not throw, it then passes the statuscode and status to the listener.
 */
package payment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import beans.BeneficiaryBean;
import ipay.MessageConfig;

/**
 * iPay remitter details (ipayRemitterDetailsUrl): "TXN" once the remitter and its beneficiaries are saved
 * (session's iPay fields, MessageConfig.items); otherwise the answer's statuscode ("RNF" not found, "IRN" ...).
 */
public class ApiClient extends IpayRequest {
    public static ApiClient instance;

    public ApiClient(Context context) {
        super(context);
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    @Override
    protected void onAnswer(JSONObject answer, String response) throws Exception {
        // getString throws if statuscode is absent, so the listener is never called for such an
        // answer.
        String statuscode = answer.getString("statuscode");
        if (statuscode.equals("TXN")) {
            JSONObject data = answer.getJSONObject("data");
            JSONObject r = data.getJSONObject("remitter");
            // The fifteen remitter values are passed by position, so their order must match
            // saveIpayDetails' parameters. A missing key throws here, before the beneficiary list
            // is touched.
            session.saveIpayDetails(r.getString("id"), r.getString("name"), r.getString("mobile"), r.getString("address"),
                    r.getString("pincode"), r.getString("city"), r.getString("state"), r.getString("kycstatus"),
                    r.getString("kycdocs"), r.getString("consumedlimit"), r.getString("remaininglimit"),
                    r.getString("is_verified"), r.getString("perm_txn_limit"), r.getString("fname"), r.getString("lname"));
            List<BeneficiaryBean> items = new ArrayList<>();
            // Each beneficiary object must carry all six keys; getString throws on the first one
            // that is missing.
            JSONArray list = data.getJSONArray("beneficiary");
            for (int i = 0; i < list.length(); i++) {
                JSONObject b = list.getJSONObject(i);
                BeneficiaryBean bean = new BeneficiaryBean();
                bean.setId(b.getString("id"));
                bean.setName(b.getString("name"));
                bean.setBank(b.getString("bank"));
                bean.setIfsc(b.getString("ifsc"));
                bean.setAccount(b.getString("account"));
                bean.setStatus(b.getString("status"));
                items.add(bean);
            }
            // The list is replaced only after every row parses. A failing row keeps the earlier
            // items, but the session has already been updated above. An empty array leaves an
            // empty list.
            MessageConfig.items = items;
        }
        // Reached for TXN and non-TXN answers alike; the status text is passed on unchanged.
        listener.onResult(statuscode, answer.getString("status"));
    }
}
