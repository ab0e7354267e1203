/*
 * Registers a Google Play services API named "DynamicLinks.API" whose builder creates a
 * DynamicLinksClient for each connection. The key ties that builder to its client type, and the
 * constructor binds this API to a context with no options and default settings.
 */
package dynamiclinks;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class DynamicLinksApi extends GoogleApi<Api.ApiOptions.NoOptions> {
    public static final Api.ClientKey<DynamicLinksClient> clientKey = new Api.ClientKey<>();
    /**
     * Ignores the options argument and passes the looper, settings and callbacks straight to the
     * client constructor.
     */
    public static final Api.AbstractClientBuilder<DynamicLinksClient, Api.ApiOptions.NoOptions> clientBuilder = new Api.AbstractClientBuilder<DynamicLinksClient, Api.ApiOptions.NoOptions>() {
        @Override
        public DynamicLinksClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
            return new DynamicLinksClient(context, looper, settings, callbacks, failureListener);
        }
    };
    public static final Api<Api.ApiOptions.NoOptions> api = new Api<>("DynamicLinks.API", clientBuilder, clientKey);

    public DynamicLinksApi(Context context) {
        super(context, api, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
