package com.welbetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.welbetra.activity.CustomActivity;
import com.welbetra.activity.LoginActivity;
import com.welbetra.activity.LoginTest;
import com.welbetra.activity.OTPActivity;
import com.welbetra.model.HomeTabBean;

import app.config.ApiConfig;
import app.session.SessionManager;
import backend.StartApi;
import state.AppState;

/**
 * Test setup: a user logged in as a user logs in, on the login screen (which loads the remote config and the site
 * settings), and the home it opens, which loads what it loads for the user (operators, the settings with the user's
 * PIN lock, service types).
 */
public final class LoggedIn {

    /** The home that the last login opened. */
    public static CustomActivity home;

    private LoggedIn() {
    }

    /**
     * After Backend.reset() (and any change of the stand-in's state the test needs): logs in with "remember me",
     * confirming a new device with the OTP the stand-in sent, and lets the home that opens load.
     */
    public static SessionManager as(String user) {
        Device.prepare();
        // Cleared so the wait below only passes once this login's home has loaded them again.
        AppState.operatorList = null;
        AppState.providerTypes = null;
        LoginActivity login = LoginTest.open();
        login.findViewById(R.id.remember).performClick();
        LoginTest.logIn(login, user, Backend.SERVER.store().user(user).password);
        Intent next = Device.started(login);
        try {
            // The OTP screen comes only for a device the server doesn't know; otherwise the login
            // opens the home directly.
            if (next.getComponent().getClassName().equals(OTPActivity.class.getName())) {
                OTPActivity otp = Device.open(next);
                otp.otpInput.setText(StartApi.of(Backend.SERVER.store()).loginOtps.get(user)[1]);
                otp.findViewById(R.id.btn_otp).performClick();
                next = Device.started(otp);
            }
            home = Device.open(next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Reads the same saved preferences the app writes; supportCall stays empty until the
        // settings answer is saved.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        Backend.waitFor(() -> AppState.operatorList != null && AppState.providerTypes != null && !session.getSupportCall().isEmpty());
        // Then waits for every other request the home sent as well.
        Backend.settle();
        return session;
    }

    /** Taps the home's tile of that tab id, and starts the screen it opens as the host does. */
    public static <T extends Activity> T tile(int tabId) {
        GridView grid = home.findViewById(R.id.gridviewtab);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Only tiles in the grid's adapter count; a missing tab id ends in the AssertionError
            // below.
            if (((HomeTabBean) grid.getAdapter().getItem(i)).getId() == tabId) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
                Intent intent = Device.started(home);
                // Drains the for-result starts recorded so far, so later reads see only the new
                // screen's starts.
                while (shadowOf(home).getNextStartedActivityForResult() != null) {
                    // every start so far is handled: the screen's own starts come next
                }
                try {
                    return Device.open(intent);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("the home has no tile " + tabId);
    }

    /** The intent an operator screen opens a recharge form with. */
    public static Intent form(Class<? extends Activity> screen, String type, String code, String name, String number) {
        // Icon and amount are empty, so the form starts with no amount filled.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(ApiConfig.typeKey3, type)
                .putExtra(ApiConfig.opCodeKey, code).putExtra(ApiConfig.opIconKey, "").putExtra(ApiConfig.opNameKey, name)
                .putExtra(ApiConfig.numberKey, number).putExtra(ApiConfig.amountParamKey, "");
    }

    /** Waits for the next dialog of that type to show, and returns it. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        // Also passes at once if an earlier dialog of that type is still the latest one and
        // showing.
        Backend.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
