/*
 * Describes the SyncErrors table, one row per synchronization failure recorded for an entity,
 * holding its type and id, last sync date, error text, attempt count and status flags. createTable
 * writes its own full column definition, and getFilterColumns returns the same columns behind a
 * leading comma. addSelection turns each breadcrumb key that names a listed column into an
 * equality test. It creates no indexes and has no sort columns or default sort order.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.database.sqlite.SQLiteDatabase;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class SyncErrors extends Entity {
    /**
     * Must stay in step with the string in getFilterColumns, which repeats these definitions.
     */
    private static final String COLUMNS_DEFINITION = "_id INTEGER PRIMARY KEY AUTOINCREMENT, entityType INTEGER, entityId INTEGER, lastSyncDate DATETIME, errorException TEXT, description TEXT, blnSynchronized INTEGER, numberAttempts INTEGER, hadSyncByButton INTEGER, isFirstTimeAccess INTEGER, errorState INTEGER, isDeleted INTEGER";
    private static SyncErrors mInstance;

    public interface Columns {
        public static final String blnSynchronized = "blnSynchronized";
        public static final String description = "description";
        public static final String entityId = "entityId";
        public static final String entityType = "entityType";
        public static final String errorException = "errorException";
        public static final String errorState = "errorState";
        public static final String hadSyncByButton = "hadSyncByButton";
        public static final String isDeleted = "isDeleted";
        public static final String isFirstTimeAccess = "isFirstTimeAccess";
        public static final String lastSyncDate = "lastSyncDate";
        public static final String numberAttempts = "numberAttempts";
        /**
         * Leaves out _id, so the primary key cannot be filtered through addSelection.
         */
        public static final String[] all = {"entityType", "entityId", lastSyncDate, errorException, "description", "blnSynchronized", "numberAttempts", hadSyncByButton, isFirstTimeAccess, errorState, "isDeleted"};
    }

    public static SyncErrors getInstance() {
        if (mInstance == null) {
            mInstance = new SyncErrors();
        }
        return mInstance;
    }

    @Override
    public String getName() {
        return "SyncErrors";
    }

    @Override
    public String getFilterColumns() {
        return ", _id INTEGER PRIMARY KEY AUTOINCREMENT, entityType INTEGER, entityId INTEGER, lastSyncDate DATETIME, errorException TEXT, description TEXT, blnSynchronized INTEGER, numberAttempts INTEGER, hadSyncByButton INTEGER, isFirstTimeAccess INTEGER, errorState INTEGER, isDeleted INTEGER";
    }

    @Override
    public void createIndexes(SQLiteDatabase db) {
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + getName() + "(" + COLUMNS_DEFINITION + ")");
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
        // Every match is exact, with no range or IN conditions, so filtering on numberAttempts,
        // for example, only finds rows with that one count.
        for (String column : Columns.all) {
            if (breadCrumb.containsKey(column)) {
                String filter = getValueFromFilter(breadCrumb, column);
                selection.addEqual(column, filter);
            }
        }
        return selection;
    }

    @Override
    public int getEntityType() {
        return 37;
    }
}
