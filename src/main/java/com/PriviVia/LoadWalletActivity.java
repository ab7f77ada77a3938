/*
 * Lets the user add money to a wallet through the Cashfree payment SDK. On creation it copies the
 * saved username and pin into static AppUtils fields, wires the buttons, and starts a background
 * fetch of the header name and remark. The add-money button checks the amount against minamount,
 * picks a wallet from the radio buttons and asks the server for an order; the order reply starts
 * CFPaymentService.doPayment, and the result returns through onActivityResult into a status
 * dialog. The charges button fetches charge rows into listchg and lists them through
 * ChargesAdapter. Every network call runs on a plain Thread and hands off to a Handler on the main
 * thread through a field of that thread object.
 */
package com.PriviVia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cashfree.pg.CFPaymentService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadWalletActivity extends Activity {

    private String TAG = "LoadwalletActivity";

    private ImageView imageViewback;
    /**
     * Single spinner dialog shared by all three network calls; each call shows it before starting
     * its thread and its handler dismisses it when the reply arrives.
     */
    private Dialog progressDialog1;
    private EditText input_amount;
    /**
     * Trimmed text of the last add-money attempt; the server receives this text as typed, not the
     * parsed number, so "25.50" is sent as "25.50".
     */
    private String amnt = "0";
    private Button btnaddmoney;
    private TextView txtRemark, txtTitle, txtresponse;
    /**
     * Filled by getUPITask; if the reply has no bracket or fails to parse, both stay empty and the
     * header shows blank text.
     */
    private String UPI_PARTY_NAME = "", UPI_remark = "";
    private RadioButton radioButtonServer1, radioButtonServer2;
    /**
     * Shown only when the amount is positive but below minamount; zero, negative or unparsable
     * amounts get the fixed "Invalid Amount" toast instead.
     */
    private String minmessage = "Invalid Amount";
    /**
     * Parsed to a double on every add-money tap; with "10", an entry of 9.5 is rejected and 10 is
     * accepted.
     */
    private String minamount = "10";
    /**
     * Cleared and refilled by getCashfreeCharges and handed by reference to ChargesAdapter, so the
     * adapter shows whatever the last charges reply put here.
     */
    private List<ModelCashfreeCharge> listchg = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadwallet);
        imageViewback = (ImageView) findViewById(R.id.imageViewback);

        input_amount = (EditText) findViewById(R.id.input_amount);
        btnaddmoney = (Button) findViewById(R.id.btnaddmoney);
        txtRemark = (TextView) findViewById(R.id.txtRemark);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtresponse = (TextView) findViewById(R.id.txtresponse);
        radioButtonServer1 = (RadioButton) findViewById(R.id.radioButtonServer1);
        radioButtonServer2 = (RadioButton) findViewById(R.id.radioButtonServer2);
        Button btncharges = (Button) findViewById(R.id.btncharges);

        // Built once here and reused; requestWindowFeature has to run before setContentView,
        // because Android throws if a window feature is requested after content is set.
        progressDialog1 = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.remove_border_pdialog, null);
        progressDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
        progressDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog1.setContentView(promptView);

// Define your layout's parameters
        WindowManager.LayoutParams layoutParams = progressDialog1.getWindow().getAttributes();

// Offset the dialog by a quarter of the screen height
        layoutParams.y = getResources().getDisplayMetrics().heightPixels / 4;

