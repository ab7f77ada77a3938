// Stand-in for the tedpermission core (io.github.ParkSangGwon:tedpermission), which Maven does not serve.
package com.gun0912.tedpermission;

import java.util.List;

/**
 * Told the outcome of a permission check: all granted, or the ones still denied.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
