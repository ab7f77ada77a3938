package com.PriviVia.dmr3;

/**
 * Server-3 Scan &amp; Pay: validates the sender like {@link ZDMRActivityValidate3}, then opens the
 * Scan &amp; Pay registration or the QR scanner.
 */
public class ZDMRActivityValidateScanpay3 extends ZDMRActivityValidate3 {

    @Override
    protected Class<?> registrationScreen() {
        return ZDMRActivityAddRemitterScanpay3.class;
    }

    @Override
    protected Class<?> senderScreen() {
        return ScannedBarcodeActivity3.class;
    }
}
