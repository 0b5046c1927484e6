/*
 * Holds the cache logic shared by the entity-specific helpers. getCursorHelper picks the subclass
 * for a numeric entity type. setValues turns an object into the common columns with a compressed
 * Java-serialized blob, and getModelSerialize rebuilds an object from a row using the mode stored
 * beside the blob. saveLocalChanges ties these together: it asks the object's own helper whether
 * the row exists and may be updated, then inserts when the object has no SQL id and updates by _id
 * otherwise. The UUID methods look up and rewrite server ids for rows saved under a UUID.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.DTO.hard.ModelCache;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseCursorHelper<T extends Cacheable>{

	protected static final String AND=" AND ";
	protected static final String OR=" OR ";
	protected static final String BETWEEN = " BETWEEN ";
	protected static final String NO_DELETED_CONDITION = "isDeleted=0";
	private static final String JSON_MODE = "JSON";
    public static final String JSON_HARD_MODE = "JSON_HARD";
	public static final String BINARY_MODE = "BINARY";
	/**
	 * Minutes; canUpdate implementations multiply it by DateUtils.MINUTE_IN_MILLIS, giving 300000
	 * ms.
	 */
	public static final int TIME_TO_REFRESH = 5;
	
	public BaseCursorHelper() {	}
	
	/**
	 * Several codes share a helper (16 and 160, 5 and 45, 28 and 48); any code not listed returns
	 * null, so callers must check the result.
	 */
	public static BaseCursorHelper getCursorHelper (int type) {
		switch (type) {
	    case 2:
			return new ContactCursorHelper();
		case 1:
			return new CompanyCursorHelper();
		case 12:
			return new UsuarioCursorHelper();
		case 16:
		case 160:
			return new AgendaCursorHelper();
		case 5:
		case 45:
			return new ActivitiesCursorHelper();
		case 38:
			return new PhoneCallCursorHelper();
		case 4:
			return new ProductoCursorHelper();
		case 34:
			return new RatesProductCursorHelper();
		case 33:
			return new Rates2CursorHelper();
		case 31:
			return new SalesOrderCursorHelper();
		case 44:
			return new GoalCursorHelper();
		case 13:
			return new RelationCursorHelper();
		case 11:
			return new DocumentCursorHelper();
		case 28:
		case 48:
            return new EntityDocumentCursorHelper();
		case 9:
			return new ReportCursorHelper();
		case 35:
			return new EntityFormsCursorHelper();
		case 20:
			return new NotificationCursorHelper();
		case 3:
			return new ExpedienteCursorHelper();
		case 24:
			return new ExpedientePipelineCursorHelper();
		case 37:
			return new SyncErrorsCursorHelper();
		case 39:
			return new AddressCursorHelper();
		case 47:
			return new AnalyticsCursorHelper();
		case 43:
			return new CampaignsCursorHelper();
        case 40:
        	return new BillboardCursorHelper();
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Subclasses call this first and then add their own columns to the returned values.
	 */
	public ContentValues setValues(T entityBin){
    	ContentValues values = new ContentValues();
        // Stamps the entity itself, so the object's update time changes as a side effect of
        // building the values.
        entityBin.setUpdateTime(System.currentTimeMillis());
 		values.put("serverId", entityBin.getId());
 		values.put("object", Util.Compress(getBinaryFromObject(entityBin)));
		values.put("serializationMode", BINARY_MODE);
        values.put("updated", entityBin.getUpdateTime());
		// A zero or negative server timestamp is replaced by the current time, so the column is
		// always filled.
		if (entityBin.getServerUpdated()>0) {
			values.put("serverUpdated", entityBin.getServerUpdated());
		}else{
			values.put("serverUpdated", System.currentTimeMillis());
		}
		values.put("CRUDStatus", entityBin.getCRUDStatus());
		values.put("isFollowed", entityBin.getIsFollowed());
		values.put("isDeleted", entityBin.isDeleted());
		// A null or empty search string becomes "", otherwise it is lower-cased before
		// normalization.
		String normalizedString="";
		if(!TextUtils.isEmpty(entityBin.getSearchString())){
			normalizedString=entityBin.getSearchString().toLowerCase();
		}
		values.put("search", Util.getNormalizedString(normalizedString));
		values.put("serverOrder", entityBin.getServerOrder());
		values.put("environmentId", entityBin.getIdEnvironment());
		return values;
	}
	
	/**
	 * Standard Java serialization; returns null on any failure, and close errors are ignored.
	 */
	public static byte[] getBinaryFromObject(Serializable object){
		byte[] result = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream out = null;
		try {
		  out = new ObjectOutputStream(bos);   
		  out.writeObject(object);
		  result = bos.toByteArray();
		} catch (Exception e){
			DebugLog.e("error", e.getMessage());
			result = null;
		} finally {
		  try {
		    if (out != null) {
		      out.close();
		    }
		  } catch (IOException ex) {
		    // ignore close exception
		  }
		  try {
		    bos.close();
		  } catch (IOException ex) {
		    // ignore close exception
		  }
		}
		return result;
	}

    /**
     * Column indexes are passed in so each subclass can point at its own projection. A mode other
     * than the three known strings leaves the result null.
     */
    protected IModel getModelSerialize(Cursor cursor, int preferredSyncColumnIndex, int dataBlobColumnIndex){
        Cacheable entityBin=null;
        String tipoSerializacion=cursor.getString(preferredSyncColumnIndex);
        if (BINARY_MODE.equals(tipoSerializacion)){
            byte[] data = cursor.getBlob(dataBlobColumnIndex);
            data = Util.Decompress(data);
            entityBin = getObjectFromBinary(data);
        }else if (JSON_MODE.equals(tipoSerializacion)){
            String response = Util.base64Decompress(cursor.getString(dataBlobColumnIndex));
            entityBin = getObjectFromJson(response, getEntityType());
        }else if (JSON_HARD_MODE.equals(tipoSerializacion)){
            String response = cursor.getString(dataBlobColumnIndex);
            entityBin = getObjectFromHardJson(App.getAppContext(), response, getEntityType());
        }
        return (IModel) entityBin;
    }

	/**
	 * Returns null for null or empty input, or when reading or casting fails.
	 */
	protected Cacheable getObjectFromBinary(byte[] entityBytes) {
        Cacheable result = null;
        if (entityBytes != null && entityBytes.length > 0) {
            ByteArrayInputStream bis = new ByteArrayInputStream(entityBytes);
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(bis);
                result = (Cacheable) in.readObject();
            } catch (Exception e) {
                DebugLog.e("error", e.getMessage());
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    // ignore close exception
                }
                try {
                    bis.close();
                } catch (IOException ex) {
                    // ignore close exception
                }
            }
        }
        return result;
	}

	/**
	 * The target class comes from the entity type, so the JSON must match that class.
	 */
	private Cacheable getObjectFromJson(String entityInJson, int entityType) {
		Gson gson = new Gson();
		return (Cacheable) gson.fromJson(entityInJson, ForceManagerEntityManager.getEntityClass(entityType));
	}
	
	/**
	 * An UnsupportedEncodingException is logged and gives null.
	 */
	private Cacheable getObjectFromHardJson(Context context, String entityInJson, int entityType)  {
        ModelCache modelCache = null;
        try {
            modelCache = ModelCache.getModelCache(entityInJson, entityType);
            return modelCache.getCacheable(context);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
	}
	
	public abstract int getEntityType();
	public abstract String[] getProjection();
	public abstract IModel readCursor(Cursor cursor);
	public abstract boolean exist(Context context, T entityBin);
	public abstract boolean canUpdate(Context context, T entityBin);
	public abstract ArrayList<T> getPendingObjects(Context context);


	/**
	 * Records the save time first, then routes exist and canUpdate through the object's own helper
	 * rather than this instance. Returns the row id, or -1 when nothing was written or any step
	 * threw, since all exceptions are caught and logged here.
	 */
	public long saveLocalChanges(Context context, Cacheable object, boolean forceUpdate) {
        long newRowId = -1;
        object.setSavedTime(System.currentTimeMillis());
        try {
            BaseCursorHelper cursorHelper=object.getBaseCursorHelper();
            if(cursorHelper!=null){
                boolean exist=cursorHelper.exist(context, object);
                boolean canUpdate = false;
                if(exist){
                    canUpdate=cursorHelper.canUpdate(context, object);
                }
                // Writes when forced, when the row is new, or when the existing row may be
                // refreshed.
                if(forceUpdate || !exist || (exist && canUpdate)){
                    Uri uri = CacheOpenHelper.getContentUri(object.getTableName());
                    ContentValues values = object.getBaseCursorHelper().setValues(object);
                    // A SQL id of zero or less means the object has never been stored, so it is
                    // inserted.
                    if(object.getSqlId() <= 0){
                        uri = context.getContentResolver().insert(uri, values);
                        // The inserted row id is read from the second path segment of the returned
                        // URI.
                        List<String> pathSegments = uri.getPathSegments();
                            newRowId = FormatsUtils.parseLong(pathSegments.get(1));
                    }else{
                        int rowsUpdated = context.getContentResolver().update(uri, values, "_id=?", new String[]{String.valueOf(object.getSqlId())});
                        // Exactly one row must match _id; zero or several rows throw and end in -1
                        // through the catch.
                        if (rowsUpdated==1){
                            newRowId = object.getSqlId();
                        }
                        else if (rowsUpdated>1) {
                            throw new Exception("Multiple update detected");
                        }
                        else {
                            throw new Exception("Object not found in database while trying to update. Id: "+object.getId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.e("EntitiesCache.saveLocalChanges", e.getMessage());
        }
        return newRowId;
	}
	
	/**
	 * A soft delete: sets isDeleted to 1 on rows with that server id that are not yet deleted,
	 * without removing them.
	 */
	public void deleteWithServerId(Context context, int tipoEntidad, long id) {
		ContentValues values = new ContentValues();
		values.put("isDeleted", "1");
		deleteWithServerId(context, tipoEntidad, values, "serverId=? AND isDeleted=?",new String[] { String.valueOf(id),"0" });
	}
	
	public void deleteWithServerId(Context context, int entityType, ContentValues values, String selection, String[] selectionArgs) {
		Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(entityType).getName());
        context.getContentResolver().update(uri,values,selection, selectionArgs);
	}
	
	public long existUUID(Context context, Cacheable object) {
		long serverId=-1;
		String uuid=object.getUUID();
    	// Despite its name, the flag is true when the UUID is empty, so the query only runs for a
    	// non-empty UUID; otherwise -1 is returned.
    	boolean hasUUID = TextUtils.isEmpty(uuid);
        if (!hasUUID){
        	Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(object.getEntityType()).getName());
    		ContentResolver contentResolver = context.getContentResolver();
    		Cursor cursor = contentResolver.query(uri, new String[] { "serverId" }, "uuid =? ", new String[] { String.valueOf(object.getUUID()) }, null);
    		if(cursor!=null){
    			if(cursor.moveToNext()){
    				serverId=cursor.getLong(0);
    			}
    			cursor.close();
    		}
        }
        return serverId;
	}

	/**
	 * Writes the object's current id into serverId for the row with its UUID. Only when exactly
	 * one row changes is the object given newObjectId and the cache told to replace references to
	 * the old id.
	 */
	public void addIdWithUUID(Context context, IModel oldObject, long newObjectId) {
		if (oldObject instanceof Cacheable) {
			Cacheable object= (Cacheable) oldObject;
			Uri uri = CacheOpenHelper.getContentUri(object.getTableName());
		    ContentValues values = new ContentValues();		    
		    values.put("serverId", String.valueOf(oldObject.getId()));
		    int rowsUpdated = context.getContentResolver().update(uri, values, "uuid=?", new String[] { object.getUUID() });
		    if(rowsUpdated==1){
				long activityAntiguoId=oldObject.getId();
				oldObject.setId(newObjectId);
                EntitiesCache.updateFakeIds(context, oldObject, activityAntiguoId);
			}
		}
	}

    /**
     * Empty by default; subclasses may override.
     */
    public ArrayList<T> getEntityWithFakeDependences(Context context) {
        return new ArrayList<>();
    }
}
