/*
 * Drives the forgot-password and registration screens, opened from the login screen, against the
 * backend store. Each test checks three things: field validation on the screen before any request,
 * the refusal messages the backend returns, and that the password the store then holds logs in and
 * opens the home screen. Every test starts from Backend.reset and Device.prepare. tearDown lets
 * pending requests finish, so a late answer cannot reach the next test's store.
 */
package com.welbetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.Backend;
import com.welbetra.Device;
import com.welbetra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StartApi;
import backend.Store;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Forgot password and register, opened from the login screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The backend's store for the current test, read for the generated passwords, the SMS text and
     * the registered outlet name.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Device.prepare();
        store = Backend.SERVER.store();
    }

    /** Lets the screens' last requests be answered, so that none lands in the next test. */
    @After
    public void tearDown() {
        Backend.settle();
    }

    /**
     * Runs the click and then waits until the latest dialog is a SweetAlertDialog other than the
     * one showing before the click, and returns it. Comparing against the earlier dialog keeps a
     * previous answer from being taken as this one, since both checks use the same dialog type.
     */
    private static SweetAlertDialog answer(Runnable click) {
        Dialog before = ShadowDialog.getLatestDialog();
        click.run();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = LoginTest.open();
        login.findViewById(R.id.btn_forgot).performClick();
        ForgotActivity forgot = Device.open(Device.started(login));
        EditText username = forgot.findViewById(R.id.input_username);
        username.setText("90000");
        forgot.findViewById(R.id.btn_forgot).performClick();
        // The five-digit "90000" is refused by the screen itself: the layout shows its error and
        // no dialog has appeared, so nothing was sent.
        assertEquals(forgot.getString(R.string.err_v_msg_name), ((TextInputLayout) forgot.findViewById(R.id.input_layout_username)).getError());
        assertNull(ShadowDialog.getLatestDialog());
        username.setText("9000000009");
        // 9000000009 has no account in the store, so the backend answers with a refusal rather
        // than a reset.
        assertEquals("No account with this username", answer(() -> forgot.findViewById(R.id.btn_forgot).performClick()).getContentText());
        username.setText("9000000001");
        SweetAlertDialog done = answer(() -> forgot.findViewById(R.id.btn_forgot).performClick());
        assertEquals("A new password has been sent to your registered mobile number", done.getContentText());
        // The backend generates the new password, so the test reads it from the store and checks
        // that it matches the SMS text recorded for that number.
        String password = store.user("9000000001").password;
        assertEquals("Your new password is " + password, StartApi.of(store).sms.get("9000000001"));
        // The login screen opened at the start is still there under the forgot screen, so the new
        // password is tried on it.
        LoginTest.logIn(login, "9000000001", password);
        assertEquals(CustomActivity.class.getName(), Device.started(login).getComponent().getClassName());
    }

    @Test
    public void aRegisteredRetailerCanLogIn() throws Exception {
        LoginActivity login = LoginTest.open();
        login.findViewById(R.id.btn_reg).performClick();
        RegisterActivity register = Device.open(Device.started(login));
        // Tapping register with every field empty shows the username error on the screen.
        register.findViewById(R.id.btn_reg).performClick();
        assertEquals(register.getString(R.string.err_msg_username), ((TextView) register.findViewById(R.id.error_username)).getText().toString());
        // Fields are looked up by resource name. The number 9000000001 already belongs to a user,
        // so the first submit is refused by the backend.
        String[][] fields = {{"input_shopname", "Asha Stores"}, {"input_name", "Asha Rao"}, {"input_number", "9000000001"},
                {"input_email", "asha@example.com"}, {"input_address", "4 Hill Road"}, {"input_taluk", "Haveli"},
                {"input_district", "Pune"}, {"input_pincode", "41100"}};
        for (String[] f : fields) {
            ((EditText) register.findViewById(register.getResources().getIdentifier(f[0], "id", register.getPackageName()))).setText(f[1]);
        }
        assertEquals("This mobile number is already registered", answer(() -> register.findViewById(R.id.btn_reg).performClick()).getContentText());
        ((EditText) register.findViewById(R.id.input_number)).setText("9000000007");
        // With the unused number 9000000007 the registration goes through, and the store then
        // holds that user with the shop name as its outletname.
        SweetAlertDialog done = answer(() -> register.findViewById(R.id.btn_reg).performClick());
        assertEquals("Registration successful. Your password has been sent to 9000000007", done.getContentText());
        assertEquals("Asha Stores", store.user("9000000007").outletname);
        // Confirming the success dialog makes the register screen start the login screen again.
        // The new user then logs in on a fresh login screen with the password the store generated.
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent back = Device.started(register);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        LoginActivity again = LoginTest.open();
        LoginTest.logIn(again, "9000000007", store.user("9000000007").password);
        assertEquals(CustomActivity.class.getName(), Device.started(again).getComponent().getClassName());
    }
}
