package com.PriviVia.dmr3;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;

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

public class ZDMRActivityMainpage3 extends Activity {

    private ViewPager view_pager;

    private EditText input_name,input_mobile,input_ifsc,input_accno,input_upiid;
    private TextView erroraccno,errorifsc,errorname,errormobile,txtacccount;
    private ImageView imgsearchbank,imgphbookm;
    private Button btnaddbene,btnverify;

    private RadioButton radioButtondmr;
    private Spinner spinbank;

    private int benpos = 0,txnpos = 0,adbpos = 0;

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

    private void setPageAddBeneficiary( int pageno) {

        benpos = 0;txnpos = 0;

        if (pageno == adbpos){
            adbpos = 1;
            System.out.println("============call add bene layout===========");

            erroraccno.setVisibility(8);
            errorifsc.setVisibility(8);
            errorname.setVisibility(8);
            errormobile.setVisibility(8);

            if(radioButtondmr.isChecked()){
                input_accno.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try{
                            txtacccount.setText(""+s.length());
                            if(s.length()>0){
                                erroraccno.setVisibility(8);
                            }
                        }catch (Exception e){


                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                input_ifsc.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {

                            if (s.length() > 0) {
                                errorifsc.setVisibility(8);
                            }
                        } catch (Exception e) {


                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            input_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {

                        if (s.length() > 0) {
                            errorname.setVisibility(8);
                        }
                    } catch (Exception e) {


                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            input_mobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {

                        if ((s.length() < 10) && s.length() != 0) {
                            errormobile.setVisibility(View.VISIBLE);
                        } else {
                            errormobile.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            imgsearchbank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if(!AppUtils.isOnline(ZDMRActivityMainpage3.this)){
                            return;
                        }
                    } catch (Exception e) {

                    }


                    // bank list not loaded yet: fetch it from the server
                    if (AppUtils.banklist3.size() <= 1) {

                        try {

                            final Dialog progressDialog2 = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
                            LayoutInflater li = LayoutInflater.from(ZDMRActivityMainpage3.this);
                            View promptsView = li.inflate(R.layout.remove_border_pdialog, null);

                            progressDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            progressDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog2.setContentView(promptsView);

                            WindowManager.LayoutParams wmlp2 = progressDialog2.getWindow().getAttributes();
                            wmlp2.y = (getResources().getDisplayMetrics().heightPixels / 4);

                            progressDialog2.getWindow().setAttributes(wmlp2);

                            progressDialog2.setCancelable(false);

                            progressDialog2.show();

                            new Thread() {

                                String res = "";

                                public void run() {

                                    android.os.Message msg = android.os.Message.obtain();
                                    msg.what = 2;

                                    try {

                                        SharedPreferences sptmodepref = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                                        AppUtils.RECHARGE_REQUEST_MOBILENO = sptmodepref.getString("username", "");
                                        AppUtils.RECHARGE_REQUEST_PIN = sptmodepref.getString("pin", "");


                                        String fnlurl = new String("https://api.remit-service.example/appapi2/dmr3_getbanklist?username=<usnm>&pwd=<pass>").replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));

                                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();

                                        System.out.println("" + res);

                                        Bundle b = new Bundle();
                                        b.putString("text", res);
                                        msg.setData(b);

                                    } catch (Exception e) {

                                        res = "";

                                        Bundle b = new Bundle();
                                        b.putString("text", res);
                                        msg.setData(b);

                                        e.printStackTrace();

                                    }

                                    grpmessageHandler2.sendMessage(msg);
                                }

                                private Handler grpmessageHandler2 = new Handler() {
                                    @Override
                                    public void handleMessage(android.os.Message msghghj) {
                                        super.handleMessage(msghghj);

                                        if (msghghj.what == 2) {

                                            progressDialog2.dismiss();

                                            AppUtils.banklist3.clear();

                                            ModelBank3 m = new ModelBank3();
                                            m.setBank_name("Select Bank...");
                                            m.setIfsc("");
                                            m.setId("");

                                            AppUtils.banklist3.add(m);

                                            try {

                                                if (res != null) {

                                                    if (res != null && !res.equals("")) {

                                                        JSONArray arrr = new JSONArray("[" + res + "]");

                                                        for (int k = 0; k < arrr.length(); k++) {

                                                            JSONObject reader = arrr.getJSONObject(k);
                                                            String sesponse2 = reader.getString("results").trim();

                                                            JSONArray arr2 = new JSONArray(sesponse2);

                                                            for (int k2 = 0; k2 < arr2.length(); k2++) {

                                                                JSONObject jsonobject = arr2.getJSONObject(k2);

                                                                String bankname = jsonobject.getString("bank_name").trim();
                                                                String id = jsonobject.getString("Id").trim();
                                                                String  ifsc = jsonobject.getString("ifsc").trim();

                                                                ModelBank3 m2 = new ModelBank3();
                                                                m2.setBank_name(bankname);
                                                                m2.setIfsc(ifsc);
                                                                m2.setId(id);

                                                                AppUtils.banklist3.add(m2);
                                                            }

                                                        }
                                                    }
                                                }

                                            } catch (Exception ejhjh) {


                                            }


                                        }
                                    }
                                };

                            }.start();

                        } catch (Exception e) {
                            AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), e.getMessage());
                        }
                    }

                    if (AppUtils.banklist3.size() > 1) {


                        try {

                            final Dialog dialog1 = new Dialog(ZDMRActivityMainpage3.this);
                            dialog1.getWindow();

                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            dialog1.setContentView(R.layout.ifsc_banklist);

                            try {
                                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            } catch (Exception e) {

                            }

                            dialog1.setCancelable(false);

                            WindowManager.LayoutParams layoutParams3 = dialog1.getWindow().getAttributes();
                            layoutParams3.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams3.height = WindowManager.LayoutParams.MATCH_PARENT;

                            dialog1.getWindow().setLayout(layoutParams3.width, layoutParams3.height);
                            dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                            ImageView linlay_back1 = (ImageView) dialog1.findViewById(R.id.linlay_back1);
                            ImageView imgclearfilter = (ImageView) dialog1.findViewById(R.id.imgclearfilter);
                            ListView ListViewdthtoll = (ListView) dialog1.findViewById(R.id.ListViewdthtoll);
                            final EditText input_search = (EditText) dialog1.findViewById(R.id.input_search);

                            linlay_back1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });

                            imgclearfilter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    input_search.setText("");

                                }
                            });

