/*
 * Lets the user pay a scanned UPI payee through a money-transfer service. On start it loads the
 * stored login into AppUtils' static request fields. It then looks up the sender's saved
 * beneficiaries for one whose account equals the scanned UPI id, registers that payee when none is
 * found, and separately fetches the remitter's limits and the wallet balance. Each network call
 * runs off the main thread and hands its result to the UI thread, through a Handler built with the
 * worker thread object or through an AsyncTask. The pay button sends a transfer to the first
 * match, and a status of "0" leads to a detail lookup whose rows fill a result dialog that can
 * write and share a PDF receipt. Shared preferences carry the remitter id and mobile from the
 * remitter lookup to the add-payee and transfer requests.
 */
package com.PriviVia.dmrcp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.PriviVia.ActivityHome;
import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import com.PriviVia.dmr2.ModelBeneficiary;
import com.PriviVia.dmr2.ModelTransferRpt;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.pageelements.Label;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The scanned id and name arrive as intent extras, so a recreated instance reruns both lookups
 * from onCreate.
 */
public class ZDMRActivitybenelistScanpaycp extends Activity {


    private ImageView linlay_backoperator;
    private TextView txtdmrbalance;
    private EditText input_amount;
    private EditText input_txnpassword;
    private TextView txtbeneinfo;
    private Button btnrecharge;
    private TextView txttllimit;
    private TextView txconsumed;
    private TextView txremaining;
    /**
     * Scanned UPI id from the "upiid" extra. The refresh matches it, ignoring case, against each
     * UPI beneficiary's account, and the add request sends it as the account number.
     * getStringExtra replaces the empty default with null when the extra is absent.
     */
    private String upiid="";
    private boolean beneAdded; // the scanned payee was added on this screen
    /**
     * Scanned payee name from the "upinm" extra; it is read only when registering the payee, as
     * the beneficiary name.
     */
    private String upinm="";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanpay_benelist);

        linlay_backoperator = (ImageView) findViewById(R.id.linlay_backoperator);
        txtdmrbalance = (TextView) findViewById(R.id.txtdmrbalance);
        // The amount field is the layout's input_validatemobile view. The pay handler parses its
        // text as a whole number.
        input_amount = (EditText) findViewById(R.id.input_validatemobile);
        txtbeneinfo = (TextView) findViewById(R.id.txtbeneinfo);
        btnrecharge = (Button) findViewById(R.id.btnrecharge);

        txttllimit = (TextView) findViewById(R.id.txttllimit);
        txconsumed = (TextView) findViewById(R.id.txconsumed);
        txremaining = (TextView) findViewById(R.id.txremaining);
        input_txnpassword = (EditText) findViewById(R.id.input_txnpassword);

        // Copies the stored login into AppUtils' static fields, which the request URLs below read.
        // The pay handler, the balance task and getRemitterInfo reload them from preferences
        // before building their own URLs.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpaycp.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO=prefs.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN=prefs.getString("pin", "");


        // Both lookups start only when an intent is present. Each returns as soon as its
        // background work starts, so their replies can arrive in either order.
        try{
            Intent intent = getIntent();
            if(intent!=null){
                upiid=intent.getStringExtra("upiid");
                upinm=intent.getStringExtra("upinm");
                // An exception thrown by the refresh is swallowed here and would also keep
                // getRemitterInfo from being called.
                try{
                    methodRefreshBeneficiaryonly();
                    getRemitterInfo();
                }catch(Exception e){
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }


        try{
            // The balance is fetched only when online. Offline, the balance text keeps whatever
            // the layout gives it.
            if(AppUtils.isOnline(ZDMRActivitybenelistScanpaycp.this)){
                GetBalanceInfo balanceInfo = new GetBalanceInfo();
                // From Honeycomb on, plain execute() runs tasks one after another on a single
                // queue. The pool executor lets this task run alongside GetRemitterInfo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    balanceInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else
                {
                    balanceInfo.execute();
                }
            }
        }catch (Exception e){
        }


        // Validates, in order, connectivity, amount and transaction password, stopping at the
        // first failure. Only then does it build and send the transfer for the matched
        // beneficiary.
        btnrecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // Offline, the tap is ignored with no message; a failing connectivity check is
                    // also ignored and the tap goes on.
                    if(!AppUtils.isOnline(ZDMRActivitybenelistScanpaycp.this)){
                        return;
                    }
                }catch (Exception e){}


                String amt=input_amount.getText().toString().trim();
                if(amt.length()>0){
                }else{
                    Toast.makeText(ZDMRActivitybenelistScanpaycp.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Parsing accepts only integers. "250" gives 250, while "12.5", "abc" or a value
                // above Integer.MAX_VALUE throw, fall back to 0 and are rejected below as an
                // invalid amount. "0" and negative numbers are rejected the same way.
                int amount=0;
                try{
                    amount=Integer.parseInt(amt);
                }catch(Exception e){
                    amount=0;
                    e.printStackTrace();
                }

                if(amount>0){

                }else{
                    Toast.makeText(ZDMRActivitybenelistScanpaycp.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                    return;
                }



                // Only emptiness is checked here; the password is sent with the request and the
                // server decides whether it is right.
                String txpw=input_txnpassword.getText().toString().trim();
                if(txpw.length()>0){
                }else{
                    Toast.makeText(ZDMRActivitybenelistScanpaycp.this, "Invalid Txn Password.", Toast.LENGTH_SHORT).show();
                    return;
                }


                // beneList is filled asynchronously by methodRefreshBeneficiaryonly. A tap before
                // that lookup finishes, or after it found no match, takes the else branch and
                // leaves for the home screen.
                if(beneList.size()>0){
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpaycp.this);
                    AppUtils.RECHARGE_REQUEST_MOBILENO=prefs.getString("username", "");
                    AppUtils.RECHARGE_REQUEST_PIN=prefs.getString("pin", "");
                    String remit_id= prefs.getString("remitteridpref", "");
                    // The remitter mobile comes from remitmobilepref, which GetRemitterInfo
                    // writes. After a failed remitter lookup that preference holds an empty
                    // string, and the empty string is what gets sent.
                    String remitterMobile= prefs.getString("remitmobilepref", "");


                    // The refresh keeps only beneficiaries whose account equals the scanned id, so
                    // the first entry is the scanned payee.
                    ModelBeneficiary selectedmb = beneList.get(0);
                    // The imps slot of ModelBeneficiary holds the bankId from the sender-info
                    // reply, set during the refresh, so bank_id here is that value.
                    String bank_id=selectedmb.getImps().trim();
                    String bene_id=selectedmb.getId().trim();


                    // Each angle-bracket placeholder is swapped for a URL-encoded value, and the
                    // mode is fixed to "UPI". URLEncoder escapes "$" and "\", so no value reaches
                    // replaceAll's replacement string with the characters it treats specially.
                    String fnlurl="https://api.dmtservice.example/appapi2/Dmrcp_transfer?username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";
                    System.out.println(fnlurl);
                    fnlurl= fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                    fnlurl= fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                    fnlurl= fnlurl.replaceAll("<bkid>", URLEncoder.encode(bank_id));
                    fnlurl= fnlurl.replaceAll("<valimob>", URLEncoder.encode(remitterMobile));
                    fnlurl= fnlurl.replaceAll("<amt>", URLEncoder.encode(amt));
                    fnlurl= fnlurl.replaceAll("<beneid>", URLEncoder.encode(bene_id));
                    fnlurl= fnlurl.replaceAll("<impsneft>", URLEncoder.encode("UPI"));
                    fnlurl= fnlurl.replaceAll("<txpw>", URLEncoder.encode(txpw));
                    // Copied into a final local so the anonymous Thread below can read it.
                    final String transferUrl = fnlurl;

                    try{
                        // Non-cancelable spinner dialog that blocks the screen until the handler
                        // dismisses it. It is pushed down by a quarter of the screen height: a
                        // 2400-pixel-tall display gives a y offset of 600.
                        final Dialog progress = new Dialog(ZDMRActivitybenelistScanpaycp.this, R.style.TransparentProgressDialogWithPngImage);
                        View progress_window = LayoutInflater.from(ZDMRActivitybenelistScanpaycp.this).inflate(R.layout.remove_border_pdialog, null);
                        progress.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        progress.setContentView(progress_window);
                        WindowManager.LayoutParams wmlp = progress.getWindow().getAttributes();
                        wmlp.y=getResources().getDisplayMetrics().heightPixels/4;
                        progress.getWindow().setAttributes(wmlp);
                        progress.setCancelable(false);
                        progress.show();
                        // The thread subclass keeps the reply in its own res field. Its handler
                        // field is initialised while the thread object is built here on the UI
                        // thread, so the Handler binds to the main looper and handleMessage may
                        // update views.
                        Thread msgThread = new Thread()
                        {
                            String res="";
                            public void run()
                            {
                                // what = 2 is the only value the handler acts on.
                                Message msg = Message.obtain();
                                msg.what = 2;
                                try
                                {
                                    res = CustomHttpClient.executeHttpGet(transferUrl);
                                    System.out.println("response=="+res);
                                    Bundle b = new Bundle();
                                    b.putString("text", res);
                                    msg.setData(b);
                                }
                                catch (Exception e)
                                {
                                    // On failure res becomes empty. The handler's JSON parse then
                                    // throws before status is read, and the generic
                                    // unknown-transfer message is shown in the error dialog.
                                    res = "";
                                    Bundle b = new Bundle();
                                    b.putString("text", res);
                                    msg.setData(b);
                                    e.printStackTrace();
                                }
                                // Sending the message hands control to the UI thread. The handler
                                // reads the thread's res field rather than the bundle's "text"
                                // entry.
                                handler.sendMessage(msg);
                            }
                            private Handler handler = new Handler() {
                                public void handleMessage(Message msg)
                                {
                                    super.handleMessage(msg);
                                    if (msg.what == 2) {
                                        // The spinner is dismissed before parsing, so it closes
                                        // whatever the outcome.
                                        progress.dismiss();
                                        String tid="";
                                        String resmsg="";
                                        String resstatus="";
                                        // Keys are read in the order message, status, UId, and a
                                        // throw part-way keeps what was already read. For
                                        // {"status":"0","message":"ok"} without a UId key, status
                                        // is "0" and tid stays "", so the success path still runs,
                                        // with an empty id.
                                        try{
                                            JSONObject jsObj = new JSONObject(res);
                                            resmsg=jsObj.getString("message");
                                            resstatus=jsObj.getString("status");
                                            tid=jsObj.getString("UId");
                                        }catch(Exception e){
                                            // resstatus is still empty only when status was never
                                            // read. For {"message":"x"} with no status key, resmsg
                                            // first becomes "x", then the missing status throws
                                            // and the generic message replaces it.
                                            if (resstatus.isEmpty()) resmsg = getString(R.string.transfer_unknown);
                                        }
                                        // Only the exact status "0", compared ignoring case,
                                        // counts as success. Any other value, including empty,
                                        // shows resmsg in the error dialog.
                                        if(resstatus.equalsIgnoreCase("0")){
                                            methodshowdmrfinalsuccess(tid);
                                        }else{
                                            methodshowdmrfinal(resmsg);
                                        }
                                    }
                                }
                            };
                        };
                        msgThread.start();
                    }catch(Exception e){
                        // Only errors while building the spinner or starting the thread land here;
                        // network and parse errors are handled inside the thread and its handler.
                        AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpaycp.this, getString(R.string.err_msg_sorry), e.getMessage());
                    }
                }else{
                    // With no matched beneficiary, the screen is left for home and no transfer is
                    // sent.
                    finish();
                    Intent intent = new Intent(ZDMRActivitybenelistScanpaycp.this, ActivityHome.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            }
        });



        // The back image finishes this screen and opens home, the same as the system back key.
        linlay_backoperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(ZDMRActivitybenelistScanpaycp.this, ActivityHome.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });

    }



    /**
     * Beneficiaries matching the scanned id. It is cleared when each refresh starts and again when
     * its reply arrives, and the pay handler reads it.
     */
    private List<ModelBeneficiary> beneList = new ArrayList<>();
    /**
     * Fetches the sender's beneficiaries, keeps the UPI ones whose account equals the scanned id,
     * and shows the first. If none match and no payee was added yet, it registers the payee and
     * calls itself again once the add succeeds. It returns right after starting the worker thread,
     * so beneList is still empty when the call returns.
     */
    private void methodRefreshBeneficiaryonly() {
        beneList.clear();
        System.out.println("============call only refresh bene list===========");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpaycp.this);
        // valimobpref is the sender mobile and must be longer than 9 characters. A 10-digit number
        // passes, while a 9-digit or missing one shows the error toast and sends nothing. Only the
        // length is checked, not the characters.
        String valimob= prefs.getString("valimobpref", "");
        if(valimob.length()>9){

        }else{
            AppUtils.showToastBlue(ZDMRActivitybenelistScanpaycp.this, getString(R.string.err_msg_number));
            return;
        }

        beneList.clear();

        // Same sender-info request that getRemitterInfo sends. Here only the beneficiary array is
        // read; there, only the remitter object.
        String fnlurl="https://api.dmtservice.example/appapi2/Dmrcp_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
        fnlurl= fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
        fnlurl= fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
        fnlurl= fnlurl.replaceAll("<valimob>", URLEncoder.encode(valimob));
        final String senderInfoUrl = fnlurl;


        try{
            // Same spinner layout and placement as the pay handler. The response handler dismisses
            // it before parsing.
            final Dialog progress = new Dialog(ZDMRActivitybenelistScanpaycp.this, R.style.TransparentProgressDialogWithPngImage);
            View progress_window = LayoutInflater.from(ZDMRActivitybenelistScanpaycp.this).inflate(R.layout.remove_border_pdialog, null);
            progress.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress.setContentView(progress_window);
            WindowManager.LayoutParams wmlp = progress.getWindow().getAttributes();
            wmlp.y=getResources().getDisplayMetrics().heightPixels/4;
            progress.getWindow().setAttributes(wmlp);
            progress.setCancelable(false);
            progress.show();
            Thread msgThread = new Thread()
            {
                // The reply is kept here and read by the handler below, which runs on the UI
                // thread because it is created while this object is built in the calling thread.
                String res="";
                public void run()
                {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    try
                    {
                        res = CustomHttpClient.executeHttpGet(senderInfoUrl).toString();
                        System.out.println(res);
                        Bundle b = new Bundle();
                        b.putString("text", res);
                        msg.setData(b);
                    }
                    catch (Exception e)
                    {
                        res = "";
                        Bundle b = new Bundle();
                        b.putString("text", res);
                        msg.setData(b);
                        e.printStackTrace();
                    }
                    handler.sendMessage(msg);
                }
                // Runs on the main looper, so it may fill beneList and update txtbeneinfo
                // directly.
                private Handler handler = new Handler() {
                    public void handleMessage(Message msg)
                    {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            // Clearing again means a reply that lands after another refresh
                            // replaces the list rather than adding to it.
                            beneList.clear();
                            progress.dismiss();
                            try
                            {
                                // If the beneficiary key is missing, is not a JSON array, or any
                                // entry lacks one of the nine keys read with getString, the loop
                                // ends. Matches found before the failing entry stay in the list.
                                JSONObject jsObj = new JSONObject(res);
                                try {
                                    String beneficiary=jsObj.getString("beneficiary");
                                    JSONArray jsonArray = new JSONArray(beneficiary);
                                    for (int w = 0; w < jsonArray.length(); w++)
                                    {
                                        JSONObject jsonObject = jsonArray.getJSONObject(w);
                                        String id=jsonObject.getString("id").trim();
                                        String name=jsonObject.getString("name").trim();
                                        String mobile=jsonObject.getString("mobile").trim();
                                        String account=jsonObject.getString("account").trim();
                                        String bank=jsonObject.getString("bank").trim();
                                        String ifsc=jsonObject.getString("ifsc").trim();
                                        String bankId=jsonObject.getString("bankId").trim();
                                        String is_verified=jsonObject.getString("is_verified").trim();
                                        String verified_name=jsonObject.getString("verified_name").trim();
                                        System.out.println(ifsc+","+account+"="+upiid);
                                        // only the UPI beneficiary matching the scanned id is kept
                                        if(ifsc.equalsIgnoreCase("UPI")){

                                        }else{
                                            continue;
                                        }
                                        // The comparison ignores case, so an account stored as
                                        // "Name@Bank" matches a scan of "name@bank". A null upiid
                                        // never matches.
                                        if(account.equalsIgnoreCase(upiid)){

                                        }else{
                                            continue;
                                        }
                                        // verified_name goes into the last-success-name slot,
                                        // bankId into the imps slot (read back as bank_id when
                                        // paying) and is_verified into verifystatus. Status and
                                        // the other last-success slots are left empty.
                                        ModelBeneficiary mb = new ModelBeneficiary();
                                        mb.setId(id);
                                        mb.setName(name);
                                        mb.setMobile(mobile);
                                        mb.setAccount(account);
                                        mb.setBank(bank);
                                        mb.setStatus("");
                                        mb.setLast_success_date("");
                                        mb.setLast_success_name(verified_name);
                                        mb.setLast_success_imps("");
                                        mb.setIfsc(ifsc);
                                        mb.setImps(bankId);
                                        mb.setVerifystatus(is_verified);
                                        beneList.add(mb);
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            System.out.println("bblist.size()=="+beneList.size());

                            // With a match, the first entry's account and name are shown. The pay
                            // button uses this same entry.
                            if(beneList.size()>0){
                                ModelBeneficiary mb = beneList.get(0);
                                System.out.println("mb.getName()=="+mb.getName());
                                txtbeneinfo.setText("UPI Id : "+mb.getAccount()+"\nName : "+mb.getName());
                            }else if(beneAdded){ // added, yet still not listed: adding again would loop
                                AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpaycp.this, getString(R.string.err_msg_sorry), getString(R.string.sorry));
                            }else{

                                // no matching beneficiary yet: register it, then refresh the list
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpaycp.this);
                                // remitteridpref is written by GetRemitterInfo, which onCreate
                                // starts right after this method. The add request sends whatever
                                // value is stored when this handler runs.
                                String remitterId= prefs.getString("remitteridpref", "");
                                String senderMobile= prefs.getString("valimobpref", "");
                                // The payee is registered with the scanned name and id. The
                                // sender's own mobile is sent as the beneficiary mobile and "UPI"
                                // goes in the IFSC slot, which the filter above looks for on the
                                // next refresh. The bank id is the fixed "10" and verified is
                                // "true".
                                String fnlurl="https://api.dmtservice.example/appapi2/Dmrcp_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
                                fnlurl= fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                                fnlurl= fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                                fnlurl= fnlurl.replaceAll("<rmtid>", URLEncoder.encode(remitterId));
                                fnlurl= fnlurl.replaceAll("<benename>", URLEncoder.encode(upinm));
                                fnlurl= fnlurl.replaceAll("<benemob>", URLEncoder.encode(senderMobile));
                                fnlurl= fnlurl.replaceAll("<beneifsc>", URLEncoder.encode("UPI"));
                                fnlurl= fnlurl.replaceAll("<beneacc>", URLEncoder.encode(upiid));
                                fnlurl= fnlurl.replaceAll("<bkid>", URLEncoder.encode("10"));
                                fnlurl= fnlurl.replaceAll("<veryn>", URLEncoder.encode("true"));
                                // Copied into a final local for the anonymous add thread.
                                final String addBeneUrl = fnlurl;


                                try{
                                    // The lookup spinner was dismissed above, so this one is the
                                    // only spinner shown while the add request runs.
                                    final Dialog progress = new Dialog(ZDMRActivitybenelistScanpaycp.this, R.style.TransparentProgressDialogWithPngImage);
                                    View progress_window = LayoutInflater.from(ZDMRActivitybenelistScanpaycp.this).inflate(R.layout.remove_border_pdialog, null);
                                    progress.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                    progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    progress.setContentView(progress_window);
                                    WindowManager.LayoutParams wmlp = progress.getWindow().getAttributes();
                                    wmlp.y=getResources().getDisplayMetrics().heightPixels/4;
                                    progress.getWindow().setAttributes(wmlp);
                                    progress.setCancelable(false);
                                    progress.show();
                                    Thread msgThread = new Thread()
                                    {
                                        // Starts empty and is not reset in the catch below, so a
                                        // failed add request leaves it empty.
                                        String res="";
                                        public void run()
                                        {
                                            Message msg = Message.obtain();
                                            msg.what = 2;
                                            try
                                            {
                                                res = CustomHttpClient.executeHttpGet(addBeneUrl).toString();
                                                System.out.println(res);
                                                Bundle b = new Bundle();
                                                b.putString("text", res);
                                                msg.setData(b);
                                            }
                                            catch (Exception e)
                                            {
                                                Bundle b = new Bundle();
                                                b.putString("text", res);
                                                msg.setData(b);
                                                e.printStackTrace();
                                            }
                                            handler.sendMessage(msg);
                                        }
                                        // Created with the thread object inside the UI-thread
                                        // handler above, so it also runs on the main looper.
                                        private Handler handler = new Handler() {
                                            public void handleMessage(Message msg)
                                            {
                                                super.handleMessage(msg);
                                                if (msg.what == 2) {
                                                    progress.dismiss();
                                                    try
                                                    {
                                                        JSONObject jsObj = new JSONObject(res);
                                                        // beneAdded must be set before the refresh call,
                                                        // because that refresh reads it when it finds no
                                                        // match. Any status other than "0" shows the
                                                        // server's message.
                                                        String status=jsObj.getString("status");
                                                        String message=jsObj.getString("message");
                                                        System.out.println(status+"==="+message);
                                                        if (status.equals("0")) { beneAdded = true; methodRefreshBeneficiaryonly(); }
                                                        else AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpaycp.this, getString(R.string.err_msg_sorry), message);
                                                    }catch(Exception e){
                                                        // A reply without status or message produces only a
                                                        // stack trace. The spinner is already closed and no
                                                        // dialog appears.
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        };
                                    };
                                    msgThread.start();
                                }catch(Exception e){
                                    AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpaycp.this, getString(R.string.err_msg_sorry), e.getMessage());
                                }

                            }
                        }
                    }
                };
            };
            msgThread.start();
        }catch(Exception e){
            // Reached only if the spinner cannot be built or the thread cannot start.
            AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpaycp.this, getString(R.string.err_msg_sorry), e.getMessage());
        }



    }


    /**
     * Fetches the wallet balance in the background and shows it. It also stores the account type,
     * name and both balances in preferences.
     */
    private class GetBalanceInfo extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reloads the login from preferences before building the URL. Any failure returns the
         * empty string, which onPostExecute shows as 0.0.
         */
        protected String doInBackground(Void... param) {
            String res="";
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpaycp.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO=prefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN=prefs.getString("pin", "");

                String fnlurl="https://api.dmtservice.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                fnlurl= fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                fnlurl= fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                res=CustomHttpClient.executeHttpGet(fnlurl);
            } catch (Exception e) {
            }

            return res;
        }
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            String Message="";
            String Name="";
            String Type="";
            String Balance="";
            String Balance2="";

            try {


                // A null or empty reply shows 0.0 and skips parsing.
                if(res!=null && !res.equals("")){

                }else{
                    txtdmrbalance.setText(getString(R.string.balanceruppes)+" 0.0");
                    return;
                }


                // Wrapping the reply in brackets lets a single JSON object be read as a
                // one-element array: {"Message":"SUCCESS",...} becomes [{...}] and the loop runs
                // once. If the reply were already an array, the wrap nests it, getJSONObject(0)
                // throws, Message stays empty and 0.0 is shown.
                res= "["+res+"]";


                try {
                    JSONArray jsonArray = new JSONArray(res);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        // All five keys must be present. The first missing key throws before the
                        // editor is built, so a partial reply stores nothing.
                        Message=jsonObject.getString("Message").trim();
                        Name=jsonObject.getString("Name").trim();
                        Type=jsonObject.getString("Type").trim();
                        Balance=jsonObject.getString("Balance").trim();
                        Balance2=jsonObject.getString("Balance2").trim();

                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpaycp.this).edit();
                        editor.putString("ut_type",""+Type );
                        editor.putString("un_name",""+Name );
                        editor.putString("bal1pref",""+Balance );
                        editor.putString("bal2pref",""+Balance2 );
                        // commit writes synchronously on the UI thread.
                        editor.commit();
                    }
                }catch(Exception w){
                }


                // Balance2, not Balance, is displayed, and only when Message equals SUCCESS
                // ignoring case.
                if(Message.equalsIgnoreCase("SUCCESS")){
                    txtdmrbalance.setText(getString(R.string.balanceruppes)+" "+Balance2);
                }else{
                    txtdmrbalance.setText(getString(R.string.balanceruppes)+" 0.0");
                }


            } catch (Exception e) {
                // A throw anywhere above, such as from a missing string resource, falls back to
                // 0.0.
                txtdmrbalance.setText(getString(R.string.balanceruppes)+" 0.0");
            }

        }
    }




    /**
     * Builds the sender-info request and runs it on GetRemitterInfo, passing the URL as the task's
     * only parameter. It needs the same longer-than-9-character sender mobile as the refresh; a
     * shorter or missing one shows a plain toast and sends nothing.
     */
    private void getRemitterInfo() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpaycp.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO=prefs.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN=prefs.getString("pin", "");
        String valimobdmrpref= prefs.getString("valimobpref", "");
        if(valimobdmrpref.length()>9){

        }else{
            Toast.makeText(ZDMRActivitybenelistScanpaycp.this, getString(R.string.err_msg_number), Toast.LENGTH_SHORT).show();
            return;
        }


        String fnlurl = "https://api.dmtservice.example/appapi2/Dmrcp_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
        fnlurl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
        fnlurl = fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
        fnlurl = fnlurl.replaceAll("<valimob>", URLEncoder.encode(valimobdmrpref));
        GetRemitterInfo task = new GetRemitterInfo();

        // Uses the thread pool executor so this task is not queued behind the balance task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fnlurl);
        } else {
            task.execute(fnlurl);
        }

    }

    /**
     * Parses the remitter object from the sender-info reply, stores its id, mobile, name and
     * remaining limit in preferences, and fills the three limit views. Any failure clears those
     * preferences and shows 0 in each view.
     */
    private class GetRemitterInfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * param[0] is the URL from getRemitterInfo. On any exception the empty string is returned,
         * which fails the parse in onPostExecute and leads to the clearing branch.
         */
        protected String doInBackground(String... param) {
            String res="";
            try {
                res = CustomHttpClient.executeHttpGet(param[0]).toString();
                System.out.println("res=" + res);
            } catch (Exception e) {
            }

            return res;
        }

        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            try {


                JSONObject jsObj = new JSONObject(res);
                // getString turns the nested remitter object into its JSON text, which is parsed
                // again on the next line. A remitter value that is not an object fails that parse,
                // as does any missing key among the five read below.
                String sender_info=jsObj.getString("remitter");
                JSONObject remitter = new JSONObject(sender_info);
                String id=remitter.getString("id");
                String mobile=remitter.getString("mobile");
                String name=remitter.getString("name");
                String totallimit=remitter.getString("totallimit");
                String remaininglimit=remitter.getString("remaininglimit");


                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpaycp.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("remitteridpref", id);
                // Consumed is stored and shown as "0" every time; only the total and remaining
                // limits come from the reply.
                editor.putString("consumlmtpref", "0");
                editor.putString("remainlmtpref", remaininglimit);
                editor.putString("remitnamepref", name);
                editor.putString("remitmobilepref", mobile);
                // commit is synchronous, so later preference reads on the UI thread, such as the
                // add request's, see these values.
                editor.commit();




                // Each string resource is prefixed directly to its value; no separator is added
                // here.
                txttllimit.setText(getString(R.string.TOTAL_LIMIT)+totallimit);
                txconsumed.setText(getString(R.string.TOTAL_CONS)+"0");
                txremaining.setText(getString(R.string.TOTAL_REMAIN)+remaininglimit);



            } catch (Exception e) {



                // On failure the stored remitter id and mobile become empty strings. A transfer or
                // add request sent afterwards carries empty values for them.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpaycp.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("remitteridpref", "");
                editor.putString("consumlmtpref","");
                editor.putString("remainlmtpref", "");
                editor.putString("remitnamepref", "");
                editor.putString("remitmobilepref", "");
                editor.commit();




                // The failure branch sets a bare "0" without the label prefixes used on success.
                txttllimit.setText("0");
                txconsumed.setText("0");
                txremaining.setText("0");


            }

        }
    }





    /**
     * Called after a transfer reports status "0". It looks up the transfer's detail rows by the
     * returned UId and shows them in a dialog. The dialog's buttons either go home or write and
     * share a PDF receipt. The request is sent even when uid is empty.
     */
    private void methodshowdmrfinalsuccess(final String uid) {

        try{
            final Dialog progress = new Dialog(ZDMRActivitybenelistScanpaycp.this, R.style.TransparentProgressDialogWithPngImage);
            View progress_window = LayoutInflater.from(ZDMRActivitybenelistScanpaycp.this).inflate(R.layout.remove_border_pdialog, null);
            progress.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress.setContentView(progress_window);
            WindowManager.LayoutParams wmlp = progress.getWindow().getAttributes();
            wmlp.y=getResources().getDisplayMetrics().heightPixels/4;
            progress.getWindow().setAttributes(wmlp);
            progress.setCancelable(false);
            progress.show();
            Thread msgThread = new Thread()
            {
                String res="";
                public void run()
                {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    try
                    {
                        // Uses the login fields as they stand in AppUtils, last set by the earlier
                        // steps of this screen.
                        String fnlurl="https://api.dmtservice.example/appapi2/GetDmrList/getDmtDetail?username=<usnm>&password=<pass>&UId=<uid>";
                        fnlurl= fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                        fnlurl= fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                        fnlurl= fnlurl.replaceAll("<uid>", URLEncoder.encode(uid));
                        res = CustomHttpClient.executeHttpGet(fnlurl);
                        System.out.println(res);
                        Bundle b = new Bundle();
                        b.putString("text", res);
                        msg.setData(b);
                    }
                    catch (Exception e)
                    {
                        res = "";
                        Bundle b = new Bundle();
                        b.putString("text", res);
                        msg.setData(b);
                        e.printStackTrace();
                    }
                    handler.sendMessage(msg);
                }
                private Handler handler = new Handler() {
                    public void handleMessage(Message msg)
                    {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            progress.dismiss();
                            // A fresh list for each reply. The adapter and the receipt button keep
                            // referring to it after this handler returns.
                            List<ModelTransferRpt> transferlist = new ArrayList<>();
                            transferlist.clear();
                            // A failed request leaves res empty, so parsing is skipped and the
                            // empty-list branch below runs.
                            if(res!=null && !res.equals("")){
                                try{
                                    JSONObject jsObj = new JSONObject(res);
                                    String data=jsObj.getString("data");
                                    JSONArray jsonArray = new JSONArray(data);
                                    // Every row needs each key except UId. A row missing any other
                                    // key ends parsing and keeps the rows before it. A missing UId
                                    // only prints a stack trace and is stored as "" in extra1.
                                    for (int w = 0; w < jsonArray.length(); w++)
                                    {
                                        JSONObject jsonObject = jsonArray.getJSONObject(w);
                                        String id=jsonObject.getString("id").trim();
                                        String datetime=jsonObject.getString("datetime").trim();
                                        String RemiterMobile=jsonObject.getString("RemiterMobile").trim();
                                        String AccountNumber=jsonObject.getString("AccountNumber").trim();
                                        String IFSC=jsonObject.getString("IFSC").trim();
                                        String Amount=jsonObject.getString("Amount").trim();
                                        String Status=jsonObject.getString("Status").trim();
                                        String mode=jsonObject.getString("mode").trim();
                                        String oprator_id=jsonObject.getString("oprator_id").trim();
                                        String bene_name=jsonObject.getString("bene_name").trim();
                                        String statuscode=jsonObject.getString("statuscode").trim();
                                        String response=jsonObject.getString("response").trim();
                                        String UId="";
                                        try{
                                            UId=jsonObject.getString("UId").trim();
                                        }catch(Exception e){
                                            e.printStackTrace();
                                        }
                                        ModelTransferRpt tr = new ModelTransferRpt();
                                        tr.setId(id);
                                        tr.setDatetime(datetime);
                                        tr.setRemiterMobile(RemiterMobile);
                                        tr.setAccountNumber(AccountNumber);
                                        tr.setIFSC(IFSC);
                                        tr.setAmount(Amount);
                                        tr.setStatus(Status);
                                        tr.setMode(mode);
                                        tr.setOprator_id(oprator_id);
                                        tr.setBene_name(bene_name);
                                        tr.setStatuscode(statuscode);
                                        tr.setResponse(response);
                                        tr.setExtra1(""+UId);
                                        transferlist.add(tr);
                                    }

                                }catch(Exception e){
                                }
                            }


                            // No rows, whether from an empty data array, a bad reply or a failed
                            // request, shows the no-record dialog and skips the result dialog.
                            if(transferlist.size()>0){

                            }else{
                                AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpaycp.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
                                return;
                            }

                            // The return in the catch below is what lets the compiler treat the
                            // final dialog as assigned in the code after it.
                            final Dialog dialog;
                            try{
                                dialog = new Dialog(ZDMRActivitybenelistScanpaycp.this);
                                dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dmrfinalscreen);
                            }catch (Exception e){
                                return;
                            }
                            try {
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            } catch (Exception e) {
                            }
                            try{
                                dialog.setCancelable(false);
                                // Full width, with height wrapped to the content. The dialog is
                                // not cancelable, so only its two buttons close it.
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                                ListView listdmrfinal = (ListView) dialog.findViewById(R.id.ListViewdthtoll);
                                Button negativeBtn = (Button) dialog.findViewById(R.id.negativeBtn);
                                Button positiveBtn = (Button) dialog.findViewById(R.id.positiveBtn);
                                // The adapter is given transferlist itself, so each parsed row is
                                // shown in order.
                                TransferAdapter adapter = new TransferAdapter(ZDMRActivitybenelistScanpaycp.this, transferlist);
                                listdmrfinal.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                // Going home also finishes this screen, so back from home does not
                                // return to the paid transfer.
                                negativeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        finish();
                                        Intent intent = new Intent(ZDMRActivitybenelistScanpaycp.this, ActivityHome.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                    }
                                });

                                // Dismisses the dialog, then writes the receipt for all rows and
                                // opens the share chooser. The file name joins "DMR", the first
                                // row's id and the current time in the pattern ddMMyyyy_hhmmss,
                                // where hh is the 12-hour hour field.
                                positiveBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        if(transferlist.size()>0){
                                            ModelTransferRpt first = transferlist.get(0);
                                            String id=first.getId().trim();
                                            String pdfFileName = "DMR" + id.trim()+"_" + new java.text.SimpleDateFormat("ddMMyyyy_hhmmss").format(new java.util.Date()).toString() + ".pdf";
                                            try {
                                                String companyFolder = "";
                                                try {
                                                    companyFolder = "/" + AppUtils.PDF_COMPANY;
                                                    String folder = "";
                                                    try {
                                                        // From Android R on, the public Downloads folder is
                                                        // the base; on older versions it is the root of
                                                        // external storage.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                                                        } else {
                                                            folder = Environment.getExternalStorageDirectory().toString();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // mkdir creates one level only, so the company
                                                    // folder is made before Uploadimages inside it. When
                                                    // a folder already exists mkdir returns false, and
                                                    // neither result is checked.
                                                    File companyDir = new File(folder + companyFolder);
                                                    companyDir.mkdir();
                                                    File uploadDir = new File(folder + companyFolder + "/Uploadimages");
                                                    uploadDir.mkdir();
                                                    try {
                                                        // The receipt is written to
                                                        // base/company/Uploadimages/file name.
                                                        generatePdfReceipt(folder + companyFolder + "/Uploadimages/" + pdfFileName, transferlist);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception error) {
                                                error.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                dialog.show();
                            }catch(Exception e){

                            }
                        }
                    }
                };
            };
            msgThread.start();
        }catch(Exception e){
            AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpaycp.this, getString(R.string.err_msg_sorry), e.getMessage());
        }



    }

    /**
     * Shows the failure message in an error dialog. Both buttons finish this screen and go home,
     * so the user leaves this screen either way.
     */
    private void methodshowdmrfinal(String msg) {

        try{

            final Dialog dialog = new Dialog(ZDMRActivitybenelistScanpaycp.this);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Uses the fancyalertdialog layout, whose title, message and two buttons are looked up
            // below.
            dialog.setContentView(R.layout.fancyalertdialog);
            try {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e) {
            }
            try{
                dialog.setCancelable(false);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                TextView title_tv = (TextView) dialog.findViewById(R.id.title);
                TextView message_tv = (TextView) dialog.findViewById(R.id.message);
                // Concatenating with "" turns a null msg into the text "null" instead of throwing.
                title_tv.setText(""+getString(R.string.err_msg_sorry));
                message_tv.setText(""+msg);
                Button negativeBtn = (Button) dialog.findViewById(R.id.negativeBtn);
                Button positiveBtn = (Button) dialog.findViewById(R.id.positiveBtn);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                        Intent intent = new Intent(ZDMRActivitybenelistScanpaycp.this, ActivityHome.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    }
                });

                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                        Intent intent = new Intent(ZDMRActivitybenelistScanpaycp.this, ActivityHome.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                });
                dialog.show();

            }catch(Exception e){

            }
        }catch(Exception e){
        }
    }


    /**
     * Shows transfer detail rows in the result dialog, reusing row views through a ViewHolder kept
     * in each view's tag.
     */
    public class TransferAdapter extends BaseAdapter {
        private Context context;
        private List<ModelTransferRpt> transfers;
        private LayoutInflater inflater;

        public TransferAdapter(Context context, List<ModelTransferRpt> transfers) {
            this.context = context;
            this.transfers = transfers;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return transfers.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates tfrrptrow only when no recycled view is passed in. Otherwise the holder stored
         * in the tag supplies the child views without another lookup.
         */
        @Override
        public View getView(int pos, View view, ViewGroup parent) {

            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.tfrrptrow, parent, false);
                holder = new ViewHolder();
                holder.tableRowsucfail = (TableRow) view.findViewById(R.id.tableRowsucfail);
                holder.textdatetime = (TextView) view.findViewById(R.id.textdatetime);
                holder.textstatus = (TextView) view.findViewById(R.id.textstatus);
                holder.texttranstype = (TextView) view.findViewById(R.id.texttranstype);
                holder.textamount = (TextView) view.findViewById(R.id.textamount);
                holder.textRemiterMobile = (TextView) view.findViewById(R.id.textRemiterMobile);
                holder.textAccountNumber = (TextView) view.findViewById(R.id.textAccountNumber);
                holder.textifsc = (TextView) view.findViewById(R.id.textifsc);
                holder.textremark = (TextView) view.findViewById(R.id.textremark);
                holder.textremark = (TextView) view.findViewById(R.id.textremark);
                holder.imageshare = (ImageView) view.findViewById(R.id.imageshare);
                holder.imageprint = (ImageView) view.findViewById(R.id.imageprintrec);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final ModelTransferRpt mtr = transfers.get(pos);
            // Status is upper-cased before display and matching, so "success" shows as SUCCESS and
            // matches the SUCC test below.
            String Status = mtr.getStatus().toUpperCase().trim();




            // Concatenating with "" shows a null value as "null", but the trim calls on these
            // getters still throw if a getter returns null.
            holder.textdatetime.setText(""+ mtr.getDatetime().trim());
            holder.textstatus.setText(Status);
            holder.texttranstype.setText(""+ mtr.getBene_name().trim());
            holder.textamount.setText(mtr.getAmount().trim());
            holder.textRemiterMobile.setText(""+ mtr.getRemiterMobile());
            holder.textAccountNumber.setText(""+ mtr.getAccountNumber().trim());
            holder.textifsc.setText(""+ mtr.getIFSC().trim());
            final String oprator_id = mtr.getOprator_id().trim();
            final String response = mtr.getResponse().trim();
            // The share and print icons are hidden on every row.
            holder.imageprint.setVisibility(View.GONE);
            holder.imageshare.setVisibility(View.GONE);




            // FAIL is checked before SUCC, so a status containing both is treated as a failure.
            // Failed and unknown rows show the operator id only when it is longer than one
            // character: "0" or "" leaves just the response, while "AB12" gives "Operator ID :
            // AB12" with the response on the next line. Successful rows show only the operator id.
            if(Status.contains("FAIL")){
                // Each of the three branches sets its own background colour, so a recycled row
                // never keeps an earlier row's colour.
                holder.tableRowsucfail.setBackgroundColor(Color.parseColor("#f44336"));
                if(oprator_id.length()>1){
                    holder.textremark.setText("Operator ID : "+oprator_id+"\n"+response);
                }else{
                    holder.textremark.setText(""+response);
                }
            }else if(Status.contains("SUCC")){
                holder.tableRowsucfail.setBackgroundColor(Color.parseColor("#4CAF50"));
                holder.textremark.setText("Operator ID : "+oprator_id);
            }else{
                if(oprator_id.length()>1){
                    holder.textremark.setText("Operator ID : "+oprator_id+"\n"+response);
                }else{
                    holder.textremark.setText(""+response);
                }
                holder.tableRowsucfail.setBackgroundColor(Color.parseColor("#607D8B"));
            }




            return view;
        }

        /**
         * Caches the child views of one row; stored with setTag and read back with getTag.
         */
        public class ViewHolder {
            public TextView textdatetime;
            public TextView textstatus;
            public TextView texttranstype;
            public TextView textamount;
            public TextView textRemiterMobile;
            public TextView textAccountNumber;
            public TextView textifsc;
            public TextView textremark;
            public TableRow tableRowsucfail;
            public ImageView imageshare;
            public ImageView imageprint;

        }
    }




    /**
     * Lays out a one-page A4 receipt. Name, IFSC, timestamp and account number come from the first
     * row, while the ids, amounts, statuses and reference ids of all rows are joined into lists.
     * The document is drawn to path and shared as application/pdf through the app's FileProvider.
     * Any exception, including an empty list, only prints a stack trace.
     */
    private void generatePdfReceipt(String path, List<ModelTransferRpt> transferlist) {

        try {

            String AmountS = "";
            String oprator_idS = "";
            String idS = "";
            String StatusS = "";


            // The header fields are taken only from the first row, so rows with other accounts
            // would not show their own details.
            ModelTransferRpt first = transferlist.get(0);
            String bene_name = first.getBene_name().trim();
            String IFSC = first.getIFSC().toUpperCase().trim();
            String datetime = first.getDatetime().trim();
            String AccountNumber = first.getAccountNumber().trim();


            // Items are joined with ", ", with nothing after the last. Only the fourth item (i ==
            // 3) is preceded by a newline: amounts 100, 200, 300, 400, 500 give "100, 200, 300, "
            // then a line break, then "400, 500". With exactly four items the tail is "\n400" with
            // no comma, and later items never break again.
            int lastIndex = transferlist.size() - 1;
            for (int i = 0; i < transferlist.size(); i++) {
                ModelTransferRpt mtr = transferlist.get(i);

                String oprator_id = mtr.getOprator_id().trim();
                String Amount = mtr.getAmount().trim();
                String id = mtr.getId().trim();
                String Status = mtr.getStatus().toUpperCase().trim();

                // the fourth entry starts a new line in the receipt
                if (i == 3) {
                    AmountS = AmountS + "\n" + Amount + (i == lastIndex ? "" : ", ");
                    oprator_idS = oprator_idS + "\n" + oprator_id + (i == lastIndex ? "" : ", ");
                    idS = idS + "\n" + id + (i == lastIndex ? "" : ", ");
                    StatusS = StatusS + "\n" + Status + (i == lastIndex ? "" : ", ");
                } else if (i == lastIndex) {
                    // The last item gets no trailing separator; a single-row list gives just that
                    // row's value, such as "100".
                    AmountS = AmountS + Amount;
                    oprator_idS = oprator_idS + oprator_id;
                    idS = idS + id;
                    StatusS = StatusS + Status;
                } else {
                    AmountS = AmountS + Amount + ", ";
                    oprator_idS = oprator_idS + oprator_id + ", ";
                    idS = idS + id + ", ";
                    StatusS = StatusS + Status + ", ";
                }


            }


            Document document = new Document();
            document.setCreator("" + AppUtils.PDF_COMPANY);
            document.setAuthor("" + AppUtils.PDF_COMPANY);
            document.setTitle("pdf");

            // A4 portrait with a margin of 30. Each label is 580 wide, and tostart is the running
            // y position that every label advances before it is placed.
            Page page = new Page(com.dravomex.dynamicpdf.PageSize.A4, com.dravomex.dynamicpdf.PageOrientation.PORTRAIT, 30);
            float tostart = 0f;
            Label label=null;

            // Adding 0 keeps the company name at the top. The y positions then run 0, 60, 75, 85,
            // 100, 125, 150, 175 for the order ids, and 225 for the account number.
            label = new Label("" + AppUtils.PDF_COMPANY, 0, (tostart += 0), 580, 25, Font.getHelveticaBold(), 30, com.dravomex.dynamicpdf.TextAlign.CENTER, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(label);


            label = new Label("Transaction Receipt", 0, (tostart += 60f), 580, 25, Font.getHelveticaBold(), 14, com.dravomex.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(label);

            label = new Label("Thank You For Transacting at "+AppUtils.PDF_WEBSITE, 0, (tostart += 15f), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(label);

            label = new Label("---------------------------------------------------------------", 0, (tostart += 10), 580, 25, Font.getHelveticaBold(), 16, com.dravomex.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(label);

            label = new Label("Name : " + bene_name, 0, (tostart += 15), 580, 25, Font.getHelvetica(), 16, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            label = new Label("IFSC Code : " + IFSC.toUpperCase(), 0, (tostart += 25), 580, 25, Font.getHelvetica(), 16, com.dravomex.dynamicpdf.TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(label);

            label = new Label("TIMESTAMP : " + datetime, 0, (tostart += 25), 580, 25, Font.getHelvetica(), 16, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            // The next label steps down 50 rather than 25, which gives the second line that a
            // fourth id adds room before the account number.
            label = new Label("ORDER ID : " + idS, 0, (tostart += 25), 580, 25, Font.getHelvetica(), 16, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            label = new Label("Account Number : " + AccountNumber, 0, (tostart += 50), 580, 25, Font.getHelveticaBold(), 16, com.dravomex.dynamicpdf.TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(label);

            // Amounts, statuses and reference ids are likewise each followed by a 50 step, since
            // any of them can wrap at the fourth item.
            label = new Label("VALUE (Rs.) : " + AmountS, 0, (tostart += 25), 580, 25, Font.getHelveticaBold(), 16, com.dravomex.dynamicpdf.TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(label);

            label = new Label("STATUS : " + StatusS, 0, (tostart += 50), 580, 25, Font.getHelveticaBold(), 14, com.dravomex.dynamicpdf.TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(label);

            label = new Label("REFERENCE ID : " + oprator_idS, 0, (tostart += 50), 580, 25, Font.getHelvetica(), 16, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            label = new Label("----------------------------------------------------------------", 0, (tostart += 50), 580, 25, Font.getHelveticaBold(), 16, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            label = new Label("Terms & Conditions / Desclaimer", 0, (tostart += 10), 580, 25, Font.getHelveticaBold(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);


            label = new Label("1. Customer Convenience Fee (CCF) = Rs. 0.00 inclusive of GST.", 0, (tostart += 10), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            // Long terms are split by hand across several labels, each placed 20 below the
            // previous one.
            label = new Label("2. This transaction receipt is only a provisional acknowledgment and is issued to customer", 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            label = new Label("    mentioned herein for accepting mentioned payment for the above order and as per the details", 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            label = new Label("    provided by the customer.", 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);


            label = new Label("3. The customer is fully responsible for the accuracy of the details as provided by him before the", 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            label = new Label("   transaction is initiated.", 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);


            label = new Label("4. The Merchant shall not charge any fee to the customer directly for services rendered by them.", 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            // The company name comes from AppUtils.PDF_COMPANY, the same value used for the
            // header, creator and author.
            label = new Label("   The customer is required to immediately report such additional/excess charges to " + AppUtils.PDF_COMPANY + ".", 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);

            label = new Label("5. This is a system generated receipt hence does not require any signature.", 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label);


            label = new Label("Is there anything you want to share with us?", 0, (tostart += 20), 580, 25, Font.getHelveticaBold(), 12, com.dravomex.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(label);

            label = new Label("Feedback, comments, suggestions or compliments - call on " + AppUtils.PDF_CALL, 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(label);

            label = new Label("--------------------------------------------------------------", 0, (tostart += 20), 580, 25, Font.getHelveticaBold(), 12, com.dravomex.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(label);

            label = new Label("Thank you For Using " + AppUtils.PDF_WEBSITE, 0, (tostart += 20), 580, 25, Font.getHelvetica(), 12, com.dravomex.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(label);

            // The page must be added before draw, which writes the whole document to path.
            document.getPages().add(page);
            document.draw(path);


            File file = new File(path);
            // If nothing was written at path, no share chooser is opened.
            if(!file.exists()){


                return;
            }


            try{
                // getUriForFile needs an authority that matches a FileProvider declared for the
                // app. The read-URI grant lets the app chosen in the chooser open the PDF.
                Uri uri= FileProvider.getUriForFile(ZDMRActivitybenelistScanpaycp.this, "com.PriviVia.provider",new File(file.toString()));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("application/pdf");
                startActivity(Intent.createChooser(intent, "Share Receipt via"));
            }catch(Exception e){

            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Back finishes this screen and opens the home activity, as the back image and the result
     * dialogs do, rather than returning to the screen that started this one.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent start = new Intent(ZDMRActivitybenelistScanpaycp.this, ActivityHome.class);
        startActivity(start);
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }



}
