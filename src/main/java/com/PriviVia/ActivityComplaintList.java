/*
 * Lists complaints from COMPLAINTLIST_URL using ActivityReportList, which builds each row's text
 * through rowText.
 */
package com.PriviVia;

/** The complaints made, with their status. */
public class ActivityComplaintList extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.COMPLAINTLIST_URL;
	}

	@Override
	String title() {
		return getString(R.string.complaintlist);
	}

	@Override
	String rowText(Object row) {
		// Gives three lines: "#", recharge id and status, then remark, then date.
		return "#" + value(row, "recharge_id") + "  " + value(row, "status") + "\n" + value(row, "remark") + "\n"
				+ value(row, "date");
	}
}
