/*
 * Describes the cached analytics table of items and folders, which sorts by server order by
 * default. Its only filter keeps rows whose parent id equals the requested folder id, using the
 * variant that allows negative values. isFolder and parentId keys in the filter add no condition.
 * replaceFakeId does nothing, and one lazily created instance is shared through getInstance.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class AnalyticsEntity extends Entity {


    public static interface Columns {

        public static final String folderId = "folderId";
        public static final String isFolder = "isFolder";
        public static final String parentId = "parentId";

        public static final String[] all = {folderId, isFolder, parentId};

    }


    @Override
    public String getName() {
        return "analytics";
    }

    @Override
    public String getFilterColumns() {
        // isFolder is declared as TEXT, and the two ids as INTEGER.
        String list = ", "
                + Columns.folderId  + " INTEGER, "
                + Columns.parentId + " INTEGER, "
                + Columns.isFolder + " TEXT";
        return list;
    }

    @Override
    public String getSortColumns() {
        return "";
    }

    private static AnalyticsEntity instance;

    public AnalyticsEntity(){
        super();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AnalyticsEntity getInstance(){
        if(instance == null) instance = new AnalyticsEntity();
        return instance;
    }


    @Override
    protected Selection addSelection(EntityBreadCrumb filter, Selection sel){
        String extraValue;
        for(String column : AnalyticsEntity.Columns.all){
            if(filter.containsKey(column)) {
                extraValue = getValueFromFilter(filter, column);
                // folder filter selects children by their parent id
                if(column.equals(Columns.folderId)){
                    // The value is compared against parentId, not folderId, and uses
                    // addEqualAllowNegative rather than the addEqual the other tables use.
                    sel.addEqualAllowNegative(Columns.parentId, extraValue);
                    continue;
                }

            }
        }

        return sel;
    }

    @Override
    public int getEntityType() {
        return 47;
    }


    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        // The default ordering names the serverOrder column, while the other tables in this
        // package return a number or an empty string here.
        return "serverOrder";
    }

    @Override
    public void replaceFakeId(Context context) {

    }
}
