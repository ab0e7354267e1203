/*
 * Lazily created single instance that forwards log lines and throwables to Firebase Crashlytics
 * and swallows any exception those calls throw, so a reporting failure is not passed to the
 * caller. setTag and setUserIdentifier only log their text as a message, and logException, record
 * and report all end in recordException.
 */
package crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {

    private static CrashReporter instance;

    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void log(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Exception ignored) {
        }
    }

    public void setTag(String tag) {
        log(tag);
    }

    public void setUserIdentifier(String tag) {
        log(tag);
    }

    public void recordException(Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception ignored) {
        }
    }

    public void logException(Throwable throwable) {
        recordException(throwable);
    }

    public void record(Throwable throwable) {
        recordException(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }
}
