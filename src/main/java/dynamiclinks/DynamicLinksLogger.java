package dynamiclinks;

import android.util.Log;

import n6.q_2;

public class DynamicLinksLogger extends z9.a_2 {
    public final k6.e_2<k6.a_2.d_2.d_3> api;
    public final e9.d_2 app;
    public final ja.b_2<i9.a_2> analyticsProvider;

    public DynamicLinksLogger(e9.d_2 app, ja.b_2<i9.a_2> analyticsProvider) {
        this(new DynamicLinksApi(app.j()), app, analyticsProvider);
    }

    public DynamicLinksLogger(k6.e_2<k6.a_2.d_2.d_3> api, e9.d_2 app, ja.b_2<i9.a_2> analyticsProvider) {
        this.api = api;
        this.app = q_2.k(app);
        this.analyticsProvider = analyticsProvider;
        if (this.analyticsProvider.get() == null) {
            Log.w("FDL", "FDL logging failed. Add a dependency for Firebase Analytics to your app to enable logging of Dynamic Link events.");
        }
    }
}
