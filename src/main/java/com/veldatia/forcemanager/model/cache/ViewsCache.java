/*
 * Keeps, for each view id, an ordered list of entity ids in the Views table of the cache content
 * provider. setValues gives consecutive positions to a page of models, inserts only the (id,
 * position) pairs not already stored, can drop rows past the page, and then notifies observers of
 * the table's URI. getValues reads the ids back for a view and entity type, and removeCache clears
 * rows by entity type or all of them. All the methods are static, and the private constructor
 * prevents instances.
 */
package com.veldatia.forcemanager.model.cache;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.veldatia.forcemanager.model.cache.tables.Views;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewsCache {

    private ViewsCache() {
    }

    /**
     * Positions start at offset and go up by one for each row. The entity type of the last row is
     * used for the whole batch, or -1 when rows is empty. For example, offset 20 with 10 rows
     * gives positions 20–29, and with needDelete set, positions above 29 are removed.
     */
    public static void setValues(Context context, int viewId, ArrayList<IModel> rows, int offset, Boolean needDelete) {
        int entityType = -1;
        ArrayList<com.veldatia.forcemanager.utils.Pair<String, Integer>> newValues =
                new ArrayList<com.veldatia.forcemanager.utils.Pair<String, Integer>>();

        for (IModel m : rows) {
            entityType = m.getEntityType();
            newValues.add(new com.veldatia.forcemanager.utils.Pair<String, Integer>(String.valueOf(m.getId()), offset++));
        }

        insertNewValues(context, entityType, viewId, newValues);
        if (needDelete) {
            // offset has already moved one past the last assigned position, so offset - 1 is the
            // last position written.
            deleteOutdatedValues(context, viewId, offset - 1);
        }
        Uri changeUri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        context.getContentResolver().notifyChange(changeUri, null);
    }

    private static void insertNewValues(Context context, int entityType, int viewId,
                                        ArrayList<com.veldatia.forcemanager.utils.Pair<String, Integer>> values) {
        Uri changeUri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        HashMap<String, Integer> inserts = getIsInsert(context, entityType, viewId, values);
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // Entries marked -1 by getIsInsert already exist and are skipped.
        for (Map.Entry<String, Integer> v : inserts.entrySet()) {
            ContentValues cv = new ContentValues();
            cv.put("viewId", viewId);
            cv.put("entityType", entityType);
            cv.put("entityId", v.getKey());
            cv.put("position", v.getValue());
            cv.put("updated", System.currentTimeMillis());
            // rows already stored at the same position are marked with -1
            if (v.getValue() >= 0) {
                ContentProviderOperation op = ContentProviderOperation.newInsert(changeUri).withValues(cv)
                        .withYieldAllowed(true).build();
                operations.add(op);
            }
        }
        try {
            // A failed batch is only logged, so the caller still deletes and notifies as if the
            // insert had succeeded.
            context.getContentResolver().applyBatch("com.veldatia.forcemanager.logger.cacheprovider", operations);
        } catch (RemoteException e) {
            DebugLog.e("ViewsCache.insertNewValues", e.getMessage());
        } catch (OperationApplicationException e) {
            DebugLog.e("ViewsCache.insertNewValues", e.getMessage());
        }
    }

    /**
     * Returns each id mapped to its new position, or to -1 when a row with the same id and
     * position already exists for this entity type and view. If an id appears more than once, only
     * its last position remains in the map.
     */
    private static HashMap<String, Integer> getIsInsert(Context context, int entityType, int viewId,
                                                        ArrayList<com.veldatia.forcemanager.utils.Pair<String, Integer>> values) {
        HashMap<String, Integer> data = new HashMap<String, Integer>();
        if (values.isEmpty()) {
            return data;
        }
        StringBuilder query = new StringBuilder();
        // Builds one query with a parenthesised OR of (entityId, position) pairs, so existing rows
        // are found in a single round trip.
        query.append("entityType").append("=? AND ").append("viewId").append("=? AND (");
        ArrayList<String> queryValues = new ArrayList<String>();
        queryValues.add(String.valueOf(entityType));
        queryValues.add(String.valueOf(viewId));

        for (com.veldatia.forcemanager.utils.Pair<String, Integer> v : values) {
            data.put(v.getFirst(), v.getSecond());
            query.append("(").append("entityId").append("=? AND ")
                    .append("position").append("=?) OR ");
            queryValues.add(v.getFirst());
            queryValues.add(String.valueOf(v.getSecond()));
        }
        // drop the trailing " OR "
        query.delete(query.length() - 4, query.length());
        query.append(")");

        Uri uri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"entityId", "entityType"},
                query.toString(), queryValues.toArray(new String[queryValues.size()]), null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is entityId, which is the key used in data.
                data.put(cursor.getString(0), -1);
            }
            cursor.close();
        }
        return data;
    }

    private static void deleteOutdatedValues(Context context, int viewId, long rows) {
        Uri uri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        // Removes every row of the view positioned after rows, whatever its entity type.
        context.getContentResolver().delete(uri,
                "viewId" + "=?" + " AND " + "position" + ">? ",
                new String[]{String.valueOf(viewId), String.valueOf(rows)});
    }

    public static List<String> getValues(Context context, String viewId, int entityType) {
        // A view id that can't be parsed becomes -1.
        return getValues(context, FormatsUtils.parseInt(viewId, -1), entityType);
    }

    public static List<String> getValues(Context context, int viewId, int entityType) {
        Uri uri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        List<String> ids = new ArrayList<String>();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"entityId"},
                "viewId" + " = ? AND " + "entityType" + " = ? ",
                new String[]{String.valueOf(viewId), String.valueOf(entityType)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Ids are read as long and turned back into a string, so they come back in numeric
                // form.
                ids.add(String.valueOf(cursor.getLong(0)));
            }
            cursor.close();
        }
        if (ids.size() == 0) {
            // When nothing matches, the list returned contains "-1" rather than being empty.
            ids.add("-1");
        }
        return ids;
    }

    public static void removeCache(Context context, int entityType) {
        if (context != null) {
            Uri uri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
            // -1 means every row in the table is deleted.
            if (entityType != -1) {
                context.getContentResolver().delete(uri, "entityType" + " =?", new String[]{String.valueOf(entityType)});
            } else {
                context.getContentResolver().delete(uri, null, null);
            }
        }
    }

}
