/*
 * Supplies only an endpoint and a title string; the inherited ledger report does everything else.
 */
package com.PriviVia;

/** Top-ups received between two dates. */
public class ActivityTopupRecReport extends ActivityLedgerReport {
	@Override
	String url() {
		return AppUtils.TOPUPRECEIVEREPORT_URL;
	}

	@Override
	String title() {
		return getString(R.string.TOPUPRECREPORT_HOME);
	}
}
