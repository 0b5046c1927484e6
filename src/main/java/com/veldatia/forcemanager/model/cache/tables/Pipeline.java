/*
 * Describes the pipeline cache table through a single lazily created instance, with no extra
 * filter or sort column definitions and a numeric entity type. It builds no filter at all: the
 * selection and the sort order are overridden to return empty results whatever the breadcrumb
 * holds.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class Pipeline extends Entity{
    public interface Columns{
        public static final String[] all = new String[]{};
    }

    private static Pipeline mInstance;


    public static Pipeline getInstance(){
        if (mInstance == null)
            mInstance = new Pipeline();
        return mInstance;
    }

    @Override
    public String getName() {
        return "pipeline";
    }

    @Override
    public String getFilterColumns() {
        return "";
    }

    @Override
    public String getSortColumns() {
        return "";
    }

    @Override
    public String getSortOrder(Context context, EntityBreadCrumb filter) {
        return "";
    }

    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return "";
    }

    @Override
    public Selection getSelection(EntityBreadCrumb breadCrumb) {
        return new Selection();
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb breadCrumb, Selection selection) {
        return selection;
    }

    @Override
    public int getEntityType() {
        return 24;
    }
}
