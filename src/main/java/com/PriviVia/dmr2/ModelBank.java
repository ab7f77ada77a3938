/*
 * Mutable holder of three string fields, filled through its setters and read through its getters;
 * it does no checking or conversion, so a field never set reads as null.
 */
package com.PriviVia.dmr2;

/**
 * A bank of the server-1 bank list (BANK_LIST_URL22, kept in AppUtils.banklist).
 */
public class ModelBank {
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
