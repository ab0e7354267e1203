// Stand-in for the app's backend server, which can't be had here: the history, report and statement endpoints.
// Every call names its user by apiToken (unknown token -> {"statuscode":"FAILED","status":"Session expired..."}).
// Dates dt1/dt2 are dd-MM-yyyy; a date that isn't one, or dt1 after dt2, is refused with {"statuscode":"FAILED",...}.
// Lists answer [] when nothing matches; offset/rows page them (newest first).
//   /transactions, /transactionsdmr   dt1, dt2, mn, status: the user's RECHARGE / DMR Txns (HistoryBean keys)
//   /complaint                        reqid, reason: a complaint on one of the user's Txns, once each; the history then
//                                     shows it pending (isrefundrequest "true", isrefundprocessed "0", as the beans read it)
//   /tranSearch                       mn: the user's Txns whose number or transaction id is mn (TransactionBean keys)
//   /todaysreport, /todaysreportdmr   dt1, dt2: the MAIN / DMR wallet's opening and closing balance and totals
//   /mystatementnew, /mystatementnewdmr      dt1, dt2: the MAIN / DMR wallet's ledger (opening, credit, debit, closing)
//   /fundtransferstatement[dmr], /fundreceivedstatement[dmr]  dt1, dt2: Funds the user sent / received
//   /commission                       the recharge commission structure (State.providers)
// The ledger is worked out backwards from the wallet's present balance through the user's Txns (SUCCESS, PENDING
// and PROCESSING take their amount off the main wallet) and Funds (in Store's numbering order).
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReportsApi {

    public static final class State {
        /** Ids of the Txns a complaint was registered on. */
        public final Set<Long> complaints = new LinkedHashSet<>();
        /** The commission structure, group by group: {providertype, icon, providername, providercode, commission, ispercent, slabs}. */
        public final List<Map<String, Object>> providers = new ArrayList<>();

        State() {
            provider("Mobile", "M", "Airtel", "AT", "2.50", true);
            provider("Mobile", "M", "Jio", "RJ", "3.00", true);
            provider("DTH", "D", "Tata Play", "TS", "1.50", false,
                    slab(10, 499, "2.00", true), slab(500, 5000, "15.00", false));
        }

        void provider(String type, String icon, String name, String code, String commission, boolean percent,
                      Map<?, ?>... slabs) {
            List<Object> slabList = new ArrayList<>();
            Collections.addAll(slabList, (Object[]) slabs);
            providers.add(Json.obj("providertype", type, "icon", icon, "providername", name, "providercode", code,
                    "commission", commission, "ispercent", percent, "slabs", slabList));
        }

        static Map<String, Object> slab(int min, int max, String commission, boolean percent) {
            return Json.obj("min", min, "max", max, "commission", commission, "ispercent", percent);
        }
    }

    /** One line of a wallet's ledger. */
    static final class Entry {
        long id;
        String timestamp, summary, status = "SUCCESS", kind;
        BigDecimal credit = Store.money("0"), debit = Store.money("0"), opening, closing;
    }

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);

    private ReportsApi() {
    }

    public static State of(Store store) {
        return store.area("reports", State::new);
    }

    interface Handler {
        Object handle(Store.User user, BackendServer.Request req, LocalDate[] range);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        route(server, "/transactions", true, (u, r, d) -> history(store, u, r, d, "RECHARGE"));
        route(server, "/transactionsdmr", true, (u, r, d) -> history(store, u, r, d, "DMR"));
        route(server, "/complaint", false, (u, r, d) -> complaint(store, u, r));
        route(server, "/tranSearch", false, (u, r, d) -> search(store, u, r));
        route(server, "/todaysreport", true, (u, r, d) -> report(store, u, d, "MAIN"));
        route(server, "/todaysreportdmr", true, (u, r, d) -> report(store, u, d, "DMR"));
        route(server, "/mystatementnew", true, (u, r, d) -> statement(store, u, r, d, "MAIN"));
        route(server, "/mystatementnewdmr", true, (u, r, d) -> statement(store, u, r, d, "DMR"));
        route(server, "/fundtransferstatement", true, (u, r, d) -> funds(store, u, r, d, "MAIN", true));
        route(server, "/fundtransferstatementdmr", true, (u, r, d) -> funds(store, u, r, d, "DMR", true));
        route(server, "/fundreceivedstatement", true, (u, r, d) -> funds(store, u, r, d, "MAIN", false));
        route(server, "/fundreceivedstatementdmr", true, (u, r, d) -> funds(store, u, r, d, "DMR", false));
        route(server, "/commission", false, (u, r, d) -> commission(store));
    }

    static void route(BackendServer server, String path, boolean dated, Handler handler) {
        server.route(BackendServer.MOBILE + path, req -> {
            Store.User user = server.store().userByToken(req.get("apiToken"));
            if (user == null) return SessionApi.failed("Session expired, please login again");
            LocalDate[] range = null;
            if (dated) {
                try {
                    range = new LocalDate[]{LocalDate.parse(req.get("dt1"), DMY), LocalDate.parse(req.get("dt2"), DMY)};
                } catch (Exception e) {
                    return SessionApi.failed("Invalid date, use dd-MM-yyyy");
                }
                if (range[0].isAfter(range[1])) return SessionApi.failed("From date must not be after To date");
            }
            return handler.handle(user, req, range);
        });
    }

    static boolean within(String timestamp, LocalDate[] range) {
        LocalDate day = LocalDate.parse(timestamp.substring(0, 10));
        return !day.isBefore(range[0]) && !day.isAfter(range[1]);
    }

    /** The app reads timestamps as yyyy-MM-dd'T'HH:mm:ss. */
    static String appTime(String timestamp) {
        return timestamp.replace(' ', 'T');
    }

    /** Newest first, then offset/rows. */
    static <T> List<T> page(List<T> items, BackendServer.Request req) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        int offset = req.get("offset").isEmpty() ? 0 : Integer.parseInt(req.get("offset"));
        int rows = req.get("rows").isEmpty() ? 50 : Integer.parseInt(req.get("rows"));
        return list.subList(Math.min(offset, list.size()), Math.min(offset + rows, list.size()));
    }

    static boolean debits(Store.Txn t) {
        return t.status.equals("SUCCESS") || t.status.equals("PENDING") || t.status.equals("PROCESSING");
    }

    /** The wallet's ledger in the order its moves were made, with each line's opening and closing balance. */
    static List<Entry> ledger(Store store, Store.User u, String wallet) {
        List<Entry> entries = new ArrayList<>();
        if (wallet.equals("MAIN")) {
            for (Store.Txn t : store.txnsOf(u.username)) {
                Entry e = entry(t.id, t.timestamp, t.provider + " " + t.number + " " + t.status, "TXN");
                e.status = t.status;
                if (debits(t)) e.debit = t.amount;
                entries.add(e);
            }
        }
        for (Store.Fund f : store.funds) {
            if (!f.wallet.equals(wallet)) continue;
            boolean in = f.to.equals(u.username);
            if (!in && !f.from.equals(u.username)) continue;
            Entry e = entry(f.id, f.timestamp, (in ? "Fund received from " + f.from : "Fund transferred to " + f.to)
                    + " (" + f.remark + ")", in ? "IN" : "OUT");
            if (in) e.credit = f.amount;
            else e.debit = f.amount;
            entries.add(e);
        }
        entries.sort((a, b) -> Long.compare(a.id, b.id));
        BigDecimal balance = wallet.equals("MAIN") ? u.balance : u.dmrBalance;
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry e = entries.get(i);
            e.closing = balance;
            e.opening = balance.subtract(e.credit).add(e.debit);
            balance = e.opening;
        }
        return entries;
    }

    static Entry entry(long id, String timestamp, String summary, String kind) {
        Entry e = new Entry();
        e.id = id;
        e.timestamp = timestamp;
        e.summary = summary;
        e.kind = kind;
        return e;
    }

    static Object history(Store store, Store.User u, BackendServer.Request req, LocalDate[] range, String service) {
        State state = of(store);
        Map<Long, Entry> lines = new LinkedHashMap<>();
        for (Entry e : ledger(store, u, "MAIN")) lines.put(e.id, e);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Txn t : store.txnsOf(u.username)) {
            if (!t.service.equals(service) || !within(t.timestamp, range)) continue;
            if (!req.get("mn").isEmpty() && !t.number.contains(req.get("mn"))) continue;
            if (!req.get("status").isEmpty() && !t.status.equals(req.get("status"))) continue;
            boolean complained = state.complaints.contains(t.id);
            rows.add(Json.obj("tranid", String.valueOf(t.id), "opname", t.provider, "mn", t.number,
                    "amt", t.amount.toPlainString(), "deduction", debits(t) ? t.amount.toPlainString() : "0.00",
                    "balance", lines.get(t.id).closing.toPlainString(), "status", t.status,
                    "timestamp", appTime(t.timestamp), "summary", t.provider + " " + t.number + " of " + t.amount.toPlainString(),
                    "optranid", t.status.equals("SUCCESS") ? "OP" + t.id : "",
                    "isrefundrequest", String.valueOf(complained),
                    "isrefundprocessed", complained ? "0" : ""));
        }
        return page(rows, req);
    }

    static Object complaint(Store store, Store.User u, BackendServer.Request req) {
        State state = of(store);
        for (Store.Txn t : store.txnsOf(u.username)) {
            if (!String.valueOf(t.id).equals(req.get("reqid"))) continue;
            if (req.get("reason").isEmpty()) return SessionApi.failed("Please give a reason");
            if (!state.complaints.add(t.id)) return SessionApi.failed("A complaint on this transaction is already registered");
            return Json.obj("statuscode", "SUCCESS", "status", "Complaint registered for transaction " + t.id);
        }
        return SessionApi.failed("No such transaction");
    }

    static Object search(Store store, Store.User u, BackendServer.Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Txn t : store.txnsOf(u.username)) {
            if (!t.number.equals(req.get("mn")) && !String.valueOf(t.id).equals(req.get("mn"))) continue;
            rows.add(Json.obj("tranid", String.valueOf(t.id), "reqid", "R" + t.id, "providername", t.provider,
                    "mn", t.number, "amt", t.amount.toPlainString(), "status", t.status,
                    "optranid", t.status.equals("SUCCESS") ? "OP" + t.id : "", "timestamp", appTime(t.timestamp),
                    "isrefundrequest", "false", "isrefundprocessed", ""));
        }
        Collections.reverse(rows);
        return rows;
    }

    static Object report(Store store, Store.User u, LocalDate[] range, String wallet) {
        List<Entry> entries = ledger(store, u, wallet);
        BigDecimal opening = null, closing = null;
        BigDecimal add = Store.money("0"), transfer = Store.money("0"), recharge = Store.money("0");
        for (Entry e : entries) {
            LocalDate day = LocalDate.parse(e.timestamp.substring(0, 10));
            if (day.isAfter(range[1])) {
                if (opening == null) opening = e.opening;
                if (closing == null) closing = e.opening;
                continue;
            }
            if (day.isBefore(range[0])) continue;
            if (opening == null) opening = e.opening;
            closing = e.closing;
            if (e.kind.equals("IN")) add = add.add(e.credit);
            else if (e.kind.equals("OUT")) transfer = transfer.add(e.debit);
            else recharge = recharge.add(e.debit);
        }
        BigDecimal now = wallet.equals("MAIN") ? u.balance : u.dmrBalance;
        if (opening == null) opening = now;
        if (closing == null) closing = opening;
        BigDecimal expected = opening.add(add).subtract(transfer).subtract(recharge);
        return Json.obj("statuscode", "SUCCESS", "user", u.username, "Rolename", u.role,
                "openingbal", opening.toPlainString(), "addbalance", add.toPlainString(),
                "baltransfer", transfer.toPlainString(), "totalrecharge", recharge.toPlainString(),
                "addoldrefund", "0.00", "commission", "0.00", "surcharge", "0.00",
                "closingbalance", closing.toPlainString(), "expectedclosing", expected.toPlainString(),
                "diff", closing.subtract(expected).toPlainString());
    }

    static Object statement(Store store, Store.User u, BackendServer.Request req, LocalDate[] range, String wallet) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Entry e : ledger(store, u, wallet)) {
            if (!within(e.timestamp, range)) continue;
            rows.add(Json.obj("tranid", String.valueOf(e.id), "timestamp", appTime(e.timestamp), "summary", e.summary,
                    "opbalance", e.opening.toPlainString(), "amt", e.credit.toPlainString(), "comm", "0.00",
                    "deduction", e.debit.toPlainString(), "balance", e.closing.toPlainString(), "status", e.status));
        }
        return page(rows, req);
    }

    static Object funds(Store store, Store.User u, BackendServer.Request req, LocalDate[] range, String wallet, boolean sent) {
        Map<Long, Entry> lines = new LinkedHashMap<>();
        for (Entry e : ledger(store, u, wallet)) lines.put(e.id, e);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Fund f : store.funds) {
            if (!f.wallet.equals(wallet) || !(sent ? f.from : f.to).equals(u.username) || !within(f.timestamp, range)) continue;
            Store.User other = store.user(sent ? f.to : f.from);
            Map<String, Object> row = Json.obj("tranid", String.valueOf(f.id), "timestamp", appTime(f.timestamp),
                    "UserId", other == null ? "" : other.username, "PaymentMode", f.mode, "paymentinfo", f.remark,
                    "CREDIT", sent ? "0.00" : f.amount.toPlainString(), "DEBIT", sent ? f.amount.toPlainString() : "0.00",
                    "Balance", lines.get(f.id).closing.toPlainString());
            if (sent) {
                row.put("UserName", other == null ? "" : other.username);
                row.put("FirstName", other == null ? "" : other.firstname);
            } else {
                row.put("paymentby", other == null ? "" : other.firstname + " " + other.lastname);
            }
            rows.add(row);
        }
        return page(rows, req);
    }

    /**
     * The groups of providers. The app's screen indexes the providers of all groups one after another, and the slabs
     * of all slab providers one after another, so each group's "data" holds every provider and each slab provider's
     * "slab" every slab; "providerscount" and "slabcount" say which are its own.
     */
    static Object commission(Store store) {
        State state = of(store);
        List<Object> data = new ArrayList<>();
        List<Object> slabs = new ArrayList<>();
        for (Map<String, Object> p : state.providers) slabs.addAll((List<?>) p.get("slabs"));
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> p : state.providers) {
            String type = (String) p.get("providertype");
            List<?> own = (List<?>) p.get("slabs");
            groups.computeIfAbsent(type, k -> Json.obj("providertype", type, "icon", p.get("icon"), "providerscount", 0, "data", data));
            groups.get(type).put("providerscount", (Integer) groups.get(type).get("providerscount") + 1);
            data.add(Json.obj("providername", p.get("providername"), "providercode", p.get("providercode"),
                    "commission", p.get("commission"), "ispercent", p.get("ispercent"), "isslab", !own.isEmpty(),
                    "slabcount", own.size(), "slab", own.isEmpty() ? new ArrayList<>() : slabs));
        }
        return new ArrayList<>(groups.values());
    }
}
