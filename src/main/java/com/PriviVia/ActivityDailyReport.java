/*
 * Daily summary from DAILYREPORT_URL. A row reads like "MOBILE : 3  ₹ 250": the service
 * upper-cased, its count, then the amount.
 */
package com.PriviVia;

/** Today's summary, one row a service. */
public class ActivityDailyReport extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.DAILYREPORT_URL;
	}

	@Override
	String title() {
		return getString(R.string.DAILYREPORT_HOME);
	}

	@Override
	String rowText(Object row) {
		return value(row, "service").toUpperCase() + " : " + value(row, "count") + "  \u20b9 " + value(row, "amount");
	}
}
