// Stand-in for the app's backend server, which can't be had here: a distributor's wallet and users.
// Every call carries apiToken (the caller); an unknown token answers failed("Session expired ...").
//   POST /ws/mobile/v5/paymentmodes   -> [{id, paymentmode}]
//   POST /ws/mobile/v5/banks          -> the company bank accounts [{id, bankname, ifsc, accountnumber}]
//   POST /ws/mobile/v5/users          role (the screen's role; the answer is the caller's downline) -> [{username, name, role, balance}]
//   POST /ws/mobile/v5/searchuser     input -> the caller's downline users whose user name or name contains it
//   POST /ws/mobile/v5/addbalance     uid, amt, paymentmodeid, paymentinfo, type (main/dmr), pin
//        moves amt from the caller's wallet to the downline user uid's; /reversebalance moves it back from uid's
//        wallet to the caller's. Refused: a user not in the caller's downline, a bad amount or payment mode, a wrong
//        PIN (asked when SettingsApi's enablepinforfundtransfer is on and the caller's PIN lock is on), an amount
//        above the paying wallet. Each move is recorded as a Store.Fund.
//   POST /ws/mobile/v5/paymentrequest       paymentmodeid, bankid, amt, paymentinfo, type -> a PENDING request to the caller's upline
//   POST /ws/mobile/v5/mypaymentrequests    -> the caller's requests [{prid, amt, paymentmode, paymentmodeid, paymentinfo, timestamp, type, status}]
//   POST /ws/mobile/v5/paymentrequestdelete prid -> deletes the caller's own PENDING request
//   POST /ws/mobile/v5/paymentrequests      -> the PENDING requests sent to the caller [{prid, username, name, paymentmode,
//        paymentmodeid, timestamp, type, amt, bankid, bank, accountnumber}]
//   POST /ws/mobile/v5/updatepaymentrequeststatus  prid, status (1 accept, 2 reject) -> a PENDING request sent to the caller
// Status answers: {"statuscode":"SUCCESS"|"FAILED","status":message}.
// State: server.store().area("wallet", Wallet::new): payment modes, bank accounts and payment requests. Seed:
//   modes 1 Cash, 2 NEFT, 3 IMPS, 4 UPI; banks 1 State Bank of India, 2 HDFC Bank;
//   requests 1: 9000000001 -> 9000000000, 500.00 by NEFT into bank 1, PENDING; 2: 9000000002 -> 9000000000, 200.00 Cash, bank 2, PENDING.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WalletApi {

    public static final class PaymentRequest {
        public long prid;
        public String username, to, modeId, bankId, info, type, status, timestamp;
        public BigDecimal amount;
    }

    public static final class Wallet {
        public final Map<String, String> modes = new LinkedHashMap<>();
        public final List<Map<String, Object>> banks = new ArrayList<>();
        public final List<PaymentRequest> requests = new ArrayList<>();
        private long nextPrid = 1;

        Wallet() {
            modes.put("1", "Cash");
            modes.put("2", "NEFT");
            modes.put("3", "IMPS");
            modes.put("4", "UPI");
            banks.add(Json.obj("id", "1", "bankname", "State Bank of India", "ifsc", "SBIN0001234", "accountnumber", "30012345678"));
            banks.add(Json.obj("id", "2", "bankname", "HDFC Bank", "ifsc", "HDFC0004321", "accountnumber", "50100012345678"));
            add("9000000001", "9000000000", "2", "1", "500.00", "UTR 4521", "main");
            add("9000000002", "9000000000", "1", "2", "200.00", "Cash at branch", "main");
        }

        PaymentRequest add(String username, String to, String modeId, String bankId, String amount, String info, String type) {
            PaymentRequest r = new PaymentRequest();
            r.prid = nextPrid++;
            r.username = username;
            r.to = to;
            r.modeId = modeId;
            r.bankId = bankId;
            r.amount = Store.money(amount);
            r.info = info;
            r.type = type;
            r.status = "PENDING";
            r.timestamp = Store.now().replace(' ', 'T');
            requests.add(r);
            return r;
        }

        public PaymentRequest request(String prid) {
            for (PaymentRequest r : requests) {
                if (String.valueOf(r.prid).equals(prid)) return r;
            }
            return null;
        }

        Map<String, Object> bank(String id) {
            for (Map<String, Object> b : banks) {
                if (b.get("id").equals(id)) return b;
            }
            return null;
        }
    }

    private interface Call {
        Object handle(Store store, Wallet wallet, Store.User caller, BackendServer.Request req);
    }

    private WalletApi() {
    }

    public static Wallet of(Store store) {
        return store.area("wallet", Wallet::new);
    }

    static void register(BackendServer server) {
        route(server, "/paymentmodes", WalletApi::paymentModes);
        route(server, "/banks", (store, wallet, caller, req) -> wallet.banks);
        route(server, "/users", (store, wallet, caller, req) -> users(store, caller, ""));
        route(server, "/searchuser", (store, wallet, caller, req) -> users(store, caller, req.get("input")));
        route(server, "/addbalance", (store, wallet, caller, req) -> move(store, wallet, caller, req, true));
        route(server, "/reversebalance", (store, wallet, caller, req) -> move(store, wallet, caller, req, false));
        route(server, "/paymentrequest", WalletApi::raise);
        route(server, "/mypaymentrequests", WalletApi::myRequests);
        route(server, "/paymentrequestdelete", WalletApi::delete);
        route(server, "/paymentrequests", WalletApi::pendingRequests);
        route(server, "/updatepaymentrequeststatus", WalletApi::updateStatus);
    }

    private static void route(BackendServer server, String path, Call call) {
        Store store = server.store();
        server.route(BackendServer.MOBILE + path, req -> {
            Store.User caller = store.userByToken(req.get("apiToken"));
            return caller == null ? SessionApi.failed("Session expired, please login again")
                    : call.handle(store, of(store), caller, req);
        });
    }

    private static Map<String, Object> ok(String message) {
        return Json.obj("statuscode", "SUCCESS", "status", message);
    }

    /** The amount as money, or null when it is not a positive number. */
    private static BigDecimal amount(String amt) {
        try {
            BigDecimal a = Store.money(amt);
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object paymentModes(Store store, Wallet wallet, Store.User caller, BackendServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        wallet.modes.forEach((id, name) -> list.add(Json.obj("id", id, "paymentmode", name)));
        return list;
    }

    private static Object users(Store store, Store.User caller, String input) {
        String text = input.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : store.downline(caller.username)) {
            String name = u.firstname + " " + u.lastname;
            if (u.username.contains(text) || name.toLowerCase(Locale.ROOT).contains(text)) {
                list.add(Json.obj("username", u.username, "name", name, "role", u.role, "balance", u.balance.toPlainString()));
            }
        }
        return list;
    }

    private static Object move(Store store, Wallet wallet, Store.User caller, BackendServer.Request req, boolean credit) {
        Store.User user = store.user(req.get("uid"));
        if (user == null || !caller.username.equals(user.parent)) {
            return SessionApi.failed("User not found in your downline");
        }
        BigDecimal amount = amount(req.get("amt"));
        if (amount == null) {
            return SessionApi.failed("Invalid amount");
        }
        String mode = wallet.modes.get(req.get("paymentmodeid"));
        if (mode == null) {
            return SessionApi.failed("Invalid payment mode");
        }
        SettingsApi.Settings settings = SettingsApi.of(store);
        if (settings.enablepinforfundtransfer.equals("true") && settings.pinLock.contains(caller.username)
                && !req.get("pin").equals(caller.pin)) {
            return SessionApi.failed("Invalid PIN");
        }
        boolean dmr = req.get("type").equals("dmr");
        Store.User from = credit ? caller : user, to = credit ? user : caller;
        BigDecimal available = dmr ? from.dmrBalance : from.balance;
        if (available.compareTo(amount) < 0) {
            return SessionApi.failed(credit ? "Insufficient balance" : "Insufficient balance in the user's wallet");
        }
        if (dmr) {
            from.dmrBalance = from.dmrBalance.subtract(amount);
            to.dmrBalance = to.dmrBalance.add(amount);
        } else {
            from.balance = from.balance.subtract(amount);
            to.balance = to.balance.add(amount);
        }
        store.addFund(from.username, to.username, amount, dmr ? "DMR" : "MAIN", mode, req.get("paymentinfo"));
        return ok("\u20b9" + amount.toPlainString() + (credit ? " credited to " : " debited from ") + user.username);
    }

    private static Object raise(Store store, Wallet wallet, Store.User caller, BackendServer.Request req) {
        if (caller.parent == null) {
            return SessionApi.failed("You have no upline to send a payment request to");
        }
        if (!wallet.modes.containsKey(req.get("paymentmodeid"))) {
            return SessionApi.failed("Invalid payment mode");
        }
        if (wallet.bank(req.get("bankid")) == null) {
            return SessionApi.failed("Invalid bank");
        }
        BigDecimal amount = amount(req.get("amt"));
        if (amount == null) {
            return SessionApi.failed("Invalid amount");
        }
        PaymentRequest r = wallet.add(caller.username, caller.parent, req.get("paymentmodeid"), req.get("bankid"),
                amount.toPlainString(), req.get("paymentinfo"), req.get("type"));
        return ok("Payment request of \u20b9" + r.amount.toPlainString() + " sent");
    }

    private static Object myRequests(Store store, Wallet wallet, Store.User caller, BackendServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (PaymentRequest r : wallet.requests) {
            if (r.username.equals(caller.username)) {
                list.add(Json.obj("prid", String.valueOf(r.prid), "amt", r.amount.toPlainString(),
                        "paymentmode", wallet.modes.get(r.modeId), "paymentmodeid", r.modeId, "paymentinfo", r.info,
                        "timestamp", r.timestamp, "type", r.type, "status", r.status));
            }
        }
        return list;
    }

    private static Object delete(Store store, Wallet wallet, Store.User caller, BackendServer.Request req) {
        PaymentRequest r = wallet.request(req.get("prid"));
        if (r == null || !r.username.equals(caller.username)) {
            return SessionApi.failed("Payment request not found");
        }
        if (!r.status.equals("PENDING")) {
            return SessionApi.failed("Only a pending request can be deleted");
        }
        wallet.requests.remove(r);
        return ok("Payment request deleted");
    }

    private static Object pendingRequests(Store store, Wallet wallet, Store.User caller, BackendServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (PaymentRequest r : wallet.requests) {
            if (r.to.equals(caller.username) && r.status.equals("PENDING")) {
                Store.User u = store.user(r.username);
                Map<String, Object> bank = wallet.bank(r.bankId);
                list.add(Json.obj("prid", String.valueOf(r.prid), "username", r.username,
                        "name", u.firstname + " " + u.lastname, "paymentmode", wallet.modes.get(r.modeId),
                        "paymentmodeid", r.modeId, "timestamp", r.timestamp, "type", r.type,
                        "amt", r.amount.toPlainString(), "bankid", r.bankId, "bank", bank.get("bankname"),
                        "accountnumber", bank.get("accountnumber")));
            }
        }
        return list;
    }

    private static Object updateStatus(Store store, Wallet wallet, Store.User caller, BackendServer.Request req) {
        PaymentRequest r = wallet.request(req.get("prid"));
        if (r == null || !r.to.equals(caller.username)) {
            return SessionApi.failed("Payment request not found");
        }
        if (!r.status.equals("PENDING")) {
            return SessionApi.failed("Payment request already " + r.status.toLowerCase(Locale.ROOT));
        }
        String status = req.get("status");
        if (!status.equals("1") && !status.equals("2")) {
            return SessionApi.failed("Invalid status");
        }
        r.status = status.equals("1") ? "ACCEPTED" : "REJECTED";
        return ok("Payment request " + r.status.toLowerCase(Locale.ROOT));
    }
}
