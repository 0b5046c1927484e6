/*
 * Maps product and product-folder rows of the local cache for entity type 4. A row is identified
 * by its server id together with its isFolder flag, so a product and a folder with the same id are
 * separate rows. readCursor rebuilds the stored Producto, copies the folder and status columns,
 * and reads price fields only when the query returned extra columns. setValues writes the same
 * folder columns back. exist, canUpdate and deleteWithServerIdProduct all filter on both the
 * server id and the folder flag.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class ProductoCursorHelper extends BaseCursorHelper<Producto> {
    @Override
    public String[] getProjection() {
        return new String[]{
                "_id",
                "object",
                "serializationMode",
                "CRUDStatus",
                "folderId",
                "folderPath",
                "path",
                "isFolder",
                "isActive",
        };
    }

    @Override
    public IModel readCursor(Cursor cursor) {
        Producto model = (Producto) getModelSerialize(cursor, 2, 1);
        if (model != null) { // Puede estar dañada
            try {

                model.setSqlId(cursor.getLong(0));
                model.setCRUDStatus(cursor.getInt(3));
                model.setIdParentFolder(cursor.getLong(4));
                model.setFolderPath(cursor.getString(5));
                model.setFolderPathName(cursor.getString(6));
                // isFolder is written as "1" or "0" by setValues, so only 1 marks a folder.
                model.setProductFolder(cursor.getInt(7) == 1);
                model.setIsActive(cursor.getInt(8));

                // Price columns are only present when the query joins the rate data
                if (cursor.getColumnCount() > 9) {
                    // Prices are copied only when column 9 is non-empty. A row with an empty or
                    // null price keeps whatever the rebuilt model already held, while a price
                    // string fills the price and then the four discounts from columns 10 to 13.
                    if (!TextUtils.isEmpty(cursor.getString(9))) {
                        model.setPrecio(cursor.getString(9));
                        model.setDiscount1(cursor.getDouble(10));
                        model.setDiscount2(cursor.getDouble(11));
                        model.setDiscount3(cursor.getDouble(12));
                        model.setDiscount4(cursor.getDouble(13));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    @Override
    public ContentValues setValues(Producto model) {
        ContentValues values = super.setValues(model);
        values.put("isFolder", model.isProductFolder() ? "1" : "0");
        values.put("folderId", model.getIdParentFolder());
        values.put("orderDate", model.getFmodificadoLong());
        // The path is trimmed and wrapped in slashes, e.g. " 3/7 " is stored as "/3/7/".
        values.put("folderPath", "/" + model.getFolderPath().trim() + "/");
        values.put("path", model.getFolderPathName());
        values.put("isActive", model.getIsActive());
        return values;
    }

    @Override
    public boolean exist(Context context, Producto model) {
        boolean exist = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(4).getName());
        ContentResolver resolver = context.getContentResolver();
        // The folder flag is passed as "1" or "0" to match the text that setValues writes.
        Cursor cursor = resolver.query(uri, new String[]{"serverId"}, "serverId =? AND isFolder=? ",
                new String[]{String.valueOf(model.getId()), String.valueOf(model.isProductFolder() ? "1" : "0")}, null);
        if (cursor != null) {
            exist = cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(Context context, Producto model) {
        boolean exist = false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(4).getName());
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{"serverId", "serverUpdated", "updated"}, "serverId =? " +
                "AND isFolder=? " +
                " AND CRUDStatus= 0 ", new String[]{String.valueOf(model.getId()), String.valueOf(model.isProductFolder() ? "1" : "0")}, null);
        if (cursor != null) {
            // True for any matching row with CRUDStatus 0, whatever its update columns hold; a row
            // with another status gives false.
            exist = cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    public void deleteWithServerIdProduct(Context context, int entityType, long id, boolean isFolder) {
        ContentValues values = new ContentValues();
        // Sets isDeleted to 1 through the base deleteWithServerId. The selection matches only rows
        // still at isDeleted 0 with the given server id and folder flag. The entityType comes from
        // the caller, not from getEntityType.
        values.put("isDeleted", "1");
        deleteWithServerId(context, entityType, values, "serverId=? AND isDeleted=?  AND isFolder=?", new String[]{String.valueOf(id), "0", String.valueOf(isFolder ? 1 : 0)});
    }

    @Override
    public int getEntityType() {
        return 4;
    }

    @Override
    public ArrayList<Producto> getPendingObjects(Context context) {
        // Products report no pending objects, so this list is always empty.
        return new ArrayList<>();
    }
}
