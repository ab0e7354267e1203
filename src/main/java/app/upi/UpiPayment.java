package app.upi;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TRANSACTION_MODE;
import com.dalvanex.upisdk.model.TransactionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.BaseActivity;
import callback.PaymentCallback;
import sdk.UpiConstants;

/**
 * One UPI payment: the upi://pay intent (payee, name, transaction id and reference, note, amount, INR) offered to the
 * installed UPI apps the order allows; the app's answer ("txnId=..&responseCode=..&Status=..&txnRef=..") is reported
 * through UpiOrderService.finishTransaction.
 */
public class UpiPayment {

    private final BaseActivity activity;
    private final OrderUpiResponse orderResponse;
    private final Uri uri;
    /**
     * Must be set before startPayment, since both the no-app error and the final result go to it.
     */
    private PaymentCallback paymentCallback;
    /**
     * Registered anew by each startPayment and unregistered when the answer arrives.
     */
    private ActivityResultLauncher<Intent> launcher;

    private UpiPayment(UpiPaymentBuilder builder) {
        activity = builder.activity;
        orderResponse = builder.orderResponse;
        // appendQueryParameter URL-encodes each value. The currency is always INR, and mode comes
        // from the chosen TRANSACTION_MODE, which is DEFAULT unless set.
        uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", builder.payeeVpa)
                .appendQueryParameter("pn", builder.payeeName)
                .appendQueryParameter("tid", builder.transactionId)
                .appendQueryParameter("tr", builder.transactionRefId)
                .appendQueryParameter("tn", builder.description)
                .appendQueryParameter("am", builder.amount)
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("mode", builder.mode.code)
                .build();
    }

    public void setPaymentCallback(PaymentCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    public void startPayment() {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<String> allowed = orderResponse.getAllowedApiAppList();
        List<String> apps = new ArrayList<>();
        List<Parcelable> others = new ArrayList<>();
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, 0)) {
            ActivityInfo app = info.activityInfo;
            // A null or empty allow list lets every UPI app through.
            if (allowed == null || allowed.isEmpty() || allowed.contains(app.packageName)) {
                // A package with two matching activities is added twice, so on its own it still
                // gets the chooser.
                apps.add(app.packageName);
            } else {
                // Apps outside the allow list are kept only so they can be hidden from the
                // chooser.
                others.add(new ComponentName(app.packageName, app.name));
            }
        }
        if (apps.isEmpty()) {
            // Returns without launching anything, so no result ever comes back for this payment.
            paymentCallback.onPaymentError("No UPI app found. Please install a UPI app to pay.");
            return;
        }
        Intent pay = intent;
        if (apps.size() == 1) {
            // pay is the same object as intent here, so setting the package sends the payment
            // straight to that one app.
            intent.setPackage(apps.get(0));
        } else {
            pay = Intent.createChooser(intent, "Pay with").putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, others.toArray(new Parcelable[0]));
        }
        // Registering on the registry directly, not through registerForActivityResult, is allowed
        // after the activity has started. In return, the key must be unique per payment (here it
        // uses the reference tr), and the launcher must be unregistered, which onAppAnswer does
        // first.
        launcher = activity.getActivityResultRegistry().register("upi-payment-" + uri.getQueryParameter("tr"),
                new ActivityResultContracts.StartActivityForResult(), this::onAppAnswer);
        launcher.launch(pay);
    }

    private void onAppAnswer(ActivityResult result) {
        launcher.unregister();
        // UPI apps put their reply in the "response" extra; no data or no text counts as a cancel.
        String answer = result.getData() == null ? null : result.getData().getStringExtra("response");
        Log.d(UpiConstants.UPI_TAG, "UPI app answer = " + answer);
        TransactionResponse response;
        if (answer == null || answer.isEmpty()) {
            response = new TransactionResponse("Cancelled", "Transaction cancelled");
        } else {
            Map<String, String> fields = new HashMap<>();
            // For example, "txnId=AB1&responseCode=00&Status=SUCCESS&txnRef=T9" gives the keys
            // txnid, responsecode, status and txnref with their decoded values, and approvalrefno
            // is then null. Keys are lower-cased so any casing matches, pairs with nothing before
            // '=' are dropped, and a repeated key keeps its last value.
            for (String pair : answer.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(pair.substring(0, eq).toLowerCase(), Uri.decode(pair.substring(eq + 1)));
            }
            // A reply without a status is taken as FAILURE.
            String status = fields.containsKey("status") ? fields.get("status") : "FAILURE";
            response = new TransactionResponse(status, "UPI app answered " + status);
            response.setAppResponse(fields.get("txnid"), fields.get("txnref"), fields.get("responsecode"), fields.get("approvalrefno"));
        }
        UpiOrderService.finishTransaction(response, paymentCallback);
    }

    public static class UpiPaymentBuilder {
        private final BaseActivity activity;
        private final OrderUpiResponse orderResponse;
        private String payeeVpa, payeeName, transactionId, transactionRefId, description, amount;
        private TRANSACTION_MODE mode = TRANSACTION_MODE.DEFAULT;

        public UpiPaymentBuilder(BaseActivity activity, OrderUpiResponse orderResponse) {
            this.activity = activity;
            this.orderResponse = orderResponse;
        }

        public UpiPaymentBuilder setPayeeVpa(String payeeVpa) {
            this.payeeVpa = payeeVpa;
            return this;
        }

        public UpiPaymentBuilder setPayeeName(String payeeName) {
            this.payeeName = payeeName;
            return this;
        }

        public UpiPaymentBuilder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public UpiPaymentBuilder setTransactionRefId(String transactionRefId) {
            this.transactionRefId = transactionRefId;
            return this;
        }

        public UpiPaymentBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public UpiPaymentBuilder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public UpiPaymentBuilder setTransactionMode(TRANSACTION_MODE mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Nothing is checked here; any setter that was not called leaves its value null when the
         * URI is built.
         */
        public UpiPayment build() {
            return new UpiPayment(this);
        }
    }
}
