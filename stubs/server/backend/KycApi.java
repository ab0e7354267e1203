// Stand-in for the app's backend server, which can't be had here: the user's KYC documents (/ws/mobile/v5/updatekyc).
//   POST fname, mname, lname, outletname, aadhaarnumber, pancard, dob, pincode, address, city, district, state, gstin and
//        the pictures as base64 JPEGs (aadhaarcopyfront, aadhaarcopyback, pancopy, profileimage, shopimage, gstfile)
//   -> {"statuscode":"SUCCESS","status":...}: the user's KYC is "SCREENING" (shown by the session check's kycstatus)
//      and its details and pictures are kept; {"statuscode":"FAILED","status":...} when a detail or one of the four
//      required pictures (Aadhaar front and back, PAN card, photo) is missing or wrong, or the KYC is already in.
// State (area "kyc"): the pictures received, by user and name (decoded bytes).
package backend;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class KycApi {

    public static final class State {
        public final Map<String, Map<String, byte[]>> pictures = new LinkedHashMap<>();
    }

    private KycApi() {
    }

    public static State state(Store store) {
        return store.area("kyc", State::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route(BackendServer.MOBILE + "/updatekyc", req -> EkoApi.withUser(store, req, u -> update(state(store), u, req)));
    }

    static Object update(State s, Store.User u, BackendServer.Request req) {
        if (u.kycStatus.equals("SCREENING") || u.kycStatus.equals("APPROVED")) return SessionApi.failed("Your KYC is already " + u.kycStatus);
        for (String f : new String[]{"fname", "lname", "outletname", "dob", "pincode", "address", "city", "district", "state"}) {
            if (req.get(f).isEmpty()) return SessionApi.failed(f + " missing");
        }
        if (!req.get("aadhaarnumber").matches("\\d{12}")) return SessionApi.failed("Invalid Aadhaar number");
        if (!req.get("pancard").toUpperCase().matches("[A-Z]{5}\\d{4}[A-Z]")) return SessionApi.failed("Invalid PAN");
        Map<String, byte[]> pictures = new LinkedHashMap<>();
        for (String p : new String[]{"aadhaarcopyfront", "aadhaarcopyback", "pancopy", "profileimage", "shopimage", "gstfile"}) {
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(req.get(p));
            } catch (IllegalArgumentException e) {
                return SessionApi.failed(p + " is not a picture");
            }
            boolean required = !p.equals("shopimage") && !p.equals("gstfile");
            if (required && bytes.length == 0) return SessionApi.failed(p + " missing");
            if (bytes.length > 0) pictures.put(p, bytes);
        }
        s.pictures.put(u.username, pictures);
        u.firstname = req.get("fname");
        u.lastname = req.get("lname");
        u.outletname = req.get("outletname");
        u.aadhaarNumber = req.get("aadhaarnumber");
        u.pancard = req.get("pancard").toUpperCase();
        u.gstin = req.get("gstin");
        u.kycStatus = "SCREENING";
        u.kycRemark = "Documents under review";
        return Json.obj("statuscode", "SUCCESS", "status", "KYC documents submitted for review");
    }
}
