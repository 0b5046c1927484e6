/*
 * Sends locally cached entity changes to the server and reconciles the cache with the results. The
 * doPendingCrud overloads hand work to a one-off background executor. Full passes go through
 * syncAllPendingCrud, which walks every Entity table, dispatches each entity type to a handler by
 * CRUDStatus (1 for create or update, 2 for delete), then sends pending SOAP calls and schedules
 * the upload worker. Single-row calls go through handleDefault or handleDefaultWithResult. Each
 * handler records successes and thrown failures through ErrorSyncManager.updateSyncTable, and that
 * retry count lets a normal pass stop early unless every_2 is set.
 */
package com.veldatia.forcemanager.model.cache.syncprocess;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.SyncEntityException;
import com.veldatia.forcemanager.managers.BillBoardManager;
import com.veldatia.forcemanager.managers.ErrorSyncManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.ManagerPendingSoap;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Billboard;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.CompanyRelation;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.EntityDocument;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.PhoneCall;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.RelationCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.cache.tables.Relations;
import com.veldatia.forcemanager.model.cache.tables.Table;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.interfaces.SelfCrudHandled;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.workers.UploadFileWorker;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncPendingCrudManager {

    private static final String TAG = "SyncPendingCrudManager";
    /**
     * Intent action sent from updateServerObject after a server insert for entity types 35 and 1;
     * the extras are "formId" (the new server id) and "currentEntityType".
     */
    public static String BROADCAST_ACTION = "com.forcemanager.UPDATE_SERVER_ID";

    /**
     * Syncs one cached row, chosen by type and id, off the calling thread. The class lock only
     * covers creating and submitting the task; the work itself runs later on the executor thread.
     * Exceptions are only logged, and the caller gets no result.
     */
    public synchronized static void doPendingCrud(final Context context, final int type, final long crudId) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                handleDefault(context, type, crudId);
            } catch (Exception e) {
                DebugLog.e(SyncPendingCrudManager.class.getName(), e.getMessage());
            }
        });
        // shutdown() lets the already submitted task finish, then the pool's thread ends, so a new
        // executor per call leaves no idle threads behind.
        executor.shutdown();
    }

    /**
     * Like the overload above, but reports back on the main thread. Success means
     * handleDefaultWithResult returned something other than -1: the row's id after a delete, or
     * the id after a create or update, which is the server id when the server returned one.
     */
    public synchronized static void doPendingCrud(final Context context, final int type, final long crudId, final Callback.SuccessObject<Long> completion) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Stays -1 when the row is missing, the call fails, or an exception is caught, so each
            // of these is reported as failure.
            long newServerId = -1;
            try {
                newServerId = handleDefaultWithResult(context, type, crudId);
            } catch (Exception e) {
                DebugLog.e(SyncPendingCrudManager.class.getName(), e.getMessage());
            }
            if (completion != null) {
                boolean isSuccess = newServerId != -1;
                // Copied into an effectively final local so the posted lambda can capture it.
                long finalId = newServerId;
                new Handler(Looper.getMainLooper()).post(() -> completion.completion(isSuccess, finalId));
            }
        });
        executor.shutdown();
    }

    public synchronized static void doPendingCrud(final Context context, final boolean every_2) {
        doPendingCrud(context, every_2, null);
    }

    /**
     * Runs a full sync pass on a background thread. If completion is non-null it is called on that
     * worker thread, not the main thread.
     */
    public synchronized static void doPendingCrud(final Context context, final boolean every_2, final Callback.Success completion) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            sync(context, every_2, completion);
        });
        executor.shutdown();
    }

    /**
     * Runs the full pass, then schedules the upload worker. The worker is scheduled and completion
     * gets true even when the pass threw, because the exception is caught and only logged first.
     */
    public static void sync(Context context, boolean every_2, Callback.Success completion) {
        try {
            syncAllPendingCrud(context, every_2);
        } catch (Exception e) {
            DebugLog.e(SyncPendingCrudManager.class.getName(), e.getMessage());
        }
        initUploadService(context);

        if (completion != null) {
            completion.completion(true);
        }
    }

    /**
     * Scheduling failures are logged and swallowed, so a failure to schedule the upload worker
     * never stops a sync.
     */
    private static void initUploadService(Context context) {
        try {
            UploadFileWorker.initOneTimeWorkRequest(context, ExistingWorkPolicy.REPLACE);
        } catch (Exception e) {
            DebugLog.e(TAG, "The System Couldn't start the UploadImageJob");
        }
    }

    /**
     * Order matters: cached entity rows go first, then the queued SOAP calls, then the upload
     * worker is scheduled. The method takes the class lock, so two full passes never run at once.
     */
    public synchronized static void syncAllPendingCrud(Context context, boolean every_2) {
        DebugLog.i(TAG, "syncAllPendingCrud called");
        sendAllPendingCrud(context, every_2);
        ManagerPendingSoap.sendAllPendingSoap(context);
        initUploadService(context);
    }

    public synchronized static void doPendingCrud(final Context context) {
        doPendingCrud(context, false);
    }

    /**
     * When every_2 is false, a quick scan skips the whole pass if no table has pending rows. When
     * it is true, every handler runs anyway, and retry limits are ignored.
     */
    private static void sendAllPendingCrud(Context context, boolean every_2) {
        if (!every_2 && !isThereAnyPendingCrud(context)) {
            return;
        }
        ArrayList<Table> tables = CacheOpenHelper.getTables();
        for (Table tbl : tables) {
            if (!(tbl instanceof Entity)) {
                continue;
            }
            Entity ent = (Entity) tbl;
            int entityType = ent.getEntityType();
            try {
                // replaceFakeId runs for each Entity table before that table's rows are sent. A
                // failure here is only logged, and the send still goes ahead.
                ent.replaceFakeId(context);
            } catch (Exception e) {
                DebugLog.e(TAG, e.getMessage());
            }
            sendEntityPendingCrud(context, entityType, every_2);
        }
    }

    /**
     * Stops at the first Entity table whose cursor helper returns a non-empty pending list. Tables
     * with no helper, or with a null or empty list, count as having nothing pending.
     */
    public static boolean isThereAnyPendingCrud(Context context) {
        ArrayList<Table> tables = CacheOpenHelper.getTables();
        for (Table tbl : tables) {
            if (!(tbl instanceof Entity)) {
                continue;
            }
            Entity ent = (Entity) tbl;
            BaseCursorHelper bCurHelper = BaseCursorHelper.getCursorHelper(ent.getEntityType());
            if (bCurHelper != null) {
                ArrayList<IModel> items = bCurHelper.getPendingObjects(context);
                if (items != null && !items.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends a type to its own handler: 13 to handleRelations, 40 to handleBillBoards, 38 to
     * handlePhoneCalls. Type 37 is skipped, and every other type goes to the generic list handler.
     * Exceptions are logged, so one failing type does not stop the loop over the others.
     */
    private static void sendEntityPendingCrud(Context context, int entityType, boolean every_2) {
        try {
            switch (entityType) {
                case 13:
                    handleRelations(context, every_2);
                    break;
                case 40:
                    handleBillBoards(context, every_2);
                    break;
                case 38:
                    handlePhoneCalls(context);
                    break;
                default:
                    if (entityType != 37) {
                        handleDefault(context, entityType, every_2);
                    }
                    break;
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "Error sendEntityPendingCrud " + e.getMessage());
        }
    }

    /**
     * Only billboards with CRUDStatus 1 are sent, through BillBoardManager with their action
     * state. When the call succeeds, the row is saved with status 0 and a success entry is written
     * for it.
     */
    private static void handleBillBoards(Context context, boolean every_2) {
        long entityID = -1;
        final BaseCursorHelper bCursor = BaseCursorHelper.getCursorHelper(40);
        ArrayList<IModel> list = bCursor.getPendingObjects(context);
        Billboard billboard;
        for (IModel item : list) {
            billboard = (Billboard) item;
            try {
                entityID = billboard.getId();
                // Once one billboard has hit its retry limit on a normal pass, the return stops
                // the whole billboard pass, so later billboards wait for a pass with every_2 set.
                if (entityReachedMaxSyncTries(context, billboard.getId(), 40) && !every_2)
                    return;
                if (billboard.getCRUDStatus() == 1) {
                    boolean status = BillBoardManager.getInstance().updateActionBillboard(context, billboard.getId(), billboard.getActionState());
                    if (status) {
                        billboard.setCRUDStatus(0);
                        EntitiesCache.save(context, billboard, null);
                    }
                    if (status)
                        ErrorSyncManager.getInstance().updateSyncTable(context, 40, entityID, billboard.getDesc());
                }
            } catch (Exception e) {
                DebugLog.e(SyncPendingCrudManager.class.getName(), e.getMessage());
                ErrorSyncManager.getInstance().updateSyncTable(context, e, 40, entityID, billboard.getDesc());
            }
        }
    }

    /**
     * Waits 5 seconds before reading pending calls, while holding the class lock, so other
     * synchronized static members of this class wait that long too. Calls with CRUDStatus 1 are
     * passed to SoapManager.logPhoneCallAsync. This method does not change their status or check
     * retry limits.
     */
    private synchronized static void handlePhoneCalls(final Context context) {
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            DebugLog.e(TAG, e.getMessage());
        }
        final BaseCursorHelper bCursor = BaseCursorHelper.getCursorHelper(38);
        ArrayList<IModel> list = bCursor.getPendingObjects(context);
        PhoneCall phoneCall;
        for (IModel item : list) {
            phoneCall = (PhoneCall) item;
            if (phoneCall.getCRUDStatus() == 1) {
                SoapManager.logPhoneCallAsync(context, true, phoneCall, "ExternalAPP");
            }
        }
    }

    /**
     * Syncs the single row found by type and crudId, and does nothing if the cache has no such
     * row. Status 2 is deleted and status 1 is created or updated; any other status does nothing.
     * A success entry is written only when the server step reports success.
     */
    private static void handleDefault(Context context, int entityType, long crudId) {
        IModel object = EntitiesCache.getById(context, entityType, crudId);
        if (object == null)
            return;
        long id = crudId;
        try {
            id = object.getId();
            // Replaced with the row's own type and id, so the error entry in the catch block is
            // keyed on the object actually loaded.
            entityType = object.getEntityType();
            if (object.getCRUDStatus() == 2) {
                if (deleteServerObject(context, object)) {
                    ErrorSyncManager.getInstance().updateSyncTable(context, object.getEntityType(), id, object.getDesc());
                }
            } else if (object.getCRUDStatus() == 1) {
                IModel newObject = updateServerObject(context, object);
                if (newObject != null) {
                    ErrorSyncManager.getInstance().updateSyncTable(context, object.getEntityType(), id, object.getDesc());
                }
            }
        } catch (Exception e) {
            DebugLog.e(SyncPendingCrudManager.class.getName(), e.getMessage());
            ErrorSyncManager.getInstance().updateSyncTable(context, e, entityType, id, object.getDesc());
        }
    }

    /**
     * Same flow as the single-row handleDefault, but returns the id. Example: a row with a local
     * id gets created on the server, which returns 4321; updateServerObject sets the id to 4321,
     * and this method returns 4321. Every failure path returns -1.
     */
    private static long handleDefaultWithResult(Context context, int entityType, long crudId) {
        IModel object = EntitiesCache.getById(context, entityType, crudId);
        if (object == null)
            return -1;
        long id = crudId;
        try {
            id = object.getId();
            entityType = object.getEntityType();

            long newServerId = -1;

            if (object.getCRUDStatus() == 2) {
                if (deleteServerObject(context, object)) {
                    newServerId = object.getId();
                }
            } else if (object.getCRUDStatus() == 1) {
                IModel newObject = updateServerObject(context, object);
                if (newObject != null) {
                    newServerId = newObject.getId();
                }
            }

            if (newServerId != -1) {
                ErrorSyncManager.getInstance().updateSyncTable(context, object.getEntityType(), id, object.getDesc());
            }
            return newServerId;
        } catch (Exception e) {
            DebugLog.e(SyncPendingCrudManager.class.getName(), e.getMessage());
            ErrorSyncManager.getInstance().updateSyncTable(context, e, entityType, id, object.getDesc());
            return -1;
        }
    }


    /**
     * Sends all pending rows of one type through the generic delete or update path, and returns
     * quietly for types with no cursor helper.
     */
    private static void handleDefault(Context context, int entityType, boolean every_2) {
        final BaseCursorHelper bCursor = BaseCursorHelper.getCursorHelper(entityType);
        if (bCursor == null)
            return;
        ArrayList<IModel> list = bCursor.getPendingObjects(context);
        IModel object;
        long id;
        for (IModel item : list) {
            object = item;
            entityType = object.getEntityType();
            id = object.getId();
            try {
                // When a row has hit its retry limit and every_2 is false, the return ends the
                // loop, so the rest of this type's rows are not sent on this pass.
                if (entityReachedMaxSyncTries(context, id, entityType) && !every_2)
                    return;
                if (object.getCRUDStatus() == 2) {
                    if (deleteServerObject(context, object)) {
                        ErrorSyncManager.getInstance().updateSyncTable(context, entityType, id, object.getDesc());
                    }
                } else if (object.getCRUDStatus() == 1) {
                    IModel newObject = updateServerObject(context, object);
                    if (newObject != null) {
                        ErrorSyncManager.getInstance().updateSyncTable(context, entityType, id, object.getDesc());
                    }
                }
            } catch (Exception e) {
                DebugLog.e(SyncPendingCrudManager.class.getName(), e.getMessage());
                ErrorSyncManager.getInstance().updateSyncTable(context, e, entityType, id, object.getDesc());
            }
        }
    }

    /**
     * Uses RelationCursorHelper directly instead of looking up a helper by type. Otherwise it
     * follows the generic handler, with retry limits checked against type 13; a row at its limit
     * ends the pass unless every_2 is set.
     */
    private static void handleRelations(Context context, boolean every_2) {
        long id;
        long entityID = -1;
        final RelationCursorHelper bCursor = new RelationCursorHelper();
        ArrayList<? extends IModel> list = bCursor.getPendingObjects(context);
        for (IModel item : list) {
            try {
                id = item.getId();
                // Copied before any call that can throw, so the catch block can key the error
                // entry on this row.
                entityID = id;
                if (entityReachedMaxSyncTries(context, item.getId(), 13) && !every_2)
                    return;
                if (item.getCRUDStatus() == 2) {
                    if (deleteServerObject(context, item)) {
                        ErrorSyncManager.getInstance().updateSyncTable(context, item.getEntityType(), entityID, item.getDesc());
                    }
                } else if (item.getCRUDStatus() == 1) {
                    IModel object = updateServerObject(context, item);
                    if (object != null) {
                        ErrorSyncManager.getInstance().updateSyncTable(context, item.getEntityType(), entityID, item.getDesc());
                    }
                }
            } catch (Exception e) {
                DebugLog.e(SyncPendingCrudManager.class.getName(), e.getMessage());
                ErrorSyncManager.getInstance().updateSyncTable(context, e, item.getEntityType(), entityID, item.getDesc());
            }
        }
    }

    /**
     * Delegates the retry-count check to ErrorSyncManager, where the entries written by
     * updateSyncTable are counted.
     */
    private static boolean entityReachedMaxSyncTries(Context context, long id, int entityType) {
        return ErrorSyncManager.getInstance().entityReachedMaxSyncTries(context, id, entityType);
    }

    private static void testErrors(Context context, int entityType, boolean every_2) throws SyncEntityException {
        Contacto contact = new Contacto();
        long val = 900;
        val = val + new Random().nextInt(3);
        contact.setId(val);
        if (entityReachedMaxSyncTries(context, contact.getId(), entityType) && !every_2)
            return;
        try {
            if (contact.getId() == 900) {
                throw null;
            } else {
                ErrorSyncManager.getInstance().updateSyncTable(context, entityType, contact.getId(), contact.getDesc());
            }
        } catch (Exception e) {
            throw new SyncEntityException(e, contact.getId(), contact.getDesc());
        }
    }

    /**
     * Returns true only when the server accepted the delete and the cache was updated. Server
     * errors inside the result give false, while exceptions thrown by the update path in the else
     * branch reach the caller.
     */
    private static boolean deleteServerObject(Context context, IModel object) throws SyncEntityException {
        CrudResult res = null;
        // Ids from 1000000000 upwards have not been created on the server yet
        if (object.getId() < 1000000000L) {
            WebServiceStatus status = new WebServiceStatus();
            // Type 13 sends its filtered CRUD XML with the delete, type 28 sends the document's
            // own delete XML, and all other types send only the CRUD name and id.
            if (object.getEntityType() == 13) {
                FilterXml filter = new FilterXml(context, object.getEntityType(), object.getCrudXml(context));
                String entityXml = filter.filter();
                res = SoapManager.CRUD_deleteEntity(context, ForceManagerEntityManager.getCrudString(object.getEntityType(), object), object.getId(), status, entityXml);
            } else if (object.getEntityType() == 28) {
                res = SoapManager.CRUD_deleteEntity(context, ForceManagerEntityManager.getCrudString(object.getEntityType(), object), object.getId(), status, ((EntityDocument) object).getDeleteXml());
            } else {
                res = SoapManager.CRUD_deleteEntity(context, ForceManagerEntityManager.getCrudString(object.getEntityType(), object), object.getId(), status);
            }
            // On success the status is cleared and Delete() is called on the model, and the row is
            // written back through createEntity, so the cache keeps the row in its deleted form.
            if (res != null && res.error == null) {
                object.setCRUDStatus(0);
                object.Delete();
                EntitiesCache.createEntity(context, object, true);
                return true;
            }
        } else {
            // A row that the server has never seen is created there first. When the create returns
            // a positive id, updateServerObject puts that id on the object, which is marked for
            // delete again and saved, and the recursive call takes the first branch. Example:
            // local id 1000000005 is created as 4321, and then 4321 is deleted.
            IModel newObject = updateServerObject(context, object);
            if (newObject != null) {
                newObject.setCRUDStatus(2);
                EntitiesCache.createEntity(context, newObject, true);
                return deleteServerObject(context, newObject);
            }
        }
        return false;
    }

    /**
     * Updates the row on the server when its id is valid. Otherwise it creates the row, but only
     * if canBeSendToServer allows it; if not, the fake ids are refreshed and res stays null, so
     * the method returns null. It returns the updated object on success and null on handled or
     * transient errors, and it throws for other errors.
     */
    private synchronized static IModel updateServerObject(Context context, IModel object) throws SyncEntityException {
        CrudResult res = null;
        if (ModelUtils.isValidId(object.getId())) {
            res = callUpdateEntity(context, object);
            if (res != null && res.error == null) {
                // On a successful update, the row's existing id is copied into insertId.
                res.insertId = object.getId();
            }
        } else {
            if (object.canBeSendToServer()) {
                res = callCreateEntity(context, object);
            } else {
                EntitiesCache.refreshFakeIds(context, object);
            }
        }
        if (res != null && res.error == null) {
            // Only a positive id from the server replaces the local one. updateFakeIds runs first,
            // while the object still has its old id, and then the object takes the new id.
            if (res.getId() > 0) {
                EntitiesCache.updateFakeIds(context, object, res.getId());
                object.setId(res.getId());
            }
            object.setCRUDStatus(0);
            // CompanyRelation rows are saved through Relations.updateStatus, and all other models
            // through EntitiesCache.createEntity.
            if (object instanceof CompanyRelation) {
                final Relations cache = Relations.getInstance();
                CompanyRelation crelation = (CompanyRelation) object;
                cache.updateStatus(context, crelation);
            } else {
                EntitiesCache.createEntity(context, object, true);
            }
            // The broadcast goes out only for real inserts (inserted > 0 with a positive id) of
            // types 35 and 1.
            if (res.inserted > 0 && res.getId() > 0 && (object.getEntityType() == 35 || object.getEntityType() == 1)) {
                final Intent intent = new Intent();
                intent.setAction(BROADCAST_ACTION);
                intent.putExtra("formId", res.getId());
                intent.putExtra("currentEntityType", object.getEntityType());
                context.sendBroadcast(intent);
            }
            return object;
        } else if (res != null && !TextUtils.isEmpty(res.error) && res.error.toLowerCase().contains("Not allowed to use this feature".toLowerCase())) {
            if (ModelUtils.isValidId(object.getId())) {
                object.setCRUDStatus(0);
                EntitiesCache.createEntity(context, object, true);
                PermissionsManager.changeCrudEntity(context, object.getEntityType(), 1, false);
            } else {
                object.setCRUDStatus(0);
                EntitiesCache.delete(context, object);
                EntitiesCache.deleteAllEntityWithParentIdsCreate(context, object);
                PermissionsManager.changeCrudEntity(context, object.getEntityType(), 0, false);
            }
        } else if (res != null && !TextUtils.isEmpty(res.error) && res.error.toLowerCase().contains("This item is read only".toLowerCase())) {
            if (ModelUtils.isValidId(object.getId())) {
                object.setCRUDStatus(0);
                switch (object.getEntityType()) {
                    case 1:
                        ((Company) object).setReadOnly(true);
                        break;
                    case 2:
                        ((Contacto) object).setReadOnly(true);
                        break;
                    case 3:
                        ((Expediente) object).setReadOnly(true);
                        break;
                    case 5:
                        ((Activities) object).setReadOnly(true);
                        break;
                    case 16:
                        ((Agenda) object).setReadOnly(true);
                        break;
                    case 31:
                        ((SalesOrder) object).setReadOnly(true);
                        break;
                    case 160:
                        ((Agenda) object).setReadOnly(true);
                        break;
                }
                EntitiesCache.createEntity(context, object, true);
            } else {
                object.setCRUDStatus(0);
                EntitiesCache.delete(context, object);
                EntitiesCache.deleteAllEntityWithParentIdsCreate(context, object);
            }
            DebugLog.d("L-O-O-K", "--STATUS-updateServerObject->" + object);
        }

        // After any handling above, a result whose isError() is true is rethrown as
        // SyncEntityException, so the caller's catch records an error entry. The exceptions are
        // error texts containing the local, 503 or 504 markers, which end in a null return.
        if (res != null && res.isError() && !TextUtils.isEmpty(res.error) && !res.error.contains("-LOCAL-ERROR-") && !res.error.contains("503-SERVER-ERROR-") && !res.error.contains("504-SERVER-ERROR-")) {
            throw new SyncEntityException(new Throwable(res.error), object.getId(), object.getDesc());
        }
        return null;
    }

    /**
     * Objects that implement SelfCrudHandled build their own create call. All others send filtered
     * XML under the CRUD name from ForceManagerEntityManager, and include the followed flag when
     * following is enabled for that type.
     */
    private static CrudResult callCreateEntity(Context context, IModel object) throws SyncEntityException {
        if (object instanceof SelfCrudHandled) {
            return SoapManager.selfCreateEntity(context, object);
        } else {
            CrudResult res;
            String crudName = ForceManagerEntityManager.getCrudString(object.getEntityType(), object);
            WebServiceStatus status = new WebServiceStatus();
            FilterXml filter = new FilterXml(context, object.getEntityType(), object.getCrudXml(context));
            String entityXml = filter.filter();
            if (PermissionsManager.isEntityFollowedEnabled(object.getEntityType())) {
                boolean isFollowed = object.getIsFollowed() == 1;
                res = SoapManager.CRUD_createEntity(context, crudName, isFollowed, entityXml, useUTCDates(object), status);
            } else {
                res = SoapManager.CRUD_createEntity(context, crudName, entityXml, useUTCDates(object), status);
            }
            // This sync entry is written with the true flag as soon as the SOAP call returns,
            // before its outcome is checked.
            ErrorSyncManager.getInstance().updateSyncTable(true, context, object.getEntityType(), object.getId(), object.getDesc());
            String errorMessage = status.errorMessage;
            // Errors in the status object are checked first, and any that don't contain the local,
            // 503 or 504 markers are thrown. Otherwise any error text in the result is thrown.
            // Example: a status message with "503-SERVER-ERROR-" and a result with no error text
            // returns the result unchanged, which may be null.
            if (!TextUtils.isEmpty(errorMessage) && !errorMessage.contains("-LOCAL-ERROR-") && !errorMessage.contains("503-SERVER-ERROR-") && !errorMessage.contains("504-SERVER-ERROR-")) {
                throw new SyncEntityException(new Throwable(errorMessage), object.getId(), object.getDesc());
            } else if (res != null && !TextUtils.isEmpty(res.error)) {
                throw new SyncEntityException(new Throwable(res.error), object.getId(), object.getDesc());
            } else {
                return res;
            }
        }
    }

    /**
     * Unlike the create path, this never throws. An error flagged on the status replaces the
     * result with a new CrudResult carrying the status message, so updateServerObject's error
     * checks and final throw see it.
     */
    private static CrudResult callUpdateEntity(Context context, IModel object) {
        if (object instanceof SelfCrudHandled) {
            return SoapManager.selfUpdateEntity(context, object);
        } else {
            CrudResult res;
            String crudName = ForceManagerEntityManager.getCrudString(object.getEntityType(), object);
            WebServiceStatus status = new WebServiceStatus();
            FilterXml filter = new FilterXml(context, object.getEntityType(), object.getCrudXml(context));
            String entityXml = filter.filter();
            if (PermissionsManager.isEntityFollowedEnabled(object.getEntityType())) {
                res = SoapManager.CRUD_updateEntity(context, crudName, object.getId(), object.getIsFollowed() == 1, entityXml, useUTCDates(object), status);
            } else {
                res = SoapManager.CRUD_updateEntity(context, crudName, object.getId(), entityXml, useUTCDates(object), status);
            }
            ErrorSyncManager.getInstance().updateSyncTable(true, context, object.getEntityType(), object.getId(), object.getDesc());
            if (status.error) {
                res = new CrudResult();
                res.error = status.errorMessage;
            }
            return res;
        }
    }

    /**
     * Types 16 and 160 read the flag from Agenda and type 5 from Activities, so objects of those
     * types must be instances of those classes. All other types send dates with false.
     */
    private static boolean useUTCDates(IModel object) {
        switch (object.getEntityType()) {
            case 16:
            case 160:
                return ((Agenda) object).isUseUtcDates();
            case 5:
                return ((Activities) object).isUseUtcDates();
        }
        return false;
    }

    /**
     * Gathers up to 500 rows with CRUDStatus 1, then reuses the same breadcrumb to gather deleted
     * rows with CRUDStatus 2. Type 13 instead reads both lists from the Relations cache.
     */
    public static ArrayList<IModel> getPendingObjects(Context context, int entityType) {
        ListResult result = null;
        ListResult result_deletes = null;

        if (entityType == 13) {
            final Relations cache = Relations.getInstance();
            result = cache.getPendingCruds(context);
            result_deletes = cache.getPendingDeleteCruds(context);
        } else {
            EntityBreadCrumb bc = new EntityBreadCrumb();
            bc.setCurrentEntity(entityType);
            bc.put("limit", "500");
            bc.put("CRUDStatus", "1");
            result = EntitiesCache.getList(context, bc);
            bc.put("CRUDStatus", "2");
            bc.put("isDeleted", "1");
            result_deletes = EntitiesCache.getList(context, bc);
        }

        // When both queries return, the delete rows are added to the first result's item list.
        // When only the delete query returns and has rows, its list is returned. If neither
        // returns, the result is an empty list.
        if (result != null && result_deletes != null) {
            result.getItems().addAll(result_deletes.getItems());
        } else if (result == null && result_deletes != null && result_deletes.getItems().size() > 0) {
            return result_deletes.getItems();
        }

        return result != null ? result.getItems() : new ArrayList<>();

    }

}
