// Stand-in for the tedpermission core (io.github.ParkSangGwon:tedpermission), which Maven does not serve.
package com.gun0912.tedpermission;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves no data: the system creates it when the app starts, and it keeps the application
 * context for the permission checks, whose callers pass none.
 */
public class TedPermissionContextProvider extends ContentProvider {
    private static Context applicationContext;

    static Context getApplicationContext() {
        if (applicationContext != null) {
            return applicationContext;
        }
        // Where providers are only made when first used (Robolectric), ask the process instead.
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                return application;
            }
        } catch (ReflectiveOperationException e) {
            // reported below
        }
        throw new IllegalStateException("TedPermissionContextProvider is not declared in the manifest");
    }

    @Override
    public boolean onCreate() {
        applicationContext = getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
