/*
 * Tests the screen on which user 9000000000 credits or debits a downline user's wallet. Each
 * message the screen shows is checked against the balances and fund records in the backend store.
 * setUp opens the screen and waits until it has both its downline usernames and its payment modes,
 * which filling the form relies on. submit fills the form through WalletScreens.fill, taps the
 * button, and returns the message shown afterwards.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.activity.WalletScreens.messageAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Credit or debit a downline user's wallet. */
@RunWith(RobolectricTestRunner.class)
public class CreditAndDebitActivityTest {

    /**
     * Opened fresh in setUp after Backend.reset, so each test starts from balances of 50000.00,
     * 1000.00 and 250.00 for the three users.
     */
    private CreditAndDebitActivity screen;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        WalletScreens.login("9000000000");
        screen = Robolectric.buildActivity(CreditAndDebitActivity.class).setup().get();
        Backend.waitFor(() -> screen.usernames != null && screen.paymentModes != null);
    }

    private void fill(String user, int mode, String amount, String info) {
        WalletScreens.fill(screen, user, mode, amount, info);
    }

    private String submit(String user, int mode, String amount, String info) {
        fill(user, mode, amount, info);
        return messageAfter(() -> screen.submitButton.performClick());
    }

    private String balance(String user) {
        // toPlainString gives the store's amount in plain decimal form, such as "1100.00".
        return SERVER.store().user(user).balance.toPlainString();
    }

    @Test
    public void creditAndDebitMoveTheAmountBetweenTheWallets() {
        assertEquals("[9000000001, 9000000002]", screen.usernames.toString());
        assertEquals("NEFT", screen.paymentModeSpinner.getItemAtPosition(2));
        // Crediting 100 to 9000000001 takes the sender's shown balance from 50000 to 49900 and the
        // receiver's stored balance from 1000.00 to 1100.00.
        assertEquals("₹100.00 credited to 9000000001", submit("9000000001", 2, "100", "Cash deposit"));
        Backend.waitFor(() -> screen.currentBalance.getText().toString().equals("₹ 49900.0"));
        assertEquals("1100.00", balance("9000000001"));

        // The debit choice changes the button text and the direction of the move. Debiting 40
        // takes 9000000002 from 250.00 to 210.00 and raises the sender's balance to 49940.
        screen.findViewById(R.id.debit).performClick();
        assertEquals("Debit Balance", screen.submitButton.getText().toString());
        assertEquals("₹40.00 debited from 9000000002", submit("9000000002", 1, "40", "Correction"));
        Backend.waitFor(() -> screen.currentBalance.getText().toString().equals("₹ 49940.0"));
        assertEquals("210.00", balance("9000000002"));
        // The newest fund record stores the debit as a move from the debited user 9000000002 to
        // the logged-in 9000000000.
        Store.Fund fund = SERVER.store().funds.get(SERVER.store().funds.size() - 1);
        assertEquals("9000000002 9000000000 40.00 Cash Correction",
                fund.from + " " + fund.to + " " + fund.amount + " " + fund.mode + " " + fund.remark);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.dmr_view).getVisibility());   // the DMR wallet's own balance
        // A DMR credit of 200 moves money between the DMR wallets only: the sender's DMR balance
        // ends at 19800.00 and 9000000001's at 200.00, while its main balance stays 1100.00.
        assertEquals("₹200.00 credited to 9000000001", WalletScreens.creditDmr("9000000001", "200", "DMR fill"));
        assertEquals("19800.00 200.00 1100.00", SERVER.store().user("9000000000").dmrBalance + " "
                + SERVER.store().user("9000000001").dmrBalance + " " + balance("9000000001"));
    }

    @Test
    public void wrongFieldsShowTheirErrorAndNothingIsSent() {
        // Each of the first three cases leaves one field wrong: a short number, an empty amount,
        // and blank info. Each shows its error on the screen.
        fill("90000", 2, "100", "x");
        screen.submitButton.performClick();
        assertEquals("Please enter a valid 10 digit mobile number", screen.errorUsername.getText().toString());
        fill("9000000001", 2, "", "x");
        screen.submitButton.performClick();
        assertEquals(View.VISIBLE, screen.errorAmount.getVisibility());
        fill("9000000001", 2, "100", " ");
        screen.submitButton.performClick();
        assertEquals("Please enter the payment info", screen.errorInfo.getText().toString());
        Dialog none = ShadowDialog.getLatestDialog();
        // After the main looper's queued work runs, the latest dialog is still the same one, so
        // none of the three invalid submits got an answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(none, ShadowDialog.getLatestDialog());
        // Mode position 0 is not a payment mode, so this case is refused with a message dialog.
        // The balance check after it shows 9000000001 still holds 1000.00.
        fill("9000000001", 0, "100", "x");
        assertEquals("Please select a payment mode", messageAfter(() -> screen.submitButton.performClick()));
        assertEquals("1000.00", balance("9000000001"));
    }

    @Test
    public void theStandInRefusesAnOutsiderAndAnAmountAboveTheBalance() {
        // These three refusals come back from the backend: an outsider, 60000 above the sender's
        // 50000, and a 300 debit above 9000000002's 250. The last check shows that no balance
        // moved.
        assertEquals("User not found in your downline", submit("9000000009", 2, "100", "x"));
        assertEquals("Insufficient balance", submit("9000000001", 2, "60000", "x"));
        screen.findViewById(R.id.debit).performClick();
        assertEquals("Insufficient balance in the user's wallet", submit("9000000002", 2, "300", "x"));
        assertEquals("50000.00 1000.00 250.00", balance("9000000000") + " " + balance("9000000001") + " " + balance("9000000002"));
    }
}
