/*
 * Drives the settlement screen through one session. It reads the wallet balance and the first
 * account, adds a second bank account after one refused IFSC, then settles an amount from the
 * first account. It checks both the screen and the backend wallet after each action. The
 * dialogAfter, text and row helpers are shared with other tests.
 */
package com.welbetra.settlement.act;

import static com.welbetra.ekodmr.eko.EkoTransferTest.dialogAfter;
import static com.welbetra.ekodmr.eko.EkoTransferTest.text;
import static com.welbetra.ekosettlement.act.EkoSettlementActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.welbetra.Backend;
import com.welbetra.R;
import com.welbetra.ekosettlement.act.EkoSettlementActivityTest;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionManager;
import backend.SettlementApi;

/** AEPS settlement to the user's bank accounts (SettlementActivity, started by the host). */
@RunWith(RobolectricTestRunner.class)
public class SettlementActivityTest {

    /**
     * Adds an account after a refused IFSC, then settles 1000 from the first account and checks
     * both wallet and screen.
     */
    @Test
    public void accountIsAddedOnceRightAndAnAmountSettled() throws Exception {
        Backend.reset();
        Application application = RuntimeEnvironment.getApplication();
        new SessionManager(application).saveOtpLoginSession("login", "tok-9000000001", "device-1");
        EkoSettlementActivityTest.device(application);
        // The wallet object is kept so later asserts can read the backend state directly, not only
        // what the screen shows.
        SettlementApi.Wallet wallet = SettlementApi.state(Backend.SERVER.store()).wallet("9000000001");
        SettlementActivity screen = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        // Polls until the loaded balance is shown and the account list has at least one row.
        Backend.waitFor(() -> text(screen, R.id.bal).equals("2500.00") && row(screen, 0) != null);
        assertEquals("50100012345678", text(row(screen, 0), R.id.acno));

        screen.findViewById(R.id.add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.ac_no)).setText("12345678901");
        ((EditText) add.findViewById(R.id.ifsc)).setText("ICIC12");
        // "ICIC12" is refused as an IFSC, and the refusal comes back as a message dialog.
        SweetAlertDialog refused = dialogAfter(() -> add.findViewById(R.id.btn_submit).performClick());
        assertEquals("Invalid IFSC", refused.getContentText());
        // Confirming the refusal brings up a fresh add dialog, a different object from the first,
        // that keeps the typed account number.
        refused.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(add, again);
        assertEquals("12345678901", ((EditText) again.findViewById(R.id.ac_no)).getText().toString());
        ((EditText) again.findViewById(R.id.ifsc)).setText("ICIC0001234");
        // With the full IFSC the account is added, so the wallet then holds two accounts.
        assertEquals("Account 12345678901 added", dialogAfter(() -> again.findViewById(R.id.btn_submit).performClick()).getContentText());
        assertEquals(2, wallet.accounts.size());

        // Settles from the first row, the original account 50100012345678.
        row(screen, 0).findViewById(R.id.btn_settle).performClick();
        AlertDialog amount = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.input_amt)).setText("1000");
        assertEquals("₹ 1000.00 settled to 50100012345678", dialogAfter(() -> amount.getButton(AlertDialog.BUTTON_POSITIVE).performClick()).getContentText());
        // Settling 1000 leaves 2500.00 − 1000 = 1500.00 in the backend wallet.
        assertEquals(new BigDecimal("1500.00"), wallet.balance);
        // The screen reloads to the new balance and now lists a second row, the added account.
        Backend.waitFor(() -> text(screen, R.id.bal).equals("1500.00") && row(screen, 1) != null);
    }
}
