/*
 * Sync screen contract. SyncPresenter also calls showProgress, hideProgress and showMessage on it,
 * and those come from BaseViewPresenter.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.GroupSyncItem;

import java.util.List;

public interface SyncViewPresenter  extends  BaseViewPresenter{


    public void setData(List<GroupSyncItem> list);

    /**
     * SyncPresenter passes "-" as lastSyncTime when no sync time is stored.
     */
    public void setSyncInfoData(String lastSyncTime, float percentage);

}
