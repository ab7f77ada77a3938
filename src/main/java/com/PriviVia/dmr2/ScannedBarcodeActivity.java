package com.PriviVia.dmr2;

import com.PriviVia.dmrcp.ScannedBarcodeActivitycp;

/**
 * Server-1 Scan &amp; Pay scanner: reads a UPI QR code like its server-2 twin and hands its "upiid" and
 * "upinm" to ZDMRActivitybenelistScanpay.
 */
public class ScannedBarcodeActivity extends ScannedBarcodeActivitycp {

    @Override
    protected Class<?> payScreen() {
        return ZDMRActivitybenelistScanpay.class;
    }
}
