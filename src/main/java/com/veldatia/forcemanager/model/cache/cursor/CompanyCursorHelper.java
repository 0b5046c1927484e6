/*
 * Caches Company models in the content provider table found through entity type 1, turning rows
 * into models in readCursor and models into rows in setValues. getPendingObjects walks every row
 * with CRUDStatus above 0 and reads each one through readCursor, so it depends on getProjection's
 * column order. exist and canUpdate look a company up by serverId. canUpdate also compares the
 * last activity date that setValues writes into the lastActivity column.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.StringsUtils;

import java.util.ArrayList;

public class CompanyCursorHelper extends BaseCursorHelper<Company> {

    @Override
    public int getEntityType() {
        return 1;
    }

    /**
     * readCursor takes CRUDStatus from position 3, ownerUserId from 4 and uuid from 5, so
     * inserting a column here shifts those reads.
     */
    @Override
    public String[] getProjection() {
        return new String[] {
                "_id", "object", "serializationMode",
                "CRUDStatus", "ownerUserId","uuid"
        };
    }

    @Override
    public IModel readCursor(Cursor cursor) {
        Company empresa=null;
        empresa=(Company) getModelSerialize(cursor, 2,1);
        if(empresa!=null) {
            try {
                empresa.setSqlId(cursor.getLong(0));
                // Each field is copied only when the cursor has a column of that name, so a cursor
                // built with fewer columns still yields a Company. The value itself comes from a
                // fixed position.
                if (cursor.getColumnIndex("CRUDStatus") != -1)
                    empresa.setCRUDStatus(cursor.getInt(3));
                if (cursor.getColumnIndex("ownerUserId") != -1)
                    empresa.setIdResponsable(cursor.getLong(4));
                if (cursor.getColumnIndex("relationId") != -1)
                    empresa.getRelation().setId(cursor.getLong(3));
                if (cursor.getColumnIndex("relationSQlId") != -1)
                    empresa.getRelation().setSqlId(cursor.getLong(4));
                if (cursor.getColumnIndex("uuid") != -1)
                    empresa.setUUID(cursor.getString(5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return empresa;
    }
    @Override
    public ArrayList<Company> getPendingObjects(Context context) {
        ArrayList<Company> companies=new ArrayList<>();
        Uri companyUri = CacheOpenHelper.getContentUri(Entity.getEntity(1).getName());
        // CRUDStatus is compared against the string "0" passed as a selection argument; rows at
        // status 0 are left out.
        Cursor cursorCompanies = context.getContentResolver().query(
                companyUri,
                getProjection(), "CRUDStatus >?", new String[]{String.valueOf(0)}, null);
        if (cursorCompanies!=null) {
            while (cursorCompanies.moveToNext()) {
                // readCursor returns null when deserialization gives nothing, and that null is
                // added to the list unchanged.
                companies.add((Company) readCursor(cursorCompanies));
            }
            cursorCompanies.close();
        }
        return companies;
    }
    @Override
    public boolean exist(final Context aContext, final Company company) {
        boolean exist=false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(1).getName());
        Cursor cursor = aContext.getContentResolver().query(uri, new String[] {"serverId"}, "serverId =? ", new String[]{String.valueOf(company.getId())}, null);
        if (cursor != null) {
            // getCount is used where the other helpers call moveToNext; either way one matching
            // serverId makes exist true.
            exist =cursor.getCount() > 0;
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(final Context aContext, final Company company) {
        boolean updating=false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(1).getName());
        Cursor cursor = aContext.getContentResolver().query(uri,
                new String[] {"serverId", "serverUpdated","updated","lastActivity"},
                "serverId =? AND CRUDStatus= 0 ", new String[]{String.valueOf(company.getId())}, null);
        if (cursor!=null) {
            if (cursor.moveToNext()) {
                // Any of three triggers returns true: a different server timestamp, a cached row
                // older than 300000 ms, or a different lastActivity. Example: equal serverUpdated
                // and lastActivity with updated 100000 ms ago gives false.
                if (company.getServerUpdated() != cursor.getLong(1)||System.currentTimeMillis()-cursor.getLong(2)>300000L||company.getLastActivityDate()!=cursor.getLong(3) )
                    updating=true;
            }
            cursor.close();
        }
        return updating;
    }

    @Override
    public ContentValues setValues(Company company) {
        // The base values come first, and the company columns below are put on top of them.
        ContentValues value = super.setValues(company);
        // Five owner columns are written, but readCursor restores only ownerUserId.
        value.put("ownerUserId", company.getIdResponsable());
        value.put("ownerUserId2", company.getIdresponsable2());
        value.put("ownerUserId3", company.getIdresponsable3());
        value.put("ownerUserId4", company.getIdresponsable4());
        value.put("ownerUserId5", company.getIdresponsable5());
        value.put("typeId", company.getIdTipoEmpresa());
        value.put("segmentId", company.getIdCalificacion());
        value.put("latitude", company.getLat());
        value.put("longitude", company.getLon());
        value.put("orderDate", company.getDateForList());
        value.put("orderCreatedDate", company.getFcreadoLong());
        value.put("orderAlpha", company.getNombre());
        value.put("stateCompany", company.getIdEstadoEmpresa());
        value.put("lastActivity", company.getLastActivityDate());
        value.put("CP", company.getCp());
        value.put("campaignsIds", company.getCampaignsIds());
        value.put("uuid",company.getUUID());
        // The three phone columns store each number after passing it through
        // StringsUtils.removeEmptySpaces.
        value.put("phone", StringsUtils.removeEmptySpaces(company.getTel()));
        value.put("cellPhone", StringsUtils.removeEmptySpaces(company.getMovil()));
        value.put("phone2", StringsUtils.removeEmptySpaces(company.getTel2()));
        return value;
    }
}
