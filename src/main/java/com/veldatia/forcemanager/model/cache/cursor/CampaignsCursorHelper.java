/*
 * Maps Campaign models to and from the cached content provider table found through entity type 43.
 * readCursor rebuilds a Campaign from the serialized object column and then copies the row id and
 * CRUDStatus onto it. setValues extends the base row with account id lists, status and two flags.
 * exist and canUpdate look a campaign up by serverId so a sync pass can choose between inserting,
 * refreshing or skipping it. deleteAllCampaigns flags rows rather than removing them, and
 * campaigns never report pending local objects.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class CampaignsCursorHelper extends BaseCursorHelper<Campaign> {

    @Override
    public int getEntityType() {
        return 43;
    }

    /**
     * readCursor reads by position, so this order (_id 0, object 1, serializationMode 2,
     * CRUDStatus 3) must stay in step with it.
     */
    @Override
    public String[] getProjection() {
        return new String[] {
                "_id", "object", "serializationMode",
                "CRUDStatus"
        };
    }

    @Override
    public IModel readCursor(Cursor cursor) {
        Campaign campanha=null;
        // Positions 2 and 1 are serializationMode and object in getProjection; a null result skips
        // the column copies below and is returned as null.
        campanha=(Campaign) getModelSerialize(cursor, 2,1);
        if(campanha!=null) {
            // A failing read is printed and swallowed, so the Campaign comes back with whatever
            // fields were set before the exception.
            try {
                campanha.setSqlId(cursor.getLong(0));
                campanha.setCRUDStatus(cursor.getInt(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return campanha;
    }
    @Override
    public ArrayList<Campaign> getPendingObjects(Context context) {
        // Always empty, so this helper never hands a campaign row back as pending.
        return new ArrayList<>();
    }
    @Override
    public boolean exist(final Context aContext, final Campaign campaign) {
        boolean exist=false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(getEntityType()).getName());
        Cursor cursor = aContext.getContentResolver().query(uri,
                new String[] {
                        "serverId"
                }, "serverId =? ", new String[]{String.valueOf(campaign.getId())}, null);
        if (cursor!=null) {
            // moveToNext is true only when at least one row carries this serverId; the projection
            // holds serverId alone because only presence matters.
            exist=cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(final Context aContext, final Campaign campaign) {
        boolean updating=false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(getEntityType()).getName());
        // Only a row with CRUDStatus 0 can match, so a row with any other status, or no row at
        // all, yields false. Example: same serverUpdated but updated written 400000 ms ago gives
        // 400000 > 300000, so updating becomes true.
        Cursor cursor = aContext.getContentResolver().query(uri,new String[] {"serverId", "serverUpdated","updated"}, "serverId =? AND CRUDStatus= 0 ", new String[]{String.valueOf(campaign.getId())}, null);
        if (cursor!=null) {
            if (cursor.moveToNext()) {
                // refresh when the server version changed or the local copy is older than five minutes
                if (campaign.getServerUpdated() != cursor.getLong(1) || System.currentTimeMillis() - cursor.getLong(2) > 300000L)
                    updating=true;
            }
            cursor.close();
        }
        return updating;
    }

    public static void deleteAllCampaigns(Context context) {
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(43).getName());
        String selection = "";
        String[] selectionArgs = new String[] {};
        ContentValues value = new ContentValues();
        // Rows get isDeleted = 1 through update; nothing is removed with delete.
        value.put("isDeleted", 1);
        context.getContentResolver().update(uri, value, selection, selectionArgs);
    }

    @Override
    public ContentValues setValues(Campaign campaign) {
        ContentValues value = super.setValues(campaign);
        // Ids are wrapped in commas, so accounts [5, 15] store ",5,15," and the text ",5," occurs
        // only for id 5, not for 15. A null list stores an empty string, while an empty list
        // stores ",,".
        value.put("id_accounts", campaign.getAccounts() == null ? "" : ','
                + TextUtils.join(",", campaign.getAccounts()) + ",");
        value.put("id_accounts_completed", campaign.getAccountsCompleted() != null ? ','
                + TextUtils.join(",", campaign.getAccountsCompleted()) + "," : "");
        value.put("status_id", campaign.getStatusId());
        // Example: completed 3 with totals 10 and 10 stores 1; totals 9 and 10, or completed 0,
        // store 0. The totals are compared with equals, not ==.
        value.put("completed", (campaign.getCompleted() != 0 && campaign.getTotalAccountsCampaignCompleted().equals(campaign.getTotalAccountsCampaign())) ? 1 : 0);
        value.put("active", campaign.getActive() ? 1 : 0);
        return value;
    }
}
