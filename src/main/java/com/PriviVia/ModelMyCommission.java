/*
 * Holds one commission entry: a code, company name, commission value, a type and an extra text
 * field. All are strings with plain getters and setters, so callers must parse the commission
 * themselves.
 */
package com.PriviVia;

public class ModelMyCommission {

    /**
     * Kept as a String here, while ModelOperatorEle stores its code as an int.
     */
    private String mcode;
    private String CompanyName;
    private String commission;
    private String TYPE;
    private String extra1;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }
}
