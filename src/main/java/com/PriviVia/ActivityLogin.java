/*
 * Logs the user in with a 10-character mobile and a PIN of at least 4 characters, and accepts the
 * answer only when its Message field says SUCCESS. On success it stores the username, PIN, user
 * type and name and sets rememberme. Later launches then skip straight to Home while that flag and
 * a username remain. Failures show a dialog and leave the form open.
 */
package com.PriviVia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;

import java.net.URLEncoder;

public class ActivityLogin extends Activity {

    EditText input_mobile, input_pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(ActivityLogin.this);
        // Both the remembered flag and a non-empty username are required; otherwise the form is
        // shown.
        if (mPrefs.getBoolean("rememberme", false) && !mPrefs.getString("username", "").equals("")) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        input_mobile = (EditText) findViewById(R.id.input_mobile);
        input_pin = (EditText) findViewById(R.id.input_pin);
        // Prefills the last stored username, or leaves the field blank.
        input_mobile.setText(mPrefs.getString("username", ""));
        Button btnlogin = (Button) findViewById(R.id.btnlogin);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String mobile = input_mobile.getText().toString().trim();
                String pin = input_pin.getText().toString().trim();
                // Only the trimmed length is checked here, not whether every character is a digit.
                if (mobile.length() != 10) {
                    input_mobile.setError(getString(R.string.login_mobile_error));
                    return;
                }
                if (pin.length() < 4) {
                    input_pin.setError(getString(R.string.login_pin_error));
                    return;
                }
                if (AppUtils.isOnline(ActivityLogin.this)) {
                    doLogin(mobile, pin);
                }
            }
        });
    }

    private void doLogin(final String mobile, final String pin) {
        // Encoding keeps spaces and symbols URL-safe and also turns $ and backslash into
        // %-escapes, which replaceAll would otherwise read as group references or escapes.
        final String url = AppUtils.LOGIN_URL
                .replaceAll("<usnm>", URLEncoder.encode(mobile))
                .replaceAll("<pass>", URLEncoder.encode(pin));
        AppUtils.request(ActivityLogin.this, url, new Handler() {
            public void handleMessage(Message msg) {
                // An empty or non-JSON answer throws here and ends in the generic login-failed
                // dialog.
                String res = msg.getData().getString("text", "");
                try {
                    JSONObject obj = new JSONObject(res);
                    String message = obj.getString("Message");
                    // Any other Message text, compared case-insensitively, is shown to the user as
                    // the reason.
                    if (!message.equalsIgnoreCase("SUCCESS")) {
                        AppUtils.getInfoDialog1(ActivityLogin.this, getString(R.string.err_msg_sorry), message);
                        return;
                    }
                    SharedPreferences.Editor mpEdit = PreferenceManager.getDefaultSharedPreferences(ActivityLogin.this).edit();
                    mpEdit.putString("username", mobile);
                    mpEdit.putString("pin", pin);
                    // A missing Type or Name throws before commit, so nothing is stored and the
                    // generic failure dialog shows.
                    mpEdit.putString("ut_type", obj.getString("Type"));
                    mpEdit.putString("un_name", obj.getString("Name"));
                    mpEdit.putBoolean("rememberme", true);
                    mpEdit.commit();
                    openHome();
                } catch (Exception e) {
                    AppUtils.getInfoDialog1(ActivityLogin.this, getString(R.string.err_msg_sorry), getString(R.string.login_failed));
                }
            }
        });
    }

    private void openHome() {
        // Finishing first keeps Login off the back stack behind Home.
        finish();
        startActivity(new Intent(ActivityLogin.this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
