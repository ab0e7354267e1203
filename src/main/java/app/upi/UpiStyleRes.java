package app.upi;

import com.dalvanex.upisdk.R;

/**
 * Theme resource id applied to the checkout dialog.
 */
public final class UpiStyleRes {

    /** Style Resource Id for checkout */
    public static final int upiStyleId = R.style.AppTheme_Dialog;

}
