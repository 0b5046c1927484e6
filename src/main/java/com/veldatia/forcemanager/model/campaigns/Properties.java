package com.veldatia.forcemanager.model.campaigns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * How a campaign question is asked: its type, order, value list and linked entity field.
 */
public class Properties implements Serializable {

    @SerializedName("items")
    private List<Item> items;

    @SerializedName("mandatory")
    private Boolean mandatory;

    @SerializedName("order")
    private Integer order;

    @SerializedName("linkedEntity")
    private String linkedEntity;

    @SerializedName("linkedEntityField")
    private String linkedEntityField;

    @SerializedName("custom")
    private Boolean custom;

    @SerializedName("type")
    private String type;

    @SerializedName("valueListName")
    private String valueListName;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public boolean getMandatory() {
        return Boolean.TRUE.equals(mandatory);
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public int getOrder() {
        return order == null ? 0 : order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getLinkedEntity() {
        return linkedEntity;
    }

    public void setLinkedEntity(String linkedEntity) {
        this.linkedEntity = linkedEntity;
    }

    public String getLinkedEntityField() {
        return linkedEntityField;
    }

    public void setLinkedEntityField(String linkedEntityField) {
        this.linkedEntityField = linkedEntityField;
    }

    public boolean getCustom() {
        return Boolean.TRUE.equals(custom);
    }

    public void setCustom(Boolean custom) {
        this.custom = custom;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValueListName() {
        return valueListName;
    }

    public void setValueListName(String valueListName) {
        this.valueListName = valueListName;
    }
}
