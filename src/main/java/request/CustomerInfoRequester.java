package request;

import android.content.Context;

/** Requests a DTH customer's card (URL_DTHINFO) and hands the raw answer back as "SUCCESS". */
public class CustomerInfoRequester extends RawRequester {
    public static CustomerInfoRequester INSTANCE = null;

    public CustomerInfoRequester(Context context) {
        super(context, "SUCCESS");
    }

    public static CustomerInfoRequester getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CustomerInfoRequester(context);
        }
        return INSTANCE;
    }
}
