/*
 * Holds one outstanding-balance record: id, date, credit, credit revert, outstanding, payment
 * received, remark and wallet type. Every field is a String with a plain getter and setter, so
 * amounts and dates must be parsed by the caller.
 */
package com.PriviVia;

public class ModelOutstanding {
    private String Id;
    private String add_date;
    private String credit_amount;
    private String creditrevert;
    /**
     * Stored as given. Nothing here derives it from credit_amount, creditrevert or
     * payment_received, so it stays consistent with them only as far as the source data is.
     */
    private String outstanding;
    private String payment_received;
    private String remark;
    private String wallet_type;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(String credit_amount) {
        this.credit_amount = credit_amount;
    }

    public String getCreditrevert() {
        return creditrevert;
    }

    public void setCreditrevert(String creditrevert) {
        this.creditrevert = creditrevert;
    }

    public String getPayment_received() {
        return payment_received;
    }

    public void setPayment_received(String payment_received) {
        this.payment_received = payment_received;
    }


    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }
}
