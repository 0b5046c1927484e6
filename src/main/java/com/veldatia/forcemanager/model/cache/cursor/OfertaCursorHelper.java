/*
 * Maps offers between the local cache and Oferta objects for entity type 10. readCursor depends on
 * the column order of getProjection, and setValues adds the link columns that the queries filter
 * on. exist and canUpdate look up a server id before a write. The two list queries split rows with
 * CRUDStatus above 0 by whether a linked id is above 1000000000.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Oferta;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

/**
 * Class for handling Oferta query results.
 */
public class OfertaCursorHelper extends BaseCursorHelper<Oferta> {

  @Override
  public int getEntityType() {
    return 10;
  }

  /**
   * Indexes follow getProjection: 2 and 1 are serializationMode and object, 0 is _id, 3 is
   * CRUDStatus, 4 to 8 are the linked ids and 9 is uuid, so reordering the projection needs
   * matching changes here. If a setter throws, the exception is printed and the partly filled
   * offer is still returned. A null from getModelSerialize is returned as is.
   */
  @Override
  public IModel readCursor(final Cursor cursor) {
    final Oferta oferta = (Oferta) getModelSerialize(cursor, 2, 1);
    try {
      if (oferta != null) {
        oferta.setSqlId(cursor.getLong(0));
        oferta.setCRUDStatus(cursor.getInt(3));
        oferta.setIdEmpresa(cursor.getLong(4));
        oferta.setIdContacto(cursor.getLong(5));
        oferta.setIdExpediente(cursor.getLong(6));
        oferta.setIdProducto(cursor.getLong(7));
        oferta.setIdResponsable(cursor.getLong(8));
        oferta.setUUID(cursor.getString(9));
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return oferta;
  }

  /**
   * orderDate takes the modification time and is written, but it is not in the projection, so
   * readCursor never reads it back.
   */
  @Override
  public ContentValues setValues(final Oferta offer) {
    final ContentValues values = super.setValues(offer);
    values.put("accountId", offer.getIdEmpresa());
    values.put("contactId", offer.getIdContacto());
    values.put("opportunityId", offer.getIdExpediente());
    values.put("productId", offer.getIdProducto());
    values.put("ownerUserId", offer.getIdResponsable());
    values.put("orderDate", offer.getFmodificadoLong());
    values.put("uuid", offer.getUUID());
    return values;
  }

  @Override
  public String[] getProjection() {
    return new String[] {
            "_id", "object",
            "serializationMode", "CRUDStatus",
            "accountId", "contactId", "opportunityId", "productId", "ownerUserId", "uuid"
    };
  }

  /**
   * Returns true when at least one cached row has the offer's id as its serverId.
   */
  @Override
  public boolean exist(final Context context, final Oferta x) {
    final Uri uri =
            CacheOpenHelper.getContentUri(Entity.getEntity(10).getName());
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
   * Only rows with CRUDStatus 0 count, and with none the answer is false. Otherwise it is false
   * only when the stored serverUpdated equals the offer's and the row's updated time is at most
   * 300000 ms old. Example: equal serverUpdated with updated two minutes ago gives false, while
   * equal but six minutes ago, or a different serverUpdated, gives true.
   */
  @Override
  public boolean canUpdate(final Context context, final Oferta x) {
    final Uri uri =
            CacheOpenHelper.getContentUri(Entity.getEntity(10).getName());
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
   * Collects rows with CRUDStatus above 0 whose five linked ids are all below 1000000000, in
   * cursor order.
   */
  @Override
  public ArrayList<Oferta> getPendingObjects(final Context context) {
    final ArrayList<Oferta> list = new ArrayList<Oferta>();
    final Uri entityUri =
            CacheOpenHelper.getContentUri(Entity.getEntity(10).getName());
    final Cursor offersCursor = context.getContentResolver().query(entityUri,
            getProjection(),
            "CRUDStatus >? AND accountId<? AND contactId<? AND opportunityId<? AND productId<? AND ownerUserId<?",
            new String[] {
                    String.valueOf(0),
                    String.valueOf(1000000000),
                    String.valueOf(1000000000),
                    String.valueOf(1000000000),
                    String.valueOf(1000000000),
                    String.valueOf(1000000000)
            }, null);
    if (offersCursor != null) {
      while (offersCursor.moveToNext()) {
        list.add((Oferta) readCursor(offersCursor));
      }
      offersCursor.close();
    }
    return list;
  }

  /**
   * Collects rows with CRUDStatus above 0 where at least one of accountId, contactId and
   * opportunityId is above 1000000000. productId and ownerUserId are not tested here.
   */
  @Override
  public ArrayList<Oferta> getEntityWithFakeDependences(final Context context) {
    final ArrayList<Oferta> list = new ArrayList<Oferta>();
    final Uri entityUri =
            CacheOpenHelper.getContentUri(Entity.getEntity(10).getName());
    final Cursor offersCursor = context.getContentResolver().query(entityUri,
            getProjection(),
            "CRUDStatus >? AND (accountId>? OR contactId>? OR opportunityId>? )",
            new String[] {
                    String.valueOf(0),
                    String.valueOf(1000000000),
                    String.valueOf(1000000000),
                    String.valueOf(1000000000)
            }, null);
    if (offersCursor != null) {
      while (offersCursor.moveToNext()) {
        list.add((Oferta) readCursor(offersCursor));
      }
      offersCursor.close();
    }
    return list;
  }

}
