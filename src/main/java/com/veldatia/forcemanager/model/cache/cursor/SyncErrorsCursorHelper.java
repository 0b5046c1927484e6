/*
 * Stores sync failure records in a table keyed by the pair of entity id and entity type rather
 * than by a server id. readCursor and setValues map a SyncError to that table's columns. save,
 * update, getObjectById and deleteByObjectById wrap ContentResolver calls and log failures through
 * DebugLog instead of throwing. exist is built on getObjectById, and all the key lookups share
 * where and whereValues, so every one uses the same two-column key.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.SyncError;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.SyncErrors;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;

public class SyncErrorsCursorHelper extends BaseCursorHelper<SyncError>{

    @Override
    public String[] getProjection() {
        // No _id column is projected; readCursor reads indices 0 to 9, and isDeleted at 10 is
        // fetched but never copied into the model.
        return new String[]{"entityType", "entityId", "lastSyncDate", "errorException", "description", "blnSynchronized",
                "numberAttempts", "hadSyncByButton", "isFirstTimeAccess", "errorState", "isDeleted"};
    }

    @Override
    public IModel readCursor(Cursor cursor) {
        // The model is built from columns rather than deserialized, so this never returns null; a
        // failed read leaves the remaining fields unset.
        SyncError model = new SyncError();
        try {
            model.setEntityType(cursor.getInt(0));
            model.setEntityId(cursor.getLong(1));
            model.setLastSyncDate(cursor.getLong(2));
            model.setErrorException(cursor.getString(3));
            model.setDescription(cursor.getString(4));
            model.setBlnSynchronized(cursor.getInt(5));
            model.setNumberAttempts(cursor.getInt(6));
            // Only exactly 1 counts as true for these two flags.
            model.setHadSynchronizeByButton(cursor.getInt(7) == 1);
            model.setFirstTimeAccessed(cursor.getInt(8) == 1);
            model.setErrorState(cursor.getInt(9));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public ContentValues setValues(SyncError model) {
        // Starts from an empty ContentValues instead of super.setValues, so only the columns
        // listed here are written.
        ContentValues temp = new ContentValues();
        temp.put("entityId", model.getEntityId());
        temp.put("entityType", model.getEntityType());
        temp.put("blnSynchronized", model.getBlnSynchronized());
        temp.put("errorException", model.getErrorException());
        temp.put("description", model.getDescription());
        temp.put("numberAttempts", model.getNumberAttempts());
        temp.put("lastSyncDate", model.getLastSyncDate());
        temp.put("hadSyncByButton", model.hadSynchronizeByButton());
        temp.put("isFirstTimeAccess", model.isFirstTimeAccessed());
        temp.put("isDeleted", model.isDeleted());
        temp.put("errorState", model.getErrorState());

        return temp;
    }

    private String[] whereValues(long idServer, int type) {
        // The order must match where(): entity id first, then type.
        return new String[]{String.valueOf(idServer), String.valueOf(type)};
    }

    private String where() {
        return "entityId =? AND entityType =?";
    }

    @Override
    public int getEntityType() {
        return 37;
    }

    @Override
    public boolean exist(Context context, SyncError model) {
        return getObjectById(context,model.getEntityId(), model.getEntityType()) != null;
    }
    /**
     * Accepts any IModel; anything that is not a SyncError is reported as absent without a query.
     */
    public boolean exist(Context context, IModel model) {
        if (model instanceof SyncError)
            return exist(context, (SyncError) model);
        else
            return false;
    }

    @Override
    public boolean canUpdate(Context context, SyncError model) {
        // Always true, so a caller that checks it before updating never skips a sync error row.
        return true;
    }

    @Override
    public ArrayList<SyncError> getPendingObjects(Context context) {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }






    public void save(Context context, SyncError model) {
        Uri contentUri = CacheOpenHelper.getContentUri(model.getTableName());
        // The values come from the helper the model itself returns, which need not be this
        // instance.
        ContentValues values = model.getBaseCursorHelper().setValues(model);
        try {
            // Insert failures are logged and swallowed, so the caller gets no signal that nothing
            // was stored.
            context.getContentResolver().insert(contentUri, values);
        } catch (Exception ex) {
            DebugLog.e("EntitiesCache.save", ex.getMessage());
        }
    }

    public int update(Context context, SyncError model) {
        int temp = 0;
        Uri contentUri = CacheOpenHelper.getContentUri(model.getTableName());
        ContentValues cv = model.getBaseCursorHelper().setValues(model);
        String wherePart = where();
        try {
            String[] argsPart = whereValues(model.getEntityId(), model.getEntityType());
            // Returns the number of rows changed, which stays 0 when nothing matched or the update
            // threw.
            temp = context.getContentResolver().update(contentUri, cv, wherePart, argsPart);
        } catch (Exception ex) {
            DebugLog.e("EntitiesCache.update", ex.getMessage());
        }
        return temp;
    }


    /**
     * Reads the first row that matches both id and type; returns null when none matches or the
     * query fails.
     */
    public IModel getObjectById(Context context, long idServer, int entity) {
        IModel temp = null;
        Uri contentUri = CacheOpenHelper.getContentUri(SyncErrors.getInstance().getName());
        Cursor cursor = null;
        try {
            String wherePart = where();
            String[] argsPart = whereValues(idServer, entity);
            cursor = context.getContentResolver().query(contentUri, getProjection(), wherePart, argsPart, null);
            if (cursor != null) {
                if (cursor.moveToNext())
                    temp = readCursor(cursor);
                cursor.close();
            }
        } catch (Exception e) {
            DebugLog.e("EntitiesCache.getObjectById", e.getMessage());
        }
        return temp;
    }

    public void deleteByObjectById(Context context, long idServer, int entityType) {
        // The URI comes from a fresh SyncError's table name, so no existing model is needed to
        // delete.
        Uri contentUri = CacheOpenHelper.getContentUri(new SyncError().getTableName());
        try {
            // Rows carry the failing entity's type, so only the row of that type with this id is
            // deleted.
            context.getContentResolver().delete(contentUri, where(), whereValues(idServer, entityType));
        } catch (Exception e) {
            DebugLog.e("EntitiesCache.deleteByObjectById", e.getMessage());
        }
    }
}
