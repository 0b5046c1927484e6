/*
 * Maps value-list entries to and from database rows. setValues builds the row to store and keeps
 * the whole entry as a compressed serialized blob beside the plain columns. readCursor rebuilds an
 * entry from a row read in getProjection's column order: it takes the blob first, then overrides
 * its fields from the plain columns.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class ValueListCursorHelper {

	/**
	 * readCursor reads these columns by number (0 serverId through 7 activitytypeid), so any
	 * reorder here must be matched there.
	 */
	public static String[] getProjection(){
		return new String[]{
				"serverId",
				"value",
				"intorder",
				"endState",
				"endStateType",
				"object",
				"serializationMode",
				"activitytypeid"
		};
	}

	public static ValueListEntry readCursor(Cursor c){
		// Column 5 holds the compressed serialized object, and a blank entry is used if it can't
		// be rebuilt. Either way, the plain columns below then set the id, texts, order, end state
		// and activity type. Column 6, serializationMode, is never read.
		ValueListEntry entry = getObjectFromBinary(Util.Decompress(c
				.getBlob(5)));
		if (entry == null){
			entry = new ValueListEntry();
		}
		entry.id = c.getInt(0);
		// Both label and descripcion come from the single "value" column, with "&amp;" turned back
		// into "&".
		entry.label = c.getString(1).replace("&amp;", "&");
		entry.descripcion = c.getString(1).replace("&amp;", "&") ;
		entry.order = c.getInt(2);
		// setValues stores this flag as 1 or 0.
		entry.endState = (c.getInt(3) == 1);
		entry.endStateType = c.getInt(4);
		entry.activitytypeid = c.getInt(7);
		return entry;
	}


	public static ContentValues setValues(String listId, ValueListEntry entry) {
		ContentValues cv = new ContentValues();
		cv.put("listName", listId);
		cv.put("serverId", entry.id);
		cv.put("activitytypeid", entry.activitytypeid);
		// A non-empty description wins over the label, and readCursor copies this single column
		// back into both fields.
		if (TextUtils.isEmpty(entry.descripcion)) {
			cv.put("value", entry.label);
		} else {
			cv.put("value", entry.descripcion);
		}
		cv.put("updated", System.currentTimeMillis());
		// Negative orders are stored as 0, so -1 becomes 0.
		cv.put("intorder", entry.order >= 0 ? entry.order : 0);
		cv.put("endState", entry.endState ? 1 : 0);
		cv.put("endStateType", entry.endStateType);
		cv.put("object", Util.Compress(BaseCursorHelper.getBinaryFromObject(entry)));
		cv.put("serializationMode", "BINARY");
		return cv;
	}


	/**
	 * Returns null for a null or empty array, and also after logging any read or cast failure;
	 * readCursor then falls back to a new entry.
	 */
	private static ValueListEntry getObjectFromBinary(byte[] bs) {
		ByteArrayInputStream is = null;
		ObjectInputStream ois = null;
		ValueListEntry entry = null;
		if (bs != null
				&& bs.length > 0) {
			try {
				is = new ByteArrayInputStream(bs);
				ois = new ObjectInputStream(is);
				entry = (ValueListEntry) ois.readObject();
			} catch (Exception e) {
				DebugLog.e("error", e.getMessage());
			} finally {
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return entry;
	}
}
