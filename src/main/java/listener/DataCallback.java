/*
 * Callback receiving a chosen amount string together with two extra string values.
 */
package listener;

public interface DataCallback {
    void onAmountSelected(String amount, String extra1, String extra2);
}
