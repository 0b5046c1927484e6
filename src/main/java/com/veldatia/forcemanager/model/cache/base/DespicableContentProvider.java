/*
 * Base ContentProvider that dispatches each call to a MinionContentProvider chosen by URI path.
 * During onCreate, recruitMinions calls addMinion for each path it registers. Each minion gets the
 * provider's context, and its index in the list becomes its match code. Queries, inserts, updates
 * and deletes then run through the matched minion on the subclass's database, and applyBatch wraps
 * them in one transaction.
 */
package com.veldatia.forcemanager.model.cache.base;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Content provider that hands each URI to the minion registered for its path. Subclasses give the
 * authority, the database and register their minions in recruitMinions.
 */
public abstract class DespicableContentProvider extends ContentProvider {

    private final UriMatcher uriMatcher = new UriMatcher();
    private final List<MinionContentProvider> minions = new ArrayList<>();

    public abstract String getAuthority();

    public abstract SQLiteDatabase getDb();

    public abstract void recruitMinions();

    protected void addMinion(MinionContentProvider minion) {
        // The provider's context is attached before onCreate runs, so minions added from
        // recruitMinions receive it.
        minion.setContext(getContext());
        // Registering before adding makes the code equal to the new element's index: the first
        // minion gets 0 and the second gets 1.
        uriMatcher.addURI(getAuthority(), minion.getBasePath(), minions.size());
        minions.add(minion);
    }

    @Override
    public boolean onCreate() {
        recruitMinions();
        return true;
    }

    private MinionContentProvider getMinion(Uri uri) {
        int code = uriMatcher.match(uri);
        // A negative code means no registered path matched; the call fails here instead of
        // reaching the wrong table.
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return minions.get(code);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getMinion(uri).query(getDb(), uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return getMinion(uri).getType();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getMinion(uri).insert(getDb(), uri, values);
        return id >= 0 ? ContentUris.withAppendedId(uri, id) : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getMinion(uri).delete(getDb(), uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return getMinion(uri).update(getDb(), uri, values, selection, selectionArgs);
    }

    /**
     * All operations of a batch are applied in one transaction.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            // super.applyBatch runs each operation through this provider's insert, update and
            // delete, all on the same database inside this transaction.
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            // If setTransactionSuccessful was not reached, for example because an operation threw,
            // endTransaction rolls the whole batch back.
            db.endTransaction();
        }
    }
}
