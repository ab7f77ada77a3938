/*
 * Bill screen for electricity: service code "4" with its operator list.
 */
package com.PriviVia;

public class ActivityElectricityOperator extends ActivityBillOperator {
    public ActivityElectricityOperator() {
        super("4", AppUtils.operatorlistELE, R.string.ELECTRICITY_HOME);
    }
}
