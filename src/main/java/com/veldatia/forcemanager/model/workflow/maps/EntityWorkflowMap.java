/*
 * Top level of a lookup chain keyed by entity class. Each entry is a FieldWorkflowMap, which
 * passes the remaining keys down through FieldWorkflowIdMap and RelatedFieldWorkflowMap to a
 * ValueRelationMap. That last map holds the relations for one dependant value.
 */
package com.veldatia.forcemanager.model.workflow.maps;

import com.veldatia.forcemanager.model.workflow.models.WorkflowRelation;

import java.util.HashMap;
import java.util.List;

public class EntityWorkflowMap extends HashMap<String, FieldWorkflowMap> {

    public List<WorkflowRelation> getWorkflowRelations(String entityClass, String fieldName, String fieldIdValue, String dependantFieldName, String dependantFieldValue){
        FieldWorkflowMap fieldWorkflowMap = get(entityClass);
        // Returns null when the entity class has no entry. The middle levels also return null for
        // a missing field, id or dependant field name, but an unknown dependant value gives an
        // empty list, so callers must handle both null and empty.
        return fieldWorkflowMap == null ? null :
                fieldWorkflowMap.getWorkflowRelations(fieldName, fieldIdValue, dependantFieldName, dependantFieldValue);
    }

    public List<String> getRelationIds(String entityClass, String fieldName, String fieldIdValue, String dependantFieldName, String dependantFieldValue){
        FieldWorkflowMap fieldWorkflowMap = get(entityClass);
        return fieldWorkflowMap == null ? null :
                fieldWorkflowMap.getRelationIds(fieldName, fieldIdValue, dependantFieldName, dependantFieldValue);
    }
}
