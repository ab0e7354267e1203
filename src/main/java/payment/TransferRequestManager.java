package payment;

import android.content.Context;

import app.network.RequestSender;
import app.session.SessionManager;

/** Validates an iPay beneficiary account through a recharge on ipayRechargeUrl; the result comes back as "RVB0". */
public class TransferRequestManager extends RequestSender {

    public static TransferRequestManager instance;

    public TransferRequestManager(Context context) {
        super(context);
        resultCode = "RVB0";
    }

    public static TransferRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new TransferRequestManager(context);
            helper = new SessionManager(context);
        }
        return instance;
    }
}
