/*
 * Caches Contacto models in the table for entity type 2, with readCursor and setValues converting
 * between rows and models. Rows with CRUDStatus above 0 are split by accountId at 1000000000:
 * getPendingObjects returns those below it, and getEntityWithFakeDependences returns those above
 * it. Both read each row through readCursor. exist and canUpdate look a contact up by serverId for
 * sync decisions.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.utils.StringsUtils;

import java.util.ArrayList;

public class ContactCursorHelper extends BaseCursorHelper<Contacto> {

    @Override
    public int getEntityType() {
        return 2;
    }

    @Override
    public String[] getProjection() {
        // readCursor depends on this order: CRUDStatus 3, accountId 4, ownerUserId 5, uuid 6.
        return new String[] {
                "_id", "object", "serializationMode",
                "CRUDStatus", "accountId", "ownerUserId","uuid"
        };
    }

    @Override
    public Contacto readCursor(Cursor cursor) {
        Contacto contacto=null;
        // Positions 2 and 1 are serializationMode and object; a null result is returned without
        // touching the other columns.
        contacto=(Contacto) getModelSerialize(cursor, 2,1);
        if(contacto!=null) {
            try {
                contacto.setSqlId(cursor.getLong(0));
                contacto.setCRUDStatus(cursor.getInt(3));
                // These column values are set after deserialization, so they override the company
                // and owner ids held inside the serialized object.
                contacto.setIdEmpresa(cursor.getLong(4));
                contacto.setResponsableEmpresaId(cursor.getLong(5));
                contacto.setUUID(cursor.getString(6));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contacto;
    }
    @Override
    public ArrayList<Contacto> getPendingObjects(Context context) {
        ArrayList<Contacto> contacts=new ArrayList<>();
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(2).getName());
        // Example: a pending contact with accountId 42 is returned here, and one with 1000000001
        // goes to getEntityWithFakeDependences. A contact with exactly 1000000000 matches neither
        // query.
        Cursor cursorContacto = context.getContentResolver().query(
                uri,
                getProjection(), "CRUDStatus >? AND accountId<? ", new String[]{String.valueOf(0),String.valueOf(1000000000)}, null);
        if (cursorContacto!=null) {
            while (cursorContacto.moveToNext()) {
                contacts.add(readCursor(cursorContacto));
            }
            cursorContacto.close();
        }
        return contacts;
    }
    @Override
    public boolean exist(final Context aContext, final Contacto contacto) {
        boolean exist=false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(2).getName());
        Cursor cursor = aContext.getContentResolver().query(uri, new String[] {"serverId"}, "serverId =? ", new String[]{String.valueOf(contacto.getId())}, null);
        if (cursor!=null) {
            // True as soon as one row with this serverId exists.
            exist=cursor.moveToNext();
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(final Context aContext, final Contacto contacto) {
        boolean updating=false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(2).getName());
        Cursor cursor = aContext.getContentResolver().query(uri,
                new String[] {"serverId", "serverUpdated","updated"},
                "serverId =? AND CRUDStatus= 0 ", new String[]{String.valueOf(contacto.getId())}, null);
        if (cursor!=null) {
            if (cursor.moveToNext()) {
                // Example: a serverUpdated different from the stored value gives true even if the
                // row was refreshed moments ago. Rows with CRUDStatus other than 0 never match the
                // query.
                if (contacto.getServerUpdated() != cursor.getLong(1)||System.currentTimeMillis()-cursor.getLong(2)>300000L)
                    updating=true;
            }
            cursor.close();
        }
        return updating;
    }

    @Override
    public ContentValues setValues(Contacto contacto) {
        ContentValues value = super.setValues(contacto);
        value.put("accountId", contacto.getIdEmpresa());
        value.put("ownerUserId", contacto.getResponsableEmpresaId());
        value.put("orderAlpha", contacto.getDesc());
        value.put("orderDate", contacto.getDateForList());
        value.put("contactType", contacto.getIdTipoContacto());
        value.put("uuid",contacto.getUUID());
        value.put("phone", StringsUtils.removeEmptySpaces(contacto.getTel()));
        value.put("cellPhone", StringsUtils.removeEmptySpaces(contacto.getMovil()));
        // getTelephoneOrMobile must return a non-null object, because getMContacting is called on
        // it directly.
        value.put("phoneOrCellPhone", StringsUtils.removeEmptySpaces(contacto.getTelephoneOrMobile().getMContacting()));
        return value;
    }

    @Override
    public ArrayList<Contacto> getEntityWithFakeDependences(Context context)
    {
        ArrayList<Contacto> contacts=new ArrayList<>();
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(2).getName());
        // Uses the same filter as getPendingObjects with the accountId comparison reversed, and
        // reads rows the same way.
        Cursor cursorContacto = context.getContentResolver().query(
                uri,
                getProjection(), "CRUDStatus >? AND accountId>? ", new String[]{String.valueOf(0),String.valueOf(1000000000)}, null);
        if (cursorContacto!=null) {
            while (cursorContacto.moveToNext()) {
                contacts.add(readCursor(cursorContacto));
            }
            cursorContacto.close();
        }
        return contacts;
    }

}
