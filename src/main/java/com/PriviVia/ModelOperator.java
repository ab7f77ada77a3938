/*
 * Describes one operator by four string values (mcode, company name, logo value and opid), each
 * with a getter and setter. No defaults or checks are applied, so a field never filled reads back
 * as null.
 */
package com.PriviVia;

public class ModelOperator {
    private String mcode;
    private String company_name;
    private String oplogo;
    private String opid;

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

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
