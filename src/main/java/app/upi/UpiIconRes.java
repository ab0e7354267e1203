package app.upi;

import com.dalvanex.upisdk.R;

/**
 * Holds the drawable resource id of the UPI button logo, resolved from the SDK's R class.
 */
public final class UpiIconRes {

    /** Icon Resource Id of upi logo */
    public static final int iconResId = R.drawable.ic_upi_button_logo;


}
