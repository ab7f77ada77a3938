/*
 * Holds an operator's company name and its numeric code, with plain getters and setters.
 */
package com.PriviVia;

public class ModelOperatorEle {
    private String company_name;
    private int mcode;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getMcode() {
        return mcode;
    }

    public void setMcode(int mcode) {
        this.mcode = mcode;
    }
}
