/*
 * Lists the downline users from DEALERLIST_URL through the ActivityReportList base, each row
 * showing name, type, mobile and two balances. Tapping a row opens a dialog. Its two buttons send
 * the same amount, remark and wallet choice to either the transfer or the revert template, and a
 * success reloads the list.
 */
package com.PriviVia;

import android.app.Dialog;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;

import java.net.URLEncoder;

/** The downline users; a row offers a fund transfer to the user and a revert from them. */
public class ActivityChildList extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.DEALERLIST_URL;
	}

	@Override
	String title() {
		return getString(R.string.DEALER_LIST);
	}

	@Override
	String rowText(Object row) {
		return value(row, "Name") + " (" + value(row, "Type") + ")\n" + value(row, "Mobile") + "\n"
				+ getString(R.string.balanceruppes) + " " + value(row, "Balance") + " / " + value(row, "Balance2");
	}

	@Override
	void onRowClick(Object row) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fundtransfer_dialog);
		((TextView) dialog.findViewById(R.id.txtTitle)).setText(value(row, "Name") + "  " + value(row, "Mobile"));
		// Both buttons share transfer(); only the URL template differs.
		dialog.findViewById(R.id.btntransfer).setOnClickListener(v -> transfer(dialog, AppUtils.PAYMENTTRANSFER_URL, value(row, "Mobile")));
		dialog.findViewById(R.id.btnrevert).setOnClickListener(v -> transfer(dialog, AppUtils.PAYMENTREVERT_URL, value(row, "Mobile")));
		dialog.show();
	}

	private void transfer(final Dialog dialog, String urltemplate, String mobile) {
		EditText input_amount = (EditText) dialog.findViewById(R.id.input_amount);
		String amt = input_amount.getText().toString().trim();
		// A blank or unparseable amount leaves 0.0 and is rejected, as is any negative value, e.g.
		// "abc" gives 0.0 and an error. The typed string, not the parsed double, is what gets
		// sent, so "05" goes out as "05".
		double ramnt = 0.0;
		try {
			ramnt = Double.parseDouble(amt);
		} catch (Exception e) {
		}
		if (ramnt <= 0) {
			input_amount.setError(getString(R.string.report_invalid_amount));
			return;
		}
		String rmk = ((EditText) dialog.findViewById(R.id.input_remark)).getText().toString().trim();
		// When the Server1 radio is checked the choice is Wallet1; otherwise it is Wallet2.
		String w12 = ((RadioButton) dialog.findViewById(R.id.radioButtonServer1)).isChecked() ? "Wallet1" : "Wallet2";
		// Credentials come from the AppUtils statics, not from shared preferences as on the other
		// screens.
		String url = urltemplate
				.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
				.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
				.replaceAll("<mob>", URLEncoder.encode(mobile))
				.replaceAll("<amt>", URLEncoder.encode(amt))
				.replaceAll("<rmk>", URLEncoder.encode(rmk))
				.replaceAll("<w12>", URLEncoder.encode(w12));
		fetch(url, res -> {
			String message = getString(R.string.record_note);
			try {
				JSONObject json = new JSONObject(res);
				message = json.getString("message");
				// Success is the string "1". Only then is the dialog closed and load() called to
				// refresh the balances. The server message is shown in every case, and record_note
				// is kept if the reply can't be parsed.
				if (json.optString("status").equals("1")) {
					dialog.dismiss();
					load();
				}
			} catch (Exception e) {
			}
			AppUtils.getInfoDialog1(this, getString(R.string.DEALER_LIST), message);
		});
	}
}
