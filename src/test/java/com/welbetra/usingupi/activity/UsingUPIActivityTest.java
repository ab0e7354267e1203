/*
 * Tests adding money to the wallet through a UPI app. The screen takes a typed amount, opens a
 * chooser for a UPI intent that resolves to the test's UpiPayApp, and gets the app's result back.
 * It then asks the server for the order's status and shows it in a MessageDialog. setUp resets
 * Backend, logs agent 9000000001 in through the token check and installs a UPI app package.
 * Success credits the wallet; an empty amount, a refused amount or a wrong PIN each show an error
 * and leave the 1000.00 balance.
 */
package com.welbetra.usingupi.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;
import com.welbetra.UpiApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.config.ApiConfig;
import bf.ApiClient;
import dialog.MessageDialog;
import upiapp.UpiPayApp;

/** Load the wallet by the UPI intent of a native order, then the order's status. */
@RunWith(RobolectricTestRunner.class)
public class UsingUPIActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        new app.session.SessionManager(RuntimeEnvironment.getApplication()).saveOtpLoginSession("login", "tok-9000000001", "device-1");
        // answer holds the token check's status; waiting for it means the user data is loaded
        // before any screen opens.
        String[] answer = new String[1];
        app.network.SessionManager.getInstance(RuntimeEnvironment.getApplication())
                .sendAuthRequest((s, m) -> answer[0] = s, "9000000001", "1", true, ApiConfig.verifyTokenUrl, null);
        Backend.waitFor(() -> answer[0] != null);
        UpiApps.install("com.google.android.apps.nbu.paisa.user");
    }

    /**
     * Generic over the screen class; returns right after the click, which may have started a
     * request.
     */
    static <T extends android.app.Activity> T add(Class<T> type, String amount) {
        T screen = Robolectric.buildActivity(type).setup().get();
        LoggedIn.type(screen, R.id.input_amount, amount);
        screen.findViewById(R.id.btn_add).performClick();
        return screen;
    }

    /**
     * Waits for a MessageDialog with exactly this title; a dialog with another title does not end
     * the wait.
     */
    static MessageDialog statusDialog(String title) {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && title.equals(((MessageDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Hands the payment's result back; the screen asks for the order's status on a thread of its own, shows the answer
     * and then refreshes the balance (verifytoken, which sets the user's lastActivity): waits for both, and for the
     * status call to give its thread back.
     */
    static MessageDialog afterPayment(String user, Runnable handBack, String title) {
        // lastActivity is emptied first so the later wait can only pass once the balance refresh
        // sets it again.
        SERVER.store().user(user).lastActivity = "";
        handBack.run();
        MessageDialog dialog = statusDialog(title);
        Backend.waitFor(() -> !SERVER.store().user(user).lastActivity.isEmpty());
        // Waiting until the client's dispatcher has no running calls keeps the status call's
        // thread from overlapping the next step or test.
        Backend.waitFor(() -> ApiClient.getInstance().client.dispatcher().runningCallsCount() == 0);
        return dialog;
    }

    private MessageDialog payWith(String pin) {
        UsingUPIActivity screen = add(UsingUPIActivity.class, "300");
        // The chooser is started for a result only after the screen's order request is answered,
        // so it is awaited.
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent upi = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(UpiPayApp.class.getName(), screen.getPackageManager().resolveActivity(upi, 0).activityInfo.name);
        // The UPI URI's pa and am parameters carry the payee and the amount, 300 formatted as
        // 300.00.
        assertEquals("welbetra@okbank 300.00", upi.getData().getQueryParameter("pa") + " " + upi.getData().getQueryParameter("am"));
        UpiPayApp app = UpiApps.pay(upi, pin);
        // The app's result code and data are fed back as the chooser's result; 2580 is the PIN
        // expected to succeed, and any other PIN expects FAILED.
        return afterPayment("9000000001", () -> shadowOf(screen).receiveResult(chooser.intent, shadowOf(app).getResultCode(),
                shadowOf(app).getResultIntent()), pin.equals("2580") ? "SUCCESS" : "FAILED");
    }

    @Test
    public void theUpiAppPaysTheOrderAndTheWalletIsCredited() {
        MessageDialog dialog = payWith("2580");
        assertEquals("₹300.00 added to your main wallet", dialog.getContentText());
        // 1000.00 + 300.00 = 1300.00.
        assertEquals("1300.00", SERVER.store().user("9000000001").balance.toPlainString());
    }

    @Test
    public void anEmptyAmountARefusedOrderOrAFailedPaymentShowTheirError() {
        UsingUPIActivity screen = add(UsingUPIActivity.class, "");
        TextView error = screen.findViewById(R.id.errorinputAmount);
        assertEquals(View.VISIBLE, error.getVisibility());
        // An empty amount is caught on the screen, before any dialog or order.
        assertEquals(screen.getString(R.string.err_msg_rbl_amt), error.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        add(UsingUPIActivity.class, "50");
        // 50 is below the server's ₹100 minimum, so the order is refused and the status dialog
        // says FAILED.
        assertEquals("Amount must be between ₹100 and ₹10000", statusDialog("FAILED").getContentText());
        assertEquals("Payment failed: Incorrect UPI PIN", payWith("0000").getContentText());
        // After the empty, refused and failed attempts the wallet still holds 1000.00.
        assertEquals("1000.00", SERVER.store().user("9000000001").balance.toPlainString());
    }
}
