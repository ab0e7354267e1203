/*
 * Drives the Eko money-transfer screens under Robolectric, from a customer lookup through
 * registration, adding recipients, transfers, refunds and agent verification. Each test checks
 * both what the screens show and the records in Backend.SERVER's store. A test logs in with logIn,
 * which waits for the session check and the settings request, then starts MoneyActivity through
 * lookUp and follows each started intent with next, so every screen is built from the intent its
 * predecessor sent. Actions that end in a message go through dialogAfter, which waits for a new,
 * showing SweetAlertDialog, and list rows come from row and find. The helpers are public static,
 * and EkoSettlementActivityTest imports dialogAfter and text.
 */
package com.welbetra.ekodmr.eko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.Backend;
import com.welbetra.R;
import com.welbetra.activity.KycActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.ApiConfig;
import app.network.ConfigLoader;
import app.session.SessionManager;
import backend.EkoApi;
import backend.Store;
import fragments.BeneficiaryListFragment;
import fragments.TransactionsFragment;

/** Money transfer through Eko DMR, screen by screen as the app joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EkoTransferTest {

    private Application application;
    /**
     * Eko-side records (customers, transfers, agent OTPs) read straight from the store, so a test
     * can compare screen text with backend state.
     */
    private EkoApi.State eko;
    /**
     * The agent whose wallet the transfer and refund tests check; the asserts imply it starts at
     * 1000.00 (700.00 after a failed 300, then 1000.00 after its refund).
     */
    private Store.User agent;

    @Before
    public void setUp() throws Exception {
        // Reset comes first, so the eko and agent references below point into this test's fresh
        // store rather than the previous test's.
        Backend.reset();
        application = RuntimeEnvironment.getApplication();
        eko = EkoApi.state(Backend.SERVER.store());
        agent = Backend.SERVER.store().user("9000000001");
        // Borrows the settlement test's device setup: location permission and a fix.
        com.welbetra.ekosettlement.act.EkoSettlementActivityTest.device(application);
    }

    /** What the home screen loads before it opens the Eko screens: the session check and the site settings. */
    public static void logIn(Application application, String user) {
        state.AppState.beneficiaries = null; // as in a new process: no other customer's recipients
        new SessionManager(application).saveOtpLoginSession("login", "tok-" + user, "device-1");
        // One slot per request, filled by its callback; the array lets the lambdas assign a value
        // the method can read.
        String[] loaded = new String[2];
        app.network.SessionManager.getInstance(application).sendAuthRequest((s, m) -> loaded[0] = s, user, "1", true, ApiConfig.verifyTokenUrl, null);
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        ConfigLoader.getInstance(application).request((s, m) -> loaded[1] = s, ApiConfig.settingsUrl, params);
        // Blocks until both callbacks have supplied a non-null status, so screens opened next find
        // the stored session data and settings.
        Backend.waitFor(() -> loaded[0] != null && loaded[1] != null);
    }

    @Test
    public void newCustomerIsRegisteredAndVerifiedWithTheOtc() {
        logIn(application, "9000000001");
        // Looking up an unknown number opens CreateCustomerActivity with the number carried over
        // and the name still blank.
        CreateCustomerActivity create = next(lookUp("9811122222"), CreateCustomerActivity.class);
        assertEquals("9811122222", text(create, R.id.inputCust_No));
        assertEquals("", text(create, R.id.inputName));
        // Ids are held as strings so each pair fits a String[]; the loop parses them back with
        // Integer.parseInt.
        String[][] form = {{"" + R.id.inputName, "Neha Joshi"}, {"" + R.id.inputAddress, "12 MG Road"}, {"" + R.id.inputCity, "Pune"},
                {"" + R.id.inputState, "Maharashtra"}, {"" + R.id.inputDistrict, "Pune"}, {"" + R.id.inputArea, "Camp"}, {"" + R.id.inputPincode, "411001"}};
        for (String[] f : form) {
            type(create, Integer.parseInt(f[0]), f[1]);
        }
        create.findViewById(R.id.btn_reg_cust).performClick();
        OTCActivity otc = next(create, OTCActivity.class);
        EkoApi.Customer neha = eko.customers.get("9811122222");
        // Kept to show that the resend below issues a new reference.
        String firstRef = neha.otcRef;
        assertEquals("OTC sent again to 9811122222", dialogAfter(() -> otc.findViewById(R.id.re_otc).performClick()).getContentText());
        assertFalse(firstRef.equals(neha.otcRef));

        // Picks a code that cannot equal the real OTC: 111111 if the real one is 000000, otherwise
        // 000000.
        type(otc, R.id.input_otc, neha.otc.equals("000000") ? "111111" : "000000");
        assertEquals("Wrong OTC", dialogAfter(() -> otc.findViewById(R.id.btn_otc).performClick()).getContentText());
        assertFalse(neha.verified);
        type(otc, R.id.input_otc, neha.otc);
        SweetAlertDialog verified = dialogAfter(() -> otc.findViewById(R.id.btn_otc).performClick());
        assertEquals("Customer Neha Joshi verified", verified.getContentText());
        assertTrue(neha.verified);
        verified.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        AddBeneMain main = next(otc, AddBeneMain.class);
        // The limit loads after the screen opens, so the test waits until the label reads 25000.0
        // for the new customer.
        Backend.waitFor(() -> text(main, R.id.ekolimit).equals(ApiConfig.rupeeSymbol + "  25000.0"));
    }

    @Test
    public void recipientIsAddedAndPaid() {
        logIn(application, "9000000001");
        // 9811100001 is an existing customer whose lookup opens AddBeneMain directly.
        AddBeneMain main = next(lookUp("9811100001"), AddBeneMain.class);
        // Waits until the recipient list has bound its second row and the add form's bank spinner
        // holds three entries, so setSelection(1) below picks a loaded bank.
        Backend.waitFor(() -> find(main, BeneficiaryListFragment.class, 1) != null && fragment(main, fragments.AddBeneficiaryFragment.class) != null
                && fragment(main, fragments.AddBeneficiaryFragment.class).bankSpinner.getCount() == 3);
        View add = fragment(main, fragments.AddBeneficiaryFragment.class).getView();
        type(add, R.id.input_recipient_name, "Neha Joshi");
        type(add, R.id.input_recipient_mobile, "9811100013");
        type(add, R.id.input_recipient_account, "50100123456");
        // Typed in lower case; the list row checked below shows it upper-cased.
        type(add, R.id.input_recipient_ifsc, "hdfc0004321");
        ((android.widget.Spinner) add.findViewById(R.id.recipient_bank)).setSelection(1);
        SweetAlertDialog added = dialogAfter(() -> add.findViewById(R.id.btn_add_recipient).performClick());
        assertEquals("Recipient Neha Joshi added", added.getContentText());
        added.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The new recipient appears as the third row, after the two existing ones.
        assertEquals("HDFC Bank HDFC0004321", text(row(main, BeneficiaryListFragment.class, 2), R.id.bankname));

        // Row 0 is the existing recipient Ravi Verma, account 30001234567.
        row(main, BeneficiaryListFragment.class, 0).findViewById(R.id.trans).performClick();
        TransferActivity transfer = next(main, TransferActivity.class);
        assertEquals("A/C Number : 30001234567", text(transfer, R.id.acno));
        type(transfer, R.id.input_amt, "500");
        // The first dialog is the confirmation; pressing its confirm button sends the transfer.
        dialogAfter(() -> transfer.findViewById(R.id.btn_transfer).performClick()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // An empty action only waits for the next new dialog, here the result that follows the
        // confirmation.
        SweetAlertDialog done = dialogAfter(() -> { });
        assertEquals(application.getString(R.string.summary), done.getTitleText());
        assertTrue(done.getContentText().startsWith("₹ 500.00 sent to Ravi Verma (30001234567), tid E"));
        // 1000.00 less the 500 sent, with no further deduction.
        assertEquals(new BigDecimal("500.00"), agent.balance);
        assertEquals(new BigDecimal("500.00"), eko.customers.get("9811100001").consumed);
        // The transaction at index 1 of the agent's list must be recorded under the DMR service.
        assertEquals("DMR", Backend.SERVER.store().txnsOf("9000000001").get(1).service);
        // 25000.0 less the 500 consumed.
        Backend.waitFor(() -> text(main, R.id.ekolimit).equals(ApiConfig.rupeeSymbol + "  24500.0"));
    }

    @Test
    public void failedTransferIsRefundedWithTheCustomersOtp() {
        logIn(application, "9000000001");
        AddBeneMain main = next(lookUp("9811100001"), AddBeneMain.class);
        // Row 1 is the recipient at Gramin Bank, where the backend fails the transfer.
        row(main, BeneficiaryListFragment.class, 1).findViewById(R.id.trans).performClick();
        TransferActivity transfer = next(main, TransferActivity.class);
        type(transfer, R.id.input_amt, "300");
        dialogAfter(() -> transfer.findViewById(R.id.btn_transfer).performClick()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        SweetAlertDialog failed = dialogAfter(() -> { });
        assertEquals("FAILED", failed.getTitleText());
        assertTrue(failed.getContentText().startsWith("Transfer failed at Gramin Bank; refund pending"));
        // The 300 stays debited while the refund is pending: 1000.00 - 300 = 700.00.
        assertEquals(new BigDecimal("700.00"), agent.balance);
        // Back returns to AddBeneMain, whose transactions tab must then show the pending refund.
        transfer.onBackPressed();
        Backend.waitFor(() -> find(main, TransactionsFragment.class, 0) != null
                && text(find(main, TransactionsFragment.class, 0), R.id.status).equals("REFUND PENDING"));
        row(main, TransactionsFragment.class, 0).findViewById(R.id.btn_refund).performClick();
        ResendRf refund = next(main, ResendRf.class);
        // The transfer at index 0 is read for its refund OTP and, later, its status.
        EkoApi.Transfer held = eko.transfers.get(0);
        assertEquals("Refund OTP sent again to the customer", dialogAfter(() -> refund.findViewById(R.id.re_otc).performClick()).getContentText());
        // A deliberately wrong OTP, chosen the same way as on the OTC screen.
        type(refund, R.id.input_otc, held.refundOtp.equals("000000") ? "111111" : "000000");
        assertEquals("Invalid OTP", dialogAfter(() -> refund.findViewById(R.id.btn_otc).performClick()).getContentText());
        type(refund, R.id.input_otc, held.refundOtp);
        assertEquals("₹ 300.00 refunded to your wallet", dialogAfter(() -> refund.findViewById(R.id.btn_otc).performClick()).getContentText());
        // The refund returns the 300: 700.00 + 300 = 1000.00, and the customer's consumed amount
        // drops back to 0.00.
        assertEquals(new BigDecimal("1000.00"), agent.balance);
        assertEquals("REFUNDED", held.status);
        assertEquals(new BigDecimal("0.00"), eko.customers.get("9811100001").consumed);
    }

    @Test
    public void customerFoundNewOrUnverifiedOpensItsScreen() {
        logIn(application, "9000000001");
        // Built directly rather than through lookUp, so the invalid-number path can be checked
        // with no started screen.
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        assertEquals("Eko DMR", ((androidx.appcompat.widget.Toolbar) money.findViewById(R.id.toolbar)).getTitle());
        // Five digits are rejected on the screen with the field error, and no activity is started.
        type(money, R.id.customer_no, "98111");
        money.findViewById(R.id.validate).performClick();
        assertEquals(application.getString(R.string.err_msg_cust_numberp), ((TextInputLayout) money.findViewById(R.id.input_layout_customernumber)).getError());
        assertNull(shadowOf(money).peekNextStartedActivity());
        // Three lookups side by side: a known customer opens AddBeneMain, an unknown one opens a
        // blank registration form, and 9811100002 opens registration with the stored name Mohan
        // Das filled in.
        next(lookUp("9811100001"), AddBeneMain.class);
        assertEquals("", text(next(lookUp("9811133333"), CreateCustomerActivity.class), R.id.inputName));
        assertEquals("Mohan Das", text(next(lookUp("9811100002"), CreateCustomerActivity.class), R.id.inputName));
    }

    @Test
    public void transferAmountMustBeWithinTheRangeLimitAndBalance() {
        logIn(application, "9000000001");
        AddBeneMain main = next(lookUp("9811100001"), AddBeneMain.class);
        row(main, BeneficiaryListFragment.class, 0).findViewById(R.id.trans).performClick();
        TransferActivity transfer = next(main, TransferActivity.class);
        // Empty, below the ₹100 minimum, and 30000, above the 25000 limit the other tests show;
        // each must only set the field error.
        String[][] cases = {{"", application.getString(R.string.err_amt)}, {"50", "    The minimum transfer is ₹ 100"},
                {"30000", application.getString(R.string.err_amt_valid)}};
        for (String[] c : cases) {
            type(transfer, R.id.input_amt, c[0]);
            transfer.findViewById(R.id.btn_transfer).performClick();
            assertEquals(c[1], ((TextInputLayout) transfer.findViewById(R.id.input_layout_amount)).getError());
            // No SweetAlertDialog may be showing, because validation stops the flow before the
            // confirmation dialog.
            assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        }
        // Lowers the agent's balance under the 500 amount, so the request passes the screen's
        // checks but the backend refuses it.
        agent.balance = Store.money("100.00");
        type(transfer, R.id.input_amt, "500");
        dialogAfter(() -> transfer.findViewById(R.id.btn_transfer).performClick()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("Insufficient balance", dialogAfter(() -> { }).getContentText());
        assertEquals(new BigDecimal("100.00"), agent.balance);
        // Refused before any Eko transfer is recorded, and the balance is untouched.
        assertTrue(eko.transfers.isEmpty());
    }

    @Test
    public void agentIsVerifiedWithEkosOtpAndSentToKycWithoutIt() {
        // Agent 9000000002 gets an Eko OTP when MoneyActivity opens, which 9000000001 in the other
        // tests does not wait for.
        logIn(application, "9000000002");
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        // Waits for the backend to issue the agent's OTP and for a dialog holding the OTP field.
        Backend.waitFor(() -> eko.agentOtps.containsKey("9000000002") && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.input_otp) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.input_otp)).setText(eko.agentOtps.get("9000000002").equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btn_submit).performClick();
        Backend.settle();
        // After the wrong OTP a different, showing dialog with the OTP field must appear; the old
        // reference rules out matching the first one.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != otp && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.input_otp) != null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Wrong OTP, enter the OTP sent to your mobile", ((TextView) again.findViewById(R.id.summary)).getText().toString());
        ((EditText) again.findViewById(R.id.input_otp)).setText(eko.agentOtps.get("9000000002"));
        assertEquals("Agent verified with Eko", dialogAfter(() -> again.findViewById(R.id.btn_submit).performClick()).getContentText());
        assertTrue(eko.verifiedAgents.contains("9000000002"));

        // After verification, even a known customer's lookup leads to KycActivity, with the
        // typeKey3 extra set to "false".
        type(money, R.id.customer_no, "9811100001");
        money.findViewById(R.id.validate).performClick();
        Intent kyc = nextIntent(money);
        assertEquals(KycActivity.class.getName(), kyc.getComponent().getClassName());
        assertEquals("false", kyc.getStringExtra(ApiConfig.typeKey3));
    }

    /** MoneyActivity with the customer's mobile typed and looked up. */
    public static MoneyActivity lookUp(String mobile) {
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        type(money, R.id.customer_no, mobile);
        money.findViewById(R.id.validate).performClick();
        // Returns once the lookup has started a screen; callers read which one through next or
        // nextIntent.
        Backend.waitFor(() -> shadowOf(money).peekNextStartedActivity() != null);
        return money;
    }

    /**
     * Peeking waits without consuming; getNextStartedActivity then removes the intent, so a second
     * call sees the following started activity.
     */
    public static Intent nextIntent(Activity from) {
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The activity the screen started, started as the host would with the same intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from);
        // Fails at once if the screen started some other activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so its extras reach the new activity as they would in the
        // app.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message dialog the action leads to (after the stand-in's answer, if it sends a request). */
    public static SweetAlertDialog dialogAfter(Runnable action) {
        // Remembered so a dialog already on screen is not mistaken for the one this action opens.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // Requires a new, showing SweetAlertDialog; plain dialogs such as the agent OTP dialog do
        // not end the wait.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the first fragment of that type whose view exists, passing over fragments without a
     * view, or null while none has one.
     */
    static <T extends Fragment> T fragment(AddBeneMain main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** The row at that position of the tab's list, scrolled to, once it shows. */
    static View row(AddBeneMain main, Class<? extends Fragment> tab, int position) {
        View[] found = new View[1];
        // Retries find until the row is bound; the array carries the found view out of the lambda.
        Backend.waitFor(() -> (found[0] = find(main, tab, position)) != null);
        return found[0];
    }

    static View find(AddBeneMain main, Class<? extends Fragment> tab, int position) {
        Fragment fragment = fragment(main, tab);
        if (fragment == null) return null;
        // Treats the tab's root view as the RecyclerView itself.
        RecyclerView list = (RecyclerView) fragment.getView();
        // Scrolling makes the list lay out a holder for that position; before layout the holder
        // lookup returns null.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Overload for views that are not activities, such as a fragment's root or a list row.
     */
    static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Overload reading from a fragment's root, a list row or any other view.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
