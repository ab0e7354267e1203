package app.upi;

import com.dalvanex.upisdk.R;

/**
 * Resource ids the SDK inflates for the checkout page, its dialog and the UPI button.
 */
public final class UpiResIds {

    /** Layout Resource Id for check out page/fragment design */
    public static final int upiLayoutId = R.layout.fragment_upi_container;
    /** Layout Resource Id for check out dialog design */
    public static final int upiDialogId = R.layout.upi_app_select_dialog;
    /** Layout Resource Id for the upi button */
    public static final int upiButtonId = R.layout.upi_button;
    /** View Resource Ids of the check out dialog's close button and UPI list */
    public static final int closeButtonId = R.id.upi_close;
    /**
     * View ids inside the checkout dialog layout.
     */
    public static final int upiListId = R.id.upi_list;


}
