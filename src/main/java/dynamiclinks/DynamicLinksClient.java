package dynamiclinks;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import k6.f_2;

import n6.h_2;

public class DynamicLinksClient extends h_2<DynamicLinksService> {
    public DynamicLinksClient(Context context, Looper looper, n6.e_2 settings, f_2.b_2 callbacks, f_2.c_2 failureListener) {
        super(context, looper, 131, settings, callbacks, failureListener);
    }

    @Override
    public String J() {
        return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    public String K() {
        return "com.google.firebase.dynamiclinks.service.START";
    }

    @Override
    public boolean X() {
        return true;
    }

    @Override
    public int k() {
        return 12451000;
    }

    @Override
    public DynamicLinksService x(IBinder iBinder) {
        return DynamicLinksService.Stub.asInterface(iBinder);
    }
}
