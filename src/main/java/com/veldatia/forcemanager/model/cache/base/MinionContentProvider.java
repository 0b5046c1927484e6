/*
 * Abstract base for handlers that each answer one base path: every query, insert, delete and
 * update receives the already open SQLiteDatabase from its caller and returns a cursor, a row id
 * or a changed-row count. The Context is held separately and must be given through setContext
 * before a subclass reads it.
 */
package com.veldatia.forcemanager.model.cache.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class MinionContentProvider {
    private Context context;
    public abstract String getBasePath();

    public void setContext(Context context){
        this.context = context;
    }

    public Context getContext(){
        return context;
    }


    public abstract Cursor query(SQLiteDatabase database, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder);

    public abstract long insert(SQLiteDatabase database, Uri uri, ContentValues values);

    public abstract int delete(SQLiteDatabase database, Uri uri, String selection,
            String[] selectionArgs);

    public abstract int update(SQLiteDatabase database, Uri uri, ContentValues values,
            String selection,
            String[] selectionArgs);
    public abstract String getType();
}
