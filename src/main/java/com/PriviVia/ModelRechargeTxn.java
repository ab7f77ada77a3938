/*
 * Holds one recharge transaction's values as strings. Code, operator, mobile, amount, status and
 * date each have a getter and setter. id and extra1 can only be set and are never read back here.
 */
package com.PriviVia;

public class ModelRechargeTxn {
    private String id;
    private String mcode;
    private String operator;
    private String mobile;
    /**
     * Kept as text as received; convert it before comparing or summing amounts.
     */
    private String amount;
    private String status;
    private String recDate;
    private String extra1;

    public void setId(String id) {
        this.id = id;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecDate() {
        return recDate;
    }

    public void setRecDate(String recDate) {
        this.recDate = recDate;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }
}
