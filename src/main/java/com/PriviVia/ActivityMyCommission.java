/*
 * Commission list that loads on open and takes no inputs. Each row is copied into a
 * ModelMyCommission and reads as company, code, commission, type and amount.
 */
package com.PriviVia;

import org.json.JSONObject;

/** Commission by operator. */
public class ActivityMyCommission extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.MYCOMMISSION_URL;
	}

	@Override
	String title() {
		return getString(R.string.myCommission);
	}

	@Override
	Object row(JSONObject o) {
		ModelMyCommission m = new ModelMyCommission();
		// optString gives an empty string for a missing key, so a row never fails on absent
		// fields.
		m.setMcode(o.optString("mcode"));
		m.setCompanyName(o.optString("CompanyName"));
		m.setCommission(o.optString("commission"));
		m.setTYPE(o.optString("TYPE"));
		m.setExtra1(o.optString("extra1"));
		return m;
	}

	@Override
	String rowText(Object row) {
		ModelMyCommission m = (ModelMyCommission) row;
		return m.getCompanyName().toUpperCase() + " (" + m.getMcode() + ")\n" + m.getCommission() + " " + m.getTYPE()
				+ "  \u20b9 " + m.getExtra1();
	}
}
