/*
 * Recharge search by a 10-digit number; nothing loads until Search is tapped.
 */
package com.PriviVia;

/** Recharges to one number. */
public class ActivityRechargeReportSearch extends ActivityRechargeReport {
	@Override
	String url() {
		return AppUtils.SEARCHRECHARGE_URL;
	}

	@Override
	String title() {
		return getString(R.string.R_TRANSACTION_SEARCH);
	}

	@Override
	int inputs() {
		return NUMBER;
	}
}
