package com.PriviVia;

import android.app.Activity;
import android.os.Bundle;

public class ActivityPaymentRequest extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
