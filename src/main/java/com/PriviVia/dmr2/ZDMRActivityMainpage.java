package com.PriviVia.dmr2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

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

/**
 * Server-1 money transfer for the sender kept in valimobpref: the balance, the sender's limits and
 * beneficiaries (getsenderinfo), adding a bank beneficiary (bank list BANK_LIST_URL22), deleting one,
 * and a transfer by IMPS or NEFT with the transaction password, ending in the receipt dialog, its PDF
 * and the share. Subclasses name their server's endpoints and the screen that back returns to.
 */
public class ZDMRActivityMainpage extends Activity {
	private TextView txtdmrbalmain, txttllimit, txconsumed, txremaining;
	private ListView lvbenilist;
	private List<ModelBeneficiary> bblist = new ArrayList<ModelBeneficiary>();

	/** What a screen does with a server's answer. */
	private interface ServerReply {
		void onReply(String res);
	}

	protected String senderInfoUrl() {
		return AppUtils.DMR_VALIDATE_URL11;
	}

	protected String addBeneUrl() {
		return AppUtils.DMR_ADDBENE_URL11;
	}

	protected String deleteBeneUrl() {
		return AppUtils.DMR_DELETEBENE_URL11;
	}

	protected String transferUrl() {
		return AppUtils.DMR_TRANSFER_URL11;
	}

