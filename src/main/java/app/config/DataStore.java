/*
 * Static lookups that turn display names chosen in the UI into ids, codes and values by scanning
 * lists cached in AppState. It also holds a fixed operator table, a role label builder, a GPS
 * check and a date validator. The lookups only read the shared AppState lists, except
 * getPaymentModeId, which refills AppState.paymentModes from SessionManager when that list is
 * empty. Most scans do not stop at the first hit, so the last matching entry decides the result;
 * getPinEnabled and getRoleText return on the first match instead.
 */
package app.config;

import android.content.Context;
import android.location.LocationManager;

import app.session.SessionManager;

import state.AppState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataStore {
    public Context context;
    /**
     * Filled by isValidDate and replaced on every call, so concurrent calls on one DataStore share
     * these two fields.
     */
    public Matcher matcher;
    public Pattern pattern;

    public DataStore(Context context) {
        this.context = context;
    }

    /**
     * Returns the username of the user whose name equals uname. It returns "0" when the list is
     * null or empty or has no match, and a null uname matches nothing, so it also gives "0".
     */
    public static String getDownlineUsername(Context context, String uname) {
        String id = "0";
        if (AppState.userList != null && AppState.userList.size() > 0) {
            for (int i = 0; i < AppState.userList.size(); i++) {
                if (AppState.userList.get(i).getName().equals(uname)) {
                    id = AppState.userList.get(i).getUsername();
                }
            }
        }
        return id;
    }

    /**
     * Returns null, not an empty string, when no bank name matches, so callers must check for
     * null.
     */
    public static String getBankId(Context context, String bname) {
        String id = null;
        if (AppState.bankList != null && AppState.bankList.size() > 0) {
            for (int i = 0; i < AppState.bankList.size(); i++) {
                if (AppState.bankList.get(i).getBankname().equals(bname)) {
                    id = AppState.bankList.get(i).getId();
                }
            }
        }
        return id;
    }

    /**
     * An empty string, not null, signals that no amount entry matched vname.
     */
    public static String getAmtValue(Context context, String vname) {
        String s = "";
        if (AppState.amountList != null && AppState.amountList.size() > 0) {
            for (int i = 0; i < AppState.amountList.size(); i++) {
                if (AppState.amountList.get(i).getName().equals(vname)) {
                    s = AppState.amountList.get(i).getValue();
                }
            }
        }
        return s;
    }

    /**
     * Any exception during the scan, such as an entry with a null provider type, is printed and
     * swallowed, so the method falls back to "false", as it does when nothing matches.
     */
    public static String getPinEnabled(String providertype) {
        try {
            if (AppState.providerTypes != null && AppState.providerTypes.size() > 0) {
                for (int i = 0; i < AppState.providerTypes.size(); i++) {
                    if (AppState.providerTypes.get(i).getProvidertype().equals(providertype)) {
                        return AppState.providerTypes.get(i).getEnablepin();
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return "false";
    }

    /**
     * Only entries whose type and name both match and whose isenabled field is exactly the string
     * "true" count. Otherwise pname itself is returned, so an unmatched or disabled provider
     * passes through unchanged.
     */
    public static String getProviderCode(Context context, String pname, String ptype) {
        String code = pname;
        if (AppState.operatorList != null && AppState.operatorList.size() > 0) {
            for (int i = 0; i < AppState.operatorList.size(); i++) {
                if (AppState.operatorList.get(i).getProvidertype().equals(ptype) && AppState.operatorList.get(i).getProvidername().equals(pname) && AppState.operatorList.get(i).getIsenabled().equals("true")) {
                    code = AppState.operatorList.get(i).getProvidercode();
                }
            }
        }
        return code;
    }

    /**
     * Fixed name-to-code table, independent of AppState. Matching is exact and case-sensitive, any
     * other name returns null, and a null prvdr throws NullPointerException. Variant names that
     * extend a shorter one are separate keys, so the order of the checks does not change any
     * result.
     */
    public static String getOperatorCode(Context context, String prvdr) {
        if (prvdr.equals("Loop Mobile")) {
            return "7";
        }
        if (prvdr.equals("S Tel")) {
            return "9";
        }
        if (prvdr.equals("Docomo Special")) {
            return "31";
        }
        if (prvdr.equals("Videocon")) {
            return "14";
        }
        if (prvdr.equals("T24 Special")) {
            return "96";
        }
        if (prvdr.equals("MTNL DL Special")) {
            return "55";
        }
        if (prvdr.equals("Virgin CDMA")) {
            return "28";
        }
        if (prvdr.equals("MTS")) {
            return "16";
        }
        if (prvdr.equals("Reliance CDMA")) {
            return "29";
        }
        if (prvdr.equals("MTNL")) {
            return "8";
        }
        if (prvdr.equals("Vodafone")) {
            return "5";
        }
        if (prvdr.equals("BSNL CDMA")) {
            return "84";
        }
        if (prvdr.equals("Videocon Special")) {
            return "30";
        }
        if (prvdr.equals("Spice")) {
            return "10";
        }
        if (prvdr.equals("Tata")) {
            return "6";
        }
        if (prvdr.equals("MTNL DL Topup")) {
            return "54";
        }
        if (prvdr.equals("BSNL")) {
            return "2";
        }
        if (prvdr.equals("T24")) {
            return "90";
        }
        if (prvdr.equals("MTS Blaze Prepaid")) {
            return "51";
        }
        if (prvdr.equals("Virgin GSM")) {
            return "27";
        }
        if (prvdr.equals("AirCel")) {
            return "11";
        }
        if (prvdr.equals("AirTel")) {
            return "1";
        }
        if (prvdr.equals("Tata Indicom Prepaid")) {
            return "63";
        }
        if (prvdr.equals("Uninor")) {
            return "12";
        }
        if (prvdr.equals("BSNL Special")) {
            return "32";
        }
        if (prvdr.equals("Docomo")) {
            return "13";
        }
        if (prvdr.equals("Uninor Special")) {
            return "46";
        }
        if (prvdr.equals("Reliance GSM")) {
            return "3";
        }
        if (prvdr.equals("Docomo CDMA")) {
            return "65";
        }
        if (prvdr.equals("MTNL Mumbai Special")) {
            return "57";
        }
        if (prvdr.equals("Idea")) {
            return "4";
        }
        if (prvdr.equals("Virgin GSM Special")) {
            return "95";
        }
        return null;
    }

    /**
     * Uses the first parent whose lvl is "1". With tag "1" it gives the bracketed username, so
     * uname abc gives "[ abc ]"; any other tag gives "Role : " plus the role name. Returns "" when
     * parents is null or empty or has no level-1 entry.
     */
    public static String getRoleText(String tag) {
        if (AppState.parents == null || AppState.parents.size() <= 0) {
            return "";
        }
        for (int i = 0; i < AppState.parents.size(); i++) {
            StringBuilder stringBuilder;
            String roleName;
            if (AppState.parents.get(i).getLvl().equals("1")) {
                if (tag.equals("1")) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("[ ");
                    stringBuilder.append(AppState.parents.get(i).getUname());
                    roleName = " ]";
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("Role : ");
                    roleName = AppState.parents.get(i).getRoleName();
                }
                stringBuilder.append(roleName);
                return stringBuilder.toString();
            }
        }
        return "";
    }

    /**
     * Checks only the GPS provider, so network location being on still yields false.
     */
    public static boolean isGpsEnabled(Context mContext) {
        return ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getPaymentModeId(Context context, String pmode) {
        if (AppState.paymentModes != null && AppState.paymentModes.size() > 0) {
            String id = null;
            for (int i = 0; i < AppState.paymentModes.size(); i++) {
                if (AppState.paymentModes.get(i).getPaymentmode().equals(pmode)) {
                    id = AppState.paymentModes.get(i).getId();
                }
            }
            return id;
        } else {
            // No payment modes in memory: reload them from the session store
            AppState.paymentModes = new SessionManager(context).getPaymentModes();
            // Cleared whenever this reload path runs, before it is known whether the session store
            // had any modes.
            ApiConfig.flagTrue4 = false;
            if (AppState.paymentModes == null || AppState.paymentModes.size() <= 0) {
                return null;
            }
            String id2 = null;
            for (int i2 = 0; i2 < AppState.paymentModes.size(); i2++) {
                if (AppState.paymentModes.get(i2).getPaymentmode().equals(pmode)) {
                    id2 = AppState.paymentModes.get(i2).getId();
                }
            }
            return id2;
        }
    }

    /**
     * Accepts yyyy-m-d with years 1900 to 2099, months 1 to 12 and days 1 to 31, with leading
     * zeros optional. It then rejects impossible day and month pairs.
     */
    public boolean isValidDate(String time) {
        this.pattern = Pattern.compile("((19|20)\\d\\d)-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01])");
        this.matcher = this.pattern.matcher(time);
        if (!this.matcher.matches()) {
            return false;
        }
        this.matcher.reset();
        if (!this.matcher.matches()) {
            return false;
        }
        // Group 2 is the century prefix nested inside group 1, which is why month and day sit in
        // groups 3 and 4.
        String day = this.matcher.group(4);
        String month = this.matcher.group(3);
        int year = Integer.parseInt(this.matcher.group(1));
        // Day 31 is refused for the four 30-day months in both one- and two-digit forms; 11
        // already has two digits, so it needs no zero-padded form.
        if (day.equals("31") && (month.equals("4") || month.equals("6") || month.equals("9") || month.equals("11") || month.equals("04") || month.equals("06") || month.equals("09"))) {
            return false;
        }
        if (!(month.equals("2") || month.equals("02"))) {
            return true;
        }
        // Every year divisible by 4 counts as a leap year. So 2024-2-29 passes, while 2023-02-29
        // fails because 2023 % 4 is 3.
        if (year % 4 == 0) {
            return (day.equals("30") || day.equals("31")) ? false : true;
        } else {
            if (day.equals("29") || day.equals("30") || day.equals("31")) {
                return false;
            }
            return true;
        }
    }
}
