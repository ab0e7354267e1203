/*
 * A SimpleStatusRequest whose only change is the success tag "REJECT", so its caller can tell a
 * rejection apart from StatusClient's "ACCEPT" on the same endpoint.
 */
package app.network;

import android.content.Context;

import app.session.SessionManager;

/** Rejects a payment request (updatePaymentRequestStatusUrl); SUCCESS is reported as "REJECT". */
public class ActionClient extends SimpleStatusRequest {

    public static ActionClient instance;

    public ActionClient(Context context) {
        super(context);
        successTag = "REJECT";
    }

    public static ActionClient getInstance(Context context) {
        if (instance == null) {
            instance = new ActionClient(context);
            // sessionHelper is assigned from a static method without a qualifier, so it is a
            // static field shared by every SimpleStatusRequest subclass, and this first-call
            // assignment replaces whatever another subclass set.
            sessionHelper = new SessionManager(context);
        }
        return instance;
    }
}
