/*
 * Checks the old, new and confirmation fields, fills the URL template from getUrl() and sends it
 * through AppUtils.request, then shows the server's Message in a dialog. Subclasses change only
 * the title, the template and changed(). changed() runs after a True Status, so a subclass can
 * store the new value there, as the PIN screen does. The usnm and pass placeholders come from the
 * default shared preferences, so those must already hold the current login.
 */
package com.PriviVia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import java.net.URLEncoder;

/** Change the login password (CHGPASSWORD_URL); ActivityChangePIN changes the PIN the same way. */
public class ActivityChangePassword extends Activity {

    /**
     * These are fields because both the click listener and the response handler read them, and the
     * handler clears them on success.
     */
    EditText edtoldpwd, edtnewpwd, edtconfirmpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        ((TextView) findViewById(R.id.txtTitle)).setText(getTitleText());
        edtoldpwd = (EditText) findViewById(R.id.edtoldpwd);
        edtnewpwd = (EditText) findViewById(R.id.edtnewpwd);
        edtconfirmpwd = (EditText) findViewById(R.id.edtconfirmpwd);
        Button btnsubmit = (Button) findViewById(R.id.btnSave);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String oldpwd = edtoldpwd.getText().toString().trim();
                final String newpwd = edtnewpwd.getText().toString().trim();
                // The checks run in order and stop at the first failure, so only one error shows
                // at a time. Old must be non-empty, new must have at least 4 trimmed characters
                // ("abc" fails), and the confirmation must match new exactly after trimming.
                if (oldpwd.length() == 0) {
                    edtoldpwd.setError(getString(R.string.account_required));
                    return;
                }
                if (newpwd.length() < 4) {
                    edtnewpwd.setError(getString(R.string.account_short));
                    return;
                }
                if (!newpwd.equals(edtconfirmpwd.getText().toString().trim())) {
                    edtconfirmpwd.setError(getString(R.string.account_mismatch));
                    return;
                }
                // When offline, the method returns without sending anything.
                if (!AppUtils.isOnline(ActivityChangePassword.this)) {
                    return;
                }
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityChangePassword.this);
                // Above SDK level P (API 28) the device's ANDROID_ID is sent; on older versions a
                // fixed literal is sent instead.
                String deviceId = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                        ? Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) : "12345678901254";
                // URLEncoder turns $ and \ into %-escapes, so an encoded value can't act as a
                // group reference in replaceAll's replacement. A null push token is sent as an
                // empty string.
                String url = getUrl()
                        .replaceAll("<usnm>", URLEncoder.encode(prefs.getString("username", "")))
                        .replaceAll("<pass>", URLEncoder.encode(prefs.getString("pin", "")))
                        .replaceAll("<opwd>", URLEncoder.encode(oldpwd))
                        .replaceAll("<npwd>", URLEncoder.encode(newpwd))
                        .replaceAll("<did>", URLEncoder.encode(String.valueOf(deviceId)))
                        .replaceAll("<tkn>", URLEncoder.encode(MyFirebaseMessagingService.refreshedToken == null ? "" : MyFirebaseMessagingService.refreshedToken));
                // The reply arrives in the message's "text" entry. If it is missing, the default
                // "" makes the JSONObject constructor throw, and the dialog keeps login_failed.
                AppUtils.request(ActivityChangePassword.this, url, new Handler() {
                    public void handleMessage(Message msg) {
                        String message = getString(R.string.login_failed);
                        try {
                            JSONObject obj = new JSONObject(msg.getData().getString("text", ""));
                            message = obj.getString("Message");
                            // Status is compared ignoring case. changed() gets the trimmed new
                            // value the user typed, and runs before the fields are cleared.
                            if (obj.getString("Status").equalsIgnoreCase("True")) {
                                changed(newpwd);
                                edtoldpwd.setText("");
                                edtnewpwd.setText("");
                                edtconfirmpwd.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog is shown whether the change succeeded or failed.
                        AppUtils.getInfoDialog1(ActivityChangePassword.this, getTitleText(), message);
                    }
                });
            }
        });
    }

    /**
     * Hook for the title text, shown both in the header and in the result dialog.
     */
    protected String getTitleText() {
        return getString(R.string.change_password);
    }

    /**
     * Hook for the URL template; it must contain the same placeholders the click handler replaces.
     */
    protected String getUrl() {
        return AppUtils.CHGPASSWORD_URL;
    }

    /** Called once the server has accepted the new value. */
    protected void changed(String newValue) {
    }

    /**
     * Back closes this screen and starts Home with a slide animation, instead of returning to
     * whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
