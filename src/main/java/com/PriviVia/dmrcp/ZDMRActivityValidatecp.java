package com.PriviVia.dmrcp;

/**
 * Server-2 money transfer: validates the sender (Dmrcp_getsenderinfo) like the server-2 Scan &amp; Pay
 * screen, then opens the server-2 registration or the server-2 beneficiary page.
 */
public class ZDMRActivityValidatecp extends ZDMRActivityValidateScanpaycp {

    @Override
    protected Class<?> registrationScreen() {
        return ZDMRActivityAddRemittercp.class;
    }

    @Override
    protected Class<?> senderScreen() {
        return ZDMRActivityMainpagecp.class;
    }
}
