/*
 * Stand-in for the payment service of the Cashfree payment gateway SDK (com.cashfree.pg), which is
 * not served here. It takes no payment: doPayment opens CFPaymentActivity, the stand-in payment
 * screen, which answers every order as not paid, under REQ_CODE, with the extras the real screen
 * gives back.
 */
package com.cashfree.pg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class CFPaymentService {

    public static final int REQ_CODE = 9919;

    private static CFPaymentService instance;

    public static synchronized CFPaymentService getCFPaymentServiceInstance() {
        if (instance == null) {
            instance = new CFPaymentService();
        }
        return instance;
    }

    /** Opens the payment screen for the order in params; its answer comes to onActivityResult under REQ_CODE. */
    public void doPayment(Context context, Map<String, String> params, String token, String stage,
                          String color1, String color2, boolean hideOrderId) {
        Intent intent = new Intent(context, CFPaymentActivity.class);
        intent.putExtra("orderId", params.get("orderId"));
        intent.putExtra("orderAmount", params.get("orderAmount"));
        ((Activity) context).startActivityForResult(intent, REQ_CODE);
    }
}
