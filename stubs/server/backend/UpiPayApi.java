// Stand-in for the app's backend server, which can't be had here: paying a UPI id from the wallet, sending wallet
// money to another user by mobile or QR, and the user's own ICICI UPI QR. Every call carries apiToken (the caller);
// an unknown token answers failed("Session expired ...").
//   POST /ws/mobile/v5/getnamebyusername  uid -> {statuscode SUCCESS, status, data {username, firstname, lastname,
//        outletname}} for another known user; FAILED for an unknown user or the caller.
//   POST /ws/mobile/v5/addbalanceqrcode   uid, amt, paymentinfo -> moves amt from the caller's main wallet to uid's,
//        recorded as a Store.Fund (mode "QR"). Refused: unknown user or the caller, a bad amount, amt above the balance.
//   POST /ws/mobile/v5/vpatransfer        upidata (a UPI id or a scanned upi://pay?pa=..&pn=.. text), amount, latlong,
//        paymentinfo -> pays the UPI id from the caller's main wallet, recorded as a Txn (service "VPA", provider "UPI",
//        number = the UPI id). Refused: no location, a UPI id the banks don't know (DmtApi's upiIds, and the users'
//        ICICI QR ids), a bad amount, amount above the balance.
//   POST /ws/mobile/v5/generatemyqr_icici type (main|dmr) -> {statuscode SUCCESS, status, qrcodelink}: the link to the
//        PNG QR of upi://pay?pa=<username>.<type>@icici&pn=<outlet>; that UPI id is then known (paid to the user's main or DMR wallet).
//   GET  /ws/upi/qr?data=..  the PNG QR of data (zxing).
// Status answers: {"statuscode":"SUCCESS"|"FAILED","status":message}. State: DmtApi's upiIds and Store (no own area).
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

public final class UpiPayApi {

    private UpiPayApi() {
    }

    public static void register(BackendServer server) {
        Store store = server.store();
        String m = BackendServer.MOBILE + "/";
        server.route(m + "getnamebyusername", req -> withUser(store, req, u -> name(store, u, req)));
        server.route(m + "addbalanceqrcode", req -> withUser(store, req, u -> send(store, u, req)));
        server.route(m + "vpatransfer", req -> withUser(store, req, u -> payVpa(store, u, req)));
        server.route(m + "generatemyqr_icici", req -> withUser(store, req, u -> myQr(server, u, req)));
        server.route("/ws/upi/qr", req -> png(req.get("data")));
    }

    static Map<String, Object> answer(String code, String status) {
        return Json.obj("statuscode", code, "status", status);
    }

    interface Then {
        Object apply(Store.User user) throws Exception;
    }

    static Object withUser(Store store, BackendServer.Request req, Then then) throws Exception {
        Store.User user = store.userByToken(req.get("apiToken"));
        return user == null ? SessionApi.failed("Session expired, please login again") : then.apply(user);
    }

    static Store.User other(Store store, Store.User caller, String uid) {
        Store.User u = store.user(uid);
        return u == null || u == caller ? null : u;
    }

    static Object name(Store store, Store.User caller, BackendServer.Request req) {
        Store.User u = other(store, caller, req.get("uid"));
        if (u == null) return answer("FAILED", "User not found");
        Map<String, Object> o = answer("SUCCESS", "User found");
        o.put("data", Json.obj("username", u.username, "firstname", u.firstname, "lastname", u.lastname, "outletname", u.outletname));
        return o;
    }

    /** The amount, or null when it isn't a positive number. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal a = Store.money(text);
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Object send(Store store, Store.User caller, BackendServer.Request req) {
        Store.User to = other(store, caller, req.get("uid"));
        if (to == null) return answer("FAILED", "User not found");
        BigDecimal amt = amount(req.get("amt"));
        if (amt == null) return answer("FAILED", "Invalid amount");
        if (amt.compareTo(caller.balance) > 0) return answer("FAILED", "Insufficient balance");
        caller.balance = caller.balance.subtract(amt);
        to.balance = to.balance.add(amt);
        store.addFund(caller.username, to.username, amt, "MAIN", "QR", req.get("paymentinfo"));
        return answer("SUCCESS", "Rs " + amt + " sent to " + to.firstname + " " + to.lastname);
    }

    /** The UPI id of a UPI id or of a scanned upi://pay?pa=..&pn=.. text. */
    static String vpa(String upidata) {
        if (!upidata.startsWith("upi://pay?")) return upidata;
        for (String p : upidata.substring(10).split("&")) {
            if (p.startsWith("pa=")) return URLDecoder.decode(p.substring(3), StandardCharsets.UTF_8);
        }
        return "";
    }

    static Object payVpa(Store store, Store.User caller, BackendServer.Request req) {
        if (req.get("latlong").isEmpty()) return answer("FAILED", "The location is required");
        String vpa = vpa(req.get("upidata"));
        String payee = DmtApi.state(store).upiIds.get(vpa);
        if (payee == null) return answer("FAILED", "Invalid UPI id " + vpa);
        BigDecimal amt = amount(req.get("amount"));
        if (amt == null) return answer("FAILED", "Invalid amount");
        if (amt.compareTo(caller.balance) > 0) return answer("FAILED", "Insufficient balance");
        caller.balance = caller.balance.subtract(amt);
        Store.User owner = store.user(vpa.split("\\.")[0]);
        if (owner != null && vpa.endsWith(".dmr@icici")) owner.dmrBalance = owner.dmrBalance.add(amt);
        else if (owner != null && vpa.endsWith("@icici")) owner.balance = owner.balance.add(amt);
        store.addTxn(caller.username, "UPI", vpa, amt, "SUCCESS").service = "VPA";
        return answer("SUCCESS", "Rs " + amt + " paid to " + payee + " (" + vpa + ")");
    }

    static Object myQr(BackendServer server, Store.User u, BackendServer.Request req) {
        String type = req.get("type");
        if (!type.equals("main") && !type.equals("dmr")) return answer("FAILED", "Invalid wallet type");
        String vpa = u.username + "." + type + "@icici";
        DmtApi.state(server.store()).upiIds.put(vpa, u.outletname);
        String data = "upi://pay?pa=" + vpa + "&pn=" + u.outletname.replace(" ", "%20");
        Map<String, Object> o = answer("SUCCESS", "QR generated");
        o.put("qrcodelink", server.baseUrl() + "/ws/upi/qr?data=" + URLEncoder.encode(data, StandardCharsets.UTF_8));
        return o;
    }

    static byte[] png(String data) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
