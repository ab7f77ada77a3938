// Stand-in for the tedpermission core (io.github.ParkSangGwon:tedpermission), which Maven does not serve.
package com.gun0912.tedpermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the permissions to ask for and the listener to tell; checkPermissions() (reached
 * through TedPermission.Builder.check()) answers at once when all are granted, and otherwise
 * asks the user for the missing ones through {@link TedPermissionActivity}.
 */
public abstract class PermissionBuilder<T extends PermissionBuilder<T>> {
    private PermissionListener listener;
    private String[] permissions = new String[0];

    @SuppressWarnings("unchecked")
    public T setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setPermissions(String... permissions) {
        this.permissions = permissions;
        return (T) this;
    }

    protected void checkPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!TedPermissionUtil.isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            TedPermissionActivity.request(TedPermissionContextProvider.getApplicationContext(),
                    missing.toArray(new String[0]), listener);
        }
    }
}
