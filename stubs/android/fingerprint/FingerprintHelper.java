// Replacement for the fingerprint library the PIN screen uses (its shape is that of infinum's Goldfinger, which was
// published on JCenter only and which no registry here serves; the app's renamed copy is fingerprint.FingerprintHelper).
// Only the members the app calls, over the platform's BiometricPrompt (Android 10+; older devices: not available):
//   new FingerprintHelper.Builder(ctx).setConfirmationRequired(b).build(); isAvailable(); authenticate(promptInfo, callback),
//   which reports Result(event AUTHENTICATION_SUCCESS / AUTHENTICATION_FAILED / AUTHENTICATION_ERROR, status SUCCESS / INFO / ERROR)
//   to Callback.onResult; PromptInfo.Builder(activity).setTitle/.setDescription/.setNegativeButtonText/.build().
package fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

public class FingerprintHelper {

    public enum Event { AUTHENTICATION_SUCCESS, AUTHENTICATION_FAILED, AUTHENTICATION_ERROR }

    public enum Status { SUCCESS, INFO, ERROR }

    public interface Callback {
        void onError(Exception exception);

        void onResult(Result result);
    }

    public static class Result {
        private final Event event;
        private final Status status;

        Result(Event event, Status status) {
            this.event = event;
            this.status = status;
        }

        public Event getEvent() {
            return event;
        }

        public Status getStatus() {
            return status;
        }
    }

    public static class PromptInfo {
        final Activity activity;
        final String title, description, negativeButtonText;

        PromptInfo(Builder b) {
            activity = b.activity;
            title = b.title;
            description = b.description;
            negativeButtonText = b.negativeButtonText;
        }

        public static class Builder {
            private final Activity activity;
            private String title = "", description = "", negativeButtonText = "";

            public Builder(Activity activity) {
                this.activity = activity;
            }

            public Builder setTitle(String title) { this.title = title; return this; }

            public Builder setDescription(String description) { this.description = description; return this; }

            public Builder setNegativeButtonText(String text) { negativeButtonText = text; return this; }

            public PromptInfo build() {
                return new PromptInfo(this);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private boolean confirmationRequired = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmationRequired(boolean required) {
            confirmationRequired = required;
            return this;
        }

        public FingerprintHelper build() {
            return new FingerprintHelper(context, confirmationRequired);
        }
    }

    private final Context context;
    private final boolean confirmationRequired;

    private FingerprintHelper(Context context, boolean confirmationRequired) {
        this.context = context;
        this.confirmationRequired = confirmationRequired;
    }

    /** Whether the device has biometric hardware with an enrolled fingerprint (or face). */
    public boolean isAvailable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false;
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        return manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public void authenticate(PromptInfo info, final Callback callback) {
        if (!isAvailable()) {
            callback.onError(new IllegalStateException("Biometric authentication is not available"));
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(info.activity)
                .setTitle(info.title)
                .setDescription(info.description)
                .setConfirmationRequired(confirmationRequired)
                .setNegativeButton(info.negativeButtonText, info.activity.getMainExecutor(), (dialog, which) ->
                        callback.onResult(new Result(Event.AUTHENTICATION_ERROR, Status.ERROR)))
                .build();
        prompt.authenticate(new CancellationSignal(), info.activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onResult(new Result(Event.AUTHENTICATION_SUCCESS, Status.SUCCESS));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onResult(new Result(Event.AUTHENTICATION_FAILED, Status.INFO));
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onResult(new Result(Event.AUTHENTICATION_ERROR, Status.ERROR));
            }
        });
    }
}
