package com.PriviVia.dmr3;

import com.PriviVia.AppUtils;
import com.PriviVia.dmrcp.ZDMRActivityValidateScanpaycp;

/**
 * Server-3 money transfer: validates the sender mobile (typed or picked from the contacts) like its
 * server-2 twin, with dmr3_getsenderinfo and the server-3 pref keys (valimobpref3, remitteridpref3, ...).
 * Status "1" (not registered) opens the registration screen, "0" the beneficiary pages.
 */
public class ZDMRActivityValidate3 extends ZDMRActivityValidateScanpaycp {

    @Override
    protected String senderInfoUrl() {
        return AppUtils.DMR_VALIDATE_URL113;
    }

    @Override
    protected String prefSuffix() {
        return "3";
    }

    @Override
    protected Class<?> registrationScreen() {
        return ZDMRActivityAddRemitter3.class;
    }

    @Override
    protected Class<?> senderScreen() {
        return ZDMRActivityMainpage3.class;
    }
}
