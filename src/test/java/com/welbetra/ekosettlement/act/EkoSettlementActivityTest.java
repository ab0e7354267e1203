/*
 * Tests the AEPS settlement screen: it shows the saved account and balance, adds an account
 * through a dialog with a bank search, and settles an amount after checks against the balance.
 * setUp resets the backend, saves a login session for agent 9000000001, keeps that agent's
 * settlement wallet for later asserts and prepares the device location. device is public static so
 * EkoTransferTest reuses it. Messages are read through EkoTransferTest.dialogAfter and text, and
 * rows through row.
 */
package com.welbetra.ekosettlement.act;

import static com.welbetra.ekodmr.eko.EkoTransferTest.dialogAfter;
import static com.welbetra.ekodmr.eko.EkoTransferTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.Device;
import com.welbetra.R;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionManager;
import backend.SettlementApi;

/** Settling the AEPS wallet to a bank account through Eko (EkoSettlementActivity, started by the host). */
@RunWith(RobolectricTestRunner.class)
public class EkoSettlementActivityTest {

    /**
     * The wallet whose balance and account map are compared with the screen.
     */
    private SettlementApi.Wallet wallet;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Application application = RuntimeEnvironment.getApplication();
        new SessionManager(application).saveOtpLoginSession("login", "tok-9000000001", "device-1");
        wallet = SettlementApi.state(Backend.SERVER.store()).wallet("9000000001");
        device(application);
    }

    /** The device (Device.prepare: location allowed and on, the location service bound) with a fix. */
    public static void device(Application application) {
        Device.prepare();
        shadowOf(application).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix at 18.52, 73.85 pushed to the LocationManager, so screens that ask for a
        // location get one.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        shadowOf((LocationManager) application.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void accountIsAddedAndAnAmountSettled() {
        EkoSettlementActivity screen = Robolectric.buildActivity(EkoSettlementActivity.class).setup().get();
        // The 2500.00 balance and the first saved account arrive after the screen opens, hence the
        // wait.
        Backend.waitFor(() -> text(screen, R.id.bal).equals("2500.00") && row(screen, 0) != null);
        assertEquals("30001111222", text(row(screen, 0), R.id.acno));

        screen.findViewById(R.id.add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Submitting the empty form only shows the account-number error.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.errorac_no).getVisibility());
        ((EditText) add.findViewById(R.id.ac_no)).setText("12345678901");
        ((EditText) add.findViewById(R.id.ifsc)).setText("HDFC0001234");
        // Search opens a bank list dialog; picking item 1 fills the bank name field with HDFC
        // Bank.
        add.findViewById(R.id.search).performClick();
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.banklist);
        shadowOf(banks).performItemClick(1);
        assertEquals("HDFC Bank", ((EditText) add.findViewById(R.id.input_bank)).getText().toString());
        assertEquals("Account 12345678901 added", dialogAfter(() -> add.findViewById(R.id.btn_submit).performClick()).getContentText());
        // The backend stores the new account under key K3 with the chosen bank.
        assertEquals("HDFC Bank", wallet.ekoAccounts.get("K3").bankName);

        AlertDialog amount = askAmount(screen);
        EditText input = amount.findViewById(R.id.input_amt);
        // A blank amount sets err_amt on the field.
        amount.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(screen.getString(R.string.err_amt), input.getError());
        input.setText("5000");
        // 5000 exceeds the 2500.00 balance and is refused with a message.
        assertEquals("Amount above the settlement balance ₹ 2500.00",
                dialogAfter(() -> amount.getButton(AlertDialog.BUTTON_POSITIVE).performClick()).getContentText());
        // The amount dialog is opened again for a valid amount.
        AlertDialog again = askAmount(screen);
        ((EditText) again.findViewById(R.id.input_amt)).setText("1000");
        assertEquals("₹ 1000.00 settled to 30001111222", dialogAfter(() -> again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()).getContentText());
        // 2500.00 - 1000.00 = 1500.00, and the screen's balance label must refresh to match.
        assertEquals(new BigDecimal("1500.00"), wallet.balance);
        Backend.waitFor(() -> text(screen, R.id.bal).equals("1500.00"));
    }

    /** The first account's "Settle" and the amount dialog it opens. */
    private static AlertDialog askAmount(EkoSettlementActivity screen) {
        // Expects the Settle click to leave an AlertDialog as the latest dialog.
        row(screen, 0).findViewById(R.id.btn_settle).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Unlike EkoTransferTest.row it neither scrolls nor waits, returning null until the holder at
     * that position is bound.
     */
    public static View row(android.app.Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.activity_listview);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
