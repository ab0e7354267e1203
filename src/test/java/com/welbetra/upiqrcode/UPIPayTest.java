/*
 * Exercises the wallet's UPI pay flow under Robolectric against the in-process Backend. setUp logs
 * user 9000000001 in through the session manager's token check, grants camera and storage
 * permissions, fixes a GPS location and keeps that user's store record. Each test opens
 * UPIPayActivity, then either verifies a typed id or scans a QR to reach UPIQRScanActivity.
 * payFrom then fills the form and confirms the dialog, and the outcome is checked on screen and in
 * the store's balance and transactions.
 */
package com.welbetra.upiqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.welbetra.Backend;
import com.welbetra.Camera;
import com.welbetra.Device;
import com.welbetra.R;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.ApiConfig;
import app.session.SessionManager;
import backend.Store;

/** Pay a UPI id, typed and verified or taken from a scanned UPI QR, from the wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UPIPayTest {

    /**
     * The store's record for the logged-in number; its balance is read after each payment to see
     * what the backend charged.
     */
    private Store.User agent;

    @Before
    public void setUp() throws Exception {
        // Resets the in-process backend first, so every test starts from the same store, with
        // 1000.00 in this user's wallet.
        Backend.reset();
        Application context = RuntimeEnvironment.getApplication();
        // Saves a login session before the token check below runs.
        new SessionManager(context).saveOtpLoginSession("login", "tok-9000000001", "device-1");
        // A one-element array lets the callback lambda hand back the status, and waitFor blocks
        // until it arrives, so no screen opens before the user is loaded.
        String[] loaded = new String[1];
        app.network.SessionManager.getInstance(context).sendAuthRequest((s, m) -> loaded[0] = s, "9000000001", "1", true, ApiConfig.verifyTokenUrl, null);
        Backend.waitFor(() -> loaded[0] != null);
        Device.prepare();
        // Pre-granting these permissions lets the camera and storage checks pass without a prompt.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        // Feeds a fixed GPS fix to the shadow LocationManager, so location reads return these
        // coordinates.
        shadowOf((LocationManager) context.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        agent = Backend.SERVER.store().user("9000000001");
    }

    private UPIPayActivity open() {
        // setup() drives create, start and resume; idling the main looper then runs the work those
        // steps posted.
        UPIPayActivity pay = Robolectric.buildActivity(UPIPayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Types the amount and the remark "rent", taps pay and then the confirm dialog's positive
     * button. It waits until the latest dialog is the SweetAlertDialog with the result and returns
     * it; it needs the confirm dialog to appear first.
     */
    private static SweetAlertDialog payFrom(UPIQRScanActivity scan, String amount) {
        ((EditText) scan.findViewById(R.id.input_amount)).setText(amount);
        ((EditText) scan.findViewById(R.id.input_info)).setText("rent");
        scan.findViewById(R.id.btn_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.fancy_positive).performClick();
        // The result dialog comes after the backend answers, so it is awaited rather than read at
        // once.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void paysAVerifiedOrScannedUpiId() throws Exception {
        UPIPayActivity pay = open();
        ((EditText) pay.findViewById(R.id.input_upiid)).setText("neha@okicici");
        // Verifying a known id starts a screen whose intent carries the account name, and the
        // page's own payee label shows it too.
        pay.findViewById(R.id.verify).performClick();
        Intent verified = Device.started(pay);
        assertEquals("Neha Joshi", verified.getStringExtra(ApiConfig.acNameKey4));
        assertEquals("Pay to Neha Joshi", text(pay.findViewById(R.id.payto)));

        // The pn value is percent-encoded, so the scan screen must decode it to show "Neha Joshi".
        String qr = "upi://pay?pa=neha@okicici&pn=Neha%20Joshi";
        pay.findViewById(R.id.QRCODE_IMG).performClick();
        // Camera.scan feeds this text as the scanned QR; the started intent carries both the
        // extracted pa handle and the whole raw QR string.
        Camera.scan(pay, qr);
        Intent scanned = Device.started(pay);
        assertEquals("neha@okicici", scanned.getStringExtra(ApiConfig.upiHandleKey));
        assertEquals(qr, scanned.getStringExtra(ApiConfig.upiDataKey));
        UPIQRScanActivity scan = Device.open(scanned);
        assertEquals("Neha Joshi", text(scan.findViewById(R.id.name)));

        // Paying 100 from 1000.00 leaves 900.00, which the store's balance and the on-screen
        // balance must both show.
        SweetAlertDialog done = payFrom(scan, "100");
        assertEquals(scan.getString(R.string.success), done.getTitleText());
        assertEquals("Rs 100.00 paid to Neha Joshi (neha@okicici)", done.getContentText());
        assertEquals(new BigDecimal("900.00"), agent.balance);
        List<Store.Txn> txns = Backend.SERVER.store().txnsOf("9000000001");
        // The newest transaction is the last in the list, and a UPI id payment is booked under
        // service VPA.
        assertEquals("VPA", txns.get(txns.size() - 1).service);
        // The balance label updates later than the dialog, so the check waits for it.
        Backend.waitFor(() -> text(scan.findViewById(R.id.bal)).contains("900"));
    }

    @Test
    public void refusesUnknownIdsAmountsAboveTheBalanceAndEmptyInput() throws Exception {
        UPIPayActivity pay = open();
        // Verifying with the id field empty shows the inline error and sends nothing to the
        // backend.
        pay.findViewById(R.id.verify).performClick();
        assertEquals(pay.getString(R.string.err_msg_upi), text(pay.findViewById(R.id.errorNumber)));
        ((EditText) pay.findViewById(R.id.input_upiid)).setText("nobody@okaxis");
        pay.findViewById(R.id.verify).performClick();
        // settle lets the lookup finish, so the toast is there to read.
        Backend.settle();
        assertEquals("UPI id not found", ShadowToast.getTextOfLatestToast());
        // An unknown id starts no screen.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Builds the scan screen's intent by hand, as for a typed id: empty name, and the handle
        // doubling as the raw data.
        Intent typed = new Intent(pay, UPIQRScanActivity.class).putExtra(ApiConfig.acNameKey4, "")
                .putExtra(ApiConfig.upiHandleKey, "neha@okicici").putExtra(ApiConfig.upiDataKey, "neha@okicici");
        UPIQRScanActivity scan = Device.open(typed);
        Dialog before = ShadowDialog.getLatestDialog();
        // Tapping pay with no amount shows the amount error, and the latest dialog stays the same
        // object, so no confirm dialog opened.
        scan.findViewById(R.id.btn_pay).performClick();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.errorinputAmount).getVisibility());
        assertSame(before, ShadowDialog.getLatestDialog());
        // 5000 is above the 1000.00 balance, so the backend refuses it and the balance is left as
        // it was.
        SweetAlertDialog refused = payFrom(scan, "5000");
        assertEquals("Insufficient balance", refused.getContentText());
        assertEquals(new BigDecimal("1000.00"), agent.balance);
    }
}
