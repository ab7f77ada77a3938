/*
 * Pays a UPI id that arrives in the launch intent, on behalf of the sender mobile held in
 * preferences. onCreate starts three background requests at once: sender info to find the id among
 * the sender's beneficiaries, sender info again for the remitter's limits and preference values,
 * and the account balance. If the id is not yet a beneficiary, the list handler registers it, sets
 * beneAdded and reloads the list once; a second miss shows an error instead. The pay button sends
 * a transfer to the first matching beneficiary. A status of "0" leads to a detail lookup by UId, a
 * dialog listing the transfer rows and an optional PDF receipt shared through a chooser. Request
 * URLs read the login from the static fields AppUtils.RECHARGE_REQUEST_MOBILENO and
 * RECHARGE_REQUEST_PIN, and results pass between steps through default SharedPreferences keys.
 */
package com.PriviVia.dmr2;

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
import com.dravomex.dynamicpdf.Color;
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

public class ZDMRActivitybenelistScanpay extends Activity {
	private Button btnrecharge;
	private ImageView linlay_backoperator;
	private EditText input_amount;
	private TextView txtbeneinfo,txttllimit,txconsumed,txremaining,txtdmrbalance;
	private EditText input_txnpassword;
	/**
	 * Both values are filled from intent extras in onCreate. upiid is matched, ignoring case,
	 * against each beneficiary's account and is sent as the account number when the id must be
	 * added; upinm is sent only as the new beneficiary's name.
	 */
	private String upiid="",upinm="";
	private boolean beneAdded; // the scanned payee was added on this screen
	/**
	 * Holds only entries whose ifsc is "UPI" and whose account equals upiid. Each reload clears
	 * and rebuilds it. The pay button reads element 0 alone, and an empty list makes that button
	 * leave the screen.
	 */
	private List<ModelBeneficiary> beneList = new ArrayList<ModelBeneficiary>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanpay_benelist);
		linlay_backoperator = (ImageView) findViewById(R.id.linlay_backoperator);
		txtdmrbalance=(TextView) findViewById(R.id.txtdmrbalance);
		input_amount = (EditText) findViewById(R.id.input_validatemobile);
		txtbeneinfo = (TextView) findViewById(R.id.txtbeneinfo);
		btnrecharge = (Button) findViewById(R.id.btnrecharge);
		txttllimit = (TextView) findViewById(R.id.txttllimit);
		txconsumed = (TextView) findViewById(R.id.txconsumed);
		txremaining = (TextView) findViewById(R.id.txremaining);
		input_txnpassword = (EditText) findViewById(R.id.input_txnpassword);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay.this);
		// methodRefreshBeneficiaryonly and methodshowdmrfinalsuccess build their URLs from these
		// static fields without reloading them, so this copy must run before either is called.
		AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
		try{Intent intent = getIntent();
		    if (intent != null) {
		    	upiid = intent.getStringExtra("upiid");
		    	upinm = intent.getStringExtra("upinm");
		    	// The beneficiary request and getRemitterInfo run in parallel. GetRemitterInfo
		    	// writes remitteridpref and remitmobilepref, which the add-beneficiary request and
		    	// the transfer later read from preferences.
		    	try{methodRefreshBeneficiaryonly();getRemitterInfo();}catch(Exception ex){}
		    }
		} catch (Exception ex) {ex.printStackTrace();
		}
		
		try{if(AppUtils.isOnline(ZDMRActivitybenelistScanpay.this))
		{try{GetBalanceInfo task = new GetBalanceInfo();
		// From HONEYCOMB on, execute() runs AsyncTasks one after another. The thread pool lets
		// this balance request run alongside GetRemitterInfo instead of waiting behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else task.execute();
		}catch(Exception ex){}}
		}catch(Exception ex){}

		
		btnrecharge.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				// When offline, the click ends with no message. If isOnline itself throws, the
				// catch lets the click go on as if online.
				try{if(AppUtils.isOnline(ZDMRActivitybenelistScanpay.this))
				{ }else{return;}
				}catch(Exception ex){}
				int amount=0;

				final String  amt= input_amount.getText().toString().trim();
				if(amt.length()<=0)
				{Toast.makeText(ZDMRActivitybenelistScanpay.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();return;}
				
				// amount only validates the text; the URL carries amt. A failed parse leaves
				// amount at 0, so text like "12.5", "abc" or "3000000000" (larger than an int)
				// gets the same "Invalid Amount." toast as "0".
				try{amount=Integer.parseInt(amt);}catch(Exception e){e.printStackTrace();}
				if(amount<=0)
				{Toast.makeText(ZDMRActivitybenelistScanpay.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();return;}
				
				final String txnpass= input_txnpassword.getText().toString().trim();
				if(txnpass.length()<=0)
				{Toast.makeText(ZDMRActivitybenelistScanpay.this, "Invalid Txn Password.", Toast.LENGTH_SHORT).show();return;}

				// Only the first matching beneficiary is paid. If nothing matched, the click
				// closes the screen and goes home instead.
				if(beneList.size()>0)
				{SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay.this);
				AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
				AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
				sp.getString("remitteridpref", "");
				// GetRemitterInfo stores the server's remitter mobile here. It is empty if that
				// request failed.
				String remittermobile = sp.getString("remitmobilepref", "");
				ModelBeneficiary mb=beneList.get(0);
				// getImps returns the server's bankId, which the list handler stores through
				// setImps. It is sent as bank_id, and the mode placeholder is filled with "UPI".
				final String bankid = mb.getImps().trim();
				final String benefid = mb.getId().trim();

				String fnlurl ="https://api.paygateway.example/appapi2/dmr2_transfer?username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";
				System.out.println(fnlurl);

				// replaceAll treats the first argument as a regex, which is literal for these
				// placeholders. The replacement treats '$' and '\' as special, but URLEncoder
				// escapes both, so encoded values substitute as plain text.
				fnlurl=fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
				fnlurl=fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
				fnlurl=fnlurl.replaceAll("<bkid>",  URLEncoder.encode(bankid));
				fnlurl=fnlurl.replaceAll("<valimob>", URLEncoder.encode(remittermobile));
				fnlurl=fnlurl.replaceAll("<amt>", URLEncoder.encode(amt));
				fnlurl=fnlurl.replaceAll("<beneid>", URLEncoder.encode(benefid));
				fnlurl=fnlurl.replaceAll("<impsneft>", URLEncoder.encode("UPI"));
				fnlurl=fnlurl.replaceAll("<txpw>", URLEncoder.encode(txnpass));
				try{
					final  String 	transferUrl=fnlurl;
					final Dialog pdialog=new Dialog(ZDMRActivitybenelistScanpay.this,R.style.TransparentProgressDialogWithPngImage);
					View views;
					LayoutInflater li = LayoutInflater.from(ZDMRActivitybenelistScanpay.this);
					views = li.inflate(R.layout.remove_border_pdialog, null);
					pdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
					pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// The dialog window is shifted by a quarter of the display height, for example
					// y = 500 on a 2000 px tall screen. Because it cannot be cancelled, the
					// handler below must dismiss it.
					pdialog.setContentView(views);WindowManager.LayoutParams wmlp =pdialog.getWindow().getAttributes();wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
					pdialog.getWindow().setAttributes(wmlp);
					pdialog.setCancelable(false);
					pdialog.show();
					// The GET runs on this plain thread. Its body is kept in the thread's res
					// field, which the handler reads directly; on failure res is set to "".
					Thread thrd=new Thread(){String res="";
					public void run(){Message msg=Message.obtain();msg.what=2;
					try{
						res=CustomHttpClient.executeHttpGet(transferUrl);
						System.out.println("response=="+res);Bundle b=new Bundle();b.putString("text",res);
						msg.setData(b);
					}catch(Exception ex){res="";Bundle b=new Bundle();b.putString("text",res);
					msg.setData(b);ex.printStackTrace();}
					handler.sendMessage(msg);};
					// This handler is created while the thread object is constructed inside
					// onClick, so it binds to the main looper. That lets handleMessage touch the
					// dialogs and views.
					private Handler handler=new Handler(){@Override
						public void handleMessage(Message msg){
							super.handleMessage(msg);
							if(msg.what==2){
								pdialog.dismiss();
								String status="",message="",uid="";
								// "message" is required: if the body fails to parse or lacks it,
								// the generic transfer_unknown text is shown. "status" and "UId"
								// are read together, so a missing status also leaves uid empty,
								// and an empty status is handled as a failure.
								try{JSONObject jobj=new JSONObject(res);
								message=jobj.getString("message");
								try{status=jobj.getString("status");uid=jobj.getString("UId");}catch(Exception ex){}
								}catch(Exception ex){message=getString(R.string.transfer_unknown);}

								// Only status "0" counts as success and triggers the detail lookup
								// by UId. Any other value shows the server message, and that
								// dialog's buttons both go home.
								if(status.equalsIgnoreCase("0"))
								{methodshowdmrfinalsuccess(uid);}
								else{methodshowdmrfinal(message);}
							}}};};thrd.start();}catch(Exception ex){
								AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay.this, getString(R.string.err_msg_sorry), ex.getMessage());
							}
				}
				else{
					finish();
					Intent in=new Intent(ZDMRActivitybenelistScanpay.this,ActivityHome.class);
			    	startActivity(in);
			    	overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
				}
			}
		});
		
		linlay_backoperator.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) {
				finish();
				Intent in=new Intent(ZDMRActivitybenelistScanpay.this,ActivityHome.class);
		    	startActivity(in);
		    	overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
			}
		});
	}
	
	

