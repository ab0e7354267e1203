package com.welbetra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.welbetra.activity.LoginActivity;
import com.welbetra.activity.LoginTest;
import com.welbetra.activity.OTPActivity;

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

    private LoggedIn() {
    }

    /**
     * After Backend.reset() (and any change of the stand-in's state the test needs): logs in with "remember me",
     * confirming a new device with the OTP the stand-in sent, and lets the home that opens load.
     */
    public static SessionManager as(String user) {
        Device.prepare();
        AppState.operatorList = null;
        AppState.providerTypes = null;
        LoginActivity login = LoginTest.open();
        login.findViewById(R.id.remember).performClick();
        LoginTest.logIn(login, user, Backend.SERVER.store().user(user).password);
        Intent next = Device.started(login);
        try {
            if (next.getComponent().getClassName().equals(OTPActivity.class.getName())) {
                OTPActivity otp = Device.open(next);
                otp.otpInput.setText(StartApi.of(Backend.SERVER.store()).loginOtps.get(user)[1]);
                otp.findViewById(R.id.btn_otp).performClick();
                next = Device.started(otp);
            }
            Device.open(next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        Backend.waitFor(() -> AppState.operatorList != null && AppState.providerTypes != null && !session.getSupportCall().isEmpty());
        Backend.settle();
        return session;
    }

    /** The intent an operator screen opens a recharge form with. */
    public static Intent form(Class<? extends Activity> screen, String type, String code, String name, String number) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(ApiConfig.typeKey3, type)
                .putExtra(ApiConfig.opCodeKey, code).putExtra(ApiConfig.opIconKey, "").putExtra(ApiConfig.opNameKey, name)
                .putExtra(ApiConfig.numberKey, number).putExtra(ApiConfig.amountParamKey, "");
    }

    /** Waits for the next dialog of that type to show, and returns it. */
    public static <T extends Dialog> T dialog(Class<T> type) {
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
