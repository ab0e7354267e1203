// Stand-in for the app's backend server, which can't be had here: the profile and support endpoints.
// Every call names its user by apiToken; an unknown token answers {"statuscode":"FAILED","status":"Session expired..."}.
//   POST /ws/mobile/v5/updateprofile      fname, lname, email, dob (yyyy-MM-dd), aadhaarnumber, pancard, gstin: checked
//        (a new Aadhaar or PAN number must be well formed and come with its copy, aadhaarcopy / pancopy), then saved
//   POST /ws/mobile/v5/enablepin          issues an OTP for turning the user's PIN lock on (refused if it is on)
//   POST /ws/mobile/v5/disablepin         issues an OTP for turning it off (refused if it is off)
//   POST /ws/mobile/v5/verifyenablepin    otp: the issued OTP turns the PIN lock on; another OTP is refused
//   POST /ws/mobile/v5/verifydisablepin   otp: likewise, off
//        (the lock is SettingsApi's per-user "enablepin", which the app reads back from /getsettings)
//   POST /ws/mobile/v5/notifications      the user's notifications: [{"id","message","timestamp"}, ...]
//   POST /ws/mobile/v5/clearnotifications id: that notification, or all of them when empty
//   POST /ws/mobile/v5/feedback           category, text: recorded; an empty text is refused
// The statuscode/status answers are read by the app's status requesters (UpdateClient, PinSetRequest,
// PinVoucherRequest, ActionStatusRequest, SimpleStatusRequest); the list by app.network.NotificationsLoader.
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ProfileApi {

    public static final class State {
        /** username -> {action ("enable"/"disable"), otp}, while an OTP is outstanding. */
        public final Map<String, String[]> otps = new LinkedHashMap<>();
        /** username -> notifications, made on the user's first request. */
        public final Map<String, List<Map<String, Object>>> notifications = new LinkedHashMap<>();
        /** {username, category, text, timestamp} of each feedback received. */
        public final List<Map<String, Object>> feedback = new ArrayList<>();
        final Random random = new Random();
    }

    private ProfileApi() {
    }

    public static State of(Store store) {
        return store.area("profile", State::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route(BackendServer.MOBILE + "/updateprofile", req -> withUser(store, req, ProfileApi::updateProfile));
        server.route(BackendServer.MOBILE + "/enablepin", req -> withUser(store, req, (u, r) -> issueOtp(store, u, "enable")));
        server.route(BackendServer.MOBILE + "/disablepin", req -> withUser(store, req, (u, r) -> issueOtp(store, u, "disable")));
        server.route(BackendServer.MOBILE + "/verifyenablepin", req -> withUser(store, req, (u, r) -> verifyOtp(store, u, "enable", r)));
        server.route(BackendServer.MOBILE + "/verifydisablepin", req -> withUser(store, req, (u, r) -> verifyOtp(store, u, "disable", r)));
        server.route(BackendServer.MOBILE + "/notifications", req -> {
            Store.User u = store.userByToken(req.get("apiToken"));
            return u == null ? SessionApi.failed("Session expired, please login again") : notifications(store, u);
        });
        server.route(BackendServer.MOBILE + "/clearnotifications", req -> withUser(store, req, (u, r) -> clear(store, u, r)));
        server.route(BackendServer.MOBILE + "/feedback", req -> withUser(store, req, (u, r) -> feedback(store, u, r)));
    }

    interface UserHandler {
        Map<String, Object> handle(Store.User user, BackendServer.Request req);
    }

    static Map<String, Object> withUser(Store store, BackendServer.Request req, UserHandler handler) {
        Store.User user = store.userByToken(req.get("apiToken"));
        return user == null ? SessionApi.failed("Session expired, please login again") : handler.handle(user, req);
    }

    static Map<String, Object> success(String message) {
        return Json.obj("statuscode", "SUCCESS", "status", message);
    }

    static Map<String, Object> updateProfile(Store.User u, BackendServer.Request req) {
        String fname = req.get("fname"), lname = req.get("lname"), email = req.get("email"), dob = req.get("dob");
        if (fname.isEmpty() || lname.isEmpty()) return SessionApi.failed("First and last name are required");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return SessionApi.failed("Invalid e-mail address");
        try {
            LocalDate.parse(dob, DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT));
        } catch (Exception e) {
            return SessionApi.failed("Invalid date of birth");
        }
        String aadhaar = req.get("aadhaarnumber"), pan = req.get("pancard");
        if (!aadhaar.isEmpty() && !aadhaar.equals(u.aadhaarNumber)) {
            if (!aadhaar.matches("[0-9]{12}")) return SessionApi.failed("Invalid Aadhaar number");
            if (req.get("aadhaarcopy").isEmpty()) return SessionApi.failed("Please attach a copy of the Aadhaar card");
        }
        if (!pan.isEmpty() && !pan.equals(u.pancard)) {
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return SessionApi.failed("Invalid PAN");
            if (req.get("pancopy").isEmpty()) return SessionApi.failed("Please attach a copy of the PAN card");
        }
        u.firstname = fname;
        u.lastname = lname;
        u.email = email;
        u.dob = dob;
        if (!aadhaar.isEmpty()) u.aadhaarNumber = aadhaar;
        if (!pan.isEmpty()) u.pancard = pan;
        if (req.params.containsKey("gstin")) u.gstin = req.get("gstin");
        return success("Profile updated successfully");
    }

    static Map<String, Object> issueOtp(Store store, Store.User u, String action) {
        boolean on = SettingsApi.of(store).pinLock.contains(u.username);
        if (on == action.equals("enable")) return SessionApi.failed("PIN lock is already " + (on ? "on" : "off"));
        State s = of(store);
        String otp = String.format("%06d", s.random.nextInt(1_000_000));
        s.otps.put(u.username, new String[]{action, otp});
        return success("OTP sent to your registered mobile number");
    }

    static Map<String, Object> verifyOtp(Store store, Store.User u, String action, BackendServer.Request req) {
        String[] pending = of(store).otps.get(u.username);
        if (pending == null || !pending[0].equals(action)) return SessionApi.failed("No OTP was requested");
        if (!pending[1].equals(req.get("otp"))) return SessionApi.failed("Invalid OTP");
        of(store).otps.remove(u.username);
        if (action.equals("enable")) SettingsApi.of(store).pinLock.add(u.username);
        else SettingsApi.of(store).pinLock.remove(u.username);
        return success("PIN lock " + (action.equals("enable") ? "enabled" : "disabled") + " successfully");
    }

    static List<Map<String, Object>> notifications(Store store, Store.User u) {
        return of(store).notifications.computeIfAbsent(u.username, k -> new ArrayList<>(List.of(
                Json.obj("id", "1", "message", "Welcome, " + u.firstname + "! Your account is active.", "timestamp", Store.now()),
                Json.obj("id", "2", "message", "DTH recharges now earn extra commission.", "timestamp", Store.now()))));
    }

    static Map<String, Object> clear(Store store, Store.User u, BackendServer.Request req) {
        List<Map<String, Object>> list = notifications(store, u);
        String id = req.get("id");
        if (id.isEmpty()) list.clear();
        else if (!list.removeIf(n -> id.equals(n.get("id")))) return SessionApi.failed("Notification not found");
        return success("Notifications cleared");
    }

    static Map<String, Object> feedback(Store store, Store.User u, BackendServer.Request req) {
        if (req.get("text").isEmpty()) return SessionApi.failed("Please enter your feedback");
        of(store).feedback.add(Json.obj("username", u.username, "category", req.get("category"),
                "text", req.get("text"), "timestamp", Store.now()));
        return success("Thank you for your feedback");
    }
}
