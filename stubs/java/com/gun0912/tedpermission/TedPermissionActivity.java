// Stand-in for the tedpermission core (io.github.ParkSangGwon:tedpermission), which Maven does not serve.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A screen without a view of its own: asks the system for the permissions it is started with,
 * then tells the waiting listener which of them are still denied, and closes.
 */
public class TedPermissionActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST = "request";
    private static final int REQUEST_CODE = 10;
    private static final AtomicInteger lastRequest = new AtomicInteger();
    private static final Map<Integer, PermissionListener> listeners = new ConcurrentHashMap<>();

    static void request(Context context, String[] permissions, PermissionListener listener) {
        int request = lastRequest.incrementAndGet();
        listeners.put(request, listener);
        Intent intent = new Intent(context, TedPermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST, request);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // recreated while the system dialog is open: its answer still comes here
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        } else {
            report(); // before Android 6 a permission not granted at install cannot be asked for
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            report();
        }
    }

    private void report() {
        List<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (!TedPermissionUtil.isGranted(permission)) {
                denied.add(permission);
            }
        }
        finish();
        overridePendingTransition(0, 0);
        PermissionListener listener = listeners.remove(getIntent().getIntExtra(EXTRA_REQUEST, 0));
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
