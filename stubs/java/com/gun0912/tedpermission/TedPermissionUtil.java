// Stand-in for the tedpermission core (io.github.ParkSangGwon:tedpermission), which Maven does not serve.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Asks the system whether this app holds permissions, with the application context kept by
 * {@link TedPermissionContextProvider}.
 */
public class TedPermissionUtil {

    public static boolean isGranted(String... permissions) {
        Context context = TedPermissionContextProvider.getApplicationContext();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
