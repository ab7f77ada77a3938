package com.PriviVia;

/** A state or a city of add_retailer's lists (GETSTATE_URL, GETCITY_URL). */
public class ModelState {
    private String id, name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
