/*
 * Defines the SQLite table soapcache, whose rows keep a SOAP envelope and action, a JSON payload,
 * a retry count and creation and update times, each tied to an entity by its type and local SQL
 * id. createTable and createIndexes both use IF NOT EXISTS, so running them on an existing
 * database changes nothing; the single instance comes from getInstance.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.database.sqlite.SQLiteDatabase;

public class SoapCacheTable extends Table {
    private static final String SYSTEM_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, entitySqlId INTEGER, entityType INTEGER, envelope TEXT, soapAction TEXT, dateCreation DATETIME, dateUpdate DATETIME, retryTimes INTEGER, jsonData TEXT";
    private static SoapCacheTable mInstance;

    public interface Columns {
        public static final String creation = "dateCreation";
        public static final String entitySqlId = "entitySqlId";
        public static final String entityType = "entityType";
        public static final String envelope = "envelope";
        public static final String jsonData = "jsonData";
        public static final String retryTimes = "retryTimes";
        public static final String soapAction = "soapAction";
        public static final String update = "dateUpdate";
    }

    public static SoapCacheTable getInstance() {
        if (mInstance == null) {
            mInstance = new SoapCacheTable();
        }
        return mInstance;
    }

    @Override
    public String getName() {
        return "soapcache";
    }

    @Override
    public void createIndexes(SQLiteDatabase db) {
        // SQLite index names share one namespace per database, so these names must stay distinct
        // from indexes other tables create, or the later statement is silently skipped.
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_ID ON " + getName() + " (_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_SERVERID ON " + getName() + " (" + Columns.entityType + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_CRUDSTATUS ON " + getName() + " (" + Columns.soapAction + ")");
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + getName() + "(" + SYSTEM_COLUMNS + ")");
    }
}
