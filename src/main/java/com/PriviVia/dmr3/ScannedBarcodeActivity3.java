package com.PriviVia.dmr3;

import android.content.Intent;

import com.PriviVia.dmrcp.ScannedBarcodeActivitycp;
import com.PriviVia.dmrcp.ZDMRActivitybenelistScanpaycp;

/**
 * Server-3 Scan &amp; Pay scanner: reads a UPI QR code like {@link ScannedBarcodeActivitycp} and
 * hands its "upiid" and "upinm" to the server-3 payment screen instead of the server-2 one.
 */
public class ScannedBarcodeActivity3 extends ScannedBarcodeActivitycp {

    @Override
    public void startActivity(Intent intent) {
        if (intent.getComponent() != null
                && intent.getComponent().getClassName().equals(ZDMRActivitybenelistScanpaycp.class.getName())) {
            intent.setClass(this, ZDMRActivitybenelistScanpay3.class);
        }
        super.startActivity(intent);
    }
}
