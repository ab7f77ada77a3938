package com.PriviVia;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import java.util.List;

/** The bill-payment screen that the ten bill services share: operator list, account number and customer mobile, fetch the bill, pay it. */
public abstract class ActivityBillOperator extends ActivityRechargeOperator {

    ActivityBillOperator(String service, List<ModelOperator> operatorlist, int title) {
        super(service, operatorlist, title, AppUtils.BILLFETCH_URL, AppUtils.ELERECHARGE_URL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edtnumber.setHint(R.string.recharge_account_number);
        edtnumber.setInputType(InputType.TYPE_CLASS_TEXT); // vehicle, policy and loan numbers have letters
        edtcustmobile.setVisibility(View.VISIBLE);
        btnfetch.setText(R.string.recharge_fetch_bill);
        btnsubmit.setText(R.string.recharge_pay_bill);
        edtamount.setVisibility(View.GONE);
        btnsubmit.setVisibility(View.GONE);
    }

    /** An account or service number has at least 4 characters, the customer mobile 10 digits. */
    @Override
    boolean checkNumber() {
        if (edtnumber.getText().toString().trim().length() < 4) {
            edtnumber.setError(getString(R.string.recharge_number_error));
            return false;
        }
        if (edtcustmobile.getText().toString().trim().length() != 10) {
            edtcustmobile.setError(getString(R.string.login_mobile_error));
            return false;
        }
        return true;
    }
}
