/*
 * A FirebaseDynamicLinks subclass that keeps the Play services API, the owning FirebaseApp and an
 * analytics provider. The short constructor builds a DynamicLinksApi from the app's application
 * context.
 */
package dynamiclinks;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.inject.Provider;

public class DynamicLinksLogger extends FirebaseDynamicLinks {
    public final GoogleApi<Api.ApiOptions.NoOptions> api;
    public final FirebaseApp app;
    public final Provider<AnalyticsConnector> analyticsProvider;

    public DynamicLinksLogger(FirebaseApp app, Provider<AnalyticsConnector> analyticsProvider) {
        this(new DynamicLinksApi(app.getApplicationContext()), app, analyticsProvider);
    }

    public DynamicLinksLogger(GoogleApi<Api.ApiOptions.NoOptions> api, FirebaseApp app, Provider<AnalyticsConnector> analyticsProvider) {
        this.api = api;
        // A null app throws NullPointerException here, after api has already been assigned.
        this.app = Preconditions.checkNotNull(app);
        this.analyticsProvider = analyticsProvider;
        // The provider is queried once at construction; if no analytics connector is available, it
        // only logs a warning and construction still succeeds.
        if (this.analyticsProvider.get() == null) {
            Log.w("FDL", "FDL logging failed. Add a dependency for Firebase Analytics to your app to enable logging of Dynamic Link events.");
        }
    }
}
