/*
 * Maps notification rows of the local cache to NotificationFM objects and back for entity type 20,
 * the same number getEntityType reports and the one used to build each content URI here.
 * readCursor rebuilds the model from the stored object and then copies the row id and CRUD status.
 * setValues adds an ordering value to the base columns. exist and canUpdate query the table by
 * server id before a write. Notifications report no pending objects, so none are gathered from
 * this table.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.NotificationFM;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class NotificationCursorHelper extends BaseCursorHelper<NotificationFM> {
    @Override
    public String[] getProjection() {
        return new String[]{
                "_id",
                "object",
                "serializationMode",
                "CRUDStatus",
        };
    }

    @Override
    public IModel readCursor(Cursor cursor) {
        // Indices follow getProjection: column 1 holds the object and column 2 its serialization
        // mode; a null result is returned unchanged.
        NotificationFM model = (NotificationFM) getModelSerialize(cursor, 2, 1);
        if (model != null) { // Puede estar dañada
            try {
                model.setSqlId(cursor.getLong(0));
                model.setCRUDStatus(cursor.getInt(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    @Override
    public ContentValues setValues(NotificationFM model) {
        ContentValues values = super.setValues(model);
        // The base value is replaced by the action timestamp, so rows carry the notification's
        // action time under serverOrder.
        values.remove("serverOrder");
        values.put("serverOrder", model.getDtActionDateTimeStamp());
        return values;
    }

    @Override
    public boolean exist(Context context, NotificationFM model) {
        boolean exist = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(20).getName());
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{"serverId"}, "serverId =? ",
                new String[]{String.valueOf(model.getId())}, null);
        if (cursor != null) {
            // True when at least one row carries this server id; a null cursor leaves it false.
            exist = cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(Context context, NotificationFM model) {
        boolean exist = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(20).getName());
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{"serverId", "serverUpdated", "updated"},
                "serverId =? AND CRUDStatus= 0 ",
                new String[]{String.valueOf(model.getId())}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // Example: with equal serverUpdated values and updated 200000 ms ago the result is
                // false, and at 400000 ms ago it is true; a row with a non-zero CRUDStatus never
                // matches the query, so it gives false.
                long lsu = cursor.getLong(1);
                long lu = cursor.getLong(2);
                // Updatable when the server version changed or the local copy is older than five minutes
                exist = (model.getServerUpdated() != lsu) || (System.currentTimeMillis() - lu) > 300000L;
            }
            cursor.close();
        }
        return exist;
    }

    @Override
    public int getEntityType() {
        return 20;
    }

    @Override
    public ArrayList<NotificationFM> getPendingObjects(Context context) {
        return new ArrayList<>();
    }
}
