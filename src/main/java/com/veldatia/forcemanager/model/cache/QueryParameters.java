package com.veldatia.forcemanager.model.cache;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

/**
 * What to read from the cache table of one entity type: selection with its "?" arguments,
 * projection, sort order, grouping and the offset/limit window. A limit of 0 or less means no
 * limit.
 */
public class QueryParameters {

    private final int entityType;
    private final Entity entity;
    private BaseCursorHelper cursorHelper;
    private String selection;
    private String[] selectionArgs;
    private String[] projection;
    private String sortOrder;
    private String groupBy = "";
    private int offset = 0;
    private int limit = -1;

    public QueryParameters(int entityType) {
        this.entityType = entityType;
        this.entity = Entity.getEntity(entityType);
    }

    /**
     * Builds the selection and the sort order from the breadcrumb filters, as the entity table
     * defines them.
     */
    public void addSelectionAndOrder(Context context, EntityBreadCrumb filter) {
        Selection builtSelection = entity.getSelection(filter);
        selection = builtSelection.getQueryParameters();
        selectionArgs = builtSelection.getQueryValues();
        sortOrder = entity.getSortOrder(context, filter);
    }

    public Entity getEntity() {
        return entity;
    }

    public String getTableName() {
        return entity != null ? entity.getName() : null;
    }

    public BaseCursorHelper getCursorHelper() {
        if (cursorHelper == null) {
            cursorHelper = BaseCursorHelper.getCursorHelper(entityType);
        }
        return cursorHelper;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public void setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    /**
     * Without an explicit projection, the columns of the entity's cursor helper are read.
     */
    public String[] getProjection() {
        if (projection == null && getCursorHelper() != null) {
            return getCursorHelper().getProjection();
        }
        return projection;
    }

    public void setProjection(String[] projection) {
        this.projection = projection;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
