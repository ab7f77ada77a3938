/*
 * Pays a scanned UPI payee from the sender's wallet in one screen. The launching intent supplies
 * the payee's UPI ID and name. A background lookup keeps only the sender's beneficiaries whose
 * IFSC is "UPI" and whose account equals that ID, and registers the payee once if none match. A
 * second lookup stores the remitter's id, mobile and limits in the default SharedPreferences, and
 * a third shows the wallet balance. The transfer button sends a request built from the first match
 * and the stored remitter mobile. On status "0" it fetches the transfer's detail by UId and shows
 * it in a dialog that can render and share a one-page PDF receipt. State is shared through
 * beneList, beneAdded, those preferences and the static credential fields in AppUtils, and nothing
 * makes the transfer wait for the lookups to finish.
 */
package com.PriviVia.dmr3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup.LayoutParams;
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
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All network work runs off the main thread, either on plain threads that report back through a
 * main-thread Handler or on AsyncTasks, and every result is applied to views on the main thread.
 */
public class ZDMRActivitybenelistScanpay3 extends Activity
{

    /**
     * Back icon in the header; its click handler does the same as onBackPressed.
     */
    private  ImageView linlay_backoperator;
    /**
     * Labels for the wallet balance, the remitter's total, consumed and remaining limits, and the
     * matched payee's UPI ID and name.
     */
    private  TextView txtdmrbalance,txconsumed,txtbeneinfo,txremaining,txttllimit;
    /**
     * Amount and transaction-password inputs read only when the transfer button is pressed.
     */
    private  EditText input_amount,input_txnpassword;
    private  Button btnrecharge;
    /**
     * Filled from the "upiid" and "upinm" intent extras. upiid is compared with each beneficiary's
     * account and sent as the account when registering; upinm is used only as the name in that
     * registration.
     */
    private  String upiid="",upinm="";
    /**
     * Set only after the add-beneficiary call returns status "0" and never reset, so for the rest
     * of the activity's life any later empty lookup shows an error instead of registering again.
     */
    private boolean beneAdded; // the scanned payee was added on this screen
    /**
     * Holds only beneficiaries matching the scanned UPI ID. It is cleared and refilled on the main
     * thread by the sender-info handler, and the transfer reads only element 0.
     */
    private List<ModelBeneficiary3> beneList    = new ArrayList<ModelBeneficiary3>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Views are bound before any request starts because the handlers and tasks write to them
        // when they finish.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanpay_benelist);
        linlay_backoperator = (ImageView) findViewById(R.id.linlay_backoperator);
        txtdmrbalance = (TextView) findViewById(R.id.txtdmrbalance);
        input_amount=(EditText)findViewById(R.id.input_validatemobile);
        txtbeneinfo=(TextView)findViewById(R.id.txtbeneinfo);
        btnrecharge=(Button)findViewById(R.id.btnrecharge);
        txttllimit=(TextView)findViewById(R.id.txttllimit);
        txconsumed=(TextView)findViewById(R.id.txconsumed);
        txremaining=(TextView)findViewById(R.id.txremaining);
        input_txnpassword=(EditText)findViewById(R.id.input_txnpassword);
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
        // Copies the stored login name and PIN into static fields that every URL builder in this
        // class reads. A missing key gives "" rather than null.
        AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
        try
        {
            // The intent extras must be read before methodRefreshBeneficiaryonly runs, because its
            // matching and registration use upiid and upinm.
            Intent intent=getIntent();
            if(intent!=null)
            {
                upiid= intent.getStringExtra("upiid");
                upinm= intent.getStringExtra("upinm");

                try
                {
                    // Both lookups are started here and run in parallel; neither waits for the
                    // other. The beneficiary registration path reads the remitter id that
                    // getRemitterInfo saves, and it may see an older or empty value if that task
                    // has not finished yet.
                    methodRefreshBeneficiaryonly();
                    getRemitterInfo();
                }catch (Exception e){}
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


        try
        {
            // Offline, no balance request is made and the balance label keeps its layout text.
            if (AppUtils.isOnline(ZDMRActivitybenelistScanpay3.this))
            {
                GetBalanceInfo task = new GetBalanceInfo();
                // From Honeycomb on, execute() runs tasks one at a time. The thread-pool executor
                // lets the balance task run alongside the remitter-info task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else
                {
                    task.execute();
                }
            }
        }catch(Exception e){}

        // Runs the checks in order (online, amount, password, matched payee) and stops at the
        // first one that fails. Only when all pass is the transfer request sent.
        btnrecharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // When offline the press simply returns with no message.
                    if(!AppUtils.isOnline(ZDMRActivitybenelistScanpay3.this))
                    {
                        return;
                    }
                }catch(Exception e){}
                // Only the trimmed raw text is validated and sent. For example, "" shows a toast.
                // "12.5" and "-5" end with amtint at 0 or -5 and show the same toast. "0500"
                // passes as 500 but is sent as "0500".
                String amt= input_amount.getText().toString().trim();
                if(amt.length()<=0)
                {
                    Toast.makeText(ZDMRActivitybenelistScanpay3.this,"Invalid Amount.",Toast.LENGTH_SHORT).show();
                    return;
                }

                int amtint=0;
                try
                {
                    // A parse failure leaves amtint at 0, so the check below rejects non-integers
                    // and values beyond the int range.
                    amtint=Integer.parseInt(amt);
                }catch(Exception e){ e.printStackTrace();}

                if(amtint<=0)
                {
                    Toast.makeText(ZDMRActivitybenelistScanpay3.this,"Invalid Amount.",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password is only checked for being non-empty; the server validates it.
                String txnpass= input_txnpassword.getText().toString().trim();
                if(txnpass.length()<=0)
                {
                    Toast.makeText(ZDMRActivitybenelistScanpay3.this,"Invalid Txn Password.",Toast.LENGTH_SHORT).show();
                    return;
                }

                // With no matching beneficiary (the lookup failed, has not finished, or
                // registration did not help), the press leaves for the home screen instead of
                // transferring.
                if(beneList.size()>0)
                {
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                    AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
                    AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
                    String remitterId  = preference.getString("remitteridpref3", "");
                    // Written by GetRemitterInfo. It is "" if that task failed or has not finished
                    // in this or an earlier run.
                    String remitterMobile  = preference.getString("remitmobilepref3", "");

                    // Only the first match is used; any further beneficiaries with the same UPI ID
                    // are ignored.
                    ModelBeneficiary3 mb= beneList.get(0);
                    // getImps holds the bankId field copied from the sender-info response, not a
                    // transfer mode; the mode is sent separately and is fixed to "UPI".
                    String  bank_id  =   mb.getImps().trim();
                    String  bene_id  =   mb.getId().trim();
                    String fnlurl="https://api.paygate.example/appapi2/dmr3_transfer?username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";
                    System.out.println(fnlurl);
                    // URLEncoder output contains only letters, digits, '.', '-', '*', '_', '+' and
                    // '%'. So the replacement strings never hold the '$' or '\' that replaceAll
                    // would treat specially, and each placeholder occurs once.
                    final String transferUrl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                            .replaceAll("<bkid>", URLEncoder.encode("" + bank_id))
                            .replaceAll("<valimob>", URLEncoder.encode("" + remitterMobile))
                            .replaceAll("<amt>", URLEncoder.encode("" + amt))
                            .replaceAll("<beneid>", URLEncoder.encode(bene_id))
                            .replaceAll("<impsneft>", URLEncoder.encode("UPI"))
                            .replaceAll("<txpw>", URLEncoder.encode(txnpass));
                    try
                    {
                        // A non-cancelable progress dialog is shown for the whole request. Its
                        // window is shifted vertically by a quarter of the screen height, for
                        // example 480 px on a 1920 px tall display.
                        final Dialog progressDialog = new Dialog(ZDMRActivitybenelistScanpay3.this,R.style.TransparentProgressDialogWithPngImage);
                        LayoutInflater inflater = LayoutInflater.from(ZDMRActivitybenelistScanpay3.this);
                        View dialogView = inflater.inflate(R.layout.remove_border_pdialog, null);
                        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        progressDialog.setContentView(dialogView);
                        WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
                        wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
                        progressDialog.getWindow().setAttributes(wmlp);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // Does the blocking HTTP call off the main thread and hands the result to
                        // the Handler below. The handler reads the res field, not the bundle.
                        Thread  thread = new Thread()
                        {
                            // Written on the worker thread before sendMessage and read in
                            // handleMessage afterwards; the message queue orders the two.
                            String res="";
                            @Override
                            public void run()
                            {
                                Message msg = Message.obtain();
                                msg.what = 2;
                                try
                                {
                                    // Any exception leaves res as "", which fails JSON parsing in
                                    // the handler and leads to the transfer_unknown message.
                                    res=CustomHttpClient.executeHttpGet(transferUrl);
                                    System.out.println("response=="+res);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("text", res);
                                    msg.setData(bundle);
                                }catch(Exception e){
                                    res="";Bundle bundle = new Bundle();
                                    bundle.putString("text", res);
                                    msg.setData(bundle);
                                    e.printStackTrace();
                                }
                                handler.sendMessage(msg);
                            }
                            // This field initializer runs while the Thread object is constructed
                            // on the main thread, so the no-argument Handler binds to the main
                            // Looper and handleMessage may touch views.
                            private Handler handler = new Handler()
                            {
                                @Override
                                public void handleMessage(Message msg)
                                {
                                    super.handleMessage(msg);
                                    // 2 is the only code sent by run, so this check always passes
                                    // for its messages.
                                    if (msg.what == 2)
                                    {
                                        progressDialog.dismiss();
                                        String status="";
                                        String message="";
                                        String uid="";
                                        try
                                        {
                                            // Fields are read in order: message, status, then UId.
                                            // If UId is missing, status is already set, so a
                                            // status "0" reply without UId still takes the success
                                            // path with uid "". Invalid JSON leaves status "" and
                                            // sets the message to transfer_unknown.
                                            JSONObject jb=new JSONObject(res);
                                            try
                                            {
                                                message=jb.getString("message");
                                                status=jb.getString("status");
                                                uid=jb.getString("UId");
                                            }catch (Exception e){}
                                        }
                                        catch(Exception e){message=getString(R.string.transfer_unknown);}

                                        // Only status "0" counts as success; any other value,
                                        // including "", shows the server's message in the failure
                                        // dialog.
                                        if(status.equalsIgnoreCase("0"))
                                        {
                                            methodshowdmrfinalsuccess(uid);
                                        }
                                        else
                                        {
                                            methodshowdmrfinal(message);
                                        }
                                    }
                                }
                            };
                        };
                        thread.start();
                    }
                    catch (Exception e)
                    {
                        // Reached only if building or showing the progress dialog throws; the
                        // exception text is shown.
                        AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay3.this, getString(R.string.err_msg_sorry),e.getMessage());
                    }
                }
                else
                {
                    // finish() runs first, so this screen is not left on the back stack under the
                    // home screen.
                    finish();
                   Intent in = new Intent(ZDMRActivitybenelistScanpay3.this,ActivityHome.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            }
        });

        // Same exit as the system back key: close this screen and open the home screen with the
        // slide animation.
        linlay_backoperator.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
                Intent intent = new Intent(ZDMRActivitybenelistScanpay3.this, ActivityHome.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
    }

    /**
     * Fetches the sender's details and rebuilds beneList from the entries matching the scanned UPI
     * ID. If none match and no registration has happened yet, it registers the payee and calls
     * itself again from the success handler. It is called from onCreate and from that handler.
     */
    private void methodRefreshBeneficiaryonly()
    {
        // Clearing before the length check means a short sender number leaves the list empty, so
        // the transfer button falls through to the home screen.
        beneList.clear();
        System.out.println("============call only refresh bene list===========");
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
        final String valimob= preference.getString("valimobpref3", "");
        // Rejects stored sender numbers of nine characters or fewer. For example, "98765" shows an
        // error and sends nothing, while a 10-character number goes ahead.
        if(valimob.length()<=9)
        {
            AppUtils.showToastBlue(this, getString(R.string.err_msg_number));
            return;
        }
        beneList.clear();
        // This is the same sender-info URL that getRemitterInfo builds; the two calls are made
        // independently and each reads a different part of the reply.
        String fnlurl="https://api.paygate.example/appapi2/dmr3_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
        fnlurl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                .replaceAll("<valimob>", URLEncoder.encode(valimob));
        final String senderInfoUrl = fnlurl;
        try
        {
            // Same progress-dialog setup as the transfer, shown for the duration of the lookup and
            // not cancelable.
            final Dialog progressDialog = new Dialog(this,R.style.TransparentProgressDialogWithPngImage);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.remove_border_pdialog, null);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(dialogView);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
            progressDialog.getWindow().setAttributes(wmlp);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread  thread = new Thread()
            {
                String res="";
                @Override
                public void run()
                {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    try
                    {
                        // executeHttpGet already yields a string; .toString() just returns it.
                        res=CustomHttpClient.executeHttpGet(senderInfoUrl).toString();
                        System.out.println(res);
                        Bundle bundle = new Bundle();
                        bundle.putString("text", res);
                        msg.setData(bundle);
                    }catch(Exception e){
                        res="";Bundle bundle = new Bundle();
                        bundle.putString("text", res);
                        msg.setData(bundle);
                        e.printStackTrace();
                    }
                    // Always sends exactly one message, whether the call succeeded or failed.
                    handler.sendMessage(msg);
                }
                private Handler handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        super.handleMessage(msg);
                        if (msg.what == 2)
                        {
                            // Cleared again on arrival because this method may run twice (before
                            // and after registration), and entries must not accumulate.
                            beneList.clear();
                            progressDialog.dismiss();
                            try
                            {
                                // The "beneficiary" value is read as a string and re-parsed as an
                                // array. The inner catch sits outside the loop, so one item
                                // missing any of the nine fields stops the loop and later items
                                // are never checked.
                                JSONObject jb=new JSONObject(res);
                                try
                                {
                                    String beneficiary=jb.getString("beneficiary");
                                    JSONArray jarr = new JSONArray(beneficiary);
                                    for(int k=0;k<jarr.length();k++)
                                    {
                                        JSONObject item = jarr.getJSONObject(k);
                                        String     id  =   item.getString("id").trim();
                                        String     name  =  item.getString("name").trim();
                                        String     mobile  =  item.getString("mobile").trim();
                                        String     account  = item.getString("account").trim();
                                        String     bank  =  item.getString("bank").trim();
                                        String     ifsc  =  item.getString("ifsc").trim();
                                        String     bankId  =  item.getString("bankId").trim();
                                        String     is_verified  =  item.getString("is_verified").trim();
                                        String     verified_name  = item.getString("verified_name").trim();

                                        System.out.println( ifsc+","+account+"="+upiid);
                                        //id	name	mobile	account	bank	ifsc	bankId	is_verified	verified_name
                                        if(ifsc.equalsIgnoreCase("UPI")&&account.equalsIgnoreCase(upiid))
                                        {
                                            ModelBeneficiary3 mb =new ModelBeneficiary3();
                                            mb.setId(id);
                                            mb.setName(name);
                                            mb.setMobile(mobile);
                                            mb.setAccount(account);
                                            mb.setBank(bank);
                                            // Fields with no counterpart in this response are set
                                            // to "". verified_name is kept as last_success_name
                                            // and bankId as imps, which the transfer later sends
                                            // as bank_id.
                                            mb.setStatus("");
                                            mb.setLast_success_date("");
                                            mb.setLast_success_name(verified_name);
                                            mb.setLast_success_imps("");
                                            mb.setIfsc(ifsc);
                                            mb.setImps(bankId);
                                            mb.setVerifystatus(is_verified);
                                            beneList.add(mb);
                                        }
                                    }
                                }catch (Exception e){e.printStackTrace();}

                            }
                            catch(Exception e)
                            {e.printStackTrace();}
                            System.out.println("bblist.size()=="+beneList.size());
                            // Shows the first match. That match is the one the transfer button
                            // will pay.
                            if(beneList.size()>0)
                            {
                                ModelBeneficiary3 mb= beneList.get(0);
                                System.out.println("mb.getName()=="+mb.getName());
                                    txtbeneinfo.setText("UPI Id : "+mb.getAccount()+"\n"+"Name : "+mb.getName());
                            }
                            else if (beneAdded) // added, yet still not listed: adding again would loop
                            {
                                // beneList stays empty here, so pressing the transfer button
                                // afterwards goes to the home screen.
                                AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay3.this, getString(R.string.err_msg_sorry), getString(R.string.sorry));
                            }
                            else
                            {
                                // The registration uses the remitter id saved by GetRemitterInfo.
                                // Since that task runs in parallel, this may be a value kept from
                                // an earlier run or "".
                                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                                String remitterId  = preference.getString("remitteridpref3", "");
                                // The sender's own mobile is sent as the beneficiary mobile,
                                // because the scan provides only a UPI ID and name.
                                final String senderMobile  = preference.getString("valimobpref3", "");
                                // The payee is registered with IFSC "UPI" and the UPI ID as the
                                // account number, so the filter above can match it on the next
                                // lookup. bank_id and verified are fixed values.
                                String fnlurl="https://api.paygate.example/appapi2/dmr3_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
                                final String addBeneUrl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                                        .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                                        .replaceAll("<rmtid>", URLEncoder.encode("" + remitterId))
                                        .replaceAll("<benename>", URLEncoder.encode(upinm))
                                        .replaceAll("<benemob>", URLEncoder.encode(senderMobile))
                                        .replaceAll("<beneifsc>", URLEncoder.encode("UPI"))
                                        .replaceAll("<beneacc>", URLEncoder.encode(upiid))
                                        .replaceAll("<bkid>", URLEncoder.encode("10"))
                                        .replaceAll("<veryn>", URLEncoder.encode("true"));

                                try
                                {
                                    // A second progress dialog for the registration; the outer one
                                    // has already been dismissed at this point.
                                    final Dialog progressDialog = new Dialog(ZDMRActivitybenelistScanpay3.this,R.style.TransparentProgressDialogWithPngImage);
                                    LayoutInflater inflater = LayoutInflater.from(ZDMRActivitybenelistScanpay3.this);
                                    View dialogView = inflater.inflate(R.layout.remove_border_pdialog, null);
                                    progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    progressDialog.setContentView(dialogView);
                                    WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
                                    wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
                                    progressDialog.getWindow().setAttributes(wmlp);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    // Same worker-and-main-Handler pattern as the lookup; here the
                                    // Handler is created inside handleMessage, which is already on
                                    // the main thread.
                                    Thread  thread = new Thread()
                                    {
                                        String res="";
                                        @Override
                                        public void run()
                                        {
                                            Message msg = Message.obtain();
                                            msg.what = 2;
                                            try
                                            {
                                                res=CustomHttpClient.executeHttpGet(addBeneUrl).toString();
                                                System.out.println(res);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("text", res);
                                                msg.setData(bundle);
                                            }catch(Exception e){
                                                // On failure res keeps its initial "", so the JSON
                                                // parse in the handler throws and the failure is
                                                // only logged; no dialog appears.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("text", res);
                                                msg.setData(bundle);
                                                e.printStackTrace();
                                            }
                                            handler.sendMessage(msg);
                                        }
                                        private Handler handler = new Handler()
                                        {
                                            @Override
                                            public void handleMessage(Message msg)
                                            {
                                                super.handleMessage(msg);
                                                if (msg.what == 2)
                                                {
                                                    progressDialog.dismiss();
                                                    try
                                                    {
                                                        JSONObject jb=new JSONObject(res);
                                                        String status=jb.getString("status");
                                                        String message=jb.getString("message");
                                                        System.out.println(status+"==="+message);
                                                        // The flag is set before the refresh so that, if the
                                                        // new entry is still not listed, the next pass shows
                                                        // an error instead of registering again; this allows
                                                        // at most one registration per screen. Any non-"0"
                                                        // status shows the server's message.
                                                        if (status.equals("0")) { beneAdded = true; methodRefreshBeneficiaryonly(); }
                                                        else AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay3.this, getString(R.string.err_msg_sorry), message);
                                                    }catch(Exception e){e.printStackTrace();}
                                                }
                                            }
                                        };
                                    };
                                    thread.start();
                                }
                                catch (Exception e)
                                {
                                    AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay3.this, getString(R.string.err_msg_sorry),e.getMessage());
                                }
                            }
                        }
                    }
                };
            };
            thread.start();
        }
        catch (Exception e)
        {
            // Reached only if the progress dialog cannot be built or shown; the lookup is then not
            // started.
            AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry),e.getMessage());
        }
    }

    /**
     * Reloads credentials, checks the stored sender number the same way as the beneficiary lookup,
     * and starts GetRemitterInfo with the sender-info URL as its only argument.
     */
    private void getRemitterInfo()
    {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
        String valimob= preference.getString("valimobpref3", "");
        if(valimob.length()<=9)
        {
            // Both lookups run this check in onCreate, so a short number produces a blue toast
            // from one and a plain toast from this one.
            Toast.makeText(this, getString(R.string.err_msg_number), Toast.LENGTH_SHORT).show();
            return;
        }
        String fnlurl="https://api.paygate.example/appapi2/dmr3_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
        fnlurl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                .replaceAll("<valimob>", URLEncoder.encode(valimob));
        GetRemitterInfo task = new GetRemitterInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Runs on the thread pool so it does not wait for the balance task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fnlurl);
        }
        else
        {
            task.execute(fnlurl);
        }
    }

    /**
     * Reads the remitter part of the sender-info reply, saves it to preferences for the transfer
     * and registration paths, and fills the three limit labels.
     */
    private class GetRemitterInfo extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urlchk)
        {
            String output = "";
            try
            {
                // Any exception becomes "", which fails to parse in onPostExecute and takes the
                // reset branch.
                output=  CustomHttpClient.executeHttpGet(urlchk[0]).toString();
                System.out.println("res="+output);
            }
            catch (Exception e)
            {
                output= "";
            }
            return output;
        }
        @Override
        protected void onPostExecute(String res)
        {
            super.onPostExecute(res);
            try
            {
                // The "remitter" value is read as a string and parsed again as an object. If any
                // of the five fields is missing, everything jumps to the catch below, so nothing
                // is half-saved.
                JSONObject jb=new JSONObject(res);
                String remitter=jb.getString("remitter");
                JSONObject jo=new JSONObject(remitter);
                String id=jo.getString("id");
                String mobile=jo.getString("mobile");
                String  name=jo.getString("name");
                String totallimit  = jo.getString("totallimit");
                String remaininglimit=jo.getString("remaininglimit");
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("remitteridpref3", id);
                // The consumed limit is always stored and shown as "0"; the reply's total limit is
                // shown but not stored.
                editor.putString("consumlmtpref3","0");
                editor.putString("remainlmtpref3",remaininglimit);
                editor.putString("remitnamepref3", name);
                editor.putString("remitmobilepref3", mobile);
                // commit writes synchronously on the main thread, so the saved remitter id and
                // mobile are in place as soon as this returns.
                editor.commit();
                txttllimit.setText(getString(R.string.TOTAL_LIMIT)+totallimit);
                txconsumed.setText(getString(R.string.TOTAL_CONS)+"0");
                txremaining.setText(getString(R.string.TOTAL_REMAIN)+remaininglimit);
            }
            catch(Exception e)
            {
                // Wipes all five remitter keys. After this, a transfer sends an empty remitter
                // mobile and a registration sends an empty remitter id.
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("remitteridpref3","");
                editor.putString("consumlmtpref3","");
                editor.putString("remainlmtpref3","");
                editor.putString("remitnamepref3","");
                editor.putString("remitmobilepref3","");
                editor.commit();
                // The reset branch shows a bare "0" without the label prefixes used on success.
                txttllimit.setText("0");
                txconsumed.setText("0");
                txremaining.setText("0");
            }
        }
    }
