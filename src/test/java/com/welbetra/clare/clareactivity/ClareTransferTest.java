package com.welbetra.clare.clareactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.welbetra.Backend;
import com.welbetra.R;
import com.welbetra.service.LocationUpdatesService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.ApiConfig;
import app.network.ConfigLoader;
import app.session.SessionManager;
import app.transfer.AddBeneficiaryFragment;
import app.transfer.TransferListFragment;
import backend.DmtApi;
import backend.Store;
import transfer.BeneficiaryFragment;

/** Money transfer through Clare DMT, screen by screen as the app joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClareTransferTest {

    private Application context;
    private DmtApi.State dmt;
    /**
     * The agent's seeded balance is 1000.00. A 500 transfer leaves 500.00, and a 5000 transfer is
     * refused.
     */
    private Store.User agent;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
        new SessionManager(context).saveOtpLoginSession("login", "tok-9000000001", "device-1");
        dmt = DmtApi.state(Backend.SERVER.store());
        agent = Backend.SERVER.store().user("9000000001");
        // What the home screen loads before it opens Clare: the session check (balance) and the settings ("claredmr").
        String[] loaded = new String[2];
        // The session check goes through the app's requester, so the agent's balance is loaded the
        // way the home screen loads it.
        app.network.SessionManager.getInstance(context).sendAuthRequest((status, message) -> loaded[0] = status,
                "9000000001", "1", true, ApiConfig.verifyTokenUrl, null);
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        // Settings are requested in JSON format and include the "claredmr" value that Clare relies
        // on.
        ConfigLoader.getInstance(context).request((status, message) -> loaded[1] = status, ApiConfig.settingsUrl, params);
        Backend.waitFor(() -> loaded[0] != null && loaded[1] != null);
        // The device: location allowed and on, with a fix; the app's location service bound through the host.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        shadowOf(locations).simulateLocation(fix);
        // The service is built by Robolectric. Its binder is registered for its component, so a
        // bindService call from the app connects to this instance.
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, LocationUpdatesService.class), service.onBind(null));
    }

    @Test
    public void moneyIsTransferredToABeneficiary() {
        ClareMoneyActivity money = start();
        assertEquals("Clare DMT", ((androidx.appcompat.widget.Toolbar) money.findViewById(R.id.toolbar)).getTitle());
        MoneyIconTextTabsActivity tabs = openSender(money, "9811100001");
        // A known sender opens on tab 0, the beneficiaries.
        assertEquals(0, ((ViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem());
        // The beneficiary list is filled by a request, so the wait ends when both seeded
        // beneficiaries are shown.
        Backend.waitFor(() -> rows(tabs, BeneficiaryFragment.class, R.id.acname).size() == 2);
        assertEquals("A/C Name : Kiran Rao", text(rows(tabs, BeneficiaryFragment.class, R.id.acname).get(1)));
        // The sender already has one seeded transfer.
        Backend.waitFor(() -> rows(tabs, TransferListFragment.class, R.id.rrn).size() == 1);

        // The first row's transfer button is for Ravi Verma, the name in the success message.
        rows(tabs, BeneficiaryFragment.class, R.id.transfer).get(0).performClick();
        ClareTransferActivity transfer = next(tabs, ClareTransferActivity.class);
        assertEquals("A/C Number : 30001234567", text(transfer.findViewById(R.id.acno)));
        ((EditText) transfer.findViewById(R.id.input_amt)).setText("500");
        Spinner proof = transfer.findViewById(R.id.select_idprooftype);
        // Place 2 of the ID proof spinner is chosen, and idling delivers its selection callback
        // before the ID number is typed.
        proof.setSelection(2);
        ShadowLooper.idleMainLooper();
        ((EditText) transfer.findViewById(R.id.input_idnumber)).setText("ABCDE1234F");
        transfer.findViewById(R.id.neft).performClick();
        transfer.findViewById(R.id.btn_transfer).performClick();
        // The confirmation dialog shows the beneficiary's account number as its title.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("30001234567", text(confirm.findViewById(R.id.fancy_title)));
        SweetAlertDialog done = dialogAfter(() -> confirm.findViewById(R.id.fancy_positive).performClick());
        assertEquals(context.getString(R.string.success), done.getTitleText());
        DmtApi.Transfer sent = dmt.senders.get("9811100001").transfers.get(0);
        assertEquals("₹ 500.00 sent to Ravi Verma by NEFT, RRN " + sent.rrn, done.getContentText());
        // The form is blank again for the next transfer, its ID proof type too.
        assertEquals(0, proof.getSelectedItemPosition());
        // The agent's 1000.00 less the 500 sent is 500.00.
        assertEquals(new BigDecimal("500.00"), agent.balance);
        List<Store.Txn> txns = Backend.SERVER.store().txnsOf("9000000001");
        assertEquals("DMR", txns.get(txns.size() - 1).service);
        // The new balance shows under the transfer, and the sender's transfers list it first.
        Backend.waitFor(() -> text(money.findViewById(R.id.dmr)).equals(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + "500.0"));
        Backend.waitFor(() -> rows(tabs, TransferListFragment.class, R.id.rrn).size() == 2);
        // The new transfer is listed above the seeded one.
        assertEquals("RRN " + sent.rrn, text(rows(tabs, TransferListFragment.class, R.id.rrn).get(0)));
    }

    @Test
    public void senderFoundOrNotOpensItsTab() {
        ClareMoneyActivity money = start();
        ((EditText) money.findViewById(R.id.customer_no)).setText("98111");
        money.findViewById(R.id.validate).performClick();
        // Five digits fail the sender number check, so nothing is started.
        assertEquals(context.getString(R.string.err_msg_cust_numberp),
                ((com.google.android.material.textfield.TextInputLayout) money.findViewById(R.id.input_layout_customernumber)).getError());
        assertNull(shadowOf(money).peekNextStartedActivity());

        MoneyIconTextTabsActivity known = openSender(start(), "9811100001");
        assertEquals(0, ((ViewPager) known.findViewById(R.id.viewpager)).getCurrentItem());
        MoneyIconTextTabsActivity unknown = openSender(start(), "9833300003");
        assertEquals(2, ((ViewPager) unknown.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Clare DMT( 9833300003 )", ((androidx.appcompat.widget.Toolbar) unknown.findViewById(R.id.toolbar)).getTitle());
        assertNull(dmt.senders.get("9833300003"));
    }

    @Test
    public void beneficiaryIsVerifiedAndAdded() {
        MoneyIconTextTabsActivity tabs = openSender(start(), "9833300003");
        Backend.waitFor(() -> fragment(tabs, AddBeneficiaryFragment.class) != null);
        View add = fragment(tabs, AddBeneficiaryFragment.class).getView();
        // Submitting with no account number shows the error, and the sender is still not created.
        add.findViewById(R.id.btn_addbenef).performClick();
        assertEquals(context.getString(R.string.err_msg_acount_number), text(add.findViewById(R.id.errorinputnumber)));
        assertNull(dmt.senders.get("9833300003"));
        type(add, R.id.input_number, "123456789012");
        type(add, R.id.input_ifsc, "HDFC0000456");
        SweetAlertDialog wrong = dialogAfter(() -> add.findViewById(R.id.verify).performClick());
        assertEquals("FAILED", wrong.getTitleText());
        assertEquals("Account not found at HDFC Bank", wrong.getContentText());
        type(add, R.id.input_ifsc, "ICIC0000456");
        // With an ICICI IFSC the account is verified, and its holder's name fills the name field.
        SweetAlertDialog verified = dialogAfter(() -> add.findViewById(R.id.verify).performClick());
        assertEquals("Account verified: Neha Joshi", verified.getContentText());
        assertEquals("Neha Joshi", text(add.findViewById(R.id.input_name)));
        type(add, R.id.input_mobile, "9822200009");
        SweetAlertDialog added = dialogAfter(() -> add.findViewById(R.id.btn_addbenef).performClick());
        assertEquals("Beneficiary Neha Joshi added", added.getContentText());
        // Adding the first beneficiary creates the sender, so the first beneficiary is the one
        // just added.
        DmtApi.Bene neha = dmt.senders.get("9833300003").benes.values().iterator().next();
        assertEquals("ICICI Bank", neha.bank);
        assertTrue(neha.verified);
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(0);
        Backend.waitFor(() -> rows(tabs, BeneficiaryFragment.class, R.id.acname).size() == 1);
        assertEquals("Bank Name : ICICI Bank", text(rows(tabs, BeneficiaryFragment.class, R.id.bankname).get(0)));
    }

    @Test
    public void beneficiaryIsDeleted() {
        MoneyIconTextTabsActivity tabs = openSender(start(), "9811100001");
        Backend.waitFor(() -> rows(tabs, BeneficiaryFragment.class, R.id.ben_del).size() == 2);
        // The delete button of row 1, Kiran Rao, first asks for confirmation.
        SweetAlertDialog sure = dialogAfter(() -> rows(tabs, BeneficiaryFragment.class, R.id.ben_del).get(1).performClick());
        assertEquals(context.getString(R.string.are), sure.getTitleText());
        SweetAlertDialog deleted = dialogAfter(() -> sure.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick());
        assertEquals("Beneficiary Kiran Rao deleted", deleted.getContentText());
        assertEquals(1, dmt.senders.get("9811100001").benes.size());
        Backend.waitFor(() -> rows(tabs, BeneficiaryFragment.class, R.id.acname).size() == 1);
        assertEquals("A/C Name : Ravi Verma", text(rows(tabs, BeneficiaryFragment.class, R.id.acname).get(0)));
    }

    @Test
    public void transferMustBeWithinTheRangeAndTheBalance() {
        MoneyIconTextTabsActivity tabs = openSender(start(), "9811100001");
        Backend.waitFor(() -> rows(tabs, BeneficiaryFragment.class, R.id.transfer).size() == 2);
        rows(tabs, BeneficiaryFragment.class, R.id.transfer).get(1).performClick();
        ClareTransferActivity transfer = next(tabs, ClareTransferActivity.class);
        // Each pair is the amount typed and the error expected: empty gives err_amt, and 50 and
        // 30000 are outside the range 100 to 25000.
        String[][] cases = {{"", context.getString(R.string.err_amt)}, {"50", "The amount must be from ₹ 100 to ₹ 25000"},
                {"30000", "The amount must be from ₹ 100 to ₹ 25000"}};
        for (String[] c : cases) {
            ((EditText) transfer.findViewById(R.id.input_amt)).setText(c[0]);
            transfer.findViewById(R.id.btn_transfer).performClick();
            assertEquals(c[1], text(transfer.findViewById(R.id.errorinputamt)));
            // Each refused amount is stopped on the form, with no confirmation dialog showing.
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
        ((EditText) transfer.findViewById(R.id.input_amt)).setText("5000");
        transfer.findViewById(R.id.btn_transfer).performClick();
        SweetAlertDialog refused = dialogAfter(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fancy_positive).performClick());
        assertEquals("Insufficient balance: ₹ 1000.00", refused.getContentText());
        assertEquals(new BigDecimal("1000.00"), agent.balance);
        // Neither the balance nor the seeded single transfer changes.
        assertEquals(1, dmt.senders.get("9811100001").transfers.size());
    }

    private ClareMoneyActivity start() {
        ClareMoneyActivity money = Robolectric.buildActivity(ClareMoneyActivity.class).setup().get();
        // Settling waits until every request the app has queued so far has been answered and
        // delivered.
        Backend.settle();   // the location service connects; this and earlier screens' loads are answered (they share requesters)
        return money;
    }

    private MoneyIconTextTabsActivity openSender(ClareMoneyActivity money, String mobile) {
        ((EditText) money.findViewById(R.id.customer_no)).setText(mobile);
        money.findViewById(R.id.validate).performClick();
        return next(money, MoneyIconTextTabsActivity.class);
    }

    /** The activity the screen started, started as the host would with the same intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message dialog the action leads to (after the stand-in's answer, if it sends a request). */
    private static SweetAlertDialog dialogAfter(Runnable action) {
        // The dialog shown before the action is kept, so the wait ends only on a new
        // SweetAlertDialog that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * It returns the first fragment of that type that has a view, or null. Callers wait until it
     * is not null.
     */
    private static <T extends Fragment> T fragment(MoneyIconTextTabsActivity tabs, Class<T> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** The views with that id in the fragment's list rows, top to bottom. */
    private static List<View> rows(MoneyIconTextTabsActivity tabs, Class<? extends Fragment> type, int id) {
        List<View> found = new ArrayList<>();
        Fragment f = fragment(tabs, type);
        if (f != null) {
            // Lists create their row views only during layout, so the fragment is measured and
            // laid out at 1080 by 5000 pixels first, tall enough for the rows these tests expect.
            f.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            f.getView().layout(0, 0, 1080, 5000);
            collect(f.getView(), id, found);
        }
        return found;
    }

    /**
     * The tree is walked depth first, so matches come in layout order. Only views that are
     * themselves VISIBLE are kept, and their parents' visibility is not checked.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
