/*
 * Runs a biometric banking screen: the user enters a mobile number, an Aadhaar number and, for
 * TYPE "1", an amount, then picks a bank and a fingerprint scanner app. Proceed needs location
 * permission, reads GPS into latitude/longitude, validates the form and calls APES_CONNECT. That
 * sends an info intent (request 10) to the scanner package; onActivityResult then sends a capture
 * intent (request 12), and its PID data goes to aepsTransaction. BANKCODE is set by loadBankList's
 * default or a bank row click, and Scanner_Type/Scanner_ID by the spinner. Bank list and balances
 * load at start, and saveLog writes only after storage permission gives file a path.
 */
package com.PriviVia.apes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Cash_Withdrawal extends Activity {
    /**
     * Request code for the location permission, matched in onRequestPermissionsResult; the storage
     * request uses 2000 instead, so the two results reach different cases.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    Button Proceed_Button;
    EditText AdharCard, Amount, MobileNumber;
    ImageView BackArraw;
    Spinner Scanner;
    /**
     * BANKCODE is the bank id sent as "bankcode" and CODE is the intent extra sent as "rqtyp".
     * Scanner_Type and Scanner_ID always come from the same spinner index, and pidData holds the
     * last capture result.
     */
    String BANKCODE, CODE, NAME, TYPE, userAgent, Users_Password, Users_name, pidData, Scanner_Type, Scanner_ID, Position;
    Dialog popDialog;
    /**
     * Each bank is kept twice: as a map here with keys bank_name and bank_id, and as a BankData
     * object in bankData, which the picker adapter reads.
     */
    ArrayList<HashMap<String, String>> Bank_Array;
    ArrayList<BankData> bankData;
    /**
     * Mini statement rows with keys date, txnType, amount and narration; cleared before each "MS"
     * response is loaded.
     */
    ArrayList<HashMap<String, String>> dataArray;
    TextView TitleM, spinnertext;
    /**
     * Target of saveLog; stays null until createFile runs, which needs write permission for
     * storage.
     */
    File file;
    private GpsTracker gpsTracker;
    /**
     * Stay 0.0 until getLocation gets a fix, and are sent as "lat" and "long" in the transaction.
     */
    double latitude, longitude;
    /**
     * Parallel arrays indexed by spinner position: position 2 pairs the third display name with
     * the third package name. Index 0 pairs the prompt text with "no", and Proceed rejects that
     * pair before any package lookup.
     */
    String[] Scanner_Device = {"no", "com.acpl.registersdk", "com.mantra.rdservice", "com.scl.rdservice", "com.evolute.rdservice","com.precision.pb510.rdservice","com.secugen.rdservice"};
    String[] Scanner_Names = {"Select Biometric Scanner", "Startek Scanner", "Mantra Scanner", "Morpho Scanner", "Evolute Scanner","Precision Scanner","Secugen Scanner"};

    /**
     * txtmainbal shows "Balance" and txtdmrbal shows "Balance2" from the balance call, or a dash
     * when that call fails.
     */
    private TextView txtdmrbal,txtmainbal;
    /**
     * Setup order matters: the storage check runs first, so the log path exists before any saveLog
     * if permission was already granted. Next the intent extras are read, the listeners are wired,
     * and the bank list and balance requests start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);
        // When permission is missing, file remains null until the grant arrives in case 2000 of
        // onRequestPermissionsResult.
        checkPermissionForStorage();
        TitleM = findViewById(R.id.TitleM);
        NAME = getIntent().getStringExtra("NAME");
        TitleM.setText(NAME);
        setTitle(NAME);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Cash_Withdrawal.this);
        // Both default to empty when absent. They are posted as "username" and "pwd" by the bank
        // list and transaction requests.
        Users_name = prefs.getString("username", "");
        Users_Password = prefs.getString("pin", "");
        Bank_Array = new ArrayList<>();
        bankData = new ArrayList<>();

        spinnertext=findViewById(R.id.spinnertext);

        Scanner = findViewById(R.id.Scanner);

        // TYPE is read under the key "TPYE". Proceed acts only on "0" and "1", and only "1" also
        // validates an amount.
        TYPE = getIntent().getStringExtra("TPYE");
        CODE = getIntent().getStringExtra("CODE");
        dataArray = new ArrayList<>();
        AdharCard = findViewById(R.id.AdharCard);
        Amount = findViewById(R.id.Amount);
        MobileNumber = findViewById(R.id.MobileNumber);
        BackArraw = findViewById(R.id.BackArraw);

        txtdmrbal=findViewById(R.id.txtdmrbal);
        txtmainbal=findViewById(R.id.txtmainbal);

        // The amount field is made visible only for TYPE "1". Otherwise it keeps its layout
        // visibility, but its text is still posted as "amount".
        if(TYPE.equals("1")){
            Amount.setVisibility(View.VISIBLE);
            }

        // Opens a full-screen bank picker. A new adapter is built on each click over the shared
        // bankData list, so it shows every bank loaded so far.
        spinnertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog _dialog = new Dialog(Cash_Withdrawal.this);
                _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                _dialog.setContentView(R.layout.activity_bank_list);
                _dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                _dialog.setCancelable(true);

                ImageView backB=_dialog.findViewById(R.id.backButton);
                backB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _dialog.dismiss();
                    }
                });
                final ListView bankList=_dialog.findViewById(R.id.Bank_List);
                final EditText input_search=_dialog.findViewById(R.id.input_search);
                final ImageView imgclr = _dialog.findViewById(R.id.imgclearfilter);
                // The dialog is handed to the adapter so a row click can close the picker after
                // setting BANKCODE.
                AepsBankAdptr bankAdapter = new AepsBankAdptr(Cash_Withdrawal.this, bankData, _dialog);
                bankList.setAdapter(bankAdapter);
                bankAdapter.notifyDataSetChanged();
                _dialog.show();

                // Every change to the search text reruns the adapter's filter with the whole
                // current text.
                input_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        try {
                            // Any exception from filtering is swallowed, so typing never crashes
                            // the dialog.
                            bankAdapter.getFilter().filter(cs);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {

                    }
                });
                // Clearing the text fires the watcher with an empty constraint, which restores the
                // full bank list.
                imgclr.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        input_search.setText("");
                    }
                });
            }
        });

        // Same as onBackPressed: closes this screen and opens ApesHome in its place.
        BackArraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(Cash_Withdrawal.this, ApesHome.class);
                startActivity(intent);
            }
        });

        // The adapter gets both arrays, so each row can show a name while its index still maps to
        // a package.
        DiviceListAdapter adapter = new DiviceListAdapter(this, Scanner_Names, Scanner_Device);
        Scanner.setAdapter(adapter);


        // A Spinner also reports its initial position, so the index 0 placeholder pair is set
        // before the user picks anything. Both fields are written from the same index i.
        Scanner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                Scanner_Type = Scanner_Names[i];
                Scanner_ID = Scanner_Device[i];
                Log.d("Scanner_IDlll", Scanner_ID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Proceed_Button = findViewById(R.id.Proceed_Button);
        // Without fine location permission the click only requests it, so the user must press
        // Proceed again after granting.
        Proceed_Button.setOnClickListener(v -> {

            if (checkPermission()) {
                // Location is read before validation. If GPS is unavailable a settings alert
                // appears and the flow continues with the previous values, which are 0.0 the first
                // time.
                getLocation(v);
                if (TYPE.equals("0")) {
                    // A temporary WebView supplies the device's default user agent string, which
                    // is passed to aepsTransaction.
                    WebView mWebView = new WebView(Cash_Withdrawal.this);
                    userAgent = mWebView.getSettings().getUserAgentString();
                    Log.d("USERS_AGRENT", userAgent);
                    // The checks run in order: mobile, Aadhaar, then the scanner choice. The first
                    // failure focuses its field or shows a toast, and nothing is sent.
                    if (MobileNumber.getText().toString().isEmpty()) {
                        MobileNumber.requestFocus();
                        MobileNumber.setError("please enter Mobile Number");
                    } else if (AdharCard.getText().toString().isEmpty()) {
                        AdharCard.requestFocus();
                        AdharCard.setError("please enter adhaar number");
                    } else {
                        // Rejects the index 0 placeholder, so APES_CONNECT only runs with a real
                        // package name in Scanner_ID.
                        if (Scanner_Type.equals("Select Biometric Scanner")) {
                            Toast.makeText(Cash_Withdrawal.this, "Please select Scanner", Toast.LENGTH_LONG).show();
                        } else {
                            APES_CONNECT();
                        }

                    }
                } else if (TYPE.equals("1")) {

                    WebView mWebView = new WebView(Cash_Withdrawal.this);
                    userAgent = mWebView.getSettings().getUserAgentString();
                    Log.d("USERS_AGRENT", userAgent);
                    if (MobileNumber.getText().toString().isEmpty()) {
                        MobileNumber.requestFocus();
                        MobileNumber.setError("please enter Mobile Number");
                    } else if (AdharCard.getText().toString().isEmpty()) {
                        AdharCard.requestFocus();
                        AdharCard.setError("please enter adhaar number");
                    } else if (Amount.getText().toString().isEmpty()) {
                        Amount.requestFocus();
                        Amount.setError("please enter amount");
                    }else { if (Scanner_Type.equals("Select Biometric Scanner")) {
                        Toast.makeText(Cash_Withdrawal.this, "Please select Scanner", Toast.LENGTH_LONG).show();
                    } else {
                        APES_CONNECT();
                    }

                    }
                }

            } else {
                // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
                requestPermission();
                Log.d("PIDDATA", "pidData");
            }
        });

        // Exceptions are caught so the screen still opens when the bank request cannot be built.
        try {
            loadBankList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // The balance call starts only when online. On API 11 and later the thread pool
            // executor lets it run alongside other AsyncTasks rather than queuing behind them.
            if(AppUtils.isOnline(this)) {
                GetBalanceInfo gbl = new GetBalanceInfo();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    gbl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {

                    gbl.execute();
                }

            }
        }catch (Exception s) {}
    }


    @Override
    public void onBackPressed() {

        // After the default back handling the activity is finished and ApesHome is started,
        // matching the back arrow.
        super.onBackPressed();

        finish();
        Intent intent = new Intent(Cash_Withdrawal.this, ApesHome.class);
        startActivity(intent);
    }

    /**
     * POSTs username/pwd and expects {"data":[{"bank_name","bank_id"}...],"message":...}. Entries
     * are appended, not replaced, so a second call would duplicate banks in both lists. The
     * progress indicator stays up until the response or the error arrives.
     */
    public void loadBankList() {
        ExtensionsKt.progressON(Cash_Withdrawal.this);
        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.paygateway.example/appapi2/getaepsbank", response -> {

            Log.d("OTPResponse", response);
            ExtensionsKt.progressOFF();

            try {
                JSONObject jobj = new JSONObject(response);
                // getJSONArray throws when "data" is missing. The outer catch then leaves the
                // lists and BANKCODE unchanged.
                JSONArray jsonArray = jobj.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo_inside = jsonArray.getJSONObject(i);
                    final HashMap<String, String> map = new HashMap<>();

                    map.put("bank_name", jo_inside.getString("bank_name"));
                    map.put("bank_id", jo_inside.getString("bank_id"));

                    Bank_Array.add(map);
                    BankData bank = new BankData(jo_inside.getString("bank_name"), jo_inside.getString("bank_id"));
                    bankData.add(bank);
                }

                // The first bank is preselected, so a transaction sent without opening the picker
                // uses its id. An empty list sets BANKCODE to "" and clears the label.
                try {
                    int bankCount = bankData.size();
                    if (bankCount > 0) {
                        String bankName = bankData.get(0).getBank_name();
                        System.out.println("cramt555==" + bankName);
                        BANKCODE = bankData.get(0).getBank_id();

                        spinnertext.setText("" + bankName);
                    } else {
                        System.out.println("bankdata size == 00000000000");
                        BANKCODE = "";
                        spinnertext.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // "message" is only logged, and its absence is caught without affecting the
                    // loaded banks.
                    Log.d("heroArraydata", jobj.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> {
            // On a network error only the progress indicator is hidden; the lists stay empty and
            // BANKCODE stays null.
            ExtensionsKt.progressOFF();
            System.out.println("ResponseRegistration" + error.getMessage());

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("username", Users_name);
                MyData.put("pwd", Users_Password);
                return MyData;
            }
        };
        // 30-second socket timeout, with Volley's default retry count and backoff multiplier.
        int MY_SOCKET_TIMEOUT_MS = 30000;

        sr.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /**
     * If the selected scanner package is installed, sends an info intent to that package only,
     * with request code 10, and onActivityResult continues the flow. Otherwise it shows a dialog
     * whose Install button opens the market: link. When no app handles that link the exception is
     * caught and the https store page opens instead.
     */
    public void APES_CONNECT() {
        if (appInstalledOrNot(Scanner_ID)) {
            saveLog("App is installed " + Scanner_ID);
            try {

                Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                intent.setPackage(Scanner_ID);
                startActivityForResult(intent, 10);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            final Dialog dialog = new Dialog(Cash_Withdrawal.this);
            dialog.setContentView(R.layout.failnlogin);
            dialog.show();
            TextView Mesg = dialog.findViewById(R.id.Mesg);
            Mesg.setText(Scanner_Type + " not installed please install the from playstore Appliction by click on install button below");
            Button Cancelbutton = dialog.findViewById(R.id.CancelButton);
            Button OKSubmit = dialog.findViewById(R.id.OKSubmit);
            OKSubmit.setText("Install");
            Cancelbutton.setOnClickListener(v -> dialog.dismiss());
            OKSubmit.setOnClickListener(v -> {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + Scanner_ID)));
                } catch (Exception anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + Scanner_ID)));
                }
            });

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false; any found package gives true.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stage 1 (code 10) checks the scanner's readiness and stage 2 (code 12) sends the
        // captured data. A null data intent, for example after the user backs out, ends the flow
        // for either stage.
        super.onActivityResult(requestCode, resultCode, data);
        saveLog("requestCode : " + requestCode + " resultCode:" + resultCode);
        if (requestCode == 10 && data != null) {
            try {
                String result = data.getStringExtra("RD_SERVICE_INFO");
                if (result != null) {
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    // The service info string is parsed as UTF-8 XML. Only the status attribute of
                    // the first RDService element is used.
                    Document doc = documentBuilder.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                    NodeList nodeList = doc.getElementsByTagName("RDService");
                    // If no RDService element exists, item(0) is null, the attribute read throws,
                    // and the catch below prints the stack trace.
                    Element rdService = (Element) nodeList.item(0);
                    // An empty status skips both the capture and the not-connected dialog; only
                    // the status log below runs.
                    if (!rdService.getAttribute("status").equalsIgnoreCase("")) {
                        if (rdService.getAttribute("status").equalsIgnoreCase("ready")) {
                            // Service is ready
                            // Proceed for device functions
                            if ("Secugen Scanner".equalsIgnoreCase(Scanner_Type)) {
                                // The capture branch is chosen by the display name, ignoring case,
                                // and each branch targets the package listed for that name in
                                // Scanner_Device. Each branch sends its own PID_OPTIONS XML (one
                                // finger, fCount=1, and a timeout that differs by branch). A name
                                // matching no branch starts no capture.
                                Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                captureIntent.putExtra("PID_OPTIONS", "<PidOptions><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>");
                                captureIntent.setPackage("com.secugen.rdservice");
                                startActivityForResult(captureIntent, 12);
                            } else if ("Mantra Scanner".equalsIgnoreCase(Scanner_Type)) {
                                Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                captureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\">" +
                                        "<Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\"" +
                                        " pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  />" +
                                        "</PidOptions>");
                                captureIntent.setPackage("com.mantra.rdservice");
                                startActivityForResult(captureIntent, 12);
                            } else if ("Morpho Scanner".equalsIgnoreCase(Scanner_Type)) {
                                Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                captureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\">" +
                                        "<Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\" otp=\"\" posh=\"UNKNOWN\" env=\"P\" />" +
                                        "</PidOptions>");
                                captureIntent.setPackage("com.scl.rdservice");
                                startActivityForResult(captureIntent, 12);
                            } else if ("Evolute Scanner".equalsIgnoreCase(Scanner_Type)) {


                                Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                captureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\">" +
                                        "<Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\" otp=\"\" posh=\"UNKNOWN\" env=\"P\" />" +
                                        "</PidOptions>");
                                captureIntent.setPackage("com.evolute.rdservice");
                                startActivityForResult(captureIntent, 12);
                            } else if ("Precision Scanner".equalsIgnoreCase(Scanner_Type)){
                                Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                captureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\">" +
                                        "<Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\" otp=\"\" posh=\"UNKNOWN\" env=\"P\" />" +
                                        "</PidOptions>");
                                captureIntent.setPackage("com.precision.pb510.rdservice");
                                startActivityForResult(captureIntent, 12);
                            } else if ("Startek Scanner".equalsIgnoreCase(Scanner_Type)){
                                Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                captureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\">" +
                                        "<Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\" otp=\"\" posh=\"UNKNOWN\" env=\"P\" />" +
                                        "</PidOptions>");
                                captureIntent.setPackage("com.acpl.registersdk");
                                startActivityForResult(captureIntent, 12);
                            }
                        } else {
                            // Any non-empty status other than "ready" shows this dialog with only
                            // a cancel button, since the Install button is hidden.
                            saveLog("Device Not Connected");
                            Log.d("Device_Connectec_or", "Not Connected ");
                            final Dialog dialog = new Dialog(Cash_Withdrawal.this);
                            dialog.setContentView(R.layout.failnlogin);
                            dialog.show();
                            TextView Mesg = dialog.findViewById(R.id.Mesg);
                            Mesg.setText("Device not connected please make sure device is connected or not and try again ");
                            Button Cancelbutton = dialog.findViewById(R.id.CancelButton);
                            Button OKSubmit = dialog.findViewById(R.id.OKSubmit);
                            OKSubmit.setVisibility(View.GONE);
                            Cancelbutton.setOnClickListener(v -> dialog.dismiss());

                            // service is not ready or device driver not installed
                            // user should install device driver and ensure the rdservice is ready
                        }
                    }
                    // Runs after every non-null result, so the raw status is logged whether or not
                    // capture started.
                    StringBuilder serviceInfo = new StringBuilder();
                    serviceInfo.append("RD Service Info :\n").append(rdService.getAttribute("status")).append("\n\n");
                    saveLog("sb14 : " + serviceInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 12 && data != null) {
            // PID_DATA may be absent. Only its length is logged, never the content, and a null
            // value is still passed on to the transaction.
            Bundle extras = data.getExtras();
            pidData = extras.getString("PID_DATA");
            saveLog("PIDDATA length: " + (pidData == null ? 0 : pidData.length()));
            Log.d("PIDDATA", "length " + (pidData == null ? 0 : pidData.length()));
            // Form fields are read now, so edits made after Proceed are included.
            // latitude/longitude hold whatever getLocation stored on the last Proceed.
            aepsTransaction(Users_name, Users_Password, pidData, CODE, BANKCODE, AdharCard.getText().toString(), MobileNumber.getText().toString(), latitude, longitude,userAgent);


        }

    }




    /**
     * A new GpsTracker is made on every call. The coordinates update only when a location can be
     * read, and the fields otherwise keep their old values.
     */
    public void getLocation(@NonNull View view) {
        gpsTracker = new GpsTracker(com.PriviVia.apes.Cash_Withdrawal.this);
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            Log.d("LOACTION", "latitude " + latitude + "  longitude  " + longitude);
        } else {

            gpsTracker.showSettingsAlert();
        }
    }


    /**
     * Only fine location is checked, and it is the sole gate for Proceed.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }
    /**
     * For the location code, a denial that the system allows a rationale for shows an OK/Cancel
     * dialog, and OK asks again. For code 2000, a grant of the first permission (write storage)
     * calls createFile, which enables saveLog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (!locationAccepted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                // Returns early after showing the rationale; a plain denial falls
                                // to break and does nothing.
                                return;
                            }
                        }

                    }
                }


                break;
            // Last case, so having no break has no effect; a denied storage request leaves file
            // null.
            case 2000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFile();
                }
            }
        }
    }

    /**
     * The Cancel button has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    /**
     * POSTs the capture and form data. On "success" it optionally shows "bal", then branches on
     * "type": MS shows a statement list, CB a balance dialog, WA an amount dialog, and anything
     * else "infomsg". A failure status shows "infomsg" and "smsg" in red.
     */
    public void aepsTransaction(final String Cusername, final String CUsers_Password, final String PDATA, final String RQTYPE, final String BANK_CODE, final String ADHARNUMBER, final String CMOBILE, final double CLATITUDE, final double CLONGITUDE,final String USER_AGENT) {

        ExtensionsKt.progressON(Cash_Withdrawal.this);
        // A new request queue is created for every transaction.
        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest sr = new StringRequest(Request.Method.POST,"https://api.paygateway.example/appapi2/aepstest", response -> {
            ExtensionsKt.progressOFF();

            // The statement dialog is built for every response but is shown only for type "MS", so
            // its balance line appears only there.
            popDialog = new Dialog(this);
            popDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popDialog.setContentView(R.layout.roffers);

            ImageView mBackButton = popDialog.findViewById(R.id.backButton);
            mBackButton.setOnClickListener(v -> popDialog.dismiss());

            TextView headerTitle = popDialog.findViewById(R.id.Header_Title);
            headerTitle.setText("Mini Statement");


            TextView tvNoData = popDialog.findViewById(R.id.tvNoData);

            ListView Offers_list = popDialog.findViewById(R.id.Offers_list);
            Offers_list.setEmptyView(tvNoData);
            TextView tvBalance = popDialog.findViewById(R.id.tvBalance);

            try {

                JSONObject jobj = new JSONObject(response);
                // optString is used for logging so missing keys log as empty instead of throwing.
                saveLog("status: " + jobj.optString("status") + " type: " + jobj.optString("type"));

                // getString throws when "status" is missing; the JSONException catch then only
                // logs and hides no further input.
                if (jobj.getString("status").equals("success")) {

                   // optString with "" keeps the balance line hidden when "bal" is missing.
                   String bal=jobj.optString("bal","");
                   if(!bal.isEmpty()){
                       tvBalance.setVisibility(View.VISIBLE);
                    tvBalance.setText("Bal : ₹" + bal);
                }

                    if (jobj.getString("type").equals("MS")) {


                    JSONArray jsonArray = jobj.getJSONArray("data");
                    // Cleared before filling, so each statement replaces the previous one instead
                    // of appending to it.
                    dataArray.clear();



                    // Each row needs all four keys. One missing key throws and skips the dialog
                    // and the form reset for that response.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo_inside = jsonArray.getJSONObject(i);
                        final HashMap<String, String> map = new HashMap<>();
                        map.put("date", jo_inside.getString("date"));
                        map.put("txnType", jo_inside.getString("txnType"));
                        map.put("amount", jo_inside.getString("amount"));
                        map.put("narration", jo_inside.getString("narration"));


                        dataArray.add(map);

                    }

                    MiniStatementAdapter statementAdapter = new MiniStatementAdapter(this, dataArray);
                    Offers_list.setAdapter(statementAdapter);

                    popDialog.show();
                }else if (jobj.getString("type").equals("CB")) {
                        final Dialog dialog = new Dialog(Cash_Withdrawal.this);
                        dialog.setContentView(R.layout.failncreated);
                        dialog.show();

                        TextView message = dialog.findViewById(R.id.Mesg);
                        TextView heading = dialog.findViewById(R.id.HeadingMsg);

                        // Here "bal" is required; if it is missing the JSONException is caught
                        // after this dialog is already visible with default text.
                        message.setText("Your current balance is : " + jobj.getString("bal"));
                        heading.setText("Your current balance");

                        Button OKBut = dialog.findViewById(R.id.OKSubmit);

                        OKBut.setOnClickListener(v -> dialog.dismiss());


                    } else if (jobj.getString("type").equals("WA")) {
                        final Dialog dialog = new Dialog(Cash_Withdrawal.this);
                        dialog.setContentView(R.layout.failncreated);
                        dialog.show();

                        TextView message = dialog.findViewById(R.id.Mesg);
                        TextView heading = dialog.findViewById(R.id.HeadingMsg);

                        // For "WA" the value of "bal" is shown as the transaction amount.
                        message.setText("Your transaction amount is : " + jobj.getString("bal"));
                        heading.setText("Operation successfully");

                        Button OKBut = dialog.findViewById(R.id.OKSubmit);

                        OKBut.setOnClickListener(v -> dialog.dismiss());

                    } else {
                        // Any other type is treated as success and shows the server's "infomsg"
                        // text with a green heading.
                        final Dialog dialog = new Dialog(Cash_Withdrawal.this);
                        dialog.setContentView(R.layout.failncreated);
                        dialog.show();

                        Button OKBut = dialog.findViewById(R.id.OKSubmit);
                        TextView heading = dialog.findViewById(R.id.HeadingMsg);
                        TextView message = dialog.findViewById(R.id.Mesg);

                        heading.setText("Operation successfully");
                        message.setText(jobj.getString("infomsg"));
                        heading.setTextColor(getResources().getColor(R.color.green_dark));
                        OKBut.setOnClickListener(v -> dialog.dismiss());
                    }
                    AdharCard.setText("");
                    MobileNumber.setText("");
                    Amount.setText("");

                } else {

                    final Dialog dialog = new Dialog(Cash_Withdrawal.this);
                    dialog.setContentView(R.layout.failncreated);
                    dialog.show();

                    TextView message = dialog.findViewById(R.id.Mesg);
                    TextView heading = dialog.findViewById(R.id.HeadingMsg);


                    message.setText(jobj.getString("infomsg") + "\n" + jobj.getString("smsg"));
                    heading.setText("Operation Failed");
                    heading.setTextColor(getResources().getColor(R.color.red));

                    Button OKBut = dialog.findViewById(R.id.OKSubmit);
                    OKBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                }
                // Runs after both the success and failure branches, so the form is reset after any
                // parsed response. A JSON error skips it and keeps the inputs for a retry.
                AdharCard.setText("");
                MobileNumber.setText("");
                Amount.setText("");
            } catch (JSONException e) {
                saveLog("mini statement failed :" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }, error -> ExtensionsKt.progressOFF()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("username", Cusername);
                MyData.put("pwd", CUsers_Password);
                MyData.put("pdata", PDATA);
                MyData.put("rqtyp", RQTYPE);
                MyData.put("bankcode", BANK_CODE);
                MyData.put("aadhaar_no", ADHARNUMBER);
                MyData.put("cmobile", CMOBILE);
                MyData.put("lat", String.valueOf(CLATITUDE));
                MyData.put("long", String.valueOf(CLONGITUDE));
                // The amount is read from the field when Volley builds the body, not taken from a
                // parameter. For TYPE "0" this is the hidden field's text.
                MyData.put("amount", Amount.getText().toString());

                return MyData;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = 30000;

        sr.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /**
     * Backs the bank picker. data is what the list shows and allBanks is the full set. Both start
     * as the same list object as bankData, so banks added later appear until the first filter
     * swaps data for a new list.
     */
    public class AepsBankAdptr extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater = null;
        private List<BankData> data;
        private List<BankData> allBanks;
        private Filter fRecords;
        private Dialog bankDialog;

        public AepsBankAdptr(Activity mainActivity, List<BankData> banks, Dialog bankDialog) {
            this.activity = mainActivity;
            this.data = banks;
            this.allBanks = banks;
            this.bankDialog = bankDialog;
            Log.d("data", String.valueOf(data));
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        /**
         * Returns the position rather than the BankData; row clicks read the bank straight from
         * data in getView.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {

            public TextView TextNem;
            public LinearLayout linlay;
        }

        /**
         * Created once on first use and reused for every search keystroke.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Standard holder pattern: a new row view is inflated only when none is recycled, and
            // its views are cached in the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.banksname, parent, false);
                holder = new ViewHolder();
                holder.linlay = convertView.findViewById(R.id.linlay);
                holder.TextNem = convertView
                        .findViewById(R.id.TextNem);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final BankData bank = data.get(position);
            holder.TextNem.setText(bank.getBank_name());


            // The listener is rebound on every getView, so a recycled row always selects the bank
            // it currently shows. Selecting sets BANKCODE and the label, then closes the picker.
            holder.linlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        String bankName = bank.getBank_name();
                        System.out.println("cramt555==" + bankName);
                        BANKCODE   = bank.getBank_id();

                        spinnertext.setText("" + bankName);
                        bankDialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            return convertView;
        }

        /**
         * performFiltering runs on the Filter's worker thread and publishResults on the UI thread,
         * so data is swapped only on the UI thread.
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // A null or empty search returns the full list object itself, not a copy.
                if (constraint == null || constraint.length() == 0) {

                    results.values = allBanks;
                    results.count = allBanks.size();

                } else {
                    List<BankData> filterList = new ArrayList<>();
                    for (BankData p : allBanks) {
                        // Case-insensitive substring match anywhere in the name: "nor" becomes
                        // "NOR", which matches "North Bank" after it is upper-cased to "NORTH
                        // BANK".
                        if ((p.getBank_name().toUpperCase())
                                .contains(constraint.toString().toUpperCase())) {
                            filterList.add(p);


                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Both branches do the same: zero matches set data to an empty list, so the list
                // shows its empty state.
                if (results.count == 0) {
                    data = (List<BankData>) results.values;
                    notifyDataSetChanged();

                } else {
                    data = (List<BankData>) results.values;
                    notifyDataSetChanged();
                }
            }

        }


    }

    /**
     * Appends one line per call with the newline placed before the text. While file is null the
     * FileWriter constructor throws, the catch prints it, and nothing is written.
     */
    private void saveLog(String log) {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file, true));
            bw.append("\n" + log);
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null)
                    bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the public Downloads folder on API 30 and later, or the external storage root before
     * that. It then makes the company folder and its Uploadimages subfolder, and points file at
     * the log inside.
     */
    private void createFile() {
        String folder = "/" + AppUtils.PDF_COMPANY;
        String root = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                root = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).toString();
            } else {
                root = Environment.getExternalStorageDirectory().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mkdir creates only one level, so the parent folder has to be made before Uploadimages.
        File myDir = new File(root + folder);
        myDir.mkdir();
        File uploadDir = new File(root + folder + "/Uploadimages");
        uploadDir.mkdir();
        String fname = "tradgoLog.txt";
        String mPath = root + folder + "/Uploadimages" + "/" + fname;
        // Only a path is set here; the file itself is created by the first append in saveLog.
        file = new File(mPath);
    }

    /**
     * Already granted sets the log path at once. If a rationale applies to both read and write, an
     * explanatory dialog asks first; otherwise permission is requested directly. Either request
     * returns under code 2000.
     */
    private void checkPermissionForStorage() {
        int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission == PackageManager.PERMISSION_GRANTED) {
            createFile();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setMessage("Storage read and write permissions are required to store Log file. This will help to identify exact cause in case of failure")
                    .setPositiveButton("Allow", (dialog, which) -> requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2000))
                    .setNegativeButton("cancel", (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
        }
    }

    /**
     * Fetches both balances with a GET off the UI thread and updates the two balance labels on the
     * UI thread.
     */
    private class GetBalanceInfo extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(Cash_Withdrawal.this);
                // Copies the stored credentials into static AppUtils fields before building the
                // URL.
                AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");

                String urlwithparam="https://api.paygateway.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                // The placeholders are replaced with URL-encoded values, so a username "98 76" is
                // sent as "98+76". Encoding turns "$" and "\" into percent forms, so replaceAll
                // treats the values as plain text.
                String newurl=urlwithparam.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                String newurl2=newurl.replaceAll("<pass>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                // Any exception leaves result as "", which onPostExecute shows as dashes.
                result = CustomHttpClient.executeHttpGet(newurl2);

            } catch (Exception e) {

            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String message = "";
            String type = "";
            String balance ="";
            String aepsbalance ="";
            try {
                if (result != null && !result.equals("")) {
                    // Wrapping the body in brackets lets a single JSON object be parsed as a
                    // one-element array. With several elements, the last one's values win.
                    result = "[" + result + "]";
                    try {
                        JSONArray jsonarray = new JSONArray(result);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);

                            // getString throws on any missing key. The inner catch then keeps
                            // whatever was read, and message stays "" unless "Message" was read
                            // before the failure.
                            message = jsonobject.getString("Message").trim();
                            String name = jsonobject.getString("Name").trim();
                            type = jsonobject.getString("Type").trim();
                            balance = jsonobject.getString("Balance").trim();
                            aepsbalance = jsonobject.getString("Balance2").trim();

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Cash_Withdrawal.this).edit();
                            editor.putString("ut_type", type);
                            editor.putString("un_name", name);
                            editor.putString("bal1pref",balance);
                            editor.putString("bal2pref",aepsbalance);

                            // commit writes the preferences synchronously on the UI thread, once
                            // per array element.
                            editor.commit();
                        }

                    } catch (Exception e) {
                    }
                    // Balances are shown only when "Message" equals SUCCESS ignoring case;
                    // otherwise both labels show a dash.
                    if (message.equalsIgnoreCase("SUCCESS")) {
                        txtmainbal.setText(getString(R.string.balanceruppes)+" "+balance);
                        txtdmrbal.setText(getString(R.string.balanceruppes)+" "+aepsbalance);

                    } else {
                        txtmainbal.setText(getString(R.string.balanceruppes)+" -");
                        txtdmrbal.setText(getString(R.string.balanceruppes)+" -");
                    }
                } else {
                    txtmainbal.setText(getString(R.string.balanceruppes)+" -");
                    txtdmrbal.setText(getString(R.string.balanceruppes)+" -");
                }
            } catch (Exception e) {
                // Any other failure while updating the labels also falls back to dashes.
                txtmainbal.setText(getString(R.string.balanceruppes)+" -");
                txtdmrbal.setText(getString(R.string.balanceruppes)+" -");
            }
        }
    }
}
