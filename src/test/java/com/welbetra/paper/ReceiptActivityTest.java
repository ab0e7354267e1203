/*
 * Checks that ReceiptActivity lays out a receipt purely from its type and JSON data extras, then
 * shares it as a PNG picture. The test builds the screen from an intent and reads its label and
 * value rows by id. It then clicks share and unwraps the chooser to reach the inner share intent.
 * Last, it follows the stream URI to a file under the cache's shared folder.
 */
package com.welbetra.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.config.ApiConfig;

/** A receipt from the extras its opener gives, and sharing it as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {

    /**
     * Reads a TextView's current text by id; each receipt row pairs a label view (rowN_text) with
     * a value view (rowN_data).
     */
    private static String text(ReceiptActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        // Resets the Backend before each test so no state from an earlier test carries over.
        Backend.reset();
    }

    @Test
    public void aTransferReceiptShowsAndIsShared() throws Exception {
        // The screen gets nothing but these extras: type "2" plus a JSON string whose number, amt,
        // txnid and status fields the assertions read back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptActivity.class)
                .putExtra(ApiConfig.typeKey, "2")
                .putExtra(ApiConfig.dataKey, "{\"status\":\"SUCCESS\",\"timestamp\":\"2024-05-01 10:15\",\"remark\":\"Transferred\","
                        + "\"number\":\"9000000001\",\"amt\":\"500.00\",\"opname\":\"IMPS SBI\",\"apirefid\":\"REF77\","
                        + "\"txnid\":\"T100\",\"opimg\":\"\",\"type\":\"IMPS\"}");
        ReceiptActivity screen = Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
        assertEquals("Sender", text(screen, R.id.row1_text));
        assertEquals("9000000001", text(screen, R.id.row1_data));
        // amt "500.00" is shown as given, prefixed with the rupee sign and a space.
        assertEquals("₹ 500.00", text(screen, R.id.row2_data));
        assertEquals("T100", text(screen, R.id.row5_data));
        // A SUCCESS status is drawn in ApiConfig.colorGreen, compared as the parsed int color.
        assertEquals(Color.parseColor(ApiConfig.colorGreen), ((TextView) screen.findViewById(R.id.status)).getCurrentTextColor());
        assertEquals(View.GONE, screen.findViewById(R.id.bharat_con).getVisibility());

        // The share button starts a chooser whose EXTRA_INTENT holds the real share intent, so
        // type and stream are read from that inner intent.
        screen.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.welbetra.fileprovider", picture.getAuthority());
        // The URI's last segment names the file written under cache/shared and served through the
        // file provider authority; a non-empty .png shows the receipt was rendered.
        File png = new File(new File(screen.getCacheDir(), "shared"), picture.getLastPathSegment());
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
    }
}
