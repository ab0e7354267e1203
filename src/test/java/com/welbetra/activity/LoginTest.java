/*
 * Tests the login screen: the field checks, a refused password and a direct login to the home. It
 * also covers a new device confirmed with a login OTP, and the GST gate that sends a user without
 * Aadhaar and PAN to the profile. Each test resets the backend, prepares the device and keeps the
 * start state, which holds login OTPs, known devices and the otpLogin set. open and logIn are
 * public static so other tests can reuse them. open returns only after the remote config and site
 * settings have filled the details text.
 */
package com.welbetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbetra.Backend;
import com.welbetra.Device;
import com.welbetra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.ApiConfig;
import app.session.SessionManager;
import backend.SettingsApi;
import backend.StartApi;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Log in, the login OTP and the profile gate, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Start state from the store; loginOtps holds, per user, the device id at index 0 and the OTP
     * at index 1.
     */
    private StartApi.State start;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Device.prepare();
        start = StartApi.of(Backend.SERVER.store());
    }

    /** Lets the screens' last requests be answered, so that none lands in the next test. */
    @After
    public void tearDown() {
        Backend.settle();
    }

    /** The login screen once its remote config and the site settings are in. */
    public static LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The WhatsApp number in the details text shows that the settings have arrived.
        Backend.waitFor(() -> login.detailsText.getText().toString().contains("WhatsApp : 9000033333"));
        return login;
    }

    public static void logIn(LoginActivity login, String user, String password) {
        login.usernameInput.setText(user);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
    }

    @Test
    public void rightPasswordOpensTheHome() {
        LoginActivity login = open();
        logIn(login, "9000000001", "secret1");
        assertEquals(CustomActivity.class.getName(), Device.started(login).getComponent().getClassName());
        // A new SessionManager on the same context reads the token, which shows the login saved
        // it.
        assertEquals("tok-9000000001", new SessionManager(login).getUserApiToken());
    }

    @Test
    public void checksShowTheirErrorsAndAWrongPasswordIsRefused() {
        LoginActivity login = open();
        // An empty username, then a too-short one, then an empty password each stop at their own
        // error before any request is sent.
        logIn(login, "", "x");
        assertEquals(login.getString(R.string.err_msg_usernamep), login.usernameError.getText().toString());
        logIn(login, "900000", "x");
        assertEquals(login.getString(R.string.err_v_msg_usernamep), login.usernameError.getText().toString());
        logIn(login, "9000000001", "");
        assertEquals(login.getString(R.string.err_msg_password), login.passwordError.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());   // nothing was sent
        logIn(login, "9000000001", "secret9");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Invalid username or password", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // A refused login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aNewDeviceIsConfirmedWithTheLoginOtp() throws Exception {
        LoginActivity login = open();
        // This user goes through the OTP screen, and the password travels to it in the pwdKey
        // extra.
        logIn(login, "9000000002", "secret2");
        Intent intent = Device.started(login);
        assertEquals("secret2", intent.getStringExtra(ApiConfig.pwdKey));
        OTPActivity otp = Device.open(intent);
        // A wrong OTP comes first: the screen stays and shows Invalid OTP.
        otp.otpInput.setText("000000");
        otp.findViewById(R.id.btn_otp).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Invalid OTP", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // After the right OTP, the device id it was issued for must appear among the user's known
        // devices.
        String device = start.loginOtps.get("9000000002")[0];
        otp.otpInput.setText(start.loginOtps.get("9000000002")[1]);
        otp.findViewById(R.id.btn_otp).performClick();
        assertEquals(CustomActivity.class.getName(), Device.started(otp).getComponent().getClassName());
        assertTrue(start.devices.get("9000000002").contains(device));
        assertEquals("tok-9000000002", new SessionManager(otp).getUserApiToken());
    }

    @Test
    public void theGstGateSendsAUserWithoutAadhaarAndPanToTheProfile() {
        SettingsApi.Settings settings = SettingsApi.of(Backend.SERVER.store());
        // With checkgst and forcegst on and otpLogin cleared, the login goes through without an
        // OTP step and meets the gate.
        settings.checkgst = "true";
        settings.forcegst = "true";
        start.otpLogin.clear();
        LoginActivity login = open();
        logIn(login, "9000000002", "secret2");
        Intent intent = Device.started(login);
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        // panCardKey set to true makes the profile ask for the missing Aadhaar and PAN.
        assertTrue(intent.getBooleanExtra(ApiConfig.panCardKey, false));
        logIn(login = open(), "9000000001", "secret1");   // Aadhaar and PAN on file: the home
        assertEquals(CustomActivity.class.getName(), Device.started(login).getComponent().getClassName());
    }
}
