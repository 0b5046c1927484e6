/*
 * Describes the products cache table: its extra filter columns, its sort column, its ordering and
 * an index on folderId, plus URI path strings keyed by a tariff id. addSelection turns breadcrumb
 * entries into conditions on folderId, orderDate, isActive and the other listed columns. The
 * "folderIdSearch" key switches both filtering and sorting into a folder-path search: the folderId
 * equality is dropped, rows are matched by folderPath, and getSortOrder orders by folderId
 * descending.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class Products extends Entity{
    public interface Columns{
        final String folderId = "folderId";
        final String orderDate = "orderDate";
        final String isFolder = "isFolder";
        final String folderPath = "folderPath";
        final String path = "path";
        final String isActive = "isActive";
        public static final String[] all = new String[]{folderId,orderDate,isFolder,folderPath,path,isActive};
    }

    private static Products mInstance;


    public static Products getInstance(){
        if (mInstance == null)
            mInstance = new Products();
        return mInstance;
    }

    @Override
    public String getName() {
        return "products";
    }

    /**
     * The trailing "/#" follows the Android UriMatcher pattern form, where # matches one numeric
     * path segment; getPathByTarifaId returns the same path without it.
     */
    public String getPathItemByTarifaId(){return getName() + "_idTarifa/#";}
    public String getPathByTarifaId(){return getName() + "_idTarifa";}

    @Override
    public String getFilterColumns() {
        // Each definition starts with ", " so the fragment can follow other column definitions.
        // orderDate is not defined here; it comes from getSortColumns instead.
        return
                ", " + Columns.folderId + " INTEGER"
                        + ", " + Columns.folderPath + " TEXT"
                        + ", " + Columns.path + " TEXT"
                        + ", " + Columns.isFolder + " TEXT"
                        + ", " + Columns.isActive + " INTEGER";

    }

    @Override
    protected String getCustomOrder(int filter, EntityBreadCrumb breadCrumb) {
        // Ignores both arguments: folders come first (isFolder descending), then rows sorted by
        // the search column, case-insensitive and ascending.
        return Products.Columns.isFolder + " DESC, search COLLATE NOCASE ASC";
    }

    @Override
    public String getDefaultSortOrder() {
        return "6";
    }
    @Override
    public String getSortColumns() {
        return " , orderDate DATETIME";
    }
    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb breadCrumb, Selection selection) {
        for (String column : Columns.all) {
            if(breadCrumb.containsKey(column)) {
                String filterValue = getValueFromFilter(breadCrumb, column);
                // When "folderIdSearch" is present, folderId skips this branch and is also
                // excluded by the final branch, so its value adds no condition. Otherwise a value
                // of "-2" is sent as "-1".
                if(column.equals(Columns.folderId) && !breadCrumb.containsKey("folderIdSearch")) {
                    if("-2".equals(filterValue))
                        filterValue = "-1";
                    selection.addEqualAllowNegative(column, filterValue);
                }else
                if(column.equals(Columns.orderDate)) {
                    selection.addBigger(column, filterValue);
                }else
                if(column.equals(Columns.isActive)) {
                    if (!filterValue.equalsIgnoreCase("2")) {
                        //1--> Activo, 0--> Inactivo, 2-> Todos
                        selection.addEqual(column, filterValue);
                    }
                }
                else
                if(!column.equals(Columns.folderId)){
                    selection.addEqual(column, filterValue);
                }
            }
        }
        if(breadCrumb.containsKey("folderIdSearch")) {
            // For example, a folderIdSearch of 7 gives the pattern "/7/", which is matched against
            // folderPath with a single space passed as the last argument.
            String id = String.valueOf(breadCrumb.getInt("folderIdSearch"));
            selection.addInLike("folderPath", "/" + id + "/", " ");
        }
        return selection;
    }

    @Override
    public String getSortOrder(Context context, EntityBreadCrumb filter) {
        // A folder search sorts by folderId descending; any other breadcrumb falls back to the
        // base sort order.
        if(filter.containsKey("folderIdSearch")) {
            return Columns.folderId + " DESC";
        }
        return super.getSortOrder(context, filter);
    }
    @Override
    public void createIndexes(SQLiteDatabase db) {
        super.createIndexes(db);
        // Runs after the base indexes. IF NOT EXISTS makes repeated calls harmless.
        db.execSQL("CREATE INDEX IF NOT EXISTS " + "IDX_FOLDER_ID_" + getName() + " ON " + getName() + " (" + Columns.folderId + ")");
    }

    @Override
    public int getEntityType() {
        return 4;
    }
}
