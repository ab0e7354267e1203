package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.ProfileApi;
import dialog.MessageDialog;

/** Send feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity screen;

    @Before
    public void setUp() throws Exception {
        // The reset has to come before the session is saved and the screen is built, because it
        // forgets the singletons that hold the previous test's Context.
        Backend.reset();
        new app.session.SessionManager(RuntimeEnvironment.getApplication()).saveOtpLoginSession("login", "tok-9000000001", "device-1");
        screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void send(int category, String text) {
        ((Spinner) screen.findViewById(R.id.feedback)).setSelection(category);
        // Idling delivers the spinner's selection callback before the text is typed and the form
        // is submitted.
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.input_text)).setText(text);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void feedbackIsSentAndThanked() {
        send(2, "The DTH plans load slowly");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("Thank you for your feedback", ((MessageDialog) ShadowDialog.getLatestDialog()).getContentText());
        Map<String, Object> sent = ProfileApi.of(SERVER.store()).feedback.get(0);
        // Spinner place 2 is the "Complaint" category.
        assertEquals("Complaint: The DTH plans load slowly", sent.get("category") + ": " + sent.get("text"));
        // After a successful send the text field is cleared.
        assertEquals("", ((EditText) screen.findViewById(R.id.input_text)).getText().toString());
    }

    @Test
    public void feedbackTypedOfflineIsKeptToSendAgain() {
        // With no active network the screen shows its no-connection message at once and sends
        // nothing. The typed text is kept.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send(2, "The DTH plans load slowly");
        assertEquals(screen.getString(R.string.network_conn), ((MessageDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals("The DTH plans load slowly", ((EditText) screen.findViewById(R.id.input_text)).getText().toString());
    }

    @Test
    public void emptyTextOrNoCategoryIsRefusedAndNothingSent() {
        // Text with only spaces counts as empty, and the error goes on the text field's layout.
        send(1, "  ");
        assertEquals("Enter your feedback", String.valueOf(((TextInputLayout) screen.findViewById(R.id.input_layout_text)).getError()));
        // Spinner place 0 counts as no category chosen.
        send(0, "Good app");
        assertEquals("Select a feedback category", ((MessageDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertTrue(ProfileApi.of(SERVER.store()).feedback.isEmpty());
    }
}
