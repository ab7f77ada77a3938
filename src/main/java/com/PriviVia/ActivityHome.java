/*
 * Builds the signed-in home screen of a recharge and payments client. It picks which menu grids to
 * show from the stored user type, fills a banner slider, a scrolling alert line, a balance summary
 * and a horizontal strip of recent transactions, and sends each menu tap to another screen or
 * dialog. Network work runs either in AsyncTask subclasses or in plain threads that hand the reply
 * back to the UI thread through a Handler built on that thread. The saved username and PIN are
 * copied into static AppUtils fields, which several URL builders read later. A background balance
 * call sets the onboarding field, which decides whether the AEPS tile opens the onboarding form or
 * the login-status check.
 */
package com.PriviVia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PriviVia.apes.AepsLogin;
import com.PriviVia.apes.ApesHome;
import com.PriviVia.dmr2.ZDMRActivityValidate;
import com.PriviVia.dmr2.ZDMRActivityValidateScanpay;
import com.PriviVia.dmr3.ZDMRActivityValidate3;
import com.PriviVia.dmr3.ZDMRActivityValidateScanpay3;
import com.PriviVia.dmrcp.ZDMRActivityValidateScanpaycp;
import com.PriviVia.dmrcp.ZDMRActivityValidatecp;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ss.com.bannerslider.Slider;

public class ActivityHome extends Activity{

    /**
     * Which of these grids gets an adapter depends on the ut_type branch in onCreate. A grid that
     * gets no adapter stays empty, and its container is hidden in that branch where the code shows
     * it.
     */
    private ScrollableGridView gridviewtabrech,gridviewtabpayment,gridviewtabreport,gridviewtabother,gridviewtabfos;
    private LinearLayout linlaysaletarget,linlayrechargegrid,linlaymain_dmr,linlayhidecheckbal,linlayfosgrid;
    /**
     * Each label array pairs with the icon array below it by position. The grid adapters draw from
     * both, and the click listeners look up the tapped label in the same field at tap time. So any
     * reassignment must replace both arrays before the adapter is built. They start empty and are
     * filled in onCreate.
     */
    private String[] menuItemsrecharge = {};
    private int[] mThumbIdsfinalrecharge = {};
    private String[] menuItemspayment = {};
    private int[] mThumbIdsfinalpayment = {};
    private String[] menuItemsreport = {};
    private int[] mThumbIdsfinalreport = {};
    private String[] menuItemsother = {};
    private int[] mThumbIdsfinalother = {};
    private String[] menuItemsfos = {};
    private int[] mThumbIdsfinalfos = {};
    /**
     * Filled again on every call to openFloatDialog. The side-menu click listener reads
     * menuItemsfloat by the tapped position.
     */
    private String[] menuItemsfloat = {};
    private int[] mThumbIdsfinalfloat = {};
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later. A second press
     * while it is true exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private Slider slider;
    private AdapterMainSlider banneradapter;
    private TextView saletarget,txtdmttarget,txtdmtsale,marqueetext,txtaddmoney,refreshbalance,txtmainbal,txtdmrbal;
    private FloatingActionButton refresh_fab;
    /**
     * Side-menu dialog. It is null until openFloatDialog first runs, which is why onBackPressed
     * wraps its use in a catch.
     */
    private Dialog dialogfloating;
    private MyAdaptersimple floatAdapter;
    private ImageView imagechat;
    private AVLoadingIndicatorView aviLoadingIndicatorView,aviLoadingIndicatorViewsbb;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Push token to register with the server. It may come from the ah_firebase1 store, a Firebase
     * callback or MyFirebaseMessagingService. It is null when none of these has supplied one by
     * the time registration is attempted.
     */
    private String regId=null;
    /**
     * Shared by reference with HLVAdapter. lastTxnload clears and refills this same list, then
     * builds a new adapter over it.
     */
    private List<ModelRechargeTxn> last10list=new ArrayList<>();
    /**
     * Set by GetAepsInfo from the balance reply's onboarding field. Any value other than notdone
     * (compared ignoring case) sends the AEPS tile to checkLoginStatus. It stays notdone until
     * that task finishes, and is reset to notdone when the reply is empty or cannot be parsed.
     */
    private String onboarding="notdone";

