/*
 * Loads app-wide settings from one JSON object. It stores seventeen top-level strings plus four
 * provider names through SessionManager.saveSettings and publishes five provider configs to static
 * holders. Each optional provider block, keyed spaisadmr, rbldmr, telnobex, ekodmr and claredmr,
 * fills its own model and name. A block that is absent or JSON null leaves that name at its
 * earlier value and its model empty. The results reach the rest of the app only through
 * SessionManager and those holders, and errors are only logged when ApiConfig.isEnabled is set.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import com.welbetra.model.EkoModel;

import java.util.Map;

import org.json.JSONObject;

import app.config.ApiConfig;
import app.session.SessionManager;
import state.AppState;
import rbl.BeneficiaryCache;
import ipay.MessageConfig;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import spais.SpaisHolder;
import claremodel.ClareBean;

public class SettingsLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "e";
    public static SettingsLoader INSTANCE = null;
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Static and set only by getInstance, so getInstance must have run before a reply can be
     * saved.
     */
    public static SessionManager store;
    public ResponseListener callback;
    public EkoModel spaisModel;
    /**
     * Each provider name defaults to IMPS. Because these fields live on the singleton, a name set
     * by an earlier reply survives a later reply that omits its block.
     */
    public String spaisName = "IMPS";
    public String ekoName = "IMPS";
    public String claredName = "IMPS";
    /**
     * Filled from the rbldmr block but not passed to saveSettings; only this field holds it.
     */
    public String rbldName = "IMPS";
    public String ipayName = "IMPS";
    /**
     * Replaced by new empty objects at the start of every reply, then filled from their blocks.
     */
    public EkoModel rbldModel;
    public EkoModel ipayModel;
    public EkoModel ekoModel;
    public ClareBean claredModel;

    public SettingsLoader(Context ctx) {
        context = ctx;
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static SettingsLoader getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new SettingsLoader(ctx);
            store = new SessionManager(ctx);
        }
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logged; the stored settings and the static holders keep their previous values, and
        // no crash report is made.
        if(ApiConfig.isEnabled) Log.e(TAG, "onErrorResponse  :: " +error.toString());
    }

    @Override
    public void onResponse(String response) {
        try {
            // All five models are recreated before parsing, so a provider missing from this reply
            // is published as an empty model.
            spaisModel = new EkoModel();
            rbldModel = new EkoModel();
            ipayModel = new EkoModel();
            ekoModel = new EkoModel();
            claredModel = new ClareBean();
            // Must parse as a JSON object; otherwise the catch logs and nothing is saved or
            // published.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Each getString throws on a missing key, so one absent field skips saving and
                // publishing everything below.
                String websitename = jsonObject.getString("websitename");
                String supportcontact = jsonObject.getString("supportcontact");
                String supportemail = jsonObject.getString("supportemail");
                String supportaddress = jsonObject.getString("supportaddress");
                String supporthrs = jsonObject.getString("supporthrs");
                String showbackground = jsonObject.getString("showbackground");
                String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                String usernameIsMobile = jsonObject.getString("isusernamemobilenumber");
                String supportcallbuttonnumber = jsonObject.getString("supportcallbuttonnumber");
                String checkgst = jsonObject.getString("checkgst");
                String forcegst = jsonObject.getString("forcegst");
                String gstfieldsreadonly = jsonObject.getString("gstfieldsreadonly");
                String allowgstskip = jsonObject.getString("allowgstskip");
                String whatsappnumber = jsonObject.getString("whatsappnumber");
                String enablepin = jsonObject.getString("enablepin");
                String enablepinforfundtransfer = jsonObject.getString("enablepinforfundtransfer");
                String enablepinforlogin = jsonObject.getString("enablepinforlogin");
                // has() guards against an absent key, and the "null" check skips an explicit JSON
                // null, which getString returns as the text null and on which getJSONObject would
                // throw.
                if(jsonObject.has("spaisadmr") && !jsonObject.getString("spaisadmr").equals("null")) {
                    JSONObject spaisObj = jsonObject.getJSONObject("spaisadmr");
                    spaisName = spaisObj.getString("name");
                    spaisModel.setName(spaisObj.getString("name"));
                    spaisModel.setMinamt(spaisObj.getString("minamt"));
                    spaisModel.setMaxamt(spaisObj.getString("maxamt"));
                    spaisModel.setDisplaymessage(spaisObj.getString("displaymessage"));
                    spaisModel.setValidationmessage(spaisObj.getString("validationmessage"));
                }
                // Same pattern as the block above, feeding rbldModel and rbldName.
                if(jsonObject.has("rbldmr") && !jsonObject.getString("rbldmr").equals("null")) {
                    JSONObject spaisObj = jsonObject.getJSONObject("rbldmr");
                    rbldName = spaisObj.getString("name");
                    rbldModel.setName(spaisObj.getString("name"));
                    rbldModel.setMinamt(spaisObj.getString("minamt"));
                    rbldModel.setMaxamt(spaisObj.getString("maxamt"));
                    rbldModel.setDisplaymessage(spaisObj.getString("displaymessage"));
                    rbldModel.setValidationmessage(spaisObj.getString("validationmessage"));
                }
                // The telnobex block fills ipayModel and ipayName, which later go to
                // MessageConfig.amountConfig.
                if(jsonObject.has("telnobex") && !jsonObject.getString("telnobex").equals("null")) {
                    JSONObject spaisObj = jsonObject.getJSONObject("telnobex");
                    ipayName = spaisObj.getString("name");
                    ipayModel.setName(spaisObj.getString("name"));
                    ipayModel.setMinamt(spaisObj.getString("minamt"));
                    ipayModel.setMaxamt(spaisObj.getString("maxamt"));
                    ipayModel.setDisplaymessage(spaisObj.getString("displaymessage"));
                    ipayModel.setValidationmessage(spaisObj.getString("validationmessage"));
                }
                // The ekodmr block fills ekoModel and ekoName, which later go to
                // AppState.ekoModel.
                if(jsonObject.has("ekodmr") && !jsonObject.getString("ekodmr").equals("null")) {
                    JSONObject spaisObj = jsonObject.getJSONObject("ekodmr");
                    ekoName = spaisObj.getString("name");
                    ekoModel.setName(spaisObj.getString("name"));
                    ekoModel.setMinamt(spaisObj.getString("minamt"));
                    ekoModel.setMaxamt(spaisObj.getString("maxamt"));
                    ekoModel.setDisplaymessage(spaisObj.getString("displaymessage"));
                    ekoModel.setValidationmessage(spaisObj.getString("validationmessage"));
                }
                // Unlike the EkoModel blocks, this one also needs transfermodes; if that key is
                // missing, the whole reply is abandoned.
                if(jsonObject.has("claredmr") && !jsonObject.getString("claredmr").equals("null")) {
                    JSONObject spaisObj = jsonObject.getJSONObject("claredmr");
                    claredName = spaisObj.getString("name");
                    claredModel.setName(spaisObj.getString("name"));
                    claredModel.setMinamt(spaisObj.getString("minamt"));
                    claredModel.setMaxamt(spaisObj.getString("maxamt"));
                    claredModel.setDisplaymessage(spaisObj.getString("displaymessage"));
                    claredModel.setValidationmessage(spaisObj.getString("validationmessage"));
                    claredModel.setTransferModes(spaisObj.getString("transfermodes"));
                }
                // Runs only after every block parsed, so a failure in any block saves nothing.
                store.saveSettings(websitename, supportcontact, supportemail, supportaddress, supporthrs,
                        showbackground, backgroundimagepath, checkgst, forcegst, gstfieldsreadonly,
                        allowgstskip, usernameIsMobile, spaisName, ekoName, claredName,
                        ipayName, supportcallbuttonnumber, whatsappnumber, enablepin,
                        enablepinforfundtransfer, enablepinforlogin);
                // Published after saving, so if saveSettings throws, the holders keep the previous
                // models.
                SpaisHolder.spaisBean = spaisModel;
                BeneficiaryCache.rbldBean = rbldModel;
                MessageConfig.amountConfig = ipayModel;
                AppState.ekoModel = ekoModel;
                AppState.clareBean = claredModel;
            }
        }
        catch (Exception ex) {
            if(ApiConfig.isEnabled) Log.e(TAG, ex.toString());
        }
        if(ApiConfig.isEnabled) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String,String> params) {
        callback = listener;
        Request<String> req = new FormRequest(url, params, this, this);
        if(ApiConfig.isEnabled) Log.e(TAG, url.toString() + params.toString());
        // Five-minute first timeout with one retry; unlike the other requesters, no request label
        // is recorded here.
        int socketTimeout = 300000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        req.setRetryPolicy(retryPolicy);
        requestQueue.add(req);
    }

}