                            final BankkAdapter ifscadpt4 = new BankkAdapter(ZDMRActivityMainpage3.this, AppUtils.banklist3, input_ifsc, dialog1);
                            ListViewdthtoll.setAdapter(ifscadpt4);
                            ifscadpt4.notifyDataSetChanged();


                            input_search.setText("");

                            input_search.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {


                                    try {
                                        ifscadpt4.getFilter().filter(s);
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            dialog1.show();

                        } catch (Exception e) {

                        }

                    }

                }
            });

            btnaddbene.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("click on add beneficiary=========");

                    try {
                        if(!AppUtils.isOnline(ZDMRActivityMainpage3.this)){
                            return;
                        }
                    } catch (Exception e) {

                    }

                    final String upiId2 = input_upiid.getText().toString().trim();
                    final String accNo = input_accno.getText().toString().trim();
                    final String ifsc = input_ifsc.getText().toString().trim();
                    final String name = input_name.getText().toString().trim();
                    final String mob = input_mobile.getText().toString().trim();

                    if (radioButtondmr.isChecked()) {
                        if (accNo.length() <= 0) {
                            erroraccno.setVisibility(View.VISIBLE);
                            return;
                        } else if (ifsc.length() <= 0) {
                            errorifsc.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else {
                        if (upiId2.length() > 3) {

                        } else {
                            Toast.makeText(ZDMRActivityMainpage3.this, "Invalid UPI ID.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    if (name.length() <= 0) {
                        errorname.setVisibility(View.VISIBLE);
                        return;
                    } else if (mob.length() <= 9) {
                        errormobile.setVisibility(View.VISIBLE);
                        return;
                    }

                    SharedPreferences sptmodepref = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                    AppUtils.RECHARGE_REQUEST_MOBILENO = sptmodepref.getString("username", "");
                    AppUtils.RECHARGE_REQUEST_PIN = sptmodepref.getString("pin", "");
                    String rid = sptmodepref.getString("remitteridpref3", "");
                    String valname = sptmodepref.getString("valinamepref3", "");

                    if (rid.length() <= 0) {
                        Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.remitiderror), Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if (AppUtils.banklist3.size() > 1) {

                        int pos = spinbank.getSelectedItemPosition();

                        if (pos == 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                            return;
                        }


                        String bankid = AppUtils.banklist3.get(pos).getId().trim();

                        String fnlurl;

                        if (bankid.length() > 0) {

                            if (radioButtondmr.isChecked()) {
                                // the beneficiary counts as verified only when the name matches the validated one
                                String vrifynly = "true";
                                if (!valname.equals(name)) {
                                    vrifynly = "false";
                                }

                                fnlurl = new String("https://api.remit-service.example/appapi2/dmr3_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>").replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<rmtid>", URLEncoder.encode(rid)).replaceAll("<benename>", URLEncoder.encode(name)).replaceAll("<benemob>", URLEncoder.encode(mob)).replaceAll("<beneifsc>", URLEncoder.encode(ifsc)).replaceAll("<beneacc>", URLEncoder.encode(accNo)).replaceAll("<bkid>", URLEncoder.encode(bankid)).replaceAll("<veryn>", URLEncoder.encode(vrifynly));

                            } else {
                                fnlurl = new String("https://api.remit-service.example/appapi2/dmr3_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>").replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<rmtid>", URLEncoder.encode(rid)).replaceAll("<benename>", URLEncoder.encode(name)).replaceAll("<benemob>", URLEncoder.encode(mob)).replaceAll("<beneifsc>", URLEncoder.encode("UPI")).replaceAll("<beneacc>", URLEncoder.encode(upiId2)).replaceAll("<bkid>", URLEncoder.encode(bankid)).replaceAll("<veryn>", URLEncoder.encode("true"));
                            }

                            try {

                                final String finalFnlurl = fnlurl;
                                final Dialog progressDialog2 = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
                                LayoutInflater li = LayoutInflater.from(ZDMRActivityMainpage3.this);
                                View promptsView = li.inflate(R.layout.remove_border_pdialog, null);

                                progressDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                progressDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                progressDialog2.setContentView(promptsView);

                                WindowManager.LayoutParams wmlp2 = progressDialog2.getWindow().getAttributes();
                                wmlp2.y = (getResources().getDisplayMetrics().heightPixels / 4);

                                progressDialog2.getWindow().setAttributes(wmlp2);

                                progressDialog2.setCancelable(false);

                                progressDialog2.show();

                                new Thread() {

                                    String res = "";

                                    public void run() {


                                        android.os.Message msg = android.os.Message.obtain();
                                        msg.what = 2;

                                        try {

                                            res = CustomHttpClient.executeHttpGet(finalFnlurl).toString();

                                            System.out.println("" + res);

                                            Bundle b = new Bundle();
                                            b.putString("text", res);
                                            msg.setData(b);

                                        } catch (Exception e) {

                                            res = "";

                                            Bundle b = new Bundle();
                                            b.putString("text", res);
                                            msg.setData(b);

                                            e.printStackTrace();

                                        }

                                        grpmessageHandler2.sendMessage(msg);
                                    }

                                    private Handler grpmessageHandler2 = new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msghghj) {
                                            super.handleMessage(msghghj);

                                            if (msghghj.what == 2) {

                                                progressDialog2.dismiss();

                                                String sMessage = "";
                                                String status = "";

                                                try {

                                                    JSONObject jsonResponse2 = new JSONObject(res);
                                                    status = jsonResponse2.getString("status");
                                                    sMessage = jsonResponse2.getString("message");

                                                } catch (Exception e) {

                                                }

                                                if (status.equalsIgnoreCase("0")) {

                                                    AppUtils.showToastBlue(ZDMRActivityMainpage3.this, sMessage);
                                                    view_pager.setCurrentItem(0);
                                                    setPagemain();


                                                } else {
                                                    AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), sMessage);
                                                }
                                            }
                                        }
                                    };

                                }.start();

                            } catch (Exception e) {
                                AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), e.getMessage());
                            }

                        } else {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                    }


                }
            });

            btnverify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("click on verify beneficiary=========");

                    try {
                        if(!AppUtils.isOnline(ZDMRActivityMainpage3.this)){
                            return;
                        }
                    } catch (Exception e) {

                    }

                    if (radioButtondmr.isChecked()) {

                        final String accNo2 = input_accno.getText().toString().trim();
                        final String ifsc2 = input_ifsc.getText().toString().trim();

                        if (accNo2.length() <= 0) {
                            erroraccno.setVisibility(View.VISIBLE);
                            return;
                        } else if (ifsc2.length() <= 0) {
                            errorifsc.setVisibility(View.VISIBLE);
                            return;
                        }

                        SharedPreferences sptmodepref = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                        AppUtils.RECHARGE_REQUEST_MOBILENO = sptmodepref.getString("username", "");
                        AppUtils.RECHARGE_REQUEST_PIN = sptmodepref.getString("pin", "");
                        final String rid2 = sptmodepref.getString("remitteridpref3", "");
                        sptmodepref.getString("remitmobilepref3", "");

                        if (rid2.length() <= 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.remitiderror), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (AppUtils.banklist3.size() <= 1) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        int pos = spinbank.getSelectedItemPosition();

                        if (pos == 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                            return;
                        }


                        String bankid = AppUtils.banklist3.get(pos).getId().trim();

                        if (bankid.contains("Select")) {

                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                            return;
                        }


                        final String fnlurl = new String("https://api.remit-service.example/appapi2/dmr3_account_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bank_id=<bkid>&benificiary_account_no=<beneacc>&benificiary_ifsc=<beneifsc>").replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<rmtid>", URLEncoder.encode(rid2)).replaceAll("<beneifsc>", URLEncoder.encode(ifsc2)).replaceAll("<beneacc>", URLEncoder.encode(accNo2)).replaceAll("<bkid>", URLEncoder.encode(bankid));


                        try {

                            final Dialog progressDialog2 = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
                            LayoutInflater li = LayoutInflater.from(ZDMRActivityMainpage3.this);
                            View promptsView = li.inflate(R.layout.remove_border_pdialog, null);

                            progressDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            progressDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog2.setContentView(promptsView);

                            WindowManager.LayoutParams wmlp2 = progressDialog2.getWindow().getAttributes();
                            wmlp2.y = (getResources().getDisplayMetrics().heightPixels / 4);

                            progressDialog2.getWindow().setAttributes(wmlp2);

                            progressDialog2.setCancelable(false);

                            progressDialog2.show();

                            new Thread() {

                                String res = "";

                                public void run() {

                                    android.os.Message msg = android.os.Message.obtain();
                                    msg.what = 2;

                                    try {

                                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();

                                        System.out.println("" + res);

                                        Bundle b = new Bundle();
                                        b.putString("text", res);
                                        msg.setData(b);

                                    } catch (Exception e) {

                                        res = "";

                                        Bundle b = new Bundle();
                                        b.putString("text", res);
                                        msg.setData(b);

                                        e.printStackTrace();

                                    }

                                    grpmessageHandler2.sendMessage(msg);
                                }

                                private Handler grpmessageHandler2 = new Handler() {
                                    @Override
                                    public void handleMessage(android.os.Message msghghj) {
                                        super.handleMessage(msghghj);

                                        if (msghghj.what == 2) {

                                            progressDialog2.dismiss();

                                            String sMessage = "";
                                            String status = "";

                                            try {

                                                JSONObject jsonResponse2 = new JSONObject(res);
                                                status = jsonResponse2.getString("status");
                                                sMessage = jsonResponse2.getString("message");

                                                // remember the validated name so the beneficiary can be added as verified
                                                if (jsonResponse2.has("recipient_name")) {

                                                    String recipientname = jsonResponse2.getString("recipient_name");

                                                    input_name.setText(recipientname);

                                                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                                                    SharedPreferences.Editor editor5 = sharedPref.edit();
                                                    editor5.putString("valinamepref3", "" + recipientname);
                                                    editor5.commit();
                                                }

                                            } catch (Exception e) {

                                            }

                                            if (status.equalsIgnoreCase("0")) {
                                                AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, "Response Message", sMessage);
                                            } else {
                                                AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), sMessage);
                                            }
                                        }
                                    }
                                };

                            }.start();

                        } catch (Exception e) {
                            AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), e.getMessage());
                        }

                    } else {

                        final String upiId2 = input_upiid.getText().toString().trim();

                        if (upiId2.length() > 3) {

                        } else {
                            Toast.makeText(ZDMRActivityMainpage3.this, "Invalid UPI ID.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        final String nm = input_name.getText().toString().trim();

                        if (nm.length() <= 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, "Invalid Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        SharedPreferences sptmodepref = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                        AppUtils.RECHARGE_REQUEST_MOBILENO = sptmodepref.getString("username", "");
                        AppUtils.RECHARGE_REQUEST_PIN = sptmodepref.getString("pin", "");
                        final String rid2 = sptmodepref.getString("remitteridpref3", "");

                        if (rid2.length() <= 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.remitiderror), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        final String fnlurl = new String("https://api.remit-service.example/appapi2/Dmr3_upi_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&name=<nm>&upi_id=<upiid>").replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<rmtid>", URLEncoder.encode(rid2)).replaceAll("<nm>", URLEncoder.encode(nm)).replaceAll("<upiid>", URLEncoder.encode(upiId2));

                        try {

                            final Dialog progressDialog2 = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
                            LayoutInflater li = LayoutInflater.from(ZDMRActivityMainpage3.this);
                            View promptsView = li.inflate(R.layout.remove_border_pdialog, null);

                            progressDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            progressDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog2.setContentView(promptsView);

                            WindowManager.LayoutParams wmlp2 = progressDialog2.getWindow().getAttributes();
                            wmlp2.y = (getResources().getDisplayMetrics().heightPixels / 4);

                            progressDialog2.getWindow().setAttributes(wmlp2);

                            progressDialog2.setCancelable(false);

                            progressDialog2.show();

                            new Thread() {

                                String res = "";

                                public void run() {


                                    android.os.Message msg = android.os.Message.obtain();
                                    msg.what = 2;

                                    try {

                                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();

                                        System.out.println("" + res);

                                        Bundle b = new Bundle();
                                        b.putString("text", res);
                                        msg.setData(b);

                                    } catch (Exception e) {

                                        res = "";

                                        Bundle b = new Bundle();
                                        b.putString("text", res);
                                        msg.setData(b);

                                        e.printStackTrace();

                                    }

                                    grpmessageHandler2.sendMessage(msg);
                                }

                                private Handler grpmessageHandler2 = new Handler() {
                                    @Override
                                    public void handleMessage(android.os.Message msghghj) {
                                        super.handleMessage(msghghj);

                                        if (msghghj.what == 2) {

                                            progressDialog2.dismiss();

                                            String recipient_name = "";

                                            try {

                                                JSONObject jsonResponse2 = new JSONObject(res);
                                                recipient_name = jsonResponse2.getString("recipient_name");

                                            } catch (Exception e) {

                                            }

                                            try {
                                                input_name.setText("" + recipient_name);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                };

                            }.start();

                        } catch (Exception e) {
                            AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), e.getMessage());
                        }

                    }


                }
            });

            imgphbookm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                        System.out.println("alll granted==============");

                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 5);

                    } else {

                        System.out.println("notttt granted==============");

                        TedPermission.create()
                                .setPermissionListener(permissionlistener)

                                .setPermissions(Manifest.permission.READ_CONTACTS)
                                .check();
                    }

                }
            });

        }


        int lenlg3 = AppUtils.banklist3.size();
        try {
            if (lenlg3 > 1) {

                CustomBankAdapter adapter2 = new CustomBankAdapter(ZDMRActivityMainpage3.this, R.layout.spinner, AppUtils.banklist3);
                spinbank.setAdapter(adapter2);
                adapter2.notifyDataSetChanged();

            } else {

                GetBankInfo task = new GetBankInfo();
                if (Build.VERSION.SDK_INT >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    task.execute(new Void[0]);
                }

            }
        } catch (Exception e) {

        }

        try {

            // fill the IFSC field from the selected bank
            spinbank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try {

                        if (AppUtils.banklist3.size() > 1) {

                            ModelBank3 modeljkk = AppUtils.banklist3.get(position);

                            input_ifsc.setText("" + modeljkk.getIfsc().trim());

                        } else {
                            input_ifsc.setText("");
                        }

                    } catch (Exception e) {

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
