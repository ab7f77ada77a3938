/*
 * Lists payment requests on open with no inputs, reading each raw JSON row for amount, type,
 * status, reference id, remark and date.
 */
package com.PriviVia;

/** The payment requests made, with their status. */
public class ActivityPayRequestList extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.PAYREQLIST_URL;
	}

	@Override
	String title() {
		return getString(R.string.PAYMENT_REQUESTLIST);
	}

	@Override
	String rowText(Object row) {
		return "\u20b9 " + value(row, "amount") + "  " + value(row, "payment_type") + "  " + value(row, "status") + "\n"
				+ value(row, "txnId") + "  " + value(row, "remark") + "\n" + value(row, "date");
	}
}
