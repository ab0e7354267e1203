/*
 * Robolectric test of the PIN-lock switch screen: turning the lock on or off asks for an OTP, and
 * only the issued code completes the change. verify types a code, clicks verify and waits for the
 * next MessageDialog. issuedOtp reads the code from the server-side ProfileApi, and SettingsApi's
 * pinLock set shows the resulting server state. open rebuilds the screen, so the switch is reread
 * after returning from the home.
 */
package com.welbetra.secure;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;
import com.welbetra.activity.CustomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.SessionManager;
import backend.ProfileApi;
import backend.SettingsApi;
import cn.pedant.SweetAlert.SweetAlertDialog;
import dialog.MessageDialog;

/** Turn the PIN lock on or off, each confirmed with the OTP the stand-in issued; the home keeps the user's lock. */
@RunWith(RobolectricTestRunner.class)
public class PinEnableDisActivityTest {

    private SessionManager session;
    /**
     * Both fields are replaced by open(), so any reference taken before reopening points at the
     * old screen.
     */
    private PinEnableDisActivity screen;
    private LabeledSwitch pinSwitch;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        session = LoggedIn.as("9000000001");
        open();
    }

    @After
    public void tearDown() {
        // Lets outstanding requests finish so none is answered during the next test.
        Backend.settle();
    }

    private void open() {
        screen = Robolectric.buildActivity(PinEnableDisActivity.class).setup().get();
        pinSwitch = screen.findViewById(R.id.switch_btn);
        // Settling lets the screen's startup load set the switch before a test reads it.
        Backend.settle();
    }

    private boolean otpAsked() {
        return screen.findViewById(R.id.otp_screen).getVisibility() == View.VISIBLE;
    }

    private String verify(String otp) {
        ((EditText) screen.findViewById(R.id.input_otp)).setText(otp);
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_verify).performClick();
        // Comparing with the earlier dialog keeps a dialog already showing from being mistaken for
        // the answer.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MessageDialog);
        return ((MessageDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    private String issuedOtp() {
        // Element 1 of the array ProfileApi keeps for this number is the code to enter.
        return ProfileApi.of(SERVER.store()).otps.get("9000000001")[1];
    }

    @Test
    public void theLockIsTurnedOnStaysOnAtHomeAndIsTurnedOffWithTheIssuedOtp() {
        assertFalse(pinSwitch.isOn());
        pinSwitch.performClick();
        Backend.waitFor(this::otpAsked);
        assertEquals("OTP sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("PIN lock enabled successfully", verify(issuedOtp()));
        assertTrue(pinSwitch.isOn());
        assertFalse(otpAsked());
        assertTrue(SettingsApi.of(SERVER.store()).pinLock.contains("9000000001"));

        // Building the home loads the settings into the session, which then reports "true" for the
        // PIN.
        Robolectric.buildActivity(CustomActivity.class).setup();   // back on the home, which loads the settings
        Backend.settle();
        assertEquals("true", session.getEnablePin());
        open();
        assertTrue(pinSwitch.isOn());
        // Turning the lock off asks for confirmation in a SweetAlertDialog before the OTP step.
        pinSwitch.performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Backend.waitFor(this::otpAsked);

        String otp = issuedOtp();
        // The wrong code is chosen to differ from the issued one; afterwards the lock is still on
        // at the server.
        assertEquals("Invalid OTP", verify(otp.equals("000000") ? "111111" : "000000"));
        assertTrue(SettingsApi.of(SERVER.store()).pinLock.contains("9000000001"));
        // Closing the refusal makes the next verify wait for a new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        screen.findViewById(R.id.btn_verify).performClick();
        assertEquals("Enter the OTP", ((TextView) screen.findViewById(R.id.errorinputotp)).getText().toString());

        // The issued code still works after one wrong attempt.
        assertEquals("PIN lock disabled successfully", verify(otp));
        // The session flag changes asynchronously, so the test waits for it before checking the
        // switch.
        Backend.waitFor(() -> session.getEnablePin().equals("false"));
        assertFalse(pinSwitch.isOn());
        assertFalse(SettingsApi.of(SERVER.store()).pinLock.contains("9000000001"));
    }
}
