/*
 * Bill screen for gas: service code "5" with its operator list.
 */
package com.PriviVia;

public class ActivityGASOperator extends ActivityBillOperator {
    public ActivityGASOperator() {
        super("5", AppUtils.operatorlistGAS, R.string.GAS_HOME);
    }
}
