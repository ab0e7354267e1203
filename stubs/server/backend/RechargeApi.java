// Stand-in for the app's backend server, which can't be had here: the recharge endpoints, and the plan service
// (mplan) that the app reaches through the MPLAN_URL address templates (PLAN_URLS, relative to the site address).
//   POST /ws/mobile/v5/getoperator    the operators (every key app.session.SessionManager.parseOperators reads)
//   POST /ws/mobile/v5/operators      mn [, providertype=dth] -> the operator of that number series
//                                     {"code","provider","state","opid"}; an unknown series -> []
//   POST /ws/mobile/v5/providertypes  {"statuscode":"SUCCESS","data":[{id, providertype, usemainwallet, timestamp, enablepin}]}
//   POST /ws/mobile/v5/recharge       apiToken, mn, op, amt, field1, field2 [, custmn, field3..10, reqid, pin]
//        -> {"status","remark","balance","ec","reqid","mn","field1"} (read by app.network.RequestSender); ec is the
//        result code that app.config.ErrorMessages names (1000 SUCCESS, 1005 number, 1006 amount, 1015 balance ...).
//        ElectricityActivity sends mn as "account|customer mobile": the mobile is checked as custmn (10 digits, if given).
//        Refused (FAILED, nothing recorded): unknown token or operator, a number whose length or kind the operator
//        doesn't take, an amount outside its limits (or not one of its offered amounts / packages), a missing
//        mandatory field, a dropdown field's value that is not one of its options; a missing or wrong PIN
//        when the user's PIN lock is on (SettingsApi) and the service type
//        asks for it (providertypes' enablepin). An amount above the balance is recorded as a FAILED Txn.
//        SUCCESS takes the amount off the balance and records a SUCCESS Txn (and tops up a known DTH customer).
//   POST /ws/dthcon/getplans          apiToken, op -> the DTH connection packages of that operator
//   /ws/mplan/plans, /roffer, /dthplans, /dthinfo, /dthheavy   apikey (the user's token), tel, operator, cricle
//        -> {"status":1,"records":...} as the plan fragments and DthActivity read them; a bad key or unknown
//        operator -> {"status":0,"msg":...}
// State: server.store().area("recharges", State::new) (operators, PIN per service type, DTH customers).
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RechargeApi {

    /** The MPLAN_URL setting (remote config, as the Remote Config replacement publishes it): the address templates, relative to the site address. */
    public static final String PLAN_URLS = com.google.firebase.remoteconfig.FirebaseRemoteConfig.PUBLISHED.get("MPLAN_URL");

    public static final class State {
        public final List<Map<String, Object>> operators = new ArrayList<>();
        /** Service type -> whether a recharge of that type asks for the PIN (when the user's PIN lock is on). */
        public final Map<String, Boolean> pinFor = new LinkedHashMap<>();
        /** DTH customer id -> [name, plan, monthly amount, balance]. */
        public final Map<String, String[]> dthCustomers = new LinkedHashMap<>();
        /** Number series (first digits) -> [operator code, circle]; DTH ids are keyed "dth:" + first digit. */
        public final Map<String, String[]> series = new LinkedHashMap<>();

        State() {
            operators.add(op("1", "Airtel", "Prepaid", "Mobile Number", 10, 10, 10, 5000));
            operators.add(op("5", "Vodafone", "Prepaid", "Mobile Number", 10, 10, 10, 5000));
            operators.add(op("167", "Jio", "Prepaid", "Mobile Number", 10, 10, 10, 5000));
            operators.add(op("2", "BSNL", "Prepaid", "Mobile Number", 10, 10, 10, 3000));
            Map<String, Object> vri = op("VRI", "VI R-offer", "R-Offer", "Mobile Number", 10, 10, 100, 1000);
            vri.put("amtcontent", "[{\"name\":\"249 - 1.5GB/day, 28 days\",\"value\":\"249\"},{\"name\":\"479 - 1.5GB/day, 56 days\",\"value\":\"479\"}]");
            operators.add(vri);
            operators.add(op("22", "Airtel DTH", "DTH", "Customer ID", 10, 10, 100, 20000));
            operators.add(op("19", "Tata Sky", "DTH", "Subscriber ID", 10, 10, 100, 20000));
            operators.add(op("17", "Dish TV", "DTH", "Viewing Card Number", 11, 11, 100, 20000));
            operators.add(op("DC22", "Airtel Digital TV Connection", "DTH CONNECTION", "Customer Mobile", 10, 10, 1000, 5000));
            operators.add(op("DC19", "Tata Play Connection", "DTH CONNECTION", "Customer Mobile", 10, 10, 1000, 5000));
            operators.add(op("41", "Tata Photon", "Data Card", "Data Card Number", 10, 10, 10, 5000));
            operators.add(op("61", "Mahanagar Gas", "Gas", "Customer ID", 6, 12, 100, 20000));
            operators.add(op("71", "LIC of India", "Insurance", "Policy Number", 8, 10, 100, 100000));
            operators.get(operators.size() - 1).putAll(Json.obj("showfield1", "true", "field1label", "Date", "field1ismandatory", true));
            Map<String, Object> landline = op("51", "BSNL Landline", "Landline", "Landline Number", 6, 8, 10, 10000);
            landline.putAll(Json.obj("showfield1", "true", "field1label", "STD Code", "field1ismandatory", true,
                    "showfield2", "true", "field2label", "Account Number", "field2ismandatory", true));
            operators.add(landline);
            operators.add(op("81", "BSES Rajdhani", "Electricity", "CA Number", 9, 9, 100, 50000));
            operators.get(operators.size() - 1).put("enablefetchbill", true);
            Map<String, Object> msedcl = op("82", "MSEDCL", "Electricity", "Consumer Number", 12, 12, 100, 50000);
            msedcl.putAll(Json.obj("showfield1", "true", "field1label", "Billing Unit", "field1ismandatory", true, "enablefetchbill", true));
            operators.add(msedcl);
            Map<String, Object> airtelPostpaid = op("31", "Airtel Postpaid", "Postpaid", "Mobile Number", 10, 10, 10, 10000);
            airtelPostpaid.putAll(Json.obj("showfield1", "true", "field1label", "Circle", "field1type", "dropdown", "field1ismandatory", true,
                    "field1content", "[{\"name\":\"Delhi NCR\",\"value\":\"DL\"},{\"name\":\"Mumbai\",\"value\":\"MB\"}]",
                    "showfield2", "true", "field2label", "Remarks", "field2type", "textboxmultiline"));
            operators.add(airtelPostpaid);
            Map<String, Object> jioPostpaid = op("32", "Jio Postpaid Plus", "Postpaid", "Mobile Number", 10, 10, 399, 399);
            jioPostpaid.putAll(Json.obj("isfixedprice", "true", "price", "399"));
            operators.add(jioPostpaid);
            operators.add(op("999", "Google Play", "Wallets", "Mobile Number", 10, 10, 10, 5000));
            operators.add(op("604", "Google Play Recharge", "Gift Vouchers", "Mobile Number", 10, 10, 10, 5000));
            for (String type : new String[]{"Prepaid", "DTH", "DTH CONNECTION", "R-Offer"}) {
                pinFor.put(type, false);
            }
            dthCustomers.put("3000000001", new String[]{"Asha Verma", "Value Lite HD", "299", "120.00"});
            dthCustomers.put("1000000001", new String[]{"Mohan Rao", "Hindi Smart", "350", "45.50"});
            series.put("98", new String[]{"1", "Delhi NCR"});
            series.put("99", new String[]{"5", "Mumbai"});
            series.put("70", new String[]{"167", "Maharashtra"});
            series.put("94", new String[]{"2", "Kerala"});
            series.put("dth:3", new String[]{"22", "All India"});
            series.put("dth:1", new String[]{"19", "All India"});
            series.put("dth:0", new String[]{"17", "All India"});
        }
    }

    /** Simple plans by plan-service operator name: [amount, validity, description]. */
    static final Map<String, String[][]> PLANS = Map.of(
            "Airtel", new String[][]{{"199", "28 days", "1GB/day, unlimited calls"}, {"299", "28 days", "1.5GB/day, unlimited calls"}},
            "Vodafone", new String[][]{{"179", "28 days", "2GB total, unlimited calls"}, {"359", "28 days", "2GB/day, unlimited calls"}},
            "Jio", new String[][]{{"239", "28 days", "1.5GB/day, unlimited calls"}},
            "Bsnl", new String[][]{{"107", "35 days", "3GB total, 200 minutes"}});
    /** DTH plans by plan-service operator name. */
    static final Map<String, String[][]> DTH_PLANS = Map.of(
            "Airtel dth", new String[][]{{"299", "1 month", "Value Lite HD"}, {"450", "1 month", "Mega HD"}},
            "Tata Sky", new String[][]{{"350", "1 month", "Hindi Smart"}});
    /** DTH connection packages by operator code: [id, name, amount]. */
    static final Map<String, String[][]> PACKAGES = Map.of(
            "DC22", new String[][]{{"1", "Airtel HD Box + 1 month Value Lite", "1499"}, {"2", "Airtel 4K Box + 1 month Mega", "2499"}},
            "DC19", new String[][]{{"1", "Tata Play HD + 1 month Hindi Smart", "1599"}});

    private RechargeApi() {
    }

    public static State of(Store store) {
        return store.area("recharges", State::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route(BackendServer.MOBILE + "/getoperator", req -> of(store).operators);
        server.route(BackendServer.MOBILE + "/operators", req -> operatorOf(of(store), req));
        server.route(BackendServer.MOBILE + "/providertypes", req -> providerTypes(of(store)));
        server.route(BackendServer.MOBILE + "/recharge", req -> recharge(store, req));
        server.route("/ws/dthcon/getplans", req -> packages(store, req));
        server.route("/ws/mplan/plans", req -> plans(store, req, PLANS));
        server.route("/ws/mplan/dthplans", req -> plans(store, req, DTH_PLANS));
        server.route("/ws/mplan/roffer", req -> roffer(store, req));
        server.route("/ws/mplan/dthinfo", req -> dthInfo(store, req, false));
        server.route("/ws/mplan/dthheavy", req -> dthInfo(store, req, true));
    }

    static Map<String, Object> op(String code, String name, String type, String mnlabel, int mnmin, int mnmax, int minamt, int maxamt) {
        Map<String, Object> o = Json.obj("providercode", code, "providername", name, "providersmscode", code,
                "isenabled", "true", "providertype", type, "mnlabel", mnlabel, "mnlengthmin", mnmin, "mnlengthmax", mnmax,
                "mndatatype", "NUMERIC");
        for (int i = 1; i <= 10; i++) {
            o.put("showfield" + i, "false");
            o.put("field" + i + "label", "");
            o.put("field" + i + "type", "textbox");
            o.put("field" + i + "content", "");
            o.put("field" + i + "datatype", "ALPHANUMERIC");
            o.put("field" + i + "ismandatory", false);
        }
        o.putAll(Json.obj("amtlabel", "Amount", "amttype", "textbox", "amtcontent", "", "minamt", minamt, "maxamt", maxamt,
                "isfixedprice", "false", "price", "0", "note", "", "enablefetchbill", false));
        return o;
    }

    static Map<String, Object> operator(State state, String code) {
        for (Map<String, Object> o : state.operators) {
            if (o.get("providercode").equals(code) && "true".equals(o.get("isenabled"))) return o;
        }
        return null;
    }

    static Object operatorOf(State state, BackendServer.Request req) {
        String mn = req.get("mn");
        String key = req.get("providertype").equals("dth") ? "dth:" + (mn.isEmpty() ? "" : mn.substring(0, 1))
                : mn.length() < 2 ? "" : mn.substring(0, 2);
        String[] hit = state.series.get(key);
        if (hit == null) return "[]";
        Map<String, Object> o = operator(state, hit[0]);
        return Json.obj("code", o.get("providersmscode"), "provider", o.get("providername"), "state", hit[1], "opid", hit[0]);
    }

    static Map<String, Object> providerTypes(State state) {
        List<Map<String, Object>> data = new ArrayList<>();
        int id = 1;
        for (Map.Entry<String, Boolean> e : state.pinFor.entrySet()) {
            data.add(Json.obj("id", String.valueOf(id++), "providertype", e.getKey(), "usemainwallet", "true",
                    "timestamp", "2024-01-01 00:00:00", "enablepin", String.valueOf(e.getValue())));
        }
        return Json.obj("statuscode", "SUCCESS", "status", "", "data", data);
    }

    /** ec: the result code (app.config.ErrorMessages.getStatusMessage's table); 1000 is SUCCESS, any other FAILED. */
    static Map<String, Object> answer(String ec, String remark, Store.User user, BackendServer.Request req) {
        String status = ec.equals("1000") ? "SUCCESS" : "FAILED";
        return Json.obj("status", status, "remark", remark, "balance", user == null ? "0" : user.balance.toPlainString(),
                "ec", ec, "reqid", req.get("reqid"), "mn", req.get("mn"), "field1", req.get("field1"));
    }

    static Map<String, Object> recharge(Store store, BackendServer.Request req) {
        State state = of(store);
        Store.User user = store.userByToken(req.get("apiToken"));
        if (user == null) return answer("1002", "Session expired, please login again", null, req);
        Map<String, Object> o = operator(state, req.get("op"));
        if (o == null) return answer("1013", "Invalid operator", user, req);
        String mn = req.get("mn"), type = (String) o.get("providertype"), custmn = req.get("custmn");
        if (mn.contains("|")) {
            custmn = mn.substring(mn.indexOf('|') + 1);
            mn = mn.substring(0, mn.indexOf('|'));
        }
        if (!custmn.isEmpty() && !custmn.matches("[6-9][0-9]{9}")) return answer("1005", "Invalid customer mobile number", user, req);
        if (mn.length() < (int) o.get("mnlengthmin") || mn.length() > (int) o.get("mnlengthmax")
                || ("NUMERIC".equals(o.get("mndatatype")) && !mn.matches("[0-9]+"))) {
            return answer("1005", "Invalid " + o.get("mnlabel"), user, req);
        }
        BigDecimal amount;
        try {
            amount = Store.money(req.get("amt"));
        } catch (NumberFormatException e) {
            return answer("1006", "Invalid amount", user, req);
        }
        if (amount.compareTo(BigDecimal.valueOf((int) o.get("minamt"))) < 0 || amount.compareTo(BigDecimal.valueOf((int) o.get("maxamt"))) > 0) {
            return answer("1006", "Amount must be between " + o.get("minamt") + " and " + o.get("maxamt"), user, req);
        }
        String offered = (String) o.get("amtcontent");
        if (!offered.isEmpty() && !offered.contains("\"value\":\"" + amount.stripTrailingZeros().toPlainString() + "\"")) {
            return answer("1006", "This amount is not offered", user, req);
        }
        if (type.equals("DTH CONNECTION")) {
            if (!isPackage(req.get("op"), amount)) return answer("1006", "No package of this price", user, req);
            if (req.get("field1").isEmpty() || req.get("field2").isEmpty()) {
                return answer("1011", "Customer name and address are required", user, req);
            }
        }
        for (int i = 1; i <= 10; i++) {
            if ("true".equals(o.get("showfield" + i)) && Boolean.TRUE.equals(o.get("field" + i + "ismandatory"))
                    && req.get("field" + i).isEmpty()) {
                return answer("1011", o.get("field" + i + "label") + " is required", user, req);
            }
            String content = (String) o.get("field" + i + "content");
            if (!content.isEmpty() && !req.get("field" + i).isEmpty() && !content.contains("\"value\":\"" + req.get("field" + i) + "\"")) {
                return answer("1011", "Invalid " + o.get("field" + i + "label"), user, req);
            }
        }
        if (SettingsApi.of(store).pinLock.contains(user.username) && Boolean.TRUE.equals(state.pinFor.get(type))) {
            if (req.get("pin").isEmpty()) return answer("1003", "Transaction PIN required", user, req);
            if (!req.get("pin").equals(user.pin)) return answer("1003", "Invalid transaction PIN", user, req);
        }
        String provider = (String) o.get("providername");
        if (amount.compareTo(user.balance) > 0) {
            Store.Txn t = store.addTxn(user.username, provider, mn, amount, "FAILED");
            return answer("1015", "Insufficient balance for recharge of " + "Rs " + amount.toPlainString() + " (txn " + t.id + ")", user, req);
        }
        user.balance = user.balance.subtract(amount);
        Store.Txn t = store.addTxn(user.username, provider, mn, amount, "SUCCESS");
        String[] customer = type.equals("DTH") ? state.dthCustomers.get(mn) : null;
        if (customer != null) customer[3] = Store.money(customer[3]).add(amount).toPlainString();
        return answer("1000", "Recharge of " + "Rs " + amount.toPlainString() + " to " + mn + " (" + provider + ") done, txn " + t.id, user, req);
    }

    static boolean isPackage(String op, BigDecimal amount) {
        for (String[] p : PACKAGES.getOrDefault(op, new String[0][])) {
            if (Store.money(p[2]).compareTo(amount) == 0) return true;
        }
        return false;
    }

    static Map<String, Object> packages(Store store, BackendServer.Request req) {
        if (store.userByToken(req.get("apiToken")) == null) return SessionApi.failed("Session expired, please login again");
        String[][] list = PACKAGES.get(req.get("op"));
        if (list == null) return SessionApi.failed("No packages for this operator");
        List<Map<String, Object>> data = new ArrayList<>();
        for (String[] p : list) data.add(Json.obj("id", p[0], "name", p[1], "amount", p[2]));
        return Json.obj("statuscode", "SUCCESS", "status", "", "data", data);
    }

    static Map<String, Object> refused(Store store, BackendServer.Request req) {
        return store.userByToken(req.get("apikey")) == null ? Json.obj("status", 0, "msg", "Invalid API key") : null;
    }

    static Object plans(Store store, BackendServer.Request req, Map<String, String[][]> table) {
        Map<String, Object> refused = refused(store, req);
        if (refused != null) return refused;
        String[][] plans = table.get(req.get("operator"));
        if (plans == null) return Json.obj("status", 0, "msg", "No plans for operator " + req.get("operator"));
        Map<String, Object> records = new LinkedHashMap<>();
        for (String[] p : plans) {
            String kind = Integer.parseInt(p[0]) < 150 ? "TOPUP" : "FULLTT";
            ((List<Object>) records.computeIfAbsent(kind, k -> new ArrayList<>())).add(Json.obj("rs", p[0], "validity", p[1], "desc", p[2]));
        }
        return Json.obj("status", 1, "records", records);
    }

    static Object roffer(Store store, BackendServer.Request req) {
        Map<String, Object> refused = refused(store, req);
        if (refused != null) return refused;
        String tel = req.get("tel");
        if (tel.length() != 10 || req.get("operator").isEmpty()) return Json.obj("status", 0, "msg", "No offers for " + tel);
        int d = tel.charAt(9) - '0';
        return Json.obj("tel", tel, "status", 1, "records", List.of(
                Json.obj("rs", String.valueOf(150 + d * 10), "desc", "Special offer for " + tel + ": 2GB/day, 28 days"),
                Json.obj("rs", String.valueOf(50 + d), "desc", "Talktime offer for " + tel)));
    }

    static Object dthInfo(Store store, BackendServer.Request req, boolean heavy) {
        Map<String, Object> refused = refused(store, req);
        if (refused != null) return refused;
        String tel = req.get("tel");
        String[] c = of(store).dthCustomers.get(tel);
        if (c == null) {
            return Json.obj("tel", tel, "operator", req.get("operator"), "status", "0", "records", Json.obj("desc", "Customer not found"));
        }
        if (heavy) {
            return Json.obj("tel", tel, "operator", req.get("operator"), "status", "1",
                    "records", Json.obj("desc", "Heavy refresh sent to " + tel + " (" + c[0] + ")"));
        }
        return Json.obj("tel", tel, "operator", req.get("operator"), "status", "1", "records", List.of(Json.obj(
                "MonthlyRecharge", c[2], "Balance", c[3], "customerName", c[0], "status", "Active",
                "NextRechargeDate", "2030-01-01", "planname", c[1])));
    }
}
