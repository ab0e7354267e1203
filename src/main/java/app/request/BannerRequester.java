/*
 * Fetches the slider banners through one shared instance. sendRequest stores the listener and
 * queues the request, and Volley's answer comes back to onResponse or onErrorResponse, which
 * report through that stored listener. The parsed list replaces AppState.sliderBanners as a whole,
 * and "899" tells the screen to read it.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welbetra.model.BannerModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import crash.CrashReporter;
import listener.ResponseListener;
import network.FormRequest;
import network.NetworkHelper;
import state.AppState;

/** Loads the home slider's banners (/getsliderimages: [{bannerurl, position}]) into AppState.sliderBanners; reports "899". */
public class BannerRequester implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "BannerRequester";
    public static BannerRequester instance;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public String lastRequest = "blank";

    public BannerRequester(Context context) {
        requestQueue = NetworkHelper.getInstance(context).getRequestQueue();
    }

    public static BannerRequester getInstance(Context context) {
        if (instance == null) {
            instance = new BannerRequester(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // A failure without an HTTP response, such as no connection or a timeout, has code 0 and
        // gets internalErrorMessage; e.g. 503 maps to maintenanceMessage.
        int code = networkResponse == null ? 0 : networkResponse.statusCode;
        if (code == 404) {
            callback.onResult("ERROR", ApiConfig.notFoundMessage);
        } else if (code == 500) {
            callback.onResult("ERROR", ApiConfig.genericErrorMessage);
        } else if (code == 503) {
            callback.onResult("ERROR", ApiConfig.maintenanceMessage);
        } else if (code == 504) {
            callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
        } else {
            callback.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        CrashReporter.getInstance().logException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Banners are gathered in a local list and stored only after every entry has parsed,
            // so a bad entry leaves the previous banners in place.
            List<BannerModel> banners = new ArrayList<>();
            // An empty answer still succeeds: the slider gets an empty list and "899" is reported.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    BannerModel banner = new BannerModel();
                    // Both keys are required; a missing one throws and turns the whole answer into
                    // "ERROR".
                    banner.setBannerurl(object.getString("bannerurl"));
                    banner.setPosition(object.getString("position"));
                    banners.add(banner);
                }
            }
            AppState.sliderBanners = banners;
            callback.onResult("899", "Load");
        } catch (Exception ex) {
            callback.onResult("ERROR", "Something wrong happening!!");
            CrashReporter.getInstance().logException(new Exception(lastRequest + " " + response));
        }
        // Logged only when ApiConfig.isEnabled, after either outcome.
        if (ApiConfig.isEnabled) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        callback = listener;
        Request<String> req = new FormRequest(url, params, this, this);
        // Keeps the url with only the parameter names, for the crash report an error writes.
        lastRequest = url + params.keySet();
        // 5-minute timeout with one retry, so the request can be sent up to twice.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1f));
        requestQueue.add(req);
    }
}
