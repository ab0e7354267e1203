/*
 * Checks the screen where distributor 9000000000 accepts or rejects its users' payment requests,
 * reading request status and balances straight from the backend store. Each decision clicks a row
 * button, waits for the asking dialog and confirms it. With the PIN setting switched on,
 * confirming leads instead to a PIN dialog whose digit buttons are clicked one by one.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.activity.WalletScreens.dialogAfter;
import static com.welbetra.activity.WalletScreens.messageAfter;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.network.ConfigLoader;
import app.session.SessionManager;
import backend.SettingsApi;
import backend.WalletApi;
import cn.pedant.SweetAlert.SweetAlertDialog;
import pinentry.PinDialog;

/** Approve or reject the payment requests of my downline users. */
@RunWith(RobolectricTestRunner.class)
public class UserPaymentRequestActivityTest {

    private UserPaymentRequestActivity screen;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Opening is kept out of setUp so the PIN test can change settings before the screen is
        // built.
        WalletScreens.login("9000000000");
    }

    private void open() {
        screen = Robolectric.buildActivity(UserPaymentRequestActivity.class).setup().get();
        Backend.waitFor(() -> screen.adapter != null);
    }

    /** Clicks the first row's accept or reject button, then confirms. */
    private Runnable decide(int button) {
        // Only the asking dialog is awaited here. The confirm click is returned unrun so the
        // caller can wrap it, for example in messageAfter to catch the result dialog.
        SweetAlertDialog ask = dialogAfter(() -> WalletScreens.row(screen.findViewById(R.id.activity_listview), 0)
                .findViewById(button).performClick());
        return () -> ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    private String status(String prid) {
        return WalletApi.of(SERVER.store()).request(prid).status;
    }

    @Test
    public void acceptingCreditsTheRequesterAndRejectingUpdatesTheStatus() {
        open();
        assertEquals(2, screen.adapter.getItemCount());
        // Request 1 is for ₹500: the requester goes from 1000.00 to 1500.00, the distributor ends
        // at 49500.00, and the accepted row drops out of the list.
        assertEquals("₹500.00 credited to 9000000001", messageAfter(decide(R.id.accept)));
        Backend.waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("ACCEPTED 1500.00 49500.00", status("1") + " " + SERVER.store().user("9000000001").balance
                + " " + SERVER.store().user("9000000000").balance);
        assertEquals("User Name : 9000000002", ((TextView) WalletScreens.row(screen.findViewById(R.id.activity_listview), 0)
                .findViewById(R.id.username)).getText().toString());

        assertEquals("Payment request rejected", messageAfter(decide(R.id.reject)));
        Backend.waitFor(() -> screen.adapter.getItemCount() == 0);
        // Rejecting request 2 sets its status to REJECTED, with 9000000002 at 250.00.
        assertEquals("REJECTED 250.00", status("2") + " " + SERVER.store().user("9000000002").balance);
    }

    @Test
    public void withThePinLockOnTheStandInsPinIsAsked() {
        SettingsApi.Settings settings = SettingsApi.of(SERVER.store());
        settings.enablepinforfundtransfer = "true";
        settings.pinLock.add("9000000000");
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, "tok-9000000000");
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        // Loading the settings through the app's own request copies the flag into the session.
        // open() is called only after the stored flag reads "true", so the screen is built with
        // it.
        ConfigLoader.getInstance(context).request((s, m) -> { }, ApiConfig.settingsUrl, params);
        Backend.waitFor(() -> new SessionManager(context).getEnablePinForFundTransfer().equals("true"));
        open();

        // Here the confirm click brings up the PIN dialog rather than a message, so it is run
        // directly.
        decide(R.id.accept).run();
        assertEquals("Invalid PIN", messageAfter(() -> pin("9999")));
        // A wrong PIN leaves request 1 PENDING and the requester's balance at 1000.00.
        assertEquals("PENDING 1000.00", status("1") + " " + SERVER.store().user("9000000001").balance);
        decide(R.id.accept).run();
        assertEquals("₹500.00 credited to 9000000001", messageAfter(() -> pin("1234")));
        Backend.waitFor(() -> status("1").equals("ACCEPTED"));
    }

    private void pin(String digits) {
        for (char digit : digits.toCharArray()) {
            // Each digit maps to a button id named "button_" plus the digit, looked up by name. So
            // "1234" clicks button_1 through button_4 on PinDialog.dialog.
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("button_" + digit, "id", "com.welbetra");
            PinDialog.dialog.findViewById(id).performClick();
        }
    }
}