/**
 * Loads the sender's beneficiaries and keeps those that match the scanned UPI id. If none match
 * and beneAdded is still false, it adds the id through the addbene request, and a successful add
 * calls this method again. The sender mobile must be at least 10 characters: "987654321" (9) shows
 * a toast and sends nothing.
 */
private void methodRefreshBeneficiaryonly()
{
	
beneList.clear();
System.out.println("============call only refresh bene list===========");
//getting Sendermobleno
SharedPreferences spq = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay.this);
String strvalimob = spq.getString("valimobpref", "");

if(strvalimob.length()<=9)
{

	AppUtils.showToastBlue(ZDMRActivitybenelistScanpay.this,getString(R.string.err_msg_number));return;
}
beneList.clear();
String fnlurl = "https://api.paygateway.example/appapi2/dmr2_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
fnlurl=fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
fnlurl=fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
fnlurl=fnlurl.replaceAll("<valimob>",  URLEncoder.encode(strvalimob));
try{
	final   String senderInfoUrl=fnlurl;
	final Dialog pdialog=new Dialog(ZDMRActivitybenelistScanpay.this,R.style.TransparentProgressDialogWithPngImage);
	View views;
	LayoutInflater li = LayoutInflater.from(ZDMRActivitybenelistScanpay.this);
	views = li.inflate(R.layout.remove_border_pdialog, null);
	pdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
	pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	pdialog.setContentView(views);WindowManager.LayoutParams wmlp =pdialog.getWindow().getAttributes();wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
	pdialog.getWindow().setAttributes(wmlp);
	pdialog.setCancelable(false);
	pdialog.show();
	// The same thread-and-handler pattern as the transfer is used here. res holds the body, and
	// the handler, bound to the main looper, rebuilds beneList from it.
	Thread thrd=new Thread(){String res="";
	public void run(){Message msg=Message.obtain();msg.what=2;
	try{
		res=CustomHttpClient.executeHttpGet(senderInfoUrl).toString();
		System.out.println(res);Bundle b=new Bundle();b.putString("text",res);
		msg.setData(b);
	}catch(Exception ex){res="";Bundle b=new Bundle();b.putString("text",res);
	msg.setData(b);ex.printStackTrace();}
	handler.sendMessage(msg);};
	private Handler handler=new Handler(){@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.what==2){
				// The list is cleared again on arrival because this method can run twice (before
				// and after an add). Each response must replace the list, not append to it.
				beneList.clear();
				pdialog.dismiss();
				// Every beneficiary object must carry all nine keys read below. A missing key
				// throws, and the inner catch abandons the rest of the array, though entries added
				// before that point stay in the list.
				try{JSONObject jobj=new JSONObject(res);
				String beneficiary = null;
				try{
					beneficiary = jobj.getString("beneficiary");
					JSONArray jarr=new JSONArray(beneficiary);
					for(int j=0;j<jarr.length();j++)
					{
						JSONObject item=jarr.getJSONObject(j);
						final String id = item.getString("id").trim();
						final String name= item.getString("name").trim();
						final String mobile= item.getString("mobile").trim();
						final String account= item.getString("account").trim();
						final String bank= item.getString("bank").trim();
						final String ifsc= item.getString("ifsc").trim();
						final String bankId= item.getString("bankId").trim();

						final String veristatus= item.getString("is_verified").trim();
						final String verified_name= item.getString("verified_name").trim();System.out.println(ifsc+","+account+"="+upiid);
						// Both comparisons ignore case: an item with ifsc "upi" and account
						// "Shop@Bank" matches a scanned upiid of "shop@bank".
						if(ifsc.equalsIgnoreCase("UPI"))
						{	if(account.equalsIgnoreCase(upiid))
						{
							ModelBeneficiary mb=new ModelBeneficiary();
							mb.setId(id);mb.setName(name);mb.setMobile(mobile);
							mb.setAccount(account);mb.setBank(bank);
							mb.setStatus("");mb.setLast_success_date("");
							mb.setLast_success_name(verified_name);
							mb.setLast_success_imps("");
							mb.setIfsc(ifsc);
							// The server's bankId is stored in the imps slot; the pay button later
							// sends it as bank_id.
							mb.setImps(bankId);mb.setVerifystatus(veristatus);
							beneList.add(mb);
						}
						}
					}
				}catch(Exception ex){ex.printStackTrace();}
				}catch(Exception ex){ex.printStackTrace();}System.out.println("bblist.size()=="+beneList.size());
				if(beneList.size()>0)
				{ModelBeneficiary mb=beneList.get(0);System.out.println("mb.getName()=="+mb.getName());
				// Shows the first match's account and name, the same entry the pay button will
				// use.
				txtbeneinfo.setText("UPI Id"+" : "+mb.getAccount()+"\n"+"Name"+" : "+mb.getName());
				}
				else if(beneAdded){ // added, yet still not listed: adding again would loop
					AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay.this,getString(R.string.err_msg_sorry),getString(R.string.sorry));
				}
				else{
					// UPI id not registered yet: add it as a beneficiary, then reload the list
					SharedPreferences spq = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay.this);
					// remitteridpref is written by GetRemitterInfo. If that request has not
					// finished or has failed, this value is empty.
					String remitterid= spq.getString("remitteridpref", "");
					String senderMobile= spq.getString("valimobpref", "");
					final String beneifsc= "UPI";
					// The add request sends fixed values: ifsc "UPI", bank_id "10" and verified
					// "true". The sender's own mobile is used as the beneficiary mobile.
					final String bankid= "10";
					final String verified= "true";
					
					String fnlurl = "https://api.paygateway.example/appapi2/dmr2_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
					fnlurl=fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
					fnlurl=fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
					fnlurl=fnlurl.replaceAll("<rmtid>", URLEncoder.encode(remitterid));
					fnlurl=fnlurl.replaceAll("<benename>", URLEncoder.encode(upinm));
					fnlurl=fnlurl.replaceAll("<benemob>", URLEncoder.encode(senderMobile));
					fnlurl=fnlurl.replaceAll("<beneifsc>", URLEncoder.encode(beneifsc));
					fnlurl=fnlurl.replaceAll("<beneacc>", URLEncoder.encode(upiid));
					fnlurl=fnlurl.replaceAll("<bkid>", URLEncoder.encode(bankid));
					fnlurl=fnlurl.replaceAll("<veryn>", URLEncoder.encode(verified));

					try{
					final String 	addBeneUrl=fnlurl;
					final Dialog pdialog=new Dialog(ZDMRActivitybenelistScanpay.this,R.style.TransparentProgressDialogWithPngImage);
					View views;
					LayoutInflater li = LayoutInflater.from(ZDMRActivitybenelistScanpay.this);
					views = li.inflate(R.layout.remove_border_pdialog, null);
					pdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
					pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					pdialog.setContentView(views);WindowManager.LayoutParams wmlp =pdialog.getWindow().getAttributes();wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
					pdialog.getWindow().setAttributes(wmlp);
					pdialog.setCancelable(false);
					pdialog.show();
					Thread thrd=new Thread(){String res="";
					public void run(){Message msg=Message.obtain();msg.what=2;
					try{
						res=CustomHttpClient.executeHttpGet(addBeneUrl).toString();
						System.out.println(res);Bundle b=new Bundle();b.putString("text",res);
						msg.setData(b);
					}catch(Exception ex){Bundle b=new Bundle();b.putString("text",res);
					msg.setData(b);ex.printStackTrace();}
					handler.sendMessage(msg);};
					private Handler handler=new Handler(){@Override
						public void handleMessage(Message msg){
							super.handleMessage(msg);
							if(msg.what==2){
								pdialog.dismiss();
								try{JSONObject jobj=new JSONObject(res);
								String status=jobj.getString("status");
								String message=jobj.getString("message");System.out.println(status+"==="+message);
								if(status.equals("0")) {beneAdded=true; methodRefreshBeneficiaryonly();}
								else AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay.this,getString(R.string.err_msg_sorry),message);}catch(Exception ex){ex.printStackTrace();}
								}}};};thrd.start();
					}catch(Exception ex){
						AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay.this,getString(R.string.err_msg_sorry),  ex.getMessage());
				}
				}
				
				
				
				}}};};thrd.start();}catch(Exception ex){
		AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay.this,getString(R.string.err_msg_sorry),  ex.getMessage());
	}
}


