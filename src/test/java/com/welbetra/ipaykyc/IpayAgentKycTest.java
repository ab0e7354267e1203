/*
 * Runs the agent KYC flow for IPay under Robolectric. KYCIPayActivity submits the PAN, Aadhaar and
 * e-mail held in the session, and KycOtpIPayActivity checks the OTP the backend recorded in
 * ipay.kycs. setUp resets the backend, saves a login session, waits for the token check that
 * stores the agent's details, and gives the app a location fix and a bound LocationUpdatesService.
 * initiate drives the first screen and builds the OTP screen from its real intent, and dialogAfter
 * waits for the result dialog, whose title and message report the outcome.
 */
package com.welbetra.ipaykyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.R;
import com.welbetra.service.LocationUpdatesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.ApiConfig;
import app.session.SessionManager;
import backend.IpayApi;

/** The agent's KYC for IPay (KYCIPayActivity, then KycOtpIPayActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IpayAgentKycTest {

    private Application application;
    private SessionManager session;
    /**
     * KYC requests the backend has recorded, each with its OTP and done flag; a resend adds
     * another.
     */
    private IpayApi.State ipay;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        application = RuntimeEnvironment.getApplication();
        session = new SessionManager(application);
        session.saveOtpLoginSession("login", "tok-9000000001", "device-1");
        ipay = IpayApi.state(Backend.SERVER.store());
        // The logged-in user's data (PAN, Aadhaar, e-mail), as the app's session check stores it.
        String[] checked = new String[1];
        app.network.SessionManager.getInstance(application).sendAuthRequest((status, message) -> checked[0] = status,
                "9000000001", "1", true, ApiConfig.verifyTokenUrl, null);
        // Waits for the callback, so the details are stored before KYCIPayActivity reads them.
        Backend.waitFor(() -> checked[0] != null);
        // The device: location allowed and on, with a fix; the app's location service bound through the host.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) application.getSystemService(Application.LOCATION_SERVICE);
        // GPS is enabled and given the fix that is later saved as the device location
        // "18.52,73.85".
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        shadowOf(locations).simulateLocation(fix);
        // The service is created here and its binder handed to Robolectric, so the app's
        // bindService for LocationUpdatesService connects to this instance.
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, LocationUpdatesService.class), service.onBind(null));
    }

    @Test
    public void agentKycIsValidatedWithTheOtp() {
        KycOtpIPayActivity otp = initiate();
        // The first record, created by initiate, whose OTP is typed below.
        IpayApi.Kyc kyc = ipay.kycs.values().iterator().next();
        ((EditText) otp.findViewById(R.id.input_otp)).setText(kyc.otp);
        Dialog result = dialogAfter(() -> otp.findViewById(R.id.btn_reg).performClick());
        // TXN is the title on success; the invalid-OTP case shows IOV.
        assertEquals("TXN", text(result, R.id.fancy_title));
        assertEquals("Outlet KYC completed", text(result, R.id.fancy_message));
        assertTrue(kyc.done);
    }

    @Test
    public void theResentOtpValidatesTheKyc() {
        KycOtpIPayActivity otp = initiate();
        assertEquals("TXN", text(dialogAfter(() -> otp.findViewById(R.id.otpresend).performClick()), R.id.fancy_title));
        // The resend created a second record with its own OTP.
        assertEquals(2, ipay.kycs.size());
        // The second entry in iteration order is taken as the resent one.
        IpayApi.Kyc resent = ipay.kycs.values().toArray(new IpayApi.Kyc[0])[1];
        ((EditText) otp.findViewById(R.id.input_otp)).setText(resent.otp);
        assertEquals("TXN", text(dialogAfter(() -> otp.findViewById(R.id.btn_reg).performClick()), R.id.fancy_title));
        assertTrue(resent.done);
    }

    @Test
    public void wrongInputsAreRefused() {
        KYCIPayActivity start = Robolectric.buildActivity(KYCIPayActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.input_pancard)).setText("ABC12");
        start.findViewById(R.id.btn_reg).performClick();
        assertEquals(application.getString(R.string.err_msg_v_pan), ((TextView) start.findViewById(R.id.errorinputpancard)).getText().toString());
        assertNull(shadowOf(start).peekNextStartedActivity());
        assertTrue(ipay.kycs.isEmpty());

        KycOtpIPayActivity otp = initiate();
        IpayApi.Kyc kyc = ipay.kycs.values().iterator().next();
        ((EditText) otp.findViewById(R.id.input_otp)).setText("000000".equals(kyc.otp) ? "111111" : "000000");
        Dialog result = dialogAfter(() -> otp.findViewById(R.id.btn_reg).performClick());
        assertEquals("IOV", text(result, R.id.fancy_title));
        assertEquals("Invalid OTP", text(result, R.id.fancy_message));
        assertFalse(kyc.done);
    }

    /** KYCIPayActivity with the session's PAN, Aadhaar and e-mail, submitted; the OTP screen it opens. */
    private KycOtpIPayActivity initiate() {
        KYCIPayActivity start = Robolectric.buildActivity(KYCIPayActivity.class).setup().get();
        // The PAN comes prefilled from the session data saved by setUp's token check.
        assertEquals("ABCDE0001F", ((EditText) start.findViewById(R.id.input_pancard)).getText().toString());
        start.findViewById(R.id.btn_reg).performClick();
        Backend.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(KycOtpIPayActivity.class.getName(), intent.getComponent().getClassName());
        // Submitting saved the fix from setUp as "lat,lng".
        assertEquals("18.52,73.85", session.getDeviceLocation());
        return Robolectric.buildActivity(KycOtpIPayActivity.class, intent).setup().get();
    }

    private static Dialog dialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.fancy_title) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads a TextView of the result dialog by id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
