/*
 * Checks loading money into the main or DMR wallet from tile 51 of the home. The screen validates
 * the amount and places an order, then sends a payment intent to an installed UPI app. The app's
 * answer decides the result dialog and any credit. setUp resets the backend, takes the store's upi
 * area for seeding and for reading orders, and logs in 9000000000. The helpers run in order: load
 * fills and submits, paymentIntent waits for the started request, and answer replays the UPI app's
 * result and returns the dialog it causes.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;
import com.welbetra.UpiApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionManager;
import backend.UpiApi;
import dialog.MessageDialog;
import upiapp.UpiPayApp;

/** Load the wallet through the UPI SDK (order, hash check, UPI app, transaction callback), from the home's tile. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoneyActivityTest {

    private SessionManager session;
    /**
     * The store's upi area, created on first access by UpiApi.Upi::new; tests add merchant VPAs,
     * set a signing token and read orders by id.
     */
    private UpiApi.Upi upi;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        upi = SERVER.store().area("upi", UpiApi.Upi::new);
        session = LoggedIn.as("9000000000");
    }

    /** Opens the screen from the home's tile 51 and asks to load the amount into the wallet (main, or DMR). */
    private LoadMoneyActivity load(String amount, int wallet) {
        LoadMoneyActivity screen = LoggedIn.tile(51);
        // The DMR choice must be visible for this user before a wallet is picked.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dmr_view).getVisibility());
        // wallet is the id of the view that picks the wallet, R.id.main or R.id.dmr.
        screen.findViewById(wallet).performClick();
        LoggedIn.type(screen, R.id.load_amount, amount);
        screen.findViewById(R.id.btn_load).performClick();
        return screen;
    }

    private ShadowActivity.IntentForResult paymentIntent(LoadMoneyActivity screen) {
        // The payment request starts only after the order round-trip, so the test polls with peek,
        // which leaves the intent in place, and then takes it.
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private MessageDialog answer(LoadMoneyActivity screen, ShadowActivity.IntentForResult started, String pin) {
        // UpiApps.pay runs the UPI app on the intent with the given PIN; its result code and data
        // go back to the screen against the same intent.
        UpiPayApp app = UpiApps.pay(started.intent, pin);
        shadowOf(screen).receiveResult(started.intent, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
        return LoggedIn.dialog(MessageDialog.class);
    }

    @Test
    public void theChosenPayeeIsPaidByTheUpiAppAndTheWalletCredited() {
        UpiApps.install("in.org.npci.upiapp");
        upi.merchantVpas.add("welbetra@okicici");
        LoadMoneyActivity screen = load("500", R.id.dmr);
        // The payee list appears in a dialog once the order is back, so the wait is for the latest
        // dialog to hold upi_list.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.upi_list) != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.upi_list);
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // needs these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        // Two payees are shown, and the merchant VPA added above is the second.
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        assertEquals("welbetra@okicici", ((TextView) second.findViewById(R.id.upi_name)).getText().toString());
        second.performClick();
        ShadowActivity.IntentForResult started = paymentIntent(screen);
        assertEquals("in.org.npci.upiapp", started.intent.getPackage());
        assertEquals("welbetra@okicici", started.intent.getData().getQueryParameter("pa"));
        // The typed 500 reaches the app as the string 500.0.
        assertEquals("500.0", started.intent.getData().getQueryParameter("am"));
        MessageDialog dialog = answer(screen, started, "2580");
        assertEquals("SUCCESS", dialog.getTitleText());
        assertEquals("₹500.00 added to your DMR wallet", dialog.getContentText());
        // Only the DMR balance grows, by 500 to 20500.00; the main balance stays at 50000.00.
        assertEquals("20500.00 50000.00", SERVER.store().user("9000000000").dmrBalance + " " + SERVER.store().user("9000000000").balance);
        Backend.waitFor(() -> "20500.00".equals(session.getDmrUserBalance()));
    }

    @Test
    public void anAmountOutsideTheLimitsIsNotSent() {
        // Below the minimum the screen shows the default 100, and above the maximum it shows the
        // cap of 10000; neither case may send an order.
        String[][] cases = {{"50", "Paying Default Amount ₹ 100"}, {"20000", "Paying Max Amount ₹ 10000"}};
        Dialog before = ShadowDialog.getLatestDialog();
        for (String[] c : cases) {
            LoadMoneyActivity screen = load(c[0], R.id.main);
            TextView valid = screen.findViewById(R.id.valid);
            assertEquals(View.VISIBLE, valid.getVisibility());
            assertEquals(c[1], valid.getText().toString());
        }
        // A condition that holds at once, used so that pending work can run before checking that
        // no dialog and no order appeared.
        Backend.waitFor(() -> true);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(0, upi.orders.size());
    }

    @Test
    public void aRefusedOrderAForgedAnswerOrNoUpiAppShowTheReason() {
        String[][] cases = {
                {"off", "UPI load is not enabled for your account"},
                {"forged", "Something went wrong. Request hash done not match. Please try again!"},
                {"none", "No UPI app found. Please install a UPI app to pay."},
                {"other app", "No UPI app found. Please install a UPI app to pay."},
        };
        for (String[] c : cases) {
            // enableupinative is off only in the first case, and signWith is a foreign token only
            // in the forged case, so the screen meets a hash it rejects.
            SERVER.store().services.put("enableupinative", !c[0].equals("off"));
            upi.signWith = c[0].equals("forged") ? "tok-someone-else" : null;
            // The other app is installed only in the last case and still yields the same
            // no-UPI-app message as the none case.
            if (c[0].equals("other app")) UpiApps.install("com.example.otherupi");
            load("500", R.id.main);
            MessageDialog dialog = LoggedIn.dialog(MessageDialog.class);
            // The case name is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], "Failed", dialog.getTitleText());
            assertEquals(c[0], c[1], dialog.getContentText());
            dialog.dismiss();
        }
        // None of the four cases credits the main wallet.
        assertEquals("50000.00", SERVER.store().user("9000000000").balance.toPlainString());
    }

    @Test
    public void aFailedOrCancelledPaymentIsReportedAndNothingCredited() {
        UpiApps.install("net.one97.paytm");
        LoadMoneyActivity screen = load("500", R.id.main);
        // PIN 0000 makes the app answer with an incorrect-PIN failure.
        MessageDialog dialog = answer(screen, paymentIntent(screen), "0000");
        assertEquals("FAILED", dialog.getTitleText());
        assertEquals("Payment failed: Incorrect UPI PIN", dialog.getContentText());
        screen = load("600", R.id.main);
        // RESULT_CANCELED with no data is what the screen gets when the user backs out of the UPI
        // app.
        shadowOf(screen).receiveResult(paymentIntent(screen).intent, android.app.Activity.RESULT_CANCELED, null);
        dialog = LoggedIn.dialog(MessageDialog.class);
        assertEquals("Transaction cancelled", dialog.getContentText());
        // Order ids run in sequence from UPO1001, so the two attempts are UPO1001 and UPO1002, and
        // both end FAILED.
        assertEquals("FAILED FAILED", upi.orders.get("UPO1001").status + " " + upi.orders.get("UPO1002").status);
        assertEquals("50000.00", SERVER.store().user("9000000000").balance.toPlainString());
    }
}
