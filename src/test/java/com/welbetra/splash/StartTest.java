package com.welbetra.splash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welbetra.Backend;
import com.welbetra.Device;
import com.welbetra.activity.CustomActivity;
import com.welbetra.activity.LoginActivity;
import com.welbetra.activity.LoginTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.SessionManager;
import backend.Store;

/** The launcher's splash, with no saved login, and with a saved login the session check answers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the backend's initial data, because the tests below change a
        // balance and a token in it.
        Backend.reset();
        Device.prepare();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Lets the screens' last requests be answered, so that none lands in the next test. */
    @After
    public void tearDown() {
        Backend.settle();
    }

    private String next() {
        // setup() runs the splash through its start checks. Device.started gives the intent it
        // launched next.
        Intent intent = Device.started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return intent.getComponent().getClassName();
    }

    /** An earlier start logged in with "remember me", which saves the login. */
    private void savedLogin() {
        LoginActivity login = LoginTest.open();
        login.findViewById(com.welbetra.R.id.remember).performClick();
        LoginTest.logIn(login, "9000000001", "secret1");
        Device.started(login);
    }

    @Test
    public void withoutLoginTheSplashPassesToTheLogin() {
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void savedLoginIsCheckedAndOpensTheHome() {
        savedLogin();
        // The balance is set on the server after the login, so 750.00 on the device can only come
        // from the session check the splash makes.
        Backend.SERVER.store().user("9000000001").balance = Store.money("750.00");
        assertEquals(CustomActivity.class.getName(), next());
        assertEquals("750.00", session.getUserBalance());
    }

    @Test
    public void savedLoginTheStandInRefusesOpensTheLogin() {
        savedLogin();
        // With the token cleared, the saved login's check fails and the splash has to fall back to
        // the login screen.
        Backend.SERVER.store().user("9000000001").apiToken = null;   // the session ended on the server
        assertEquals(LoginActivity.class.getName(), next());
    }
}
