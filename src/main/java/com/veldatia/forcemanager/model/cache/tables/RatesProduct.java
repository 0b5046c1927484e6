/*
 * Describes the RatesProduct cache table. An INTEGER idRate column and five NUMERIC columns (price
 * and four discounts) are added as filter columns, and each of them can be filtered by equality. A
 * single lazily created instance is returned by getInstance, and no sort columns or default sort
 * order are defined.
 */
package com.veldatia.forcemanager.model.cache.tables;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class RatesProduct extends Entity{
    public interface Columns{
        public static final String idRate = "idRate";
        public static final String price = "price";
        public static final String discount1 = "discount1";
        public static final String discount2 = "discount2";
        public static final String discount3 = "discount3";
        public static final String discount4 = "discount4";
        public static final String[] all = new String[]{idRate, price, discount1, discount2, discount3, discount4};
    }

    private static RatesProduct mInstance;


    public static RatesProduct getInstance(){
        if (mInstance == null)
            mInstance = new RatesProduct();
        return mInstance;
    }

    @Override
    public String getName() {
        return "RatesProduct";
    }

    @Override
    public String getFilterColumns() {
        // Column order here matches Columns.all. NUMERIC affinity lets SQLite store price and the
        // discounts as integer or real values.
        return ", idRate INTEGER"
                + ", price NUMERIC"
                + ", discount1 NUMERIC"
                + ", discount2 NUMERIC"
                + ", discount3 NUMERIC"
                + ", discount4 NUMERIC";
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
        // Each column present in the breadcrumb adds one addEqual condition; for example, a
        // breadcrumb holding only idRate yields a single idRate condition.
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
        return 34;
    }
}
