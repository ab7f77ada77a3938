package com.PriviVia;

/** One Cashfree charge row (payment type and its charge) of the charges list. */
public class ModelCashfreeCharge {

    private String type, charge;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
