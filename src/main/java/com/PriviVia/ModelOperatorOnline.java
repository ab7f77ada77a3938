/*
 * Holds an operator's string code, company name and logo value, with plain getters and setters. No
 * field is checked or defaulted, so unset values read as null.
 */
package com.PriviVia;

public class ModelOperatorOnline {
    private String mcode;
    private String company_name;
    private String oplogo;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getOplogo() {
        return oplogo;
    }

    public void setOplogo(String oplogo) {
        this.oplogo = oplogo;
    }
}
