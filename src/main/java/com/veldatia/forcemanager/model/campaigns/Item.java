package com.veldatia.forcemanager.model.campaigns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Id and text of a value offered by a campaign question, or of a user referenced by a record.
 */
public class Item implements Serializable {

    @SerializedName("id")
    private Long id;

    @SerializedName("value")
    private String value;

    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
