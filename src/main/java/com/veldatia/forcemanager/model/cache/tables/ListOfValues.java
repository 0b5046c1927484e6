/*
 * Owns the listofvalues table, which stores value-list entries. Each row carries its list name,
 * server id, value, order, end-state fields, activity type, and a serialized object with its
 * serialization mode. createTable and createIndexes both use IF NOT EXISTS, so running them again
 * on an existing database changes nothing. The table must exist before the listName index can be
 * made. setValueLists inserts every entry of every given list inside one transaction.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.cache.cursor.ValueListCursorHelper;

import java.util.ArrayList;

public class ListOfValues extends Table {

	/**
	 * _id is the only key. Nothing makes serverId unique, so the same server id may appear in
	 * several rows, for example under different list names.
	 */
	private final static String SYSTEM_COLUMNS = 
		"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ "listName TEXT, "
		+ "serverId INTEGER, "
		+ "object BLOB , "
		+ "serializationMode TEXT , "
		+ "value TEXT, "
		+ "updated DATETIME, "
		+ "intorder INTEGER, "
		+ "endState INTEGER, "
		+ "endStateType INTEGER, "
		+ "activitytypeid INTEGER";
	
	private static ListOfValues mInstance = null;
	
	public static ListOfValues getInstance(){
		if (mInstance == null){
			mInstance = new ListOfValues();
		}
		return mInstance;
	}
	
	public ListOfValues() {
	}

	@Override
	public String getName() {
		return "listofvalues";
	}
	
	@Override
	public void createIndexes(SQLiteDatabase db) {
		// Serves reads that pick one list by its listName.
		db.execSQL("CREATE INDEX IF NOT EXISTS IDX_LISTNAME ON " + getName() + " (listName)");
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + getName() + "(" + SYSTEM_COLUMNS + ")");
	}

	private void setValueLists(SQLiteDatabase db, ArrayList<ValueListTable> valueListArray) {
        // setTransactionSuccessful is reached only if no SQLException escapes the loop. In that
        // case endTransaction in finally commits all inserted rows; otherwise it rolls them all
        // back. db.insert reports a failed row by returning -1 rather than throwing, so such a row
        // does not stop the loop.
        try {
            db.beginTransaction();
            for (ValueListTable vl : valueListArray) {
            	for(ValueListEntry v : vl.values){
            		ContentValues cv = ValueListCursorHelper.setValues(vl.table, v);
            		db.insert(getName(), null, cv);
            	}
            }            
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            
        } finally {
            db.endTransaction();
        }
	}
	
	public interface Columns {
		static final String listName = "listName";
		static final String serverId = "serverId";
		static final String value = "value";
		static final String updated = "updated";
		static final String order = "intorder";
		static final String endState = "endState";
		static final String endStateType = "endStateType";
		static final String activitytypeid = "activitytypeid";
	
		
		/**
		 * object and serializationMode are written as literals. _id is not part of this list.
		 */
		static final public String[] all = { listName, serverId, value, updated, order, endState, endStateType, "object", "serializationMode", activitytypeid };
	}


}
