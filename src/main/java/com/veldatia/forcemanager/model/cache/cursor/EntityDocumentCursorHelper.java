/*
 * Maps document records between the local cache table and EntityDocument models through the
 * content resolver. Writing goes through setValues, which adds link and ordering columns to the
 * base class set. Reading goes through readCursor, which deserializes the stored object and then
 * overlays the row id, status and link columns from the fixed projection. exist and canUpdate look
 * up a single row by server id. getPendingObjects and getEntityWithFakeDependences scan rows with
 * a positive CRUDStatus and rebuild each one through readCursor.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.EntityDocument;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.EntityDocumentsTable;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class EntityDocumentCursorHelper extends BaseCursorHelper<EntityDocument> {

	@Override
	public String[] getProjection() {
		// Column order is a contract with readCursor, which reads by index: 0 row id, 3
		// CRUDStatus, 4 accountId, 6 activityId and 7 folderId. Adding or reordering names here
		// shifts those indexes.
		return new String[] { "_id", "object", "serializationMode", "CRUDStatus", "accountId", "opportunityId",
				"activityId", "folderId" };
	}

	@Override
	public IModel readCursor(Cursor cursor) {
		// serialization mode in column 2, serialized object in column 1
		EntityDocument entity = (EntityDocument) getModelSerialize(cursor, 2, 1);

		// When deserialization yields null, no other column is read and null is returned to the
		// caller.
		if (entity != null) {
			// If any getter throws, the remaining setters are skipped and the partly filled entity
			// is still returned.
			try {
				entity.setSqlId(cursor.getLong(0));
				entity.setCRUDStatus(cursor.getInt(3));
				entity.setIdAccount(cursor.getLong(4));
				entity.setIdGestion(cursor.getLong(6));
				entity.setFolderId(cursor.getInt(7));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return entity;
	}

	@Override
	public ContentValues setValues(EntityDocument model) {
		// Starts from the base class columns and adds the account, activity, type, folder and
		// order columns kept for documents.
		ContentValues cv = super.setValues(model);

		cv.put("accountId", model.getIdAccount());
		cv.put("opportunityId", model.getIdFolder());
		cv.put("activityId", model.getIdGestion());
		cv.put("typeId", model.getNivel());
		cv.put("folderId", model.getIdFolder());
        cv.put("orderDate", Long.valueOf(model.getCreationDate_timestamp()));

		return cv;

	}

	@Override
	public boolean exist(Context context, EntityDocument model) {

		Uri uri = CacheOpenHelper.getContentUri(EntityDocumentsTable
				.getInstance().getName());
		ContentResolver cr = context.getContentResolver();

		// Any row with this server id counts, whatever its CRUDStatus. A null cursor yields false,
		// and the cursor is closed before returning.
		Cursor c = cr.query(uri, new String[] { "serverId" },
				"serverId =? ",
				new String[] { String.valueOf(model.getId()) }, null);
		boolean exist = false;
		if (c != null) {
			exist = c.moveToNext();
			c.close();
		}
		return exist;
	}

	@Override
	public boolean canUpdate(Context context, EntityDocument model) {

        Uri uri = CacheOpenHelper.getContentUri(EntityDocumentsTable
                .getInstance().getName());
		ContentResolver cr = context.getContentResolver();

		// The result depends only on a row existing with this server id and CRUDStatus 0. The
		// fetched serverUpdated value is not compared with the model's.
		Cursor c = cr.query(uri, new String[] {
                                        "serverId",
                                        "serverUpdated" },
                "serverId =? AND CRUDStatus= 0 ",
				new String[] { String.valueOf(model.getId()) }, null);
		boolean updated = false;
		if (c != null) {
			updated = c.moveToNext();

			c.close();
		}
		return updated;
	}

	@Override
	public ArrayList<EntityDocument> getPendingObjects(Context context) {
		ArrayList<EntityDocument> result = new ArrayList<EntityDocument>();

        Uri uri = CacheOpenHelper.getContentUri(EntityDocumentsTable
                .getInstance().getName());
		ContentResolver cr = context.getContentResolver();

		// Selects every row whose CRUDStatus is above 0, with no filter on its links. Each row
		// goes through readCursor, so a row that deserializes to null is added to the list as
		// null.
		Cursor c = cr.query(uri, getProjection(),
                "CRUDStatus > ?",
				new String[] { String.valueOf(0) }, null);

		if (c != null) {
			while (c.moveToNext()) {
				EntityDocument entity = (EntityDocument) readCursor(c);
				result.add(entity);
			}
			c.close();
		}

		return result;
	}

	@Override
	public ArrayList<EntityDocument> getEntityWithFakeDependences(
			Context context) {
		ArrayList<EntityDocument> result = new ArrayList<>();

        Uri uri = CacheOpenHelper.getContentUri(EntityDocumentsTable
                .getInstance().getName());
		ContentResolver cr = context.getContentResolver();

		// Uses the same status filter as getPendingObjects, narrowed to rows whose activityId
		// exceeds 1000000000. For example, activityId 1000000005 is returned, but 1000000000
		// itself is not.
		Cursor c = cr.query(uri, getProjection(),
                "CRUDStatus >? AND activityId>?",
				new String[] { String.valueOf(0), String.valueOf(1000000000) }, null);
		if (c != null) {
			while (c.moveToNext()) {
				EntityDocument entity = (EntityDocument) readCursor(c);
				result.add(entity);
			}
			c.close();
		}
		return result;
	}

	@Override
	public int getEntityType() {
		return 28;
	}

}
