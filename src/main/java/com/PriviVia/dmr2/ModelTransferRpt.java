/*
 * Mutable holder of thirteen string fields for one transfer record, set one at a time and read
 * back as given. Nothing is parsed: the amount, the date and time and the status codes are all
 * plain text, and an unset field reads as null.
 */
package com.PriviVia.dmr2;

/**
 * One money transfer as getDmtDetail returns it; extra1 holds its UId.
 */
public class ModelTransferRpt {
    private String id;
    private String datetime;
    private String remiterMobile;
    /**
     * Kept as a string so that leading zeros of the account number survive.
     */
    private String accountNumber;
    private String ifsc;
    /**
     * Amount as text, so any sum or comparison needs parsing first, e.g. "100.50" to a decimal.
     */
    private String amount;
    private String status;
    private String mode;
    private String oprator_id;
    private String bene_name;
    /**
     * Held apart from status; both are stored as given and neither is derived from the other.
     */
    private String statuscode;
    private String response;
    private String extra1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemiterMobile() {
        return remiterMobile;
    }

    public void setRemiterMobile(String remiterMobile) {
        this.remiterMobile = remiterMobile;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Under JavaBeans naming, this getter and setIFSC give the property IFSC, not ifsc, because
     * the first two letters are upper case.
     */
    public String getIFSC() {
        return ifsc;
    }

    public void setIFSC(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getOprator_id() {
        return oprator_id;
    }

    public void setOprator_id(String oprator_id) {
        this.oprator_id = oprator_id;
    }

    public String getBene_name() {
        return bene_name;
    }

    public void setBene_name(String bene_name) {
        this.bene_name = bene_name;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra1() {
        return extra1;
    }
}
