/*
 * Recharge report for a date range that loads today's recharges on open; rows show operator,
 * number, amount, status, date and id.
 */
package com.PriviVia;

/** Recharges between two dates. */
public class ActivityRechargeReport extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.RECHARGEREPORTDATE_URL;
	}

	@Override
	String title() {
		return getString(R.string.RECHREPORT_HOME);
	}

	@Override
	int inputs() {
		return DATES;
	}

	@Override
	String rowText(Object row) {
		return value(row, "operator").toUpperCase() + "  " + value(row, "mobile") + "\n\u20b9 " + value(row, "amount")
				+ "  " + value(row, "status") + "\n" + value(row, "recDate") + "  #" + value(row, "id");
	}
}
