/*
 * Subclasses supply the plan address and the waiting form. onCreateView starts the request and
 * wires row taps, and onResult fills the static PlanCache.plans and the list from the answer.
 * shownPlans holds the list behind the rows, so a tap at row n reads the plan at index n.
 * PlanCache.plans is replaced at each result.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welbetra.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.config.ApiConfig;
import app.session.SessionManager;
import cache.PlanCache;
import crash.CrashReporter;
import listener.DataCallback;
import listener.ResponseListener;
import request.RawRequester;

/**
 * PlanActivity's plan list: asks the plan service (an MPLAN_* address template with the user's token, number,
 * operator and circle filled in) and lists its records; a tapped plan's amount goes back to the recharge form
 * through its DataCallback and the plan screen closes.
 */
public abstract class PlanListFragment extends Fragment implements ResponseListener {

    public SessionManager session;
    public ListView planList;
    public TextView statusText;
    private List<JSONObject> shownPlans = new ArrayList<>();

    /** The plan-service address for this fragment's arguments. */
    public abstract String planUrl(Bundle args);

    /** The recharge form waiting for the chosen amount. */
    public abstract DataCallback callback();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        planList = view.findViewById(R.id.plan_list);
        statusText = view.findViewById(R.id.plan_status);
        session = new SessionManager(getContext());
        statusText.setText(ApiConfig.waitMessage);
        // replaceAll treats mplanTokenKey as a regular expression and the token as a replacement
        // string. Both replacements act on planUrl's text only, not on siteBaseUrl; spaces become
        // %20, e.g. "a b" turns into "a%20b". The "PLANS" code passed here is the status onResult
        // reads as a plan answer.
        new RawRequester(getContext(), "PLANS").execute(this, ApiConfig.siteBaseUrl + planUrl(getArguments())
                .replaceAll(ApiConfig.mplanTokenKey, session.getUserApiToken()).replaceAll(" ", "%20"), new HashMap<>());
        planList.setOnItemClickListener((parent, row, position, id) -> {
            JSONObject plan = shownPlans.get(position);
            DataCallback callback = callback();
            if (callback != null) {
                callback.onAmountSelected(plan.optString("rs"), plan.optString("desc"), plan.optString("validity"));
            }
            // The plan screen closes after a tap even when no form waits for the amount.
            getActivity().finish();
        });
        return view;
    }

    @Override
    public void onResult(String status, String message) {
        // An answer arriving after the view is gone is dropped.
        if (getView() == null) return;
        try {
            // Cleared before the status check, so an error result also empties the cache and the
            // list.
            PlanCache.plans = new ArrayList<>();
            if (status.equals("PLANS")) {
                JSONObject answer = new JSONObject(message);
                Object records = answer.opt("records");
                // records is either one array or an object of arrays per plan kind. E.g.
                // {"A":[p1],"B":[p2,p3]} gives p1, p2, p3 in the order keys() returns them;
                // anything else yields no plans.
                if (records instanceof JSONArray) {
                    add((JSONArray) records);
                } else if (records instanceof JSONObject) {
                    for (Iterator<String> kinds = ((JSONObject) records).keys(); kinds.hasNext(); ) {
                        add(((JSONObject) records).getJSONArray(kinds.next()));
                    }
                }
                statusText.setText(PlanCache.plans.isEmpty() ? answer.optString("msg", getString(R.string.no_plans)) : "");
            } else {
                statusText.setText(message);
            }
            List<String> rows = new ArrayList<>();
            for (JSONObject plan : PlanCache.plans) {
                rows.add(ApiConfig.rupeeSymbol + plan.optString("rs") + "   " + plan.optString("validity") + "\n" + plan.optString("desc"));
            }
            shownPlans = PlanCache.plans;
            planList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        } catch (Exception e) {
            // On a parse error the rows and shownPlans stay as they were, while PlanCache.plans
            // may hold a partial list.
            statusText.setText(getString(R.string.server));
            CrashReporter.getInstance().recordException(e);
        }
    }

    private void add(JSONArray plans) throws Exception {
        for (int i = 0; i < plans.length(); i++) {
            PlanCache.plans.add(plans.getJSONObject(i));
        }
    }

    /** The value of field for the operator with that code in a plan-service operator table (SessionManager). */
    public static String operatorField(String table, String code, String field) {
        // The first operator whose code matches wins; no match, a missing field or bad JSON gives
        // "".
        try {
            JSONArray operators = new JSONArray(table);
            for (int i = 0; i < operators.length(); i++) {
                if (operators.getJSONObject(i).getString("code").equals(code)) {
                    return operators.getJSONObject(i).getString(field);
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }
}
