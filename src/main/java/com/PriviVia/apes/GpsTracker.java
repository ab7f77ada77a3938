/*
 * Reads a last known position once, in the constructor: GPS first, then network, skipping disabled
 * providers and stopping at the first fix. canGetLocation turns true as soon as any provider is
 * enabled, even if neither has a stored fix. So the coordinates can stay 0.0 while it reports
 * true. showSettingsAlert is separate and runs only when a caller invokes it.
 */
package com.PriviVia.apes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/** The last known position of the device, taken once when made (GPS first, then network). */
public class GpsTracker {

    private final Context mContext;
    private boolean canGetLocation;
    private double latitude, longitude;

    public GpsTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // With no location service, nothing is set: canGetLocation stays false and both
        // coordinates stay 0.0.
        if (locationManager == null) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            // Set before the fix is read, so an enabled provider with no stored location still
            // counts.
            canGetLocation = true;
            try {
                // Without location permission this throws SecurityException; it is printed, and
                // the loop goes on to the next provider.
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Returning at the first fix means a network fix never replaces a GPS one.
                    return;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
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

    /** Asks the user to switch location on, and opens the location settings if they agree. */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Location is not enabled");
        alertDialog.setMessage("Location is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; the stored position is not read again.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
