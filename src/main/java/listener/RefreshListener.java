/*
 * Callback for a retry, carrying a status, a message and an id.
 */
package listener;

public interface RefreshListener {
    void onRetry(String status, String message, String id);
}
