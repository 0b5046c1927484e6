/*
 * Reads and writes cached entity rows through the Android ContentResolver, using CacheOpenHelper
 * for each table's URI and a BaseCursorHelper per entity type to turn rows into models and models
 * into ContentValues. Bulk saves run in stages: deletions for agenda date ranges are built from
 * params, new rows are bulk-inserted at once, missing relations and updates for existing rows are
 * queued, and the queued operations go to applyBatch. A locally created record gets a temporary id
 * equal to its SQLite _id plus 1000000000, and the fake-id methods later swap every reference to
 * it for the server id.
 */
package com.veldatia.forcemanager.model.cache;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.managers.CheckinManager;
import com.veldatia.forcemanager.managers.DataManager;
import com.veldatia.forcemanager.managers.ErrorSyncManager;
import com.veldatia.forcemanager.managers.ReminderManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.CheckinInfo;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.CompanyRelation;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.FormType;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.Relation;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.analytics.Analytics;
import com.veldatia.forcemanager.model.cache.cursor.AgendaCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.DocumentCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.RelationCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.cache.tables.PhoneCalls;
import com.veldatia.forcemanager.model.cache.tables.Relations;
import com.veldatia.forcemanager.model.cache.tables.Table;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.interfaces.IRelationable;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class EntitiesCache {

	private final static String TAG = "ENTITIES_CACHE";
	/**
	 * Authority given to applyBatch; every batch built here targets URIs from
	 * CacheOpenHelper.getContentUri.
	 */
	private static String authority = "com.veldatia.forcemanager.logger.cacheprovider";

	/**
	 * Builds the comma-separated "?" list for an SQL IN clause. For len 3 it returns "?,?,?", and
	 * the builder is sized to 3*2-1 = 5 chars. A len below 1 throws instead of returning an empty
	 * string.
	 */
	public static String makePlaceholders(int len) {
		if (len < 1) {
			// It will lead to an invalid query anyway ..
			throw new RuntimeException("No placeholders");
		} else {
			StringBuilder sb = new StringBuilder(len * 2 - 1);
			sb.append("?");
			for (int i = 1; i < len; i++) {
				sb.append(",?");
			}
			return sb.toString();
		}
	}

	/**
	 * Treats null, empty and the sentinel "-1" as "no filter", so such values are never copied
	 * into named keys.
	 */
	private static boolean isFilterEmpty(String valor) {
		return (Util.StringIsNullOrEmpty(valor) || "-1".equals(valor));
	}

	/**
	 * Copies the values at positions 1, 2, 3, 5 and 12 into the named keys accountId, contactId,
	 * opportunityId, activityId and ownerUserId. It re-puts orderBy and position 13 onto
	 * themselves, and skips any empty value. It changes the given filter in place and returns that
	 * same instance.
	 */
	public static EntityBreadCrumb fixEntityBreadCrumb(EntityBreadCrumb filter) {
		String valor;
		valor = filter.getString(1);
		if (!isFilterEmpty(valor)) {
			filter.put("accountId", valor);
		}
		valor = filter.getString(2);
		if (!isFilterEmpty(valor)) {
			filter.put("contactId", valor);
		}
		valor = filter.getString(3);
		if (!isFilterEmpty(valor)) {
			filter.put("opportunityId", valor);
		}
		valor = filter.getString(5);
		if (!isFilterEmpty(valor)) {
			filter.put("activityId", valor);
		}
		valor = filter.getString(12);
		if (!isFilterEmpty(valor)) {
			filter.put("ownerUserId", valor);
		}
		valor = filter.getString("orderBy");
		if (!isFilterEmpty(valor)) {
			filter.put("orderBy", valor);
		}
		valor = filter.getString(13);
		if (!isFilterEmpty(valor)) {
			filter.put(13, valor);
		}
		return filter;
	}

	/**
	 * Java-serializes a Cacheable into a byte array. Returns null if writing fails, after logging
	 * the message.
	 */
	public static byte[] getBinaryFromObject(Cacheable oObject) {
		byte[] oResult = null;
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		ObjectOutputStream os = null;
		try {
			try {
				// Both streams are closed in the finally block on success and on failure alike,
				// and close errors are ignored.
				os = new ObjectOutputStream(bs);
				os.writeObject(oObject);
				oResult = bs.toByteArray();
				return oResult;
			} catch (Exception ex) {
				DebugLog.e("error", ex.getMessage());
			}
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
			}
			try {
				bs.close();
			} catch (IOException e) {
			}
		}
		return oResult;
	}

	/**
	 * Same as the three-argument form with empty params, so no agenda rows are marked deleted.
	 */
	public static synchronized boolean bulkInsert(Context context, List<IModel> objectsArray) {
		HashMap<String, Object> params = new HashMap<>();
		return bulkInsert(context, objectsArray, params);
	}

	/**
	 * Runs the staged save under the class lock. Deletes are built first, then inserts are written
	 * at once by the resolver's bulkInsert, outside the batch. Relations and updates are queued
	 * after that. Returns false if applyBatch throws; rows already bulk-inserted stay in place.
	 */
	public static synchronized boolean bulkInsert(Context context, List<IModel> objectsArray, HashMap<String, Object> params) {
		// Works on a copy so that removing nulls, deleted and inserted objects does not change the
		// caller's list.
		ArrayList<IModel> objectsToInsert = new ArrayList<IModel>(objectsArray);
		objectsToInsert.removeAll(Collections.singleton(null));

		ArrayList<ContentProviderOperation> batchOperations = getBatchOperationsDelete(context, objectsToInsert, params);
		ArrayList<Cacheable> copyCacheables = bulkInserts(context, objectsToInsert);
		// Agenda reminders are scheduled from the inserted list only when its first element is an
		// Agenda.
		if (!copyCacheables.isEmpty() && copyCacheables.get(0) instanceof Agenda) {
			ReminderManager.setInsertObjects(copyCacheables);
		}

		// Relations are collected before the inserted objects are removed, so new and existing
		// objects alike get any missing relation row.
		batchOperations.addAll(getBatchOperationsRelations(context, objectsToInsert));

		// Inserted objects are removed here so the update stage only sees objects that already had
		// a row.
		objectsToInsert.removeAll(copyCacheables);
		batchOperations.addAll(getBatchOperationsUpdates(context, objectsToInsert));

		try {
			context.getContentResolver().applyBatch(authority, batchOperations);
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * Guarda los cambios locales del objeto y devuelve el id generado, o -1 si falla.
	 */
	public static long save(Context ctx, IModel oObject, boolean last) {
		// A null object returns -1, the same failure value as an exception during the save.
		if (oObject == null) {
			Log.e("EntitiesCache", "Error Saving Entity, The Entity can't be NULL");
			return -1;
		}
		try {
			// The entity type picks the cursor helper that writes the row. A model that is not
			// Cacheable fails the cast, which is caught and returned as -1.
			return BaseCursorHelper.getCursorHelper(oObject.getEntityType()).saveLocalChanges(ctx, (Cacheable) oObject, last);

		} catch (Exception ex) {
			DebugLog.e("save", "entidad " + oObject.getEntityType());
			return -1;
		}
	}

	/**
	 * Uses last = true.
	 */
	public static long save(Context ctx, IModel oObject) {
		return save(ctx, oObject, true);
	}

	/**
	 * Wraps the single object in a list and goes through bulkInsert, so it gets the same
	 * insert-or-update choice as a batch.
	 */
	public synchronized static void save(Context ctx, IModel oObject, String entityTypeName) {
		List<IModel> objects = new ArrayList<IModel>();
		objects.add(oObject);
		bulkInsert(ctx, objects);
	}

	public synchronized static void save(Context ctx, ArrayList<IModel> objects) {
		bulkInsert(ctx, objects);
	}

	public synchronized static void save(Context ctx, List<IModel> objects) {
		bulkInsert(ctx, objects);
	}

	/**
	 * Marks the object deleted in memory, saves it, and then clears any stored sync error for its
	 * id and type.
	 */
	public static void delete(Context ctx, IModel object) {
		object.Delete();
		save(ctx, object, true);
		ErrorSyncManager.getInstance().deleteError(object.getId(), object.getEntityType(), ctx);
	}

	/**
	 * Soft-deletes by local _id. The isDeleted=0 guard leaves rows that already carry another
	 * isDeleted value unchanged.
	 */
	private static void deleteWithLocalId(Context ctx, int entityName, long localId) {
		Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(entityName).getName());
		ContentValues cv = new ContentValues();
		cv.put("isDeleted", "1");
		ctx.getContentResolver().update(uri, cv, "_id=? AND isDeleted=?", new String[]{String.valueOf(localId), "0"});
	}

	/**
	 * Looks up by serverId only, because the empty localId skips the _id fallback.
	 */
	public static IModel getById(Context ctx, int entityType, long id) {
		return getById(ctx, entityType, id, "");
	}

	/**
	 * First queries by serverId. If nothing matches and localId is given, it queries again by the
	 * SQLite _id. Returns the first row, or null on no match or any exception.
	 */
	public static IModel getById(Context ctx, int entityType, long id, String localId) {
		IModel result = null;
		try {
			QueryParameters parameters = new QueryParameters(entityType);
			parameters.setSelection("serverId=?");
			parameters.setSelectionArgs(new String[]{String.valueOf(id)});
			ArrayList<IModel> oResult = getObjects(ctx, parameters);
			if (oResult.size() <= 0 && !TextUtils.isEmpty(localId)) {
				parameters.setSelection("_id=?");
				parameters.setSelectionArgs(new String[]{localId});
				oResult = getObjects(ctx, parameters);
			}
			if (oResult.size() > 0) {
				result = oResult.get(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Looks up with no typeId filter and no _id fallback.
	 */
	public static IModel getByServerId(Context ctx, int entityName, String serverId) {
		return getByServerId(ctx, entityName, serverId, "");
	}

	public static IModel getByServerId(Context ctx, int entityName, String serverId, String typeId) {
		return getByServerIdOrSQLID(ctx, entityName, serverId, typeId, "");
	}

	/**
	 * Same lookup, but for entity type 4 it matches rows flagged as folders.
	 */
	public static IModel getByServerIdFolder(Context ctx, int entityName, String serverId, String typeId) {
		return getByServerIdOrSQLIDFolder(ctx, entityName, serverId, typeId, "", true);
	}

	/**
	 * Only the first entry of a comma-separated typeId is used, and an empty or "-1" typeId drops
	 * the typeId condition. For example, typeId "7,9" gives "serverId=? AND typeId=?" with args
	 * [serverId, "7"]. A null typeId throws inside the try, so the method returns null.
	 */
	public static IModel getByServerIdOrSQLID(Context ctx, int entityName, String serverId, String typeId, String localId) {
		IModel result = null;
		try {
			final String[] typeIds = typeId.split(",");
			typeId = typeIds[0];
			boolean hasTypeId = !TextUtils.isEmpty(typeId) && !"-1".equalsIgnoreCase(typeId);
			String selection = "serverId=?" + (hasTypeId ? " AND typeId=?" : "");
			List<String> args =
					hasTypeId
							? new ArrayList<>(Arrays.asList(serverId, typeId))
							: new ArrayList<>(Collections.singletonList(serverId));
			// Productos: solo elementos que no son carpeta
			if (entityName == 4) {
				selection += " AND isFolder=?";
				args.add("0");
			}
			QueryParameters parameters = new QueryParameters(entityName);
			parameters.setSelection(selection);
			parameters.setSelectionArgs(args.toArray(new String[0]));
			ArrayList<IModel> oResult = getObjects(ctx, parameters);
			if (oResult.size() <= 0 && !TextUtils.isEmpty(localId)) {
				parameters.setSelection("_id=?");
				parameters.setSelectionArgs(new String[]{localId});
				oResult = getObjects(ctx, parameters);
			}
			if (!oResult.isEmpty()) {
				result = oResult.get(0);
			}
		} catch (Exception ex) {
			DebugLog.e(TAG, "getByServerId " + serverId + " " + entityName);
		}
		return result;
	}

	/**
	 * Same as getByServerIdOrSQLID, except that isFolder sets the isFolder value for entity type
	 * 4: true gives "1", false gives "0".
	 */
	public static IModel getByServerIdOrSQLIDFolder(Context ctx, int entityName, String serverId, String typeId, String localId, Boolean isFolder) {
		IModel result = null;
		try {
			final String[] typeIds = typeId.split(",");
			typeId = typeIds[0];
			boolean hasTypeId = !TextUtils.isEmpty(typeId) && !"-1".equalsIgnoreCase(typeId);
			String selection = "serverId=?" + (hasTypeId ? " AND typeId=?" : "");
			List<String> args =
					hasTypeId
							? new ArrayList<>(Arrays.asList(serverId, typeId))
							: new ArrayList<>(Collections.singletonList(serverId));
			if (entityName == 4) {
				selection += " AND isFolder=?";
				args.add(isFolder ? "1" : "0");
			}
			QueryParameters parameters = new QueryParameters(entityName);
			parameters.setSelection(selection);
			parameters.setSelectionArgs(args.toArray(new String[0]));
			ArrayList<IModel> oResult = getObjects(ctx, parameters);
			if (oResult.size() <= 0 && !TextUtils.isEmpty(localId)) {
				parameters.setSelection("_id=?");
				parameters.setSelectionArgs(new String[]{localId});
				oResult = getObjects(ctx, parameters);
			}
			if (!oResult.isEmpty()) {
				result = oResult.get(0);
			}
		} catch (Exception ex) {
			DebugLog.e(TAG, "getByServerId " + serverId + " " + entityName);
		}
		return result;
	}

	/**
	 * Returns the first matching row. An empty result throws IndexOutOfBounds inside the try and
	 * comes back as null.
	 */
	public static IModel getByParams(Context ctx, QueryParameters parameters) {
		IModel result = null;
		try {
			ArrayList<IModel> oResult = getObjects(ctx, parameters);
			result = oResult.get(0);
		} catch (Exception ex) {
			DebugLog.e(TAG, "getByParams");
		}
		return result;
	}

	public static IModel getById(Context context, int entityType, String id) {
		return getById(context, entityType, id, "_id");
	}

	/**
	 * key is put into the SQL as a column name, so it must be a real column; only the value is
	 * bound. Any failure, including no match, returns null.
	 */
	public static IModel getById(Context context, int entityType, String id, String key) {
		try {
			QueryParameters parameters = new QueryParameters(entityType);
			parameters.setSelection(key + "=?");
			parameters.setSelectionArgs(new String[]{id});
			ArrayList<IModel> arrayList = getObjects(context, parameters);
			return arrayList.get(0);
		} catch (Throwable ex) {
		}
		return null;
	}

	public static IModel getByUuId(Context context, int entityType, String id) {
		return getById(context, entityType, id, "uuid");
	}

	/**
	 * Builds the query from the breadcrumb. A negative offset is clamped to 0, and a limit of 0 or
	 * less leaves the QueryParameters default in place.
	 */
	public static ListResult getList(Context mContext, EntityBreadCrumb filter) {
		QueryParameters qp = new QueryParameters(filter.getCurrentEntityType());
		filter = fixEntityBreadCrumb(filter);

		int iOffset = filter.getInt("offset");
		qp.setOffset((iOffset < 0) ? 0 : iOffset);
		int iLimit = filter.getInt("limit");

		if (iLimit > 0) {
			qp.setLimit(iLimit);
		}

		qp.addSelectionAndOrder(mContext, filter);
		ArrayList<IModel> entities = getObjects(mContext, qp);

		// The second ListResult argument is true when at least one row came back and the count is
		// not 15; for example, 10 rows gives true and 15 rows gives false.
		return new ListResult(entities, (entities.size() > 0) && (entities.size() != 15));
	}

	/**
	 * esto le vuelve a etiquetar los id temporales por los definitivos.
	 */
	public static int updateFakeIds(Context ctx, IModel object, long newServerId) {
		int rows = 0;
		// Runs only when the object still has a temporary id (1000000000 or more) and the new id
		// is a positive value of at most 1000000000. For example, local _id 42 gives fake id
		// 1000000042; with server id 7315, every column that references this entity type with
		// 1000000042 is rewritten to 7315.
		if (newServerId > 0 && object.getId() >= 1000000000L && newServerId <= 1000000000L) {
			int createdEntityType = object.getEntityType();
			long fakeId = object.getId();

			// Every Entity table is visited. updateEntityFakeIds returns 0 for tables with no
			// column referencing createdEntityType, so only the tables that do have such a column
			// change.
			for (Table tabla : CacheOpenHelper.getTables()) {
				if (tabla instanceof Entity) {
					rows += updateEntityFakeIds(ctx, ((Entity) tabla).getEntityType(), createdEntityType, fakeId, newServerId);
				}
			}
			//Si el objeto es una actividad hay que buscar un CheckinInfo que tenga su mismo id
			if (object.getEntityType() == 5) {
				// Checkins under types 1 and 3 are looked up by the old fake activity id and saved
				// with the server id. The returned count includes only table rows, not these
				// checkin saves.
				CheckinInfo meetingCheckin = CheckinManager.findCheckinInfoByActivityId(ctx, 1, object.getId());
				CheckinInfo regularCheckin = CheckinManager.findCheckinInfoByActivityId(ctx, 3, object.getId());
				if (meetingCheckin != null) {
					meetingCheckin.setIdActivityCheckin(newServerId);
					meetingCheckin.save(ctx);
				}
				if (regularCheckin != null) {
					regularCheckin.setIdActivityCheckin(newServerId);
					regularCheckin.save(ctx);
				}

			}
			//Si el objeto es una cuenta se cambia el id de entidad del checkin por el definitivo
			if (object.getEntityType() == 1) {
				CheckinInfo checkin = Settings.getCheckinInfo(ctx, 1, object.getId());
				if (checkin != null) {
					checkin.setIdEntityCheckin(newServerId);
					checkin.save(ctx);
				}
			}

			//Para la entidad de tipo 3 se cambia el id de entidad del checkin por el definitivo
			if (object.getEntityType() == 3) {
				CheckinInfo checkin = Settings.getCheckinInfo(ctx, 3, object.getId());
				if (checkin != null) {
					checkin.setIdEntityCheckin(newServerId);
					checkin.save(ctx);
				}
			}
		}
		return rows;
	}

	/**
	 * For each (entity type, id) pair the object filters on, it resolves a fake id through the
	 * referenced row's stored serverId. If that row has no server id yet, or no row exists
	 * (getNotFakeId then returns the fake id itself), the value stays at 1000000000 or more and is
	 * skipped.
	 */
	public static void refreshFakeIds(Context ctx, IModel object) {
		for (Pair<Integer, Long> fakeId : object.getFilteredValues()) {
			if (fakeId.getSecond() >= 1000000000L) {
				long newServerId = getNotFakeId(ctx, fakeId.getFirst(), fakeId.getSecond());
				if (newServerId < 1000000000L) {
					// Updates every row of this object's table whose column for that type holds
					// the fake id, not just this object's row.
					updateEntityFakeIds(ctx, object.getEntityType(), fakeId.getFirst(), fakeId.getSecond(), newServerId);
				}
			}
		}
	}

	/**
	 * In every entity table, marks isDeleted=1 on rows that reference this object and whose own
	 * serverId is above 1000000000, that is, rows still on temporary ids.
	 */
	public static void deleteAllEntityWithParentIdsCreate(Context ctx, IModel object) {
		for (Table tabla : CacheOpenHelper.getTables()) {
			if (tabla instanceof Entity) {
				deleteEntityWithIds(ctx, ((Entity) tabla).getEntityType(), object.getEntityType(), object.getId());
			}
		}
	}

	/**
	 * Subtracts 1000000000 to get the local _id and reads that row's serverId. For fake id
	 * 1000000042 it queries _id 42. If no row matches, the input id is returned unchanged; if
	 * several match, the last one read wins.
	 */
	public static long getNotFakeId(final Context ctx, final int entityType, final long fakeId) {
		long newIdThenFake = fakeId;

		Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(entityType).getName());

		final Cursor cursor = ctx.getContentResolver().query(uri, new String[]{"serverId"},
				"_id =? ", new String[]{String.valueOf(fakeId - 1000000000L)}, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				newIdThenFake = cursor.getLong(0);
			}
			cursor.close();
		}

		return newIdThenFake;
	}

	private static int updateEntityFakeIds(final Context context, final int entityType, int createdEntityType, final long fakeId, final long newServerId) {
		int rows = 0;
		try {
			Entity entity = Entity.getEntity(entityType);
			if (entity != null) {
				// The entity maps the referenced entity type to the column that holds its id. An
				// empty mapping means this table cannot reference that type.
				String columnName = entity.getFilterColumnForEntity(createdEntityType);
				if (Util.StringIsNullOrEmpty(columnName)) {
					return 0;
				}
				// verifica que la columna exista
				ArrayList<String> columns = new ArrayList<String>(Arrays.asList(entity.getColumns()));
				// Checked against the table's declared columns so the update never names a column
				// that the table lacks.
				if (columns.contains(columnName)) {
					Uri uri = CacheOpenHelper.getContentUri(entity.getName());
					ContentValues contentValues = new ContentValues();
					contentValues.put(columnName, newServerId);
					rows = context.getContentResolver().update(uri, contentValues, columnName + "=?", new String[]{String.valueOf(fakeId)});
				} else {
					DebugLog.e("EntitiesCache.updateEntityFakeIds",
							"--> Column " + columnName + " does not exist in table " + entity.getName());
				}
			} else {
				String errorMessage = "Entity NULL ---- Couldn't updateEntityFakeIds ----";
				errorMessage += "oldFakeId-->" + fakeId + "--newServerId->" + newServerId + "--createdEntityType->" + createdEntityType + "--entityType->" + entityType;
				Log.e(TAG, errorMessage);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	/**
	 * Sets isDeleted to 1 only on rows whose serverId is still a temporary id above 1000000000;
	 * rows with a server id are left alone.
	 */
	private static int deleteEntityWithIds(final Context context, final int entityType, int createdEntityType, final long serverId) {
		int rows = 0;
		Entity entity = Entity.getEntity(entityType);
		String columnName = entity.getFilterColumnForEntity(createdEntityType);
		if (Util.StringIsNullOrEmpty(columnName)) {
			return 0;
		}
		// verifica que la columna exista
		ArrayList<String> columns = new ArrayList<String>(Arrays.asList(entity.getColumns()));
		if (columns.contains(columnName)) {
			Uri uri = CacheOpenHelper.getContentUri(entity.getName());
			ContentValues contentValues = new ContentValues();
			contentValues.put("isDeleted", String.valueOf(1));
			rows = context.getContentResolver().update(uri, contentValues, columnName + "=? and serverId > ?",
					new String[]{String.valueOf(serverId), String.valueOf(1000000000)});
		}
		return rows;
	}

	/**
	 * Queries with the helper's projection and turns each row into a model. Any exception is
	 * logged and the rows read so far are returned.
	 */
	public static ArrayList<IModel> getObjects(final Context context, final QueryParameters parameters) {
		ArrayList<IModel> entities = new ArrayList<IModel>();
		try {
			Uri uri = CacheOpenHelper.getContentUri(parameters.getTableName());

			final Cursor cursor = context.getContentResolver().query(
					uri.buildUpon().appendQueryParameter("limit", parameters.getOffset() + "," + parameters.getLimit()).build(),
					parameters.getCursorHelper().getProjection(), parameters.getSelection(), parameters.getSelectionArgs(), parameters.getSortOrder());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					int entityType = parameters.getEntity().getEntityType();
					// A row the helper cannot read is soft-deleted by its local id, which is taken
					// from column 0 of the projection.
					IModel entity = deserialize(cursor, entityType);
					if (entity != null) {
						entities.add(entity);
					} else {
						long localId = cursor.getLong(0);
						deleteWithLocalId(context, entityType, localId);
					}
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			DebugLog.e(EntitiesCache.class.getName(), ex.getMessage());
		}
		return entities;
	}

	/**
	 * Returns raw string values in projection order, one String[] per row, with group-by passed as
	 * a URI query parameter. Exceptions are logged and the list so far is returned.
	 */
	public static ArrayList<String[]> query(final Context context, final QueryParameters parameters) {
		ArrayList<String[]> entities = new ArrayList<>();
		try {
			Uri.Builder builder = CacheOpenHelper.getContentUri(parameters.getTableName()).buildUpon();
			builder.appendQueryParameter("limit", parameters.getOffset() + "," + parameters.getLimit());
			builder.appendQueryParameter("groupby", parameters.getGroupBy());
			final Cursor cursor = context.getContentResolver().query(builder.build(), parameters.getProjection(), parameters.getSelection(),
					parameters.getSelectionArgs(), parameters.getSortOrder());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String[] data = new String[parameters.getProjection().length];
					for (int i = 0; i < parameters.getProjection().length; i++) {
						data[i] = cursor.getString(i);
					}
					entities.add(data);
				}
				cursor.close();
			}
		} catch (Exception ex) {
			DebugLog.e(EntitiesCache.class.getName(), ex.getMessage());
		}
		return entities;
	}

	/**
	 * Deletes the rows outright. The ids are joined into the SQL text rather than bound as
	 * arguments. An entity type of 0 or less does nothing.
	 */
	public static void disableVisibility(Context mContext, int entityName, List<Long> serverIds) {
		if (entityName > 0) {
			Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(entityName).getName());
			int result = mContext.getContentResolver().delete(
					uri,
					"serverId IN ("+TextUtils.join(",", serverIds)+")", null
			);
			Log.d("EntitiesCache", "Borrados " +result);
		}

	}

	/**
	 * Returns true as soon as any entity table other than Relations has rows matching either
	 * filter. The row conditions themselves come from QueryParameters.addSelectionAndOrder.
	 */
	public static boolean hasPendingCRUD(Context ctx) {
		for (Table t : CacheOpenHelper.getTables()) {
			if (t instanceof Entity && !(t instanceof Relations)) {
				int entityType = ((Entity) t).getEntityType();

				// CRUDStatus
				EntityBreadCrumb filter = new EntityBreadCrumb();
				filter.put("currentEntityType", String.valueOf(entityType));
				filter.put("CRUDStatus", "1");
				ListResult result1 = EntitiesCache.getList(ctx, filter);

				// DELETE
				filter.put("CRUDStatus", "2");
				filter.put("isDeleted", "1");
				ListResult result2 = EntitiesCache.getList(ctx, filter);
				if ((result1 != null && result1.getItems().size() > 0) || (result2 != null && result2.getItems().size() > 0)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Always returns a new empty list.
	 */
	public static ArrayList<FormType> getTypeForms() {

		return new ArrayList<>();
	}

	/**
	 * The entity type picks the helper; a null result means the row could not be read.
	 */
	public static IModel deserialize(Cursor cursor, int entityType) {
		BaseCursorHelper helper = BaseCursorHelper.getCursorHelper(entityType);
		return helper.readCursor(cursor);
	}

	/**
	 * Each object that its helper accepts through canUpdate becomes an update whose selection and
	 * args come from the two methods below.
	 */
	private static ArrayList<ContentProviderOperation> getBatchOperationsUpdates(Context ctx, ArrayList<IModel> objectsToupdate) {
		ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
		ArrayList<Cacheable> updatableObjects = getObjectsToUpdate(ctx, objectsToupdate);
		for (Cacheable tmpObject : updatableObjects) {
			Uri updateUri = CacheOpenHelper.getContentUri(tmpObject.getTableName());
			BaseCursorHelper helper = tmpObject.getBaseCursorHelper();
			ContentValues updatedValues = helper.setValues(tmpObject);
			batchOperations.add(ContentProviderOperation.newUpdate(updateUri).withValues(updatedValues)
					.withSelection(getUpdateSelection(tmpObject), getSelectionArgs(tmpObject)).build());
		}
		return batchOperations;
	}

	/**
	 * Must stay paired with getUpdateSelection, giving one argument per placeholder. Entity types
	 * 4, 11, 9, 47 and 5 add a second value (a folder flag for 4, 11 and 47, the Report's isFolder
	 * value for 9, the Activities type id for 5), so one serverId can match several rows that
	 * differ in that column.
	 */
	protected static String[] getSelectionArgs(Cacheable tmpObject) {
		if (tmpObject.getEntityType() == 4) {
			final boolean isFolder = ((Producto) tmpObject).isProductFolder();
			return new String[]{String.valueOf(tmpObject.getId()), isFolder ? "1" : "0"};
		} else if (tmpObject.getEntityType() == 11) {
			final boolean isFolder = ((DocumentEntry) tmpObject).getIsFolder();
			return new String[]{String.valueOf(tmpObject.getId()), String.valueOf(isFolder ? "1" : "0")};
		} else if (tmpObject.getEntityType() == 9) {
			return new String[]{String.valueOf(tmpObject.getId()), String.valueOf(((Report) tmpObject).isFolder())};
		} else if (tmpObject.getEntityType() == 47) {
			return new String[]{String.valueOf(tmpObject.getId()), ((Analytics) tmpObject).isFolder() > 0 ? "1" : "0"};
		} else if (tmpObject.getEntityType() == 5) {
			return new String[]{String.valueOf(tmpObject.getId()), String.valueOf(((Activities) tmpObject).getTypeIdForDatabase())};
		} else {
			return new String[]{String.valueOf(tmpObject.getId())};
		}
	}

	/**
	 * For type 9 the second condition is folderId greater than the Report's isFolder value, not an
	 * equality.
	 */
	protected static String getUpdateSelection(Cacheable tmpObject) {
		if (tmpObject.getEntityType() == 4) {
			return "serverId=? AND isFolder= ? ";
		} else if (tmpObject.getEntityType() == 11) {
			return "serverId=? AND isFolder= ? ";
		} else if (tmpObject.getEntityType() == 9) {
			return "serverId=? AND folderId> ? ";
		} else if (tmpObject.getEntityType() == 47) {
			return "serverId=? AND isFolder= ? ";
		} else if (tmpObject.getEntityType() == 5) {
			return "serverId=? AND typeId= ? ";
		} else {
			return "serverId=?";
		}
	}

	/**
	 * Queues an insert for each IRelationable whose relation is set and not yet stored, with the
	 * owning model's search string copied onto it.
	 */
	private static ArrayList<ContentProviderOperation> getBatchOperationsRelations(Context ctx, ArrayList<IModel> objectsToupdate) {
		ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
		ArrayList<Cacheable> relationableObjects = getObjectsToRelation(ctx, objectsToupdate);
		for (Cacheable tmpObject : relationableObjects) {
			Uri updateUri = CacheOpenHelper.getContentUri(tmpObject.getTableName());
			ContentValues updatedValues = tmpObject.getBaseCursorHelper().setValues(tmpObject);
			batchOperations.add(ContentProviderOperation.newInsert(updateUri).withValues(updatedValues).build());
		}
		return batchOperations;
	}

	/**
	 * Builds updates that set isDeleted to "2" on the full row values, matched by serverId only.
	 * removeAll then drops any of these objects from the shared list before the insert and update
	 * stages read it.
	 */
	private static ArrayList<ContentProviderOperation> getBatchOperationsDelete(Context ctx, ArrayList<IModel> objects, HashMap<String, Object> params) {
		ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
		ArrayList<Cacheable> deletableObjects = getObjectsToDelete(ctx, objects, params);
		for (Cacheable tmpObject : deletableObjects) {
			Uri updateUri = CacheOpenHelper.getContentUri(tmpObject.getTableName());
			ContentValues updatedValues = tmpObject.getBaseCursorHelper().setValues(tmpObject);
			updatedValues.put("isDeleted", "2");
			batchOperations.add(ContentProviderOperation.newUpdate(updateUri).withValues(updatedValues)
					.withSelection("serverId=?", new String[]{String.valueOf(tmpObject.getId())}).build());
		}
		objects.removeAll(deletableObjects);
		return batchOperations;
	}

	/**
	 * Groups the insertable objects by entity type so that each table gets one bulkInsert call.
	 * These inserts run immediately, not inside the later batch.
	 */
	private static ArrayList<Cacheable> bulkInserts(Context ctx, ArrayList<IModel> objects) {
		ArrayList<Cacheable> insertableObjects = getObjectsToInsert(ctx, objects);
		HashMap<Integer, ArrayList<Cacheable>> objectsHash = new HashMap<Integer, ArrayList<Cacheable>>();
		for (Cacheable tmpObject : insertableObjects) {
			if (!objectsHash.containsKey(tmpObject.getEntityType())) {
				ArrayList<Cacheable> arrayList = new ArrayList<Cacheable>();
				arrayList.add(tmpObject);
				objectsHash.put(tmpObject.getEntityType(), arrayList);
			} else {
				objectsHash.get(tmpObject.getEntityType()).add(tmpObject);
			}
		}
		for (ArrayList<Cacheable> arrayList : objectsHash.values()) {
			Uri bulkInsertUri = CacheOpenHelper.getContentUri(arrayList.get(0).getTableName());
			ContentValues[] bulkValues = new ContentValues[arrayList.size()];
			int i = 0;
			for (Cacheable oCache : arrayList) {
				BaseCursorHelper helper = oCache.getBaseCursorHelper();
				bulkValues[i] = helper.setValues(oCache);
				i++;
			}
			ctx.getContentResolver().bulkInsert(bulkInsertUri, bulkValues);
		}
		return insertableObjects;
	}

	private static ArrayList<Cacheable> getObjectsToInsert(Context ctx, ArrayList<IModel> objects) {
		ArrayList<Cacheable> insertableObjects = new ArrayList<Cacheable>();
		// When the first object is a DocumentEntry type, every document with signature properties
		// is deleted before inserts are chosen. This runs even if nothing ends up inserted.
		if (objects != null && objects.size() > 0 && objects.get(0).getEntityType() == 11) {
			final DocumentCursorHelper documentsHelper = (DocumentCursorHelper) BaseCursorHelper.getCursorHelper(11);
			documentsHelper.deleteAllDocumentsWithSignatureProperties(ctx);
		}
		for (IModel tmpObject : objects) {
			if (!(tmpObject instanceof Cacheable))
				continue;
			BaseCursorHelper helper = BaseCursorHelper.getCursorHelper(tmpObject.getEntityType());
			Cacheable tmpCacheable = (Cacheable) tmpObject;

			// Si no existe
			if (!helper.exist(ctx, tmpCacheable)) {

				// Vemos si es posible que tenga el mismo UUID
				long newId = helper.existUUID(ctx, tmpCacheable);

				// si no existe el UUID o NO tiene id (Campo ID de tabla SQLite)
				if ((newId == -1 && !insertableObjects.contains(tmpObject)) || (tmpObject.getId() == -1 && tmpObject.getEntityType() == 11)) {
					insertableObjects.add(tmpCacheable);
				} else {
					// si existe le asignamos en el id de SQLite
					helper.addIdWithUUID(ctx, tmpObject, newId);
				}
			}
		}
		return insertableObjects;
	}

	private static ArrayList<Cacheable> getObjectsToUpdate(Context ctx, ArrayList<IModel> objects) {
		ArrayList<Cacheable> updatableObjects = new ArrayList<Cacheable>();
		for (IModel tmpObject : objects) {
			if (!(tmpObject instanceof Cacheable))
				continue;
			BaseCursorHelper helper = BaseCursorHelper.getCursorHelper(tmpObject.getEntityType());
			Cacheable tmpCacheable = (Cacheable) tmpObject;
			// Each helper decides per entity whether the stored row may be overwritten.
			if (helper.canUpdate(ctx, tmpCacheable))
				updatableObjects.add(tmpCacheable);
		}
		return updatableObjects;
	}

	private static ArrayList<Cacheable> getObjectsToRelation(Context ctx, ArrayList<IModel> objects) {
		ArrayList<Cacheable> insertableObjects = new ArrayList<Cacheable>();
		for (IModel tmpObject : objects) {
			if (tmpObject instanceof IRelationable) {
				IRelationable relationable = (IRelationable) tmpObject;
				if (relationable.getRelation() != null && !relationable.getRelation().exist(ctx)) {
					Relation rel = relationable.getRelation();
					rel.setSearchString(tmpObject.getSearchString());
					insertableObjects.add(rel);
				}

			}
		}
		return insertableObjects;
	}

	/**
	 * Needs params with entityType 16 or 160 as an Integer and startDate and endDate as Longs. Any
	 * other params return an empty list.
	 */
	private static ArrayList<Cacheable> getObjectsToDelete(Context ctx, ArrayList<IModel> objects, HashMap<String, Object> params) {
		ArrayList<Cacheable> deletableObjects = new ArrayList<Cacheable>();

		// Solo aplica a los tipos de agenda 16 y 160
		if (params == null || params.size() <= 0 || !(((int) params.get("entityType") == 16) || ((int) params.get("entityType") == 160))){
			return deletableObjects;
		}
		long startTimeMillis = FMExtensionsKt.getMillisAtStartOfDay((Long) params.get("startDate"), true);
		long endTimeMillis = FMExtensionsKt.getMillisAtEndOfDay((Long) params.get("endDate"));
		// The status passed to the helper is "2" for type 16 and "1" for type 160.
		String status = (int) params.get("entityType") == 16 ? "2" : "1";
		final AgendaCursorHelper helper = ((AgendaCursorHelper) BaseCursorHelper.getCursorHelper((int)params.get("entityType")));
		final ArrayList<Cacheable> tmpSerializables = helper.getCachedItems(ctx, startTimeMillis, endTimeMillis, status);

		// With no incoming objects, every cached item in the day range is returned for deletion.
		if (objects.isEmpty()){
			return tmpSerializables;
		}

		for (Cacheable tmpObject : tmpSerializables) {
			if (!(tmpObject instanceof Cacheable)) {
				return deletableObjects;
			}
			Cacheable tmpCacheable = tmpObject;
			// Relies on the models' equals: a cached item absent from the incoming list is marked
			// deleted.
			if (!objects.contains(tmpCacheable)) {
				deletableObjects.add(tmpCacheable);
			}
		}
		return deletableObjects;
	}

	public static IModel createEntity(Context context, IModel entity) {
		return createEntity(context, entity, false);
	}

	/**
	 * Saves a model and gives new ones an id. A new Cacheable gets a random UUID if it has none.
	 * If the save returns local id 42, the id becomes 1000000042 and the row is saved again so
	 * that it stores that temporary id.
	 */
	public static IModel createEntity(Context context, IModel entity, boolean isFullSync) {
		if (entity != null) {

			if (entity.getId() <= 0 && entity instanceof Cacheable) {
				Cacheable cacheable = (Cacheable) entity;
				if (TextUtils.isEmpty(cacheable.getUUID())) {
					cacheable.setUUID(UUID.randomUUID().toString());
				}
			}

			final long localId = EntitiesCache.save(context, entity, isFullSync);
			// sqlId is set even when save fails, so it becomes -1; in that case the id is left at
			// 0 or below and no second save happens.
			entity.setSqlId(localId);

			if (entity.getId() <= 0) {
				// Id temporal a partir del id local
				if (localId > 0) {
					entity.setId(localId + 1000000000L);
					EntitiesCache.save(context, entity, isFullSync);
				}
			} else {
				// Only models that already had a positive id are passed to
				// DataManager.changeModel.
				DataManager.getInstance().changeModel(entity);
			}
		}
		return entity;
	}

	/**
	 * Reads the relation row by its local sqlId and replaces both ends with Company rows looked up
	 * by serverId. Returns an empty CompanyRelation if no row matches; either end becomes null
	 * when its company is not cached.
	 */
	public static CompanyRelation getRelation(Context ctx, Relation relation) {
		CompanyRelation result = new CompanyRelation();
		try {

			Uri uri = CacheOpenHelper.getContentUri(Relations.getInstance().getName());
			RelationCursorHelper helper = new RelationCursorHelper();

			final String[] whereArgs = new String[]{String.valueOf(relation.getSqlId())};
			final Cursor cursor = ctx.getContentResolver().query(uri, helper.getProjection(), "_id=?", whereArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result = (CompanyRelation) helper.readCursor(cursor);
					Company compFrom = (Company) getById(ctx, 1, result.getFrom().getId());
					result.setFrom(compFrom);
					Company compTo = (Company) getById(ctx, 1, result.getTo().getId());
					result.setTo(compTo);
				}
				cursor.close();
			}
		} catch (Exception ex) {
			DebugLog.e(EntitiesCache.class.getName(), ex.getMessage());
		}

		return result;
	}

	/**
	 * Builds an update for every Cacheable without the canUpdate check used by bulkInsert. A batch
	 * failure is only logged.
	 */
	public static void forceUpdate(Context context, ArrayList<IModel> objectsToupdate) {
		ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
		for (IModel oModel : objectsToupdate) {
			if (!(oModel instanceof Cacheable))
				continue;
			Cacheable tmpObject = (Cacheable) oModel;
			Uri updateUri = CacheOpenHelper.getContentUri(tmpObject.getTableName());
			BaseCursorHelper helper = tmpObject.getBaseCursorHelper();
			ContentValues updatedValues = helper.setValues(tmpObject);
			batchOperations.add(ContentProviderOperation.newUpdate(updateUri).withValues(updatedValues).withSelection(getUpdateSelection(tmpObject), getSelectionArgs(tmpObject)).build());
		}
		try {
			context.getContentResolver().applyBatch(authority, batchOperations);
		} catch (Exception e) {
			DebugLog.e("EntitiesCache.saveObjectsFromServer", e.getMessage());
		}
	}

	/**
	 * Deletes phone call rows whose CRUDStatus is 2.
	 */
	public static void removeSynchronizedPhoneCalls(Context context) {
		Uri uri = CacheOpenHelper.getContentUri(PhoneCalls.getInstance().getName());
		context.getContentResolver().delete(uri, "CRUDStatus=? ", new String[]{String.valueOf(2)});
	}
}