	/** The screen that back returns to. */
	protected Class<?> validateScreen() {
		return ZDMRActivityValidate.class;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyz_dmrmainpage);
		txtdmrbalmain = (TextView) findViewById(R.id.txtdmrbalmain);
		txttllimit = (TextView) findViewById(R.id.txttllimit);
		txconsumed = (TextView) findViewById(R.id.txconsumed);
		txremaining = (TextView) findViewById(R.id.txremaining);
		lvbenilist = (ListView) findViewById(R.id.lvbenilist);
		findViewById(R.id.linlay_backoperator).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.btnaddbene).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openAddBeneficiary();
			}
		});
		try {
			if (AppUtils.isOnline(this)) {
				new GetBalanceInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} catch (Exception e) {
		}
		methodRefreshBeneficiaryonly();
	}

	/** The URL with the login, the sender and the remitter id filled in. */
	private String fill(String url) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
		return new String(url).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
				.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
				.replaceAll("<valimob>", URLEncoder.encode(sp.getString("valimobpref", "")))
				.replaceAll("<rmtid>", URLEncoder.encode(sp.getString("remitteridpref", "")));
	}

	private void callServer(final String url, final ServerReply reply) {
		try {
			final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
			View v1 = LayoutInflater.from(this).inflate(R.layout.remove_border_pdialog, null);
			progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(v1);
			WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
			wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
			progressDialog.getWindow().setAttributes(wmlp);
			progressDialog.setCancelable(false);
			progressDialog.show();
			Thread thread2 = new Thread() {
				String res = "";

				public void run() {
					Message grpmsg2 = Message.obtain();
					grpmsg2.what = 2;
					try {
						res = CustomHttpClient.executeHttpGet(url).toString();
					} catch (Exception e) {
						res = "";
						e.printStackTrace();
					}
					grpmessageHandler2.sendMessage(grpmsg2);
				}

				private Handler grpmessageHandler2 = new Handler() {
					public void handleMessage(Message grpmsg2) {
						super.handleMessage(grpmsg2);
						progressDialog.dismiss();
						reply.onReply(res);
					}
				};
			};
			thread2.start();
		} catch (Exception e) {
			AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), e.getMessage());
		}
	}

	/** getsenderinfo: the sender's limits and the beneficiary list. */
	private void methodRefreshBeneficiaryonly() {
		callServer(fill(senderInfoUrl()), new ServerReply() {
			public void onReply(String res) {
				bblist = new ArrayList<ModelBeneficiary>();
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage.this).edit();
				String totallimit = "0", remaininglimit = "0";
				try {
					JSONObject js = new JSONObject(res);
					JSONObject remitter = new JSONObject(js.getString("remitter"));
					totallimit = remitter.getString("totallimit");
					remaininglimit = remitter.getString("remaininglimit");
					editor.putString("remitteridpref", remitter.getString("id")).putString("consumlmtpref", "0")
							.putString("remainlmtpref", remaininglimit).putString("remitnamepref", remitter.getString("name"))
							.putString("remitmobilepref", remitter.getString("mobile")).commit();
					JSONArray jarr = new JSONArray(js.getString("beneficiary"));
					for (int i = 0; i < jarr.length(); i++) {
						JSONObject jo = jarr.getJSONObject(i);
						ModelBeneficiary mb = new ModelBeneficiary();
						mb.setId(jo.getString("id").trim());
						mb.setName(jo.getString("name").trim());
						mb.setMobile(jo.getString("mobile").trim());
						mb.setAccount(jo.getString("account").trim());
						mb.setBank(jo.getString("bank").trim());
						mb.setIfsc(jo.getString("ifsc").trim());
						mb.setImps(jo.getString("bankId").trim());
						mb.setVerifystatus(jo.getString("is_verified").trim());
						mb.setLast_success_name(jo.getString("verified_name").trim());
						bblist.add(mb);
					}
				} catch (Exception e) {
				}
				txttllimit.setText(getString(R.string.TOTAL_LIMIT) + totallimit);
				txconsumed.setText(getString(R.string.TOTAL_CONS) + "0");
				txremaining.setText(getString(R.string.TOTAL_REMAIN) + remaininglimit);
				lvbenilist.setAdapter(new BenelistAdapter());
			}
		});
	}

	private void deleteBeneficiary(ModelBeneficiary mb) {
		callServer(fill(deleteBeneUrl()).replaceAll("<beneid>", URLEncoder.encode(mb.getId())), new ServerReply() {
			public void onReply(String res) {
				try {
					AppUtils.showToastBlue(ZDMRActivityMainpage.this, new JSONObject(res).getString("message"));
				} catch (Exception e) {
				}
				methodRefreshBeneficiaryonly();
			}
		});
	}

	/** The add-beneficiary form (xyz_pageraddbenelayout) for a bank account, with the bank list. */
	private void openAddBeneficiary() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.xyz_pageraddbenelayout);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int[] unused = {R.id.radioButtondmr, R.id.radioButtonupi, R.id.dmr_linlayupiid, R.id.imgsearchbank, R.id.imgphbookm,
				R.id.btnverify, R.id.txtacccount, R.id.erroraccno, R.id.errorifsc, R.id.errorname, R.id.errormobile};
		for (int id : unused) {
			dialog.findViewById(id).setVisibility(View.GONE);
		}
		final Spinner spinbank = (Spinner) dialog.findViewById(R.id.spinbank);
		final EditText input_accno = (EditText) dialog.findViewById(R.id.input_accno);
		final EditText input_ifsc = (EditText) dialog.findViewById(R.id.input_ifsc);
		final EditText input_name = (EditText) dialog.findViewById(R.id.input_name);
		final EditText input_mobile = (EditText) dialog.findViewById(R.id.input_mobile);
		callServer(fill(AppUtils.BANK_LIST_URL22), new ServerReply() {
			public void onReply(String res) {
				AppUtils.banklist.clear();
				List<String> names = new ArrayList<String>();
				try {
					JSONArray jarr = new JSONArray(new JSONObject(res).getString("results"));
					for (int i = 0; i < jarr.length(); i++) {
						ModelBank mo = new ModelBank();
						mo.setBank_name(jarr.getJSONObject(i).getString("bank_name").trim());
						mo.setId(jarr.getJSONObject(i).getString("Id").trim());
						mo.setIfsc(jarr.getJSONObject(i).getString("ifsc").trim());
						AppUtils.banklist.add(mo);
						names.add(mo.getBank_name());
					}
				} catch (Exception e) {
				}
				if (names.isEmpty()) {
					AppUtils.getInfoDialog1(ZDMRActivityMainpage.this, getString(R.string.err_msg_sorry), "Bank not found!!");
				}
				spinbank.setAdapter(new ArrayAdapter<String>(ZDMRActivityMainpage.this, R.layout.spinner, R.id.spinnerTarget, names));
			}
		});
		spinbank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				input_ifsc.setText(AppUtils.banklist.get(position).getIfsc());
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		dialog.findViewById(R.id.btnaddbene).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String accno = input_accno.getText().toString().trim(), ifsc = input_ifsc.getText().toString().trim();
				String name = input_name.getText().toString().trim(), mobile = input_mobile.getText().toString().trim();
				int pos = spinbank.getSelectedItemPosition();
				dialog.findViewById(R.id.erroraccno).setVisibility(accno.length() < 5 ? View.VISIBLE : View.GONE);
				dialog.findViewById(R.id.errorifsc).setVisibility(ifsc.length() != 11 ? View.VISIBLE : View.GONE);
				dialog.findViewById(R.id.errorname).setVisibility(name.length() <= 0 ? View.VISIBLE : View.GONE);
				dialog.findViewById(R.id.errormobile).setVisibility(mobile.length() != 10 ? View.VISIBLE : View.GONE);
				if (pos < 0 || accno.length() < 5 || ifsc.length() != 11 || name.length() <= 0 || mobile.length() != 10) {
					return;
				}
				String fnlurl = fill(addBeneUrl()).replaceAll("<benename>", URLEncoder.encode(name))
						.replaceAll("<benemob>", URLEncoder.encode(mobile)).replaceAll("<beneifsc>", URLEncoder.encode(ifsc))
						.replaceAll("<beneacc>", URLEncoder.encode(accno))
						.replaceAll("<bkid>", URLEncoder.encode(AppUtils.banklist.get(pos).getId()))
						.replaceAll("<veryn>", URLEncoder.encode("false"));
				callServer(fnlurl, new ServerReply() {
					public void onReply(String res) {
						String status = "", message = "";
						try {
							JSONObject jo = new JSONObject(res);
							status = jo.getString("status");
							message = jo.getString("message");
						} catch (Exception e) {
						}
						if (status.equalsIgnoreCase("0")) {
							dialog.dismiss();
							AppUtils.showToastBlue(ZDMRActivityMainpage.this, message);
							methodRefreshBeneficiaryonly();
						} else {
							AppUtils.getInfoDialog1(ZDMRActivityMainpage.this, getString(R.string.err_msg_sorry), message);
						}
					}
				});
			}
		});
		dialog.show();
	}

	/** The transfer form (xyz_dmr_transfer): IMPS or NEFT, amount 10 to 50000, transaction password. */
	private void openTransfer(final ModelBeneficiary mb) {
		final Dialog dialog2 = new Dialog(this);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.xyz_dmr_transfer);
		dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		((TextView) dialog2.findViewById(R.id.titleremittername)).setText(sp.getString("remitnamepref", ""));
		((TextView) dialog2.findViewById(R.id.titleusedlimit)).setText(getString(R.string.TOTAL_CONS) + sp.getString("consumlmtpref", ""));
		((TextView) dialog2.findViewById(R.id.titleremainlimit)).setText(getString(R.string.TOTAL_REMAIN) + sp.getString("remainlmtpref", ""));
		((TextView) dialog2.findViewById(R.id.txtbenname2)).setText(mb.getName());
		((TextView) dialog2.findViewById(R.id.txtusrmobile2)).setText(mb.getMobile());
		((TextView) dialog2.findViewById(R.id.txtbenbank2)).setText(mb.getBank());
		((TextView) dialog2.findViewById(R.id.txtbenifsc2)).setText(mb.getIfsc());
		((TextView) dialog2.findViewById(R.id.txtbenaccno2)).setText(mb.getAccount());
		final EditText input_amount2 = (EditText) dialog2.findViewById(R.id.input_amount2);
		final EditText input_password2 = (EditText) dialog2.findViewById(R.id.input_password2);
		final View erroramount2 = dialog2.findViewById(R.id.erroramount2), errorinputPassword2 = dialog2.findViewById(R.id.errorinputPassword2);
		final RadioButton radioButtonneft = (RadioButton) dialog2.findViewById(R.id.radioButtonneft);
		erroramount2.setVisibility(View.GONE);
		errorinputPassword2.setVisibility(View.GONE);
		dialog2.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.findViewById(R.id.linlay_backoperatortfr).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.findViewById(R.id.btntransfer).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String amount = input_amount2.getText().toString().trim(), password = input_password2.getText().toString().trim();
				int amt = 0;
				try {
					amt = Integer.parseInt(amount);
				} catch (Exception e) {
				}
				erroramount2.setVisibility(amt < 10 || amt > 50000 ? View.VISIBLE : View.GONE);
				errorinputPassword2.setVisibility(password.length() <= 0 ? View.VISIBLE : View.GONE);
				if (amt < 10 || amt > 50000 || password.length() <= 0) {
					return;
				}
				String remmob = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage.this).getString("remitmobilepref", "");
				String fnlurl = fill(transferUrl().replaceAll("<valimob>", URLEncoder.encode(remmob)))
						.replaceAll("<bkid>", URLEncoder.encode(mb.getImps())).replaceAll("<beneid>", URLEncoder.encode(mb.getId()))
						.replaceAll("<amt>", URLEncoder.encode(amount))
						.replaceAll("<impsneft>", radioButtonneft.isChecked() ? "NEFT" : "IMPS")
						.replaceAll("<txpw>", URLEncoder.encode(password));
				dialog2.dismiss();
				callServer(fnlurl, new ServerReply() {
					public void onReply(String res) {
						String status = "", msg = "", UId = "";
						try {
							JSONObject jo = new JSONObject(res);
							msg = jo.optString("message", "");
							status = jo.getString("status");
							UId = jo.getString("UId");
						} catch (Exception e) {
						}
						if (status.equalsIgnoreCase("0")) {
							methodshowdmrfinalsuccess(UId);
						} else {
							methodshowdmrfinal(msg);
						}
					}
				});
			}
		});
		dialog2.show();
	}

	/** getDmtDetail of the transfer, shown in the receipt dialog (dmrfinalscreen). */
	private void methodshowdmrfinalsuccess(String uid) {
		callServer(fill(AppUtils.DMR_FINALSCREEN_URL22).replaceAll("<uid>", URLEncoder.encode(uid)), new ServerReply() {
			public void onReply(String res) {
				final List<ModelTransferRpt> transferlist = new ArrayList<ModelTransferRpt>();
				try {
					JSONArray jarr = new JSONArray(new JSONObject(res).getString("data"));
					for (int i = 0; i < jarr.length(); i++) {
						JSONObject jo = jarr.getJSONObject(i);
						ModelTransferRpt mdl = new ModelTransferRpt();
						mdl.setId(jo.getString("id").trim());
						mdl.setDatetime(jo.getString("datetime").trim());
						mdl.setRemiterMobile(jo.getString("RemiterMobile").trim());
						mdl.setAccountNumber(jo.getString("AccountNumber").trim());
						mdl.setIFSC(jo.getString("IFSC").trim());
						mdl.setAmount(jo.getString("Amount").trim());
						mdl.setStatus(jo.getString("Status").trim());
						mdl.setMode(jo.getString("mode").trim());
						mdl.setOprator_id(jo.getString("oprator_id").trim());
						mdl.setBene_name(jo.getString("bene_name").trim());
						mdl.setStatuscode(jo.getString("statuscode").trim());
						mdl.setResponse(jo.getString("response").trim());
						mdl.setExtra1(jo.optString("UId", "").trim());
						transferlist.add(mdl);
					}
				} catch (Exception e) {
				}
				if (transferlist.isEmpty()) {
					AppUtils.getInfoDialog1(ZDMRActivityMainpage.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
					return;
				}
				final Dialog dialog = new Dialog(ZDMRActivityMainpage.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dmrfinalscreen);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setCancelable(false);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
				((ListView) dialog.findViewById(R.id.ListViewdthtoll)).setAdapter(new TransferAdapterdmryy(transferlist));
				dialog.findViewById(R.id.negativeBtn).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						goHome();
					}
				});
				dialog.findViewById(R.id.positiveBtn).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						String name = "DMR" + transferlist.get(0).getId() + "_" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()) + ".pdf";
						String root = (android.os.Build.VERSION.SDK_INT >= 30
								? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
								: Environment.getExternalStorageDirectory()).toString() + "/" + AppUtils.PDF_COMPANY;
						new File(root).mkdir();
						new File(root + "/Uploadimages").mkdir();
						generatePDFFile20dmrlist(root + "/Uploadimages/" + name, transferlist);
					}
				});
				dialog.show();
			}
		});
	}

	/** A refused transfer: the server's message; both buttons go Home. */
	private void methodshowdmrfinal(String msggg) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fancyalertdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		((TextView) dialog.findViewById(R.id.title)).setText(getString(R.string.err_msg_sorry));
		((TextView) dialog.findViewById(R.id.message)).setText(msggg);
		View.OnClickListener home = new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				goHome();
			}
		};
		dialog.findViewById(R.id.negativeBtn).setOnClickListener(home);
		dialog.findViewById(R.id.positiveBtn).setOnClickListener(home);
		dialog.show();
	}

	/** The transfer receipt as a PDF (com.dravomex.dynamicpdf), then the share chooser. */
	private void generatePDFFile20dmrlist(String path, List<ModelTransferRpt> list) {
		try {
			String amounts = "", referenceids = "", orderids = "", statuses = "";
			for (int i = 0; i < list.size(); i++) {
				String sep = i == 0 ? "" : i == 3 ? ",\n" : ", ";
				amounts += sep + list.get(i).getAmount();
				referenceids += sep + list.get(i).getOprator_id();
				orderids += sep + list.get(i).getId();
				statuses += sep + list.get(i).getStatus().toUpperCase();
			}
			ModelTransferRpt first = list.get(0);
			String dashes = "---------------------------------------------------------------";
			// y, text, bold, size, centered, blue
			Object[][] lines = {
					{0, AppUtils.PDF_COMPANY, true, 30, true, true},
					{60, "Transaction Receipt", true, 14, true, false},
					{75, "Thank You For Transacting at " + AppUtils.PDF_WEBSITE, false, 12, true, false},
					{85, dashes, true, 16, true, false},
					{100, "Name : " + first.getBene_name(), false, 16, false, false},
					{125, "IFSC Code : " + first.getIFSC().toUpperCase(), false, 16, false, true},
					{150, "TIMESTAMP : " + first.getDatetime(), false, 16, false, false},
					{175, "ORDER ID : " + orderids, false, 16, false, false},
					{225, "Account Number : " + first.getAccountNumber(), true, 16, false, true},
					{250, "VALUE (Rs.) : " + amounts, true, 16, false, true},
					{300, "STATUS : " + statuses, true, 14, false, true},
					{350, "REFERENCE ID : " + referenceids, false, 16, false, false},
					{400, dashes, true, 16, false, false},
					{410, "Terms & Conditions / Desclaimer", true, 12, false, false},
					{420, "1. Customer Convenience Fee (CCF) = Rs. 0.00 inclusive of GST.", false, 12, false, false},
					{440, "2. This transaction receipt is only a provisional acknowledgment and is issued to customer", false, 12, false, false},
					{460, "    mentioned herein for accepting mentioned payment for the above order and as per the details", false, 12, false, false},
					{480, "    provided by the customer.", false, 12, false, false},
					{500, "3. The customer is fully responsible for the accuracy of the details as provided by him before the", false, 12, false, false},
					{520, "   transaction is initiated.", false, 12, false, false},
					{540, "4. The Merchant shall not charge any fee to the customer directly for services rendered by them.", false, 12, false, false},
					{560, "   The customer is required to immediately report such additional/excess charges to " + AppUtils.PDF_COMPANY + ".", false, 12, false, false},
					{580, "5. This is a system generated receipt hence does not require any signature.", false, 12, false, false},
					{600, "Is there anything you want to share with us?", true, 12, true, false},
					{620, "Feedback, comments, suggestions or compliments - call on " + AppUtils.PDF_CALL, false, 12, true, false},
					{640, dashes, true, 12, true, false},
					{660, "Thank you For Using " + AppUtils.PDF_WEBSITE, false, 12, true, false}};
			Document document = new Document();
			document.setCreator("" + AppUtils.PDF_COMPANY);
			document.setAuthor("" + AppUtils.PDF_COMPANY);
			document.setTitle("pdf");
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
			for (Object[] l : lines) {
				Font font = (Boolean) l[2] ? Font.getHelveticaBold() : Font.getHelvetica();
				TextAlign align = (Boolean) l[4] ? TextAlign.CENTER : TextAlign.LEFT;
				int y = (Integer) l[0], size = (Integer) l[3];
				page.getElements().add((Boolean) l[5] ? new Label((String) l[1], 0, y, 580, 25, font, size, align, Color.a("blue"))
						: new Label((String) l[1], 0, y, 580, 25, font, size, align));
			}
			document.getPages().add(page);
			document.draw(path);
			File file = new File(path);
			if (file.exists()) {
				Uri apkURI = FileProvider.getUriForFile(this, "com.PriviVia.provider", file);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Intent.EXTRA_STREAM, apkURI);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setType("text/*");
				startActivity(Intent.createChooser(intent, "Share Receipt via"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goHome() {
		finish();
		startActivity(new Intent(this, ActivityHome.class));
		overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(this, validateScreen()));
		overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
	}

	/** The beneficiary rows (xyz_benelistrow): delete and transfer. */
	public class BenelistAdapter extends BaseAdapter {
		public int getCount() {
			return bblist.size();
		}

		public Object getItem(int position) {
			return bblist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ZDMRActivityMainpage.this).inflate(R.layout.xyz_benelistrow, parent, false);
			}
			final ModelBeneficiary mb = bblist.get(position);
			((TextView) convertView.findViewById(R.id.txtname)).setText(mb.getName());
			((TextView) convertView.findViewById(R.id.txtbankname)).setText(mb.getBank());
			((TextView) convertView.findViewById(R.id.txtusrmobile)).setText(mb.getMobile());
			((TextView) convertView.findViewById(R.id.txtifsc)).setText(mb.getIfsc());
			((TextView) convertView.findViewById(R.id.txtaccno)).setText(mb.getAccount());
			((TextView) convertView.findViewById(R.id.txtvarify)).setText(mb.getVerifystatus());
			((TextView) convertView.findViewById(R.id.txtlastnamesuc)).setText(mb.getLast_success_name());
			convertView.findViewById(R.id.btnvalidatebene).setVisibility(View.GONE);
			convertView.findViewById(R.id.btndeletebene).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					deleteBeneficiary(mb);
				}
			});
			convertView.findViewById(R.id.btntransferbene).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openTransfer(mb);
				}
			});
			return convertView;
		}
	}

	/** The receipt rows (tfrrptrow), coloured by status. */
	public class TransferAdapterdmryy extends BaseAdapter {
		private final List<ModelTransferRpt> detaillist2c;

		public TransferAdapterdmryy(List<ModelTransferRpt> resultp) {
			detaillist2c = resultp;
		}

		public int getCount() {
			return detaillist2c.size();
		}

		public Object getItem(int position) {
			return detaillist2c.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ZDMRActivityMainpage.this).inflate(R.layout.tfrrptrow, parent, false);
			}
			ModelTransferRpt mdl = detaillist2c.get(position);
			String status = mdl.getStatus().toUpperCase().trim(), opid = mdl.getOprator_id();
			((TextView) convertView.findViewById(R.id.textdatetime)).setText(mdl.getDatetime());
			((TextView) convertView.findViewById(R.id.textstatus)).setText(status);
			((TextView) convertView.findViewById(R.id.texttranstype)).setText(mdl.getBene_name());
			((TextView) convertView.findViewById(R.id.textamount)).setText(mdl.getAmount());
			((TextView) convertView.findViewById(R.id.textRemiterMobile)).setText(mdl.getRemiterMobile());
			((TextView) convertView.findViewById(R.id.textAccountNumber)).setText(mdl.getAccountNumber());
			((TextView) convertView.findViewById(R.id.textifsc)).setText(mdl.getIFSC());
			((TextView) convertView.findViewById(R.id.textremark)).setText(status.contains("SUCC") ? "Operator ID : " + opid
					: opid.length() > 1 ? "Operator ID : " + opid + "\n" + mdl.getResponse() : mdl.getResponse());
			convertView.findViewById(R.id.imageshare).setVisibility(View.GONE);
			convertView.findViewById(R.id.imageprintrec).setVisibility(View.GONE);
			((TableRow) convertView.findViewById(R.id.tableRowsucfail)).setBackgroundColor(android.graphics.Color.parseColor(
					status.contains("FAIL") ? "#f44336" : status.contains("SUCC") ? "#4CAF50" : "#607D8B"));
			return convertView;
		}
	}

	private class GetBalanceInfo extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				return CustomHttpClient.executeHttpGet(fill(AppUtils.BALANCE_URL));
			} catch (Exception e) {
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			String bal2 = "0.0";
			try {
				JSONObject jsonobject = new JSONArray("[" + result.trim() + "]").getJSONObject(0);
				if (jsonobject.getString("Message").trim().equalsIgnoreCase("SUCCESS")) {
					bal2 = jsonobject.getString("Balance2").trim();
				}
			} catch (Exception e) {
			}
			txtdmrbalmain.setText(getString(R.string.balanceruppes) + " " + bal2);
		}
	}
}
