package af;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's position for a transfer (Eko TransferActivity): canGetLocation() when GPS or the network location is on
 * (and allowed); then the last fix they know (GPS first), or 0,0 when they have none yet.
 */
public class LocationTracker {
    private boolean canGetLocation;
    private double latitude, longitude;
    private float accuracy;

    public LocationTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    canGetLocation = true;
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        latitude = last.getLatitude();
                        longitude = last.getLongitude();
                        accuracy = last.getAccuracy();
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            canGetLocation = false;
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
