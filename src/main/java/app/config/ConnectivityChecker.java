/*
 * Reports whether the device has a connected active network. The static method does the work, and
 * the Companion object forwards to it for callers written as
 * ConnectivityChecker.Companion.isConnected(...) or ConnectivityChecker.instance.isConnected(...).
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {

    public static final Companion Companion = new Companion();
    /**
     * The same object as Companion, exposed under a second name.
     */
    public static final Companion instance = Companion;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static class Companion {
        public boolean isConnected(Context context) {
            return ConnectivityChecker.isConnected(context);
        }
    }
}
