/*
 * Links an int value to a list of workflow actions that Gson reads from the JSON key actions. Only
 * the first action is exposed, and only the first action is prepared.
 */
package com.veldatia.forcemanager.model.workflow.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WorkflowRelation {
    private int value;
    @SerializedName("actions")
    private List<WorkflowAction> mActions;

    public int getValue() {
        return value;
    }

    private List<WorkflowAction> getActions() {
        // A missing actions list becomes an empty list, so getFirstAction returns null instead of
        // throwing.
        return mActions == null ? new ArrayList<WorkflowAction>() : mActions;
    }

    public WorkflowAction getFirstAction(){
        List<WorkflowAction> list = getActions();
        if(list.isEmpty()){
            return null;
        } else{
            return list.get(0);
        }
    }

    /**
     * Prepares the first action with from set to idFromValue and to set to this relation's value.
     * For example, idFromValue 3 on a relation with value 7 gives from 3 and to 7. With no actions
     * nothing happens.
     */
    public void prepareFieldPropertiesHashmap(int idFromValue) {
        WorkflowAction action = getFirstAction();
        if(action != null){
            action.prepareFieldPropertiesHashmap(idFromValue, value);
        }
    }
}
