/*
 * Tests the checks the report screens share: DateValidator on single dates, AccountFillsActivity
 * refusing an impossible date and a reversed range before sending, the message each list screen
 * shows when the user has nothing, and HistoryActivity's search filter. Each screen is built after
 * ReportTests.login saves a session for the user. ReportTests.rows waits for the row count and
 * lays the list out so its children can be read.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.DateValidator;
import backend.Store;

/** The rules the history and statement screens rest on: the date checks, an empty list, the search filter. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    @Test
    public void datesAreCheckedBeforeSendingAndAReversedRangeIsRefused() {
        // Day and month may have one or two digits and the year must have four. 29-02 passes in
        // 2024, which is a leap year, and the year-first form 1990-01-31 also passes.
        for (String date : new String[]{"05-03-2024", "5-3-2024", "29-02-2024", "1990-01-31"}) {
            assertTrue(date, DateValidator.isValid(date));
        }
        // Refused here: empty and non-date text, 31 February, 29 February 2023, day 32, slashes
        // and a two-digit year.
        for (String date : new String[]{"", "abc", "31-02-2024", "29-02-2023", "32-01-2024", "2024/01/05", "05-03-24"}) {
            assertFalse(date, DateValidator.isValid(date));
        }

        ReportTests.login("9000000001");
        AccountFillsActivity screen = Robolectric.buildActivity(AccountFillsActivity.class).setup().get();
        // The test waits for the two rows of the first load, so that any later request comes from
        // the search.
        ReportTests.rows(screen.findViewById(R.id.activity_listview), 2);
        EditText from = screen.findViewById(R.id.inputDate1), to = screen.findViewById(R.id.inputDate2);
        from.setText("31-02-2024");
        screen.findViewById(R.id.icon_search).performClick();
        // The invalid from-date turns red and no request carrying it is sent.
        assertEquals(Color.RED, from.getCurrentTextColor());
        assertFalse(app.network.ApiClient.instance.lastRequest.contains("31-02-2024"));

        // Each date on its own is valid, but a from-date later than the to-date is refused with a
        // dialog.
        from.setText("02-01-2024");
        to.setText("01-01-2024");
        assertEquals("From date must not be after To date",
                ReportTests.dialogAfter(() -> screen.findViewById(R.id.icon_search).performClick()).getContentText());
    }

    @Test
    public void aUserWithNothingIsToldSo() {
        ReportTests.login("9000000002");
        // User 9000000002 has no fund receipts and no history, so both screens report no records,
        // while the DMR history screen shows the server-not-responding message.
        assertEquals("No record found!", ReportTests.dialogAfter(() -> Robolectric.buildActivity(FundReceivedActivity.class).setup()).getContentText());
        assertEquals("No record found!", ReportTests.dialogAfter(() -> Robolectric.buildActivity(HistoryActivity.class).setup()).getContentText());
        assertEquals("Server not responding, please try again later",
                ReportTests.dialogAfter(() -> Robolectric.buildActivity(DMRHistoryActivity.class).setup()).getContentText());
    }

    @Test
    public void theSearchFieldFiltersTheHistory() {
        ReportTests.login("9000000001");
        // A FAILED transaction is added before the screen opens, which makes two rows.
        SERVER.store().addTxn("9000000001", "Jio", "9123456789", Store.money("20.00"), "FAILED");
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = ReportTests.rows(screen.findViewById(R.id.activity_listview), 2);
        // The search button reveals the field. Typing lower-case "failed" still leaves just the
        // FAILED row, and clearing the text brings both rows back.
        screen.findViewById(R.id.search_btn).performClick();
        ((EditText) screen.findViewById(R.id.search_field)).setText("failed");
        ReportTests.rows(list, 1);
        assertEquals("9123456789", ReportTests.text(list.getChildAt(0), R.id.mn));
        ((EditText) screen.findViewById(R.id.search_field)).setText("");
        ReportTests.rows(list, 2);
    }
}
