/*
 * Bill screen for FASTag: service code "6" with its operator list.
 */
package com.PriviVia;

public class ActivityFastagOperator extends ActivityBillOperator {
    public ActivityFastagOperator() {
        super("6", AppUtils.operatorlistFTAG, R.string.FASTAG_HOME);
    }
}
