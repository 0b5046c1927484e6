/*
 * Maps activity records between the local cache table and Activities models, and answers the sync
 * questions the base helper asks. Each query goes through the content resolver to the URI of
 * entity 5. Rows are matched by both serverId and typeId, so one server id can exist once per
 * activity type. readCursor depends on the column order returned by getProjection, and every list
 * query reuses that projection so the indexes stay aligned.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class ActivitiesCursorHelper extends BaseCursorHelper<Activities> {

    @Override
    public String[] getProjection() {
        // The order of this array is the contract for readCursor's numeric indexes: _id is 0,
        // object is 1, serializationMode is 2, and so on up to uuid at 10.
        return new String[]{"_id", "object", "serializationMode", "CRUDStatus","accountId","contactId","opportunityId","ownerUserId","calendarId", "pendingConversations","uuid"};
    }

    @Override
    public IModel readCursor(Cursor cur) {
        // Index 2 is the serializationMode column and index 1 is the serialized object column. A
        // null result skips the column copy and is returned as null.
        Activities activities = (Activities) getModelSerialize(cur, 2,1);
        if(activities != null) {
            // Any failure while reading a column is only printed, so callers can get a model with
            // some columns filled and the rest left as deserialized.
            try {
                activities.setSqlId(cur.getLong(0));
                activities.setCRUDStatus(cur.getInt(3));
                activities.setIdEmpresa(cur.getLong(4));
                activities.setIdContacto(cur.getLong(5));
                activities.setIdExpediente(cur.getLong(6));
                activities.setUserCreado(cur.getLong(7));
                activities.setIdCalendar(cur.getLong(8));
                activities.setTimelineUnreadMessages(cur.getInt(9));
                activities.setUUID(cur.getString(10));


            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return activities;
    }

    @Override
    public ContentValues setValues(Activities object) {
        // UTC dates are switched on before the base values are built, so the timestamps it writes
        // use UTC.
        object.setUseUtcDates(true);
        ContentValues cv = super.setValues(object);
        cv.put("ownerUserId",object.getUserCreado());
        cv.put("accountId",object.getIdEmpresa());
        cv.put("contactId",object.getIdContacto());
        cv.put("opportunityId",object.getIdExpediente());
        cv.put("calendarId",object.getIdCalendar());
        // typeId and the other columns below are written but not read back by readCursor. typeId
        // is still needed because exist and canUpdate filter on it.
        cv.put("typeId",object.getTypeIdForDatabase());
        cv.put("subtypeId",object.getGestiones_IDTipoGestion());
        cv.put("orderDate",object.getDateOrder());
        cv.put("campaignsIds",object.getCampaignsIds());
        cv.put("pendingConversations",object.getTimelineUnreadMessages());
        cv.put("uuid",object.getUUID());

        // The enum ordinal is stored only for check-ins whose flag is set. Every other case stores
        // 0, so 0 also means "not a check-in".
        if(object.getGestiones_IsCheckin() && object.getIsCheckinWithoutFormFinalized() != null){

            cv.put("checkinWithoutFormFinalized", object.getIsCheckinWithoutFormFinalized().ordinal());

        }else{
            cv.put("checkinWithoutFormFinalized", 0);

        }

        return cv;
    }

    @Override
    public boolean exist(Context mCtx, Activities object) {
        boolean exists = false;
        int type = object.getTypeIdForDatabase();
        // A row counts as present only if both serverId and typeId match. The same server id under
        // another type is reported as absent.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(5).getName()), new String[]{"serverId"},"serverId =? AND typeId=? ",new String[]{String.valueOf(object.getId()),String.valueOf(type)},null);
        if (instance != null) {
            exists = instance.moveToNext();
            instance.close();
        }
        return exists;
    }

    @Override
    public boolean canUpdate(Context mCtx, Activities object) {
        int type = object.getTypeIdForDatabase();
        // Report phone calls are looked up under the GESTION type id instead of their own database
        // type id.
        if (object.getGestiones_blnIsReportPhoneCall()){
            type = Activities.ACTIVITY_TYPE.GESTION.getId();
        }
        // Only rows with CRUDStatus 0 are considered, so a row holding local changes never reports
        // as updatable.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(5).getName()), new String[]{"serverId","serverUpdated","updated"},"serverId =? AND typeId=? AND CRUDStatus= 0 ",new String[]{String.valueOf(object.getId()),String.valueOf(type)},null);
        boolean bol = false;
        if (instance != null) {
            if(instance.moveToNext()) {
                // Either the server timestamp differs, or the local update is older than 300000 ms
                // (5*60*1000). For example, equal timestamps with an update 6 minutes ago give
                // 360000 > 300000, so the result is true.
                bol = (object.getServerUpdated() != instance.getLong(1)) || (System.currentTimeMillis()-instance.getLong(2) > 5*60*1000);
            }
            instance.close();
        }
        return bol;
    }

    @Override
    public ArrayList<Activities> getPendingObjects(Context mCtx) {
        ArrayList<Activities> array = new ArrayList<>();
        // Returns every row with CRUDStatus above 0, with no filter on type or dependency ids.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(5).getName()), getProjection(),"CRUDStatus >?",new String[]{String.valueOf(0)},null);
        if(instance != null) {
            while (instance.moveToNext()) {
                array.add(((Activities) readCursor(instance)));
            }
            instance.close();
        }

        return array;
    }

    @Override
    public ArrayList<Activities> getEntityWithFakeDependences(Context mCtx) {
        ArrayList<Activities> array = new ArrayList<>();
        // Selects pending rows where any of accountId, contactId, calendarId or opportunityId is
        // above 1000000000. SQL comparisons with NULL are not true, so null ids do not select a
        // row.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(5).getName()), getProjection(),"CRUDStatus >? AND (accountId>? OR contactId>? OR calendarId>? OR opportunityId>? )",
                                                                                                                                        new String[]{String.valueOf(0),String.valueOf(1000000000),String.valueOf(1000000000),String.valueOf(1000000000),String.valueOf(1000000000)},null);
        if(instance != null) {
            while (instance.moveToNext()) {
                array.add(((Activities) readCursor(instance)));
            }
            instance.close();
        }

        return array;
    }

    @Override
    public int getEntityType() {
        return 5;
    }

    /**
     * Marks rows as deleted by setting isDeleted to "1" instead of removing them, and only touches
     * rows whose isDeleted is still 0. The long id, not the serverId parameter, fills the serverId
     * placeholder, and the int serverId is passed on to the base method.
     */
    public void deleteWithServerIdActivity(Context mCtx, int serverId, long id, int type) {

        ContentValues cv = new ContentValues();
        cv.put("isDeleted", String.valueOf(1));

        String selection = "serverId=? AND isDeleted=?  AND typeId=? ";
        deleteWithServerId(mCtx, serverId, cv, selection, new String[]{String.valueOf(id),String.valueOf(0),String.valueOf(type)});
    }

    public ArrayList<Activities> getDamagedObjectsUpgrade52(Context mCtx) {
        ArrayList<Activities> array = new ArrayList<>();
        // Selects pending rows whose orderDate is above the fixed literal and whose opportunityId
        // is at least 1000000000. The literal is compared as a bound string argument.
        Cursor instance = mCtx.getContentResolver().query(CacheOpenHelper.getContentUri(Entity.getEntity(5).getName()), getProjection(),"CRUDStatus >? AND orderDate>? AND opportunityId>=? ",new String[]{String.valueOf(0),"1683777600000",String.valueOf(1000000000)},null);
        if(instance != null) {
            while (instance.moveToNext()) {
                array.add(((Activities) readCursor(instance)));
            }
            instance.close();
        }

        return array;
    }
}
