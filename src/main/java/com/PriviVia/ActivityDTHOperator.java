/*
 * DTH recharge screen: service code "2", passing DTHINFO_URL and RECHARGE_URL to the shared
 * recharge screen.
 */
package com.PriviVia;

public class ActivityDTHOperator extends ActivityRechargeOperator {
    public ActivityDTHOperator() {
        super("2", AppUtils.operatorlistDTH, R.string.DTH_HOME, AppUtils.DTHINFO_URL, AppUtils.RECHARGE_URL);
    }
}
