/*
 * Records the outcome of syncing each entity as a row in the sync errors table, using a content
 * provider and a cursor helper, and reads pending rows back. The private updateSyncTable builds a
 * new SyncError from an optional exception and merges it with any stored row for the same entity
 * id and type. It then updates that row, or inserts a new row only when an exception was given.
 * getErrors returns the pending rows; getCountErrors passes them to markAsSyncAllLocalError, which
 * clears some and counts the rest. The remaining methods restate, soft-delete or remove rows, all
 * sharing one lazily created instance and cursor helper.
 */
package com.veldatia.forcemanager.managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.SyncEntityException;
import com.veldatia.forcemanager.model.SyncError;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.SyncErrorsCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.SyncErrors;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ErrorSyncManager {

    private int MAX_SYNC_ERROR_TRIES = 10;

    private static ErrorSyncManager instance;

    /**
     * Stays null until getCursorHelper first runs, so always read it through that method.
     */
    private SyncErrorsCursorHelper cursorHelper;

    /**
     * Numeric codes stored in the errorState column, written by updateSyncTable (SYNC or
     * SYNC_ERROR) and by updateErrorStatus.
     */
    public enum ErrorState {
        SYNC(1),
        SYNCING(2),
        SYNC_ERROR(3);

        private final int value;

        ErrorState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static ErrorSyncManager getInstance() {
        if (instance == null) {
            instance = new ErrorSyncManager();
        }

        return instance;
    }

    private SyncErrorsCursorHelper getCursorHelper() {
        if(cursorHelper == null){
            cursorHelper =
                    (SyncErrorsCursorHelper) BaseCursorHelper.getCursorHelper(37);
        }

        return cursorHelper;
    }

    public void updateSyncTable(boolean isSyncButtonPressed, Context context, int entType, long entId, String desc) {
        updateSyncTable(isSyncButtonPressed, context, null, entType, entId, desc, null, null);
    }

    /**
     * With no exception this records a success, which updates only an existing row and never
     * inserts one.
     */
    public void updateSyncTable(Context context, int entType, long entId, String desc) {
        updateSyncTable(false, context, null, entType, entId, desc, null, null);
    }

    public void updateSyncTable(Context context, Exception except, int entType, long entId, String desc) {
        updateSyncTable(false, context, except, entType, entId, desc, null, null);
    }

    /**
     * Overwrites only the two flags on the stored row; every other field is written back as it was
     * read.
     */
    public void updateSyncError(Context context, long entId, int entType, boolean hadSynchronizeByButton,
                                boolean isFirstTimeAccessed) {

        SyncError syncError = (SyncError) getCursorHelper().getObjectById(context, entId, entType);

        if (syncError != null) {
            setUpFields(syncError, hadSynchronizeByButton, isFirstTimeAccessed);
        }

        getCursorHelper().update(context, syncError);
    }

    /**
     * Builds the new row, then merges it with the stored one. Example: a stored row with 2
     * attempts and a non-timeout SyncEntityException gives 2 + 1 = 3 attempts. A timeout keeps 2.
     * With no exception and no button press the count resets to 0.
     */
    @SuppressWarnings("ConstantConditions")
    private synchronized void updateSyncTable(boolean isSyncButtonPressed, Context context, Exception except,
                                              int entType, long entId, String desc,
                                              Boolean hadSynchronizeByButton, Boolean firstTimeAccessed) {
        // An entity type of -1, or any exception other than SyncEntityException, skips all writes
        // and is only logged.
        if (entType != -1 && (except == null || except instanceof SyncEntityException)) {
            Log.d("ErrorSyncManager", "UpdateResult -entType-->" + entType + "entId-->" + entId + "desc-->" + desc + "Except-->" + except);
            SyncError syncError = new SyncError();
            syncError.setEntityType(entType);
            syncError.setErrorException(except != null ? except.toString() : "");
            syncError.setDescription(desc);
            syncError.setEntityId(entId);
            syncError.setErrorState(except != null ? ErrorState.SYNC_ERROR.getValue() : ErrorState.SYNC.getValue());
            setUpFields(syncError,hadSynchronizeByButton,firstTimeAccessed);
            syncError.setBlnSynchronized(except != null ? 0 : 1);
            // A failure or a button press starts at one attempt; a plain success starts at zero.
            syncError.setNumberAttempts(except == null && !isSyncButtonPressed ? 0 : 1);
            syncError.setLastSyncDate(System.currentTimeMillis());

            IModel error = getCursorHelper().getObjectById(context, syncError.getEntityId(), syncError.getEntityType());

            if (getCursorHelper().exist(context, error)) {
                if (error instanceof SyncError) {
                    // shouldCount returns false for a null exception, so a button-pressed success
                    // keeps the stored count instead of adding one.
                    int sumAttempts = shouldCount(except) ? ((SyncError) error).getNumberAttempts() + syncError.getNumberAttempts() :
                            ((SyncError) error).getNumberAttempts();

                    syncError.setNumberAttempts(except != null || isSyncButtonPressed ? sumAttempts : 0);
                    IModel entity = EntitiesCache.getById(context, entType, entId);
                    // The row is soft-deleted if either the stored error or the cached entity it
                    // refers to is already marked deleted.
                    if (error.isDeleted() == 1 ||
                            (entity != null && entity.isDeleted() == 1)) {
                        syncError.Delete();
                    }
                    // A failure keeps the stored last sync date, so the date only advances on
                    // success.
                    if (except != null ) {
                        syncError.setLastSyncDate(((SyncError) error).getLastSyncDate());
                    }
                    // Flags from the stored row replace the defaults set earlier, so repeated
                    // updates keep them.
                    setUpFields(syncError, ((SyncError) error).hadSynchronizeByButton(),
                            ((SyncError) error).isFirstTimeAccessed());
                }

                if(getCursorHelper().update(context, syncError) == 0){
                    Log.d("ErrorSyncManager", "UpdateResult NOT PROCESSED -entType-->" + entType + "entId-->" + entId + "desc-->" + desc + "Except-->" + except);
                }

            } else if (except != null) {
                // Reached only when no row exists yet; a success for such an entity leaves the
                // table unchanged.
                getCursorHelper().save(context, syncError);
            }
            Log.d("ErrorSyncManager", String.valueOf(syncError));
        } else {
            Log.d("ErrorSyncManager", "UpdateResult NOT PROCESSED -entType-->" + entType + "entId-->" + entId + "desc-->" + desc + "Except-->" + except);
        }
    }

    /**
     * A null argument means no value was passed. It defaults to not synchronized by button and to
     * first time accessed.
     */
    private void setUpFields(SyncError syncError, Boolean hadSynchronizeByButton, Boolean firstTimeAccessed) {
        if (hadSynchronizeByButton == null) {
            syncError.setHadSynchronizeByButton(false);
        } else {
            syncError.setHadSynchronizeByButton(hadSynchronizeByButton);
        }
        if (firstTimeAccessed == null) {
            syncError.setFirstTimeAccessed(true);
        } else {
            syncError.setFirstTimeAccessed(firstTimeAccessed);
        }
    }

    /**
     * A null exception throws inside the try and yields false.
     */
    private boolean shouldCount(Exception except) {
        try {
            return !except.toString().contains("timed out"); // Time out is not counted as error
        } catch (Exception e) {
            return false;
        }
    }

    // Marks as synchronized every error that is not a pending server error and returns how many were kept
    private int markAsSyncAllLocalError(Context context, List<SyncError> errors) {
        int updates = 0;
        StringBuilder msg = new StringBuilder();
        StringBuilder deleted = new StringBuilder();
        StringBuilder notDeleted = new StringBuilder();
        msg.append("Init - markAsSyncAllLocalError\n");
        msg.append("User|Implementation: ").append(Settings.getUserId(context))
                .append("|").append(Settings.getUserImplementationId(context)).append("\n");

        int notUpdates = 0;
        try {
            msg.append("Updating").append("\n");
            for (SyncError syncError : errors) {
                // The row is kept only when its exception text contains both SyncEntityException
                // and -SERVER-ERROR- but neither 503- nor 504-SERVER-ERROR-, compared
                // case-insensitively. Rows with an empty exception are also kept. Every other row
                // is marked synchronized and deleted.
                if (!TextUtils.isEmpty(syncError.getErrorException()) &&
                        (!syncError.getErrorException().toLowerCase().contains("SyncEntityException".toLowerCase()) ||
                                !syncError.getErrorException().toLowerCase().contains("-SERVER-ERROR-".toLowerCase()) ||
                                syncError.getErrorException().toLowerCase().contains("503-SERVER-ERROR-".toLowerCase()) ||
                                syncError.getErrorException().toLowerCase().contains("504-SERVER-ERROR-".toLowerCase()))) {
                    syncError.setBlnSynchronized(1);
                    syncError.Delete();
                    // A zero count means no row matched; it is logged as KO and not counted in
                    // either total.
                    int updateCount = getCursorHelper().update(context, syncError);
                    if (updateCount > 0) {
                        deleted.append("Update DB OK").append("\n");
                        deleted.append(syncError.getErrorException()).append("\n");
                        updates++;
                    } else {
                        deleted.append("Update DB KO").append("\n");
                        deleted.append(syncError.getErrorException()).append("\n");
                    }
                } else {
                    notDeleted.append(syncError.getErrorException()).append("\n");
                    notUpdates++;
                }
            }
            if (updates > 0) {
                msg.append("\n").append("Deleted:").append("\n").append(deleted.toString()).append("\n");
            }
            if (notUpdates > 0) {
                msg.append("\n").append("Not Deleted:").append("\n").append(notDeleted.toString()).append("\n");
            }
            msg.append("Updated:").append(updates).append("\n");
            msg.append("NotUpdated:").append(notUpdates).append("\n");
            msg.append("Process Finished OK");
        } catch (Exception e) {
            msg.append("Process Finished KO -").append(e).append("\n");
            e.printStackTrace();
        }

        Log.i("ErrorSyncManager", msg.toString());

        // Returns the kept rows; rows whose update failed are in neither count. If an exception
        // stops the loop, the count reached so far is returned.
        return notUpdates;
    }

    /**
     * Queries rows that are still unsynchronized and not deleted. Rows that deserialize to null
     * are skipped.
     */
    public static List<SyncError> getErrors(Context context) {
        String selection = "blnSynchronized = ? AND isDeleted = ?";
        String[] selectionArgs = {String.valueOf(0), String.valueOf(0)};
        List<SyncError> syncErrors = new ArrayList<>();
        try {
            Uri uri = CacheOpenHelper.getContentUri(SyncErrors.getInstance().getName());
            Cursor cursor = context.getContentResolver().query(uri, BaseCursorHelper.getCursorHelper(37).getProjection(),
                    selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    IModel item = EntitiesCache.deserialize(cursor, 37);
                    if (item != null) {
                        syncErrors.add((SyncError) item);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // A query or deserialize failure is logged, and the rows collected so far are
            // returned.
            DebugLog.e(EntitiesCache.class.getName(), e.getMessage());
        }

        return syncErrors;
    }

    /**
     * Has a side effect, since counting also marks clearable errors as synchronized through
     * markAsSyncAllLocalError.
     */
    public static int getCountErrors(Context context) {

        List<SyncError> errors = getErrors(context);

        // Returns -1 when there are no pending rows or none were kept. Example: 3 pending with 2
        // cleared returns 1, and 3 pending with all cleared returns -1.
        int errorsCount = -1;
        if(errors != null && !errors.isEmpty()){
            int remaining = ErrorSyncManager.getInstance().markAsSyncAllLocalError(context, errors);
            if(remaining > 0){
                errorsCount = remaining;
            }
        }

        return errorsCount;
    }

    /**
     * Soft delete: clears the exception text and sets the deleted flag on the existing row.
     * Nothing happens if no SyncError is stored.
     */
    public void deleteError(long entityId, int entityType, Context context) {
        IModel model = getCursorHelper().getObjectById(context, entityId, entityType);

        if(model != null && model instanceof SyncError){
            SyncError syncError = (SyncError) model;
            syncError.setErrorException("");
            syncError.Delete();

            getCursorHelper().update(context, syncError);
        }
    }

    /**
     * Unlike deleteError, this asks the helper to remove the row itself.
     */
    public void hardDeleteErrorById(long objectId, int entityType, Context context) {
        getCursorHelper().deleteByObjectById(context, objectId, entityType);
    }

    /**
     * Resolves each pending error against the entity cache and records a success for it. This
     * marks the row synchronized and soft-deletes it when the entity is marked deleted. Any
     * failure goes to the crash logger.
     */
    public void cleanErrors(Context context) {

        try {
            List<SyncError> syncErrors = ErrorSyncManager.getErrors(context);

            for (SyncError syncError : syncErrors) {

                IModel model = EntitiesCache.getById(context, syncError.getEntityType(), syncError.getEntityId());

                // The entity is gone from the cache, so the ids and description are taken from the
                // error row.
                if (model == null) {
                    updateSyncTable(context, syncError.getEntityType(), syncError.getEntityId(), syncError.getDesc());
                } else if (model.getCRUDStatus() == 0 || model.isDeleted() == 1) {
                    updateSyncTable(context, model.getEntityType(), model.getId(), model.getDesc());
                }
            }

        } catch (Exception e){
            CrashImpl.logException(e);
        }
    }

    /**
     * Passing -1 for both ids leaves the selection null, which restates every row in the table.
     */
    public static void updateErrorStatus(Context context, ErrorState errorState) {
        updateErrorStatus(context, -1, -1, errorState);
    }

    public static void updateErrorStatus(Context context, long entityId, int entityType, ErrorState errorState) {
        String selection = null;
        String[] selectionArgs = null;

        // Both ids must be non-negative to narrow the update. If either is negative, the update
        // covers the whole table.
        if (entityId >= 0 && entityType >= 0) {
            selection = "entityId =? AND " +
                    "entityType =? ";
            selectionArgs = new String[]{String.valueOf(entityId), String.valueOf(entityType)};
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("errorState", errorState.getValue());

        try {
            Uri uri = CacheOpenHelper.getContentUri(
                    SyncErrors.getInstance().getName());

            context.getContentResolver().update(uri, contentValues, selection, selectionArgs);
        } catch (Exception e) {
            DebugLog.e(EntitiesCache.class.getName(), e.getMessage());
        }
    }

    public boolean entityReachedMaxSyncTries(Context context, long entId, int entType) {
        return false;
    }
}
