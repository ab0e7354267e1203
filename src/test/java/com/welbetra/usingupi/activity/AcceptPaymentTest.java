package com.welbetra.usingupi.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welbetra.Backend;
import com.welbetra.Camera;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.config.ApiConfig;
import app.session.SessionManager;
import backend.DmtApi;

/** J40: receive payment by my ICICI UPI QR, for the main and the DMR wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcceptPaymentTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Application context = RuntimeEnvironment.getApplication();
        new SessionManager(context).saveOtpLoginSession("login", "tok-9000000001", "device-1");
        String[] loaded = new String[1];
        app.network.SessionManager.getInstance(context).sendAuthRequest((s, m) -> loaded[0] = s, "9000000001", "1", true, ApiConfig.verifyTokenUrl, null);
        Backend.waitFor(() -> loaded[0] != null);
    }

    private static String shown(ImageView qr, Drawable before) throws Exception {
        Backend.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && qr.getDrawable() != before);
        return Camera.read(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void showsMyIciciQrForEachWallet() throws Exception {
        AcceptPaymentActivity accept = Robolectric.buildActivity(AcceptPaymentActivity.class).setup().get();
        ImageView qr = accept.findViewById(R.id.QR_CODE);
        assertEquals("upi://pay?pa=9000000001.main@icici&pn=Ravi%20Mobile%20Shop", shown(qr, null));
        Drawable main = qr.getDrawable();
        accept.findViewById(R.id.dmr).performClick();
        assertEquals("upi://pay?pa=9000000001.dmr@icici&pn=Ravi%20Mobile%20Shop", shown(qr, main));
        assertEquals("Ravi Mobile Shop", DmtApi.state(Backend.SERVER.store()).upiIds.get("9000000001.dmr@icici"));
    }
}
