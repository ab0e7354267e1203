/*
 * Callback taking the session manager, phone number, verification method and extra form parameters
 * to submit.
 */
package pinentry;

import app.session.SessionManager;

import java.util.Map;

public interface PinSubmitListener {
    void submit(SessionManager helper, String phoneNumber, String verificationMethod, Map<String, String> additionalParameters);
}
