/*
 * Static wrappers over the AndroidX compat helpers. checkPermission reports whether one permission
 * is granted at this moment. requestPermission starts the system prompt for a batch of
 * permissions, and the result comes back to the activity's permission callback under the given
 * request code.
 */
package com.PriviVia.apes;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Checks and asks for run-time permissions. */
public class PermissionUtility {

    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
