package com.PriviVia.dmr3;

import com.PriviVia.dmrcp.ScannedBarcodeActivitycp;

/**
 * Server-3 Scan &amp; Pay scanner: reads a UPI QR code like its server-2 twin and hands its "upiid" and
 * "upinm" to ZDMRActivitybenelistScanpay3.
 */
public class ScannedBarcodeActivity3 extends ScannedBarcodeActivitycp {

    @Override
    protected Class<?> payScreen() {
        return ZDMRActivitybenelistScanpay3.class;
    }
}
