/*
 * Connects to the remote dynamic links service through Play services, naming the descriptor and
 * start action that locate it. It turns the returned binder into a DynamicLinksService through the
 * Stub.
 */
package dynamiclinks;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.internal.GmsClient;

public class DynamicLinksClient extends GmsClient<DynamicLinksService> {
    public DynamicLinksClient(Context context, Looper looper, ClientSettings settings, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
        // 131 is passed to GmsClient as this client's service id.
        super(context, looper, 131, settings, callbacks, failureListener);
    }

    @Override
    public String getServiceDescriptor() {
        // Must equal the descriptor that DynamicLinksService.Stub.asInterface queries, or
        // in-process lookups fall back to the proxy.
        return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    public String getStartServiceAction() {
        return "com.google.firebase.dynamiclinks.service.START";
    }

    @Override
    public boolean usesClientTelemetry() {
        return true;
    }

    @Override
    public int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public DynamicLinksService createServiceInterface(IBinder iBinder) {
        // Returns null when the binder is null, per Stub.asInterface.
        return DynamicLinksService.Stub.asInterface(iBinder);
    }
}
