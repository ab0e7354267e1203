package callback;

import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TransactionRes;

/** The UPI SDK's callback to the screen that asked for a payment (app.upi.UpiOrderService). */
public interface PaymentCallback {
    void onOrderCreated(OrderUpiResponse orderUpiResponse);

    void onPaymentError(String reason);

    void onTransactionComplete(TransactionRes transactionRes);
}
