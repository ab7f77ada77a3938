/*
 * Water bill operator screen: passes "11", the water operator list and its title to
 * ActivityBillOperator.
 */
package com.PriviVia;

public class ActivityWaterOperator extends ActivityBillOperator {
    public ActivityWaterOperator() {
        super("11", AppUtils.operatorlistWTR, R.string.TITLE_WATER_HOME);
    }
}
