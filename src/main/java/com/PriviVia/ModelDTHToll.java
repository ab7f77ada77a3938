/*
 * Pairs a company name with its toll-free number string; both are null until set through plain
 * accessors.
 */
package com.PriviVia;

public class ModelDTHToll {
    private String company_name;
    private String tollfree_no;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getTollfree_no() {
        return tollfree_no;
    }

    public void setTollfree_no(String tollfree_no) {
        this.tollfree_no = tollfree_no;
    }
}
