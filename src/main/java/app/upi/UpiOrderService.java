/*
 * Runs a UPI payment in stages that share static state. requestOrder stores and validates the
 * request and posts it as a getter map to the order service. OrderResponseCallback stores the
 * reply and checks its status code. It then checks the returned hash against SHA-512 of
 * apiToken|orderId. It either launches the payment directly or shows a dialog to choose a payee
 * address. submitTransaction later builds the transaction record from the stored request and
 * order, signs it and posts it to the order's callback endpoint. Because orderRequest and
 * orderResponse are static, a second requestOrder replaces the state that a pending
 * submitTransaction will read.
 */
package app.upi;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.dalvanex.upisdk.model.OrderUpiRequest;
import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TRANSACTION_MODE;
import com.dalvanex.upisdk.model.TransactionRes;
import com.dalvanex.upisdk.model.TransactionResponse;

import base.BaseActivity;
import callback.PaymentCallback;
import api.UpiApiClient;
import com.dalvanex.upisdk.utils.UpiSelectionDialog;
import sdk.UpiConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

/**
 * UPI order request, intent launch, and transaction completion call service.
 */
public class UpiOrderService {

    /**
     * The request last passed to requestOrder, set even when validation fails; submitTransaction
     * reads its amount and token from here.
     */
    public static OrderUpiRequest orderRequest = null;
    /**
     * Set from the order call's response body, which may be null; every later stage reads the
     * order through getOrderResponse.
     */
    public static OrderUpiResponse orderResponse = null;
    /**
     * Holds the payee selection dialog, created only when the order lists more than one payee
     * address.
     */
    public static UpiSelectionDialog paymentSdk = null;


    /**
     * Get order response
     *
     * @return instance of OrderUpiResponse
     */
    public static OrderUpiResponse getOrderResponse() {
        return orderResponse;
    }


    /**
     * Set Order Response
     *
     * @param orderResponse set object of OrderUpiResponse
     * @return instance of OrderUpiResponse
     */
    public static OrderUpiResponse setOrderResponse(OrderUpiResponse orderResponse) {
        UpiOrderService.orderResponse = orderResponse;
        return UpiOrderService.orderResponse;
    }

    public static UpiSelectionDialog getPaymentSdk() {
        return paymentSdk;
    }

    /**
     * Set payment sdk dialog
     *
     * @param paymentSdk set object of PaymentSdk
     * @return instance of PaymentSdk
     */
    public static UpiSelectionDialog setPaymentSdk(UpiSelectionDialog paymentSdk) {
        UpiOrderService.paymentSdk = paymentSdk;
        return paymentSdk;
    }

    /**
     * Delegates to sha512Hex; used to rebuild the expected order hash.
     */
    public static String computeHash(String message) {
        return sha512Hex(message);
    }


    /**
     * Define the method to connect UPI intent
     *
     * @param baseActivity
     * @param orderResponse
     * @param request
     * @param paymentCallback
     * @param paymentVpa
     */
    public static void launchPayment(BaseActivity baseActivity, OrderUpiResponse orderResponse, OrderUpiRequest request, PaymentCallback paymentCallback, String paymentVpa) {
        launchIntent(baseActivity, orderResponse, request, paymentCallback, paymentVpa);
    }

    /**
     * Set transaction response model data of upi payment.
     *
     * @param transactionResponse
     * @param paymentCallback
     */
    public static void finishTransaction(TransactionResponse transactionResponse, PaymentCallback paymentCallback) {
        submitTransaction(transactionResponse, paymentCallback);
    }

