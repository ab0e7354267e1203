/*
 * Fetches a user list from the url it is given and parses each entry into a UserBean, storing the
 * list in AppState.userList before the caller hears "USER". An empty answer clears the list and
 * reports emptyTag, which a subclass can replace (UserClient uses "NOUSER"). request stores the
 * caller in callback, so any answer arriving after a newer request goes to the newer caller.
 */
package network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.model.UserBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import listener.ResponseListener;
import state.AppState;

/** Loads the downline users (usersUrl) or a search among them (searchUserUrl) into AppState.userList: "USER", or emptyTag when none. */
public class UsersLoader implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "UsersLoader";

    /**
     * This is separate from UserClient.instance, so the two singletons keep their own callback and
     * emptyTag.
     */
    public static UsersLoader instance;
    public ResponseListener callback;
    public RequestQueue requestQueue;
    public String lastRequest = "blank";
    public String emptyTag = "ELSE";

    public UsersLoader(Context context) {
        requestQueue = NetworkHelper.getInstance(context).getQueue();
    }

    public static UsersLoader getInstance(Context context) {
        if (instance == null) {
            instance = new UsersLoader(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure with no response, such as a timeout or a lost connection, has no
        // networkResponse and gets the internal-error message. Statuses other than the four mapped
        // below get the same message.
        if (error.networkResponse != null) {
            switch (error.networkResponse.statusCode) {
                case 404:
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                    break;
                case 500:
                    callback.onResult("ERROR", ApiConfig.genericErrorMessage);
                    break;
                case 503:
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                    break;
                case 504:
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                    break;
                default:
                    callback.onResult("ERROR", ApiConfig.internalErrorMessage);
            }
        } else {
            callback.onResult("ERROR", ApiConfig.internalErrorMessage);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + ' ' + error));
    }

    @Override
    public void onResponse(String response) {
        try {
            List<UserBean> users = new ArrayList<>();
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                // Clearing the list here means an earlier request's users do not stay in AppState
                // when this answer is empty.
                AppState.userList = users;
                callback.onResult(emptyTag, "No users found");
            } else {
                // Each entry needs both username and name. A missing key throws before the
                // assignment below, so AppState.userList keeps its old value and the caller hears
                // "ERROR".
                JSONArray dataArray = new JSONArray(response);
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    UserBean user = new UserBean();
                    user.setUsername(obj.getString("username"));
                    user.setName(obj.getString("name"));
                    users.add(user);
                }
                AppState.userList = users;
                callback.onResult("USER", "Load");
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + ' ' + response));
        }
        // This runs after the try, so failed answers are logged too whenever ApiConfig.isEnabled
        // is set.
        if (ApiConfig.isEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public void request(ResponseListener callback, String url, Map<String, String> map) {
        this.callback = callback;
        Request<String> request = new FormRequest(url, map, this, this);
        lastRequest = url + map.keySet();
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }
}
