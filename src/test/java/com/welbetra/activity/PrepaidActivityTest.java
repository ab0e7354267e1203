/*
 * Tests the prepaid recharge form opened for operator code 1 and number 9812345678, for user
 * 9000000001, whose balance starts at 1000.00. recharge types an amount, clicks recharge, checks
 * the confirmation card's three lines and confirms, then returns the result dialog. The tests
 * compare that dialog with the store's balance and its last transaction. Invalid input must stop
 * before the confirmation card and leave the transaction count unchanged.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.LoggedIn.dialog;
import static com.welbetra.LoggedIn.text;
import static com.welbetra.LoggedIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** Recharge a prepaid mobile, as OperatorsActivity opens the form for the operator it found. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidActivityTest {

    private PrepaidActivity form;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        LoggedIn.as("9000000001");
        // LoggedIn.form builds the start intent from the service type, operator code, operator
        // name and number.
        form = Robolectric.buildActivity(PrepaidActivity.class,
                LoggedIn.form(PrepaidActivity.class, "Prepaid", "1", "Airtel", "9812345678")).setup().get();
    }

    private MessageDialog recharge(String amount) {
        type(form, R.id.input_amount, amount);
        form.findViewById(R.id.recharge).performClick();
        ActionDialog confirm = dialog(ActionDialog.class);
        // The title, subtitle and message are joined with "|" so one assertion covers all three;
        // for 199 this gives "₹ 199", then the operator name, then the number.
        assertEquals("₹ " + amount + "|Airtel|9812345678", text(confirm, R.id.action_title) + "|"
                + text(confirm, R.id.action_subtitle) + "|" + text(confirm, R.id.action_message));
        confirm.findViewById(R.id.action_confirm).performClick();
        return dialog(MessageDialog.class);
    }

    @Test
    public void rechargeTakesTheAmountOffTheBalance() {
        MessageDialog result = recharge("199");
        assertEquals("SUCCESS", result.getTitleText());
        assertTrue(result.getContentText(), result.getContentText().startsWith("Recharge of Rs 199.00 to 9812345678 (Airtel) done"));
        // The screen shows the balance as a double, 801.0, while the store keeps two decimals,
        // 801.00; both are 1000.00 minus 199.
        assertEquals("₹ 801.0", text(form, R.id.balance));
        assertEquals("801.00", SERVER.store().user("9000000001").balance.toPlainString());
        // The newest transaction is the last entry in txns.
        Store.Txn last = SERVER.store().txns.get(SERVER.store().txns.size() - 1);
        assertEquals("Airtel 9812345678 199.00 SUCCESS", last.provider + " " + last.number + " " + last.amount + " " + last.status);
    }

    @Test
    public void amountAboveTheBalanceFails() {
        // 1500 is more than the 1000.00 balance: the balance stays as it was, but a FAILED
        // transaction is still recorded.
        MessageDialog result = recharge("1500");
        assertEquals("FAILED", result.getTitleText());
        assertTrue(result.getContentText().startsWith("Insufficient balance"));
        assertEquals("1000.00", SERVER.store().user("9000000001").balance.toPlainString());
        assertEquals("FAILED", SERVER.store().txns.get(SERVER.store().txns.size() - 1).status);
    }

    @Test
    public void numberAndAmountAreCheckedAgainstTheOperatorsLimits() {
        int txns = SERVER.store().txns.size();
        // Each row holds a number, an amount and the expected error. 98123 is too short, and 5 and
        // 6000 are below and above what the operator allows.
        String[][] wrong = {{"98123", "199", "invalid Mobile Number"}, {"9812345678", "5", "invalid Amount"},
                {"9812345678", "6000", "invalid Amount"}};
        for (String[] input : wrong) {
            type(form, R.id.input_prepaidnumber, input[0]);
            type(form, R.id.input_amount, input[1]);
            form.findViewById(R.id.recharge).performClick();
            // The expected text picks the error view: messages about the number go under the
            // number field, all others under the amount.
            int error = input[2].contains("Number") ? R.id.errorprepaidNumber : R.id.errorinputAmount;
            assertEquals(View.VISIBLE, form.findViewById(error).getVisibility());
            assertEquals(input[2], text(form, error));
            // No confirmation card may open for bad input, and the count check after the loop
            // shows no transaction was made.
            assertFalse(ShadowDialog.getLatestDialog() instanceof ActionDialog);
        }
        assertEquals(txns, SERVER.store().txns.size());
    }
}
