/*
 * Keeps the ledger report's layout and inputs, changing only the endpoint (DBRVTREPORT_URL) and
 * the title.
 */
package com.PriviVia;

/** Reverts between two dates. */
public class ActivityDbRvtReport extends ActivityLedgerReport {
	@Override
	String url() {
		return AppUtils.DBRVTREPORT_URL;
	}

	@Override
	String title() {
		return getString(R.string.DBRVTREPORT_HOME);
	}
}
