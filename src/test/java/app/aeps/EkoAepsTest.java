package app.aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbetra.Backend;

import in.co.eko.ekopay.EkoPayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ApiConfig;
import app.session.SessionManager;

/**
 * J33: AEPS through Eko's gateway: the initiateEkoAepsUrl answer's values reach the EkoPayActivity stand-in as its
 * extras (as HomeFragment, issue [start], hands them over), and its result comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class EkoAepsTest {

    private static final String[] KEYS = {"environment", "product", "secret_key_timestamp", "secret_key", "developer_key",
            "initiator_id", "callback_url", "user_code", "initiator_logo_url", "partner_name"};
    private Application application;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        application = RuntimeEnvironment.getApplication();
    }

    private JSONObject initiate(String user) throws Exception {
        new SessionManager(application).saveOtpLoginSession("login", "tok-" + user, "device-1");
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, "tok-" + user);
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        String[] answer = new String[2];
        EkoAepsRequester.getInstance(application).sendRequest((type, message) -> {
            answer[0] = type;
            answer[1] = message;
        }, ApiConfig.initiateEkoAepsUrl, params);
        Backend.waitFor(() -> answer[0] != null);
        assertEquals("100", answer[0]);
        return new JSONObject(answer[1]);
    }

    @Test
    public void gatewayGetsTheServersValuesAndReturnsItsResult() throws Exception {
        JSONObject answer = initiate("9000000001");
        assertEquals("SUCCESS", answer.getString("statuscode"));
        Bundle extras = new Bundle();
        for (String key : KEYS) {
            extras.putString(key, answer.getString(key));
        }
        EkoPayActivity gateway = Robolectric.buildActivity(EkoPayActivity.class,
                new Intent(application, EkoPayActivity.class).putExtras(extras)).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) gateway.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Welbetra\naeps for 20000001 (uat)", ((TextView) screen.getChildAt(0)).getText().toString());
        screen.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());
        JSONObject result = new JSONObject(shadowOf(gateway).getResultIntent().getStringExtra("result"));
        assertEquals(0, result.getInt("response_status_id"));
        assertEquals("20000001", result.getJSONObject("data").getString("user_code"));
    }

    @Test
    public void agentNotVerifiedWithEkoIsRefused() throws Exception {
        JSONObject answer = initiate("9000000002");
        assertEquals("FAILED", answer.getString("statuscode"));
        assertEquals("Verify yourself with Eko first", answer.getString("status"));
    }
}