/**
 * Reloads the login and sender mobile, applies the same 10-character minimum as the list request,
 * and hands the sender-info URL to GetRemitterInfo. The task fills the limit fields and preference
 * keys.
 */
private void getRemitterInfo()
{
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay.this);
	AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
	AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
	String strvalimob = sp.getString("valimobpref", "");
	if(strvalimob.length()<=9)
	{Toast.makeText(ZDMRActivitybenelistScanpay.this, getString(R.string.err_msg_number), Toast.LENGTH_SHORT).show();return;}
	String fnlurl = "https://api.paygateway.example/appapi2/dmr2_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
	fnlurl=fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
	fnlurl=fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
	fnlurl=fnlurl.replaceAll("<valimob>",  URLEncoder.encode(strvalimob));
	GetRemitterInfo task = new GetRemitterInfo();
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fnlurl);
	}else task.execute(fnlurl);
}


/**
 * Parses the "remitter" object from the sender-info response. On success it stores its values in
 * preferences and shows the limits. On any failure it blanks those keys and shows bare "0" texts
 * without their labels.
 */
private class GetRemitterInfo extends AsyncTask<String, Void, String> {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... arg0) {String res = "";
	// Any network error leaves res as "", and the JSON parse in onPostExecute then takes the
	// failure branch.
	try{res = CustomHttpClient.executeHttpGet(arg0[0]).toString();
	System.out.println("res="+res);}catch(Exception ex){}
		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		String info = "";
		try{JSONObject jobj=new JSONObject(result);
		// getString returns a nested object as its JSON text, so parsing it again works whether
		// "remitter" arrives as an object or as a string holding JSON.
		info = jobj.getString("remitter");
		JSONObject remitter=new JSONObject(info);
		String remitterid = remitter.getString("id");
		String mobile = remitter.getString("mobile");
		String name = remitter.getString("name");
		String totallimit = remitter.getString("totallimit");
		String remaininglimit = remitter.getString("remaininglimit");
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay.this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("remitteridpref", remitterid);
		// The consumed limit is always written as "0" and shown as 0, because the response
		// supplies only the total and remaining limits.
		editor.putString("consumlmtpref", "0");
		editor.putString("remainlmtpref", remaininglimit);
		editor.putString("remitnamepref", name);
		editor.putString("remitmobilepref", mobile);
		// commit writes synchronously, so remitteridpref and remitmobilepref are stored before any
		// later read by the add or transfer paths.
		editor.commit();
		
		txttllimit.setText(getString(R.string.TOTAL_LIMIT)+totallimit);
		txconsumed.setText(getString(R.string.TOTAL_CONS)+"0");
		txremaining.setText(getString(R.string.TOTAL_REMAIN)+remaininglimit);

		
		}catch(Exception ex)
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay.this);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("remitteridpref", "");
			editor.putString("consumlmtpref", "");
			editor.putString("remainlmtpref", "");
			editor.putString("remitnamepref", "");
			editor.putString("remitmobilepref", "");
			editor.commit();
			
			txttllimit.setText("0");
			txconsumed.setText("0");
			txremaining.setText("0");
		}
	}
}



