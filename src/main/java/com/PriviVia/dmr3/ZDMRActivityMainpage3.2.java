package com.PriviVia.dmr3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.EnglishNumberToWords;
import com.PriviVia.R;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZDMRActivityMainpage3 extends Activity {
    private BenelistAdapter beneadpt;
    private EditText input_mobile;
    private ListView lvbenilist;
    private List<ModelBeneficiary3> bblist = new ArrayList<ModelBeneficiary3>();

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        if (reqCode == 5 && resultCode == RESULT_OK) {
            try {
                Uri contactData = data.getData();
                Cursor c = getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);

                if (c != null && c.moveToNext()) {
                    String phoneNumber = c.getString(0).trim();
                    System.out.println("phone1=" + phoneNumber);

                    // keep digits only, then strip a leading trunk "0" and the "91" country code
                    phoneNumber = phoneNumber.replaceAll("[\\D]", "").trim();
                    System.out.println("phone2=" + phoneNumber);

                    if (phoneNumber.length() >= 10) {
                        if (phoneNumber.startsWith("0")) {
                            phoneNumber = phoneNumber.substring(1, phoneNumber.length()).trim();
                            System.out.println("phone3=" + phoneNumber);
                        }

                        if (phoneNumber.startsWith("91")) {
                            phoneNumber = phoneNumber.substring(2, phoneNumber.length()).trim();
                            System.out.println("phone4=" + phoneNumber);
                        }

                        if (phoneNumber.length() >= 10) {
                            input_mobile.setText("" + phoneNumber);
                        }
                    } else {
                        System.out.println("else phone1 length small");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private String numToWords(int num) {
        String numTOwords = "";
        EnglishNumberToWords en = new EnglishNumberToWords();
        numTOwords = en.convert(num);
        return numTOwords;
    }

    private void methodshowdmrfinalsuccess(final String uid) {

        try
        {
            final Dialog progressDialog = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
            LayoutInflater inflater = (LayoutInflater) ZDMRActivityMainpage3.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vv = inflater.inflate(R.layout.remove_border_pdialog, null);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(vv);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
            progressDialog.getWindow().setAttributes(wmlp);

            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread finalrsp = new Thread()
            {
                String res = "";

                @Override
                public void run()
                {
                    Message grpmsg2 = Message.obtain();
                    grpmsg2.what = 2;

                    try
                    {
                        String fnlurl = "https://api.payportal.example/appapi2/GetDmrList/getDmtDetail?username=<usnm>&password=<pass>&UId=<uid>";

                        fnlurl = new String(fnlurl).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                        fnlurl = new String(fnlurl).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                        fnlurl = new String(fnlurl).replaceAll("<uid>", URLEncoder.encode(uid));

                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();

                        System.out.println("" + res);
                        Bundle br2 = new Bundle();
                        br2.putString("text", res);
                        grpmsg2.setData(br2);

                    }
                    catch (Exception e)
                    {
                        res = "";
                        Bundle br2 = new Bundle();
                        br2.putString("text", res);
                        grpmsg2.setData(br2);
                        e.printStackTrace();
                    }

                    grpmessageHandler2.sendMessage(grpmsg2);
                }

                private Handler grpmessageHandler2 = new Handler()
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

                                    JSONObject json = new JSONObject(res);
                                    String datareports = json.getString("data");
                                    JSONArray jArrayrep = new JSONArray(datareports);

                                    for (int i = 0; i < jArrayrep.length(); i++)
                                    {
                                        JSONObject jObjectrpt = jArrayrep.getJSONObject(i);

                                        String id,datetime,RemiterMobile,AccountNumber,IFSC,Amount,Status,mode,oprator_id,bene_name,statuscode,response,UId;

                                        id = jObjectrpt.getString("id").trim();
                                        datetime = jObjectrpt.getString("datetime").trim();
                                        RemiterMobile = jObjectrpt.getString("RemiterMobile").trim();
                                        AccountNumber = jObjectrpt.getString("AccountNumber").trim();
                                        IFSC = jObjectrpt.getString("IFSC").trim();
                                        Amount = jObjectrpt.getString("Amount").trim();
                                        Status = jObjectrpt.getString("Status").trim();
                                        mode = jObjectrpt.getString("mode").trim();
                                        oprator_id = jObjectrpt.getString("oprator_id").trim();
                                        bene_name = jObjectrpt.getString("bene_name").trim();
                                        statuscode = jObjectrpt.getString("statuscode").trim();
                                        response = jObjectrpt.getString("response").trim();
                                        try
                                        {
                                            UId = jObjectrpt.getString("UId").trim();
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                            UId = "";
                                        }

                                        ModelTransferRpt3 rpmbean = new ModelTransferRpt3();
                                        rpmbean.setId("" + id);
                                        rpmbean.setDatetime("" + datetime);
                                        rpmbean.setRemiterMobile("" + RemiterMobile);
                                        rpmbean.setAccountNumber("" + AccountNumber);
                                        rpmbean.setIFSC("" + IFSC);
                                        rpmbean.setAmount("" + Amount);
                                        rpmbean.setStatus("" + Status);
                                        rpmbean.setMode("" + mode);
                                        rpmbean.setOprator_id("" + oprator_id);
                                        rpmbean.setBene_name("" + bene_name);
                                        rpmbean.setStatuscode("" + statuscode);
                                        rpmbean.setResponse("" + response);
                                        rpmbean.setExtra1("" + UId);

                                        transferlist.add(rpmbean);
                                    }
                                }
                                catch (Exception ef)
                                {
                                }
                            }

                            if (transferlist.size() > 0)
                            {
                                try
                                {
                                    final Dialog dialog = new Dialog(ZDMRActivityMainpage3.this);
                                    Window dialogwindow = dialog.getWindow();
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                    dialog.setContentView(R.layout.dmrfinalscreen);

                                    // To Set Transparent Background for Dialog
                                    try
                                    {
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    }
                                    catch (Exception es)
                                    {
                                    }

                                    dialog.setCancelable(false);

                                    dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                                    wmlp.windowAnimations = R.style.DialogAnimation_2;

                                    ListView lvlistrpt= (ListView) dialog.findViewById(R.id.ListViewdthtoll);

                                    Button negativeBtn = (Button) dialog.findViewById(R.id.negativeBtn);
                                    TransferAdapterdmryy rrr=new TransferAdapterdmryy(ZDMRActivityMainpage3.this, transferlist);
                                    lvlistrpt.setAdapter(rrr);
                                    rrr.notifyDataSetChanged();

                                    negativeBtn.setOnClickListener(new View.OnClickListener()
                                    {
                                        @SuppressWarnings("deprecation")
                                        @Override
                                        public void onClick(View v)
                                        {
                                            dialog.dismiss();

                                            try
                                            {
                                                methodRefreshBeneficiaryonly();
                                            }
                                            catch (Exception ess)
                                            {
                                            }

                                            try
                                            {
                                                getRemitterInfo();
                                            }
                                            catch (Exception essb)
                                            {
                                            }

                                            try
                                            {
                                                GetBalanceInfom rsselect = new GetBalanceInfom();
                                                if (Build.VERSION.SDK_INT >= 11)
                                                {
                                                    rsselect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                                }
                                                else
                                                {
                                                    rsselect.execute(new Void[0]);
                                                }
                                            }
                                            catch (Exception ers)
                                            {

                                            }

                                        }
                                    });

                                    Button positiveBtn = (Button) dialog.findViewById(R.id.positiveBtn);
                                    positiveBtn.setOnClickListener(new View.OnClickListener()
                                    {
                                        @SuppressWarnings("deprecation")
                                        @Override
                                        public void onClick(View v)
                                        {
                                            dialog.dismiss();

                                            try
                                            {
                                                methodRefreshBeneficiaryonly();
                                            }
                                            catch (Exception ess)
                                            {
                                            }

                                            try
                                            {
                                                getRemitterInfo();
                                            }
                                            catch (Exception essb)
                                            {
                                            }

                                            try
                                            {
                                                GetBalanceInfom rsselect = new GetBalanceInfom();
                                                if (Build.VERSION.SDK_INT >= 11)
                                                {
                                                    rsselect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                                }
                                                else
                                                {
                                                    rsselect.execute(new Void[0]);
                                                }
                                            }
                                            catch (Exception ers)
                                            {

                                            }


                                            if (transferlist.size() > 0)
                                            {
                                                String pdfname="DMR"+transferlist.get(0).getId().trim()+"_"+new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";

                                                try
                                                {
                                                    String tmpdirectory = "/" + AppUtils.PDF_COMPANY;
                                                    String tmpdirectory3 = "";

                                                    try
                                                    {
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                                        {
                                                            tmpdirectory3 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                                                        }
                                                        else
                                                        {
                                                            tmpdirectory3 = Environment.getExternalStorageDirectory().toString();
                                                        }
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }

                                                    File ffffl = new File(tmpdirectory3 + tmpdirectory);
                                                    ffffl.mkdir();
                                                    File fffl = new File(tmpdirectory3 + tmpdirectory + "/Uploadimages");
                                                    fffl.mkdir();

                                                    try
                                                    {
                                                        generatePDFFile20dmrlist(tmpdirectory3 + tmpdirectory + "/Uploadimages/" + pdfname, transferlist);
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                catch (Exception eff)
                                                {
                                                    eff.printStackTrace();
                                                }
                                            }

                                        }
                                    });

                                    dialog.show();
                                }
                                catch (Exception es)
                                {}


                            }
                            else
                            {
                                AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
                            }

                        }
                    }
                };
            };

            finalrsp.start();


        }
        catch (Exception efg)
        {
            AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), efg.getMessage());
        }
    }

    private void methodshowdmrfinal(final String str)
    {
        try
        {
            final Dialog dialog = new Dialog(ZDMRActivityMainpage3.this);
            Window dialogwindow = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.fancyalertdialog);

            // To Set Transparent Background for Dialog
            try
            {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            catch (Exception es)
            {
            }

            dialog.setCancelable(false);

            dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

            wmlp.windowAnimations = R.style.DialogAnimation_2;

            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);

            title.setText("" + getString(R.string.err_msg_sorry));
            message.setText("" + str);

            Button negativeBtn = (Button) dialog.findViewById(R.id.negativeBtn);
            negativeBtn.setOnClickListener(new View.OnClickListener()
            {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();

                    try
                    {
                        methodRefreshBeneficiaryonly();
                    }
                    catch (Exception ess)
                    {
                    }

                    try
                    {
                        getRemitterInfo();
                    }
                    catch (Exception essb)
                    {
                    }

                    try
                    {
                        GetBalanceInfom rsselect = new GetBalanceInfom();
                        if (Build.VERSION.SDK_INT >= 11)
                        {
                            rsselect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                        else
                        {
                            rsselect.execute(new Void[0]);
                        }
                    }
                    catch (Exception ers)
                    {

                    }

                }
            });

            Button positiveBtn = (Button) dialog.findViewById(R.id.positiveBtn);
            positiveBtn.setOnClickListener(new View.OnClickListener()
            {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();

                    try
                    {
                        methodRefreshBeneficiaryonly();
                    }
                    catch (Exception ess)
                    {
                    }

                    try
                    {
                        getRemitterInfo();
                    }
                    catch (Exception essb)
                    {
                    }

                    try
                    {
                        GetBalanceInfom rsselect = new GetBalanceInfom();
                        if (Build.VERSION.SDK_INT >= 11)
                        {
                            rsselect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                        else
                        {
                            rsselect.execute(new Void[0]);
                        }
                    }
                    catch (Exception ers)
                    {

                    }

                }
            });

            dialog.show();
        }
        catch (Exception es)
        {
        }
    }

    private void methodRefreshBeneficiaryonly()
    {
        System.out.println("============call only refresh bene list===========");

        try
        {
            if (!AppUtils.isOnline(ZDMRActivityMainpage3.this))
            {
                return;
            }
        }
        catch (Exception ef)
        {
        }

        final String fnlurl;

        SharedPreferences pref;
        pref = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);

        AppUtils.RECHARGE_REQUEST_MOBILENO = pref.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = pref.getString("pin", "");

        final String usermob = pref.getString("valimobpref3", "");

        if (usermob.length() <= 9)
        {
            AppUtils.showToastBlue(ZDMRActivityMainpage3.this, getString(R.string.err_msg_number));
            return;
        }

        bblist.clear();

        fnlurl = new String("https://api.payportal.example/appapi2/dmr3_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>")
                .replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                .replaceAll("<valimob>", URLEncoder.encode(usermob));

        try
        {
            final Dialog progressDialog = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
            LayoutInflater inflater = (LayoutInflater) ZDMRActivityMainpage3.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vv = inflater.inflate(R.layout.remove_border_pdialog, null);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(vv);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
            progressDialog.getWindow().setAttributes(wmlp);

            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread finalrsp = new Thread()
            {
                String res = "";

                @Override
                public void run()
                {
                    Message grpmsg2 = Message.obtain();
                    grpmsg2.what = 2;

                    try
                    {
                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();

                        System.out.println("" + res);
                        Bundle br2 = new Bundle();
                        br2.putString("text", res);
                        grpmsg2.setData(br2);

                    }
                    catch (Exception e)
                    {
                        res = "";
                        Bundle br2 = new Bundle();
                        br2.putString("text", res);
                        grpmsg2.setData(br2);
                        e.printStackTrace();
                    }

                    grpmessageHandler2.sendMessage(grpmsg2);
                }

                private Handler grpmessageHandler2 = new Handler()
                {
                    @Override
                    public void handleMessage(Message grpmsg2)
                    {
                        super.handleMessage(grpmsg2);

                        if (grpmsg2.what == 2)
                        {

                            bblist.clear();
                            progressDialog.dismiss();

                            String message = getString(R.string.record_note);

                            try
                            {
                                JSONObject js = new JSONObject(res);
                                js.getString("status");
                                message = js.getString("message");


                                try
                                {
                                    String datareports = js.getString("beneficiary");

                                    JSONArray jArrayDth = new JSONArray(datareports);

                                    for (int i = 0; i < jArrayDth.length(); i++)
                                    {
                                        JSONObject jObjectDth = jArrayDth.getJSONObject(i);

                                        String id, name, mobile, account, bank, ifsc, bankId, isverify, verifiedname;

                                        id = jObjectDth.getString("id").trim();
                                        name = jObjectDth.getString("name").trim();
                                        mobile = jObjectDth.getString("mobile").trim();
                                        account = jObjectDth.getString("account").trim();
                                        bank = jObjectDth.getString("bank").trim();
                                        ifsc = jObjectDth.getString("ifsc").trim();
                                        bankId = jObjectDth.getString("bankId").trim();
                                        isverify = jObjectDth.getString("is_verified").trim();
                                        verifiedname = jObjectDth.getString("verified_name").trim();



                                        ModelBeneficiary3 bst = new ModelBeneficiary3();

                                        bst.setId("" + id);
                                        bst.setName("" + name);
                                        bst.setMobile("" + mobile);
                                        bst.setAccount("" + account);
                                        bst.setBank("" + bank);
                                        bst.setStatus("");
                                        bst.setLast_success_date("");
                                        bst.setLast_success_name("" + verifiedname);
                                        bst.setLast_success_imps("");
                                        bst.setIfsc("" + ifsc);
                                        bst.setImps("" + bankId);
                                        bst.setVerifystatus("" + isverify);

                                        bblist.add(bst);
                                    }
                                }
                                catch (Exception jse)
                                {
                                    jse.printStackTrace();
                                }


                            }
                            catch (Exception es)
                            {
                                es.printStackTrace();
                            }


                            beneadpt = new BenelistAdapter(ZDMRActivityMainpage3.this, bblist);
                            lvbenilist.setAdapter(beneadpt);
                            beneadpt.notifyDataSetChanged();


                            if (bblist.size() <= 0)
                            {
                                AppUtils.showToastBlue(ZDMRActivityMainpage3.this, message);
                            }
                        }
                    }
                };
            };

            finalrsp.start();


        }
        catch (Exception ess)
        {
            AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), ess.getMessage());
        }
    }
}
