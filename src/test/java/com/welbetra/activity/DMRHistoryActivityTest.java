/*
 * Tests the DMR history screen of user 9000000001, with two DMR transfers added to the store. It
 * checks the list order, a search by status and part of the number, a complaint filed through two
 * dialogs, and the invoice link of a transfer.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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

/** The DMR history with its number and status filters, a complaint and an invoice. */
@RunWith(RobolectricTestRunner.class)
public class DMRHistoryActivityTest {

    private Store.Txn sbi, hdfc;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ReportTests.login("9000000001");
        // Both transfers are marked as DMR service so that this history lists them. sbi succeeded
        // and hdfc failed, which lets the status filter tell them apart.
        sbi = SERVER.store().addTxn("9000000001", "IMPS SBI", "30001234567", Store.money("500.00"), "SUCCESS");
        hdfc = SERVER.store().addTxn("9000000001", "IMPS HDFC", "50100012345", Store.money("200.00"), "FAILED");
        sbi.service = hdfc.service = "DMR";
    }

    @Test
    public void transfersAreFilteredComplainedAboutAndInvoiced() {
        DMRHistoryActivity screen = Robolectric.buildActivity(DMRHistoryActivity.class).setup().get();
        RecyclerView list = ReportTests.rows(screen.findViewById(R.id.activity_listview), 2);
        // hdfc, added second, is listed first.
        assertEquals("50100012345", ReportTests.text(list.getChildAt(0), R.id.mn));
        assertEquals("IMPS SBI", ReportTests.text(list.getChildAt(1), R.id.provider));

        // Position 1 of the status spinner is SUCCESS. Idling the main looper lets the selection
        // take effect before the search is tapped.
        screen.statusSpinner.setSelection(1);   // SUCCESS
        shadowOf(Looper.getMainLooper()).idle();
        screen.numberField.setText("3000");
        // The search result arrives as a new adapter, so the test keeps the old one and waits for
        // the list's adapter to differ from it.
        RecyclerView.Adapter<?> before = list.getAdapter();
        screen.findViewById(R.id.icon_search).performClick();
        Backend.waitFor(() -> list.getAdapter() != before);
        ReportTests.rows(list, 1);
        assertEquals("30001234567", ReportTests.text(list.getChildAt(0), R.id.mn));

        RecyclerView.Adapter<?> filtered = list.getAdapter();
        // Filing a complaint takes a confirming SweetAlertDialog and then a reason dialog, which
        // is the latest dialog once the confirmation is tapped.
        list.getChildAt(0).findViewById(R.id.request_refund).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.input_reason)).setText("Beneficiary not credited");
        SweetAlertDialog done = ReportTests.dialogAfter(() -> reason.findViewById(R.id.btn_submit).performClick());
        assertEquals("Complaint registered for transaction " + sbi.id, done.getContentText());
        assertTrue(ReportsApi.of(SERVER.store()).complaints.contains(sbi.id));
        Backend.waitFor(() -> list.getAdapter() != filtered);   // the screen reloads the whole history
        ReportTests.rows(list, 2);
        // In the reloaded, unfiltered history sbi is back in the second row, and its refund button
        // reads "Pending..." now that the complaint is recorded.
        assertEquals("Pending...", ReportTests.text(list.getChildAt(1), R.id.request_refund));

        list.getChildAt(1).findViewById(R.id.print).performClick();
        Intent invoice = shadowOf(screen).getNextStartedActivity();
        // The print button opens the invoice as a view intent whose data is ApiConfig.invoiceUrl
        // followed by the transfer's id.
        assertEquals(ApiConfig.invoiceUrl + sbi.id, invoice.getDataString());
    }
}
