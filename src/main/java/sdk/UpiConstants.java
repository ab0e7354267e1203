package sdk;

/** The UPI SDK's constants. */
public final class UpiConstants {
    public static final String UPI_TAG = "UpiSdk";

    private UpiConstants() {
    }
}
