/*
 * Binder interface for the remote service: asInterface returns the local implementation when the
 * binder lives in this process, and otherwise wraps the binder in a Proxy.
 */
package dynamiclinks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DynamicLinksService extends IInterface {
    public static abstract class Stub extends Binder implements DynamicLinksService {

        public static class Proxy implements DynamicLinksService {
            public IBinder binder;

            public Proxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }

        public static DynamicLinksService asInterface(IBinder iBinder) {
            // A null binder gives a null service instead of a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
            // A local interface of another type is treated like a remote one and wrapped.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DynamicLinksService)) ? new Proxy(iBinder) : (DynamicLinksService) queryLocalInterface;
        }
    }
}