/**
 * Fetches the details of a finished transfer by its UId. It lists the returned rows in a
 * non-cancellable dialog whose close button goes home and whose positive button writes a PDF
 * receipt and offers to share it. An empty result shows record_note and leaves the screen open.
 */
private void methodshowdmrfinalsuccess(final String uid)
{
try{
	final Dialog pdialog=new Dialog(ZDMRActivitybenelistScanpay.this,R.style.TransparentProgressDialogWithPngImage);
	View views;
	LayoutInflater li = LayoutInflater.from(ZDMRActivitybenelistScanpay.this);
	views = li.inflate(R.layout.remove_border_pdialog, null);
	pdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
	pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	pdialog.setContentView(views);WindowManager.LayoutParams wmlp =pdialog.getWindow().getAttributes();wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
	pdialog.getWindow().setAttributes(wmlp);
	pdialog.setCancelable(false);
	pdialog.show();
	Thread thrd=new Thread(){String res="";
	public void run(){Message msg=Message.obtain();msg.what=2;
	// The URL is built inside the thread, so the login is read from the static fields when the
	// request starts.
	try{String fnlurl = "https://api.paygateway.example/appapi2/GetDmrList/getDmtDetail?username=<usnm>&password=<pass>&UId=<uid>";
		fnlurl=fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
		fnlurl=fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
		fnlurl=fnlurl.replaceAll("<uid>", URLEncoder.encode(uid));
		res=CustomHttpClient.executeHttpGet(fnlurl).toString();
		System.out.println(res);Bundle b=new Bundle();b.putString("text",res);
		msg.setData(b);
	}catch(Exception ex){res="";Bundle b=new Bundle();b.putString("text",res);
	msg.setData(b);ex.printStackTrace();}
	handler.sendMessage(msg);};
	private Handler handler=new Handler(){@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.what==2){
				pdialog.dismiss();
				final  	List<ModelTransferRpt> transferlist= new ArrayList<ModelTransferRpt>();transferlist.clear();
				if(res!=null && !res.equals(""))
				{try{JSONObject jobj=new JSONObject(res);
				String info = jobj.getString("data");
				JSONArray jarr=new JSONArray(info);
				for(int i=0;i<jarr.length();i++)
				{JSONObject item=jarr.getJSONObject(i);
				String id = item.getString("id").trim();
				String datetime = item.getString("datetime").trim();
				String RemiterMobile = item.getString("RemiterMobile").trim();
				String AccountNumber = item.getString("AccountNumber").trim();
				String IFSC = item.getString("IFSC").trim();
				String Amount = item.getString("Amount").trim();
				String Status = item.getString("Status").trim();
				String mode = item.getString("mode").trim();
				String oprator_id = item.getString("oprator_id").trim();
				String bene_name = item.getString("bene_name").trim();
				String statuscode = item.getString("statuscode").trim();
				String response = item.getString("response").trim();
				String uidget="";
				try{uidget = item.getString("UId").trim();}catch(Exception ex){ex.printStackTrace();}
				ModelTransferRpt mdl=new ModelTransferRpt();
				mdl.setId(id);mdl.setDatetime(datetime);mdl.setRemiterMobile(RemiterMobile);
				mdl.setAccountNumber(AccountNumber);mdl.setIFSC(IFSC);
				mdl.setAmount(Amount);mdl.setStatus(Status);
				mdl.setMode(mode);mdl.setOprator_id(oprator_id);
				mdl.setBene_name(bene_name);mdl.setStatuscode(statuscode);
				mdl.setResponse(response);mdl.setExtra1(""+uidget);
				transferlist.add(mdl);
				}
				}catch(Exception ex){}
				}
				if(transferlist.size()>0)
				{final Dialog dialog;	try{dialog = new Dialog(ZDMRActivitybenelistScanpay.this);dialog.getWindow();dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);dialog.setContentView(R.layout.dmrfinalscreen);}catch(Exception ex){return;}

				try{dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));}catch(Exception ex){}
				try{

					dialog.setCancelable(false);dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					WindowManager.LayoutParams wlmp =dialog.getWindow().getAttributes();
					wlmp.windowAnimations = R.style.DialogAnimation_2;

					ListView listView = (ListView) dialog.findViewById(R.id.ListViewdthtoll);
					Button btn_negativemessage=(Button) dialog.findViewById(R.id.negativeBtn);
					TransferAdapter adapter=new TransferAdapter(ZDMRActivitybenelistScanpay.this,transferlist);
					listView.setAdapter(adapter);adapter.notifyDataSetChanged();


					btn_negativemessage.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
							Intent in=new Intent(ZDMRActivitybenelistScanpay.this,ActivityHome.class);
					    	startActivity(in);
					    	overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
						}
					});
					Button ok=(Button) dialog.findViewById(R.id.positiveBtn);
					ok.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) {dialog.dismiss();
						if(transferlist.size()>0)
						{
							// The file name is "DMR", the first row's id, then the date and a
							// 12-hour time. For example, row id 1542 at 14:05:09 yields a name
							// ending "_020509.pdf".
							String pdfFileName="DMR"+transferlist.get(0).getId().trim()+"_"+new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString()+".pdf";
							try{

								String directory_path="/"+AppUtils.PDF_COMPANY;String root="";
								try
								{if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
								{root= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
								}
								else{root= Environment.getExternalStorageDirectory().toString();}} catch (Exception ex) {ex.printStackTrace();}
								// mkdir creates only one level, so the parent folder is made
								// before Uploadimages. When a folder already exists, mkdir just
								// returns false and the code goes on.
								File file = new File(root + directory_path);file.mkdir();
								File file1 = new File(root + directory_path+"/Uploadimages");file1.mkdir();

								String	path=root + directory_path+"/Uploadimages/"+pdfFileName;
								try{
									generatePdfReceipt(path,transferlist);
								}
								catch (Exception es) 
								{es.printStackTrace(); }
							} catch (Exception ex2) {
								ex2.printStackTrace();
							}
						}}
					});
					dialog.show();

				}catch (Exception ex) 
				{}
				}
				else{
					AppUtils.getInfoDialog1(ZDMRActivitybenelistScanpay.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
				}
				}}};};thrd.start();}catch(Exception ex){
		AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), ex.getMessage());
	}

}

