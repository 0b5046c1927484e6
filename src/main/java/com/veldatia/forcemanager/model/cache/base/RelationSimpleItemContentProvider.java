/*
 * Lists the accounts linked to the account id in the URI's last segment through the relations
 * table, in either direction. One half of a UNION follows links from that id and the other follows
 * links to it, and an optional search narrows both halves. Delete and update act on a single row
 * of tableName chosen by _id from the URI, while insert is not supported.
 */
package com.veldatia.forcemanager.model.cache.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.veldatia.forcemanager.model.cache.tables.Accounts;

public class RelationSimpleItemContentProvider extends MinionContentProvider {

    private final String basePath;
    private final String tableName;
    private final String type;

    public RelationSimpleItemContentProvider(String basePath, String tableName, String type) {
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
        String id = uri.getLastPathSegment();
        String filter = "";
        String likeField = "";
        // One id for each UNION half, bound in order of appearance.
        String[] args = new String[]{id, id};

        // With search, the like value must be bound in each half right after its id, which gives
        // four arguments.
        if(selection != null && selection.contains("search")){
            likeField = getLikeField(selectionArgs);
            filter += " and relations.search like ? ";
            // the id and the filter appear in both halves of the UNION
            args = new String[]{id, likeField, id, likeField};
        }


        // Although the join is a left join, the WHERE clause tests relations columns, so only
        // accounts with a non-deleted matching relation come back; UNION also drops rows repeated
        // across the two halves.
        String fromQuery = " Select accounts._id as _id, accounts.object,accounts.serializationMode, relations.serverId as " +
                "relationId" + ", relations._id as " + "relationSQlId" +
                ", accounts.search as search from " +
                Accounts.getInstance().getName() +
                " left join " + "relations" + " on accounts.serverId=relations.toId "
                + "where relations.isDeleted=0 and  relations.fromId=? " + filter

                +
                " UNION " +
                " Select accounts._id as _id, accounts.object, accounts.serializationMode, relations.serverId as " +
                "relationId" + ", relations._id as " + "relationSQlId" +
                ", accounts.search as search from " + Accounts.getInstance().getName() +
                " left join " + "relations" + " on accounts.serverId=relations.fromId "
                + "where relations.isDeleted=0 and  relations.toId=?" + filter + " "

                ;
        return database.rawQuery(fromQuery, args);
    }

    /**
     * Returns the first argument containing %, so callers must pass the pattern already wrapped.
     * When no argument has one, %% matches any non-null search value.
     */
    private String getLikeField(String[] selectionArgs) {
        for (String arg : selectionArgs) {
            if(arg.contains("%")){
                return arg;
            }
        }
        return "%%";
    }

    @Override
    public long insert(SQLiteDatabase database, Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(SQLiteDatabase database, Uri uri, String selection, String[] selectionArgs) {
        // The id comes from the URI, so selection and selectionArgs play no part.
        String segment = uri.getLastPathSegment();
        return database
                .delete(tableName, "_id=?", new String[]{segment});
    }

    @Override
    public int update(SQLiteDatabase database, Uri uri, ContentValues values, String selection,
               String[] selectionArgs) {
        String segment = uri.getLastPathSegment();
        return database
                .update(tableName, values, "_id=?", new String[]{segment});
    }

    @Override
    public String getType() {
        return type;
    }
}
