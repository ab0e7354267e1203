// Stand-in for the app's backend server, which can't be had here: SP ("SPaisa") DMR money transfer (/ws/dmrSPaisa/...;
// its bank list /getbanks is RblApi's, the one DMR bank list).
// Every answer is {"status": "0" (done) | "1" (refused) | "2" (failed: a wrong OTC, a transfer the bank declined),
// "message", "data" (the reference the app's next step needs), lists}; answers about a customer carry "limit" (the
// customer's remaining monthly limit).
// State (area "spdmr"): customers with their beneficiaries and remittances, the OTCs issued (by reference).
// A customer and each beneficiary are confirmed with an OTC. A remittance takes the amount off the agent's wallet (Store
// users) and records a DMR Txn; an IMPS remittance to a bank whose IMPS is down (RblApi's banks: "Gramin Bank") fails
// and its amount is held until it is re-initiated to a beneficiary whose bank takes it.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.RblApi.answer;

public final class SpApi {

    public static final class Customer {
        public String mobile, firstName, lastName;
        public boolean verified;
        public BigDecimal limit = Store.money("25000.00");
        public final Map<String, Bene> benes = new LinkedHashMap<>();
        public final List<Remittance> remittances = new ArrayList<>();
    }

    public static final class Bene {
        public String code, name, accountNumber, ifsc, mobile, bank;
        public boolean verified;
    }

    public static final class Remittance {
        public String transRefId, impsRef, mode;
        public Bene bene;
        public Store.Txn txn;
    }

    /** An OTC issued for a customer's registration (bene null) or for a beneficiary. */
    public static final class Otc {
        public String code;
        public Customer customer;
        public Bene bene;
    }

    public static final class State {
        public final Map<String, Customer> customers = new LinkedHashMap<>();
        public final Map<String, Otc> otcs = new LinkedHashMap<>();
        public String lastOtc;
        private final Random random = new Random();
        private long next = 1;

        String issue(String ref, Customer customer, Bene bene) {
            Otc otc = new Otc();
            otc.code = lastOtc = String.format("%06d", random.nextInt(1_000_000));
            otc.customer = customer;
            otc.bene = bene;
            otcs.put(ref, otc);
            return ref;
        }
    }

    private SpApi() {
    }

