/*
 * Third lookup level, keyed by the field's id value; it passes the dependant field name and value
 * on to a RelatedFieldWorkflowMap.
 */
package com.veldatia.forcemanager.model.workflow.maps;

import com.veldatia.forcemanager.model.workflow.models.WorkflowRelation;

import java.util.HashMap;
import java.util.List;

public class FieldWorkflowIdMap extends HashMap<String, RelatedFieldWorkflowMap> {

    public List<WorkflowRelation> getWorkflowRelations(String fieldIdValue, String dependantFieldName, String dependantFieldValue){
        RelatedFieldWorkflowMap map = get(fieldIdValue);
        // A missing id gives null, not an empty list, and EntityWorkflowMap returns that null
        // unchanged to its caller.
        return map != null ? map.getWorkflowRelations(dependantFieldName, dependantFieldValue) : null;
    }
    public List<String> getRelationIds(String fieldIdValue, String dependantFieldName, String dependantFieldValue){
        RelatedFieldWorkflowMap map = get(fieldIdValue);
        // Follows the same path as getWorkflowRelations but ends at the relations' values as
        // strings instead of the relation objects.
        return map != null ? map.getRelationIds(dependantFieldName, dependantFieldValue) : null;
    }
}
