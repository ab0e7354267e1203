/*
 * Robolectric tests of the PIN screens: a user without a PIN is sent by the home to set one with
 * an OTP, and the unlock pad accepts only the right PIN. setUp resets the Backend and turns this
 * user's PIN lock on in SettingsApi, and each test logs in before opening a screen. fancyMessage
 * and waitFor poll for answers, since the screens call the server asynchronously. enter builds a
 * fresh pad and clicks digit buttons looked up by resource name.
 */
package com.welbetra.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.Device;
import com.welbetra.LoggedIn;
import com.welbetra.R;
import com.welbetra.activity.CustomActivity;
import com.welbetra.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.SettingsApi;
import backend.StartApi;
import backend.Store;

/** Set the transaction PIN (opened by the home) and unlock with the PIN, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Device.prepare();
        store = Backend.SERVER.store();
        SettingsApi.of(store).pinLock.add("9000000001");   // the user's PIN lock is on
    }

    /** Lets the screens' last requests be answered, so that none lands in the next test. */
    @After
    public void tearDown() {
        Backend.settle();
    }

    /** The message of the FancyAlertDialog shown last, if that is the dialog shown last. */
    private static String fancyMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.fancy_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void theHomeAsksAUserWithoutPinToSetOneWithAnOtp() throws Exception {
        // An empty stored PIN makes the home start the set-PIN screen.
        store.user("9000000001").pin = "";
        LoggedIn.as("9000000001");
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class).setup().get();
        ForgotMpinActivity set = Device.open(Device.started(home));
        EditText pin = set.findViewById(R.id.input_pin);
        // A two-digit PIN is refused with the enter_new_pin error before any request.
        pin.setText("12");
        set.findViewById(R.id.btn_forgot).performClick();
        assertEquals(set.getString(R.string.enter_new_pin), ((TextView) set.findViewById(R.id.errorinputpin)).getText().toString());
        pin.setText("4321");
        set.findViewById(R.id.btn_forgot).performClick();
        // The verify button appearing marks the OTP step.
        Backend.waitFor(() -> set.findViewById(R.id.btn_verify).getVisibility() == View.VISIBLE);
        ((EditText) set.findViewById(R.id.input_otp)).setText("000000");
        set.findViewById(R.id.btn_verify).performClick();
        Backend.waitFor(() -> "Invalid OTP".equals(fancyMessage()));
        ((EditText) set.findViewById(R.id.input_otp)).setText(StartApi.of(store).pinOtps.get("9000000001")[1]);
        set.findViewById(R.id.btn_verify).performClick();
        Backend.waitFor(() -> "Your PIN has been set".equals(fancyMessage()));
        // The server now holds the PIN typed on the form.
        assertEquals("4321", store.user("9000000001").pin);
    }

    private PinActivity enter(String digits) {
        PinActivity lock = Robolectric.buildActivity(PinActivity.class).setup().get();
        for (char c : digits.toCharArray()) {
            // Looks up each digit's button by name ("button_4" for '4'); an empty string clicks
            // nothing.
            lock.findViewById(lock.getResources().getIdentifier("button_" + c, "id", lock.getPackageName())).performClick();
        }
        return lock;
    }

    @Test
    public void theRightPinUnlocksAndAWrongOneIsRefused() {
        LoggedIn.as("9000000001");
        PinActivity lock = enter("9999");
        Backend.waitFor(() -> "Pin validation error".equals(ShadowToast.getTextOfLatestToast()));
        // A refused PIN starts no activity.
        assertNull(org.robolectric.Shadows.shadowOf(lock).getNextStartedActivity());
        lock = enter("1234");
        // "1234" unlocks, so it is the PIN the reset store holds for this user, and the pad moves
        // on to the splash.
        assertEquals(SplashActivity.class.getName(), Device.started(lock).getComponent().getClassName());
        SettingsApi.of(store).pinLock.clear();   // lock off: the PIN screen passes on to the splash at once
        LoggedIn.as("9000000001");
        // With the lock off, the pad starts the splash with no digits entered.
        assertEquals(SplashActivity.class.getName(), Device.started(enter("")).getComponent().getClassName());
    }
}
