/*
 * Bill-payment screen for service "3", using the postpaid operator list.
 */
package com.PriviVia;

public class ActivityPostpaidOperator extends ActivityBillOperator {
    public ActivityPostpaidOperator() {
        super("3", AppUtils.operatorlistPOP, R.string.POSTPAID_HOME);
    }
}
