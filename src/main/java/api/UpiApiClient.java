/*
 * Builds the UPI SDK's two Retrofit services. OrderService posts form fields to create an order
 * under the merchant's domain. CallbackService posts a TransactionResponse as JSON, with a hash
 * query value, to the order's callback URL. Each call makes its own Retrofit instance with Gson
 * conversion.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TransactionRes;
import com.dalvanex.upisdk.model.TransactionResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The UPI SDK's Retrofit services: the order at the merchant's domain, the transaction report at the order's callback. */
public final class UpiApiClient {

    public interface OrderService {
        /**
         * Form-encoded POST to ws/upi/createorder, resolved against the domain passed to
         * getOrderService().
         */
        @FormUrlEncoded
        @POST("ws/upi/createorder")
        Call<OrderUpiResponse> createOrder(@FieldMap HashMap<String, Object> fields);
    }

    public interface CallbackService {
        /**
         * "." resolves to the base URL itself, so the body goes straight to the callback URL given
         * to getCallbackService().
         */
        @POST(".")
        Call<TransactionRes> sendTransaction(@Body TransactionResponse transactionResponse, @Query("hash") String hash);
    }

    /**
     * Only static factories are offered, so no instance is ever made.
     */
    private UpiApiClient() {
    }

    /**
     * A new Retrofit is built on every call. Nothing is cached between orders.
     */
    public static OrderService getOrderService(String domainName) {
        return retrofit(domainName).create(OrderService.class);
    }

    public static CallbackService getCallbackService(String callbackUrl) {
        return retrofit(callbackUrl).create(CallbackService.class);
    }

    /** Answers are handed over on the main thread, as Retrofit does on Android. */
    private static Retrofit retrofit(String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }
}
