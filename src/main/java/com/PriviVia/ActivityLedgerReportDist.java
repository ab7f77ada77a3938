package com.PriviVia;

/** The downline users' wallet movements between two dates. */
public class ActivityLedgerReportDist extends ActivityLedgerReport {
	@Override
	String url() {
		return AppUtils.DISTLEDGERREPORT_URL;
	}

	@Override
	String title() {
		return getString(R.string.DOWNLEDGERREPORT_HOME);
	}

	@Override
	String rowText(Object row) {
		return value(row, "username") + "\n" + super.rowText(row);
	}
}
