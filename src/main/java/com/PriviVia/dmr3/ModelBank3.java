package com.PriviVia.dmr3;

/**
 * A bank of the server-3 bank list (dmr3_getbanklist), with the fields of server 1's.
 */
public class ModelBank3 extends com.PriviVia.dmr2.ModelBank {
}
