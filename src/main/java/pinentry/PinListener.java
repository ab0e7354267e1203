/*
 * Receives a completed PIN along with a verification method and phone number.
 */
package pinentry;

public interface PinListener {
    void onPinEntered(String pin, String verificationMethod, String phoneNumber);
}
