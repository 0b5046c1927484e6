/*
 * Pass-through from a web-view form screen to CrudWebViewFormsManager, which is created with the
 * view's context. Both methods forward their arguments unchanged and keep no state of their own.
 * Results or exceptions reach the caller only through the callback it supplies, as the manager
 * delivers them.
 */
package com.veldatia.forcemanager.ui.presenter;

import com.veldatia.forcemanager.managers.CrudWebViewFormsManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.CrudWebViewViewPresenter;

import java.util.List;

public class CrudWebViewFormsPresenter extends BasePresenter {

    private final CrudWebViewViewPresenter view;
    private CrudWebViewFormsManager crudWebViewFormsManager;

    public CrudWebViewFormsPresenter(CrudWebViewViewPresenter view) {
        this.view = view;
        crudWebViewFormsManager = new CrudWebViewFormsManager(view.getContext());
    }

    public void getData(int entityType, long guideId, int totalCount, Callback.SuccessObjectException<List<IModel>> callback) {
        crudWebViewFormsManager.fetchData(entityType, guideId, totalCount, callback);
    }

    public void getFilteredData(int entityType, long entityId, int selectedIndex, int filterType, long entityPendingId, long entitySendId, Callback.SuccessObjectException<List<IModel>> callback) {
        crudWebViewFormsManager.fetchFilteredData(entityType, entityId, selectedIndex, filterType, entityPendingId, entitySendId, callback);
    }
}
