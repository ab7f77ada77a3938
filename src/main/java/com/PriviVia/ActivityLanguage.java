/*
 * Shows a Hindi or English radio choice, preset from the stored preference, and saves the pick
 * when Save is tapped. Leaving by Save or by Back both go through onBackPressed, which finishes
 * this screen and starts Home.
 */
package com.PriviVia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;

/** Chooses the app's language: stores languageprefchoos ("en" or "hi"), which Home applies. */
public class ActivityLanguage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final RadioButton radiohindi = (RadioButton) findViewById(R.id.radiohindi);
        // Any stored value other than "hi", or no value at all, presets English.
        radiohindi.setChecked(prefs.getString("languageprefchoos", "en").equals("hi"));
        ((RadioButton) findViewById(R.id.radioenglish)).setChecked(!radiohindi.isChecked());
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // commit writes synchronously, so the new choice is stored before Home starts;
                // languagepref is set true on every save.
                prefs.edit().putString("languageprefchoos", radiohindi.isChecked() ? "hi" : "en")
                        .putBoolean("languagepref", true).commit();
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing takes this screen off the back stack, so Back from Home does not return here.
        finish();
        startActivity(new Intent(this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
