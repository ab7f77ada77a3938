package com.PriviVia.dmrcp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Server-2 Scan & Pay: registers a new sender with an OTP, then opens the scanner.
 */
public class ZDMRActivityAddRemitterScanpaycp extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
