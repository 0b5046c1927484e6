/*
 * Maps NumberInfo models to and from rows of the cache table for entity type 42 through the
 * content resolver. readCursor rebuilds a model from a row in getProjection's column order, and
 * setValues builds the row to write. exist, canUpdate and getPendingObjects query that table by
 * serverId or CRUDStatus to find matching, updatable or pending rows.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.NumberInfo;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.utils.StringsUtils;

import java.util.ArrayList;

public class NumberInfoCursorHelper extends BaseCursorHelper<NumberInfo> {

    @Override
    public int getEntityType() {
        return 42;
    }

    @Override
    public String[] getProjection() {
        // readCursor reads by index, so the order of these columns must stay in step with it.
        return new String[]{"_id", "object", "serializationMode", "CRUDStatus",
                "phoneNumber", "isDisabled"};
    }

    @Override
    public NumberInfo readCursor(Cursor cursor) {

        // Indexes 2 and 1 are the serializationMode and object columns. A null result is returned
        // as is, without reading the other columns.
        NumberInfo item = (NumberInfo) getModelSerialize(cursor, 2, 1);
        if (item == null)
            return item;
        // Any failure reading a column is printed, and the partly filled model is still returned.
        try {
            item.setSqlId(cursor.getLong(0));
            item.setCRUDStatus(cursor.getInt(3));
            item.setPhoneNumber(cursor.getString(4));
            item.setToDisabled(cursor.getInt(5));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return item;
    }



    @Override
    public ContentValues setValues(NumberInfo model) {
        ContentValues contentValues = super.setValues(model);
        contentValues.put("phoneNumber", StringsUtils.removeEmptySpaces(model.getPhoneNumber()));
        contentValues.put("isDisabled", model.getToDisabled());
        // The uuid column is written but is not in the projection, so readCursor never reads it
        // back.
        contentValues.put("uuid", model.getUUID());
        return contentValues;
    }

    @Override
    public boolean exist(Context context, NumberInfo item) {

        boolean react = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(42).getName());
        ContentResolver contentResolver = context.getContentResolver();
        String[] args = {String.valueOf(item.getId())};
        // True when any row has a serverId equal to the item's id; a null cursor gives false.
        Cursor cursor = contentResolver.query(uri, new String[]{"serverId"}, "serverId =?", args, null);
        if (cursor == null)
            return react;
        react = cursor.moveToNext();
        cursor.close();
        return react;
    }

    @Override
    public boolean canUpdate(Context context, NumberInfo item) {

        // A forced local update skips the timestamp check.
        if (item.isForceUpdateLocal())
            return true;
        boolean react = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(42).getName());
        ContentResolver contentResolver = context.getContentResolver();
        String[] args = {String.valueOf(item.getId())};
        // Only rows with CRUDStatus 0 match, so a row with a pending local change, or no row at
        // all, gives false.
        Cursor cursor = contentResolver.query(uri,
                new String[]{"serverId", "serverUpdated", "updated"},
                "serverId =? AND CRUDStatus= 0 ", args, null);
        // Example: the same serverUpdated and a local update two minutes old give false; six
        // minutes old, or a different serverUpdated, gives true.
        if (cursor != null) {
            // Update only when the server copy changed or the local one is older than five minutes
            react = cursor.moveToNext() && (item.getServerUpdated() != cursor.getLong(1)
                    || System.currentTimeMillis() - cursor.getLong(2) > 300000L);
            cursor.close();
        }
        return react;
    }


    @Override
    public ArrayList<NumberInfo> getPendingObjects(Context context) {

        ArrayList<NumberInfo> models = new ArrayList<NumberInfo>();
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(42).getName());
        ContentResolver contentResolver = context.getContentResolver();
        // Rows with CRUDStatus above 0 are the pending ones. A row that deserializes to null is
        // added to the list as null.
        Cursor cursor = contentResolver.query(uri, getProjection(), "CRUDStatus >? ", new String[]{String.valueOf(0)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                models.add(readCursor(cursor));
            }
            cursor.close();
        }
        return models;
    }

    @Override
    public ArrayList<NumberInfo> getEntityWithFakeDependences(Context context) {
        // Always returns a new empty list for this entity.
        return new ArrayList<NumberInfo>();

    }
}
