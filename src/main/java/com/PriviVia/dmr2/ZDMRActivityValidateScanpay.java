package com.PriviVia.dmr2;

import com.PriviVia.AppUtils;
import com.PriviVia.dmrcp.ZDMRActivityValidateScanpaycp;

/**
 * Server-1 Scan &amp; Pay: validates the sender like its server-2 twin, with dmr2_getsenderinfo,
 * then opens the server-1 Scan &amp; Pay registration or the server-1 QR scanner.
 */
public class ZDMRActivityValidateScanpay extends ZDMRActivityValidateScanpaycp {

    @Override
    protected String senderInfoUrl() {
        return AppUtils.DMR_VALIDATE_URL11;
    }

    @Override
    protected Class<?> registrationScreen() {
        return ZDMRActivityAddRemitterScanpay.class;
    }

    @Override
    protected Class<?> senderScreen() {
        return ScannedBarcodeActivity.class;
    }
}
