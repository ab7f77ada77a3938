/*
 * Stand-in for the payment screen of the Cashfree payment gateway SDK (com.cashfree.pg), which is
 * not served here. It shows nothing and takes no payment: it answers at once that the order was
 * not paid ("txStatus" FAILED), with the order's id and amount.
 */
package com.cashfree.pg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CFPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent order = getIntent();
        Intent result = new Intent();
        result.putExtra("orderId", order.getStringExtra("orderId"));
        result.putExtra("orderAmount", order.getStringExtra("orderAmount"));
        result.putExtra("referenceId", "");
        result.putExtra("paymentMode", "");
        result.putExtra("txStatus", "FAILED");
        result.putExtra("txMsg", "Payment gateway not available");
        result.putExtra("txTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
