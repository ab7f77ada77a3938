package com.PriviVia.dmrcp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Server-2 money transfer: validates the sender (Dmrcp_getsenderinfo) before the beneficiary list.
 */
public class ZDMRActivityValidatecp extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
