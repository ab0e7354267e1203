package com.welbetra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.network.GenericRequester;
import app.network.SettingsLoader;
import app.session.SessionManager;
import backend.RechargeApi;
import request.RawRequester;
import state.AppState;

/**
 * Test setup for the recharge screens: a user logged in through the app's own session store and session check, with
 * what the home screen and the login load for it from the stand-in (operators, settings, service types, plan addresses).
 */
public final class LoggedIn {

    private LoggedIn() {
    }

    /** After Backend.reset() (and any change of the stand-in's state the test needs). */
    public static SessionManager as(String user) {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        session.saveOtpLoginSession("login", "tok-" + user, "device-1");
        String[] status = new String[1];
        app.network.SessionManager.getInstance(context).sendAuthRequest((s, m) -> status[0] = s, user, "1", true,
                ApiConfig.verifyTokenUrl, null);
        Backend.waitFor(() -> status[0] != null);
        AppState.operatorList = null;
        AppState.providerTypes = null;
        GenericRequester.getInstance(context).sendRequest(null, ApiConfig.getOperatorUrl, params(user));
        SettingsLoader.getInstance(context).sendRequest(null, ApiConfig.settingsUrl, params(user));
        new RawRequester(context, "TYPES").execute((s, m) -> session.setProviderList(m), ApiConfig.providerTypesUrl, params(user));
        session.saveUrlConfig(RechargeApi.PLAN_URLS);
        Backend.waitFor(() -> AppState.operatorList != null && AppState.providerTypes != null && !session.getSupportCall().isEmpty());
        return session;
    }

    private static Map<String, String> params(String user) {
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, "tok-" + user);
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        return params;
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
