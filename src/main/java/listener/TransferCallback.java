/*
 * Callback reporting a finished action's status, its message and an id.
 */
package listener;

public interface TransferCallback {
    void onActionComplete(String status, String message, String id);
}
