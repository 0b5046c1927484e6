/*
 * Describes the reports cache table: a folder id, an order date, per-area viewIn flags and two
 * text flags as extra columns, with orderDate as the sort column. addSelection first turns
 * matching breadcrumb keys into conditions. It then checks numeric breadcrumb keys for entity
 * context and requires the matching viewIn flag to be above zero; with no such context it requires
 * viewInGeneral instead. A single lazily created instance serves all callers.
 */
package com.veldatia.forcemanager.model.cache.tables;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class Reports extends Entity{
    public interface Columns{
        final String folderId = "folderId";
        final String orderDate = "orderDate";
        final String viewInCompanies = "viewInCompanies";
        final String viewInOpportunities = "viewInOpportunities";
        final String viewInSFMCompanies = "viewInSFMCompanies";
        final String viewInSFMUsers = "viewInSFMUsers";
        final String viewInSFMEnvironments = "viewInSFMEnvironments";
        final String viewInProducts = "viewInProducts";
        final String viewInGeneral = "viewInGeneral";
        final String viewInSalesOrders = "viewInSalesOrders";
        final String isFolder = "isFolder";
        final String isSignAvailable = "isSignAvailable";

        public static final String[] all = new String[]{folderId,orderDate,viewInCompanies, viewInOpportunities,viewInSFMCompanies,viewInSFMUsers,viewInSFMEnvironments,viewInProducts, viewInGeneral, isFolder, isSignAvailable, viewInSalesOrders};
    }

    private static Reports mInstance;


    public static Reports getInstance(){
        if (mInstance == null)
            mInstance = new Reports();
        return mInstance;
    }

    @Override
    public String getName() {
        return "reports";
    }

    @Override
    public String getFilterColumns() {
        // isFolder and isSignAvailable are TEXT, while the viewIn flags are INTEGER and are
        // compared with 0 in addSelection.
        return ", " + Columns.folderId + " INTEGER"
                + ", "+ Columns.viewInCompanies + " INTEGER"
                + ", "+ Columns.viewInOpportunities + " INTEGER"
                + ", "+ Columns.viewInSFMCompanies + " INTEGER"
                + ", "+ Columns.viewInSFMUsers + " INTEGER"
                + ", "+ Columns.viewInSFMEnvironments + " INTEGER"
                + ", "+ Columns.viewInProducts + " INTEGER"
                + ", "+ Columns.viewInGeneral + " INTEGER"
                + ", "+ Columns.viewInSalesOrders + " INTEGER"
                + ", "+ Columns.isSignAvailable + " TEXT"
                + ", "+ Columns.isFolder + " TEXT";
    }

    @Override
    public String getSortColumns() {
        return ", orderDate DATETIME";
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
        for (String column : Columns.all) {
            if(breadCrumb.containsKey(column)) {
                String filterValue = getValueFromFilter(breadCrumb, column);
                // Unlike products, there is no folderIdSearch mode here. "-2" is always sent as
                // "-1", and negative values are allowed.
                if(column.equals(Columns.folderId)){
                    if("-2".equals(filterValue))
                        filterValue = "-1";
                    selection.addEqualAllowNegative(column, filterValue);
                }
                else if(column.equals(Columns.orderDate)) {
                    // orderDate uses addBigger; every other listed column, the viewIn flags
                    // included, gets an addEqual condition.
                    selection.addBigger(column, filterValue);
                }else
                    selection.addEqual(column, filterValue);
            }
        }
        // crumb keys are entity types: 1 companies, 3 opportunities, 4 products, 12 users, 31 sales orders
        boolean filterEntity = false;
        // Keys with a value of 0 or less add nothing. For example, key 3 set to 42 with the other
        // keys not positive adds only viewInOpportunities > 0 and skips viewInGeneral.
        if(breadCrumb.getInt(1).intValue() > 0) {
            selection.addBigger(Columns.viewInCompanies, String.valueOf(0));
            filterEntity = true;
        }
        if(breadCrumb.getInt(3).intValue() > 0) {
            selection.addBigger(Columns.viewInOpportunities, String.valueOf(0));
            filterEntity = true;
        }
        if(breadCrumb.getInt(4).intValue() > 0) {
            selection.addBigger(Columns.viewInProducts, String.valueOf(0));
            filterEntity = true;
        }
        if(breadCrumb.getInt(12).intValue() > 0) {
            selection.addBigger(Columns.viewInSFMUsers, String.valueOf(0));
            filterEntity = true;
        }
        if(breadCrumb.getInt(31).intValue() > 0) {
            selection.addBigger(Columns.viewInSalesOrders, String.valueOf(0));
            filterEntity = true;
        }
        // Applies only when no entity key above is positive. viewInSFMCompanies and
        // viewInSFMEnvironments have no such key check and are filtered only by the loop above.
        if(!filterEntity) {
            selection.addBigger(Columns.viewInGeneral, String.valueOf(0));
        }
        return selection;
    }
    @Override
    public int getEntityType() {
        return 9;
    }
}