    /**
     * Submit transaction data after the upi payment flow ends.
     *
     * @param transactionResponse
     * @param paymentCallback
     */
    public static void submitTransaction(TransactionResponse transactionResponse, PaymentCallback paymentCallback) {

        try {
            // Fills the outgoing record from the stored order and request, so requestOrder and a
            // successful order reply must come first.
            transactionResponse.setOrderId(getOrderResponse().getOrderId());
            transactionResponse.setFormat("json");
            transactionResponse.setAmt(orderRequest.getAmt());
            transactionResponse.setGeneratedUri(null);

            // Fields are orderId|apiToken|amt|null|status; concatenating a null reference appends
            // the text null, so orderId A1, token T, amount 10 and status Cancelled give
            // "A1|T|10|null|Cancelled".
            String stringMessage = getOrderResponse().getOrderId() + "|" + orderRequest.getApiToken() + "|" + orderRequest.getAmt() + "|" + null + "|" + transactionResponse.getStatus();

            // This hash is sent with the record to the callback endpoint.
            String hashValue = sha512Hex(stringMessage);
            Log.d("MyTag", "Generated has = " + URLEncoder.encode(hashValue));
            Log.d(UpiConstants.UPI_TAG, "Transaction Response = " + transactionResponse.toString());


            // The map is used only for the log line below; reflection errors from it fall into the
            // catch.
            HashMap<String, Object> data = toGetterMap(transactionResponse);
            Log.d(UpiConstants.UPI_TAG, "Transaction Response = " + data.toString());

            // The callback endpoint's base comes from the order response; enqueue is asynchronous,
            // so the result arrives through one of the two methods below.
            UpiApiClient.getCallbackService(getOrderResponse().getCallback()).sendTransaction(transactionResponse, hashValue).enqueue(new Callback<TransactionRes>() {
                @Override
                public void onFailure(Call<TransactionRes> call, Throwable t) {
                    Log.d("MyTag Failure = ", "network exception = " + t.getMessage());
                    // A network failure is still reported as a transaction completion, carrying
                    // the error message and the order id.
                    paymentCallback.onTransactionComplete(new TransactionRes(t.getMessage(), getOrderResponse().getOrderId()));
                }

                @Override
                public void onResponse(Call<TransactionRes> call, Response<TransactionRes> response) {
                    TransactionRes transactionRes = response.body();
                    // Retrofit leaves the body null for unsuccessful HTTP replies, so a result is
                    // built from the HTTP status message instead.
                    if (transactionRes == null) {
                        transactionRes = new TransactionRes(response.message(), getOrderResponse().getOrderId());
                    }
                    Log.d("MyTag Success = ", transactionRes.toString());
                    paymentCallback.onTransactionComplete(transactionRes);
                }
            });
        } catch (Exception e) {
            // Failures before the call is enqueued are also reported as a completion result rather
            // than as a payment error.
            Log.d("MyTag", "exception = " + e.getMessage());
            paymentCallback.onTransactionComplete(new TransactionRes(e.getMessage(), getOrderResponse().getOrderId()));
        }

    }

    /**
     * Validate order request model data
     *
     * @param request instnce of OrderUpiRequest
     * @return boolean if data is valid or not
     */
    public static boolean validateRequest(OrderUpiRequest request) {
        // Getters must not return null, since equals is called on each; an empty token or amount
        // rejects the request.
        if (request.getApiToken().equals("")) {
            return false;
        } else if (request.getAmt().equals("")) {
            return false;
        } else if (request.getType().equals("")) {
            // Reached only when token and amount are both non-empty; the missing type defaults to
            // main.
            request.setType("main");
        }

        if (request.getFormat().equals("")) {
            request.setFormat("json");
        }

        return true;
    }