    public static State state(Store store) {
        return store.area("spdmr", State::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        String sp = "/ws/dmrSPaisa/";
        server.route(sp + "registerCustomer", req -> RblApi.withUser(store, req, u -> registerCustomer(store, req)));
        server.route(sp + "addBeneficiaryOTC", req -> RblApi.withUser(store, req, u -> confirm(store, req)));
        server.route(sp + "addBeneficiaryOTCResend", req -> RblApi.withUser(store, req, u -> resend(store, req)));
        server.route(sp + "getBeneficiaries", req -> withCustomer(store, req, c -> beneficiaries(c)));
        server.route(sp + "addBeneficiary", req -> withCustomer(store, req, c -> addBene(store, c, req)));
        server.route(sp + "getTransactionHistory", req -> withCustomer(store, req, c -> history(c)));
        server.route(sp + "remit", req -> withCustomer(store, req, c -> remit(store, c, req)));
        server.route(sp + "reInitialize", req -> withCustomer(store, req, c -> reinitialize(store, c, req)));
    }

    static Map<String, Object> withCustomer(Store store, BackendServer.Request req, RblApi.Action<Customer> action) throws Exception {
        return RblApi.withUser(store, req, u -> {
            Customer c = state(store).customers.get(req.get("number"));
            return c == null || !c.verified ? answer("1", "Customer not registered") : action.apply(c);
        });
    }

    static Map<String, Object> registerCustomer(Store store, BackendServer.Request req) {
        State st = state(store);
        String mobile = req.get("number");
        if (!mobile.matches("\\d{10}")) return answer("1", "Invalid mobile number");
        if (req.get("firstname").isEmpty() || req.get("lastname").isEmpty()) return answer("1", "First and last name are required");
        Customer c = st.customers.get(mobile);
        if (c != null && c.verified) return answer("1", "Customer already registered");
        c = new Customer();
        c.mobile = mobile;
        c.firstName = req.get("firstname");
        c.lastName = req.get("lastname");
        st.customers.put(mobile, c);
        return answer("0", "OTC sent to the customer's mobile", "data", st.issue("C" + (st.next++), c, null));
    }

    static Otc pending(Store store, BackendServer.Request req) {
        Otc otc = state(store).otcs.get(req.get("otcrefcode"));
        return otc == null || !otc.customer.mobile.equals(req.get("number")) ? null : otc;
    }

    static Map<String, Object> confirm(Store store, BackendServer.Request req) {
        Otc otc = pending(store, req);
        if (otc == null) return answer("1", "No OTC waits for this reference");
        if (!otc.code.equals(req.get("otc"))) return answer("2", "Invalid OTC");
        state(store).otcs.remove(req.get("otcrefcode"));
        if (otc.bene == null) {
            otc.customer.verified = true;
            return answer("0", "Customer " + otc.customer.firstName + " " + otc.customer.lastName + " registered");
        }
        otc.bene.verified = true;
        return answer("0", "Beneficiary " + otc.bene.name + " added");
    }

    static Map<String, Object> resend(Store store, BackendServer.Request req) {
        Otc otc = pending(store, req);
        if (otc == null) return answer("1", "No OTC waits for this reference");
        state(store).issue(req.get("otcrefcode"), otc.customer, otc.bene);
        return answer("0", "OTC sent again to the customer's mobile");
    }

    static Map<String, Object> beneficiaries(Customer c) {
        List<Object> list = new ArrayList<>();
        for (Bene b : c.benes.values()) {
            if (b.verified) list.add(Json.obj("benecode", b.code, "name", b.name, "acno", b.accountNumber, "ifsc", b.ifsc,
                    "bank", b.bank, "mobile", b.mobile));
        }
        return answer("0", list.size() + " beneficiaries", "beneficiaries", list, "limit", c.limit.toPlainString());
    }

    static Map<String, Object> addBene(Store store, Customer c, BackendServer.Request req) {
        State st = state(store);
        if (req.get("benName").isEmpty()) return answer("1", "Beneficiary name is required");
        if (!req.get("benAccountNumber").matches("\\d{9,18}")) return answer("1", "Invalid account number");
        if (!req.get("benIFSC").matches("[A-Z]{4}0[A-Z0-9]{6}")) return answer("1", "Invalid IFSC");
        if (!req.get("benMobile").matches("\\d{10}")) return answer("1", "Invalid beneficiary mobile number");
        if (!RblApi.state(store).banks.containsKey(req.get("bank"))) return answer("1", "Unknown bank");
        Bene b = new Bene();
        b.code = "SB" + (st.next++);
        b.name = req.get("benName");
        b.accountNumber = req.get("benAccountNumber");
        b.ifsc = req.get("benIFSC");
        b.mobile = req.get("benMobile");
        b.bank = req.get("bank");
        c.benes.put(b.code, b);
        return answer("0", "OTC sent to the customer's mobile", "data", st.issue("B" + (st.next++), c, b));
    }

    static Map<String, Object> history(Customer c) {
        List<Object> list = new ArrayList<>();
        for (int i = c.remittances.size() - 1; i >= 0; i--) {
            Remittance r = c.remittances.get(i);
            list.add(Json.obj("transrefid", r.transRefId, "impsref", r.impsRef, "benecode", r.bene.code, "name", r.bene.name,
                    "acno", r.bene.accountNumber, "amount", r.txn.amount.toPlainString(), "mode", r.mode,
                    "status", r.txn.status, "timestamp", r.txn.timestamp));
        }
        return answer("0", list.size() + " transactions", "transactions", list, "limit", c.limit.toPlainString());
    }

    /** The verified beneficiary the request names, or null. */
    static Bene bene(Customer c, BackendServer.Request req) {
        Bene b = c.benes.get(req.get("benecode"));
        return b == null || !b.verified ? null : b;
    }

    /** Whether the beneficiary's bank takes a transfer by that mode now (IMPS down at some banks). */
    static boolean takes(Store store, Bene b, String mode) {
        return !mode.equals("IMPS") || RblApi.state(store).banks.get(b.bank);
    }

    static Map<String, Object> remit(Store store, Customer c, BackendServer.Request req) {
        Store.User user = store.userByToken(req.get("apiToken"));
        Bene b = bene(c, req);
        String mode = req.get("impstype");
        BigDecimal amount;
        try {
            amount = Store.money(req.get("amount"));
        } catch (NumberFormatException e) {
            return answer("1", "Invalid amount");
        }
        if (b == null) return answer("1", "Unknown beneficiary");
        if (!mode.equals("IMPS") && !mode.equals("NEFT")) return answer("1", "Transfer by IMPS or NEFT");
        if (amount.signum() <= 0) return answer("1", "Invalid amount");
        if (amount.compareTo(c.limit) > 0) return answer("1", "Amount exceeds the customer's monthly limit of ₹ " + c.limit.toPlainString());
        if (amount.compareTo(user.balance) > 0) return answer("1", "Insufficient balance");
        State st = state(store);
        boolean done = takes(store, b, mode);
        user.balance = user.balance.subtract(amount);
        Remittance r = new Remittance();
        r.transRefId = "SPT" + (st.next++);
        r.mode = mode;
        r.bene = b;
        r.txn = store.addTxn(user.username, "SP DMR " + mode, b.accountNumber, amount, done ? "SUCCESS" : "FAILED");
        r.txn.service = "DMR";
        c.remittances.add(r);
        if (!done) return answer("2", b.bank + " declined the IMPS transfer; re-initiate it from the transactions", "limit", c.limit.toPlainString());
        c.limit = c.limit.subtract(amount);
        r.impsRef = mode + (st.next++);
        return answer("0", "Transferred ₹ " + amount.toPlainString() + " to " + b.name + " by " + mode + ", reference " + r.impsRef,
                "limit", c.limit.toPlainString());
    }

    static Map<String, Object> reinitialize(Store store, Customer c, BackendServer.Request req) {
        Remittance r = null;
        for (Remittance each : c.remittances) {
            if (each.transRefId.equals(req.get("transRefId"))) r = each;
        }
        if (r == null) return answer("1", "Unknown transaction");
        if (!r.txn.status.equals("FAILED")) return answer("1", "Only a failed transaction can be re-initiated");
        Bene b = bene(c, req);
        if (b == null) return answer("1", "Unknown beneficiary");
        BigDecimal amount;
        try {
            amount = Store.money(req.get("amount"));
        } catch (NumberFormatException e) {
            amount = null;
        }
        if (amount == null || amount.compareTo(r.txn.amount) != 0) {
            return answer("1", "Re-initiate the failed amount ₹ " + r.txn.amount.toPlainString());
        }
        if (amount.compareTo(c.limit) > 0) return answer("1", "Amount exceeds the customer's monthly limit of ₹ " + c.limit.toPlainString());
        if (!takes(store, b, "IMPS")) return answer("2", b.bank + " declined the IMPS transfer");
        r.bene = b;
        r.txn.number = b.accountNumber;
        r.txn.status = "SUCCESS";
        r.impsRef = "IMPS" + (state(store).next++);
        c.limit = c.limit.subtract(amount);
        return answer("0", "Re-initiated to " + b.name, "data", r.impsRef, "limit", c.limit.toPlainString());
    }
}
