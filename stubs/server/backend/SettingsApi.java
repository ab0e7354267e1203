// Stand-in for the app's backend server, which can't be had here: the site settings.
//   POST /ws/mobile/v5/getsettings  format=json [, apiToken]
//        the site's settings (support contact, e-mail, address, hours, call button, WhatsApp number, GST and PIN
//        switches; the IPay transfer settings "telnobex", the Clare DMT settings "claredmr", the Eko transfer settings "ekodmr"), as app.network.ConfigLoader / SettingsLoader read them (every key with getString).
//        With the apiToken of a known user, "enablepin" is that user's PIN lock (turned on and off through
//        ProfileApi's /enablepin, /disablepin and their OTP checks); without one, the site's value.
// The values are fields of Settings (server.store().area("settings", Settings::new)), so a test or another
// endpoint can change them; Store.reset() puts them back.
package backend;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class SettingsApi {

    public static final class Settings {
        public String websitename = "Welbetra", supportcontact = "9000011111", supportemail = "support@welbetra.example";
        public String supportaddress = "12 Market Road, Pune", supporthrs = "10 AM - 7 PM", supportcallbuttonnumber = "9000022222";
        public String whatsappnumber = "9000033333", isusernamemobilenumber = "true";
        public String checkgst = "false", forcegst = "false", gstfieldsreadonly = "false", allowgstskip = "true";
        public String enablepin = "false", enablepinforfundtransfer = "false", enablepinforlogin = "false";
        /** The IPay ("telnobex") transfer settings: its name and the amount range of one transfer. */
        public Map<String, Object> telnobex = Json.obj("name", "IPay DMR", "minamt", "100", "maxamt", "5000",
                "displaymessage", "The minimum transfer is ₹ 100", "validationmessage", "The maximum transfer is ₹ 5000");
        /** The Clare DMT settings: its name, the amount range of one transfer and the transfer modes it offers. */
        public Map<String, Object> claredmr = Json.obj("name", "Clare DMT", "minamt", "100", "maxamt", "25000",
                "displaymessage", "Send money to any bank account by IMPS or NEFT",
                "validationmessage", "The amount must be from ₹ 100 to ₹ 25000", "transfermodes", "IMPS,NEFT");
        /** The Eko ("ekodmr") transfer settings: its name and the amount range of one transfer. */
        public Map<String, Object> ekodmr = Json.obj("name", "Eko DMR", "minamt", "100", "maxamt", "5000",
                "displaymessage", "Eko money transfer: ₹ 100 to ₹ 5000 a transfer", "validationmessage", "The minimum transfer is ₹ 100");
        /** Users whose PIN lock is on. */
        public final Set<String> pinLock = new LinkedHashSet<>();
    }

    private SettingsApi() {
    }

    public static Settings of(Store store) {
        return store.area("settings", Settings::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route(BackendServer.MOBILE + "/getsettings", req -> settings(store, req));
    }

    static Map<String, Object> settings(Store store, BackendServer.Request req) {
        Settings s = of(store);
        Store.User user = store.userByToken(req.get("apiToken"));
        String enablepin = user == null ? s.enablepin : String.valueOf(s.pinLock.contains(user.username));
        return Json.obj(
                "websitename", s.websitename,
                "supportcontact", s.supportcontact,
                "supportemail", s.supportemail,
                "supportaddress", s.supportaddress,
                "supporthrs", s.supporthrs,
                "showbackground", "false",
                "backgroundimagepath", "",
                "isusernamemobilenumber", s.isusernamemobilenumber,
                "supportcallbuttonnumber", s.supportcallbuttonnumber,
                "checkgst", s.checkgst,
                "forcegst", s.forcegst,
                "gstfieldsreadonly", s.gstfieldsreadonly,
                "allowgstskip", s.allowgstskip,
                "whatsappnumber", s.whatsappnumber,
                "enablepin", enablepin,
                "enablepinforfundtransfer", s.enablepinforfundtransfer,
                "enablepinforlogin", s.enablepinforlogin,
                "telnobex", s.telnobex,
                "claredmr", s.claredmr,
                "ekodmr", s.ekodmr);
    }
}
