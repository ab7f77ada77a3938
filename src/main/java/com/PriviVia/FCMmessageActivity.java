/*
 * Reads the stored notification array from MyFirebaseMessagingService.getMessages. Each entry
 * becomes a two-line row: the title, then the message with its date beneath. The empty-state text
 * shows when there are none. Back always goes to ActivityHome.
 */
package com.PriviVia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The notifications that MyFirebaseMessagingService received, newest first. */
public class FCMmessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcmmessage);
        JSONArray messages = MyFirebaseMessagingService.getMessages(this);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // Storage appends new messages at the end, so walking down from the last index puts the
        // latest at the top.
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject item = messages.optJSONObject(i);
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", item.optString("title"));
            // The date goes on its own line under the message, because the row layout has only two
            // text views.
            row.put("message", item.optString("message") + "\n" + item.optString("date"));
            rows.add(row);
        }
        findViewById(R.id.tvNoData).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.lvtranslist)).setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "message"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onBackPressed() {
        // Finishing before starting home keeps this screen off the back stack.
        finish();
        startActivity(new Intent(this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
