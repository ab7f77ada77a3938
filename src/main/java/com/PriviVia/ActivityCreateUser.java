/*
 * A form that adds a user under the logged-in account. States come from the shared
 * AppUtils.statelist, fetched once from GETSTATE_URL when it is empty. Picking a state clears the
 * cities and refetches that state's cities into citylist. submit() checks the fields in order,
 * maps spinner positions back to ids in those two lists, fills CREATEUSER_URL and shows the
 * server's Message. Positions line up with list indexes because each adapter is built from names()
 * of the same list.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Adds a user under the logged-in one (CREATEUSER_URL); states and cities come from GETSTATE_URL and GETCITY_URL. */
public class ActivityCreateUser extends Activity {

    Spinner spinnerstate, spinnercity, spinnerusertype;
    /**
     * The city handler replaces this list rather than refilling it, and a new adapter is built
     * from it each time, so the city spinner's positions always index the current list.
     */
    List<ModelState> citylist = new ArrayList<ModelState>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createuser);
        spinnerstate = (Spinner) findViewById(R.id.spinnerstate);
        spinnercity = (Spinner) findViewById(R.id.spinnercity);
        spinnerusertype = (Spinner) findViewById(R.id.spinnerusertype);
        // User types come from a string-array resource, and the selected text is sent as-is in
        // utyp.
        spinnerusertype.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner, getResources().getStringArray(R.array.account_user_types)));
        // Setting a non-empty adapter selects position 0, and Android reports that here, so the
        // first state's cities load without a tap.
        spinnerstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes statelist, because the adapter was built from
                // names(statelist) in the same order.
                loadCities(AppUtils.statelist.get(position).getId());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The cached list is shared across screens, so a later visit makes no request. When the
        // list is empty and the device is offline, the spinner stays empty and submit() stops at
        // the state check.
        if (AppUtils.statelist.size() > 0) {
            showStates();
        } else if (AppUtils.isOnline(this)) {
            AppUtils.request(this, AppUtils.GETSTATE_URL, new Handler() {
                public void handleMessage(Message msg) {
                    // Clearing first keeps a repeated fetch from adding duplicate states.
                    AppUtils.statelist.clear();
                    AppUtils.statelist.addAll(parse(msg, "state_id", "state_name"));
                    showStates();
                }
            });
        }
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void showStates() {
        spinnerstate.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner, names(AppUtils.statelist)));
    }

    private void loadCities(String stateId) {
        // The cities are cleared and an empty adapter is shown before the request, so until the
        // reply comes city positions fail the bounds check in submit().
        citylist.clear();
        spinnercity.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner, names(citylist)));
        AppUtils.request(this, AppUtils.GETCITY_URL + URLEncoder.encode(stateId), new Handler() {
            public void handleMessage(Message msg) {
                citylist = parse(msg, "city_id", "city_name");
                spinnercity.setAdapter(new ArrayAdapter<String>(ActivityCreateUser.this, R.layout.spinner, names(citylist)));
            }
        });
    }

    /** The rows of a {"data":[...]} answer; an answer that cannot be read gives none and says so. */
    private List<ModelState> parse(Message msg, String idKey, String nameKey) {
        List<ModelState> list = new ArrayList<ModelState>();
        try {
            // The reply must be an object with a "data" array. A row missing either key stops the
            // loop, but the rows parsed before it are still returned, together with the error
            // dialog.
            JSONArray data = new JSONObject(msg.getData().getString("text", "")).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                ModelState m = new ModelState();
                m.setId(data.getJSONObject(i).getString(idKey));
                m.setName(data.getJSONObject(i).getString(nameKey));
                list.add(m);
            }
        } catch (Exception e) {
            AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), getString(R.string.login_failed));
        }
        return list;
    }

    /**
     * names() keeps the list order, so entry i names list.get(i).
     */
    private static List<String> names(List<ModelState> list) {
        List<String> names = new ArrayList<String>();
        for (ModelState m : list) names.add(m.getName());
        return names;
    }

    private void submit() {
        EditText input_name = (EditText) findViewById(R.id.input_name);
        EditText input_mobile = (EditText) findViewById(R.id.input_mobile);
        EditText edtemailid = (EditText) findViewById(R.id.edtemailid);
        EditText edtdob = (EditText) findViewById(R.id.edtdob);
        EditText edtaadhaarno = (EditText) findViewById(R.id.edtaadhaarno);
        EditText edtpanno = (EditText) findViewById(R.id.edtpanno);
        String name = input_name.getText().toString().trim();
        String mobile = input_mobile.getText().toString().trim();
        String email = edtemailid.getText().toString().trim();
        String dob = edtdob.getText().toString().trim();
        String aadhaar = edtaadhaarno.getText().toString().trim();
        // The PAN is upper-cased before its length check and before it is sent.
        String pan = edtpanno.getText().toString().trim().toUpperCase();
        // The checks stop at the first failure: name, mobile, email, date of birth, state and
        // city, Aadhaar, then PAN. Only lengths and an "@" are tested, so "a@" passes as an email
        // and any 10 characters pass as a mobile.
        if (name.length() == 0) {
            input_name.setError(getString(R.string.account_required));
            return;
        }
        if (mobile.length() != 10) {
            input_mobile.setError(getString(R.string.login_mobile_error));
            return;
        }
        if (!email.contains("@")) {
            edtemailid.setError(getString(R.string.account_invalid_email));
            return;
        }
        if (dob.length() == 0) {
            edtdob.setError(getString(R.string.account_required));
            return;
        }
        // getSelectedItemPosition returns -1 when nothing is selected. The size checks also catch
        // lists that haven't loaded yet.
        int state = spinnerstate.getSelectedItemPosition(), city = spinnercity.getSelectedItemPosition();
        if (state < 0 || city < 0 || state >= AppUtils.statelist.size() || city >= citylist.size()) {
            AppUtils.getInfoDialog1(this, getString(R.string.ADD_USERS), getString(R.string.account_state));
            return;
        }
        if (aadhaar.length() != 12) {
            edtaadhaarno.setError(getString(R.string.account_invalid_aadhaar));
            return;
        }
        if (pan.length() != 10) {
            edtpanno.setError(getString(R.string.account_invalid_pan));
            return;
        }
        if (!AppUtils.isOnline(this)) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String url = AppUtils.CREATEUSER_URL
                .replaceAll("<usnm>", URLEncoder.encode(prefs.getString("username", "")))
                .replaceAll("<pass>", URLEncoder.encode(prefs.getString("pin", "")))
                .replaceAll("<name>", URLEncoder.encode(name))
                .replaceAll("<mob>", URLEncoder.encode(mobile))
                .replaceAll("<eml>", URLEncoder.encode(email))
                .replaceAll("<stid>", URLEncoder.encode(AppUtils.statelist.get(state).getId()))
                .replaceAll("<ctid>", URLEncoder.encode(citylist.get(city).getId()))
                .replaceAll("<dob>", URLEncoder.encode(dob))
                .replaceAll("<utyp>", URLEncoder.encode(spinnerusertype.getSelectedItem().toString()))
                .replaceAll("<adh>", URLEncoder.encode(aadhaar))
                .replaceAll("<pan>", URLEncoder.encode(pan));
        // The server's Message is shown either way. The form is not cleared, even on success.
        AppUtils.request(this, url, new Handler() {
            public void handleMessage(Message msg) {
                String message = getString(R.string.login_failed);
                try {
                    message = new JSONObject(msg.getData().getString("text", "")).getString("Message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.getInfoDialog1(ActivityCreateUser.this, getString(R.string.ADD_USERS), message);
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
