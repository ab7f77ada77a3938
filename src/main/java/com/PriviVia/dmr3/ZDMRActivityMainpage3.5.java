package com.PriviVia.dmr3;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import java.net.URLEncoder;
import java.util.List;
import org.json.JSONObject;

public class ZDMRActivityMainpage3 extends Activity {
  
	private TextView txtdmrbalmain;
 
	public class BenelistAdapter extends BaseAdapter {

		private List<ModelBeneficiary3> detaillist2;

		private LayoutInflater inflater;

		public class ViewHolder {
			public TextView txtname, txtbankname, txtusrmobile, txtifsc,
					txtaccno, txtvarify, txtlastnamesuc;
			public Button btnvalidatebene, btndeletebene, btntransferbene;
			public LinearLayout linlayverifydata;

		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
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

			if(mlt.getIfsc().trim().equalsIgnoreCase("UPI")){
			
			holder.linlayverifydata.setVisibility(View.GONE);
			holder.btnvalidatebene.setVisibility(View.INVISIBLE);
			
			holder.btnvalidatebene.setBackgroundResource(R.drawable.curved_shape2);
			holder.btndeletebene
					.setBackgroundResource(R.drawable.curved_shape2);
			holder.btntransferbene
					.setBackgroundResource(R.drawable.curved_shape2);
			} else {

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

			String uvatr = mlt.getLast_success_name().trim();
			if (uvatr.equalsIgnoreCase("null")) {
				uvatr = "-";
			}

			holder.txtname.setText("" + mlt.getName());
			holder.txtusrmobile.setText("" + mlt.getMobile().trim());
			holder.txtbankname.setText("" + mlt.getBank().trim());
			holder.txtifsc.setText("" + mlt.getIfsc().trim());
			holder.txtaccno.setText("" + mlt.getAccount().trim());

			holder.txtlastnamesuc.setText("" + uvatr);

			holder.btnvalidatebene.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String ifsc = mlt.getIfsc().trim();
					String accno = mlt.getAccount().trim();
					final String imps = mlt.getImps().trim();

					 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);								

				 	AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
				 	AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
				 	String remid = sp.getString("remitteridpref3", "");
				 	String remmob = sp.getString("remitmobilepref3", ""); 
				 	
					if (remid.length() <= 0) { 
						Toast.makeText(ZDMRActivityMainpage3.this,
								getString(R.string.remitiderror),
								Toast.LENGTH_SHORT).show();
						return;
					}
					
					 
					String strurl = "https://api.remitservice.example/appapi2/dmr3_account_validation?"
							+ "username=<usnm>&password=<pass>&remitter_id=<rmtid>&bank_id=<bkid>&benificiary_account_no=<beneacc>&benificiary_ifsc=<beneifsc>";
					String fnlurl33 = strurl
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
									URLEncoder.encode(imps));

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

							private Handler grpmessageHandler2 = new Handler() {

								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);