/**
 * Shows one transfer-detail row per ModelTransferRpt, reusing row views through ViewHolder tags.
 * getItem returns the position, not the model.
 */
public class TransferAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	private Context context;
	private List<ModelTransferRpt> transfers=new ArrayList<ModelTransferRpt>();
	public TransferAdapter(Context context, List<ModelTransferRpt> transfers) {
		this.context=context;
		this.transfers=transfers;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public int getCount() {
		return transfers.size();
	}
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	public class ViewHolder {
		public TextView textdatetime,textstatus,texttranstype,textamount;
		public TextView textRemiterMobile,textAccountNumber,textifsc, textremark;
		public TableRow tableRowsucfail;
		public ImageView imageshare,imageprint;
	}
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		TransferAdapter.ViewHolder holder;
		if (convertView == null) {convertView = inflater.inflate(R.layout.tfrrptrow, parent, false);
		holder = new TransferAdapter.ViewHolder();
		holder.tableRowsucfail = (TableRow) convertView.findViewById(R.id.tableRowsucfail);

		holder.textdatetime = (TextView) convertView.findViewById(R.id.textdatetime);
		holder.textstatus = (TextView) convertView.findViewById(R.id.textstatus);

		holder.texttranstype = (TextView) convertView.findViewById(R.id.texttranstype);
		holder.textamount = (TextView) convertView.findViewById(R.id.textamount);

		holder.textRemiterMobile = (TextView) convertView.findViewById(R.id.textRemiterMobile);
		holder.textAccountNumber = (TextView) convertView.findViewById(R.id.textAccountNumber);
		holder.textifsc = (TextView) convertView.findViewById(R.id.textifsc);
		holder.textremark = (TextView) convertView.findViewById(R.id.textremark);holder.textremark = (TextView) convertView.findViewById(R.id.textremark);
		holder.imageshare=(ImageView)convertView.findViewById(R.id.imageshare);
		holder.imageprint=(ImageView)convertView.findViewById(R.id.imageprintrec);

		convertView.setTag(holder);}
		else {holder=(TransferAdapter.ViewHolder)convertView.getTag();}
		ModelTransferRpt mdl= transfers.get(position);

		// The status is upper-cased first, so "failed" becomes "FAILED" and matches the FAIL
		// branch, while "Success" matches SUCC.
		final String status=mdl.getStatus().toUpperCase().trim();
		holder.textdatetime.setText(""+mdl.getDatetime().trim());
		holder.textstatus.setText(status);
		holder.texttranstype.setText(""+mdl.getBene_name().trim());
		holder.textamount.setText(mdl.getAmount().trim());

		holder.textRemiterMobile.setText(""+mdl.getRemiterMobile());
		holder.textAccountNumber.setText(""+mdl.getAccountNumber().trim());
		holder.textifsc.setText(""+mdl.getIFSC().trim());

		final String opid=mdl.getOprator_id().trim();
		final String remark=mdl.getResponse().trim();

		// The share and print icons are hidden on every row.
		holder.imageprint.setVisibility(View.GONE);
		holder.imageshare.setVisibility(View.GONE);


		// FAIL rows are red and show the operator ID plus the remark. SUCC rows are green and show
		// only the operator ID. Any other status is grey. The operator ID is shown only when it
		// has at least 2 characters; otherwise the row shows just the remark.
		if(status.contains("FAIL"))
		{
			holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#f44336"));
			if(opid.length()>1){holder.textremark.setText(""+"Operator ID : "+opid+"\n"+remark);}
			else{holder.textremark.setText(""+remark);}
		}
		else if(status.contains("SUCC"))
		{
			holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#4CAF50"));
			holder.textremark.setText(""+"Operator ID : "+opid);
		}
		else{if(opid.length()>1){holder.textremark.setText(""+"Operator ID : "+opid+"\n"+remark);}
		else{holder.textremark.setText(""+remark);}
		holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#607D8B"));}


		return convertView;
	}

}


	
/**
 * Fetches the account balance. It shows Balance2 only when Message equals SUCCESS ignoring case,
 * and shows 0.0 in every other case, including an empty or unparseable response.
 */
