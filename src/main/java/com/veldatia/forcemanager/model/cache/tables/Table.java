/*
 * Abstract base for cache tables: subclasses give the name, the CREATE TABLE statement and the
 * indexes, while the base derives the content paths and content Uri from the name. It also offers
 * helpers to drop a table, read a table's column names from a one-row query, and join strings with
 * a separator. replaceFakeId does nothing here and is overridden by tables that rewrite local
 * parent ids.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.veldatia.forcemanager.model.cache.CacheOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Table {
    public abstract void createIndexes(SQLiteDatabase database);

    public abstract void createTable(SQLiteDatabase database);

    public abstract String getName();

    public void replaceFakeId(Context ctx) {
    }

    public String getPathDir() {
        return getName();
    }

    public String getPathItem() {
        // Same as getPathDir with "/#" appended, e.g. "users/#" for the users table.
        return getName() + "/#";
    }

    public static void dropTable(SQLiteDatabase db, String TABLE) {
        // There is no IF EXISTS, so SQLite raises an error when the table is missing.
        db.execSQL("DROP table '" + TABLE + "'");
    }

    public List<String> getColumns(SQLiteDatabase db, String TABLE) {
        Cursor c = null;
        List<String> ar = null;
        try {
            try {
                // Column names come from the cursor even when the table has no rows; on any
                // exception the error is logged and null is returned.
                c = db.rawQuery("select * from " + TABLE + " limit 1", null);
                if (c != null) {
                    ar = new ArrayList<>(Arrays.asList(c.getColumnNames()));
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                Log.v(TABLE, e.getMessage(), e);
                e.printStackTrace();
                if (c != null) {
                    c.close();
                }
            }
            return ar;
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            throw th;
        }
    }

    public static String convertStringListToString(List<String> listToConvert, String charBetweenElements) {
        StringBuilder strBuilder = new StringBuilder();
        // The separator is added only once the builder holds text, so ["a","b"] with "," gives
        // "a,b", an empty list gives "", and a leading empty string loses its separator: ["","b"]
        // gives "b".
        for (String value : listToConvert) {
            if (strBuilder.length() > 0) {
                strBuilder.append(charBetweenElements);
            }
            strBuilder.append(value);
        }
        return strBuilder.toString();
    }

    public Uri getContentUri() {
        return CacheOpenHelper.getContentUri(getName());
    }
}
