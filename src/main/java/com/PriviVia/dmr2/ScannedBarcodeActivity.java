package com.PriviVia.dmr2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Server-1 Scan & Pay: scans a UPI QR and hands its pa/pn to ZDMRActivitybenelistScanpay.
 */
public class ScannedBarcodeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
