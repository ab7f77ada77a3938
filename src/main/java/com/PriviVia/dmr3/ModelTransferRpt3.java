package com.PriviVia.dmr3;

/**
 * One server-3 money transfer, as the transfer detail and list endpoints return it.
 */
public class ModelTransferRpt3 extends com.PriviVia.dmr2.ModelTransferRpt {
}
