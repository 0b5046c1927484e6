/*
 * Serializable bean for one form type: its id and description, the URL of its web form, and a
 * dependency given as a field name plus an int value. It holds only getters and setters and does
 * no matching of the dependency itself.
 */
package com.veldatia.forcemanager.model;

import java.io.Serializable;

/**
 * Form template from GetForms: its web form URL and the extra-field value it depends on.
 */
public class FormType implements Serializable {

    private int id;
    private String description;
    private String formUrl;
    private String dependencyField;
    /**
     * A primitive int, so an unset value reads as 0, not null.
     */
    private int dependencyValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public String getDependencyField() {
        return dependencyField;
    }

    public void setDependencyField(String dependencyField) {
        this.dependencyField = dependencyField;
    }

    public int getDependencyValue() {
        return dependencyValue;
    }

    public void setDependencyValue(int dependencyValue) {
        this.dependencyValue = dependencyValue;
    }
}
