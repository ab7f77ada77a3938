package com.PriviVia.dmr2;

/**
 * Server-1 Scan &amp; Pay registration: registers the sender with OTP, then opens the server-1 scanner.
 */
public class ZDMRActivityAddRemitterScanpay extends ZDMRActivityAddRemitter {

    @Override
    protected Class<?> senderScreen() {
        return ScannedBarcodeActivity.class;
    }

    @Override
    protected Class<?> validateScreen() {
        return ZDMRActivityValidateScanpay.class;
    }
}
