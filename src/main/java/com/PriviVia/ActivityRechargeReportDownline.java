package com.PriviVia;

/** Recharges of the downline users between two dates. */
public class ActivityRechargeReportDownline extends ActivityRechargeReport {
	@Override
	String url() {
		return AppUtils.RECHARGEREPORTDOWNLINE_URL;
	}

	@Override
	String title() {
		return getString(R.string.downrEPORT_HOME);
	}

	@Override
	String rowText(Object row) {
		return value(row, "username") + "\n" + super.rowText(row);
	}
}
