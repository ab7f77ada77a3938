/*
 * Google Play code screen: service code "7", passing null where others pass an info URL.
 */
package com.PriviVia;

public class ActivityGoogleplayOperator extends ActivityRechargeOperator {
    public ActivityGoogleplayOperator() {
        super("7", AppUtils.operatorlistGOOGLE, R.string.googleplaycode, null, AppUtils.RECHARGE_URL);
    }
}
