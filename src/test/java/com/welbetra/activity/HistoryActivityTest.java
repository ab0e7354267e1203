/*
 * Walks the recharge history screen from listing through a complaint to the invoice. A pending Jio
 * recharge is added to the backend, and the list shows it above the reset data's Airtel recharge.
 * A complaint is raised through the row's refund button, and the PDF button opens the invoice URL.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.ApiConfig;
import backend.ReportsApi;
import backend.Store;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The recharge history for a date range, a complaint on one recharge, its invoice. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ReportTests.login("9000000001");
    }

    @Test
    public void rechargesAreListedComplainedAboutAndInvoiced() {
        Store.Txn jio = SERVER.store().addTxn("9000000001", "Jio", "9123456789", Store.money("20.00"), "PENDING");
        // Adding the transaction leaves the wallet untouched, so the balance is set to what the
        // 20.00 recharge would leave: 1000.00 − 20.00.
        SERVER.store().user("9000000001").balance = Store.money("980.00");   // as the recharge took it
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = ReportTests.rows(screen.findViewById(R.id.activity_listview), 2);
        assertEquals("9123456789", ReportTests.text(list.getChildAt(0), R.id.mn));
        assertEquals("PENDING", ReportTests.text(list.getChildAt(0), R.id.status_first));
        assertEquals("Airtel", ReportTests.text(list.getChildAt(1), R.id.provider));
        // Each row shows a balance: 980.00 for the new recharge and 0.00 for the older one.
        assertEquals("₹ 980.00", ReportTests.text(list.getChildAt(0), R.id.balance));
        assertEquals("₹ 0.00", ReportTests.text(list.getChildAt(1), R.id.balance));

        RecyclerView.Adapter<?> first = list.getAdapter();
        // The refund button asks for confirmation, then opens a reason dialog whose submit
        // registers the complaint.
        list.getChildAt(0).findViewById(R.id.request_refund).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.input_reason)).setText("Not credited");
        SweetAlertDialog done = ReportTests.dialogAfter(() -> reason.findViewById(R.id.btn_submit).performClick());
        assertEquals("Complaint registered for transaction " + jio.id, done.getContentText());
        assertTrue(ReportsApi.of(SERVER.store()).complaints.contains(jio.id));
        // Registering the complaint reloads the history with a new adapter, so the test waits for
        // it before reading the rows again.
        Backend.waitFor(() -> list.getAdapter() != first);   // the screen reloads the history
        ReportTests.rows(list, 2);
        // A row with a complaint shows "Pending..." on its refund button.
        assertEquals("Pending...", ReportTests.text(list.getChildAt(0), R.id.request_refund));

        list.getChildAt(0).findViewById(R.id.pdf).performClick();
        Intent invoice = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, invoice.getAction());
        // The invoice URL is the configured base, then the transaction id, then "?type=pdf".
        assertEquals(ApiConfig.invoiceUrl + jio.id + "?type=pdf", invoice.getDataString());
    }
}
