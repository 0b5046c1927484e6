package com.veldatia.forcemanager.model.workflow.models;

import com.veldatia.forcemanager.model.BaseCacheableModel;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Workflows of one field of an entity, as returned by the workflow REST call. It travels in a
 * ListResult, hence the IModel base; it is never stored in the cache tables.
 */
public class WorkflowEntity extends BaseCacheableModel {

    private String entity;
    private String field;
    private List<WorkflowField> workflows;

    public String getEntity() {
        return entity;
    }

    public String getField() {
        return field;
    }

    public List<WorkflowField> getWorkflows() {
        return workflows == null ? new ArrayList<>() : workflows;
    }

    @Override
    public String getTableName() {
        return null;
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return null;
    }

    @Override
    public int getEntityType() {
        return -1;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
