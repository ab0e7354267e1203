package gd;

import android.content.Context;

import ekoapi.EkoRequest;

/** Eko: refunds a failed transfer with the OTP sent to the customer (ekoRefundUrl); "0" when refunded. */
public class EkoRefundRequest extends EkoRequest {
    public static EkoRefundRequest instance;

    public EkoRefundRequest(Context context) {
        super(context);
    }

    public static EkoRefundRequest getInstance(Context context) {
        if (instance == null) {
            instance = new EkoRefundRequest(context);
        }
        return instance;
    }
}
