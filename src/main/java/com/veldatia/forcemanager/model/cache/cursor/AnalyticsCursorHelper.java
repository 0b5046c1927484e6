/*
 * Maps analytics records between the content-provider cache and Analytics objects. The projection
 * fixes the column order that readCursor reads by index, and setValues adds folder, parent and
 * order columns to the base columns. exist and canUpdate decide whether a save in the base class
 * goes ahead. Rows are matched on the pair of server id and folder flag, so a folder and an item
 * that share a server id are kept as separate rows.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateUtils;

import com.veldatia.forcemanager.model.analytics.Analytics;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

public class AnalyticsCursorHelper extends BaseCursorHelper<Analytics> {
	
	/**
	 * The order here is relied on by readCursor: index 1 is the blob, 2 its serialization mode, 3
	 * to 7 the scalar columns.
	 */
	public String[] getProjection() {
		return new String[] {		
				"_id",
				"object",
				"serializationMode",
				"CRUDStatus",
				"folderId",
				"isFolder",
				"parentId",
				"serverOrder"
		};
	}

	public Analytics readCursor(Cursor cursor) {
		// Decodes the object from the blob in column 1 using the mode in column 2; a null result
		// skips the column copies below.
		Analytics analytics= (Analytics) getModelSerialize(cursor, 2, 1);
		if (analytics != null){
            try{
			    analytics.setSqlId(cursor.getLong(0));
			    analytics.setCRUDStatus(cursor.getInt(3));
			    analytics.setFolderId(cursor.getInt(4));
			    // isFolder is stored as the text "1" or "0" and parsed back to an int. A null or
			    // non-numeric value throws, and the catch leaves the remaining setters unapplied
			    // while still returning the object.
			    analytics.setFolder(Integer.parseInt(cursor.getString(5)));
			    analytics.setParentId(cursor.getInt(6));
			    analytics.setServerOrder(cursor.getInt(7));
            }catch (Exception e){
                e.printStackTrace();
            }
		}
		return analytics;
	}


	public ContentValues setValues(Analytics analytics) {
		ContentValues values = super.setValues(analytics);
		values.put("folderId", analytics.getFolderId());
		// Any positive isFolder value is stored as "1", so the flag round-trips as 0 or 1 only.
		values.put("isFolder", analytics.isFolder() > 0 ? "1" : "0");
		values.put("parentId", analytics.getParentId());
		values.put("serverOrder", analytics.getServerOrder());
		return values;
	}
	
	@Override
	public boolean exist(Context context, Analytics reports) {
    	Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(getEntityType()).getName());
		ContentResolver contentResolver = context.getContentResolver();
		boolean exist = false;

		// The folder flag must be encoded exactly as setValues writes it, or an existing row would
		// not match.
		String [] selectionArgs={String.valueOf(reports.getId()), reports.isFolder() > 0 ? "1" : "0"};
		String SELECTION = "serverId =? AND isFolder=? ";

		Cursor cursor = contentResolver.query(uri, new String[] { "serverId" }, SELECTION, selectionArgs, null);
		if(cursor!=null){
			exist = cursor.moveToNext();
			cursor.close();
		}
		return exist;
	}
	
	@Override
	public boolean canUpdate(Context context, Analytics analytics) {
    	Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(getEntityType()).getName());
		ContentResolver contentResolver = context.getContentResolver();
        boolean canUpdate=false;
		
        String[] projection = new String[] { "serverId", "serverUpdated", "updated"};
		// Only rows with CRUDStatus 0 are considered, so a row with pending local changes yields
		// false and is not overwritten unless forceUpdate is set.
		String selection = "serverId =? AND isFolder=?  AND CRUDStatus= 0 ";
		String[] selectionArgs = { String.valueOf(analytics.getId()), analytics.isFolder() > 0 ? "1" : "0" };
		Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToNext()){
				// Example: with equal serverUpdated values and a row written 3 minutes ago, 180000
				// ms is not above 5 × 60000 = 300000, so no update; after 6 minutes it is.
				long preUpdated=cursor.getLong(1);
				long newUpdated=analytics.getServerUpdated();
		        //If both has the same serverUpdated and less than TIME_TO_REFRESH does not update.
				if (newUpdated != preUpdated || System.currentTimeMillis()- cursor.getLong(2) > DateUtils.MINUTE_IN_MILLIS * TIME_TO_REFRESH){
					canUpdate = true;
				}
			}
			cursor.close();
		}
		return canUpdate;
	}
	
	@Override
	public ArrayList<Analytics> getPendingObjects(Context context) {
		// Always empty, so this helper never reports pending analytics.
		return new ArrayList<Analytics>();
	}
	@Override
	public int getEntityType() {
        return 47;
    }
}
