/*
 * Collects an Aadhaar number and a single fingerprint capture from an external RD service app,
 * then posts them with the stored username, pin and device location to a remote outlet-login
 * endpoint. onCreate reads the credentials from default shared preferences, keeps Scanner_Type and
 * Scanner_ID in step with the spinner, and starts a background balance fetch that fills the two
 * balance labels. A Proceed click checks location permission, reads GPS coordinates and validates
 * input. APES_CONNECT then sends an INFO intent (request 10); if its reply reports READY, a
 * CAPTURE intent (request 12) follows, and its PID_DATA goes to outletLogin. A successful login
 * opens ApesHome; any other reply shows a failure dialog.
 */
package com.PriviVia.apes;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.PriviVia.ActivityHome;
import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AepsLogin extends Activity {
    /**
     * Scanner_Names and Scanner_Device are parallel arrays, so index i of one belongs with index i
     * of the other. Index 0 is the placeholder prompt, and the Proceed handler refuses to continue
     * while its name is selected.
     */
    String[] Scanner_Names = {"Select Biometric Scanner",

            "Startek Scanner",

            "Mantra Scanner",

            "Morpho Scanner",

            "Evolute Scanner",

            "Precision Scanner",

            "Secugen Scanner"};

    /**
     * These package names are used for the installation check, to address the INFO intent and to
     * build the store install link. The capture intents do not read this array; they use package
     * literals chosen by Scanner_Type.
     */
    String[] Scanner_Device = {"no", "com.acpl.registersdk", "com.mantra.rdservice", "com.scl.rdservice", "com.evolute.rdservice", "com.precision.pb510.rdservice", "com.secugen.rdservice"};
    Button Proceed_Button;
    /**
     * Only the spinner listener writes these fields; they hold whichever row was last selected.
     */
    String Scanner_Type, Scanner_ID;
    /**
     * Read once in onCreate and sent unchanged as the username and pwd form fields of the login
     * request.
     */
    String Users_name,Users_Password;
    ImageView BackArraw;
    EditText AdharCard;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private GpsTracker gpsTracker;
    /**
     * Only getLocation writes latitude and longitude. They stay 0.0 until a fix succeeds and keep
     * their last values when a later fix fails.
     */
    double latitude;
    double longitude;
    private Dialog progressDialog;
    Spinner Scanner;
     String pidData;
     private TextView txtdmrbal,txtmainbal;
ArrayList<HashMap<String,String>> dataArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepslogin);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AepsLogin.this);
         // getString returns "" when the key was never stored, so the login would then send empty
         // credentials.
         Users_name=settings.getString("username", "");
         Users_Password=settings.getString("pin", "");
        Scanner=(Spinner)findViewById(R.id.Scanner);
        dataArray=new ArrayList<HashMap<String, String>>();
        AdharCard=(EditText) findViewById(R.id.AdharCard);
        BackArraw=(ImageView) findViewById(R.id.BackArraw);
        txtdmrbal=(TextView)findViewById(R.id.txtdmrbal);
        txtmainbal=(TextView)findViewById(R.id.txtmainbal);

        // This one dialog is shared by outletLogin, which shows it before sending and dismisses it
        // in both the success and the error callbacks. Making it non-cancelable stops the user
        // from closing it while a request is in flight.
        progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
        View layoutview = LayoutInflater.from(AepsLogin.this).inflate(R.layout.remove_border_pdialog, null);
        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(layoutview);
        WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
        // Moves the dialog down by a quarter of the screen height; for example, a 2000 px tall
        // display gives y = 500.
        layoutParams.y = getResources().getDisplayMetrics().heightPixels / 4;
        progressDialog.getWindow().setAttributes(layoutParams);
        progressDialog.setCancelable(false);
