package app.request;

import android.content.Context;

import app.network.SimpleStatusRequest;
import app.session.SessionManager;

/** Asks the support team to call the user back (callMeUrl); SUCCESS is reported as "CALL". */
public class WalletRequester extends SimpleStatusRequest {

    public static WalletRequester instance;

    public WalletRequester(Context context) {
        super(context);
        successTag = "CALL";
    }

    public static WalletRequester getInstance(Context context) {
        if (instance == null) {
            instance = new WalletRequester(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }
}
