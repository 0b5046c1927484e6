/*
 * Pages and loads rows the same way as its parent, but maps them with an IModelCursorMapper built
 * for the view's entity type. That mapper is created inside the parent constructor, so
 * getCurrentEntityType must already work at that point.
 */
package com.veldatia.forcemanager.ui.presenter;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager2.ui.mapper.IModelCursorMapper;
import com.veldatia.forcemanager2.ui.mapper.ModelLoaderMapper;

public class ListEntitiesListModelCursorPresenter<T> extends ListEntitiesListCursorPresenter<T> {
    public ListEntitiesListModelCursorPresenter(FragmentActivity context, EntitiesListViewPresenter entitiesListViewPresenter, int entityType, int cursorLoaderId,int offlineItemsLimit) {
        super(context, entitiesListViewPresenter, entityType, cursorLoaderId,offlineItemsLimit);
    }

    @Override
    protected ModelLoaderMapper getViewModelCursor() {
        return new IModelCursorMapper(getCurrentEntityType());
    }
}
