/*
 * Converts between EntityForm models and rows of the table named by Entity.getEntity(35), using
 * the content resolver for every query. setValues adds form, state, entity, owner, order and uuid
 * columns to the base set. readCursor restores a model from the serialized object, then overlays
 * the row id, status, entity id, owner and uuid by index. exist and canUpdate look up one row by
 * server id. getPendingObjects and getEntityWithFakeDependences split the rows with CRUDStatus
 * above 0 by whether entityId lies below or above 1000000000.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.EntityForm;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

public class EntityFormsCursorHelper extends BaseCursorHelper<EntityForm> {

	@Override
	public String[] getProjection() {
		// readCursor reads indexes 0 to 6 positionally, so this order must stay in step with it;
		// ownerUserId at index 5 fills the responsable id.
		return new String[] { "_id", "object",
				"serializationMode", "CRUDStatus",
				"entityId", "ownerUserId",
				"uuid"};
	}

	@Override
	public EntityForm readCursor(Cursor cursor) {

		// serialization mode in column 2, serialized object in column 1
		EntityForm entity = (EntityForm) getModelSerialize(cursor, 2, 1);

		if (entity != null) {
			// A getter that throws stops the remaining setters, but the partly filled form is
			// still returned.
			try {
				entity.setSqlId(cursor.getLong(0));
				entity.setCRUDStatus(cursor.getInt(3));
				entity.setEntityId(cursor.getLong(4));
				entity.setResponsableId(cursor.getLong(5));
				entity.setUUID(cursor.getString(6));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return entity;
	}

	@Override
	public ContentValues setValues(EntityForm model) {
		ContentValues cv = super.setValues(model);

		cv.put("idForm", model.getIdForm());
		cv.put("idState", model.getIdState());
		cv.put("entityId", model.getEntityId());
		cv.put("entityType", model.getEntityTypeFrom());
		cv.put("ownerUserId", model.getResponsableId());
		cv.put("orderDate", model.getDateOrder());
		cv.put("uuid", model.getUUID());
		return cv;

	}

	@Override
	public boolean exist(Context context, EntityForm model) {

		Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(
				35).getName());
		ContentResolver cr = context.getContentResolver();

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
	public boolean canUpdate(Context context, EntityForm model) {

        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(
                35).getName());
		ContentResolver cr = context.getContentResolver();

		// Returns true only when the row has CRUDStatus 0 and its serverUpdated (index 1) differs
		// from the model's. A missing row or an equal timestamp gives false.
		Cursor c = cr.query(uri, new String[] {
                                        "serverId",
                                        "serverUpdated",
                                        "updated" },
                                "serverId =? AND CRUDStatus= 0 ",
				new String[] { String.valueOf(model.getId()) }, null);
		boolean updated = false;
		if (c != null) {
			if (c.moveToNext()) {
				if (model.getServerUpdated() != c.getLong(1)) {
					updated = true;
				}
			}

			c.close();
		}
		return updated;
	}

	@Override
	public ArrayList<EntityForm> getPendingObjects(Context context) {
		ArrayList<EntityForm> result = new ArrayList<EntityForm>();

        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(
                35).getName());
		ContentResolver cr = context.getContentResolver();

		// Only rows with entityId strictly below 1000000000 count here. A row with exactly
		// 1000000000 falls into neither this list nor getEntityWithFakeDependences.
		Cursor c = cr.query(uri, getProjection(),
                "CRUDStatus >? AND entityId<? ",
				new String[] { String.valueOf(0), String.valueOf(1000000000) }, null);

		if (c != null) {
			while (c.moveToNext()) {
				EntityForm entity = readCursor(c);
				result.add(entity);
			}
			c.close();
		}

		return result;
	}

	@Override
	public ArrayList<EntityForm> getEntityWithFakeDependences(
			Context context) {
		ArrayList<EntityForm> result = new ArrayList<>();

        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(
                35).getName());
		ContentResolver cr = context.getContentResolver();

		// Complement of getPendingObjects on entityId. For example, entityId 1000000007 with
		// CRUDStatus 2 is returned here but not there.
		Cursor c = cr.query(uri, getProjection(),
                "CRUDStatus >? AND entityId>? ",
				new String[] { String.valueOf(0), String.valueOf(1000000000) }, null);
		if (c != null) {
			while (c.moveToNext()) {
				EntityForm entity = readCursor(c);
				result.add(entity);
			}
			c.close();
		}
		return result;
	}

    @Override
    public int getEntityType() {
        return 35;
    }

}
