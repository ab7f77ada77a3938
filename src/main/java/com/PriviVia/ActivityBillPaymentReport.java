/*
 * Bill-payment variant of the recharge report: its own endpoint and title, and inputs() returns 0.
 */
package com.PriviVia;

/** Bill payments. */
public class ActivityBillPaymentReport extends ActivityRechargeReport {
	@Override
	String url() {
		return AppUtils.BILLPAYREPORT_URL;
	}

	@Override
	String title() {
		return getString(R.string.billpayreport);
	}

	@Override
	int inputs() {
		return 0;
	}
}
