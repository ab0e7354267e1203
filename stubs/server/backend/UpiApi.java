// Stand-in for the app's backend server, which can't be had here: loading the wallet by UPI, and the UPI network the
// payment apps pay through (the payer's bank and the merchant's collecting bank, as far as the app can see them).
// An order is placed for the caller (apiToken) when enableupinative is on (Store.services), the wallet type is main or
// dmr and the amount is within MIN_AMOUNT..MAX_AMOUNT (the login's pgupinativeminamt/maxamt); else failed(reason).
//   POST /ws/upi/createorder  (the UPI SDK, at ApiConfig.siteUrl) ApiToken, Amt, Type, Format, DomainName, AllowedApiAppList
//        -> {statuscode, status, orderid, hash = sha512(apiToken|orderid), callback = /ws/upi/transaction/,
//            intentParams {pa: the merchant's addresses, pn, tn}}
//   POST /ws/upi/transaction/?hash=..  JSON {orderId, status, message, amt, txnId, txnRef, responseCode, ...}: the SDK's
//        report of the UPI app's answer; hash = sha512(orderid|apiToken|amt|null|status) or it is refused. A SUCCESS
//        is believed only when the network holds that payment (txnRef, a merchant address, the order's amount).
//   POST /ws/mobile/v5/generatororderupinative_v3  apiToken, type, amt -> {statuscode, status, orderid, callback,
//        deeplink = upi://pay?pa&pn&tr=orderid&tn&am&cu}
//   POST /ws/mobile/v5/generatororderupinative_mg  the same, deeplink = the payment page GET /ws/upi/mg/pay?orderid=..
//        (the order, its upi://pay link, and a script that reports the outcome to the app's Interface.paymentResponse)
//   POST /ws/upi/orderstatus  JSON {orderId} -> the order's outcome, from the payments the network holds (tr = orderid)
//   POST /upi/pay  payer, pin, pa, pn, am, tr, tn, cu: a payment by a UPI app -> {Status SUCCESS|FAILURE, txnId,
//        responseCode (00, ZM wrong PIN, ZH unknown payee, Z9 not enough money, U69 bad amount), ApprovalRefNo, message}
// Outcome answers: {statuscode SUCCESS|FAILED|PENDING, status, orderid}. A paid order credits the user's main or DMR
// wallet once, recorded as a Store.Fund from "UPI".
// State: server.store().area("upi", Upi::new): merchant addresses (welbetra@okbank), payer accounts (ravi@okaxis,
// PIN 2580, 20000.00), orders, payments; signWith (null = the caller's apiToken) signs the order answers.
package backend;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UpiApi {

    public static final String MIN_AMOUNT = "100", MAX_AMOUNT = "10000";

    public static final class Order {
        public String id, username, wallet, amt, status = "CREATED", reason = "";
        public BigDecimal amount;
    }

    public static final class Payment {
        public String txnId, payer, pa, tr, status, code, reason, order;
        public BigDecimal amount;
    }

    public static final class Account {
        public String pin;
        public BigDecimal balance;
    }

    public static final class Upi {
        public final List<String> merchantVpas = new ArrayList<>(List.of("welbetra@okbank"));
        public String payeeName = "Welbetra Retail";
        public final Map<String, Account> accounts = new LinkedHashMap<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        public final List<Payment> payments = new ArrayList<>();
        public String signWith;
        long next = 1;

        public Upi() {
            Account ravi = new Account();
            ravi.pin = "2580";
            ravi.balance = Store.money("20000.00");
            accounts.put("ravi@okaxis", ravi);
        }
    }

    private UpiApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route("/ws/upi/createorder", req -> {
            Object made = order(store, req.get("ApiToken"), req.get("Type"), req.get("Amt"));
            if (!(made instanceof Order)) return made;
            Order o = (Order) made;
            Upi upi = upi(store);
            Map<String, Object> answer = made(o, "Order created");
            answer.put("hash", sha512Hex((upi.signWith != null ? upi.signWith : req.get("ApiToken")) + "|" + o.id));
            answer.put("callback", server.baseUrl() + "/ws/upi/transaction/");
            answer.put("intentParams", Json.obj("pa", upi.merchantVpas, "pn", upi.payeeName, "tn", note(o)));
            return answer;
        });
        server.route("/ws/upi/transaction/", req -> transaction(store, req));
        server.route(BackendServer.MOBILE + "/generatororderupinative_v3", req -> {
            Object made = order(store, req.get("apiToken"), req.get("type"), req.get("amt"));
            if (!(made instanceof Order)) return made;
            Map<String, Object> answer = made((Order) made, "Order created");
            answer.put("deeplink", upiLink(upi(store), (Order) made));
            answer.put("callback", server.baseUrl() + "/ws/upi/orderstatus");
            return answer;
        });
        server.route(BackendServer.MOBILE + "/generatororderupinative_mg", req -> {
            Object made = order(store, req.get("apiToken"), req.get("type"), req.get("amt"));
            if (!(made instanceof Order)) return made;
            Map<String, Object> answer = made((Order) made, "Order created");
            answer.put("deeplink", server.baseUrl() + "/ws/upi/mg/pay?orderid=" + ((Order) made).id);
            answer.put("callback", server.baseUrl() + "/ws/upi/orderstatus");
            return answer;
        });
        server.route("/ws/upi/mg/pay", req -> page(store, req.get("orderid")));
        server.route("/ws/upi/orderstatus", req -> {
            Order o = upi(store).orders.get(req.get("orderId"));
            if (o == null) return SessionApi.failed("Unknown order");
            settle(store, o, o.id, true, "");
            return outcome(o);
        });
        server.route("/upi/pay", req -> pay(upi(store), req));
    }

    static Upi upi(Store store) {
        return store.area("upi", Upi::new);
    }

    static Object order(Store store, String token, String type, String amt) {
        Store.User user = store.userByToken(token);
        if (user == null) return SessionApi.failed("Session expired, please login again");
        if (!Boolean.TRUE.equals(store.services.get("enableupinative"))) return SessionApi.failed("UPI load is not enabled for your account");
        if (!type.equals("main") && !type.equals("dmr")) return SessionApi.failed("Choose the main or the DMR wallet");
        BigDecimal amount;
        try {
            amount = Store.money(amt);
        } catch (NumberFormatException e) {
            return SessionApi.failed("Enter a valid amount");
        }
        if (amount.compareTo(new BigDecimal(MIN_AMOUNT)) < 0 || amount.compareTo(new BigDecimal(MAX_AMOUNT)) > 0) {
            return SessionApi.failed("Amount must be between ₹" + MIN_AMOUNT + " and ₹" + MAX_AMOUNT);
        }
        Upi upi = upi(store);
        Order o = new Order();
        o.id = "UPO" + (1000 + upi.next++);
        o.username = user.username;
        o.wallet = type.equals("dmr") ? "DMR" : "MAIN";
        o.amt = amt;
        o.amount = amount;
        upi.orders.put(o.id, o);
        return o;
    }

    static Map<String, Object> made(Order o, String status) {
        return Json.obj("statuscode", "SUCCESS", "status", status, "orderid", o.id);
    }

    static String note(Order o) {
        return "Wallet load " + o.id;
    }

    static String upiLink(Upi upi, Order o) {
        return "upi://pay?pa=" + enc(upi.merchantVpas.get(0)) + "&pn=" + enc(upi.payeeName) + "&tr=" + o.id
                + "&tn=" + enc(note(o)) + "&am=" + o.amount.toPlainString() + "&cu=INR";
    }

    static Map<String, Object> transaction(Store store, BackendServer.Request req) {
        Order o = upi(store).orders.get(req.get("orderId"));
        if (o == null) return SessionApi.failed("Unknown order");
        String status = req.get("status");
        String expected = sha512Hex(o.id + "|" + store.user(o.username).apiToken + "|" + o.amt + "|null|" + status);
        if (!expected.equals(req.get("hash"))) {
            return Json.obj("statuscode", "FAILED", "status", "Transaction hash does not match", "orderid", o.id);
        }
        settle(store, o, req.get("txnRef"), status.equalsIgnoreCase("SUCCESS"), req.get("message"));
        if (o.status.equals("CREATED")) {
            o.status = "FAILED";
            o.reason = "Payment not received";
        }
        return outcome(o);
    }

    /** Credits the order if the network holds its payment under tr; else records a reported or failed attempt. */
    static void settle(Store store, Order o, String tr, boolean claimedPaid, String reportedReason) {
        if (!o.status.equals("CREATED")) return;
        Upi upi = upi(store);
        Payment failed = null;
        for (Payment p : upi.payments) {
            if (!p.tr.equals(tr)) continue;
            if (p.status.equals("SUCCESS") && p.order == null && upi.merchantVpas.contains(p.pa) && p.amount.compareTo(o.amount) == 0) {
                p.order = o.id;
                o.status = "SUCCESS";
                Store.User u = store.user(o.username);
                if (o.wallet.equals("DMR")) u.dmrBalance = u.dmrBalance.add(o.amount);
                else u.balance = u.balance.add(o.amount);
                store.addFund("UPI", u.username, o.amount, o.wallet, "UPI", "UPI load, order " + o.id);
                return;
            }
            if (p.status.equals("FAILURE")) failed = p;
        }
        if (failed != null || (!claimedPaid && !reportedReason.isEmpty())) {
            o.status = "FAILED";
            o.reason = failed != null ? "Payment failed: " + failed.reason : reportedReason;
        }
    }

    static Map<String, Object> outcome(Order o) {
        if (o.status.equals("SUCCESS")) {
            return Json.obj("statuscode", "SUCCESS", "status", "₹" + o.amount.toPlainString() + " added to your "
                    + (o.wallet.equals("DMR") ? "DMR" : "main") + " wallet", "orderid", o.id);
        }
        if (o.status.equals("FAILED")) return Json.obj("statuscode", "FAILED", "status", o.reason, "orderid", o.id);
        return Json.obj("statuscode", "PENDING", "status", "Payment not received yet", "orderid", o.id);
    }

    static Object page(Store store, String orderId) {
        Upi upi = upi(store);
        Order o = upi.orders.get(orderId);
        if (o == null) return "<!DOCTYPE html><html><body><p>Unknown order</p></body></html>";
        return "<!DOCTYPE html><html><body><h3>Pay ₹" + o.amount.toPlainString() + " to " + upi.payeeName + "</h3>"
                + "<p>" + note(o) + "</p><a id=\"upi\" href=\"" + upiLink(upi, o).replace("&", "&amp;") + "\">Pay with a UPI app</a>"
                + "<script>function check(){fetch('/ws/upi/orderstatus',{method:'POST',headers:{'Content-Type':'application/json'},"
                + "body:JSON.stringify({orderId:'" + o.id + "'})}).then(function(r){return r.json();}).then(function(j){"
                + "if(j.statuscode=='PENDING'){setTimeout(check,3000);}else{Interface.paymentResponse(j.statuscode,j.status);}});}"
                + "setTimeout(check,3000);</script></body></html>";
    }

    static Map<String, Object> pay(Upi upi, BackendServer.Request req) {
        Payment p = new Payment();
        p.txnId = "UPI" + (500001 + upi.payments.size());
        p.payer = req.get("payer");
        p.pa = req.get("pa");
        p.tr = req.get("tr");
        Account payer = upi.accounts.get(p.payer);
        try {
            p.amount = Store.money(req.get("am"));
        } catch (NumberFormatException e) {
            p.amount = null;
        }
        if (p.amount == null || p.amount.signum() <= 0) fail(p, "U69", "Invalid amount");
        else if (payer == null || !payer.pin.equals(req.get("pin"))) fail(p, "ZM", "Incorrect UPI PIN");
        else if (!upi.merchantVpas.contains(p.pa)) fail(p, "ZH", "Invalid payee address");
        else if (payer.balance.compareTo(p.amount) < 0) fail(p, "Z9", "Insufficient funds");
        else {
            payer.balance = payer.balance.subtract(p.amount);
            p.status = "SUCCESS";
            p.code = "00";
            p.reason = "Paid";
        }
        upi.payments.add(p);
        return Json.obj("Status", p.status, "txnId", p.txnId, "responseCode", p.code,
                "ApprovalRefNo", p.status.equals("SUCCESS") ? "AR" + p.txnId : "", "message", p.reason);
    }

    private static void fail(Payment p, String code, String reason) {
        p.status = "FAILURE";
        p.code = code;
        p.reason = reason;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** As the UPI SDK computes it (app.upi.UpiOrderService.sha512Hex). */
    static String sha512Hex(String input) {
        try {
            String hex = new BigInteger(1, MessageDigest.getInstance("SHA-512").digest(input.getBytes())).toString(16);
            while (hex.length() < 32) hex = "0" + hex;
            return hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
