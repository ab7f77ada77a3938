package com.PriviVia.dmr2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Server-1 money transfer: validates the sender (getsenderinfo) before the beneficiary list.
 */
public class ZDMRActivityValidate extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
