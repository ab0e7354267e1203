/*
 * Tests the DTH recharge form with a customer id already supplied by the launch intent. The
 * customer-info action fetches and shows the customer card, and the heavy-refresh action reports
 * through a message dialog. A confirmed recharge charges the user and raises the customer's stored
 * balance. A second test covers an unknown customer and a short id.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.LoggedIn.dialog;
import static com.welbetra.LoggedIn.text;
import static com.welbetra.LoggedIn.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.RechargeApi;
import dialog.ActionDialog;
import dialog.MessageDialog;

/** DTH recharge with the customer card and the DTH-heavy refresh. */
@RunWith(RobolectricTestRunner.class)
public class DthActivityTest {

    private DthActivity form;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        LoggedIn.as("9000000001");
        // The last value, 3000000001, is the customer id the form opens with, so the first card is
        // fetched without typing it.
        form = Robolectric.buildActivity(DthActivity.class,
                LoggedIn.form(DthActivity.class, "DTH", "22", "Airtel DTH", "3000000001")).setup().get();
    }

    /**
     * Settling the backend lets the customer lookup answer before the test waits for the card to
     * become visible.
     */
    private void showCard() {
        form.findViewById(R.id.mdi_customerinfo).performClick();
        Backend.settle();
        Backend.waitFor(() -> form.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void customerCardHeavyRefreshAndRecharge() {
        showCard();
        assertEquals("Name : Asha Verma|=> Balance (₹) : 120.00|=> Plan Name : Value Lite HD",
                text(form, R.id.CustomerName) + "|" + text(form, R.id.planbal) + "|" + text(form, R.id.planname));

        form.findViewById(R.id.mdi_dthheavy).performClick();
        MessageDialog heavy = dialog(MessageDialog.class);
        assertEquals("Heavy refresh sent to 3000000001 (Asha Verma)", heavy.getContentText());
        heavy.dismiss();

        type(form, R.id.input_amount, "299");
        form.findViewById(R.id.recharge).performClick();
        ActionDialog confirm = dialog(ActionDialog.class);
        assertEquals("₹ 299|Airtel DTH|3000000001", text(confirm, R.id.action_title) + "|"
                + text(confirm, R.id.action_subtitle) + "|" + text(confirm, R.id.action_message));
        confirm.findViewById(R.id.action_confirm).performClick();
        assertEquals("SUCCESS", dialog(MessageDialog.class).getTitleText());
        // The user starts at 1000 after reset: 1000 − 299 = 701, which the form shows with one
        // decimal.
        assertEquals("₹ 701.0", text(form, R.id.balance));
        // Element 3 of the stored customer record is the balance shown on the card: 120.00 + 299 =
        // 419.00.
        assertEquals("419.00", RechargeApi.of(SERVER.store()).dthCustomers.get("3000000001")[3]);

        type(form, R.id.input_number, "3000000001");
        showCard();
        assertEquals("=> Balance (₹) : 419.00", text(form, R.id.planbal));
    }

    @Test
    public void anUnknownCustomerHasNoCardAndAShortIdIsRefusedByTheForm() {
        type(form, R.id.input_number, "3000000009");
        form.findViewById(R.id.mdi_customerinfo).performClick();
        // An unknown customer never shows the card, so the test waits for the progress dialog to
        // close instead.
        Backend.waitFor(() -> !form.progressDialog.isShowing());
        assertEquals(View.GONE, form.findViewById(R.id.card_view).getVisibility());

        int txns = SERVER.store().txns.size();
        type(form, R.id.input_number, "30000");
        type(form, R.id.input_amount, "299");
        form.findViewById(R.id.recharge).performClick();
        // A five-digit id is refused inline, and the transaction count stays the same.
        assertEquals("invalid Customer ID", text(form, R.id.errorNumber));
        assertEquals(txns, SERVER.store().txns.size());
    }
}
