/*
 * Tests the period report screen reached from the home's report button through the reports menu,
 * and the menu's mapping from list positions to screens. The first test logs in as 9000000000,
 * moves 300 into another user's DMR wallet, and reads the main and DMR totals once the DMR section
 * is showing.
 */
package com.welbetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.Device;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The period report of the main and the DMR wallet; the reports menu that HomeFragment's button opens. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    private static String text(ReportActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysReportShowsBothWallets() throws Exception {
        LoggedIn.as("9000000000");   // the user with a DMR wallet of its own
        WalletScreens.creditDmr("9000000001", "300", "DMR fill");
        // The flow is the home button, then ReportServicesActivity, whose first item opens
        // ReportActivity; each screen is opened from the intent the one before it started.
        LoggedIn.home.findViewById(R.id.fab_report).performClick();
        ReportServicesActivity menu = Device.open(Device.started(LoggedIn.home));
        ((ListView) menu.findViewById(R.id.report_list)).performItemClick(null, 0, 0);
        ReportActivity screen = Device.open(Device.started(menu));
        // The DMR section and its transfer figure arrive after the screen opens, so the test waits
        // for both before reading any field.
        Backend.waitFor(() -> screen.findViewById(R.id.account_dmr).getVisibility() == View.VISIBLE
                && text(screen, R.id.dmr_baltransfer).equals("300.00"));
        assertEquals("9000000000", text(screen, R.id.user));
        // Main wallet: 51000.00 opening less 1000.00 transferred gives 50000.00 closing. DMR
        // wallet: 20000.00 less the 300.00 credit gives 19700.00.
        assertEquals("51000.00", text(screen, R.id.main_openingbal));
        assertEquals("1000.00", text(screen, R.id.main_baltransfer));
        assertEquals("50000.00", text(screen, R.id.main_closingbalance));
        assertEquals("20000.00", text(screen, R.id.dmr_openingbal));
        assertEquals("19700.00", text(screen, R.id.dmr_closingbalance));
    }

    @Test
    public void theReportsMenuOpensEachReport() {
        // Only a saved session is needed here, with no home screen, because the menu is built
        // directly.
        ReportTests.login("9000000001");
        ReportServicesActivity menu = Robolectric.buildActivity(ReportServicesActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.report_list);
        assertEquals(11, list.getAdapter().getCount());
        // Positions 0, 1 and 6 are tried, and each must start the class at the same index of
        // ReportServicesActivity.SCREENS.
        for (int i : new int[]{0, 1, 6}) {
            list.performItemClick(null, i, i);
            assertEquals(ReportServicesActivity.SCREENS[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Fund Transfer Statement", list.getAdapter().getItem(6));
    }
}
