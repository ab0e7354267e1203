package com.welbetra.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.config.ApiConfig;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Shared steps of the wallet screens' tests: a logged-in user, the next message dialog, a list's rows. */
final class WalletScreens {

    /**
     * Holds only static steps, so it is never instantiated.
     */
    private WalletScreens() {
    }

    /** Logs the user in through the app's session store and its token check, as the start does. */
    static void login(String user) {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).saveOtpLoginSession("login", "tok-" + user, "device-1");
        // A one-slot holder, because the lambda can only capture effectively final locals. It
        // stays null until the token check answers.
        String[] answer = new String[1];
        app.network.SessionManager.getInstance(context)
                .sendAuthRequest((s, m) -> answer[0] = s, user, "1", true, ApiConfig.verifyTokenUrl, null);
        Backend.waitFor(() -> answer[0] != null);
    }

    /** The logged-in distributor credits a downline user's DMR wallet on the credit/debit screen (cash). */
    static String creditDmr(String user, String amount, String info) {
        CreditAndDebitActivity screen = Robolectric.buildActivity(CreditAndDebitActivity.class).setup().get();
        Backend.waitFor(() -> screen.usernames != null && screen.paymentModes != null);
        // Picks the DMR wallet before the form is filled, so the credit goes to that wallet.
        screen.findViewById(R.id.dmr).performClick();
        fill(screen, user, 1, amount, info);
        return messageAfter(() -> screen.submitButton.performClick());
    }

    /** Fills the credit/debit form: the user, the payment mode at that position, the amount and the payment info. */
    static void fill(CreditAndDebitActivity screen, String user, int mode, String amount, String info) {
        screen.inputUsername.setText(user);
        screen.paymentModeSpinner.setSelection(mode);
        // Runs the queued main-thread work, so the spinner's selection callback has run before the
        // amount and info are typed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.inputAmount.setText(amount);
        screen.inputInfo.setText(info);
    }

    /** Runs the action and waits for the message dialog it brings up (later answers may bring other dialogs). */
    static SweetAlertDialog dialogAfter(Runnable action) {
        // Dialogs already in the shown list are skipped, so only dialogs opened by the action
        // count.
        int before = ShadowDialog.getShownDialogs().size();
        SweetAlertDialog[] found = new SweetAlertDialog[1];
        action.run();
        Backend.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Takes the first message dialog shown after the action, not the latest. A later
            // answer may open another dialog on top of it.
            for (int i = before; i < shown.size() && found[0] == null; i++) {
                if (shown.get(i) instanceof SweetAlertDialog) found[0] = (SweetAlertDialog) shown.get(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The content text of the first message dialog the action brings up.
     */
    static String messageAfter(Runnable action) {
        return dialogAfter(action).getContentText();
    }

    /** The list's row at that position, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        // Lays the list out at a fixed 1080 x 4000 px, so the adapter binds rows. A row that falls
        // below 4000 px has no holder, and `.itemView` then throws `NullPointerException`.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
