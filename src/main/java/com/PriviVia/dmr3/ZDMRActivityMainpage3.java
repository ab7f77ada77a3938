/*
 * Runs a money-transfer screen for one sender whose mobile is kept in shared preferences. A
 * three-page ViewPager shows the sender's beneficiaries, their transfer report, and a form to add
 * or verify a beneficiary by bank account or UPI ID. The pager adapter inflates each page and
 * assigns the activity's view fields, then setPagemain loads whichever page is current, guarded by
 * the benpos, txnpos and adbpos flags. Network calls run on background threads or AsyncTasks and
 * hand their text to the main thread, where JSON is parsed and views and preferences are updated.
 * State is shared through static AppUtils fields (login name, PIN, banklist3) and through
 * preference keys ending in prefSuffix(), which GetRemitterInfo writes and the add, verify, delete
 * and transfer paths read. A successful transfer leads to a receipt dialog that can write a PDF
 * and offer it through the share chooser.
 */
package com.PriviVia.dmr3;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.EnglishNumberToWords;
import com.PriviVia.R;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that asks for a second back press to leave, and that draws transfer receipts as
 * single-page PDFs and offers them through the share chooser. Servers 1 and 2 use these pages through
 * subclasses that name their endpoints, their pref keys and the screen that back returns to.
 */
public class ZDMRActivityMainpage3 extends Activity {

    /**
     * The pager whose current item (0, 1 or 2) decides in setPagemain which page gets loaded;
     * CustomPagerAdapter supplies its pages.
     */
    private ViewPager view_pager;

    /**
     * Add-beneficiary form fields. They stay null until the pager inflates page 2, and they are
     * replaced with new views each time that page is inflated again, so code that uses them runs
     * only after instantiateItem has handled position 2.
     */
    private EditText input_name,input_mobile,input_ifsc,input_accno,input_upiid;
    /**
     * The add and verify buttons show these error labels, and the text watchers hide them again;
     * txtacccount shows how many characters the account number field holds.
     */
    private TextView erroraccno,errorifsc,errorname,errormobile,txtacccount;
    private ImageView imgsearchbank,imgphbookm;
    /**
     * btnaddbene also serves as a marker: setPagemain calls hasOnClickListeners() on it to tell
     * whether the current page-2 views have been wired yet.
     */
    private Button btnaddbene,btnverify;

    /**
     * Bank spinner on page 2. Its positions line up with AppUtils.banklist3, where index 0 is the
     * "Select Bank..." entry, so position 0 means no bank has been chosen.
     */
    private Spinner spinbank;

    /**
     * Load flags. benpos or txnpos becomes 1 once its list page has loaded, and it is set back to
     * 0 whenever the other list or the form is shown. A list therefore reloads on each return to
     * it, but not on repeated setPagemain calls while it stays current. adbpos 1 means the form's
     * listeners are attached to the current page-2 views.
     */
    private int benpos = 0,txnpos = 0,adbpos = 0;

    /** What this screen's server adds to the sender pref keys (server 3 "3"). */
    protected String prefSuffix() {
        // Every sender preference key is built as a base name plus this value, so "remitteridpref"
        // + "3" gives "remitteridpref3". An override switches every read and write of those keys
        // in this class to another key set, which keeps each server's remitter separate.
        return "3";
    }

    /** The endpoints of this screen's server (server 3, dmr3_). */
    protected String senderInfoUrl() {
        // Template with <usnm>, <pass> and <valimob> placeholders. getRemitterInfo and
        // methodRefreshBeneficiaryonly both call it: the first reads the "remitter" object of the
        // reply, the second reads its "beneficiary" array.
        return AppUtils.DMR_VALIDATE_URL113;
    }

    /**
     * Template with <usnm> and <pass> placeholders, used by GetBankInfo and by the bank search
     * icon. The reply must carry a "results" array of objects with bank_name, Id and ifsc.
     */
    protected String bankListUrl() {
        return AppUtils.BANK_LIST_URL113;
    }

    /**
     * Template filled with the login plus <rmtid>, <benename>, <benemob>, <beneifsc>, <beneacc>,
     * <bkid> and the verified flag <veryn>.
     */
    protected String addBeneUrl() {
        return AppUtils.DMR_ADDBENE_URL113;
    }

    /**
     * Template for account validation, filled with the login, <rmtid>, <beneifsc>, <beneacc> and
     * <bkid>. Both the form's verify button and each beneficiary row's validate button use it.
     */
    protected String accValidateUrl() {
        return AppUtils.DMR_ACCVALIDATE_URL113;
    }

    /**
     * Template for UPI validation with <rmtid>, <nm> and <upiid> placeholders; the reply is
     * expected to hold recipient_name.
     */
    protected String upiValidateUrl() {
        return AppUtils.DMR_UPIVALIDATE_URL113;
    }

    /**
     * Template for deleting a beneficiary by <rmtid> and <beneid>; each row's delete button fills
     * it in.
     */
    protected String deleteBeneUrl() {
        return AppUtils.DMR_DELETEBENE_URL113;
    }

    /**
     * Template for a transfer. <valimob> takes the remitter mobile from preferences, <impsneft>
     * takes "UPI", "IMPS" or "NEFT", and <txpw> takes the password typed into the transfer dialog.
     */
    protected String transferUrl() {
        return AppUtils.DMR_TRANSFER_URL113;
    }

    /** The screen that a second back press returns to. */
    protected Class<?> validateScreen() {
        return ZDMRActivityValidate3.class;
    }

    /**
     * Only logs the outcome. After a grant, the contact picker is not opened from here: the
     * phone-book icon has to be tapped again, and that click then finds the permission granted.
     */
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold view_pager and the four TextViews looked up below. The page layouts
        // are inflated later by the pager adapter, not here.
        setContentView(R.layout.xyz_dmrmainpage3);

        view_pager = (ViewPager) findViewById(R.id.view_pager);
        txtdmrbalmain = (TextView) findViewById(R.id.txtdmrbalmain);
        txttllimit = (TextView) findViewById(R.id.txttllimit);
        txconsumed = (TextView) findViewById(R.id.txconsumed);
        txremaining = (TextView) findViewById(R.id.txremaining);

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
        // Copies the stored login into static AppUtils fields that are read whenever request URLs
        // are built; most request paths below reload them from preferences just before use.
        AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");

