/*
 * Callback asking for a tab position, carrying a code and a message.
 */
package listener;

public interface TransferListener {
    void onTabChanged(int position, String code, String message);
}
