/*
 * Bound service that listens to the GPS and network providers and writes each fix into
 * SessionManager. A client binds, reaches the instance through LocationBinder, then calls
 * requestLocationUpdates; callbacks arrive on the main looper, and onDestroy unregisters them.
 */
package com.welbetra.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.session.SessionManager;
import crash.CrashReporter;

/**
 * The app's bound location service: once a screen asks for updates, it keeps the device's fix
 * ("latitude,longitude") in the session (SessionManager.setDeviceLocation), which the requests send as their location.
 */
public class LocationUpdatesService extends Service implements LocationListener {

    /**
     * Lets a bound client reach this service instance directly, so it can call
     * requestLocationUpdates.
     */
    public class LocationBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    private final IBinder binder = new LocationBinder();
    private LocationManager locationManager;
    /**
     * Set once at least one provider is registered, so later calls do nothing; stays false if
     * neither provider is enabled, so a later call tries again.
     */
    private boolean requesting = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched here because both requestLocationUpdates and onDestroy use the manager.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Unregisters this listener from every provider so no callback arrives after the service
        // is gone.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    /** Starts the updates (GPS and network, 10 s apart) and saves the last known fix at once; needs the location permission. */
    public void requestLocationUpdates() {
        if (requesting || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // GPS is handled before network, so when both have a last known fix, the network one
            // is written second and is what the session keeps.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 10000L, 0f, this, Looper.getMainLooper());
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null) {
                        onLocationChanged(last);
                    }
                    requesting = true;
                }
            }
        } catch (SecurityException e) {
            // If the system still refuses access, the exception is only recorded and the method
            // returns normally.
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Example: latitude 12.5 and longitude 77.25 are saved as "12.5,77.25".
        new SessionManager(this).setDeviceLocation(location.getLatitude() + "," + location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
