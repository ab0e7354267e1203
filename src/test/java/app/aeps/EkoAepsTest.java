package app.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;

import in.co.eko.ekopay.EkoPayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment;

/**
 * AEPS through Eko's gateway, as HomeFragment starts it (its tab 52 calls loadNotices(); the home never builds that
 * tab): the initiateEkoAepsUrl answer's values reach the EkoPayActivity stand-in as its extras, and its result comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class EkoAepsTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    /** Logs the user in, asks for the gateway as the home's tab 52 does, and returns the gateway's start, if any. */
    private static ShadowActivity.IntentForResult initiate(String user) {
        LoggedIn.as(user);
        // Calls loadNotices on every HomeFragment among the home's fragments; nothing is asked for
        // if none is attached.
        for (Fragment fragment : LoggedIn.home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) ((HomeFragment) fragment).loadNotices();
        }
        // Waits until every queued request, including the gateway initiation, has been answered
        // and delivered, so the start below is already recorded.
        Backend.settle();
        ShadowActivity.IntentForResult started;
        // Drains the started-for-result intents until one targets EkoPayActivity, skipping any
        // other starts; null means the gateway was never started.
        do {
            started = shadowOf(LoggedIn.home).getNextStartedActivityForResult();
        } while (started != null && !started.intent.getComponent().getClassName().equals(EkoPayActivity.class.getName()));
        return started;
    }

    @Test
    public void gatewayGetsTheServersValuesAndReturnsItsResult() throws Exception {
        ShadowActivity.IntentForResult started = initiate("9000000001");
        EkoPayActivity gateway = Robolectric.buildActivity(EkoPayActivity.class, started.intent).setup().get();
        // The first child of the content view holds the shown text at index 0 and the view clicked
        // below at index 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) gateway.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Welbetra\naeps for 20000001 (uat)", ((TextView) screen.getChildAt(0)).getText().toString());
        screen.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());
        JSONObject result = new JSONObject(shadowOf(gateway).getResultIntent().getStringExtra("result"));
        assertEquals(0, result.getInt("response_status_id"));
        assertEquals("20000001", result.getJSONObject("data").getString("user_code"));
        // Cleared so the wait below passes only once the server records new activity for this user
        // after the result is handed back.
        Backend.SERVER.store().user("9000000001").lastActivity = "";
        shadowOf(LoggedIn.home).receiveResult(started.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        Backend.waitFor(() -> !Backend.SERVER.store().user("9000000001").lastActivity.isEmpty());   // the home reloads
    }

    @Test
    public void agentNotVerifiedWithEkoIsRefused() {
        // For this seeded user the home refuses, so no gateway start is found and the toast asks
        // for Eko verification.
        assertNull(initiate("9000000002"));
        assertEquals("Verify yourself with Eko first", ShadowToast.getTextOfLatestToast());
    }
}
