package com.PriviVia.dmr3;

/**
 * A beneficiary of a server-3 remitter, as dmr3_getsenderinfo lists it, with the fields of server 1's.
 */
public class ModelBeneficiary3 extends com.PriviVia.dmr2.ModelBeneficiary {
}
