// Stand-in for the app's backend server, which can't be had here: the endpoints of the start screens and the home.
//   /login (SessionApi) asks for an OTP (LOGINOTP, with the user's data and "otpstatus":true) when the user has OTP
//        login on (State.otpLogin) and the device ("ip") is not one the user has confirmed with an OTP before.
//   POST /ws/mobile/v5/loginOTP        uid, pwd, ip, otp: the OTP issued to that user and device -> the device is
//        trusted, {"statuscode":"SUCCESS","status","apiToken"}; a wrong password or OTP is refused (FAILED)
//   POST /ws/mobile/v5/forgot          username: a known user gets a new password (sent by SMS: State.sms); else FAILED
//   POST /ws/mobile/v5/register        outletname, mobile, email, name, address, taluk, district, pincode: a new
//        retailer with a password sent by SMS; a taken or malformed mobile, a bad e-mail or a missing field is refused
//   POST /ws/mobile/v5/change          apiToken, oldpassword, newpassword: the old password must match
//   POST /ws/mobile/v5/verifypin       apiToken, pin -> {"valid":"1"} right PIN, "0" wrong PIN, "2" unknown token
//   POST /ws/mobile/v5/resetpin        apiToken, pin (4 digits): issues an OTP for setting that PIN
//   POST /ws/mobile/v5/resetpinverify  apiToken, pin, otp: the issued OTP for that PIN sets it
//   POST /ws/mobile/v5/callme          apiToken: records a call-back request (State.callRequests)
//   POST /ws/mobile/v5/getsliderimages apiToken -> [{"bannerurl","position"}] (State.banners, under the site address)
//   GET  /images/banner1.png, banner2.png: those pictures (stubs/server/backend/images: one solid colour each)
//   POST /ws/mobile/v5/getofferdata    apiToken -> {"enableoffer","title","content"} (State.offer*)
// Status answers are {"statuscode","status"}, read by app.network.SimpleStatusRequest, LoginClient, PinSetRequest,
// PinVoucherRequest; an unknown apiToken answers FAILED "Session expired, please login again".
// State: server.store().area("start", State::new).
package backend;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class StartApi {

    public static final class State {
        /** Users who confirm each new device with an OTP at login. */
        public final Set<String> otpLogin = new LinkedHashSet<>(List.of("9000000002"));
        /** username -> devices confirmed with an OTP. */
        public final Map<String, Set<String>> devices = new LinkedHashMap<>();
        /** username -> {device, otp} of the login OTP outstanding. */
        public final Map<String, String[]> loginOtps = new LinkedHashMap<>();
        /** username -> {pin, otp} of the PIN change outstanding. */
        public final Map<String, String[]> pinOtps = new LinkedHashMap<>();
        /** mobile -> the last text sent to it (new passwords). */
        public final Map<String, String> sms = new LinkedHashMap<>();
        /** usernames that asked to be called back, in order. */
        public final List<String> callRequests = new ArrayList<>();
        /** The home slider's pictures, under the site address. */
        public final List<String> banners = new ArrayList<>(List.of("/images/banner1.png", "/images/banner2.png"));
        public String offerEnabled = "false", offerTitle = "Festive offer", offerContent = "<p>Extra 1% commission on DTH.</p>";
        final Random random = new Random();
    }

    private StartApi() {
    }

    public static State of(Store store) {
        return store.area("start", State::new);
    }

    interface UserHandler {
        Object handle(Store.User user, BackendServer.Request req);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route(BackendServer.MOBILE + "/loginOTP", req -> loginOtp(store, req));
        server.route(BackendServer.MOBILE + "/forgot", req -> forgot(store, req));
        server.route(BackendServer.MOBILE + "/register", req -> register(store, req));
        server.route(BackendServer.MOBILE + "/change", req -> withUser(store, req, (u, r) -> change(u, r)));
        server.route(BackendServer.MOBILE + "/verifypin", req -> {
            Store.User u = store.userByToken(req.get("apiToken"));
            return Json.obj("valid", u == null ? "2" : req.get("pin").equals(u.pin) ? "1" : "0");
        });
        server.route(BackendServer.MOBILE + "/resetpin", req -> withUser(store, req, (u, r) -> resetPin(store, u, r)));
        server.route(BackendServer.MOBILE + "/resetpinverify", req -> withUser(store, req, (u, r) -> resetPinVerify(store, u, r)));
        server.route(BackendServer.MOBILE + "/callme", req -> withUser(store, req, (u, r) -> {
            of(store).callRequests.add(u.username);
            return success("Our support team will call you shortly on " + u.username);
        }));
        server.route(BackendServer.MOBILE + "/getsliderimages", req -> withUser(store, req, (u, r) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String banner : of(store).banners) {
                list.add(Json.obj("bannerurl", server.baseUrl() + banner, "position", String.valueOf(list.size() + 1)));
            }
            return list;
        }));
        for (String banner : of(store).banners) {
            server.route(banner, req -> Files.readAllBytes(Paths.get("stubs/server/backend" + banner)));
        }
        server.route(BackendServer.MOBILE + "/getofferdata", req -> withUser(store, req, (u, r) -> {
            State s = of(store);
            return Json.obj("enableoffer", s.offerEnabled, "title", s.offerTitle, "content", s.offerContent);
        }));
    }

    static Object withUser(Store store, BackendServer.Request req, UserHandler handler) {
        Store.User user = store.userByToken(req.get("apiToken"));
        return user == null ? SessionApi.failed("Session expired, please login again") : handler.handle(user, req);
    }

    static Map<String, Object> success(String message) {
        return Json.obj("statuscode", "SUCCESS", "status", message);
    }

    /** The LOGINOTP answer to a right password from a device the user hasn't confirmed, or null when none is due. */
    static Map<String, Object> loginOtpDue(Store store, Store.User u, String device) {
        State s = of(store);
        if (!s.otpLogin.contains(u.username) || s.devices.getOrDefault(u.username, Set.of()).contains(device)) return null;
        s.loginOtps.put(u.username, new String[]{device, String.format("%06d", s.random.nextInt(1_000_000))});
        Map<String, Object> o = SessionApi.userJson(store, u, "LOGINOTP", "OTP sent to your registered mobile number");
        o.put("otpstatus", true);
        return o;
    }

    static Map<String, Object> loginOtp(Store store, BackendServer.Request req) {
        Store.User u = store.user(req.get("uid"));
        if (u == null || !u.password.equals(req.get("pwd"))) return SessionApi.failed("Invalid username or password");
        State s = of(store);
        String[] due = s.loginOtps.get(u.username);
        if (due == null || !due[0].equals(req.get("ip")) || !due[1].equals(req.get("otp"))) return SessionApi.failed("Invalid OTP");
        s.loginOtps.remove(u.username);
        s.devices.computeIfAbsent(u.username, k -> new LinkedHashSet<>()).add(due[0]);
        Map<String, Object> o = success("Login successful");
        o.put("apiToken", store.tokenFor(u));
        return o;
    }

    static Map<String, Object> forgot(Store store, BackendServer.Request req) {
        Store.User u = store.user(req.get("username"));
        if (u == null) return SessionApi.failed("No account with this username");
        u.password = newPassword(of(store));
        of(store).sms.put(u.username, "Your new password is " + u.password);
        return success("A new password has been sent to your registered mobile number");
    }

    static Map<String, Object> register(Store store, BackendServer.Request req) {
        String mobile = req.get("mobile"), name = req.get("name");
        for (String field : new String[]{"outletname", "name", "address", "taluk", "district", "pincode"}) {
            if (req.get(field).isEmpty()) return SessionApi.failed("Please fill in the " + field);
        }
        if (!mobile.matches("[6-9][0-9]{9}")) return SessionApi.failed("Invalid mobile number");
        if (store.user(mobile) != null) return SessionApi.failed("This mobile number is already registered");
        if (!req.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return SessionApi.failed("Invalid e-mail address");
        Store.User u = new Store.User();
        u.username = mobile;
        u.password = newPassword(of(store));
        u.pin = "";
        u.role = "Member";
        int space = name.indexOf(' ');
        u.firstname = space < 0 ? name : name.substring(0, space);
        u.lastname = space < 0 ? "" : name.substring(space + 1).trim();
        u.outletname = req.get("outletname");
        u.email = req.get("email");
        u.dob = "";
        u.lastLogin = Store.now();
        u.lastActivity = u.lastLogin;
        store.users.put(mobile, u);
        of(store).sms.put(mobile, "Your password is " + u.password);
        return success("Registration successful. Your password has been sent to " + mobile);
    }

    static Map<String, Object> change(Store.User u, BackendServer.Request req) {
        if (!u.password.equals(req.get("oldpassword"))) return SessionApi.failed("Old password is incorrect");
        if (req.get("newpassword").length() < 4) return SessionApi.failed("The new password is too short");
        u.password = req.get("newpassword");
        return success("Password changed successfully");
    }

    static Map<String, Object> resetPin(Store store, Store.User u, BackendServer.Request req) {
        if (!req.get("pin").matches("[0-9]{4}")) return SessionApi.failed("The PIN must be 4 digits");
        String otp = String.format("%06d", of(store).random.nextInt(1_000_000));
        of(store).pinOtps.put(u.username, new String[]{req.get("pin"), otp});
        return success("OTP sent to your registered mobile number");
    }

    static Map<String, Object> resetPinVerify(Store store, Store.User u, BackendServer.Request req) {
        String[] due = of(store).pinOtps.get(u.username);
        if (due == null || !due[0].equals(req.get("pin")) || !due[1].equals(req.get("otp"))) return SessionApi.failed("Invalid OTP");
        of(store).pinOtps.remove(u.username);
        u.pin = due[0];
        return success("Your PIN has been set");
    }

    static String newPassword(State s) {
        return "pw" + String.format("%06d", s.random.nextInt(1_000_000));
    }
}
