/*
 * Mobile recharge screen: with no lookup URL, numbers need exactly 10 digits.
 */
package com.PriviVia;

public class ActivityMobileOperator extends ActivityRechargeOperator {
    public ActivityMobileOperator() {
        super("1", AppUtils.operatorlistMOB, R.string.MOBILE_HOME, null, AppUtils.RECHARGE_URL);
    }
}
