/*
 * Base for list presenters that keep an EntityBreadCrumb filter and a GetEntitiesTaskExecutor in
 * step. search and changeFilter update the filter, reset the SyncModels tracker, pass the filter
 * to the task and refresh. When the subclass's cursor loader finishes, the rows are purged against
 * the tracker and the result becomes the task's sync-delete set before the superclass processes
 * the data.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.task.GetEntitiesTaskExecutor;
import com.veldatia.forcemanager.client.task.base.BaseTaskExecutor;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager2.net.SyncModels;

import java.util.List;

public abstract class BaseListEntitiesCursorPresenter<T> extends BaseEntitiesCursorPresenter<T>
        implements IBreadCrumbFilter {

    protected GetEntitiesTaskExecutor entitiesTask;
    protected EntityBreadCrumb filter;
    protected SyncModels idSyncList = new SyncModels();

    public BaseListEntitiesCursorPresenter(FragmentActivity activity, int cursorLoaderId) {
        super(activity, cursorLoaderId);
    }

    /**
     * filter and entitiesTask are dereferenced without checks, so both must be set before search
     * is called. Empty or null text clears the search instead of storing an empty term.
     */
    public void search(String conditions, boolean userInputActionToRefresh) {
        if (!TextUtils.isEmpty(conditions)) {
            filter.setSearch(conditions);
        } else {
            filter.clearSearch();
        }
        idSyncList.refresh();
        entitiesTask.setFilter(filter);
        refreshData(userInputActionToRefresh);
    }

    public void changeFilter(EntityBreadCrumb sqlFilter) {
        filter = sqlFilter;
        idSyncList.refresh();
        entitiesTask.setFilter(sqlFilter);
        // Passes true to refreshData when online and false when offline.
        refreshData(!isOffline());
    }

    public GetEntitiesTaskExecutor getEntitiesTask() {
        return entitiesTask;
    }

    @Override
    protected BaseTaskExecutor getBaseTaskExecutor() {
        return entitiesTask;
    }

    @Override
    public EntityBreadCrumb getFilter() {
        return filter;
    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        Log.d("MapDataProcess", "MapDataProcess  onLoadFinished----> ");
        // Only results from this presenter's own cursor loader feed the sync-delete set; other
        // loaders go straight to the superclass.
        if (loader.getId() == getCursorLoaderId()) {
            entitiesTask.setSyncDelete(idSyncList.purgeList(data));
        }
        super.onLoadFinished(loader, data);
    }

    @Override
    protected abstract int getCursorLoaderId();
}
