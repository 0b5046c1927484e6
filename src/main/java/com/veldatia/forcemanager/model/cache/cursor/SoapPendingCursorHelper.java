/*
 * Converts between SoapCacheModel objects and rows that hold queued SOAP requests: readCursor
 * copies each column by position into the model's public fields, and setValues builds the matching
 * ContentValues.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.database.Cursor;

import com.veldatia.forcemanager.model.SoapCacheModel;

public class SoapPendingCursorHelper {

    public String[] getProjection() {
        // readCursor relies on this exact order, with _id at 0 and jsonData at 8.
        return new String[]{"_id", "entitySqlId", "entityType", "envelope", "soapAction", "dateCreation", "dateUpdate",
                "retryTimes", "jsonData"};
    }
	public SoapCacheModel readCursor(Cursor cursor) {
		SoapCacheModel modelSoap = new SoapCacheModel();
		modelSoap.id = cursor.getLong(0);
		modelSoap.entitySqlId = cursor.getLong(1);
		modelSoap.entityType = cursor.getInt(2);
		modelSoap.envelope = cursor.getString(3);
		modelSoap.soapAction = cursor.getString(4);
		modelSoap.creation = cursor.getLong(5);
		modelSoap.update = cursor.getLong(6);
		modelSoap.retryTimes = cursor.getInt(7);
		modelSoap.jsonData = cursor.getString(8);
        return modelSoap;
	}


	public ContentValues setValues(SoapCacheModel modelSoap) {
		// readCursor reads _id, but it is never written here, so these values cannot change a
		// row's key.
		ContentValues temp = new ContentValues();
		temp.put("entitySqlId", modelSoap.entitySqlId);
		temp.put("entityType", modelSoap.entityType);
		temp.put("envelope", modelSoap.envelope);
		temp.put("soapAction", modelSoap.soapAction);
		temp.put("dateCreation", modelSoap.creation);
		temp.put("dateUpdate", modelSoap.update);
		temp.put("retryTimes", modelSoap.retryTimes);
		temp.put("jsonData", modelSoap.jsonData);
		return temp;
	}


}
