/*
 * Validation report from DMRVALIDATIONREPORT_URL using the base's DATES input mode. Each row shows
 * beneficiary and status, then account and IFSC, then the time.
 */
package com.PriviVia;

/** Bank account validations between two dates. */
public class ActivityDMRValidateReport extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.DMRVALIDATIONREPORT_URL;
	}

	@Override
	String title() {
		return getString(R.string.dmrvalidatereport);
	}

	@Override
	int inputs() {
		return DATES;
	}

	@Override
	String rowText(Object row) {
		return value(row, "bene_name") + "  " + value(row, "Status") + "\n" + value(row, "AccountNumber") + "  "
				+ value(row, "IFSC") + "\n" + value(row, "datetime");
	}
}
