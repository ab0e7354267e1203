/*
 * Tests the basic profile screen for user 9000000001: it shows the saved profile, saves changes,
 * and rejects bad fields without sending them. setUp saves an OTP session with the user's token
 * and verifies it through the network SessionManager. It waits for that answer before opening the
 * screen, so the screen starts from a verified session. fill types the four fields and presses
 * save, and the store's user record shows what was actually written.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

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

import app.config.ApiConfig;
import app.session.SessionManager;
import backend.Store;
import dialog.MessageDialog;

/** Edit the basic profile. */
@RunWith(RobolectricTestRunner.class)
public class MainProfileActivityTest {

    private SessionManager session;
    private MainProfileActivity screen;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveOtpLoginSession("login", "tok-9000000001", "device-1");
        // A one-element array lets the lambda store the answer, and waitFor polls until it is set.
        String[] answer = new String[1];
        // Two SessionManager classes are used: app.session keeps the saved session, while
        // app.network sends the token check to verifyTokenUrl.
        app.network.SessionManager.getInstance(RuntimeEnvironment.getApplication())
                .sendAuthRequest((s, m) -> answer[0] = s, "9000000001", "1", true, ApiConfig.verifyTokenUrl, null);
        Backend.waitFor(() -> answer[0] != null);
        screen = Robolectric.buildActivity(MainProfileActivity.class).setup().get();
    }

    private void fill(String first, String last, String email, String dob) {
        ((EditText) screen.findViewById(R.id.input_first)).setText(first);
        ((EditText) screen.findViewById(R.id.input_last)).setText(last);
        ((EditText) screen.findViewById(R.id.input_email)).setText(email);
        ((EditText) screen.findViewById(R.id.input_dbo)).setText(dob);
        // Each fill ends with a press on save, so each case is one submission.
        screen.findViewById(R.id.btn_reg).performClick();
    }

    private String text(int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savedProfileIsFetchedBackAndShown() {
        assertEquals("Ravi", text(R.id.input_first));
        assertEquals("9000000001@example.com", text(R.id.input_email));
        assertEquals("1990-01-01", text(R.id.input_dbo));
        // 1988-02-29 is a real leap day and must be accepted.
        fill("Ravindra", "Kumar", "ravi@shop.example", "1988-02-29");
        // The session's date of birth changes only once the backend answers, so the test waits on
        // it.
        Backend.waitFor(() -> "1988-02-29".equals(session.getDbo()));
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("Profile updated successfully", dialog.getContentText());
        assertEquals("Ravindra", text(R.id.input_first));
        assertEquals("1988-02-29", text(R.id.input_dbo));
        Store.User user = SERVER.store().user("9000000001");
        assertEquals("Ravindra ravi@shop.example 1988-02-29", user.firstname + " " + user.email + " " + user.dob);
    }

    @Test
    public void wrongFieldsShowTheirErrorAndNothingIsSent() {
        // Columns are first name, last name, email, date, the layout id name and the expected
        // error; a last name of one space counts as empty, 1990-02-30 is no real date and 1990-1-1
        // lacks the zero padding.
        String[][] cases = {
                {"", "Kumar", "ravi@shop.example", "1990-01-01", "input_layout_first", "Enter your first name"},
                {"Ravi", " ", "ravi@shop.example", "1990-01-01", "input_layout_last", "Enter your last name"},
                {"Ravi", "Kumar", "ravi@shop", "1990-01-01", "input_layout_email", "Enter a valid e-mail address"},
                {"Ravi", "Kumar", "ravi@shop.example", "", "input_layout_dbo", "Enter your date of birth"},
                {"Ravi", "Kumar", "ravi@shop.example", "1990-02-30", "input_layout_dbo", "Enter a valid date of birth (yyyy-mm-dd)"},
                {"Ravi", "Kumar", "ravi@shop.example", "1990-1-1", "input_layout_dbo", "Enter a valid date of birth (yyyy-mm-dd)"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            // The layout id is looked up from its name at run time.
            int layout = screen.getResources().getIdentifier(c[4], "id", screen.getPackageName());
            // String.valueOf turns a missing error into the text null, so a missing error fails
            // the match, with the date as the message.
            assertEquals(c[3], c[5], String.valueOf(((TextInputLayout) screen.findViewById(layout)).getError()));
        }
        // No dialog and the unchanged email show that none of the six cases reached the backend.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("9000000001@example.com", SERVER.store().user("9000000001").email);
    }
}
