/*
 * Callback through which request classes report a status code and a message back.
 */
package listener;

public interface ResponseListener {
    void onResult(String status, String message);
}
