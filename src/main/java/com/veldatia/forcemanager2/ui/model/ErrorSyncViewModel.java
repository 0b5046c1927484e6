/*
 * Copies a SyncError's description, exception text, entity type and id, last sync date, attempt
 * count and state into final fields. The parent receives the error id, the entity id, whether the
 * synchronized flag equals 1, and a fixed true.
 */
package com.veldatia.forcemanager2.ui.model;

import com.veldatia.forcemanager.model.SyncError;

public class ErrorSyncViewModel extends ViewModel<SyncError> {

    public final String description, errorDesc;
    public final Long lastSyncDate, entityId;
    public final int entityType, errorState, errorTries;

    public ErrorSyncViewModel(SyncError syncError) {
        super(syncError.getId(), syncError.getEntityId(), syncError.getBlnSynchronized() == 1, true);

        errorDesc = syncError.getErrorException();
        description = syncError.getDescription();
        entityType = syncError.getEntityType();
        entityId = syncError.getEntityId();
        lastSyncDate = syncError.getLastSyncDate();
        errorTries = syncError.getNumberAttempts();
        errorState = syncError.getErrorState();
    }

    @Override
    public Integer getEntityType() {
        return 37;
    }
}
