/*
 * Minion that serves one SQLite table for the dispatching provider; it keeps the base path it
 * answers to, the table name and the MIME type. Each insert, delete and update runs directly on
 * the database passed in and then notifies observers of the URI. Each query cursor is registered
 * for notifications on its URI, so cursors that observe it can refresh after writes through the
 * same path.
 */
package com.veldatia.forcemanager.model.cache.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Directory path of one table. Queries read the optional "limit" ("offset,limit") and "groupby"
 * URI parameters; a limit of 0 or less means no limit.
 */
public class DefaultMinionContentProvider extends MinionContentProvider {

    private final String basePath;
    private final String tableName;
    private final String type;

    public DefaultMinionContentProvider(String basePath, String tableName, String type) {
        this.basePath = basePath;
        this.tableName = tableName;
        this.type = type;
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public Cursor query(SQLiteDatabase database, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String groupBy = uri.getQueryParameter("groupby");
        // The literal text "null" also counts as no grouping.
        if (TextUtils.isEmpty(groupBy) || "null".equals(groupBy)) {
            groupBy = null;
        }
        Cursor cursor = database.query(tableName, projection, selection, selectionArgs, groupBy, null,
                sortOrder, getLimit(uri.getQueryParameter("limit")));
        // Without a context, no notification URI is set; the cursor still returns rows but gets no
        // change notifications.
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    private static String getLimit(String limitParameter) {
        if (TextUtils.isEmpty(limitParameter)) {
            return null;
        }
        // Accepts "limit" or "offset,limit". For example, "20" gives "0,20", "40,20" stays
        // "40,20", "-5,20" gives "0,20", and "40,0" gives 40 followed by Long.MAX_VALUE. "0", "-5"
        // or "x,20" give null.
        String[] parts = limitParameter.split(",");
        try {
            long offset = parts.length > 1 ? Long.parseLong(parts[0].trim()) : 0;
            long limit = Long.parseLong(parts[parts.length - 1].trim());
            if (limit <= 0) {
                // An offset is only valid together with a limit, so the largest long is passed to
                // read every remaining row after it.
                return offset > 0 ? offset + "," + Long.MAX_VALUE : null;
            }
            return Math.max(offset, 0) + "," + limit;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public long insert(SQLiteDatabase database, Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure; observers are notified either way.
        long id = database.insert(tableName, null, values);
        notifyChange(uri);
        return id;
    }

    @Override
    public int delete(SQLiteDatabase database, Uri uri, String selection, String[] selectionArgs) {
        int count = database.delete(tableName, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(SQLiteDatabase database, Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count = database.update(tableName, values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        // Skipped while the minion has no context.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public String getType() {
        return type;
    }
}
