/*
 * Gives PlanListFragment the plan URL for the user's circle and operator; the chosen plan goes to
 * ApiConfig.dataCallback.
 */
package fragments;

import android.os.Bundle;

import app.config.ApiConfig;
import listener.DataCallback;

/** A mobile operator's plans for the user's circle (URL_SIMPLE). */
public class SimplePlanFragment extends PlanListFragment {

    public static SimplePlanFragment newInstance() {
        return new SimplePlanFragment();
    }

    @Override
    public String planUrl(Bundle args) {
        // The circle comes from the session, so args only needs to carry the operator code.
        return session.getUrlSimple()
                .replaceAll(ApiConfig.mplanCircleKey2, session.getMplanCircle())
                .replaceAll(ApiConfig.mplanOpKey2, operatorField(session.getOperatorsJson(), args.getString(ApiConfig.opCodeKey), "simple"));
    }

    @Override
    public DataCallback callback() {
        return ApiConfig.dataCallback;
    }
}
