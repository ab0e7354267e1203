/*
 * Runs the SP DMR money transfer screens under Robolectric against the test backend. It covers
 * registering a customer and confirming it with its OTC, adding beneficiaries, paying them by NEFT
 * or IMPS, and re-initiating a declined IMPS. Each test resets Backend and saves an OTP login for
 * agent 9000000001, then either drives registration or seeds a verified customer straight into
 * SpApi state. Screens are chained by building each activity from the intent the previous one
 * started, and answers are read from the newest SweetAlertDialog once Backend.waitFor sees it.
 * Asserts cover customer state, agent balance, transaction records and the customer's limit.
 */
package com.welbetra.spdmr.sptransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.config.ApiConfig;
import app.fragments.AddBeneficiaryFragment;
import app.fragments.BeneficiariesFragment;
import app.fragments.TransactionsFragment;
import app.session.SessionManager;
import backend.SpApi;
import backend.Store;
import spais.SpaisHolder;
import state.AppState;

/** Money transfer through SP DMR, screen by screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpTransferTest {

    /**
     * The customer mobile every test uses; seedCustomer also sets it on the session.
     */
    static final String CUSTOMER = "9812345670";

    private Context context;
    private SessionManager session;
    /**
     * The SP part of the backend store; tests read and change its customers, beneficiaries and
     * OTCs directly.
     */
    private SpApi.State sp;
    /**
     * The logged-in agent's record, whose balance shows each debit.
     */
    private Store.User agent;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
        session = new SessionManager(context);
        session.saveOtpLoginSession("login", "tok-9000000001", "device-1");
        sp = SpApi.state(Backend.SERVER.store());
        agent = Backend.SERVER.store().user("9000000001");
        // These ApiConfig and SpaisHolder fields are static and would keep values from an earlier
        // test in the same process, so they are cleared here.
        ApiConfig.holderOne = null;
        ApiConfig.holderTwo = null;
        SpaisHolder.transactions = new ArrayList<>();
    }

    /**
     * Full path from a new customer to a successful re-initiation of a declined transfer.
     */
    @Test
    public void registerConfirmAddBeneficiariesRemitAndReinitiate() {
        SPCustomerRegisterActivity register = Robolectric.buildActivity(SPCustomerRegisterActivity.class).setup().get();
        type(register, R.id.input_customer_no, CUSTOMER);
        type(register, R.id.input_first, "Asha");
        type(register, R.id.input_last, "Rao");
        register.findViewById(R.id.btn_reg_cust).performClick();
        // The register screen's started intent opens the OTC screen, and the customer stays
        // unverified until that code is confirmed.
        Intent otc = started(register);
        assertFalse(sp.customers.get(CUSTOMER).verified);
        confirm(otc, "Customer Asha Rao registered");
        assertTrue(sp.customers.get(CUSTOMER).verified);

        // Each addBeneficiary call returns the new beneficiary's OTC intent, which confirm then
        // completes.
        confirm(addBeneficiary("Ravi", "123456789012", "SBIN0001234", "State Bank of India"), "Beneficiary Ravi added");
        confirm(addBeneficiary("Gopal", "998877665544", "GRAM0000001", "Gramin Bank"), "Beneficiary Gopal added");

        SPAddBeneAndBeneDataTabsActivity tabs = openTabs();
        ListView beneficiaries = list(tabs, BeneficiariesFragment.class);
        assertEquals(2, beneficiaries.getAdapter().getCount());
        // Starting from 1000.00, the 300 NEFT to Ravi leaves 700.00.
        assertTrue(remit(tabs, beneficiaries, 0, "300", R.id.neft).getContentText().startsWith("Transferred ₹ 300.00 to Ravi by NEFT"));
        Backend.waitFor(() -> session.getUserBalance().equals("700.00"));   // the session check after the transfer
        // The 200 IMPS to Gopal is declined, yet the agent is still debited: 700.00 − 200 =
        // 500.00.
        assertEquals("Gramin Bank declined the IMPS transfer; re-initiate it from the transactions",
                remit(tabs, beneficiaries, 1, "200", R.id.imps).getContentText());
        assertEquals("500.00", agent.balance.toPlainString());
        // The store holds one transaction for the agent before any test action
        // (fieldChecksSendNothing finds only that one), so index 2 is the declined IMPS.
        assertEquals("DMR", Backend.SERVER.store().txnsOf("9000000001").get(2).service);

        // The tabs are reopened so the limit and transactions are loaded after both transfers.
        tabs = openTabs();
        // The declined 200 is not yet taken off the limit; it falls to 24500.00 below only after
        // the re-initiation succeeds.
        assertEquals("\uF283 Transfer Limit Available ₹ 24700.0", ((TextView) tabs.findViewById(R.id.limit)).getText().toString());
        // The newest transaction comes first: row 0, the declined IMPS, offers re-initiation, and
        // row 1, the NEFT, does not.
        ListView transactions = transactions(tabs, 2);
        assertEquals(View.GONE, row(transactions, 1).findViewById(R.id.reinit).getVisibility());
        row(transactions, 0).findViewById(R.id.reinit).performClick();
        // The intent the tab screen started carries the failed transfer, so the re-transfer screen
        // opens with its 200.00 filled in.
        SPReTransferActivity again = Robolectric.buildActivity(SPReTransferActivity.class, started(tabs)).setup().get();
        assertEquals("200.00", ((TextView) again.findViewById(R.id.input_amt)).getText().toString());
        // Re-initiating to Ravi instead of Gopal sends it to a bank that accepts the IMPS.
        select(again, "Ravi");
        again.findViewById(R.id.btn_retransfer).performClick();
        // The re-transfer first shows a confirmation dialog, and its confirm button sends the
        // request.
        SweetAlertDialog done = dialogAfter(() -> confirmButton().performClick());
        assertTrue(done.getContentText().startsWith("IMPS Transaction ID IMPS"));
        // The same transaction record turns SUCCESS and the balance stays 500.00, so the amount
        // debited at the decline is not charged again.
        assertEquals("SUCCESS", Backend.SERVER.store().txnsOf("9000000001").get(2).status);
        assertEquals("500.00", agent.balance.toPlainString());
        assertEquals("24500.00", sp.customers.get(CUSTOMER).limit.toPlainString());
        Backend.waitFor(() -> session.getUserBalance().equals("500.00"));   // the session check after the re-initiation
    }

    /**
     * Each bad entry shows its error and reaches nothing on the backend: no customer, no extra
     * beneficiary, no transaction.
     */
    @Test
    public void fieldChecksSendNothing() {
        SPCustomerRegisterActivity register = Robolectric.buildActivity(SPCustomerRegisterActivity.class).setup().get();
        // Each row holds the customer number, first name, last name and the string resource name
        // of the expected error. layouts holds, at the same index, the field layout that shows
        // that error, and each case fixes the field the previous case broke.
        String[][] cases = {{"", "", "", "err_msg_cust_number"}, {"98123", "", "", "err_msg_cust_numberp"},
                {CUSTOMER, "", "", "err_msg_cust_first"}, {CUSTOMER, "Asha", "", "err_msg_cust_last"}};
        int[] layouts = {R.id.input_layout_customer_no, R.id.input_layout_customer_no, R.id.input_layout_first, R.id.input_layout_last};
        for (int i = 0; i < cases.length; i++) {
            type(register, R.id.input_customer_no, cases[i][0]);
            type(register, R.id.input_first, cases[i][1]);
            type(register, R.id.input_last, cases[i][2]);
            register.findViewById(R.id.btn_reg_cust).performClick();
            assertEquals(string(cases[i][3]), error(register, layouts[i]));
        }
        // The OTC screen is opened directly with reference C1 and no OTC typed, so the empty-code
        // check fails on the screen.
        SPOTCActivity otc = Robolectric.buildActivity(SPOTCActivity.class, new Intent(context, SPOTCActivity.class)
                .putExtra(ApiConfig.otcType, "C1").putExtra(ApiConfig.custType, CUSTOMER).putExtra(ApiConfig.ifscType, "")).setup().get();
        otc.findViewById(R.id.btn_otc).performClick();
        assertEquals(otc.getString(R.string.hint_otc), error(otc, R.id.input_layout_otc));
        // None of the register attempts created a customer on the backend.
        assertTrue(sp.customers.isEmpty());

        seedCustomer();
        SPAddBeneAndBeneDataTabsActivity tabs = openTabs();
        tabs.tabLayout.getTabAt(2).select();
        AddBeneficiaryFragment add = fragment(tabs, AddBeneficiaryFragment.class);
        // Each row breaks exactly one of account, IFSC and mobile; wrong and messages give, at the
        // same index, the field expected to carry the error and its text.
        String[][] bad = {{"1234", "SBIN0001234", "9876543210"}, {"123456789012", "SBIN123", "9876543210"}, {"123456789012", "SBIN0001234", "98765"}};
        EditText[] wrong = {add.accountInput, add.ifscInput, add.mobileInput};
        int[] messages = {R.string.err_msg_acno, R.string.err_msg_ifsc, R.string.err_v_msg_number};
        add.nameInput.setText("Meena");
        for (int i = 0; i < bad.length; i++) {
            add.accountInput.setText(bad[i][0]);
            add.ifscInput.setText(bad[i][1]);
            add.mobileInput.setText(bad[i][2]);
            add.getView().findViewById(R.id.btn_add).performClick();
            assertEquals(tabs.getString(messages[i]), wrong[i].getError().toString());
        }
        // With every field valid, the add is still refused with the err_msg_bank text, since the
        // bank spinner was left as it opened.
        add.mobileInput.setText("9876543210");
        assertEquals(tabs.getString(R.string.err_msg_bank), dialogAfter(() -> add.getView().findViewById(R.id.btn_add).performClick()).getContentText());
        assertEquals(2, sp.customers.get(CUSTOMER).benes.size());

        // payIntent pays the first row, Ravi; clicking transfer with no amount shows the amount
        // error.
        SPTransferActivity transfer = Robolectric.buildActivity(SPTransferActivity.class, payIntent(tabs)).setup().get();
        transfer.findViewById(R.id.btn_transfer).performClick();
        assertEquals(transfer.getString(R.string.err_amt), error(transfer, R.id.input_layout_amount));
        // The re-transfer screen gets reference SPT1 and an empty amount. With no beneficiary
        // picked, the first refusal is the select_benefnick dialog, and once Ravi is picked the
        // empty amount is caught.
        SPReTransferActivity again = Robolectric.buildActivity(SPReTransferActivity.class, new Intent(context, SPReTransferActivity.class)
                .putExtra(ApiConfig.agentKey, "SPT1").putExtra(ApiConfig.amtKey, "")).setup().get();
        assertEquals(again.getString(R.string.select_benefnick),
                dialogAfter(() -> again.findViewById(R.id.btn_retransfer).performClick()).getContentText());
        select(again, "Ravi");
        again.findViewById(R.id.btn_retransfer).performClick();
        assertEquals(again.getString(R.string.err_amt), error(again, R.id.input_layout_amount));
        // The single transaction is the one the store starts with; none of these checks added
        // another.
        assertEquals(1, Backend.SERVER.store().txnsOf("9000000001").size());
    }

    /**
     * A wrong OTC is refused, a resend replaces the code, and only the current code verifies the
     * customer.
     */
    @Test
    public void onlyTheRightOtcConfirmsAndResendIssuesANewOne() {
        SPCustomerRegisterActivity register = Robolectric.buildActivity(SPCustomerRegisterActivity.class).setup().get();
        type(register, R.id.input_customer_no, CUSTOMER);
        type(register, R.id.input_first, "Asha");
        type(register, R.id.input_last, "Rao");
        register.findViewById(R.id.btn_reg_cust).performClick();
        Intent intent = started(register);
        // ref is the OTC reference the register screen passed on, and first is the code the
        // backend issued for it.
        String ref = intent.getStringExtra(ApiConfig.otcType), first = sp.otcs.get(ref).code;
        SPOTCActivity otc = Robolectric.buildActivity(SPOTCActivity.class, intent).setup().get();
        // Whichever of 111111 and 222222 differs from the issued code is typed, so the typed code
        // is wrong whatever was issued.
        type(otc, R.id.input_otc, first.equals("111111") ? "222222" : "111111");
        SweetAlertDialog refused = dialogAfter(() -> otc.findViewById(R.id.btn_otc).performClick());
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlertType());
        assertEquals("Invalid OTC", refused.getContentText());
        // The resend replaces the code stored under the same reference.
        assertEquals("OTC sent again to the customer's mobile", dialogAfter(() -> otc.findViewById(R.id.re_otc).performClick()).getContentText());
        assertNotEquals(first, sp.otcs.get(ref).code);
        assertFalse(sp.customers.get(CUSTOMER).verified);
        // confirm types the current, resent code, which verifies the customer and removes the
        // pending OTC.
        confirm(intent, "Customer Asha Rao registered");
        assertTrue(sp.customers.get(CUSTOMER).verified);
        assertTrue(sp.otcs.isEmpty());
    }

    /**
     * Covers refusals for the limit and the balance, and a re-initiation with a changed amount or
     * beneficiary.
     */
    @Test
    public void amountsAboveTheBalanceOrLimitAndChangedReinitiationsAreRefused() {
        // The limit of 800.00 is below the 900 asked, so the first remit is refused.
        seedCustomer().limit = Store.money("800.00");
        SPAddBeneAndBeneDataTabsActivity tabs = openTabs();
        ListView beneficiaries = list(tabs, BeneficiariesFragment.class);
        assertEquals("Amount exceeds the customer's monthly limit of ₹ 800.00", remit(tabs, beneficiaries, 0, "900", R.id.imps).getContentText());
        sp.customers.get(CUSTOMER).limit = Store.money("5000.00");
        // With the limit raised to 5000.00, 1500 exceeds the agent's 1000.00; neither refusal
        // debits anything.
        assertEquals("Insufficient balance", remit(tabs, beneficiaries, 0, "1500", R.id.imps).getContentText());
        assertEquals("1000.00", agent.balance.toPlainString());
        // The 400 IMPS to Gopal is declined but debited: 1000.00 − 400 = 600.00.
        remit(tabs, beneficiaries, 1, "400", R.id.imps);
        assertEquals("600.00", agent.balance.toPlainString());

        tabs = openTabs();
        row(transactions(tabs, 1), 0).findViewById(R.id.reinit).performClick();
        SPReTransferActivity again = Robolectric.buildActivity(SPReTransferActivity.class, started(tabs)).setup().get();
        select(again, "Ravi");
        // A re-initiation with a different amount is refused, and the message quotes the failed
        // 400.00.
        type(again, R.id.input_amt, "300");
        again.findViewById(R.id.btn_retransfer).performClick();
        assertEquals("Re-initiate the failed amount ₹ 400.00", dialogAfter(() -> confirmButton().performClick()).getContentText());
        // The same 400 back to Gopal goes to the bank and is declined again. Index 1 is that
        // transaction after the store's first, it stays FAILED, and the balance stays 600.00 with
        // no second debit.
        select(again, "Gopal");
        type(again, R.id.input_amt, "400");
        again.findViewById(R.id.btn_retransfer).performClick();
        assertEquals("Gramin Bank declined the IMPS transfer", dialogAfter(() -> confirmButton().performClick()).getContentText());
        assertEquals("FAILED", Backend.SERVER.store().txnsOf("9000000001").get(1).status);
        assertEquals("600.00", agent.balance.toPlainString());
    }

    /**
     * Two beneficiaries share the name Ravi, so the re-transfer must go to the one picked by
     * position.
     */
    @Test
    public void aReinitiationGoesToThePickedOfTwoSameNamedBeneficiaries() {
        SpApi.Customer c = seedCustomer();
        // SB3 is a second Ravi with another account at the same bank. The name-based select would
        // end on the last match, so the test picks a spinner position instead.
        addBene(c, "SB3", "Ravi", "555566667777", "SBIN0001234", "State Bank of India");
        SPAddBeneAndBeneDataTabsActivity tabs = openTabs();
        // Pays the beneficiary at row 1; the transaction this produces is the one re-initiated
        // below.
        remit(tabs, list(tabs, BeneficiariesFragment.class), 1, "400", R.id.imps);
        tabs = openTabs();
        row(transactions(tabs, 1), 0).findViewById(R.id.reinit).performClick();
        SPReTransferActivity again = Robolectric.buildActivity(SPReTransferActivity.class, started(tabs)).setup().get();
        ((Spinner) again.findViewById(R.id.select_paymentbenf)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.btn_retransfer).performClick();
        assertTrue(dialogAfter(() -> confirmButton().performClick()).getContentText().startsWith("IMPS Transaction ID IMPS"));
        // 123456789012 is SB1's account, not SB3's 555566667777, which shows which Ravi received
        // the money.
        assertEquals("123456789012", c.remittances.get(0).txn.number);
    }

    /** A customer registered on this device before (the session's customer) with two added beneficiaries: Ravi (State Bank of India) and Gopal (Gramin Bank, IMPS down). */
    private SpApi.Customer seedCustomer() {
        session.setCustomer(CUSTOMER);
        // The customer is written straight into the backend state already verified, so no register
        // or OTC step is needed.
        SpApi.Customer c = new SpApi.Customer();
        c.mobile = CUSTOMER;
        c.firstName = "Asha";
        c.lastName = "Rao";
        c.verified = true;
        sp.customers.put(CUSTOMER, c);
        // SB1 and SB2 are the codes under which addBene stores these two.
        String[][] benes = {{"SB1", "Ravi", "123456789012", "SBIN0001234", "State Bank of India"},
                {"SB2", "Gopal", "998877665544", "GRAM0000001", "Gramin Bank"}};
        for (String[] b : benes) {
            addBene(c, b);
        }
        return c;
    }

    /** A verified beneficiary of the customer: code, name, account number, IFSC, bank. */
    private static void addBene(SpApi.Customer c, String... b) {
        // b needs at least five entries in the order code, name, account, IFSC, bank; any further
        // entries are ignored.
        SpApi.Bene bene = new SpApi.Bene();
        bene.code = b[0];
        bene.name = b[1];
        bene.accountNumber = b[2];
        bene.ifsc = b[3];
        bene.bank = b[4];
        bene.mobile = "9876543210";
        // Every beneficiary made here gets the same mobile and is verified, so it can be paid at
        // once.
        bene.verified = true;
        // Beneficiaries are keyed by code, so a repeated code replaces the earlier one.
        c.benes.put(bene.code, bene);
    }

    private SPAddBeneAndBeneDataTabsActivity openTabs() {
        // Both fields are cleared first so the wait below ends only on values the new screen
        // loaded, not on ones left by an earlier screen.
        AppState.beneficiaries = null;
        SpaisHolder.bankList = new ArrayList<>();
        SPAddBeneAndBeneDataTabsActivity tabs = Robolectric.buildActivity(SPAddBeneAndBeneDataTabsActivity.class).setup().get();
        Backend.waitFor(() -> AppState.beneficiaries != null && !SpaisHolder.bankList.isEmpty());
        return tabs;
    }

    /** Adds a beneficiary on the tabs' "Add" tab; returns the intent that opens its OTC screen. */
    private Intent addBeneficiary(String name, String account, String ifsc, String bank) {
        // Each call opens its own tab screen, so its lists are loaded after the previous
        // beneficiary was added.
        SPAddBeneAndBeneDataTabsActivity tabs = openTabs();
        tabs.tabLayout.getTabAt(2).select();
        AddBeneficiaryFragment add = fragment(tabs, AddBeneficiaryFragment.class);
        add.nameInput.setText(name);
        add.accountInput.setText(account);
        add.ifscInput.setText(ifsc);
        add.mobileInput.setText("9876543210");
        Spinner banks = add.bankSpinner;
        // Selects the spinner entry equal to the bank name; if several match the last wins, and if
        // none match the selection stays as it opened.
        for (int i = 0; i < banks.getCount(); i++) if (banks.getItemAtPosition(i).equals(bank)) banks.setSelection(i);
        add.getView().findViewById(R.id.btn_add).performClick();
        return started(tabs);
    }

    /** Confirms on the OTC screen with the OTC the stand-in issued; the screen closes after the answer's OK. */
    private void confirm(Intent intent, String answer) {
        SPOTCActivity otc = Robolectric.buildActivity(SPOTCActivity.class, intent).setup().get();
        // Reads the current code for the intent's reference from the backend, so after a resend it
        // is the newest one issued.
        type(otc, R.id.input_otc, sp.otcs.get(intent.getStringExtra(ApiConfig.otcType)).code);
        SweetAlertDialog done = dialogAfter(() -> otc.findViewById(R.id.btn_otc).performClick());
        assertEquals(answer, done.getContentText());
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the answer's OK finishes the OTC screen.
        assertTrue(otc.isFinishing());
    }

    private Intent payIntent(SPAddBeneAndBeneDataTabsActivity tabs) {
        // Switches to tab 0 so the beneficiaries fragment is shown before its first row is
        // clicked.
        tabs.tabLayout.getTabAt(0).select();
        row(list(tabs, BeneficiariesFragment.class), 0).findViewById(R.id.transfer).performClick();
        return started(tabs);
    }

    /** Pays the beneficiary in that row by that mode, confirming the amount; returns the answer's dialog. */
    private SweetAlertDialog remit(SPAddBeneAndBeneDataTabsActivity tabs, ListView beneficiaries, int position, String amount, int mode) {
        // row builds the view from the adapter, so the click runs the adapter's listener without
        // laying out the list.
        row(beneficiaries, position).findViewById(R.id.transfer).performClick();
        SPTransferActivity transfer = Robolectric.buildActivity(SPTransferActivity.class, started(tabs)).setup().get();
        ((RadioGroup) transfer.findViewById(R.id.radiogroup)).check(mode);
        type(transfer, R.id.input_amt, amount);
        transfer.findViewById(R.id.btn_transfer).performClick();
        // The transfer first shows a confirmation dialog; its confirm button sends the request,
        // and the next dialog holds the answer.
        return dialogAfter(() -> confirmButton().performClick());
    }

    private static View confirmButton() {
        // Casts the newest dialog, so any dialog that is not a SweetAlertDialog throws
        // ClassCastException.
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM);
    }

    private static void select(SPReTransferActivity screen, String name) {
        Spinner spinner = screen.findViewById(R.id.select_paymentbenf);
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).equals(name)) spinner.setSelection(i);
        // Idling lets the spinner's selection callback run before the caller clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T fragment(SPAddBeneAndBeneDataTabsActivity tabs, Class<T> type) {
        // Tab selection adds fragments through posted work, so the looper is idled first; a
        // missing fragment fails the test at once.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    private static ListView list(SPAddBeneAndBeneDataTabsActivity tabs, Class<? extends Fragment> type) {
        return (ListView) fragment(tabs, type).getView().findViewById(R.id.list);
    }

    /** The transactions tab once it shows that many remittances. */
    private static ListView transactions(SPAddBeneAndBeneDataTabsActivity tabs, int count) {
        // Polls until the list holds exactly count rows, then returns it.
        Backend.waitFor(() -> list(tabs, TransactionsFragment.class).getAdapter().getCount() == count);
        return list(tabs, TransactionsFragment.class);
    }

    private static View row(ListView list, int position) {
        // getView with a null convertView inflates a new row on each call, so two calls give two
        // distinct views for the same item.
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // An unset error gives null, so assertEquals can compare it with a null expected value.
        return error == null ? null : error.toString();
    }

    private String string(String name) {
        // Resolves the resource id from its name at run time; a name not in the package gives id
        // 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    private static SweetAlertDialog dialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // Ends only when a new SweetAlertDialog is the latest one; unlike
        // IpayTransferTest.dialogAfter, it does not require it to be showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent started(Activity activity) {
        // The one-element array lets the lambda hand the intent back; getNextStartedActivity
        // removes it, so a second call returns the following start.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
