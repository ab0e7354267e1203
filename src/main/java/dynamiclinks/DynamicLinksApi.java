package dynamiclinks;

import android.content.Context;
import android.os.Looper;

import k6.f_2;

public class DynamicLinksApi extends k6.e_2<k6.a_2.d_2.d_3> {
    public static final k6.a_2.g_2<DynamicLinksClient> clientKey = new k6.a_2.g_2<>();
    public static final k6.a_2.a_3<DynamicLinksClient, k6.a_2.d_2.d_3> clientBuilder = new k6.a_2.a_3<DynamicLinksClient, k6.a_2.d_2.d_3>() {
        @Override
        public DynamicLinksClient c(Context context, Looper looper, n6.e_2 settings, k6.a_2.d_2.d_3 options, f_2.b_2 callbacks, f_2.c_2 failureListener) {
            return new DynamicLinksClient(context, looper, settings, callbacks, failureListener);
        }
    };
    public static final k6.a_2<k6.a_2.d_2.d_3> api = new k6.a_2<>("DynamicLinks.API", clientBuilder, clientKey);

    public DynamicLinksApi(Context context) {
        super(context, api, k6.a_2.d_2.i, k6.e_2.a_2.c);
    }
}
