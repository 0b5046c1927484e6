/*
 * Reads and checks cached FoldersPipeline rows in the table named by Entity.getEntity(24). With no
 * setValues here, rows are written with the base class columns only. readCursor restores the
 * serialized model and sets only its row id and CRUDStatus. exist and canUpdate look up a row by
 * server id. getPendingObjects returns an empty list without querying, so nothing of this type is
 * reported as pending.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.FoldersPipeline;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class ExpedientePipelineCursorHelper extends
		BaseCursorHelper<FoldersPipeline> {

	@Override
	public String[] getProjection() {
		return new String[] { "_id", "object",
				"serializationMode", "CRUDStatus" };
	}

	@Override
	public IModel readCursor(Cursor cursor) {
		// serialization mode in column 2, serialized object in column 1
		FoldersPipeline entity = (FoldersPipeline) getModelSerialize(cursor, 2, 1);

		// If setting the row id or status throws, the exception is printed and the model is still
		// returned.
		if (entity != null) {
			try {
				entity.setSqlId(cursor.getLong(0));
				entity.setCRUDStatus(cursor.getInt(3));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return entity;
	}

	@Override
	public boolean exist(Context context, FoldersPipeline model) {

		Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(24)
				.getName());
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
	public boolean canUpdate(Context context, FoldersPipeline model) {

		Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(24)
				.getName());
		ContentResolver cr = context.getContentResolver();

		// Only a row with CRUDStatus 0 and a serverUpdated different from the model's yields true.
		// Unlike the Expediente and Goal helpers, there is no age check on the updated column.
		Cursor c = cr.query(uri, new String[] { "serverId",
                        "serverUpdated", "updated" }, "serverId =? AND CRUDStatus= 0 ",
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
	public ArrayList<FoldersPipeline> getPendingObjects(Context context) {
		return new ArrayList<FoldersPipeline>();
	}

	@Override
	public int getEntityType() {
		return 24;
	}

}
