/*
 * Defines the SQLite table views, which stores an entity's type and id at a position inside a view
 * identified by viewId, along with an update time. Table and index creation use IF NOT EXISTS, and
 * the single instance comes from getInstance.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.database.sqlite.SQLiteDatabase;

public class Views extends Table {
    private static final String SYSTEM_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, viewId INTEGER, entityType INTEGER, entityId INTEGER, position INTEGER, updated DATETIME";
    private static Views mInstance;

    public interface Columns {
        public static final String entityId = "entityId";
        public static final String entityType = "entityType";
        public static final String position = "position";
        public static final String updated = "updated";
        public static final String viewId = "viewId";
    }

    public static Views getInstance() {
        if (mInstance == null) {
            mInstance = new Views();
        }
        return mInstance;
    }

    @Override
    public String getName() {
        return "views";
    }

    @Override
    public void createIndexes(SQLiteDatabase db) {
        // SQLite can use a leading prefix of a composite index, so this one serves lookups by
        // viewId alone or by viewId and entityType, but not by entityId alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_VIEWID ON " + getName() + " (viewId,entityType,entityId,position)");
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + getName() + "(" + SYSTEM_COLUMNS + ")");
    }
}
