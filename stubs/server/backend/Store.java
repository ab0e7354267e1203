// Stand-in for the app's backend server, which can't be had here: the in-memory state it keeps
// (users with passwords, PINs, api tokens and balances; transactions; notices; enabled services).
//
// Seed (reset() restores it):
//   9000000000 / secret0, PIN 1234, token tok-9000000000: distributor (role "Vendor"), balance 50000.00,
//       downline users 9000000001 and 9000000002; a separate DMR wallet (20000.00), the native UPI loads "native" and
//       "mrobo", and Google Play recharge.
//   9000000001 / secret1, PIN 1234, token tok-9000000001: retailer (role "Member") under 9000000000,
//       balance 1000.00, KYC APPROVED, one SUCCESS recharge (Airtel 9876543210, 10.00).
//   9000000002 / secret2, PIN 1234, token tok-9000000002: retailer (role "Member") under 9000000000,
//       balance 250.00, KYC REQUIRED, no transactions.
//   One fund transfer: 9000000000 -> 9000000001, 1000.00 into the main wallet (after 9000000001's recharge).
// Txns and Funds share one numbering (ids in the order they were made), which the statements use as their order.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    public static final class User {
        public String username, password, pin, apiToken, parent;
        public String firstname, lastname, outletname, email, dob, role;
        public BigDecimal balance = money("0"), dmrBalance = money("0"), saleTarget = money("0");
        public String aadhaarNumber = "", pancard = "", gstin = "";
        public String kycStatus = "REQUIRED", kycRemark = "";
        public String lastLogin = "", lastActivity = "";
        /** The login's separatedmrbalance, upinativeapi ("|"-separated) and enablegoogleplayrecharge. */
        public boolean separateDmr, googlePlayRecharge;
        public String upiNativeApi = "";
    }

    public static final class Txn {
        public long id;
        public String username, provider, number, status, timestamp;
        public BigDecimal amount;
        /** RECHARGE (mobile, DTH, bills: the recharge history) or DMR (money transfers: the DMR history). */
        public String service = "RECHARGE";
    }

    /** Money moved from one user's wallet to another's (a distributor's fill, a credit or debit of a downline user). */
    public static final class Fund {
        public long id;
        /** MAIN (balance) or DMR (dmrBalance): the wallet the amount moved between. */
        public String from, to, wallet, mode, remark, timestamp;
        public BigDecimal amount;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Txn> txns = new ArrayList<>();
    public final List<Fund> funds = new ArrayList<>();
    public final List<Map<String, Object>> notices = new ArrayList<>();
    /** Service flags sent with every user (enablemobile, enabledth, ...); absent = false. */
    public final Map<String, Boolean> services = new LinkedHashMap<>();
    /** Each area's own state (an endpoint class's holder), made on first use and dropped by reset(). */
    private final Map<String, Object> areas = new LinkedHashMap<>();
    private long nextTxnId = 1;

    public Store() {
        seed();
    }

    public synchronized void reset() {
        users.clear();
        txns.clear();
        funds.clear();
        notices.clear();
        services.clear();
        areas.clear();
        nextTxnId = 1;
        seed();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T area(String name, java.util.function.Supplier<T> make) {
        return (T) areas.computeIfAbsent(name, k -> make.get());
    }

    private void seed() {
        for (String s : new String[]{"enablemobile", "enabledth", "enablepostpaid", "enableelectricity",
                "enabledatacard", "enablegas", "enablebroadband", "enablelandline", "enableinsurance", "enablewaterbill",
                "enableupinative"}) {
            services.put(s, true);
        }
        notices.add(Json.obj("message", "Welcome! Recharge services are available.", "type", 1));

        User dist = user("9000000000", "secret0", "Vendor", null, "Dev", "Distributor", "Dev Distribution", "50000.00");
        dist.kycStatus = "APPROVED";
        dist.aadhaarNumber = "999900000000";
        dist.pancard = "ABCDE0000F";
        dist.saleTarget = money("100000.00");
        dist.dmrBalance = money("20000.00");
        dist.separateDmr = true;
        dist.upiNativeApi = "native|mrobo";
        dist.googlePlayRecharge = true;

        User r1 = user("9000000001", "secret1", "Member", dist.username, "Ravi", "Kumar", "Ravi Mobile Shop", "1000.00");
        r1.kycStatus = "APPROVED";
        r1.aadhaarNumber = "999900000001";
        r1.pancard = "ABCDE0001F";
        r1.saleTarget = money("5000.00");
        addTxn(r1.username, "Airtel", "9876543210", money("10.00"), "SUCCESS");

        user("9000000002", "secret2", "Member", dist.username, "Sita", "Devi", "Sita Store", "250.00");
        addFund(dist.username, r1.username, money("1000.00"), "MAIN", "Cash", "Opening fill");
    }

    private User user(String username, String password, String role, String parent,
                      String first, String last, String outlet, String balance) {
        User u = new User();
        u.username = username;
        u.password = password;
        u.pin = "1234";
        u.apiToken = "tok-" + username;
        u.role = role;
        u.parent = parent;
        u.firstname = first;
        u.lastname = last;
        u.outletname = outlet;
        u.email = username + "@example.com";
        u.dob = "1990-01-01";
        u.balance = money(balance);
        u.lastLogin = now();
        u.lastActivity = u.lastLogin;
        users.put(username, u);
        return u;
    }

    public static BigDecimal money(String amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized User user(String username) {
        return username == null ? null : users.get(username);
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) {
            if (token.equals(u.apiToken)) return u;
        }
        return null;
    }

    /** The user's token, issuing a new one if the user has none (e.g. after a logout). */
    public synchronized String tokenFor(User u) {
        if (u.apiToken == null) u.apiToken = "tok-" + UUID.randomUUID().toString().replace("-", "");
        return u.apiToken;
    }

    public synchronized List<User> downline(String username) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (username.equals(u.parent)) list.add(u);
        }
        return list;
    }

    public synchronized Txn addTxn(String username, String provider, String number, BigDecimal amount, String status) {
        Txn t = new Txn();
        t.id = nextTxnId++;
        t.username = username;
        t.provider = provider;
        t.number = number;
        t.amount = amount;
        t.status = status;
        t.timestamp = now();
        txns.add(t);
        return t;
    }

    /** Records a move between two wallets; the caller moves the balances. */
    public synchronized Fund addFund(String from, String to, BigDecimal amount, String wallet, String mode, String remark) {
        Fund f = new Fund();
        f.id = nextTxnId++;
        f.from = from;
        f.to = to;
        f.amount = amount;
        f.wallet = wallet;
        f.mode = mode;
        f.remark = remark;
        f.timestamp = now();
        funds.add(f);
        return f;
    }

    public synchronized List<Txn> txnsOf(String username) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : txns) {
            if (t.username.equals(username)) list.add(t);
        }
        return list;
    }

    /** Sum of the user's transaction amounts with that status. */
    public synchronized BigDecimal total(String username, String status) {
        BigDecimal sum = money("0");
        for (Txn t : txnsOf(username)) {
            if (t.status.equals(status)) sum = sum.add(t.amount);
        }
        return sum;
    }
}
