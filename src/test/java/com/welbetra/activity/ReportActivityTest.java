package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** J50: the period report of the main and the DMR wallet; the reports menu that HomeFragment's button opens. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ReportTests.login("9000000001");
    }

    private static String text(ReportActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysReportShowsBothWallets() {
        SERVER.store().addFund("9000000000", "9000000001", Store.money("300.00"), "DMR", "Cash", "DMR fill");
        SERVER.store().user("9000000001").dmrBalance = Store.money("300.00");
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class).setup().get();
        Backend.waitFor(() -> screen.findViewById(R.id.account_dmr).getVisibility() == View.VISIBLE
                && text(screen, R.id.dmr_addbalance).equals("300.00"));
        assertEquals("9000000001", text(screen, R.id.user));
        assertEquals("10.00", text(screen, R.id.main_openingbal));
        assertEquals("1000.00", text(screen, R.id.main_addbalance));
        assertEquals("10.00", text(screen, R.id.main_totalrecharge));
        assertEquals("1000.00", text(screen, R.id.main_closingbalance));
        assertEquals("0.00", text(screen, R.id.dmr_openingbal));
        assertEquals("300.00", text(screen, R.id.dmr_closingbalance));
    }

    @Test
    public void theReportsMenuOpensEachReport() {
        ReportServicesActivity menu = Robolectric.buildActivity(ReportServicesActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.report_list);
        assertEquals(11, list.getAdapter().getCount());
        for (int i : new int[]{0, 1, 6}) {
            list.performItemClick(null, i, i);
            assertEquals(ReportServicesActivity.SCREENS[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Fund Transfer Statement", list.getAdapter().getItem(6));
    }
}
