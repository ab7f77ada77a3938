/*
 * Two-step Aadhaar check. The first button sends Aadhaar and PAN for an OTP, and on statuscode TXN
 * stores the returned client_id. The second button sends that id with the typed OTP, and a TXN
 * reply sets kycaadharyesno to "true" and blanks the stored id. The id is kept in shared
 * preferences rather than a field, so it survives the screen being recreated between the two
 * steps. Both handlers go through answer(), which always shows the server's message.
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

/** Aadhaar KYC: Aadhaar and PAN to getOTP_URL (client id kept under AppUtils.ClientID), then the OTP to verifyotp_URL. */
public class ActivityKYC extends Activity {

    EditText edtaadhaarno, edtpanno, edtotp;
    /**
     * Preferences supply the credentials and the client id in both steps, and receive the KYC
     * result.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edtaadhaarno = (EditText) findViewById(R.id.edtaadhaarno);
        edtpanno = (EditText) findViewById(R.id.edtpanno);
        edtotp = (EditText) findViewById(R.id.edtotp);
        findViewById(R.id.btnotpsend).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String aadhaar = edtaadhaarno.getText().toString().trim();
                String pan = edtpanno.getText().toString().trim().toUpperCase();
                // Only lengths are checked, on the trimmed Aadhaar and the upper-cased PAN, and
                // the Aadhaar before the PAN.
                if (aadhaar.length() != 12) {
                    edtaadhaarno.setError(getString(R.string.account_invalid_aadhaar));
                    return;
                }
                if (pan.length() != 10) {
                    edtpanno.setError(getString(R.string.account_invalid_pan));
                    return;
                }
                // When offline, no OTP is requested.
                if (!AppUtils.isOnline(ActivityKYC.this)) {
                    return;
                }
                String url = AppUtils.getOTP_URL
                        .replaceAll("<usnm>", URLEncoder.encode(prefs.getString("username", "")))
                        .replaceAll("<pass>", URLEncoder.encode(prefs.getString("pin", "")))
                        .replaceAll("<adno>", URLEncoder.encode(aadhaar))
                        .replaceAll("<panno>", URLEncoder.encode(pan));
                AppUtils.request(ActivityKYC.this, url, new Handler() {
                    public void handleMessage(Message msg) {
                        JSONObject obj = answer(msg);
                        // Any other status leaves the previously stored client id as it was.
                        if (obj.optString("statuscode").equals("TXN")) {
                            prefs.edit().putString(AppUtils.ClientID, obj.optString("client_id")).commit();
                        }
                    }
                });
            }
        });
        findViewById(R.id.btnverify).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The OTP only has to be non-empty.
                String otp = edtotp.getText().toString().trim();
                if (otp.length() == 0) {
                    edtotp.setError(getString(R.string.account_invalid_otp));
                    return;
                }
                if (!AppUtils.isOnline(ActivityKYC.this)) {
                    return;
                }
                // Both usnm and mob are filled from the same "username" preference.
                String url = AppUtils.verifyotp_URL
                        .replaceAll("<usnm>", URLEncoder.encode(prefs.getString("username", "")))
                        .replaceAll("<pass>", URLEncoder.encode(prefs.getString("pin", "")))
                        .replaceAll("<clntid>", URLEncoder.encode(prefs.getString(AppUtils.ClientID, "")))
                        .replaceAll("<otp>", URLEncoder.encode(otp))
                        .replaceAll("<mob>", URLEncoder.encode(prefs.getString("username", "")));
                AppUtils.request(ActivityKYC.this, url, new Handler() {
                    public void handleMessage(Message msg) {
                        // An unreadable reply gives an empty object, whose statuscode is "", so
                        // KYC is not marked done.
                        if (answer(msg).optString("statuscode").equals("TXN")) {
                            // Blanking the client id means a second verify without a new OTP
                            // request sends an empty id.
                            prefs.edit().putString(AppUtils.kycaadharyesno, "true").putString(AppUtils.ClientID, "").commit();
                        }
                    }
                });
            }
        });
    }

    /** Shows the server's message and returns its answer (empty when it cannot be read). */
    private JSONObject answer(Message msg) {
        // An unreadable or missing body falls back to an empty object, so callers can still call
        // optString, and the dialog shows login_failed.
        JSONObject obj;
        try {
            obj = new JSONObject(msg.getData().getString("text", ""));
        } catch (Exception e) {
            obj = new JSONObject();
        }
        AppUtils.getInfoDialog1(this, getString(R.string.title_nav_kyc), obj.optString("message", getString(R.string.login_failed)));
        return obj;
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
