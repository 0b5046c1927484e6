package com.veldatia.forcemanager.model;

import java.io.Serializable;

/**
 * Named custom value of a product, read from the product XML.
 */
public class CustomValue implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
