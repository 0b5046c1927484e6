/*
 * Describes the cached billboards table and its filter and sort column definitions. addSelection
 * tests each present key for equality. When the pending-list flag is set and no action status is
 * given, it keeps billboards whose status is opened, received or empty. replaceFakeId does
 * nothing, and one lazily created instance is shared through getInstance.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.BillBoardManager;
import com.veldatia.forcemanager.model.cache.Selection;

import java.util.ArrayList;
import java.util.List;

public class Billboards extends Entity{
    public static interface Columns{

        public static final String orderDate = "orderDate";

        public static final String actionStatus = "actionStatus";

        public static final String toShow = "toShow";

        public static final String postpone = "postpone";

        public static final String lastActionDate = "lastActionDate";

        /**
         * orderDate is in this list, so an orderDate key in the filter gets an equality test even
         * though it is declared as a sort column.
         */
        public static final String[] all = {orderDate, actionStatus, toShow, postpone, lastActionDate};
    }

    @Override
    public String getName() {
        return "billboards";
    }

    @Override
    public String getFilterColumns() {
        // The status is TEXT, the toShow and postpone flags are INTEGER, and the last action date
        // is DATETIME. The spaces before the commas do not affect the SQL.
        String list = ", " + Columns.actionStatus + " TEXT , " +
                Columns.toShow + " INTEGER , " +
                Columns.postpone + " INTEGER , " +
                Columns.lastActionDate + " DATETIME ";
        return list;
    }

    @Override
    public String getSortColumns() {
        return ", " + Columns.orderDate + " DATETIME";
    }

    private static Billboards instance;

    public Billboards(){
        super();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static Billboards getInstance(){
        if(instance == null) instance = new Billboards();
        return instance;
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb filter, Selection sel) {
        String extraValue;
        for(String column : Billboards.Columns.all){
            if(filter.containsKey(column)) {
                extraValue = getValueFromFilter(filter, column);
                sel.addEqual(column, extraValue);
            }else if(filter.containsKey(EntityBreadCrumb.isPendingList) && column.equals(Columns.actionStatus)){
                List<Object> extraValues = new ArrayList<>();
                extraValues.add(BillBoardManager.BillBoardActionState.OPENED.actionState);
                extraValues.add(BillBoardManager.BillBoardActionState.RECEIVED.actionState);
                // The empty string is included so that rows whose action status is empty also
                // match as pending.
                extraValues.add("");
                sel.addORMultipleString(column, extraValues);
            }
        }
        return sel;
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
    public int getEntityType() {
        return 40;
    }

    @Override
    public void replaceFakeId(Context context) {

    }
}
