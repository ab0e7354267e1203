/*
 * Checks the token-verification round trip. A token is saved in the session store, the verify
 * request is sent, and the test waits for its callback before reading what was stored.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welbetra.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ApiConfig;

/** The start's network rule: the session check that the start makes for a saved login. */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckTest {

    private Context context;
    /**
     * Named in full because the unqualified SessionManager in this package is the requester used
     * in check.
     */
    private app.session.SessionManager store;
    /**
     * Written by the callback, with the status at index 0 and the message at index 1. An array
     * lets the lambda assign it, and JUnit's fresh instance per test starts it as nulls.
     */
    private final String[] answer = new String[2];

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
        store = new app.session.SessionManager(context);
    }

    private void check(String user, String token) {
        store.saveOtpLoginSession("login", token, "device-1");
        SessionManager.getInstance(context).sendAuthRequest((status, message) -> {
            answer[0] = status;
            answer[1] = message;
        }, user, "1", true, ApiConfig.verifyTokenUrl, null);
        // Fails with an AssertionError after ten seconds if the callback never runs.
        Backend.waitFor(() -> answer[0] != null);
    }

    @Test
    public void knownUserIsVerifiedAndSaved() {
        check("9000000001", "tok-9000000001");
        assertEquals("SUCCESS", answer[0]);
        assertEquals("1000.00", store.getUserBalance());
        assertEquals("9000000001", store.getUserName());
    }

    @Test
    public void unknownTokenFails() {
        check("9000000001", "tok-unknown");
        assertEquals("FAILED", answer[0]);
        assertEquals("Session expired, please login again", answer[1]);
    }
}
