/*
 * Fetches the app's settings in one request, writes the support, GST and PIN fields through
 * SessionManager, and publishes one amount configuration per transfer provider in static holders.
 * request stores the listener and queues a FormRequest, with this object handling both outcomes.
 * On a full reply, onResponse builds fresh beans, fills those whose block is present, saves the
 * settings, assigns SpaisHolder, BeneficiaryCache, MessageConfig and AppState, and only then
 * reports SET. Failures reach the listener as ERROR and are recorded in Crashlytics with the last
 * URL and parameter names.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.config.ApiConfig;
import app.session.SessionManager;
import state.AppState;
import com.welbetra.model.EkoModel;
import java.util.Map;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import rbl.BeneficiaryCache;
import ipay.MessageConfig;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import claremodel.ClareBean;
import spais.SpaisHolder;

import org.json.JSONObject;

public class ConfigLoader implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "o0";

    /**
     * There is one listener per singleton, replaced by every request call, so a reply is delivered
     * to the most recently registered listener.
     */
    public ResponseListener callback;
    public Context context;
    public static ConfigLoader instance;
    /**
     * It is static and assigned only in getInstance. onResponse calls saveSettings on it, so
     * getInstance must have run once, or a full reply fails with ERROR at that call.
     */
    public static SessionManager sessionHelper;
    public RequestQueue requestQueue;
    /**
     * These beans are replaced with new objects at the start of each onResponse and handed to the
     * static holders only after a full reply.
     */
    public EkoModel ekoBean;
    public ClareBean clareBean;
    public EkoModel spaisBean;
    public EkoModel rbldBean;
    public EkoModel ipayBean;
    /**
     * Provider names start as IMPS and change only when a reply carries that provider's block.
     * They are not reset between replies, so a name from an earlier reply survives when a later
     * reply omits the block.
     */
    public String spaisName="IMPS";
    public String ekoName="IMPS";
    public String clareName="IMPS";
    public String rbldName="IMPS";
    public String ipayName="IMPS";
    /**
     * This holds the URL and parameter names of the last request and is put in front of every
     * Crashlytics report.
     */
    public String lastRequest="blank";

    public ConfigLoader(Context context) {
        this.context = context;
        requestQueue = NetworkHelper.getInstance(context).getQueue();
    }

    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // An error without a body carries no status code, so timeouts and lost connections
            // take the else branch.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Example: a 404 reply maps to ApiConfig.notFoundMessage, and a 401 reply falls to
                // the default internal error message.
                switch (error.networkResponse.statusCode) {
                    case 404:
                        callback.onResult("ERROR", ApiConfig.notFoundMessage);
                        break;

                    case 500:
                        callback.onResult("ERROR", ApiConfig.genericErrorMessage);
                        break;

                    case 503:
                        callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                        break;

                    case 504:
                        callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                        break;

                    default:
                        callback.onResult("ERROR", ApiConfig.internalErrorMessage);
                }

                if (ApiConfig.isEnabled)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", ApiConfig.internalErrorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        // This is reached on every path, so every error response is recorded.
        Exception exception = new Exception(lastRequest + ' ' + error.toString());
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    @Override
    public void onResponse(String response) {
        try {
             // New beans are made before the emptiness check. An empty reply drops the beans this
             // instance held, but the static holders keep theirs, because they are assigned only
             // after a full parse.
             spaisBean=new EkoModel();
            rbldBean=new EkoModel();
            ipayBean=new EkoModel();
            ekoBean=new EkoModel();
            clareBean=new ClareBean();

            // The reply text itself, for example [], is passed as the message with code ELSE, and
            // nothing is saved.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", response);
            } else {
                JSONObject mainObj = new JSONObject(response);

                // All seventeen top-level keys are required. One missing key throws JSONException,
                // which skips saveSettings and the static assignments and sends ERROR with the
                // exception text.
                String websitename = mainObj.getString("websitename");
                String supportcontact = mainObj.getString("supportcontact");
                String supportemail = mainObj.getString("supportemail");
                String supportaddress = mainObj.getString("supportaddress");
                String supporthrs = mainObj.getString("supporthrs");
                String showbackground = mainObj.getString("showbackground");
                String backgroundimagepath = mainObj.getString("backgroundimagepath");
                String isusernamemobilenumber = mainObj.getString("isusernamemobilenumber");
                String supportcallbuttonnumber = mainObj.getString("supportcallbuttonnumber");
                String checkgst = mainObj.getString("checkgst");
                String forcegst = mainObj.getString("forcegst");
                String gstfieldsreadonly = mainObj.getString("gstfieldsreadonly");
                String allowgstskip = mainObj.getString("allowgstskip");
                String whatsapp_number = mainObj.getString("whatsappnumber");
                String pin_lock = mainObj.getString("enablepin");
                String pin_lock_for_fund_transfer = mainObj.getString("enablepinforfundtransfer");
                String pin_lock_for_login = mainObj.getString("enablepinforlogin");


                // Provider blocks are optional. The check skips a block that is absent or whose
                // value reads back as the text null, and that provider's bean stays empty. Once a
                // block is present, all five of its fields are required.
                if (mainObj.has("spaisadmr") && !mainObj.getString("spaisadmr").equals("null")) {
                     JSONObject spaisDataObj = mainObj.getJSONObject("spaisadmr");
                     spaisName=spaisDataObj.getString("name");
                     spaisBean.setName(spaisDataObj.getString("name"));
                     spaisBean.setMinamt(spaisDataObj.getString("minamt"));
                     spaisBean.setMaxamt(spaisDataObj.getString("maxamt"));
                     spaisBean.setDisplaymessage(spaisDataObj.getString("displaymessage"));
                     spaisBean.setValidationmessage(spaisDataObj.getString("validationmessage"));
                 }

                // This follows the same pattern for rbldmr, and its bean goes to
                // BeneficiaryCache.rbldBean.
                if (mainObj.has("rbldmr") && !mainObj.getString("rbldmr").equals("null")) {
                    JSONObject rbldDataObj = mainObj.getJSONObject("rbldmr");
                    rbldName=rbldDataObj.getString("name");
                    rbldBean.setName(rbldDataObj.getString("name"));
                    rbldBean.setMinamt(rbldDataObj.getString("minamt"));
                    rbldBean.setMaxamt(rbldDataObj.getString("maxamt"));
                    rbldBean.setDisplaymessage(rbldDataObj.getString("displaymessage"));
                    rbldBean.setValidationmessage(rbldDataObj.getString("validationmessage"));
                }

                // The telnobex block fills ipayBean and ipayName, which are later published as
                // MessageConfig.amountConfig.
                if (mainObj.has("telnobex") && !mainObj.getString("telnobex").equals("null")) {
                    JSONObject rbldDataObj = mainObj.getJSONObject("telnobex");
                    ipayName=rbldDataObj.getString("name");
                    ipayBean.setName(rbldDataObj.getString("name"));
                    ipayBean.setMinamt(rbldDataObj.getString("minamt"));
                    ipayBean.setMaxamt(rbldDataObj.getString("maxamt"));
                    ipayBean.setDisplaymessage(rbldDataObj.getString("displaymessage"));
                    ipayBean.setValidationmessage(rbldDataObj.getString("validationmessage"));
                }

                // The ekodmr block fills ekoBean and ekoName, and the bean is later published as
                // AppState.ekoModel.
                if (mainObj.has("ekodmr") && !mainObj.getString("ekodmr").equals("null")) {
                    JSONObject rbldDataObj = mainObj.getJSONObject("ekodmr");
                    ekoName=rbldDataObj.getString("name");
                    ekoBean.setName(rbldDataObj.getString("name"));
                    ekoBean.setMinamt(rbldDataObj.getString("minamt"));
                    ekoBean.setMaxamt(rbldDataObj.getString("maxamt"));
                    ekoBean.setDisplaymessage(rbldDataObj.getString("displaymessage"));
                    ekoBean.setValidationmessage(rbldDataObj.getString("validationmessage"));
                }


                // The claredmr block also requires transfermodes, a field stored only on
                // ClareBean.
                if (mainObj.has("claredmr") && !mainObj.getString("claredmr").equals("null")) {
                    JSONObject clareDataObj = mainObj.getJSONObject("claredmr");
                    clareName=clareDataObj.getString("name");
                    clareBean.setName(clareDataObj.getString("name"));
                    clareBean.setMinamt(clareDataObj.getString("minamt"));
                    clareBean.setMaxamt(clareDataObj.getString("maxamt"));
                    clareBean.setDisplaymessage(clareDataObj.getString("displaymessage"));
                    clareBean.setValidationmessage(clareDataObj.getString("validationmessage"));
                    clareBean.setTransferModes(clareDataObj.getString("transfermodes"));
                }


                // Every argument is a positional String, so swapping two of them still compiles
                // but stores values under the wrong settings. The provider names passed keep their
                // earlier or default values when their block was absent.
                sessionHelper.saveSettings(websitename, supportcontact, supportemail, supportaddress, supporthrs, showbackground, backgroundimagepath,checkgst,forcegst,gstfieldsreadonly,allowgstskip,isusernamemobilenumber,spaisName,ekoName,clareName,ipayName,supportcallbuttonnumber,whatsapp_number,pin_lock,pin_lock_for_fund_transfer,pin_lock_for_login);
                // Every holder is replaced on each full reply, even with an empty bean when its
                // block was missing, so a holder being set does not mean its fields are filled.
                SpaisHolder.spaisBean=spaisBean;
                BeneficiaryCache.rbldBean=rbldBean;
                MessageConfig.amountConfig=ipayBean;
                AppState.ekoModel=ekoBean;
                AppState.clareBean=clareBean;
                // This is reported last, after saving and publishing, so a listener reacting to
                // SET reads the new values.
                callback.onResult("SET", "Setting");
            }

        } catch (Exception e) {
            // The listener receives the exception text rather than a fixed message, and
            // Crashlytics gets the last request plus the whole reply body.
            callback.onResult("ERROR", e.toString());
            Exception exception = new Exception(lastRequest + ' ' + response);
            FirebaseCrashlytics.getInstance().recordException(exception);
            if (ApiConfig.isEnabled)
                Log.e(TAG, e.toString());
        }

        if (ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void request(ResponseListener callback, String url, Map<String, String> map) {
        this.callback = callback;
        Request<String> request = new FormRequest(url, map, this, this);
        // The debug log prints parameter values as well as names, while lastRequest keeps only the
        // names.
        if (ApiConfig.isEnabled)
            Log.e(TAG, url.toString() + map.toString());
        lastRequest=url.toString() + map.keySet().toString();
        // Each attempt may take up to 300000 ms, with one retry at the same timeout because the
        // multiplier is 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }
}
