package in.cdac.bharatd.agriapp.Connection;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Follows the phone's position through the GPS and network providers and hands every fix to a
 * LocationResult on the main thread, starting with the last known fix, until stopGPS() is called.
 * A provider that is switched on later delivers from then on.
 */
public class MyLocation {

    private LocationManager lm;
    private LocationResult locationResult;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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
    };

    public MyLocation() {
    }

    /**
     * Starts listening; false when no provider is on now (fixes still come once one is switched on)
     * or when the app may not read the location.
     */
    public boolean getLocation(Context context, LocationResult result) {
        stopGPS();
        locationResult = result;
        if (lm == null) {
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (lm == null) {
            return false;
        }
        boolean enabled = false;
        Location last = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!lm.getAllProviders().contains(provider)) {
                    continue;
                }
                lm.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
                if (lm.isProviderEnabled(provider)) {
                    enabled = true;
                    Location known = lm.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
        } catch (SecurityException e) {
            Log.e("MyLocation", "No location permission", e);
            stopGPS();
            return false;
        }
        running = true;
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(first);
                }
            });
        }
        return enabled;
    }

    private void deliver(Location location) {
        if (running && location != null && locationResult != null) {
            locationResult.gotLocation(location);
        }
    }

    /** No more fixes after this call. */
    public void stopGPS() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        if (lm != null) {
            try {
                lm.removeUpdates(locationListener);
            } catch (Exception e) {
                Log.e("MyLocation", "removeUpdates", e);
            }
        }
    }

    /** Receives each fix, on the main thread; never null. */
    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }
}
