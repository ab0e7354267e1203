package gd;

import android.content.Context;

import ekoapi.EkoRequest;

/** Eko: sends the customer a new refund OTP (ekoResendRefundOtpUrl); "OTP" when sent. */
public class ResendRefundOtpRequest extends EkoRequest {
    public static ResendRefundOtpRequest instance;

    public ResendRefundOtpRequest(Context context) {
        super(context);
    }

    public static ResendRefundOtpRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ResendRefundOtpRequest(context);
        }
        return instance;
    }
}
