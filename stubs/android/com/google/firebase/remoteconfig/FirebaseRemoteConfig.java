// Replacement for Firebase Remote Config (com.google.firebase:firebase-config, which no registry here serves; the app
// uses it as ua.*). Only the members the app calls. The values are the defaults the app sets (setDefaultsAsync), over
// which fetchAndActivate() puts the project's published values (PUBLISHED): there is no Firebase server here, so the
// published template is this class's constant. It publishes MPLAN_URL, the plan service's address templates,
// relative to the site address (the plan screens prefix ApiConfig.siteBaseUrl), which the backend stand-in serves
// under /ws/mplan/ (backend.RechargeApi.PLAN_URLS is this value), MPLAN_CIRCLE, the plans' default circle, and the
// authtoken and key that the login keeps in the session (the "my QR" screen makes its QR only with a key).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    /** The values published in the project's Remote Config template. */
    public static final Map<String, String> PUBLISHED = Map.of("authtoken", "welbetra-app-token", "key", "welbetra-qr-key",
            "MPLAN_CIRCLE", "Maharashtra", "MPLAN_URL",
            "{\"URL_SIMPLE\":\"/ws/mplan/plans?apikey=MPLAN_TOKEN&cricle=MPLAN_CIRCLE&operator=MPLAN_OP\","
            + "\"URL_ROFFER\":\"/ws/mplan/roffer?apikey=MPLAN_TOKEN&tel=MPLAN_NO&operator=MPLAN_OP\","
            + "\"URL_DTH\":\"/ws/mplan/dthplans?apikey=MPLAN_TOKEN&operator=MPLAN_OP\","
            + "\"URL_DTHINFO\":\"/ws/mplan/dthinfo?apikey=MPLAN_TOKEN&tel=MPLAN_NO&operator=MPLAN_OP\","
            + "\"URL_DTHHEAVY\":\"/ws/mplan/dthheavy?apikey=MPLAN_TOKEN&tel=MPLAN_NO&operator=MPLAN_OP\","
            + "\"URL_DTHCHANNEL\":\"/ws/mplan/dthplans\",\"URL_DTHROFFER\":\"/ws/mplan/roffer\",\"URL_JIONAMECHECK\":\"/ws/mplan/none\","
            + "\"URL_JIOOTP\":\"/ws/mplan/none\",\"URL_JIOCHECK\":\"/ws/mplan/none\",\"URL_BSNL\":\"/ws/mplan/none\","
            + "\"URL_BSNLPOST\":\"/ws/mplan/none\",\"URL_BSNLPP\":\"/ws/mplan/none\",\"URL_VALIDITYCHECK\":\"/ws/mplan/none\"}");

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Fetches the published values and activates them; true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(PUBLISHED);
        active.clear();
        active.putAll(PUBLISHED);
        return Tasks.forResult(changed);
    }

    /** The active value of the key, else its default, else "". */
    public String getString(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }
}
