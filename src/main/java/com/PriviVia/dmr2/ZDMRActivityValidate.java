package com.PriviVia.dmr2;

/**
 * Server-1 money transfer: validates the sender (dmr2_getsenderinfo), then opens the server-1
 * registration or the server-1 beneficiary page.
 */
public class ZDMRActivityValidate extends ZDMRActivityValidateScanpay {

    @Override
    protected Class<?> registrationScreen() {
        return ZDMRActivityAddRemitter.class;
    }

    @Override
    protected Class<?> senderScreen() {
        return ZDMRActivityMainpage.class;
    }
}
