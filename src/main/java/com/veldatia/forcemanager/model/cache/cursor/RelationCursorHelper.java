/*
 * Maps company relation rows of the local cache for entity type 13 to CompanyRelation objects,
 * using plain columns only with no stored object. A relation matches either by server id or by its
 * pair of company ids in either direction, so exist and canUpdate find a stored A-to-B row when
 * asked about B to A. getPendingObjects collects rows with a positive CRUDStatus whose two company
 * ids are both below 1000000000. It reads each one through readCursor with the full projection.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.CompanyRelation;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;

public class RelationCursorHelper extends BaseCursorHelper<CompanyRelation> {
    @Override
    public String[] getProjection() {
        return new String[]{
                "_id",
                "serverId",
                "fromId",
                "toId",
                "CRUDStatus",
                "relationType",
                "search",
        };
    }

    @Override
    public IModel readCursor(Cursor cursor) {
        // A new object is returned even when a read fails: the message is logged and the fields
        // set so far are kept.
        CompanyRelation relation = new CompanyRelation();
        try {
            relation.setSqlId(cursor.getLong(0));
            relation.setId(cursor.getLong(1));
            relation.setIdEmpresaFrom(cursor.getLong(2));
            relation.setIdEmpresaTo(cursor.getLong(3));
            relation.setCRUDStatus(cursor.getInt(4));
            relation.setRelationType(cursor.getInt(5));
            relation.setSearchString(cursor.getString(6));
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
        return relation;
    }

    @Override
    public ContentValues setValues(CompanyRelation model) {
        // Built from scratch instead of from the base values. entityType is fixed at 1, and fromId
        // and toId come from the related objects, so getFrom and getTo must be non-null.
        ContentValues values = new ContentValues();
        values.put("serverId", model.getId());
        values.put("entityType", 1);
        values.put("fromId", model.getFrom().getId());
        values.put("toId", model.getTo().getId());
        values.put("CRUDStatus", model.getCRUDStatus());
        values.put("isDeleted", model.isDeleted());
        values.put("search", model.getSearchString());
        values.put("relationType", model.getRelationType());
        return values;
    }

    @Override
    public boolean exist(Context context, CompanyRelation model) {
        boolean exist = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(13).getName());
        ContentResolver resolver = context.getContentResolver();
        // The first pair matches the same direction and the second the reverse. For from 5 and to
        // 9, it matches fromId 5 with toId 9, fromId 9 with toId 5, and any row with the same
        // server id.
        Cursor cursor = resolver.query(uri, new String[]{"serverId"}, "serverId =? or ((toId=? and fromId=?) or (fromId=? and toId=?))",
                new String[]{String.valueOf(model.getId()), String.valueOf(model.getTo().getId()), String.valueOf(model.getFrom().getId()), String.valueOf(model.getTo().getId()), String.valueOf(model.getFrom().getId())}, null);
        if (cursor != null) {
            exist = cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(Context context, CompanyRelation model) {
        boolean exist = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(13).getName());
        ContentResolver resolver = context.getContentResolver();
        // Same match as exist, limited to rows whose CRUDStatus is 0; a match with any other
        // status gives false.
        Cursor cursor = resolver.query(uri, new String[]{"serverId"}, "(serverId =? or ((toId=? and fromId=?) or (fromId=? and toId=?))) AND CRUDStatus= 0 ",
                new String[]{String.valueOf(model.getId()), String.valueOf(model.getTo().getId()), String.valueOf(model.getFrom().getId()), String.valueOf(model.getTo().getId()), String.valueOf(model.getFrom().getId())}, null);
        if (cursor != null) {
            exist = cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public ArrayList<CompanyRelation> getPendingObjects(Context context) {
        ArrayList<CompanyRelation> items = new ArrayList<>();
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(13).getName());
        ContentResolver resolver = context.getContentResolver();
        // Ids at or above 1000000000 mark companies not yet synced with the server
        Cursor cursor = resolver.query(uri, getProjection(),
                "CRUDStatus >? AND " +
                        "fromId<? AND " +
                        "toId<? ",
                new String[]{String.valueOf(0), String.valueOf(1000000000), String.valueOf(1000000000)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Example: a row with CRUDStatus 2, fromId 12 and toId 1000000004 is left out
                // because its toId is not below 1000000000. A row with CRUDStatus 0 is never
                // collected.
                items.add((CompanyRelation) readCursor(cursor));
            }
            cursor.close();
        }
        return items;
    }

    @Override
    public int getEntityType() {
        return 13;
    }
}
