package com.PriviVia.apes;

/** The bank account linked to the outlet for payouts, as the server answers it (read with Gson). */
public class BankAccount {

    private String status, acname, acno, acifsc, bankname, infomsg;

    public String getStatus() {
        return status;
    }

    public String getAcname() {
        return acname;
    }

    public String getAcno() {
        return acno;
    }

    public String getAcifsc() {
        return acifsc;
    }

    public String getBankname() {
        return bankname;
    }

    public String getInfomsg() {
        return infomsg;
    }
}
