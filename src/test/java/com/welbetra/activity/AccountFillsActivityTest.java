/*
 * Checks the account statement screens against the backend store. The main wallet's ledger for
 * user 9000000001 is checked row by row, with its opening, credit, debit and balance figures, and
 * then through its text search. The DMR wallet's ledger is checked after the upline user makes a
 * DMR credit.
 */
package com.welbetra.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account statement (ledger) of the main and the DMR wallet, and its search. */
@RunWith(RobolectricTestRunner.class)
public class AccountFillsActivityTest {

    @Before
    public void setUp() throws Exception {
        // The expected rows below are those of the store right after Backend.reset, so the reset
        // must come before the login.
        Backend.reset();
        ReportTests.login("9000000001");
    }

    @Test
    public void mainStatementListsEachMoveWithItsBalancesAndFilters() {
        AccountFillsActivity screen = Robolectric.buildActivity(AccountFillsActivity.class).setup().get();
        // The list is taken through ReportTests.rows with the row count the test expects before
        // any row is read.
        RecyclerView list = ReportTests.rows(screen.findViewById(R.id.activity_listview), 2);
        assertEquals("Fund received from 9000000000 (Opening fill)", ReportTests.text(list.getChildAt(0), R.id.summary));
        assertEquals("₹ 0.00", ReportTests.text(list.getChildAt(0), R.id.opening));
        assertEquals("₹ 1000.00", ReportTests.text(list.getChildAt(0), R.id.credit));
        assertEquals("₹ 1000.00", ReportTests.text(list.getChildAt(0), R.id.balance));
        assertEquals("₹ 10.00", ReportTests.text(list.getChildAt(1), R.id.debit));
        assertEquals("₹ 0.00", ReportTests.text(list.getChildAt(1), R.id.balance));

        ((EditText) screen.findViewById(R.id.search_field)).setText("airtel");
        // The search text "airtel" leaves a single row, the Airtel recharge, because the fund row
        // does not match it.
        ReportTests.rows(list, 1);
        assertEquals("Airtel 9876543210 SUCCESS", ReportTests.text(list.getChildAt(0), R.id.summary));
    }

    @Test
    public void dmrStatementListsTheDmrWallet() {
        // Only the upline user 9000000000 can make the DMR credit, so the test logs in as that
        // user and then back in as 9000000001 before it opens the DMR statement.
        WalletScreens.login("9000000000");
        WalletScreens.creditDmr("9000000001", "300", "DMR fill");
        ReportTests.login("9000000001");
        DMRAccountFillsActivity screen = Robolectric.buildActivity(DMRAccountFillsActivity.class).setup().get();
        RecyclerView list = ReportTests.rows(screen.findViewById(R.id.activity_listview), 1);
        assertEquals("Fund received from 9000000000 (DMR fill)", ReportTests.text(list.getChildAt(0), R.id.summary));
        // The single row's balance equals the 300 credited, so the DMR ledger shows only the DMR
        // wallet's moves and not the main wallet's 1000.
        assertEquals("₹ 300.00", ReportTests.text(list.getChildAt(0), R.id.balance));
    }
}
