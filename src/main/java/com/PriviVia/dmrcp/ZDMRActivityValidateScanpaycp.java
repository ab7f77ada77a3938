/*
 * Collects a sender mobile number, checks it against the server, and forwards to the registration
 * screen or the sender screen based on the returned status. On creation it fetches the wallet
 * balance in a background task and shows the second balance figure in the header. Pressing the
 * button saves the number, fills the sender-info URL with the username and pin from default shared
 * preferences, and runs the request on a plain thread. A handler on the main thread reads the JSON
 * reply and stores or clears the remitter details. The protected hooks (key suffix, URL, and both
 * target screens) let a subclass point the same flow at another server without changing the logic.
 * The number can also be picked from contacts, in which case it is reduced to local digits.
 */
package com.PriviVia.dmrcp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.PriviVia.ActivityHome;
import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZDMRActivityValidateScanpaycp extends Activity {
    private TextView txtdmrbalance;
    private ImageView linlay_backoperator;
    private EditText input_validatemobile ;
    private TextView errorvalidatemobile;
    private ImageView imgphbookvalidate;
    private Button btnrecharge;

    /** What this screen's server adds to the sender pref keys (server 2 none). */
    protected String prefSuffix() {
        // Appended to all six sender keys this class writes; the empty value here leaves them
        // bare, e.g. "valimobpref".
        return "";
    }

    /** The getsenderinfo URL of this screen's server (server 2, Dmrcp_). */
    protected String senderInfoUrl() {
        // The <usnm>, <pass> and <valimob> placeholders are swapped for URL-encoded values in the
        // button handler, so an override must keep all three.
        return "https://api.topup-provider.example/appapi2/Dmrcp_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
    }

    /** The screen opened when the sender is not registered yet (status "1"). */
    protected Class<?> registrationScreen() {
        return ZDMRActivityAddRemitterScanpaycp.class;
    }

    /** The screen opened when the sender is registered (status "0"). */
    protected Class<?> senderScreen() {
        return ScannedBarcodeActivitycp.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xyz_dmr_validationscanpay);

        linlay_backoperator=findViewById(R.id.linlay_backoperator);
        txtdmrbalance = findViewById(R.id.txtdmrbalance);
        input_validatemobile = findViewById(R.id.input_validatemobile);
        imgphbookvalidate=findViewById(R.id.imgphbookvalidate);
        errorvalidatemobile = findViewById(R.id.errorvalidatemobile);
        btnrecharge = findViewById(R.id.btnrecharge);

        errorvalidatemobile.setVisibility(View.GONE);

        input_validatemobile.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                try
                {
                    // The error shows for 1 to 9 characters and hides for an empty field, so
                    // clearing the input also clears the warning. It counts characters, not
                    // digits.
                    if (s.length() < 10 && s.length() != 0)
                    {errorvalidatemobile.setVisibility(View.VISIBLE);
                    }
                    else
                        errorvalidatemobile.setVisibility(View.GONE);
                } catch (Exception e) { }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s)
            {
            }
        });

        try
        {
            // Offline, no request is made and the balance label keeps whatever the layout gives
            // it.
            if (AppUtils.isOnline(ZDMRActivityValidateScanpaycp.this))
            {
                GetBalanceInfo updateTask = new GetBalanceInfo();
                // On the thread-pool executor the balance fetch runs alongside other AsyncTasks
                // instead of queuing behind them; older API levels use plain execute().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else updateTask.execute();
            }
        }
        catch (Exception e)
        {
        }

        imgphbookvalidate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // The picker is limited to phone entries and uses request code 5, which
                // onActivityResult handles. Without the permission it only asks; the listener
                // logs, so the user taps again after granting.
                if (TedPermissionUtil.isGranted("android.permission.READ_CONTACTS"))
                {
                    System.out.println("alll granted==============");
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 5);
                }
                else
                {
                    System.out.println("notttt granted==============");
                    TedPermission.create()
                            .setPermissionListener(permissionlistener)
                            .setPermissions("android.permission.READ_CONTACTS")
                            .check();
                }


            }
        });

        btnrecharge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try
                {
                    // Offline, the tap does nothing and shows no message.
                    if (!AppUtils.isOnline(ZDMRActivityValidateScanpaycp.this))
                    {
                        return;
                    }
                } catch (Exception e1) {
                }
                String valimob = input_validatemobile.getText().toString().trim();

                // Any input of 10 or more characters passes, so a longer entry is sent unchanged.
                if (valimob.length() <= 9)
                {
                    errorvalidatemobile.setVisibility(View.VISIBLE);
                    return;
                }

                // The number is committed synchronously before the request so a screen opened
                // afterwards can read it at once.
                SharedPreferences.Editor mpEdit = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidateScanpaycp.this).edit();
                mpEdit.putString("valimobpref" + prefSuffix(), valimob);
                mpEdit.commit();

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidateScanpaycp.this);
                // These static fields are shared with GetBalanceInfo and are refreshed from
                // preferences before each use.
                AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");

                // Get Sender Info API
                String fnlurl = senderInfoUrl()
                        .replaceAll("<usnm>", URLEncoder.encode( AppUtils.RECHARGE_REQUEST_MOBILENO ))
                        .replaceAll("<pass>", URLEncoder.encode( AppUtils.RECHARGE_REQUEST_PIN ))
                        .replaceAll("<valimob>",  URLEncoder.encode( valimob ));

                // The dialog cannot be cancelled and is dismissed only in the handler, so the
                // screen stays blocked until the request returns or fails.
                try {
                    final Dialog progressDialog = new Dialog( ZDMRActivityValidateScanpaycp.this, R.style.TransparentProgressDialogWithPngImage);
                    LayoutInflater li = LayoutInflater.from(ZDMRActivityValidateScanpaycp.this);
                    View progressView = li.inflate(R.layout.remove_border_pdialog, null);
                    progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setContentView(progressView);
                    WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
                    // Shifts the dialog down by a quarter of the screen height, e.g. 600 px on a
                    // 2400 px tall display.
                    wmlp.y = ZDMRActivityValidateScanpaycp.this.getResources().getDisplayMetrics().heightPixels/4;
                    progressDialog.getWindow().setAttributes(wmlp);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Thread thread = new Thread() {
                        // Written by run() on the worker thread and read by the handler, which
                        // always runs after the message is sent.
                        String res="";
                        public void run() {
                            Message msg = Message.obtain();
                            // The handler acts only on what == 2. A failed request still sends
                            // this message with an empty body, so the dialog is always dismissed.
                            msg.what = 2;
                            try {
                                res = CustomHttpClient.executeHttpGet(fnlurl).toString();
                                System.out.println(res);
                                Bundle data = new Bundle();
                                data.putString("text", res);
                                msg.setData(data);
                            } catch (Exception e) {
                                res = "";
                                Bundle data = new Bundle();
                                data.putString("text", res);
                                msg.setData(data);
                                e.printStackTrace();
                            }
                            handler.sendMessage(msg);
                        }
                        // Built as a field initialiser while the Thread object is created in
                        // onClick, so the no-argument Handler binds to the main looper and
                        // handleMessage can touch views.
                        private Handler handler = new Handler() {
                            public void handleMessage(Message message) {
                                super.handleMessage(message);
                                if (message.what == 2) {
                                    progressDialog.dismiss();
                                    String msg="",status="";

                                    JSONObject obj = null;
                                    try {
                                        // An empty or non-JSON body, or one without "status",
                                        // leaves status "" and leads to the message dialog with
                                        // whatever msg holds.
                                        obj = new JSONObject(res);
                                        status = obj.getString("status");
                                    } catch (Exception e) {
                                        obj = null;
                                    }

                                    // Remitter details are only stored or cleared once the response carries a message
                                    if (obj != null) {
                                        // Without a "message" key the stored remitter details stay
                                        // as they were.
                                        try {
                                            msg = obj.getString("message");
                                            try {
                                                // "remitter" is read as a string and parsed again.
                                                // If it or any of its fields is missing, the catch
                                                // below blanks all five remitter keys.
                                                String remitter = obj.getString("remitter");
                                                JSONObject remitterJson = new JSONObject(remitter);
                                                String id = remitterJson.getString("id");
                                                String mobile = remitterJson.getString("mobile");
                                                String name = remitterJson.getString("name");
                                                // The value is not kept, but a missing "totallimit"
                                                // still sends control to the clearing branch.
                                                remitterJson.getString("totallimit");
                                                String remaininglimit = remitterJson.getString("remaininglimit");
                                                // The consumed limit is always stored as "0" when
                                                // the remitter parses; the server value is not read.
                                                String consumelimit = "0";
                                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidateScanpaycp.this).edit();
                                                editor.putString("remitteridpref" + prefSuffix(), id); editor.putString("consumlmtpref" + prefSuffix(), consumelimit);
                                                editor.putString("remainlmtpref" + prefSuffix(), remaininglimit); editor.putString("remitnamepref" + prefSuffix(), name);
                                                editor.putString("remitmobilepref" + prefSuffix(), mobile); editor.commit();
                                            } catch (Exception e) {
                                                try
                                                {
                                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidateScanpaycp.this).edit();
                                                    editor.putString("remitteridpref" + prefSuffix(), ""); editor.putString("consumlmtpref" + prefSuffix(), "");
                                                    editor.putString("remainlmtpref" + prefSuffix(), "");
                                                    editor.putString("remitnamepref" + prefSuffix(), ""); editor.putString("remitmobilepref" + prefSuffix(), "");
                                                    editor.commit();
                                                } catch (Exception e1) { }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }

                                    // "1" means the sender must be registered and "0" means the
                                    // sender exists. Any other value, including the "" left by a
                                    // bad reply, shows the server message instead.
                                    if (status.equalsIgnoreCase("1"))
                                    {
                                        // Finishing first keeps this screen off the back stack, as
                                        // in every forward and back move here.
                                        finish();
                                        Intent i = new Intent(ZDMRActivityValidateScanpaycp.this, registrationScreen());
                                        startActivity(i);
                                        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                    } else if (status.equalsIgnoreCase("0"))
                                    {
                                        finish();
                                        Intent i = new Intent(ZDMRActivityValidateScanpaycp.this, senderScreen());
                                        startActivity(i);
                                        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                    }
                                    else
                                    {
                                        AppUtils.getInfoDialog1(ZDMRActivityValidateScanpaycp.this, getString(R.string.MONEY_TRANSFER_HOME), msg);
                                    }
                                }
                            }
                        };
                    };
                    thread.start();
                } catch (Exception e) {
                    // Catches failures while building the dialog or starting the thread; errors
                    // inside the thread are handled in run().
                    AppUtils.getInfoDialog1(ZDMRActivityValidateScanpaycp.this, getString(R.string.err_msg_sorry), e.getMessage());
                }
            }
        });

        // The on-screen back arrow does the same as onBackPressed: finish and open the home
        // screen.
        linlay_backoperator.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
                Intent i = new Intent(ZDMRActivityValidateScanpaycp.this, ActivityHome.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
    }

    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            System.out.println("permission granted==============");
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            System.out.println("permission denied==============" + deniedPermissions.toString());
        }
    };

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data)
    {
        switch (reqCode)
        {
            case (5):
                if (resultCode == Activity.RESULT_OK)
                {
                    try
                    {
                        Uri contactData = data.getData();
                        // Only the number column is read, and only the first row is used.
                        Cursor c = getContentResolver().query(contactData, new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                        if (c != null && c.moveToNext())
                        {
                            String phone = c.getString(0);
                            phone = phone.trim();
                            System.out.println("phone1="+phone);
                            // Example: "+91 90000 00001" becomes "919000000001". The "91" step
                            // below turns it into "9000000001"; "09000000001" loses its leading 0
                            // the same way.
                            phone = phone.replaceAll("[\\D]","");
                            phone = phone.trim();
                            System.out.println("phone2="+phone);
                            // Numbers with fewer than 10 digits are logged and leave the input
                            // field unchanged.
                            if (phone.length() >= 10)
                            {
                                // Strip a trunk prefix and the country code
                                if (phone.startsWith("0"))
                                {
                                    phone = phone.substring(1,phone.length());
                                    phone = phone.trim();
                                    System.out.println("phone3="+phone);
                                }
                                // Requiring more than 10 digits keeps a 10-digit number that
                                // starts with 91, such as "9100000000", intact.
                                if (phone.length() > 10 && phone.startsWith("91"))
                                {
                                    phone = phone.substring(2,phone.length());
                                    phone = phone.trim();
                                    System.out.println("phone4="+phone);
                                }
                                // After stripping, only results of 10 or more digits reach the
                                // field; a longer one still goes in and passes the length check.
                                if (phone.length() >= 10)
                                {
                                    input_validatemobile.setText("" + phone);
                                }
                            }
                            else
                                System.out.println("else phone1 length small");
                        }
                        if (c != null) c.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Back goes to the home screen and not to whichever screen opened this one.
     */
    public void onBackPressed() {
        finish();
        Intent i = new Intent(ZDMRActivityValidateScanpaycp.this, ActivityHome.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }

    /**
     * Fetches the account balance once when the screen opens and writes the parsed fields to
     * preferences and the header label.
     */
    private class GetBalanceInfo extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {
            String res = "";
            try
            {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidateScanpaycp.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");

                // Takes the same username and pin as the sender-info call; the password parameter
                // here is named pwd.
                String finalurlmb = "https://api.topup-provider.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                finalurlmb = finalurlmb
                        .replaceAll("<usnm>", URLEncoder.encode( AppUtils.RECHARGE_REQUEST_MOBILENO ))
                        .replaceAll("<pass>",  URLEncoder.encode( AppUtils.RECHARGE_REQUEST_PIN ));
                // Any failure leaves res as "", which onPostExecute shows as a 0.0 balance.
                res = CustomHttpClient.executeHttpGet(finalurlmb);

            } catch (Exception e)
            {
            }
            return res;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try
            {
                String message = "";
                String name = "", type = "", bal = "", bal2 = "";
                if (result != null && !result.equals(""))
                {
                    result = result.trim();
                    // Wrapping the reply in brackets turns a single JSON object into a one-element
                    // array, so the loop runs once for it. With several objects, the last one's
                    // values win.
                    result = "[" + result + "]";
                    try
                    {
                        JSONArray jsonarray = new JSONArray(result);
                        for (int i = 0; i < jsonarray.length(); i++)
                        {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            // A missing key throws into the empty catch. Fields read before it
                            // keep their values and the preferences for that element are not
                            // written.
                            message = jsonobject.getString("Message");
                            message = message.trim();
                            name = jsonobject.getString("Name"); name = name.trim();
                            type = jsonobject.getString("Type"); type = type.trim();
                            bal = jsonobject.getString("Balance"); bal = bal.trim();
                            bal2 = jsonobject.getString("Balance2"); bal2 = bal2.trim();

                            SharedPreferences mPrefsDMR = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidateScanpaycp.this);
                            SharedPreferences.Editor mpEdit = mPrefsDMR.edit();
                            mpEdit.putString("ut_type", type);
                            mpEdit.putString("un_name", name);
                            mpEdit.putString("bal1pref", bal);
                            mpEdit.putString("bal2pref", bal2);
                            mpEdit.commit();
                        }
                    } catch (Exception e) { }

                    // Only a "SUCCESS" message shows Balance2. Any other message, an empty reply,
                    // or an exception shows 0.0.
                    if (message.equalsIgnoreCase("SUCCESS"))
                    { txtdmrbalance.setText( "" + getString(R.string.balanceruppes) + " " + bal2); }
                    else
                    { txtdmrbalance.setText( "" + getString(R.string.balanceruppes) + " 0.0"); }
                } else
                {
                    txtdmrbalance.setText( "" + getString(R.string.balanceruppes) + " 0.0");
                }
            } catch (Exception e) { txtdmrbalance.setText( "" + getString(R.string.balanceruppes) + " 0.0"); }
        }
    }
}
