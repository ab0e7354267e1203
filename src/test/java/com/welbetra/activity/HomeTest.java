/*
 * Drives the dashboard activity, CustomActivity, and the screens next to it under Robolectric. It
 * checks what the home shows for a logged-in user and where each grid tile leads. It also covers
 * the call-me request, the WhatsApp link, the change-password flow and the about screen. Each test
 * starts from setUp, which resets the backend, prepares the device and logs in 9000000001, and
 * keeps the store to seed values and check what the screens wrote. Pending requests are let
 * through with Backend.settle or Backend.waitFor, and started activities are read back through
 * Device.started.
 */
package com.welbetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.Backend;
import com.welbetra.Device;
import com.welbetra.LoggedIn;
import com.welbetra.R;
import com.welbetra.model.HomeTabBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiConfig;
import app.session.SessionManager;
import backend.StartApi;
import backend.Store;
import cn.pedant.SweetAlert.SweetAlertDialog;
import dialog.MessageDialog;
import state.AppState;

/** The dashboard and its tiles, call me, WhatsApp, change password, about. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Backend store taken after the reset; tests change user records in it and assert on what the
     * screens wrote there.
     */
    private Store store;
    /**
     * Session of the logged-in user, kept so that changedPasswordLogsOut can check it was switched
     * to logout.
     */
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        // The reset runs first, so the store read and the login below both come after it.
        Backend.reset();
        Device.prepare();
        store = Backend.SERVER.store();
        session = LoggedIn.as("9000000001");
    }

    /** Lets the screens' last requests be answered, so that none lands in the next test. */
    @After
    public void tearDown() {
        Backend.settle();
    }

    /**
     * Builds and fully sets up the home, then settles its startup requests, so the name, balance,
     * last recharge and tiles are filled before any assertion reads them.
     */
    private CustomActivity home() {
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class).setup().get();
        Backend.settle();
        return home;
    }

    /**
     * Clicks the tile at position using the adapter's own view and item id, then returns the
     * activity the home started in answer, as reported by Device.started.
     */
    private static Intent tap(CustomActivity home, int position) {
        GridView grid = home.findViewById(R.id.gridviewtab);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
        return Device.started(home);
    }

    @Test
    public void dashboardShowsTheUserAndItsTilesOpenTheirScreens() {
        CustomActivity home = home();
        assertEquals("Ravi Kumar", LoggedIn.text(home, R.id.name));
        assertEquals("9000000001", LoggedIn.text(home, R.id.no));
        assertEquals("Wallet ₹ 1000.0", LoggedIn.text(home, R.id.bal));
        // The four fields of the last recharge are joined with spaces so that one assertion checks
        // them together.
        assertEquals("Airtel 9876543210 ₹ 10.00 SUCCESS", LoggedIn.text(home, R.id.recharge_provider) + " "
                + LoggedIn.text(home, R.id.recharge_mn) + " " + LoggedIn.text(home, R.id.recharge_amount) + " "
                + LoggedIn.text(home, R.id.recharge_status));
        // The banners the home loaded are read from the static AppState rather than from a view.
        assertEquals(2, AppState.sliderBanners.size());
        GridView grid = home.findViewById(R.id.gridviewtab);
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            tiles.append(((HomeTabBean) grid.getAdapter().getItem(i)).getTitle()).append(';');
        }
        // Tile order is fixed: positions 0 to 3 are the recharge screens checked below, 4 is Call
        // Me and 5 is Talk to us, which the next test relies on.
        assertEquals("Mobile;DTH;Postpaid;Electricity;Call Me;Talk to us;", tiles.toString());
        // Each row pairs the title extra with the type extra expected from the tile at the same
        // index.
        String[][] opened = {{"Mobile Recharge", "Prepaid"}, {"DTH Recharge", "DTH"}, {"Postpaid", "Postpaid"}, {"Electricity", "Electricity"}};
        for (int i = 0; i < opened.length; i++) {
            Intent intent = tap(home, i);
            assertEquals(OperatorsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(opened[i][0], intent.getStringExtra(ApiConfig.titleKey));
            assertEquals(opened[i][1], intent.getStringExtra(ApiConfig.typeKey3));
        }
        store.user("9000000001").balance = Store.money("900.00");   // the refresh button reloads the session
        // The balance is changed in the store before the click, so the shown wallet must go from
        // 1000.0 to 900.0; waitFor polls until the text matches.
        home.findViewById(R.id.refresh_fab).performClick();
        Backend.waitFor(() -> LoggedIn.text(home, R.id.bal).equals("Wallet ₹ 900.0"));
    }

    @Test
    public void callMeAndWhatsApp() {
        CustomActivity home = home();
        GridView grid = home.findViewById(R.id.gridviewtab);
        // Position 4 is Call Me; it is clicked directly rather than through tap because its answer
        // is a dialog, not a started activity.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 1000);
        MessageDialog call = LoggedIn.dialog(MessageDialog.class);
        assertEquals("CALL", call.getTitleText());
        assertEquals("Our support team will call you shortly on 9000000001", call.getContentText());
        // The start state records each call-me request by number, so exactly one request for this
        // user is expected.
        assertEquals("[9000000001]", StartApi.of(store).callRequests.toString());
        Intent chat = tap(home, 5);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The link carries the support number with an empty text parameter.
        assertEquals("https://api.whatsapp.com/send?phone=9000033333&text=", chat.getDataString());
    }

    @Test
    public void changedPasswordLogsOut() throws Exception {
        CustomActivity home = home();
        // The home is kept open so that the logout can be seen to finish it.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText old = change.findViewById(R.id.input_old), fresh = change.findViewById(R.id.input_new), conf = change.findViewById(R.id.input_conf);
        // The first click with every field empty must stop at the old-password error.
        change.findViewById(R.id.recharge).performClick();
        assertEquals(change.getString(R.string.err_msg_old), ((TextInputLayout) change.findViewById(R.id.input_layout_old)).getError());
        old.setText("secret1");
        fresh.setText("newpass1");
        conf.setText("newpass2");
        change.findViewById(R.id.recharge).performClick();
        // Mismatched new and confirm values trip the confirmation error before any request is
        // made.
        assertEquals(change.getString(R.string.err_msg_conf), ((TextInputLayout) change.findViewById(R.id.input_layout_conf)).getError());
        // A wrong old password passes the local checks and is refused by the backend, which shows
        // in a SweetAlertDialog.
        old.setText("secret9");
        fresh.setText("newpass1");
        conf.setText("newpass1");
        change.findViewById(R.id.recharge).performClick();
        assertEquals("Old password is incorrect", LoggedIn.dialog(SweetAlertDialog.class).getContentText());
        old.setText("secret1");
        fresh.setText("newpass1");
        conf.setText("newpass1");
        // With the right old password the store takes the new password, the session flag becomes
        // logout, the home finishes and the login screen opens.
        change.findViewById(R.id.recharge).performClick();
        assertEquals(LoginActivity.class.getName(), Device.started(change).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("newpass1", store.user("9000000001").password);
        assertEquals("logout", session.getUserLogin());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStore() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version text comes from the app; the update button opens the store page for the
        // app's package through a market URI.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.ver)).getText().toString());
        about.findViewById(R.id.btn_update).performClick();
        assertEquals("market://details?id=com.welbetra", Device.started(about).getDataString());
    }
}
