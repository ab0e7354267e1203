/*
 * Robolectric tests of recharges that may need the transaction PIN: a prepaid recharge of 179 is
 * confirmed, and the PIN pad appears only when both the user's lock and the service's setting ask
 * for it. open resets the Backend, applies both settings and drives the form up to the
 * confirmation click; enterPin then types digits on a pad built from the captured intent. Balances
 * are read from the server store to show each debit happened once or not at all.
 */
package com.welbetra.secure;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.LoggedIn.dialog;
import static com.welbetra.LoggedIn.text;
import static com.welbetra.LoggedIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbetra.LoggedIn;
import com.welbetra.R;
import com.welbetra.activity.PrepaidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.RechargeApi;
import backend.SettingsApi;
import dialog.ActionDialog;
import dialog.MessageDialog;

/** A recharge of a service that needs the transaction PIN goes through the PIN pad. */
@RunWith(RobolectricTestRunner.class)
public class TransactionPinActivityTest {

    private PrepaidActivity form;

    /**
     * Each call resets the Backend, so the loop in the last test starts every case from scratch.
     */
    private void open(boolean pinLock, boolean prepaidAsksPin) throws Exception {
        com.welbetra.Backend.reset();
        if (pinLock) SettingsApi.of(SERVER.store()).pinLock.add("9000000001");
        // pinFor maps a service type to whether its recharges ask for the PIN.
        RechargeApi.of(SERVER.store()).pinFor.put("Prepaid", prepaidAsksPin);
        LoggedIn.as("9000000001");
        form = Robolectric.buildActivity(PrepaidActivity.class,
                LoggedIn.form(PrepaidActivity.class, "Prepaid", "5", "Vodafone", "9912345678")).setup().get();
        type(form, R.id.input_amount, "179");
        form.findViewById(R.id.recharge).performClick();
        dialog(ActionDialog.class).findViewById(R.id.action_confirm).performClick();
    }

    private MessageDialog enterPin(Intent pinIntent, String pin) {
        TransactionPinActivity pad = Robolectric.buildActivity(TransactionPinActivity.class, pinIntent).setup().get();
        // The pad shows the pending recharge, so a mismatch here means the intent did not carry
        // the form's values.
        assertEquals("Operator : Vodafone\nMobile Number : 9912345678\nAmount ₹ 179", text(pad, R.id.rech_text));
        for (char digit : pin.toCharArray()) {
            pad.findViewById(getIdOf("button_" + digit)).performClick();
        }
        return dialog(MessageDialog.class);
    }

    private static int getIdOf(String name) {
        // Reads the R.id field by name; a missing field turns into an AssertionError.
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void wrongPinIsRefusedAndTheRightOneRecharges() throws Exception {
        open(true, true);
        Intent pinIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(TransactionPinActivity.class.getName(), pinIntent.getComponent().getClassName());

        MessageDialog refused = enterPin(pinIntent, "4321");
        assertEquals("FAILED|Invalid transaction PIN", refused.getTitleText() + "|" + refused.getContentText());
        // The refused PIN leaves the 1000.00 balance untouched.
        assertEquals("1000.00", SERVER.store().user("9000000001").balance.toPlainString());
        refused.dismiss();

        // The same intent opens a new pad for the retry.
        MessageDialog done = enterPin(pinIntent, "1234");
        assertEquals("SUCCESS", done.getTitleText());
        // 1000 − 179 = 821.00 at the server; the form's balance shows it as "₹ 821.0".
        assertEquals("821.00", SERVER.store().user("9000000001").balance.toPlainString());
        assertEquals("₹ 821.0", text(form, R.id.balance));
    }

    @Test
    public void aDoubleTapOnThePinsLastDigitRechargesOnce() throws Exception {
        open(true, true);
        // "12344" taps the last digit twice; settling lets any second request finish, and a
        // balance of 821.00 shows only one debit.
        assertEquals("SUCCESS", enterPin(shadowOf(form).getNextStartedActivity(), "12344").getTitleText());
        com.welbetra.Backend.settle();
        assertEquals("821.00", SERVER.store().user("9000000001").balance.toPlainString());
    }

    @Test
    public void thePinIsAskedOnlyWhenTheUsersLockAndTheServiceTypeSaySo() throws Exception {
        // Lock off with the service asking, then lock on with the service not asking: neither
        // starts the pad, and each recharges at once.
        for (boolean[] settings : new boolean[][]{{false, true}, {true, false}}) {
            open(settings[0], settings[1]);
            assertNull(shadowOf(form).getNextStartedActivity());
            assertEquals("SUCCESS", dialog(MessageDialog.class).getTitleText());
        }
    }
}
