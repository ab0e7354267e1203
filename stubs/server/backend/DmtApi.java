// Stand-in for the app's backend server, which can't be had here: Clare DMT money transfer (/ws/dmt/...).
//   getbeneficiaries   apiToken, transferer                       the sender's beneficiaries as a JSON array ([] for a
//                                                                  sender not known yet: the app opens its "add" tab)
//   addbeneficiary     apiToken, transferer, benemobile, acname, acno, ifsc | upihandle
//   verifybankaccount  apiToken, transferer, acno, ifsc, latlong   {status, remark, acname}: the holder's name at the bank
//   verifyupi          apiToken, transferer, upihandle, latlong    {status, remark, acname}: the UPI id's holder
//   deletebeneficiary  apiToken, bid
//   initiateimps       apiToken, transferer, bid, amount, type, idprooftype, idproofnumber
//   gettransactions    apiToken, transferer                       the sender's transfers, newest first
// The others answer {"status": "SUCCESS" | "FAILED", "remark": ...}. A sender is made by its first beneficiary.
// A transfer must be within the Clare settings' amount range and modes (SettingsApi "claredmr") and the agent's main
// balance; it takes the amount off that balance, records a DMR Txn (Store) and a transfer row for the sender.
// State (area "dmt"): senders by mobile with their beneficiaries and transfers, and the accounts and UPI ids the
// banks know (for the verifications). Seed: sender 9811100001 with beneficiaries Ravi Verma (SBI, verified) and
// Kiran Rao (HDFC) and one transfer to Kiran Rao; the banks also know Neha Joshi's account and UPI id.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class DmtApi {

    public static final class Bene {
        public String id, name, mobile, account, ifsc, bank, upi;
        public boolean verified;
    }

    public static final class Transfer {
        public String name, account, ifsc, status, rrn, timestamp;
        public BigDecimal amount;
    }

    public static final class Sender {
        public String mobile;
        public final Map<String, Bene> benes = new LinkedHashMap<>();
        public final List<Transfer> transfers = new ArrayList<>();
    }

    public static final class State {
        public final Map<String, Sender> senders = new LinkedHashMap<>();
        /** What the banks know: account number -> {IFSC, holder}; UPI id -> holder. */
        public final Map<String, String[]> accounts = new LinkedHashMap<>();
        public final Map<String, String> upiIds = new LinkedHashMap<>();
        private long next = 1;

        State() {
            accounts.put("30001234567", new String[]{"SBIN0001234", "Ravi Verma"});
            accounts.put("50100123456", new String[]{"HDFC0004321", "Kiran Rao"});
            accounts.put("123456789012", new String[]{"ICIC0000456", "Neha Joshi"});
            upiIds.put("neha@okicici", "Neha Joshi");
            Sender s = sender("9811100001");
            bene(s, "Ravi Verma", "9822200001", "30001234567", "SBIN0001234", "").verified = true;
            Bene kiran = bene(s, "Kiran Rao", "9822200002", "50100123456", "HDFC0004321", "");
            Transfer t = transfer(s, kiran, Store.money("1000.00"));
            t.timestamp = "2024-01-15T10:30:00";
        }

        Sender sender(String mobile) {
            return senders.computeIfAbsent(mobile, m -> {
                Sender s = new Sender();
                s.mobile = m;
                return s;
            });
        }

        Bene bene(Sender s, String name, String mobile, String account, String ifsc, String upi) {
            Bene b = new Bene();
            b.id = String.valueOf(next++);
            b.name = name;
            b.mobile = mobile;
            b.account = account;
            b.ifsc = ifsc;
            b.upi = upi;
            b.bank = ifsc.isEmpty() ? "" : bankOf(ifsc);
            s.benes.put(b.id, b);
            return b;
        }

        Transfer transfer(Sender s, Bene b, BigDecimal amount) {
            Transfer t = new Transfer();
            t.name = b.name;
            t.account = b.account.isEmpty() ? b.upi : b.account;
            t.ifsc = b.ifsc;
            t.amount = amount;
            t.status = "SUCCESS";
            t.rrn = String.format("%012d", 400000000000L + next++);
            t.timestamp = Store.now().replace(' ', 'T');
            s.transfers.add(0, t);
            return t;
        }
    }

    private static final Map<String, String> BANKS = Map.of("SBIN", "State Bank of India", "HDFC", "HDFC Bank",
            "ICIC", "ICICI Bank", "UTIB", "Axis Bank", "PUNB", "Punjab National Bank");

    private DmtApi() {
    }

    public static State state(Store store) {
        return store.area("dmt", State::new);
    }

    static String bankOf(String ifsc) {
        String code = ifsc.substring(0, 4);
        return BANKS.getOrDefault(code, code + " Bank");
    }

    static void register(BackendServer server) {
        Store store = server.store();
        String dmt = "/ws/dmt/";
        server.route(dmt + "getbeneficiaries", req -> withUser(store, req, u -> beneficiaries(state(store), req)));
        server.route(dmt + "addbeneficiary", req -> withUser(store, req, u -> add(state(store), req)));
        server.route(dmt + "verifybankaccount", req -> withUser(store, req, u -> verifyAccount(state(store), req)));
        server.route(dmt + "verifyupi", req -> withUser(store, req, u -> verifyUpi(state(store), req)));
        server.route(dmt + "deletebeneficiary", req -> withUser(store, req, u -> delete(state(store), req)));
        server.route(dmt + "initiateimps", req -> withUser(store, req, u -> transfer(store, u, req)));
        server.route(dmt + "gettransactions", req -> withUser(store, req, u -> transfers(state(store), req)));
    }

    static Map<String, Object> answer(String status, String remark) {
        return Json.obj("status", status, "remark", remark);
    }

    static Object withUser(Store store, BackendServer.Request req, Function<Store.User, Object> then) {
        Store.User user = store.userByToken(req.get("apiToken"));
        return user == null ? answer("FAILED", "Session expired, please login again") : then.apply(user);
    }

    static Object beneficiaries(State s, BackendServer.Request req) {
        if (!req.get("transferer").matches("[6-9][0-9]{9}")) return answer("FAILED", "Invalid sender mobile number");
        List<Object> list = new ArrayList<>();
        Sender sender = s.senders.get(req.get("transferer"));
        if (sender != null) {
            for (Bene b : sender.benes.values()) {
                list.add(Json.obj("id", b.id, "acname", b.name, "acno", b.account, "ifsc", b.ifsc, "mobile", b.mobile,
                        "bankname", b.bank, "isactive", b.verified ? "1" : "0", "upihandle", b.upi));
            }
        }
        return list;
    }

    static Object add(State s, BackendServer.Request req) {
        if (!req.get("transferer").matches("[6-9][0-9]{9}")) return answer("FAILED", "Invalid sender mobile number");
        if (req.get("acname").isEmpty()) return answer("FAILED", "The account holder's name is required");
        if (!req.get("benemobile").matches("[6-9][0-9]{9}")) return answer("FAILED", "Invalid beneficiary mobile number");
        String upi = req.get("upihandle");
        if (upi.isEmpty()) {
            if (!req.get("acno").matches("[0-9]{9,18}")) return answer("FAILED", "Invalid account number");
            if (!req.get("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) return answer("FAILED", "Invalid IFSC");
        } else if (!upi.matches("[\\w.-]+@\\w+")) {
            return answer("FAILED", "Invalid UPI id");
        }
        Sender sender = s.sender(req.get("transferer"));
        for (Bene b : sender.benes.values()) {
            if (upi.isEmpty() ? b.account.equals(req.get("acno")) : b.upi.equals(upi)) return answer("FAILED", "Beneficiary already added");
        }
        Bene b = upi.isEmpty() ? s.bene(sender, req.get("acname"), req.get("benemobile"), req.get("acno"), req.get("ifsc"), "")
                : s.bene(sender, req.get("acname"), req.get("benemobile"), "", "", upi);
        String[] known = s.accounts.get(b.account);
        b.verified = upi.isEmpty() ? known != null && known[0].equals(b.ifsc) && known[1].equals(b.name) : b.name.equals(s.upiIds.get(upi));
        return answer("SUCCESS", "Beneficiary " + b.name + " added");
    }

    static Object verifyAccount(State s, BackendServer.Request req) {
        if (req.get("latlong").isEmpty()) return answer("FAILED", "The location is required");
        if (!req.get("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) return answer("FAILED", "Invalid IFSC");
        String[] known = s.accounts.get(req.get("acno"));
        if (known == null || !known[0].equals(req.get("ifsc"))) return answer("FAILED", "Account not found at " + bankOf(req.get("ifsc")));
        verified(s, req.get("transferer"), known[1], req.get("acno"));
        Map<String, Object> o = answer("SUCCESS", "Account verified: " + known[1]);
        o.put("acname", known[1]);
        return o;
    }

    static Object verifyUpi(State s, BackendServer.Request req) {
        if (req.get("latlong").isEmpty()) return answer("FAILED", "The location is required");
        String name = s.upiIds.get(req.get("upihandle"));
        if (name == null) return answer("FAILED", "UPI id not found");
        verified(s, req.get("transferer"), name, req.get("upihandle"));
        Map<String, Object> o = answer("SUCCESS", "UPI id verified: " + name);
        o.put("acname", name);
        return o;
    }

    /** A beneficiary of the sender with that account or UPI id is verified under the bank's name. */
    static void verified(State s, String mobile, String name, String accountOrUpi) {
        Sender sender = s.senders.get(mobile);
        if (sender == null) return;
        for (Bene b : sender.benes.values()) {
            if (b.name.equals(name) && (b.account.equals(accountOrUpi) || b.upi.equals(accountOrUpi))) b.verified = true;
        }
    }

    static Object delete(State s, BackendServer.Request req) {
        for (Sender sender : s.senders.values()) {
            Bene b = sender.benes.remove(req.get("bid"));
            if (b != null) return answer("SUCCESS", "Beneficiary " + b.name + " deleted");
        }
        return answer("FAILED", "Beneficiary not found");
    }

    static Object transfer(Store store, Store.User u, BackendServer.Request req) {
        State s = state(store);
        Sender sender = s.senders.get(req.get("transferer"));
        Bene b = sender == null ? null : sender.benes.get(req.get("bid"));
        if (b == null) return answer("FAILED", "Beneficiary not found for this sender");
        Map<String, Object> clare = SettingsApi.of(store).claredmr;
        String type = req.get("type");
        if (!Arrays.asList(String.valueOf(clare.get("transfermodes")).split(",")).contains(type)) {
            return answer("FAILED", type + " transfers are not offered");
        }
        if (type.equals("UPI") == b.upi.isEmpty()) return answer("FAILED", "This beneficiary can't be paid by " + type);
        BigDecimal amount;
        try {
            amount = Store.money(req.get("amount"));
        } catch (NumberFormatException e) {
            return answer("FAILED", "Invalid amount");
        }
        if (amount.compareTo(new BigDecimal(String.valueOf(clare.get("minamt")))) < 0
                || amount.compareTo(new BigDecimal(String.valueOf(clare.get("maxamt")))) > 0) {
            return answer("FAILED", String.valueOf(clare.get("validationmessage")));
        }
        if (amount.compareTo(u.balance) > 0) return answer("FAILED", "Insufficient balance: ₹ " + u.balance.toPlainString());
        u.balance = u.balance.subtract(amount);
        store.addTxn(u.username, "Clare DMT " + type, b.account.isEmpty() ? b.upi : b.account, amount, "SUCCESS").service = "DMR";
        Transfer t = s.transfer(sender, b, amount);
        return answer("SUCCESS", "₹ " + amount.toPlainString() + " sent to " + b.name + " by " + type + ", RRN " + t.rrn);
    }

    static Object transfers(State s, BackendServer.Request req) {
        List<Object> list = new ArrayList<>();
        Sender sender = s.senders.get(req.get("transferer"));
        if (sender != null) {
            for (Transfer t : sender.transfers) {
                list.add(Json.obj("acname", t.name, "acno", t.account, "ifsc", t.ifsc, "amt", t.amount.toPlainString(),
                        "yourcost", t.amount.toPlainString(), "status", t.status, "rrn", t.rrn, "timestamp", t.timestamp));
            }
        }
        return list;
    }
}
