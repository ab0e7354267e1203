/*
 * Loads the wallet of user 9000000000 through the MobRob order flow opened from home tile 510,
 * with a UPI app package installed. Adding an amount places an order and starts WebViewActivity
 * for result, with the payment page's URL in the typeKey extra. The test fetches that page, pays
 * its upi link through the fake app, reports the outcome through the page's bridge and hands the
 * result back. The status dialog and the store balance are then checked.
 */
package com.welbetra.usingupi.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;
import com.welbetra.UpiApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.ApiConfig;
import upiapp.UpiPayApp;

/** Load the wallet by MobRob UPI, from the home's tile: the order's payment page in the WebView, then the order's status. */
@RunWith(RobolectricTestRunner.class)
public class UsingMobRobUPIActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        LoggedIn.as("9000000000");
        UpiApps.install("com.bharatpe.app");
    }

    /** Opens the screen from the home's tile 510 and asks to add the amount. */
    private static UsingMobRobUPIActivity add(String amount) {
        UsingMobRobUPIActivity screen = LoggedIn.tile(510);
        LoggedIn.type(screen, R.id.input_amount, amount);
        screen.findViewById(R.id.btn_add).performClick();
        return screen;
    }

    @Test
    public void theOrdersPaymentPageIsPaidAndTheWalletCredited() throws Exception {
        UsingMobRobUPIActivity screen = add("700");
        // The WebView screen starts only after the order is placed, so the start is awaited.
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        String page = started.intent.getStringExtra(ApiConfig.typeKey);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.payment_webview)).getLastLoadedUrl());
        // What the page offers: its upi://pay link, opened in the UPI app; its script then reports the outcome.
        String html;
        // Robolectric's WebView fetches nothing, so the test reads the page itself to find what it
        // offers.
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(upi://pay[^\"]+)\"").matcher(html);
        link.find();
        // 2580 is the PIN the fake app accepts; any other PIN makes the payment fail.
        UpiPayApp app = UpiApps.pay(new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1).replace("&amp;", "&"))), "2580");
        // The response is a query-like string: the text after "Status=" up to the next & gives the
        // status, so "...Status=SUCCESS&..." yields SUCCESS.
        assertEquals("SUCCESS", shadowOf(app).getResultIntent().getStringExtra("response").split("Status=")[1].split("&")[0]);
        // Calls the bridge as the page's script would; the web screen must then finish.
        web.new JsBridge().paymentResponse("SUCCESS", "Paid");
        assertEquals(true, web.isFinishing());
        // Hands the web screen's result code back with no data and waits for the SUCCESS dialog
        // and the balance refresh.
        assertEquals("₹700.00 added to your main wallet", UsingUPIActivityTest.afterPayment("9000000000", () -> shadowOf(screen)
                .receiveResult(started.intent, shadowOf(web).getResultCode(), null), "SUCCESS").getContentText());
        // 700 credited on top of the 50000.00 this user starts with gives 50700.00.
        assertEquals("50700.00", SERVER.store().user("9000000000").balance.toPlainString());
    }

    @Test
    public void aRefusedOrderShowsItsReason() {
        // 20000 is above the 10000 cap, so the order is refused and no payment page opens.
        add("20000");
        assertEquals("Amount must be between ₹100 and ₹10000", UsingUPIActivityTest.statusDialog("FAILED").getContentText());
    }
}
