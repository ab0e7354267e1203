/*
 * Tests the one-service recharge screens for user 9000000001, who starts at 1000.00. Each screen
 * is opened with the service type, operator code and operator name, and with no preset number.
 * Most flows type the fields, then confirm checks the card and presses confirm, and the result
 * dialog, last transaction and balance are compared; electricity instead fetches the bill and pays
 * without a card. setUp turns on the electricity customer-mobile flag and records the transaction
 * count, so refused input can be shown to add nothing.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.LoggedIn.dialog;
import static com.welbetra.LoggedIn.text;
import static com.welbetra.LoggedIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import dialog.ActionDialog;
import dialog.MessageDialog;

/** The single-service recharge screens (data card, gas, insurance, landline, electricity), started by the host. */
@RunWith(RobolectricTestRunner.class)
public class SingleRechargeTest {

    /**
     * The transaction count taken in setUp, which the refusal tests compare against.
     */
    private int txns;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // With this flag on, the electricity screen requires the customer's mobile before paying,
        // as the electricity tests show.
        SERVER.store().services.put("showcustomermobileinelectricity", true);
        LoggedIn.as("9000000001");
        txns = SERVER.store().txns.size();
    }

    private static <T extends Activity> T open(Class<T> screen, String type, String code, String name) {
        // The number argument is empty, so every screen starts with a blank number field.
        return Robolectric.buildActivity(screen, LoggedIn.form(screen, type, code, name, "")).setup().get();
    }

    /** Clicks recharge, checks the confirmation card's lines and confirms. */
    private static void confirm(Activity form, String lines) {
        form.findViewById(R.id.recharge).performClick();
        ActionDialog card = dialog(ActionDialog.class);
        // The third line is action_message when it is visible and action_detail otherwise, so one
        // helper fits cards that place the number in either view.
        assertEquals(lines, text(card, R.id.action_title) + "|" + text(card, R.id.action_subtitle) + "|"
                + text(card, card.findViewById(R.id.action_message).getVisibility() == View.VISIBLE ? R.id.action_message : R.id.action_detail));
        card.findViewById(R.id.action_confirm).performClick();
    }

    private static Store.Txn lastTxn() {
        // The newest transaction is the last entry in the store's list.
        return SERVER.store().txns.get(SERVER.store().txns.size() - 1);
    }

    private static String balance() {
        return SERVER.store().user("9000000001").balance.toPlainString();
    }

    @Test
    public void dataCardRecharge() {
        DataCardActivity form = open(DataCardActivity.class, "Data Card", "41", "Tata Photon");
        type(form, R.id.input_number, "9812345678");
        type(form, R.id.input_amount, "199");
        confirm(form, "₹ 199|Tata Photon|9812345678");
        MessageDialog result = dialog(MessageDialog.class);
        assertEquals("SUCCESS", result.getTitleText());
        assertTrue(result.getContentText().startsWith("Recharge of Rs 199.00 to 9812345678 (Tata Photon) done"));
        // The screen shows 801.0 as a double and the store keeps 801.00; both are 1000.00 minus
        // 199.
        assertEquals("₹ 801.0", text(form, R.id.balance));
        assertEquals("801.00", balance());
    }

    @Test
    public void gasBillPaid() {
        GasActivity form = open(GasActivity.class, "Gas", "61", "Mahanagar Gas");
        type(form, R.id.input_number, "21004455");
        type(form, R.id.input_amount, "640");
        confirm(form, "₹ 640|Mahanagar Gas|21004455");
        assertEquals("SUCCESS", dialog(MessageDialog.class).getTitleText());
        assertEquals("Mahanagar Gas 21004455 640.00 SUCCESS", lastTxn().provider + " " + lastTxn().number + " "
                + lastTxn().amount + " " + lastTxn().status);
    }

    @Test
    public void insurancePremiumPaidWithTheChosenDate() {
        InsuranceActivity form = open(InsuranceActivity.class, "Insurance", "71", "LIC of India");
        type(form, R.id.input_number, "45678912");
        // Tapping the date field opens a DatePickerDialog. updateDate takes a zero-based month, so
        // 1985, 6, 9 means 9 July 1985 and shows as 09-07-1985.
        form.findViewById(R.id.input_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1985, 6, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !text(form, R.id.input_date).isEmpty());
        assertEquals("09-07-1985", text(form, R.id.input_date));
        type(form, R.id.input_amount, "750");
        confirm(form, "₹ 750|LIC of India|45678912");
        // Insurance reports its result on a second ActionDialog, not a MessageDialog. The subtitle
        // holds the operator, number and amount on separate lines, and there is no cancel button.
        ActionDialog result = dialog(ActionDialog.class);
        assertEquals("SUCCESS|LIC of India\n45678912\n₹ 750", text(result, R.id.action_title) + "|" + text(result, R.id.action_subtitle));
        assertEquals(View.GONE, result.findViewById(R.id.action_cancel).getVisibility());
        // 750 taken from 1000.00 leaves 250.00.
        assertEquals("250.00", balance());
    }

    @Test
    public void landlineNumberWithItsStdCode() {
        LandlineActivity form = open(LandlineActivity.class, "Landline", "51", "BSNL Landline");
        // The number has an STD code and a dash. The stored transaction keeps only the part after
        // the dash, 2345678, and the account number goes in its own field.
        type(form, R.id.input_postpaidnumber, "011-2345678");
        type(form, R.id.input_ac_number, "1122334455");
        type(form, R.id.input_amount, "420");
        confirm(form, "₹ 420|BSNL Landline|011-2345678");
        assertEquals("SUCCESS", dialog(MessageDialog.class).getTitleText());
        assertEquals("BSNL Landline 2345678 420.00", lastTxn().provider + " " + lastTxn().number + " " + lastTxn().amount);
    }

    @Test
    public void electricityBillViewedThenPaid() {
        ElectricityActivity form = open(ElectricityActivity.class, "Electricity", "81", "BSES Rajdhani");
        type(form, R.id.input_accountnumber, "100200301");
        // View bill fetches the bill for this account; once the details show, the amount field
        // holds the bill amount 820.50.
        form.findViewById(R.id.view_bill).performClick();
        Backend.waitFor(() -> form.findViewById(R.id.txt).getVisibility() == View.VISIBLE);
        assertEquals("Sunita Devi|Bill Number : BR-5502|₹ 820.50|820.50", text(form, R.id.bill_cust_name) + "|"
                + text(form, R.id.bill_number) + "|" + text(form, R.id.b_amt) + "|" + text(form, R.id.input_amount));
        type(form, R.id.text_field_mobile, "9812345678");
        // Pay goes straight to the result dialog with no confirmation card, and 1000.00 minus
        // 820.50 leaves 179.50.
        form.findViewById(R.id.pay_btn).performClick();
        assertEquals("SUCCESS", dialog(MessageDialog.class).getTitleText());
        assertEquals("BSES Rajdhani 100200301 820.50", lastTxn().provider + " " + lastTxn().number + " " + lastTxn().amount);
        assertEquals("179.50", balance());
    }

    @Test
    public void numberDateAndAmountAreChecked() {
        DataCardActivity card = open(DataCardActivity.class, "Data Card", "41", "Tata Photon");
        // Each row holds a number, an amount and the expected message. A message mentioning the
        // amount is read from the amount error view, and the rest from the number error view.
        String[][] wrong = {{"", "199", "Please enter the mobile number"}, {"98123", "199", "Please enter a valid mobile number"},
                {"9812345678", "", "Please enter the amount"}};
        for (String[] input : wrong) {
            type(card, R.id.input_number, input[0]);
            type(card, R.id.input_amount, input[1]);
            card.findViewById(R.id.recharge).performClick();
            int error = input[2].contains("amount") ? R.id.errorinputAmount : R.id.errorNumber;
            assertEquals(input[2], text(card, error));
            assertEquals(View.VISIBLE, card.findViewById(error).getVisibility());
        }
        InsuranceActivity insurance = open(InsuranceActivity.class, "Insurance", "71", "LIC of India");
        type(insurance, R.id.input_number, "45678912");
        type(insurance, R.id.input_amount, "750");
        insurance.findViewById(R.id.recharge).performClick();
        // Insurance also needs a date, and leaving it unset gives its own error.
        assertEquals("Please select the date", text(insurance, R.id.errorDate));
        // With an empty operator code, the gas screen asks for the operator again in a message
        // dialog instead of opening the confirmation card.
        GasActivity gas = open(GasActivity.class, "Gas", "", "Mahanagar Gas");
        type(gas, R.id.input_number, "21004455");
        type(gas, R.id.input_amount, "640");
        gas.findViewById(R.id.recharge).performClick();
        assertEquals("Please select the operator again", dialog(MessageDialog.class).getContentText());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ActionDialog);
        // None of these attempts recorded a transaction.
        assertEquals(txns, SERVER.store().txns.size());
    }

    @Test
    public void electricityCustomerMobileAndBillAreChecked() {
        ElectricityActivity form = open(ElectricityActivity.class, "Electricity", "81", "BSES Rajdhani");
        TextInputLayout mobile = form.findViewById(R.id.input_layout_field_mobile);
        type(form, R.id.input_accountnumber, "100200301");
        type(form, R.id.input_amount, "100");
        // With the flag from setUp, a missing mobile and a 9-digit mobile are refused on the
        // layout, and no transaction is made.
        form.findViewById(R.id.pay_btn).performClick();
        assertEquals("Please enter the customer mobile number", mobile.getError().toString());
        type(form, R.id.text_field_mobile, "981234567");
        form.findViewById(R.id.pay_btn).performClick();
        assertEquals("Please enter a valid 10 digit mobile number", mobile.getError().toString());
        assertEquals(txns, SERVER.store().txns.size());

        // An 11-digit mobile is not caught by the layout error; it is answered in a message dialog
        // titled INVALID MOBILE NUMBER.
        type(form, R.id.text_field_mobile, "98123456789");
        form.findViewById(R.id.pay_btn).performClick();
        MessageDialog refused = dialog(MessageDialog.class);
        assertEquals("INVALID MOBILE NUMBER|Invalid customer mobile number", refused.getTitleText() + "|" + refused.getContentText());
        refused.dismiss();

        // An unknown account number gets a no-bill message, and neither case adds a transaction.
        type(form, R.id.input_accountnumber, "999999999");
        form.findViewById(R.id.view_bill).performClick();
        assertEquals("No bill found for CA Number 999999999", dialog(MessageDialog.class).getContentText());
        assertEquals(txns, SERVER.store().txns.size());
    }

    @Test
    public void refusedRechargesShowFailed() {
        GasActivity gas = open(GasActivity.class, "Gas", "61", "Mahanagar Gas");
        type(gas, R.id.input_number, "21004455");
        type(gas, R.id.input_amount, "1500");
        // 1500 is more than the 1000.00 balance, so the title is INSUFFICIENT BALANCE, the last
        // transaction is FAILED and the balance stays at 1000.00.
        confirm(gas, "₹ 1500|Mahanagar Gas|21004455");
        MessageDialog result = dialog(MessageDialog.class);
        assertEquals("INSUFFICIENT BALANCE", result.getTitleText());
        assertEquals("FAILED 1000.00", lastTxn().status + " " + balance());
        result.dismiss();

        // Without an account number, the landline still reaches the confirmation card but fails
        // with Account Number is required. Across both refusals, the count rises by exactly one.
        LandlineActivity landline = open(LandlineActivity.class, "Landline", "51", "BSNL Landline");
        type(landline, R.id.input_postpaidnumber, "011-2345678");
        type(landline, R.id.input_amount, "420");
        confirm(landline, "₹ 420|BSNL Landline|011-2345678");
        result = dialog(MessageDialog.class);
        assertEquals("FAILED|Account Number is required", result.getTitleText() + "|" + result.getContentText());
        assertEquals(txns + 1, SERVER.store().txns.size());
    }
}
