package com.welbetra;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import upiapp.UpiPayApp;

/** The stand-in UPI payment app (stubs/android/upiapp), another program on the device: installed, and paying. */
public final class UpiApps {

    private UpiApps() {
    }

    /**
     * Makes the stand-in known to the package manager under a UPI app's package name, as the handler of upi://pay, and
     * points it at this test's UPI network (each Robolectric sandbox has its own backend stand-in).
     */
    public static void install(String packageName) {
        ComponentName app = new ComponentName(packageName, UpiPayApp.class.getName());
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("upi");
        filter.addDataAuthority("pay", null);
        // addActivityIfNotPresent lets install run again with the same package name without
        // registering the activity twice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        // A static field, so the last install decides where every UpiPayApp pays.
        UpiPayApp.network = Backend.SERVER.baseUrl() + "/upi/pay";
    }

    /** Opens the app with the upi://pay intent, enters the UPI PIN and pays; returns the app once it has answered. */
    public static UpiPayApp pay(Intent upiIntent, String pin) {
        // Built from a copy of the intent with the package cleared; the app's own intent is left
        // unchanged.
        UpiPayApp app = Robolectric.buildActivity(UpiPayApp.class, new Intent(upiIntent).setPackage(null)).setup().get();
        app.pin.setText(pin);
        app.pay.performClick();
        // Throws after 10 s if the app never finishes.
        Backend.waitFor(app::isFinishing);
        return app;
    }
}
