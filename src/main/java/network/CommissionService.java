/*
 * Callers use the shared instance's sendRequest, which hands off to the inherited send. Later,
 * read turns the response body, a JSON array, into a list of Commission objects.
 */
package network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbetra.model.Commission;

import java.util.List;
import java.util.Map;

import listener.ResponseListener;
import state.AppState;

/** The recharge commission structure (commissionUrl) into AppState.commissionList; tag "COMM". */
public class CommissionService extends ReportRequest {

    public static CommissionService instance;

    public CommissionService(Context context) {
        super(context);
    }

    public static CommissionService getInstance(Context context) {
        if (instance == null) instance = new CommissionService(context);
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String read(String response) {
        // The anonymous TypeToken subclass keeps the generic List<Commission> type at runtime, so
        // Gson builds Commission elements rather than plain maps. The new list replaces the
        // previous one in full.
        AppState.commissionList = new Gson().fromJson(response, new TypeToken<List<Commission>>() {}.getType());
        return "COMM";
    }
}