private class GetBalanceInfo extends AsyncTask<Void, Void, String> 
{
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
	@Override
	protected String doInBackground(Void... arg0) {String res="";
	try{SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay.this);
	AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
	AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
	String fnlurl="https://api.paygateway.example/appapi2/balance?username=<usnm>&pwd=<pass>";
fnlurl=fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
// Any failure while building or sending the request returns "", which onPostExecute shows as 0.0.
fnlurl=fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));res = CustomHttpClient.executeHttpGet(fnlurl);}catch(Exception ex){}
return res;
}
@Override
protected void onPostExecute(String result) {
super.onPostExecute(result);String msg="",name="",utype="",balance="",balance2="";
try{
	if(result!=null && !result.equals(""))
	{String result2="["+result+"]";
	try{JSONArray jarr=new JSONArray(result2);
	for(int i=0;i<jarr.length();i++)
	{JSONObject item=jarr.getJSONObject(i);
	msg=item.getString("Message").trim();
	name=item.getString("Name").trim();
	utype=item.getString("Type").trim();
	balance=item.getString("Balance").trim();
	balance2=item.getString("Balance2").trim();
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivitybenelistScanpay.this);
	SharedPreferences.Editor editor = sp.edit();
	editor.putString("ut_type", utype);
	editor.putString("un_name", name);
	editor.putString("bal1pref", balance);
	editor.putString("bal2pref", balance2);
	editor.commit();
	}
	}catch(Exception ex){}
	if(msg.equalsIgnoreCase("SUCCESS"))
	{
		txtdmrbalance.setText(getString(R.string.balanceruppes)+" "+balance2+"");
	}
	else{
		txtdmrbalance.setText(getString(R.string.balanceruppes)+" 0.0");
	}
	}else{
		txtdmrbalance.setText(getString(R.string.balanceruppes)+" 0.0");

	}
}catch(Exception ex){
	txtdmrbalance.setText(getString(R.string.balanceruppes)+" 0.0");

}
}
}