BackArraw.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Finishing before starting ActivityHome takes this screen off the back stack, so Back
        // from home does not return here.
        finish();
        Intent intent=new Intent(AepsLogin.this, ActivityHome.class);
        startActivity(intent);
    }
});
        // The adapter receives both parallel arrays, so each spinner row has a display name and a
        // package at the same index.
        DiviceListAdapter customAdapter = new DiviceListAdapter(AepsLogin.this, Scanner_Names,Scanner_Device);
        Scanner.setAdapter(customAdapter);
        Scanner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The selected position indexes both arrays; for example, position 2 gives "Mantra
                // Scanner" and "com.mantra.rdservice".
                Scanner_Type= Scanner_Names[position];
                Scanner_ID= Scanner_Device[position];
                Log.d("Scanner_IDlll",Scanner_ID);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) { }
        });
        Proceed_Button=(Button) findViewById(R.id.Proceed_Button);
        Proceed_Button.setOnClickListener(view -> {
            // Location is read before the form is validated, so coordinates are refreshed on every
            // click that has permission. When permission is missing, only the request is made;
            // after granting, the user must press Proceed again, because
            // onRequestPermissionsResult does not resume the flow.
            if(checkPermission()) {
                getLocation(view);
                if (AdharCard.getText().toString().isEmpty()) {
                    AdharCard.requestFocus();
                    AdharCard.setError("please enter adhaar number");
                } else if (Scanner_Type.equals("Select Biometric Scanner")) {
                    Toast.makeText(AepsLogin.this, "Please select Scanner", Toast.LENGTH_LONG).show();
                } else {
                    APES_CONNECT();
                }

            }
            else{
                requestPermission();
                Log.d("PIDDATA", "pidData");
            }

        });
        // The balance fetch runs only when AppUtils reports the device online; any exception is
        // swallowed and the labels keep their layout text.
        try
        {
            if (AppUtils.isOnline(AepsLogin.this))
            {
                GetBalanceInfo gBalance = new GetBalanceInfo();
                // From HONEYCOMB onward, executeOnExecutor puts the task on the thread pool, so it
                // does not wait behind other AsyncTasks on the default serial executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    gBalance.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else
                {
                    gBalance.execute();
                }
            }
        }
        catch (Exception ex){}
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the back arrow: this activity finishes and ActivityHome is started
        // again.
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, ActivityHome.class));

    }

    /**
     * Starts the two-step RD service exchange: an installation check, then an INFO request whose
     * reply is handled in onActivityResult. The capture step runs only from that reply.
     */
    public void APES_CONNECT() {

        if (appInstalledOrNot(Scanner_ID)) {

            try {
                // Ask the RD service for device info; the result arrives with request code 10
                Intent infoIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                // Setting the package makes the INFO action reach only the selected scanner's app,
                // even when several RD services that answer it are installed.
                infoIntent.setPackage(Scanner_ID);
                startActivityForResult(infoIntent, 10);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Reuses the failnlogin layout and relabels its OK button as Install, which opens the
            // store page for Scanner_ID.
            Dialog dialog = new Dialog(AepsLogin.this);
            dialog.setContentView(R.layout.failnlogin);
            dialog.show();
            TextView Mesg = (TextView) dialog.findViewById(R.id.Mesg);
            Mesg.setText(Scanner_Type + " not installed please install the from playstore Appliction by click on install button below");
            Button CANCEL = (Button) dialog.findViewById(R.id.CancelButton);
            Button Submit = (Button) dialog.findViewById(R.id.OKSubmit);
            Submit.setText("Install");
            CANCEL.setOnClickListener(view -> dialog.dismiss());

            Submit.setOnClickListener(view -> {
                try {
                    // The market: URI needs an app that handles it; if startActivity throws, the
                    // catch opens the same package's page in the web store.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Scanner_ID)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Scanner_ID)));
                }

            });

        }


    }
    /**
     * getPackageInfo throws NameNotFoundException for a missing package, so the exception itself
     * is the "not installed" answer.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the INFO reply; resultCode is not consulted, so any reply that carries
        // data is parsed.
        if (requestCode == 10) {
            if (data != null) {
                try {
                    String DeviceINFO = data.getStringExtra("RD_SERVICE_INFO");

                    if (DeviceINFO != null) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            // With this feature set, a reply that contains a DOCTYPE makes parse
                            // throw instead of being processed. The catch lets parsing go ahead on
                            // parsers that do not support the feature.
                            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException ignored) {
                        }
                        dbf.setExpandEntityReferences(false);
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputStream inputStream = new ByteArrayInputStream(DeviceINFO.getBytes(StandardCharsets.UTF_8));
                        org.w3c.dom.Document doc = db.parse(inputStream);
                        NodeList nodeList = doc.getElementsByTagName("RDService");
                        // Only the first RDService element is read. If there is none, item(0) is
                        // null and getAttribute throws; the outer catch only prints the trace and
                        // shows nothing to the user.
                        Element element = (Element) nodeList.item(0);
                        // By the DOM API, getAttribute returns "" for an absent attribute, so a
                        // missing status leads to neither a capture nor a dialog.
                        if (!element.getAttribute("status").equalsIgnoreCase("")) {
                            // The comparison ignores case, so "ready" also passes. Any other
                            // non-empty status shows the not-connected dialog.
                            if (element.getAttribute("status").equalsIgnoreCase("READY")) {
                                // Device is ready: start the fingerprint capture, the result arrives with request code 12
                                if ("Secugen Scanner".equalsIgnoreCase(Scanner_Type)) {
                                    Intent CaptureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                    CaptureIntent.putExtra("PID_OPTIONS", "<PidOptions><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>");
                                    CaptureIntent.setPackage("com.secugen.rdservice");
                                    startActivityForResult(CaptureIntent, 12);

                                } else if ("Mantra Scanner".equalsIgnoreCase(Scanner_Type)) {
                                    System.out.println("mantra selected======");
                                    Intent CaptureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                    CaptureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>");
                                    CaptureIntent.setPackage("com.mantra.rdservice");
                                    startActivityForResult(CaptureIntent, 12);

                                } else if ("Morpho Scanner".equalsIgnoreCase(Scanner_Type)) {

                                    Intent CaptureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                    CaptureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\" otp=\"\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>");
                                    CaptureIntent.setPackage("com.scl.rdservice");
                                    startActivityForResult(CaptureIntent, 12);

                                } else if ("Evolute Scanner".equalsIgnoreCase(Scanner_Type)) {

                                    Intent CaptureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                    CaptureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\" otp=\"\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>");
                                    CaptureIntent.setPackage("com.evolute.rdservice");
                                    startActivityForResult(CaptureIntent, 12);

                                } else if ("Precision Scanner".equalsIgnoreCase(Scanner_Type)) {
                                    Intent CaptureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                    CaptureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\" otp=\"\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>");
                                    CaptureIntent.setPackage("com.precision.pb510.rdservice");
                                    startActivityForResult(CaptureIntent, 12);

                                } else if ("Startek Scanner".equalsIgnoreCase(Scanner_Type)) {
                                    Intent CaptureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                    CaptureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\" otp=\"\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>");
                                    CaptureIntent.setPackage("com.acpl.registersdk");
                                    startActivityForResult(CaptureIntent, 12);
                                }
                            } else {
                                Log.d("Device_Connectec_or", "Not Connected ");
                                Dialog dialog = new Dialog(AepsLogin.this);
                                dialog.setContentView(R.layout.failnlogin);
                                dialog.show();
                                TextView Mesg = dialog.findViewById(R.id.Mesg);
                                Mesg.setText("Device not connected please make sure device is connected or not and try again ");
                                Button CANCEL = dialog.findViewById(R.id.CancelButton);
                                Button Submit = dialog.findViewById(R.id.OKSubmit);
                                Submit.setVisibility(View.GONE);
                                CANCEL.setOnClickListener(view -> dialog.dismiss());
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == 12 && data != null) {
            Bundle intentBundle = data.getExtras();
            // PID_DATA may be absent and leave pidData null. getParams then sends the literal text
            // "null", because "" + null gives "null".
            pidData = intentBundle.getString("PID_DATA");
            System.out.println("PIDDATA length======="+(pidData == null ? 0 : pidData.length()));
            try {

                // The coordinates sent are those stored by the most recent Proceed click, not a
                // fresh reading.
                outletLogin(Users_name,Users_Password,pidData,AdharCard.getText().toString(),latitude,longitude);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * A new GpsTracker is created on each call. When it cannot supply a location, it shows its
     * settings alert and the stored coordinates are left unchanged.
     */
    public void getLocation(View view) {

        gpsTracker = new GpsTracker(AepsLogin.this);

        if(gpsTracker.canGetLocation()){

             latitude = gpsTracker.getLatitude();
             longitude = gpsTracker.getLongitude();
            Log.d("LOACTION", "latitude "+latitude +"  longitude  "+longitude);
        }else{

            gpsTracker.showSettingsAlert();
        }
    }



    /**
     * Only ACCESS_FINE_LOCATION is checked; no other permission gates the Proceed flow.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED){

            return true;

        } else {

            return false;

        }
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denial is acted on, and only when the system says a rationale should be shown.
        // The dialog's OK then asks again with the same request code. A grant, or a denial without
        // a rationale, does nothing further.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (!locationAccepted) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{ACCESS_FINE_LOCATION},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }


                    }
                }


                break;
        }
    }



    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has a null listener, so it only closes the dialog and no new request is made.
        new AlertDialog.Builder(AepsLogin.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    /**
     * Sends the login as a form-encoded POST on a RequestQueue created for this call. The
     * callbacks run on the main thread, so they can touch views and start activities directly.
     */
    public void outletLogin(final String Cusername,final String CUsers_Password,final String PDATA,final String ADHARNUMBER,final double CLATITUDE,final double CLONGITUDE) throws IOException {

        System.out.println(Cusername);

        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.topup-service.example/appapi1/Aeps_outletLogin",
                response -> {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        System.out.println("response==="+response);
                        // The raw response is shown as a toast before any parsing, so the user
                        // sees it even when parsing fails.
                        Toast.makeText(AepsLogin.this,""+response,Toast.LENGTH_LONG).show();
                        JSONObject jsonObject = new JSONObject(response);
                        // Both conditions must hold, and both are case-sensitive. For example,
                        // {"statuscode":"TXN","message":"Login Success"} passes, but a message of
                        // "login success" fails. A missing key makes getString throw, and the
                        // catch below only prints the trace.
                        if(jsonObject.getString("statuscode").equals("TXN")&&jsonObject.getString("message").contains("Success"))
                        {
                           AdharCard.setText("");
                            finish();
                            startActivity(new Intent(AepsLogin.this, ApesHome.class));
                            AepsLogin.this.overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);

                        }
                        else{
                            // Inside a lambda, this means the enclosing AepsLogin, so the dialog
                            // is created on the activity's context.
                            Dialog dialog=new Dialog(this);
                            dialog.setContentView(R.layout.failncreated);
                            dialog.show();
                            TextView Mesg=(TextView) dialog.findViewById(R.id.Mesg);
                            TextView HeadingMsg=(TextView)dialog.findViewById(R.id.HeadingMsg);
                            Mesg.setText(jsonObject.getString("message"));
                            HeadingMsg.setText("Operation Failed");
                            HeadingMsg.setTextColor(getResources().getColor(R.color.red));
                            Button OKButton = (Button) dialog.findViewById(R.id.OKSubmit);
                            OKButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        }
                        // The Aadhaar field is cleared after the failure dialog is shown too, so
                        // the user must re-enter the number before retrying.
                        AdharCard.setText("");




                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // On a network or timeout error only the progress dialog is closed; no message
                    // reaches the user.
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // For a POST, Volley sends this map as the form-encoded body. String concatenation
                // turns the doubles into text, for example 12.97 into "12.97" and an unset
                // coordinate into "0.0".
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("username", ""+Cusername);
                MyData.put("pwd", ""+CUsers_Password);
                MyData.put("aadhaar_no", ""+ADHARNUMBER);
                MyData.put("lat", ""+CLATITUDE);
                MyData.put("long", ""+CLONGITUDE);
                MyData.put("pdata", ""+PDATA);

                return MyData;
            }
        };
        int socketTimeout = 30000;
        // DefaultRetryPolicy gives a 30000 ms first timeout with Volley's default retry count and
        // backoff multiplier, and each retry sends the same POST again.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }



    // ===================BALANCE-INFO GET========================>>>>>>>>>>>>>

    private class GetBalanceInfo extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            // The response stays "" after any failure, so onPostExecute takes its empty branch and
            // shows dashes.
            String response = "";
            try
            {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AepsLogin.this);
                // The credentials are copied into static fields on AppUtils, where any other code
                // that reads them can see them.
                AppUtils.RECHARGE_REQUEST_MOBILENO = settings.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = settings.getString("pin", "");
                String url = "https://api.topup-service.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                // The values are URL-encoded, so characters such as '&' cannot split the query.
                // URLEncoder also escapes '$' and '\', which replaceAll would otherwise treat
                // specially in a replacement string.
                url = url.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                url = url.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                response = CustomHttpClient.executeHttpGet(url);
            }
            catch (Exception ex){}
            return response;
        }

        @Override
        protected void onPostExecute(String res)
        {
            super.onPostExecute(res);
            String responseBalance = "", dmrBalance = "", status = "";
            try
            {
                if (res != null && !res.equals(""))
                {
                    // Wrapping a single object in brackets lets it parse as a one-element array,
                    // so {"Message":"SUCCESS",...} becomes [{...}]. A reply that is already an
                    // array becomes nested, getJSONObject(0) throws, status stays "" and dashes
                    // are shown.
                    res = "[" + res + "]";
                    try {
                        JSONArray jsonArray = new JSONArray(res);

                        for (int o = 0; o < jsonArray.length(); o++) {
                            JSONObject jobject = jsonArray.getJSONObject(o);
                            // The keys are read in this order, so a missing key partway through
                            // stops the loop with the earlier values already set. For example, if
                            // Name is missing, status may be "SUCCESS" while both balances are
                            // still "", and the labels then show the prefix with no amount.
                            status = jobject.getString("Message").trim();
                            String name = jobject.getString("Name").trim();
                            String UserType = jobject.getString("Type").trim();
                            String BALANCE1 = jobject.getString("Balance").trim();
                            responseBalance = BALANCE1;
                            String BALANCE2 = jobject.getString("Balance2").trim();
                            dmrBalance = BALANCE2;
                            // The user type, name and both balances are saved under these
                            // preference keys. commit writes synchronously on the main thread.
                            SharedPreferences user_settings = PreferenceManager.getDefaultSharedPreferences(AepsLogin.this);
                            SharedPreferences.Editor editor;
                            editor = user_settings.edit();
                            editor.putString("ut_type", UserType);
                            editor.putString("un_name",name);

                            editor.putString("bal1pref", BALANCE1);
                            editor.putString("bal2pref", BALANCE2);
                            editor.commit();
                        }
                    }
                    catch (Exception f){}

                    // Only a Message equal to "SUCCESS", ignoring case, shows the amounts; any
                    // other value shows "-" in both labels.
                    if(status.equalsIgnoreCase("SUCCESS")) {

                        txtmainbal.setText(getString(R.string.balanceruppes)+" "+responseBalance);
                        txtdmrbal.setText(getString(R.string.balanceruppes)+" "+dmrBalance);
                    }
                    else{
                        txtmainbal.setText(getString(R.string.balanceruppes)+" -");
                        txtdmrbal.setText(getString(R.string.balanceruppes)+" -");
                    }
                }
                else{
                    txtmainbal.setText(getString(R.string.balanceruppes)+" -");
                    txtdmrbal.setText(getString(R.string.balanceruppes)+" -");
                }
            }
            catch(Exception ex)
            {
                txtmainbal.setText(getString(R.string.balanceruppes)+" -");
                txtdmrbal.setText(getString(R.string.balanceruppes)+" -");
            }

        }
    }
}
