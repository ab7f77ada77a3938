package com.PriviVia.dmrcp;

/**
 * Server-2 Scan &amp; Pay registration: registers the sender with OTP, then opens the server-2 scanner.
 */
public class ZDMRActivityAddRemitterScanpaycp extends ZDMRActivityAddRemittercp {

    @Override
    protected Class<?> senderScreen() {
        return ScannedBarcodeActivitycp.class;
    }

    @Override
    protected Class<?> validateScreen() {
        return ZDMRActivityValidateScanpaycp.class;
    }
}
