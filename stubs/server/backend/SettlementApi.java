// Stand-in for the app's backend server, which can't be had here: settling the AEPS wallet to the user's bank accounts,
// through the server's own accounts (/ws/mobile/v5/getsettlementaccounts, addsettlementaccount, dosettlement) and
// through Eko's (/ws/mobile/v5/eko_getsettlementaccounts, eko_addsettlementaccount with an Eko bank id, eko_dosettlement).
// The lists answer {"statuscode":"SUCCESS","status",...,"st_balance","st_balance_numeric","accounts":[{id, accountno,
// ifsc, bankname, status}]}; an addition and a settlement {"statuscode":"SUCCESS"|"FAILED","status":message}.
// State (area "settlement"): each user's AEPS wallet balance and two account lists. Seed: 9000000001 holds 2500.00,
// with account S1 (HDFC Bank) and Eko account K1 (State Bank of India). An account needs a valid number and IFSC and the
// device's location; a settlement a positive amount within the wallet's balance, which it takes off.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SettlementApi {

    public static final class Account {
        public String id, accountNo, ifsc, bankName;
    }

    public static final class Wallet {
        public BigDecimal balance = Store.money("0");
        public final Map<String, Account> accounts = new LinkedHashMap<>(), ekoAccounts = new LinkedHashMap<>();
    }

    public static final class State {
        public final Map<String, Wallet> wallets = new LinkedHashMap<>();
        private long next = 1;

        State() {
            Wallet w = wallet("9000000001");
            w.balance = Store.money("2500.00");
            add(w.accounts, "S", "50100012345678", "HDFC0000123", "HDFC Bank");
            add(w.ekoAccounts, "K", "30001111222", "SBIN0000001", "State Bank of India");
        }

        public Wallet wallet(String username) {
            return wallets.computeIfAbsent(username, k -> new Wallet());
        }

        Account add(Map<String, Account> accounts, String prefix, String accountNo, String ifsc, String bankName) {
            Account a = new Account();
            a.id = prefix + next++;
            a.accountNo = accountNo;
            a.ifsc = ifsc;
            a.bankName = bankName;
            accounts.put(a.id, a);
            return a;
        }
    }

    private SettlementApi() {
    }

    public static State state(Store store) {
        return store.area("settlement", State::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        for (boolean eko : new boolean[]{false, true}) {
            String p = BackendServer.MOBILE + (eko ? "/eko_" : "/");
            server.route(p + "getsettlementaccounts", req -> EkoApi.withUser(store, req, u -> list(state(store).wallet(u.username), eko)));
            server.route(p + "addsettlementaccount", req -> EkoApi.withUser(store, req, u -> add(state(store), u, req, eko)));
            server.route(p + "dosettlement", req -> EkoApi.withUser(store, req, u -> settle(state(store).wallet(u.username), req, eko)));
        }
    }

    static Object list(Wallet w, boolean eko) {
        List<Object> rows = new ArrayList<>();
        for (Account a : (eko ? w.ekoAccounts : w.accounts).values()) {
            rows.add(Json.obj("id", a.id, "accountno", a.accountNo, "ifsc", a.ifsc, "bankname", a.bankName, "status", "ACTIVE"));
        }
        Map<String, Object> answer = EkoApi.answer("SUCCESS", "Settlement accounts");
        answer.put("st_balance", "₹ " + w.balance.toPlainString());
        answer.put("st_balance_numeric", w.balance.toPlainString());
        answer.put("accounts", rows);
        return answer;
    }

    static Object add(State s, Store.User u, BackendServer.Request req, boolean eko) {
        String accountNo = req.get("accountno"), ifsc = req.get("ifsc").toUpperCase();
        if (!accountNo.matches("\\d{9,18}")) return EkoApi.answer("FAILED", "Invalid account number");
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return EkoApi.answer("FAILED", "Invalid IFSC");
        if (req.get("latlong").isEmpty()) return EkoApi.answer("FAILED", "Turn on the location to add an account");
        String bankName = ifsc.substring(0, 4) + " Bank";
        if (eko) {
            bankName = null;
            for (String[] b : EkoApi.BANKS) {
                if (b[0].equals(req.get("bankid"))) bankName = b[1];
            }
            if (bankName == null) return EkoApi.answer("FAILED", "Choose the bank");
        }
        Wallet w = s.wallet(u.username);
        Map<String, Account> accounts = eko ? w.ekoAccounts : w.accounts;
        for (Account a : accounts.values()) {
            if (a.accountNo.equals(accountNo)) return EkoApi.answer("FAILED", "Account already added");
        }
        s.add(accounts, eko ? "K" : "S", accountNo, ifsc, bankName);
        return EkoApi.answer("SUCCESS", "Account " + accountNo + " added");
    }

    static Object settle(Wallet w, BackendServer.Request req, boolean eko) {
        Account a = (eko ? w.ekoAccounts : w.accounts).get(req.get("id"));
        if (a == null) return EkoApi.answer("FAILED", "Account not found");
        BigDecimal amount;
        try {
            amount = Store.money(req.get("amount"));
        } catch (NumberFormatException e) {
            return EkoApi.answer("FAILED", "Invalid amount");
        }
        if (amount.signum() <= 0) return EkoApi.answer("FAILED", "Invalid amount");
        if (amount.compareTo(w.balance) > 0) return EkoApi.answer("FAILED", "Amount above the settlement balance ₹ " + w.balance.toPlainString());
        w.balance = w.balance.subtract(amount);
        return EkoApi.answer("SUCCESS", "₹ " + amount.toPlainString() + " settled to " + a.accountNo);
    }
}
