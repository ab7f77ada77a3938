/*
 * Collects a first name, last name and six-digit pincode for the sender mobile saved under
 * "valimobpref3", and registers that sender through a chain of three HTTP GET requests. Submitting
 * the form sends a registration request; a status "0" reply opens an OTP dialog, and a status "0"
 * reply to the OTP request triggers a sender-info request whose remitter details are written to
 * default shared preferences before the screen is routed on that reply's status. Each request runs
 * on a background Thread and hands its result to a Handler built on the UI thread, with a
 * non-cancelable progress dialog shown until the reply is handled. Before each request the
 * "username" and "pin" preferences are copied into AppUtils static fields and encoded into the
 * query. The back arrow and the system back key share one two-second double-press flag that leaves
 * for ZDMRActivityValidateScanpay3.
 */
package com.PriviVia.dmr3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ZDMRActivityAddRemitterScanpay3 extends Activity {
	
	private ImageView linlay_back;
	
	private EditText input_firstname, input_lastname, input_pincode;
	
	/**
	 * Error labels paired one-to-one with the inputs; only the submit handler makes them visible,
	 * and the text watchers only hide them again once the input becomes acceptable.
	 */
	private TextView errorfirstname, errorlastname, errorpincode;
	
	private Button btnrecharge;
	
	private TextView text_valimobile;
	
	/**
	 * Holds the most recent OTP dialog so its button listeners can dismiss it; each openOTPdialog
	 * call replaces it with a new instance.
	 */
	private Dialog otpDialog;
	
	/**
	 * Shared by the back arrow and onBackPressed, so one press on each within two seconds also
	 * counts as a double press.
	 */
	private boolean doubleBackToExitPressedOnce = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.xyz_dmr_registration);
		
		linlay_back = (ImageView)findViewById(R.id.linlay_backoperator);
		
		text_valimobile = (TextView)findViewById(R.id.text_valimobile);
		
		input_firstname = (EditText)findViewById(R.id.input_firstname);
		errorfirstname = (TextView)findViewById(R.id.errorfirstname);
		
		input_lastname = (EditText)findViewById(R.id.input_lastname);
		errorlastname = (TextView)findViewById(R.id.errorlastname);
		
		input_pincode = (EditText)findViewById(R.id.input_pincode);
		errorpincode = (TextView)findViewById(R.id.errorpincode);
		
		btnrecharge = (Button)findViewById(R.id.btnrecharge);
        
        // The pincode label is not hidden here, so its starting visibility is whatever the layout
        // gives it.
        errorfirstname.setVisibility(View.GONE);
        errorlastname.setVisibility(View.GONE);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitterScanpay3.this);
        // Defaults to "" when nothing is saved; the submit paths read this key again rather than
        // the label, so the value sent is what preferences hold at that moment.
        String valimob = prefs.getString("valimobpref3", "");
        text_valimobile.setText(""+valimob);
		
		// Hides the pincode error only when the length is exactly 6, matching the submit check;
		// for example, five digits leave a shown error visible. No watcher ever shows an error.
		input_pincode.addTextChangedListener(new TextWatcher() {
			
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if(s.length() == 6) {
                    	errorpincode.setVisibility(View.GONE);
                    }
                }catch(Exception e) {}
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });		
		
		// Any non-empty text hides the first-name error; clearing the field again does not bring
		// it back until the next submit.
		input_firstname.addTextChangedListener(new TextWatcher() {
			
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if(s.length() > 0) {
                    	errorfirstname.setVisibility(View.GONE);
                    }
                }catch(Exception e) {}
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
		
		// Same rule as the first name: the label hides on the first character and is only shown
		// again by a failed submit.
		input_lastname.addTextChangedListener(new TextWatcher() {
			
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if(s.length() > 0) {
                    	errorlastname.setVisibility(View.GONE);
                    }
                }catch(Exception e) {}
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
		
		
		btnrecharge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Only a false result stops the submit; if isOnline throws, the exception is
				// swallowed and the submit carries on as if online.
				try {
				if(!AppUtils.isOnline(ZDMRActivityAddRemitterScanpay3.this))
				{
					return;
				}
				}catch(Exception e) {}
				
				// Values are trimmed, so input made only of spaces counts as empty.
				String strfirstname = input_firstname.getText().toString().trim();
				String strlastname = input_lastname.getText().toString().trim();
				String strpincode = input_pincode.getText().toString().trim();
				
				// The else-if chain shows one error per tap, checked in field order; with both
				// names empty only the first-name error appears, and the last-name one shows on
				// the next tap.
				if(strfirstname.length() <= 0)
				{
					errorfirstname.setVisibility(View.VISIBLE);
				}
				else if(strlastname.length() <= 0)
				{
					errorlastname.setVisibility(View.VISIBLE);
				}
				else if(strpincode.length() != 6)
				{
					errorpincode.setVisibility(View.VISIBLE);
				}
				else 
				{
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitterScanpay3.this);
					// These static fields are app-wide, so they hold whichever credentials were
					// last read by any screen that writes them.
					AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
					String strvalimobile = prefs.getString("valimobpref3", "");
					
					// The sender mobile must be at least ten characters; a nine-digit value gets a
					// toast and no request is sent.
					if(strvalimobile.length() <= 9)
					{
						Toast.makeText(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.err_msg_number),Toast.LENGTH_SHORT).show();
					}
					else 
					{
						String url = "https://api.dmrportal.example/appapi2/dmr3_sender_registration?username=<usnm>&password=<pass>&sendermobile=<valimob>&Name=<stnm>&lastname=<lstnm>&pincode=<pincd>";
					    // Every value is URL-encoded before it replaces its placeholder, so a
					    // space becomes "+" and "&" becomes "%26" and no value can split the
					    // query. The one-argument encode uses the platform default charset.
					    String fnlurl=url.replaceAll("<usnm>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
					    		 .replaceAll("<pass>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
					    		 .replaceAll("<valimob>",URLEncoder.encode(strvalimobile))
					    		 .replaceAll("<stnm>",URLEncoder.encode(strfirstname))
					    		 .replaceAll("<lstnm>",URLEncoder.encode(strlastname))
					    		 .replaceAll("<pincd>",URLEncoder.encode(strpincode));
					    try {
					    	// The dialog is non-cancelable, so the only way it closes is the
					    	// dismiss in the handler below.
					    	final Dialog progressDialog = new Dialog(ZDMRActivityAddRemitterScanpay3.this, R.style.TransparentProgressDialogWithPngImage);
					    	final View progressView = LayoutInflater.from(ZDMRActivityAddRemitterScanpay3.this).inflate(R.layout.remove_border_pdialog, null);
					    	progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
					    	progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					        progressDialog.setContentView(progressView);    
					            
					        WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
					        // Shifts the dialog down by a quarter of the screen height; on a
					        // 1920-pixel-high screen, wmlp.y is 480.
					        wmlp.y = (ZDMRActivityAddRemitterScanpay3.this.getResources().getDisplayMetrics().heightPixels)/4; 
					        progressDialog.getWindow().setAttributes(wmlp);
					        
					        progressDialog.setCancelable(false);
					        progressDialog.show();
					        
					        // The Handler is a field initializer of this anonymous Thread, so it
					        // is built here on the UI thread while the thread object is
					        // constructed. The no-argument Handler binds to that thread's Looper,
					        // which is why handleMessage can safely touch dialogs.
					        Thread registerthr = new Thread() {     
				                // Shared between run() and the handler; run() writes it before
				                // sendMessage, and the handler reads this field, not the bundle.
				                String res="";
				                private Handler handler = new Handler()
				                {
				                    @Override
				                    public void handleMessage(Message msg)
				                    {
				                        super.handleMessage(msg);
				                        switch(msg.what) 
				                        {
				                            // 2 is the only message code run() sends, and it is
				                            // sent on success and failure alike.
				                            case 2: 
				                            {
				                                progressDialog.dismiss();
				                                String message ="";
				                                String status ="";
				                                try 
				                                {
				                                    // If res is "" after a failed request, is not JSON,
				                                    // or lacks either key, the catch swaps in the
				                                    // login_failed text and status stays "", which falls
				                                    // through to the toast.
				                                    JSONObject jsobj = new JSONObject(res); 
				                                    message = jsobj.getString("message");
				                                	status = jsobj.getString("status");
				                                }  
				                                catch (Exception e) 
				                                {
				                                	message = getString(R.string.login_failed);
				                                }
				                                
				                                // Only "0" moves on to the OTP step; every other
				                                // status, including "", shows the message and leaves
				                                // the form as it was.
				                                if(status.equalsIgnoreCase("0"))
				                                {
				                                	openOTPdialog();
				                                }
				                                else 
				                                {
				                                	AppUtils.showToastBlue(ZDMRActivityAddRemitterScanpay3.this, message);
				                                }
				                            }
				                        }
				                    }
				                };
			                    @Override
			                    public void run() 
			                    {
			                        // One message is always sent, whatever the outcome, so the
			                        // progress dialog is always dismissed.
			                        Message msg = Message.obtain();
			                        msg.what = 2;
			                        try 
			                        {
			                            res = CustomHttpClient.executeHttpGet(fnlurl).toString();
			                            System.out.println(res);
			                            
			                            Bundle bundle = new Bundle();  
			                            bundle.putString("text", res);  
			                            msg.setData(bundle);
			                        } 
			                        catch (Exception e) 
			                        {
			                        	// Clearing res forces the JSON parse in the handler to
			                        	// fail, which selects the failure message.
			                        	res = "";
			                            Bundle bundle = new Bundle();  
			                            bundle.putString("text", res);  
			                            msg.setData(bundle);
			                                                            
			                            e.printStackTrace();
			                        }
			                        handler.sendMessage(msg);
			                    }
			                };
			            // Started only after the progress dialog is showing, so the reply can
			            // never arrive before the dialog it dismisses.
			            registerthr.start();    
					    }
					    catch (Exception e) 
					    {
					    	// Catches failures while building the dialog or starting the thread
					    	// and shows the exception text in an info dialog.
					    	AppUtils.getInfoDialog1(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.err_msg_sorry), e.getMessage());
					    }
					}
				}
			 }
		});
		
		
		// Same double-press logic as onBackPressed, working on the same flag.
		linlay_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	    		// A second tap while the flag is still set leaves for the validation screen; the
	    		// first tap only arms the flag.
	    		if (doubleBackToExitPressedOnce) 
	    		{
	    			finish();
	    			Intent intent = new Intent(ZDMRActivityAddRemitterScanpay3.this,ZDMRActivityValidateScanpay3.class);
	    			ZDMRActivityAddRemitterScanpay3.this.startActivity(intent);
	    			ZDMRActivityAddRemitterScanpay3.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
	    			return;
	    		}

	    		doubleBackToExitPressedOnce = true;
	    		AppUtils.showToastBlue(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.backhome));

	    		// Clears the flag 2000 ms later; a tap at 0 s warns, a tap at 1.5 s leaves, but a
	    		// tap at 2.5 s only warns again.
	    		new Handler().postDelayed(	new Runnable() {
	    			@Override
	    			public void run() 
	    			{
	    				doubleBackToExitPressedOnce = false;                       
	    			}
	    		}, 2000);
		    }
		});
}
	
	/**
	 * Called only from the registration handler on status "0". Builds a fresh OTP dialog with its
	 * own listeners on each call; submitting dismisses it and passes the finished validation URL
	 * to sendOTPrequest.
	 */
	private void openOTPdialog() 
	{
		otpDialog = new Dialog(ZDMRActivityAddRemitterScanpay3.this);
		otpDialog.getWindow();
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		otpDialog.setContentView(R.layout.xyz_dmr_otpdialog);
		
		try {
			// Transparent window background so only the layout's own shape shows; a failure here
			// is ignored and the dialog still opens.
			otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}catch(Exception e) {}
		
		// Back and outside taps are ignored, so only the submit and cancel buttons close it.
		otpDialog.setCancelable(false);
		// Stretches the dialog to the full screen width, with height from its content.
		otpDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		
		final EditText input_otp = (EditText)otpDialog.findViewById(R.id.input_otp);
		Button btnotpsubmit = (Button)otpDialog.findViewById(R.id.btnotpsubmit);
		btnotpsubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				String stotp = input_otp.getText().toString().trim();
				
				// The OTP needs at least four characters; "123" gets a toast and the dialog stays
				// open for another try.
				if(stotp.length() <= 3)
				{
					Toast.makeText(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.err_msg_rbl_otp),Toast.LENGTH_SHORT).show();
				}
				else 
				{
					// Credentials and the sender mobile are read again, as in the registration
					// step, because the static fields may have changed since then.
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitterScanpay3.this);
					AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
					String strvalimobile = prefs.getString("valimobpref3", "");
					
					if(strvalimobile.length() <= 9)
					{
						Toast.makeText(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.err_msg_number),Toast.LENGTH_SHORT).show();
					}
					else 
					{
						String url = "https://api.dmrportal.example/appapi2/dmr3_sender_otpvalidation?username=<usnm>&password=<pass>&sendermobile=<valimob>&otp=<otp>";
					    String fnlurl=url.replaceAll("<usnm>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
					    		 .replaceAll("<pass>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
					    		 .replaceAll("<valimob>",URLEncoder.encode(strvalimobile))
					    		 .replaceAll("<otp>",URLEncoder.encode(stotp));
						// The dialog closes before the request, and nothing in this screen reopens
						// it on failure; the user has to submit the form again to get a new OTP
						// dialog.
						otpDialog.dismiss();
						sendOTPrequest(fnlurl);
					}
				}
			}
		});
		
		// Cancel only closes the dialog and sends nothing, so the filled-in form stays for another
		// submit.
		Button btnotpcancel = (Button)otpDialog.findViewById(R.id.btnotpcancel);
		btnotpcancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				otpDialog.dismiss();
			}
		});
		
		otpDialog.show();
	}
	
	/**
	 * Sends the already-built OTP validation URL on a background thread. When the reply has status
	 * "0", it goes on to fetch the sender details, stores them in preferences, and moves to the
	 * next screen from that reply's status.
	 */
	private void sendOTPrequest(final String fnlurl) 
	{
		try 
        {
        	// Same centered, non-cancelable progress dialog as the registration request, shifted
        	// down a quarter of the screen height.
        	final Dialog progressDialog = new Dialog(ZDMRActivityAddRemitterScanpay3.this, R.style.TransparentProgressDialogWithPngImage);
	    	final View progressView = LayoutInflater.from(ZDMRActivityAddRemitterScanpay3.this).inflate(R.layout.remove_border_pdialog, null);
	    	progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
	    	progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        progressDialog.setContentView(progressView);    
	            
	        WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
	        wmlp.y = (ZDMRActivityAddRemitterScanpay3.this.getResources().getDisplayMetrics().heightPixels)/4; 
	        progressDialog.getWindow().setAttributes(wmlp);
	        progressDialog.setCancelable(false);
	        progressDialog.show();
	        
	        Thread otpthr = new Thread() {     
                String res="";
                // Built during construction on the UI thread, like the registration handler, so
                // its replies are handled there.
                private Handler handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        super.handleMessage(msg);
                        switch(msg.what) 
                        {
                            case 2: 
                            {
                                progressDialog.dismiss();
                                String message ="";
                                String status="";
                                String remitterId ="";
                                try 
                                {
                                    // Unlike the other two handlers there is no fallback text: if
                                    // res is empty or unparseable, message and status both stay ""
                                    // and the else branch shows an info dialog with an empty
                                    // message.
                                    JSONObject jsobj = new JSONObject(res); 
                                    message = jsobj.getString("message");  
                                    status = jsobj.getString("status");
                                    
                                    // remitter_id is optional in this reply; if it is present it
                                    // is stored, and if it is missing the key is overwritten with
                                    // "" so no earlier value is kept.
                                    try
                                    {
                                        remitterId = jsobj.getString("remitter_id");
                                        
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitterScanpay3.this).edit();
        							    editor.putString("remitteridpref3", remitterId);
        							    editor.commit();
                                    }
                                    catch (Exception e) 
                                    {
                                        try{
                                        	
                                        	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitterScanpay3.this).edit();
        								    editor.putString("remitteridpref3", "");
        								    editor.commit();
                                        }catch(Exception e3){}
                                    }
                                }  
                                catch (Exception e) 
                                {
                                	
                                }
                                
                                // Only "0" goes on to the sender-info request; any other status
                                // shows the server message.
                                if(status.equalsIgnoreCase("0"))
                                {
                                	// OTP accepted: reload the sender details and route to the matching screen
                                	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitterScanpay3.this);
									AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
									AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
									// Read fresh again because this runs later, on the UI thread,
									// after the OTP reply.
									String strvalimobile = prefs.getString("valimobpref3", "");
									
									String url = "https://api.dmrportal.example/appapi2/dmr3_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
								    final String fnlurl=url.replaceAll("<usnm>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
								    		 .replaceAll("<pass>",URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
								    		 .replaceAll("<valimob>",URLEncoder.encode(strvalimobile));
								    
								    try {
								    	// A new progress dialog that shadows the outer one, which
								    	// was already dismissed when this reply arrived.
								    	final Dialog progressDialog = new Dialog(ZDMRActivityAddRemitterScanpay3.this, R.style.TransparentProgressDialogWithPngImage);
								    	final View progressView = LayoutInflater.from(ZDMRActivityAddRemitterScanpay3.this).inflate(R.layout.remove_border_pdialog, null);
								    	progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
								    	progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								        progressDialog.setContentView(progressView);    
								            
								        WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
								        wmlp.y = (ZDMRActivityAddRemitterScanpay3.this.getResources().getDisplayMetrics().heightPixels)/4; 
								        progressDialog.getWindow().setAttributes(wmlp);
								        
								        progressDialog.setCancelable(false);
								        progressDialog.show();
								        
								        Thread senderinfothr = new Thread() {     
							                String res="";
							                // Created while the outer handleMessage runs on the UI
							                // thread, so this Handler is bound to the main Looper
							                // as well.
							                private Handler handler = new Handler()
							                {
							                    @Override
							                    public void handleMessage(Message msg)
							                    {
							                        super.handleMessage(msg);
							                        switch(msg.what) 
							                        {
							                            case 2: 
							                            {
							                                progressDialog.dismiss();
							                                String message ="";
							                                String status ="";
								                            try
							                                {
							                                    // Status is read before message, so a reply with a
							                                    // status but no message keeps its status for routing
							                                    // below while the message becomes the login_failed
							                                    // text.
							                                    JSONObject jsobj = new JSONObject(res); 
							                                    
							                                    status = jsobj.getString("status");
							                                    message = jsobj.getString("message");
							                                    
							                                    try
								                                {
							                                    	// The remitter value is read as text and parsed
							                                    	// again; getString returns the JSON text of a nested
							                                    	// object, so this works whether the server sends an
							                                    	// object or a JSON string.
							                                    	String strremitter = jsobj.getString("remitter");
							                                    	
							                                    	JSONObject remitterJson = new JSONObject(strremitter);
							                                    	String remitterId = remitterJson.getString("id");
							                                    	String remitterMobile = remitterJson.getString("mobile");
							                                    	String remitterName = remitterJson.getString("name");
							                                    	
							                                    	// All five remitter keys are read before any write,
							                                    	// so if any of them is missing, totallimit included,
							                                    	// the catch clears every stored field instead of
							                                    	// saving part of them.
							                                    	String totalLimit = remitterJson.getString("totallimit");
							                                        String remainingLimit = remitterJson.getString("remaininglimit");
							                                        
							                                    	
							                                    	// commit writes synchronously, so the saved details
							                                    	// are already in preferences when the next screen
							                                    	// starts below.
							                                    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitterScanpay3.this).edit();
							                                    	editor.putString("remitteridpref3", remitterId);
							    									// The consumed limit is reset to "0" whenever a
							    									// remitter is saved; the remaining limit comes
							    									// straight from the reply.
							    									editor.putString("consumlmtpref3", "0");
							    									editor.putString("remainlmtpref3", remainingLimit);
							    									editor.putString("remitnamepref3", remitterName);
							    									editor.putString("remitmobilepref3", remitterMobile);
							    									editor.commit();
								                                }
								                                catch(Exception e)
								                                {
								                                	try {
								                                    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitterScanpay3.this).edit();
								                                    	editor.putString("remitteridpref3", "");
								                                    	editor.putString("consumlmtpref3", "");
								    									editor.putString("remainlmtpref3", "");
								    									editor.putString("remitnamepref3", "");
								    									editor.putString("remitmobilepref3", "");
								    									editor.commit();
								                                	}catch(Exception e2){}
								                                }
							                                }  
							                                catch (Exception e) 
							                                {
							                                	message = getString(R.string.login_failed);
							                                }
							                                
							                                // Status "1" finishes this screen and starts a new
							                                // instance of it with an empty form; "0" goes on to
							                                // ScannedBarcodeActivity3; anything else, including
							                                // "" after a parse failure, shows the message and
							                                // stays here.
							                                if(status.equalsIgnoreCase("1"))
							                                {
							                                	ZDMRActivityAddRemitterScanpay3.this.finish();
												    			Intent intent = new Intent(ZDMRActivityAddRemitterScanpay3.this,ZDMRActivityAddRemitterScanpay3.class);
												    			ZDMRActivityAddRemitterScanpay3.this.startActivity(intent);
												    			ZDMRActivityAddRemitterScanpay3.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
							                                }
							                                else if(status.equalsIgnoreCase("0"))
							                                {
							                                	ZDMRActivityAddRemitterScanpay3.this.finish();
												    			Intent intent = new Intent(ZDMRActivityAddRemitterScanpay3.this,ScannedBarcodeActivity3.class);
												    			ZDMRActivityAddRemitterScanpay3.this.startActivity(intent);
												    			ZDMRActivityAddRemitterScanpay3.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
							                                }
							                                else
							                                {
							                                	AppUtils.getInfoDialog1(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.MONEY_TRANSFER_HOME), message);
							                                }
							                            }
							                        }
							                    }
							                };
						                    @Override
						                    public void run() 
						                    {
						                        Message msg = Message.obtain();
						                        msg.what = 2;
						                        try 
						                        {
						                            // Same fetch-then-notify pattern as the other
						                            // threads: res is "" on failure, and exactly one
						                            // what-2 message is always posted.
						                            res = CustomHttpClient.executeHttpGet(fnlurl).toString();
						                            System.out.println(res);
						                            
						                            Bundle bundle = new Bundle();  
						                            bundle.putString("text", res);  
						                            msg.setData(bundle);
						                        } 
						                        catch (Exception e) 
						                        {
						                        	res = "";
						                            Bundle bundle = new Bundle();  
						                            bundle.putString("text", res);  
						                            msg.setData(bundle);
						                                                            
						                            e.printStackTrace();
						                        }
						                        handler.sendMessage(msg);
						                    }
						                };
						            senderinfothr.start();
								    }
								    catch(Exception e) 
								    {
								    	AppUtils.getInfoDialog1(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.err_msg_sorry), e.getMessage());
								    }
                                }
                                else 
				                {
                                	AppUtils.getInfoDialog1(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.MONEY_TRANSFER_HOME), message);
                                }
                            }
                        }
                    }
                };
                @Override
                public void run() 
                {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    try 
                    {
                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();
                        // Logs the raw OTP reply with a prefix so it can be told apart from the
                        // other two replies.
                        System.out.println("otpresponse=="+res);
                        
                        Bundle bundle = new Bundle();  
                        bundle.putString("text", res);  
                        msg.setData(bundle);
                    } 
                    catch (Exception e) 
                    {
                    	res = "";
                        Bundle bundle = new Bundle();  
                        bundle.putString("text", res);  
                        msg.setData(bundle);
                                                        
                        e.printStackTrace();
                    }
                    handler.sendMessage(msg);
                }
            };
        // Started after the progress dialog is showing; the reply is handled by the handler above.
        otpthr.start();
        
        }
        catch (Exception e) 
        {
        	// Catches failures while building the dialog or starting the thread and reports them
        	// with the exception text.
        	AppUtils.getInfoDialog1(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.err_msg_sorry), e.getMessage());
        }
	}
    
    /**
     * super is never called, so back never simply pops this screen: the first press arms a
     * two-second window and shows a toast, and a second press inside it finishes and opens
     * ZDMRActivityValidateScanpay3.
     */
    @Override
	public void onBackPressed() {
	  if (doubleBackToExitPressedOnce) 
	  {
		  finish();
		  Intent intent = new Intent(ZDMRActivityAddRemitterScanpay3.this,ZDMRActivityValidateScanpay3.class);
		  ZDMRActivityAddRemitterScanpay3.this.startActivity(intent);
		  ZDMRActivityAddRemitterScanpay3.this.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
		  return;
	  }

	  doubleBackToExitPressedOnce = true;
	  AppUtils.showToastBlue(ZDMRActivityAddRemitterScanpay3.this, ZDMRActivityAddRemitterScanpay3.this.getString(R.string.backhome));
	  // Disarms the flag after 2000 ms; the Handler is created on the UI thread, so the reset runs
	  // there and no other thread writes the flag.
	  new Handler().postDelayed(new Runnable() {
			@Override
			public void run() 
			{
				doubleBackToExitPressedOnce = false;                       
			}
	  }, 2000);
	}
}
