// Stand-in for the app's backend server, which can't be had here: RBL DMR money transfer
// (/ws/rbldmr/..., the DMR bank list /ws/dmrSPaisa/getbanks and the transfer /ws/mobile/v5/Rechargerbl).
// Every answer is {"status": "0" (done) | "1" (refused) | "2" (transfer failed at the bank), "message": ..., data};
// answers about a sender also carry "sendername", "limit" (the remaining monthly limit) and "gender".
// State (area "rbldmr"): RBL sessions, senders with their beneficiaries and transfers, the OTPs issued, the bank list.
// A transfer takes the amount off the agent's wallet (Store users) and records a Txn; when the beneficiary's bank
// has IMPS down, an IMPS transfer fails at the bank and the amount is held until the sender refunds it with an OTP.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class RblApi {

    public static final class Sender {
        public String mobile, firstName, lastName, gender, dob, pincode;
        public BigDecimal limit = Store.money("25000.00");
        public final Map<String, Bene> benes = new LinkedHashMap<>();
        public final List<Transfer> transfers = new ArrayList<>();
    }

    public static final class Bene {
        public String code, name, accountNumber, ifsc, bank, refNo;
        public boolean validated;
    }

    public static final class Transfer {
        public String tranId, ackNo, type;
        public Bene bene;
        public Store.Txn txn;
    }

    public static final class State {
        public final Map<String, String> sessions = new LinkedHashMap<>();
        public final Map<String, Sender> senders = new LinkedHashMap<>();
        /** OTPs by what they confirm: a registration's TransactionRefNo, "D" + beneficiary code, "R" + transfer id. */
        public final Map<String, String> otps = new LinkedHashMap<>();
        public String lastOtp;
        /** The banks, and whether each one's IMPS is up. */
        public final Map<String, Boolean> banks = new LinkedHashMap<>();
        private final Random random = new Random();
        private long next = 1;

        State() {
            banks.put("State Bank of India", true);
            banks.put("HDFC Bank", true);
            banks.put("Gramin Bank", false);
        }

        String issueOtp(String key) {
            lastOtp = String.format("%06d", random.nextInt(1_000_000));
            otps.put(key, lastOtp);
            return lastOtp;
        }
    }

    private RblApi() {
    }

    public static State state(Store store) {
        return store.area("rbldmr", State::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        String rbl = "/ws/rbldmr/";
        server.route(rbl + "KeepAlive", req -> keepAlive(store, req));
        server.route(rbl + "QueryRegistration", req -> withUser(store, req, u -> sender(store, req.get("Mobile"), "Sender found")));
        server.route(rbl + "SenderRegistration", req -> withUser(store, req, u -> registerSender(store, req)));
        server.route(rbl + "QueryBeneficiaryList", req -> withSender(store, req, s -> beneficiaries(s)));
        server.route(rbl + "BeneficiaryRegistration", req -> withSender(store, req, s -> addBene(store, s, req)));
        server.route(rbl + "ReSendBeneficiaryRegistrationOTP", req -> withSender(store, req, s -> resendOtp(store, s, req)));
        server.route(rbl + "ValidateBeneficiaryRegistration", req -> withSender(store, req, s -> validateBene(store, s, req)));
        server.route(rbl + "DeactivateBeneficiary", req -> withSender(store, req, s -> deactivate(store, s, req)));
        server.route(rbl + "ValidateDeactivateBeneficiary", req -> withSender(store, req, s -> validateDeactivate(store, s, req)));
        server.route(rbl + "gethistory", req -> withSender(store, req, s -> history(s)));
        server.route(rbl + "RefundTransaction", req -> withSender(store, req, s -> refund(store, s, req, false)));
        server.route(rbl + "ValidateRefundTransaction", req -> withSender(store, req, s -> refund(store, s, req, true)));
        server.route(BackendServer.MOBILE + "/Rechargerbl", req -> withSender(store, req, s -> transfer(store, s, req)));
        server.route("/ws/dmrSPaisa/getbanks", req -> withUser(store, req, u -> banks(store)));
    }

    interface Action<T> {
        Map<String, Object> apply(T t) throws Exception;
    }

    static Map<String, Object> answer(String status, String message, Object... data) {
        Map<String, Object> o = Json.obj(data);
        o.put("status", status);
        o.put("message", message);
        return o;
    }

    static Map<String, Object> withUser(Store store, BackendServer.Request req, Action<Store.User> action) throws Exception {
        Store.User user = store.userByToken(req.get("apiToken"));
        return user == null ? answer("1", "Invalid api token") : action.apply(user);
    }

    static Map<String, Object> withSender(Store store, BackendServer.Request req, Action<Sender> action) throws Exception {
        return withUser(store, req, u -> {
            Sender s = state(store).senders.get(req.get("RemitterCode"));
            return s == null ? answer("1", "Sender not registered") : action.apply(s);
        });
    }

    static Map<String, Object> keepAlive(Store store, BackendServer.Request req) throws Exception {
        return withUser(store, req, u -> {
            State st = state(store);
            String id = req.get("SessionID");
            if (!u.username.equals(st.sessions.get(id))) {
                id = "RBL" + (st.next++);
                st.sessions.put(id, u.username);
            }
            return answer("0", "Session alive", "SessionID", id);
        });
    }

    static Map<String, Object> sender(Store store, String mobile, String message) {
        Sender s = state(store).senders.get(mobile);
        if (s == null) return answer("1", "Sender not registered");
        return answer("0", message, "sendername", s.firstName + " " + s.lastName,
                "limit", s.limit.toPlainString(), "gender", s.gender);
    }

    static Map<String, Object> registerSender(Store store, BackendServer.Request req) {
        String mobile = req.get("Mobile");
        if (!mobile.matches("\\d{10}")) return answer("1", "Invalid mobile number");
        if (req.get("FirstName").isEmpty() || req.get("Pincode").isEmpty()) return answer("1", "Name and pincode are required");
        if (state(store).senders.containsKey(mobile)) return answer("1", "Sender already registered");
        Sender s = new Sender();
        s.mobile = mobile;
        s.firstName = req.get("FirstName");
        s.lastName = req.get("LastName");
        s.gender = req.get("Gender");
        s.dob = req.get("DateOfBirth");
        s.pincode = req.get("Pincode");
        state(store).senders.put(mobile, s);
        return sender(store, mobile, "Sender registered successfully");
    }

    static Map<String, Object> beneficiaries(Sender s) {
        List<Object> list = new ArrayList<>();
        for (Bene b : s.benes.values()) {
            list.add(Json.obj("code", b.code, "name", b.name, "acno", b.accountNumber, "ifsc", b.ifsc, "bank", b.bank,
                    "validated", b.validated, "refno", b.refNo));
        }
        return answer("0", list.size() + " beneficiaries", "beneficiaries", list);
    }

    static Map<String, Object> addBene(Store store, Sender s, BackendServer.Request req) {
        State st = state(store);
        if (req.get("BeneficiaryName").isEmpty()) return answer("1", "Beneficiary name is required");
        if (!req.get("AccountNumber").matches("\\d{9,18}")) return answer("1", "Invalid account number");
        if (!req.get("IFSC").matches("[A-Z]{4}0[A-Z0-9]{6}")) return answer("1", "Invalid IFSC");
        if (!st.banks.containsKey(req.get("BankName"))) return answer("1", "Unknown bank");
        Bene b = new Bene();
        b.code = "B" + (st.next++);
        b.refNo = "TR" + (st.next++);
        b.name = req.get("BeneficiaryName");
        b.accountNumber = req.get("AccountNumber");
        b.ifsc = req.get("IFSC");
        b.bank = req.get("BankName");
        s.benes.put(b.code, b);
        st.issueOtp(b.refNo);
        return answer("0", "OTP sent to the sender's mobile", "TransactionRefNo", b.refNo, "BeneficiaryCode", b.code);
    }

    static Bene pending(Sender s, BackendServer.Request req) {
        Bene b = s.benes.get(req.get("BeneficiaryCode"));
        return b == null || b.validated || !b.refNo.equals(req.get("TransactionRefNo")) ? null : b;
    }

    static Map<String, Object> resendOtp(Store store, Sender s, BackendServer.Request req) {
        Bene b = pending(s, req);
        if (b == null) return answer("1", "No registration waits for an OTP");
        state(store).issueOtp(b.refNo);
        return answer("0", "OTP sent again to the sender's mobile");
    }

    static Map<String, Object> validateBene(Store store, Sender s, BackendServer.Request req) {
        Bene b = pending(s, req);
        if (b == null) return answer("1", "No registration waits for an OTP");
        if (!req.get("OTP").equals(state(store).otps.get(b.refNo))) return answer("1", "Invalid OTP");
        state(store).otps.remove(b.refNo);
        b.validated = true;
        return answer("0", "Beneficiary " + b.name + " validated");
    }

    static Map<String, Object> deactivate(Store store, Sender s, BackendServer.Request req) {
        Bene b = s.benes.get(req.get("BeneficiaryCode"));
        if (b == null) return answer("1", "Unknown beneficiary");
        state(store).issueOtp("D" + b.code);
        return answer("0", "OTP sent to the sender's mobile");
    }

    static Map<String, Object> validateDeactivate(Store store, Sender s, BackendServer.Request req) {
        String code = req.get("BeneficiaryCode");
        if (!s.benes.containsKey(code) || !req.get("OTP").equals(state(store).otps.get("D" + code))) {
            return answer("1", "Invalid OTP");
        }
        state(store).otps.remove("D" + code);
        return answer("0", "Beneficiary " + s.benes.remove(code).name + " removed");
    }

    static Map<String, Object> history(Sender s) {
        List<Object> list = new ArrayList<>();
        for (int i = s.transfers.size() - 1; i >= 0; i--) {
            Transfer t = s.transfers.get(i);
            list.add(Json.obj("tranid", t.tranId, "ackno", t.ackNo, "bencode", t.bene.code, "name", t.bene.name,
                    "acno", t.bene.accountNumber, "ifsc", t.bene.ifsc, "bank", t.bene.bank,
                    "amount", t.txn.amount.toPlainString(), "type", t.type, "status", t.txn.status,
                    "timestamp", t.txn.timestamp));
        }
        return answer("0", list.size() + " transactions", "transactions", list,
                "sendername", s.firstName + " " + s.lastName, "limit", s.limit.toPlainString(), "gender", s.gender);
    }

    static Map<String, Object> transfer(Store store, Sender s, BackendServer.Request req) {
        Store.User user = store.userByToken(req.get("apiToken"));
        Bene b = s.benes.get(req.get("BeneficiaryCode"));
        BigDecimal amount;
        try {
            amount = Store.money(req.get("Amount"));
        } catch (NumberFormatException e) {
            return answer("1", "Invalid amount");
        }
        if (b == null || !b.validated) return answer("1", "Beneficiary is not validated");
        if (amount.signum() <= 0) return answer("1", "Invalid amount");
        if (amount.compareTo(s.limit) > 0) return answer("1", "Amount exceeds the sender's monthly limit");
        if (amount.compareTo(user.balance) > 0) return answer("1", "Insufficient balance");
        State st = state(store);
        String type = req.get("RemittanceType").isEmpty() ? "IMPS" : req.get("RemittanceType");
        boolean up = !type.equals("IMPS") || st.banks.get(b.bank);
        user.balance = user.balance.subtract(amount);
        Transfer t = new Transfer();
        t.tranId = "RT" + (st.next++);
        t.ackNo = "ACK" + (st.next++);
        t.type = type;
        t.bene = b;
        t.txn = store.addTxn(user.username, "RBL DMR", b.accountNumber, amount, up ? "SUCCESS" : "FAILED");
        t.txn.service = "DMR";
        s.transfers.add(t);
        if (up) s.limit = s.limit.subtract(amount);
        return answer(up ? "0" : "2", up ? "Transferred ₹ " + amount.toPlainString() + " to " + b.name
                        : b.bank + " declined the transfer; refund it from the transactions",
                "tranid", t.tranId, "sendername", s.firstName + " " + s.lastName, "limit", s.limit.toPlainString(),
                "gender", s.gender);
    }

    static Map<String, Object> refund(Store store, Sender s, BackendServer.Request req, boolean withOtp) {
        Transfer t = null;
        for (Transfer each : s.transfers) {
            if (each.tranId.equals(req.get("OriginalTransactionRefNo")) && each.ackNo.equals(req.get("OriginalAckNo"))) t = each;
        }
        if (t == null) return answer("1", "Unknown transaction");
        if (!t.txn.status.equals("FAILED")) return answer("1", "Only a failed transaction can be refunded");
        State st = state(store);
        if (!withOtp) {
            st.issueOtp("R" + t.tranId);
            return answer("0", "Refund OTP sent to the sender's mobile");
        }
        if (!req.get("OTP").equals(st.otps.get("R" + t.tranId))) return answer("1", "Invalid OTP");
        st.otps.remove("R" + t.tranId);
        t.txn.status = "REFUND";
        Store.User user = store.user(t.txn.username);
        user.balance = user.balance.add(t.txn.amount);
        return answer("0", "₹ " + t.txn.amount.toPlainString() + " refunded");
    }

    static Map<String, Object> banks(Store store) {
        List<Object> list = new ArrayList<>();
        int id = 1;
        for (String bank : state(store).banks.keySet()) {
            list.add(Json.obj("id", String.valueOf(id++), "bankname", bank));
        }
        return answer("0", list.size() + " banks", "banks", list);
    }
}
