/*
 * Tests paying another user from the scan-and-pay screen and showing the user's own QR. A valid
 * number typed into ScanPayActivity, or a scanned QR payload, starts QRScannerActivity for the
 * payee. send fills the amount and info, taps pay, confirms, and returns the result alert. agent
 * and payee are the store's user records, and their balance fields are checked after each payment.
 */
package com.welbetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.welbetra.Backend;
import com.welbetra.Camera;
import com.welbetra.Device;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.config.ApiConfig;
import app.session.SessionManager;
import backend.Store;

/** Send wallet money to another user found by mobile or by that user's QR; show and share my QR. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPayTest {

    private Application context;
    private Store.User agent, sita;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
        LoggedIn.as("9000000001");
        // Camera and storage permissions are granted before any screen is built, for the QR scan
        // and QR image tests.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        agent = Backend.SERVER.store().user("9000000001");
        sita = Backend.SERVER.store().user("9000000002");
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * The latest dialog after pay is the confirmation, whose fancy_positive button sends the
     * payment. The test then waits until the newest dialog is a SweetAlertDialog, which carries
     * the outcome.
     */
    private static SweetAlertDialog send(QRScannerActivity pay, String amount) {
        ((EditText) pay.findViewById(R.id.input_amount)).setText(amount);
        ((EditText) pay.findViewById(R.id.input_info)).setText("goods");
        pay.findViewById(R.id.btn_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fancy_positive).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sendsMoneyToAUserByMobileOrQr() throws Exception {
        ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.input_number)).setText("9000000002");
        QRScannerActivity pay = Device.open(Device.started(scan));
        assertEquals("Sita Devi", text(pay.findViewById(R.id.name)));
        assertEquals("Sita Store", text(pay.findViewById(R.id.outlet)));
        SweetAlertDialog done = send(pay, "100");
        assertEquals("Rs 100.00 sent to Sita Devi", done.getContentText());
        // 100.00 moves from the payer's 1000.00, leaving 900.00, to the payee's 250.00, giving
        // 350.00.
        assertEquals(new BigDecimal("900.00"), agent.balance);
        assertEquals(new BigDecimal("350.00"), sita.balance);

        scan.findViewById(R.id.QRCODE_IMG).performClick();
        // After the QR icon is tapped, Camera.scan feeds a JSON payload with names and username,
        // and the intent that follows carries that JSON under opCodeKey.
        Camera.scan(scan, new JSONObject().put("userfirst", "Sita").put("userlast", "Devi").put("username", "9000000002").toString());
        Intent byQr = Device.started(scan);
        assertEquals("9000000002", new JSONObject(byQr.getStringExtra(ApiConfig.opCodeKey)).getString("username"));
    }

    @Test
    public void refusesUnknownUsersShortNumbersAndAmountsAboveTheBalance() throws Exception {
        ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.input_number)).setText("12345");
        // 12345 is refused at once with the short-number error. 9999999999 is looked up and
        // answered with User not found, and no pay screen is started.
        assertEquals(scan.getString(R.string.err_v_msg_number), text(scan.findViewById(R.id.errorNumber)));
        ((EditText) scan.findViewById(R.id.input_number)).setText("9999999999");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("User not found", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertNull(shadowOf(scan).getNextStartedActivity());

        ((EditText) scan.findViewById(R.id.input_number)).setText("9000000002");
        QRScannerActivity pay = Device.open(Device.started(scan));
        // 5000 is more than the 1000.00 balance, so the result is Insufficient balance and the
        // balance does not change.
        assertEquals("Insufficient balance", send(pay, "5000").getContentText());
        assertEquals(new BigDecimal("1000.00"), agent.balance);
    }

    @Test
    public void showsAndSharesMyQr() throws Exception {
        ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        scan.findViewById(R.id.my_QRCode).performClick();
        QRCodeActivity mine = Device.open(Device.started(scan));
        // The generate button draws the QR. The test decodes the bitmap back to JSON to check the
        // username and outlet name, and checks that a QR value was saved in the session.
        mine.findViewById(R.id.btn_QR).performClick();
        ImageView qr = mine.findViewById(R.id.QRCODE_IMG);
        JSONObject shown = new JSONObject(Camera.read(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        assertEquals("9000000001", shown.getString("username"));
        assertEquals("Ravi Mobile Shop", shown.getString("outletname"));
        assertTrue(new SessionManager(context).getQr().length() > 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_share).getVisibility());

        // Share starts a chooser that wraps an image/png intent.
        mine.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
