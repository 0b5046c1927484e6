/*
 * Serializable bean for one report parameter. It holds the parameter's identity (id and
 * reportparameter), how it is shown (type and label), whether it must be filled, the list and
 * parent it draws options from, and its value and description. Each setter stores its value as
 * given, with no checks.
 */
package com.veldatia.forcemanager.model;

import java.io.Serializable;

/**
 * Report parameter as described by the report-parameters REST call.
 */
public class ReportParamFM3 implements Serializable {

    private String id;
    private String type;
    private String label;
    /**
     * A primitive, so a flag that was never set reads as false.
     */
    private boolean required;
    private String list;
    private String parent;
    private String value;
    private String parameterdescription;
    private String reportparameter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setParameterdescription(String parameterdescription) {
        this.parameterdescription = parameterdescription;
    }

    public String getReportparameter() {
        return reportparameter;
    }

    public void setReportparameter(String reportparameter) {
        this.reportparameter = reportparameter;
    }
}
