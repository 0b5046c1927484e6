/*
 * Leaf lookup from a dependant field value to its ValueRelationMapWithExtras. It wraps a plain map
 * instead of extending HashMap like the levels above, so entries can only be added through setMap.
 */
package com.veldatia.forcemanager.model.workflow.maps;

import com.veldatia.forcemanager.model.workflow.models.WorkflowRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ValueRelationMap {
    private HashMap<String, ValueRelationMapWithExtras> map;

    public HashMap<String, ValueRelationMapWithExtras> getMap() {
        // A null map counts as empty: a new map is returned each time and never stored, so
        // anything put into the returned map is lost.
        if(map == null){
            return new HashMap<>();
        }
        return map;
    }

    public void setMap(HashMap<String, ValueRelationMapWithExtras> map) {
        this.map = map;
    }

    public List<WorkflowRelation> getWorkflowRelations(String dependantFieldValue){
       ValueRelationMapWithExtras extra = getMap().get(dependantFieldValue);
       // An unknown value, or a map never set, gives a new empty list rather than null.
       return extra != null ? extra.getWorkflowRelations() : new ArrayList<WorkflowRelation>();
    }

    public List<String> getRelationIds(String dependantFieldValue){
        ValueRelationMapWithExtras extra = getMap().get(dependantFieldValue);
        return extra != null ? extra.getRelationsIds() : new ArrayList<String>();
    }

}
