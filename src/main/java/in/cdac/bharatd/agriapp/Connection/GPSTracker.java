/*
 * Gives callers one current position, read once when the tracker is built. The constructor runs
 * getLocation, which tries GPS and then network. For each enabled provider it keeps the newest
 * last known fix and asks for one fresh update on the main looper. onLocationChanged later
 * overwrites the shared location, latitude and longitude through setLocation. Nothing is re-read
 * after construction, so a change to the provider settings needs a new tracker.
 */
package in.cdac.bharatd.agriapp.Connection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import in.cdac.bharatd.agriapp.R;

/**
 * The phone's position for the screens that tag a project location. It holds the last known fix of
 * an enabled provider as soon as it is constructed, and asks each enabled provider for one fresh
 * fix, which replaces it when it comes.
 */
public class GPSTracker implements LocationListener {

    private final Context mContext;
    private LocationManager locationManager;
    private Location location;
    /**
     * Becomes true once any provider reports enabled, even if no fix has come yet, so the
     * coordinates can still read 0.0.
     */
    private boolean canGetLocation = false;
    /**
     * Both stay 0.0 until setLocation runs.
     */
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // With no location service, canGetLocation stays false and no update is requested.
        if (locationManager == null) {
            return;
        }
        // The order does not decide the winner, because last known fixes are compared by time. For
        // example, a GPS fix at time 1000 and a network fix at time 2000 leave the network fix.
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                canGetLocation = true;
                Location last = locationManager.getLastKnownLocation(provider);
                // On equal times the fix seen first (GPS) is kept.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    setLocation(last);
                }
                // This is a one-shot request delivered on the main thread to this object. With
                // both providers enabled, two callbacks may come.
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider, or the phone has no such provider
                Log.d("GPSTracker", provider + ": " + e);
            }
        }
    }

    /**
     * Keeps location and the two coordinates in step, for both the constructor path and the
     * callback path.
     */
    private void setLocation(Location fix) {
        location = fix;
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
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

    /**
     * Tells the user that location is off and offers the location settings.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(R.string.gps_settings_title);
        alertDialog.setMessage(R.string.gps_settings_message);
        alertDialog.setPositiveButton(R.string.gps_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings; this tracker does not notice the user's
                // change when they return.
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton(R.string.gps_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only dismisses the dialog; canGetLocation is left as it was.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location fix) {
        // There is no time check here, so with two providers the fix that arrives last wins.
        setLocation(fix);
    }

    /**
     * Provider and status events are ignored; enabling a provider later starts no request.
     */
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
