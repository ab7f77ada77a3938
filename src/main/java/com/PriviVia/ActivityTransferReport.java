/*
 * Fills the inherited report list from the transfer endpoint using the DATES inputs. rowView
 * builds one card per row and colours its status band. A tap passes that row's fields to
 * TransactionDialogue.
 */
package com.PriviVia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.PriviVia.apes.TransactionDialogue;

/** Money transfers between two dates; a row opens its receipt. */
public class ActivityTransferReport extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.TRANSFERREPORT_URL;
	}

	@Override
	String title() {
		return getString(R.string.transferreport);
	}

	@Override
	int inputs() {
		return DATES;
	}

	@Override
	View rowView(Object row, ViewGroup parent) {
		View view = LayoutInflater.from(this).inflate(R.layout.tfrrptrow, parent, false);
		// Upper-cased once so the colour test below matches "Success", "failed" and so on
		// regardless of case; the same text is also what the card shows.
		String status = value(row, "Status").toUpperCase();
		((TextView) view.findViewById(R.id.textdatetime)).setText(value(row, "datetime"));
		((TextView) view.findViewById(R.id.textstatus)).setText(status);
		((TextView) view.findViewById(R.id.texttranstype)).setText(value(row, "bene_name"));
		((TextView) view.findViewById(R.id.textamount)).setText("\u20b9 " + value(row, "Amount"));
		((TextView) view.findViewById(R.id.textRemiterMobile)).setText(value(row, "RemiterMobile"));
		((TextView) view.findViewById(R.id.textAccountNumber)).setText(value(row, "AccountNumber"));
		((TextView) view.findViewById(R.id.textifsc)).setText(value(row, "IFSC"));
		((TextView) view.findViewById(R.id.textremark)).setText(value(row, "response"));
		// Share and print icons are hidden on these cards; the receipt comes from tapping the row
		// instead.
		view.findViewById(R.id.imageshare).setVisibility(View.GONE);
		view.findViewById(R.id.imageprintrec).setVisibility(View.GONE);
		// FAIL is checked first, so "FAILED" gives red and "SUCCESS" gives green; anything else,
		// such as "PENDING", falls to grey.
		view.findViewById(R.id.tableRowsucfail).setBackgroundColor(status.contains("FAIL") ? 0xfff44336
				: status.contains("SUCC") ? 0xff4CAF50 : 0xff607D8B);
		return view;
	}

	@Override
	void onRowClick(Object row) {
		// The customer-care value comes from the first company info entry, or "" when that list is
		// empty, so the dialog still opens.
		String care = AppUtils.compinfolist.isEmpty() ? "" : AppUtils.compinfolist.get(0).getCustomerCare();
		new TransactionDialogue().transactionDialogue(this, value(row, "datetime"), value(row, "RemiterMobile"),
				value(row, "AccountNumber"), value(row, "IFSC"), value(row, "Amount"), value(row, "Status"),
				value(row, "mode"), value(row, "oprator_id"), value(row, "bene_name"), AppUtils.PDF_CALL, care, 2);
	}
}
