/*
 * Holds the relations for one dependant value, together with a matching list of each relation's
 * value as a string. setRelations rebuilds the string list on every call.
 */
package com.veldatia.forcemanager.model.workflow.maps;

import com.veldatia.forcemanager.model.workflow.models.WorkflowRelation;

import java.util.ArrayList;
import java.util.List;

public class ValueRelationMapWithExtras {

    private List<WorkflowRelation> relations;
    private List<String> relationsIds;

    public void setRelations(List<WorkflowRelation> relations) {
        this.relations = relations;
        if(relations != null){
            // Each relation's int value becomes its decimal string, e.g. 12 becomes "12". Changes
            // made later to the relations list do not update these ids.
            relationsIds = new ArrayList<>();
            for (WorkflowRelation r: relations) {
                relationsIds.add(String.valueOf(r.getValue()));
            }
        } else{
            relationsIds = null;
        }
    }

    public List<WorkflowRelation> getWorkflowRelations(){
        // The stored list is returned itself when set, so changes to it affect this object. A new
        // empty list is returned when it is null.
        return relations == null ? new ArrayList<WorkflowRelation>() : relations;
    }
    public List<String> getRelationsIds(){
        return relationsIds == null ? new ArrayList<String>() : relationsIds;
    }
    /**
     * Gives every relation the originating value so it can index its first action's field
     * properties. With no relations nothing happens.
     */
    public void prepareFieldPropertiesHashmap(int idFromValue) {
        for (WorkflowRelation w: getWorkflowRelations()) {
            w.prepareFieldPropertiesHashmap(idFromValue);
        }
    }
}
