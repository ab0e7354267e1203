// Stand-in for the app's backend server, which can't be had here: the bill view (bill fetch) of the bill operators.
//   POST /ws/viewbill   apiToken, mn (the account / consumer number), op [, field1, field2]
//        -> {"success":"true","data":[{dueDate, billAmount, statusMessage, acceptPayment, acceptPartPay, maxBillAmount,
//            customername, billnumber, billdate, billperiod, AddInfo:[{name, value}]}]} (read by app.network.ViewBillClient)
//        Refused with "success":"false" and the reason as the one item's statusMessage: an unknown token, an operator
//        unknown or without bill fetch (RechargeApi's operators, enablefetchbill), a missing mandatory field, an account
//        with no bill (for an operator with a field1, the bill is found only with the account's own field1 value).
// State: server.store().area("bills", State::new): the bills due, by operator code and account number.
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillApi {

    public static final class State {
        /** "op:account" -> [customer name, bill number, amount, bill date, bill period, due date, field1 (or "")]. */
        public final Map<String, String[]> bills = new LinkedHashMap<>();

        State() {
            bills.put("81:100200300", new String[]{"Ravi Kumar", "BR-5501", "1450.00", "01-05-2024", "APR-2024", "20-05-2024", ""});
            bills.put("81:100200301", new String[]{"Sunita Devi", "BR-5502", "820.50", "01-05-2024", "APR-2024", "20-05-2024", ""});
            bills.put("82:170010203040", new String[]{"Anil Patil", "MS-9001", "2310.00", "03-05-2024", "APR-2024", "25-05-2024", "4637"});
        }
    }

    private BillApi() {
    }

    public static State of(Store store) {
        return store.area("bills", State::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route("/ws/viewbill", req -> viewBill(store, req));
    }

    static Map<String, Object> item(String message, String[] bill) {
        String[] b = bill == null ? new String[]{"", "", "", "", "", "NA", ""} : bill;
        return Json.obj("dueDate", b[5], "billAmount", b[2], "statusMessage", message, "acceptPayment", "true",
                "acceptPartPay", "false", "maxBillAmount", b[2], "customername", b[0], "billnumber", b[1],
                "billdate", b[3], "billperiod", b[4], "AddInfo", List.of());
    }

    static Map<String, Object> refused(String message) {
        return Json.obj("success", "false", "data", List.of(item(message, null)));
    }

    static Map<String, Object> viewBill(Store store, BackendServer.Request req) {
        if (store.userByToken(req.get("apiToken")) == null) return refused("Session expired, please login again");
        Map<String, Object> o = RechargeApi.operator(RechargeApi.of(store), req.get("op"));
        if (o == null || !Boolean.TRUE.equals(o.get("enablefetchbill"))) return refused("Bill fetch is not available for this operator");
        if ("true".equals(o.get("showfield1")) && Boolean.TRUE.equals(o.get("field1ismandatory")) && req.get("field1").isEmpty()) {
            return refused(o.get("field1label") + " is required");
        }
        String[] bill = of(store).bills.get(req.get("op") + ":" + req.get("mn"));
        if (bill == null || !bill[6].equals(bill[6].isEmpty() ? "" : req.get("field1"))) {
            return refused("No bill found for " + o.get("mnlabel") + " " + req.get("mn"));
        }
        return Json.obj("success", "true", "data", List.of(item("Bill fetched successfully", bill)));
    }
}
