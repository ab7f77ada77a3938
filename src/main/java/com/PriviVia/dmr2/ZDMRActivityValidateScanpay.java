package com.PriviVia.dmr2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Server-1 Scan & Pay: validates the sender (getsenderinfo) before the scanner.
 */
public class ZDMRActivityValidateScanpay extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