    /**
     * Convert model data into Hashmap
     *
     * @param o any object data
     * @return
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public static HashMap<String, Object> toGetterMap(Object o) throws IllegalAccessException, InvocationTargetException {
        // getMethods returns public methods, inherited ones included, so getters from superclasses
        // also become keys.
        Method[] methods = o.getClass().getMethods();
        HashMap<String, Object> getterMap = new HashMap<>();
        for (Method method : methods) {
            // Every matching method is invoked without arguments, so public get-prefixed methods
            // on the object must take none.
            if (method.getName().startsWith("get") && !method.getName().startsWith("getClass")) {
                Object value = method.invoke(o);
                // The key drops the get prefix, so getAmt becomes Amt; null values are stored as
                // empty strings.
                String key = method.getName().substring(3);
                getterMap.put(key, value == null ? "" : value);
            }
        }
        return getterMap;
    }


    /**
     * Request order first, then launch the UPI intent or the payee address selection dialog.
     *
     * @param baseActivity
     * @param paymentCallback
     * @param request
     * @param fragmentManager
     */
    public static void requestOrder(BaseActivity baseActivity, PaymentCallback paymentCallback, OrderUpiRequest request, FragmentManager fragmentManager) {
        // Stored before validation so the later submission can read the amount and token.
        UpiOrderService.orderRequest = request;

        // Validation may fill in the type and format defaults on the request, so the map built
        // below includes them.
        if (!validateRequest(request)) {
            paymentCallback.onPaymentError("Please check order upi request parameters.");
            return;
        }

        try {
            // The request's domain name selects the order service base; the reply is handled by
            // OrderResponseCallback with the caller's context.
            UpiApiClient.getOrderService(request.getDomainName()).createOrder(toGetterMap(request)).enqueue(new OrderResponseCallback(request, paymentCallback, baseActivity, fragmentManager));


        } catch (Exception e) {
            e.printStackTrace();
            paymentCallback.onPaymentError(e.getMessage());
        }

    }

    /**
     * Generated hash from string message.
     *
     * @param input message string
     * @return generated hash
     */

    public static String sha512Hex(String input) {
        String generatedPassword = "";

        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("SHA-512");
            // getBytes uses the platform default charset, which the receiving side must match for
            // the hashes to agree.
            byte[] bytes = messageDigest.digest(input.getBytes());

            // Signum 1 reads the digest as positive; toString(16) drops leading zeros, so the loop
            // pads to 128 hex digits (64 bytes times two). A digest starting with byte 0x0a yields
            // 127 digits and gains one leading zero.
            BigInteger bigInteger = new BigInteger(1, bytes);
            generatedPassword = bigInteger.toString(16);
            while (generatedPassword.length() < 128) {
                generatedPassword = "0" + generatedPassword;
            }
            return generatedPassword;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when SHA-512 is unavailable.
        return null;
    }


    /**
     * Launch upi payment using order response and upi intent
     *
     * @param baseActivity
     * @param orderResponse
     * @param request
     * @param paymentCallback
     * @param paymentVpa
     */
    public static void launchIntent(BaseActivity baseActivity, OrderUpiResponse orderResponse, OrderUpiRequest request, PaymentCallback paymentCallback, String paymentVpa) {

        // Copies token and allowed app list onto the order response that UpiPayment receives.
        orderResponse.setApiToken(request.getApiToken());
        orderResponse.setAllowedApiAppList(request.getAllowedApiAppList());
        // Uses the first 10 characters of a random UUID plus UPI, for example 3f2a9c1b-4UPI, since
        // a UUID's first hyphen sits at index 8; the reference id uses the same cut without the
        // suffix.
        String transactionId = UUID.randomUUID().toString().substring(0, 10) + "UPI";
        String transactionRefId = UUID.randomUUID().toString().substring(0, 10);

        UpiPayment upiPayment = new UpiPayment.UpiPaymentBuilder(baseActivity, orderResponse).
                setPayeeVpa(paymentVpa)
                .setPayeeName(orderResponse.getIntentParams().getPn().length() == 0 ? "Example Merchant" : orderResponse.getIntentParams().getPn())
                .setTransactionId(transactionId)
                .setTransactionRefId(transactionRefId)
                .setDescription(orderResponse.getIntentParams().getTn())
                .setAmount(String.valueOf(Double.parseDouble(request.getAmt())))
                .setTransactionMode(TRANSACTION_MODE.DEFAULT)
                .build();

        // The callback is attached before startPayment so that it receives the outcome.
        upiPayment.setPaymentCallback(paymentCallback);
        upiPayment.startPayment();
    }