// Set the modified layout parameters back to the window
        progressDialog1.getWindow().setAttributes(layoutParams);

        // Not cancelable, so the back key cannot close the spinner; only the handlers' dismiss
        // calls remove it.
        progressDialog1.setCancelable(false);

        // Missing keys give empty strings; all three request URLs in this class read the
        // credentials from these static fields, not from preferences.
        SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = sp1.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = sp1.getString("pin", "");

        // Forced visible here whatever the layout declares.
        btncharges.setVisibility(View.VISIBLE);
        btncharges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replaceAll treats each placeholder as a regex, which here matches literally;
                // URLEncoder.encode turns a space into "+" and "@" into "%40" before substitution.
                String urlcharges = "https://api.wallet-service.example/appapi2/Cashfree_credentials/charges?username=<usnm>&pwd=<pass>";
                String fnlurlcharges = urlcharges
                        .replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));

                try {
                    getCashfreeCharges(fnlurlcharges);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception: : " + e);
                }
            }
        });

        // Trace of the checks: "" shows "Invalid Amount"; "abc" fails to parse so ramnt stays 0
        // and shows "Invalid Amount"; "5" against minamount "10" shows minmessage; "25" goes on to
        // the order request.
        btnaddmoney.setOnClickListener(view -> {
            txtresponse.setText("");
            amnt = input_amount.getText().toString().trim();
            if (amnt.length() <= 0) {
                Toast.makeText(LoadWalletActivity.this, "Invalid Amount", Toast.LENGTH_LONG).show();
                return;
            }
            // Both start at 0.0; if amnt fails to parse, minamount is never parsed either, but
            // ramnt stays 0 and the first check rejects it.
            double ramnt = 0.0, rminamnt = 0.0;
            try {
                ramnt = Double.parseDouble(amnt);
                rminamnt = Double.parseDouble(minamount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ramnt <= 0) {
                Toast.makeText(LoadWalletActivity.this, "Invalid Amount", Toast.LENGTH_LONG).show();
                return;
            } else if(ramnt < rminamnt) {
                Toast.makeText(LoadWalletActivity.this, minmessage, Toast.LENGTH_LONG).show();
                return;
            }

            String wallet = "";
            // Any state other than server 1 checked, including neither button checked, selects
            // Wallet2.
            if (radioButtonServer1.isChecked()) {
                wallet = "Wallet1";
            } else {
                wallet = "Wallet2";
            }

            String url = "https://api.wallet-service.example/appapi2/Cashfree_credentials?username=<usnm>&pwd=<pass>&amount=<amnt>&wallet=<w12>";
            String fnlurl = url
                    .replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                    .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                    .replaceAll("<amnt>", URLEncoder.encode(amnt))
                    .replaceAll("<w12>", URLEncoder.encode(wallet));

            try {
                getCashfreeOrder(fnlurl);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Exception: : " + e);
            }

        });

        // Leaves for ActivityHome the same way onBackPressed does.
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadWalletActivity.this.finish();
                Intent intent = new Intent(LoadWalletActivity.this, ActivityHome.class);
                LoadWalletActivity.this.startActivity(intent);
                LoadWalletActivity.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });

        // Must run after progressDialog1 is built, because getUPITask shows it at once.
        getUPITask();
    }

    /**
     * Fetches charge rows on a worker thread and, back on the main thread, parses a JSON array of
     * objects with type and charge into listchg, then opens a full-screen list dialog when at
     * least one row was read.
     */
    private void getCashfreeCharges(final String fnlurl) {
        try {
            try {
                progressDialog1.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared on the main thread before the thread starts, so a repeat tap does not append
            // a second copy of the rows.
            listchg.clear();
            new Thread() {
                // Written by run on the worker thread and read by the handler after sendMessage;
                // the Bundle put in the message is not read back. If the fetch throws, res stays
                // "", so new JSONArray("") throws and the info dialog is shown.
                private String res = "";
                // The field initializer runs while the Thread object is built on the calling main
                // thread, so this no-argument Handler is bound to the main looper and may touch
                // views.
                private Handler handler = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // run only ever sends what = 2.
                        if (msg.what == 2) {
                            try {
                                progressDialog1.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (res != null) {
                                    try {
                                        // For [{"type":"upi","charge":"0"}] one row is added. A
                                        // missing key makes getString throw and stops the loop,
                                        // but rows added before that stay in listchg and are still
                                        // listed below after the info dialog.
                                        JSONArray jary = new JSONArray(res);
                                        for (int i = 0; i < jary.length(); i++) {
                                            JSONObject ob = jary.getJSONObject(i);
                                            String type = ob.getString("type");
                                            String charge = ob.getString("charge");

                                            ModelCashfreeCharge mc = new ModelCashfreeCharge();
                                            mc.setType(type);
                                            mc.setCharge(charge);
                                            listchg.add(mc);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AppUtils.getInfoDialog1(LoadWalletActivity.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
                                    }
                                } else {
                                    AppUtils.getInfoDialog1(LoadWalletActivity.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // An empty array or a failed parse with no rows shows no list; in the
                            // empty-array case nothing tells the user.
                            if (listchg.size() > 0) {

                                final Dialog callWindow = new Dialog(LoadWalletActivity.this);
                                callWindow.getWindow();
                                callWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                callWindow.setContentView(R.layout.cashfreecharges);
                                callWindow.setCancelable(true);
                                // Full-screen and cancelable, so the back key closes it as well as
                                // the back image.
                                callWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                callWindow.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                                ImageView linlay_backttt = (ImageView) callWindow.findViewById(R.id.linlay_backttt);

                                ListView listcharges = (ListView) callWindow.findViewById(R.id.ListViewdthtoll);
                                linlay_backttt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        callWindow.dismiss();
                                    }
                                });
                                ChargesAdapter chargesAdapter = new ChargesAdapter(LoadWalletActivity.this, listchg);
                                listcharges.setAdapter(chargesAdapter);
                                chargesAdapter.notifyDataSetChanged();
                                callWindow.show();
                            }
                        }
                    }
                };

                // One message is sent whether the fetch succeeds or throws, so the handler always
                // runs and the spinner is always dismissed.
                public void run() {
                    Message grpresp;
                    grpresp = Message.obtain();
                    grpresp.what = 2;
                    try {
                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();
                        System.out.println(res);
                        Bundle b = new Bundle();
                        b.putString("text", res);
                        grpresp.setData(b);

                    } catch (Exception e) {
                        Bundle b = new Bundle();
                        b.putString("text", res);
                        grpresp.setData(b);
                        e.printStackTrace();
                    }
                    handler.sendMessage(grpresp);
                }
            }.start();
        } catch (Exception ex) {
            // Covers only errors while showing the spinner or starting the thread; failures inside
            // run or the handler are caught there.
            AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), ex.getMessage());
        }
    }

    /**
     * Same worker-plus-handler pattern as getCashfreeCharges, but expects one JSON object holding
     * the order fields and token, and passes them to the Cashfree SDK to open its payment screen.
     */
    private void getCashfreeOrder(final String fnlurl) {
        try {
            try {
                progressDialog1.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Thread() {
                private String res = "";
                private Handler handler = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            try {
                                progressDialog1.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (res != null) {
                                    try {
                                        // Any of these seven keys missing makes getString throw,
                                        // so the SDK is never started and the info dialog is shown
                                        // instead.
                                        JSONObject json = new JSONObject(res);
                                        String order_id = json.getString("order_id");
                                        String order_currency = json.getString("order_currency");
                                        String order_amount = json.getString("order_amount");
                                        String order_token = json.getString("order_token");
                                        String APP_ID = json.getString("APP_ID");
                                        String NOTIFY_URL = json.getString("NOTIFY_URL");
                                        String emailid = json.getString("emailid");

                                        // An email without "@" is replaced by an address built
                                        // from the mobile number and a fixed domain.
                                        if (!emailid.contains("@")) {
                                            emailid = AppUtils.RECHARGE_REQUEST_MOBILENO + "@gmail.com";
                                        }

                                        CFPaymentService cfPaymentService = CFPaymentService.getCFPaymentServiceInstance();
                                        // Keys are the parameter names the SDK reads; phone and
                                        // name both receive the mobile number.
                                        Map<String, String> inputParams = new HashMap<>();
                                        inputParams.put("appId", APP_ID);
                                        inputParams.put("orderId", order_id);
                                        inputParams.put("orderAmount", order_amount);
                                        inputParams.put("orderCurrency", order_currency);
                                        inputParams.put("customerEmail", emailid);
                                        inputParams.put("customerPhone", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                        inputParams.put("customerName", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                        inputParams.put("notifyUrl", NOTIFY_URL);

                                        // The payment screen's result comes back to
                                        // onActivityResult under CFPaymentService.REQ_CODE.
                                        cfPaymentService.doPayment(LoadWalletActivity.this, inputParams, order_token, "PROD", "#784BD2", "#FFFFFF", true);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AppUtils.getInfoDialog1(LoadWalletActivity.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
                                    }
                                } else {
                                    AppUtils.getInfoDialog1(LoadWalletActivity.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };

                public void run() {
                    Message grpresp;
                    grpresp = Message.obtain();
                    grpresp.what = 2;
                    try {
                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();
                        System.out.println(res);
                        Bundle b = new Bundle();
                        b.putString("text", res);
                        grpresp.setData(b);
                    } catch (Exception e) {
                        Bundle b = new Bundle();
                        b.putString("text", res);
                        grpresp.setData(b);
                        e.printStackTrace();
                    }
                    handler.sendMessage(grpresp);
                }
            }.start();
        } catch (Exception ex) {
            AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), ex.getMessage());
        }
    }

    /**
     * Collects the payment result extras into a ModelCashfree and shows them. Any result reaching
     * this activity, including other request codes or null data, still reaches getInfoDialog with
     * empty fields, which take the failure styling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String orderId = "", orderAmount = "", referenceId = "", txStatus = "", paymentMode = "", txMsg = "", txTime = "";

        // 9919: result of the Cashfree payment screen
        if (requestCode == CFPaymentService.REQ_CODE && data != null) {
            Log.d(TAG, requestCode + " : " + "ReqCode : 9919");
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Each key is tried in its own try block so one bad entry does not stop the rest;
                // Bundle.getString returns null for non-string values, so those keys are skipped.
                for (String key : bundle.keySet()) {
                    try {
                        if (bundle.getString(key) != null) {
                            Log.d(TAG, key + " : " + bundle.getString(key));

                            if (key.equalsIgnoreCase("txStatus")) {
                                txStatus = bundle.getString("txStatus");
                            } else if (key.equalsIgnoreCase("txTime")) {
                                txTime = bundle.getString("txTime");
                            } else if (key.equalsIgnoreCase("orderAmount")) {
                                orderAmount = bundle.getString("orderAmount");
                            } else if (key.equalsIgnoreCase("paymentMode")) {
                                paymentMode = bundle.getString("paymentMode");
                            } else if (key.equalsIgnoreCase("orderId")) {
                                orderId = bundle.getString("orderId");
                            } else if (key.equalsIgnoreCase("referenceId")) {
                                referenceId = bundle.getString("referenceId");
                            } else if (key.equalsIgnoreCase("txMsg")) {
                                txMsg = bundle.getString("txMsg");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Fields not found in the extras keep their "" defaults.
        ModelCashfree mc = new ModelCashfree();
        mc.setOrderAmount(orderAmount);
        mc.setOrderId(orderId);
        mc.setPaymentMode(paymentMode);
        mc.setReferenceId(referenceId);
        mc.setTxMsg(txMsg);
        mc.setTxStatus(txStatus);
        mc.setTxTime(txTime);

        getInfoDialog(mc);
    }

    /**
     * Fills the status layout from the model: a status equal to "success" in any letter case gets
     * the green style and success image; anything else, such as "FAILED" or "", gets red.
     */
    private void getInfoDialog(ModelCashfree mc) {
        try {
            final Dialog callWindow = new Dialog(this);
            callWindow.getWindow();
            callWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);

            callWindow.setContentView(R.layout.cashfreealertdialog);
            // Full width, height sized to its content.
            callWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            try {
                // Failures while setting the background or animation are ignored, so the dialog
                // still shows.
                callWindow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                callWindow.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
            } catch (Exception e) {
            }

            LinearLayout linlaystatus = (LinearLayout) callWindow.findViewById(R.id.linlaystatus);

            ImageView imgstatus = (ImageView) callWindow.findViewById(R.id.imgstatus);
            TextView txtstatus = (TextView) callWindow.findViewById(R.id.txtstatus);
            TextView textdatetime = (TextView) callWindow.findViewById(R.id.textdatetime);
            TextView str11 = (TextView) callWindow.findViewById(R.id.str11);
            TextView str22 = (TextView) callWindow.findViewById(R.id.str22);
            TextView str33 = (TextView) callWindow.findViewById(R.id.str33);
            TextView str44 = (TextView) callWindow.findViewById(R.id.str44);

            String status = mc.getTxStatus();

            if (status.equalsIgnoreCase("success")) {
                imgstatus.setImageResource(R.drawable.thumbsuccess);
                linlaystatus.setBackgroundColor(Color.parseColor("#009241"));
            } else {
                imgstatus.setImageResource(R.drawable.thumbfail);
                linlaystatus.setBackgroundColor(Color.parseColor("#ff0000"));
            }

            // Status is shown as returned, e.g. "TRANSACTION SUCCESS".
            txtstatus.setText("TRANSACTION " + status);
            // Concatenating with "" turns a null value into the text "null" instead of throwing.
            textdatetime.setText("" + mc.getTxTime());
            str11.setText("" + mc.getOrderId());
            str22.setText("" + mc.getReferenceId());
            // Prefixes the amount with the rupee sign (U+20B9).
            str33.setText("\u20B9 " + mc.getOrderAmount());
            str44.setText("" + mc.getPaymentMode());

            // Not cancelable, so the only way out is the button, which clears the amount and
            // returns to ActivityHome.
            callWindow.setCancelable(false);
            Button positiveBtn = (Button) callWindow.findViewById(R.id.positiveBtn);

            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callWindow.dismiss();
                    input_amount.setText("");
                    LoadWalletActivity.this.finish();
                    Intent intent = new Intent(LoadWalletActivity.this, ActivityHome.class);
                    LoadWalletActivity.this.startActivity(intent);
                    LoadWalletActivity.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            });

            callWindow.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the spinner and fetches the header's party name and remark on a worker thread; called
     * from onCreate once the spinner dialog exists.
     */
    protected void getUPITask() {
        progressDialog1.show();

        new Thread() {
            String fnlurl = "";
            String resp = "";
            // Obtained when the thread object is built and sent once at the end of run.
            Message grpresp = Message.obtain();

            private Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        Log.e(TAG, "resp   " + resp);
                        // The reply is read as a JSON array by stripping every bracket, so
                        // [{"UPI_PARTY_NAME":"a","UPI_REMARK":"b"}] becomes that single object's
                        // text.
                        if (resp.contains("[")) {
                            try {
                                String jsonText = resp.replace("[", "").replace("]", "").trim();
                                JSONObject json = new JSONObject(jsonText);
                                UPI_PARTY_NAME = json.getString("UPI_PARTY_NAME");
                                UPI_remark = json.getString("UPI_REMARK");
                                System.out.println("UPI_PARTY_NAME===" + UPI_PARTY_NAME + "\nUPI_remark===" + UPI_remark);
                            } catch (Exception e) {
                            }
                        }
                        txtTitle.setText("" + UPI_PARTY_NAME.toUpperCase().trim());
                        txtRemark.setText("" + UPI_remark.trim());
                        // Dismissed even after a failed fetch, since run always sends the message.
                        progressDialog1.dismiss();
                    }
                }
            };

            public void run() {
                try {
                    fnlurl = "https://api.wallet-service.example/appapi2/GetUpiIds?username=<usnm>&pwd=<pass>";
                    grpresp.what = 2;
                    // Credentials are URL-encoded before substitution, as in the other two
                    // requests.
                    fnlurl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                    resp = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception ex) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    ex.printStackTrace();
                    // Reset so the handler's bracket check fails and no parse is tried.
                    resp = "";
                }
                handler.sendMessage(grpresp);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        this.finish();
        Intent intent = new Intent(this, ActivityHome.class);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }

    /**
     * ListView adapter over the charge list, one row per entry using the spinner layout with text
     * such as "UPI : 1.5".
     */
    public class ChargesAdapter extends BaseAdapter {
        private List<ModelCashfreeCharge> charges;
        private Context context;
        private LayoutInflater inflater;

        public ChargesAdapter(Context context, List<ModelCashfreeCharge> charges) {
            this.context = context;
            // Keeps the caller's list reference, so getCount follows that list's current size.
            this.charges = charges;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return charges.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the model; callers needing the row data read the list
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and stores its holder in the tag only for a new view; recycled views
            // reuse the holder and skip findViewById.
            if (view == null) {
                view = inflater.inflate(R.layout.spinner, parent, false);
                holder = new ViewHolder();
                holder.spinnerTarget = (TextView) view.findViewById(R.id.spinnerTarget);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ModelCashfreeCharge mc = charges.get(position);
            // Type "upi" with charge "1.5" becomes "UPI : 1.5".
            holder.spinnerTarget.setText(mc.getType().toUpperCase() + " : " + mc.getCharge());

            return view;
        }

        /**
         * Caches the row's text view so recycled rows need no lookup.
         */
        public class ViewHolder {
            public TextView spinnerTarget;
        }
    }
}
