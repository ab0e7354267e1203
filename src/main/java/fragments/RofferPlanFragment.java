/*
 * Gives PlanListFragment the R-offer URL for one number and operator; the chosen offer goes to
 * ApiConfig.dataCallback, as in SimplePlanFragment.
 */
package fragments;

import android.os.Bundle;

import app.config.ApiConfig;
import listener.DataCallback;

/** The special offers (R-offer) for one mobile number (URL_ROFFER). */
public class RofferPlanFragment extends PlanListFragment {

    public static RofferPlanFragment newInstance() {
        return new RofferPlanFragment();
    }

    @Override
    public String planUrl(Bundle args) {
        // Two placeholders are filled: the mobile number from args under inputNumberKey, and the
        // "roffer" field of the mobile operator that matches the op code.
        return session.getUrlRoffer()
                .replaceAll(ApiConfig.mplanNoKey, args.getString(ApiConfig.inputNumberKey))
                .replaceAll(ApiConfig.mplanOpKey2, operatorField(session.getOperatorsJson(), args.getString(ApiConfig.opCodeKey), "roffer"));
    }

    @Override
    public DataCallback callback() {
        return ApiConfig.dataCallback;
    }
}