    /**
     * Handles the order response and starts the payment.
     */
    private static class OrderResponseCallback implements Callback<OrderUpiResponse> {

        /**
         * Captured so the asynchronous order reply can continue the flow with the caller's
         * request, activity and fragment manager.
         */
        private final OrderUpiRequest request;
        private final PaymentCallback paymentCallback;
        private final BaseActivity baseActivity;
        private final FragmentManager fragmentManager;

        public OrderResponseCallback(OrderUpiRequest request, PaymentCallback paymentCallback, BaseActivity baseActivity, FragmentManager fragmentManager) {
            this.request = request;
            this.paymentCallback = paymentCallback;
            this.baseActivity = baseActivity;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void onResponse(Call<OrderUpiResponse> call, Response<OrderUpiResponse> response) {
            // Stores the body even when null, so the getter always reflects the latest reply.
            UpiOrderService.setOrderResponse(response.body());
            if (UpiOrderService.getOrderResponse() != null) {
                if (UpiOrderService.getOrderResponse().getStatusCode().equals("SUCCESS")) {
                    // Expected hash is SHA-512 hex of apiToken|orderId, for token T and order A1
                    // the hash of "T|A1"; equals is case-sensitive, so the server must return
                    // lowercase hex.
                    String stringMessage = request.getApiToken() + "|" + UpiOrderService.getOrderResponse().getOrderId();
                    String hashValue = computeHash(stringMessage);
                    Log.d("MyTag", UpiOrderService.getOrderResponse().getOrderId() + " = " + hashValue);
                    if (UpiOrderService.getOrderResponse().getHash().equals(hashValue)) {
                        Log.d("MyTag", UpiOrderService.getOrderResponse().toString());
                        // The caller hears about the order before any payment screen or dialog
                        // appears.
                        paymentCallback.onOrderCreated(UpiOrderService.getOrderResponse());
                        List<String> paList = UpiOrderService.getOrderResponse().getIntentParams().getPa();
                        // Several payee addresses open the selection dialog; otherwise the first
                        // is used, and an empty list makes get(0) throw IndexOutOfBoundsException.
                        if (paList.size() > 1) {
                            // The dialog receives the address list as a JSON string.
                            String paListStr = new Gson().toJson(paList);
                            UpiOrderService.setPaymentSdk(UpiSelectionDialog.newInstance(paListStr));
                            UpiOrderService.getPaymentSdk().setListener(new UpiSelectionDialog.Listener() {
                                @Override
                                public void onCancel() {
                                    // Cancelling goes through the transaction submission path, so
                                    // the callback endpoint receives a Cancelled record.
                                    UpiOrderService.finishTransaction(new TransactionResponse("Cancelled", "Transaction cancelled"), paymentCallback);
                                }

                                @Override
                                public void onSelect(String vpa) {
                                    UpiOrderService.launchPayment(baseActivity, UpiOrderService.getOrderResponse(), request, paymentCallback, vpa);
                                }
                            });
                            UpiOrderService.getPaymentSdk().show(fragmentManager, "upiSelectionDialog");
                        } else {
                            launchPayment(baseActivity, getOrderResponse(), request, paymentCallback, paList.get(0));
                        }
                    } else {
                        paymentCallback.onPaymentError("Something went wrong. Request hash done not match. Please try again!");
                    }
                } else {
                    Log.d("MyTag", UpiOrderService.getOrderResponse().toString());
                    // A status code other than SUCCESS forwards the order's status text as the
                    // error message.
                    paymentCallback.onPaymentError(UpiOrderService.getOrderResponse().getStatus());
                }
            } else {
                paymentCallback.onPaymentError("Something went wrong. Order response is null. Please try again!");
            }
        }

        @Override
        public void onFailure(Call<OrderUpiResponse> call, Throwable t) {
            // A transport failure on the order call is reported as a payment error, not as a
            // transaction completion.
            t.printStackTrace();
            paymentCallback.onPaymentError(t.getMessage());
        }

    }


}
