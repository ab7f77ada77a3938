/*
 * Checks that the recharge id and the remark are non-empty, fills COMPLAINT_URL with the stored
 * credentials and both values, sends it through AppUtils.request and shows the server's Message.
 * On a True Status both fields are cleared for the next complaint.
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
import android.widget.EditText;

import org.json.JSONObject;

import java.net.URLEncoder;

/** A complaint about a recharge (COMPLAINT_URL): its recharge id and a remark. */
public class ActivityComplaint extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        final EditText edtrechargeid = (EditText) findViewById(R.id.edtrechargeid);
        final EditText editTextEnterRemark = (EditText) findViewById(R.id.editTextEnterRemark);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String rechargeid = edtrechargeid.getText().toString().trim();
                String remark = editTextEnterRemark.getText().toString().trim();
                // The recharge id is checked before the remark, and only the first missing one
                // gets an error.
                if (rechargeid.length() == 0) {
                    edtrechargeid.setError(getString(R.string.account_required));
                    return;
                }
                if (remark.length() == 0) {
                    editTextEnterRemark.setError(getString(R.string.account_required));
                    return;
                }
                // When offline, nothing is sent.
                if (!AppUtils.isOnline(ActivityComplaint.this)) {
                    return;
                }
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityComplaint.this);
                // The credentials come from the "username" and "pin" preferences; missing keys are
                // sent as empty strings.
                String url = AppUtils.COMPLAINT_URL
                        .replaceAll("<usnm>", URLEncoder.encode(prefs.getString("username", "")))
                        .replaceAll("<pass>", URLEncoder.encode(prefs.getString("pin", "")))
                        .replaceAll("<rid>", URLEncoder.encode(rechargeid))
                        .replaceAll("<rmk>", URLEncoder.encode(remark));
                // The reply text is read from the message's "text" entry.
                AppUtils.request(ActivityComplaint.this, url, new Handler() {
                    public void handleMessage(Message msg) {
                        // This default stays when the reply can't be parsed or has no Message.
                        String message = getString(R.string.login_failed);
                        try {
                            JSONObject obj = new JSONObject(msg.getData().getString("text", ""));
                            message = obj.getString("Message");
                            // Status is compared ignoring case, so "True" and "true" both clear
                            // the form.
                            if (obj.getString("Status").equalsIgnoreCase("True")) {
                                edtrechargeid.setText("");
                                editTextEnterRemark.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog appears after every reply, successful or not.
                        AppUtils.getInfoDialog1(ActivityComplaint.this, getString(R.string.Recharge_complaint), message);
                    }
                });
            }
        });
    }

    /**
     * Back finishes this screen and opens Home with a slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
