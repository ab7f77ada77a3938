package com.PriviVia.dmr3;

/**
 * A bank of the server-3 bank list (dmr3_getbanklist): name, IFSC and the id sent as bank_id.
 */
public class ModelBank3 {
    private String bank_name;
    private String ifsc;
    private String id;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
