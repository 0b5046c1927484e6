/*
 * Maps SalesOrder models to and from cache rows of entity type 31 and selects orders for
 * synchronisation. readCursor deserializes the stored object and adds row columns such as the
 * company, contact, opportunity and owner ids. setValues writes those ids plus amounts, dates and
 * flags. exist and canUpdate compare an incoming order with its cached row by serverId.
 * getPendingObjects and getEntityWithFakeDependences split locally changed rows by whether any
 * dependency id is above 1000000000.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class SalesOrderCursorHelper extends BaseCursorHelper<SalesOrder> {



    @Override
    public String[] getProjection() {
        // readCursor depends on this order: object at 1, serializationMode at 2, CRUDStatus at 3
        // and the id, uuid, address and type columns from 4 to 10.
        return new String[]{"_id", "object", "serializationMode", "CRUDStatus", "accountId", "contactId",
                "opportunityId", "ownerUserId", "uuid", "idAddress", "salesOrderType"};
    }


    @Override
    public IModel readCursor(Cursor cursor) {
        // Deserializes with the mode in column 2 and the payload in column 1; a null result skips
        // the column reads and is returned as is.
        SalesOrder temp = (SalesOrder) getModelSerialize(cursor, 2, 1);
        if (temp != null) {
            try {
                temp.setSqlId(cursor.getLong(0));
                temp.setCRUDStatus(cursor.getInt(3));

                temp.setIdCompany(cursor.getLong(4));
                temp.setIdContacto(cursor.getLong(5));
                temp.setIdOpportunity(cursor.getLong(6));
                temp.setIdResponsible(cursor.getLong(7));
                temp.setUUID(cursor.getString(8));
                // idAddress is read as an int and turned into decimal text, so a stored 42 reaches
                // the model as "42".
                temp.setIdAddress(String.valueOf(cursor.getInt(9)));
                temp.setSalesOrderType(cursor.getInt(10));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    @Override
    public ContentValues setValues(SalesOrder model) {
        ContentValues temp = super.setValues(model);

        temp.put("accountId", model.getIdCompany());
        temp.put("contactId", model.getIdContacto());
        temp.put("opportunityId", model.getIdOpportunity());
        temp.put("ownerUserId", model.getIdResponsible());
        // orderDate holds the modification time as a long, so lists ordered by this column follow
        // the last modification.
        temp.put("orderDate", model.getFmodificadoLong());

        temp.put("amount", model.getAmountStateSalesOrder());
        temp.put("typeId", model.getIdStateSalesOrder());
        temp.put("archived", model.isArchived());
        temp.put("favorite", model.isFollowed());
        temp.put("idAddress", model.getIdAddress());
        temp.put("salesOrderType", model.getSalesOrderType());

        // Both dates go through the model's getDateLong conversion before they are stored.
        temp.put("salesOrderDate", model.getDateLong(model.getExpectedClosedDate()));
        temp.put("closedDate", model.getDateLong(model.getCloseDate()));
        temp.put("uuid", model.getUUID());
        // amountReal is written from the same getter as amount, so the two columns hold the same
        // value.
        temp.put("amountReal", model.getAmountStateSalesOrder());
        return temp;
    }



    @Override
    public boolean exist(Context context, SalesOrder model) {
        Uri contentUri = CacheOpenHelper.getContentUri(Entity.getEntity(31).getName());
        ContentResolver resolver = context.getContentResolver();
        final String[] ARG_PROJECTION = new String[]{"serverId"};

        boolean temp = false;
        // This check ignores CRUDStatus, unlike canUpdate, so a row with local pending changes
        // still counts as existing.
        Cursor cursor = resolver.query(contentUri, ARG_PROJECTION, "serverId =? ",
                new String[]{String.valueOf(model.getId())}, null);
        if (cursor != null) {
            if (cursor.moveToNext())
                temp = true;
            cursor.close();
        }
        return temp;
    }

    @Override
    public boolean canUpdate(Context context, SalesOrder model) {
        Uri contentUri = CacheOpenHelper.getContentUri(Entity.getEntity(31).getName());
        ContentResolver resolver = context.getContentResolver();
        // serializationMode and object sit at indices 3 and 4 in this projection, not 2 and 1 as
        // in getProjection, which is why getModelSerialize below is passed 3 and 4.
        final String[] ARG_PROJECTION = new String[]{"serverId", "serverUpdated", "updated", "serializationMode", "object"};

        boolean temp = false;
        // Only rows with CRUDStatus 0 are compared, and a row in any other state gives false. The
        // server timestamp must be strictly newer here, so an older serverUpdated alone does not
        // trigger an update.
        Cursor cursor = resolver.query(contentUri, ARG_PROJECTION, "serverId =? AND CRUDStatus= 0 ",
                new String[]{String.valueOf(model.getId())}, null);
        if (cursor != null) {
            // newer on the server, refreshed more than five minutes ago, or a different order number
            if (cursor.moveToNext())
                temp =  (model.getServerUpdated() > cursor.getLong(1) || System.currentTimeMillis() - cursor.getLong(2) > 300000L
                        || !model.hasSameSalesOrderNumber((SalesOrder) getModelSerialize(cursor, 3, 4)));
            cursor.close();
        }
        return temp;
    }

    @Override
    public int getEntityType() {
        return 31;
    }

    @Override
    public ArrayList<SalesOrder> getPendingObjects(Context context) {
        ArrayList<SalesOrder> list = new ArrayList<>();
        Uri contentUri = CacheOpenHelper.getContentUri(Entity.getEntity(31).getName());
        ContentResolver resolver = context.getContentResolver();

        // An order with CRUDStatus 1, accountId 57 and the other three ids at 0 qualifies;
        // accountId 1000000005 moves it to getEntityWithFakeDependences instead, and an id of
        // exactly 1000000000 passes neither filter.
        String select = "CRUDStatus >? AND accountId<? AND contactId<? AND idAddress<? AND opportunityId<? ";
        Cursor cursor = resolver.query(contentUri, getProjection(), select, new String[]{String.valueOf(0),
                String.valueOf(1000000000), String.valueOf(1000000000), String.valueOf(1000000000), String.valueOf(1000000000)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // readCursor can return null when deserialization fails, and that null is still
                // added, so the list may hold null entries.
                list.add((SalesOrder) readCursor(cursor));
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public ArrayList<SalesOrder> getEntityWithFakeDependences(Context context) {
        ArrayList<SalesOrder> list = new ArrayList<>();
        Uri contentUri = CacheOpenHelper.getContentUri(Entity.getEntity(31).getName());
        ContentResolver resolver = context.getContentResolver();

        // The OR group in parentheses means any single dependency id above 1000000000 is enough
        // for a locally changed row to be listed.
        String select = "CRUDStatus >? AND (accountId>? OR contactId>? OR idAddress>? OR opportunityId>? )";
        Cursor cursor = resolver.query(contentUri, getProjection(), select, new String[]{String.valueOf(0),
                String.valueOf(1000000000), String.valueOf(1000000000), String.valueOf(1000000000), String.valueOf(1000000000)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add((SalesOrder) readCursor(cursor));
            }
            cursor.close();
        }
        return list;
    }
}
