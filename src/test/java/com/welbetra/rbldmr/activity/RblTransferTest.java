/*
 * Robolectric tests of the RBL money-transfer screens: sender registration, beneficiary add and
 * OTP validation, transfers, beneficiary removal and refunds. Each test drives real activities and
 * fragments, waits on the Backend for answers, and checks both what the screens show and the
 * server-side state in rbl and agent. Helpers share one pattern: act, then wait for the next
 * SweetAlertDialog or started intent, because requests answer asynchronously. Tests that need an
 * existing sender skip registration with seedSender and open the tabs directly.
 */
package com.welbetra.rbldmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.config.ApiConfig;
import app.session.SessionManager;
import backend.RblApi;
import backend.Store;
import rbl.AddBeneficiaryFragment;
import rbl.BeneficiaryCache;
import rbl.BeneficiaryListFragment;
import rbl.TransactionListFragment;
import requests.RblRequest;

/** Money transfer through RBL DMR, screen by screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RblTransferTest {

    /**
     * The one sender mobile used for registration, seeding and every lookup in rbl.senders.
     */
    static final String SENDER = "9812345678";

    private Context context;
    private SessionManager session;
    /**
     * Server-side RBL data for the reset store, read directly to check senders, beneficiaries and
     * the latest OTP.
     */
    private RblApi.State rbl;
    /**
     * The logged-in agent's account; its balance shows each debit and refund.
     */
    private Store.User agent;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
        session = new SessionManager(context);
        // The session must hold a login token before any screen is built, since the screens read
        // it on start.
        session.saveOtpLoginSession("login", "tok-9000000001", "device-1");
        rbl = RblApi.state(Backend.SERVER.store());
        agent = Backend.SERVER.store().user("9000000001");
        // Static, so it is put back to 0 before each test; aFailedTransferIsRefundedOnceWithItsOtp
        // checks it has moved to 1.
        ApiConfig.zeroIndex = 0;
        // fieldChecksSendNothing sets this static bean with amount limits, so it is cleared here
        // to keep those limits out of the other tests.
        BeneficiaryCache.rbldBean = null;
    }

    @Test
    public void registerSenderAddBeneficiariesTransferAndRefund() {
        RBLCreateSenderActivity create = Robolectric.buildActivity(RBLCreateSenderActivity.class).setup().get();
        // The registration screen fetches the RBL session on start; the value leaving "0" shows
        // that answer has arrived before fields are typed.
        Backend.waitFor(() -> !session.getRblSession().equals("0"));
        type(create, R.id.input_username, SENDER);
        type(create, R.id.input_first, "Asha");
        type(create, R.id.input_last, "Rao");
        type(create, R.id.input_birth, "1990-05-17");
        type(create, R.id.input_address, "560001");
        SweetAlertDialog done = dialogAfter(() -> create.findViewById(R.id.btn_add).performClick());
        assertEquals("Sender registered successfully", done.getContentText());
        assertEquals("Asha", rbl.senders.get(SENDER).firstName);
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(create.isFinishing());

        // rbl.lastOtp is read only after addBeneficiary returns, so it holds the OTP just issued
        // for that beneficiary.
        validate(addBeneficiary("Ravi", "123456789012", "SBIN0001234", "State Bank of India"), rbl.lastOtp);
        validate(addBeneficiary("Gopal", "998877665544", "GRAM0000001", "Gramin Bank"), rbl.lastOtp);

        RBLTabsActivity tabs = openTabs();
        assertEquals("Asha Rao", ((android.widget.TextView) tabs.findViewById(R.id.sendername)).getText().toString());
        ListView beneficiaries = list(tabs, BeneficiaryListFragment.class);
        assertEquals(2, beneficiaries.getAdapter().getCount());
        // Row 0 is Ravi and row 1 Gopal, in the order they were added.
        assertEquals("Transferred ₹ 300.00 to Ravi", transfer(beneficiaries, 0, "300").getContentText());
        SweetAlertDialog failed = transfer(beneficiaries, 1, "200");
        assertEquals("Gramin Bank declined the transfer; refund it from the transactions", failed.getContentText());
        // The agent starts at 1000.00 (fieldChecksSendNothing shows it untouched at that value);
        // 1000 − 300 − 200 = 500, so the declined 200 stays debited until refunded.
        assertEquals("500.00", agent.balance.toPlainString());
        assertEquals("24700.00", rbl.senders.get(SENDER).limit.toPlainString());

        // Confirming the failure switches the tabs to Transactions, which reloads; waiting for the
        // request to go idle keeps the list from being read mid-load.
        failed.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();   // the tabs reload on "Transactions"
        Backend.waitFor(() -> !RblRequest.instance.busy);
        assertEquals(1, tabs.viewPager.getCurrentItem());
        ListView transactions = list(tabs, TransactionListFragment.class);
        assertEquals(2, transactions.getAdapter().getCount());
        // Row 0 is the failed ₹ 200 transfer and row 1 the successful one; only the failed row
        // shows a refund button.
        assertEquals(View.GONE, row(transactions, 1).findViewById(R.id.refund).getVisibility());
        row(transactions, 0).findViewById(R.id.refund).performClick();

        RBLRefundActivity refund = Robolectric.buildActivity(RBLRefundActivity.class, started(tabs)).setup().get();
        assertEquals("₹ 200.00", ((android.widget.TextView) refund.findViewById(R.id.amt)).getText().toString());
        assertEquals("Refund OTP sent to the sender's mobile",
                dialogAfter(() -> refund.findViewById(R.id.re_otp).performClick()).getContentText());
        // The OTP is typed after the resend click, so lastOtp is the refund code.
        type(refund, R.id.input_otp, rbl.lastOtp);
        assertEquals("₹ 200.00 refunded", dialogAfter(() -> refund.findViewById(R.id.btn_submit).performClick()).getContentText());
        // 500 + 200 refunded = 700.
        assertEquals("700.00", agent.balance.toPlainString());
        // The agent's third transaction record, after the two transfers, is the refund.
        assertEquals("REFUND", Backend.SERVER.store().txnsOf("9000000001").get(2).status);
    }

    @Test
    public void fieldChecksSendNothing() {
        RBLCreateSenderActivity create = Robolectric.buildActivity(RBLCreateSenderActivity.class).setup().get();
        // An empty form stops at the username check; each later click, with one more field filled,
        // reaches the next check in order.
        create.findViewById(R.id.btn_add).performClick();
        assertEquals(create.getString(R.string.err_v_msg_usernamep), errorText(create, R.id.errorinputUserName));
        type(create, R.id.input_username, SENDER);
        create.findViewById(R.id.btn_add).performClick();
        assertEquals(create.getString(R.string.err_msg_first_name), errorText(create, R.id.errorinputFirst));
        type(create, R.id.input_first, "Asha");
        // Month 13 and day 45 make the birth date invalid.
        type(create, R.id.input_birth, "1990-13-45");
        create.findViewById(R.id.btn_add).performClick();
        assertEquals(create.getString(R.string.err_msg_valid_dateofbirth), errorText(create, R.id.errorinputBirth));
        // No sender stored shows none of the refused attempts reached the server.
        assertTrue(rbl.senders.isEmpty());

        seedSender("State Bank of India");
        RBLTabsActivity tabs = openTabs();
        tabs.tabLayout.getTabAt(2).select();
        AddBeneficiaryFragment add = fragment(tabs, AddBeneficiaryFragment.class);
        add.nameInput.setText("Ravi");
        // "1234" is too short an account number, and "SBIN123" below is too short an IFSC.
        add.accountInput.setText("1234");
        add.getView().findViewById(R.id.btn_add).performClick();
        assertEquals(tabs.getString(R.string.err_msg_acno), add.accountInput.getError().toString());
        add.accountInput.setText("123456789012");
        add.ifscInput.setText("SBIN123");
        add.getView().findViewById(R.id.btn_add).performClick();
        assertEquals(tabs.getString(R.string.err_msg_ifsc), add.ifscInput.getError().toString());

        tabs.tabLayout.getTabAt(0).select();
        ListView beneficiaries = list(tabs, BeneficiaryListFragment.class);
        // An empty amount is refused before any limits apply, since rbldBean is still null here.
        assertEquals(tabs.getString(R.string.err_msg_rbl_amt), transfer(beneficiaries, 0, "").getContentText());
        // With a bean holding limits 100 to 5000, an amount of 50 is refused with the bean's own
        // message.
        BeneficiaryCache.rbldBean = new com.welbetra.model.EkoModel();
        BeneficiaryCache.rbldBean.setMinamt("100");
        BeneficiaryCache.rbldBean.setMaxamt("5000");
        BeneficiaryCache.rbldBean.setValidationmessage("Amount must be between 100 and 5000");
        assertEquals("Amount must be between 100 and 5000", transfer(beneficiaries, 0, "50").getContentText());
        // Still one beneficiary and an unchanged 1000.00 balance: none of the refused inputs
        // reached the server.
        assertEquals(1, rbl.senders.get(SENDER).benes.size());
        assertEquals("1000.00", agent.balance.toPlainString());

        // The OTP screen is built directly with the seeded beneficiary's refNo and code, only to
        // check that an empty OTP is refused.
        RBLOTPActivity otp = Robolectric.buildActivity(RBLOTPActivity.class,
                new Intent(context, RBLOTPActivity.class).putExtra("TransactionRefNo", "TR100").putExtra("BeneficiaryCode", "B100")).setup().get();
        otp.findViewById(R.id.btn_otc).performClick();
        assertEquals(otp.getString(R.string.err_msg_rbl_otp), errorText(otp, R.id.errorinputOTP));
    }

    @Test
    public void onlyTheRightOtpValidatesOrRemovesABeneficiary() {
        seedSender("HDFC Bank");
        Intent intent = addBeneficiary("Meena", "555566667777", "HDFC0000123", "HDFC Bank");
        String first = rbl.lastOtp;
        RBLOTPActivity otp = Robolectric.buildActivity(RBLOTPActivity.class, intent).setup().get();
        // Picks whichever of two fixed codes differs from the issued one, so the entered OTP is
        // always wrong.
        type(otp, R.id.input_otp, first.equals("111111") ? "222222" : "111111");
        assertEquals("Invalid OTP", dialogAfter(() -> otp.findViewById(R.id.btn_otc).performClick()).getContentText());
        assertEquals("OTP sent again to the sender's mobile",
                dialogAfter(() -> otp.findViewById(R.id.re_otc).performClick()).getContentText());
        // Resending replaces the OTP stored under the beneficiary's TransactionRefNo.
        assertNotEquals(first, rbl.otps.get(intent.getStringExtra("TransactionRefNo")));
        assertFalse(rbl.senders.get(SENDER).benes.get(intent.getStringExtra("BeneficiaryCode")).validated);
        validate(intent, rbl.lastOtp);
        assertTrue(rbl.senders.get(SENDER).benes.get(intent.getStringExtra("BeneficiaryCode")).validated);

        RBLTabsActivity tabs = openTabs();
        // Row 0 is the seeded Ravi; removal is confirmed in a SweetAlertDialog before the OTP
        // screen starts.
        row(list(tabs, BeneficiaryListFragment.class), 0).findViewById(R.id.ben_del).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent remove = started(tabs);
        // A removal intent carries TransactionRefNo "0", and its OTP screen hides the resend
        // button.
        assertEquals("0", remove.getStringExtra("TransactionRefNo"));
        RBLOTPActivity removeOtp = Robolectric.buildActivity(RBLOTPActivity.class, remove).setup().get();
        assertEquals(View.GONE, removeOtp.findViewById(R.id.re_otc).getVisibility());
        type(removeOtp, R.id.input_otp, rbl.lastOtp);
        assertEquals("Beneficiary Ravi removed",
                dialogAfter(() -> removeOtp.findViewById(R.id.btn_otc).performClick()).getContentText());
        // Only Meena is left after Ravi's removal.
        assertEquals(1, rbl.senders.get(SENDER).benes.size());
    }

    @Test
    public void aFailedTransferIsRefundedOnceWithItsOtp() {
        seedSender("Gramin Bank");
        RBLTabsActivity tabs = openTabs();
        // Gramin Bank declines the transfer; confirming the failure dialog moves the tabs to
        // Transactions.
        transfer(list(tabs, BeneficiaryListFragment.class), 0, "400").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Backend.waitFor(() -> !RblRequest.instance.busy);
        row(list(tabs, TransactionListFragment.class), 0).findViewById(R.id.refund).performClick();
        RBLRefundActivity refund = Robolectric.buildActivity(RBLRefundActivity.class, started(tabs)).setup().get();
        dialogAfter(() -> refund.findViewById(R.id.re_otp).performClick());
        type(refund, R.id.input_otp, rbl.lastOtp.equals("111111") ? "222222" : "111111");
        assertEquals("Invalid OTP", dialogAfter(() -> refund.findViewById(R.id.btn_submit).performClick()).getContentText());
        // 1000 − 400 = 600, and a wrong OTP refunds nothing.
        assertEquals("600.00", agent.balance.toPlainString());
        type(refund, R.id.input_otp, rbl.lastOtp);
        dialogAfter(() -> refund.findViewById(R.id.btn_submit).performClick());
        // 600 + 400 refunded = 1000.
        assertEquals("1000.00", agent.balance.toPlainString());
        // Asking for a refund OTP again is refused because the transaction is no longer failed.
        assertEquals("Only a failed transaction can be refunded",
                dialogAfter(() -> refund.findViewById(R.id.re_otp).performClick()).getContentText());
        // The flow moves ApiConfig.zeroIndex from the 0 set in setUp to 1.
        assertEquals(1, ApiConfig.zeroIndex);
    }

    /** A sender registered on this device before (the session's RBL sender) with one validated beneficiary, Ravi, at that bank. */
    private void seedSender(String bank) {
        // Recording the sender in the session makes the tabs screen load this sender on open.
        session.setRblCustomer(SENDER);
        RblApi.Sender sender = new RblApi.Sender();
        sender.mobile = SENDER;
        sender.firstName = "Asha";
        sender.lastName = "Rao";
        sender.gender = "FEMALE";
        rbl.senders.put(SENDER, sender);
        RblApi.Bene bene = new RblApi.Bene();
        // Code "B100" and refNo "TR100" match the extras fieldChecksSendNothing gives its
        // standalone OTP screen.
        bene.code = "B100";
        bene.refNo = "TR100";
        bene.name = "Ravi";
        bene.accountNumber = "123456789012";
        bene.ifsc = "SBIN0001234";
        bene.bank = bank;
        // Marked validated so transfers can go ahead without the OTP step.
        bene.validated = true;
        sender.benes.put(bene.code, bene);
    }

    private RBLTabsActivity openTabs() {
        RBLTabsActivity tabs = Robolectric.buildActivity(RBLTabsActivity.class).setup().get();
        // Waits until the tabs' startup RBL request is answered, so the lists are filled before
        // they are read.
        Backend.waitFor(() -> !RblRequest.instance.busy);
        return tabs;
    }

    /** Adds a beneficiary on the tabs' "Add" tab; returns the intent that opens its OTP screen. */
    private Intent addBeneficiary(String name, String account, String ifsc, String bank) {
        RBLTabsActivity tabs = openTabs();
        tabs.tabLayout.getTabAt(2).select();
        AddBeneficiaryFragment add = fragment(tabs, AddBeneficiaryFragment.class);
        add.nameInput.setText(name);
        add.accountInput.setText(account);
        add.ifscInput.setText(ifsc);
        Spinner banks = add.bankSpinner;
        // Selects the spinner entry equal to bank; with no match, the spinner keeps its default
        // selection.
        for (int i = 0; i < banks.getCount(); i++) if (banks.getItemAtPosition(i).equals(bank)) banks.setSelection(i);
        add.getView().findViewById(R.id.btn_add).performClick();
        // Adding starts the OTP screen; started waits for that intent and returns it.
        return started(tabs);
    }

    private void validate(Intent intent, String code) {
        RBLOTPActivity otp = Robolectric.buildActivity(RBLOTPActivity.class, intent).setup().get();
        type(otp, R.id.input_otp, code);
        SweetAlertDialog done = dialogAfter(() -> otp.findViewById(R.id.btn_otc).performClick());
        // The success message ends in " validated", and confirming it sends the user back to the
        // tabs screen.
        assertTrue(done.getContentText().endsWith(" validated"));
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(RBLTabsActivity.class.getName(), started(otp).getComponent().getClassName());
    }

    private SweetAlertDialog transfer(ListView beneficiaries, int position, String amount) {
        row(beneficiaries, position).findViewById(R.id.transfer).performClick();
        // The transfer button opens an AlertDialog whose view is the amount EditText; its positive
        // button submits the amount.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(amount);
        return dialogAfter(() -> ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
    }

    private static <T extends Fragment> T fragment(RBLTabsActivity tabs, Class<T> type) {
        // Idling the main looper commits pending fragment transactions, such as a tab just
        // selected, before the fragments are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    private static ListView list(RBLTabsActivity tabs, Class<? extends Fragment> type) {
        return (ListView) fragment(tabs, type).getView().findViewById(R.id.list);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view with no recycled view, so the clicks reach the listeners the
        // adapter sets on it.
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String errorText(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The error view must be visible; a hidden error fails here rather than returning stale
        // text.
        assertEquals(View.VISIBLE, view.getVisibility());
        return ((android.widget.TextView) view).getText().toString();
    }

    private static SweetAlertDialog dialogAfter(Runnable action) {
        // Comparing against the dialog shown before the action stops an already open dialog from
        // being returned as the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent started(Activity activity) {
        // A one-element array lets the lambda store the intent; each getNextStartedActivity call
        // takes the intent out, so repeated calls return successive starts.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
