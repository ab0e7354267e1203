package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.LoggedIn.dialog;
import static com.welbetra.LoggedIn.text;
import static com.welbetra.LoggedIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;
import com.welbetra.secure.TransactionPinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import backend.RechargeApi;
import backend.SettingsApi;
import backend.Store;
import dialog.ActionDialog;
import dialog.MessageDialog;

/** Pay a bill through the dynamic operator form, opened from the operators of a service type. */
@RunWith(RobolectricTestRunner.class)
public class DyanmicActivityTest {

    /**
     * Runs before every test, and the order matters: reset restores the seeded balance, so setting
     * it first would be undone.
     */
    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Every amount the tests expect is derived from this balance, for example 5000.00 -
        // 2310.00 = 2690 after the electricity bill and 5000.00 - 499 = 4501.00 after the postpaid
        // bill.
        SERVER.store().user("9000000001").balance = new BigDecimal("5000.00");
    }

    /** The form for the operator at that place of OperatorsActivity's grid, started with the intent it sends. */
    static DyanmicActivity open(String type, int operator) {
        // The service type goes in as both the title extra and the type extra, and setup() takes
        // the operators screen through create, start and resume before the grid is clicked.
        OperatorsActivity operators = Robolectric.buildActivity(OperatorsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OperatorsActivity.class).putExtra(ApiConfig.titleKey, type).putExtra(ApiConfig.typeKey3, type)).setup().get();
        // The click makes OperatorsActivity start the form. getNextStartedActivity takes that
        // intent off the shadow's queue, so each call of open reads only its own grid's intent.
        shadowOf((GridView) operators.findViewById(R.id.gridview)).performItemClick(operator);
        // Starting the form with the exact intent the grid sent gives it the same extras a device
        // would, so the form builds itself from that operator's data.
        return Robolectric.buildActivity(DyanmicActivity.class, shadowOf(operators).getNextStartedActivity()).setup().get();
    }

    /**
     * The summary is written as "amount|operator name|number", joined from the confirmation
     * dialog's title, message and detail. It returns the message dialog shown after confirming.
     */
    static MessageDialog pay(DyanmicActivity form, String summary) {
        form.findViewById(R.id.recharge).performClick();
        ActionDialog confirm = dialog(ActionDialog.class);
        assertEquals(summary, text(confirm, R.id.action_title) + "|" + text(confirm, R.id.action_message) + "|"
                + text(confirm, R.id.action_detail));
        confirm.findViewById(R.id.action_confirm).performClick();
        return dialog(MessageDialog.class);
    }

    /** Opens the first field's dropdown and picks the item at that place; returns its list. */
    static ListView chooseCircle(DyanmicActivity form, int item) {
        // The first field's dropdown opens a dialog. The latest shown dialog is that dialog, and
        // its banklist holds the choices.
        form.findViewById(R.id.showfield1_dropdown_search).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView list = choice.findViewById(R.id.banklist);
        shadowOf(list).performItemClick(item);
        // The choice dialog is closed after the pick, so the form is again the screen the next
        // steps act on.
        choice.dismiss();
        return list;
    }

    static Store.Txn lastTxn() {
        return SERVER.store().txns.get(SERVER.store().txns.size() - 1);
    }

    @Test
    public void electricityBillIsViewedThenPaid() {
        LoggedIn.as("9000000001");
        DyanmicActivity form = open(ApiConfig.electricityCategory, 1);
        assertEquals("Billing Unit", ((EditText) form.findViewById(R.id.showfield1_textbox)).getHint().toString());
        // The pay button stays hidden until a bill has been fetched for the number.
        assertEquals(View.GONE, form.findViewById(R.id.recharge).getVisibility());
        type(form, R.id.mnlabel, "170010203040");
        type(form, R.id.showfield1_textbox, "4637");
        form.findViewById(R.id.view_bill).performClick();
        // The bill arrives through a request, so the looper is idled until the bill block shows.
        Backend.waitFor(() -> form.findViewById(R.id.txt).getVisibility() == View.VISIBLE);
        // The fetched bill fills the amount field with its 2310.00, and that is the amount paid
        // below.
        assertEquals("Anil Patil|Bill Number : MS-9001|₹ 2310.00|Bill Due Date : 25-05-2024|2310.00", text(form, R.id.bill_cust_name)
                + "|" + text(form, R.id.bill_number) + "|" + text(form, R.id.b_amt) + "|" + text(form, R.id.b_due) + "|"
                + text(form, R.id.input_amount));
        assertEquals(View.VISIBLE, form.findViewById(R.id.recharge).getVisibility());

        MessageDialog result = pay(form, "₹ 2310.00|MSEDCL|170010203040");
        assertEquals("SUCCESS", result.getTitleText());
        assertTrue(result.getContentText(), result.getContentText().startsWith("Recharge of Rs 2310.00 to 170010203040 (MSEDCL) done"));
        // The header balance is 5000.00 - 2310.00, shown with one decimal digit as "2690.0".
        assertEquals("₹ 2690.0", text(form, R.id.balance));
        assertEquals("MSEDCL 170010203040 2310.00 SUCCESS", lastTxn().provider + " " + lastTxn().number + " " + lastTxn().amount
                + " " + lastTxn().status);
    }

    @Test
    public void postpaidBillIsPaidWithTheChosenCircle() {
        LoggedIn.as("9000000001");
        // Postpaid operator 0 shows a circle dropdown and a multiline second field.
        DyanmicActivity form = open(ApiConfig.postpaidCategory, 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.showfield1_1_dropdown).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.showfield2_2_textboxmultiline).getVisibility());
        // The dropdown lists two circles, and place 1 is "Mumbai".
        assertEquals(2, chooseCircle(form, 1).getAdapter().getCount());
        assertEquals("Mumbai", text(form, R.id.showfield1_dropdown));

        type(form, R.id.mnlabel, "9812345678");
        type(form, R.id.input_amount, "499");
        // The button label follows the typed amount. The two spaces after "Pay" are part of the
        // expected text.
        assertEquals("Pay  ₹ 499", text(form, R.id.recharge));
        MessageDialog result = pay(form, "₹ 499|Airtel Postpaid|9812345678");
        assertEquals(result.getContentText(), "SUCCESS", result.getTitleText());
        assertEquals("4501.00", SERVER.store().user("9000000001").balance.toPlainString());
        assertEquals("Airtel Postpaid 9812345678 499.00", lastTxn().provider + " " + lastTxn().number + " " + lastTxn().amount);
        // After a successful payment the number field is cleared for the next one.
        assertEquals("", text(form, R.id.mnlabel));
    }

    @Test
    public void theFormIsBuiltFromTheOperator() {
        LoggedIn.as("9000000001");
        DyanmicActivity bill = open(ApiConfig.electricityCategory, 0);
        // Electricity operator 0 asks for a CA Number and offers a bill view. It shows no amount
        // block and no field1_1 textbox.
        assertEquals("CA Number|VISIBLE|GONE|GONE", ((EditText) bill.findViewById(R.id.mnlabel)).getHint() + "|"
                + (bill.findViewById(R.id.view_bill).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE") + "|"
                + (bill.findViewById(R.id.Amt).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE") + "|"
                + (bill.findViewById(R.id.showfield1_1_textbox).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE"));

        DyanmicActivity fixed = open(ApiConfig.postpaidCategory, 1);
        EditText amount = fixed.findViewById(R.id.input_amount);
        // Postpaid operator 1 has a fixed amount of 399. Its field is disabled and has no key
        // listener, so it cannot be typed into, and this operator has no circle and no bill view.
        assertEquals("399|false|null", text(fixed, R.id.input_amount) + "|" + amount.isEnabled() + "|" + amount.getKeyListener());
        assertEquals(View.GONE, fixed.findViewById(R.id.showfield1_1_dropdown).getVisibility());
        assertEquals(View.GONE, fixed.findViewById(R.id.view_bill).getVisibility());
    }

    @Test
    public void aFastagFormTakesTextInCapitals() {
        // The copy keeps every other key of operator 0. The overrides then turn it into a FASTag
        // operator with a chassis field.
        Map<String, Object> tag = new HashMap<>(RechargeApi.of(SERVER.store()).operators.get(0));
        tag.putAll(Map.of("providercode", "FT1", "providername", "NETC FASTag", "providertype", ApiConfig.fastagCategory,
                "mnlabel", "Vehicle Number", "showfield1", "true", "field1label", "Chassis Number"));
        RechargeApi.of(SERVER.store()).operators.add(tag);
        LoggedIn.as("9000000001");
        DyanmicActivity form = open(ApiConfig.fastagCategory, 0);
        for (int field : new int[]{R.id.mnlabel, R.id.showfield1_textbox}) {
            // Both the number field and the first field must accept text in capital letters, not
            // digits only.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, ((EditText) form.findViewById(field)).getInputType());
        }
    }

    @Test
    public void numberMandatoryFieldsAndAmountAreChecked() {
        LoggedIn.as("9000000001");
        // The count is taken first, so that no refused attempt adds a transaction.
        int txns = SERVER.store().txns.size();
        DyanmicActivity form = open(ApiConfig.postpaidCategory, 0);
        type(form, R.id.mnlabel, "98123");
        form.findViewById(R.id.recharge).performClick();
        // A five-digit number fails the mobile check, and the error shows under the number field.
        assertEquals("invalid Mobile Number", text(form, R.id.errormnlabel));
        assertEquals(View.VISIBLE, form.findViewById(R.id.errormnlabel).getVisibility());

        type(form, R.id.mnlabel, "9812345678");
        type(form, R.id.input_amount, "499");
        form.findViewById(R.id.recharge).performClick();
        // With no circle chosen the form shows a message dialog instead of the confirmation.
        assertEquals("invalid Circle", ((MessageDialog) ShadowDialog.getLatestDialog()).getContentText());

        chooseCircle(form, 0);
        // 5 is below the accepted range and 20000 is above it. Each is refused under the amount
        // field with no confirmation dialog.
        for (String amount : new String[]{"5", "20000"}) {
            type(form, R.id.input_amount, amount);
            form.findViewById(R.id.recharge).performClick();
            assertEquals("invalid Amount", text(form, R.id.errorinputAmount));
            assertFalse(ShadowDialog.getLatestDialog() instanceof ActionDialog);
        }
        assertEquals(txns, SERVER.store().txns.size());
    }

    @Test
    public void electricityAsksForTheCustomerMobileAndANumberWithABill() {
        SERVER.store().services.put("showcustomermobileinelectricity", true);
        LoggedIn.as("9000000001");
        DyanmicActivity form = open(ApiConfig.electricityCategory, 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.show_cust_no).getVisibility());
        type(form, R.id.mnlabel, "100200399");
        // Each pair is the mobile typed and the error expected: empty gives err_msg_cust_number,
        // and five digits give err_msg_cust_numberp.
        String[][] mobiles = {{"", form.getString(R.string.err_msg_cust_number)}, {"98765", form.getString(R.string.err_msg_cust_numberp)}};
        for (String[] mobile : mobiles) {
            type(form, R.id.mnno, mobile[0]);
            form.findViewById(R.id.view_bill).performClick();
            assertEquals(mobile[1], text(form, R.id.errormnno));
        }
        type(form, R.id.mnno, "9876543210");
        // The dialog that shows before the click is kept, so the wait below ends only on a new
        // message dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.view_bill).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("No bill found for CA Number 100200399", ((MessageDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals(View.GONE, form.findViewById(R.id.txt).getVisibility());
    }

    @Test
    public void aPdfPickedForAFileFieldGoesWithThePayment() throws Exception {
        // The operator with provider code 51 is changed so that its first field takes a file.
        RechargeApi.of(SERVER.store()).operators.stream().filter(o -> "51".equals(o.get("providercode"))).findFirst().get()
                .putAll(Map.of("field1label", "Bill Copy", "field1type", "file"));
        LoggedIn.as("9000000001");
        DyanmicActivity form = open(ApiConfig.landlineCategory, 0);
        // The file button starts a picker. The test answers it below with the intent the form
        // started and a content Uri.
        form.findViewById(R.id.showfield1_file_search).performClick();
        // The PDF is written under the cache folder's shared subfolder. The app's FileProvider
        // authority turns it into a content Uri.
        File pdf = new File(form.getCacheDir(), "shared/bill.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4 bill".getBytes());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(form, "com.welbetra.fileprovider", pdf)));
        // The picked file's name shows in the first field.
        assertEquals("bill.pdf", text(form, R.id.showfield1_file));
        type(form, R.id.mnlabel, "2345678");
        type(form, R.id.showfield2_textbox, "1000123456");
        type(form, R.id.input_amount, "450");
        MessageDialog result = pay(form, "₹ 450|BSNL Landline|2345678");
        assertEquals(result.getContentText(), "SUCCESS", result.getTitleText());
    }

    @Test
    public void aServiceThatAsksForThePinGoesToThePinScreenWithTheFields() {
        // The PIN screen is used only when the user is in pinLock and the postpaid service is
        // marked in pinFor.
        SettingsApi.of(SERVER.store()).pinLock.add("9000000001");
        RechargeApi.of(SERVER.store()).pinFor.put(ApiConfig.postpaidCategory, true);
        LoggedIn.as("9000000001");
        int txns = SERVER.store().txns.size();
        DyanmicActivity form = open(ApiConfig.postpaidCategory, 0);
        chooseCircle(form, 0);
        type(form, R.id.mnlabel, "9812345678");
        type(form, R.id.input_amount, "250");
        form.findViewById(R.id.recharge).performClick();
        // Confirming then starts TransactionPinActivity and does not send the payment.
        dialog(ActionDialog.class).findViewById(R.id.action_confirm).performClick();
        Intent pin = shadowOf(form).getNextStartedActivity();
        assertEquals(TransactionPinActivity.class.getName(), pin.getComponent().getClassName());
        // The PIN screen gets the form's values as extras: type, number, operator code 31, amount
        // 250 and the chosen circle, DL.
        assertEquals("Postpaid 9812345678 31 250 DL", pin.getStringExtra(ApiConfig.typeKey) + " " + pin.getStringExtra(ApiConfig.mobileShortKey)
                + " " + pin.getStringExtra(ApiConfig.operatorKey) + " " + pin.getStringExtra(ApiConfig.amountKey) + " "
                + pin.getStringExtra(ApiConfig.field1Key));
        // No transaction is made until the PIN is entered.
        assertEquals(txns, SERVER.store().txns.size());
    }
}
