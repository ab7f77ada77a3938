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
import android.util.DisplayMetrics;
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

public class ZDMRActivitybenelistScanpay3 extends Activity
{

    private  ImageView linlay_backoperator;
    private  TextView txtdmrbalance,txconsumed,txtbeneinfo,txremaining,txttllimit;
    private  EditText input_amount,input_txnpassword;
    private  Button btnrecharge;
    private  String upiid="",upinm="";
    private boolean beneAdded; // the scanned payee was added on this screen
    private List<ModelBeneficiary3> beneList    = new ArrayList<ModelBeneficiary3>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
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
        AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
        try
        {
            Intent intent=getIntent();
            if(intent!=null)
            {
                upiid= intent.getStringExtra("upiid");
                upinm= intent.getStringExtra("upinm");

                try
                {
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
            if (AppUtils.isOnline(ZDMRActivitybenelistScanpay3.this))
            {
                GetBalanceInfo task1 = new GetBalanceInfo();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else
                {
                    task1.execute();
                }
            }
        }catch(Exception e){}

        btnrecharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    if(!AppUtils.isOnline(ZDMRActivitybenelistScanpay3.this))
                    {
                        return;
                    }
                }catch(Exception e){}
                String amt= input_amount.getText().toString().trim();
                if(amt.length()<=0)
                {
                    Toast.makeText(ZDMRActivitybenelistScanpay3.this,"Invalid Amount.",Toast.LENGTH_SHORT).show();
                    return;
                }

                int amtint=0;
                try
                {
                    amtint=Integer.parseInt(amt);
                }catch(Exception e){ e.printStackTrace();}

                if(amtint<=0)
                {
                    Toast.makeText(ZDMRActivitybenelistScanpay3.this,"Invalid Amount.",Toast.LENGTH_SHORT).show();
                    return;
                }
                String txnpass= input_txnpassword.getText().toString().trim();
                if(txnpass.length()<=0)
                {
                    Toast.makeText(ZDMRActivitybenelistScanpay3.this,"Invalid Txn Password.",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(beneList.size()>0)
                {
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                    AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
                    AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
                    String lastrechargestatus  = preference.getString("remitteridpref3", "");
                    String vali_mobile  = preference.getString("remitmobilepref3", "");

                    ModelBeneficiary3 mb= beneList.get(0);
                    String  bank_id  =   mb.getImps().trim();
                    String  bene_id  =   mb.getId().trim();
                    String orgurl="https://api.paygate.example/appapi2/dmr3_transfer?username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";
                    String fnlurl     = new String(orgurl);
                    System.out.println(fnlurl);
                    final String fnlurl33 = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                            .replaceAll("<bkid>", URLEncoder.encode("" + bank_id))
                            .replaceAll("<valimob>", URLEncoder.encode("" + vali_mobile))
                            .replaceAll("<amt>", URLEncoder.encode("" + amt))
                            .replaceAll("<beneid>", URLEncoder.encode(bene_id))
                            .replaceAll("<impsneft>", URLEncoder.encode("UPI"))
                            .replaceAll("<txpw>", URLEncoder.encode(txnpass));
                    try
                    {
                        final Dialog progressDialog = new Dialog(ZDMRActivitybenelistScanpay3.this,R.style.TransparentProgressDialogWithPngImage);
                        LayoutInflater inflater = LayoutInflater.from(ZDMRActivitybenelistScanpay3.this);
                        View dialogView = inflater.inflate(R.layout.remove_border_pdialog, null);
                        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        progressDialog.setContentView(dialogView);
                        WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        int height = displayMetrics.heightPixels;
                        wmlp.y = height/4;
                        progressDialog.getWindow().setAttributes(wmlp);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        Thread  grpThread2 = new Thread()
                        {
                            String res="";
                            @Override
                            public void run()
                            {
                                Message grpmessage = Message.obtain();
                                grpmessage.what = 2;
                                try
                                {
                                    res=CustomHttpClient.executeHttpGet(fnlurl33);
                                    System.out.println("response=="+res);
                                    Bundle grpbundle = new Bundle();
                                    grpbundle.putString("text", res);
                                    grpmessage.setData(grpbundle);
                                }catch(Exception e){
                                    res="";Bundle grpbundle = new Bundle();
                                    grpbundle.putString("text", res);
                                    grpmessage.setData(grpbundle);
                                    e.printStackTrace();
                                }
                                handler.sendMessage(grpmessage);
                            }
                            private Handler handler = new Handler()
                            {
                                @Override
                                public void handleMessage(Message grpmsg2)
                                {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2)
                                    {
                                        progressDialog.dismiss();
                                        String status="";
                                        String message="";
                                        String uid="";
                                        try
                                        {
                                            JSONObject jb=new JSONObject(res);
                                            try
                                            {
                                                message=jb.getString("message");
                                                status=jb.getString("status");
                                                uid=jb.getString("UId");
                                            }catch (Exception e){}
                                        }
                                        catch(Exception e){message=getString(R.string.transfer_unknown);}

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
                        grpThread2.start();
                    }
                    catch (Exception e)
                    {
                        AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay3.this, getString(R.string.err_msg_sorry),e.getMessage());
                    }
                }
                else
                {
                    finish();
                   Intent in3 = new Intent(ZDMRActivitybenelistScanpay3.this,ActivityHome.class);
                    startActivity(in3);
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            }
        });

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

    private void methodRefreshBeneficiaryonly()
    {
        beneList.clear();
        System.out.println("============call only refresh bene list===========");
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
        final String valimob= preference.getString("valimobpref3", "");
        if(valimob.length()<=9)
        {
            AppUtils.showToastBlue(this, getString(R.string.err_msg_number));
            return;
        }
        beneList.clear();
        String orgurl="https://api.paygate.example/appapi2/dmr3_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
        String fnlurl     = new String(orgurl);
        fnlurl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                .replaceAll("<valimob>", URLEncoder.encode(valimob));
        final String finalFnlurl = fnlurl;
        try
        {
            final Dialog progressDialog = new Dialog(this,R.style.TransparentProgressDialogWithPngImage);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.remove_border_pdialog, null);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(dialogView);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            wmlp.y = height/4;
            progressDialog.getWindow().setAttributes(wmlp);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread  grpThread2 = new Thread()
            {
                String res="";
                @Override
                public void run()
                {
                    Message grpmessage = Message.obtain();
                    grpmessage.what = 2;
                    try
                    {
                        res=CustomHttpClient.executeHttpGet(finalFnlurl).toString();
                        System.out.println(res);
                        Bundle grpbundle = new Bundle();
                        grpbundle.putString("text", res);
                        grpmessage.setData(grpbundle);
                    }catch(Exception e){
                        res="";Bundle grpbundle = new Bundle();
                        grpbundle.putString("text", res);
                        grpmessage.setData(grpbundle);
                        e.printStackTrace();
                    }
                    handler.sendMessage(grpmessage);
                }
                private Handler handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message grpmsg2)
                    {
                        super.handleMessage(grpmsg2);
                        if (grpmsg2.what == 2)
                        {
                            beneList.clear();
                            progressDialog.dismiss();
                            try
                            {
                                JSONObject jb=new JSONObject(res);
                                try
                                {
                                    String beneficiary=jb.getString("beneficiary");
                                    JSONArray ja2 = new JSONArray(beneficiary);
                                    for(int k=0;k<ja2.length();k++)
                                    {
                                        JSONObject jo2 = ja2.getJSONObject(k);
                                        String     id  =   jo2.getString("id").trim();
                                        String     name  =  jo2.getString("name").trim();
                                        String     mobile  =  jo2.getString("mobile").trim();
                                        String     account  = jo2.getString("account").trim();
                                        String     bank  =  jo2.getString("bank").trim();
                                        String     ifsc  =  jo2.getString("ifsc").trim();
                                        String     bankId  =  jo2.getString("bankId").trim();
                                        String     is_verified  =  jo2.getString("is_verified").trim();
                                        String     verified_name  = jo2.getString("verified_name").trim();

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
                            if(beneList.size()>0)
                            {
                                ModelBeneficiary3 mb= beneList.get(0);
                                System.out.println("mb.getName()=="+mb.getName());
                                    txtbeneinfo.setText("UPI Id : "+mb.getAccount()+"\n"+"Name : "+mb.getName());
                            }
                            else if (beneAdded) // added, yet still not listed: adding again would loop
                            {
                                AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay3.this, getString(R.string.err_msg_sorry), getString(R.string.sorry));
                            }
                            else
                            {
                                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                                String sanderid  = preference.getString("remitteridpref3", "");
                                final String vali_mobile  = preference.getString("valimobpref3", "");
                                String orgurl="https://api.paygate.example/appapi2/dmr3_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
                                String fnlurl             = new String(orgurl);
                                final String orgurl2 = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                                        .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                                        .replaceAll("<rmtid>", URLEncoder.encode("" + sanderid))
                                        .replaceAll("<benename>", URLEncoder.encode(upinm))
                                        .replaceAll("<benemob>", URLEncoder.encode(vali_mobile))
                                        .replaceAll("<beneifsc>", URLEncoder.encode("UPI"))
                                        .replaceAll("<beneacc>", URLEncoder.encode(upiid))
                                        .replaceAll("<bkid>", URLEncoder.encode("10"))
                                        .replaceAll("<veryn>", URLEncoder.encode("true"));

                                try
                                {
                                    final Dialog progressDialog = new Dialog(ZDMRActivitybenelistScanpay3.this,R.style.TransparentProgressDialogWithPngImage);
                                    LayoutInflater inflater = LayoutInflater.from(ZDMRActivitybenelistScanpay3.this);
                                    View dialogView = inflater.inflate(R.layout.remove_border_pdialog, null);
                                    progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    progressDialog.setContentView(dialogView);
                                    WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
                                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                                    int height = displayMetrics.heightPixels;
                                    wmlp.y = height/4;
                                    progressDialog.getWindow().setAttributes(wmlp);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    Thread  grpThread2 = new Thread()
                                    {
                                        String res="";
                                        @Override
                                        public void run()
                                        {
                                            Message grpmessage = Message.obtain();
                                            grpmessage.what = 2;
                                            try
                                            {
                                                res=CustomHttpClient.executeHttpGet(orgurl2).toString();
                                                System.out.println(res);
                                                Bundle grpbundle = new Bundle();
                                                grpbundle.putString("text", res);
                                                grpmessage.setData(grpbundle);
                                            }catch(Exception e){
                                                Bundle grpbundle = new Bundle();
                                                grpbundle.putString("text", res);
                                                grpmessage.setData(grpbundle);
                                                e.printStackTrace();
                                            }
                                            handler.sendMessage(grpmessage);
                                        }
                                        private Handler handler = new Handler()
                                        {
                                            @Override
                                            public void handleMessage(Message grpmsg2)
                                            {
                                                super.handleMessage(grpmsg2);
                                                if (grpmsg2.what == 2)
                                                {
                                                    progressDialog.dismiss();
                                                    try
                                                    {
                                                        JSONObject job=new JSONObject(res);
                                                        String stutus=job.getString("status");
                                                        String message=job.getString("message");
                                                        System.out.println(stutus+"==="+message);
                                                        if (stutus.equals("0")) { beneAdded = true; methodRefreshBeneficiaryonly(); }
                                                        else AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay3.this, getString(R.string.err_msg_sorry), message);
                                                    }catch(Exception e){e.printStackTrace();}
                                                }
                                            }
                                        };
                                    };
                                    grpThread2.start();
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
            grpThread2.start();
        }
        catch (Exception e)
        {
            AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry),e.getMessage());
        }
    }

    private void getRemitterInfo()
    {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
        String valimob= preference.getString("valimobpref3", "");
        if(valimob.length()<=9)
        {
            Toast.makeText(this, getString(R.string.err_msg_number), Toast.LENGTH_SHORT).show();
            return;
        }
        String orgurl="https://api.paygate.example/appapi2/dmr3_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
        String fnlurl     = new String(orgurl);
        fnlurl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                .replaceAll("<valimob>", URLEncoder.encode(valimob));
        GetRemitterInfo task = new GetRemitterInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fnlurl);
        }
        else
        {
            task.execute(fnlurl);
        }
    }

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
                editor.putString("consumlmtpref3","0");
                editor.putString("remainlmtpref3",remaininglimit);
                editor.putString("remitnamepref3", name);
                editor.putString("remitmobilepref3", mobile);
                editor.commit();
                txttllimit.setText(getString(R.string.TOTAL_LIMIT)+totallimit);
                txconsumed.setText(getString(R.string.TOTAL_CONS)+"0");
                txremaining.setText(getString(R.string.TOTAL_REMAIN)+remaininglimit);
            }
            catch(Exception e)
            {
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("remitteridpref3","");
                editor.putString("consumlmtpref3","");
                editor.putString("remainlmtpref3","");
                editor.putString("remitnamepref3","");
                editor.putString("remitmobilepref3","");
                editor.commit();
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
        @Override
        protected String doInBackground(Void... param)
        {
            String profileDetails = "";
            try
            {
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");

                String orgurl="https://api.paygate.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                String fnlurl     = new String(orgurl);
                fnlurl = fnlurl .replaceAll("<usnm>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                profileDetails=CustomHttpClient.executeHttpGet(fnlurl);
            }
            catch (Exception ep)
            {
                profileDetails = "";
            }
            return profileDetails;
        }
        @Override
        protected void onPostExecute(String result)
        {
            String status="";String balance1="",balance2="";
            super.onPostExecute(result);
            try
            {
                if(result!=null&&(!result.equals("")))
                {
                    String   result2  = "["+result+"]";
                    try
                    {
                        JSONArray ja2 = new JSONArray(result2);
                        for(int k=0;k<ja2.length();k++)
                        {
                            JSONObject jo2 = ja2.getJSONObject(k);
                            status         = jo2.getString("Message").trim();
                            String     ut_name     = jo2.getString("Name").trim();
                            String     ut_type       = jo2.getString("Type").trim();
                            balance1        = jo2.getString("Balance").trim();
                            balance2       = jo2.getString("Balance2").trim();
                            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay3.this);
                            SharedPreferences.Editor editor = preference.edit();
                            editor.putString("ut_type",ut_type);
                            editor.putString("un_name", ut_name);
                            editor.putString("bal1pref",balance1);
                            editor.putString("bal2pref",balance2);
                            editor.commit();
                        }
                    }catch(Exception e){}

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
        try
        {
            final Dialog progressDialog = new Dialog(this,R.style.TransparentProgressDialogWithPngImage);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.remove_border_pdialog, null);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(dialogView);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            wmlp.y = height/4;
            progressDialog.getWindow().setAttributes(wmlp);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread  grpThread2 = new Thread()
            {
                String res="";
                @Override
                public void run()
                {
                    Message grpmessage = Message.obtain();
                    grpmessage.what = 2;
                    try
                    {
                        String orgurl="https://api.paygate.example/appapi2/GetDmrList/getDmtDetail?username=<usnm>&password=<pass>&UId=<uid>";
                        String fnlurl             = new String(orgurl);
                        final String orgurl2 = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                                .replaceAll("<uid>", URLEncoder.encode(uid));
                        String output=  CustomHttpClient.executeHttpGet(orgurl2).toString();
                        res=output;
                        System.out.println(res);
                        Bundle grpbundle = new Bundle();
                        grpbundle.putString("text", res);
                        grpmessage.setData(grpbundle);
                    }catch(Exception e){
                        res="";Bundle grpbundle = new Bundle();
                        grpbundle.putString("text", res);
                        grpmessage.setData(grpbundle);
                        e.printStackTrace();
                    }
                    handler.sendMessage(grpmessage);
                }
                private Handler handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message grpmsg2)
                    {
                        super.handleMessage(grpmsg2);
                        if (grpmsg2.what == 2)
                        {
                            progressDialog.dismiss();
                            List<ModelTransferRpt3> transferlist = new ArrayList<ModelTransferRpt3>();
                            transferlist.clear();
                            if (res != null && !res.equals(""))
                            {
                                try
                                {
                                    JSONObject jb=new JSONObject(res);
                                    String data=jb.getString("data");
                                    JSONArray ja2 = new JSONArray(data);
                                    for(int k=0;k<ja2.length();k++)
                                    {
                                        JSONObject jstring222 = ja2.getJSONObject(k);
                                        String id = jstring222.getString("id").trim();
                                        String datetime  = jstring222.getString("datetime").trim();
                                        String RemiterMobile  = jstring222.getString("RemiterMobile").trim();
                                        String AccountNumber  = jstring222.getString("AccountNumber").trim();
                                        String IFSC  = jstring222.getString("IFSC").trim();
                                        String Amount  = jstring222.getString("Amount").trim();
                                        String Status  = jstring222.getString("Status").trim();
                                        String mode  = jstring222.getString("mode").trim();
                                        String oprator_id  = jstring222.getString("oprator_id").trim();
                                        String bene_name  = jstring222.getString("bene_name").trim();
                                        String statuscode  = jstring222.getString("statuscode").trim();
                                        String response  = jstring222.getString("response").trim();
                                        String AUID = "";
                                        try
                                        {
                                            AUID = jstring222.getString("UId").trim();
                                        }catch(Exception e){e.printStackTrace();}

                                        ModelTransferRpt3 wsdc = new ModelTransferRpt3();
                                        wsdc.setId(id);
                                        wsdc.setDatetime(datetime);
                                        wsdc.setRemiterMobile(RemiterMobile);
                                        wsdc.setAccountNumber(AccountNumber);
                                        wsdc.setIFSC(IFSC);
                                        wsdc.setAmount(Amount);
                                        wsdc.setStatus(Status);
                                        wsdc.setMode(mode);
                                        wsdc.setOprator_id(oprator_id);
                                        wsdc.setBene_name(bene_name);
                                        wsdc.setStatuscode(statuscode);
                                        wsdc.setResponse(response);
                                        wsdc.setExtra1(""+AUID);
                                        transferlist.add(wsdc);
                                    }
                                }catch(Exception e){}

                            }
                            if (transferlist.size() > 0)
                            {
                                try
                                {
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
                                    TransferAdapter adapter=new TransferAdapter(ZDMRActivitybenelistScanpay3.this, transferlist);
                                    lv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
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
                                    btn_print.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            dialog.dismiss();
                                            if(transferlist.size()>0)
                                            {
                                                String pdfFileName="DMR"+transferlist.get(0).getId().trim()+"_"+(new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString())+".pdf";
                                                try
                                                {
                                                    String mainfolder="/"+AppUtils.PDF_COMPANY;
                                                    String extstore="";
                                                    try
                                                    {
                                                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
                                                        {
                                                            extstore = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).toString();
                                                        }
                                                        else
                                                        {
                                                            extstore = Environment.getExternalStorageDirectory().toString();
                                                        }
                                                    }catch(Exception e){e.printStackTrace();}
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
            grpThread2.start();
        }
        catch (Exception e)
        {
            AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry),e.getMessage());
        }
    }

    public class TransferAdapter extends BaseAdapter
    {
        private Context context;
        private List<ModelTransferRpt3> detaillist2;
        private LayoutInflater inflater;
        public TransferAdapter(Context homeScreenActivity,List<ModelTransferRpt3> countryList2)
        {
            context = homeScreenActivity;
            this.detaillist2 = countryList2;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount()
        {
            return detaillist2.size();
        }
        @Override
        public Object getItem(int position)
        {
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
            ModelTransferRpt3 wsdc = detaillist2.get(position);
            String stsmark = wsdc.getStatus().toUpperCase().trim();
            holder.textdatetime .setText("" + wsdc.getDatetime().trim());
            holder.textstatus.setText(stsmark);
            holder.texttranstype.setText(""+wsdc.getBene_name().trim());
            holder.textamount.setText(wsdc.getAmount().trim());
            holder.textRemiterMobile.setText(""+wsdc.getRemiterMobile());
            holder.textAccountNumber.setText(""+wsdc.getAccountNumber().trim());
            holder.textifsc.setText(""+wsdc.getIFSC().trim());
            String oprator_BANKREF    =      wsdc.getOprator_id().trim();
            String response  =      wsdc.getResponse().trim();
            holder.imageprint.setVisibility(View.GONE);
            holder.imageshare.setVisibility(View.GONE);
            if(stsmark.contains("FAIL"))
            {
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
            else  if(stsmark.contains("SUCC"))
            {
                holder.tableRowsucfail .setBackgroundColor(android.graphics.Color.parseColor("#4CAF50"));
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
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#607D8B"));
            }
            return convertView;
        }
        public class ViewHolder
        {
            public  TableRow tableRowsucfail;
            public  TextView textdatetime,
                    textstatus,texttranstype,textamount,textRemiterMobile,textAccountNumber,textifsc
                    ,textremark;
            public ImageView         imageshare, imageprint;
        }
    }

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

    private void generatePdfReceipt(final String filepath,List<ModelTransferRpt3> transferlist444)
    {
        try
        {
            ModelTransferRpt3 wsdc = transferlist444.get(0);
            String name  = (wsdc.getBene_name().trim());
            String ifsc  = (wsdc.getIFSC().toUpperCase().trim());
            String datetime  = (wsdc.getDatetime().trim());
            String account  = (wsdc.getAccountNumber().trim());
            int listsize  = transferlist444.size()-1;
            String status="";
            String amount="";
            String oprtid="";
            String orderid="";
            for(int i=0;i<transferlist444.size();i++)
            {
                ModelTransferRpt3 wsdc2 = transferlist444.get(i);
                if(i==3)
                {
                    amount = amount+"\n"+(wsdc2.getAmount().trim())+(i == listsize ? "" : ", ");
                    oprtid = oprtid+"\n"+(wsdc2.getOprator_id().trim())+(i == listsize ? "" : ", ");
                    orderid = orderid+"\n"+(wsdc2.getId().trim())+(i == listsize ? "" : ", ");
                    status = status+"\n"+ (wsdc2.getStatus().toUpperCase().trim())+(i == listsize ? "" : ", ");
                }
                else if(i==listsize)
                {
                    amount = amount+(wsdc2.getAmount().trim());
                    oprtid = oprtid+(wsdc2.getOprator_id().trim());
                    orderid = orderid+(wsdc2.getId().trim());
                    status = status+ (wsdc2.getStatus().toUpperCase().trim());
                }
                else
                {
                    amount = amount+(wsdc2.getAmount().trim())+", ";
                    oprtid = oprtid+(wsdc2.getOprator_id().trim())+", ";
                    orderid = orderid+(wsdc2.getId().trim())+", ";
                    status = status+  (wsdc2.getStatus().toUpperCase().trim())+", ";
                }
            }

            Document doc = new Document();
            doc.setCreator(""+ AppUtils.PDF_COMPANY);
            doc.setAuthor(""+AppUtils.PDF_COMPANY);
            doc.setTitle("pdf");
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);
            String nameBusiness =""+AppUtils.PDF_COMPANY;
            Label labelnameBusiness = new Label(nameBusiness, 0, 0, 580, 25,Font.getHelveticaBold(), 30, TextAlign.CENTER,com.dravomex.dynamicpdf.Color.a("blue"));
            page.getElements().add(labelnameBusiness);

            Label labelTransactionReceipt = new Label("Transaction Receipt", 0, 60, 580, 25,Font.getHelveticaBold(), 14, TextAlign.CENTER);
            page.getElements().add(labelTransactionReceipt);

            String messg =  "Thank You For Transacting at "+AppUtils.PDF_WEBSITE;
            Label labelmessg = new Label(messg, 0,75, 580, 25,Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(labelmessg);

            Label label0 = new Label("---------------------------------------------------------------",0,85,580,25,Font.getHelveticaBold(),16,TextAlign.CENTER);
            page.getElements().add(label0);


            String Status ="Name : "+name;
            Label label2 = new Label(Status, 0, 100, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(label2);

            String TxnID = "IFSC Code : "+(ifsc).toUpperCase();
            Label label7 = new Label(TxnID, 0, 125, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT,com.dravomex.dynamicpdf.Color.a("blue"));
            page.getElements().add(label7);

            String txt = "TIMESTAMP : "+datetime;
            Label label3 = new Label(txt, 0, 150, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(label3);

            String order= "ORDER ID : "+orderid;
            Label labelorder = new Label(order, 0, 175, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(labelorder);

            String Product = "Account Number : "+account;
            Label label4 = new Label(Product, 0, 225, 580, 25,Font.getHelveticaBold(), 16, TextAlign.LEFT,com.dravomex.dynamicpdf.Color.a("blue"));
            page.getElements().add(label4);

            String Product2 ="VALUE (Rs.) : "+amount;
            Label label42 = new Label(Product2, 0, 250, 580, 25,Font.getHelveticaBold(), 16, TextAlign.LEFT,com.dravomex.dynamicpdf.Color.a("blue"));
            page.getElements().add(label42);

            String Amount = "STATUS : "+status;
            Label label5 = new Label(Amount, 0, 300, 580, 25,Font.getHelveticaBold(), 14, TextAlign.LEFT,com.dravomex.dynamicpdf.Color.a("blue"));
            page.getElements().add(label5);

            String refrence = "REFERENCE ID : "+oprtid;
            Label label6 = new Label(refrence,0,350,580,25, Font.getHelvetica(),16, TextAlign.LEFT);
            page.getElements().add(label6);

            Label label8 = new Label("----------------------------------------------------------------",0,400,580,25,Font.getHelveticaBold(),16,TextAlign.LEFT);
            page.getElements().add(label8);

            Label label8desc   = new Label("Terms & Conditions / Desclaimer",0,410,580,25,Font.getHelveticaBold(),12,TextAlign.LEFT);
            page.getElements().add(label8desc);

            Label label8desc2   = new Label("1. Customer Convenience Fee (CCF) = Rs. 0.00 inclusive of GST.",0,420,580,25,Font.getHelvetica(),12,TextAlign.LEFT);
            page.getElements().add(label8desc2);

            Label label8desc3   = new Label("2. This transaction receipt is only a provisional acknowledgment and is issued to customer",0,440,580,25,Font.getHelvetica(),12,TextAlign.LEFT);
            page.getElements().add(label8desc3);

            Label label8desc4   = new Label("    mentioned herein for accepting mentioned payment for the above order and as per the details",0,460,580,25,Font.getHelvetica(),12,TextAlign.LEFT);
            page.getElements().add(label8desc4);

            Label label8desc5   = new Label("    provided by the customer.",0,480,580,25,Font.getHelvetica(),12,TextAlign.LEFT);
            page.getElements().add(label8desc5);

            Label label5ni$ = new Label("3. The customer is fully responsible for the accuracy of the details as provided by him before the", 0, 500, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(label5ni$);

            Label label5ni$2 = new Label("   transaction is initiated.", 0, 520, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(label5ni$2);

            Label label5ni$3 = new Label("4. The Merchant shall not charge any fee to the customer directly for services rendered by them.", 0, 540, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(label5ni$3);

            Label label5comp5 = new Label("   The customer is required to immediately report such additional/excess charges to "+AppUtils.PDF_COMPANY+".", 0, 560, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(label5comp5);


            Label label5ni$64 = new Label("5. This is a system generated receipt hence does not require any signature.", 0, 580, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(label5ni$64);

            Label label5iinterestt = new Label("Is there anything you want to share with us?",0, 600, 580, 25,Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(label5iinterestt);


            String messgcont =  "Feedback, comments, suggestions or compliments - call on "+AppUtils.PDF_CALL;
            Label labelmesscont = new Label(messgcont, 0,620, 580, 25,Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(labelmesscont);

            Label label6$$$ = new Label("--------------------------------------------------------------", 0, 640, 580, 25,Font.getHelveticaBold(), 12,TextAlign.CENTER);
            page.getElements().add(label6$$$);

            String messgcont2 =  "Thank you For Using "+AppUtils.PDF_WEBSITE;
            Label labelmesscont22 = new Label(messgcont2, 0,660, 580, 25,Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(labelmesscont22);


            doc.getPages().add(page);
            doc.draw(filepath);
            final File file = new File(filepath);
            if (file.exists())
            {
                try
                {
                    Uri uri = FileProvider.getUriForFile(ZDMRActivitybenelistScanpay3.this, "com.PriviVia.provider", new File(file.toString()));
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM,uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("application/pdf");
                    startActivity(Intent.createChooser(share, "Share Receipt via"));
                }catch(Exception e){}
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        finish();
        startActivity(new Intent(this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }

}
