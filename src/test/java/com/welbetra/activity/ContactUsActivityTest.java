/*
 * Opens the contact screen twice against the backend's settings. The first screen is checked for
 * the support email, both numbers, the address, and a mailto link on the email text. The second is
 * checked for the DTH care number and for the call button starting a tel: view intent with it.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.SettingsApi;

/** Contact support with the settings the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    private static String text(ContactUsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void supportDetailsShowAndTheCallButtonDials() {
        // Setting a distinct support email before opening lets the wait below tell when the screen
        // shows the served settings.
        SettingsApi.of(SERVER.store()).supportemail = "help@welbetra.example";
        ContactUsActivity first = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        Backend.waitFor(() -> text(first, R.id.support_email).equals("help@welbetra.example"));
        assertEquals("9000011111", text(first, R.id.customer_care_no));
        assertEquals("12 Market Road, Pune", text(first, R.id.support_address));
        URLSpan[] mail = ((Spanned) ((TextView) first.findViewById(R.id.support_email)).getText()).getSpans(0, 21, URLSpan.class);
        assertEquals("mailto:help@welbetra.example", mail[0].getURL());

        ContactUsActivity again = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("9000022222", text(again, R.id.customer_care_dth));
        again.findViewById(R.id.btn_customer).performClick();
        // The call button starts an ACTION_VIEW intent with a tel: URI, which the two assertions
        // below check.
        Intent dial = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:9000022222", dial.getDataString());
    }
}
