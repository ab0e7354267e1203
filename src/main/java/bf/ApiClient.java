package bf;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** OkHttp client of the UPI-native screens: asks an order's callback address for the order's status (a JSON body). */
public class ApiClient {
    public static ApiClient instance;

    public final OkHttpClient client = new OkHttpClient();

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The POST of json to url, not yet sent: the caller enqueues it. */
    public Call requestOrderStatus(String url, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return client.newCall(new Request.Builder().url(url).post(body).build());
    }
}