									if (grpmsg2.what == 2) {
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
									res = CustomHttpClient.executeHttpGet(fnlurl33).toString();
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
								
								grpmessageHandler2.sendMessage(msg2);

							}
						};
						th.start();
					} catch (Exception e) {
						AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this,
								getString(R.string.err_msg_sorry), e.getMessage());
					}

				}
			});


			holder.btndeletebene.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String beneid = mlt.getId().trim();

					 
					 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);								

				 	AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
				 	AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
				 	String remid = sp.getString("remitteridpref3", ""); 
					if (remid.length() <= 0) {
						Toast.makeText(ZDMRActivityMainpage3.this,
								getString(R.string.remitiderror),
								Toast.LENGTH_SHORT).show();
						return;
					}
				 	
					String strurl = "https://api.remitservice.example/appapi2/dmr3_deletebene?"
							+ "username=<usnm>&password=<pass>&remitter_id=<rmtid>&bene_id=<beneid>";
					String fnlurl33 = strurl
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

							private Handler grpmessageHandler2 = new Handler() {

								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);

									if (grpmsg2.what == 2) {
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
									res = CustomHttpClient.executeHttpGet(fnlurl33).toString();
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
								
								grpmessageHandler2.sendMessage(msg2);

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

					if(mlt.getIfsc().trim().equalsIgnoreCase("UPI")){

					final Dialog dialog2 = new Dialog(ZDMRActivityMainpage3.this);
					final Window window = dialog2.getWindow();
					// requesting a window without a title.
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog2.setContentView(R.layout.xyz_upi_transfer);
					try {
						dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
					
					Button btnEpayRecharge = (Button) dialog2
							.findViewById(R.id.btntransfer);
					
					Button btncancel = (Button) dialog2
							.findViewById(R.id.btncancel);

					erroramount2.setVisibility(View.GONE);
					errorinputPassword2.setVisibility(View.GONE);
					 
					final SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);

					String strconsumlmt = sp.getString("consumlmtpref3",
							"");
					String strremainlmt = sp.getString("remainlmtpref3",
							"");
					String strremitnamepref = sp.getString(
							"remitnamepref3", "");

					final String strvalmob = mlt.getMobile().trim();
					String strremiter = mlt.getName().trim();

					String strifsc = mlt.getIfsc().trim();
					String straccountno = mlt.getAccount().trim();
					String strbeneficiarybank = mlt.getBank().trim();
					
					final String strbeneid  = mlt.getId().trim();

					titleremittname.setText("" + strremitnamepref);
					titlelimitconsum.setText(" (" + strconsumlmt + ")");
					titlelimitremain.setText("" + strremainlmt);

					txtbenname2.setText("" + strremiter);
					txtusrmobile2.setText("" + strvalmob);
					txtbenbank2.setText(""
							+ strbeneficiarybank);
					txtbenifsc2.setText("" + strifsc);
					txtbenaccno2.setText("" + straccountno);
					
	 				AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", ""); 
					final String remid = sp.getString("remitteridpref3", "");
					
					final String remmob = sp.getString("remitmobilepref3", "");
					
					
					txtamountinwords.setText(""); 
					
					input_amount2.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							try {
								if (s.length() > 0) {
									erroramount2.setVisibility(View.GONE);
									try {
										int tn = Integer.parseInt("" + s);
										txtamountinwords
												.setText("" + numToWords(tn));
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
					btnEpayRecharge.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							final String strimps  = mlt.getImps().trim();
							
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
							if (strimps.length() <= 0) {
								Toast.makeText(ZDMRActivityMainpage3.this,
										"Issue to send request",
										Toast.LENGTH_SHORT).show();
								return;
							}

							final String strvalamt = input_amount2.getText()
									.toString().trim();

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
							
							boolean goodamt = true;
							
							// Balance lower than the amount: show a notice instead of sending.
							if(dmrbal1 < trnamt){

								 
								final Dialog dialog2 = new Dialog(ZDMRActivityMainpage3.this);
								final Window window = dialog2.getWindow();
								// requesting a window without a title.
								dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog2.setContentView(R.layout.internetdialog);
								try {
									dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

							String strurl = "https://api.remitservice.example/appapi2/dmr3_transfer?"
									+ "username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";
							
							
							System.out.println(strurl);
							String fnlurl33 = strurl
									.replaceAll("<usnm>",
											URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
									.replaceAll("<pass>",
											URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
									 .replaceAll("<bkid>",
											URLEncoder.encode(strimps))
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

									private Handler grpmessageHandler2 = new Handler() {

										public void handleMessage(
												Message grpmsg2) {
											super.handleMessage(grpmsg2);

											if (grpmsg2.what == 2) {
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
													.executeHttpGet(fnlurl33);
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

										grpmessageHandler2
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

					final Dialog dialog2 = new Dialog(ZDMRActivityMainpage3.this);
					final Window window = dialog2.getWindow();
					// requesting a window without a title.
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog2.setContentView(R.layout.xyz_dmr_transfer);
					try {
						dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

					RadioButton radiocash = (RadioButton) dialog2
							.findViewById(R.id.radioButtonimps);
					
					RadioButton radioupi = (RadioButton) dialog2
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
					
					Button btnEpayRecharge = (Button) dialog2
							.findViewById(R.id.btntransfer);
					
					Button btncancel = (Button) dialog2
							.findViewById(R.id.btncancel);

					erroramount2.setVisibility(View.GONE);
					errorinputPassword2.setVisibility(View.GONE);
					 
					final SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);

					String strconsumlmt = sp.getString("consumlmtpref3",
							"");
					String strremainlmt = sp.getString("remainlmtpref3",
							"");
					String strremitnamepref = sp.getString(
							"remitnamepref3", "");

					final String strvalmob = mlt.getMobile().trim();
					String strremiter = mlt.getName().trim();

					String strifsc = mlt.getIfsc().trim();
					String straccountno = mlt.getAccount().trim();
					String strbeneficiarybank = mlt.getBank().trim();
					
					final String strbeneid  = mlt.getId().trim();

					titleremittname.setText("" + strremitnamepref);
					titlelimitconsum.setText(" (" + strconsumlmt + ")");
					titlelimitremain.setText("" + strremainlmt);

					txtbenname2.setText("" + strremiter);
					txtusrmobile2.setText("" + strvalmob);
					txtbenbank2.setText(""
							+ strbeneficiarybank);
					txtbenifsc2.setText("" + strifsc);
					txtbenaccno2.setText("" + straccountno);
					
	 				AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", ""); 
					final String remid = sp.getString("remitteridpref3", "");
					
					final String remmob = sp.getString("remitmobilepref3", "");
					
					
					txtamountinwords.setText(""); 
					
					input_amount2.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							try {
								if (s.length() > 0) {
									erroramount2.setVisibility(View.GONE);
									try {
										int tn = Integer.parseInt("" + s);
										txtamountinwords
												.setText("" + numToWords(tn));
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
					btnEpayRecharge.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							final String strimps  = mlt.getImps().trim();
							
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
							if (strimps.length() <= 0) {
								Toast.makeText(ZDMRActivityMainpage3.this,
										getString(R.string.sorry),
										Toast.LENGTH_SHORT).show();
								return;
							}

							final String strvalamt = input_amount2.getText()
									.toString().trim();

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

							boolean isChecked = radiocash.isChecked();

							String impsneft = "IMPS";
							if (isChecked) {
								impsneft = "IMPS";
							} else {
								impsneft = "NEFT";
							}
							
							boolean goodamt = true;
							
							// Balance lower than the amount: show a notice instead of sending.
							if(dmrbal1 < trnamt){

								 
								final Dialog dialog2 = new Dialog(ZDMRActivityMainpage3.this);
								final Window window = dialog2.getWindow();
								// requesting a window without a title.
								dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog2.setContentView(R.layout.internetdialog);
								try {
									dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

							String strurl = "https://api.remitservice.example/appapi2/dmr3_transfer?"
									+ "username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";
							
							
							System.out.println(strurl);
							String fnlurl33 = strurl
									.replaceAll("<usnm>",
											URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
									.replaceAll("<pass>",
											URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
									 .replaceAll("<bkid>",
											URLEncoder.encode(strimps))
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

									private Handler grpmessageHandler2 = new Handler() {

										public void handleMessage(
												Message grpmsg2) {
											super.handleMessage(grpmsg2);

											if (grpmsg2.what == 2) {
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
													.executeHttpGet(fnlurl33);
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

										grpmessageHandler2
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

}
