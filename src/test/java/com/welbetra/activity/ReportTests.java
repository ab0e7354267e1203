package com.welbetra.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.welbetra.Backend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** What the report screens' tests share: the logged-in user, dialogs, list rows. */
final class ReportTests {

    private ReportTests() {
    }

    static void login(String user) {
        // The token is "tok-" plus the mobile, e.g. "tok-9000000001", the same form other tests
        // send as the API token.
        new app.session.SessionManager(RuntimeEnvironment.getApplication()).saveOtpLoginSession("login", "tok-" + user, "device-1");
    }

    /** The message dialog that the action brings (the stand-in's answer), also when a progress dialog shows after it. */
    static SweetAlertDialog dialogAfter(Runnable action) {
        // Only dialogs shown after this count are looked at, so an older dialog is never returned.
        int before = ShadowDialog.getShownDialogs().size();
        action.run();
        // A one-element array, because the lambda cannot assign a local variable.
        SweetAlertDialog[] shown = new SweetAlertDialog[1];
        Backend.waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // The last SweetAlertDialog among the new dialogs wins. Dialogs of other types shown
            // after it are skipped.
            for (int i = before; i < dialogs.size(); i++) {
                if (dialogs.get(i) instanceof SweetAlertDialog) shown[0] = (SweetAlertDialog) dialogs.get(i);
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Waits for the list to show the given number of rows. */
    static RecyclerView rows(RecyclerView list, int count) {
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Measuring and laying out with a fixed size makes the RecyclerView bind its rows. Without
        // it getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
