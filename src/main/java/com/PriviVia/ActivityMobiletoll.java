package com.PriviVia;

/** Toll-free numbers of the mobile operators. */
public class ActivityMobiletoll extends ActivityDthtoll {
	@Override
	String url() {
		return AppUtils.MOBILETOLLFREE_URL;
	}

	@Override
	String title() {
		return getString(R.string.mobiletollfree);
	}
}
