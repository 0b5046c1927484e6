/*
 * Second lookup level, keyed by field name; each entry is a FieldWorkflowIdMap that resolves the
 * rest of the key path, and a missing name gives null.
 */
package com.veldatia.forcemanager.model.workflow.maps;

import com.veldatia.forcemanager.model.workflow.models.WorkflowRelation;

import java.util.HashMap;
import java.util.List;

public class FieldWorkflowMap extends HashMap<String, FieldWorkflowIdMap> {

    public List<WorkflowRelation> getWorkflowRelations(String fieldName, String fieldIdValue, String dependantFieldName, String dependantFieldValue){
        FieldWorkflowIdMap map = get(fieldName);
        // Both lookups here walk the same keys and differ only in what the leaf returns: the
        // relations or their string ids.
        return map != null ? map.getWorkflowRelations(fieldIdValue, dependantFieldName, dependantFieldValue) : null;
    }

    public List<String> getRelationIds(String fieldName, String fieldIdValue, String dependantFieldName, String dependantFieldValue){
        FieldWorkflowIdMap map = get(fieldName);
        return map != null ? map.getRelationIds(fieldIdValue, dependantFieldName, dependantFieldValue) : null;
    }
}
