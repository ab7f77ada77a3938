/*
 * Immutable pair of a bank name and bank id, set by the constructor and read through getters.
 */
package com.PriviVia.apes;

public class BankData {

    private String bank_name,bank_id;


    public BankData(String bank_name, String bank_id) {
       this.bank_id=bank_id;
        this.bank_name=bank_name;
    }


    public String getBank_name() {
        return bank_name;
    }

    public String getBank_id() {
        return bank_id;
    }


}
