/*
 * Bill screen for insurance: service code "8" with its operator list.
 */
package com.PriviVia;

public class ActivityInsuranceOperator extends ActivityBillOperator {
    public ActivityInsuranceOperator() {
        super("8", AppUtils.operatorlistINS, R.string.INSURANCE_HOME);
    }
}
