package app.request;

import android.content.Context;

import app.network.SimpleStatusRequest;
import app.session.SessionManager;

/** Logs the user out (logoutUrl) or out of all devices (logoutAllDevicesUrl); SUCCESS is reported as "LOGOUT". */
public class LogRequester extends SimpleStatusRequest {

    public static LogRequester instance;

    public LogRequester(Context context) {
        super(context);
        successTag = "LOGOUT";
    }

    public static LogRequester getInstance(Context context) {
        if (instance == null) {
            instance = new LogRequester(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }
}
