/*
 * Bill screen for broadband: service code "12" with the broadband operator list.
 */
package com.PriviVia;

public class ActivityBroadbandOperator extends ActivityBillOperator {
    public ActivityBroadbandOperator() {
        super("12", AppUtils.operatorlistBROAD, R.string.TITLE_BROADBAND_HOME);
    }
}
