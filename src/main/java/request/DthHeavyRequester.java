package request;

import android.content.Context;

/** Requests the DTH-heavy refresh (URL_DTHHEAVY) and hands the raw answer back as "DTHH". */
public class DthHeavyRequester extends RawRequester {
    public static DthHeavyRequester INSTANCE = null;

    public DthHeavyRequester(Context context) {
        super(context, "DTHH");
    }

    public static DthHeavyRequester getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DthHeavyRequester(context);
        }
        return INSTANCE;
    }
}
