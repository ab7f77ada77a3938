/*
 * Sender registration screen: it collects a first name, last name and six-character pincode for
 * the mobile number saved under "valimobpref3", then runs a chain of three background GET
 * requests. The register button sends the details; a status of "0" opens an OTP dialog, and
 * submitting the OTP calls sendOTPrequest. That method validates the OTP and, on status "0",
 * fetches the sender record, stores its fields in default shared preferences and picks the next
 * screen from the returned status. Each request shows a non-cancelable progress dialog, runs on a
 * worker thread and returns its response text through a Handler. Back navigation needs two presses
 * within two seconds; the flag for this is shared by the arrow and the system back key.
 */
package com.PriviVia.dmr3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each credential and mobile value is re-read from default shared preferences at the moment it is
 * needed, and copied into the static AppUtils request fields before every URL is built.
 */
public class ZDMRActivityAddRemitter3 extends Activity {	
	private TextView errorfirstname,errorlastname,errorpincode,text_valimobile;
	private EditText input_firstname,input_lastname,input_pincode;
	private Button btnrecharge;
	private ImageView linlay_back;
	/**
	 * Kept as a field so the submit and cancel listeners can dismiss the current OTP dialog;
	 * openOTPdialog replaces it with a new instance on each call.
	 */
	private Dialog otpDialog;
	/**
	 * Set by the first back press and cleared 2000 ms later by a posted Runnable; while it is
	 * true, a second press leaves the screen.
	 */
	private boolean doubleBackToExitPressedOnce = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.xyz_dmr_registration);
		
		linlay_back = (ImageView) this.findViewById(R.id.linlay_backoperator);
		
		text_valimobile = (TextView) this.findViewById(R.id.text_valimobile);
		input_firstname = (EditText) this.findViewById(R.id.input_firstname);
		errorfirstname = (TextView) this.findViewById(R.id.errorfirstname);
		input_lastname = (EditText) this.findViewById(R.id.input_lastname);
		errorlastname = (TextView) this.findViewById(R.id.errorlastname);
		input_pincode = (EditText) this.findViewById(R.id.input_pincode);
		errorpincode = (TextView) this.findViewById(R.id.errorpincode);
		
		btnrecharge = (Button) this.findViewById(R.id.btnrecharge);		
				
		// Only the name errors are hidden here; errorpincode keeps whatever visibility the layout
		// gives it until its watcher or the register button changes it.
		errorfirstname.setVisibility(View.GONE);
		errorlastname.setVisibility(View.GONE);				

		
		SharedPreferences loginpreferences = PreferenceManager.getDefaultSharedPreferences(this);				
		// An empty default means a missing key shows a blank label here, and the length check in
		// the click handler later rejects it.
		String dmrmobile_registration = loginpreferences.getString("valimobpref3", "");
								
		text_valimobile.setText(dmrmobile_registration+"");
		
		// Clears the pincode error only once the field holds exactly six characters; a shorter or
		// longer value leaves the error as it was, and nothing here shows it again.
		input_pincode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if(s.length()==6){
						errorpincode.setVisibility(View.GONE);
					}
				} catch (Exception e) {}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {					
			}

			@Override
			public void afterTextChanged(Editable s) {					
			}
		});


		// Hides the first-name error as soon as any character is typed; deleting the text does not
		// bring the error back.
		input_firstname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if(s.length()>0){
						errorfirstname.setVisibility(View.GONE);
					}
				} catch (Exception e) {}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {					
			}

			@Override
			public void afterTextChanged(Editable s) {					
			}
		});
		
		input_lastname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if(s.length()>0){
						errorlastname.setVisibility(View.GONE);
					}
				} catch (Exception e) {}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {					
			}

			@Override
			public void afterTextChanged(Editable s) {					
			}
		});




		
		btnrecharge.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				try {
					// When offline the click does nothing further; an exception thrown by the
					// check itself is swallowed, and the click then continues as if online.
					if(!AppUtils.isOnline(ZDMRActivityAddRemitter3.this)){
						return;
					}
				} catch (Exception e) {}



				// Values are trimmed first, so input made only of spaces counts as empty and a
				// pincode such as " 56001 " is measured as five characters.
				String str_input_firstname = input_firstname.getText().toString().trim();
				String str_input_lastname = input_lastname.getText().toString().trim();
				String str_input_pincode = input_pincode.getText().toString().trim();
				
				// Checks run in field order and return at the first failure, so only one error
				// label is made visible per tap.
				if(str_input_firstname.length()<=0){
					errorfirstname.setVisibility(View.VISIBLE);
					return;
				}

				if(str_input_lastname.length()<=0){
					errorlastname.setVisibility(View.VISIBLE);
					return;
				}

				// The pincode must be exactly six characters after trimming; "56001" (5) and
				// "5600011" (7) both show the error. Digits are not checked here.
				if(str_input_pincode.length()!=6){
					errorpincode.setVisibility(View.VISIBLE);
					return;
				}
				


				SharedPreferences loginpreferences = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitter3.this);
				// These static fields are overwritten on each attempt, so any other code that
				// reads them sees the values from the last request built.
				AppUtils.RECHARGE_REQUEST_MOBILENO = loginpreferences.getString("username", "");
				AppUtils.RECHARGE_REQUEST_PIN = loginpreferences.getString("pin", "");
				String dmrmobile_registration = loginpreferences.getString("valimobpref3", "");
				
				
				// Rejects a stored mobile of nine characters or fewer; a ten-digit number such as
				// "9876543210" passes.
				if(dmrmobile_registration.length()<=9){
					Toast.makeText(ZDMRActivityAddRemitter3.this, getString(R.string.err_msg_number), Toast.LENGTH_SHORT).show();
					return;
				}

				// Each placeholder is swapped for a URL-encoded value. URLEncoder turns "$" and
				// "\" into percent escapes, so the replacement text never holds the characters
				// that replaceAll treats specially in a replacement.
				String fnlurl = "https://api.mobilepay.example/appapi2/dmr3_sender_registration?username=<usnm>&password=<pass>&sendermobile=<valimob>&Name=<stnm>&lastname=<lstnm>&pincode=<pincd>";
				fnlurl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
				fnlurl = fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
				fnlurl = fnlurl.replaceAll("<valimob>", URLEncoder.encode(dmrmobile_registration));
				fnlurl = fnlurl.replaceAll("<stnm>", URLEncoder.encode(str_input_firstname));
				fnlurl = fnlurl.replaceAll("<lstnm>", URLEncoder.encode(str_input_lastname));
				fnlurl = fnlurl.replaceAll("<pincd>", URLEncoder.encode(str_input_pincode));
				final String regurl = fnlurl;
				
	
				try {					
					// requestWindowFeature must come before setContentView, which Android
					// enforces. The window is shifted down a quarter of the screen height, e.g. y
					// = 1920 / 4 = 480 px on a 1920-pixel-high display.
					final Dialog progressDialog = new Dialog(ZDMRActivityAddRemitter3.this, R.style.TransparentProgressDialogWithPngImage);
					final View viewlayprgdialog = LayoutInflater.from(ZDMRActivityAddRemitter3.this).inflate(R.layout.remove_border_pdialog, null);         
					progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		    		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	    		
	        		progressDialog.setContentView(viewlayprgdialog);
	        		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();	        		
			        wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
			        progressDialog.getWindow().setAttributes(wmlp);
					progressDialog.setCancelable(false);
			         //now that the dialog is set up, it's time to show it    
					progressDialog.show();
		
					// The GET runs off the UI thread. Success and failure both send a message with
					// what = 2; on failure the "text" value is an empty string, which later fails
					// JSON parsing.
					Thread td = new Thread() {
						public void run() {
							Message msg = Message.obtain();					
							msg.what = 2;
							String res = "";					
							
							try {						
								res = CustomHttpClient.executeHttpGet(regurl).toString();								
								System.out.println(res);
								
							    Bundle b = new Bundle();
							    b.putString("text", res);
							    msg.setData(b);
							}
							catch(Exception e){						
								res = "";
								Bundle b = new Bundle();
								b.putString("text", res);
								msg.setData(b);
								e.printStackTrace();
							}							
							handler.sendMessage(msg);
						}

						// This field initializer runs while the Thread object is constructed on
						// the UI thread, so the no-argument Handler binds to the main Looper and
						// handleMessage can dismiss dialogs and touch views.
						private Handler handler = new Handler() {
					        @Override
					        public void handleMessage(Message msg) {
					            super.handleMessage(msg);
					            
				            	if (msg.what == 2) {
									progressDialog.dismiss();
									String res = msg.getData().getString("text");	
									String status="";
									String message = "";
									try {
										// "message" is read before "status", so a reply such as
										// {"status":"0"} with no message throws first: status
										// stays "", and the user sees login_failed as a toast
										// instead of the OTP dialog.
										JSONObject jobjt = new JSONObject(res);					    				
										message = jobjt.getString("message");
										status = jobjt.getString("status");	
									} catch (Exception e) {
										message = getString(R.string.login_failed);
									}
									
									// Only status "0" (compared ignoring case) moves on to OTP
									// entry; any other status, including "" after a parse failure,
									// just shows the message.
									if(status.equalsIgnoreCase("0")){
										openOTPdialog();
									}else{
										AppUtils.showToastBlue(ZDMRActivityAddRemitter3.this, message);
									}																										
				            	}
					        }
					    };
					};
					td.start();
	
				} catch (Exception e) {
					// Covers failures while building or showing the progress dialog or starting
					// the thread; network errors are handled inside the thread instead.
					AppUtils.getInfoDialog1(ZDMRActivityAddRemitter3.this,getString(R.string.err_msg_sorry),e.getMessage());
				}		
				
					
			}
		});
			
		
		// Uses the same two-press rule as onBackPressed and shares its flag, so one arrow tap
		// followed by a system back press within two seconds also leaves the screen.
		linlay_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (doubleBackToExitPressedOnce) {
            		ZDMRActivityAddRemitter3.this.finish();
					Intent i = new Intent(ZDMRActivityAddRemitter3.this, ZDMRActivityValidate3.class);
					ZDMRActivityAddRemitter3.this.startActivity(i);
					ZDMRActivityAddRemitter3.this.overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
					return;
                }            		
            	doubleBackToExitPressedOnce = true;
            	
				AppUtils.showToastBlue(ZDMRActivityAddRemitter3.this, getString(R.string.backhome));
                // The Handler is created on the UI thread, so the reset runs on the main thread
                // 2000 ms after the first press.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	doubleBackToExitPressedOnce = false;                       
                    }
                }, 2000);
            }
        });
	}
	
	
	/**
	 * Builds a fresh non-cancelable OTP dialog each time it is called; its submit button checks
	 * the OTP, builds the validation URL and passes it to sendOTPrequest.
	 */
	private void openOTPdialog() {
		otpDialog = new Dialog(ZDMRActivityAddRemitter3.this);
		otpDialog.getWindow();
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		otpDialog.setContentView(R.layout.xyz_dmr_otpdialog);
		try {
			// A failure to set the transparent background is ignored; the dialog still opens with
			// the default background.
			otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));		
		} catch (Exception e) {}
		otpDialog.setCancelable(false); 		
		// The width and height are set after setContentView, so the dialog spans the full screen
		// width and fits its content height.
		otpDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;	
		
		final EditText input_otp = (EditText) otpDialog.findViewById(R.id.input_otp);			
	    Button btnotpsubmit = (Button) otpDialog.findViewById(R.id.btnotpsubmit);
		btnotpsubmit.setOnClickListener(new OnClickListener() {            
            @Override
            public void onClick(View v) {            	
                String enterotp = input_otp.getText().toString().trim();
                
                // OTPs of three characters or fewer are refused, e.g. "123" shows the error and
                // "1234" goes through. Characters are not checked to be digits.
                if(enterotp.length()<=3){         	
                	Toast.makeText(ZDMRActivityAddRemitter3.this, getString(R.string.err_msg_rbl_otp), Toast.LENGTH_SHORT).show(); 
        			return;
            	}
                
                SharedPreferences loginpreferences = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitter3.this);
        		AppUtils.RECHARGE_REQUEST_MOBILENO = loginpreferences.getString("username", "");
        		AppUtils.RECHARGE_REQUEST_PIN = loginpreferences.getString("pin", ""); 
        		String dmrmobile_registration = loginpreferences.getString("valimobpref3", "");
        				
        		
        		// The stored mobile is checked again because preferences are re-read here; under
        		// ten characters the dialog stays open and no request is sent.
        		if(dmrmobile_registration.length()<=9){
                	Toast.makeText(ZDMRActivityAddRemitter3.this, getString(R.string.err_msg_number), Toast.LENGTH_SHORT).show();
        			return;
            	}
        		
        		String fnlurl = "https://api.mobilepay.example/appapi2/dmr3_sender_otpvalidation?username=<usnm>&password=<pass>&sendermobile=<valimob>&otp=<otp>";
        		fnlurl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
        		fnlurl = fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
        		fnlurl = fnlurl.replaceAll("<valimob>", URLEncoder.encode(dmrmobile_registration));
        		fnlurl = fnlurl.replaceAll("<otp>", URLEncoder.encode(enterotp));        		
        		
        		// The dialog is closed before the request starts and nothing here reopens it.
        		// After a failed validation the user must tap register again to get a new dialog.
        		otpDialog.dismiss();
        		sendOTPrequest(fnlurl);
                
            }
        });

		Button btnotpcancel = (Button) otpDialog.findViewById(R.id.btnotpcancel);
		btnotpcancel.setOnClickListener(new OnClickListener() {            
            @Override
            public void onClick(View v) {            	
            	// Cancelling only closes the dialog and leaves the registration form filled in.
            	otpDialog.dismiss();
            	
            }
        });
             	
		otpDialog.show();		
	}
	
	
	/**
	 * Validates the OTP, and on status "0" chains a second request that loads the sender record
	 * and routes to the next screen. Each stage has its own progress dialog, worker thread and
	 * main-thread Handler.
	 */
	private void sendOTPrequest(String fnlurl) {
		try {			
			final Dialog progressDialog = new Dialog(ZDMRActivityAddRemitter3.this, R.style.TransparentProgressDialogWithPngImage);
			final View viewlayprgdialog = LayoutInflater.from(ZDMRActivityAddRemitter3.this).inflate(R.layout.remove_border_pdialog, null);         
			progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	    		
    		progressDialog.setContentView(viewlayprgdialog);
    		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();	        		
	        wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
	        progressDialog.getWindow().setAttributes(wmlp);			         
			progressDialog.setCancelable(false);			         
			progressDialog.show();
			
			Thread td = new Thread() {
				public void run() {
					Message msg = Message.obtain();					
					msg.what = 2;
					String res = "";
					try {						
						res = CustomHttpClient.executeHttpGet(fnlurl).toString();
						System.out.println("otpresponse==" + res);
						
					    Bundle b = new Bundle();
					    b.putString("text", res);
					    msg.setData(b);
					}
					catch(Exception e){						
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
			        public void handleMessage(Message msg) {
			            super.handleMessage(msg);
			            
		            	if (msg.what == 2) {
		            		progressDialog.dismiss();
							String res = msg.getData().getString("text");
							
							// "message" is read before "status", so a reply missing "message"
							// leaves status "" and ends in the info dialog with login_failed.
							String status = "",message = "";
							try{
								JSONObject jobjt = new JSONObject(res);
								message = jobjt.getString("message");
								status = jobjt.getString("status");
								// Reached only after message and status were parsed. A missing
								// "remitter_id" stores an empty string, so a stale id from an
								// earlier sender does not remain.
								try{
									String remitterid = jobjt.getString("remitter_id");
									SharedPreferences preferences;
									SharedPreferences.Editor editor;										
									preferences = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitter3.this);
									editor = preferences.edit();
									editor.putString("remitteridpref3", remitterid);
				    				editor.commit();										
								}catch(Exception e){
									SharedPreferences preferences;
									SharedPreferences.Editor editor;										
									preferences = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitter3.this);
									editor = preferences.edit();
									editor.putString("remitteridpref3", "");
				    				editor.commit();
								}
								
							}catch(Exception e){message = getString(R.string.login_failed);}
							
							// Any status other than "0" shows the message in an info dialog and
							// stops the chain.
							if(status.equalsIgnoreCase("0")){
								SharedPreferences loginpreferences = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitter3.this);
				        		AppUtils.RECHARGE_REQUEST_MOBILENO = loginpreferences.getString("username", "");
				        		AppUtils.RECHARGE_REQUEST_PIN = loginpreferences.getString("pin", ""); 
				        		String dmrmobile_registration = loginpreferences.getString("valimobpref3", "");											
								
								String fullurl = "https://api.mobilepay.example/appapi2/dmr3_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
				        		fullurl = fullurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
				        		fullurl = fullurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
				        		fullurl = fullurl.replaceAll("<valimob>", URLEncoder.encode(dmrmobile_registration));
				        		final String senderinfourl = fullurl;
				        		
				        		
				        		try {					
									// This dialog and its thread are local to the inner block; the
									// outer progress dialog was already dismissed when this
									// response arrived.
									final Dialog progressDialog = new Dialog(ZDMRActivityAddRemitter3.this, R.style.TransparentProgressDialogWithPngImage);
									final View viewlayprgdialog = LayoutInflater.from(ZDMRActivityAddRemitter3.this).inflate(R.layout.remove_border_pdialog, null);         
									progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
						    		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	    		
					        		progressDialog.setContentView(viewlayprgdialog);
					        		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();	        		
							        wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
							        progressDialog.getWindow().setAttributes(wmlp);
									progressDialog.setCancelable(false);
							         //now that the dialog is set up, it's time to show it    
									progressDialog.show();
						
									Thread td = new Thread() {
										public void run() {
											Message msg = Message.obtain();					
											msg.what = 2;
											String res = "";					
											
											try {						
												res = CustomHttpClient.executeHttpGet(senderinfourl).toString();								
												System.out.println(res);
												
											    Bundle b = new Bundle();
											    b.putString("text", res);
											    msg.setData(b);
											}
											catch(Exception e){						
												res = "";
												Bundle b = new Bundle();
												b.putString("text", res);
												msg.setData(b);
												e.printStackTrace();
											}							
											handler.sendMessage(msg);
										}

										// Like the other handlers, this one is bound to the main
										// Looper because the Thread object is built on the UI
										// thread inside the outer handleMessage.
										private Handler handler = new Handler() {
									        @Override
									        public void handleMessage(Message msg) {
									            super.handleMessage(msg);
									            
								            	if (msg.what == 2) {
													progressDialog.dismiss();
													String res = msg.getData().getString("text");	
													String status="",message = "";
													try {																
														JSONObject jobjt = new JSONObject(res);					    				
														// Here "status" is read before "message", so
														// {"status":"1"} without a message still keeps
														// status "1" and restarts this screen.
														status = jobjt.getString("status");
														message = jobjt.getString("message");
														
														try {
															// "remitter" is fetched as a string and parsed again
															// as a JSONObject. All six keys, including
															// "totallimit" whose value is discarded, must be
															// present or the catch below blanks every stored
															// field.
															String remitter = jobjt.getString("remitter");
															JSONObject remitterJson = new JSONObject(remitter);
															String remitteridpref3 = remitterJson.getString("id");		
															String remitmobilepref3 = remitterJson.getString("mobile");																	
															String remitnamepref3 = remitterJson.getString("name");
															remitterJson.getString("totallimit");																
															String remainlmtpref3 = remitterJson.getString("remaininglimit");
															
															SharedPreferences preferences;
															SharedPreferences.Editor editor;										
															preferences = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitter3.this);
															editor = preferences.edit();
															editor.putString("remitteridpref3", remitteridpref3);		
															// The consumed limit is always stored as "0" on
															// success, whatever the response holds; the
															// remaining limit comes from "remaininglimit".
															editor.putString("consumlmtpref3", "0");
															editor.putString("remainlmtpref3", remainlmtpref3);																	
															editor.putString("remitnamepref3", remitnamepref3);																																		
															editor.putString("remitmobilepref3", remitmobilepref3);
															editor.commit();																		
															
															try {
																String beneficiary = jobjt.getString("beneficiary");
																JSONArray jsonarray = new JSONArray(beneficiary);
																jsonarray.length();
															}catch (Exception e) {}
															
														} catch (Exception e) {
															// Any missing or malformed remitter field resets all
															// five keys to empty strings, so screens reading
															// them never see a partial mix of old and new
															// values.
															SharedPreferences preferences;
															SharedPreferences.Editor editor;										
															preferences = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityAddRemitter3.this);
															editor = preferences.edit();
															editor.putString("remitteridpref3", "");		
															editor.putString("consumlmtpref3", "");
															editor.putString("remainlmtpref3", "");																	
															editor.putString("remitnamepref3", "");																																		
															editor.putString("remitmobilepref3", "");
															editor.commit();																	
														}
																																							
													} catch (Exception e) {}
													
													// Status "1" finishes this screen and opens a new
													// instance of it; status "0" opens the main page;
													// anything else, including "" after a parse failure,
													// shows the message.
													if(status.equalsIgnoreCase("1")){
														ZDMRActivityAddRemitter3.this.finish();
														Intent i = new Intent(ZDMRActivityAddRemitter3.this, ZDMRActivityAddRemitter3.class);
														ZDMRActivityAddRemitter3.this.startActivity(i);
														ZDMRActivityAddRemitter3.this.overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
													}else if(status.equalsIgnoreCase("0")){
														ZDMRActivityAddRemitter3.this.finish();
														Intent i = new Intent(ZDMRActivityAddRemitter3.this, ZDMRActivityMainpage3.class);
														ZDMRActivityAddRemitter3.this.startActivity(i);
														ZDMRActivityAddRemitter3.this.overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
													}else{
														// The message can be empty here, because parse
														// failures in this stage leave it at "" and no
														// fallback text is set.
														AppUtils.getInfoDialog1(ZDMRActivityAddRemitter3.this,ZDMRActivityAddRemitter3.this.getString(R.string.MONEY_TRANSFER_HOME),message);
													}																										
								            	}
									        }
									    };
									};
									
									td.start();
						
								} catch (Exception e) {
									AppUtils.getInfoDialog1(ZDMRActivityAddRemitter3.this,getString(R.string.err_msg_sorry),e.getMessage());
								}	
							}else{
								AppUtils.getInfoDialog1(ZDMRActivityAddRemitter3.this,ZDMRActivityAddRemitter3.this.getString(R.string.MONEY_TRANSFER_HOME),message);
							}																										
		            	}
			        }
			    };
			};
			
			td.start();
		} catch (Exception e) {
			// Covers failures while setting up the first progress dialog or starting its thread.
			AppUtils.getInfoDialog1(ZDMRActivityAddRemitter3.this,getString(R.string.err_msg_sorry),e.getMessage());
		}
	}
	
	
	/**
	 * The first press sets the flag and shows a toast; a second press within 2000 ms finishes this
	 * screen and opens the validation screen with a slide animation.
	 */
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
    		ZDMRActivityAddRemitter3.this.finish();
			Intent i = new Intent(ZDMRActivityAddRemitter3.this, ZDMRActivityValidate3.class);
			ZDMRActivityAddRemitter3.this.startActivity(i);
			ZDMRActivityAddRemitter3.this.overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
			return;
        }            		
    	doubleBackToExitPressedOnce = true;
    	
		AppUtils.showToastBlue(ZDMRActivityAddRemitter3.this, ZDMRActivityAddRemitter3.this.getString(R.string.backhome));
        // Clears the flag after two seconds, so a later single press only shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	doubleBackToExitPressedOnce = false;                       
            }
        }, 2000);
	}	
}
