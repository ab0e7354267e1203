/*
 * Sends login and session-refresh form requests through Volley and turns each reply into stored
 * session data and one ResponseListener result. sendAuthRequest records the listener, mobile
 * number and login/logout action in shared fields, builds the parameters, and queues a FormRequest
 * that names this object as both its success and its error listener. onResponse parses the JSON
 * reply: SUCCESS and LOGINOTP replies are unpacked key by key, saved through the store held in
 * sessionStore, and mirrored into AppState.notices. onErrorResponse maps HTTP status codes to
 * ApiConfig messages and reports every failure to Crashlytics with the last URL. getInstance must
 * run before any reply arrives, because it is the only place sessionStore is created.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.model.login.NoticesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ApiConfig;
import state.AppState;
import util.ParamEncoder;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;

/**
 * Both Volley listener interfaces are implemented so that one object can be handed to every
 * FormRequest it builds. Replies then land in onResponse or onErrorResponse, and both read the
 * per-request fields that sendAuthRequest wrote.
 */
public class SessionManager implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Used as the log tag for every Log.e call below, and those calls only run when
     * ApiConfig.isEnabled is true.
     */
    public static final String TAG = "z";
    /**
     * Created on the first getInstance call and returned unchanged afterwards, so the Context
     * passed to later getInstance calls is ignored.
     */
    public static SessionManager instance;
    /**
     * Shares its simple name with this class, which is why the type is fully qualified. It is
     * static and assigned only inside getInstance, so an object built with the public constructor
     * alone finds it null until getInstance has run once.
     */
    public static app.session.SessionManager sessionStore;
    public Context context;
    /**
     * action starts as "logout" and is rewritten by every sendAuthRequest call; the SUCCESS branch
     * passes it as the first value after the Context to saveLoginSession. mobile is also
     * overwritten per request and is saved with the session.
     */
    public String action = "logout", token, mobile;
    /**
     * Holds only the listener of the most recent sendAuthRequest call, and every success or error
     * reply is delivered to that one listener.
     */
    public ResponseListener callback;
    public RequestQueue requestQueue;
    /**
     * Updated only when sendAuthRequest runs with an api value other than "1"; the "1" path leaves
     * the previous value in place.
     */
    public boolean loggingIn = false;
    /**
     * Replaced with a fresh empty list at the start of each onResponse. On a stored login, the
     * same list object is handed to both AppState and the session store.
     */
    public List<NoticesItem> notices;
    /**
     * Holds "blank" until the first request is sent, then the URL of the latest one. It prefixes
     * the messages sent to Crashlytics, so reports identify the endpoint.
     */
    public String lastRequest = "blank";

    public SessionManager(Context context) {
        this.context = context;
        // Volley queues run requests on background threads, and the queue taken here is used by
        // every later sendAuthRequest call on this object.
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the shared instance and the session store together. A later call with a
     * different Context returns the object built with the first one.
     */
    public static SessionManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new SessionManager(ctx);
            sessionStore = new app.session.SessionManager(ctx);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Status codes are mapped one by one to a user-facing message, and the first letter-case
        // string "ERROR" is the result code for every branch.
        try {
            if (error.networkResponse != null) {
                if (error.networkResponse.data != null) {
                    // Example: a 503 reply yields ("ERROR", ApiConfig.maintenanceMessage). A code
                    // not listed, such as 401 or 403, falls to the final else and yields
                    // ApiConfig.internalErrorMessage.
                    if (error.networkResponse.statusCode == 404) {
                        callback.onResult("ERROR", ApiConfig.notFoundMessage);
                    } else if (error.networkResponse.statusCode == 500) {
                        callback.onResult("ERROR", ApiConfig.genericErrorMessage);
                    } else if (error.networkResponse.statusCode == 503) {
                        callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                    } else if (error.networkResponse.statusCode == 504) {
                        callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                    } else {
                        callback.onResult("ERROR", ApiConfig.internalErrorMessage);
                    }
                    // The error text is logged only on this path, where the server sent a body.
                    if (ApiConfig.isEnabled) {
                        Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                    }
                }
            } else {
                // Volley errors raised before any HTTP reply exists, such as timeouts or failed
                // connections, carry no networkResponse and end here with the generic internal
                // message.
                callback.onResult("ERROR", ApiConfig.internalErrorMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        // Runs after every branch above, so each failed request is reported once. The message is
        // the last URL, a space, then the error's toString, for example "<url>
        // com.android.volley.TimeoutError".
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Reset before parsing, so notices from an earlier reply never carry into this one,
            // even when parsing fails halfway.
            notices = new ArrayList<>();
            // The JSONObject constructor throws for any text that is not a JSON object, such as an
            // array or an empty string, and the catch block below turns that into an ERROR result.
            JSONObject object = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                // getString throws if the key is absent, and coerces non-string values to text: a
                // JSON boolean becomes "true" or "false" and a JSON null becomes the text "null".
                // The comparisons below rely on that coercion.
                String statuscode = object.getString("statuscode");
                String status = object.getString("status");
                // Only the three cases below are recognised. Any other statuscode reaches the
                // default branch and is reported as ERROR, with the server's own status text as
                // the message.
                switch (statuscode) {
                    case "SUCCESS":
                        // Every key read in this case is required. If any one is missing,
                        // getString throws, nothing is saved, and the listener receives the catch
                        // block's message instead of SUCCESS.
                        String balance = object.getString("balance");
                        String dmrbalance = object.getString("dmrbalance");
                        String lastlogin = object.getString("lastlogin");
                        String lastactivity = object.getString("lastactivity");
                        String email = object.getString("email");
                        String showad = object.getString("showad");
                        String addunitid = object.getString("addunitid");
                        String enablemobile = object.getString("enablemobile");
                        String enabledth = object.getString("enabledth");
                        String enabledatacard = object.getString("enabledatacard");
                        String enablepostpaid = object.getString("enablepostpaid");
                        String enableelectricity = object.getString("enableelectricity");
                        String enablegas = object.getString("enablegas");
                        String enablebroadband = object.getString("enablebroadband");
                        String enableinsurance = object.getString("enableinsurance");
                        String enablemoneytransferimps = object.getString("enablemoneytransferimps");
                        String enabledthconnection = object.getString("enabledthconnection");
                        String enablebusbooking = object.getString("enablebusbooking");
                        String enablelandline = object.getString("enablelandline");
                        String enablewaterbill = object.getString("enablewaterbill");
                        String enableloan = object.getString("enableloan");
                        String enablefastag = object.getString("enablefastag");
                        String enablecabletv = object.getString("enablecabletv");
                        String enableclubsandassociations = object.getString("enableclubsandassociations");
                        String enablecreditcard = object.getString("enablecreditcard");
                        String enableeducationfees = object.getString("enableeducationfees");
                        String enablehealthinsurance = object.getString("enablehealthinsurance");
                        String enablehospital = object.getString("enablehospital");
                        String enablehousingsociety = object.getString("enablehousingsociety");
                        String enablelifeinsurance = object.getString("enablelifeinsurance");
                        String enablelpggas = object.getString("enablelpggas");
                        String enablemunicipalservices = object.getString("enablemunicipalservices");
                        String enablemunicipaltaxes = object.getString("enablemunicipaltaxes");
                        String enablemutualfund = object.getString("enablemutualfund");
                        String enablesubscriptionfees = object.getString("enablesubscriptionfees");
                        String firstname = object.getString("firstname");
                        String lastname = object.getString("lastname");
                        String outletname = object.getString("outletname");
                        String dob = object.getString("dob");
                        String role = object.getString("role");
                        String allowaddbalance = object.getString("allowaddbalance");
                        String allowreversebalance = object.getString("allowreversebalance");
                        String allowrequestpayment = object.getString("allowrequestpayment");
                        String allowupdatepaymentrequests = object.getString("allowupdatepaymentrequests");
                        String otpstatus = object.getString("otpstatus");
                        String apiToken = object.getString("apiToken");
                        String showbackground = object.getString("showbackground");
                        String backgroundimagepath = object.getString("backgroundimagepath");
                        String enableclareimps = object.getString("enableclareimps");
                        String separatedmrbalance = object.getString("separatedmrbalance");
                        String iconpath = object.getString("iconpath");
                        String enablemembers = object.getString("enablemembers");
                        String aadhaarnumber = object.getString("aadhaarnumber");
                        String pancard = object.getString("pancard");
                        String gstin = object.getString("gstin");
                        String isaadharverified = object.getString("isaadharverified");
                        String ispancardverified = object.getString("ispancardverified");
                        String isgstinverified = object.getString("isgstinverified");
                        String aadhaarfilepath = object.getString("aadhaarfilepath");
                        String pancardfilepath = object.getString("pancardfilepath");
                        String validateaadharandpan = object.getString("validateaadharandpan");
                        String showcustomermobileinelectricity = object.getString("showcustomermobileinelectricity");
                        String enabletranservedmr = object.getString("enabletranservedmr");
                        String downlinemasterdistpackage = object.getString("downlinemasterdistpackage");
                        String downlinedistributorpackage = object.getString("downlinedistributorpackage");
                        String downlineretailerpackage = object.getString("downlineretailerpackage");
                        String enableekoimps = object.getString("enableekoimps");
                        String allowcreatevendor = object.getString("allowcreatevendor");
                        String allowcreatedealer = object.getString("allowcreatedealer");
                        String allowcreatemdealer = object.getString("allowcreatemdealer");
                        String allowcreatesdealer = object.getString("allowcreatesdealer");
                        String saletarget = object.getString("saletarget");
                        String totalsales = object.getString("totalsales");
                        String remainingtarget = object.getString("remainingtarget");
                        String totalsuccess = object.getString("totalsuccess");
                        String totalfailed = object.getString("totalfailed");
                        String totalpending = object.getString("totalpending");
                        String totalrefund = object.getString("totalrefund");
                        String enableinstantpaydmr = object.getString("enableinstantpaydmr");
                        String enablemplan = object.getString("enablemplan");
                        String enablepg = object.getString("enablepg");
                        String pgminamt = object.getString("pgminamt");
                        String pgmaxamt = object.getString("pgmaxamt");
                        String enablepgmain = object.getString("enablepgmain");
                        String enablepgdmr = object.getString("enablepgdmr");
                        String razorpay_key = object.getString("razorpay_key");
                        String razorpay_key_dmr = object.getString("razorpay_key_dmr");
                        String enableaeps = object.getString("enableaeps");
                        String enableaepssettlement = object.getString("enableaepssettlement");
                        String enableekosettlement = object.getString("enableekosettlement");
                        String enableupinative = object.getString("enableupinative");
                        String upinativeapi = object.getString("upinativeapi");
                        String enablescantopay = object.getString("enablescantopay");
                        String showqrcode = object.getString("showqrcode");
                        String pgupinativeminamt = object.getString("pgupinativeminamt");
                        String pgupinativemaxamt = object.getString("pgupinativemaxamt");
                        String enableKyc = object.getString("enablekyc");
                        String KycStatus = object.getString("kycstatus");
                        String KycRemark = object.getString("kycremark");
                        // These default to empty strings so that the save call below still has
                        // values when the reply has no usable kyc object.
                        String AadhaarNumber = "", Pancard = "", AadhaarFilePath = "", AadhaarFile2Path = "", PancardFilePath = "", ProfilePicturePath = "", ShopPicturePath = "";
                        // The kyc key is optional. When it is present but holds JSON null,
                        // getString returns the text "null" and the defaults are kept. Only when
                        // it is an object are all seven nested keys read, and each is then
                        // required.
                        if (object.has("kyc")) {
                            if (!object.getString("kyc").equals("null")) {
                                JSONObject kycObject = object.getJSONObject("kyc");
                                AadhaarNumber = kycObject.getString("aadhaarnumber");
                                Pancard = kycObject.getString("pancard");
                                AadhaarFilePath = kycObject.getString("aadhaarfilepath");
                                AadhaarFile2Path = kycObject.getString("aadhaarfile2path");
                                PancardFilePath = kycObject.getString("pancardfilepath");
                                ProfilePicturePath = kycObject.getString("profilepicturepath");
                                ShopPicturePath = kycObject.getString("shoppicturepath");
                            }
                        }
                        // notices must be present and must be an array; each element must carry
                        // both message and type, or the whole reply fails.
                        JSONArray array = object.getJSONArray("notices");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            NoticesItem bean = new NoticesItem();
                            bean.setMessage(jsonObject.getString("message"));
                            bean.setType(jsonObject.getString("type"));
                            notices.add(bean);
                        }
                        String providerName, number, amount, timestamp, lastRechargeStatus;
                        // lastrecharge must be present. JSON null reads back as the text "null",
                        // and an object supplies the five values, with providername, mn, amt,
                        // timestamp and status each required.
                        if (!object.getString("lastrecharge").equals("null")) {
                            JSONObject lastReacharge = object.getJSONObject("lastrecharge");
                            providerName = lastReacharge.getString("providername");
                            number = lastReacharge.getString("mn");
                            amount = lastReacharge.getString("amt");
                            timestamp = lastReacharge.getString("timestamp");
                            lastRechargeStatus = lastReacharge.getString("status");
                        } else {
                            // Placeholders for a reply with no recharge: empty provider, number
                            // and status, amount "0.0", and the literal text "null" as the
                            // timestamp.
                            providerName = "";
                            number = "";
                            amount = "0.0";
                            timestamp = "null";
                            lastRechargeStatus = "";
                        }
                        // The session is only stored here when no OTP step is pending
                        if (otpstatus.equals("false")) {
                            // otpstatus must equal the exact text "false", which is what a JSON
                            // boolean false coerces to. Any other value skips this block, so
                            // nothing is stored and the listener is not called. saveLoginSession
                            // takes its values by position, so the argument order here must match
                            // its parameter list exactly, including the literal "hi" and ""
                            // values.
                            sessionStore.saveLoginSession(context, action, mobile, token, balance, lastlogin, lastactivity, email, showad, addunitid, apiToken, "hi", firstname, lastname, outletname, enablemobile, enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas, enablebroadband, enableinsurance, enablemoneytransferimps, enabledthconnection, enablebusbooking, enablelandline, enablewaterbill, dob, role, providerName, number, amount, timestamp, lastRechargeStatus, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests, showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath, enablemembers, aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan, "", showcustomermobileinelectricity, enabletranservedmr, downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage, allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr, enableekoimps, AadhaarNumber, Pancard, AadhaarFilePath, AadhaarFile2Path, PancardFilePath, ProfilePicturePath, ShopPicturePath, enableKyc, KycStatus, KycRemark, enablemplan, saletarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund, pgminamt, pgmaxamt, enablepg, enableaeps, enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr, razorpay_key, razorpay_key_dmr, enableupinative, enablescantopay, showqrcode, pgupinativeminamt, pgupinativemaxamt, enableloan, enablefastag, enablecabletv, enableclubsandassociations, enablecreditcard, enableeducationfees, enablehealthinsurance, enablehospital, enablehousingsociety, enablelifeinsurance, enablelpggas, enablemunicipalservices, enablemunicipaltaxes, enablemutualfund, enablesubscriptionfees, upinativeapi);
                            // AppState.notices and the store receive the same list that was just
                            // filled, so later changes to one are visible through the other.
                            AppState.notices = notices;
                            sessionStore.setUserNotices(notices);
                            // The whole raw reply text is kept alongside the individual fields
                            // saved above.
                            sessionStore.setLogin(response);
                            // The listener is called only after everything is stored, so code it
                            // triggers can already read the new session.
                            callback.onResult(statuscode, status);
                        }
                        break;
                    // A FAILED reply stores nothing and passes the server's statuscode and status
                    // text straight to the listener.
                    case "FAILED":
                        callback.onResult(statuscode, status);
                        break;
                    // Reads the same required keys as SUCCESS, except apiToken, which this case
                    // never reads. A missing key here likewise ends in the catch block.
                    case "LOGINOTP":
                        String balance1 = object.getString("balance");
                        String dmrbalance1 = object.getString("dmrbalance");
                        String lastlogin1 = object.getString("lastlogin");
                        String lastactivity1 = object.getString("lastactivity");
                        String email1 = object.getString("email");
                        String showad1 = object.getString("showad");
                        String addunitid1 = object.getString("addunitid");
                        String enablemobile1 = object.getString("enablemobile");
                        String enabledth1 = object.getString("enabledth");
                        String enabledatacard1 = object.getString("enabledatacard");
                        String enablepostpaid1 = object.getString("enablepostpaid");
                        String enableelectricity1 = object.getString("enableelectricity");
                        String enablegas1 = object.getString("enablegas");
                        String enablebroadband1 = object.getString("enablebroadband");
                        String enableinsurance1 = object.getString("enableinsurance");
                        String enablemoneytransferimps1 = object.getString("enablemoneytransferimps");
                        String enabledthconnection1 = object.getString("enabledthconnection");
                        String enablebusbooking1 = object.getString("enablebusbooking");
                        String enablelandline1 = object.getString("enablelandline");
                        String enablewaterbill1 = object.getString("enablewaterbill");
                        String enableloan1 = object.getString("enableloan");
                        String enablefastag1 = object.getString("enablefastag");
                        String enablecabletv1 = object.getString("enablecabletv");
                        String enableclubsandassociations1 = object.getString("enableclubsandassociations");
                        String enablecreditcard1 = object.getString("enablecreditcard");
                        String enableeducationfees1 = object.getString("enableeducationfees");
                        String enablehealthinsurance1 = object.getString("enablehealthinsurance");
                        String enablehospital1 = object.getString("enablehospital");
                        String enablehousingsociety1 = object.getString("enablehousingsociety");
                        String enablelifeinsurance1 = object.getString("enablelifeinsurance");
                        String enablelpggas1 = object.getString("enablelpggas");
                        String enablemunicipalservices1 = object.getString("enablemunicipalservices");
                        String enablemunicipaltaxes1 = object.getString("enablemunicipaltaxes");
                        String enablemutualfund1 = object.getString("enablemutualfund");
                        String enablesubscriptionfees1 = object.getString("enablesubscriptionfees");
                        String firstname1 = object.getString("firstname");
                        String lastname1 = object.getString("lastname");
                        String outletname1 = object.getString("outletname");
                        String dob1 = object.getString("dob");
                        String role1 = object.getString("role");
                        String allowaddbalance1 = object.getString("allowaddbalance");
                        String allowreversebalance1 = object.getString("allowreversebalance");
                        String allowrequestpayment1 = object.getString("allowrequestpayment");
                        String allowupdatepaymentrequests1 = object.getString("allowupdatepaymentrequests");
                        String otpstatus1 = object.getString("otpstatus");
                        String showbackground1 = object.getString("showbackground");
                        String backgroundimagepath1 = object.getString("backgroundimagepath");
                        String enableclareimps1 = object.getString("enableclareimps");
                        String separatedmrbalance1 = object.getString("separatedmrbalance");
                        String iconpath1 = object.getString("iconpath");
                        String enablemembers1 = object.getString("enablemembers");
                        String aadhaarnumber1 = object.getString("aadhaarnumber");
                        String pancard1 = object.getString("pancard");
                        String gstin1 = object.getString("gstin");
                        String isaadharverified1 = object.getString("isaadharverified");
                        String ispancardverified1 = object.getString("ispancardverified");
                        String isgstinverified1 = object.getString("isgstinverified");
                        String aadhaarfilepath1 = object.getString("aadhaarfilepath");
                        String pancardfilepath1 = object.getString("pancardfilepath");
                        String validateaadharandpan1 = object.getString("validateaadharandpan");
                        String showcustomermobileinelectricity1 = object.getString("showcustomermobileinelectricity");
                        String enabletranservedmr1 = object.getString("enabletranservedmr");
                        String downlinemasterdistpackage1 = object.getString("downlinemasterdistpackage");
                        String downlinedistributorpackage1 = object.getString("downlinedistributorpackage");
                        String downlineretailerpackage1 = object.getString("downlineretailerpackage");
                        String enableekoimps1 = object.getString("enableekoimps");
                        String allowcreatevendor1 = object.getString("allowcreatevendor");
                        String allowcreatedealer1 = object.getString("allowcreatedealer");
                        String allowcreatemdealer1 = object.getString("allowcreatemdealer");
                        String allowcreatesdealer1 = object.getString("allowcreatesdealer");
                        String saletarget1 = object.getString("saletarget");
                        String totalsales1 = object.getString("totalsales");
                        String remainingtarget1 = object.getString("remainingtarget");
                        String totalsuccess1 = object.getString("totalsuccess");
                        String totalfailed1 = object.getString("totalfailed");
                        String totalpending1 = object.getString("totalpending");
                        String totalrefund1 = object.getString("totalrefund");
                        String enableinstantpaydmr1 = object.getString("enableinstantpaydmr");
                        String enablemplan1 = object.getString("enablemplan");
                        String enablepg1 = object.getString("enablepg");
                        String pgminamt1 = object.getString("pgminamt");
                        String pgmaxamt1 = object.getString("pgmaxamt");
                        String enablepgmain1 = object.getString("enablepgmain");
                        String enablepgdmr1 = object.getString("enablepgdmr");
                        String razorpay_key1 = object.getString("razorpay_key");
                        String razorpay_key_dmr1 = object.getString("razorpay_key_dmr");
                        String enableaeps1 = object.getString("enableaeps");
                        String enableaepssettlement1 = object.getString("enableaepssettlement");
                        String enableekosettlement1 = object.getString("enableekosettlement");
                        String enableupinative1 = object.getString("enableupinative");
                        String upinativeapi1 = object.getString("upinativeapi");
                        String enablescantopay1 = object.getString("enablescantopay");
                        String showqrcode1 = object.getString("showqrcode");
                        String pgupinativeminamt1 = object.getString("pgupinativeminamt");
                        String pgupinativemaxamt1 = object.getString("pgupinativemaxamt");
                        String enableKyc1 = object.getString("enablekyc");
                        String KycStatus1 = object.getString("kycstatus");
                        String KycRemark1 = object.getString("kycremark");
                        String AadhaarNumber1 = "", Pancard1 = "", AadhaarFilePath1 = "", AadhaarFile2Path1 = "", PancardFilePath1 = "", ProfilePicturePath1 = "", ShopPicturePath1 = "";
                        if (object.has("kyc")) {
                            if (!object.getString("kyc").equals("null")) {
                                JSONObject kycObject = object.getJSONObject("kyc");
                                AadhaarNumber1 = kycObject.getString("aadhaarnumber");
                                Pancard1 = kycObject.getString("pancard");
                                AadhaarFilePath1 = kycObject.getString("aadhaarfilepath");
                                AadhaarFile2Path1 = kycObject.getString("aadhaarfile2path");
                                PancardFilePath1 = kycObject.getString("pancardfilepath");
                                ProfilePicturePath1 = kycObject.getString("profilepicturepath");
                                ShopPicturePath1 = kycObject.getString("shoppicturepath");
                            }
                        }
                        JSONArray array1 = object.getJSONArray("notices");
                        for (int i = 0; i < array1.length(); i++) {
                            JSONObject jsonObject = array1.getJSONObject(i);
                            NoticesItem bean = new NoticesItem();
                            bean.setMessage(jsonObject.getString("message"));
                            bean.setType(jsonObject.getString("type"));
                            notices.add(bean);
                        }
                        String providerName1, number1, amount1, timestamp1, lastRechargeStatus1;
                        if (!object.getString("lastrecharge").equals("null")) {
                            JSONObject lastReacharge1 = object.getJSONObject("lastrecharge");
                            providerName1 = lastReacharge1.getString("providername");
                            number1 = lastReacharge1.getString("mn");
                            amount1 = lastReacharge1.getString("amt");
                            timestamp1 = lastReacharge1.getString("timestamp");
                            lastRechargeStatus1 = lastReacharge1.getString("status");
                        } else {
                            providerName1 = "";
                            number1 = "";
                            amount1 = "0.0";
                            timestamp1 = "null";
                            lastRechargeStatus1 = "";
                        }

                        // This block runs only when otpstatus is the exact text "true". The
                        // session is saved with the action fixed to "logout" and with
                        // ApiConfig.zeroCode in the position where SUCCESS passes the reply's
                        // apiToken. Any other otpstatus stores nothing and calls no listener.
                        if (otpstatus1.equals("true")) {
                            sessionStore.saveLoginSession(context, "logout", mobile, token, balance1, lastlogin1, lastactivity1, email1, showad1, addunitid1, ApiConfig.zeroCode, "hi", firstname1, lastname1, outletname1, enablemobile1, enablepostpaid1, enabledth1, enabledatacard1, enableelectricity1, enablegas1, enablebroadband1, enableinsurance1, enablemoneytransferimps1, enabledthconnection1, enablebusbooking1, enablelandline1, enablewaterbill1, dob1, role1, providerName1, number1, amount1, timestamp1, lastRechargeStatus1, allowaddbalance1, allowreversebalance1, allowrequestpayment1, allowupdatepaymentrequests1, showbackground1, backgroundimagepath1, enableclareimps1, separatedmrbalance1, dmrbalance1, iconpath1, enablemembers1, aadhaarnumber1, pancard1, gstin1, isaadharverified1, ispancardverified1, isgstinverified1, aadhaarfilepath1, pancardfilepath1, validateaadharandpan1, "", showcustomermobileinelectricity1, enabletranservedmr1, downlinemasterdistpackage1, downlinedistributorpackage1, downlineretailerpackage1, allowcreatevendor1, allowcreatedealer1, allowcreatemdealer1, allowcreatesdealer1, enableinstantpaydmr1, enableekoimps1, AadhaarNumber1, Pancard1, AadhaarFilePath1, AadhaarFile2Path1, PancardFilePath1, ProfilePicturePath1, ShopPicturePath1, enableKyc1, KycStatus1, KycRemark1, enablemplan1, saletarget1, totalsales1, remainingtarget1, totalsuccess1, totalfailed1, totalpending1, totalrefund1, pgminamt1, pgmaxamt1, enablepg1, enableaeps1, enableaepssettlement1, enableekosettlement1, enablepgmain1, enablepgdmr1, razorpay_key1, razorpay_key_dmr1, enableupinative1, enablescantopay1, showqrcode1, pgupinativeminamt1, pgupinativemaxamt1, enableloan1, enablefastag1, enablecabletv1, enableclubsandassociations1, enablecreditcard1, enableeducationfees1, enablehealthinsurance1, enablehospital1, enablehousingsociety1, enablelifeinsurance1, enablelpggas1, enablemunicipalservices1, enablemunicipaltaxes1, enablemutualfund1, enablesubscriptionfees1, upinativeapi1);
                            AppState.notices = notices;
                            sessionStore.setUserNotices(notices);
                            sessionStore.setLogin(response);
                            callback.onResult(statuscode, status);
                        }
                        break;
                    default:
                        // The listener gets "ERROR" as its code, but the message is the server's
                        // status text rather than a local one.
                        callback.onResult("ERROR", status);
                        break;
                }
            }
        } catch (Exception e) {
            // Reached for parse failures, missing keys, wrong value types, and exceptions thrown
            // from the store or the listener. The listener always receives this fixed message.
            callback.onResult("ERROR", "Something wrong happening!!!");
            // Only the exception's class name is recorded with the URL, not its message, so
            // reports stay short, for example "<url> org.json.JSONException".
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + e.getClass().getName()));
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }

        // Runs after the reply has been handled, whether or not parsing succeeded, so the raw text
        // appears in the log even for replies that ended in an error.
        if (ApiConfig.isEnabled) {
            if (ApiConfig.isEnabled) {
                Log.e(TAG, "Response  :: " + response);
            }
        }
    }

    /**
     * Queues one POST-style form request and returns at once; the outcome arrives later through
     * callback. listener, mobile, action and, on one path, loggingIn are stored in fields first,
     * because the Volley callbacks have no other way to reach them.
     */
    public void sendAuthRequest(ResponseListener listener, String mobile, String api, boolean loggingIn, String url, Map<String, String> params) {
        this.callback = listener;
        this.mobile = mobile;

        // api "1" rebuilds the credentials from stored session values rather than using what the
        // caller passed.
        if (api.equals("1")) {
            // The params argument is replaced, not extended, so any map passed on this path is
            // ignored, and null is accepted here.
            params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, sessionStore.getUserApiToken());
            params.put(ApiConfig.ipKey, sessionStore.getDeviceId());
            params.put(ApiConfig.regidKey, sessionStore.getRegId());
            params.put(ApiConfig.versionKey, ApiConfig.appVersion);
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

            // This path always counts as a login, so a successful reply is saved with action
            // "login". The loggingIn field keeps whatever value it had before.
            action = "login";
        } else {
            // On this path the caller's map is changed in place by adding the version key, so it
            // must be non-null and mutable.
            params.put(ApiConfig.versionKey, ApiConfig.appVersion);
            this.loggingIn = loggingIn;
            // loggingIn picks the action that the SUCCESS branch will save: true gives "login",
            // false gives "logout".
            if (!loggingIn) {
                action = "logout";
            } else {
                action = "login";
            }
        }

        // Passing this as both listeners routes the reply into onResponse or onErrorResponse
        // above.
        Request<String> jsonTokenReq = new FormRequest(url, params, this, this);

        if (ApiConfig.isEnabled) {
            // When logging is enabled, the URL is written with the encoded parameters appended,
            // which include whatever credentials were placed in the map above.
            Log.e(TAG, url.toString() + ParamEncoder.encode(params));
        }
        // Set before the request is queued, so both callbacks can report this URL even if another
        // request is sent before the reply arrives.
        lastRequest = url.toString();
        // 5 minute timeout, one retry
        jsonTokenReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // With multiplier 1.0, Volley adds the current timeout to itself on each retry, so the
        // single retry waits 600000 ms. The worst case is therefore about 300000 + 600000 = 900000
        // ms, roughly fifteen minutes, before onErrorResponse runs.
        requestQueue.add(jsonTokenReq);
    }
}
