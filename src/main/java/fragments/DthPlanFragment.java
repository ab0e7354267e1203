/*
 * Gives PlanListFragment the DTH plan URL and the callback that receives the chosen plan.
 */
package fragments;

import android.os.Bundle;

import app.config.ApiConfig;
import listener.DataCallback;

/** A DTH operator's plans (URL_DTH); the chosen amount goes to DthActivity. */
public class DthPlanFragment extends PlanListFragment {

    public static DthPlanFragment newInstance() {
        return new DthPlanFragment();
    }

    @Override
    public String planUrl(Bundle args) {
        // The session's DTH URL has its operator placeholder replaced by the "plan" field of the
        // operator that matches the op code in args. replaceAll treats the placeholder as a
        // regular expression.
        return session.getUrlDth()
                .replaceAll(ApiConfig.mplanOpKey2, operatorField(session.getDthOperatorsJson(), args.getString(ApiConfig.opCodeKey), "plan"));
    }

    @Override
    public DataCallback callback() {
        return ApiConfig.dataCallback2;
    }
}
