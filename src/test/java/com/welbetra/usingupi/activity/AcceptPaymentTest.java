/*
 * Checks the receive-payment screen for user 9000000000, who has a DMR wallet. It reads the QR
 * bitmap shown for the main wallet and, after tapping dmr, the QR for the DMR wallet, and checks
 * that the DMT state lists the DMR id under the user's name.
 */
package com.welbetra.usingupi.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.welbetra.Backend;
import com.welbetra.Camera;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.DmtApi;

/** Receive payment by my ICICI UPI QR, for the main and the DMR wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcceptPaymentTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        LoggedIn.as("9000000000");   // the user with a DMR wallet of its own
    }

    /**
     * Waits until the image holds a bitmap that is not the one passed as before, then decodes the
     * QR from it. Passing null accepts the first bitmap, and passing the previous drawable waits
     * for the redraw.
     */
    private static String shown(ImageView qr, Drawable before) throws Exception {
        Backend.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && qr.getDrawable() != before);
        return Camera.read(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void showsMyIciciQrForEachWallet() throws Exception {
        AcceptPaymentActivity accept = Robolectric.buildActivity(AcceptPaymentActivity.class).setup().get();
        ImageView qr = accept.findViewById(R.id.QR_CODE);
        // The id is the user's number with a wallet suffix at icici, and pn is percent-encoded, so
        // "Dev Distribution" becomes "Dev%20Distribution".
        assertEquals("upi://pay?pa=9000000000.main@icici&pn=Dev%20Distribution", shown(qr, null));
        Drawable main = qr.getDrawable();
        assertEquals(View.VISIBLE, accept.findViewById(R.id.dmr_view).getVisibility());
        accept.findViewById(R.id.dmr).performClick();
        assertEquals("upi://pay?pa=9000000000.dmr@icici&pn=Dev%20Distribution", shown(qr, main));
        // The backend's DMT state must map the DMR id to the same name that the QR carries.
        assertEquals("Dev Distribution", DmtApi.state(Backend.SERVER.store()).upiIds.get("9000000000.dmr@icici"));
    }
}
