package com.PriviVia.dmr3;

/**
 * A row of DMRTxnlistAdapter: an id and an image.
 */
public class ModelDmrTxn3 {
    private String id;
    private String banner_image;

    public String getId() {
        return id;
    }

    public String getBanner_image() {
        return banner_image;
    }
}
