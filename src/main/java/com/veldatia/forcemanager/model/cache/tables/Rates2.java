/*
 * Describes the Rates2 cache table, whose two extra DATETIME columns, startDate and endDate, are
 * also its filterable columns; a single lazily created instance serves all callers. addSelection
 * adds an addEqual condition for each of the two columns the breadcrumb contains, so dates are
 * matched exactly, not by range.
 */
package com.veldatia.forcemanager.model.cache.tables;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class Rates2 extends Entity{
    public interface Columns{
        public static final String startDate = "startDate";
        public static final String endDate = "endDate";
        public static final String[] all = new String[]{startDate, endDate};
    }

    private static Rates2 mInstance;


    /**
     * Created on the first call and reused afterwards.
     */
    public static Rates2 getInstance(){
        if (mInstance == null)
            mInstance = new Rates2();
        return mInstance;
    }

    @Override
    public String getName() {
        return "Rates2";
    }

    @Override
    public String getFilterColumns() {
        return ", startDate DATETIME"
                + ", endDate DATETIME";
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
        // A breadcrumb that holds neither key leaves the selection unchanged.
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
        return 33;
    }
}
