package com.PriviVia;

import android.app.Activity;
import android.os.Bundle;

public class ActivityInsuranceOperator extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
