/*
 * Translates a status code string into a fixed uppercase message for display.
 */
package app.config;

import android.app.Activity;
import android.content.Context;

public class ErrorMessages extends Activity {
    /**
     * Codes not listed, such as 1001 and 1012, give null, so callers must check for null. A null
     * status throws NullPointerException because equals is called on it. The context argument
     * plays no part in the result.
     */
    public static String getStatusMessage(Context context, String status) {
        if (status.equals("1000")) {
            return "SUCCESS";
        } else if (status.equals("1002")) {
            return "LOGIN FAILED";
        } else if (status.equals("1003")) {
            return "ACCESS DENIED";
        } else if (status.equals("1004")) {
            return "API NOT ASSIGNED";
        } else if (status.equals("1005")) {
            return "INVALID MOBILE NUMBER";
        } else if (status.equals("1006")) {
            return "INVALID AMOUNT";
        } else if (status.equals("1007")) {
            return "DUPLICATE REQID";
        } else if (status.equals("1008")) {
            return "NETWORK ERROR";
        } else if (status.equals("1009")) {
            return "FREQUEST RECHARGE";
        } else if (status.equals("1010")) {
            return "RECHARGE PENDING";
        } else if (status.equals("1011")) {
            return "INTERNAL ERROR";
        } else if (status.equals("1013")) {
            return "OPERATOR DOWN";
        } else if (status.equals("1014")) {
            return "REFUND";
        } else if (status.equals("1015")) {
            return "INSUFFICIENT BALANCE";
        } else if (status.equals("1016")) {
            return "INSUFFICIENT MINIMUM BALANCE";
        } else if (status.equals("1017")) {
            return "REFUND DECLINED";
        } else {
            return null;
        }
    }
}
