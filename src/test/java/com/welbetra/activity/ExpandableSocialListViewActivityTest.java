/*
 * Checks the commission structure screen. After login it loads commissions into an expandable list
 * grouped by service, where each child row names a provider and its commission. Slab-wise
 * commissions carry their slabs for a spinner.
 */
package com.welbetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.welbetra.Backend;
import com.welbetra.R;
import com.welbetra.view.AnimatedExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The recharge commission structure, by service, with the slabs of slab-wise commissions. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableSocialListViewActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ReportTests.login("9000000001");
    }

    @Test
    public void commissionsAreGroupedByServiceWithTheirSlabs() {
        ExpandableSocialListViewActivity screen = Robolectric.buildActivity(ExpandableSocialListViewActivity.class).setup().get();
        // The adapter is set once the commissions arrive.
        Backend.waitFor(() -> screen.adapter != null);
        AnimatedExpandableListView list = screen.findViewById(R.id.expandable_lv_social_list_view);
        assertEquals(2, screen.adapter.getGroupCount());
        assertEquals("Mobile", screen.adapter.getGroup(0).name);
        // The commission text keeps its leading space and percent sign, as the screen shows it.
        assertEquals(" % 2.50", screen.adapter.getChild(0, 0).commission);
        assertEquals("Jio", screen.adapter.getChild(0, 1).providerName);

        // With both groups collapsed, position 1 is the DTH group header.
        list.performItemClick(null, 1, 1);   // the DTH group
        assertTrue(list.isGroupExpanded(1));
        // The slab list starts with a "slab" heading, followed by two ranges: one percent and one
        // flat.
        assertEquals(Arrays.asList("slab", "10 to 499 =  % 2.00", "500 to 5000 =  ₹ 15.00"), screen.adapter.getChild(1, 0).slabs);
        list.measure(0, 0);
        // Layout creates the row views; child 2 follows the two group headers and is DTH's first
        // row.
        list.layout(0, 0, 1080, 5000);
        View child = list.getChildAt(2);
        assertEquals("Tata Play", ReportTests.text(child, R.id.list_provider));
        assertEquals(3, ((Spinner) child.findViewById(R.id.list_slab)).getAdapter().getCount());
    }
}
