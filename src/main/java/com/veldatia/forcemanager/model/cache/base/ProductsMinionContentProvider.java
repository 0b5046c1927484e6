package com.veldatia.forcemanager.model.cache.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Directory path of the products table: without a sort order, folders come first, then names.
 */
public class ProductsMinionContentProvider extends DefaultMinionContentProvider {

    private static final String FOLDERS_FIRST = "isFolder DESC, search COLLATE NOCASE ASC";

    public ProductsMinionContentProvider(String basePath, String tableName, String type) {
        super(basePath, tableName, type);
    }

    @Override
    public Cursor query(SQLiteDatabase database, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return super.query(database, uri, projection, selection, selectionArgs,
                TextUtils.isEmpty(sortOrder) ? FOLDERS_FIRST : sortOrder);
    }
}
