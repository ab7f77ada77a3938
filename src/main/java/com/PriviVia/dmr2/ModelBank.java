package com.PriviVia.dmr2;

/**
 * A bank of the server-1 bank list (AppUtils.banklist); no member of it is called yet.
 */
public class ModelBank {
}
