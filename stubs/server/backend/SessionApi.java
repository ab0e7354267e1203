// Stand-in for the app's backend server, which can't be had here: the session endpoints.
//   POST /ws/mobile/v5/login        uid, pwd, ip, location, regid, versionnew, format=json
//        right user+password -> userJson(user, "SUCCESS", ...) with its apiToken (or LOGINOTP when StartApi asks the
//        device for an OTP); else {"statuscode":"FAILED","status":...}
//   POST /ws/mobile/v5/verifytoken  apiToken, ip, regid, versionnew, format=json
//        known apiToken -> userJson(user, "SUCCESS", ...); else {"statuscode":"FAILED","status":...}
// Both answers are read by app.network.SessionManager's response parser (every key below is read with getString)
// and stored whole for app.session.SessionManager.getLoginResponse() (Gson -> com.welbetra.model.login.LoginResponse).
package backend;

import java.util.List;
import java.util.Map;

public final class SessionApi {

    private SessionApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route(BackendServer.MOBILE + "/login", req -> login(store, req));
        server.route(BackendServer.MOBILE + "/verifytoken", req -> verifyToken(store, req));
    }

    static Map<String, Object> login(Store store, BackendServer.Request req) {
        Store.User user = store.user(req.get("uid"));
        if (user == null || !user.password.equals(req.get("pwd"))) {
            return failed("Invalid username or password");
        }
        Map<String, Object> otp = StartApi.loginOtpDue(store, user, req.get("ip"));
        if (otp != null) {
            return otp;
        }
        store.tokenFor(user);
        user.lastLogin = Store.now();
        user.lastActivity = user.lastLogin;
        return userJson(store, user, "SUCCESS", "Login successful");
    }

    static Map<String, Object> verifyToken(Store store, BackendServer.Request req) {
        Store.User user = store.userByToken(req.get("apiToken"));
        if (user == null) {
            return failed("Session expired, please login again");
        }
        user.lastActivity = Store.now();
        return userJson(store, user, "SUCCESS", "Token verified");
    }

    public static Map<String, Object> failed(String message) {
        return Json.obj("statuscode", "FAILED", "status", message);
    }

    /** The user's data as the login and verifytoken answers carry it. */
    public static Map<String, Object> userJson(Store store, Store.User u, String statuscode, String status) {
        boolean retailer = u.role.equals("Member");
        boolean hasDownline = !retailer;
        boolean kycDone = u.kycStatus.equals("APPROVED");
        Map<String, Object> o = Json.obj(
                "statuscode", statuscode,
                "status", status,
                "apiToken", u.apiToken,
                "username", u.username,
                "balance", u.balance.toPlainString(),
                "dmrbalance", u.dmrBalance.toPlainString(),
                "lastlogin", u.lastLogin,
                "lastactivity", u.lastActivity,
                "email", u.email,
                "firstname", u.firstname,
                "lastname", u.lastname,
                "outletname", u.outletname,
                "dob", u.dob,
                "role", u.role,
                "otpstatus", false,
                "createpin", u.pin == null || u.pin.isEmpty(),
                "showad", false,
                "addunitid", "",
                "showbackground", false,
                "backgroundimagepath", "",
                "iconpath", "",
                "enablemembers", String.valueOf(hasDownline),
                "allowaddbalance", hasDownline,
                "allowreversebalance", hasDownline,
                "allowrequestpayment", true,
                "allowupdatepaymentrequests", hasDownline,
                "allowcreatevendor", false,
                "allowcreatedealer", false,
                "allowcreatemdealer", false,
                "allowcreatesdealer", false,
                "downlinemasterdistpackage", "",
                "downlinedistributorpackage", "",
                "downlineretailerpackage", "",
                "separatedmrbalance", u.separateDmr,
                "aadhaarnumber", u.aadhaarNumber,
                "pancard", u.pancard,
                "gstin", u.gstin,
                "isaadharverified", kycDone && !u.aadhaarNumber.isEmpty(),
                "ispancardverified", kycDone && !u.pancard.isEmpty(),
                "isgstinverified", kycDone && !u.gstin.isEmpty(),
                "aadhaarfilepath", "",
                "pancardfilepath", "",
                "validateaadharandpan", false,
                "showcustomermobileinelectricity", Boolean.TRUE.equals(store.services.get("showcustomermobileinelectricity")),
                "enablekyc", true,
                "kycstatus", u.kycStatus,
                "kycremark", u.kycRemark,
                "isekokycapproved", EkoApi.state(store).verifiedAgents.contains(u.username),
                "kyc", Json.obj(
                        "aadhaarnumber", u.aadhaarNumber,
                        "pancard", u.pancard,
                        "gstin", u.gstin,
                        "aadhaarfilepath", "",
                        "aadhaarfile2path", "",
                        "pancardfilepath", "",
                        "profilepicturepath", "",
                        "shoppicturepath", "",
                        "gstfilepath", ""),
                "pgminamt", "100",
                "pgmaxamt", "10000",
                "pgupinativeminamt", UpiApi.MIN_AMOUNT,
                "pgupinativemaxamt", UpiApi.MAX_AMOUNT,
                "razorpay_key", "",
                "razorpay_key_dmr", "",
                "upinativeapi", u.upiNativeApi,
                "enablegoogleplayrecharge", u.googlePlayRecharge);
        for (String flag : new String[]{"enablemobile", "enabledth", "enabledatacard", "enablepostpaid",
                "enableelectricity", "enablegas", "enablebroadband", "enableinsurance", "enablemoneytransferimps",
                "enabledthconnection", "enablebusbooking", "enablelandline", "enablewaterbill", "enableloan",
                "enablefastag", "enablecabletv", "enableclubsandassociations", "enablecreditcard",
                "enableeducationfees", "enablehealthinsurance", "enablehospital", "enablehousingsociety",
                "enablelifeinsurance", "enablelpggas", "enablemunicipalservices", "enablemunicipaltaxes",
                "enablemutualfund", "enablesubscriptionfees", "enableclareimps", "enabletranservedmr",
                "enableekoimps", "enableinstantpaydmr", "enablemplan", "enablepg", "enablepgmain", "enablepgdmr",
                "enableaeps", "enableaepssettlement", "enableekosettlement", "enableupinative", "enablescantopay",
                "showqrcode"}) {
            o.put(flag, Boolean.TRUE.equals(store.services.get(flag)));
        }
        java.math.BigDecimal sales = store.total(u.username, "SUCCESS");
        o.put("saletarget", u.saleTarget.toPlainString());
        o.put("totalsales", sales.toPlainString());
        o.put("remainingtarget", u.saleTarget.subtract(sales).max(Store.money("0")).toPlainString());
        o.put("totalsuccess", sales.toPlainString());
        o.put("totalfailed", store.total(u.username, "FAILED").toPlainString());
        o.put("totalpending", store.total(u.username, "PENDING").toPlainString());
        o.put("totalrefund", store.total(u.username, "REFUND").toPlainString());
        o.put("notices", store.notices);
        List<Store.Txn> txns = store.txnsOf(u.username);
        Store.Txn last = txns.isEmpty() ? null : txns.get(txns.size() - 1);
        o.put("lastrecharge", last == null ? null : Json.obj(
                "providername", last.provider,
                "mn", last.number,
                "amt", last.amount.toPlainString(),
                "timestamp", last.timestamp.replace(' ', 'T'),
                "status", last.status));
        return o;
    }
}
