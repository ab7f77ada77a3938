package com.PriviVia.dmr2;

import com.PriviVia.AppUtils;
import com.PriviVia.dmr3.ZDMRActivityMainpage3;

/**
 * Server-1 money transfer: the beneficiary pages of server 3 (list, transfers, add, verify, delete,
 * IMPS/NEFT/UPI transfer, receipt) on the dmr2_ endpoints, with the unsuffixed sender pref keys
 * (valimobpref, remitteridpref, ...). Back returns to the server-1 validate screen.
 */
public class ZDMRActivityMainpage extends ZDMRActivityMainpage3 {

	@Override
	protected String prefSuffix() {
		return "";
	}

	@Override
	protected String senderInfoUrl() {
		return AppUtils.DMR_VALIDATE_URL11;
	}

	@Override
	protected String bankListUrl() {
		return AppUtils.BANK_LIST_URL22;
	}

	@Override
	protected String addBeneUrl() {
		return AppUtils.DMR_ADDBENE_URL11;
	}

	@Override
	protected String accValidateUrl() {
		return AppUtils.DMR_ACCVALIDATE_URL11;
	}

	@Override
	protected String upiValidateUrl() {
		return AppUtils.DMR_UPIVALIDATE_URL11;
	}

	@Override
	protected String deleteBeneUrl() {
		return AppUtils.DMR_DELETEBENE_URL11;
	}

	@Override
	protected String transferUrl() {
		return AppUtils.DMR_TRANSFER_URL11;
	}

	@Override
	protected Class<?> validateScreen() {
		return ZDMRActivityValidate.class;
	}
}
