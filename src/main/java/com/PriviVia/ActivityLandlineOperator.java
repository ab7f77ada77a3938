/*
 * Sets up the shared bill screen for landline operators and title.
 */
package com.PriviVia;

public class ActivityLandlineOperator extends ActivityBillOperator {
    public ActivityLandlineOperator() {
        super("9", AppUtils.operatorlistLAND, R.string.TITLE_LANDLINE_HOME);
    }
}
