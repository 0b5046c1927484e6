/*
 * Loads one sync error record for a detail fragment and carries out the user's choice to discard
 * the failing entity. Reloading through getEntity keeps two per-record flags, first-time access
 * and sync by button, by copying them from the previous model onto the fresh one. Discarding
 * either deletes the cached entity, or resets its CRUD status and saves it. In both cases
 * updateSyncTable is then called for the entity with an empty string through ErrorSyncManager.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;
import android.os.Handler;

import com.veldatia.forcemanager.managers.ErrorSyncManager;
import com.veldatia.forcemanager.model.SyncError;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.cursor.SyncErrorsCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.errors_sync.ErrorSyncDetailFragment;

public class SyncErrorEntityPresenter {

    private final Context context;
    private final ErrorSyncDetailFragment view;
    private SyncError model;
    private final Handler handler;
    private Runnable runnableBack;
    private boolean isFirstTime;
    private boolean hadSyncByButton;
    private boolean isStatusSave;

    public SyncErrorEntityPresenter(Context context, ErrorSyncDetailFragment view){
        this.context = context;
        this.view = view;
        // The no-argument Handler binds to the looper of the thread that builds the presenter.
        handler = new Handler();
        runnableBack = new Runnable() {
            @Override
            public void run() {
                view.back();
            }
        };
    }

    public void getEntity(int entityType, long entityId){
        // The helper is cast to SyncErrorsCursorHelper, so the lookup must return that type.
        SyncErrorsCursorHelper helper = (SyncErrorsCursorHelper)SyncErrorsCursorHelper.getCursorHelper(37);
        // The previous model's flags are captured before the model is replaced, so a reload does
        // not lose them.
        holdLogicStatus();
        model = (SyncError)helper.getObjectById(context, entityId, entityType);
        if(model != null)
            recoverLogicStatus();
    }

    private void recoverLogicStatus(){

        // Flags are copied only when a previous model existed; on the first load the new model
        // keeps its own flags.
        if(isStatusSave) {
            model.setHadSynchronizeByButton(hadSyncByButton);
            model.setFirstTimeAccessed(isFirstTime);
        }
    }


    private void holdLogicStatus(){

        if(model != null){
            isFirstTime = model.isFirstTimeAccessed();
            hadSyncByButton = model.hadSynchronizeByButton();
            isStatusSave = true;
        }else
            isStatusSave = false;
    }

    public SyncError getModel(){
        return model;
    }

    public void attemptToDiscard() {

        if (model != null) {
            // Ids below this value belong to entities already synced with the server
            if(model.getEntityId() < 1000000000L) {
                view.showSyncedDialogConfirmation();
            } else {
                view.showNotSyncedDialogConfirmation();
            }
        }
    }

    public void doNotSyncedDiscard() {

        if (model != null) {
            IModel item = EntitiesCache.getById(context, getModel().getEntityType(), getModel().getEntityId());
            // The local copy is removed first, then the entity's sync table entry is updated with
            // an empty value.
            EntitiesCache.delete(context, item);
            ErrorSyncManager.getInstance().updateSyncTable(context, getModel().getEntityType(), getModel().getEntityId(), "");
        }
    }

    public void doSyncedDiscard() {

        if (model != null) {
            IModel item = EntitiesCache.getById(context, getModel().getEntityType(), getModel().getEntityId());
            // Instead of deleting, the CRUD status is reset to 0 and the item is saved, so the
            // local copy remains.
            item.setCRUDStatus(0);
            EntitiesCache.save(context, item, true);
            ErrorSyncManager.getInstance().updateSyncTable(context, getModel().getEntityType(), getModel().getEntityId(), "");
        }

    }
}
