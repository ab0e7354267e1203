/*
 * A SimpleStatusRequest whose only change is the success tag "ACCEPT", which separates an accepted
 * request from ActionClient's "REJECT" on the same endpoint.
 */
package app.network;

import android.content.Context;

import app.session.SessionManager;

/** Accepts a payment request (updatePaymentRequestStatusUrl); SUCCESS is reported as "ACCEPT". */
public class StatusClient extends SimpleStatusRequest {

    public static StatusClient instance;

    public StatusClient(Context context) {
        super(context);
        successTag = "ACCEPT";
    }

    public static StatusClient getInstance(Context context) {
        if (instance == null) {
            instance = new StatusClient(context);
            // This sets the static sessionHelper shared with the other subclasses, and only when
            // the instance is first created.
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }
}
