/*
 * Pages a list of entities for one list view. A loader reads rows from the local cache through a
 * content URI, a GetEntitiesTaskExecutor pulls more pages from the server, and every display call
 * goes to entitiesListViewPresenter. Paging state is an offset that restarts at 0 and a row limit.
 * The limit starts at one page, or at offlineItemsLimit without a connection, and grows by
 * petitionItems after each successful server page. search, changeFilter, init and refreshListData
 * reset that state before loading; getMoreData asks the server for the next page; successTask
 * grows the limit and tells the view whether more rows exist.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.task.GetEntitiesTaskExecutor;
import com.veldatia.forcemanager.client.task.base.BaseTaskExecutor;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.cache.tables.Products;
import com.veldatia.forcemanager.model.cache.tables.Relations;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.interfaces.ICursorInterceptor;
import com.veldatia.forcemanager.ui.interfaces.KeepFilterUpdated;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.loader.ModelLoader;
import com.veldatia.forcemanager2.ui.mapper.ModelLoaderMapper;
import com.veldatia.forcemanager2.ui.mapper.ViewModelCursorMapper;

import java.util.List;
import java.util.Objects;

public class ListEntitiesListCursorPresenter<T> extends BaseListEntitiesCursorPresenter<T> {
    protected EntitiesListViewPresenter entitiesListViewPresenter;

    protected ModelLoaderMapper baseCursorHelper;
    /**
     * Row limit used instead of petitionItems when restartItemsWatch finds no data connection; it
     * is 10000000 unless the five-argument constructor sets it.
     */
    private int offlineItemsLimit = 10000000;

    private int mCursorLoaderId;

    /**
     * Number of rows the cache loader asks for, counted from offsetItems; it grows by
     * petitionItems on each successful server page, so with a page of 50 it goes 50, 100, 150 and
     * the list keeps every earlier row.
     */
    private int limitItems;

    /**
     * Set only to 0, by restartItemsWatch, so cache queries always begin at the first row.
     */
    private int offsetItems;

    private ICursorInterceptor interceptor;

    /**
     * When true, the next onCreateLoader copies the last known location into the filter once;
     * refreshPosition sets it to true again.
     */
    private boolean refreshLocation = true;

    @Override
    public void init() {
    }

    public ListEntitiesListCursorPresenter(FragmentActivity context, EntitiesListViewPresenter entitiesListViewPresenter, int entityType, int cursorLoaderId) {
        super(context, entityType);
        initVars(entitiesListViewPresenter, cursorLoaderId);
    }

    public ListEntitiesListCursorPresenter(FragmentActivity context, EntitiesListViewPresenter entitiesListViewPresenter, int entityType, int cursorLoaderId, int offlineItemsLimit) {
        super(context, entityType);
        this.offlineItemsLimit = offlineItemsLimit;
        initVars(entitiesListViewPresenter, cursorLoaderId);
    }

    /**
     * Order matters: entitiesListViewPresenter must be set before getCurrentEntityType reads it,
     * and entity must be set before getViewModelCursor builds the mapper for it. Both methods can
     * be overridden and run from the constructor, so subclass overrides run before subclass fields
     * are assigned.
     */
    private void initVars(EntitiesListViewPresenter entitiesListViewPresenter, int cursorLoaderId) {
        this.entitiesListViewPresenter = entitiesListViewPresenter;
        entity = getCurrentEntityType();
        baseCursorHelper = getViewModelCursor();
        filter = this.entitiesListViewPresenter.getFilter();
        mCursorLoaderId = cursorLoaderId;
        entitiesTask = new GetEntitiesTaskExecutor(entity, activity, filter);
        restartItemsWatch();
    }


    public void offLineMode(boolean offLineMode) {
        if (entitiesTask != null) {
            entitiesTask.setOfflineMode(offLineMode);
        }
    }

    protected ModelLoaderMapper getViewModelCursor() {
        return new ViewModelCursorMapper(entity);
    }

    /**
     * With petitionItems of 50, a connected device starts at offset 0 and limit 50; without a
     * connection the first limit is offlineItemsLimit, so the cache query is not cut to one page.
     */
    protected void restartItemsWatch() {
        offsetItems = 0;
        if (Util.isDataConnectionEnabled(activity)) {
            limitItems = petitionItems;
        } else {
            limitItems = offlineItemsLimit;
        }
    }


    /**
     * Clears the mapped rows and the paging, then points the task at offset 0 with one page before
     * the base search runs, so results never mix with the pages of the previous query.
     */
    @Override
    public void search(String textToSearch, boolean executeIfFoundItem) {
        baseCursorHelper.reset();
        restartItemsWatch();
        entitiesTask.setInit(offsetItems);
        entitiesTask.setMaxResults(petitionItems);
        super.search(textToSearch, executeIfFoundItem);
    }

    public void init(EntityBreadCrumb filter) {
        this.filter = filter;
        restartItemsWatch();
        refreshData(offsetItems, false);
    }

    /**
     * The executor must be a GetEntitiesTaskExecutor; any other type fails the cast.
     */
    @Override
    protected void setBaseTaskExecutor(BaseTaskExecutor baseTaskExecutor) {
        this.entitiesTask = (GetEntitiesTaskExecutor) baseTaskExecutor;
    }

    /**
     * Does the same reset as search, before the base class applies the new filter.
     */
    @Override
    public void changeFilter(EntityBreadCrumb filter) {
        restartItemsWatch();
        entitiesTask.setInit(offsetItems);
        entitiesTask.setMaxResults(petitionItems);
        baseCursorHelper.reset();
        super.changeFilter(filter);
    }

    /**
     * Points the task at a start row and a page size of petitionItems before the base refresh runs
     * it.
     */
    private void refreshData(int offset, boolean isSync) {
        entitiesTask.setInit(offset);
        entitiesTask.setMaxResults(petitionItems);
        refreshData(isSync);
    }

    @Override
    public Loader<List<T>> onCreateLoader(int id, Bundle args) {
        Log.d("MapDataProcess", "MapDataProcess  onCreateLoader----> " + limitItems + "--->" + entity + "-->" + id);
        QueryParameters queryParameters = new QueryParameters(entity);

        Uri uri;

        Location location = LocationManager.getLastKnownLocation(activity);
        // Coordinates go into the filter as decimal strings under lat and lon, at most once per
        // refreshPosition call, and before the breadcrumb is fixed so that the fixed breadcrumb
        // sees them.
        if (location != null&&refreshLocation) {
            filter.put("lat", ((Double) location.getLatitude()).toString());
            filter.put("lon", ((Double) location.getLongitude()).toString());
            refreshLocation = false;
        }
        EntityBreadCrumb entityBreadCrumbFixed = EntitiesCache.fixEntityBreadCrumb(filter);
        //replaces the fake activity id with the real one before querying the cache
        refreshFilterActivityIdFromFakeId(entityBreadCrumbFixed);

        queryParameters.addSelectionAndOrder(activity, entityBreadCrumbFixed);

        queryParameters.setOffset(offsetItems);
        queryParameters.setLimit(limitItems);

        uri = CacheOpenHelper.getContentUri(queryParameters.getTableName());
        // The limit parameter has the form "offset,limit", for example "0,100" after one
        // successful page with petitionItems of 50.
        uri = uri.buildUpon().appendQueryParameter("limit", queryParameters.getOffset() + "," + queryParameters.getLimit()).build();


        // A tarifa id above 0 loads the products for that tarifa; otherwise a relations filter
        // loads from the relations table by the filter's value for key 13. Only the last branch
        // uses the URI that carries the offset and limit; all three share the same projection,
        // selection and order.
        if (filter.getLong("tarifa") > 0) {
            return getModelLoader(CacheOpenHelper.getContentUri(Products.getInstance().getPathByTarifaId(), filter.getLong("tarifa")), queryParameters);
        } else if (filter.isRelations()) {
            return getModelLoader(CacheOpenHelper.getContentUri(Relations.getInstance().getName(), filter.getInt(13)), queryParameters);
        } else {
            return getModelLoader(uri, queryParameters);
        }
    }

    /**
     * Acts only when ENTITY_TYPE_FROM is "5" and one of the ids is above 1000000000. In that case
     * SIGN_ENTITY_FROM_ID is always parsed, and activityId only when the first id is not above the
     * threshold; each must be an integer string when parsed. The id of the cached model found by
     * currentEntitySqlId is written into the fixed breadcrumb, not into filter.
     */
    private void refreshFilterActivityIdFromFakeId(EntityBreadCrumb entityBreadCrumbFixed) {
        boolean isFrom5 = Objects.equals(filter.getString("ENTITY_TYPE_FROM"), String.valueOf(5));
        if (isFrom5 && (Integer.parseInt(filter.getString("SIGN_ENTITY_FROM_ID")) > 1000000000 || Integer.parseInt(filter.getString("activityId")) > 1000000000)) {
            String currentEntitySqlId = filter.getString("currentEntitySqlId");
            if (currentEntitySqlId != null) {
                IModel iModel = EntitiesCache.getById(activity, 5, currentEntitySqlId);
                entityBreadCrumbFixed.put("SIGN_ENTITY_FROM_ID", String.valueOf(iModel.getId()));
                entityBreadCrumbFixed.put("activityId", String.valueOf(iModel.getId()));
                entityBreadCrumbFixed.put(5, String.valueOf(iModel.getId()));
            }
        }
    }

    /**
     * Builds a new ModelLoader on each call, passing the shared mapper and the interceptor set at
     * that moment.
     */
    private Loader<List<T>> getModelLoader(Uri uri, QueryParameters queryParameters) {
        return new ModelLoader<>(activity, uri, queryParameters.getCursorHelper().getProjection(), queryParameters.getSelection(),
                queryParameters.getSelectionArgs(), queryParameters.getSortOrder(), baseCursorHelper, interceptor);
    }

    /**
     * Re-enables the one-time location copy in onCreateLoader and asks the task to refresh its own
     * location.
     */
    public void refreshPosition(boolean refreshSync) {
        refreshLocation = true;
        entitiesTask.refreshLocation(true);
    }

    /**
     * After the base reset, drops the mapped rows and clears the view so that old rows are not
     * shown.
     */
    @Override
    public void onLoaderReset(Loader<List<T>> loader) {
        super.onLoaderReset(loader);
        baseCursorHelper.reset();
        entitiesListViewPresenter.resetView();
    }

    @Override
    protected int getCursorLoaderId() {
        return mCursorLoaderId;
    }

    /**
     * The server page starts one page below the current limit: after two successful pages with
     * petitionItems of 50 the limit is 150, so the request starts at row 100 for 50 rows. While
     * isRefreshing is set the request is skipped, but the filter update above still runs.
     */
    public void getMoreData() {
        if (entitiesListViewPresenter instanceof KeepFilterUpdated) {
            ((KeepFilterUpdated) entitiesListViewPresenter).keepFilterUpdated();
        }
        if (!isRefreshing) {
            isRefreshing = true;
            refreshData(limitItems - petitionItems, true);
        }
    }


    /**
     * Full reload: clears the mapped rows and sync ids, resets the paging and requests the first
     * page from the server.
     */
    public void refreshListData() {
        baseCursorHelper.reset();
        isRefreshing = true;
        restartItemsWatch();
        idSyncList.refresh();
        refreshData(offsetItems, true);
    }

    /**
     * Cache-only refresh: clears the mapped rows and sync ids without changing the paging or
     * calling the server.
     */
    public void refreshListDataCacheViewModel() {
        baseCursorHelper.reset();
        idSyncList.refresh();
    }

    @Override
    public void successTask(BaseTaskExecutor baseTaskExecutor) {
        super.successTask(baseTaskExecutor);
        Log.d("MapDataProcess", "MapDataProcess  successTask----> " + limitItems);
        // Only the result of this presenter's own task, matched by name without regard to case,
        // changes the paging or the view.
        if (baseTaskExecutor.getTaskName().equalsIgnoreCase(getBaseTaskExecutor().getTaskName())) {
            if (baseTaskExecutor.getResult() != null) {
                // A null result leaves the limit unchanged and shows neither marker, but
                // finishSync still runs.
                limitItems = limitItems + petitionItems;
                // An EOF value of null counts as more rows being available.
                if (((ListResult) baseTaskExecutor.getResult()).getEOF() != null && ((ListResult) baseTaskExecutor.getResult()).getEOF()) {
                    Log.d("MapDataProcess", "MapDataProcess  successTask---A-> " + limitItems);
                    entitiesListViewPresenter.showNoThereAreMoreValues();
                } else {
                    Log.d("MapDataProcess", "MapDataProcess  successTask---B-> " + limitItems);
                    entitiesListViewPresenter.showThereAreMoreValues();
                }
            }

            entitiesListViewPresenter.finishSync();
        }
    }

    @Override
    protected void setTotalRowCount(int count) {
        entitiesListViewPresenter.setTotalRows(count);
    }

    @Override
    protected int getCurrentEntityType() {
        return entitiesListViewPresenter.getCurrentEntityType();
    }

    @Override
    protected void showEmptyValues() {
        entitiesListViewPresenter.showEmptyValues();
    }

    @Override
    protected void onInterceptValues(List<T> models) {
        entitiesListViewPresenter.onInterceptValues(models);
    }

    @Override
    protected void showError(Exception e) {
        entitiesListViewPresenter.showError(e);
    }

    @Override
    protected void showEmptyValuesWhileRefreshing() {
        entitiesListViewPresenter.showEmptyValuesWhileRefreshing();
    }

    @Override
    protected void setData(List<T> data) {
        // Exceptions from filteredData or from the view are printed and not rethrown.
        try {
            entitiesListViewPresenter.setData(filteredData(data));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void setServerData(List<T> data) {
        try {
            entitiesListViewPresenter.setServerData(filteredData(data));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void setNoConnectionVisibility(boolean visible) {
        entitiesListViewPresenter.setNoConnectionVisibility(visible, -1);
    }

    @Override
    protected void showProgress() {
        // The spinner shows only when count is 0 or the data loads directly from the backend, so
        // refreshes over existing rows run without it.
        if (count == 0 || isLoadDataDirectFromBackend()) {
            entitiesListViewPresenter.showProgress();
        }
    }

    @Override
    protected void hideProgress() {
        entitiesListViewPresenter.hideProgress();
    }

    @Override
    protected void showMessage(String key) {
        entitiesListViewPresenter.showMessage(key);
    }

    /**
     * Lets subclasses replace or filter the rows before they reach the view; this version passes
     * them through unchanged.
     */
    protected List filteredData(List<T> data) {
        return data;
    }

    /**
     * Stored and given to each ModelLoader built after this call; loaders already built keep the
     * interceptor they had.
     */
    public void setCursorInterceptor(ICursorInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
