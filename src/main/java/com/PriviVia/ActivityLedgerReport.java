/*
 * Ledger report that asks for a date range and a wallet; each row shows date, description, type,
 * amount and the running balance.
 */
package com.PriviVia;

/** Wallet movements between two dates, each with the balance after it. */
public class ActivityLedgerReport extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.LEDGERREPORT_URL;
	}

	@Override
	String title() {
		return getString(R.string.LEDGERREPORT_HOME);
	}

	@Override
	int inputs() {
		return DATES | WALLET;
	}

	@Override
	String fill(String url) {
		// The ledger URL's transaction-type placeholder is always filled with All.
		return url.replaceAll("<ttyp>", "All");
	}

	@Override
	String rowText(Object row) {
		return value(row, "date") + "\n" + value(row, "description") + "\n" + value(row, "type") + " \u20b9 "
				+ value(row, "amount") + "   " + getString(R.string.balanceruppes) + " " + value(row, "balance");
	}
}
