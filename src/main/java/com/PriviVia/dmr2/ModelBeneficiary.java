/*
 * Mutable holder of twelve string fields that describe one beneficiary, each set separately
 * through its setter. No value is checked or converted, so numbers, dates and flags stay as the
 * text the caller gave, and any field not yet set reads as null.
 */
package com.PriviVia.dmr2;

/**
 * A beneficiary of the sender as getsenderinfo lists it; imps holds its bankId, verifystatus its is_verified.
 */
public class ModelBeneficiary {
    /**
     * Kept as text, so any ordering by it is string ordering, in which "10" sorts before "9".
     */
    private String id;
    private String name;
    private String mobile;
    /**
     * Account number as a string, which keeps leading zeros that a numeric type would drop.
     */
    private String account;
    private String bank;
    private String status;
    /**
     * A date in whatever text form the caller supplies; no format is parsed or enforced here.
     */
    private String last_success_date;
    private String last_success_name;
    private String last_success_imps;
    private String ifsc;
    private String imps;
    private String verifystatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLast_success_date(String last_success_date) {
        this.last_success_date = last_success_date;
    }

    public void setLast_success_name(String last_success_name) {
        this.last_success_name = last_success_name;
    }

    public void setLast_success_imps(String last_success_imps) {
        this.last_success_imps = last_success_imps;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getImps() {
        return imps;
    }

    public void setImps(String imps) {
        this.imps = imps;
    }

    public void setVerifystatus(String verifystatus) {
        this.verifystatus = verifystatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBank() {
        return bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getVerifystatus() {
        return verifystatus;
    }

    public String getLast_success_name() {
        return last_success_name;
    }
}
