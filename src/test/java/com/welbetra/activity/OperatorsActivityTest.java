/*
 * Tests the operator screen opened for a service type: the operators grid for that type, and the
 * check button that finds a number's operator and opens its recharge form. open passes the same
 * text as both the title and type extras. check types a number, taps check and waits until the
 * progress dialog closes. It then returns the next started activity, or null if none was started.
 */
package com.welbetra.activity;

import static com.welbetra.LoggedIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ApiConfig;

/** The first step of a prepaid, DTH or DTH connection recharge: the operators of a service type, and "check" finding a number's operator. */
@RunWith(RobolectricTestRunner.class)
public class OperatorsActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        LoggedIn.as("9000000001");
    }

    private OperatorsActivity open(String type) {
        return Robolectric.buildActivity(OperatorsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OperatorsActivity.class).putExtra(ApiConfig.titleKey, type).putExtra(ApiConfig.typeKey3, type)).setup().get();
    }

    private Intent check(OperatorsActivity operators, String number) {
        type(operators, R.id.number, number);
        operators.findViewById(R.id.check).performClick();
        Backend.waitFor(() -> !operators.progressDialog.isShowing());
        return shadowOf(operators).getNextStartedActivity();
    }

    @Test
    public void checkOpensTheFormOfTheNumbersOperator() {
        OperatorsActivity prepaid = open(ApiConfig.prepaidCategory);
        // The prepaid grid holds four operators.
        assertEquals(4, ((GridView) prepaid.findViewById(R.id.gridview)).getAdapter().getCount());
        Intent form = check(prepaid, "9912345678");
        // 9912345678 leads to operator code 5, Vodafone, and the form receives the number as well.
        assertEquals(PrepaidActivity.class.getName() + " 5 Vodafone 9912345678", form.getComponent().getClassName() + " "
                + form.getStringExtra(ApiConfig.opCodeKey) + " " + form.getStringExtra(ApiConfig.opNameKey) + " "
                + form.getStringExtra(ApiConfig.numberKey));
        // A number with no known operator starts nothing, so the next started activity is null.
        assertNull(check(prepaid, "5512345678"));

        // DTH subscriber 3000000001 leads to DthActivity with operator code 22.
        form = check(open(ApiConfig.dthCategory), "3000000001");
        assertEquals(DthActivity.class.getName() + " 22", form.getComponent().getClassName() + " " + form.getStringExtra(ApiConfig.opCodeKey));
    }

    @Test
    public void theDthConnectionGridOpensTheBookingForm() {
        OperatorsActivity operators = open(ApiConfig.dthConnectionLabel);
        GridView grid = operators.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the first of the two connection operators opens the booking form with code DC22.
        shadowOf(grid).performItemClick(0);
        Intent form = shadowOf(operators).getNextStartedActivity();
        assertEquals(DTHCActivity.class.getName() + " DC22", form.getComponent().getClassName() + " " + form.getStringExtra(ApiConfig.opCodeKey));
    }
}
