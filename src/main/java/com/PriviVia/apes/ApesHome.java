/*
 * Presents a grid of five banking actions plus two balance labels, and routes each tap to another
 * screen. onCreate pairs a label array with an icon array in MyAdapter and wires the back button
 * and the grid clicks. If the device is online, it then starts GetBalanceInfo. That task copies
 * the stored username and pin from default SharedPreferences into AppUtils static fields and
 * fetches a balance response over HTTP GET. onPostExecute parses the response, saves type, name
 * and both balances back to preferences, and fills the labels. Each navigation from this screen
 * finishes it before starting the next activity.
 */
package com.PriviVia.apes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.PriviVia.ActivityHome;
import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import com.PriviVia.ScrollableGridView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApesHome extends Activity {

    private ScrollableGridView grid_recharge;
    /**
     * Main and second balance labels, written only by GetBalanceInfo.onPostExecute; they keep
     * their layout text when the device is offline.
     */
    private TextView txtmainbal, txtdmrbal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apes_home);
        ImageView back_button = (ImageView) findViewById(R.id.linlay_backoperator);
        grid_recharge = (ScrollableGridView) findViewById(R.id.grid_recharge);
        txtdmrbal = (TextView) findViewById(R.id.txtdmrbal);
        txtmainbal = (TextView) findViewById(R.id.txtmainbal);

        // The back arrow does the same as onBackPressed: it finishes this screen and opens
        // ActivityHome explicitly with the slide animation.
        back_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                Intent mainintent = new Intent(ApesHome.this, ActivityHome.class);
                startActivity(mainintent);
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


            }

        });


        // Labels by grid position, where index i pairs with icon i in MyAdapter; the click handler
        // matches these exact strings ignoring case, so renaming one here needs the same change in
        // its branch below.
        final String[] menuItems = new String[]{"Cash Withdrawal", "Balance Enquiry", "Mini Statement", "Detail Statement", "Move to Bank"};

        // The icon count drives getCount while getView also indexes the labels, so both arrays
        // must be the same length; an extra icon would throw ArrayIndexOutOfBoundsException when
        // its tile is drawn.
        MyAdapter adapter = new MyAdapter(ApesHome.this, new int[]{R.drawable.aepswithdraw, R.drawable.aepdbalance, R.drawable.aepstxnlist,
                R.drawable.payoutlist, R.drawable.fundtransfer}, menuItems);
        grid_recharge.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        grid_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String itemName = menuItems[position];
                if (itemName.equalsIgnoreCase("Cash Withdrawal")) {


                    // Withdrawal, Balance Enquiry and Mini Statement all open Cash_Withdrawal and
                    // differ only in extras: key TPYE, spelled so and read by that key, is "1"
                    // here and "0" for the other two, and CODE is WA, CB or MS.
                    finish();
                    Intent mainintent = new Intent(ApesHome.this, Cash_Withdrawal.class);
                    mainintent.putExtra("TPYE", "1");
                    mainintent.putExtra("NAME", "Cash Withdrawal");
                    mainintent.putExtra("CODE", "WA");
                    startActivity(mainintent);
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                } else if (itemName.equalsIgnoreCase("Balance Enquiry")) {
                    finish();
                    Intent mainintent = new Intent(ApesHome.this, Cash_Withdrawal.class);
                    mainintent.putExtra("TPYE", "0");
                    mainintent.putExtra("NAME", "Balance Enquiry");
                    mainintent.putExtra("CODE", "CB");
                    startActivity(mainintent);
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                } else if (itemName.equalsIgnoreCase("Mini Statement")) {
                    finish();
                    Intent mainintent = new Intent(ApesHome.this, Cash_Withdrawal.class);
                    mainintent.putExtra("TPYE", "0");
                    mainintent.putExtra("NAME", "Mini Statement");
                    mainintent.putExtra("CODE", "MS");
                    startActivity(mainintent);
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                } else if (itemName.equalsIgnoreCase("Detail Statement")) {


                    // Detail Statement and Move to Bank open their own screens without extras.
                    finish();
                    Intent mainintent = new Intent(ApesHome.this, AepsTxnList.class);
                    startActivity(mainintent);
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                } else if (itemName.equalsIgnoreCase("Move to Bank")) {
                    finish();
                    startActivity(new Intent(ApesHome.this, MoveToBank.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            }
        });
        // The balance is fetched only when AppUtils reports a connection; an exception while
        // starting the task is swallowed, leaving the labels as laid out.
        try {
            if (AppUtils.isOnline(ApesHome.this)) {

                GetBalanceInfo task = new GetBalanceInfo();
                // From Honeycomb on, the thread pool lets this task run alongside other AsyncTasks
                // instead of queuing behind them on the serial default executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    task.execute();
                }

            }
        } catch (Exception e) {
        }
    }

    private class MyAdapter extends BaseAdapter {
        private String[] Menunm;
        private Context context;
        private int[] menuImages;

        public MyAdapter(Context context, int[] menuImages, String[] Menunm) {
            this.context = context;
            this.menuImages = menuImages;
            this.Menunm = Menunm;
        }


        @Override
        public int getCount() {
            return menuImages.length;
        }

        @Override
        public Object getItem(int i) {
            // Item and id are just the position; the click handler works from the position alone.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                view = inflater.inflate(R.layout.design_grid, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.text_grid);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_grid);
            textView.setText(Menunm[i]);

            imageView.setImageResource(menuImages[i]);
            return view;
        }
    }

    private class GetBalanceInfo extends AsyncTask <Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... arg0) {
            // Stays empty when reading preferences or the request throws, and onPostExecute turns
            // an empty result into dash labels.
            String feedback="";
            try {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApesHome.this);
                // The credentials go into process-wide AppUtils static fields, and
                // TransactionDialogue.saveBitmap also reads RECHARGE_REQUEST_MOBILENO; missing
                // keys give empty strings.
                AppUtils.RECHARGE_REQUEST_MOBILENO = sharedPreferences.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = sharedPreferences.getString("pin", "");

                String urlString = "https://api.payments-portal.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                // replaceAll treats its replacement as a pattern with $ and backslash references,
                // but URLEncoder turns those characters into %24 and %5C, so values are inserted
                // literally; for example, a pin of "1 2" becomes "1+2".
                urlString = urlString.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                urlString = urlString.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                feedback = CustomHttpClient.executeHttpGet(urlString);
            } catch (Exception e) {

            }
            return feedback;
        }

        @Override
        protected void onPostExecute(String feeddata) {
            super.onPostExecute(feeddata);
            String bal1="";
            String bal2="";
            String message="";

            try {
                if(feeddata!=null && !feeddata.equals("")) {
                    // Brackets turn one JSON object into a one-element array for the loop. A
                    // response that is already an array becomes nested, so getJSONObject throws,
                    // message stays empty and dashes are shown.
                    feeddata = "[" + feeddata + "]";
                    try {
                        JSONArray jarray = new JSONArray(feeddata);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jobject = jarray.getJSONObject(i);

                            // getString throws on a missing key, and the inner catch absorbs it;
                            // because Message is read first, Message SUCCESS with no Balance still
                            // takes the success branch with empty balances.
                            message = jobject.getString("Message").trim();
                            String name = jobject.getString("Name").trim();
                            String type = jobject.getString("Type").trim();

                            bal1 = jobject.getString("Balance").trim();
                            bal2 = jobject.getString("Balance2").trim();

                            // Saved once per object, so with several objects the last one's values
                            // remain; commit writes synchronously on the UI thread.
                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ApesHome.this);
                            SharedPreferences.Editor prefrencesEditor = sharedPrefs.edit();
                            prefrencesEditor.putString("ut_type", type);
                            prefrencesEditor.putString("un_name", name);
                            prefrencesEditor.putString("bal1pref", bal1);
                            prefrencesEditor.putString("bal2pref", bal2);
                            prefrencesEditor.commit();

                        }
                    } catch (Exception e) {

                    }
                    if (message.equalsIgnoreCase("SUCCESS")) {
                        txtmainbal.setText(getString(R.string.balanceruppes)+" " + bal1);
                        txtdmrbal.setText(getString(R.string.balanceruppes)+" " + bal2);

                    }else {
                        txtmainbal.setText(getString(R.string.balanceruppes)+" -");
                        txtdmrbal.setText(getString(R.string.balanceruppes)+" -");

                    }
                }else {
                    txtmainbal.setText(getString(R.string.balanceruppes)+" -");
                    txtdmrbal.setText(getString(R.string.balanceruppes)+" -");

                }
            } catch (Exception e) {
                txtmainbal.setText(getString(R.string.balanceruppes)+" -");
                txtdmrbal.setText(getString(R.string.balanceruppes)+" -");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; ActivityHome is then started
        // explicitly, so back always lands on the home screen.
        super.onBackPressed();
        finish();
        Intent mainintent = new Intent(ApesHome.this, ActivityHome.class);
        startActivity(mainintent);
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }

}
