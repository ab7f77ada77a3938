/*
 * Holds one banner's id and image value. Only the image has a getter, which AdapterMainSlider
 * reads to bind each slide.
 */
package com.PriviVia;

public class ModelBanner {
    private String id;
    private String banner_image;

    public void setId(String id) {
        this.id = id;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }
}
