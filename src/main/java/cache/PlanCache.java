package cache;

import org.json.JSONObject;

import java.util.List;

/** The plans the open plan fragment shows, as the plan service sent them (rs, desc, validity). */
public class PlanCache {
    public static List<JSONObject> plans;
}
