/*
 * Outstanding report that loads on open without inputs. Each data row is copied into a
 * ModelOutstanding and shown as lines of date, wallet, credit, revert, received, outstanding and
 * remark.
 */
package com.PriviVia;

import org.json.JSONObject;

/** The outstanding ledger: credit given, reverted and paid, with the outstanding after each. */
public class ActivityOutstandingReport extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.OUTSTANDINGREPORT_URL;
	}

	@Override
	String title() {
		// The title is a fixed English string, not a resource.
		return "Outstanding Report";
	}

	@Override
	Object row(JSONObject o) {
		ModelOutstanding m = new ModelOutstanding();
		// Missing keys become empty strings through optString, so an incomplete row still
		// displays.
		m.setId(o.optString("Id"));
		m.setAdd_date(o.optString("add_date"));
		m.setCredit_amount(o.optString("credit_amount"));
		m.setCreditrevert(o.optString("creditrevert"));
		m.setOutstanding(o.optString("outstanding"));
		m.setPayment_received(o.optString("payment_received"));
		m.setRemark(o.optString("remark"));
		m.setWallet_type(o.optString("wallet_type"));
		return m;
	}

	@Override
	String rowText(Object row) {
		ModelOutstanding m = (ModelOutstanding) row;
		return m.getAdd_date() + "  " + m.getWallet_type() + "\nCredit \u20b9 " + m.getCredit_amount() + "  Revert \u20b9 "
				+ m.getCreditrevert() + "  Received \u20b9 " + m.getPayment_received() + "\nOutstanding \u20b9 "
				+ m.getOutstanding() + "\n" + m.getRemark();
	}
}
