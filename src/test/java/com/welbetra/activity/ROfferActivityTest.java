/*
 * Tests the R-offer recharge screen, opened with the offer label, operator code VRI, an operator
 * name and no preset number, for user 9000000001 with 1000.00. Picking the second of the two
 * offered amounts sets form.amt to 479, and the test waits for that before going on. The
 * confirmation and result dialogs are then checked, and the balance drops from 1000.00 to 521.00.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.LoggedIn.dialog;
import static com.welbetra.LoggedIn.text;
import static com.welbetra.LoggedIn.type;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiConfig;
import dialog.ActionDialog;
import dialog.MessageDialog;

/** R-offer recharge, started by the host with the operator extras. */
@RunWith(RobolectricTestRunner.class)
public class ROfferActivityTest {

    private ROfferActivity form;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        LoggedIn.as("9000000001");
        form = Robolectric.buildActivity(ROfferActivity.class,
                LoggedIn.form(ROfferActivity.class, ApiConfig.rOfferLabel, "VRI", "VI R-offer", "")).setup().get();
    }

    @Test
    public void aChosenOfferIsRecharged() {
        Spinner amounts = form.findViewById(R.id.amt);
        // The spinner holds two entries, and position 1 is the 479 offer.
        assertEquals(2, amounts.getAdapter().getCount());
        amounts.setSelection(1);
        Backend.waitFor(() -> form.amt.equals("479"));
        type(form, R.id.input_prepaidnumber, "9912345678");
        form.findViewById(R.id.recharge).performClick();
        ActionDialog confirm = dialog(ActionDialog.class);
        // This card puts the operator name in action_message and the number in action_detail, not
        // in the subtitle and message as the prepaid card does.
        assertEquals("₹ 479|VI R-offer|9912345678", text(confirm, R.id.action_title) + "|"
                + text(confirm, R.id.action_message) + "|" + text(confirm, R.id.action_detail));
        confirm.findViewById(R.id.action_confirm).performClick();
        MessageDialog result = dialog(MessageDialog.class);
        assertEquals("1000", result.getTitleText()); // ROffer shows the result code (ec) as it comes
        assertEquals("521.00", SERVER.store().user("9000000001").balance.toPlainString());
    }

    @Test
    public void anEmptyOrShortNumberIsRefused() {
        int txns = SERVER.store().txns.size();
        // An empty number and a 5-digit one each get their own error text, and neither adds a
        // transaction.
        type(form, R.id.input_prepaidnumber, "");
        form.findViewById(R.id.recharge).performClick();
        assertEquals(form.getString(R.string.err_msg_number), text(form, R.id.errorprepaidNumber));
        type(form, R.id.input_prepaidnumber, "99123");
        form.findViewById(R.id.recharge).performClick();
        assertEquals(form.getString(R.string.err_v_msg_number), text(form, R.id.errorprepaidNumber));
        assertEquals(txns, SERVER.store().txns.size());
    }
}
