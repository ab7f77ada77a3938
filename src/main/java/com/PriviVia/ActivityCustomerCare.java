/*
 * Shows contact details from the first entry of AppUtils.compinfolist. It calls
 * GETALERTMESSAGE_URL with the stored credentials only when that list is empty and the device is
 * online. The reply's five fields are copied into a ModelCompany that replaces the cached entry,
 * so later visits to this screen or to ActivityAboutus skip the request. getTitleText and show are
 * the hooks ActivityAboutus overrides.
 */
package com.PriviVia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import java.net.URLEncoder;

/** Contact us: the ModelCompany fields that Home fetches (getalertmsg); ActivityAboutus shows the company's own. */
public class ActivityCustomerCare extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customercare);
        ((TextView) findViewById(R.id.txtTitle)).setText(getTitleText());
        // On a cache hit nothing is sent. When the list is empty and the device is offline, the
        // text views keep their layout defaults.
        if (AppUtils.compinfolist.size() > 0) {
            show(AppUtils.compinfolist.get(0));
        } else if (AppUtils.isOnline(this)) {
            String url = AppUtils.GETALERTMESSAGE_URL
                    .replaceAll("<usnm>", URLEncoder.encode(PreferenceManager.getDefaultSharedPreferences(this).getString("username", "")))
                    .replaceAll("<pass>", URLEncoder.encode(PreferenceManager.getDefaultSharedPreferences(this).getString("pin", "")));
            AppUtils.request(this, url, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        // optString gives "" for missing keys, so only an unreadable body reaches
                        // the catch.
                        JSONObject obj = new JSONObject(msg.getData().getString("text", ""));
                        ModelCompany m = new ModelCompany();
                        m.setMessage(obj.optString("Message"));
                        m.setCustomerCare(obj.optString("CustomerCare"));
                        m.setEmailId(obj.optString("EmailId"));
                        m.setOfficeAddress(obj.optString("OfficeAddress"));
                        m.setCompanyInfo(obj.optString("CompanyInfo"));
                        // Clearing before adding keeps at most one entry in the list from this
                        // path.
                        AppUtils.compinfolist.clear();
                        AppUtils.compinfolist.add(m);
                        show(m);
                    } catch (Exception e) {
                        AppUtils.getInfoDialog1(ActivityCustomerCare.this, getString(R.string.err_msg_sorry), getString(R.string.login_failed));
                    }
                }
            });
        }
    }

    protected String getTitleText() {
        return getString(R.string.contact_us);
    }

    /**
     * Each line is a string resource formatted with the value as its argument. Company info is
     * hidden here, and a subclass shows it after calling super.
     */
    protected void show(ModelCompany m) {
        ((TextView) findViewById(R.id.txtcustomercare)).setText(getString(R.string.account_customercare, m.getCustomerCare()));
        ((TextView) findViewById(R.id.txtemailid)).setText(getString(R.string.account_emailid, m.getEmailId()));
        ((TextView) findViewById(R.id.txtofficeaddress)).setText(getString(R.string.account_officeaddress, m.getOfficeAddress()));
        findViewById(R.id.txtcompanyinfo).setVisibility(View.GONE);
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
