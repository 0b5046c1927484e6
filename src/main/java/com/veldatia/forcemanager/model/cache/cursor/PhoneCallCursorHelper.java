/*
 * Maps phone call rows of the local cache for entity type 38 to PhoneCall objects, adding the uuid
 * column to the stored object, row id and CRUD status. exist checks for a row by server id, and
 * canUpdate always answers false, so an existing call is never reported as updatable.
 * getPendingObjects returns every row whose CRUDStatus is 1, each read through readCursor.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.PhoneCall;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

public class PhoneCallCursorHelper extends BaseCursorHelper<PhoneCall> {

    @Override
    public String[] getProjection() {
        return new String[]{
                "_id", "object", "serializationMode",
                "CRUDStatus",
                "uuid"
        };
    }

    @Override
    public PhoneCall readCursor(Cursor cursor) {
        PhoneCall model = (PhoneCall) getModelSerialize(cursor, 2, 1);
        if (model != null) { // Puede estar dañada
            try {
                model.setSqlId(cursor.getLong(0));
                model.setCRUDStatus(cursor.getInt(3));
                // Column 4 is uuid, the last entry of getProjection; an exception here is printed
                // and the partly filled model is still returned.
                model.setUUID(cursor.getString(4));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    @Override
    public boolean exist(Context context, PhoneCall model) {
        boolean exist = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(38).getName());
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{"serverId"}, "serverId =? ",
                new String[]{String.valueOf(model.getId())}, null);
        if (cursor != null) {
            exist = cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(Context context, PhoneCall model) {
        return false;
    }

    @Override
    public ArrayList<PhoneCall> getPendingObjects(Context context) {
        ArrayList<PhoneCall> items = new ArrayList<>();
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(38).getName());
        ContentResolver resolver = context.getContentResolver();
        // Uses the full projection so that readCursor finds its five columns at the indices it
        // expects.
        Cursor cursor = resolver.query(uri, getProjection(), "CRUDStatus =? ",
                new String[]{String.valueOf(1)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // readCursor returns null for a row whose object cannot be rebuilt, and that null
                // is added to the list as is.
                items.add(readCursor(cursor));
            }
            cursor.close();
        }
        return items;
    }

    @Override
    public int getEntityType() {
        return 38;
    }
}
