/*
 * Base for the report screens: onCreate shows the inputs a subclass asks for, then load()
 * validates them, fills the URL template and calls fetch(). fetch() runs the GET on a worker
 * thread behind a progress dialog and passes the text back on the main thread. The answer's data
 * array is turned into rows through row(), stored in the shared rows list, and drawn by the
 * adapter through rowView() and rowText(). Screens without a number input load once as they open;
 * the others wait for Search.
 */
package com.PriviVia;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** One list screen: fetches a report or list from its AppUtils URL and shows its rows. The report
 * screens are small subclasses naming their URL, their inputs and how a row reads. */
public abstract class ActivityReportList extends Activity {
	/**
	 * Bit flags for inputs(): for example, DATES | WALLET is 5, which shows the date pickers and
	 * the wallet choice but no number field.
	 */
	static final int DATES = 1, NUMBER = 2, WALLET = 4;

	ImageView imageViewback;
	TextView txtTitle, txtfromdate, txttodate, txtempty;
	EditText input_number;
	RadioButton radioButtonServer1;
	Button btnsearch;
	ListView listreport;
	/**
	 * Read by the adapter and rewritten only in load's callback, which runs on the main thread.
	 */
	final List<Object> rows = new ArrayList<Object>();

	/** The AppUtils URL template of the list. */
	abstract String url();

	/** The screen's title. */
	abstract String title();

	/** The inputs the URL takes: DATES, NUMBER, WALLET. */
	int inputs() {
		// Zero hides every input and the Search button, so the list loads once on open and has no
		// button to reload it.
		return 0;
	}

	/** A row of the answer's data array, as the screen keeps it (a model where the app has one). */
	Object row(JSONObject o) throws JSONException {
		// Rows are kept as JSON by default so value() can read them; a subclass that returns
		// models must also override rowText, because value() casts to JSONObject.
		return o;
	}

	/** How a row reads. */
	String rowText(Object row) {
		return "";
	}

	/** A value of a row kept as the answer's JSON object. */
	static String value(Object row, String key) {
		return ((JSONObject) row).optString(key);
	}

	View rowView(Object row, ViewGroup parent) {
		View view = LayoutInflater.from(this).inflate(R.layout.report_row, parent, false);
		((TextView) view.findViewById(R.id.textreportrow)).setText(rowText(row));
		return view;
	}

	void onRowClick(Object row) {
	}

	/** Fills the URL's own placeholders besides the common ones. */
	String fill(String url) {
		// Applied before the common placeholders, so a subclass sees the raw template.
		return url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_list);
		imageViewback = (ImageView) findViewById(R.id.imageViewback);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtfromdate = (TextView) findViewById(R.id.txtfromdate);
		txttodate = (TextView) findViewById(R.id.txttodate);
		txtempty = (TextView) findViewById(R.id.txtempty);
		input_number = (EditText) findViewById(R.id.input_number);
		radioButtonServer1 = (RadioButton) findViewById(R.id.radioButtonServer1);
		btnsearch = (Button) findViewById(R.id.btnsearch);
		listreport = (ListView) findViewById(R.id.listreport);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Credentials are copied into AppUtils fields here, and load() reads them on each fetch.
		AppUtils.RECHARGE_REQUEST_MOBILENO = preferences.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = preferences.getString("pin", "");

		txtTitle.setText(title());
		// Today's date in yyyy-MM-dd with US digits, the same form the date picker writes.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		txtfromdate.setText(today);
		txttodate.setText(today);
		txtfromdate.setOnClickListener(v -> pickDate(txtfromdate));
		txttodate.setOnClickListener(v -> pickDate(txttodate));
		findViewById(R.id.linlaydates).setVisibility((inputs() & DATES) != 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.radiogroupwallet).setVisibility((inputs() & WALLET) != 0 ? View.VISIBLE : View.GONE);
		input_number.setVisibility((inputs() & NUMBER) != 0 ? View.VISIBLE : View.GONE);
		btnsearch.setVisibility(inputs() != 0 ? View.VISIBLE : View.GONE);

