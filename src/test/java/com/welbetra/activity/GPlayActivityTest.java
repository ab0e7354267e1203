/*
 * Covers both Google Play recharge routes: the dedicated screen, which checks the amount itself,
 * and the operator form reached through a home tile and paid with DyanmicActivityTest.pay. Each
 * route checks the success dialog and the wallet balance left afterwards.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.LoggedIn.dialog;
import static com.welbetra.LoggedIn.text;
import static com.welbetra.LoggedIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import dialog.ActionDialog;
import dialog.MessageDialog;

/** Google Play recharge, from its own screen (home tab 28) and through the operator form (home tab 107). */
@RunWith(RobolectricTestRunner.class)
public class GPlayActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    @Test
    public void googlePlayScreenChecksTheAmountThenRecharges() {
        LoggedIn.as("9000000001");
        GPlayActivity gplay = Robolectric.buildActivity(GPlayActivity.class).setup().get();
        // An empty amount is refused inline, and no confirm dialog opens.
        gplay.findViewById(R.id.recharge).performClick();
        assertEquals(gplay.getString(R.string.err_msg_amount), text(gplay, R.id.errorinputAmount));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ActionDialog);
        type(gplay, R.id.input_amount, "0");
        // Zero is not kept in the amount field.
        assertEquals("", text(gplay, R.id.input_amount));
        type(gplay, R.id.input_amount, "250");
        // The button caption follows the typed amount.
        assertEquals("Submit  ₹ 250", text(gplay, R.id.recharge));

        gplay.findViewById(R.id.recharge).performClick();
        ActionDialog confirm = dialog(ActionDialog.class);
        // The confirm dialog's detail is the logged-in user's own number.
        assertEquals("₹ 250|9000000001", text(confirm, R.id.action_title) + "|" + text(confirm, R.id.action_detail));
        confirm.findViewById(R.id.action_confirm).performClick();
        MessageDialog result = dialog(MessageDialog.class);
        assertEquals("SUCCESS", result.getTitleText());
        // The result text gives the amount with two decimals, then the number and the provider.
        assertTrue(result.getContentText(), result.getContentText().startsWith("Recharge of Rs 250.00 to 9000000001 (Google Play Recharge)"));
        // 1000.00 − 250 = 750.00; unlike the operator form, this screen shows two decimals.
        assertEquals("₹ 750.00", text(gplay, R.id.balance));
        assertEquals("750.00", SERVER.store().user("9000000001").balance.toPlainString());
    }

    @Test
    public void googlePlayThroughTheOperatorFormFromTheHomesTile() {
        LoggedIn.as("9000000000");   // the user whose login enables Google Play recharge
        // LoggedIn.tile opens the form that home tile 107 leads to.
        DyanmicActivity form = LoggedIn.tile(107);
        type(form, R.id.mnlabel, "9812345678");
        type(form, R.id.input_amount, "100");
        // The confirm dialog names the operator "Google Play Store", while the stored
        // transaction's provider is "Google Play".
        MessageDialog result = DyanmicActivityTest.pay(form, "₹ 100|Google Play Store|9812345678");
        assertEquals(result.getContentText(), "SUCCESS", result.getTitleText());
        Store.Txn txn = DyanmicActivityTest.lastTxn();
        assertEquals("Google Play 9812345678 100.00", txn.provider + " " + txn.number + " " + txn.amount);
        // 50000.00 − 100 = 49900.00.
        assertEquals("49900.00", SERVER.store().user("9000000000").balance.toPlainString());
    }
}