/////------------------- GET DMR BALANCE -----------////////////////////////////
    private class GetBalanceInfo extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        /**
         * Fetches the wallet balance for the logged-in user. It returns "" on any failure, which
         * onPostExecute shows as 0.0. It also rewrites the static credential fields from this
         * background thread.
         */
        @Override
        protected String doInBackground(Void... param)
        {
            String res = "";
            try
            {
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");

                // The balance endpoint takes the PIN as "pwd", not "password" as the other
                // endpoints do.
                String fnlurl="https://api.paygate.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                fnlurl = fnlurl .replaceAll("<usnm>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                res=CustomHttpClient.executeHttpGet(fnlurl);
            }
            catch (Exception ep)
            {
                res = "";
            }
            return res;
        }
        @Override
        protected void onPostExecute(String result)
        {
            String status="";String balance1="",balance2="";
            super.onPostExecute(result);
            try
            {
                // A null or empty result skips parsing and shows 0.0.
                if(result!=null&&(!result.equals("")))
                {
                    // Wraps the reply in brackets so a single object parses as a one-element
                    // array; for example, {"Message":"SUCCESS",...} becomes [{...}] and the loop
                    // runs once. A reply that is already an array becomes nested, getJSONObject(0)
                    // throws, status stays "", and 0.0 is shown.
                    String   result2  = "["+result+"]";
                    try
                    {
                        JSONArray jarr = new JSONArray(result2);
                        for(int k=0;k<jarr.length();k++)
                        {
                            JSONObject item = jarr.getJSONObject(k);
                            // The reply's "Message" field serves as the status. All five fields
                            // must be present, or the inner catch leaves status at whatever was
                            // read before the failure.
                            status         = item.getString("Message").trim();
                            String     name     = item.getString("Name").trim();
                            String     ut_type       = item.getString("Type").trim();
                            balance1        = item.getString("Balance").trim();
                            balance2       = item.getString("Balance2").trim();
                            // Type, Name and both balances are saved on each pass; only Balance2
                            // is shown on this screen.
                            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                            SharedPreferences.Editor editor = preference.edit();
                            editor.putString("ut_type",ut_type);
                            editor.putString("un_name", name);
                            editor.putString("bal1pref",balance1);
                            editor.putString("bal2pref",balance2);
                            editor.commit();
                        }
                    }catch(Exception e){}

                    // Only "SUCCESS" in any case shows the balance; any other message shows 0.0.
                    if(status.equalsIgnoreCase("SUCCESS"))
                    {
                        txtdmrbalance.setText(getString(R.string.balanceruppes)+" "+balance2);
                    }
                    else
                    {
                        txtdmrbalance.setText(getString(R.string.balanceruppes)+" 0.0");
                    }
                }
                else
                {
                    txtdmrbalance.setText(getString(R.string.balanceruppes)+" 0.0");
                }
            }
            catch(Exception e)
            {
                txtdmrbalance.setText(getString(R.string.balanceruppes)+" 0.0");
            }
        }
    }
    ////////////////////////////// pay dmr 3

    private void methodshowdmrfinalsuccess(final String uid)
    {
        // Called after a transfer returns status "0". It fetches that transfer's records by UId on
        // a worker thread, shows them in a list dialog, and its print button renders and shares
        // the receipt. If the records cannot be read it shows the record_note message instead.
        try
        {
            final Dialog progressDialog = new Dialog(this,R.style.TransparentProgressDialogWithPngImage);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.remove_border_pdialog, null);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(dialogView);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
            progressDialog.getWindow().setAttributes(wmlp);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread  thread = new Thread()
            {
                String res="";
                @Override
                public void run()
                {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    try
                    {
                        // Built inside run() from the static credentials that onCreate set. An
                        // empty uid from a reply without UId is sent as an empty UId parameter.
                        String fnlurl="https://api.paygate.example/appapi2/GetDmrList/getDmtDetail?username=<usnm>&password=<pass>&UId=<uid>";
                        final String detailUrl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                                .replaceAll("<uid>", URLEncoder.encode(uid));
                        res=CustomHttpClient.executeHttpGet(detailUrl).toString();
                        System.out.println(res);
                        Bundle bundle = new Bundle();
                        bundle.putString("text", res);
                        msg.setData(bundle);
                    }catch(Exception e){
                        res="";Bundle bundle = new Bundle();
                        bundle.putString("text", res);
                        msg.setData(bundle);
                        e.printStackTrace();
                    }
                    handler.sendMessage(msg);
                }
                private Handler handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        super.handleMessage(msg);
                        if (msg.what == 2)
                        {
                            progressDialog.dismiss();
                            // The list is a local captured by the adapter and the print listener,
                            // so the dialog and receipt see the same records.
                            List<ModelTransferRpt3> transferlist = new ArrayList<ModelTransferRpt3>();
                            transferlist.clear();
                            // An empty or failed reply leaves the list empty and goes straight to
                            // the record_note dialog.
                            if (res != null && !res.equals(""))
                            {
                                try
                                {
                                    JSONObject jb=new JSONObject(res);
                                    String data=jb.getString("data");
                                    // Each record needs all twelve named fields, or the outer
                                    // catch stops the loop with the records read so far. UId alone
                                    // is optional and defaults to "".
                                    JSONArray jarr = new JSONArray(data);
                                    for(int k=0;k<jarr.length();k++)
                                    {
                                        JSONObject item = jarr.getJSONObject(k);
                                        String id = item.getString("id").trim();
                                        String datetime  = item.getString("datetime").trim();
                                        String RemiterMobile  = item.getString("RemiterMobile").trim();
                                        String AccountNumber  = item.getString("AccountNumber").trim();
                                        String IFSC  = item.getString("IFSC").trim();
                                        String Amount  = item.getString("Amount").trim();
                                        String Status  = item.getString("Status").trim();
                                        String mode  = item.getString("mode").trim();
                                        String oprator_id  = item.getString("oprator_id").trim();
                                        String bene_name  = item.getString("bene_name").trim();
                                        String statuscode  = item.getString("statuscode").trim();
                                        String response  = item.getString("response").trim();
                                        String UId = "";
                                        try
                                        {
                                            UId = item.getString("UId").trim();
                                        }catch(Exception e){e.printStackTrace();}

                                        ModelTransferRpt3 mdl = new ModelTransferRpt3();
                                        mdl.setId(id);
                                        mdl.setDatetime(datetime);
                                        mdl.setRemiterMobile(RemiterMobile);
                                        mdl.setAccountNumber(AccountNumber);
                                        mdl.setIFSC(IFSC);
                                        mdl.setAmount(Amount);
                                        mdl.setStatus(Status);
                                        mdl.setMode(mode);
                                        mdl.setOprator_id(oprator_id);
                                        mdl.setBene_name(bene_name);
                                        mdl.setStatuscode(statuscode);
                                        mdl.setResponse(response);
                                        // The record's UId is carried in extra1.
                                        mdl.setExtra1(""+UId);
                                        transferlist.add(mdl);
                                    }
                                }catch(Exception e){}

                            }
                            // At least one record opens the result dialog; none shows the
                            // record_note message.
                            if (transferlist.size() > 0)
                            {
                                try
                                {
                                    // A non-cancelable, full-width dialog, so the user must pick
                                    // one of its two buttons.
                                    final Dialog dialog = new Dialog(ZDMRActivitybenelistScanpay3.this);
                                    Window window = dialog.getWindow();
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dmrfinalscreen);
                                    try
                                    {
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    }catch(Exception e){}
                                    dialog.setCancelable(false);
                                    dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                    dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation_2;

                                    ListView lv=(ListView)dialog.findViewById(R.id.ListViewdthtoll);

                                    Button btn_cancel=(Button)dialog.findViewById(R.id.negativeBtn);
                                    // notifyDataSetChanged has no further effect here, since the
                                    // list is complete before the adapter is set.
                                    TransferAdapter adapter=new TransferAdapter(ZDMRActivitybenelistScanpay3.this, transferlist);
                                    lv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // Closing the result returns to the home screen, the same exit
                                    // as every other path from this screen.
                                    btn_cancel.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            dialog.dismiss();
                                            finish();
                                            Intent in = new Intent(ZDMRActivitybenelistScanpay3.this,ActivityHome.class);
                                            startActivity(in);
                                            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                        }
                                    });

                                    Button btn_print=(Button)dialog.findViewById(R.id.positiveBtn);
                                    // The dialog is dismissed first but the activity stays open,
                                    // so the share chooser launched by generatePdfReceipt opens
                                    // from this screen.
                                    btn_print.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            dialog.dismiss();
                                            if(transferlist.size()>0)
                                            {
                                                // The file name is "DMR", the first record's id,
                                                // then the time in ddMMyyyy_hhmmss. For example, id
                                                // 77 gives DMR77_ddMMyyyy_hhmmss.pdf. hh is the
                                                // 12-hour clock, so 2 am and 2 pm both give 02.
                                                String pdfFileName="DMR"+transferlist.get(0).getId().trim()+"_"+(new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString())+".pdf";
                                                try
                                                {
                                                    String mainfolder="/"+AppUtils.PDF_COMPANY;
                                                    String extstore="";
                                                    try
                                                    {
                                                        // From Android R on, the root is the public
                                                        // Downloads directory; before that it is the
                                                        // external storage root. If the lookup throws,
                                                        // extstore stays "" and the paths start at "/".
                                                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
                                                        {
                                                            extstore = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).toString();
                                                        }
                                                        else
                                                        {
                                                            extstore = Environment.getExternalStorageDirectory().toString();
                                                        }
                                                    }catch(Exception e){e.printStackTrace();}
                                                    // mkdir creates one level only, so the company
                                                    // folder must be made before its Uploadimages
                                                    // subfolder. An existing folder is left as is.
                                                    new File(extstore+ mainfolder).mkdir();
                                                    new File(extstore+ mainfolder + "/Uploadimages").mkdir();
                                                    try
                                                    {
                                                        generatePdfReceipt(extstore+ mainfolder + "/Uploadimages/"+pdfFileName,transferlist);
                                                    }catch(Exception e){e.printStackTrace();}

                                                }
                                                catch(Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                    dialog.show();
                                }catch(Exception e){}
                            }
                            else
                            {
                                AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay3.this,getString(R.string.err_msg_sorry),getString(R.string.record_note));
                                return;
                            }
                        }
                    }
                };
            };
            thread.start();
        }
        catch (Exception e)
        {
            AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry),e.getMessage());
        }
    }

    /**
     * Adapts the transfer records to rows of the result dialog, coloring each row by status and
     * showing the operator reference and response text.
     */
    public class TransferAdapter extends BaseAdapter
    {
        private Context context;
        private List<ModelTransferRpt3> transfers;
        private LayoutInflater inflater;
        public TransferAdapter(Context context,List<ModelTransferRpt3> transfers)
        {
            this.context = context;
            this.transfers = transfers;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount()
        {
            // One row per record, read live from the shared list.
            return transfers.size();
        }
        @Override
        public Object getItem(int position)
        {
            // Returns the position itself, not the record; use the list directly to get the model.
            return position;
        }
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Standard holder reuse: views are looked up once when a row is inflated and cached in
            // its tag for recycled rows.
            TransferAdapter.ViewHolder holder = null;

            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.tfrrptrow, parent,false);
                holder = new TransferAdapter.ViewHolder();
                holder.tableRowsucfail = (TableRow) convertView.findViewById(R.id.tableRowsucfail);
                holder.textdatetime    = (TextView) convertView.findViewById(R.id.textdatetime);
                holder.textstatus      = (TextView) convertView.findViewById(R.id.textstatus);
                holder.texttranstype   = (TextView) convertView.findViewById(R.id.texttranstype);
                holder.textamount      = (TextView) convertView.findViewById(R.id.textamount);
                holder.textRemiterMobile   = (TextView) convertView.findViewById(R.id.textRemiterMobile);
                holder.textAccountNumber   = (TextView) convertView.findViewById(R.id.textAccountNumber);
                holder.textifsc   = (TextView) convertView.findViewById(R.id.textifsc);
                holder.textremark   = (TextView) convertView.findViewById(R.id.textremark);
                holder.textremark   = (TextView) convertView.findViewById(R.id.textremark);
                holder.imageshare   = (ImageView) convertView.findViewById(R.id.imageshare);
                holder.imageprint   = (ImageView) convertView.findViewById(R.id.imageprintrec);
                convertView.setTag(holder);
            }
            else
            {
                holder = (TransferAdapter.ViewHolder) convertView.getTag();
            }
            ModelTransferRpt3 mdl = transfers.get(position);
            // Upper-casing makes the substring tests below ignore case. For example, "Failed"
            // becomes "FAILED" and matches FAIL, "Success" matches SUCC, and "Pending" falls
            // through to the neutral case.
            String status = mdl.getStatus().toUpperCase().trim();
            holder.textdatetime .setText("" + mdl.getDatetime().trim());
            holder.textstatus.setText(status);
            holder.texttranstype.setText(""+mdl.getBene_name().trim());
            holder.textamount.setText(mdl.getAmount().trim());
            holder.textRemiterMobile.setText(""+mdl.getRemiterMobile());
            holder.textAccountNumber.setText(""+mdl.getAccountNumber().trim());
            holder.textifsc.setText(""+mdl.getIFSC().trim());
            // The operator reference counts as present only when it is longer than one character,
            // so "" or a single "0" shows only the response text.
            String oprator_BANKREF    =      mdl.getOprator_id().trim();
            String response  =      mdl.getResponse().trim();
            // The share and print icons are hidden on every row; receipts come only from the
            // dialog's print button.
            holder.imageprint.setVisibility(View.GONE);
            holder.imageshare.setVisibility(View.GONE);
            if(status.contains("FAIL"))
            {
                // Failed rows get their own background, plus the reference (when present) above
                // the response text.
                holder.tableRowsucfail .setBackgroundColor(android.graphics.Color.parseColor("#f44336"));
                if(oprator_BANKREF.length()>1)
                {
                    holder.textremark.setText("Operator ID : "+oprator_BANKREF+"\n"+response);
                }
                else
                {
                    holder.textremark.setText(""+response);
                }
            }
            else  if(status.contains("SUCC"))
            {
                holder.tableRowsucfail .setBackgroundColor(android.graphics.Color.parseColor("#4CAF50"));
                // Successful rows show only the operator reference, even when it is empty, and
                // never the response text.
                holder.textremark.setText("Operator ID : "+oprator_BANKREF);
            }
            else
            {
                if(oprator_BANKREF.length()>1)
                {
                    holder.textremark.setText("Operator ID : "+oprator_BANKREF+"\n"+response);
                }
                else
                {
                    holder.textremark.setText(""+response);
                }
                // Any other status gets a neutral background and the same remark as a failure.
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#607D8B"));
            }
            return convertView;
        }
        /**
         * Caches one row's views; it is stored in the row's tag by getView.
         */
        public class ViewHolder
        {
            public  TableRow tableRowsucfail;
            public  TextView textdatetime,
                    textstatus,texttranstype,textamount,textRemiterMobile,textAccountNumber,textifsc
                    ,textremark;
            public ImageView         imageshare, imageprint;
        }
    }

    /**
     * Shows a transfer failure or unknown result with the given message. Both buttons close the
     * dialog and leave for the home screen, so no receipt can be made from here.
     */
    private void methodshowdmrfinal(final String msg)
    {
        try
        {
            final Dialog dialog = new Dialog(ZDMRActivitybenelistScanpay3.this);
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fancyalertdialog);
            try
            {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }catch(Exception e){}
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation_2;
            TextView   textView =(TextView) dialog.findViewById(R.id.title);
            TextView   message =(TextView) dialog.findViewById(R.id.message);
            // The title is always the generic sorry text; only the message varies.
            textView.setText(""+getString(R.string.err_msg_sorry));
            message.setText(""+msg);
            Button btn_cancel=(Button)dialog.findViewById(R.id.negativeBtn);
            btn_cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    finish();
                    Intent in = new Intent(ZDMRActivitybenelistScanpay3.this,ActivityHome.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            });

            // Despite its id this button prints nothing; it does the same as the cancel button.
            Button btn_print=(Button)dialog.findViewById(R.id.positiveBtn);
            btn_print.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    finish();
                   Intent in = new Intent(ZDMRActivitybenelistScanpay3.this,ActivityHome.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            });
            dialog.show();
        }catch(Exception e){}
    }

    /**
     * Renders the transfer records into a one-page A4 PDF at filepath, then offers it through a
     * share chooser. Name, IFSC, time and account come from the first record, while order id,
     * amount, status and reference join every record. Any failure is only logged.
     */
    private void generatePdfReceipt(final String filepath,List<ModelTransferRpt3> transferlist)
    {
        try
        {
            // Assumes a non-empty list, which the caller checks before calling.
            ModelTransferRpt3 first = transferlist.get(0);
            String name  = (first.getBene_name().trim());
            String ifsc  = (first.getIFSC().toUpperCase().trim());
            String datetime  = (first.getDatetime().trim());
            String account  = (first.getAccountNumber().trim());
            // Joins values with ", " and puts a line break before the fourth record. For five
            // amounts a..e the result is "a, b, c, \nd, e". For one record it is just "a", because
            // the only index is also the last.
            int lastIndex  = transferlist.size()-1;
            String status="";
            String amount="";
            String oprtid="";
            String orderid="";
            for(int i=0;i<transferlist.size();i++)
            {
                ModelTransferRpt3 mdl = transferlist.get(i);
                if(i==3)
                {
                    // The fourth record's suffix still checks for the last index, so with exactly
                    // four records the text ends "\nd" with no trailing comma.
                    amount = amount+"\n"+(mdl.getAmount().trim())+(i == lastIndex ? "" : ", ");
                    oprtid = oprtid+"\n"+(mdl.getOprator_id().trim())+(i == lastIndex ? "" : ", ");
                    orderid = orderid+"\n"+(mdl.getId().trim())+(i == lastIndex ? "" : ", ");
                    status = status+"\n"+ (mdl.getStatus().toUpperCase().trim())+(i == lastIndex ? "" : ", ");
                }
                else if(i==lastIndex)
                {
                    amount = amount+(mdl.getAmount().trim());
                    oprtid = oprtid+(mdl.getOprator_id().trim());
                    orderid = orderid+(mdl.getId().trim());
                    status = status+ (mdl.getStatus().toUpperCase().trim());
                }
                else
                {
                    amount = amount+(mdl.getAmount().trim())+", ";
                    oprtid = oprtid+(mdl.getOprator_id().trim())+", ";
                    orderid = orderid+(mdl.getId().trim())+", ";
                    status = status+  (mdl.getStatus().toUpperCase().trim())+", ";
                }
            }

            // The creator and author metadata come from the same company constant printed in the
            // heading.
            Document doc = new Document();
            doc.setCreator(""+ AppUtils.PDF_COMPANY);
            doc.setAuthor(""+AppUtils.PDF_COMPANY);
            doc.setTitle("pdf");
            // One A4 portrait page. All content has to fit on it, since no second page is ever
            // added.
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);
            // Each Label's second number increases down the page, from 0 here to 660 at the end.
            // Adding a line means shifting the labels below it.
            Label labelCompany = new Label(""+AppUtils.PDF_COMPANY, 0, 0, 580, 25,Font.getHelveticaBold(), 30, TextAlign.CENTER,com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(labelCompany);

            Label labelTransactionReceipt = new Label("Transaction Receipt", 0, 60, 580, 25,Font.getHelveticaBold(), 14, TextAlign.CENTER);
            page.getElements().add(labelTransactionReceipt);

            Label labelThankYou = new Label("Thank You For Transacting at "+AppUtils.PDF_WEBSITE, 0,75, 580, 25,Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(labelThankYou);

            Label labelDivider1 = new Label("---------------------------------------------------------------",0,85,580,25,Font.getHelveticaBold(),16,TextAlign.CENTER);
            page.getElements().add(labelDivider1);


            Label labelName = new Label("Name : "+name, 0, 100, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(labelName);

            Label labelIfsc = new Label("IFSC Code : "+(ifsc).toUpperCase(), 0, 125, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT,com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(labelIfsc);

            Label labelTimestamp = new Label("TIMESTAMP : "+datetime, 0, 150, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(labelTimestamp);

            // Order ids are joined like the amounts, so four or more records put a line break
            // inside this label.
            Label labelorder = new Label("ORDER ID : "+orderid, 0, 175, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(labelorder);

            Label labelAccount = new Label("Account Number : "+account, 0, 225, 580, 25,Font.getHelveticaBold(), 16, TextAlign.LEFT,com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(labelAccount);

            Label labelValue = new Label("VALUE (Rs.) : "+amount, 0, 250, 580, 25,Font.getHelveticaBold(), 16, TextAlign.LEFT,com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(labelValue);

            Label labelStatus = new Label("STATUS : "+status, 0, 300, 580, 25,Font.getHelveticaBold(), 14, TextAlign.LEFT,com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(labelStatus);

            Label labelReference = new Label("REFERENCE ID : "+oprtid,0,350,580,25, Font.getHelvetica(),16, TextAlign.LEFT);
            page.getElements().add(labelReference);

            Label labelDivider2 = new Label("----------------------------------------------------------------",0,400,580,25,Font.getHelveticaBold(),16,TextAlign.LEFT);
            page.getElements().add(labelDivider2);

            Label labelTerms   = new Label("Terms & Conditions / Desclaimer",0,410,580,25,Font.getHelveticaBold(),12,TextAlign.LEFT);
            page.getElements().add(labelTerms);

            // The terms are fixed text, hand-wrapped across several labels 20 apart; rewording a
            // term may need its line breaks moved.
            Label labelTerm1   = new Label("1. Customer Convenience Fee (CCF) = Rs. 0.00 inclusive of GST.",0,420,580,25,Font.getHelvetica(),12,TextAlign.LEFT);
            page.getElements().add(labelTerm1);

            Label labelTerm2   = new Label("2. This transaction receipt is only a provisional acknowledgment and is issued to customer",0,440,580,25,Font.getHelvetica(),12,TextAlign.LEFT);
            page.getElements().add(labelTerm2);

            Label labelTerm2Line2   = new Label("    mentioned herein for accepting mentioned payment for the above order and as per the details",0,460,580,25,Font.getHelvetica(),12,TextAlign.LEFT);
            page.getElements().add(labelTerm2Line2);

            Label labelTerm2Line3   = new Label("    provided by the customer.",0,480,580,25,Font.getHelvetica(),12,TextAlign.LEFT);
            page.getElements().add(labelTerm2Line3);

            Label labelTerm3 = new Label("3. The customer is fully responsible for the accuracy of the details as provided by him before the", 0, 500, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(labelTerm3);

            Label labelTerm3Line2 = new Label("   transaction is initiated.", 0, 520, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(labelTerm3Line2);

            Label labelTerm4 = new Label("4. The Merchant shall not charge any fee to the customer directly for services rendered by them.", 0, 540, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(labelTerm4);

            Label labelTerm4Line2 = new Label("   The customer is required to immediately report such additional/excess charges to "+AppUtils.PDF_COMPANY+".", 0, 560, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(labelTerm4Line2);


            Label labelTerm5 = new Label("5. This is a system generated receipt hence does not require any signature.", 0, 580, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(labelTerm5);

            Label labelFeedbackTitle = new Label("Is there anything you want to share with us?",0, 600, 580, 25,Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(labelFeedbackTitle);


            Label labelFeedback = new Label("Feedback, comments, suggestions or compliments - call on "+AppUtils.PDF_CALL, 0,620, 580, 25,Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(labelFeedback);

            Label labelDivider3 = new Label("--------------------------------------------------------------", 0, 640, 580, 25,Font.getHelveticaBold(), 12,TextAlign.CENTER);
            page.getElements().add(labelDivider3);

            Label labelThankYouForUsing = new Label("Thank you For Using "+AppUtils.PDF_WEBSITE, 0,660, 580, 25,Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(labelThankYouForUsing);


            doc.getPages().add(page);
            // draw writes the whole document to filepath; sharing is offered only if the file then
            // exists.
            doc.draw(filepath);
            final File file = new File(filepath);
            if (file.exists())
            {
                try
                {
                    // The authority string must match the FileProvider declared in the app
                    // manifest, or getUriForFile throws and the share is silently skipped.
                    Uri uri = FileProvider.getUriForFile(ZDMRActivitybenelistScanpay3.this, "com.PriviVia.provider", new File(file.toString()));
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    // Read permission on the content URI lets the chosen app open the PDF without
                    // storage access of its own.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM,uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("application/pdf");
                    // Lets the user pick any app that accepts application/pdf.
                    startActivity(Intent.createChooser(share, "Share Receipt via"));
                }catch(Exception e){}
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The back key never returns to the scanner. It closes this screen and opens the home screen,
     * like the header back icon.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        startActivity(new Intent(this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }

}
