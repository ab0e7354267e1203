// Stand-in for a UPI payment app (BHIM, Google Pay, Paytm ...): another program on the device, which answers the
// upi://pay intent (pa, pn, tr, tn, am, cu). It shows the payee and amount, asks for the payer's UPI PIN and pays
// through the UPI network's stand-in (the backend stand-in's /upi/pay: the address `network`, by default from the
// system property welbetra.site), then returns as UPI apps do: RESULT_OK with the extra "response" =
// "txnId=..&responseCode=..&Status=SUCCESS|FAILURE&txnRef=<tr>&ApprovalRefNo=..". Cancel or back returns
// RESULT_CANCELED with no answer. The payer is the account `payer` (default ravi@okaxis, known to the network).
// It is not declared in the app's manifest: the tests (and the start) make it known to the package manager, under a
// UPI app's package name, as the handler of upi://pay.
package upiapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class UpiPayApp extends Activity {

    public static String payer = "ravi@okaxis";
    public static String network = System.getProperty("welbetra.site") + "/upi/pay";

    public EditText pin;
    public Button pay, cancel;
    private Uri request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = getIntent().getData();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView summary = new TextView(this);
        summary.setText("Pay ₹" + param("am") + " to " + param("pn") + " (" + param("pa") + ")\n" + param("tn") + "\nfrom " + payer);
        layout.addView(summary);
        pin = new EditText(this);
        pin.setHint("UPI PIN");
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        layout.addView(pin);
        pay = new Button(this);
        pay.setText("Pay");
        pay.setOnClickListener(v -> {
            pay.setEnabled(false);
            String upiPin = pin.getText().toString();
            new Thread(() -> {
                String answer = payThroughNetwork(upiPin);
                runOnUiThread(() -> {
                    setResult(RESULT_OK, new Intent().putExtra("response", answer));
                    finish();
                });
            }).start();
        });
        layout.addView(pay);
        cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> onBackPressed());
        layout.addView(cancel);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private String param(String name) {
        String value = request == null ? null : request.getQueryParameter(name);
        return value == null ? "" : value;
    }

    private String payThroughNetwork(String upiPin) {
        String status = "FAILURE", txnId = "", code = "U30", approval = "";
        try {
            StringBuilder form = new StringBuilder("payer=" + enc(payer) + "&pin=" + enc(upiPin));
            for (String name : new String[]{"pa", "pn", "am", "tr", "tn", "cu"}) {
                form.append('&').append(name).append('=').append(enc(param(name)));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(network).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                JSONObject json = new JSONObject(in.hasNext() ? in.next() : "{}");
                status = json.optString("Status", status);
                txnId = json.optString("txnId");
                code = json.optString("responseCode", code);
                approval = json.optString("ApprovalRefNo");
            }
        } catch (Exception e) {
            // the network could not be reached: the payment fails with U30
        }
        return "txnId=" + txnId + "&responseCode=" + code + "&Status=" + status + "&txnRef=" + param("tr") + "&ApprovalRefNo=" + approval;
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
