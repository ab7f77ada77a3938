/*
 * Each registration step goes through callServer. It shows a blocking progress dialog, runs the
 * GET on a worker thread and hands the reply to showReply on the main thread, tagged with
 * REGISTER, OTP or SENDERINFO; showReply picks the next step from that tag and the reply's status.
 * fill completes each URL by rereading login, PIN and sender mobile from the default preferences,
 * and results go back to those preferences before the next screen opens.
 */
package com.PriviVia.dmr2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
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

import org.json.JSONObject;

/**
 * Server-1 money transfer registration: first name, last name and pincode of the sender kept in
 * valimobpref (sender_registration), the OTP dialog (sender_otpvalidation), then getsenderinfo:
 * "0" opens the next screen, "1" this screen again. Subclasses name their server and next screen.
 */
public class ZDMRActivityAddRemitter extends Activity {
	/**
	 * Tags carried in Message.what so that showReply knows which request a reply answers.
	 */
	private static final int REGISTER = 1, OTP = 2, SENDERINFO = 3;
	private TextView errorfirstname, errorlastname, errorpincode, text_valimobile;
	private EditText input_firstname, input_lastname, input_pincode;
	/**
	 * Set by the first back press and cleared 2000 ms later; a second press while it is set leaves
	 * the screen.
	 */
	private boolean doubleBackToExitPressedOnce = false;

	/**
	 * The click handler and fill replace <usnm>, <pass>, <valimob>, <stnm>, <lstnm> and <pincd> in
	 * this template; a placeholder it lacks is simply not filled.
	 */
	protected String registerUrl() {
		return AppUtils.DMR_REGISTER_URL11;
	}

	protected String otpUrl() {
		return AppUtils.DMR_OTPREGISTER_URL11;
	}

	protected String senderInfoUrl() {
		return AppUtils.DMR_VALIDATE_URL11;
	}

	/** The screen opened once the sender is registered. */
	protected Class<?> senderScreen() {
		return ZDMRActivityMainpage.class;
	}

	/** The screen that back returns to. */
	protected Class<?> validateScreen() {
		return ZDMRActivityValidate.class;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyz_dmr_registration);

		ImageView linlay_back = (ImageView) findViewById(R.id.linlay_backoperator);
		text_valimobile = (TextView) findViewById(R.id.text_valimobile);
		input_firstname = (EditText) findViewById(R.id.input_firstname);
		errorfirstname = (TextView) findViewById(R.id.errorfirstname);
		input_lastname = (EditText) findViewById(R.id.input_lastname);
		errorlastname = (TextView) findViewById(R.id.errorlastname);
		input_pincode = (EditText) findViewById(R.id.input_pincode);
		errorpincode = (TextView) findViewById(R.id.errorpincode);
		Button btnrecharge = (Button) findViewById(R.id.btnrecharge);

		errorfirstname.setVisibility(View.GONE);
		errorlastname.setVisibility(View.GONE);
		errorpincode.setVisibility(View.GONE);
		text_valimobile.setText(valimob());

		btnrecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Offline stops the click here; if the check itself throws, the exception is
					// dropped and the click goes on.
					if (!AppUtils.isOnline(ZDMRActivityAddRemitter.this)) {
						return;
					}
				} catch (Exception e) {
				}
				String firstname = input_firstname.getText().toString().trim();
				String lastname = input_lastname.getText().toString().trim();
				String pincode = input_pincode.getText().toString().trim();
				// Each error label is set on its own before the combined check, so a form with
				// several bad fields shows all their messages at once; the pincode must be exactly
				// six characters after trimming.
				errorfirstname.setVisibility(firstname.length() <= 0 ? View.VISIBLE : View.GONE);
				errorlastname.setVisibility(lastname.length() <= 0 ? View.VISIBLE : View.GONE);
				errorpincode.setVisibility(pincode.length() != 6 ? View.VISIBLE : View.GONE);
				if (firstname.length() <= 0 || lastname.length() <= 0 || pincode.length() != 6) {
					return;
				}
				// The sender mobile saved under valimobpref must be at least ten characters; a
				// missing preference reads as "" and stops here with a toast.
				if (valimob().length() <= 9) {
					Toast.makeText(ZDMRActivityAddRemitter.this, getString(R.string.err_msg_number), Toast.LENGTH_SHORT).show();
					return;
				}
				// URLEncoder turns $ and \ into %-escapes, so the encoded values can serve as
				// replaceAll replacements without being read as group references.
				callServer(fill(registerUrl()).replaceAll("<stnm>", URLEncoder.encode(firstname))
						.replaceAll("<lstnm>", URLEncoder.encode(lastname))
						.replaceAll("<pincd>", URLEncoder.encode(pincode)), REGISTER);
			}
		});

		linlay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private String valimob() {
		return PreferenceManager.getDefaultSharedPreferences(this).getString("valimobpref", "");
	}

	/** The URL with the login and the sender mobile filled in. */
	private String fill(String url) {
		SharedPreferences loginpreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Copies login and PIN into AppUtils statics as a side effect, visible to any code that
		// reads those fields.
		AppUtils.RECHARGE_REQUEST_MOBILENO = loginpreferences.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = loginpreferences.getString("pin", "");
		return url.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
				.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
				.replaceAll("<valimob>", URLEncoder.encode(valimob()));
	}

	private void callServer(final String url, final int what) {
		try {
			final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
			View viewlayprgdialog = LayoutInflater.from(this).inflate(R.layout.remove_border_pdialog, null);
			progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(viewlayprgdialog);
			WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
			// Shifts the dialog down by a quarter of the screen height, e.g. 480 px on a 1920 px
			// screen.
			wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
			progressDialog.getWindow().setAttributes(wmlp);
			// Not cancelable, so the user cannot start a second request while one runs; it closes
			// when the handler dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();

			Thread td = new Thread() {
				// Written by the worker thread and read by the handler; the message is sent only
				// after the write, so the main thread sees the value.
				String res = "";

				public void run() {
					Message msg = Message.obtain();
					msg.what = what;
					try {
						res = CustomHttpClient.executeHttpGet(url).toString();
					} catch (Exception e) {
						// A failed request becomes an empty reply, which showReply cannot parse,
						// so status stays empty and no success branch runs.
						res = "";
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				}

				// Built as a field of the Thread object, hence on the calling main thread, so the
				// no-argument Handler binds to the main looper and handleMessage may touch views
				// and dialogs.
				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						progressDialog.dismiss();
						showReply(msg.what, res);
					}
				};
			};
			td.start();
		} catch (Exception e) {
			AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), e.getMessage());
		}
	}

	private void showReply(int what, String res) {
		String status = "", message = "";
		JSONObject jobjt = null;
		try {
			// If the reply is not JSON, jobjt stays null and status and message stay empty, so
			// each step ends in the error dialog.
			jobjt = new JSONObject(res);
			status = jobjt.getString("status");
			message = jobjt.optString("message", "");
		} catch (Exception e) {
		}
		if (what == REGISTER) {
			if (status.equalsIgnoreCase("0")) {
				openOTPdialog();
			} else {
				AppUtils.getInfoDialog1(this, getString(R.string.MONEY_TRANSFER_HOME), message);
			}
		} else if (what == OTP) {
			if (status.equalsIgnoreCase("0")) {
				PreferenceManager.getDefaultSharedPreferences(this).edit()
						.putString("remitteridpref", jobjt.optString("remitter_id", "")).commit();
				callServer(fill(senderInfoUrl()), SENDERINFO);
			} else {
				AppUtils.getInfoDialog1(this, getString(R.string.MONEY_TRANSFER_HOME), message);
			}
		} else {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			try {
				// When jobjt is null or the remitter object lacks a key, the catch runs instead
				// and blanks all five values, even ones already put.
				JSONObject remitterJson = new JSONObject(jobjt.getString("remitter"));
				editor.putString("remitteridpref", remitterJson.getString("id"));
				editor.putString("consumlmtpref", "0");
				editor.putString("remainlmtpref", remitterJson.getString("remaininglimit"));
				editor.putString("remitnamepref", remitterJson.getString("name"));
				editor.putString("remitmobilepref", remitterJson.getString("mobile"));
			} catch (Exception e) {
				editor.putString("remitteridpref", "").putString("consumlmtpref", "").putString("remainlmtpref", "")
						.putString("remitnamepref", "").putString("remitmobilepref", "");
			}
			// commit writes synchronously, so the next screen reads the new values when it starts.
			editor.commit();
			if (status.equalsIgnoreCase("1")) {
				// getClass() reopens whichever subclass is running, not necessarily this base
				// class.
				open(getClass());
			} else if (status.equalsIgnoreCase("0")) {
				open(senderScreen());
			} else {
				AppUtils.getInfoDialog1(this, getString(R.string.MONEY_TRANSFER_HOME), message);
			}
		}
	}

	private void open(Class<?> screen) {
		finish();
		startActivity(new Intent(this, screen));
		overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
	}

	private void openOTPdialog() {
		final Dialog otpDialog = new Dialog(this);
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		otpDialog.setContentView(R.layout.xyz_dmr_otpdialog);
		try {
			otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		} catch (Exception e) {
		}
		otpDialog.setCancelable(false);
		otpDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

		final EditText input_otp = (EditText) otpDialog.findViewById(R.id.input_otp);
		otpDialog.findViewById(R.id.btnotpsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String enterotp = input_otp.getText().toString().trim();
				// The OTP must be at least four characters after trimming, e.g. "123" is rejected.
				if (enterotp.length() <= 3) {
					Toast.makeText(ZDMRActivityAddRemitter.this, getString(R.string.err_msg_rbl_otp), Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog closes before the request; after a failed OTP reply the form's button
				// must be pressed again, which sends a fresh register request.
				otpDialog.dismiss();
				callServer(fill(otpUrl()).replaceAll("<otp>", URLEncoder.encode(enterotp)), OTP);
			}
		});
		otpDialog.findViewById(R.id.btnotpcancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				otpDialog.dismiss();
			}
		});
		otpDialog.show();
	}

	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			// Leaves through open, so this screen is finished and the validate screen started;
			// super.onBackPressed is not called.
			open(validateScreen());
			return;
		}
		doubleBackToExitPressedOnce = true;
		AppUtils.showToastBlue(this, getString(R.string.backhome));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}
}
