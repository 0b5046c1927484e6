package com.veldatia.forcemanager.model.workflow.models;

import java.util.List;

/**
 * For one value of a workflow field: the values it may move to, each with its actions.
 */
public class WorkflowValueRelation {

    private int value;
    private List<WorkflowRelation> relations;

    public int getValue() {
        return value;
    }

    public List<WorkflowRelation> getRelations() {
        return relations;
    }
}
