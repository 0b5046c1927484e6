/*
 * Gson-filled model of a field. The JSON key linkedField maps to relatedField, while value and
 * valuesRelations keep their own names; valuesRelations holds a list of WorkflowValueRelation
 * entries.
 */
package com.veldatia.forcemanager.model.workflow.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkflowField {
    @SerializedName("linkedField")
    private String relatedField;
    /**
     * An int, so it stays 0 when the JSON leaves it out. valuesRelations stays null in that case,
     * not empty.
     */
    private int value;
    private List<WorkflowValueRelation> valuesRelations;

    public String getRelatedField() {
        return relatedField;
    }

    public void setRelatedField(String relatedField) {
        this.relatedField = relatedField;
    }

    public List<WorkflowValueRelation> getValuesRelations() {
        return valuesRelations;
    }

    public void setValuesRelations(List<WorkflowValueRelation> valuesRelations) {
        this.valuesRelations = valuesRelations;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
