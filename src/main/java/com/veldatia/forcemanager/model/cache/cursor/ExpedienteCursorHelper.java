/*
 * Stores and reloads Expediente models in the table named by Entity.getEntity(3) through the
 * content resolver. setValues flattens the model into many sortable and filterable columns, such
 * as accounts, owners, amounts, coordinates and dates, alongside the serialized object. readCursor
 * rebuilds the model from that object and restores the row id, status, first account, owner and
 * uuid. canUpdate decides whether a server copy should replace an unchanged local row. The two
 * list methods split rows with a positive CRUDStatus on accountId against 1000000000.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class ExpedienteCursorHelper extends BaseCursorHelper<Expediente> {

	@Override
	public String[] getProjection() {
		// Positions are read by index in readCursor: 4 accountId, 5 ownerUserId and 6 uuid.
		return new String[] { "_id", "object",
				"serializationMode", "CRUDStatus", "accountId",
				"ownerUserId", "uuid"};
	}

	@Override
	public IModel readCursor(Cursor cursor) {
		// serialization mode in column 2, serialized object in column 1
		Expediente accounts = (Expediente) getModelSerialize(cursor, 2, 1);

		// Null from deserialization skips all column reads and is returned as is. A getter that
		// throws leaves the model partly filled.
		if (accounts != null) {
			try {
				accounts.setSqlId(cursor.getLong(0));
				accounts.setCRUDStatus(cursor.getInt(3));
				// The accountId column feeds setIdEmpresa1, and ownerUserId feeds setIdUsuario.
				accounts.setIdEmpresa1(cursor.getLong(4));
				accounts.setIdUsuario(cursor.getLong(5));
                accounts.setUUID(cursor.getString(6));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return accounts;
	}

	@Override
	public ContentValues setValues(Expediente model) {
        ContentValues cv = super.setValues(model);

        // A missing company is stored as -1 rather than null, so all three account columns hold a
        // number. accountId is taken from the first company model's id.
        cv.put("accountId", (model.getEmpresa1Model() == null) ? -1 : model.getEmpresa1Model().getId());
        cv.put("accountId2", (model.getIdEmpresa2() == null) ? -1 : model.getIdEmpresa2());
        cv.put("accountId3", (model.getIdEmpresa3() == null) ? -1 : model.getIdEmpresa3());
        cv.put("ownerUserId", model.getIdUsuario());
        // Several responsible ids are flattened into one column by
        // getFormattedMultipleEntityForDb.
        cv.put("idOwnersExtra", model.getFormattedMultipleEntityForDb (model.getIdResponsables() ));
        // orderDate is derived through the application context, so App.getAppContext() must be
        // available whenever a row is written.
        cv.put("orderDate", model.getUpdatedDateForList(App.getAppContext(), false));
        cv.put("typeId", model.getIdEstado());
        cv.put("probabilityId", model.getRatio());
        cv.put("amount", model.getDblValor());
        cv.put("latitude", model.getLatitude());
        cv.put("longitude", model.getLongitude());
        cv.put("orderAlpha", model.getReferencia());
        cv.put("uuid", model.getUUID());
        cv.put("opportunityTypeId", model.getIdTipoExpediente());
        cv.put("salesForecastDate", model.getLongPrevFechaVenta());
        cv.put("orderCreatedDate", model.getFcreadoLong());

        return cv;

	}

	@Override
	public boolean exist(Context context, Expediente model) {

        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(3).getName());
		ContentResolver cr = context.getContentResolver();

		Cursor c = cr.query(uri, new String[] { "serverId" },
                "serverId =? ",
				new String[] { String.valueOf(model.getId()) }, null);
		boolean exist = false;
		if (c != null) {
			exist = c.moveToNext();
			c.close();
		}
		return exist;
	}

	@Override
	public boolean canUpdate(Context context, Expediente model) {
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(3).getName());
		ContentResolver cr = context.getContentResolver();

		Cursor c = cr.query(uri, new String[] { "serverId",
                        "serverUpdated", "updated" }, "serverId =? AND CRUDStatus= 0 ",
				new String[] { String.valueOf(model.getId()) }, null);

		boolean updated = false;
		if (c != null) {
			if (c.moveToNext()) {
                // Returns true when the server timestamp differs, or when the stored updated value
                // is more than 300000 ms (five minutes) old. For example, a row updated 400000 ms
                // ago gives true even when serverUpdated matches.
                if (model.getServerUpdated() != c.getLong(1) || (System.currentTimeMillis() - c.getLong(2) > 5 * 60 * 1000)) {
                    updated = true;
				}
			}

			c.close();
		}
		return updated;
	}

	@Override
	public ArrayList<Expediente> getPendingObjects(Context context) {
		ArrayList<Expediente> result = new ArrayList<Expediente>();

        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(3).getName());

		ContentResolver cr = context.getContentResolver();
		// The bound accountId below 1000000000 also admits the -1 written for a missing first
		// company, so such rows are listed here.
		Cursor c = cr.query(uri, getProjection(),
                "CRUDStatus >? AND accountId<? ",
				new String[] { String.valueOf(0), String.valueOf(1000000000) }, null);

		if (c != null) {
			while (c.moveToNext()) {
				Expediente f = (Expediente) readCursor(c);
				result.add(f);
			}
			c.close();
		}

		return result;
	}


    @Override
    public ArrayList<Expediente> getEntityWithFakeDependences(Context context) {
        ArrayList<Expediente> result = new ArrayList<Expediente>();

        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(3).getName());
        ContentResolver cr = context.getContentResolver();

        // Complement of getPendingObjects: rows with CRUDStatus above 0 and accountId above
        // 1000000000. A row with exactly 1000000000 is in neither list.
        Cursor c = cr.query(uri, getProjection(),
                "CRUDStatus >? AND accountId>?  ",
                new String[] { String.valueOf(0), String.valueOf(1000000000) }, null);
        if (c != null) {
            while (c.moveToNext()) {
                Expediente f = (Expediente) readCursor(c);
                result.add(f);
            }
            c.close();
        }
        return result;
    }

    @Override
    public int getEntityType() {
        return 3;
    }
}
