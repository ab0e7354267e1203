package com.welbetra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;

import com.google.firebase.FirebaseApp;
import com.welbetra.service.LocationUpdatesService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the device and the Android host give the start screens, and the host's part in moving between screens. */
public final class Device {

    private Device() {
    }

    /**
     * Firebase set up (as the host's FirebaseInitProvider does at the app's start), location and notifications
     * allowed, location on, and the app's location service bound when a screen binds it.
     */
    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // FirebaseApp refuses a second default app, so it is set up only once.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        // Any bindService to this component now gets this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class), service.onBind(null));
    }

    /** Waits for the screen to start another one, and returns that intent. */
    public static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call consumes one recorded start, so a start is returned
        // only once.
        Backend.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen of the intent as the host does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; its class is loaded by that name.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
