/*
 * Describes the phonecalls cache table to the shared Entity machinery. A single lazily created
 * instance reports the table name and a numeric entity type, and defines no extra filter or sort
 * columns. Because the column list is empty, no breadcrumb value ever becomes a query condition
 * here.
 */
package com.veldatia.forcemanager.model.cache.tables;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class PhoneCalls extends Entity{
    public interface Columns{
        public static final String[] all = new String[]{};
    }

    private static PhoneCalls mInstance;


    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static PhoneCalls getInstance(){
        if (mInstance == null)
            mInstance = new PhoneCalls();
        return mInstance;
    }

    @Override
    public String getName() {
        return "phonecalls";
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
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return "";
    }
    @Override
    protected Selection addSelection(EntityBreadCrumb breadCrumb, Selection selection) {
        // Columns.all is empty, so this loop body never runs and the selection is returned exactly
        // as it was passed in.
        for (String column : Columns.all) {
            if(breadCrumb.containsKey(column)) {
                String filterValue = getValueFromFilter(breadCrumb, column);
                selection.addEqual(column, filterValue);
            }
        }
        return selection;
    }
    @Override
    public int getEntityType() {
        return 38;
    }
}
