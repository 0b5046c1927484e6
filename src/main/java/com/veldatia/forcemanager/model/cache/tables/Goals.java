/*
 * Describes the cached goals table for entity type 44. It declares no extra filter columns and one
 * sort column, orderId. Its default sort is serverOrder, and the only filter key it reads is
 * orderId.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class Goals extends Entity {

    private static Goals mInstance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static Goals getInstance() {
        if (mInstance == null) {
            mInstance = new Goals();
        }
        return mInstance;
    }

    public Goals() {
    }

    @Override
    public String getName() {
        return "goals";
    }

    /**
     * Nothing is rewritten for goals; the method has no body.
     */
    @Override
    public void replaceFakeId(Context context) {
    }

    @Override
    public String getFilterColumns() {
        // Empty: goals declare no extra filter columns.
        return "";
    }

    @Override
    public String getSortColumns() {
        return ", orderId INTEGER";
    }

    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return "serverOrder";
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb filter, Selection userSelection) {
        for (String key : Columns.all) {
            if (filter.containsKey(key)) {
                String value = getValueFromFilter(filter, key);

                // orderId is the only entry in Columns.all, so a filter on it always goes to
                // addBigger.
                if (key.equals(Columns.order))
                    userSelection.addBigger(key, value);
                else {
                    userSelection.addEqual(key, value);
                }
            }
        }

        return userSelection;
    }

    @Override
    public int getEntityType() {
        return 44;
    }

    public interface Columns {
        static final String order = "orderId";

        static final String[] all = {order};
    }

}
