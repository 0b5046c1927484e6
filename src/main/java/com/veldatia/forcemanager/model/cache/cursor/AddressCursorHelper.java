/*
 * Maps address records between the cache table for entity 39 and Address models. Rows are keyed by
 * serverId alone. Pending addresses are split by their accountId: values below 1000000000 go to
 * getPendingObjects, and values above it go to getEntityWithFakeDependences. readCursor reads only
 * the five projected columns, in the order given by getProjection.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

public class AddressCursorHelper extends BaseCursorHelper<Address> {
    @Override
    public String[] getProjection() {
        return new String[]{"_id", "object", "serializationMode", "CRUDStatus","accountId"};
    }

    @Override
    public Address readCursor(Cursor cur) {
        // The arguments are the column indexes of serializationMode (2) and object (1) in the
        // projection. A null model is returned as is.
        Address address = (Address) getModelSerialize(cur, 2,1);
        if(address != null) {
            try {
                address.setSqlId(cur.getLong(0));
                address.setCRUDStatus(cur.getInt(3));
                // accountId is read with getInt here, so a value beyond the int range would not
                // round-trip.
                address.setIdCompany(cur.getInt(4));
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return address;
    }

    @Override
    public ContentValues setValues(Address object) {
        // accountId and uuid are added on top of the base values. readCursor does not read uuid
        // back, because it is not in the projection.
        ContentValues cv = super.setValues(object);
        cv.put("accountId",object.getIdCompany());
        cv.put("uuid",object.getUUID());

        return cv;
    }

    @Override
    public boolean exist(Context mCtx, Address object) {
        boolean exists = false;

        // Existence is checked on serverId alone, with no type filter.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(39).getName()), new String[]{"serverId"},"serverId =?",new String[]{String.valueOf(object.getId())},null);
        if (instance != null) {
            exists = instance.moveToNext();
            instance.close();
        }
        return exists;
    }

    @Override
    public boolean canUpdate(Context mCtx, Address object) {
        // Rows with local changes (CRUDStatus not 0) are skipped, so an address being edited
        // locally is never reported as updatable.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(39).getName()), new String[]{"serverId","serverUpdated","updated"},"serverId =? AND CRUDStatus= 0 ",new String[]{String.valueOf(object.getId())},null);
        boolean bol = false;
        if (instance != null) {
            if(instance.moveToNext()) {
                // True when the server timestamp differs, or when the local update is more than
                // 300000 ms old. For example, an update 4 minutes ago (240000 ms) with an equal
                // server timestamp gives false.
                bol = (object.getServerUpdated() != instance.getLong(1)) || (System.currentTimeMillis()-instance.getLong(2) > 5*60*1000);
            }
            instance.close();
        }
        return bol;
    }

    @Override
    public ArrayList<Address> getPendingObjects(Context mCtx) {
        ArrayList<Address> array = new ArrayList<>();
        // Returns only pending addresses whose accountId is below 1000000000.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(39).getName()), getProjection(),"CRUDStatus >? AND accountId<? ",new String[]{String.valueOf(0),String.valueOf(1000000000)},null);
        if(instance != null) {
            while (instance.moveToNext()) {
                array.add((readCursor(instance)));
            }
            instance.close();
        }

        return array;
    }

    @Override
    public ArrayList<Address> getEntityWithFakeDependences(Context mCtx) {
        ArrayList<Address> array = new ArrayList<>();
        // The counterpart query: pending addresses whose accountId is above 1000000000.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(39).getName()), getProjection(),"CRUDStatus >? AND accountId>? ",new String[]{String.valueOf(0),String.valueOf(1000000000)},null);
        if(instance != null) {
            while (instance.moveToNext()) {
                array.add((readCursor(instance)));
            }
            instance.close();
        }

        return array;
    }

    @Override
    public int getEntityType() {
        return 39;
    }
}