/**
 * Shows the server's failure message under the err_msg_sorry title. Both buttons dismiss the
 * dialog, close this screen and open ActivityHome, so the user cannot retry from here.
 */
private void methodshowdmrfinal(String msg) 
{
	try{
		final Dialog dialog = new Dialog(ZDMRActivitybenelistScanpay.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fancyalertdialog);
		try{dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));}catch(Exception ex){}
		dialog.setCancelable(false);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams wlmp =dialog.getWindow().getAttributes();
		wlmp.windowAnimations = R.style.DialogAnimation_2;
		TextView title=(TextView) dialog.findViewById(R.id.title);
		TextView message=(TextView) dialog.findViewById(R.id.message);

		title.setText(""+getString(R.string.err_msg_sorry));message.setText(""+msg);
		Button btn_negativemessage=(Button) dialog.findViewById(R.id.negativeBtn);
		btn_negativemessage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
				Intent in=new Intent(ZDMRActivitybenelistScanpay.this,ActivityHome.class);
		    	startActivity(in);
		    	overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
			}
		});
		Button ok=(Button) dialog.findViewById(R.id.positiveBtn);
		ok.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
				Intent in=new Intent(ZDMRActivitybenelistScanpay.this,ActivityHome.class);
		    	startActivity(in);
		    	overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
			}
		});
		dialog.show();
	}catch (Exception ex) 
	{}
}


/**
 * Builds a one-page A4 receipt from the detail rows, writes it to path and opens a share chooser.
 * Name, IFSC, time and account come from the first row only; order id, amount, status and
 * reference id join values from every row.
 */
