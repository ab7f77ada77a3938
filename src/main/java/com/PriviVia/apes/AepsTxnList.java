/*
 * Shows the outlet's AEPS transactions between two dates held as yyyy-MM-dd text. Both dates start
 * as today, and a search runs at once; the search button reruns it. getTxnList fills a URL
 * template from stored credentials and the dates, sends it through AppUtils.request, and its
 * Handler parses the JSON reply into two-line rows. Back returns to ApesHome.
 */
package com.PriviVia.apes;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.PriviVia.AppUtils;
import com.PriviVia.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/** AEPS detail statement (the "Detail Statement" item of ApesHome): the outlet's AEPS transactions in a date range. */
public class AepsTxnList extends Activity {

    private TextView txtfromdate, txttodate;
    private ListView listView;
    /**
     * Shared by every search; cleared at the start of each reply so new results never append to
     * old rows.
     */
    private final ArrayList<HashMap<String, String>> txnList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_txn_list);
        txtfromdate = findViewById(R.id.txtfromdate);
        txttodate = findViewById(R.id.txttodate);
        listView = findViewById(R.id.listView);
        // The no-data text appears whenever the adapter holds no rows, including after a failed
        // reply.
        listView.setEmptyView(findViewById(R.id.tvNoData));
        // Locale.US keeps ASCII digits, so pickDate's split and parseInt can read the field back.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        txtfromdate.setText(today);
        txttodate.setText(today);
        txtfromdate.setOnClickListener(v -> pickDate(txtfromdate));
        txttodate.setOnClickListener(v -> pickDate(txttodate));
        findViewById(R.id.imageViewback).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnsearch).setOnClickListener(v -> getTxnList());
        getTxnList();
    }

    private void pickDate(TextView target) {
        // The field's own text seeds the dialog. A month part of 03 is passed as 2 because
        // DatePickerDialog counts months from 0, and the chosen date is written back with month +
        // 1 and zero padding.
        String[] ymd = target.getText().toString().split("-");
        new DatePickerDialog(this, (view, year, month, day) -> target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
    }

    private void getTxnList() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AepsTxnList.this);
        // Each placeholder gets a URL-encoded value, so "&" or "+" in a PIN cannot break the
        // query. Encoding also turns "$" and "\" into % escapes, so they never reach replaceAll's
        // replacement text, where they are special.
        final String fnlurl = AppUtils.AEPS_txnlist.replaceAll("<mob>", URLEncoder.encode(prefs.getString("username", "")))
                .replaceAll("<pin>", URLEncoder.encode(prefs.getString("pin", "")))
                .replaceAll("<sdt>", URLEncoder.encode(txtfromdate.getText().toString()))
                .replaceAll("<edt>", URLEncoder.encode(txttodate.getText().toString()));
        AppUtils.request(AepsTxnList.this, fnlurl, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Defaults to "", so an empty reply fails JSON parsing and lands in the catch.
                String res = msg.getData().getString("text", "");
                txnList.clear();
                try {
                    JSONObject json = new JSONObject(res);
                    // A non-success status shows the server's message, but parsing continues. If
                    // "data" is absent, getJSONArray throws and the catch shows its own dialog as
                    // well.
                    if (!json.getString("status").equalsIgnoreCase("success")) {
                        AppUtils.getInfoDialog1(AepsTxnList.this, getString(R.string.err_msg_sorry), json.getString("message"));
                    }
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // Any missing key makes getString throw. Rows added before that point stay
                        // in txnList and are still shown below.
                        map.put("title", row.getString("type") + "   Rs. " + row.getString("amount") + "   " + row.getString("status"));
                        map.put("detail", row.getString("date") + "\n" + row.getString("bank") + "  " + row.getString("aadhaar")
                                + "\nTxn Id : " + row.getString("txnid"));
                        txnList.add(map);
                    }
                } catch (Exception e) {
                    AppUtils.getInfoDialog1(AepsTxnList.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
                }
                // Runs after the try in every case, so the list always matches txnList, even when
                // it is empty.
                listView.setAdapter(new SimpleAdapter(AepsTxnList.this, txnList, android.R.layout.simple_list_item_2,
                        new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing before starting ApesHome keeps this screen off the back stack.
        finish();
        startActivity(new Intent(AepsTxnList.this, ApesHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
