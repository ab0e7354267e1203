// Stand-in for the app's backend server, which can't be had here: IPay ("telnobex") money transfer (/ws/ipaydmrv2/...),
// its transfer (/ws/mobile/v5/rechargeipay, op 503), the beneficiary account check (/ws/mobile/v5/Recharge, op 504)
// and that check's charge (/ws/mobile/v5/calculatediscount), and the agent's IPay KYC (/ws/ipaykycv2/initiate, validate).
// The /ws/ipaydmrv2 and KYC answers are InstantPay's {"statuscode": "TXN" (done) | another code, "status": message, "data"};
// the transfer and the account check answer {"status": "SUCCESS" | "FAILED", "remark": ...}.
// State (area "ipay"): remitters (by mobile) with their monthly limit, beneficiaries, transfers and pending OTPs;
// the agents' KYC requests. Seed: remitter 9800000001 (Asha Verma, verified, limit 25000.00) with beneficiaries B2
// (active) and B3 (waiting for its OTP); remitter 9800000002 (Mohan Das, registered, not verified, OTP pending);
// remitter 9800000003, registered without its name and pincode (answered "IRN" until registered again).
// A transfer takes the amount off the agent's wallet (Store users) and the remitter's remaining limit and records
// a DMR Txn; an account check takes its charge (the amount + 4.00) off the wallet.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public final class IpayApi {

    public static final BigDecimal LIMIT = Store.money("25000.00"), CHECK_CHARGE = Store.money("4.00");

    public static final class Remitter {
        public String id, mobile, name, surname, pincode, otp, kycOtp;
        public boolean verified;
        public String kycDocs = "REQUIRED";
        public BigDecimal consumed = Store.money("0");
        public final Map<String, Bene> benes = new LinkedHashMap<>();
        public final List<Store.Txn> transfers = new ArrayList<>();

        BigDecimal remaining() {
            return LIMIT.subtract(consumed);
        }
    }

    public static final class Bene {
        public String id, name, bank, ifsc, account, otp, otpReference;
        public boolean active;
    }

    /** An agent's IPay KYC request. */
    public static final class Kyc {
        public String username, otpReferenceID, hash, otp;
        public boolean done;
    }

    public static final class State {
        public final Map<String, Remitter> remitters = new LinkedHashMap<>();
        public final Map<String, Kyc> kycs = new LinkedHashMap<>();
        public String lastOtp;
        private final Random random = new Random();
        private long next = 1;

        State() {
            Remitter asha = remitter("9800000001", "Asha", "Verma", "411001");
            asha.verified = true;
            bene(asha, "Ravi Verma", "State Bank of India", "SBIN0001234", "30001234567").active = true;
            bene(asha, "Kiran Rao", "HDFC Bank", "HDFC0004321", "50100123456").otp = otp();
            remitter("9800000002", "Mohan", "Das", "560001").otp = otp();
            remitter("9800000003", "", "", "");
        }

        String otp() {
            lastOtp = String.format("%06d", random.nextInt(1_000_000));
            return lastOtp;
        }

        Remitter remitter(String mobile, String name, String surname, String pincode) {
            Remitter r = new Remitter();
            r.id = "R" + next++;
            r.mobile = mobile;
            r.name = name;
            r.surname = surname;
            r.pincode = pincode;
            remitters.put(mobile, r);
            return r;
        }

        Bene bene(Remitter r, String name, String bank, String ifsc, String account) {
            Bene b = new Bene();
            b.id = "B" + next++;
            b.name = name;
            b.bank = bank;
            b.ifsc = ifsc;
            b.account = account;
            r.benes.put(b.id, b);
            return b;
        }

        /** By id or by mobile (the app sends either as "remitter_id"). */
        Remitter find(String idOrMobile) {
            for (Remitter r : remitters.values()) {
                if (r.id.equals(idOrMobile) || r.mobile.equals(idOrMobile)) return r;
            }
            return null;
        }
    }

    private IpayApi() {
    }

    public static State state(Store store) {
        return store.area("ipay", State::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        String dmr = "/ws/ipaydmrv2/";
        server.route(dmr + "remitter_details", req -> withUser(store, req, u -> details(state(store).remitters.get(req.get("mobile")))));
        server.route(dmr + "remitter", req -> withUser(store, req, u -> registerRemitter(state(store), req)));
        server.route(dmr + "remitter_validate", req -> withRemitter(store, req, r -> validateRemitter(r, req)));
        server.route(dmr + "gethistoryipaydmr", req -> withRemitter(store, req, IpayApi::history));
        server.route(dmr + "beneficiary_register", req -> withRemitter(store, req, r -> addBene(state(store), r, req)));
        server.route(dmr + "beneficiary_remove", req -> withRemitter(store, req, r -> removeBene(state(store), r, req)));
        server.route(dmr + "beneficiary_register_validate", req -> withRemitter(store, req, r -> activateBene(r, req)));
        server.route(dmr + "beneficiary_remove_validate", req -> withRemitter(store, req, r -> confirmRemove(r, req)));
        server.route(dmr + "kyc_remitter", req -> withUser(store, req, u -> remitterKycOtp(state(store), req)));
        server.route(dmr + "kyc_remitter_validate", req -> withUser(store, req, u -> remitterKyc(state(store), req)));
        server.route(BackendServer.MOBILE + "/calculatediscount", req -> withUser(store, req, u -> charge(req)));
        server.route(BackendServer.MOBILE + "/Recharge", req -> checkAccount(store, req));
        server.route(BackendServer.MOBILE + "/rechargeipay", req -> transfer(store, req));
        server.route("/ws/ipaykycv2/initiate", req -> withUser(store, req, u -> initiateKyc(state(store), u, req)));
        server.route("/ws/ipaykycv2/validate", req -> withUser(store, req, u -> validateKyc(state(store), req)));
    }

    static Map<String, Object> answer(String statuscode, String status) {
        return Json.obj("statuscode", statuscode, "status", status);
    }

    static Map<String, Object> answer(String statuscode, String status, Object data) {
        return Json.obj("statuscode", statuscode, "status", status, "data", data);
    }

    static Object withUser(Store store, BackendServer.Request req, Function<Store.User, Object> then) {
        Store.User user = store.userByToken(req.get("apiToken"));
        return user == null ? answer("ERR", "Session expired, please login again") : then.apply(user);
    }

    static Object withRemitter(Store store, BackendServer.Request req, Function<Remitter, Object> then) {
        return withUser(store, req, u -> {
            Remitter r = state(store).find(req.get("remitter_id"));
            return r == null ? answer("RNF", "Remitter not found") : then.apply(r);
        });
    }

    static Object details(Remitter r) {
        if (r == null) return answer("RNF", "Remitter not found");
        if (r.name.isEmpty()) return answer("IRN", "Remitter not registered correctly");
        List<Object> benes = new ArrayList<>();
        for (Bene b : r.benes.values()) {
            benes.add(Json.obj("id", b.id, "name", b.name, "bank", b.bank, "ifsc", b.ifsc, "account", b.account,
                    "status", b.active ? "1" : "0"));
        }
        Map<String, Object> remitter = Json.obj("id", r.id, "name", r.name + " " + r.surname, "fname", r.name,
                "lname", r.surname, "mobile", r.mobile, "address", "", "pincode", r.pincode, "city", "", "state", "",
                "kycstatus", "0", "kycdocs", r.kycDocs,
                "consumedlimit", r.consumed.toBigInteger().toString(), "remaininglimit", r.remaining().toBigInteger().toString(),
                "is_verified", r.verified ? "1" : "0", "perm_txn_limit", "5000");
        return answer("TXN", "Remitter found", Json.obj("remitter", remitter, "beneficiary", benes));
    }

    static Object registerRemitter(State s, BackendServer.Request req) {
        String mobile = req.get("mobile");
        if (!mobile.matches("[6-9][0-9]{9}")) return answer("ERR", "Invalid remitter mobile number");
        if (req.get("name").isEmpty() || req.get("surname").isEmpty()) return answer("ERR", "Remitter name is required");
        if (!req.get("pincode").matches("[1-9][0-9]{5}")) return answer("ERR", "Invalid pincode");
        Remitter r = s.remitters.get(mobile);
        if (r != null && r.verified) return answer("RAR", "Remitter already registered");
        if (r == null) r = s.remitter(mobile, req.get("name"), req.get("surname"), req.get("pincode"));
        r.name = req.get("name");
        r.surname = req.get("surname");
        r.pincode = req.get("pincode");
        r.otp = s.otp();
        return answer("TXN", "OTP sent to the remitter's mobile " + mobile, Json.obj("remitter", Json.obj("id", r.id, "is_verified", "0")));
    }

    static Object validateRemitter(Remitter r, BackendServer.Request req) {
        if (r.otp == null || !r.otp.equals(req.get("otp"))) return answer("IOV", "Invalid OTP");
        r.otp = null;
        r.verified = true;
        return answer("TXN", "Remitter verified", Json.obj("remitter", Json.obj("id", r.id, "is_verified", "1")));
    }

    static Object history(Remitter r) {
        if (r.transfers.isEmpty()) return answer("NRF", "No transactions yet");
        List<Object> list = new ArrayList<>();
        for (Store.Txn t : r.transfers) {
            list.add(Json.obj("providername", t.provider, "mn", t.number, "amt", t.amount.toPlainString(),
                    "optranid", "IMPS" + t.id, "status", t.status, "reqid", "REQ" + t.id, "tranid", String.valueOf(t.id),
                    "timestamp", t.timestamp.replace(' ', 'T')));
        }
        return answer("TXN", "Transactions found", list);
    }

    static Object addBene(State s, Remitter r, BackendServer.Request req) {
        if (req.get("name").isEmpty() || req.get("bank").isEmpty()) return answer("ERR", "Beneficiary name and bank are required");
        if (!req.get("account").matches("[0-9]{9,18}")) return answer("ERR", "Invalid account number");
        if (!req.get("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) return answer("ERR", "Invalid IFSC");
        for (Bene b : r.benes.values()) {
            if (b.account.equals(req.get("account")) && b.ifsc.equals(req.get("ifsc"))) return answer("BAE", "Beneficiary already added");
        }
        Bene b = s.bene(r, req.get("name"), req.get("bank"), req.get("ifsc"), req.get("account"));
        b.otp = s.otp();
        return answer("TXN", "Beneficiary added; activate it with the OTP sent to the remitter", Json.obj("beneficiary", Json.obj("id", b.id)));
    }

    /** Sends an OTP for the beneficiary; it confirms the removal (by its reference) or, for a new one, the activation. */
    static Object removeBene(State s, Remitter r, BackendServer.Request req) {
        Bene b = r.benes.get(req.get("beneficiary_id"));
        if (b == null) return answer("BNF", "Beneficiary not found");
        b.otp = s.otp();
        b.otpReference = "REF" + b.id + s.lastOtp.substring(0, 3);
        return answer("TXN", "OTP sent to the remitter", Json.obj("otpReference", b.otpReference));
    }

    static Object activateBene(Remitter r, BackendServer.Request req) {
        Bene b = r.benes.get(req.get("beneficiary_id"));
        if (b == null) return answer("BNF", "Beneficiary not found");
        if (b.otp == null || !b.otp.equals(req.get("otp"))) return answer("IOV", "Invalid OTP");
        b.otp = null;
        b.active = true;
        return answer("TXN", "Beneficiary activated");
    }

    static Object confirmRemove(Remitter r, BackendServer.Request req) {
        for (Bene b : r.benes.values()) {
            if (req.get("beneficiary_id").equals(b.otpReference)) {
                if (!b.otp.equals(req.get("otp"))) return answer("IOV", "Invalid OTP");
                r.benes.remove(b.id);
                return answer("TXN", "Beneficiary " + b.name + " removed");
            }
        }
        return answer("BNF", "No removal waiting for this reference");
    }

    static Object remitterKycOtp(State s, BackendServer.Request req) {
        Remitter r = s.remitters.get(req.get("mobile_number"));
        if (r == null) return answer("RNF", "Remitter not found");
        if (!req.get("aadhaar_number").matches("[2-9][0-9]{11}")) return answer("ERR", "Invalid Aadhaar number");
        r.kycOtp = s.otp();
        return answer("TXN", "OTP sent to the Aadhaar-linked mobile");
    }

    static Object remitterKyc(State s, BackendServer.Request req) {
        Remitter r = s.remitters.get(req.get("mobile_number"));
        if (r == null) return answer("RNF", "Remitter not found");
        if (r.kycOtp == null || !r.kycOtp.equals(req.get("otp"))) return answer("IOV", "Invalid OTP");
        if (req.get("aadhaar_card").isEmpty()) return answer("ERR", "The Aadhaar card picture is missing");
        r.kycOtp = null;
        r.kycDocs = "UPLOADED";
        return answer("TXN", "KYC documents uploaded; the limit rises once they are approved");
    }

    static Object charge(BackendServer.Request req) {
        if (!req.get("op").equals("504")) return answer("ERR", "No charge for this service");
        BigDecimal amt = Store.money(req.get("amt"));
        return Json.obj("amt", amt.toPlainString(), "discount", "0.00", "returnonsurcharge", CHECK_CHARGE.toPlainString(),
                "total", amt.add(CHECK_CHARGE).toPlainString());
    }

    static Map<String, Object> result(String status, String remark, Store.User u) {
        return Json.obj("status", status, "remark", remark, "balance", u == null ? "" : u.balance.toPlainString());
    }

    /** Op 504: checks a beneficiary account (found among the remitters' beneficiaries by account and IFSC) for its charge. */
    static Object checkAccount(Store store, BackendServer.Request req) {
        Store.User u = store.userByToken(req.get("apiToken"));
        if (u == null) return result("FAILED", "Session expired, please login again", null);
        if (!req.get("op").equals("504")) return result("FAILED", "Unknown service", u);
        BigDecimal total = Store.money(req.get("amt")).add(CHECK_CHARGE);
        if (u.balance.compareTo(total) < 0) return result("FAILED", "Insufficient balance", u);
        for (Remitter r : state(store).remitters.values()) {
            for (Bene b : r.benes.values()) {
                if (b.account.equals(req.get("field1")) && b.ifsc.equals(req.get("field2"))) {
                    u.balance = u.balance.subtract(total);
                    store.addTxn(u.username, "IPAY Account Check", b.account, total, "SUCCESS").service = "DMR";
                    return result("SUCCESS", "Account verified: " + b.name, u);
                }
            }
        }
        return result("FAILED", "Account not found", u);
    }

    /** Op 503: sends the amount to the remitter's beneficiary. */
    static Object transfer(Store store, BackendServer.Request req) {
        Store.User u = store.userByToken(req.get("apiToken"));
        if (u == null) return result("FAILED", "Session expired, please login again", null);
        Remitter r = state(store).remitters.get(req.get("mn"));
        if (r == null || !r.verified) return result("FAILED", "Remitter not found or not verified", u);
        Bene b = r.benes.get(req.get("field1"));
        if (b == null || !b.active) return result("FAILED", "Beneficiary not found or not active", u);
        BigDecimal amt;
        try {
            amt = Store.money(req.get("amt"));
        } catch (NumberFormatException e) {
            return result("FAILED", "Invalid amount", u);
        }
        if (amt.signum() <= 0) return result("FAILED", "Invalid amount", u);
        if (amt.compareTo(r.remaining()) > 0) return result("FAILED", "Amount above the remitter's remaining monthly limit", u);
        if (amt.compareTo(u.balance) > 0) return result("FAILED", "Insufficient balance", u);
        u.balance = u.balance.subtract(amt);
        r.consumed = r.consumed.add(amt);
        Store.Txn t = store.addTxn(u.username, "IPAY " + req.get("field2") + " " + b.name, b.account, amt, "SUCCESS");
        t.service = "DMR";
        r.transfers.add(t);
        return result("SUCCESS", "₹ " + amt.toPlainString() + " sent to " + b.name + " (" + b.account + ")", u);
    }

    static Object initiateKyc(State s, Store.User u, BackendServer.Request req) {
        if (req.get("latlong").isEmpty()) return answer("ERR", "The location is required");
        if (!req.get("aadhaarnumber").matches("[2-9][0-9]{11}")) return answer("ERR", "Invalid Aadhaar number");
        if (!req.get("pancard").matches("[A-Z]{5}[0-9]{4}[A-Z]")) return answer("ERR", "Invalid PAN");
        if (!req.get("email").contains("@")) return answer("ERR", "Invalid e-mail");
        Kyc k = new Kyc();
        k.username = u.username;
        k.otp = s.otp();
        k.otpReferenceID = "OTPREF" + s.next++;
        k.hash = Integer.toHexString((k.otpReferenceID + u.username).hashCode());
        s.kycs.put(k.otpReferenceID, k);
        Map<String, Object> o = answer("TXN", "OTP sent to the Aadhaar-linked mobile",
                Json.obj("aadhaar", "XXXXXXXX" + req.get("aadhaarnumber").substring(8), "otpReferenceID", k.otpReferenceID, "hash", k.hash));
        o.put("timestamp", Store.now());
        o.put("ipay_uuid", "IPAY" + k.otpReferenceID);
        o.put("orderid", k.otpReferenceID);
        o.put("environment", "LIVE");
        return o;
    }

    static Object validateKyc(State s, BackendServer.Request req) {
        Kyc k = s.kycs.get(req.get("otpReferenceID"));
        if (k == null || !k.hash.equals(req.get("hash"))) return answer("ERR", "Unknown KYC request");
        if (!k.otp.equals(req.get("otp"))) return answer("IOV", "Invalid OTP");
        k.done = true;
        return answer("TXN", "Outlet KYC completed");
    }
}
