// Stand-in for the screen of Eko's AePS gateway SDK (in.co.eko.ekopay.EkoPayActivity, a proprietary .aar from Eko that
// can't be had here). The app starts it for a result with the values its server's /initiateekoaeps answer gave
// (environment, product, secret_key_timestamp, secret_key, developer_key, initiator_id, callback_url, user_code,
// initiator_logo_url, partner_name) as extras. This plain stand-in shows the gateway's partner, product, user code and
// environment, and returns as the SDK does: "Done" gives RESULT_OK and back gives RESULT_CANCELED, each with the
// "result" extra (a JSON text) that the app reads. It carries out no AePS transaction.
package in.co.eko.ekopay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class EkoPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView summary = new TextView(this);
        summary.setText(extra("partner_name") + "\n" + extra("product") + " for " + extra("user_code") + " (" + extra("environment") + ")");
        layout.addView(summary);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> close(RESULT_OK, 0, "Gateway closed"));
        layout.addView(done);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        close(RESULT_CANCELED, 1, "Cancelled by the user");
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    private void close(int resultCode, int statusId, String message) {
        try {
            JSONObject result = new JSONObject().put("response_status_id", statusId).put("message", message)
                    .put("data", new JSONObject().put("user_code", extra("user_code")).put("product", extra("product")));
            setResult(resultCode, new Intent().putExtra("result", result.toString()));
        } catch (Exception e) {
            setResult(resultCode, new Intent().putExtra("result", message));
        }
        finish();
    }
}