        // Once the pager lays itself out, it inflates its first pages, and each inflate ends in
        // setPagemain. Page 0's beneficiary list is therefore loaded from there rather than
        // directly from onCreate.
        view_pager.setAdapter(new CustomPagerAdapter(ZDMRActivityMainpage3.this));
        // onPageSelected fires only when the page changes. The first page is loaded through
        // instantiateItem's setPagemain call, and later pages through this listener.
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPagemain();
            }
        });

        // Refreshes remitter id, name, mobile and limits in preferences. The add, verify, delete
        // and transfer actions all depend on the remitter id this stores.
        getRemitterInfo();

        try {
            // When offline the balance is not fetched, and txtdmrbalmain keeps whatever text it
            // had; the transfer dialogs later parse that text as the balance.
            if (AppUtils.isOnline(ZDMRActivityMainpage3.this)) {
                GetBalanceInfo balanceTask = new GetBalanceInfo();
                balanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the page the pager shows: 0 the beneficiary list, 1 the transfer list, 2 wires the
     * add-beneficiary form. The benpos/txnpos/adbpos flags keep a page from loading twice in a row.
     */
    private void setPagemain() {
        // Worked start-up case: the pager inflates page 0 and then page 1 while the current item
        // is 0. After page 0, benpos is 0 and lvbenilist is set, so the list loads and benpos
        // becomes 1. After page 1 the current item is still 0 and benpos is 1, so nothing loads a
        // second time.
        int pageno = view_pager.getCurrentItem();

        // Each branch also needs that page's view to exist, because setPagemain is called from
        // several places and a page may not be inflated yet.
        if (pageno == 0 && benpos == 0 && lvbenilist != null) {
            benpos = 1;
            txnpos = 0;
            methodRefreshBeneficiaryonly();
        } else if (pageno == 1 && txnpos == 0 && lvtranslist != null) {
            // Loading the report clears benpos, so swiping back to page 0 reloads the
            // beneficiaries.
            txnpos = 1;
            benpos = 0;
            methodRefreshTransactiononly();
        } else if (pageno == 2 && btnaddbene != null) {
            // No listener on btnaddbene means page 2 was inflated again with fresh views, or was
            // never wired. adbpos then goes back to 0 so that setPageAddBeneficiary attaches
            // listeners to the new views.
            if (!btnaddbene.hasOnClickListeners()) {
                adbpos = 0;
            }
            // Runs on every visit to page 2. Inside, listeners are attached only while adbpos is
            // still 0, but the bank spinner setup at its end runs each time.
            setPageAddBeneficiary(0);
        }
    }

    private void getRemitterInfo() {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
        // valimob is the sender mobile stored under "valimobpref" plus the suffix. With fewer than
        // 10 characters, including an empty value when nothing was stored, no request is made and
        // only a toast appears.
        String valimob = preference.getString("valimobpref" + prefSuffix(), "");
        if (valimob.length() <= 9) {
            Toast.makeText(this, getString(R.string.err_msg_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // URLEncoder turns '$' and '\' into percent codes. replaceAll treats those two characters
        // in a replacement as group references and escapes, so the encoded values cannot be
        // misread.
        String fnlurl = new String(senderInfoUrl())
                .replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                .replaceAll("<valimob>", URLEncoder.encode(valimob));
        GetRemitterInfo task = new GetRemitterInfo();
        // Runs on the thread pool so it does not queue behind other AsyncTasks;
        // GetRemitterInfo.onPostExecute handles the reply on the main thread.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fnlurl);
    }

    private void methodRefreshTransactiononly() {
        try {
            // Offline means a silent return; if isOnline itself throws, the refresh goes ahead
            // anyway.
            if (!AppUtils.isOnline(ZDMRActivityMainpage3.this)) {
                return;
            }
        } catch (Exception ef) {
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = pref.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = pref.getString("pin", "");

        // This report URL comes straight from AppUtils rather than from an overridable getter, so
        // changing the endpoint getters does not change where the transfer list is read from.
        final String fnlurl = new String(AppUtils.DMR_REPORT_URL22)
                .replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));

        try {
            // A non-cancelable overlay that only the handler below dismisses. The thread must
            // therefore send its message on both the success and the failure path, which run()
            // does.
            final Dialog progressDialog = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
            LayoutInflater inflater = (LayoutInflater) ZDMRActivityMainpage3.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vv = inflater.inflate(R.layout.remove_border_pdialog, null);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(vv);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The Handler field is created when this Thread object is constructed, which happens
            // here on the main thread. handleMessage therefore runs on the main thread and may
            // touch views, while run() does the network work.
            Thread finalrsp = new Thread() {
                String res = "";

                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    try {
                        // On any failure res becomes "". The JSON parse below then throws, which
                        // leaves an empty list and the "no records" toast.
                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    handler.sendMessage(msg);
                }

                private Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            List<ModelTransferRpt3> transferlist = new ArrayList<ModelTransferRpt3>();

                            try {
                                // Expects {"data": [...]}. getString returns the array's JSON
                                // text, which is parsed again, so data given either as an array or
                                // as a string holding an array both work.
                                JSONArray jArrayrep = new JSONArray(new JSONObject(res).getString("data"));
                                for (int i = 0; i < jArrayrep.length(); i++) {
                                    JSONObject jObjectrpt = jArrayrep.getJSONObject(i);

                                    ModelTransferRpt3 rpmbean = new ModelTransferRpt3();
                                    // getString throws on a missing key, which ends the loop; rows
                                    // already added are kept and shown.
                                    rpmbean.setId(jObjectrpt.getString("id").trim());
                                    rpmbean.setDatetime(jObjectrpt.getString("datetime").trim());
                                    rpmbean.setRemiterMobile(jObjectrpt.getString("RemiterMobile").trim());
                                    rpmbean.setAccountNumber(jObjectrpt.getString("AccountNumber").trim());
                                    rpmbean.setIFSC(jObjectrpt.getString("IFSC").trim());
                                    rpmbean.setAmount(jObjectrpt.getString("Amount").trim());
                                    rpmbean.setStatus(jObjectrpt.getString("Status").trim());
                                    rpmbean.setMode(jObjectrpt.getString("mode").trim());
                                    rpmbean.setOprator_id(jObjectrpt.getString("oprator_id").trim());
                                    rpmbean.setBene_name(jObjectrpt.getString("bene_name").trim());
                                    rpmbean.setStatuscode(jObjectrpt.getString("statuscode").trim());
                                    rpmbean.setResponse(jObjectrpt.getString("response").trim());
                                    // UId uses optString, so a row without it still appears. The
                                    // value is kept in extra1, which the print icon passes to
                                    // methodshowdmrfinalsuccess.
                                    rpmbean.setExtra1(jObjectrpt.optString("UId", "").trim());
                                    transferlist.add(rpmbean);
                                }
                            } catch (Exception ef) {
                                ef.printStackTrace();
                            }

                            // A fresh adapter is made on each load, and it owns the list built
                            // here.
                            lvtranslist.setAdapter(new TransferAdapterdmr(ZDMRActivityMainpage3.this, transferlist));

                            if (transferlist.size() <= 0) {
                                AppUtils.showToastBlue(ZDMRActivityMainpage3.this, getString(R.string.record_note));
                            }
                        }
                    }
                };
            };

            finalrsp.start();
        } catch (Exception ess) {
            AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), ess.getMessage());
        }
    }

    private void setPageAddBeneficiary( int pageno) {

        // Both list flags are cleared so that leaving the form for page 0 or page 1 loads that
        // list again.
        benpos = 0;txnpos = 0;

        // The caller passes 0, so this holds only while adbpos is still 0. Setting adbpos to 1
        // attaches the watchers and click listeners once per set of page-2 views; without it, each
        // visit would stack another TextWatcher on the same fields.
        if (pageno == adbpos){
            adbpos = 1;
            System.out.println("============call add bene layout===========");

            erroraccno.setVisibility(View.GONE);
            errorifsc.setVisibility(View.GONE);
            errorname.setVisibility(View.GONE);
            errormobile.setVisibility(View.GONE);

            // The account and IFSC watchers are attached only if the bank option is checked when
            // wiring runs. The name and mobile watchers are attached in either mode.
            if(radioButtondmr.isChecked()){
                input_accno.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try{
                            // Shows the live character count; typing "12345" shows 5.
                            txtacccount.setText(""+s.length());
                            if(s.length()>0){
                                erroraccno.setVisibility(View.GONE);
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
                                errorifsc.setVisibility(View.GONE);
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
                            errorname.setVisibility(View.GONE);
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

                        // The error stays visible while 1 to 9 characters are typed and hides at 0
                        // or at 10 or more. "12345" shows it, while an empty field or "1234567890"
                        // hides it.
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

                        // The fetch runs on a thread and finishes after this click handler has
                        // returned. On a tap that starts it, the size check further down still
                        // sees the old list, so the picker opens on a later tap.
                        try {

                            final Dialog progressDialog2 = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
                            LayoutInflater li = LayoutInflater.from(ZDMRActivityMainpage3.this);
                            View promptsView = li.inflate(R.layout.remove_border_pdialog, null);

                            progressDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            progressDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog2.setContentView(promptsView);

                            WindowManager.LayoutParams wmlp2 = progressDialog2.getWindow().getAttributes();
                            // Moves the progress dialog a quarter of the screen height below its
                            // default position.
                            wmlp2.y = (getResources().getDisplayMetrics().heightPixels / 4);

                            progressDialog2.getWindow().setAttributes(wmlp2);

                            progressDialog2.setCancelable(false);

                            progressDialog2.show();

                            // Same thread-and-handler pattern: the Handler field is built on the
                            // main thread while the Thread object is constructed, so the bank list
                            // is rebuilt on the main thread.
                            new Thread() {

                                String res = "";

                                public void run() {

                                    android.os.Message msg = android.os.Message.obtain();
                                    msg.what = 2;

                                    try {

                                        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                                        AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
                                        AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");


                                        // Credentials are reread from preferences on the worker
                                        // thread before the URL is built.
                                        String fnlurl = new String(bankListUrl()).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));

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

                                    handler.sendMessage(msg);
                                }

                                private Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(android.os.Message msg) {
                                        super.handleMessage(msg);

                                        if (msg.what == 2) {

                                            progressDialog2.dismiss();

                                            // The list is cleared and the "Select Bank..." entry
                                            // with empty id and IFSC goes in first. Real banks
                                            // therefore start at index 1, and "size() > 1" means
                                            // at least one bank arrived.
                                            AppUtils.banklist3.clear();

                                            ModelBank3 m = new ModelBank3();
                                            m.setBank_name("Select Bank...");
                                            m.setIfsc("");
                                            m.setId("");

                                            AppUtils.banklist3.add(m);

                                            try {

                                                if (res != null) {

                                                    if (res != null && !res.equals("")) {

                                                        // The reply is one JSON object. Wrapping it in
                                                        // brackets lets it be read as a one-element array
                                                        // whose "results" member holds the banks. Parse
                                                        // errors are swallowed, which leaves only the
                                                        // placeholder.
                                                        JSONArray responseArray = new JSONArray("[" + res + "]");

                                                        for (int k = 0; k < responseArray.length(); k++) {

                                                            JSONObject reader = responseArray.getJSONObject(k);
                                                            String results = reader.getString("results").trim();

                                                            JSONArray arr2 = new JSONArray(results);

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

                                            } catch (Exception e) {


                                            }


                                        }
                                    }
                                };

                            }.start();

                        } catch (Exception e) {
                            AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), e.getMessage());
                        }
                    }

                    // Opens the searchable bank picker only when real banks are loaded.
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

                            WindowManager.LayoutParams layoutParams = dialog1.getWindow().getAttributes();
                            // Full-screen dialog that is not cancelable, so the back icon and
                            // picking a bank are the only ways out.
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

                            dialog1.getWindow().setLayout(layoutParams.width, layoutParams.height);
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

                            // The adapter is given the IFSC field and this dialog, so tapping a
                            // row can select the bank in spinbank, write its IFSC and close the
                            // picker.
                            final BankAdapter bankAdapter = new BankAdapter(ZDMRActivityMainpage3.this, AppUtils.banklist3, input_ifsc, dialog1);
                            ListViewdthtoll.setAdapter(bankAdapter);
                            bankAdapter.notifyDataSetChanged();


                            // Cleared before the watcher is added, so this setText does not
                            // trigger a filter.
                            input_search.setText("");

                            input_search.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {


                                    try {
                                        // Each keystroke filters by bank name or IFSC. The filter
                                        // always searches the full list kept in the adapter, so
                                        // deleting characters widens the results again.
                                        bankAdapter.getFilter().filter(s);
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

                    // All five fields are read up front, but only the chosen mode's fields are
                    // checked: account and IFSC for bank mode, the UPI ID otherwise.
                    final String upiId = input_upiid.getText().toString().trim();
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
                        // A UPI ID needs more than 3 characters; no other format check happens
                        // here.
                        if (upiId.length() > 3) {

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

                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                    AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
                    AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
                    // The remitter id comes from GetRemitterInfo. valname and valaccount come from
                    // the last account verification that returned a recipient name.
                    String rid = preference.getString("remitteridpref" + prefSuffix(), "");
                    String valname = preference.getString("valinamepref" + prefSuffix(), "");
                    String valaccount = preference.getString("valiaccpref" + prefSuffix(), "");

                    if (rid.length() <= 0) {
                        Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.remitiderror), Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // Requires the bank list to be loaded. The spinner position is used as an
                    // index into AppUtils.banklist3, the same list the spinner adapter is built
                    // on.
                    if (AppUtils.banklist3.size() > 1) {

                        int pos = spinbank.getSelectedItemPosition();

                        if (pos <= 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                            return;
                        }


                        String bankid = AppUtils.banklist3.get(pos).getId().trim();

                        String fnlurl;

                        if (bankid.length() > 0) {

                            if (radioButtondmr.isChecked()) {
                                // the beneficiary counts as verified only when its account and name are the validated ones
                                String verified = "true";
                                // Worked case: verify stores name "A KUMAR" and account "1234". If
                                // the user then changes the name field to "A Kumar", equals is
                                // case-sensitive, so verified becomes "false". The account is
                                // compared the same way.
                                if (!valname.equals(name) || !valaccount.equals(accNo)) {
                                    verified = "false";
                                }

                                fnlurl = new String(addBeneUrl()).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<rmtid>", URLEncoder.encode(rid)).replaceAll("<benename>", URLEncoder.encode(name)).replaceAll("<benemob>", URLEncoder.encode(mob)).replaceAll("<beneifsc>", URLEncoder.encode(ifsc)).replaceAll("<beneacc>", URLEncoder.encode(accNo)).replaceAll("<bkid>", URLEncoder.encode(bankid)).replaceAll("<veryn>", URLEncoder.encode(verified));

                            } else {
                                // For UPI, the literal "UPI" goes in the IFSC slot, the UPI ID
                                // goes in the account slot, and verified is sent as "true".
                                // BenelistAdapter later treats any beneficiary whose IFSC is "UPI"
                                // as a UPI beneficiary. A bank must still be chosen in the spinner
                                // in this mode.
                                fnlurl = new String(addBeneUrl()).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<rmtid>", URLEncoder.encode(rid)).replaceAll("<benename>", URLEncoder.encode(name)).replaceAll("<benemob>", URLEncoder.encode(mob)).replaceAll("<beneifsc>", URLEncoder.encode("UPI")).replaceAll("<beneacc>", URLEncoder.encode(upiId)).replaceAll("<bkid>", URLEncoder.encode(bankid)).replaceAll("<veryn>", URLEncoder.encode("true"));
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

                                        handler.sendMessage(msg);
                                    }

                                    private Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            super.handleMessage(msg);

                                            if (msg.what == 2) {

                                                progressDialog2.dismiss();

                                                String sMessage = "";
                                                String status = "";

                                                try {

                                                    JSONObject jsonResponse2 = new JSONObject(res);
                                                    status = jsonResponse2.getString("status");
                                                    sMessage = jsonResponse2.getString("message");

                                                } catch (Exception e) {

                                                }

                                                // Status "0" is success: the pager moves to page 0
                                                // and the list reloads. setPagemain is also called
                                                // after setCurrentItem; if the page-change listener
                                                // already loaded the list, benpos is 1 and this call
                                                // does nothing.
                                                if (status.equalsIgnoreCase("0")) {

                                                    AppUtils.showToastBlue(ZDMRActivityMainpage3.this, sMessage);
                                                    view_pager.setCurrentItem(0);
                                                    setPagemain();


                                                } else {
                                                    // Any other status, including the empty status left
                                                    // by an unreadable reply, shows the server message,
                                                    // which is empty when parsing failed.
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

                    // Bank mode checks the account through accValidateUrl. UPI mode checks the UPI
                    // ID through upiValidateUrl and also needs the name field filled.
                    if (radioButtondmr.isChecked()) {

                        final String accNo = input_accno.getText().toString().trim();
                        final String ifsc = input_ifsc.getText().toString().trim();

                        if (accNo.length() <= 0) {
                            erroraccno.setVisibility(View.VISIBLE);
                            return;
                        } else if (ifsc.length() <= 0) {
                            errorifsc.setVisibility(View.VISIBLE);
                            return;
                        }

                        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                        AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
                        AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
                        final String rid = preference.getString("remitteridpref" + prefSuffix(), "");
                        preference.getString("remitmobilepref" + prefSuffix(), "");

                        if (rid.length() <= 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.remitiderror), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Same bank checks as the add button: a loaded list and a spinner position
                        // other than the placeholder.
                        if (AppUtils.banklist3.size() <= 1) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        int pos = spinbank.getSelectedItemPosition();

                        if (pos <= 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                            return;
                        }


                        String bankid = AppUtils.banklist3.get(pos).getId().trim();

                        // Rejects a bank id that carries the placeholder's text.
                        if (bankid.contains("Select")) {

                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                            return;
                        }


                        final String fnlurl = new String(accValidateUrl()).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<rmtid>", URLEncoder.encode(rid)).replaceAll("<beneifsc>", URLEncoder.encode(ifsc)).replaceAll("<beneacc>", URLEncoder.encode(accNo)).replaceAll("<bkid>", URLEncoder.encode(bankid));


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

                                    handler.sendMessage(msg);
                                }

                                private Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(android.os.Message msg) {
                                        super.handleMessage(msg);

                                        if (msg.what == 2) {

                                            progressDialog2.dismiss();

                                            String sMessage = "";
                                            String status = "";

                                            try {

                                                JSONObject jsonResponse2 = new JSONObject(res);
                                                status = jsonResponse2.getString("status");
                                                sMessage = jsonResponse2.getString("message");

                                                // remember the validated name so the beneficiary can be added as verified
                                                if (jsonResponse2.has("recipient_name")) {

                                                    // The returned name is written into the name field
                                                    // and saved together with the account number. The
                                                    // add button later sends verified "true" only while
                                                    // the name and account fields still equal these
                                                    // saved values.
                                                    String recipientname = jsonResponse2.getString("recipient_name");

                                                    input_name.setText(recipientname);

                                                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                                                    SharedPreferences.Editor editor = sharedPref.edit();
                                                    // Saved whenever recipient_name is present, whatever
                                                    // the status. The key carries the suffix, so each
                                                    // server keeps its own verified pair.
                                                    editor.putString("valinamepref" + prefSuffix(), "" + recipientname);
                                                    editor.putString("valiaccpref" + prefSuffix(), accNo);
                                                    editor.commit();
                                                }

                                            } catch (Exception e) {

                                            }

                                            // Status "0" shows the server message under a neutral
                                            // title. Anything else, including an unreadable reply,
                                            // shows it under the error title.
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

                        final String upiId = input_upiid.getText().toString().trim();

                        if (upiId.length() > 3) {

                        } else {
                            Toast.makeText(ZDMRActivityMainpage3.this, "Invalid UPI ID.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // UPI verification also requires a name, which is sent as <nm>.
                        final String nm = input_name.getText().toString().trim();

                        if (nm.length() <= 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, "Invalid Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                        AppUtils.RECHARGE_REQUEST_MOBILENO = preference.getString("username", "");
                        AppUtils.RECHARGE_REQUEST_PIN = preference.getString("pin", "");
                        final String rid = preference.getString("remitteridpref" + prefSuffix(), "");

                        if (rid.length() <= 0) {
                            Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.remitiderror), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        final String fnlurl = new String(upiValidateUrl()).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<rmtid>", URLEncoder.encode(rid)).replaceAll("<nm>", URLEncoder.encode(nm)).replaceAll("<upiid>", URLEncoder.encode(upiId));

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

                                    handler.sendMessage(msg);
                                }

                                private Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(android.os.Message msg) {
                                        super.handleMessage(msg);

                                        if (msg.what == 2) {

                                            progressDialog2.dismiss();

                                            // upimessage starts as the generic error text and is
                                            // replaced by the server's message when one is
                                            // present.
                                            String recipient_name = "", upimessage = getString(R.string.err_msg_sorry);

                                            try {

                                                JSONObject jsonResponse2 = new JSONObject(res);
                                                upimessage = jsonResponse2.optString("message", upimessage);
                                                // Without recipient_name, getString throws; the
                                                // catch shows upimessage and returns, leaving the
                                                // name field as typed. Unlike the account path,
                                                // nothing is saved to the verified-name preferences
                                                // here.
                                                recipient_name = jsonResponse2.getString("recipient_name");

                                            } catch (Exception e) {
                                                AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), upimessage);
                                                return;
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


                    // With contacts permission the phone picker opens; request code 5 is the one
                    // onActivityResult checks for.
                    if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                        System.out.println("alll granted==============");

                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // setType clears the data URI set by the constructor. The pick is
                        // therefore resolved by the phone content type alone, and the result URI
                        // points to a single phone entry.
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 5);

                    } else {

                        System.out.println("notttt granted==============");

                        // Only requests the permission; permissionlistener logs the answer and
                        // does not open the picker.
                        TedPermission.create()
                                .setPermissionListener(permissionlistener)

                                .setPermissions(Manifest.permission.READ_CONTACTS)
                                .check();
                    }

                }
            });

        }


        // This code sits outside the adbpos check, so it runs on every visit to page 2. The bank
        // list is a static AppUtils field, so once loaded it is reused; otherwise GetBankInfo
        // fetches it and attaches the adapter itself when done.
        int bankCount = AppUtils.banklist3.size();
        try {
            if (bankCount > 1) {

                CustomBankAdapter adapter = new CustomBankAdapter(ZDMRActivityMainpage3.this, R.layout.spinner, AppUtils.banklist3);
                spinbank.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {

                GetBankInfo task = new GetBankInfo();
                // executeOnExecutor exists from Honeycomb on; on older versions the task falls
                // back to execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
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

                        // Choosing a bank replaces whatever is in the IFSC field with that bank's
                        // IFSC. Position 0, the placeholder, writes its empty IFSC and so clears
                        // the field.
                        if (AppUtils.banklist3.size() > 1) {

                            ModelBank3 bank = AppUtils.banklist3.get(position);

                            input_ifsc.setText("" + bank.getIfsc().trim());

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


    /**
     * Adapter over benelist, replaced on each beneficiary reload.
     */
    private BenelistAdapter beneadpt;
    /**
     * Reused across reloads: methodRefreshBeneficiaryonly clears it before the request and again
     * when the reply arrives, then fills it and wraps it in a new BenelistAdapter.
     */
    private List<ModelBeneficiary3> benelist = new ArrayList<ModelBeneficiary3>();

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        // Only the contact-picker result is handled. A cancelled pick returns a result code other
        // than RESULT_OK and is ignored.
        if (reqCode == 5 && resultCode == RESULT_OK) {
            try {
                Uri contactData = data.getData();
                // Only the NUMBER column is requested, since the returned URI points to one phone
                // row.
                Cursor c = getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);

                if (c != null && c.moveToNext()) {
                    String phoneNumber = c.getString(0).trim();
                    System.out.println("phone1=" + phoneNumber);

                    // keep digits only, then strip a leading trunk "0" and the "91" country code
                    phoneNumber = phoneNumber.replaceAll("[\\D]", "").trim();
                    System.out.println("phone2=" + phoneNumber);

                    // Worked cases: "+91 12345 67890" becomes "911234567890", which is longer than
                    // 10 and starts with "91", so it ends as "1234567890". "012345 67890" loses
                    // its leading "0" and becomes "1234567890". A 10-digit "9112345678" keeps its
                    // "91", because the country code is stripped only above 10 digits.
                    if (phoneNumber.length() >= 10) {
                        if (phoneNumber.startsWith("0")) {
                            phoneNumber = phoneNumber.substring(1, phoneNumber.length()).trim();
                            System.out.println("phone3=" + phoneNumber);
                        }

                        if (phoneNumber.length() > 10 && phoneNumber.startsWith("91")) {
                            phoneNumber = phoneNumber.substring(2, phoneNumber.length()).trim();
                            System.out.println("phone4=" + phoneNumber);
                        }

                        // Checked again after stripping: "0123456789" has 10 digits, drops to 9
                        // once the leading "0" is removed, and is not written.
                        if (phoneNumber.length() >= 10) {
                            input_mobile.setText("" + phoneNumber);
                        }
                    } else {
                        System.out.println("else phone1 length small");
                    }
                }
                if (c != null) c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The transfer dialogs' amount watchers use this to show an amount in words; only values that
     * parse as int reach it.
     */
    private String numToWords(int num) {
        EnglishNumberToWords en = new EnglishNumberToWords();
        return en.convert(num);
    }

    /**
     * Fetches one transfer's details by UId and shows them in a receipt dialog. It is reached
     * after a transfer reply with status "0" and from the print icon of a report row. An empty UId
     * still sends the request, and the reply decides whether a receipt appears.
     */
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
                    Message msg = Message.obtain();
                    msg.what = 2;

                    try
                    {
                        // The detail URL is fixed in this method rather than taken from an
                        // overridable getter; it has <usnm>, <pass> and <uid> placeholders.
                        String fnlurl = "https://api.payportal.example/appapi2/GetDmrList/getDmtDetail?username=<usnm>&password=<pass>&UId=<uid>";

                        // Uses the credentials already held in AppUtils without rereading
                        // preferences; both callers run after those fields have been loaded.
                        fnlurl = new String(fnlurl).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                        fnlurl = new String(fnlurl).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                        fnlurl = new String(fnlurl).replaceAll("<uid>", URLEncoder.encode(uid));

                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();

                        System.out.println("" + res);
                        Bundle br2 = new Bundle();
                        br2.putString("text", res);
                        msg.setData(br2);

                    }
                    catch (Exception e)
                    {
                        res = "";
                        Bundle br2 = new Bundle();
                        br2.putString("text", res);
                        msg.setData(br2);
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
                            List<ModelTransferRpt3> transferlist = new ArrayList<ModelTransferRpt3>();
                            transferlist.clear();

                            // An empty reply, as left by a network failure, skips parsing and ends
                            // in the "no records" dialog.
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
                                        // A missing UId only logs and leaves extra1 empty. Any
                                        // other missing key throws out of the loop into an empty
                                        // catch, and rows already added are still shown.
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

                            // At least one parsed row shows the receipt dialog. An empty list
                            // shows the "no records" text under the error title instead.
                            if (transferlist.size() > 0)
                            {
                                try
                                {
                                    final Dialog dialog = new Dialog(ZDMRActivityMainpage3.this);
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

                                    // Full width with the height following the content, so the
                                    // receipt grows with the number of rows.
                                    dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                                    wmlp.windowAnimations = R.style.DialogAnimation_2;

                                    ListView lvlistrpt= (ListView) dialog.findViewById(R.id.ListViewdthtoll);

                                    Button negativeBtn = (Button) dialog.findViewById(R.id.negativeBtn);
                                    // This adapter hides the share and print icons, so the dialog
                                    // only displays the rows.
                                    TransferReceiptAdapter receiptAdapter=new TransferReceiptAdapter(ZDMRActivityMainpage3.this, transferlist);
                                    lvlistrpt.setAdapter(receiptAdapter);
                                    receiptAdapter.notifyDataSetChanged();

                                    // Closes the receipt and refreshes the beneficiary list,
                                    // remitter limits and balance. Each refresh has its own try,
                                    // so one failure does not skip the others.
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
                                            catch (Exception e)
                                            {
                                            }

                                            try
                                            {
                                                GetBalanceInfo balanceTask = new GetBalanceInfo();
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                                {
                                                    balanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                                }
                                                else
                                                {
                                                    balanceTask.execute(new Void[0]);
                                                }
                                            }
                                            catch (Exception ers)
                                            {

                                            }

                                        }
                                    });

                                    Button positiveBtn = (Button) dialog.findViewById(R.id.positiveBtn);
                                    // Runs the same three refreshes, then writes one receipt PDF
                                    // covering every row and opens the share chooser.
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
                                            catch (Exception e)
                                            {
                                            }

                                            try
                                            {
                                                GetBalanceInfo balanceTask = new GetBalanceInfo();
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                                {
                                                    balanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                                }
                                                else
                                                {
                                                    balanceTask.execute(new Void[0]);
                                                }
                                            }
                                            catch (Exception ers)
                                            {

                                            }


                                            if (transferlist.size() > 0)
                                            {
                                                // The name is "DMR", the first row's id, "_", then
                                                // day, month and four-digit year, "_", then hour,
                                                // minute and second. "hh" is the 12-hour field with
                                                // no AM/PM marker. For id "1234" the result has the
                                                // form DMR1234_ddMMyyyy_hhmmss.pdf with those fields
                                                // filled in.
                                                String pdfname="DMR"+transferlist.get(0).getId().trim()+"_"+new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";

                                                try
                                                {
                                                    String companyFolder = "/" + AppUtils.PDF_COMPANY;
                                                    String storageRoot = "";

                                                    try
                                                    {
                                                        // From Android 11 (VERSION_CODES.R) the public
                                                        // Downloads folder is used; on older versions, the
                                                        // root of external storage.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                                        {
                                                            storageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                                                        }
                                                        else
                                                        {
                                                            storageRoot = Environment.getExternalStorageDirectory().toString();
                                                        }
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        // If the lookup throws, storageRoot stays "", so the
                                                        // paths below start at "/" followed by the company
                                                        // folder.
                                                        e.printStackTrace();
                                                    }

                                                    File companyDir = new File(storageRoot + companyFolder);
                                                    // mkdir makes a single level and its result is not
                                                    // checked, so the company folder is made before the
                                                    // Uploadimages folder inside it.
                                                    companyDir.mkdir();
                                                    File uploadDir = new File(storageRoot + companyFolder + "/Uploadimages");
                                                    uploadDir.mkdir();

                                                    try
                                                    {
                                                        // Draws the PDF and, when the file then exists,
                                                        // opens the share chooser for it; failures are only
                                                        // logged.
                                                        generateReceiptPdfList(storageRoot + companyFolder + "/Uploadimages/" + pdfname, transferlist);
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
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
        catch (Exception e)
        {
            AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), e.getMessage());
        }
    }

    /**
     * Shows a failed or uncertain transfer: the title is the error text and the message is the
     * server's, or the "transfer unknown" text when the reply could not be read. Both buttons
     * close the dialog and refresh the list, the remitter info and the balance.
     */
    private void methodshowdmrfinal(final String str)
    {
        try
        {
            final Dialog dialog = new Dialog(ZDMRActivityMainpage3.this);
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
                    catch (Exception e)
                    {
                    }

                    try
                    {
                        GetBalanceInfo balanceTask = new GetBalanceInfo();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            balanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                        else
                        {
                            balanceTask.execute(new Void[0]);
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
                    catch (Exception e)
                    {
                    }

                    try
                    {
                        GetBalanceInfo balanceTask = new GetBalanceInfo();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            balanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                        else
                        {
                            balanceTask.execute(new Void[0]);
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

    /**
     * Reloads the beneficiary list from the sender-info endpoint that getRemitterInfo also uses,
     * reading its "beneficiary" array. Called from setPagemain, after a successful add, after a
     * row is validated or deleted, and when a transfer result dialog closes.
     */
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

        final String valimob = pref.getString("valimobpref" + prefSuffix(), "");

        // Without a stored sender mobile of at least 10 characters, nothing is requested and
        // benelist is left as it was.
        if (valimob.length() <= 9)
        {
            AppUtils.showToastBlue(ZDMRActivityMainpage3.this, getString(R.string.err_msg_number));
            return;
        }

        benelist.clear();

        fnlurl = new String(senderInfoUrl())
                .replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                .replaceAll("<valimob>", URLEncoder.encode(valimob));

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
                    Message msg = Message.obtain();
                    msg.what = 2;

                    try
                    {
                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();

                        System.out.println("" + res);
                        Bundle br2 = new Bundle();
                        br2.putString("text", res);
                        msg.setData(br2);

                    }
                    catch (Exception e)
                    {
                        res = "";
                        Bundle br2 = new Bundle();
                        br2.putString("text", res);
                        msg.setData(br2);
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

                            // Cleared again here, so a reply that parses into nothing leaves an
                            // empty list rather than the previous rows.
                            benelist.clear();
                            progressDialog.dismiss();

                            // The "no records" text is the fallback message, replaced when the
                            // reply carries its own.
                            String message = getString(R.string.record_note);

                            try
                            {
                                JSONObject js = new JSONObject(res);
                                // Reading "status" makes its absence throw, which skips the
                                // beneficiary parse and keeps the fallback message; the value
                                // itself is not used.
                                js.getString("status");
                                message = js.getString("message");


                                try
                                {
                                    // The inner try keeps the server's message when "beneficiary"
                                    // is missing or malformed, and the toast below then shows that
                                    // message.
                                    String datareports = js.getString("beneficiary");

                                    JSONArray beneArray = new JSONArray(datareports);

                                    for (int i = 0; i < beneArray.length(); i++)
                                    {
                                        JSONObject beneObject = beneArray.getJSONObject(i);

                                        String id, name, mobile, account, bank, ifsc, bankId, isverify, verifiedname;

                                        // Every key is required. A missing one throws out of the
                                        // loop, and only the beneficiaries before it are shown.
                                        id = beneObject.getString("id").trim();
                                        name = beneObject.getString("name").trim();
                                        mobile = beneObject.getString("mobile").trim();
                                        account = beneObject.getString("account").trim();
                                        bank = beneObject.getString("bank").trim();
                                        ifsc = beneObject.getString("ifsc").trim();
                                        bankId = beneObject.getString("bankId").trim();
                                        isverify = beneObject.getString("is_verified").trim();
                                        verifiedname = beneObject.getString("verified_name").trim();



                                        ModelBeneficiary3 bene = new ModelBeneficiary3();

                                        bene.setId("" + id);
                                        bene.setName("" + name);
                                        bene.setMobile("" + mobile);
                                        bene.setAccount("" + account);
                                        bene.setBank("" + bank);
                                        bene.setStatus("");
                                        bene.setLast_success_date("");
                                        // verified_name is stored in the last_success_name field
                                        // and bankId in the imps field. The adapters read them
                                        // back under those names, and getImps() is what the
                                        // validate and transfer actions send as the bank id.
                                        bene.setLast_success_name("" + verifiedname);
                                        bene.setLast_success_imps("");
                                        bene.setIfsc("" + ifsc);
                                        bene.setImps("" + bankId);
                                        // is_verified is kept as text; BenelistAdapter treats "0"
                                        // as unverified and any other value as verified.
                                        bene.setVerifystatus("" + isverify);

                                        benelist.add(bene);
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


                            beneadpt = new BenelistAdapter(ZDMRActivityMainpage3.this, benelist);
                            lvbenilist.setAdapter(beneadpt);
                            beneadpt.notifyDataSetChanged();


                            // The message appears only when the list is empty, so a server message
                            // that comes with beneficiaries is not displayed.
                            if (benelist.size() <= 0)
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

    /**
     * Set by the first back press and cleared by a delayed runnable; only the main thread reads
     * and writes it.
     */
    private boolean doubleBackToExitPressedOnce = false;


    /**
     * Back needs two presses within 2000 ms. The first press only arms the flag and shows the
     * toast. A second press while the flag is set finishes this screen and opens
     * ZDMRActivityValidate3.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce){
            finish();
            // The target comes from validateScreen(), so an override of that method changes where
            // back leads.
            Intent i = new Intent(ZDMRActivityMainpage3.this, validateScreen());
            startActivity(i);
            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            return;
        }
        doubleBackToExitPressedOnce = true;
        AppUtils.showToastBlue(ZDMRActivityMainpage3.this, getString(R.string.backhome));
        // The no-argument Handler posts to the calling thread's looper, which here is the main
        // thread. After 2000 ms it disarms the flag, so a late second press counts as a first
        // press again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }



    /**
     * Builds a receipt for one transfer, writes it to filepath and shares it. Every getter result
     * is trimmed, so any null field throws here. The outer catch then only logs it, and no file is
     * written or shared.
     */
    private void generateReceiptPdf(final String filepath,ModelTransferRpt3 reportModel) {

        try {

            String benename = reportModel.getBene_name().trim();
            String ifsc = reportModel.getIFSC().toUpperCase().trim();
            String dateTime = reportModel.getDatetime().trim();
            String accNo = reportModel.getAccountNumber().trim();
            String amt = reportModel.getAmount().trim();
            String operatorId = reportModel.getOprator_id().trim();
            String orderId = reportModel.getId().trim();
            // Status is printed upper-cased, so "success" appears as "SUCCESS".
            String status = reportModel.getStatus().toUpperCase().trim();

            Document document = new Document();
            document.setCreator(AppUtils.PDF_COMPANY+"");
            document.setAuthor(AppUtils.PDF_COMPANY+"");
            document.setTitle("pdf");

            // The page is A4 portrait with a 30 pt margin. Label coordinates below are measured
            // from inside that margin.
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

            // Every label uses x 0, width 580 and a 25-pt box, so centered labels are centered
            // across that 580-pt width.
            Label companyName = new Label(AppUtils.PDF_COMPANY+"", 0, 0, 580,  25, Font.getHelveticaBold(), 30, TextAlign.CENTER, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(companyName);

            Label transactionText = new Label("Transaction Receipt", 0, 60, 580,  25, Font.getHelveticaBold(), 14, TextAlign.CENTER);
            page.getElements().add(transactionText);

            Label thanksText = new Label(("Thank You For Transacting at "+AppUtils.PDF_WEBSITE), 0, 75, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(thanksText);

            // Each dashed separator sits 10 pt below the row above it, inside that row's 25-pt
            // box, so moving a header row means moving its separator with it.
            Label line1 = new Label("---------------------------------------------------------------", 0, 85, 580,  25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(line1);


            // Detail rows sit 25 pt apart and each label is 25 pt high, so rows touch but do not
            // overlap. A new row needs every y below it moved down by 25.
            Label name = new Label(("Name : "+benename), 0, 100, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(name);


            Label bankcode = new Label(("IFSC Code : "+ifsc.toUpperCase()), 0, 125, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(bankcode);


            Label timestamp = new Label(("TIMESTAMP : "+dateTime), 0, 150, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(timestamp);

            Label orderid = new Label(("ORDER ID : "+orderId), 0, 175, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(orderid);


            Label accno = new Label(("Account Number : "+accNo), 0, 200, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(accno);


            Label value = new Label(("VALUE (Rs.) : "+amt), 0, 225, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(value);


            Label statusLabel = new Label(("STATUS : "+status), 0, 250, 580,  25, Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(statusLabel);


            Label refid = new Label(("REFERENCE ID : "+operatorId), 0, 275, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(refid);

            Label line2 = new Label("----------------------------------------------------------------", 0, 285, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT);
            page.getElements().add(line2);

            //Terms & Conditions
            Label term = new Label(("Terms & Conditions / Desclaimer"), 0, 300, 580,  25, Font.getHelveticaBold(), 12, TextAlign.LEFT);
            page.getElements().add(term);

            // The terms lines step 20 pt while each box is 25 pt high, so neighbouring boxes
            // overlap by 5 pt. The 12-pt text still fits within each step.
            Label q1 = new Label(("1. Customer Convenience Fee (CCF) = Rs. 0.00 inclusive of GST."), 0, 320, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q1);

            Label q2 = new Label(("2. This transaction receipt is only a provisional acknowledgment and is issued to customer"), 0, 340, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q2);

            Label q3 = new Label(("    mentioned herein for accepting mentioned payment for the above order and as per the details"), 0, 360, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q3);

            Label q4 = new Label(("    provided by the customer."), 0, 380, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q4);

            Label q5 = new Label(("3. The customer is fully responsible for the accuracy of the details as provided by him before the"), 0, 400, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q5);

            Label q6 = new Label(("   transaction is initiated."), 0, 420, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q6);

            Label q7 = new Label(("4. The Merchant shall not charge any fee to the customer directly for services rendered by them."), 0, 440, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q7);

            Label q8 = new Label(("   The customer is required to immediately report such additional/excess charges to "+AppUtils.PDF_COMPANY+"."), 0, 460, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q8);

            Label q9 = new Label(("5. This is a system generated receipt hence does not require any signature."), 0, 480, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q9);

            Label feedback1 = new Label(("Is there anything you want to share with us?"), 0, 500, 580,  25, Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(feedback1);

            Label feedback2 = new Label(("Feedback, comments, suggestions or compliments - call on "+AppUtils.PDF_CALL), 0, 520, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(feedback2);


            Label line3 = new Label("--------------------------------------------------------------", 0, 540, 580,  25, Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(line3);

            Label feedback3 = new Label(("Thank you For Using "+AppUtils.PDF_WEBSITE), 0, 560, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(feedback3);

            document.getPages().add(page);
            // The share step is reached only if draw() left a file at filepath, so a failed write
            // never shares a stale or missing path.
            document.draw(filepath);
            final File file = new File(filepath);
            if (file.exists()) {
                try{
                    // The authority string must match the provider declared for this app.
                    // getUriForFile also rejects files outside that provider's configured paths,
                    // and the inner catch drops that failure without any message.
                    Uri uri = FileProvider.getUriForFile(ZDMRActivityMainpage3.this,
                            "com.PriviVia.provider", new File(file.toString()));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // setFlags replaces all flags, so it has to run before addFlags. In the other
                    // order the read grant would be wiped out.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the app picked in the chooser read the content URI, even though it has
                    // no access to this app's files.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("application/pdf");
                    // The chooser wraps the share intent, so the app list is shown even when a
                    // default app for PDFs has been set.
                    ZDMRActivityMainpage3.this.startActivity(Intent.createChooser(share, "Share Receipt via"));
                } catch (Exception ex) { }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one receipt for several transfers. Name, IFSC, timestamp and account number come from
     * the first entry only, so the entries are expected to share them. An empty list makes get(0)
     * throw, which the outer catch logs, and nothing is drawn.
     */
    private void generateReceiptPdfList(final String filepath,List<ModelTransferRpt3> list) {

        try {

            ModelTransferRpt3 report = list.get(0);

            String benename = report.getBene_name().trim();
            String ifsc = report.getIFSC().toUpperCase().trim();
            String dateTime = report.getDatetime().trim();
            String accNo = report.getAccountNumber().trim();

            // count marks which entry is last, so that entry gets no trailing ", ".
            int count = list.size();



            String amt = "";

            String operatorIds = "";

            String orderids = "";

            String status = "";

            // Joins the values of all transfers; the fourth one starts on a new line
            for (int i=0;i<list.size();i++){

                // Worked case with amounts 100, 200, 300, 400 and 500: indexes 0 to 2 add "100, ",
                // "200, " and "300, "; index 3 adds "\n400, "; index 4 is last and adds "500". The
                // result is "100, 200, 300, \n400, 500". With exactly four entries, index 3 is
                // also the last and adds "\n400" with no comma. A single entry gives just "100".
                ModelTransferRpt3 reports = list.get(i);

                // Only index 3 gets the line break, so every entry from the fifth on stays on that
                // second line.
                if ( i == 3 ){
                    amt = amt + "\n"+ reports.getAmount().trim()+(i == count - 1 ? "" : ", ");
                    operatorIds = operatorIds + "\n"+ reports.getOprator_id().trim()+(i == count - 1 ? "" : ", ");
                    orderids = orderids + "\n"+ reports.getId().trim()+(i == count - 1 ? "" : ", ");
                    status = status + "\n"+ reports.getStatus().toUpperCase().trim()+(i == count - 1 ? "" : ", ");
                }else if (i == (count-1)){
                    amt = amt + reports.getAmount().trim();
                    operatorIds = operatorIds + reports.getOprator_id().trim();
                    orderids = orderids + reports.getId().trim();
                    status = status + reports.getStatus().toUpperCase().trim();
                }else{
                    amt = amt + reports.getAmount().trim()+", ";
                    operatorIds = operatorIds + reports.getOprator_id().trim()+", ";
                    orderids = orderids + reports.getId().trim()+", ";
                    status = status + reports.getStatus().toUpperCase().trim()+", ";
                }

            }


            Document document = new Document();
            document.setCreator(AppUtils.PDF_COMPANY+"");
            document.setAuthor(AppUtils.PDF_COMPANY+"");
            document.setTitle("pdf");

            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);



            Label companyName = new Label(AppUtils.PDF_COMPANY+"", 0, 0, 580,  25, Font.getHelveticaBold(), 30, TextAlign.CENTER, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(companyName);

            Label transactionText = new Label("Transaction Receipt", 0, 60, 580,  25, Font.getHelveticaBold(), 14, TextAlign.CENTER);
            page.getElements().add(transactionText);

            Label thanksText = new Label(("Thank You For Transacting at "+AppUtils.PDF_WEBSITE), 0, 75, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(thanksText);

            Label line1 = new Label("---------------------------------------------------------------", 0, 85, 580,  25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(line1);


            Label name = new Label(("Name : "+benename), 0, 100, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(name);


            Label bankcode = new Label(("IFSC Code : "+ifsc.toUpperCase()), 0, 125, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(bankcode);


            Label timestamp = new Label(("TIMESTAMP : "+dateTime), 0, 150, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(timestamp);

            // From the order IDs down, rows are spaced 50 pt apart instead of 25. This leaves room
            // for the second line that the fourth and later entries push onto. The terms block
            // shifts down to match.
            Label orderid = new Label(("ORDER ID : "+orderids), 0, 175, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(orderid);


            // The account row moves to y 225 because the order-id row above may wrap onto a second
            // line.
            Label accno = new Label(("Account Number : "+accNo), 0, 225, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(accno);


            Label value = new Label(("VALUE (Rs.) : "+amt), 0, 250, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(value);


            // The status and reference rows each sit 50 pt below the row above, leaving room for a
            // second line of joined values.
            Label statusLabel = new Label(("STATUS : "+status), 0, 300, 580,  25, Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.fromName("blue"));
            page.getElements().add(statusLabel);


            Label refid = new Label(("REFERENCE ID : "+operatorIds), 0, 350, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(refid);

            Label line2 = new Label("----------------------------------------------------------------", 0, 400, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT);
            page.getElements().add(line2);

            //Terms & Conditions
            Label term = new Label(("Terms & Conditions / Desclaimer"), 0, 410, 580,  25, Font.getHelveticaBold(), 12, TextAlign.LEFT);
            page.getElements().add(term);

            // The first term line is only 10 pt below the heading, then each line steps 20 pt, so
            // the 25-pt boxes overlap here as in the single receipt.
            Label q1 = new Label(("1. Customer Convenience Fee (CCF) = Rs. 0.00 inclusive of GST."), 0, 420, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q1);

            Label q2 = new Label(("2. This transaction receipt is only a provisional acknowledgment and is issued to customer"), 0, 440, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q2);

            Label q3 = new Label(("    mentioned herein for accepting mentioned payment for the above order and as per the details"), 0, 460, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q3);

            Label q4 = new Label(("    provided by the customer."), 0, 480, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q4);

            Label q5 = new Label(("3. The customer is fully responsible for the accuracy of the details as provided by him before the"), 0, 500, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q5);

            Label q6 = new Label(("   transaction is initiated."), 0, 520, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q6);

            Label q7 = new Label(("4. The Merchant shall not charge any fee to the customer directly for services rendered by them."), 0, 540, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q7);

            Label q8 = new Label(("   The customer is required to immediately report such additional/excess charges to "+AppUtils.PDF_COMPANY+"."), 0, 560, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q8);

            Label q9 = new Label(("5. This is a system generated receipt hence does not require any signature."), 0, 580, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q9);

            Label feedback1 = new Label(("Is there anything you want to share with us?"), 0, 600, 580,  25, Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(feedback1);

            Label feedback2 = new Label(("Feedback, comments, suggestions or compliments - call on "+AppUtils.PDF_CALL), 0, 620, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(feedback2);


            Label line3 = new Label("--------------------------------------------------------------", 0, 640, 580,  25, Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(line3);

            Label feedback3 = new Label(("Thank you For Using "+AppUtils.PDF_WEBSITE), 0, 660, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(feedback3);

            // Writing and sharing follow the same rules as the single-transfer receipt: share only
            // if the file exists, set flags before adding the read grant, and swallow share
            // failures.
            document.getPages().add(page);
            document.draw(filepath);
            final File file = new File(filepath);
            if (file.exists()) {
                try{
                    Uri uri = FileProvider.getUriForFile(ZDMRActivityMainpage3.this,
                            "com.PriviVia.provider", new File(file.toString()));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("application/pdf");
                    ZDMRActivityMainpage3.this.startActivity(Intent.createChooser(share, "Share Receipt via"));
                } catch (Exception ex) { }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }





	/**
	 * Lists ModelDmrTxn3 rows in the dthtoll_row layout, showing each row's id and banner_image
	 * text; the image view is looked up but not set.
	 */
	public class DMRTxnlistAdapter extends BaseAdapter {

		private Context context;
		private List<ModelDmrTxn3> detaillist2;
		private LayoutInflater inflater;

		public DMRTxnlistAdapter(Context ctx, List<ModelDmrTxn3> detaillist) {
			context = ctx;
			detaillist2 = detaillist;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the model.
			return position;
		}

		public class ViewHolder {
			public ImageView img00;
			public TextView row00;
			public TextView row11;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dthtoll_row, parent, false);
				holder = new ViewHolder();

				holder.row00 = (TextView) convertView.findViewById(R.id.textoptr);
				holder.row11 = (TextView) convertView.findViewById(R.id.texttollno);
				holder.img00 = (ImageView) convertView.findViewById(R.id.image_grid);


				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			final ModelDmrTxn3 mlt = detaillist2.get(position);

			// trim() on a null id or banner image throws out of getView, so both values must be
			// present.
			final String id = mlt.getId().trim();
			final String bannerImage = mlt.getBanner_image().trim();

			holder.row00.setText("" + id);
			holder.row11.setText("" + bannerImage);

			return convertView;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}
	}


	/**
	 * Lists suggested beneficiaries, each with a button that adds that beneficiary to the current
	 * remitter. When the reply arrives, the given dialog is closed.
	 */
	public class SuggestedBenelistAdapter extends BaseAdapter {

		private Context context;
		private List<ModelBeneficiary3> detaillist2;
		private LayoutInflater inflater;
		/**
		 * The dialog showing this list; it is closed after each add attempt, whatever the result.
		 */
		private Dialog listDialog;

		public SuggestedBenelistAdapter(Context ctx, List<ModelBeneficiary3> detaillist, Dialog dialog) {
			context = ctx;
			detaillist2 = detaillist;
			listDialog = dialog;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView txtname;
			public TextView txtbankname;
			public TextView txtifsc;
			public TextView txtaccno;
			public Button btnaddbene;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.xyz_suggbenelistrow, parent, false);
				holder = new ViewHolder();

				holder.txtname = (TextView) convertView.findViewById(R.id.txtname);
				holder.txtbankname = (TextView) convertView.findViewById(R.id.txtbankname);
				holder.txtifsc = (TextView) convertView.findViewById(R.id.txtifsc);
				holder.txtaccno = (TextView) convertView.findViewById(R.id.txtaccno);
				holder.btnaddbene = (Button) convertView.findViewById(R.id.btnaddbene);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}


			final ModelBeneficiary3 mlt= detaillist2.get(position);

			mlt.getLast_success_name().trim().equalsIgnoreCase("null");

			holder.txtname.setText("" + mlt.getName());
			holder.txtbankname.setText("" + mlt.getBank().trim());
			holder.txtifsc.setText("" + mlt.getIfsc().trim());
			holder.txtaccno.setText("" + mlt.getAccount().trim());

			holder.btnaddbene.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String newnmbene= mlt.getName().trim();
					String newifsc= mlt.getIfsc().trim();
					String newaccno= mlt.getAccount().trim();
					// getImps() holds the bank id, since methodRefreshBeneficiaryonly stores
					// bankId there.
					String newbankid= mlt.getImps().trim();

					SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
					AppUtils.RECHARGE_REQUEST_MOBILENO = share.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = share.getString("pin", "");

					String remitterId= share.getString("remitteridpref" + prefSuffix(), "");
					// The remitter's mobile from preferences is sent as <benemob>, not the row's
					// own mobile.
					String remitterMobile= share.getString("remitmobilepref" + prefSuffix(), "");

					// A remitter must be selected before a beneficiary can be added
					if (remitterId.length() <= 0) {
						Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.remitiderror), Toast.LENGTH_SHORT).show();
						return;
					}

					// This base URL is fixed here rather than taken from addBeneUrl(), so it does
					// not follow an override of the endpoint getters. The query keeps the same
					// placeholders as the form's add request.
					String baseUrl = "https://api.payments-portal.example/appapi2/dmr3_addbene";
					String query = "?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
					// Each value is URL-encoded before replaceAll; an add from this list always
					// sends verified as "false".
					final String fnlurl = (baseUrl + query).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
							.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
							.replaceAll("<rmtid>", URLEncoder.encode(remitterId))
							.replaceAll("<benename>", URLEncoder.encode(newnmbene))
							.replaceAll("<benemob>", URLEncoder.encode(remitterMobile))
							.replaceAll("<beneifsc>", URLEncoder.encode(newifsc))
							.replaceAll("<beneacc>", URLEncoder.encode(newaccno))
							.replaceAll("<bkid>", URLEncoder.encode(newbankid))
							.replaceAll("<veryn>", URLEncoder.encode("false"));

					try {

						final Dialog pdialog = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
						LayoutInflater inflate = LayoutInflater.from(ZDMRActivityMainpage3.this);

						final View dialogView = inflate.inflate(R.layout.remove_border_pdialog, null);
						pdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
						pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						pdialog.setContentView(dialogView);
						WindowManager.LayoutParams wmlp = pdialog.getWindow().getAttributes();
						wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
						pdialog.getWindow().setAttributes(wmlp);
						pdialog.setCancelable(false);
						pdialog.show();

						Thread thread = new Thread() {

							String res = "";
							// As with the other threads here, this Handler is built while the
							// Thread object is constructed on the main thread, so handleMessage
							// may update the UI.
							private Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (msg.what == 2) {
										pdialog.dismiss();
										String message = "";
										try {
											JSONObject json = new JSONObject(res);
											message = json.getString("message");
											json.getString("status");
										} catch (Exception e1) {
											// An unreadable reply shows the login-failed text. A
											// readable one shows the server message whether or not
											// the add succeeded.
											message = getString(R.string.login_failed);
										}

										AppUtils.showToastBlue(ZDMRActivityMainpage3.this, message);


										try {
											// The list dialog closes and both the beneficiary list
											// and the remitter info reload, whatever the status.
											listDialog.dismiss();
											methodRefreshBeneficiaryonly();
											getRemitterInfo();
										} catch (Exception e) {
										}

									}
								}
							};

							@Override
							public void run() {
								Message msg = Message.obtain();
								msg.what = 2;
								try {
									res = CustomHttpClient.executeHttpGet(fnlurl).toString();
									System.out.println(res);
									Bundle data2 = new Bundle();
									data2.putString("text", res);
									msg.setData(data2);
								} catch (Exception e) {
									res = "";
									Bundle data2 = new Bundle();
									data2.putString("text", res);
									msg.setData(data2);
									e.printStackTrace();
								}
								handler.sendMessage(msg);
							}
						};
						thread.start();
					} catch (Exception s) {
						AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), s.getMessage());
					}


				}
			});



			return convertView;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}
	}



  
 
	/**
	 * Shows each beneficiary with validate, delete and transfer buttons. Rows whose IFSC is "UPI"
	 * are UPI beneficiaries: they hide the verification block and open the UPI transfer dialog.
	 * Other rows open the IMPS/NEFT dialog.
	 */
	public class BenelistAdapter extends BaseAdapter {

		private Context context;
		private List<ModelBeneficiary3> detaillist2;

		private LayoutInflater inflater;

		public class ViewHolder {
			public TextView txtname, txtbankname, txtusrmobile, txtifsc,
					txtaccno, txtvarify, txtlastnamesuc;
			public Button btnvalidatebene, btndeletebene, btntransferbene;
			public LinearLayout linlayverifydata;

		}

		public BenelistAdapter(Context ctx, List<ModelBeneficiary3> detaillist) {
			context = ctx;
			detaillist2 = detaillist;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			// Unlike the other adapters here, returns the model itself.
			return detaillist2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parentGroup) {
			final ViewHolder holder;
			// A recycled row keeps its holder. Every text, visibility, background and listener is
			// set again below, so nothing from the previous beneficiary carries over.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.xyz_benelistrow,
						parentGroup, false);

				holder = new ViewHolder();
				holder.txtname = (TextView) convertView
						.findViewById(R.id.txtname);
				holder.txtbankname = (TextView) convertView
						.findViewById(R.id.txtbankname);
				holder.txtusrmobile = (TextView) convertView
						.findViewById(R.id.txtusrmobile);
				holder.txtifsc = (TextView) convertView
						.findViewById(R.id.txtifsc);
				holder.txtaccno = (TextView) convertView
						.findViewById(R.id.txtaccno);

				holder.linlayverifydata = (LinearLayout) convertView
						.findViewById(R.id.linlayverifydata);

				holder.txtvarify = (TextView) convertView
						.findViewById(R.id.txtvarify);
				holder.txtlastnamesuc = (TextView) convertView
						.findViewById(R.id.txtlastnamesuc);

				holder.btnvalidatebene = (Button) convertView
						.findViewById(R.id.btnvalidatebene);
				holder.btndeletebene = (Button) convertView
						.findViewById(R.id.btndeletebene);
				holder.btntransferbene = (Button) convertView
						.findViewById(R.id.btntransferbene);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ModelBeneficiary3 mlt = detaillist2.get(position);

			// The IFSC is compared ignoring case, so "upi" counts as well. INVISIBLE rather than
			// GONE keeps the validate button's space, so the other two buttons do not shift.
			if(mlt.getIfsc().trim().equalsIgnoreCase("UPI")){
			
			holder.linlayverifydata.setVisibility(View.GONE);
			holder.btnvalidatebene.setVisibility(View.INVISIBLE);
			
			holder.btnvalidatebene.setBackgroundResource(R.drawable.curved_shape2);
			holder.btndeletebene
					.setBackgroundResource(R.drawable.curved_shape2);
			holder.btntransferbene
					.setBackgroundResource(R.drawable.curved_shape2);
			} else {
			holder.linlayverifydata.setVisibility(View.VISIBLE);

			// Only "0" means unverified. Any other value, including an empty one, shows YES and
			// hides the validate button.
			if (mlt.getVerifystatus().trim().equalsIgnoreCase("0")) {
				holder.btnvalidatebene.setVisibility(View.VISIBLE);

				holder.txtvarify.setText("NO");
			} else {

				holder.btnvalidatebene.setVisibility(View.INVISIBLE);

				holder.txtvarify.setText("YES");
			}

			
			holder.btnvalidatebene.setBackgroundResource(R.drawable.curved_shape_red);
			holder.btndeletebene
					.setBackgroundResource(R.drawable.curved_shape_red);
			holder.btntransferbene
					.setBackgroundResource(R.drawable.curved_shape_red);
			
			}

			String verifiedName = mlt.getLast_success_name().trim();
			// A JSON null read with getString arrives as the text "null", which is shown as "-".
			if (verifiedName.equalsIgnoreCase("null")) {
				verifiedName = "-";
			}

			holder.txtname.setText("" + mlt.getName());
			holder.txtusrmobile.setText("" + mlt.getMobile().trim());
			holder.txtbankname.setText("" + mlt.getBank().trim());
			holder.txtifsc.setText("" + mlt.getIfsc().trim());
			holder.txtaccno.setText("" + mlt.getAccount().trim());

			holder.txtlastnamesuc.setText("" + verifiedName);

			// Validates the row's stored account with the server, shows the reply as a toast, and
			// reloads the list so a changed verified state appears.
			holder.btnvalidatebene.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String ifsc = mlt.getIfsc().trim();
					String accno = mlt.getAccount().trim();
					final String bankId = mlt.getImps().trim();

					 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);								

				 	AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
				 	AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
				 	String remid = sp.getString("remitteridpref" + prefSuffix(), "");
				 	String remmob = sp.getString("remitmobilepref" + prefSuffix(), ""); 
				 	
					if (remid.length() <= 0) { 
						Toast.makeText(ZDMRActivityMainpage3.this,
								getString(R.string.remitiderror),
								Toast.LENGTH_SHORT).show();
						return;
					}
					
					 
					// Same template as the form's verify button, but filled from the row, with the
					// bank id taken from getImps().
					String strurl = accValidateUrl();
					String fnlurl = strurl
							.replaceAll("<usnm>",
									URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
							.replaceAll("<pass>",
									URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
							.replaceAll("<rmtid>",
									URLEncoder.encode(remid))
							.replaceAll("<beneifsc>",
									URLEncoder.encode(ifsc))
							.replaceAll("<beneacc>",
									URLEncoder.encode(accno))
							.replaceAll("<bkid>",
									URLEncoder.encode(bankId));

					try {
						final Dialog alertwait = new Dialog(
								ZDMRActivityMainpage3.this,
								R.style.TransparentProgressDialogWithPngImage);
						View view = LayoutInflater.from(
								ZDMRActivityMainpage3.this).inflate(
								R.layout.remove_border_pdialog, null);
						alertwait.getWindow().setBackgroundDrawableResource(
								R.color.transparent);
						alertwait.requestWindowFeature(Window.FEATURE_NO_TITLE);
						alertwait.setContentView(view);

						WindowManager.LayoutParams param = alertwait
								.getWindow().getAttributes();

						param.y = getResources().getDisplayMetrics().heightPixels / 4;

						alertwait.getWindow().setAttributes(param);

						alertwait.setCancelable(false);
						alertwait.show();

						Thread th = new Thread() {
							private String res = "";

							private Handler handler = new Handler() {

								public void handleMessage(Message message) {
									super.handleMessage(message);

									if (message.what == 2) {
										alertwait.dismiss();

										String  msg  = "";
										 
										try {
											JSONObject jo = new JSONObject(res);
											 msg = jo.getString("message");
											 jo.getString("status");
											 
										} catch (Exception e) {
											 
											 
										}

										
										// Shows the server message; if the reply could not be
										// read, the toast text is empty.
										AppUtils.showToastBlue(ZDMRActivityMainpage3.this, msg);

										try {
											methodRefreshBeneficiaryonly();
											getRemitterInfo(); 
										} catch (Exception e) {
										}
																				
									}

								}
							};

							public void run() {
								Message msg2 = Message.obtain();
								msg2.what = 2;

								try {
									res = CustomHttpClient.executeHttpGet(fnlurl).toString();
									System.out.println(res);
									Bundle b = new Bundle();
									b.putString("text", res);
									msg2.setData(b);

								} catch (Exception e) {
									res = "";

									Bundle b = new Bundle();
									b.putString("text", res);
									msg2.setData(b);

									e.printStackTrace();
								}
								
								handler.sendMessage(msg2);

							}
						};
						th.start();
					} catch (Exception e) {
						AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this,
								getString(R.string.err_msg_sorry), e.getMessage());
					}

				}
			});


			// Deletes at once without a confirmation step; the list and the remitter info reload
			// after the reply.
			holder.btndeletebene.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String beneid = mlt.getId().trim();

					 
					 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);								

				 	AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
				 	AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
				 	String remid = sp.getString("remitteridpref" + prefSuffix(), ""); 
					if (remid.length() <= 0) {
						Toast.makeText(ZDMRActivityMainpage3.this,
								getString(R.string.remitiderror),
								Toast.LENGTH_SHORT).show();
						return;
					}
				 	
					String strurl = deleteBeneUrl();
					String fnlurl = strurl
							.replaceAll("<usnm>",
									URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
							.replaceAll("<pass>",
									URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
							.replaceAll("<rmtid>",
									URLEncoder.encode(remid))
							.replaceAll("<beneid>",
									URLEncoder.encode(beneid));

					try {
						final Dialog alertwait = new Dialog(
								ZDMRActivityMainpage3.this,
								R.style.TransparentProgressDialogWithPngImage);
						View view = LayoutInflater.from(
								ZDMRActivityMainpage3.this).inflate(
								R.layout.remove_border_pdialog, null);
						alertwait.getWindow().setBackgroundDrawableResource(
								R.color.transparent);
						alertwait.requestWindowFeature(Window.FEATURE_NO_TITLE);
						alertwait.setContentView(view);

						WindowManager.LayoutParams param = alertwait
								.getWindow().getAttributes();

						param.y = getResources().getDisplayMetrics().heightPixels / 4;

						alertwait.getWindow().setAttributes(param);

						alertwait.setCancelable(false);
						alertwait.show();

						Thread th = new Thread() {
							private String res = "";

							private Handler handler = new Handler() {

								public void handleMessage(Message message) {
									super.handleMessage(message);

									if (message.what == 2) {
										alertwait.dismiss();

										String  msg  = "";
										 
										try {
											JSONObject jo = new JSONObject(res);
											 msg = jo.getString("message");
											 jo.getString("status");
											 
										} catch (Exception e) {
											 
											 
										}

										
										AppUtils.showToastBlue(ZDMRActivityMainpage3.this, msg);

										try {
											methodRefreshBeneficiaryonly();
											getRemitterInfo();
										} catch (Exception e) {
										}
																				
									}

								}
							};

							public void run() {
								Message msg2 = Message.obtain();
								msg2.what = 2;

								try {
									res = CustomHttpClient.executeHttpGet(fnlurl).toString();
									System.out.println(res);
									Bundle b = new Bundle();
									b.putString("text", res);
									msg2.setData(b);

								} catch (Exception e) {
									res = "";

									Bundle b = new Bundle();
									b.putString("text", res);
									msg2.setData(b);

									e.printStackTrace();
								}
								
								handler.sendMessage(msg2);

							}
						};
						th.start();
					} catch (Exception e) {
						AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this,
								getString(R.string.err_msg_sorry), e.getMessage());
					}

				}
			});

			holder.btntransferbene.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Same UPI test as the row layout: UPI rows get the UPI transfer layout, which
					// has no IMPS/NEFT choice.
					if(mlt.getIfsc().trim().equalsIgnoreCase("UPI")){

					final Dialog dialog2 = new Dialog(ZDMRActivityMainpage3.this);
					final Window window = dialog2.getWindow();
					// requesting a window without a title.
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog2.setContentView(R.layout.xyz_upi_transfer);
					try {
						dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					} catch (Exception e) {
						 
					}
					dialog2.setCancelable(false);
					// Full-screen, non-cancelable dialog; the back icon and the cancel button are
					// the only ways to close it without sending.
					window.setLayout(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);

					// applying animation for the dialog.
					window.getAttributes().windowAnimations = R.style.DialogAnimation_2;

					ImageView linlay_back = (ImageView) dialog2
							.findViewById(R.id.linlay_backoperatortfr); 
					
					TextView titleremittname = (TextView) dialog2
							.findViewById(R.id.titleremittername);

					TextView titlelimitconsum = (TextView) dialog2
							.findViewById(R.id.titleusedlimit);

					TextView titlelimitremain = (TextView) dialog2
							.findViewById(R.id.titleremainlimit);
					
					TextView txtbenname2 = (TextView) dialog2
							.findViewById(R.id.txtbenname2);  

					TextView txtusrmobile2 = (TextView) dialog2
							.findViewById(R.id.txtusrmobile2); 

					TextView txtbenbank2 = (TextView) dialog2
							.findViewById(R.id.txtbenbank2); 

					TextView txtbenifsc2 = (TextView) dialog2
							.findViewById(R.id.txtbenifsc2); 

					TextView txtbenaccno2 = (TextView) dialog2
							.findViewById(R.id.txtbenaccno2);

					EditText input_amount2 = (EditText) dialog2
							.findViewById(R.id.input_amount2);

					
					final TextView txtamountinwords = (TextView) dialog2
							.findViewById(R.id.txtamountinwords);
					final TextView erroramount2 = (TextView) dialog2
							.findViewById(R.id.erroramount2);

					EditText input_password2 = (EditText) dialog2
							.findViewById(R.id.input_password2);
					final TextView errorinputPassword2 = (TextView) dialog2
							.findViewById(R.id.errorinputPassword2);
					
					Button btntransfer = (Button) dialog2
							.findViewById(R.id.btntransfer);
					
					Button btncancel = (Button) dialog2
							.findViewById(R.id.btncancel);

					erroramount2.setVisibility(View.GONE);
					errorinputPassword2.setVisibility(View.GONE);
					 
					final SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);

					// The limits and remitter name come from the preferences GetRemitterInfo
					// wrote, where the consumed limit is stored as "0".
					String strconsumlmt = sp.getString("consumlmtpref" + prefSuffix(),
							"");
					String strremainlmt = sp.getString("remainlmtpref" + prefSuffix(),
							"");
					String strremitnamepref = sp.getString(
							"remitnamepref" + prefSuffix(), "");

					final String strbenemob = mlt.getMobile().trim();
					String strbenename = mlt.getName().trim();

					String strifsc = mlt.getIfsc().trim();
					String straccountno = mlt.getAccount().trim();
					String strbeneficiarybank = mlt.getBank().trim();
					
					final String strbeneid  = mlt.getId().trim();

					titleremittname.setText("" + strremitnamepref);
					titlelimitconsum.setText(" (" + strconsumlmt + ")");
					titlelimitremain.setText("" + strremainlmt);

					txtbenname2.setText("" + strbenename);
					txtusrmobile2.setText("" + strbenemob);
					txtbenbank2.setText(""
							+ strbeneficiarybank);
					txtbenifsc2.setText("" + strifsc);
					txtbenaccno2.setText("" + straccountno);
					
	 				AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", ""); 
					// remid and remmob are read when the dialog opens, so a remitter reload while
					// it is open does not change what this dialog sends.
					final String remid = sp.getString("remitteridpref" + prefSuffix(), "");
					
					// The remitter mobile fills <valimob> in the transfer URL.
					final String remmob = sp.getString("remitmobilepref" + prefSuffix(), "");
					
					
					txtamountinwords.setText(""); 
					
					input_amount2.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							try {
								if (s.length() > 0) {
									erroramount2.setVisibility(View.GONE);
									try {
										// Worked case: "1500" parses, and numToWords(1500) is
										// shown. Text that does not parse as int, such as a value
										// above 2147483647, clears the words line.
										int amount = Integer.parseInt("" + s);
										txtamountinwords
												.setText("" + numToWords(amount));
									} catch (Exception e) {
										txtamountinwords.setText("");
										 
									}

								} else {
									// Emptying the field shows the amount error at once.
									erroramount2.setVisibility(View.VISIBLE);
									txtamountinwords.setText("");
								}
							} catch (Exception e) {
								 
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable editable) {

						}
					});
					
					input_password2.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							try {
								if (s.length() > 0) {
									errorinputPassword2
											.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								 
							}

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable editable) {

						}
					});

					// Confirm Button.
					btntransfer.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							final String strbankid  = mlt.getImps().trim();
							
							// The balance is the text of txtdmrbalmain, which GetBalanceInfo sets.
							// Everything from the last "." on is cut off, so "1234.56" becomes
							// "1234" and "0.0" becomes "0".
							String dmrbal = txtdmrbalmain.getText().toString().trim();
							
							try {
								if(dmrbal.contains(".")){
									int posofdot = dmrbal.lastIndexOf(".");
									dmrbal = dmrbal.substring(0, posofdot).trim();
								}
							} catch (Exception e) {
								 
							}
							System.out.println("dmrbal1==" + dmrbal + "==");
							int dmrbal1 = 0;
							// Text that does not parse leaves 0, which the next check treats as no
							// balance.
							try { 
								dmrbal1 = Integer.parseInt(dmrbal);
							} catch (Exception e) {
							}
							
							
							// A zero or negative balance stops here, with the low-balance text
							// followed by the number, for example ending in "0".
							if(dmrbal1 <= 0){
								AppUtils.showToastBlue(ZDMRActivityMainpage3.this, getString(R.string.lowbalance) + dmrbal1);
								return;
							}
							
							
							try {
								boolean flag = AppUtils.isOnline(ZDMRActivityMainpage3.this);
								if (!flag) {
									return;
								}
							} catch (Exception e) {
								 
							} 

							if (remid.length() <= 0) {
								Toast.makeText(ZDMRActivityMainpage3.this,
										getString(R.string.remitiderror),
										Toast.LENGTH_SHORT).show();
								return;
							}
							// The bank id comes from the row's imps field; an empty one stops the
							// request with a fixed message.
							if (strbankid.length() <= 0) {
								Toast.makeText(ZDMRActivityMainpage3.this,
										"Issue to send request",
										Toast.LENGTH_SHORT).show();
								return;
							}

							final String strvalamt = input_amount2.getText()
									.toString().trim();

							// One character or fewer is rejected before parsing, so "9" fails here
							// even though 9 lies inside the range below. The smallest amount that
							// passes both checks is 10.
							if (strvalamt.length() <= 1) {
								erroramount2.setVisibility(View.VISIBLE);
								return;
							}

							int trnamt = 0;
							try {
								trnamt = Integer
										.parseInt(strvalamt);
							} catch (Exception e) {
								 
							}
							// The accepted range is 9 to 50000 inclusive: "10" and "50000" pass,
							// "50001" fails, and text that does not parse stays 0 and fails.
							if ((trnamt >= 9) && (trnamt <= 50000)) {

							} else {
								erroramount2.setVisibility(View.VISIBLE);

								return;
							}

							String strpassword = input_password2
									.getText().toString().trim();

							if (strpassword.length() <= 0) {
								errorinputPassword2
										.setVisibility(View.VISIBLE);
								return;
							}
							
							// Cleared when the amount exceeds the balance; that case shows a
							// notice and sends nothing.
							boolean goodamt = true;
							
							// Balance lower than the amount: show a notice instead of sending.
							if(dmrbal1 < trnamt){

								 
								// This dialog2 is a new local that shadows the transfer dialog's
								// dialog2. Its buttons close only the notice, so the transfer
								// dialog stays open for a lower amount.
								final Dialog dialog2 = new Dialog(ZDMRActivityMainpage3.this);
								final Window window = dialog2.getWindow();
								// requesting a window without a title.
								dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog2.setContentView(R.layout.internetdialog);
								try {
									dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								} catch (Exception e) {
									 
								}
								dialog2.setCancelable(false);
								window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);

								// applying animation for the dialog.
								window.getAttributes().windowAnimations = R.style.DialogAnimation_2;

								TextView txtinternetdialogtext = (TextView) dialog2
										.findViewById(R.id.message); 
								
								// For balance 500 and amount 800, the text reads the balance
								// label, " (500) ", the low-balance label, then " (800).".
								txtinternetdialogtext.setText("" + getString(R.string.dmrbal) + " (" + dmrbal1 + ") " + getString(R.string.lowbaltfr)  + " (" + trnamt + ")." );

								// cancel Button.
								Button btncancel = (Button) dialog2
										.findViewById(R.id.btninternetcancel);
								btncancel.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog2.dismiss();
									}
								});

								Button btninternetok = (Button) dialog2
										.findViewById(R.id.btninternetok);
								btninternetok.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog2.dismiss();
									}
								});

								
									dialog2.show();
									
									goodamt = false;
							}
							
							if(goodamt){

							String strurl = transferUrl();
							
							
							System.out.println(strurl);
							// Every value is URL-encoded, and <impsneft> is fixed to "UPI" in this
							// dialog.
							String fnlurl = strurl
									.replaceAll("<usnm>",
											URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
									.replaceAll("<pass>",
											URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
									 .replaceAll("<bkid>",
											URLEncoder.encode(strbankid))
									.replaceAll("<valimob>",
											URLEncoder.encode(remmob))
									.replaceAll("<amt>",
											URLEncoder.encode(strvalamt))
									.replaceAll("<beneid>",
											URLEncoder.encode(strbeneid))
									.replaceAll("<impsneft>",
											URLEncoder.encode("UPI"))
									.replaceAll("<txpw>",
											URLEncoder.encode(strpassword));

							// The transfer dialog closes before the request starts, so its button
							// cannot be tapped again for the same transfer.
							dialog2.dismiss();

							try {
								final Dialog alertwait = new Dialog(
										ZDMRActivityMainpage3.this,
										R.style.TransparentProgressDialogWithPngImage);
								View view = LayoutInflater
										.from(ZDMRActivityMainpage3.this)
										.inflate(
												R.layout.remove_border_pdialog,
												null);
								alertwait.getWindow()
										.setBackgroundDrawableResource(
												R.color.transparent);
								alertwait.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertwait.setContentView(view);

								WindowManager.LayoutParams param = alertwait
										.getWindow().getAttributes();

								param.y =  getResources()
										.getDisplayMetrics().heightPixels / 4;

								alertwait.getWindow().setAttributes(param);

								alertwait.setCancelable(false);
								alertwait.show();

								Thread th = new Thread() {
									private String res = "";

									private Handler handler = new Handler() {

										public void handleMessage(
												Message message) {
											super.handleMessage(message);

											if (message.what == 2) {
												alertwait.dismiss();

												String msg = "";

												JSONObject jo;
												String status = "";
												String UId = "";
												// Reads message, then status, then UId, stopping at
												// the first missing key. If status was never read,
												// the message becomes the "transfer unknown" text.
												// If status was read but UId is missing, UId stays
												// "".
												try {
													jo = new JSONObject(
															res);
													msg = jo.getString(
															"message");
													 
													status = jo.getString(
															"status");
													
													UId = jo.getString(
															"UId");
													
												} catch (Exception e) {
													if (status.isEmpty()) msg = getString(R.string.transfer_unknown);
												}
												 
												// Status "0" fetches and shows the receipt for UId.
												// Any other status, or none, shows the failure
												// dialog with msg.
												if(status.equalsIgnoreCase("0")){
													methodshowdmrfinalsuccess(UId);
												} else{
													methodshowdmrfinal(msg);
												}

											}

										}
									};

									public void run() {
										Message msg2 = Message.obtain();
										msg2.what = 2;

										try {
											res = CustomHttpClient
													.executeHttpGet(fnlurl);
											System.out.println("response=="
													+ res);
											Bundle b = new Bundle();
											b.putString("text", res);
											msg2.setData(b);

										} catch (Exception e) {
											res = "";

											Bundle b = new Bundle();
											b.putString("text", res);
											msg2.setData(b);

											e.printStackTrace();
										}

										handler
												.sendMessage(msg2);

									}
								};
								th.start();
							} catch (Exception e) {
								AppUtils.getInfoDialog1(
										ZDMRActivityMainpage3.this,
										getString(R.string.err_msg_sorry),
										e.getMessage());
							}
							
							}
						}
					});
					
					linlay_back.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {

							dialog2.dismiss();
						}
					});
					
					btncancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {

							dialog2.dismiss();
						}
					});
					
					dialog2.show();
					
					}  else{ 

					// The IMPS/NEFT dialog runs the same checks and request as the UPI dialog
					// above, and adds a radio choice of transfer mode.
					final Dialog dialog2 = new Dialog(ZDMRActivityMainpage3.this);
					final Window window = dialog2.getWindow();
					// requesting a window without a title.
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog2.setContentView(R.layout.xyz_dmr_transfer);
					try {
						dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					} catch (Exception e) {
						 
					}
					dialog2.setCancelable(false);
					window.setLayout(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);

					// applying animation for the dialog.
					window.getAttributes().windowAnimations = R.style.DialogAnimation_2;

					ImageView linlay_back = (ImageView) dialog2
							.findViewById(R.id.linlay_backoperatortfr); 
					
					TextView titleremittname = (TextView) dialog2
							.findViewById(R.id.titleremittername);

					TextView titlelimitconsum = (TextView) dialog2
							.findViewById(R.id.titleusedlimit);

					TextView titlelimitremain = (TextView) dialog2
							.findViewById(R.id.titleremainlimit);

					RadioButton radioButtonimps = (RadioButton) dialog2
							.findViewById(R.id.radioButtonimps);
					
					RadioButton radioButtonneft = (RadioButton) dialog2
							.findViewById(R.id.radioButtonneft);
					
					
					TextView txtbenname2 = (TextView) dialog2
							.findViewById(R.id.txtbenname2);  

					TextView txtusrmobile2 = (TextView) dialog2
							.findViewById(R.id.txtusrmobile2); 

					TextView txtbenbank2 = (TextView) dialog2
							.findViewById(R.id.txtbenbank2); 

					TextView txtbenifsc2 = (TextView) dialog2
							.findViewById(R.id.txtbenifsc2); 

					TextView txtbenaccno2 = (TextView) dialog2
							.findViewById(R.id.txtbenaccno2);

					EditText input_amount2 = (EditText) dialog2
							.findViewById(R.id.input_amount2);

					
					final TextView txtamountinwords = (TextView) dialog2
							.findViewById(R.id.txtamountinwords);
					final TextView erroramount2 = (TextView) dialog2
							.findViewById(R.id.erroramount2);

					EditText input_password2 = (EditText) dialog2
							.findViewById(R.id.input_password2);
					final TextView errorinputPassword2 = (TextView) dialog2
							.findViewById(R.id.errorinputPassword2);
					
					Button btntransfer = (Button) dialog2
							.findViewById(R.id.btntransfer);
					
					Button btncancel = (Button) dialog2
							.findViewById(R.id.btncancel);

					erroramount2.setVisibility(View.GONE);
					errorinputPassword2.setVisibility(View.GONE);
					 
					// Limits, remitter name and remitter id come from the suffixed preferences
					// that GetRemitterInfo keeps current.
					final SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);

					String strconsumlmt = sp.getString("consumlmtpref" + prefSuffix(),
							"");
					String strremainlmt = sp.getString("remainlmtpref" + prefSuffix(),
							"");
					String strremitnamepref = sp.getString(
							"remitnamepref" + prefSuffix(), "");

					final String strbenemob = mlt.getMobile().trim();
					String strbenename = mlt.getName().trim();

					String strifsc = mlt.getIfsc().trim();
					String straccountno = mlt.getAccount().trim();
					String strbeneficiarybank = mlt.getBank().trim();
					
					final String strbeneid  = mlt.getId().trim();

					titleremittname.setText("" + strremitnamepref);
					titlelimitconsum.setText(" (" + strconsumlmt + ")");
					titlelimitremain.setText("" + strremainlmt);

					txtbenname2.setText("" + strbenename);
					txtusrmobile2.setText("" + strbenemob);
					txtbenbank2.setText(""
							+ strbeneficiarybank);
					txtbenifsc2.setText("" + strifsc);
					txtbenaccno2.setText("" + straccountno);
					
	 				AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", ""); 
					final String remid = sp.getString("remitteridpref" + prefSuffix(), "");
					
					final String remmob = sp.getString("remitmobilepref" + prefSuffix(), "");
					
					
					txtamountinwords.setText(""); 
					
					input_amount2.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							try {
								if (s.length() > 0) {
									erroramount2.setVisibility(View.GONE);
									try {
										// Same amount-in-words behaviour: a parseable int is
										// spelled out, anything else clears the line.
										int amount = Integer.parseInt("" + s);
										txtamountinwords
												.setText("" + numToWords(amount));
									} catch (Exception e) {
										txtamountinwords.setText("");
										 
									}

								} else {
									erroramount2.setVisibility(View.VISIBLE);
									txtamountinwords.setText("");
								}
							} catch (Exception e) {
								 
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable editable) {

						}
					});
					
					input_password2.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							try {
								if (s.length() > 0) {
									errorinputPassword2
											.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								 
							}

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable editable) {

						}
					});

					// Confirm Button.
					btntransfer.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							final String strbankid  = mlt.getImps().trim();
							
							// Same balance reading: the text of txtdmrbalmain is cut at its last
							// ".", so "250.75" becomes "250".
							String dmrbal = txtdmrbalmain.getText().toString().trim();
							
							try {
								if(dmrbal.contains(".")){
									int posofdot = dmrbal.lastIndexOf(".");
									dmrbal = dmrbal.substring(0, posofdot).trim();
								}
							} catch (Exception e) {
								 
							}
							System.out.println("dmrbal1==" + dmrbal + "==");
							int dmrbal1 = 0;
							try { 
								dmrbal1 = Integer.parseInt(dmrbal);
							} catch (Exception e) {
							}
							
							
							if(dmrbal1 <= 0){
								AppUtils.showToastBlue(ZDMRActivityMainpage3.this, getString(R.string.lowbalance) + dmrbal1);
								return;
							}
							
							
							try {
								boolean flag = AppUtils.isOnline(ZDMRActivityMainpage3.this);
								if (!flag) {
									return;
								}
							} catch (Exception e) {
								 
							} 

							if (remid.length() <= 0) {
								Toast.makeText(ZDMRActivityMainpage3.this,
										getString(R.string.remitiderror),
										Toast.LENGTH_SHORT).show();
								return;
							}
							// Here an empty bank id shows the generic "sorry" text.
							if (strbankid.length() <= 0) {
								Toast.makeText(ZDMRActivityMainpage3.this,
										getString(R.string.sorry),
										Toast.LENGTH_SHORT).show();
								return;
							}

							final String strvalamt = input_amount2.getText()
									.toString().trim();

							// Amounts of a single character are rejected here too, so the
							// effective minimum is again 10.
							if (strvalamt.length() <= 1) {
								erroramount2.setVisibility(View.VISIBLE);
								return;
							}

							int trnamt = 0;
							try {
								trnamt = Integer
										.parseInt(strvalamt);
							} catch (Exception e) {
								 
							}
							if ((trnamt >= 9) && (trnamt <= 50000)) {

							} else {
								erroramount2.setVisibility(View.VISIBLE);

								return;
							}

							String strpassword = input_password2
									.getText().toString().trim();

							if (strpassword.length() <= 0) {
								errorinputPassword2
										.setVisibility(View.VISIBLE);
								return;
							}

							// The IMPS radio decides the mode. When it is not checked, NEFT is
							// sent, so a dialog where neither radio is checked also sends NEFT.
							boolean isChecked = radioButtonimps.isChecked();

							String impsneft = "IMPS";
							if (isChecked) {
								impsneft = "IMPS";
							} else {
								impsneft = "NEFT";
							}
							
							boolean goodamt = true;
							
							// Balance lower than the amount: show a notice instead of sending.
							if(dmrbal1 < trnamt){

								 
								// Local notice dialog that shadows the transfer dialog; its
								// buttons leave the transfer dialog open.
								final Dialog dialog2 = new Dialog(ZDMRActivityMainpage3.this);
								final Window window = dialog2.getWindow();
								// requesting a window without a title.
								dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog2.setContentView(R.layout.internetdialog);
								try {
									dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								} catch (Exception e) {
									 
								}
								dialog2.setCancelable(false);
								window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);

								// applying animation for the dialog.
								window.getAttributes().windowAnimations = R.style.DialogAnimation_2;

								TextView txtinternetdialogtext = (TextView) dialog2
										.findViewById(R.id.message); 
								
								txtinternetdialogtext.setText("" + getString(R.string.dmrbal) + " (" + dmrbal1 + ") " + getString(R.string.lowbaltfr)  + " (" + trnamt + ")." );

								// cancel Button.
								Button btncancel = (Button) dialog2
										.findViewById(R.id.btninternetcancel);
								btncancel.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog2.dismiss();
									}
								});

								Button btninternetok = (Button) dialog2
										.findViewById(R.id.btninternetok);
								btninternetok.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog2.dismiss();
									}
								});

								
									dialog2.show();
									
									goodamt = false;
							}
							
							if(goodamt){

							String strurl = transferUrl();
							
							
							System.out.println(strurl);
							// Same template as the UPI path, with <impsneft> set to the chosen
							// "IMPS" or "NEFT".
							String fnlurl = strurl
									.replaceAll("<usnm>",
											URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
									.replaceAll("<pass>",
											URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
									 .replaceAll("<bkid>",
											URLEncoder.encode(strbankid))
									.replaceAll("<valimob>",
											URLEncoder.encode(remmob))
									.replaceAll("<amt>",
											URLEncoder.encode(strvalamt))
									.replaceAll("<beneid>",
											URLEncoder.encode(strbeneid))
									.replaceAll("<impsneft>",
											URLEncoder.encode(impsneft))
									.replaceAll("<txpw>",
											URLEncoder.encode(strpassword));

							dialog2.dismiss();

							try {
								final Dialog alertwait = new Dialog(
										ZDMRActivityMainpage3.this,
										R.style.TransparentProgressDialogWithPngImage);
								View view = LayoutInflater
										.from(ZDMRActivityMainpage3.this)
										.inflate(
												R.layout.remove_border_pdialog,
												null);
								alertwait.getWindow()
										.setBackgroundDrawableResource(
												R.color.transparent);
								alertwait.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertwait.setContentView(view);

								WindowManager.LayoutParams param = alertwait
										.getWindow().getAttributes();

								param.y =  getResources()
										.getDisplayMetrics().heightPixels / 4;

								alertwait.getWindow().setAttributes(param);

								alertwait.setCancelable(false);
								alertwait.show();

								Thread th = new Thread() {
									private String res = "";

									private Handler handler = new Handler() {

										public void handleMessage(
												Message message) {
											super.handleMessage(message);

											if (message.what == 2) {
												alertwait.dismiss();

												String msg = "";

												JSONObject jo;
												String status = "";
												String UId = "";
												try {
													jo = new JSONObject(
															res);
													msg = jo.getString(
															"message");
													 
													status = jo.getString(
															"status");
													
													UId = jo.getString(
															"UId");
													
												} catch (Exception e) {
													// As in the UPI path, the "transfer unknown" text
													// replaces the message only when no status could be
													// read.
													if (status.isEmpty()) msg = getString(R.string.transfer_unknown);
												}
												 
												if(status.equalsIgnoreCase("0")){
													methodshowdmrfinalsuccess(UId);
												} else{
													methodshowdmrfinal(msg);
												}

											}

										}
									};

									public void run() {
										Message msg2 = Message.obtain();
										msg2.what = 2;

										try {
											res = CustomHttpClient
													.executeHttpGet(fnlurl);
											System.out.println("response=="
													+ res);
											Bundle b = new Bundle();
											b.putString("text", res);
											msg2.setData(b);

										} catch (Exception e) {
											res = "";

											Bundle b = new Bundle();
											b.putString("text", res);
											msg2.setData(b);

											e.printStackTrace();
										}

										handler
												.sendMessage(msg2);

									}
								};
								th.start();
							} catch (Exception e) {
								AppUtils.getInfoDialog1(
										ZDMRActivityMainpage3.this,
										getString(R.string.err_msg_sorry),
										e.getMessage());
							}
							
							}
						}
					});
					
					linlay_back.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {

							dialog2.dismiss();
						}
					});
					
					btncancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {

							dialog2.dismiss();
						}
					});
					
					dialog2.show();
					}

				}
			});

			return convertView;
		}

	}


    /**
     * Filled in onCreate. txtdmrbalmain holds the balance text that the transfer dialogs parse;
     * the other three show the limits set by GetRemitterInfo.
     */
    private TextView txconsumed, txremaining, txttllimit,txtdmrbalmain;


    /**
     * Fetches the sender record for the URL passed in. On the main thread it saves remitter id,
     * name, mobile and limits under the suffixed keys and shows the limits.
     */
    private class GetRemitterInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                System.out.println("url=" + urls[0]);
                String response = CustomHttpClient.executeHttpGet(urls[0]).toString();
                System.out.println("res=" + response);
                return response;
            } catch (Exception e) {
                // Any failure returns "", which onPostExecute cannot parse, so it takes the
                // clearing path.
                return "";
            }

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            String holderid, holdermobile, holdername, conslimt, remainlimt, totalLimit;
            try {

                JSONObject jso = new JSONObject(res);
                // "remitter" may be an object or a string holding one; getString gives JSON text
                // in either case, and it is parsed again.
                String resp = jso.getString("remitter");

                JSONObject remitter = new JSONObject(resp);
                holderid = remitter.getString("id");
                holdermobile = remitter.getString("mobile");
                holdername = remitter.getString("name");

                totalLimit = remitter.getString("totallimit");
                remainlimt = remitter.getString("remaininglimit");
                // The consumed limit is not read from the reply; "0" is stored and shown.
                conslimt = "0";

                SharedPreferences.Editor settingsEdt = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this).edit();
                settingsEdt.putString("remitteridpref" + prefSuffix(), holderid);
                settingsEdt.putString("consumlmtpref" + prefSuffix(), conslimt);
                settingsEdt.putString("remainlmtpref" + prefSuffix(), remainlimt);
                settingsEdt.putString("remitnamepref" + prefSuffix(), holdername);
                settingsEdt.putString("remitmobilepref" + prefSuffix(), holdermobile);
                // commit writes synchronously, so the add, verify and transfer paths see the new
                // remitter id as soon as this returns.
                settingsEdt.commit();


                txttllimit.setText(getString(R.string.TOTAL_LIMIT) + totalLimit);
                txconsumed.setText(getString(R.string.TOTAL_CONS) + conslimt);
                txremaining.setText(getString(R.string.TOTAL_REMAIN) + remainlimt);

            } catch (Exception e) {

                // Any parse failure blanks every sender key. Later add, verify, delete and
                // transfer actions then stop at the empty remitter id and show remitiderror.
                SharedPreferences.Editor settingsEdt = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this).edit();
                settingsEdt.putString("remitteridpref" + prefSuffix(), "");
                settingsEdt.putString("consumlmtpref" + prefSuffix(), "");
                settingsEdt.putString("remainlmtpref" + prefSuffix(), "");
                settingsEdt.putString("remitnamepref" + prefSuffix(), "");
                settingsEdt.putString("remitmobilepref" + prefSuffix(), "");
                settingsEdt.commit();

                txttllimit.setText("0");
                txconsumed.setText("0");
                txremaining.setText("0");
            }
        }
    }
    /**
     * Fetches the wallet balance, saves name, type and both balances to preferences, and shows
     * Balance2 in txtdmrbalmain, the value the transfer dialogs check amounts against.
     */
    private class GetBalanceInfo extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            String response="";

            try {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = settings.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = settings.getString("pin", "");
                // Fixed URL template with <usnm> and <pass>; the password goes in a parameter
                // named pwd.
                String balanceUrl = new String("https://api.payments.example/appapi2/balance?username=<usnm>&pwd=<pass>");
                String fnlurl = balanceUrl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                fnlurl = fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));



                response = CustomHttpClient.executeHttpGet(fnlurl);

            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            try {
                String bal1="0",bal2="";

                if(res!=null && !res.equals("")) {

                    // The response is a single JSON object; wrap it so it can be read as an array
                    String wrappedResponse = "[" + res + "]";

                    String msg ="",unname="",untype="";


                    JSONArray balanceArray = null;
                    try {
                        balanceArray = new JSONArray(wrappedResponse);
                        for (int a = 0; a < balanceArray.length(); a++) {
                            final JSONObject balanceObject = balanceArray.getJSONObject(a);
                            // All five keys are read in order. If Message reads "SUCCESS" but a
                            // later key is missing, the catch keeps that msg while bal2 stays "".
                            // An empty balance is then shown, which the transfer check parses as
                            // 0.
                            msg = balanceObject.getString("Message").trim();
                            unname = balanceObject.getString("Name").trim();
                            untype = balanceObject.getString("Type").trim();
                            bal1 = balanceObject.getString("Balance").trim();
                            bal2 = balanceObject.getString("Balance2").trim();

                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                            SharedPreferences.Editor settingsEdt = settings.edit();

                            // These keys are written without the suffix, unlike the remitter keys.
                            settingsEdt.putString("ut_type", untype);
                            settingsEdt.putString("un_name", unname);
                            settingsEdt.putString("bal1pref", bal1);
                            settingsEdt.putString("bal2pref", bal2);
                            settingsEdt.commit();

                        }
                    } catch (Exception ed) {
                    }

                    // Only a "SUCCESS" message, in any case, shows the balance, and the value
                    // shown is Balance2, not Balance. Anything else shows "0.0", which the
                    // transfer check turns into 0 and refuses.
                    if (msg.equalsIgnoreCase("SUCCESS")) {
                        txtdmrbalmain.setText(""+bal2);
                    } else {
                        txtdmrbalmain.setText("0.0");
                    }
                }
                else{
                    // An empty or null reply also shows "0.0".
                    txtdmrbalmain.setText("0.0");
                }

            } catch (Exception e) {
                txtdmrbalmain.setText("0.0");

            }
        }
    }




    /**
     * Shows the transfer report with print and share icons on each row, and colors each row by
     * status. Its filter searches detaillist3 and replaces detaillist2 with the matches.
     */
    public class TransferAdapterdmr extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private Filter fRecords;
        private List<ModelTransferRpt3> detaillist2, detaillist3;

        public TransferAdapterdmr(Context context2, List<ModelTransferRpt3> detaillist) {
            context = context2;
            detaillist2 = detaillist;
            // Both fields start as the same list: detaillist3 stays the full set for filtering,
            // while detaillist2 is what the rows show.
            detaillist3 = detaillist;
            inflater = (LayoutInflater) context2
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public class ViewHolder {


            public TableRow tableRowsucfail;


            public TextView textdatetime;
            public TextView textstatus;
            public TextView texttranstype;
            public TextView textamount;
            public TextView textRemiterMobile;
            public  TextView textAccountNumber;
            public TextView textifsc;
            public TextView textremark;
            public ImageView imageshare;
            public ImageView imageprint;


        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        @SuppressWarnings("deprecation")
        public View getView(final int position, View view, ViewGroup parent) {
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


            final ModelTransferRpt3 mlt = detaillist2.get(position);

            // Upper-cased once here, so the FAIL and SUCC tests below are case-insensitive.
            final String status=mlt.getStatus().toUpperCase().trim();


            holder.textdatetime.setText("" + mlt.getDatetime().trim());
            holder.textstatus.setText(status);
            holder.texttranstype.setText("" + mlt.getBene_name().trim());
            holder.textamount.setText(mlt.getAmount().trim());
            holder.textRemiterMobile.setText("" + mlt.getRemiterMobile());
            holder.textAccountNumber.setText(""+mlt.getAccountNumber().trim());
            holder.textifsc.setText(""+mlt.getIFSC().trim());
            final String operatorId=mlt.getOprator_id().trim();
            final String response=mlt.getResponse().trim();

            holder.imageprint.setVisibility(View.VISIBLE);
            holder.imageprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The print icon refetches this transfer by its UId, kept in extra1, and shows
                    // the receipt dialog, from which the PDF can be written.
                    String uid=detaillist2.get(position).getExtra1().trim();


                    try {
                        methodshowdmrfinalsuccess(uid);
                    } catch (Exception r) {
                        r.printStackTrace();
                    }
                }
            });





            holder.imageshare.setVisibility(View.VISIBLE);
            holder.imageshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Plain-text share built from the row; "Send From" is the login name held in
                    // AppUtils.
                    String sendString = "Send From="+AppUtils.RECHARGE_REQUEST_MOBILENO+"\nStatus="+status +"\nBene.Name=" +mlt.getBene_name().trim()+"\nNumber=" +mlt.getAccountNumber().trim() +"\nAmount=" +mlt.getAmount().trim()+"\nRech.ID=" + mlt.getId().trim() +"\nDate=" + mlt.getDatetime().trim();

                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sendString);
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.abc_shareactionprovider_share_with)));

                    } catch (Exception er) {
                        er.printStackTrace();

                        AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), getString(R.string.errorshare));
                    }


                }
            });


            // "FAIL" is tested first, then "SUCC". "FAILED" and "SUCCESS" fall in the first two
            // branches, while "PENDING" falls in the last. A status containing both words counts
            // as failed.
            if(status.contains("FAIL"))
            {
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#f44336"));


                // An operator ID of one character or none is left out, and only the response text
                // is shown.
                if(operatorId.length()>1){
                    holder.textremark.setText("Operator ID : " + operatorId + "\n" + response);
                }
                else{
                    holder.textremark.setText("" + response);
                }

            }
            else if(status.contains("SUCC"))
            {
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#4CAF50"));
                holder.textremark.setText("Operator ID : " + operatorId);



            }
            else {

                if(operatorId.length()>1){
                    holder.textremark.setText("Operator ID : "+operatorId+"\n"+response);
                }
                else{
                    holder.textremark.setText("" + response);
                }
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#607D8B"));

            }


            return view;
        }

        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty String constraint returns the full list. An empty constraint of
                // another CharSequence type goes to the loop, where every row matches the empty
                // search, giving the same rows.
                if (constraint == null || constraint.equals("")) {

                    results.values = detaillist3;
                    results.count = detaillist3.size();

                } else {
                    List<ModelTransferRpt3> filterList = new ArrayList<>();


                    int length = detaillist3.size();
                    for (int i = 0; i < length; i++) {
                        ModelTransferRpt3 flist = detaillist3.get(i);

                        // Text fields match on substrings, ignoring case, but the amount must
                        // equal the search text. "50" matches amount "50" but not "500", yet it
                        // still matches any account number containing "50".
                        if (flist.getIFSC().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getAccountNumber().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getRemiterMobile().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getBene_name().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getStatus().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getOprator_id().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getAmount().toUpperCase().equalsIgnoreCase(constraint.toString().toUpperCase())) {

                            filterList.add(flist);

                        }

                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {

                    // Both branches do the same thing: detaillist2 becomes the result, so an empty
                    // result shows an empty list.
                    detaillist2 = (List<ModelTransferRpt3>) results.values;
                    notifyDataSetChanged();
                } else {

                    detaillist2 = (List<ModelTransferRpt3>) results.values;
                    notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Same row layout as the report, with share and print icons hidden; the receipt dialog in
     * methodshowdmrfinalsuccess uses it.
     */
    public class TransferReceiptAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        private List<ModelTransferRpt3> detaillist2;

        public TransferReceiptAdapter(Context context2, List<ModelTransferRpt3> detaillist) {
            context = context2;
            detaillist2 = detaillist;

            inflater = (LayoutInflater) context2
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public class ViewHolder {


            public TableRow tableRowsucfail;


            public TextView textdatetime;
            public TextView textstatus;
            public TextView texttranstype;
            public TextView textamount;
            public TextView textRemiterMobile;
            public  TextView textAccountNumber;
            public TextView textifsc;
            public TextView textremark;
            public ImageView imageshare;
            public ImageView imageprint;


        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @SuppressWarnings("deprecation")
        public View getView(final int position, View view, ViewGroup parent) {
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


            final ModelTransferRpt3 mlt = detaillist2.get(position);

            final String status=mlt.getStatus().toUpperCase().trim();


            holder.textdatetime.setText("" + mlt.getDatetime().trim());
            holder.textstatus.setText(status);
            holder.texttranstype.setText("" + mlt.getBene_name().trim());
            holder.textamount.setText(mlt.getAmount().trim());
            holder.textRemiterMobile.setText("" + mlt.getRemiterMobile());
            holder.textAccountNumber.setText(""+mlt.getAccountNumber().trim());
            holder.textifsc.setText(""+mlt.getIFSC().trim());
            final String operatorId=mlt.getOprator_id().trim();
            final String response=mlt.getResponse().trim();

            holder.imageprint.setVisibility(View.GONE);







            holder.imageshare.setVisibility(View.GONE);



            if(status.contains("FAIL"))
            {
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#f44336"));


                if(operatorId.length()>1){
                    holder.textremark.setText("Operator ID : " + operatorId + "\n" + response);
                }
                else{
                    holder.textremark.setText("" + response);
                }

            }
            else if(status.contains("SUCC"))
            {
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#4CAF50"));
                holder.textremark.setText("Operator ID : " + operatorId);



            }
            else {

                if(operatorId.length()>1){
                    holder.textremark.setText("Operator ID : "+operatorId+"\n"+response);
                }
                else{
                    holder.textremark.setText("" + response);
                }
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#607D8B"));

            }


            return view;
        }



    }

    /**
     * Assigned by CustomPagerAdapter.instantiateItem, and null until their page is inflated.
     */
    private LinearLayout dmr_linlayupiid, dmr_linlayaccno, dmr_linlayifsccd;
    private ListView lvbenilist, lvtranslist;
    private RadioButton radioButtondmr, radioButtonupi;
    /**
     * An index into this array is the page number that setPagemain tests (0 list, 1 report, 2
     * form), and its length is the page count.
     */
    private int[] arraylayout = {
            R.layout.xyz_pagerbenelistlayout,// 0
            R.layout.xyz_pagertxnlistlayout,// 1
            R.layout.xyz_pageraddbenelayout,// 2
    };

    /**
     * Inflates each page, stores its views in the activity's fields, and calls setPagemain after a
     * page is added or removed, so the current page loads once its views exist.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        private Context mContext;
        private LayoutInflater inflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            System.out.println("inspos=" + position);
            // attachToRoot is false so that the page can be added with addView below and returned
            // as the key isViewFromObject compares.
            View layout = inflater.inflate(arraylayout[position], collection, false);

            if (position == 0) {
                lvbenilist = (ListView) layout.findViewById(R.id.lvbenilist);
            }

            if (position == 1) {
                lvtranslist = (ListView) layout.findViewById(R.id.lvtranslist);
            }

            if (position == 2) {
                radioButtondmr = (RadioButton) layout.findViewById(R.id.radioButtondmr);
                radioButtonupi = (RadioButton) layout.findViewById(R.id.radioButtonupi);

                dmr_linlayupiid = (LinearLayout) layout.findViewById(R.id.dmr_linlayupiid);
                input_upiid = (EditText) layout.findViewById(R.id.input_upiid);

                dmr_linlayaccno = (LinearLayout) layout.findViewById(R.id.dmr_linlayaccno);
                input_accno = (EditText) layout.findViewById(R.id.input_accno);
                erroraccno = (TextView) layout.findViewById(R.id.erroraccno);
                txtacccount = (TextView) layout.findViewById(R.id.txtacccount);


                dmr_linlayifsccd = (LinearLayout) layout.findViewById(R.id.dmr_linlayifsccd);
                input_ifsc = (EditText) layout.findViewById(R.id.input_ifsc);
                imgphbookm = (ImageView) layout.findViewById(R.id.imgphbookm);
                errorifsc = (TextView) layout.findViewById(R.id.errorifsc);

                input_name = (EditText) layout.findViewById(R.id.input_name);
                errorname = (TextView) layout.findViewById(R.id.errorname);

                input_mobile = (EditText) layout.findViewById(R.id.input_mobile);
                imgphbookm = (ImageView) layout.findViewById(R.id.imgphbookm);
                errormobile = (TextView) layout.findViewById(R.id.errormobile);

                btnaddbene = (Button) layout.findViewById(R.id.btnaddbene);
                btnverify = (Button) layout.findViewById(R.id.btnverify);

                spinbank = (Spinner) layout.findViewById(R.id.spinbank);
                imgsearchbank = (ImageView) layout.findViewById(R.id.imgsearchbank);


                txtacccount.setText("0");

                erroraccno.setVisibility(View.GONE);
                errorifsc.setVisibility(View.GONE);


                // The initial mode follows the layout's checked state: bank mode shows the account
                // and IFSC rows, UPI mode shows only the UPI ID row.
                if (radioButtondmr.isChecked()) {
                    dmr_linlayupiid.setVisibility(View.GONE);
                    dmr_linlayaccno.setVisibility(View.VISIBLE);
                    dmr_linlayifsccd.setVisibility(View.VISIBLE);
                } else {
                    dmr_linlayupiid.setVisibility(View.VISIBLE);
                    dmr_linlayaccno.setVisibility(View.GONE);
                    dmr_linlayifsccd.setVisibility(View.GONE);
                }

                // Both radio buttons run the same test on radioButtondmr, so the rows follow
                // whichever button is now checked.
                radioButtondmr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (radioButtondmr.isChecked()) {
                            dmr_linlayupiid.setVisibility(View.GONE);
                            dmr_linlayaccno.setVisibility(View.VISIBLE);
                            dmr_linlayifsccd.setVisibility(View.VISIBLE);
                        } else {
                            dmr_linlayupiid.setVisibility(View.VISIBLE);
                            dmr_linlayaccno.setVisibility(View.GONE);
                            dmr_linlayifsccd.setVisibility(View.GONE);
                        }

                    }
                });

                radioButtonupi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (radioButtondmr.isChecked()) {
                            dmr_linlayupiid.setVisibility(View.GONE);
                            dmr_linlayaccno.setVisibility(View.VISIBLE);
                            dmr_linlayifsccd.setVisibility(View.VISIBLE);
                        } else {
                            dmr_linlayupiid.setVisibility(View.VISIBLE);
                            dmr_linlayaccno.setVisibility(View.GONE);
                            dmr_linlayifsccd.setVisibility(View.GONE);
                        }

                    }
                });


            }


            collection.addView(layout);
            // Calling setPagemain here lets the current page load as soon as its ListView exists;
            // the benpos and txnpos flags stop a neighbouring page's inflate from loading it
            // again.
            setPagemain();
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            System.out.println("removepos=" + position);
            collection.removeView((View) view);
            // The current page is checked again after a removal; the removed page's views stay in
            // the fields until that page is inflated again.
            setPagemain();
        }

        @Override
        public int getCount() {
            return arraylayout.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are identified by their root view, so the object returned from instantiateItem
            // must be that view.
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

    /**
     * Backs the searchable bank picker. Rows show bank name and IFSC; tapping one selects that
     * bank in spinbank, writes its IFSC into the given field and closes the given dialog.
     */
    public class BankAdapter extends BaseAdapter {
        private Context context;
        private List<ModelBank3> detaillist2, detaillist3;
        private LayoutInflater inflater;
        private Filter fRecords;
        private EditText ifscinput;
        private Dialog ifdialog;

        public BankAdapter(Context ctx,
                            List<ModelBank3> detaillist, EditText ifscinput2, Dialog ifdialog2) {

            context = ctx;
            detaillist2 = detaillist;
            // detaillist3 keeps the full list for the filter, and detaillist2 is swapped for
            // filter results. Both start as AppUtils.banklist3 itself.
            detaillist3 = detaillist;
            ifscinput = ifscinput2;
            ifdialog = ifdialog2;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return detaillist2.size();
        }


        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;

        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ifscrow, parent, false);
                holder = new ViewHolder();
                holder.spinnerTarget = (TextView) convertView.findViewById(R.id.spinnerTarget);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ModelBank3 mlt = detaillist2.get(position);
            String bankn = mlt.getBank_name().trim();
            String ifsc = mlt.getIfsc().trim();
            // Two lines per row: the name, then the IFSC.
            holder.spinnerTarget.setText("" + bankn + "\n" + ifsc);

            holder.spinnerTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        String bankn = mlt.getBank_name().trim();
                        String ifsc = mlt.getIfsc().trim();
                        // Select the matching bank in the spinner and fill in its IFSC
                        for (int c = 0; c < AppUtils.banklist3.size(); c++) {
                            // Matches by name, ignoring case, and takes the first hit. Its index
                            // is valid in spinbank because the spinner adapter is built on the
                            // same AppUtils.banklist3. setSelection can also fire the spinner's
                            // listener, which writes the same IFSC.
                            String bankn2 = AppUtils.banklist3.get(c).getBank_name().trim();
                            if (bankn.equalsIgnoreCase(bankn2)) {
                                spinbank.setSelection(c);
                                ifscinput.setText("" + ifsc);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closes the picker even when no bank matched.
                    ifdialog.dismiss();

                }
            });
            return convertView;
        }


        public class ViewHolder {
            public TextView spinnerTarget;
        }


        private class RecordFilter extends Filter {

            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Case-insensitive substring search on name or IFSC, so "ab" matches any bank
                // whose name or IFSC contains "AB". The "Select Bank..." entry can match as well,
                // for example for "sel".
                if (constraint != null && constraint.length() != 0) {
                    List<ModelBank3> filterList = new ArrayList<ModelBank3>();
                    for (int i = 0; i < detaillist3.size(); i++) {
                        ModelBank3 bank = detaillist3.get(i);
                        String bankName = bank.getBank_name();
                        String ifsc = bank.getIfsc();
                        if (bankName.toUpperCase().contains(constraint.toString().toUpperCase())
                                ||
                                ifsc.toUpperCase().contains(constraint.toString().toUpperCase())
                        ) {
                            filterList.add(bank);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();

                } else {
                    // An empty or null search restores the full list.
                    results.values = detaillist3;
                    results.count = detaillist3.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {
                    detaillist2 = (List<ModelBank3>) results.values;
                    notifyDataSetChanged();
                } else {
                    detaillist2 = (List<ModelBank3>) results.values;
                    notifyDataSetChanged();
                }
            }
        }


    }

    /**
     * Loads the bank list in the background. On the main thread it rebuilds AppUtils.banklist3
     * with the placeholder at index 0, then attaches the list to spinbank.
     */
    private class GetBankInfo extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String contentResult = "";
            try {
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = myPrefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = myPrefs.getString("pin", "");
                String urlc = bankListUrl();
                urlc = urlc.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                urlc = urlc.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                // Any failure leaves "", which the main-thread step reports as a login failure.
                contentResult = CustomHttpClient.executeHttpGet(urlc);
            } catch (Exception e) {
            }
            return contentResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The shared static list is rebuilt in place, with the placeholder first so that
            // spinner position 0 means no bank.
            AppUtils.banklist3.clear();
            ModelBank3 selectBank = new ModelBank3();
            selectBank.setBank_name("Select Bank...");
            selectBank.setIfsc("");
            selectBank.setId("");
            AppUtils.banklist3.add(selectBank);

            try {
                if (result != null && !result.equals("")) {
                    JSONArray JA = null;
                    // The response is a single object; wrap it so it parses as an array
                    String originalStr = "[" + result + "]";
                    // Parse errors are swallowed, leaving only the placeholder, which leads to the
                    // error dialog below.
                    JA = new JSONArray(originalStr);

                    for (int c2 = 0; c2 < JA.length(); c2++) {
                        JSONObject ob = JA.getJSONObject(c2);
                        String results = ob.getString("results").trim();
                        JSONArray JA2 = null;
                        JA2 = new JSONArray(results);
                        for (int c = 0; c < JA2.length(); c++) {
                            JSONObject ob2 = JA2.getJSONObject(c);
                            String bank_name = ob2.getString("bank_name").trim();
                            String Id = ob2.getString("Id").trim();
                            String ifsc = ob2.getString("ifsc").trim();
                            ModelBank3 bank = new ModelBank3();
                            bank.setBank_name(bank_name);
                            bank.setIfsc(ifsc);
                            bank.setId(Id);
                            AppUtils.banklist3.add(bank);
                        }
                    }
                }
            } catch (Exception e) {
            }

            if (AppUtils.banklist3.size() > 1) {
                try {
                    CustomBankAdapter adapter = new CustomBankAdapter(ZDMRActivityMainpage3.this, R.layout.spinner, AppUtils.banklist3);
                    spinbank.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            } else {

                // Worked cases: a network failure gives "", which shows the login-failed text; a
                // reply that parses to no banks shows "Bank not found!!".
                AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, ZDMRActivityMainpage3.this.getString(R.string.err_msg_sorry),
                        result == null || result.isEmpty() ? getString(R.string.login_failed) : "Bank not found!!");
            }

        }

    }

    /**
     * Spinner adapter over the bank list. The closed spinner shows the chosen bank's name in a
     * narrow black TextView, and the drop-down shows each name in a freshly inflated spinner row.
     */
    private static class CustomBankAdapter extends ArrayAdapter<ModelBank3> {
        private Context context;
        private List<ModelBank3> data;
        private LayoutInflater inflater;

        private CustomBankAdapter(Context ctx, int txtViewResourceId, List<ModelBank3> banks) {
            // The layout id is passed as ArrayAdapter's resource with no field id, so the layout's
            // root must be a TextView for super.getView to work.
            super(ctx, txtViewResourceId, banks);
            context = ctx;
            data = banks;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public View getDropDownView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            // The cast relies on that root being a TextView; setText below replaces the toString
            // text ArrayAdapter put in with the bank name.
            TextView v = (TextView) super.getView(pos, cnvtView, prnt);
            // setMaxWidth takes pixels, so the closed spinner's text is limited to 110 pixels
            // wide.
            v.setMaxWidth(110);
            v.setPadding(0, 5, 0, 5);
            v.setTextColor(Color.parseColor("#000000"));
            String op = data.get(pos).getBank_name() + "";
            v.setText("" + op);

            return v;
        }

        public View getCustomView(int pos, View cnvtView, ViewGroup prnt) {
            // A new row is inflated on every call; cnvtView is not reused.
            View row = inflater.inflate(R.layout.spinner, prnt, false);
            String op = data.get(pos).getBank_name();
            TextView main_text = (TextView) row.findViewById(R.id.spinnerTarget);
            main_text.setText(op);
            return row;
        }
    }


}
