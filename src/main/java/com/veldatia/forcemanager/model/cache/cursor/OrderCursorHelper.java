/*
 * Maps orders between the local cache and Order objects for entity type 25, with account, contact
 * and owner links. readCursor relies on getProjection's column order, and setValues writes the
 * columns the queries filter on. The list queries split rows with CRUDStatus above 0 by whether a
 * linked id is above 1000000000.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Order;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

/**
 * Class for handling Order query results.
 */
public class OrderCursorHelper extends BaseCursorHelper<Order> {

  @Override
  public int getEntityType() {
    return 25;
  }

  /**
   * Column indexes follow getProjection: 2 (serializationMode) and 1 (object) feed
   * getModelSerialize, 0 is _id, 3 is CRUDStatus, 4 to 6 are the account, contact and owner ids,
   * and 7 is uuid. If a setter throws, it is printed and the partial order is returned.
   */
  @Override
  public IModel readCursor(final Cursor cursor) {
    final Order order = (Order) getModelSerialize(cursor, 2, 1);
    try {
      if (order != null) {
        order.setSqlId(cursor.getLong(0));
        order.setCRUDStatus(cursor.getInt(3));
        order.setIdEmpresa(cursor.getLong(4));
        order.setIdContacto(cursor.getLong(5));
        order.setIdResponsable(cursor.getLong(6));
        order.setUUID(cursor.getString(7));
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return order;
  }

  /**
   * typeId and orderDate are stored but are not in the projection, so readCursor does not restore
   * them from these columns.
   */
  @Override
  public ContentValues setValues(final Order offer) {
    final ContentValues values = super.setValues(offer);
    values.put("accountId", offer.getIdEmpresa());
    values.put("contactId", offer.getIdContacto());
    values.put("ownerUserId", offer.getIdResponsable());
    values.put("typeId", offer.getIdStatus());
    values.put("orderDate", offer.getDateOrder());
    values.put("uuid", offer.getUUID());
    return values;
  }

  @Override
  public String[] getProjection() {
    return new String[] {
            "_id", "object",
            "serializationMode", "CRUDStatus",
            "accountId", "contactId", "ownerUserId", "uuid"
    };
  }

  /**
   * Returns true as soon as one cached row has the order's id as its serverId.
   */
  @Override
  public boolean exist(final Context context, final Order x) {
    final Uri uri =
            CacheOpenHelper.getContentUri(Entity.getEntity(25).getName());
    final ContentResolver cr = context.getContentResolver();
    final String[] projection = new String[] {
            "serverId"
    };
    final Cursor cursor = cr.query(uri, projection, "serverId =? ",
            new String[] {
                    String.valueOf(x.getId())
            }, null);
    boolean exist = false;
    if (cursor != null) {
      exist = cursor.moveToNext();
      cursor.close();
    }
    return exist;
  }

  /**
   * Looks only at rows with CRUDStatus 0 and returns false when there is none. A match returns
   * false only if serverUpdated is unchanged and updated lies within 300000 ms of now. For
   * example, the same serverUpdated with updated 4 minutes ago gives false, and 10 minutes ago
   * gives true.
   */
  @Override
  public boolean canUpdate(final Context context, final Order x) {
    final Uri uri =
            CacheOpenHelper.getContentUri(Entity.getEntity(25).getName());
    final ContentResolver cr = context.getContentResolver();
    final String[] projection = new String[] {
            "serverId",
            "serverUpdated", "updated"
    };
    final Cursor cursor = cr.query(uri, projection,
            "serverId =? AND CRUDStatus= 0 ", new String[] {
                    String.valueOf(x.getId())
            }, null);
    boolean result = false;
    if (cursor != null) {
      result = cursor.moveToNext()
              ? !(x.getServerUpdated() == cursor.getLong(1) && System.currentTimeMillis()
              - cursor.getLong(2) <= 300000L)
              : false;
      cursor.close();
    }
    return result;
  }

  /**
   * Collects rows with CRUDStatus above 0 whose account, contact and owner ids are all below
   * 1000000000.
   */
  @Override
  public ArrayList<Order> getPendingObjects(final Context context) {
    final ArrayList<Order> list = new ArrayList<Order>();
    final Uri entityUri =
            CacheOpenHelper.getContentUri(Entity.getEntity(25).getName());
    final Cursor offersCursor = context.getContentResolver().query(entityUri,
            getProjection(),
            "CRUDStatus >? AND accountId<? AND contactId<? AND ownerUserId<? ",
            new String[] {
                    String.valueOf(0),
                    String.valueOf(1000000000),
                    String.valueOf(1000000000),
                    String.valueOf(1000000000)
            }, null);
    if (offersCursor != null) {
      while (offersCursor.moveToNext()) {
        list.add((Order) readCursor(offersCursor));
      }
      offersCursor.close();
    }
    return list;
  }

  /**
   * Collects rows with CRUDStatus above 0 where accountId or contactId is above 1000000000.
   * ownerUserId is not tested here.
   */
  @Override
  public ArrayList<Order> getEntityWithFakeDependences(final Context context) {
    final ArrayList<Order> list = new ArrayList<Order>();
    final Uri entityUri =
            CacheOpenHelper.getContentUri(Entity.getEntity(25).getName());
    final Cursor offersCursor = context.getContentResolver().query(entityUri,
            getProjection(), "CRUDStatus >? AND (accountId>? OR contactId>? )",
            new String[] {
                    String.valueOf(0),
                    String.valueOf(1000000000),
                    String.valueOf(1000000000)
            }, null);
    if (offersCursor != null) {
      while (offersCursor.moveToNext()) {
        list.add((Order) readCursor(offersCursor));
      }
      offersCursor.close();
    }
    return list;
  }

}
