/*
 * Bill screen for cable TV: service code "13" with the cable operator list.
 */
package com.PriviVia;

public class ActivityCabletvOperator extends ActivityBillOperator {
    public ActivityCabletvOperator() {
        super("13", AppUtils.operatorlistCABLE, R.string.CABLETV_HOME);
    }
}
