// Stand-in for the app's backend server, which can't be had here: Eko money transfer (/ws/ekodmr/...), Eko's agent
// verification (/ws/ekokyc/RequestOTP, VerifyUser), the transfer (/ws/mobile/v5/rechargeeko, op 89) and the start of
// AEPS through Eko's gateway (/ws/mobile/v5/initiateekoaeps).
// Every answer is {"statuscode": Eko's code, "status": message, ...}: a customer found "00", not registered "463",
// registered but not verified "01" (status = the customer's name), the agent's KYC missing "876"; an OTC sent "00"
// (with its otp_ref_id), sent again "OTP", verified "0"; the agent's OTP sent "1282", a wrong one "302", verified "1317";
// lists and additions "0"; the transfer "SUCCESS" | "FAILED"; a refund "0", its OTP sent again "OTP"; refusals "FAILED".
// State (area "eko"): the Eko-verified agents and their pending OTPs; customers (by mobile) with their remaining limit,
// pending OTC and recipients; transfers (with their Eko tid and refund OTP). Seed: agent 9000000001 verified; customer
// 9811100001 (Asha Verma, verified, limit 25000.00) with recipients R1 (Ravi Verma, State Bank of India) and R2 (Kiran
// Rao, Gramin Bank, whose IMPS is down); customer 9811100002 (Mohan Das, registered, OTC pending).
// A transfer (within the settings' ekodmr range, the customer's remaining limit and the agent's balance) takes the
// amount off the agent's wallet and the limit and records a DMR Txn; by IMPS to a bank whose IMPS is down it fails at
// the bank with the amount held: "REFUND PENDING", refunded to the wallet with the OTP sent to the customer.
package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class EkoApi {

    public static final BigDecimal LIMIT = Store.money("25000.00");
    /** Eko's bank list: id, name, IFSC, IMPS up. */
    static final String[][] BANKS = {{"1", "State Bank of India", "SBIN0000001", "1"}, {"2", "HDFC Bank", "HDFC0000001", "1"},
            {"3", "Gramin Bank", "GRAM0000001", "0"}};

    public static final class Customer {
        public String mobile, name, otc, otcRef;
        public final Map<String, String> address = new LinkedHashMap<>();
        public boolean verified;
        public BigDecimal consumed = Store.money("0");
        public final Map<String, Recipient> recipients = new LinkedHashMap<>();

        BigDecimal remaining() {
            return LIMIT.subtract(consumed);
        }
    }

    public static final class Recipient {
        public String id, name, mobile, account, ifsc;
        public String[] bank;
    }

    public static final class Transfer {
        public String tid, status, refundOtp;
        public Customer customer;
        public Recipient recipient;
        public Store.Txn txn;
    }

    public static final class State {
        public final Set<String> verifiedAgents = new LinkedHashSet<>();
        public final Map<String, String> agentOtps = new LinkedHashMap<>();
        public final Map<String, Customer> customers = new LinkedHashMap<>();
        public final List<Transfer> transfers = new ArrayList<>();
        private final Random random = new Random();
        private long next = 1;

        State() {
            verifiedAgents.add("9000000001");
            Customer asha = customer("9811100001", "Asha Verma");
            asha.verified = true;
            recipient(asha, "Ravi Verma", "9811100011", "30001234567", "SBIN0001234", BANKS[0]);
            recipient(asha, "Kiran Rao", "9811100012", "40009876543", "GRAM0000456", BANKS[2]);
            issueOtc(customer("9811100002", "Mohan Das"));
        }

        String otp() {
            return String.format("%06d", random.nextInt(1_000_000));
        }

        Customer customer(String mobile, String name) {
            Customer c = new Customer();
            c.mobile = mobile;
            c.name = name;
            customers.put(mobile, c);
            return c;
        }

        void issueOtc(Customer c) {
            c.otc = otp();
            c.otcRef = "REF" + next++;
        }

        Recipient recipient(Customer c, String name, String mobile, String account, String ifsc, String[] bank) {
            Recipient r = new Recipient();
            r.id = "R" + next++;
            r.name = name;
            r.mobile = mobile;
            r.account = account;
            r.ifsc = ifsc;
            r.bank = bank;
            c.recipients.put(r.id, r);
            return r;
        }

        Transfer transfer(String tid) {
            for (Transfer t : transfers) {
                if (t.tid.equals(tid)) return t;
            }
            return null;
        }
    }

    private EkoApi() {
    }

    public static State state(Store store) {
        return store.area("eko", State::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        String dmr = "/ws/ekodmr/";
        server.route("/ws/ekokyc/RequestOTP", req -> withUser(store, req, u -> requestAgentOtp(state(store), u)));
        server.route("/ws/ekokyc/VerifyUser", req -> withUser(store, req, u -> verifyAgent(state(store), u, req)));
        server.route(dmr + "GetCustomers", req -> withUser(store, req, u -> findCustomer(state(store), u, req)));
        server.route(dmr + "CreateCustomer", req -> withUser(store, req, u -> createCustomer(state(store), req)));
        server.route(dmr + "Verification", req -> withCustomer(store, req, c -> verifyCustomer(c, req)));
        server.route(dmr + "resendotp", req -> withCustomer(store, req, c -> resendOtc(state(store), c)));
        server.route(dmr + "GetBankList", req -> withUser(store, req, u -> banks()));
        server.route(dmr + "GetAllReceipents", req -> withCustomer(store, req, c -> recipients(c)));
        server.route(dmr + "AddReceipent", req -> withCustomer(store, req, c -> addRecipient(state(store), c, req)));
        server.route(dmr + "gethistory", req -> withCustomer(store, req, c -> history(state(store), c)));
        server.route(dmr + "Refund", req -> withUser(store, req, u -> refund(store, u, req)));
        server.route(dmr + "ResendRefundOtp", req -> withUser(store, req, u -> resendRefundOtp(store, u, req)));
        server.route(BackendServer.MOBILE + "/rechargeeko", req -> withUser(store, req, u -> transfer(store, u, req)));
        server.route(BackendServer.MOBILE + "/initiateekoaeps", req -> withUser(store, req, u -> initiateAeps(store, u)));
    }

    static Map<String, Object> answer(String statuscode, String status) {
        return Json.obj("statuscode", statuscode, "status", status);
    }

    static Object withUser(Store store, BackendServer.Request req, Function<Store.User, Object> then) {
        Store.User user = store.userByToken(req.get("apiToken"));
        return user == null ? answer("ERROR", "Session expired, please login again") : then.apply(user);
    }

    /** The verified customer of cust_id (Verification and resendotp take an unverified one too). */
    static Object withCustomer(Store store, BackendServer.Request req, Function<Customer, Object> then) {
        return withUser(store, req, u -> {
            Customer c = state(store).customers.get(req.get("cust_id"));
            boolean verifying = req.path.endsWith("/Verification") || req.path.endsWith("/resendotp");
            return c == null || !(c.verified || verifying) ? answer("FAILED", "Customer not found") : then.apply(c);
        });
    }

    static Object requestAgentOtp(State s, Store.User u) {
        if (s.verifiedAgents.contains(u.username)) return answer("1317", "Agent already verified");
        s.agentOtps.put(u.username, s.otp());
        return answer("1282", "OTP sent to your mobile " + u.username);
    }

    static Object verifyAgent(State s, Store.User u, BackendServer.Request req) {
        String otp = s.agentOtps.get(u.username);
        if (otp == null || !otp.equals(req.get("otp"))) return answer("302", "Wrong OTP, enter the OTP sent to your mobile");
        s.agentOtps.remove(u.username);
        s.verifiedAgents.add(u.username);
        return answer("1317", "Agent verified with Eko");
    }

    static List<Object> limits(Customer c) {
        List<Object> list = new ArrayList<>();
        list.add(Json.obj("status", "1", "limit", c.remaining().toPlainString()));
        return list;
    }

    static Object findCustomer(State s, Store.User u, BackendServer.Request req) {
        if (!u.kycStatus.equals("APPROVED")) return answer("876", "Complete your KYC to use money transfer");
        if (!req.get("cust_id").matches("\\d{10}")) return answer("FAILED", "Enter a valid 10-digit customer mobile");
        Customer c = s.customers.get(req.get("cust_id"));
        if (c == null) return answer("463", "Customer not found, please register");
        if (!c.verified) return answer("01", c.name);
        Map<String, Object> a = answer("00", "Customer found");
        a.put("name", c.name);
        a.put("limit", limits(c));
        return a;
    }

    static Object createCustomer(State s, BackendServer.Request req) {
        String mobile = req.get("cust_id");
        if (!mobile.matches("\\d{10}")) return answer("FAILED", "Enter a valid 10-digit customer mobile");
        String[] fields = {"name", "residence_address_line", "residence_address_city", "residence_address_state",
                "residence_address_district", "residence_address_area", "residence_address_pincode"};
        for (String f : fields) {
            if (req.get(f).isEmpty()) return answer("FAILED", f + " missing");
        }
        Customer c = s.customers.get(mobile);
        if (c != null && c.verified) return answer("FAILED", "Customer already registered");
        if (c == null) c = s.customer(mobile, req.get("name"));
        c.name = req.get("name");
        for (String f : fields) {
            c.address.put(f, req.get(f));
        }
        s.issueOtc(c);
        Map<String, Object> a = answer("00", "OTC sent to the customer's mobile " + mobile);
        a.put("otp_ref_id", c.otcRef);
        return a;
    }

    static Object verifyCustomer(Customer c, BackendServer.Request req) {
        if (c.verified) return answer("FAILED", "Customer already verified");
        if (!req.get("otp_ref_id").equals(c.otcRef) || !req.get("otp").equals(c.otc)) return answer("FAILED", "Wrong OTC");
        c.verified = true;
        c.otc = null;
        return answer("0", "Customer " + c.name + " verified");
    }

    static Object resendOtc(State s, Customer c) {
        if (c.verified) return answer("FAILED", "Customer already verified");
        s.issueOtc(c);
        Map<String, Object> a = answer("OTP", "OTC sent again to " + c.mobile);
        a.put("otp_ref_id", c.otcRef);
        return a;
    }

    static Object banks() {
        List<Object> list = new ArrayList<>();
        for (String[] b : BANKS) {
            list.add(Json.obj("bank_id", b[0], "name", b[1], "ifsc", b[2]));
        }
        Map<String, Object> a = answer("0", "Banks");
        a.put("banks", list);
        return a;
    }

    static Object recipients(Customer c) {
        List<Object> list = new ArrayList<>();
        for (Recipient r : c.recipients.values()) {
            list.add(Json.obj("recipient_id", r.id, "recipient_name", r.name, "recipient_mobile", r.mobile,
                    "account", r.account, "ifsc", r.ifsc, "bank", r.bank[1], "is_imps_scheduled", r.bank[3].equals("1") ? "0" : "1"));
        }
        Map<String, Object> a = answer("0", "Recipients");
        a.put("recipients", list);
        a.put("limit", limits(c));
        return a;
    }

    static Object addRecipient(State s, Customer c, BackendServer.Request req) {
        String[] bank = null;
        for (String[] b : BANKS) {
            if (b[0].equals(req.get("bank_id"))) bank = b;
        }
        if (req.get("recipient_name").isEmpty() || !req.get("recipient_mobile").matches("\\d{10}")) {
            return answer("FAILED", "Enter the recipient's name and 10-digit mobile");
        }
        if (bank == null) return answer("FAILED", "Choose the recipient's bank");
        if (!req.get("account").matches("\\d{9,18}")) return answer("FAILED", "Invalid account number");
        if (!req.get("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) return answer("FAILED", "Invalid IFSC");
        for (Recipient r : c.recipients.values()) {
            if (r.account.equals(req.get("account"))) return answer("FAILED", "Recipient already added");
        }
        Recipient r = s.recipient(c, req.get("recipient_name"), req.get("recipient_mobile"), req.get("account"), req.get("ifsc"), bank);
        return answer("0", "Recipient " + r.name + " added");
    }

    static Object history(State s, Customer c) {
        List<Object> list = new ArrayList<>();
        for (int i = s.transfers.size() - 1; i >= 0; i--) {
            Transfer t = s.transfers.get(i);
            if (t.customer != c) continue;
            list.add(Json.obj("tid", t.tid, "txn", String.valueOf(t.txn.id), "recipient_name", t.recipient.name,
                    "account", t.recipient.account, "amount", t.txn.amount.toPlainString(), "status", t.status,
                    "timestamp", t.txn.timestamp));
        }
        Map<String, Object> a = answer("0", "Transfers");
        a.put("transfers", list);
        return a;
    }

    static Object transfer(Store store, Store.User u, BackendServer.Request req) {
        State s = state(store);
        Customer c = s.customers.get(req.get("mn"));
        if (!req.get("op").equals("89") || c == null || !c.verified) return answer("FAILED", "Customer not found");
        Recipient r = c.recipients.get(req.get("field1"));
        if (r == null) return answer("FAILED", "Recipient not found");
        String[] mode = req.get("field2").split("_", 3);
        if (mode.length < 3 || mode[2].isEmpty()) return answer("FAILED", "Location required");
        BigDecimal amount;
        try {
            amount = Store.money(req.get("amt"));
        } catch (NumberFormatException e) {
            return answer("FAILED", "Invalid amount");
        }
        SettingsApi.Settings settings = SettingsApi.of(store);
        BigDecimal min = new BigDecimal((String) settings.ekodmr.get("minamt")), max = new BigDecimal((String) settings.ekodmr.get("maxamt"));
        if (amount.compareTo(min) < 0 || amount.compareTo(max) > 0) return answer("FAILED", "A transfer is ₹ " + min + " to ₹ " + max);
        if (amount.compareTo(c.remaining()) > 0) return answer("FAILED", "Amount above the customer's remaining limit ₹ " + c.remaining());
        if (amount.compareTo(u.balance) > 0) return answer("FAILED", "Insufficient balance");
        u.balance = u.balance.subtract(amount);
        c.consumed = c.consumed.add(amount);
        Transfer t = new Transfer();
        t.tid = "E" + (1000 + s.next++);
        t.customer = c;
        t.recipient = r;
        boolean impsDown = mode[0].equals("2") && r.bank[3].equals("0");
        t.status = impsDown ? "REFUND PENDING" : "SUCCESS";
        t.txn = store.addTxn(u.username, "EKO " + r.name, r.account, amount, impsDown ? "FAILED" : "SUCCESS");
        t.txn.service = "DMR";
        s.transfers.add(t);
        if (impsDown) {
            t.refundOtp = s.otp();
            return answer("FAILED", "Transfer failed at " + r.bank[1] + "; refund pending (tid " + t.tid + "), OTP sent to the customer");
        }
        return answer("SUCCESS", "₹ " + amount + " sent to " + r.name + " (" + r.account + "), tid " + t.tid);
    }

    static Object refund(Store store, Store.User u, BackendServer.Request req) {
        Transfer t = state(store).transfer(req.get("t_id"));
        if (t == null || !t.txn.username.equals(u.username) || !t.status.equals("REFUND PENDING")) {
            return answer("FAILED", "No refund pending for this transaction");
        }
        if (!req.get("otp").equals(t.refundOtp)) return answer("FAILED", "Invalid OTP");
        t.status = "REFUNDED";
        t.txn.status = "REFUND";
        u.balance = u.balance.add(t.txn.amount);
        t.customer.consumed = t.customer.consumed.subtract(t.txn.amount);
        return answer("0", "₹ " + t.txn.amount + " refunded to your wallet");
    }

    static Object resendRefundOtp(Store store, Store.User u, BackendServer.Request req) {
        Transfer t = state(store).transfer(req.get("t_id"));
        if (t == null || !t.txn.username.equals(u.username) || !t.status.equals("REFUND PENDING")) {
            return answer("FAILED", "No refund pending for this transaction");
        }
        t.refundOtp = state(store).otp();
        return answer("OTP", "Refund OTP sent again to the customer");
    }

    /** The gateway's start values; its secret key is Eko's: base64(HMAC-SHA256(base64(access key), timestamp)). */
    static Object initiateAeps(Store store, Store.User u) {
        if (!state(store).verifiedAgents.contains(u.username)) return answer("FAILED", "Verify yourself with Eko first");
        String timestamp = String.valueOf(System.currentTimeMillis());
        String secret;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            String key = Base64.getEncoder().encodeToString("stand-in-access-key".getBytes(StandardCharsets.UTF_8));
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            secret = Base64.getEncoder().encodeToString(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> a = answer("SUCCESS", "AEPS gateway ready");
        a.put("environment", "uat");
        a.put("product", "aeps");
        a.put("secret_key_timestamp", timestamp);
        a.put("secret_key", secret);
        a.put("developer_key", "stand-in-developer-key");
        a.put("initiator_id", SettingsApi.of(store).supportcontact);
        a.put("callback_url", "/ws/ekoaeps/callback");
        a.put("user_code", "2000" + u.username.substring(u.username.length() - 4));
        a.put("initiator_logo_url", "");
        a.put("partner_name", SettingsApi.of(store).websitename);
        return a;
    }
}