private void generatePdfReceipt(String path, List<ModelTransferRpt> transferlist)
{
	try{
		String benename="",ifsccode="",timestamp="",accno="",amount="",orderid="",status="",referenceid="";
		ModelTransferRpt first=transferlist.get(0);
		benename=first.getBene_name().trim();
		ifsccode=first.getIFSC().toUpperCase().trim();
		timestamp=first.getDatetime().trim();
		accno=first.getAccountNumber().trim();
		for(int i=0;i<transferlist.size();i++)
		{
			ModelTransferRpt mdl=transferlist.get(i);

			// Values are joined with ", ", and only index 3 starts on a new line. For amounts
			// 10,20,30,40,50 the result is "10, 20, 30, \n40, 50"; with four rows, index 3 is also
			// the last, so sep is empty and the result is "10, 20, 30, \n40".
			if(i==3)
			{
				String sep=i==transferlist.size()-1?"":", ";
				amount=amount+"\n"+mdl.getAmount().trim()+sep;
				referenceid=referenceid+"\n"+mdl.getOprator_id().trim()+sep;	
				orderid=orderid+"\n"+mdl.getId().trim()+sep;
				status=status+"\n"+mdl.getStatus().toUpperCase().trim()+sep;
			}
			else if(i==transferlist.size()-1){
				amount=amount+mdl.getAmount().trim();
				referenceid=referenceid+mdl.getOprator_id().trim();	
				orderid=orderid+mdl.getId().trim();
				status=status+mdl.getStatus().toUpperCase().trim();
			}
			else{
				amount=amount+mdl.getAmount().trim()+", ";
				referenceid=referenceid+mdl.getOprator_id().trim()+", ";	
				orderid=orderid+mdl.getId().trim()+", ";
				status=status+mdl.getStatus().toUpperCase().trim()+", ";
			}
		}
//Create document
		Document document = new Document();
//Set document properties
		document.setCreator(""+AppUtils.PDF_COMPANY);
		document.setAuthor(""+AppUtils.PDF_COMPANY);
		document.setTitle("pdf");
//Create page
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);


//Add labels to the page
		Label textElement = new Label(""+AppUtils.PDF_COMPANY,0 , 0, 580, 25,Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.fromName("blue"));page.getElements().add(textElement);
		textElement = new Label("Transaction Receipt", 0,60, 580, 25,Font.getHelveticaBold(), 14, TextAlign.CENTER);page.getElements().add(textElement);
		textElement = new Label("Thank You For Transacting at "+AppUtils.PDF_WEBSITE, 0,75, 580, 25,Font.getHelvetica(), 12, TextAlign.CENTER);page.getElements().add(textElement);
		textElement = new Label("---------------------------------------------------------------", 0,85, 580, 25,Font.getHelveticaBold(), 16, TextAlign.CENTER);page.getElements().add(textElement);
		textElement = new Label("Name : "+benename, 0,100, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);page.getElements().add(textElement);

		textElement = new Label("IFSC Code : "+ifsccode.toUpperCase(), 0,125, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT,Color.fromName("blue"));page.getElements().add(textElement);
		textElement = new Label("TIMESTAMP : "+timestamp, 0,150, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);page.getElements().add(textElement);
		textElement = new Label("ORDER ID : "+orderid, 0,175, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);page.getElements().add(textElement);
		textElement = new Label("Account Number : "+accno, 0,225, 580, 25,Font.getHelveticaBold(), 16, TextAlign.LEFT,Color.fromName("blue"));page.getElements().add(textElement);
		textElement = new Label("VALUE (Rs.) : "+amount, 0,250, 580, 25,Font.getHelveticaBold(), 16, TextAlign.LEFT,Color.fromName("blue"));page.getElements().add(textElement);
		textElement = new Label("STATUS : "+status, 0,300, 580, 25,Font.getHelveticaBold(), 14, TextAlign.LEFT,Color.fromName("blue"));page.getElements().add(textElement);
		textElement = new Label("REFERENCE ID : "+referenceid, 0,350, 580, 25,Font.getHelvetica(), 16, TextAlign.LEFT);page.getElements().add(textElement);
		textElement = new Label("----------------------------------------------------------------", 0,400, 580, 25,Font.getHelveticaBold(), 16, TextAlign.LEFT);page.getElements().add(textElement);

		textElement = new Label("Terms & Conditions / Desclaimer", 0,410, 580, 25,Font.getHelveticaBold(), 12, TextAlign.LEFT);page.getElements().add(textElement);
		textElement = new Label("1. Customer Convenience Fee (CCF) = Rs. 0.00 inclusive of GST.", 0,420, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);page.getElements().add(textElement);
		textElement = new Label("2. This transaction receipt is only a provisional acknowledgment and is issued to customer", 0,440, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);page.getElements().add(textElement);
		textElement = new Label("    mentioned herein for accepting mentioned payment for the above order and as per the details", 0,460, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);page.getElements().add(textElement);
		textElement = new Label("    provided by the customer.", 0,480, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);page.getElements().add(textElement);

		textElement = new Label("3. The customer is fully responsible for the accuracy of the details as provided by him before the", 0,500, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);page.getElements().add(textElement);
		textElement = new Label("   transaction is initiated.", 0,520, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);page.getElements().add(textElement);

		textElement = new Label("4. The Merchant shall not charge any fee to the customer directly for services rendered by them.", 0,540, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);page.getElements().add(textElement);
		textElement = new Label("   The customer is required to immediately report such additional/excess charges to "+AppUtils.PDF_COMPANY+".", 0,560, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);page.getElements().add(textElement);

		textElement = new Label("5. This is a system generated receipt hence does not require any signature.", 0,580, 580, 25,Font.getHelvetica(), 12, TextAlign.LEFT);page.getElements().add(textElement);

		textElement = new Label("Is there anything you want to share with us?", 0,600, 580, 25,Font.getHelveticaBold(), 12, TextAlign.CENTER);page.getElements().add(textElement);
		textElement = new Label("Feedback, comments, suggestions or compliments - call on "+AppUtils.PDF_CALL, 0,620, 580, 25,Font.getHelvetica(), 12, TextAlign.CENTER);page.getElements().add(textElement);
		textElement = new Label("--------------------------------------------------------------", 0,640, 580, 25,Font.getHelveticaBold(), 12, TextAlign.CENTER);page.getElements().add(textElement);
		textElement = new Label("Thank you For Using "+AppUtils.PDF_WEBSITE, 0,660, 580, 25,Font.getHelvetica(), 12, TextAlign.CENTER);page.getElements().add(textElement);


//Add page to document
		document.getPages().add(page);
//Draw PDF into file
		document.draw(path);
		File file = new File(path);
		if (file.exists())
		{
			try{

				// getUriForFile throws unless the authority matches a FileProvider declared for
				// the app and the path is one it shares; the empty catch then drops the share
				// silently. The read-permission flag lets the receiving app open the content URI.
				Uri uri = FileProvider.getUriForFile(ZDMRActivitybenelistScanpay.this, "com.PriviVia.provider", new File(file.toString()));
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setType("application/pdf");
				startActivity(Intent.createChooser(intent, "Share Receipt via"));

			}
			catch (Exception ex) 
			{
			}

		}

	} catch (Exception e) {e.printStackTrace();}
}


/**
 * super is not called; the back key closes this screen and opens ActivityHome with the same slide
 * animation as the other exits.
 */
@Override
public void onBackPressed() {
	finish();
	Intent in=new Intent(ZDMRActivitybenelistScanpay.this,ActivityHome.class);
	startActivity(in);
	overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
	return;
}
}
