/*
 * Drives the IPay money-transfer screens end to end with Robolectric. Each test opens
 * MoneyIPayActivity or a sender's IPayTabsActivity, types into fields, clicks buttons and follows
 * each started intent with next, which builds the target activity from that same intent. Requests
 * go to Backend.SERVER, whose IpayApi state and Store user the tests read for OTPs and check for
 * balances, limits, beneficiaries and KYC status. setUp must run first, so every screen starts
 * logged in with settings loaded. waitFor and dialogAfter keep each step from running ahead of the
 * server's answers.
 */
package com.welbetra.telnobex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.welbetra.Backend;
import com.welbetra.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
import backend.IpayApi;
import backend.Store;
import fragment.AddBeneficiaryFragment;
import fragment.BeneficiaryListFragment;

/** Money transfer through IPay DMR, screen by screen as the app joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IpayTransferTest {

    private Context context;
    /**
     * IPay state held by the server's store; tests read OTPs from it and check verified, active,
     * consumed and kycDocs on it.
     */
    private IpayApi.State ipay;
    /**
     * The agent whose wallet pays transfers and the account check; the assertions show it starting
     * each test at 1000.00.
     */
    private Store.User agent;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
        // Saves a logged-in session for agent 9000000001 so the token check and the screens run as
        // that user.
        new SessionManager(context).saveOtpLoginSession("login", "tok-9000000001", "device-1");
        ipay = IpayApi.state(Backend.SERVER.store());
        agent = Backend.SERVER.store().user("9000000001");
        // What the home screen loads before it opens the IPay screens: the session check (user data, notices)
        // and the site settings (the IPay name and amount range).
        String[] loaded = new String[2];
        // Each callback writes its status into loaded; null means still pending, so the wait ends
        // only once both answers are in.
        app.network.SessionManager.getInstance(context).sendAuthRequest((status, message) -> loaded[0] = status,
                "9000000001", "1", true, ApiConfig.verifyTokenUrl, null);
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        ConfigLoader.getInstance(context).request((status, message) -> loaded[1] = status, ApiConfig.settingsUrl, params);
        Backend.waitFor(() -> loaded[0] != null && loaded[1] != null);
    }

    @Test
    public void newSenderIsRegisteredWithTheOtp() {
        MoneyIPayActivity money = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        assertEquals("IPay DMR", ((androidx.appcompat.widget.Toolbar) money.findViewById(R.id.toolbar)).getTitle());
        // An unknown mobile leads to the create-sender screen, which receives the number
        // prefilled.
        type(money, R.id.customer_no, "9811112222");
        money.findViewById(R.id.validate).performClick();
        IPayCreateSenderActivity create = next(money, IPayCreateSenderActivity.class);
        assertEquals("9811112222", text(create, R.id.input_username));
        type(create, R.id.input_first, "Neha");
        type(create, R.id.input_surname, "Joshi");
        type(create, R.id.input_address, "411002");
        // Sending the OTP registers the remitter on the server, still unverified, and reveals the
        // OTP field; the OTP itself is read from the server state.
        dialogAfter(() -> create.findViewById(R.id.btn_sendotp).performClick());
        assertEquals(View.VISIBLE, create.findViewById(R.id.otp).getVisibility());
        IpayApi.Remitter neha = ipay.remitters.get("9811112222");
        assertFalse(neha.verified);

        type(create, R.id.input_otp, neha.otp);
        SweetAlertDialog verified = dialogAfter(() -> create.findViewById(R.id.btn_add).performClick());
        assertEquals("Remitter verified", verified.getContentText());
        assertTrue(neha.verified);
        // Confirming the success dialog moves on to the new sender's tabs.
        verified.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        IPayTabsActivity tabs = next(create, IPayTabsActivity.class);
        // The header is filled by a later request, so the test waits for it; a new sender's
        // remaining limit starts at 25000.0.
        Backend.waitFor(() -> text(tabs, R.id.sendername).equals("Neha Joshi ( " + ApiConfig.countryCodePrefix + "9811112222 )"));
        assertEquals(ApiConfig.remainingText + "25000.0", text(tabs, R.id.totalremaining));
    }

    @Test
    public void beneficiaryIsAddedAndActivatedWithItsOtp() {
        IPayTabsActivity tabs = openSender("9800000001");
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab index 2 is Add Beneficiary; its fragment and view appear only after selection, hence
        // the wait.
        Backend.waitFor(() -> fragment(tabs, AddBeneficiaryFragment.class) != null);
        View add = fragment(tabs, AddBeneficiaryFragment.class).getView();
        type(add, R.id.input_bene_name, "Neha Joshi");
        type(add, R.id.input_bene_account, "123456789012");
        type(add, R.id.input_bene_ifsc, "ICIC0000456");
        type(add, R.id.input_bene_bank, "ICICI Bank");
        SweetAlertDialog added = dialogAfter(() -> add.findViewById(R.id.btn_add_bene).performClick());
        // Confirming refreshes the list; the seeded sender already has two beneficiaries, so the
        // new one lands at position 2.
        added.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Backend.waitFor(() -> row(tabs, 2) != null);
        assertEquals("Neha Joshi", text(row(tabs, 2), R.id.nickname));
        // The server assigns the id, so the new beneficiary is found by name; it stays inactive
        // until its OTP is given.
        IpayApi.Bene bene = ipay.remitters.get("9800000001").benes.values().stream().filter(b -> b.name.equals("Neha Joshi")).findFirst().get();
        assertFalse(bene.active);

        // Validate asks for confirmation first; confirming opens the OTP screen.
        dialogAfter(() -> row(tabs, 2).findViewById(R.id.validates).performClick())
                .getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        IPayOTPActivity otp = next(tabs, IPayOTPActivity.class);
        // Waits for the otp_send message so the activation OTP has been issued and bene.otp is set
        // before it is typed.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && context.getString(R.string.otp_send).equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        type(otp, R.id.input_otp, bene.otp);
        SweetAlertDialog activated = dialogAfter(() -> otp.findViewById(R.id.btn_otc).performClick());
        assertEquals("Beneficiary activated", activated.getContentText());
        assertTrue(bene.active);
    }

    @Test
    public void beneficiaryIsVerifiedOrRemovedWithItsOtp() {
        IPayTabsActivity tabs = openSender("9800000001");
        Backend.waitFor(() -> row(tabs, 0) != null);
        // Account verification warns of a ₹5.00 wallet charge; after confirming, the result
        // arrives as a new dialog, so dialogAfter gets an empty action.
        SweetAlertDialog charge = dialogAfter(() -> row(tabs, 0).findViewById(R.id.btn_validate).performClick());
        assertTrue(charge.getContentText().startsWith("This will deduct ₹ 5.00 from your wallet"));
        charge.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("Account verified: Ravi Verma", dialogAfter(() -> { }).getContentText());
        // 1000.00 - 5.00 = 995.00 left in the agent's wallet.
        assertEquals(new BigDecimal("995.00"), agent.balance);

        Backend.waitFor(() -> row(tabs, 1) != null);
        assertEquals("Kiran Rao", text(row(tabs, 1), R.id.nickname));
        // Delete asks for confirmation, then goes through the OTP screen; the removal OTP is held
        // on beneficiary B3, the one in row 1.
        dialogAfter(() -> row(tabs, 1).findViewById(R.id.del).performClick())
                .getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        IPayOTPActivity otp = next(tabs, IPayOTPActivity.class);
        IpayApi.Remitter asha = ipay.remitters.get("9800000001");
        type(otp, R.id.input_otp, asha.benes.get("B3").otp);
        SweetAlertDialog removed = dialogAfter(() -> otp.findViewById(R.id.btn_otc).performClick());
        assertEquals("Beneficiary Kiran Rao removed", removed.getContentText());
        assertNull(asha.benes.get("B3"));
    }

    @Test
    public void moneyIsTransferredToABeneficiary() {
        IPayTabsActivity tabs = openSender("9800000001");
        Backend.waitFor(() -> row(tabs, 0) != null);
        // trans on row 0 opens the transfer form for that beneficiary, showing its account number.
        row(tabs, 0).findViewById(R.id.trans).performClick();
        IPayTransferActivity transfer = next(tabs, IPayTransferActivity.class);
        assertEquals("30001234567", text(transfer, R.id.acno));
        type(transfer, R.id.input_amt, "500");
        // The first dialog confirms the transfer; the outcome follows as another dialog.
        dialogAfter(() -> transfer.findViewById(R.id.btn_transfer).performClick())
                .getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        SweetAlertDialog done = dialogAfter(() -> { });
        assertEquals("SUCCESS", done.getTitleText());
        assertEquals("₹ 500.00 sent to Ravi Verma (30001234567)", done.getContentText());
        // The 500 comes off the agent's 1000.00 with nothing more taken, and is added to the
        // remitter's consumed total.
        assertEquals(new BigDecimal("500.00"), agent.balance);
        assertEquals(new BigDecimal("500.00"), ipay.remitters.get("9800000001").consumed);
        // The agent's newest transaction is this transfer, booked under service DMR.
        Store.Txn txn = Backend.SERVER.store().txnsOf("9000000001").get(Backend.SERVER.store().txnsOf("9000000001").size() - 1);
        assertEquals("DMR", txn.service);
        // The limit refreshes later: 25000 - 500 = 24500.0.
        Backend.waitFor(() -> text(transfer, R.id.limit).equals("Available Monthly Limit ₹ 24500.0"));
    }

    @Test
    public void remitterKycSubmitsTheAadhaarWithItsOtp() throws Exception {
        IPayTabsActivity tabs = openSender("9800000001");
        tabs.findViewById(R.id.ipaykyc).performClick();
        IPayKycActivity kyc = next(tabs, IPayKycActivity.class);
        type(kyc, R.id.input_aadhaar, "234567890123");
        // Continue sends the Aadhaar number and shows the OTP layout; the matching OTP is the
        // server's kycOtp.
        dialogAfter(() -> kyc.findViewById(R.id.btn_continue).performClick());
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.layout_otp).getVisibility());
        type(kyc, R.id.input_otp, ipay.remitters.get("9800000001").kycOtp);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        kyc.findViewById(R.id.gallery2).performClick();
        // A real 70x50 PNG is written to the cache so the screen has a readable image to load.
        File picture = new File(context.getCacheDir(), "aadhaar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(70, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the started picker with RESULT_OK and the file's URI as data, as a gallery
        // would.
        shadowOf(kyc).receiveResult(shadowOf(kyc).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.aadhaar_front_photo).getVisibility());
        SweetAlertDialog submitted = dialogAfter(() -> kyc.findViewById(R.id.btn_submit).performClick());
        assertEquals("KYC documents uploaded; the limit rises once they are approved", submitted.getContentText());
        // Submitting marks the remitter's kycDocs UPLOADED on the server.
        assertEquals("UPLOADED", ipay.remitters.get("9800000001").kycDocs);
    }

    @Test
    public void theAadhaarPhotoTakenWithTheCameraIsShownAndNotKept() throws Exception {
        IPayTabsActivity tabs = openSender("9800000001");
        tabs.findViewById(R.id.ipaykyc).performClick();
        IPayKycActivity kyc = next(tabs, IPayKycActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The capture path needs the camera permission, the camera feature and an activity for
        // ACTION_IMAGE_CAPTURE; this ResolveInfo supplies the last.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        kyc.findViewById(R.id.camera2).performClick();
        Intent chooser = shadowOf(kyc).getNextStartedActivity();
        // The capture intent sits inside the chooser; EXTRA_OUTPUT is the URI the screen prepared,
        // written here as a camera app would.
        Uri photo = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = context.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(70, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera reports success with no data intent, so null is passed and the screen reads the
        // photo from its own URI.
        shadowOf(kyc).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.aadhaar_front_photo).getVisibility());
        // After showing the photo the screen no longer keeps it, so opening the URI fails.
        assertThrows(FileNotFoundException.class, () -> context.getContentResolver().openInputStream(photo));
    }

    @Test
    public void senderFoundOrNotOpensItsScreen() {
        MoneyIPayActivity money = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        // Validating with no mobile only sets the layout error and starts no screen.
        money.findViewById(R.id.validate).performClick();
        assertEquals(context.getString(R.string.err_msg_cust_number),
                ((com.google.android.material.textfield.TextInputLayout) money.findViewById(R.id.input_layout_customernumber)).getError());
        assertNull(shadowOf(money).peekNextStartedActivity());
        // Each lookup opens a different screen: 9800000001 the tabs, 9800000002 the verify screen,
        // 9811112222 the create screen.
        openSender("9800000001");
        next(lookUp("9800000002"), IPayCreateSenderIsVerifiedActivity.class);
        next(lookUp("9811112222"), IPayCreateSenderActivity.class);

        MoneyIPayActivity incomplete = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        type(incomplete, R.id.customer_no, "9800000003");
        // 9800000003 first shows a dialog; confirming opens the activation-code screen, where
        // resending the name stores it and moves on to the verify screen.
        dialogAfter(() -> incomplete.findViewById(R.id.validate).performClick()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        IPayCreateSenderActCodeActivity again = next(incomplete, IPayCreateSenderActCodeActivity.class);
        type(again, R.id.input_first, "Lata");
        type(again, R.id.input_surname, "Iyer");
        type(again, R.id.input_address, "600001");
        again.findViewById(R.id.btn_sendotp).performClick();
        next(again, IPayCreateSenderIsVerifiedActivity.class);
        assertEquals("Lata", ipay.remitters.get("9800000003").name);
    }

    @Test
    public void remitterOtpMustBeTheOneSent() {
        IPayCreateSenderIsVerifiedActivity verify = next(lookUp("9800000002"), IPayCreateSenderIsVerifiedActivity.class);
        verify.findViewById(R.id.btn_add).performClick();
        // Each btn_add click stops at the first missing field, surname before OTP.
        assertEquals(context.getString(R.string.err_msg_remitter_surname), text(verify, R.id.errorinputSurname));
        type(verify, R.id.input_surname, "Das");
        verify.findViewById(R.id.btn_add).performClick();
        assertEquals(context.getString(R.string.err_msg_otp), text(verify, R.id.errorinputotp));
        // Picks an OTP sure to differ from the one sent: 111111 if the sent one is 000000,
        // otherwise 000000.
        type(verify, R.id.input_otp, "000000".equals(ipay.remitters.get("9800000002").otp) ? "111111" : "000000");
        SweetAlertDialog wrong = dialogAfter(() -> verify.findViewById(R.id.btn_add).performClick());
        assertEquals("Invalid OTP", wrong.getContentText());
        assertFalse(ipay.remitters.get("9800000002").verified);
        type(verify, R.id.input_otp, ipay.remitters.get("9800000002").otp);
        assertEquals("Remitter verified", dialogAfter(() -> verify.findViewById(R.id.btn_add).performClick()).getContentText());
        assertTrue(ipay.remitters.get("9800000002").verified);
    }

    @Test
    public void amountMustBeWithinTheRangeAndTheRemainingLimit() {
        // Consumed at 24800.00 leaves 25000 - 24800 = 200 of the monthly limit.
        ipay.remitters.get("9800000001").consumed = Store.money("24800.00");
        IPayTabsActivity tabs = openSender("9800000001");
        Backend.waitFor(() -> row(tabs, 0) != null);
        row(tabs, 0).findViewById(R.id.trans).performClick();
        IPayTransferActivity transfer = next(tabs, IPayTransferActivity.class);
        // Each case breaks one rule in turn: empty, below 100, above 5000, then 300, which is
        // within the range but over the 200 left.
        String[][] cases = {{"", "Please enter the amount"}, {"50", "The minimum transfer is ₹ 100"},
                {"6000", "The maximum transfer is ₹ 5000"}, {"300", "Available Monthly Limit ₹ 200"}};
        for (String[] c : cases) {
            type(transfer, R.id.input_amt, c[0]);
            transfer.findViewById(R.id.btn_transfer).performClick();
            assertEquals(c[1], text(transfer, R.id.errorinputAmt));
            // Errors show inline only; no SweetAlertDialog is showing, so nothing reached
            // confirmation.
            assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        }
        // The wallet stays at its starting 1000.00.
        assertEquals(new BigDecimal("1000.00"), agent.balance);
    }

    /** MoneyIPayActivity with the sender's mobile typed and looked up. */
    private MoneyIPayActivity lookUp(String mobile) {
        MoneyIPayActivity money = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        type(money, R.id.customer_no, mobile);
        money.findViewById(R.id.validate).performClick();
        // Returns once the lookup has started the next screen, which happens only after the server
        // answers.
        Backend.waitFor(() -> shadowOf(money).peekNextStartedActivity() != null);
        return money;
    }

    private IPayTabsActivity openSender(String mobile) {
        // next fails the test unless the lookup opened IPayTabsActivity, so this suits only
        // senders that open straight to their tabs.
        return next(lookUp(mobile), IPayTabsActivity.class);
    }

    /** The activity the screen started, started as the host would with the same intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The start follows a server answer, so it is awaited before the intent is taken.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if a different screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Backend.settle();
        return screen;
    }

    /** The message dialog the action leads to (after the stand-in's answer, if it sends a request). */
    static SweetAlertDialog dialogAfter(Runnable action) {
        // The dialog showing before the action is remembered so the wait ends only on a newer one;
        // with an empty action it catches the dialog that follows an earlier click.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the first fragment of that class whose view exists; null until the tab's page is
     * created, which callers poll with waitFor.
     */
    private static <T extends Fragment> T fragment(IPayTabsActivity tabs, Class<T> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** The beneficiary list's row at that position, scrolled to, once it shows. */
    private static View row(IPayTabsActivity tabs, int position) {
        BeneficiaryListFragment fragment = fragment(tabs, BeneficiaryListFragment.class);
        if (fragment == null) return null;
        RecyclerView list = (RecyclerView) fragment.getView();
        // Scrolling makes the RecyclerView bind that position, but the holder stays null until
        // layout runs, so callers wait for a non-null row.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * setText replaces the whole field; an empty string clears it.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * View overloads serve fragment and list-row views, which have no activity of their own.
     */
    static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
