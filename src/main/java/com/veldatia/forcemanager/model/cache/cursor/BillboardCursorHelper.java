/*
 * Maps billboard records between the content-provider cache and Billboard objects. It adds UUID,
 * display, postpone and action-date columns to the base columns and restores them, with the
 * deleted flag, when reading a row. Rows match on server id alone. canUpdate never blocks an
 * existing row, so a save always writes. getPendingObjects returns every row whose CRUDStatus is
 * above zero.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.Billboard;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

public class BillboardCursorHelper extends BaseCursorHelper<Billboard> {

    @Override
    public String[] getProjection() {
        return new String[] {
                "_id",
                "object",
                "serializationMode",
                "CRUDStatus",
                "uuid",
                "actionStatus",
                "toShow",
                "postpone",
                "lastActionDate",
                "isDeleted"
        };
    }

    @Override
    public Billboard readCursor(Cursor cursor) {
        // Decodes from the blob in column 1 using the mode in column 2; column 5 is not read back
        // into the object.
        Billboard billboard = (Billboard) getModelSerialize(cursor, 2, 1);
        if (billboard != null){
            try{
                billboard.setSqlId(cursor.getLong(0));
                billboard.setCRUDStatus(cursor.getInt(3));
                billboard.setUUID(cursor.getString(4));
                billboard.setShow(cursor.getInt(6));
                billboard.setPostpone(cursor.getInt(7));
                billboard.setLastActionDateLong(cursor.getLong(8));

                // Only a stored value of exactly 1 marks the object deleted; other values leave it
                // unchanged.
                int deleted = cursor.getInt(9);
                if(deleted == 1) billboard.Delete();

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return billboard;
    }

    @Override
    public ContentValues setValues(Billboard billboard) {
        ContentValues values = super.setValues(billboard);
        values.put("uuid", billboard.getUUID());
        // orderDate is written from the start date but is not part of the projection, so
        // readCursor does not read it back.
        values.put("orderDate", billboard.getStartDateLong());
        values.put("actionStatus", billboard.getActionState());
        values.put("toShow", billboard.getShow());
        values.put("postpone", billboard.getPostpone());
        values.put("lastActionDate", billboard.getLastActionDateLong());
        return values;
    }

    @Override
    public boolean exist(Context context, Billboard billboard) {
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(getEntityType()).getName());
        ContentResolver contentResolver = context.getContentResolver();
        boolean exist = false;
        String SELECTION = "serverId =? ";
        Cursor cursor = contentResolver.query(uri, new String[] { "serverId" }, SELECTION, new String[]{String.valueOf(billboard.getId())}, null);
        if(cursor!=null){
            exist = cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public ArrayList<Billboard> getPendingObjects(Context context) {
        ArrayList<Billboard> result=new ArrayList<>();
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(getEntityType()).getName());
        // Any row with a positive CRUDStatus counts as pending; deleted rows are included, since
        // isDeleted is not filtered.
        Cursor cursor = context.getContentResolver().query(uri, getProjection(), "CRUDStatus >? ", new String[]{String.valueOf(0)}, null);
        if(cursor!=null) {
            while (cursor.moveToNext()) {
                Billboard billboard = readCursor(cursor);
                result.add(billboard);
            }
            cursor.close();
        }
        return result;
    }
    @Override
    public boolean canUpdate(Context context, Billboard billboard) {
        return true;
    }

    @Override
    public int getEntityType() {
        return 40;
    }
}
