/*
 * Maps rate rows of the local cache for entity type 33 to Rate2 objects. readCursor rebuilds the
 * stored model and copies the row id and serverOrder. setValues writes serverOrder back together
 * with the start and end dates as long values. exist looks a rate up by server id, canUpdate
 * always answers true, and the pending and fake-dependence lists are always empty.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.Rate2;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

public class Rates2CursorHelper extends BaseCursorHelper<Rate2> {
    @Override
    public String[] getProjection() {
        return new String[]{
                "_id",
                "object",
                "serializationMode",
                "serverOrder",
        };
    }

    @Override
    public Rate2 readCursor(Cursor cursor) {
        Rate2 model = (Rate2) getModelSerialize(cursor, 2, 1);
        if (model != null) { // Puede estar dañada
            try {
                model.setSqlId(cursor.getLong(0));
                // In this projection index 3 is serverOrder, and there is no CRUDStatus column.
                model.setServerOrder(cursor.getInt(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    @Override
    public ContentValues setValues(Rate2 model) {
        ContentValues values = super.setValues(model);
        values.put("serverOrder", model.getServerOrder());
        values.put("startDate", model.getStartDateLong());
        values.put("endDate", model.getEndDateLong());
        return values;
    }

    @Override
    public boolean exist(Context context, Rate2 model) {
        boolean exist = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(33).getName());
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{"serverId"}, "serverId =?", new String[]{String.valueOf(model.getId())}, null);
        if (cursor != null) {
            // True when a row with this server id exists; a null cursor gives false.
            exist = cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(Context context, Rate2 model) {
        // Any existing rate is reported as updatable, with no status or timestamp check.
        return true;
    }

    @Override
    public int getEntityType() {
        return 33;
    }

    @Override
    public ArrayList<Rate2> getPendingObjects(Context context) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<Rate2> getEntityWithFakeDependences(Context context) {
        return new ArrayList<>();
    }
}
