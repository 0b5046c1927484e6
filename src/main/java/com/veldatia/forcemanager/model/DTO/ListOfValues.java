/*
 * Turns a named list of values from the server into ContentValues rows for the local value-list
 * cache. getContentValues walks the Values array and converts each element with getValueListEntry.
 * It then passes each result, with the list's name, to ValueListCursorHelper.setValues.
 */
package com.veldatia.forcemanager.model.DTO;

import android.content.ContentValues;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.cache.cursor.ValueListCursorHelper;

import java.util.ArrayList;
import java.util.List;

public class ListOfValues {
	public String  ValuesListName;
	public Values[] Values;
	public List<ContentValues> getContentValues(){
		String valuesListName = this.ValuesListName;
		List<ContentValues> contentValuesList = new ArrayList<ContentValues>();
		// Values must not be null, because the loop sits outside the try and a null array throws
		// instead of giving an empty list.
		for(Values value :this.Values){
			// Any exception while converting one element, such as a non-numeric order, drops only
			// that row and the loop goes on.
			try{
			ContentValues contentValues = ValueListCursorHelper.setValues(valuesListName,getValueListEntry(value));
			contentValuesList.add(contentValues);
			}catch (Exception e) {
				
			}
		}
		return contentValuesList;
	}
	
	public ValueListEntry getValueListEntry(Values values){
		ValueListEntry entry = new ValueListEntry();
		entry.id = values.id;
		// Both label and descripcion are filled from descripcion.
		entry.label = values.descripcion;
		entry.activitytypeid = values.activitytypeid;
		entry.descripcion = values.descripcion;
		entry.extId = values.extId;
		
		// Empty or null order text leaves order unset; non-empty text must parse as an integer or
		// the call throws.
		if (!TextUtils.isEmpty(values.intOrder)) {
			entry.order = Integer.parseInt(values.intOrder); 
		}
		// The comparison is case-sensitive: "1" or "True" give true, while "true" or null give
		// false.
		entry.endState = "1".equals(values.blnEndState) || "True".equals(values.blnEndState);
		if (!TextUtils.isEmpty(values.intEndStateType)) {
			entry.endStateType = Integer.parseInt(values.intEndStateType);
		}
		if (!TextUtils.isEmpty(values.idParent)) {
			entry.idParent = Integer.parseInt(values.idParent);
		}else {
			// -1 marks an entry with no parent.
			entry.idParent = -1;
		}
		entry.ratioStatus = values.ratioStatus;
		entry.defaultStatusId = values.defaultStatusId;
		entry.blnIsCheckin = values.blnIsCheckin;
		entry.blnIsFastCheckin = values.blnIsFastCheckin;
		entry.blnHide = values.blnHide;
		entry.blnIsGeneral = values.blnIsGeneral;
		entry.blnIsPhoneCall = values.blnIsPhoneCall;
		entry.blnIsVisita = values.blnIsVisita;
		entry.symbol = values.symbol;
		entry.isoCode = values.isoCode;
		entry.phonePrefix = values.phonePrefix;
		entry.strIso3 = values.strIso3;
		entry.idCurrency = values.idCurrency;
		entry.iconUrl = values.iconUrl;
		entry.blnIsVisibleInAgenda = values.blnIsVisibleInAgenda;
		entry.blnIsVisibleInActivity = values.blnIsVisibleInActivity;
		entry.blnIsWorkflow = values.blnIsWorkflow;
		entry.blnIsVideoCall = values.blnIsVideoCall;
		entry.isWon = values.isWon;
		entry.isLost = values.isLost;
		return entry;
	}
}