    /**
     * Wires the views, applies the saved language and builds the menu grids for the stored user
     * type. It then starts the banner, alert, balance, recent-transaction and onboarding fetches,
     * and registers the push token while the fcmpref flag is still set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_homes);
        marqueetext=(TextView)findViewById(R.id.marqueetext);
        txtaddmoney=(TextView)findViewById(R.id.txtaddmoney);
        imagechat=(ImageView)findViewById(R.id.imagechat);
        slider=(Slider) findViewById(R.id.banner_slider1);
        linlaysaletarget=(LinearLayout)findViewById(R.id.linlaysaletarget);
        linlayfosgrid=(LinearLayout) findViewById(R.id.linlayfosgrid);
        gridviewtabfos=(ScrollableGridView) findViewById(R.id.gridviewtabfos);
        linlayrechargegrid=(LinearLayout) findViewById(R.id.linlayrechargegrid);
        gridviewtabrech=(ScrollableGridView)findViewById(R.id.gridviewtabrech);
        gridviewtabpayment=(ScrollableGridView) findViewById(R.id.gridviewtabpayment);
        gridviewtabreport=(ScrollableGridView) findViewById(R.id.gridviewtabreport);
        gridviewtabother=(ScrollableGridView) findViewById(R.id.gridviewtabother);
        refresh_fab=(FloatingActionButton) findViewById(R.id.refresh_fab);
        aviLoadingIndicatorView=(AVLoadingIndicatorView)findViewById(R.id.aviLoadingIndicatorView);
        saletarget=(TextView)findViewById(R.id.saletarget);
        txtdmttarget=(TextView)findViewById(R.id.txtdmttarget);
        txtdmtsale=(TextView)findViewById(R.id.txtdmtsale);
        aviLoadingIndicatorView.setVisibility(View.GONE);
        // The language comes from languageprefchoos and defaults to en. Applying it to the base
        // context's resources means strings fetched after this point, including the menu labels
        // below, use that language. Views already inflated by setContentView keep the text they
        // were given. Locale.setDefault also changes number and date formatting used later in this
        // class.
        String languagePref = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this).getString("languageprefchoos", "en");
        try {
            Locale locale = new Locale(languagePref);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {

        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
        // getLast10txn and doRequestDeleteAcc read these static fields instead of preferences, so
        // they depend on this copy. A missing key becomes an empty string.
        AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
        // The user type chooses the grid layout below: Agent, FOS, or anything else, including an
        // empty value when the key is absent.
        final String ut_type = prefs.getString("ut_type", "");
        prefs.getString("un_name", "");
        // Default payment menu, used as it stands for user types other than Agent; Agent gets a
        // shorter copy below. Scan & Pay is a literal label and is matched as a literal in the
        // payment click listener, so it does not change with the language setting.
        menuItemspayment=new String[]{
                getString(R.string.DEALER_LIST),
                getString(R.string.AEPS_HOME),
                getString(R.string.MONEY_TRANSFER_HOME),
                getString(R.string.PAYMENT_REQUEST),
                getString(R.string.PAYMENT_REQUESTLIST),
                "Scan & Pay"
        };
        mThumbIdsfinalpayment=new int[]{
                R.drawable.childlist,
                R.drawable.aeps,
                R.drawable.moneytrfr,
                R.drawable.payreq,
                R.drawable.payreqlist,
                R.drawable.qrcode
        };
        // Report menu shared by the Agent and default branches. Its 13 labels line up with the 13
        // icons in the next array. Outstanding Report is a literal label matched literally in the
        // report click listener.
        menuItemsreport=new String[]{
                getString(R.string.RECHREPORT_HOME),
                getString(R.string.DAILYREPORT_HOME),
                getString(R.string.TRANS_HISTORY),
                getString(R.string.R_TRANSACTION_SEARCH),
                getString(R.string.downrEPORT_HOME),
                getString(R.string.DOWNLEDGERREPORT_HOME),
                getString(R.string.LEDGERREPORT_HOME),
                "Outstanding Report",
                getString(R.string.transferreport),
                getString(R.string.dmrvalidatereport),
                getString(R.string.billpayreport),
                getString(R.string.TOPUPRECREPORT_HOME),
                getString(R.string.DBRVTREPORT_HOME)
        };
        mThumbIdsfinalreport=new int[]{
                R.drawable.reports,
                R.drawable.dailyreport,
                R.drawable.dailyreport,
                R.drawable.searchmobileno,
                R.drawable.downrechreport,
                R.drawable.reports,
                R.drawable.crdlist,
                R.drawable.outstanding,
                R.drawable.fundtransfer,
                R.drawable.ic_verified,
                R.drawable.billpayreport,
                R.drawable.reports,
                R.drawable.reports
        };
        // Default other menu. Agent replaces it with a copy without the add-users entry.
        menuItemsother=new String[]{
                getString(R.string.ADD_USERS),
                getString(R.string.Recharge_complaint),
                getString(R.string.complaintlist),
                getString(R.string.myCommission),
                getString(R.string.Call_Me)
        };
        mThumbIdsfinalother=new int[]{
                R.drawable.createuser,
                R.drawable.reportdispute,
                R.drawable.compstatus,
                R.drawable.commission,
                R.drawable.callrequest
        };

        // Recharge menu, shown only in the Agent branch. Its 11 labels line up with the 11 icons
        // in the next array. The recharge click listener compares each tapped label against these
        // same string resources.
        menuItemsrecharge=new String[]{
                getString(R.string.MOBILE_HOME),
                getString(R.string.DTH_HOME),
                getString(R.string.POSTPAID_HOME),
                getString(R.string.ELECTRICITY_HOME),
                getString(R.string.GAS_HOME),
                getString(R.string.FASTAG_HOME),
                getString(R.string.googleplaycode),
                getString(R.string.INSURANCE_HOME),
                getString(R.string.TITLE_LANDLINE_HOME),
                getString(R.string.loanrepayment),
                getString(R.string.TITLE_WATER_HOME)
        };
        mThumbIdsfinalrecharge=new int[]{
                R.drawable.ic_prepaidd, //mobile
                R.drawable.menudth, //dth
                R.drawable.menupostpaid, //pstpaid
                R.drawable.ic_electt, //electricity
                R.drawable.ic_gass, //gas
                R.drawable.ic_fastag, //fast
                R.drawable.googleplay, //game
                R.drawable.insuranceicon, //insu
                R.drawable.phone, //landline
                R.drawable.ic_user_req,
                R.drawable.water   //water
        };
        // FOS icons. Position by position they match the six FOS labels in the next array.
        mThumbIdsfinalfos=new int[]{
                R.drawable.childlist,
                R.drawable.aeps,
                R.drawable.createuser,
                R.drawable.dailyreport,
                R.drawable.fundtransfer,
                R.drawable.callrequest
        };
        menuItemsfos=new String[]{
                getString(R.string.DEALER_LIST),
                getString(R.string.AEPS_HOME),
                getString(R.string.ADD_USERS),
                getString(R.string.DAILYREPORT_HOME),
                getString(R.string.LEDGERREPORT_HOME),
                getString(R.string.Call_Me)
        };
        // Agents get the recharge grid together with trimmed payment and other menus.
        // equalsIgnoreCase means agent or AGENT also take this branch.
        if (ut_type.equalsIgnoreCase("Agent")) {
            linlayfosgrid.setVisibility(View.GONE);
            linlayrechargegrid.setVisibility(View.VISIBLE);
            MyAdapter rechargeAdapter=new MyAdapter(ActivityHome.this, mThumbIdsfinalrecharge, menuItemsrecharge);
            gridviewtabrech.setAdapter(rechargeAdapter);
            // setDynamicHeight reads the adapter back from the grid and returns early if there is
            // none, so it must run after setAdapter.
            setDynamicHeight(gridviewtabrech);
            rechargeAdapter.notifyDataSetChanged();

            // The fields are reassigned rather than shadowed by locals, because the payment click
            // listener reads menuItemspayment at tap time and must see the array this adapter
            // shows. With the default array still in place, a tap at position 0 here (AEPS) would
            // resolve to the dealer-list label instead.
            menuItemspayment=new String[]{
                    getString(R.string.AEPS_HOME),
                    getString(R.string.MONEY_TRANSFER_HOME),
                    getString(R.string.PAYMENT_REQUEST),
                    getString(R.string.PAYMENT_REQUESTLIST),
                    "Scan & Pay"
            };
            mThumbIdsfinalpayment=new int[]{
                    R.drawable.aeps,
                    R.drawable.moneytrfr,
                    R.drawable.payreq,
                    R.drawable.payreqlist,
                    R.drawable.qrcode
            };
            // Built over the five-entry Agent arrays just assigned, so positions 0 to 4 match what
            // the listener looks up.
            MyAdapter paymentAdapter=new MyAdapter(ActivityHome.this, mThumbIdsfinalpayment, menuItemspayment);
            gridviewtabpayment.setAdapter(paymentAdapter);
            setDynamicHeight(gridviewtabpayment);
            paymentAdapter.notifyDataSetChanged();

            menuItemsother=new String[]{
                    getString(R.string.Recharge_complaint),
                    getString(R.string.complaintlist),
                    getString(R.string.myCommission),
                    getString(R.string.Call_Me)
            };
            mThumbIdsfinalother=new int[]{
                    R.drawable.reportdispute,
                    R.drawable.compstatus,
                    R.drawable.commission,
                    R.drawable.callrequest
            };
            MyAdapter otherAdapter=new MyAdapter(ActivityHome.this, mThumbIdsfinalother, menuItemsother);
            gridviewtabother.setAdapter(otherAdapter);
            setDynamicHeight(gridviewtabother);
            otherAdapter.notifyDataSetChanged();

            // The report menu is not trimmed for agents; it uses the full default arrays.
            MyAdapter reportAdapter=new MyAdapter(ActivityHome.this, mThumbIdsfinalreport, menuItemsreport);
            gridviewtabreport.setAdapter(reportAdapter);
            setDynamicHeight(gridviewtabreport);
            reportAdapter.notifyDataSetChanged();

        }else if (ut_type.equalsIgnoreCase("FOS")){
            linlayfosgrid.setVisibility(View.VISIBLE);
            linlayrechargegrid.setVisibility(View.GONE);
            MyAdapter fosAdapter=new MyAdapter(ActivityHome.this, mThumbIdsfinalfos, menuItemsfos);
            gridviewtabfos.setAdapter(fosAdapter);
            setDynamicHeight(gridviewtabfos);
            fosAdapter.notifyDataSetChanged();

        }else {
            linlayfosgrid.setVisibility(View.GONE);
            linlayrechargegrid.setVisibility(View.GONE);
            MyAdapter paymentAdapter = new MyAdapter(ActivityHome.this, mThumbIdsfinalpayment, menuItemspayment);
            gridviewtabpayment.setAdapter(paymentAdapter);
            setDynamicHeight(gridviewtabpayment);
            paymentAdapter.notifyDataSetChanged();

            MyAdapter reportAdapter = new MyAdapter(ActivityHome.this, mThumbIdsfinalreport, menuItemsreport);
            gridviewtabreport.setAdapter(reportAdapter);
            setDynamicHeight(gridviewtabreport);
            reportAdapter.notifyDataSetChanged();

            MyAdapter otherAdapter = new MyAdapter(ActivityHome.this, mThumbIdsfinalother, menuItemsother);
            gridviewtabother.setAdapter(otherAdapter);
            setDynamicHeight(gridviewtabother);
            otherAdapter.notifyDataSetChanged();
        }

        // A TextView only runs its marquee while it is selected or focused, single-line and
        // horizontally scrolling. The repeat limit of -1 makes it loop without end.
        marqueetext.setSelected(true);
        marqueetext.setSingleLine(true);
        marqueetext.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueetext.setMarqueeRepeatLimit(-1);
        marqueetext.setHorizontallyScrolling(true);
        marqueetext.setFocusableInTouchMode(true);
        try {
            // Slider.init installs the image loader that the banner slider needs before an adapter
            // is set. It runs only when the no-dialog connectivity check passes.
            if (AppUtils.isOnlinenodialog(ActivityHome.this)) {
                Slider.init(new PicassoImageLoadingService(ActivityHome.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (AppUtils.isOnlinenodialog(ActivityHome.this)) {
                // Waits 1500 ms before filling the slider. The Runnable runs on the UI thread
                // because it is posted to a view.
                slider.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("call slider postdelayed====");
                        // Banners cached in the static AppUtils.bannerlist are shown at once,
                        // rotating every 5000 ms from slide 0. Otherwise GetBannerList fetches
                        // them and sets the adapter itself when it finishes.
                        if (AppUtils.bannerlist.size() > 0) {
                            try {
                                banneradapter = new AdapterMainSlider(AppUtils.bannerlist);
                                slider.setAdapter(banneradapter);
                                slider.setInterval(5000);
                                slider.setSelectedSlide(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (AppUtils.isOnlinenodialog(ActivityHome.this)) {
                                    GetBannerList bannerTask = new GetBannerList();
                                    // From Honeycomb on, plain execute() queues AsyncTasks one at
                                    // a time. THREAD_POOL_EXECUTOR lets this task run alongside
                                    // the other fetches started in onCreate. The same version
                                    // check is repeated for every task in this class.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        bannerTask.execute();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reuses the first cached company record when there is one; otherwise GetCompanyInfo
        // fetches it and sets the marquee text itself. The message is repeated four times with
        // wide spacing so the scrolling line stays filled.
        if (AppUtils.compinfolist.size() > 0) {
            ModelCompany mb = AppUtils.compinfolist.get(0);
            marqueetext.setText(mb.getMessage() + "                             " + mb.getMessage() + "                             " + mb.getMessage() + "                             " + mb.getMessage());
        } else {
            try {
                if (AppUtils.isOnlinenodialog(ActivityHome.this)) {
                    GetCompanyInfo companyInfoTask = new GetCompanyInfo();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        companyInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        companyInfoTask.execute();
                    }
                }
            } catch (Exception e) {

            }
        }
        // Tapping the sale-target area finishes home and opens the outstanding report, the same
        // screen as the report-menu entry.
        linlaysaletarget.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ActivityHome.this.finish();
                Intent mainmenu = new Intent(ActivityHome.this,ActivityOutstandingReport.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            }});

        // Opens a chooser between the two wallet-loading screens.
        txtaddmoney.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                openSelectionDialogAddMoney();
            }});

        // Opens the side menu built by openFloatDialog.
        imagechat.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                openFloatDialog();
            }});

        // Starts the balance summary fetch at launch with no connectivity check. An empty or
        // failed reply makes its onPostExecute show dashes and bring back the refresh button.
        GetSaletargetInfo saletargetTask = new GetSaletargetInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            saletargetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            saletargetTask.execute();
        }

        // Tapping refresh does nothing when AppUtils.isOnline reports no connection.
        // GetSaletargetInfo hides this button while it runs and keeps it hidden for 5000 ms after
        // a successful reply, so taps cannot start overlapping requests in that time.
        refresh_fab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    if (!AppUtils.isOnline(ActivityHome.this)) {
                        return;
                    }
                } catch (Exception e) {
                }
                GetSaletargetInfo saletargetTask = new GetSaletargetInfo();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    saletargetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    saletargetTask.execute();
                }
            }});


        // Resolves the tapped label from menuItemsrecharge by position and compares it with the
        // localized strings. Each match finishes this activity before starting the target, so home
        // is not left on the back stack, and then applies the same slide animation.
        gridviewtabrech.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                String nm=menuItemsrecharge[i];
                // equalsIgnoreCase against getString means the labels compared here must come from
                // the same resources and language as the ones the grid was built with.
                if (nm.equalsIgnoreCase(getString(R.string.MOBILE_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityMobileOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.DTH_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityDTHOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.POSTPAID_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityPostpaidOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.ELECTRICITY_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityElectricityOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.GAS_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityGASOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.FASTAG_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityFastagOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.googleplaycode))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityGoogleplayOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.INSURANCE_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityInsuranceOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.TITLE_LANDLINE_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityLandlineOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.loanrepayment))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityLoanrepaymentOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.TITLE_WATER_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityWaterOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.TITLE_BROADBAND_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityBroadbandOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase(getString(R.string.CABLETV_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityCabletvOperator.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }

            }

        });
        // Tapped labels are looked up in menuItemspayment, which may be either the default array
        // or the shorter Agent array, depending on the branch taken in onCreate.
        gridviewtabpayment.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                String nm=menuItemspayment[i];
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                // The KYC state is read again at every tap, so a change saved elsewhere takes
                // effect without restarting this screen.
                String kycStatus=preferences.getString(AppUtils.kycaadharyesno,"");
                if (nm.equalsIgnoreCase(getString(R.string.AEPS_HOME))) {
                    // An unset (empty) or false value blocks AEPS and shows the KYC prompt, whose
                    // positive button leads to the KYC screen.
                    if (kycStatus.equalsIgnoreCase("false") || kycStatus.equalsIgnoreCase("")) {
                        getInfoDialogsucc(getString(R.string.title_nav_kyc),getString(R.string.kycrequired));
                        return;
                    }
                    // onboarding is notdone until GetAepsInfo reports otherwise, so a tap made
                    // before that task returns opens the onboarding form.
                    if (!onboarding.equalsIgnoreCase("notdone")) {
                        checkLoginStatus();
                    } else {
                        onBoardMethod();
                    }
                }else if (nm.equalsIgnoreCase(getString(R.string.MONEY_TRANSFER_HOME))) {
                    // Money transfer does not navigate directly; it opens a three-way chooser of
                    // transfer screens.
                    openSelectionDialogDMR();

                }else if (nm.equalsIgnoreCase(getString(R.string.DEALER_LIST))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityChildList.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.PAYMENT_REQUEST))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityPaymentRequest.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.PAYMENT_REQUESTLIST))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityPayRequestList.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase("Scan & Pay")) {
                    // Matches the literal label used when the payment arrays were built.
                    openSelectionDialogScan();
                }
            }

        });
        // Report taps resolve by label rather than position, so the order of menuItemsreport can
        // change as long as each label keeps a branch here.
        gridviewtabreport.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                String nm=menuItemsreport[i];
                if (nm.equalsIgnoreCase(getString(R.string.DAILYREPORT_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityDailyReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.TRANS_HISTORY))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityTransactionReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.R_TRANSACTION_SEARCH))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityRechargeReportSearch.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.RECHREPORT_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityRechargeReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.downrEPORT_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityRechargeReportDownline.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.LEDGERREPORT_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityLedgerReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase("Outstanding Report")) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityOutstandingReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.TOPUPRECREPORT_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityTopupRecReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.DBRVTREPORT_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityDbRvtReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.DOWNLEDGERREPORT_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityLedgerReportDist.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.transferreport))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityTransferReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.dmrvalidatereport))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityDMRValidateReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.billpayreport))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityBillPaymentReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }

            }

        });
        // Other-menu taps resolve from menuItemsother, which is the four-entry array for agents
        // and the five-entry default otherwise.
        gridviewtabother.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                String nm=menuItemsother[i];
                if (nm.equalsIgnoreCase(getString(R.string.Recharge_complaint))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityComplaint.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else   if (nm.equalsIgnoreCase(getString(R.string.complaintlist))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityComplaintList.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else   if (nm.equalsIgnoreCase(getString(R.string.myCommission))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityMyCommission.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else   if (nm.equalsIgnoreCase(getString(R.string.Call_Me))) {
                    // The call-request dialog opens only when AppUtils.isOnline passes. An
                    // exception from that check is swallowed, and nothing opens.
                    try {
                        if (AppUtils.isOnline(ActivityHome.this)) {
                            callMeRequest();
                        }
                    } catch (Exception e) {
                    }
                }else if (nm.equalsIgnoreCase(getString(R.string.ADD_USERS))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityCreateUser.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            }

        });
        // Mirrors the payment listener's AEPS handling, KYC gate included, for the FOS menu. The
        // other FOS entries navigate or open the call-request dialog.
        gridviewtabfos.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                String nm=menuItemsfos[i];
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                String kycStatus=preferences.getString(AppUtils.kycaadharyesno,"");
                // Same order as the payment listener: the KYC gate first, then the onboarding flag
                // picks the login-status check or the onboarding form.
                if (nm.equalsIgnoreCase(getString(R.string.AEPS_HOME))) {
                    if (kycStatus.equalsIgnoreCase("false") || kycStatus.equalsIgnoreCase("")) {
                        getInfoDialogsucc(getString(R.string.title_nav_kyc),getString(R.string.kycrequired));
                        return;
                    }
                    if (!onboarding.equalsIgnoreCase("notdone")) {
                        checkLoginStatus();
                    } else {
                        onBoardMethod();
                    }
                }else  if (nm.equalsIgnoreCase(getString(R.string.DAILYREPORT_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityDailyReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.LEDGERREPORT_HOME))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityLedgerReport.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.Call_Me))) {
                    try {
                        if (AppUtils.isOnline(ActivityHome.this)) {
                            callMeRequest();
                        }
                    } catch (Exception e) {
                    }
                }
                else if (nm.equalsIgnoreCase(getString(R.string.DEALER_LIST))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityChildList.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
                else if (nm.equalsIgnoreCase(getString(R.string.ADD_USERS))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityCreateUser.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            }

        });
        // recent recharges

        last10list.clear();
        // Horizontal strip of recent transactions backed by last10list. It starts empty because
        // the list was just cleared, and fills when lastTxnload finishes.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(ActivityHome.this,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter holds last10list itself, not a copy, so the list and adapter stay linked
        // until lastTxnload swaps in a new adapter.
        mAdapter = new HLVAdapter(ActivityHome.this, last10list);
        mRecyclerView.setAdapter(mAdapter);
        try {
            if (AppUtils.isOnlinenodialog(ActivityHome.this)) {
                try {
                    // Runs only when the no-dialog connectivity check passes. It builds its URL
                    // from the AppUtils statics assigned earlier in this method.
                    getLast10txn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Calls the balance endpoint only to set the onboarding flag. It runs whatever the
            // connectivity, and a failed call leaves the flag at notdone.
            GetAepsInfo gaepsinfo = new GetAepsInfo();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                gaepsinfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                gaepsinfo.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ah_firebase1 holds a token saved by an earlier launch. The Firebase success callback
            // sets regId only when it is delivered. Because that delivery is asynchronous, the log
            // line below and the fcmpref block may still see the stored value or null.
            SharedPreferences tokenPrefs =getSharedPreferences("ah_firebase1", Context.MODE_PRIVATE);
            regId = tokenPrefs.getString("regId", null);
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(ActivityHome.this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    Log.e("newToken", newToken);
                    regId =newToken;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        // Logs whatever regId holds at this point, which may be the stored token or null rather
        // than the one being fetched.
        Log.e("afterToken", "TOken :  "+regId);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
        boolean fcmpref = preferences.getBoolean("fcmpref", true);
        // fcmpref defaults to true, and sendTokenDetails sets it to false once the server answers
        // status 0. Until then, registration is attempted on every launch.
        if (fcmpref) {

            try {
                // Replaces regId with the static token held by MyFirebaseMessagingService. When
                // that static is null, regId becomes null and the fetch below starts.
                regId = MyFirebaseMessagingService.refreshedToken;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The device id sent with the token is the system ANDROID_ID only on API levels
                // above P (28). Otherwise the literal assigned here is used, and a
                // SecurityException switches to the second literal.
                String ANDROID_ID = "12345678901254";
                try {
                    if (Build.VERSION.SDK_INT >
                            Build.VERSION_CODES.P) {
                        ANDROID_ID = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                    ANDROID_ID = "12345678901234";
                }

                final String deviceId = ANDROID_ID;
                // When no token is known yet, this asks Firebase for one, saves it under regId in
                // ah_firebase1 and sets the field. The callback does not start sendTokenDetails
                // itself.
                if (regId==null)
                {
                    try {
                        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(ActivityHome.this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                String newToken = instanceIdResult.getToken();
                                Log.e("newToken", newToken);
                                SharedPreferences tokenPrefs = getSharedPreferences("ah_firebase1", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = tokenPrefs.edit();
                                editor.putString("regId", newToken);
                                editor.apply();
                                regId = newToken;
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                try {
                    // Registration is sent only if a token is known at this moment. The username
                    // and PIN are URL-encoded before substitution; the token and device id are
                    // substituted as they are.
                    if (regId!=null) {
                        String pushurl1 = "https://api.topup-portal.example/appapi2/notifyparams?username=<usnm>&pwd=<pass>&key=<key>&imei=<imei>";
                        String fnlPushUrl1 = new String(pushurl1).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<key>", regId).replaceAll("<imei>", deviceId);
                        sendTokenDetails tokenTask = new sendTokenDetails();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            tokenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fnlPushUrl1);
                        } else {
                            tokenTask.execute(fnlPushUrl1);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server whether the outlet is logged in for AEPS. A progress dialog that cannot be
     * cancelled stays up until the reply arrives. The reply then leads to the AEPS login screen,
     * the AEPS home screen or a message dialog.
     */
    private void checkLoginStatus() {
        try {
            final Dialog progressDialog = new Dialog(ActivityHome.this, R.style.TransparentProgressDialogWithPngImage);
            View dialogLayout = LayoutInflater.from(ActivityHome.this).inflate(R.layout.remove_border_pdialog, null);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(dialogLayout);
            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            // Offsets the progress window by a quarter of the screen height; on a display 2000
            // pixels tall, wlp.y is 500. The same offset is used by every progress dialog in this
            // class.
            wlp.y = dm.heightPixels / 4;
            window.setAttributes(wlp);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The Handler is a field of this Thread subclass, so it is created here on the UI
            // thread and handleMessage runs there. run() makes the HTTP call off the UI thread and
            // posts what=2 whether the call succeeds or fails.
            Thread thread = new Thread() {
                String res = "";

                private Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // run() always sets what to 2, so this branch handles every reply,
                        // including failures.
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            try {
                                JSONObject json = new JSONObject(res);
                                String message = json.getString("message");
                                String statuscode = json.getString("statuscode");
                                // Only a TXN statuscode is acted on. Any other statuscode closes
                                // the progress dialog and shows nothing more.
                                if (statuscode.equalsIgnoreCase("TXN")) {
                                    String actcode = json.getString("actcode");
                                    if (actcode.equalsIgnoreCase("LOGINREQUIRED")) {
                                        ActivityHome.this.finish();
                                        Intent mainmenu = new Intent(ActivityHome.this, AepsLogin.class);
                                        ActivityHome.this.startActivity(mainmenu);
                                        ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                    } else if (actcode.equalsIgnoreCase("SUCCESS") || actcode.equalsIgnoreCase("LOGGEDIN")) {
                                        ActivityHome.this.finish();
                                        Intent mainmenu = new Intent(ActivityHome.this, ApesHome.class);
                                        ActivityHome.this.startActivity(mainmenu);
                                        ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                    } else {
                                        // An actcode other than the three handled above shows the
                                        // server's message text.
                                        AppUtils.getInfoDialog1(ActivityHome.this, "Response", message);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A reply that is not JSON, or that lacks message or statuscode
                                // (or actcode under TXN), lands here and shows the raw response.
                                // After a network failure that response is empty.
                                AppUtils.getInfoDialog1(ActivityHome.this, "Error", res);
                            }
                        }
                    }
                };

                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    try {
                        // Reads the login from preferences again, so the static fields pick up any
                        // change made since onCreate.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                        AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
                        AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
                        String statusurl="https://api.topup-portal.example/appapi1/Instantpay_outletLoginStatus?username=<mob>&password=<pin>";
                        final String fnlstatusurl=new String(statusurl).replaceAll("<pin>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<mob>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                        // CustomHttpClient.executeHttpGet blocks, which is why it runs inside this
                        // worker thread.
                        res = CustomHttpClient.executeHttpGet(fnlstatusurl).toString();
                        System.out.println(res);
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
            };
            thread.start();
        } catch (Exception e) {
            AppUtils.getInfoDialog1(ActivityHome.this, getString(R.string.err_msg_sorry), e.getMessage());
        }
    }

    /**
     * Lets the user pick one of three money-transfer validation screens. Each choice closes the
     * dialog, finishes home and starts the chosen activity; the back icon only closes the dialog.
     */
    private void openSelectionDialogDMR() {
        final Dialog selectDialog=new Dialog(ActivityHome.this);
        selectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectDialog.setContentView(R.layout.addmoneyselect_dialog);
        selectDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        selectDialog.setCancelable(true);
        ImageView linlay_backoperatorcashfree=(ImageView)selectDialog.findViewById(R.id.linlay_backoperatorcashfree);
        LinearLayout linlay_server1=(LinearLayout)selectDialog.findViewById(R.id.linlay_server1);
        LinearLayout linlay_server2=(LinearLayout)selectDialog.findViewById(R.id.linlay_server2);
        LinearLayout linlay_server3=(LinearLayout)selectDialog.findViewById(R.id.linlay_server3);

        linlay_backoperatorcashfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
        linlay_server1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                ActivityHome.this.finish();
                Intent mainmenu = new Intent(ActivityHome.this, ZDMRActivityValidate.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        linlay_server2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                ActivityHome.this.finish();
                Intent mainmenu = new Intent(ActivityHome.this, ZDMRActivityValidatecp.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        linlay_server3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                ActivityHome.this.finish();
                Intent mainmenu = new Intent(ActivityHome.this, ZDMRActivityValidate3.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        selectDialog.show();
    }

    /**
     * Same three-choice layout as openSelectionDialogDMR, but for the three scan-and-pay
     * validation screens, using its own dialog layout.
     */
    private void openSelectionDialogScan() {
        final Dialog selectDialog=new Dialog(ActivityHome.this);
        selectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectDialog.setContentView(R.layout.addmoneyselect_dialogscan);
        selectDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        selectDialog.setCancelable(true);
        ImageView linlay_backoperatorcashfree=(ImageView)selectDialog.findViewById(R.id.linlay_backoperatorcashfree);
        LinearLayout linlay_server1=(LinearLayout)selectDialog.findViewById(R.id.linlay_server1);
        LinearLayout linlay_server2=(LinearLayout)selectDialog.findViewById(R.id.linlay_server2);
        LinearLayout linlay_server3=(LinearLayout)selectDialog.findViewById(R.id.linlay_server3);

        linlay_backoperatorcashfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
        linlay_server1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                ActivityHome.this.finish();
                Intent mainmenu = new Intent(ActivityHome.this, ZDMRActivityValidateScanpay.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        linlay_server2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                ActivityHome.this.finish();
                Intent mainmenu = new Intent(ActivityHome.this, ZDMRActivityValidateScanpaycp.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        linlay_server3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                ActivityHome.this.finish();
                Intent mainmenu = new Intent(ActivityHome.this, ZDMRActivityValidateScanpay3.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        selectDialog.show();
    }

    /**
     * Two-choice wallet top-up dialog. Either choice finishes home and opens the matching
     * load-wallet screen; the back icon only closes the dialog.
     */
    private void openSelectionDialogAddMoney() {
        final Dialog selectDialog=new Dialog(ActivityHome.this);
        selectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectDialog.setContentView(R.layout.addmoneyselect_dialogwallet);
        selectDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        selectDialog.setCancelable(true);
        ImageView linlay_backoperatorcashfree=(ImageView)selectDialog.findViewById(R.id.linlay_backoperatorcashfree);
        LinearLayout linlay_upi=(LinearLayout)selectDialog.findViewById(R.id.linlay_upi);
        LinearLayout linlay_cashfree=(LinearLayout)selectDialog.findViewById(R.id.linlay_cashfree);

        linlay_backoperatorcashfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
        linlay_upi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                ActivityHome.this.finish();
                Intent mainmenu = new Intent(ActivityHome.this, LoadWalletActivityICICI.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        linlay_cashfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                ActivityHome.this.finish();
                Intent mainmenu = new Intent(ActivityHome.this, LoadWalletActivity.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });
        selectDialog.show();
    }

    /**
     * Shows a full-screen identity form that cannot be cancelled and checks the fields locally. It
     * posts them as JSON to the onboarding endpoint. A reply carrying data.otpReferenceID and
     * data.request_hash opens the OTP dialog with those two values.
     */
    private void onBoardMethod()
    {
        try {
            final Dialog dialog1 = new Dialog(ActivityHome.this);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.dialog_onboardaeps);
            dialog1.setCancelable(false);
            dialog1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
            ImageView linlay_backoperatorrtr = (ImageView) dialog1.findViewById(R.id.linlay_backoperatorrtr);
            final EditText edtaadhaarno = (EditText) dialog1.findViewById(R.id.edtaadhaarno);
            final EditText edtpanno = (EditText) dialog1.findViewById(R.id.edtpanno);
            final EditText edtemailid = (EditText) dialog1.findViewById(R.id.edtemailid);
            final EditText edtmobbbno = (EditText) dialog1.findViewById(R.id.edtmobbbno);
            Button btnsubmitonboard = (Button) dialog1.findViewById(R.id.btnsubmitonboard);
            btnsubmitonboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String aadhrno=edtaadhaarno.getText().toString().trim();
                    if(aadhrno.length() != 12){
                        edtaadhaarno.setError("Invalid Aadhaar Number");
                        return;
                    }
                    String pan=edtpanno.getText().toString().trim();
                    if(pan.length() != 10){
                        edtpanno.setError("Invalid PAN Number");
                        return;
                    }
                    String emlid=edtemailid.getText().toString().trim();
                    if(emlid.length()<=3 || !emlid.contains("@")){
                        edtemailid.setError("Invalid Email ID");
                        return;
                    }
                    String mobile=edtmobbbno.getText().toString().trim();
                    if(mobile.length() != 10){
                        edtmobbbno.setError("Invalid Mobile No");
                        return;
                    }
                    // The form is closed before the request starts, so after an error the user has
                    // to open it again and re-enter the details.
                    dialog1.dismiss();
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                    final String usrnm=preferences.getString("username","");
                    final String pwdlog=preferences.getString("pin","");
                    final Dialog progressDialog = new Dialog(ActivityHome.this,R.style.TransparentProgressDialogWithPngImage);
                    View dialogLayout = LayoutInflater.from(ActivityHome.this).inflate(R.layout.remove_border_pdialog,null);
                    progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setContentView(dialogLayout);
                    Window window = progressDialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    final DisplayMetrics dm = getResources().getDisplayMetrics();
                    wlp.y = dm.heightPixels/4;
                    window.setAttributes (wlp);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Thread thread = new Thread() {
                        String res = "";
                        private Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what==2)
                                {
                                    progressDialog.dismiss();
                                    System.out.println("res=="+res);
                                    // failure starts as the login_failed text and becomes the
                                    // reply's status field once the JSON parses. A reply without
                                    // data, otpReferenceID or request_hash therefore shows the
                                    // server status instead.
                                    String failure = getString(R.string.login_failed);
                                    try {
                                        JSONObject json=new JSONObject(res);
                                        failure = json.optString("status", failure);
                                        String data=json.getString("data");
                                        JSONObject dataobj=new JSONObject(data);
                                        final String otpReferenceID=dataobj.getString("otpReferenceID");
                                        final String request_hash=dataobj.getString("request_hash");
                                        openOtpDialog(otpReferenceID,request_hash);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AppUtils.getInfoDialog1(ActivityHome.this, getString(R.string.err_msg_sorry), failure);
                                    }
                                }
                            }
                        };
                        @Override
                        public void run() {
                            Message msg  = Message.obtain();
                            msg.what=2;
                            try {
                                // The inner try covers only the puts. The latitude and longitude
                                // are fixed literals sent with every onboarding request.
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    jsonObject.put("username", "" + usrnm);
                                    jsonObject.put("password", "" + pwdlog);
                                    jsonObject.put("aadhaarNumber", "" + aadhrno);
                                    jsonObject.put("mobile", "" + mobile);
                                    jsonObject.put("pan", "" + pan);
                                    jsonObject.put("email", "" + emlid);
                                    jsonObject.put("latitude", "23.062169");
                                    jsonObject.put("longitude", "72.641881");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String FINAL_URL="https://api.topup-portal.example/appapi2/Instantpay_Aeps_onboarding";
                                // Posts the JSON text as the request body. A thrown exception is
                                // caught below and leaves res empty, which the handler reports
                                // through its catch.
                                res=CustomHttpClient.executeHttpPost(FINAL_URL,jsonObject.toString()).toString();
                                System.out.println(res);
                                Bundle b = new Bundle();
                                b.putString("text", res);
                                msg.setData(b);
                            } catch (Exception e) {
                                res="";
                                Bundle b = new Bundle();
                                b.putString("text", res);
                                msg.setData(b);
                                e.printStackTrace();

                            }
                            // Always posts what=2, so the progress dialog is closed on both paths.
                            handler.sendMessage(msg);

                        }
                    };
                    thread.start();
                }
            });
            linlay_backoperatorrtr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Collects the OTP for a pending onboarding and posts it with the reference id and hash from
     * onBoardMethod. A TXN reply leads to a summary of the verified identity.
     */
    private void openOtpDialog(final String otpReferenceID,final String request_hash) {
        final Dialog dialog1 = new Dialog(ActivityHome.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.otp);
        dialog1.setCancelable(false);
        dialog1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        final EditText edtotp = (EditText) dialog1.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) dialog1.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) dialog1.findViewById(R.id.btnotpcancel);
        edtotp.setText("");
        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp=edtotp.getText().toString().trim();
                // OTPs of two characters or fewer are rejected; 123 passes. There is no upper
                // limit and no check that the characters are digits.
                if(otp.length()<=2){
                    edtotp.setError("Invalid OTP");
                    return;
                }
                dialog1.dismiss();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                final String usrnm=preferences.getString("username","");
                final String pwdlog=preferences.getString("pin","");
                final Dialog progressDialog = new Dialog(ActivityHome.this,R.style.TransparentProgressDialogWithPngImage);
                View dialogLayout = LayoutInflater.from(ActivityHome.this).inflate(R.layout.remove_border_pdialog,null);
                progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(dialogLayout);
                Window window = progressDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                final DisplayMetrics dm = getResources().getDisplayMetrics();
                wlp.y = dm.heightPixels/4;
                window.setAttributes (wlp);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Same device-id choice as in onCreate: the system ANDROID_ID above API 28,
                // otherwise the literal set here.
                String ANDROID_ID = "12345678901254";
                try {
                    if (Build.VERSION.SDK_INT >
                            Build.VERSION_CODES.P) {
                        ANDROID_ID = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                    ANDROID_ID = "12345678901234";
                }
                final String deviceId = ANDROID_ID;
                Thread thread = new Thread() {
                    String res = "";
                    private Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what==2)
                            {
                                progressDialog.dismiss();
                                System.out.println("res=="+res);
                                try {
                                    JSONObject json=new JSONObject(res);
                                    String statuscode=json.getString("statuscode");
                                    // On TXN, the reply's data object supplies name, birth date,
                                    // gender, address parts, pincode and a Base64 picture. The
                                    // text fields are joined into a three-line summary. A missing
                                    // field throws into the catch below, where it is only logged.
                                    if (statuscode.equalsIgnoreCase("TXN")) {
                                        String data = json.getString("data");
                                        JSONObject dataobj = new JSONObject(data);
                                        final String name = dataobj.getString("name");
                                        final String dateOfBirth = dataobj.getString("dateOfBirth");
                                        final String gender = dataobj.getString("gender");
                                        final String address = dataobj.getString("address");
                                        final String districtName = dataobj.getString("districtName");
                                        final String state = dataobj.getString("state");
                                        final String pincode = dataobj.getString("pincode");
                                        final String profilePic = dataobj.getString("profilePic");
                                        String fnlmsg=name+"\nD.O.B : "+dateOfBirth+",   Gender : "+gender+"\nAddress : "+address+", "+districtName+", "+state+", "+pincode;
                                        openDialoginfo(fnlmsg,profilePic);
                                    } else {
                                        // Any other statuscode shows the status field. optString
                                        // returns an empty string when that field is missing.
                                        AppUtils.getInfoDialog1(ActivityHome.this, getString(R.string.err_msg_sorry), json.optString("status"));
                                    }
                                } catch (Exception e) {
                                    // Non-JSON replies, including the empty string from a failed
                                    // request, are only logged here, so no message follows the
                                    // closed progress dialog.
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    @Override
                    public void run() {
                        Message msg  = Message.obtain();
                        msg.what=2;
                        try {
                            JSONObject jsonObject=new JSONObject();
                            try {
                                jsonObject.put("username", "" + usrnm);
                                jsonObject.put("password", "" + pwdlog);
                                jsonObject.put("device_id", "" + deviceId);
                                jsonObject.put("otpReferenceID", "" + otpReferenceID);
                                jsonObject.put("otp", "" + otp);
                                jsonObject.put("hash", "" + request_hash);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String FINAL_URL="https://api.topup-portal.example/appapi2/Instantpay_Aeps_onboarding/validate";
                            res=CustomHttpClient.executeHttpPost(FINAL_URL,jsonObject.toString()).toString();
                            System.out.println(res);
                            Bundle b = new Bundle();
                            b.putString("text", res);
                            msg.setData(b);
                        } catch (Exception e) {
                            res="";
                            Bundle b = new Bundle();
                            b.putString("text", res);
                            msg.setData(b);
                            e.printStackTrace();

                        }
                        handler.sendMessage(msg);

                    }
                };
                thread.start();
            }
        });
        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Shows the identity summary and decoded photo in a full-screen dialog that cannot be
     * cancelled. Closing it by either button refreshes the onboarding flag.
     */
    private void openDialoginfo(final String fnlmsg,final String profilePic) {
        final Dialog dialog1 = new Dialog(ActivityHome.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.aadharinfodialog);
        dialog1.setCancelable(false);
        dialog1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        ImageView logo=(ImageView)dialog1.findViewById(R.id.logo);
        TextView message=(TextView)dialog1.findViewById(R.id.message);
        message.setText(""+fnlmsg);
        Button negativeBtn=(Button)dialog1.findViewById(R.id.negativeBtn);
        Button positiveBtn=(Button)dialog1.findViewById(R.id.positiveBtn);
        // profile picture arrives as Base64
        try {
            // An invalid Base64 string throws IllegalArgumentException, which is caught below.
            // Bytes that do not form an image make decodeByteArray return null, which leaves the
            // logo with no bitmap.
            byte[] decodedString = Base64.decode(profilePic, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            logo.setImageBitmap(decodedByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both buttons do the same thing: close the dialog and rerun GetAepsInfo, so the
        // onboarding flag is refreshed from the server before the next AEPS tap.
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                try {
                    GetAepsInfo gaepsinfo = new GetAepsInfo();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        gaepsinfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        gaepsinfo.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                try {
                    GetAepsInfo gaepsinfo = new GetAepsInfo();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        gaepsinfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        gaepsinfo.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog1.show();
    }

    /**
     * KYC-gate prompt that cannot be cancelled. The negative button only closes it; the positive
     * button finishes home and opens the KYC screen.
     */
    private void getInfoDialogsucc(final String title,final String message) {
        final Dialog dialog1 = new Dialog(ActivityHome.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.fancyalertdialog);
        try {
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }catch (Exception e){}
        dialog1.setCancelable(false);
        dialog1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView txttitle = (TextView)dialog1.findViewById(R.id.title);
        txttitle.setText(""+title);
        TextView txtmessage = (TextView)dialog1.findViewById(R.id.message);
        txtmessage.setText(""+message);
        Button negativeBtn=(Button)dialog1.findViewById(R.id.negativeBtn);
        Button positiveBtn=(Button)dialog1.findViewById(R.id.positiveBtn);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                ActivityHome.this.finish();
                SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                SharedPreferences.Editor editor=preferences.edit();
                // Clears the value stored under AppUtils.ClientID. commit writes it synchronously,
                // so it is saved before the KYC screen starts.
                editor.putString(AppUtils.ClientID,"");
                editor.commit();
                Intent mainmenu = new Intent(ActivityHome.this,ActivityKYC.class);
                ActivityHome.this.startActivity(mainmenu);
                ActivityHome.this.overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Row adapter for the recent-transaction strip. It keeps the caller's list rather than a copy,
     * so later edits appear only after a notify or, as lastTxnload does, a new adapter.
     */
    public class HLVAdapter extends RecyclerView.Adapter<HLVAdapter.ViewHolder> {

        private Context context;
        private List<ModelRechargeTxn> txnList;

        public HLVAdapter(Context context, List<ModelRechargeTxn> txnList) {
            this.context = context;
            this.txnList = txnList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lasttentxnrow, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // The status is upper-cased and trimmed once, so the colour checks below ignore case.
            // Each getter is trimmed, so a null field from the model would throw here.
            final ModelRechargeTxn lm = txnList.get(position);
            final String status=lm.getStatus().toUpperCase().trim();
            final String mcode=lm.getMcode().trim();
            final String recDate=lm.getRecDate().trim();
            // The raw recDate is shown first. If it parses as yyyy-MM-dd HH:mm:ss it is replaced
            // by the dd-MMM-yyyy HH:mm:ss form, whose month abbreviation follows the default
            // locale set in onCreate. A value that does not parse stays as received.
            holder.textdatetime.setText(""+recDate);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date itmdt = sdf.parse(recDate);
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
                String newFormat = displayFormat.format(itmdt);
                holder.textdatetime.setText("" + newFormat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.textmobileno.setText(""+lm.getMobile().trim());
            holder.textamount.setText(""+lm.getAmount().trim());
            holder.textstatus.setText(""+status);
            holder.textoperator.setText(""+lm.getOperator().toUpperCase().trim());
            // FAIL is tested first, so FAILED is red and SUCCESSFUL is green. PENDING or any other
            // value is black.
            if (status.contains("FAIL")) {
                holder.textstatus.setTextColor(Color.parseColor("#ff0000"));
            } else if (status.contains("SUCCESS")) {
                holder.textstatus.setTextColor(Color.parseColor("#00e500"));
            } else {
                holder.textstatus.setTextColor(Color.parseColor("#000000"));
            }
            // Linear scan with no break: if a code appears twice, the later index wins. Matching
            // ignores case and trims each entry. The index is then used in allProviderArrayImages,
            // so the two arrays must stay aligned position for position; no match shows the noop
            // icon.
            int index = -1;
            for (int jj = 0; jj < allProviderArray.length; jj++) {
                if (mcode.equalsIgnoreCase(allProviderArray[jj].trim())) {
                    index = jj;
                }
            }
            if (index != -1) {
                holder.imageoperator.setImageResource(allProviderArrayImages[index]);
            }else{
                holder.imageoperator.setImageResource(R.drawable.noop);
            }
            // The refresh button on every row reloads the whole list, not just that row, and only
            // when the no-dialog connectivity check passes.
            holder.refreshlast.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    try {
                        if (AppUtils.isOnlinenodialog(ActivityHome.this)) {
                            try {
                                getLast10txn();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }});
        }

        @Override
        public int getItemCount() {
            return txnList.size();
        }

        /**
         * Caches the row's views once per inflated layout, so onBindViewHolder only sets text,
         * colour, image and the click listener.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView textdatetime,textmobileno,textamount,textstatus,textoperator;
            public ImageView imageoperator;
            public Button refreshlast;

            public ViewHolder(View itemView) {
                super(itemView);
                textdatetime=(TextView)itemView.findViewById(R.id.textdatetime);
                textmobileno=(TextView)itemView.findViewById(R.id.textmobileno);
                textamount=(TextView)itemView.findViewById(R.id.textamount);
                textstatus=(TextView)itemView.findViewById(R.id.textstatus);
                textoperator=(TextView)itemView.findViewById(R.id.textoperator);
                imageoperator=(ImageView)itemView.findViewById(R.id.imageoperator);
                refreshlast=(Button)itemView.findViewById(R.id.refreshlast);
            }
        }
        private final String[] allProviderArrayname = {
                "Airtel","BSNL - STV","BSNL - TOPUP","DOCOMO - SPECIAL","DOCOMO","Idea","Jio","Jio","MTNL","Vodafone",
                "Airtel Postpaid","BSNL Postpaid","Idea Postpaid","Docomo Postpaid","Vodafone Postpaid",
                "Airtel DTH","BIG TV","DISH TV","SUNDIRECT TV","TATASKY DTH","VIDEOCON D2H",
                "Adani Gas - GUJARAT","Adani Gas - HARYANA","Gujarat Gas","Haryana City","Indraprastha Gas","Mahanagar Gas","Sabarmati Gas","Siti Energy","Tripura Natural","Unique Central Piped Gases","Vadodara Gas",
                "Ajmer Vidyut Vitran Nigam - RA","APDCL - ASSAM","APEPDCL - ANDHRA PRADESH","APSPDCL - ANDHRA PRADESH","BESCOM - BENGALURU","BESL - BHARATPUR","BEST Undertaking - MUMBAI","BkESL - BIKANER","BSES Rajdhani - DELHI","BSES Yamuna - DELHI","CESC - WEST BENGAL","CSPDCL - CHHATTISGARH","Daman and Diu Electricity","DGVCL - GUJARAT","DHBVN - HARYANA","DNHPDCL - DADRA NAGAR HAVELI","GESCOM - KARNATAKA",
                "Himachal Pradesh State Electricity Board","India Power - BIHAR","India Power - WEST BENGAL","Jaipur Vidyut Vitran Nigam - R","JBVNL - JHARKHAND","Jodhpur Vidyut Vitran Nigam","JUSCO - JAMSHEDPUR","Kota Electricity Distribution","KSEB-Kerala State Electricity Board","Madhya Kshetra Vitaran - MADHY","MEPDCL - MEGHALAYA","MGVCL - GUJARAT","MSEDC - MAHARASHTRA","Muzaffarpur Vidyut Vitran","NBPDCL - BIHAR","NESCO - ODISHA","Noida Power - NOIDA","Paschim Kshetra Vitaran - MADH","PGVCL - GUJARAT","PSPCL - PUNJAB","Reliance Energy","Reliance Rom","SBPDCL - BIHAR","SNDL Power - NAGPUR","SOUTHCO - ODISHA","Tata Power - DELHI","Tata Power - MUMBAI","TNEB - TAMIL NADU","Torrent Power","TPADL - AJMER","TSECL - TRIPURA","UGVCL - GUJARAT","UHBVN - HARYANA","UPCL - UTTARAKHAND","UPPCL (RURAL) - UTTAR PRADESH","UPPCL (URBAN) - UTTAR PRADESH","WESCO - ODISHA","WBSEDCL - West Bengal State Electricity"};
        /**
         * Operator codes compared with each transaction's mcode. The position found here selects
         * the icon at the same position in the next array. JO and JIO sit at neighbouring
         * positions that share the same icon.
         */
        private final String[] allProviderArray = {
                "RA","RB","TB","RD","TD","RI","JO","JIO","MTT","RV","PA","PB","PI","PD","PV","DA","DB","DD","DS","DT","DV",
                "ADG", "AHG", "GJG", "HCG", "IPG", "MMG", "SGG", "SUG", "TNG", "UCG", "VGG",
                "ARE", "AAE", "AEE", "ASE", "BBE", "BPE", "BME" ,"BKE", "BRE", "BYE", "CWE", "CCE", "DDE", "DGE", "DHE" ,"DNE", "GKE",
                "HPE", "IBE", "IPE", "JRE", "JBE", "DRE", "JUE", "KRE", "", "MME", "MEE", "MGE", "MDE", "MBE", "NBE", "NOE", "NUE", "MPE", "PGE", "PPE", "REE", "RS", "SBE", "SNE", "SOE", "NDE", "TME", "TNE", "TPE", "AJE", "TTE", "UGE", "UHE", "UKE", "URE", "UPE", "WOE","WBSEDCL"
        };
        /**
         * Icons in the same order as allProviderArray. Adding a code means inserting its icon at
         * the same position, or every later operator shows the wrong image.
         */
        private final int[] allProviderArrayImages = {
                R.drawable.airtel,
                R.drawable.bsnl,
                R.drawable.bsnl,
                R.drawable.docomo,
                R.drawable.docomo,
                R.drawable.idea,
                R.drawable.reliancejio,
                R.drawable.reliancejio,
                R.drawable.mtnl,
                R.drawable.vodafone,
                R.drawable.airtel,
                R.drawable.bsnl,
                R.drawable.idea,
                R.drawable.docomo,
                R.drawable.vodafone,
                R.drawable.airteldth,
                R.drawable.reliancebigtv,
                R.drawable.dishtv,
                R.drawable.sundirect,
                R.drawable.tatasky,
                R.drawable.videocond2h,
                R.drawable.adani,R.drawable.adani,R.drawable.ggas,R.drawable.hcg,R.drawable.igl,R.drawable.mgas,R.drawable.sabarmatigas,R.drawable.sitigas,R.drawable.tngcl,R.drawable.ucpgl,R.drawable.vadogas,
                R.drawable.avvnl,R.drawable.apdcl,R.drawable.apepdcl,R.drawable.andhraele,R.drawable.bescom,R.drawable.besl,R.drawable.bestele,R.drawable.cesc,R.drawable.bsesrajdhani,R.drawable.bsesyamuna,R.drawable.cesc,R.drawable.cspdcl,R.drawable.ddl,R.drawable.dgvcl,R.drawable.dhbvn,R.drawable.dnhpdcl,R.drawable.gescom,R.drawable.hpscl,R.drawable.indiapower,R.drawable.indiapower,R.drawable.jvvnl,R.drawable.jbvnl,R.drawable.jovvnl,R.drawable.jusco,R.drawable.kedl,R.drawable.kseb,R.drawable.madhya,R.drawable.mepdcl,R.drawable.mgvcl,R.drawable.msedc,R.drawable.northbihar,R.drawable.northbihar,R.drawable.nesco,R.drawable.ndpl,R.drawable.mppachim,R.drawable.pgvcl,R.drawable.pspcl,R.drawable.energy,R.drawable.reliance_rgh,R.drawable.southbihar,R.drawable.sndl,R.drawable.southco,R.drawable.tatapower,R.drawable.tatapower,R.drawable.tneb,R.drawable.torrent,R.drawable.tpadl,R.drawable.tsecl,R.drawable.ugvcl,R.drawable.uhbvn,R.drawable.upcl,R.drawable.uppcl,R.drawable.uppcl,R.drawable.wesco,R.drawable.wbsedcl
        };
    }
    /**
     * Builds the left-hand menu dialog anew on each call. It fills the float menu arrays, shows
     * the stored user type and name, offers an on-demand balance check and handles item taps.
     */
    private void openFloatDialog() {
        int [] floatThumbIds={
                R.drawable.ic_key,R.drawable.changepin,R.drawable.chglanguage,R.drawable.mobiletollfree,
                R.drawable.dthtollfree,R.drawable.about,R.drawable.log,R.drawable.notification,
                R.drawable.ic_verified,R.drawable.sharecolor,R.drawable.restore,R.drawable.deleteaccount,R.drawable.privacypolicy,R.drawable.ic_grid_exit
        };
        menuItemsfloat=new String[]{
                getString(R.string.change_password),"Change Pin",getString(R.string.title_nav_language),
                getString(R.string.mobiletollfree),getString(R.string.dthtollfree),getString(R.string.ttlabout_us),
                getString(R.string.contact_us),getString(R.string.notification),getString(R.string.title_nav_kyc),
                getString(R.string.sharechoose),getString(R.string.restore),"Delete Account",
                "Privacy Policy",getString(R.string.logout)
        };
        // The 14 icons line up with the 14 labels above. The item listener resolves the tapped
        // label from menuItemsfloat by position.
        mThumbIdsfinalfloat=floatThumbIds;
        dialogfloating=new Dialog(ActivityHome.this);
        dialogfloating.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogfloating.setContentView(R.layout.bottomsheet);
        try {
            dialogfloating.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }catch (Exception e){}
        dialogfloating.setCancelable(true);
        // Content-width, full-height window pinned to the left edge, so the menu appears as a side
        // panel.
        dialogfloating.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogfloating.getWindow().getAttributes().gravity = Gravity.LEFT;
        dialogfloating.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_25;
        GridView gridviewtabfloat= (GridView) dialogfloating.findViewById(R.id.gridviewfloat);
        // These views are kept in fields because GetBalanceInfo and HideBalanceRow change them
        // later. Each call replaces them with the new dialog's views, so a task finishing after
        // the menu was reopened updates the newest dialog.
        linlayhidecheckbal=(LinearLayout)dialogfloating.findViewById(R.id.linlayhidecheckbal);
        aviLoadingIndicatorViewsbb=(AVLoadingIndicatorView)dialogfloating.findViewById(R.id.aviLoadingIndicatorViewsbb);
        refreshbalance=(TextView) dialogfloating.findViewById(R.id.refreshbalance);
        TextView txtusertype=(TextView)dialogfloating.findViewById(R.id.txtusertype);
        TextView txtusername=(TextView)dialogfloating.findViewById(R.id.txtusername);
        linlaymain_dmr=(LinearLayout) dialogfloating.findViewById(R.id.linlaymain_dmr);
        txtmainbal=(TextView) dialogfloating.findViewById(R.id.txtmainbal);
        txtdmrbal=(TextView) dialogfloating.findViewById(R.id.txtdmrbal);
        // Starting state: the check-balance row and refresh link are shown, while the loader and
        // the balance panel are hidden.
        linlayhidecheckbal.setVisibility(View.VISIBLE);
        refreshbalance.setVisibility(View.VISIBLE);
        aviLoadingIndicatorViewsbb.setVisibility(View.GONE);
        linlaymain_dmr.setVisibility(View.GONE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
        String ut_type = prefs.getString("ut_type", "");
        String un_name = prefs.getString("un_name", "");
        txtusertype.setText(ut_type);
        txtusername.setText(un_name);
        // Does nothing when offline. It resets the panel to its starting state, then
        // GetBalanceInfo swaps the link for the loader until the reply arrives.
        refreshbalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!AppUtils.isOnline(ActivityHome.this)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                linlayhidecheckbal.setVisibility(View.VISIBLE);
                refreshbalance.setVisibility(View.VISIBLE);
                aviLoadingIndicatorViewsbb.setVisibility(View.GONE);
                linlaymain_dmr.setVisibility(View.GONE);
                GetBalanceInfo balanceTask = new GetBalanceInfo();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    balanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    balanceTask.execute();
                }
            }
        });
        // MyAdaptersimple inflates design_gridnew; otherwise it behaves like the home-grid
        // adapter.
        floatAdapter=new MyAdaptersimple(ActivityHome.this, mThumbIdsfinalfloat, menuItemsfloat);
        gridviewtabfloat.setAdapter(floatAdapter);
        floatAdapter.notifyDataSetChanged();

        gridviewtabfloat.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                // The menu is closed before any action, including ones that only open another
                // dialog, such as Delete Account.
                String nm=menuItemsfloat[i];
                try {
                    if (dialogfloating.isShowing()) {
                        dialogfloating.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (nm.equalsIgnoreCase(getString(R.string.change_password))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityChangePassword.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.title_nav_language))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityLanguage.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }else if (nm.equalsIgnoreCase("Change Pin")) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityChangePIN.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.dthtollfree))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityDthtoll.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.mobiletollfree))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityMobiletoll.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.contact_us))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityCustomerCare.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.ttlabout_us))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityAboutus.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.notification))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,FCMmessageActivity.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.title_nav_kyc))) {
                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityKYC.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
                }else if (nm.equalsIgnoreCase(getString(R.string.sharechoose))) {
                    try {
                        if (AppUtils.isOnline(ActivityHome.this)) {
                            shareAppLinkMethod();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (nm.equalsIgnoreCase(getString(R.string.restore))) {
                    // Clears the saved username and PIN and resets the first-run flags, with
                    // fcmpref set back to true. commit saves this synchronously. Home then
                    // finishes and sends the task to the background instead of opening another
                    // screen.
                    SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                    SharedPreferences.Editor editor=preferences.edit();
                    editor.putString("username","");
                    editor.putString("pin","");
                    editor.putBoolean("updatepref",true);
                    editor.putBoolean("fcmpref",true);
                    editor.putBoolean("languagepref",false);
                    editor.putBoolean("welcomepref",false);
                    editor.commit();
                    ActivityHome.this.finish();
                    moveTaskToBack(true);
                }else if (nm.equalsIgnoreCase(getString(R.string.logout))) {
                    // Logout only clears rememberme and opens the login screen. The stored
                    // username, PIN and user type stay in preferences.
                    SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                    SharedPreferences.Editor editor=preferences.edit();
                    editor.putBoolean("rememberme",false);
                    editor.commit();

                    ActivityHome.this.finish();
                    Intent mainmenu = new Intent(ActivityHome.this,ActivityLogin.class);
                    ActivityHome.this.startActivity(mainmenu);
                    ActivityHome.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                } else if (nm.equalsIgnoreCase("Delete Account")) {
                    // Asks for confirmation in a dialog that cannot be cancelled. Only DELETE
                    // calls doRequestDeleteAcc, and an exception from that call is only logged.
                    try {
                        final Dialog deleteDialog = new Dialog(ActivityHome.this);
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setContentView(R.layout.fancyalertdialog);
                        deleteDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        try {
                            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            deleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        } catch (Exception ignored) {
                        }
                        TextView title = (TextView) deleteDialog.findViewById(R.id.title);
                        title.setText("Delete Account?");
                        TextView message = (TextView) deleteDialog.findViewById(R.id.message);
                        message.setText("Are you sure want to delete this account?");
                        message.setMovementMethod(new ScrollingMovementMethod());
                        deleteDialog.setCancelable(false);
                        Button positiveBtn = (Button) deleteDialog.findViewById(R.id.positiveBtn);
                        positiveBtn.setText("DELETE");
                        positiveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                                try {
                                    doRequestDeleteAcc();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        Button negativeBtn = (Button) deleteDialog.findViewById(R.id.negativeBtn);
                        negativeBtn.setText("CANCEL");
                        negativeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                        deleteDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (nm.equalsIgnoreCase("Privacy Policy")) {
                    ActivityHome.this.finish();
                    // Unlike the other entries, this one starts the web view without the slide
                    // transition.
                    Intent mainmenu = new Intent(ActivityHome.this, WebViewActivityMenu.class);
                    ActivityHome.this.startActivity(mainmenu);
                }
            }
        });
        dialogfloating.show();
    }
    /**
     * Sends the delete-account request with a progress dialog shown. On a True status it clears
     * the stored user type, name and remember-me flag and opens the login screen. It builds the
     * URL from the AppUtils statics copied in onCreate or by the last task that refreshed them.
     */
    private void doRequestDeleteAcc() throws Exception {
        final Dialog progressDialog = new Dialog(ActivityHome.this,R.style.TransparentProgressDialogWithPngImage);
        View dialogLayout = LayoutInflater.from(ActivityHome.this).inflate(R.layout.remove_border_pdialog, null);
        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(dialogLayout);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        wlp.y = dm.heightPixels / 4;
        window.setAttributes(wlp);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Thread thread = new Thread() {
            String res = "";
            private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        // An empty reply, which is what a failed request leaves, shows the
                        // login_failed text.
                        if (res == null || res.equals("")) {
                            AppUtils.getInfoDialog1(ActivityHome.this, getString(R.string.err_msg_sorry), getString(R.string.login_failed));
                        } else {
                            // Wrapping the reply in brackets turns a single object into a
                            // one-element array, and the loop keeps the last element's Status and
                            // Message. True (any case) clears the stored details and opens login;
                            // anything else shows the Message. Parse errors are swallowed, so a
                            // malformed reply just closes the spinner.
                            res = "[" + res + "]";
                            try {
                                JSONArray jarray = new JSONArray(res);
                                String rem = "";
                                String failure = "";
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject object = jarray.getJSONObject(i);
                                    String status = object.getString("Status").trim();
                                    final String message = object.getString("Message").trim();
                                    rem = status;
                                    failure = message;
                                }
                                if (rem.equalsIgnoreCase("True")) {
                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("ut_type", "");
                                    editor.putString("un_name", "");
                                    editor.putBoolean("rememberme", false);
                                    editor.commit();
                                    ActivityHome.this.finish();
                                    Intent mainmenu = new Intent(ActivityHome.this,ActivityLogin.class);
                                    ActivityHome.this.startActivity(mainmenu);
                                } else {
                                    AppUtils.getInfoDialog1(ActivityHome.this, getString(R.string.err_msg_sorry), failure);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            };

            @Override
            public void run() {
                try {
                    // Both values are URL-encoded before they replace the placeholders.
                    String deleteurl="https://api.topup-portal.example/appapi2/DeleteAccount?username=<mob>&pwd=<pin>";
                    final String fnldeleteurl=new String(deleteurl).replaceAll("<pin>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN)).replaceAll("<mob>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                    try {
                        res = CustomHttpClient.executeHttpGet(fnldeleteurl);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The message is posted after every attempt. The bundle text is not read by the
                // handler, which uses the res field instead.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }
    /**
     * Grid adapter pairing labels and icons by position. getCount uses the icon array's length, so
     * the label array must be at least as long or getView throws. Recycled views are reused, and
     * only their text and image are replaced.
     */
    private class MyAdapter extends BaseAdapter{

        private Context c;
        private String[] menuNames;
        private int[] menuImages;

        public MyAdapter(Context context, int[] mThumbIds, String[] menuItems) {
            this.c=context;
            this.menuImages=mThumbIds;
            this.menuNames=menuItems;
        }

        /**
         * The count comes from the icons, so setDynamicHeight and the grid both size from
         * menuImages.
         */
        public int getCount() {
            return menuImages.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates design_grid only when there is no view to recycle. Later calls for the same
         * slot just rebind text and image.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View v = convertView;

            if(v==null)
            {


                v=li.inflate(R.layout.design_grid, null);
            }

            TextView textView=(TextView) v.findViewById(R.id.text_grid);
            ImageView imageView=(ImageView) v.findViewById(R.id.image_grid);

            textView.setText(menuNames[position]);
            imageView.setImageResource(menuImages[position]);

            return v;
        }

    }
    /**
     * Same behaviour as MyAdapter, but it inflates design_gridnew and is used only for the side
     * menu.
     */
    private class MyAdaptersimple extends BaseAdapter{

        private Context c;
        private String[] menuNames;
        private int[] menuImages;

        public MyAdaptersimple(Context context, int[] mThumbIds, String[] menuItems) {
            this.c=context;
            this.menuImages=mThumbIds;
            this.menuNames=menuItems;
        }

        public int getCount() {
            return menuImages.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View v = convertView;

            if(v==null)
            {


                v=li.inflate(R.layout.design_gridnew, null);
            }

            TextView textView=(TextView) v.findViewById(R.id.text_grid);
            ImageView imageView=(ImageView) v.findViewById(R.id.image_grid);

            textView.setText(menuNames[position]);
            imageView.setImageResource(menuImages[position]);

            return v;
        }

    }
    /**
     * Sends the share message as plain text through the system chooser. Any exception shows the
     * record_note text in an error dialog.
     */
    private void shareAppLinkMethod() {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT,getString(R.string.shareappmsg));
            share.setType("text/plain");
            startActivity(Intent.createChooser(share, getString(R.string.sharechoose)));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.getInfoDialog1(ActivityHome.this,getString(R.string.err_msg_sorry), getString(R.string.record_note));
        }
    }
    /**
     * Closes the side menu if it is open, then needs a second back press within 2000 ms to exit.
     */
    @Override
    public void onBackPressed() {

        try{
            if (dialogfloating.isShowing()) {
                dialogfloating.dismiss();
            }
        }catch (Exception e){}
        // The second press finishes this activity and moves the task to the background, so the app
        // is not killed.
        if (doubleBackToExitPressedOnce) {
            ActivityHome.this.finish();
            moveTaskToBack(true);
            overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
            return;
        }

        doubleBackToExitPressedOnce = true;

        AppUtils.showToastBlue(ActivityHome.this,getString(R.string.exit));

        // The reset is posted to a Handler on the UI thread, so the flag is read and written on
        // the same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Sets a grid's layout height from the first item's measured height so all rows show without
     * the grid scrolling itself. It needs an adapter with at least one item, because item 0 is
     * measured.
     */
    private void setDynamicHeight(GridView gridview) {
        ListAdapter gridViewAdapter = gridview.getAdapter();
        if (gridViewAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int items = gridViewAdapter.getCount();
        System.out.println("items="+items);
        int rows = 0;
        // getView is called with no recycled view, so this inflates a fresh cell used only for
        // measuring.
        View listItem = gridViewAdapter.getView(0, null, gridview);
        // A measure spec of 0 means UNSPECIFIED, so the cell reports its natural height with no
        // parent constraint.
        listItem.measure(0, 0);
        int itemHeight=listItem.getMeasuredHeight();
        System.out.println("1Height="+itemHeight);
        if(items>4){
            float x = 1;
            // items/4 is integer division, done before the conversion to float. rows is that
            // quotient plus 2 when there is a remainder, and plus 1 otherwise. For the 13 report
            // items: 13/4 = 3, remainder 1, rows 5. For 6 items: 1 + 2 = 3. For 8 items: 2 + 1 =
            // 3.
            float rs=items/4;
            float fs=items%4;
            System.out.println("x="+rs);
            System.out.println("y="+fs);
            x =rs;
            if(fs>0){
                x=rs+2;
            }else{
                x=rs+1;
            }
            rows=(int) x;
            System.out.println("rows="+rows);
            totalHeight =  itemHeight *rows;
        }else{
            // Four or fewer items get a single row's height.
            totalHeight =  itemHeight;
        }
        System.out.println("totalHeight="+totalHeight);
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        int padding=0;
        try {
            // 20 dp converted to pixels; at density 2.0 this is 40. If the conversion throws,
            // padding stays 0.
            padding = (int) (20 * getResources().getDisplayMetrics().density);
        } catch (Exception e) {

        }
        // Grids of up to four items get two paddings, larger ones get one. With 4 items, a
        // 100-pixel cell and density 2.0, the height is 100 + 80 = 180.
        if (items < 5) {
            params.height = totalHeight + (padding * 2);
        } else {
            params.height = totalHeight + (padding * 1);
        }
        gridview.setLayoutParams(params);
    }

    /**
     * Fetches the banner list, refills the static AppUtils.bannerlist and attaches it to the
     * slider. Any failure leaves the list empty, so the next onCreate fetches again.
     */
    private class GetBannerList extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {
            String allbanner="";
            try {
                String banneractionurl="https://api.topup-portal.example/appapi2/getbannerlist";
                allbanner=CustomHttpClient.executeHttpGet(banneractionurl);
            }catch (Exception e){
                allbanner="";
            }
            return allbanner;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The cache is cleared before parsing, so an empty or malformed reply leaves no stale
            // banners. Entries parsed before an error stay in the list.
            AppUtils.bannerlist.clear();
            try {
                System.out.println("res=" + result);
                JSONObject json=new JSONObject(result);
                String data=json.getString("data");
                JSONArray jsonArray = new JSONArray(data);
                for (int i=0;i<jsonArray.length();i++) {
                    final JSONObject object = jsonArray.getJSONObject(i);
                    String id=object.getString("id");
                    String banner_image=object.getString("banner_image");
                    ModelBanner lm=new ModelBanner();
                    lm.setId(id);
                    lm.setBanner_image(banner_image);
                    AppUtils.bannerlist.add(lm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                // The slider is attached only when at least one banner was parsed; otherwise it
                // keeps whatever it showed before.
                if(AppUtils.bannerlist.size()>0) {
                    banneradapter = new AdapterMainSlider(AppUtils.bannerlist);
                    slider.setAdapter(banneradapter);
                    slider.setInterval(5000);
                    slider.setSelectedSlide(0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches the alert message and contact details, caches them as one ModelCompany in
     * AppUtils.compinfolist, and puts the alert on the marquee.
     */
    private class GetCompanyInfo extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {
            String response="";
            try{
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
                String alerturl="https://api.topup-portal.example/appapi2/getalertmsg?username=<usnm>&pwd=<pass>";
                final String fnlalerturl=new String(alerturl).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                response= CustomHttpClient.executeHttpGet(fnlalerturl);
            }catch (Exception e){
                response="";
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // When the reply is not JSON, nothing is added, so the next onCreate fetches again.
            // The marquee falls back to the news string.
            AppUtils.compinfolist.clear();
            try {
                System.out.println("res=" + result);
                JSONObject json = new JSONObject(result);
                String Message="";
                // Each field is optional: a missing key becomes an empty string instead of
                // abandoning the whole record.
                try{
                    Message=json.getString("Message");
                }catch (Exception e){
                    Message="";
                }
                String CustomerCare="";
                try{
                    CustomerCare=json.getString("CustomerCare");
                }catch (Exception e){
                    CustomerCare="";
                }
                String EmailId="";
                try{
                    EmailId=json.getString("EmailId");
                }catch (Exception e){
                    EmailId="";
                }
                String OfficeAddress="";
                try{
                    OfficeAddress=json.getString("OfficeAddress");
                }catch (Exception e){
                    OfficeAddress="";
                }
                String CompanyInfo="";
                try{
                    CompanyInfo=json.getString("CompanyInfo");
                }catch (Exception e){
                    CompanyInfo="";
                }
                ModelCompany m=new ModelCompany();
                m.setMessage(Message);
                m.setCustomerCare(CustomerCare);
                m.setEmailId(EmailId);
                m.setOfficeAddress(OfficeAddress);
                m.setCompanyInfo(CompanyInfo);
                AppUtils.compinfolist.add(m);
                // Repeated four times with wide spacing, like the cached path in onCreate.
                marqueetext.setText(Message+"                             "+Message+"                             "+Message+"                             "+Message);
            }catch (Exception e){
                e.printStackTrace();
                // Reached when the reply is not JSON, including the empty string from a failed
                // request.
                marqueetext.setText(""+getString(R.string.news)+"                             "+getString(R.string.news)+"                             "+getString(R.string.news)+"                             "+getString(R.string.news));
            }
        }
    }
    /**
     * Waits 10000 ms on a pool thread, then returns the side menu to its check-balance state. It
     * updates whichever views the fields point to at that moment.
     */
    private class HideBalanceRow extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                // Sleeping here in doInBackground keeps the wait off the UI thread; onPostExecute
                // runs back on the UI thread.
                Thread.sleep(10000);
            } catch (Exception e) {
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                linlayhidecheckbal.setVisibility(View.VISIBLE);
                refreshbalance.setVisibility(View.VISIBLE);
                aviLoadingIndicatorViewsbb.setVisibility(View.GONE);
                linlaymain_dmr.setVisibility(View.GONE);
            }catch (Exception e){}
        }
    }
    /**
     * Fetches the balance for the side menu. It shows the loader while running, then either both
     * balances for 10 seconds or the refresh link again.
     */
    private class GetBalanceInfo extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the refresh link and shows the loader, so it cannot be tapped again until the
            // reply is handled.
            linlayhidecheckbal.setVisibility(View.VISIBLE);
            refreshbalance.setVisibility(View.GONE);
            aviLoadingIndicatorViewsbb.setVisibility(View.VISIBLE);
            linlaymain_dmr.setVisibility(View.GONE);
        }
        @Override
        protected String doInBackground(Void... params) {
            String response="";
            try{
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin","");
                String balanceurl="https://api.topup-portal.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                final String fnlbalanceurl=new String(balanceurl).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                response= CustomHttpClient.executeHttpGet(fnlbalanceurl);
            }catch (Exception e){
                response="";
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                // Empty means the request failed, because doInBackground returns an empty string
                // on any exception.
                if (result == null || result.equals("")) {
                    linlayhidecheckbal.setVisibility(View.VISIBLE);
                    refreshbalance.setVisibility(View.VISIBLE);
                    aviLoadingIndicatorViewsbb.setVisibility(View.GONE);
                    linlaymain_dmr.setVisibility(View.GONE);
                }else {
                    // Wrapping the reply in brackets turns a single object into a one-element
                    // array, so the loop reads it, and the last element wins.
                    final String arrayText="["+result+"]";
                    String rem="";String name="";String type="";String balance="";String balance2="";
                    try {
                        JSONArray jarray=new JSONArray(arrayText);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);
                            rem=object.getString("Message").trim();
                            String jsonName=object.getString("Name").trim();
                            String jsonType=object.getString("Type").trim();
                            String jsonBalance=object.getString("Balance").trim();
                            String jsonBalance2=object.getString("Balance2").trim();
                            name=jsonName;
                            type=jsonType;
                            balance=jsonBalance;
                            balance2=jsonBalance2;
                            // Each element also updates the stored ut_type, un_name and balances
                            // with commit. The next onCreate can then choose a different grid
                            // layout if the server reports another type.
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                            SharedPreferences.Editor edp = prefs.edit();
                            edp.putString("ut_type",type);
                            edp.putString("un_name",name);
                            edp.putString("bal1pref",balance);
                            edp.putString("bal2pref",balance2);
                            edp.commit();
                        }
                    }catch (Exception e){}
                    // Message SUCCESS (any case) shows both balances and starts HideBalanceRow to
                    // go back to the link after 10 seconds. Any other message restores the link at
                    // once.
                    if (rem.equalsIgnoreCase("SUCCESS")) {
                        linlayhidecheckbal.setVisibility(View.GONE);
                        refreshbalance.setVisibility(View.GONE);
                        aviLoadingIndicatorViewsbb.setVisibility(View.GONE);
                        linlaymain_dmr.setVisibility(View.VISIBLE);
                        txtmainbal.setText(""+getString(R.string.balanceruppes)+" "+balance);
                        txtdmrbal.setText(""+getString(R.string.balanceruppes)+" "+balance2);
                        // The panel hides itself after the timer, so the balance has to be
                        // requested again to be seen.
                        HideBalanceRow hideTask = new HideBalanceRow();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            hideTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            hideTask.execute();
                        }
                    } else {
                        linlayhidecheckbal.setVisibility(View.VISIBLE);
                        refreshbalance.setVisibility(View.VISIBLE);
                        aviLoadingIndicatorViewsbb.setVisibility(View.GONE);
                        linlaymain_dmr.setVisibility(View.GONE);
                    }
                }
            }catch (Exception e){
                linlayhidecheckbal.setVisibility(View.VISIBLE);
                refreshbalance.setVisibility(View.VISIBLE);
                aviLoadingIndicatorViewsbb.setVisibility(View.GONE);
                linlaymain_dmr.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls the balance endpoint only to read the onboarding field into the activity's onboarding
     * flag. onBoardMethod's dialog and onCreate both start it.
     */
    private class GetAepsInfo extends AsyncTask<Void,Void,String> {
        @Override
        protected String doInBackground(Void... params) {
            String response="";
            try{
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin","");
                String balanceurl="https://api.topup-portal.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                final String fnlbalanceurl=new String(balanceurl).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                response= CustomHttpClient.executeHttpGet(fnlbalanceurl);
            }catch (Exception e){
                response="";
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                // An empty reply, the result of any request failure, keeps AEPS on the onboarding
                // form.
                if (result == null || result.equals("")) {
                    onboarding="notdone";
                }else {
                    final String arrayText="["+result+"]";
                    try {
                        JSONArray jarray=new JSONArray(arrayText);
                        for (int i = 0; i < jarray.length(); i++) {
                            final JSONObject object = jarray.getJSONObject(i);
                            // The last element wins. A reply without onboarding throws and resets
                            // the flag to notdone. Any other trimmed value is kept as it is and
                            // later counts as onboarded.
                            onboarding=object.getString("onboarding").trim();
                        }
                    }catch (Exception e){
                        onboarding="notdone";
                    }
                }
            }catch (Exception e){
                onboarding="notdone";
            }
        }
    }

    /**
     * Waits 5000 ms, then hides the loader and shows the refresh button again. This spaces out
     * repeated balance-summary refreshes.
     */
    private class HidetargetRow extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                aviLoadingIndicatorView.setVisibility(View.GONE);
                refresh_fab.show();
            }catch (Exception e){}
        }
    }
    /**
     * Fetches the balance summary shown on the home screen: outstanding amount and both balances,
     * plus stored user type, name and balances.
     */
    private class GetSaletargetInfo extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The button is hidden until this task or HidetargetRow shows it again, which prevents
            // overlapping refreshes.
            refresh_fab.hide();
            aviLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(Void... params) {
            String response="";
            try{
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin","");
                String balanceurl="https://api.topup-portal.example/appapi2/balance?username=<usnm>&pwd=<pass>";
                final String fnlbalanceurl=new String(balanceurl).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                response= CustomHttpClient.executeHttpGet(fnlbalanceurl);
            }catch (Exception e){
                response="";
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loader is hidden as soon as any reply arrives. On success the button stays
            // hidden until HidetargetRow runs.
            aviLoadingIndicatorView.setVisibility(View.GONE);
            try{
                if (result == null || result.equals("")) {
                    saletarget.setText("-");
                    txtdmttarget.setText("-");
                    txtdmtsale.setText("-");
                    aviLoadingIndicatorView.setVisibility(View.GONE);
                    refresh_fab.show();
                }else {
                    // Same bracket wrapping as GetBalanceInfo, with the last element winning. This
                    // reply must also carry a lowercase outstanding key, or the loop throws.
                    final String arrayText="["+result+"]";
                    String rem="";String balance="";String balance2="";String outstanding="";
                    try {
                        JSONArray jarray=new JSONArray(arrayText);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);
                            // Message is read first, so it is kept even if a later key is missing.
                            rem=object.getString("Message").trim();
                            String jsonName=object.getString("Name").trim();
                            String jsonType=object.getString("Type").trim();
                            String jsonBalance=object.getString("Balance").trim();
                            String jsonBalance2=object.getString("Balance2").trim();
                            String jsonOutstanding=object.getString("outstanding").trim();
                            balance=jsonBalance;
                            balance2=jsonBalance2;
                            outstanding=jsonOutstanding;
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                            SharedPreferences.Editor edp = prefs.edit();
                            edp.putString("ut_type",jsonType);
                            edp.putString("un_name",jsonName);
                            edp.putString("bal1pref",balance);
                            edp.putString("bal2pref",balance2);
                            edp.commit();
                        }
                    }catch (Exception e){
                    }
                    if (rem.equalsIgnoreCase("SUCCESS")) {
                        // The outstanding amount is shown as received, with no number formatting.
                        saletarget.setText(""+getString(R.string.balanceruppes)+" "+outstanding);
                        double value = 0.00;
                        try {
                            // Balances that parse as numbers are shown with two decimals in the
                            // default locale set in onCreate; 1234.5 becomes 1234.50. Anything
                            // else is shown raw.
                            value = Double.parseDouble(balance);
                            txtdmttarget.setText("" +getString(R.string.balanceruppes)+" "+String.format("%.2f", value));
                        } catch (Exception e) {
                            e.printStackTrace();
                            txtdmttarget.setText("" +getString(R.string.balanceruppes)+" "+ balance);
                        }
                        try {
                            value = Double.parseDouble(balance2);
                            txtdmtsale.setText("" +getString(R.string.balanceruppes)+" "+String.format("%.2f", value));
                        } catch (Exception e) {
                            e.printStackTrace();
                            txtdmtsale.setText("" +getString(R.string.balanceruppes)+" "+ balance2);
                        }
                        // Starts the 5000 ms timer that brings the refresh button back.
                        HidetargetRow hideTask = new HidetargetRow();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            hideTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            hideTask.execute();
                        }
                    } else {
                        saletarget.setText("-");
                        txtdmttarget.setText("-");
                        txtdmtsale.setText("-");
                        aviLoadingIndicatorView.setVisibility(View.GONE);
                        refresh_fab.show();
                    }
                }
            }catch (Exception e){
                saletarget.setText("-");
                txtdmttarget.setText("-");
                txtdmtsale.setText("-");
                aviLoadingIndicatorView.setVisibility(View.GONE);
                refresh_fab.show();
            }
        }
    }
    /**
     * Spinner adapter for the call-request types. The closed spinner shows the framework's own
     * text view, while dropdown rows use the spinner layout.
     */
    private static class CustomCallAdapter extends ArrayAdapter<String> {

        private Context context;
        private LayoutInflater inflater;
        private String[] data;

        private CustomCallAdapter(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
            context = ctx;
            this.data = objects;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            TextView tv = (TextView) super.getView(pos, cnvtView, prnt);
            // Limits the closed spinner's label to 110 pixels wide and draws it in black.
            tv.setMaxWidth(110);
            tv.setPadding(0, 5, 0, 5);
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setText(""+data[pos]);

            return tv;
        }

        public View getCustomView(int position, View convertView,ViewGroup parent) {
            // Dropdown rows are inflated fresh each time, and convertView is not reused.
            View view = inflater.inflate(R.layout.spinner, parent, false);
            String item=data[position];
            TextView names = (TextView) view.findViewById(R.id.spinnerTarget);

            names.setText(""+item);

            return view;
        }
    }
    /**
     * Opens a dialog to choose a call-request type, then sends a call request with a progress
     * dialog shown. The server's message, or its raw reply, appears in an info dialog.
     */
    private void callMeRequest() {
        try {
            final String[] calltypArray = {"Pending", "Complaint", "Other"};
            final Dialog callDialog = new Dialog(ActivityHome.this);
            callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            callDialog.setContentView(R.layout.callmerequestdialog);
            try {
                callDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e) {
            }
            callDialog.setCancelable(false);
            callDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            callDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
            final Spinner spincalltype =(Spinner)callDialog.findViewById(R.id.spincalltype);
            Button btncancel=(Button)callDialog.findViewById(R.id.btncancel);
            Button btnwork=(Button)callDialog.findViewById(R.id.btnwork);
            // The adapter's constructor is private, but this call works because CustomCallAdapter
            // is nested in this class.
            CustomCallAdapter callTypeAdapter = new CustomCallAdapter(ActivityHome.this, R.layout.spinner, calltypArray);
            spincalltype.setAdapter(callTypeAdapter);
            callTypeAdapter.notifyDataSetChanged();
            btncancel.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }});
            btnwork.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    int selectedPosition=spincalltype.getSelectedItemPosition();
                    final String calltyp=calltypArray[selectedPosition].trim();
                    callDialog.dismiss();
                    try {

                        final Dialog progressDialog = new Dialog(ActivityHome.this,R.style.TransparentProgressDialogWithPngImage);
                        View dialogLayout = LayoutInflater.from(ActivityHome.this).inflate(R.layout.remove_border_pdialog,null);
                        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        progressDialog.setContentView(dialogLayout);
                        Window window1 = progressDialog.getWindow();
                        WindowManager.LayoutParams wlp = window1.getAttributes();
                        final DisplayMetrics dm = getResources().getDisplayMetrics();
                        wlp.y = dm.heightPixels/4;
                        window1.setAttributes (wlp);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        Thread thread = new Thread() {
                            String res = "";
                            // Built while the thread object is created on the UI thread, so the
                            // reply dialog is shown on that thread.
                            private Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message message) {
                                    super.handleMessage(message);
                                    if (message.what==2)
                                    {
                                        progressDialog.dismiss();
                                        // Starts as the raw reply and is replaced by the message
                                        // field when the reply is JSON that has it. An empty reply
                                        // after a failure shows an empty message.
                                        String msg=""+res;
                                        try {
                                            JSONObject json=new JSONObject(res);
                                            msg=json.getString("message");
                                        } catch (Exception ignored) {

                                        }
                                        AppUtils.getInfoDialog1(ActivityHome.this,getString(R.string.Call_Me)+"!!!",msg);
                                    }
                                }
                            };
                            @Override
                            public void run() {
                                Message msg  = Message.obtain();
                                msg.what=2;
                                try {

                                    // Reads the login from preferences again before building the
                                    // URL, and updates the AppUtils statics as a side effect.
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                                    AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
                                    AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
                                    String fnlcallurl="https://api.topup-portal.example/appapi2/callreq?username=<usnm>&pwd=<pass>";
                                    fnlcallurl=new String(fnlcallurl).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                                    res=CustomHttpClient.executeHttpGet(fnlcallurl).toString();
                                    Bundle b = new Bundle();
                                    b.putString("text", res);
                                    msg.setData(b);
                                } catch (Exception e) {
                                    res="";
                                    Bundle b = new Bundle();
                                    b.putString("text", res);
                                    msg.setData(b);
                                    e.printStackTrace();

                                }
                                handler.sendMessage(msg);
                            }
                        };
                        thread.start();

                    } catch (Exception e) {
                        AppUtils.getInfoDialog1(ActivityHome.this,getString(R.string.err_msg_sorry), e.getMessage());
                    }
                }
            });

            callDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sends the push-token registration URL. A reply with status 0 clears fcmpref, so later
     * launches skip registration.
     */
    private class sendTokenDetails extends AsyncTask<String,Void,String>{
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... urls) {
            try {
                // Only the first URL argument is used. Any failure returns an empty string, which
                // then fails JSON parsing and leaves fcmpref unchanged.
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                Log.e("sendtoken_url", "pushmsgfcm id get loginscreen Error :  " + e);
                return "";
            }
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                System.out.println("response : " + result);
                JSONObject json = new JSONObject(result);
                String status = json.getString("status").trim();
                // Status is compared as text after trimming; any value other than 0 leaves
                // registration on for the next launch.
                if (status.equalsIgnoreCase("0")) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivityHome.this);
                    SharedPreferences.Editor edp = preferences.edit();
                    edp.putBoolean("fcmpref",false);
                    edp.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the recent-transactions URL from the AppUtils statics, not from preferences, and
     * starts lastTxnload. Errors while building it are only logged.
     */
    private void getLast10txn() {
        try {
            String last10url="https://api.topup-portal.example/appapi2/getlist/getlasttxns?username=<usnm>&password=<pass>";
            String fnllast10url=new String(last10url).replaceAll("<usnm>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pass>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
            lastTxnload last10task = new lastTxnload();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                last10task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fnllast10url);
            } else {
                last10task.execute(fnllast10url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the recent transactions, refills last10list and attaches a new adapter to the strip.
     */
    private class lastTxnload extends AsyncTask<String,Void,String>{
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... urls) {
            try{
                String jsonresult = CustomHttpClient.executeHttpGet(urls[0]);
                System.out.println("resp : " + jsonresult);
                return jsonresult;
            }catch (Exception e){
                return "";
            }
        }
        protected void onPostExecute(String result){
            super.onPostExecute(result);
            System.out.println("response : " + result);
            // Cleared before parsing, so a failed or empty reply empties the strip instead of
            // keeping old rows.
            last10list.clear();
            if (result!=null && !result.equals("")) {
                try {
                    JSONObject json=new JSONObject(result);
                    String data=json.getString("data");
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i=0;i<jsonArray.length();i++) {
                        final JSONObject object = jsonArray.getJSONObject(i);
                        // Every field is required. A missing one throws, which stops the loop and
                        // keeps the rows already added.
                        String id=object.getString("id").trim();
                        String operator_code=object.getString("mcode").trim();
                        String operator_name=object.getString("operator").trim();
                        String mobileno=object.getString("mobile").trim();
                        String amount=object.getString("amount").trim();
                        String txnstatus=object.getString("status").trim();
                        String date_time=object.getString("recDate").trim();
                        ModelRechargeTxn lm=new ModelRechargeTxn();
                        lm.setId(id);
                        lm.setMcode(operator_code);
                        lm.setOperator(operator_name);
                        lm.setMobile(mobileno);
                        lm.setAmount(amount);
                        lm.setStatus(txnstatus);
                        lm.setRecDate(date_time);
                        lm.setExtra1("");
                        last10list.add(lm);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // A new adapter is attached each time instead of notifying the old one, so the strip
            // always redraws from the refilled list.
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(ActivityHome.this,LinearLayoutManager.HORIZONTAL,false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new HLVAdapter(ActivityHome.this, last10list);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