		listreport.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return rows.size();
			}

			@Override
			public Object getItem(int position) {
				return rows.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return rowView(rows.get(position), parent);
			}
		});
		listreport.setOnItemClickListener((parent, view, position, id) -> onRowClick(rows.get(position)));
		btnsearch.setOnClickListener(v -> load());
		imageViewback.setOnClickListener(v -> onBackPressed());
		// A number must be typed first, so number screens wait for Search.
		if ((inputs() & NUMBER) == 0) {
			load();
		}
	}

	private void pickDate(final TextView target) {
		Calendar c = Calendar.getInstance();
		// DatePicker months start at 0, hence month + 1: index 2 becomes "03". Zero-padding keeps
		// the text sortable.
		new DatePickerDialog(this, (view, year, month, day) -> target.setText(
				String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** Checks the inputs, then fetches the list and shows its rows (or says that it is empty). */
	void load() {
		String frdt = txtfromdate.getText().toString().trim();
		String todt = txttodate.getText().toString().trim();
		String mob = input_number.getText().toString().trim();
		// Plain string comparison matches date order because both texts are zero-padded
		// yyyy-MM-dd.
		if ((inputs() & DATES) != 0 && frdt.compareTo(todt) > 0) {
			AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), getString(R.string.report_date_order));
			return;
		}
		if ((inputs() & NUMBER) != 0 && mob.length() != 10) {
			input_number.setError(getString(R.string.err_msg_number));
			return;
		}
		// <wl12> becomes Wallet1 when the first wallet radio is checked and Wallet2 otherwise.
		String url = fill(url())
				.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
				.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
				.replaceAll("<frdt>", URLEncoder.encode(frdt))
				.replaceAll("<todt>", URLEncoder.encode(todt))
				.replaceAll("<mob>", URLEncoder.encode(mob))
				.replaceAll("<wl12>", URLEncoder.encode(radioButtonServer1.isChecked() ? "Wallet1" : "Wallet2"));
		fetch(url, res -> {
			// Cleared first, so a failed or empty answer leaves an empty list rather than old
			// rows.
			rows.clear();
			try {
				JSONObject json = new JSONObject(res);
				JSONArray data = json.optJSONArray("data");
				// With no data array, the server's message is shown, or record_note when it has
				// none.
				if (data == null) {
					AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), json.optString("message", getString(R.string.record_note)));
				} else {
					for (int i = 0; i < data.length(); i++) {
						rows.add(row(data.getJSONObject(i)));
					}
				}
			} catch (Exception e) {
				// Non-JSON text lands here, including the empty string fetch hands back after a
				// network error; rows added before a bad row stay.
				AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
			}
			// Runs in every case, so the empty notice and the list always match rows.
			txtempty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
			((BaseAdapter) listreport.getAdapter()).notifyDataSetChanged();
		});
	}

	/**
	 * Callback that fetch uses to hand back the raw answer text.
	 */
	interface Answer {
		void got(String res);
	}

	/** GETs the URL on a thread, with the progress dialog, and hands the answer to the main thread. */
	void fetch(final String url, final Answer answer) {
		// Not cancelable, so the user waits until the answer arrives.
		final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
		View view1 = LayoutInflater.from(this).inflate(R.layout.remove_border_pdialog, null);
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(view1);
		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
		// Shifts the dialog down by a quarter of the screen height, for example 480 px on a 1920
		// px screen.
		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog.getWindow().setAttributes(wmlp);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread() {
			// Written by the worker before it posts message 2, and read by the handler after that
			// message arrives.
			String res = "";

			// Built during new Thread(), which runs on the calling main thread, so this handler
			// delivers on the main looper.
			private final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						answer.got(res);
					}
				}
			};

			public void run() {
				try {
					// Any error becomes an empty string, which load reports as a failed fetch.
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res = "";
				}
				handler.sendEmptyMessage(2);
			}
		}.start();
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(this, ActivityHome.class));
		overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
	}
}
