/*
 * Tests the notifications list for a logged-in session and the refusal for a logged-out one; the
 * saved session flag is the only difference between the two tests.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ProfileApi;

/** Read and clear notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    private app.session.SessionManager session;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        session = new app.session.SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void notificationsAreListedAndCleared() {
        // The login flag with user 9000000001's token, saved before the screen starts and reads
        // it.
        session.saveOtpLoginSession("login", "tok-9000000001", "device-1");
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_listview);
        // Waits for the adapter and for both rows to be laid out before their text is read.
        Backend.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Welcome, Ravi! Your account is active.",
                ((TextView) list.getChildAt(0).findViewById(R.id.notification_message)).getText().toString());
        assertEquals("DTH recharges now earn extra commission.",
                ((TextView) list.getChildAt(1).findViewById(R.id.notification_message)).getText().toString());

        // Clearing replaces the adapter, so the old one is kept in order to wait for the change.
        RecyclerView.Adapter<?> before = list.getAdapter();
        screen.findViewById(R.id.btn_clear).performClick();
        Backend.waitFor(() -> list.getAdapter() != before);
        assertEquals(0, list.getAdapter().getItemCount());
        // The user's list in the store is emptied, not only the screen's list.
        assertTrue(ProfileApi.of(SERVER.store()).notifications.get("9000000001").isEmpty());
    }

    @Test
    public void loggedOutSessionIsToldAndNothingIsAsked() {
        // With the logout flag the screen shows a toast and asks nothing, so the store gets no
        // notifications entry at all.
        session.saveOtpLoginSession("logout", "tok-9000000001", "device-1");
        Robolectric.buildActivity(NotificationsActivity.class).setup();
        assertEquals("Something went wrong, please login again", ShadowToast.getTextOfLatestToast());
        assertTrue(ProfileApi.of(SERVER.store()).notifications.isEmpty());
    }
}
