package com.veldatia.forcemanager.model.cache.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Item path ("table/#") of one table: every operation is limited to the row whose _id is the last
 * path segment, together with the given selection if any.
 */
public class OldMinionSimpleContentProvider extends MinionContentProvider {

    private final String basePath;
    private final String tableName;
    private final String type;

    public OldMinionSimpleContentProvider(String basePath, String tableName, String type) {
        this.basePath = basePath;
        this.tableName = tableName;
        this.type = type;
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    private static String itemSelection(String selection) {
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] itemArgs(Uri uri, String[] selectionArgs) {
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[extra + 1];
        args[0] = uri.getLastPathSegment();
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }

    @Override
    public Cursor query(SQLiteDatabase database, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = database.query(tableName, projection, itemSelection(selection),
                itemArgs(uri, selectionArgs), null, null, sortOrder);
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public long insert(SQLiteDatabase database, Uri uri, ContentValues values) {
        long id = database.insert(tableName, null, values);
        notifyChange(uri);
        return id;
    }

    @Override
    public int delete(SQLiteDatabase database, Uri uri, String selection, String[] selectionArgs) {
        int count = database.delete(tableName, itemSelection(selection), itemArgs(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(SQLiteDatabase database, Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count = database.update(tableName, values, itemSelection(selection), itemArgs(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public String getType() {
        return type;
    }
}
