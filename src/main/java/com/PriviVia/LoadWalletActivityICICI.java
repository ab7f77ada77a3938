/*
 * Lets the user load a chosen wallet by paying through an external UPI app, then reports the
 * payment result to the server. onCreate reads the stored login into AppUtils statics and calls
 * getUPITask, which fills in the payee name and remark. Tapping the add-money button checks the
 * amount, asks the server for a payment link and opens it in an app chooser. onActivityResult
 * builds a callback URL from the app's extras and passes it to onTransactionSuccess. Each network
 * call runs on its own thread and hands back a what == 2 Message to a Handler on the UI thread,
 * which dismisses the progress dialog.
 */
package com.PriviVia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LoadWalletActivityICICI extends Activity {

	private String TAG = "LoadwalletActivity";
	/**
	 * Last amount typed by the user. The button handler writes it and onActivityResult reads it,
	 * possibly in a recreated instance, to report the paid amount.
	 */
	private String amnt = "0";
	private Button btnaddmoney;
	private EditText input_amount;
	private RadioButton radioButtonServer1, radioButtonServer2;
	private ImageView imageViewback;
	private String UPI_PARTY_NAME = "", UPI_remark = "";
	private TextView txtRemark, txtTitle, txtresponse;
	/**
	 * The text must match minamount and maxamount. Those are parsed as doubles on every tap and
	 * both bounds are inclusive.
	 */
	private String minmessage = "Minimum Amount should be ₹ 500 and Maximum should be ₹ 3000.";
	private String minamount = "500.0";
	private String maxamount = "3000.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loadwallet);
		if (savedInstanceState != null) amnt = savedInstanceState.getString("amnt", amnt); // recreated while the UPI app was paying

		imageViewback = (ImageView) findViewById(R.id.imageViewback);

		input_amount = (EditText) findViewById(R.id.input_amount);
		btnaddmoney = (Button) findViewById(R.id.btnaddmoney);
		txtRemark = (TextView) findViewById(R.id.txtRemark);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		txtresponse = (TextView) findViewById(R.id.txtresponse);

		radioButtonServer1 = (RadioButton) findViewById(R.id.radioButtonServer1);
		radioButtonServer2 = (RadioButton) findViewById(R.id.radioButtonServer2);

		// Built here, before getUPITask at the end of onCreate, because getUPITask and
		// onTransactionSuccess both show and dismiss this shared dialog.
		progressDialog1 = new Dialog(LoadWalletActivityICICI.this, R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater inflater = LayoutInflater.from(LoadWalletActivityICICI.this);
		View view1 = inflater.inflate(R.layout.remove_border_pdialog, null);

		progressDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog1.setContentView(view1);
		WindowManager.LayoutParams wmlp = progressDialog1.getWindow().getAttributes();

		// Pushes the dialog down by a quarter of the screen height, for example 480 px on a 1920
		// px tall display.
		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog1.getWindow().setAttributes(wmlp);
		progressDialog1.setCancelable(false);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing keys give empty strings. All three request URLs read these statics.
		AppUtils.RECHARGE_REQUEST_MOBILENO = preferences.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = preferences.getString("pin", "");

		btnaddmoney.setOnClickListener(v -> {
			txtresponse.setText("");
			amnt = input_amount.getText().toString().trim();
			if (amnt.length() <= 0) {
				Toast.makeText(this, "Invalid Amount", Toast.LENGTH_LONG).show();
				return;
			}
			// If parsing fails, ramnt stays 0, so text like "abc" gets "Invalid Amount". "250" is
			// below the minimum, "3000" passes and "3000.5" fails the range check.
			double ramnt = 0.0, rminamnt = 0.0, rmaxamnt = 0.0;
			try {
				ramnt = Double.parseDouble(amnt);
				rminamnt = Double.parseDouble(minamount);
				rmaxamnt = Double.parseDouble(maxamount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (ramnt <= 0) {
				Toast.makeText(this, "Invalid Amount", Toast.LENGTH_LONG).show();
				return;
			} else if (!(ramnt >= rminamnt && ramnt <= rmaxamnt)) {
				Toast.makeText(this, minmessage, Toast.LENGTH_LONG).show();
				return;
			}
			// Any state other than the first radio button being checked selects Wallet2.
			String wtype = "Wallet1";
			if (radioButtonServer1.isChecked()) {
				wtype = "Wallet1";
			} else {
				wtype = "Wallet2";
			}

			String url = "https://api.topup-portal.example/appapi2/getIcici_qr?username=<usnm>&pwd=<pass>&amount=<amnt>&wallet=<w12>";
			// replaceAll treats its replacement specially only at '$' and '\', and URLEncoder
			// turns both into %-escapes, so the encoded values go in literally.
			String fnlurl = url
					.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
					.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
					.replaceAll("<amnt>", URLEncoder.encode(amnt))
					.replaceAll("<w12>", URLEncoder.encode(wtype));
			try {
				// Returns at once. The link opens later, when the worker thread reports back.
				getUPIString(fnlurl);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "Exception: : " + e);
			}
		});

		imageViewback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(LoadWalletActivityICICI.this, ActivityHome.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

			}
		});
		getUPITask();

	}

	private void getUPIString(final String fnlurl) {

		try {
			final Dialog progressDialog = new Dialog(LoadWalletActivityICICI.this,
					R.style.TransparentProgressDialogWithPngImage);
			LayoutInflater inflater = LayoutInflater.from(LoadWalletActivityICICI.this);
			View view1 = inflater.inflate(R.layout.remove_border_pdialog, null);

			progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(view1);
			WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();

			wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
			progressDialog.getWindow().setAttributes(wmlp);
			progressDialog.setCancelable(false);

			progressDialog.show();
			Thread t2 = new Thread() {
				String res = "";

				private Handler handler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 2) {
							progressDialog.dismiss();
							if (res != null && res.contains("upi")) {
								try {
									Log.e(TAG, "onClick: upi: " + res);
									Uri uri = Uri.parse(res);
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									intent.setData(uri);
									Intent promptChooseApp = Intent.createChooser(intent, "Load with...");
									// Request code 1 must match the check in onActivityResult, or
									// the result is ignored.
									startActivityForResult(promptChooseApp, 1);

								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(LoadWalletActivityICICI.this, "No Application found perform this action",
											Toast.LENGTH_SHORT).show();
									Log.e(TAG, "Exception: : " + e);
								}

							} else {
								AppUtils.getInfoDialog1(LoadWalletActivityICICI.this, getString(R.string.err_msg_sorry),
										getString(R.string.record_note));
							}
						}

					}

				};

				public void run() {
					Message grpresp2 = Message.obtain();
					grpresp2.what = 2;
					try {
						// The handler reads the res field, not the Bundle. res is set before
						// sendMessage, so the handler sees the final value.
						res = CustomHttpClient.executeHttpGet(fnlurl).toString();
						System.out.println(res);
						Bundle grpAddInfo2 = new Bundle();
						grpAddInfo2.putString("text", res);
						grpresp2.setData(grpAddInfo2);
					} catch (Exception e) {
						// An empty res fails the "upi" check, so a network error ends in the sorry
						// dialog.
						res = "";
						Bundle grpAddInfo2 = new Bundle();
						grpAddInfo2.putString("text", res);
						grpresp2.setData(grpAddInfo2);
						e.printStackTrace();
					}
					handler.sendMessage(grpresp2);
				}
			};
			t2.start();
		} catch (Exception ex) {

			// Catches only errors while building the dialog or starting the thread. Network errors
			// are handled inside run.
			AppUtils.getInfoDialog1(LoadWalletActivityICICI.this, getString(R.string.err_msg_sorry), ex.getMessage());
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the amount for an instance recreated while the payment app is in front.
		outState.putString("amnt", amnt);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && data != null) {
			String call_back_url = "";
			String status = "";
			String response = data.getStringExtra("response");

			status = data.getStringExtra("Status");
			if (status != null && !status.toLowerCase().contains("fail")) {

				if (amnt.contains(".")) { // "500.00" is reported as 500, "500.50" as 500.5
					amnt = new java.math.BigDecimal(amnt).stripTrailingZeros().toPlainString();
				}
				call_back_url = "https://api.topup-portal.example/appapi2/Upi_callback?username=<usnm>&pwd=<pass>&amount=<amnt>&response=<resp>&remark=<rmk>";
				// Builds a summary string such as "Amount=500, Status=SUCCESS, TransactionId=T1,
				// TransactionRefId=R1, ApprovalRefNo=A1, ResponseCode=00", which is sent
				// URL-encoded as the response parameter.
				String resp = "Amount=" + amnt;
				try {
					resp = resp + ", Status=" + data.getStringExtra("Status");
				} catch (Exception r) {

				}
				// getStringExtra returns null for a missing extra, which is appended as "null".
				// URLEncoder.encode(null) then throws NullPointerException, so a missing txnId
				// still adds ", TransactionId=null" to resp and sets the remark to "NA".
				String txnid = null;
				try {
					txnid = data.getStringExtra("txnId");
					resp = resp + ", TransactionId=" + txnid;
					call_back_url = call_back_url.replaceAll("<rmk>", URLEncoder.encode(txnid));
				} catch (Exception x) {
					call_back_url = call_back_url.replaceAll("<rmk>", "NA");
				}
				try {
					resp = resp + ", TransactionRefId=" + data.getStringExtra("txnRef");
				} catch (Exception x) {

				}
				try {
					resp = resp + ", ApprovalRefNo=" + data.getStringExtra("ApprovalRefNo");
				} catch (Exception x) {

				}
				try {
					resp = resp + ", ResponseCode=" + data.getStringExtra("responseCode");
				} catch (Exception x) {

				}
				String fnlurl = call_back_url
						.replaceAll("<usnm>", AppUtils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<pass>", AppUtils.RECHARGE_REQUEST_PIN)
						.replaceAll("<amnt>", URLEncoder.encode(amnt))
						.replaceAll("<resp>", URLEncoder.encode(resp));

				onTransactionSuccess(fnlurl);
			}
			// Runs whatever the status is. Each '&' starts a new line, so
			// "txnId=T1&Status=SUCCESS" shows as two lines.
			if (response != null) {
				txtresponse.setText(response.replace("&", "\n"));
			}

		}
	}

	/**
	 * Shared by getUPITask and onTransactionSuccess. If both run at once, the first to finish
	 * dismisses it for both.
	 */
	private Dialog progressDialog1;

	/**
	 * Sends the callback GET on a worker thread. The UI-thread handler expects JSON with "status"
	 * and "message" and shows both through getInfoDialog.
	 */
	private void onTransactionSuccess(final String fnlurl) {
		progressDialog1.show();
		Thread t2 = new Thread() {

			private Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog1.dismiss();

						// After a network error the text is "", so new JSONObject throws and the
						// catch shows the exception message instead.
						String resp = msg.getData().getString("text").trim();
						System.out.println("Response = " + resp);

						try {
							JSONObject jobj = new JSONObject(resp);
							String status = jobj.getString("status");
							String message = jobj.getString("message");
							// status code 0 means success, 1 means failure
							status = status.replace("0", "Success, ").replace("1", "Fail, ");
							getInfoDialog("Status:" + status + "\nMessage:" + message);
						} catch (Exception e) {
							getInfoDialog(e.getMessage());
						}

					}
				}
			};

			public void run() {
				String tmpmsg = "";
				Message grpresp2 = Message.obtain();
				grpresp2.what = 2;
				try {

					tmpmsg = CustomHttpClient.executeHttpGet(fnlurl);

					Bundle grpAddInfo2 = new Bundle();
					grpAddInfo2.putString("text", tmpmsg);
					grpresp2.setData(grpAddInfo2);
				} catch (Exception e) {
					Bundle grpAddInfo2 = new Bundle();
					grpAddInfo2.putString("text", tmpmsg);
					grpresp2.setData(grpAddInfo2);
					e.printStackTrace();
					e.printStackTrace();
				}
				handler.sendMessage(grpresp2);
			}
		};
		t2.start();
	}

	/**
	 * Loads the payee name and remark shown at the top of the screen. It shows progressDialog1,
	 * which onCreate must build first. On any failure or unexpected reply, the fields keep their
	 * earlier values, which start as empty strings.
	 */
	protected void getUPITask() {
		progressDialog1.show();
		Thread t2 = new Thread() {
			String resp = "";
			Message grpresp2 = Message.obtain();

			private Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						Log.e(TAG, "resp   " + resp);

						// Removing the brackets turns a one-element array "[{...}]" into a single
						// object. A reply without "[" is skipped and leaves the labels as they
						// were.
						if (resp.contains("[")) {
							try {
								String jsonText = resp.replace("[", "").replace("]", "").trim();
								JSONObject jobj = new JSONObject(jsonText);
								UPI_PARTY_NAME = jobj.getString("UPI_PARTY_NAME");
								UPI_remark = jobj.getString("UPI_REMARK");
								System.out.println("UPI_PARTY_NAME===" + UPI_PARTY_NAME + "\nUPI_remark===" + UPI_remark);
							} catch (Exception e) {

							}
						}
						// Upper-cases the name before showing it, so "abc stores" shows as "ABC
						// STORES".
						txtTitle.setText("" + UPI_PARTY_NAME.toUpperCase().trim());
						txtRemark.setText("" + UPI_remark.trim());
						progressDialog1.dismiss();
					}
				}

			};

			public void run() {

				try {
					grpresp2.what = 2;
					String url = "https://api.topup-portal.example/appapi2/GetUpiIds?username=<usnm>&pwd=<pass>";

					String fnlurl = url
							.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
							.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
					resp = CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println("oper==" + resp);
					Bundle grpAddInfo2 = new Bundle();
					// The Bundle carries "" only. The handler reads the resp field directly.
					grpAddInfo2.putString("text", "");
					grpresp2.setData(grpAddInfo2);
				} catch (Exception e) {
					Bundle grpAddInfo2 = new Bundle();
					grpAddInfo2.putString("text", "");
					grpresp2.setData(grpAddInfo2);
					e.printStackTrace();
					resp = "";
				}
				handler.sendMessage(grpresp2);
			}
		};
		t2.start();
	}

	/**
	 * Shows a non-cancelable "Info" dialog. Both buttons dismiss it and clear the amount field, so
	 * the next load starts empty.
	 */
	private void getInfoDialog(final String message) {
		final Dialog dialog = new Dialog(LoadWalletActivityICICI.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fancyalertdialog);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		try {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		} catch (Exception ignore) {

		}
		((TextView) dialog.findViewById(R.id.title)).setText("Info");

		((TextView) dialog.findViewById(R.id.message)).setText(message);
		dialog.setCancelable(false);

		Button negativeBtn = dialog.findViewById(R.id.negativeBtn);
		negativeBtn.setText("OK");
		negativeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				input_amount.setText("");

			}
		});

		Button positiveBtn = dialog.findViewById(R.id.positiveBtn);
		positiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				input_amount.setText("");
			}
		});

		dialog.show();
	}

	@Override
	public void onBackPressed() {
		finish();
		Intent intent = new Intent(LoadWalletActivityICICI.this, ActivityHome.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
	}
}
