/*
 * Robolectric tests that open the plan screen from a recharge form's button, check the plans it
 * lists and pick one, then read the form's amount field to confirm the choice came back. Each test
 * starts from a reset Backend and a login, then builds its form and hands it to pick, which drives
 * the shared path. The form object is kept across the plan screen's lifetime so its fields can be
 * read once the plan screen finishes.
 */
package com.welbetra.plan.activity;

import static com.welbetra.LoggedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;
import com.welbetra.activity.DthActivity;
import com.welbetra.activity.PrepaidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plans, R-offers and DTH plans from the plan service; the chosen amount goes back into the recharge form. */
@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        LoggedIn.as("9000000001");
    }

    /** Opens the plan screen from the form's button, checks the rows it lists and picks one. */
    private void pick(Activity form, int button, String[] rows, int chosen) {
        // Under Robolectric the click only records the started intent, so the plan screen is built
        // here from that intent.
        form.findViewById(button).performClick();
        Intent planIntent = shadowOf(form).getNextStartedActivity();
        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class, planIntent).setup().get();
        // The list gets its adapter only after the plan request is answered, so reading it earlier
        // would find a null adapter.
        Backend.waitFor(() -> {
            ListView list = plans.findViewById(R.id.plan_list);
            return list != null && list.getAdapter() != null;
        });
        ListView list = plans.findViewById(R.id.plan_list);
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            // Rows are matched by prefix, and the failure message is the row's actual text; "₹ 199
            // 28 days\n1GB/day" passes for any row text that starts with it.
            assertTrue(list.getAdapter().getItem(i).toString(), list.getAdapter().getItem(i).toString().startsWith(rows[i]));
        }
        shadowOf(list).performItemClick(chosen);
        // A finishing plan screen is what hands the chosen amount back to the form.
        assertTrue(plans.isFinishing());
    }

    private PrepaidActivity prepaid() {
        return Robolectric.buildActivity(PrepaidActivity.class,
                LoggedIn.form(PrepaidActivity.class, "Prepaid", "1", "Airtel", "9812345678")).setup().get();
    }

    @Test
    public void aChosenMobilePlanFillsTheAmount() {
        PrepaidActivity form = prepaid();
        pick(form, R.id.mdi_browseplan, new String[]{"₹ 199   28 days\n1GB/day", "₹ 299   28 days\n1.5GB/day"}, 1);
        // Index 1 of the two listed rows is the ₹ 299 plan, so the field holds the bare number
        // "299".
        assertEquals("299", text(form, R.id.input_amount));
    }

    @Test
    public void rOffersAreTheNumbersOwn() {
        PrepaidActivity form = prepaid();
        pick(form, R.id.mdi_roffer, new String[]{"₹ 230", "₹ 58"}, 0);
        assertEquals("230", text(form, R.id.input_amount));
    }

    @Test
    public void aChosenDthPlanFillsTheDthAmount() {
        DthActivity form = Robolectric.buildActivity(DthActivity.class,
                LoggedIn.form(DthActivity.class, "DTH", "22", "Airtel DTH", "3000000001")).setup().get();
        pick(form, R.id.mdi_dthplan, new String[]{"₹ 299   1 month\nValue Lite HD", "₹ 450   1 month\nMega HD"}, 1);
        assertEquals("450", text(form, R.id.input_amount));
    }
}
