/*
 * Serves a relations table through MinionContentProvider. Queries join accounts with relations in
 * both directions, while delete, update and insert work on the table named by type and then notify
 * observers of the uri. basePath and type are fixed at construction and returned unchanged by
 * getBasePath and getType.
 */
package com.veldatia.forcemanager.model.cache.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.veldatia.forcemanager.model.cache.tables.Accounts;

/**
 * ContentProvider for a <code>Relation</code> table. Queries return the accounts related to the
 * account given in the second selection argument, skipping "isDeleted" relations.
 */
public class RelationMinionContentProvider extends MinionContentProvider {

  private final String basePath;
  private final String type;

  public RelationMinionContentProvider(final String basePath,final String type) {
    this.basePath = basePath;
    this.type = type;
  }

  @Override
  public String getBasePath() {
    return this.basePath;
  }

  /**
   * Only selectionArgs[1] is used, bound twice. The first half finds accounts whose serverId is
   * the toId of a relation with isDeleted 0 from that id, and the second finds those on the fromId
   * side of such a relation to it. projection, selection, sortOrder and selectionArgs[0] are
   * ignored. The WHERE on relations columns drops accounts with no matching relation, and UNION
   * removes duplicate rows. With fewer than two args, the cursor holds a single count of every
   * relations row, deleted ones included.
   */
  @Override
  public Cursor query(final SQLiteDatabase db, final Uri uri,
                        final String[] projection,
                        final String selection, //selection
                        final String[] selectionArgs, //selection args
                        final String sortOrder) {
	  String query = "";
	  String[] queryArgs = new String[]{};
	  if(selectionArgs != null && selectionArgs.length > 1){
 			query =  " Select accounts._id as _id,accounts.object,accounts.serializationMode, relations.serverId as relationId, relations._id as relationSQlId from "+ Accounts.getInstance().getName()+" left join relations on accounts.serverId=relations.toId where relations.isDeleted=0 and  relations.fromId=?" +" UNION  Select accounts._id as _id,accounts.object,accounts.serializationMode, relations.serverId as relationId, relations._id as relationSQlId from "+ Accounts.getInstance().getName()+" left join relations on accounts.serverId=relations.fromId where relations.isDeleted=0 and  relations.toId=?" + " ";
 			queryArgs = new String[]{selectionArgs[1], selectionArgs[1]};
 		}else query=" Select count(*) from relations";
		return db.rawQuery(query,queryArgs);
  }

  @Override
  public int delete(final SQLiteDatabase db, final Uri uri, final String selection,
                    final String[] selectionArgs) {
    final int count = db.delete(getType(),selection,selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @Override
  public int update(final SQLiteDatabase db, final Uri uri, final ContentValues values,
                    final String selection, final String[] selectionArgs) {
    final int count = db.update(getType(),values,selection,selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  /**
   * If the insert fails, SQLiteDatabase.insert returns -1, and that value is both appended to the
   * notified uri and returned.
   */
  @Override
  public long insert(final SQLiteDatabase db, final Uri uri, final ContentValues contentValues) {
    final long id = db.insert(getType(), null, contentValues);
    final Uri insertUri = Uri.parse(uri.toString() + "/" + id);
    getContext().getContentResolver().notifyChange(insertUri, null);
    return id;
  }

  @Override
  public String getType() {
    return this.type;
  }

}
