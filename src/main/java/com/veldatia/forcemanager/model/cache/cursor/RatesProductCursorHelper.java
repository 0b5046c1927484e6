/*
 * Maps rate-product rows of the local cache for entity type 34 to RatesProduct objects. setValues
 * adds the rate id, the price and four discounts as plain columns beside the stored object. These
 * are the same price fields that ProductoCursorHelper.readCursor reads at indices 9 to 13 when a
 * query supplies them. readCursor restores only the row id and serverOrder. exist matches by
 * server id, canUpdate is always true, and the pending and fake-dependence lists are always empty.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.RatesProduct;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

public class RatesProductCursorHelper extends BaseCursorHelper<RatesProduct> {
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
    public RatesProduct readCursor(Cursor cursor) {
        RatesProduct model = (RatesProduct) getModelSerialize(cursor, 2, 1);
        if (model != null) { // Puede estar dañada
            try {
                model.setSqlId(cursor.getLong(0));
                // Index 3 is serverOrder; this projection holds no CRUDStatus column.
                model.setServerOrder(cursor.getInt(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    @Override
    public ContentValues setValues(RatesProduct model) {
        ContentValues values = super.setValues(model);
        values.put("serverOrder", model.getServerOrder());
        // idRate ties the row to a rate through the value of getIdTarifa.
        values.put("idRate", model.getIdTarifa());
        values.put("price", model.getPrice());
        values.put("discount1", model.getDesc1());
        values.put("discount2", model.getDesc2());
        values.put("discount3", model.getDesc3());
        values.put("discount4", model.getDesc4());
        return values;
    }

    @Override
    public boolean exist(Context context, RatesProduct model) {
        boolean exist = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(34).getName());
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{"serverId"}, "serverId =?", new String[]{String.valueOf(model.getId())}, null);
        if (cursor != null) {
            exist = cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(Context context, RatesProduct model) {
        // Always updatable: no status or timestamp is checked.
        return true;
    }

    @Override
    public int getEntityType() {
        return 34;
    }

    @Override
    public ArrayList<RatesProduct> getPendingObjects(Context context) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<RatesProduct> getEntityWithFakeDependences(Context context) {
        return new ArrayList<>();
    }
}
