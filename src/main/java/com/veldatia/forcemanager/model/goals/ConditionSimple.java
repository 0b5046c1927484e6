/*
 * Read-only JSON value with entity, field and id mapped by Gson; it is set once through the
 * constructor, exposed only through getters, and Serializable so it can travel inside a Goal.
 */
package com.veldatia.forcemanager.model.goals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConditionSimple implements Serializable {

    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("field")
    @Expose
    private String field;
    @SerializedName("id")
    @Expose
    private Integer id;

    public ConditionSimple(String entity, String field, Integer id) {
        this.entity = entity;
        this.field = field;
        this.id = id;
    }

    public String getEntity() {
        return entity;
    }

    public String getField() {
        return field;
    }

    public Integer getId() {
        return id;
    }
}
