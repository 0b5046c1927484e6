/*
 * Maps user models to and from their cache rows. readCursor rebuilds a Usuario from its serialized
 * object and row id, and setValues adds phone, sort and visibility columns to the base values.
 * exist and canUpdate query the entity 12 table by serverId, and the helper never reports pending
 * users.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.StringsUtils;

import java.util.ArrayList;

public class UsuarioCursorHelper extends BaseCursorHelper<Usuario> {

    @Override
    public String[] getProjection() {
        // readCursor reads object at 1, serializationMode at 2 and CRUDStatus at 3; the extra
        // columns written by setValues are never read back here.
        return new String[]{"_id", "object", "serializationMode", "CRUDStatus"};
    }

    @Override
    public IModel readCursor(Cursor cursor) {
        // A null deserialization result skips the column reads and is returned as null; a failed
        // read is only printed.
        Usuario model = (Usuario) getModelSerialize(cursor, 2, 1);
        if (model != null) {
            try {
                model.setSqlId(cursor.getLong(0));
                model.setCRUDStatus(cursor.getInt(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    @Override
    public ContentValues setValues(Usuario model) {
        ContentValues temp = super.setValues(model);

        // Phone numbers pass through StringsUtils.removeEmptySpaces before storage, so the stored
        // columns can differ from the model's own values.
        temp.put("phone", StringsUtils.removeEmptySpaces(model.getTelefono()));
        temp.put("cellPhone", StringsUtils.removeEmptySpaces(model.getMovil()));
        temp.put("cellPhoneOpt", StringsUtils.removeEmptySpaces(model.getMovil2()));
        // Name and surname are joined with no separator, so "Ana" and "Ruiz" sort as "AnaRuiz";
        // Java concatenation writes a null part as the text null.
        temp.put("orderAlpha", model.getNombre() + model.getApellidos());
        // orderDate holds the time of the last logged call, so date ordering follows how recently
        // a call was logged.
        temp.put("orderDate", model.timeLastLoggedCall);

        temp.put("view_in_activities", model.getView_in_activities());
        temp.put("view_in_agenda", model.getView_in_agenda());
        temp.put("view_in_companies", model.getView_in_companies());
        temp.put("view_in_attendees", model.getView_in_attendes());
        temp.put("view_in_salesorders", model.getView_in_salesorders());
        temp.put("view_in_opportunities", model.getView_in_opportunities());
        temp.put("view_in_sfm", model.getView_in_sfm());
        temp.put("blnsfmcomputeinsalesstats", model.getViewInComputeSales());

        return temp;
    }

    @Override
    public boolean exist(Context context, Usuario model) {
        Uri contentUri = CacheOpenHelper.getContentUri(Entity.getEntity(12).getName());
        ContentResolver resolver = context.getContentResolver();
        final String[] ARG_PROJECTION = new String[]{"serverId"};

        boolean temp = false;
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
    public boolean canUpdate(Context context, Usuario model) {
        Uri contentUri = CacheOpenHelper.getContentUri(Entity.getEntity(12).getName());
        ContentResolver resolver = context.getContentResolver();
        final String[] ARG_PROJECTION = new String[]{"serverId", "serverUpdated", "updated"};

        boolean temp = false;
        // Only rows with CRUDStatus 0 are compared. Any serverUpdated difference, older or newer,
        // triggers an update, and with equal timestamps a row updated 301000 ms ago gives true.
        Cursor cursor = resolver.query(contentUri, ARG_PROJECTION, "serverId =? AND CRUDStatus= 0 ",
                new String[]{String.valueOf(model.getId())}, null);
        if (cursor != null) {
            // changed on the server or last refreshed more than five minutes ago
            if (cursor.moveToNext())
                temp = (model.getServerUpdated() != cursor.getLong(1)
                        || System.currentTimeMillis() - cursor.getLong(2) > 300000L);
            cursor.close();
        }
        return temp;
    }

    @Override
    public ArrayList<Usuario> getPendingObjects(Context context) {
        // Users are never pending; a new empty list is returned rather than null.
        return new ArrayList<>();
    }

    @Override
    public int getEntityType() {
        return 12;
    }
}
