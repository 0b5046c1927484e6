/*
 * Fourth lookup level, keyed by dependant field name. It is the lowest level that returns null on
 * a miss, because the ValueRelationMap below answers an unknown value with an empty list.
 */
package com.veldatia.forcemanager.model.workflow.maps;

import com.veldatia.forcemanager.model.workflow.models.WorkflowRelation;

import java.util.HashMap;
import java.util.List;

public class RelatedFieldWorkflowMap extends HashMap<String, ValueRelationMap> {

    public List<WorkflowRelation> getWorkflowRelations(String dependantFieldName, String dependantFieldValue){
        ValueRelationMap map = get(dependantFieldName);
        return map != null ? map.getWorkflowRelations(dependantFieldValue) : null;
    }

    public List<String> getRelationIds(String dependantFieldName, String dependantFieldValue){
        ValueRelationMap map = get(dependantFieldName);
        return map != null ? map.getRelationIds(dependantFieldValue) : null;
    }
}
