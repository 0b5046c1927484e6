/*
 * Persists Goal models in the table named by Entity.getEntity(44) and reads them back through the
 * content resolver. setValues stores the local order, server order and uuid beside the base
 * columns, and readCursor restores those three plus the row id and status. canUpdate applies a
 * server timestamp comparison plus a five minute age rule. getPendingObjects lists every row with
 * a positive CRUDStatus. deleteAllGoals flags rows through an update call.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.goals.Goal;

import java.util.ArrayList;

/**
 * Helper class with different methods to work with the Goal entity stored in
 * the database.
 */
public class GoalCursorHelper extends BaseCursorHelper<Goal> {

    @Override
    public String[] getProjection() {
        // readCursor depends on this order: 4 orderId, 5 uuid and 6 serverOrder.
        return new String[] { "_id", "object",
                "serializationMode", "CRUDStatus",
                "orderId", "uuid", "serverOrder" };
    }

    @Override
    public Goal readCursor(Cursor cursor) {
        // serialization mode in column 2, serialized object in column 1
        Goal model = (Goal)getModelSerialize(cursor, 2, 1);
        if (model != null) {
            try {
                model.setSqlId(cursor.getLong(0));
                model.setCRUDStatus(cursor.getInt(3));
                model.setOrder(cursor.getInt(4));
                model.setUUID(cursor.getString(5));
                model.setServerOrder(cursor.getInt(6));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return model;
    }

    /**
     * Writes orderId and serverOrder as separate columns so readCursor can restore both the local
     * and the server ordering.
     */
    public ContentValues setValues(Goal model) {
        ContentValues values = super.setValues(model);
        values.put("orderId", model.getOrder());
        values.put("serverOrder", model.getServerOrder());
        values.put("uuid", model.getUUID());
        return values;
    }


    @Override
    public boolean exist(Context context, Goal model) {
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(44).getName());
        ContentResolver cr = context.getContentResolver();

        Cursor c = cr.query(uri, new String[] { "serverId" }, "serverId =? ",
                new String[] { String.valueOf(model.getId()) }, null);

        boolean exist = false;

        if (c != null) {
            exist = c.moveToNext();
            c.close();
        }

        return exist;
    }

    @Override
    public boolean canUpdate(Context context, Goal model) {
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(44).getName());
        ContentResolver cr = context.getContentResolver();

        Cursor c = cr.query(uri, new String[] { "serverId", "serverUpdated", "updated" },
                "serverId =? AND CRUDStatus= 0 ",
                new String[] { String.valueOf(model.getId()) }, null);

        boolean updated = false;

        if (c != null) {
            if (c.moveToNext()) {
                // Returns true if serverUpdated differs, or if the stored updated value (index 2)
                // is older than 300000 ms. For example, a row updated 600000 ms ago counts as
                // updatable even with the same serverUpdated.
                if (model.getServerUpdated() != c.getLong(1) || System.currentTimeMillis() - c.getLong(2) > 5 * 60 * 1000) {
                    updated = true;
                }
            }

            c.close();
        }

        return updated;
    }

    @Override
    public ArrayList<Goal> getPendingObjects(Context context) {
        ArrayList<Goal> result = new ArrayList<Goal>();
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(44).getName());
        ContentResolver cr = context.getContentResolver();

        // No link filter applies, so every row with CRUDStatus above 0 is listed. A row that
        // deserializes to null is added as null.
        Cursor c = cr.query(uri, getProjection(), "CRUDStatus >? ",
                new String[] { String.valueOf(0)}, null);

        if (c != null) {
            while (c.moveToNext()) {
                Goal model = readCursor(c);
                result.add(model);
            }
            c.close();
        }

        return result;
    }

    /**
     * Flags rows by setting isDeleted to 1 through an update, not a delete. It passes an empty
     * selection string and an empty argument array, and it needs only a Context.
     */
    public static void deleteAllGoals (Context ctx) {
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(44).getName());
        String[] projection = {};
        ContentValues values = new ContentValues();
        values.put("isDeleted", 1);

        ctx.getContentResolver().update(uri, values, "", projection);
    }

    @Override
    public int getEntityType() {
        return 44;
    }

}
