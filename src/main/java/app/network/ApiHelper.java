package app.network;

import android.content.Context;

import app.session.SessionManager;

/** Files a complaint on a transaction (complaintUrl); SUCCESS is reported as "COMP". */
public class ApiHelper extends SimpleStatusRequest {

    public static ApiHelper instance;

    public ApiHelper(Context context) {
        super(context);
        successTag = "COMP";
    }

    public static ApiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ApiHelper(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }
}
