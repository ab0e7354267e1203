package app.network;

import android.content.Context;

import app.session.SessionManager;

/** Credits or debits a user's wallet (addBalanceUrl / reverseBalanceUrl); SUCCESS is reported as "CRDR". */
public class TransferClient extends SimpleStatusRequest {

    public static TransferClient instance;

    public TransferClient(Context context) {
        super(context);
        successTag = "CRDR";
    }

    public static TransferClient getInstance(Context context) {
        if (instance == null) {
            instance = new TransferClient(context);
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }
}
