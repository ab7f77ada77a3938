/*
 * Holds company contact details: a message, customer-care and email values, office address and
 * info text. Each field has a plain getter and setter, with no checks or defaults, so unset fields
 * read as null.
 */
package com.PriviVia;

public class ModelCompany {
    /**
     * Field names start with capitals, so setters assign them without "this." and without clashing
     * with the lower-case parameters.
     */
    private String Message;
    private String CustomerCare;
    private String EmailId;
    private String OfficeAddress;
    private String CompanyInfo;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getCustomerCare() {
        return CustomerCare;
    }

    public void setCustomerCare(String customerCare) {
        CustomerCare = customerCare;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getOfficeAddress() {
        return OfficeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        OfficeAddress = officeAddress;
    }

    public String getCompanyInfo() {
        return CompanyInfo;
    }

    public void setCompanyInfo(String companyInfo) {
        CompanyInfo = companyInfo;
    }
}
