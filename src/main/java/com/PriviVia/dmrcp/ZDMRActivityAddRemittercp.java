package com.PriviVia.dmrcp;

import com.PriviVia.AppUtils;
import com.PriviVia.dmr2.ZDMRActivityAddRemitter;

/**
 * Server-2 money transfer registration: registers the sender with OTP on the Dmrcp_ endpoints, then
 * opens the server-2 beneficiary page.
 */
public class ZDMRActivityAddRemittercp extends ZDMRActivityAddRemitter {

    @Override
    protected String registerUrl() {
        return AppUtils.DMR_REGISTER_URL33;
    }

    @Override
    protected String otpUrl() {
        return AppUtils.DMR_OTPREGISTER_URL33;
    }

    @Override
    protected String senderInfoUrl() {
        return AppUtils.DMR_VALIDATE_URL33;
    }

    @Override
    protected Class<?> senderScreen() {
        return ZDMRActivityMainpagecp.class;
    }

    @Override
    protected Class<?> validateScreen() {
        return ZDMRActivityValidatecp.class;
    }
}
