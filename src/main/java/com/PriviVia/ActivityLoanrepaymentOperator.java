/*
 * Sets up the shared bill screen for loan-repayment operators and title.
 */
package com.PriviVia;

public class ActivityLoanrepaymentOperator extends ActivityBillOperator {
    public ActivityLoanrepaymentOperator() {
        super("10", AppUtils.operatorlistLOAN, R.string.loanrepayment);
    }
}
