/*
 * Maps Survey models to and from rows of the cache table for entity type 17, read through the
 * ContentResolver at the URI built from that entity's name. readCursor depends on the column order
 * that getProjection fixes, and both list queries reuse that projection and decode each row
 * through readCursor. The accountId column splits modified rows in two: below 1000000000 they are
 * returned as pending, above it as rows whose account still carries the offset. exist and
 * canUpdate look a model up by its server id.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Survey;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;

import java.util.ArrayList;

public class SurveyCursorHelper extends BaseCursorHelper<Survey> {
  /**
   * Column order here is the index contract for readCursor: 0 _id, 1 object, 2 serializationMode,
   * 3 CRUDStatus, 4 accountId, 5 uuid; reordering or inserting a column shifts every index there.
   */
  @Override public String[] getProjection() {
    return new String[] {
        "_id",
        "object",
        "serializationMode",
        "CRUDStatus",
        "accountId",
        "uuid"
    };
  }

  @Override public IModel readCursor(Cursor c) {
    // Indexes 2 and 1 are the serializationMode and object columns of the projection; a null
    // result is returned as is, with no fields set.
    Survey model = (Survey) getModelSerialize(c, 2, 1);
    if (model != null) {
      try {
        model.setSqlId(c.getLong(0));
        model.setCRUDStatus(c.getInt(3));
        model.setIdEmpresa(c.getLong(4));
        model.setUUID(c.getString(5));
      } catch (Exception e) {
        // An exception on one column leaves that field and the later ones unset, but the model is
        // still returned.
        e.printStackTrace();
      }
    }
    return model;
  }

  @Override public ContentValues setValues(Survey model) {
    // Starts from the base class values and adds accountId, orderDate and uuid; Surveys declares
    // accountId as its filter column and orderDate as its sort column.
    ContentValues values = super.setValues(model);
    values.put("accountId", model.getIdEmpresa());
    values.put("orderDate", model.getDateOrder());
    values.put("uuid", model.getUUID());
    return values;
  }

  /**
   * Matches rows whose serverId equals the model's id; true as soon as one row exists, false when
   * none exists or the query returns null.
   */
  @Override public boolean exist(Context activity, Survey order) {
    Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(17).getName());

    ContentResolver contentResolver = activity.getContentResolver();
    String[] projection = new String[] { "serverId" };

    String[] where = new String[1];

    where[0] = String.valueOf(order.getId());

    Cursor cursor = contentResolver.query(uri,
        projection,
        "serverId =? ",
        where,
        null);
    if (cursor != null) {
      boolean result = false;
      result = cursor.moveToNext();
      cursor.close();
      return result;
    }
    return false;
  }

  /**
   * Only rows still at CRUDStatus 0 are checked. No such row gives false; a row whose
   * serverUpdated equals the model's and whose updated time is at most 300000 ms (five minutes)
   * old also gives false; any other matching row gives true. Example: equal serverUpdated, updated
   * 120000 ms ago, so 120000 <= 300000 and the result is false.
   */
  @Override public boolean canUpdate(Context activity, Survey order) {
    Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(17).getName());

    ContentResolver contentResolver = activity.getContentResolver();
    String[] projection = new String[] {
        "serverId", "serverUpdated", "updated"
    };

    String[] where = new String[1];

    where[0] = String.valueOf(order.getId());

    Cursor cursor = contentResolver.query(uri,
        projection,
        "serverId =? AND CRUDStatus= 0 ",
        where,
        null);
    if (cursor != null) {
      boolean result = true;
      if (cursor.moveToNext()) {
        if (order.getServerUpdated() == cursor.getLong(1)) {
          long updated = cursor.getLong(2);
          long now = System.currentTimeMillis();
          if (now - updated <= (5 * 60000)) {
            result = false;
          }
        }
      } else {
        result = false;
      }
      cursor.close();
      return result;
    }
    return false;
  }

  @Override
  public ArrayList<Survey> getPendingObjects(Context context) {
    ArrayList<Survey> objects = new ArrayList();
    Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(17).getName());
    // Binds 0 and 1000000000 as string arguments: rows with CRUDStatus above 0 and accountId below
    // 1000000000 count as pending, so accountId 42 qualifies and 1000000042 does not.
    String[] where = new String[2];
    where[0] = String.valueOf(0);
    where[1] = String.valueOf(1000000000);

    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(uri,
        getProjection(),
        "CRUDStatus >? AND accountId<? ",
        where,
        null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        objects.add((Survey) readCursor(cursor));
      }
      cursor.close();
    }
    return objects;
  }

  @Override
  public ArrayList<Survey> getEntityWithFakeDependences(Context context) {
    ArrayList<Survey> objects = new ArrayList();
    Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(17).getName());
    // Same bounds as getPendingObjects but with accountId above 1000000000; a row with accountId
    // exactly 1000000000 matches neither query.
    String[] where = new String[2];
    where[0] = String.valueOf(0);
    where[1] = String.valueOf(1000000000);

    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(uri,
        getProjection(),
        "CRUDStatus >? AND accountId>? ",
        where,
        null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        objects.add((Survey) readCursor(cursor));
      }
      cursor.close();
    }
    return objects;
  }

  /**
   * Same type number used for the table lookups above and by the Surveys table.
   */
  @Override public int getEntityType() {
    return 17;
  }
}
