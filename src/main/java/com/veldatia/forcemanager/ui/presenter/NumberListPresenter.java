/*
 * Feeds the numbers list through the shared list-cursor base class and lets a row's disabled flag
 * be changed. The rows are mapped with the base view-model mapper for the configured entity.
 * update writes the new flag straight into the entity cache.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.model.NumberInfo;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager2.ui.mapper.BaseViewModelCursorMapper;
import com.veldatia.forcemanager2.ui.mapper.ViewModelCursorMapper;
import com.veldatia.forcemanager2.ui.model.NumberViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

public class NumberListPresenter extends ListEntitiesListCursorPresenter<ViewModel> {

    public NumberListPresenter(FragmentActivity context,
                               EntitiesListViewPresenter entitiesListViewPresenter,
                               int entity, int mode) {
        super(context, entitiesListViewPresenter, entity, mode);
    }

    @Override
    protected ViewModelCursorMapper getViewModelCursor() {
        // Uses the generic mapper keyed by the entity passed to the constructor rather than a
        // numbers-specific mapper.
        return new BaseViewModelCursorMapper(entity);
    }

    public void update(Context context, NumberViewModel viewModel, boolean status) {

        // 42: numbers entity type
        NumberInfo numberInfo = (NumberInfo) EntitiesCache.
                getById(context, 42, viewModel.getId());

        // Sets the record's CRUD status to 1 and forces a local update before saving, so the cache
        // save treats it as changed. The disabled flag is stored as an int: status true becomes 1
        // and false becomes 0.
        numberInfo.setCRUDStatus(1);
        numberInfo.setForceUpdateLocal(true);
        numberInfo.setToDisabled(status ? 1 : 0);
        EntitiesCache.save(context, numberInfo, null);
    }
}
