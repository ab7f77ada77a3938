package com.PriviVia.dmrcp;

import com.PriviVia.AppUtils;
import com.PriviVia.dmr2.ZDMRActivityMainpage;

/**
 * Server-2 money transfer: the beneficiary pages of ZDMRActivityMainpage on the Dmrcp_ endpoints
 * (the bank list is server 1's, as this server has none of its own).
 */
public class ZDMRActivityMainpagecp extends ZDMRActivityMainpage {

    @Override
    protected String senderInfoUrl() {
        return AppUtils.DMR_VALIDATE_URL33;
    }

    @Override
    protected String addBeneUrl() {
        return AppUtils.DMR_ADDBENE_URL33;
    }

    @Override
    protected String accValidateUrl() {
        return AppUtils.DMR_ACCVALIDATE_URL33;
    }

    @Override
    protected String upiValidateUrl() {
        return AppUtils.DMR_UPIVALIDATE_URL33;
    }

    @Override
    protected String deleteBeneUrl() {
        return AppUtils.DMR_DELETEBENE_URL33;
    }

    @Override
    protected String transferUrl() {
        return AppUtils.DMR_TRANSFER_URL33;
    }

    @Override
    protected Class<?> validateScreen() {
        return ZDMRActivityValidatecp.class;
    }
}
