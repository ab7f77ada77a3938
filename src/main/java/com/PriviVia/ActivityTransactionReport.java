/*
 * Supplies an endpoint, a title and an inputs() value of 0 to the inherited ledger report screen.
 */
package com.PriviVia;

/** The last ten wallet movements. */
public class ActivityTransactionReport extends ActivityLedgerReport {
	@Override
	String url() {
		return AppUtils.TXNLAST10REPORT_URL;
	}

	@Override
	String title() {
		return getString(R.string.TRANS_HISTORY);
	}

	@Override
	int inputs() {
		return 0;
	}
}
