/*
 * Reads and writes lists of values in the ListOfValues cache table through the content provider,
 * with each row tagged by list name and server id. Writes replace by id: rows of the target list
 * whose serverId matches an incoming id are deleted, then all incoming entries are bulk inserted.
 * Rows with ids not in the batch stay in place. setValueList does this for a ValueListTable that
 * is already built, while setValueListForce first converts server Values objects through
 * getValueListEntry. Reads return one list's entries sorted by intorder and then by value.
 */
package com.veldatia.forcemanager.model.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.DTO.Values;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.cache.cursor.ValueListCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.ListOfValues;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ListOfValuesCache {
	private static ListOfValuesCache mInstance;

	/**
	 * Lazily creates the single shared instance on the first call.
	 */
	public static ListOfValuesCache getInstance(){
		if(mInstance==null){
			mInstance =  new ListOfValuesCache();
		}

		return mInstance;
	}


	/**
	 * Passes a null selection, so the provider receives a delete for the whole table, across every
	 * list name.
	 */
	public static void deleteTable(Context context){
		Uri tableUri = CacheOpenHelper.getContentUri(ListOfValues.getInstance().getName());
		context.getContentResolver().delete(tableUri,null,null);
	}

	/**
	 * Deletion runs first so rows with those ids are gone before the new ones are inserted.
	 */
	public void setValueList(Context context, ValueListTable table) {
		deleteValues(context, table);
		insertNewValues(context, table);

	}

	public ValueListTable getValueList(Context context, String tableName){
		ValueListTable table = new ValueListTable(tableName);
		try {
			Uri tableUri = CacheOpenHelper.getContentUri(ListOfValues.getInstance().getName());

			// Selects only rows of the requested list. If the cursor is null or the query throws,
			// the table comes back with whatever entries were read, possibly none.
			Cursor c = context.getContentResolver().query(tableUri, ValueListCursorHelper.getProjection(), "listName=?", new String[]{tableName},"intorder ASC,value ASC");
			if(c!=null){
				while (c.moveToNext()) {
					table.values.add(ValueListCursorHelper.readCursor(c));
				}
				c.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return table;
	}

	private void insertNewValues(Context context, ValueListTable table) {
		String listName = table.table;
		Uri tableUri = CacheOpenHelper.getContentUri(ListOfValues.getInstance().getName());

		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		//añadir nuevos valores para esa tabla	

		for(ValueListEntry vle : table.values){
			list.add(ValueListCursorHelper.setValues(listName, vle));
		}
		try {
			// The whole list goes in one bulkInsert call; a failure is only logged, so the earlier
			// delete stays in effect and the caller is not told.
			ContentValues[] cvs = list.toArray(new ContentValues[list.size()]);	   		
			context.getContentResolver().bulkInsert(tableUri, cvs); 
		}catch(Exception ex){
			DebugLog.e("ListOfValuesCache.insertNewValues",ex.getMessage());
		}
	}

	public static void deletePreviousValues(Context context, String listName, ArrayList<Values> values) {
		Uri tableUri = CacheOpenHelper.getContentUri(ListOfValues.getInstance().getName());
		// The id list is concatenated into the SQL text; only listName is passed as a bound
		// argument.
		String where = "listName=? and serverId in "+getInValues(values);
		context.getContentResolver().delete(tableUri, where, new String[]{listName});
	}


	private void deleteValues(Context context, ValueListTable table) {
		Uri tableUri = CacheOpenHelper.getContentUri(ListOfValues.getInstance().getName());
		String where = "listName=? and serverId in "+getInValuesEntry(table.allValues());
		context.getContentResolver().delete(tableUri, where, new String[]{table.table});
	}


	/**
	 * Each id is prefixed with a comma and then the first comma is removed: ids 2, 3 and 4 give
	 * ",2,3,4" and then "(2,3,4)". An empty list gives "()".
	 */
	public static String getInValues (ArrayList<Values> values){
		String in = "(";
		for(Values vl : values){
			in+=","+vl.id;
		}

		in=in.replaceFirst(",", "")+")";
		//Ejemplo = (2,3,4,5)
		return in;
	}
	/**
	 * Same construction as getInValues, applied to ValueListEntry ids.
	 */
	public String getInValuesEntry (List<ValueListEntry> values){
		String in = "(";
		for(ValueListEntry vl : values){
			in+=","+vl.id;
		}

		in=in.replaceFirst(",", "")+")";
		//Ejemplo = (2,3,4,5)
		return in;
	}




	public static void setValueListForce(Context context, String pListName, ArrayList<Values> values) {
		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		Uri tableUri = CacheOpenHelper.getContentUri(ListOfValues.getInstance().getName());
		ContentValues[] cvs=null;

		//Eliminar los valores guardados de esta lista con los mismos ids
		deletePreviousValues(context, pListName, values);

		// Values that fail conversion are dropped by getContentValues, but their ids were already
		// part of the delete above.
		list.addAll(getContentValues(pListName,values));	
		cvs = list.toArray(new ContentValues[list.size()]);

		try {
			context.getContentResolver().bulkInsert(tableUri, cvs); 
		}catch(Exception ex){
			DebugLog.e("ListOfValuesCache.insertNewValues",ex.getMessage());
		}
	}


	public static List<ContentValues> getContentValues(String pListName,
			ArrayList<Values> values) {

		List<ContentValues> lista = new ArrayList<ContentValues>();

		// A value whose conversion throws, for example a non-numeric intOrder, is logged and
		// skipped, so the result can be shorter than the input.
		for(Values v : values){
			try {
				ValueListEntry vle = getValueListEntry(v);
				lista.add(ValueListCursorHelper.setValues(pListName,vle));
			}catch (Exception e) {
				DebugLog.e("ListOfValuesCache.getContentValues", e.getMessage());
			}
		}


		return lista;
	}


	public static ValueListEntry getValueListEntry(Values v) {

		ValueListEntry vle = new ValueListEntry();
		vle.id = v.id;
		vle.label = v.descripcion;

		vle.activitytypeid = v.activitytypeid;

		vle.descripcion = v.descripcion;
		vle.extId =  v.extId;
		// When intOrder or intEndStateType is empty or null, the matching field is left unset; a
		// non-empty string that is not an integer throws NumberFormatException.
		if(!TextUtils.isEmpty(v.intOrder))
			vle.order = Integer.parseInt(v.intOrder);
		// True for "1" or for "true" in any letter case; anything else, null included, gives
		// false.
		vle.endState = "1".equals(v.blnEndState) || "True".equalsIgnoreCase(v.blnEndState);
		if(!TextUtils.isEmpty(v.intEndStateType))
		 vle.endStateType = Integer.parseInt(v.intEndStateType);
		// An empty or null idParent becomes -1.
		if(!TextUtils.isEmpty(v.idParent))
			vle.idParent = Integer.parseInt(v.idParent);
		else
			vle.idParent = -1;
		vle.parentName= v.parentName;
		vle.statusDetails = v.statusDetails;
		vle.ratioStatus = v.ratioStatus;
		vle.defaultStatusId =  v.defaultStatusId;
		vle.blnIsCheckin = v.blnIsCheckin;
		vle.blnIsFastCheckin =  v.blnIsFastCheckin;
		vle.blnIsWhatsapp = v.blnIsWhatsapp;
		vle.blnHide = v.blnHide;
		vle.blnIsGeneral = v.blnIsGeneral;
		vle.blnIsPhoneCall = v.blnIsPhoneCall;
		vle.blnIsVisita = v.blnIsVisita;
		vle.symbol = v.symbol;
		vle.strEnvironmentIds = v.idEnvironment;
		vle.isoCode = v.isoCode;
		vle.phonePrefix = v.phonePrefix;
		vle.strIso3 = v.strIso3;
		vle.idCurrency = v.idCurrency;
		vle.iconUrl = v.iconUrl;
		vle.blnIsVisibleInAgenda = v.blnIsVisibleInAgenda;
		vle.blnIsVisibleInActivity = v.blnIsVisibleInActivity;
		vle.blnIsWorkflow = v.blnIsWorkflow;
		vle.blnIsVideoCall = v.blnIsVideoCall;
		vle.isWon = v.isWon;
		vle.isLost = v.isLost;
		vle.extraFields = v.extraFields;

		return vle;
	}

}
