/*
 * Loads a single entity for a detail view and forwards its state to a BaseEntityViewPresenter.
 * getEntity reads the entity type and local SQL row id from the breadcrumb. With no row id, it
 * fetches the model by id through getModelBy. Otherwise it reads the local row and either reloads
 * from the cache loader or, when a Cacheable copy is older than CACHE_TIME, refreshes from the
 * server. Both paths set sqlId, which onCreateLoader and getCursorLoaderId use to build the row
 * URI and loader id, and loaded rows return through setData. getEntity must run first because it
 * creates the executor, the entity type and the cursor mapper that the loader needs.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.task.GetEntityTaskExecutor;
import com.veldatia.forcemanager.client.task.base.BaseTaskExecutor;
import com.veldatia.forcemanager.client.task.base.BaseTaskExecutorListener;
import com.veldatia.forcemanager.exceptions.EmptyValueException;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.interfaces.IBreadCrumbFilterMod;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.loader.ModelLoader;
import com.veldatia.forcemanager2.ui.mapper.IModelCursorMapper;

import java.util.List;

public class BaseEntityPresenter extends BaseEntitiesCursorPresenter<IModel>
        implements LoaderManager.LoaderCallbacks<List<IModel>>,
        BaseTaskExecutorListener {

    /**
     * Five minutes in milliseconds (1000 * 60 * 5 = 300000); a Cacheable model updated longer ago
     * than this is refreshed from the server in getEntity.
     */
    public static final int CACHE_TIME = (1000 * 60) * 5;
    private IModelCursorMapper baseCursorHelper;
    protected GetEntityTaskExecutor getEntityTaskExecutor;
    protected BaseEntityViewPresenter baseEntityViewPresenter;
    protected IModel model;
    protected boolean isSyncServer = false;
    /**
     * The first model ever delivered to setData; it is not replaced afterwards, so setData can
     * compare its id with the ids of later loads.
     */
    private IModel oldModel;
    /**
     * Local database row id of the entity, or -1 when none is known yet; refreshCacheFilter does
     * nothing while it is -1.
     */
    protected long sqlId;

    public BaseEntityPresenter(FragmentActivity activity, BaseEntityViewPresenter baseEntityViewPresenter) {
        super(activity, 1);
        this.baseEntityViewPresenter = baseEntityViewPresenter;
    }

    public void getEntity(EntityBreadCrumb filter) {
        getEntityTaskExecutor = new GetEntityTaskExecutor(filter, activity);
        entity = filter.getCurrentEntityType();
        baseCursorHelper = new IModelCursorMapper(entity);
        // An empty or null row id means no local copy is referenced and gives -1; a non-numeric
        // string makes parseLong throw NumberFormatException.
        String rowId = filter.getCurrentSqlId();
        if (!TextUtils.isEmpty(rowId)) {
            sqlId = Long.parseLong(rowId);
        } else {
            sqlId = -1;
        }
        final long localId = filter.getCurrentEntityID();
        if (sqlId == -1) {
            baseEntityViewPresenter.showProgress();
            // The no-connection error is shown only while Settings.offlineRequestsCounter is true.
            // Clearing it here keeps later calls from showing it again until the flag is set back
            // to true, and the server fetch is still attempted.
            if (!Util.isDataConnectionEnabled(activity) && Settings.offlineRequestsCounter) {
                Settings.offlineRequestsCounter = false;
                NetworkException networkException = new NetworkException(StringsManager.getString(activity, R.string.key_error_no_data_service));

                baseEntityViewPresenter.showError(networkException);
            }
            getModelBy(filter);
        } else {
            baseEntityViewPresenter.showProgress();
            EntitiesManager.getInstance()
                    .getModelBySqlId(activity, filter, (success, models, error) -> {
                        if (success) {
                            if (baseEntityViewPresenter.hasPermission(models)) {
                                sqlId = models.getSqlId();
                                // Ids at or above 1000000000 skip the age check and reload from
                                // the cache.
                                if (localId >= 1000000000) {
                                    refreshCacheFilter();
                                } else if (models instanceof Cacheable
                                        && (System.currentTimeMillis()
                                        - ((Cacheable) models).getUpdateTime()
                                        > CACHE_TIME)) {
                                    // Reached only for a Cacheable model whose update time is more
                                    // than CACHE_TIME old. A model updated 6 minutes ago gives
                                    // 360000 > 300000 and is refreshed from the server; one
                                    // updated 4 minutes ago gives 240000 and falls through to the
                                    // cache reload below.
                                    refreshData(true);
                                } else {
                                    refreshCacheFilter();
                                }
                            } else {
                                baseEntityViewPresenter.permissionDenied(models);
                            }
                        } else {
                            // An EmptyValueException is treated as the object having been deleted,
                            // and objectDelete receives the model field, which is still null if
                            // nothing has loaded yet. Any other error shows a generic message, and
                            // both cases end with the view's empty state.
                            if (error instanceof EmptyValueException) {
                                baseEntityViewPresenter.objectDelete(model);
                            } else {
                                baseEntityViewPresenter.showMessage(StringsManager.getString(activity, R.string.key_error_operation_not_completed));
                            }
                            baseEntityViewPresenter.showEmptyValues();
                        }
                    });
        }
    }

    protected void getModelBy(EntityBreadCrumb filter) {
        EntitiesManager.getInstance()
                .getModelById(activity, filter, (success, models, error) -> {
                    // Marks the data as coming from the server, so setData also hides the progress
                    // indicator when the loader delivers.
                    isSyncServer = true;
                    baseEntityViewPresenter.hideProgress();
                    if (success) {
                        if (baseEntityViewPresenter.hasPermission(models)) {
                            // Taking the row id from the fetched model lets refreshCacheFilter
                            // pass its sqlId != -1 check and start the local loader.
                            sqlId = models.getSqlId();
                            refreshCacheFilter();
                        } else {
                            baseEntityViewPresenter.permissionDenied(models);
                        }
                    } else {
                        if (error instanceof EmptyValueException) {
                            baseEntityViewPresenter.objectDelete(model);
                        } else {
                            baseEntityViewPresenter.showMessage(StringsManager.getString(activity, R.string.key_error_operation_not_completed));
                        }
                        baseEntityViewPresenter.showEmptyValues();
                    }
                });
    }

    @Override
    public void init() {
    }

    @Override
    protected BaseTaskExecutor getBaseTaskExecutor() {
        return getEntityTaskExecutor;
    }

    @Override
    protected void setBaseTaskExecutor(BaseTaskExecutor baseTaskExecutor) {
        getEntityTaskExecutor = (GetEntityTaskExecutor) baseTaskExecutor;
    }

    @Override
    protected int getCursorLoaderId() {
        // Combines entity type and row id into one loader id: entity 2 with sqlId 15 gives
        // 2000000015. The sum is a long, and the cast narrows it to int.
        return (int) ((1000000000 * entity) + sqlId);
    }

    @Override
    protected int getCurrentEntityType() {
        return entity;
    }

    @Override
    protected void setData(List<IModel> data) {
        try {
            // Only the first element is used; an empty list makes get(0) throw, and the catch
            // below only logs it.
            IModel baseEntityModel = data.get(0);
            if (oldModel == null) {
                oldModel = baseEntityModel;
            }
            if (isSyncServer) {
                baseEntityViewPresenter.hideProgress();
            }
            if (baseEntityModel != null) {
                // A row flagged deleted (isDeleted() == 1) is reported through objectDelete with
                // the previously held model instead of being shown.
                if (baseEntityModel.isDeleted() == 1) {
                    baseEntityViewPresenter.objectDelete(model);
                } else if (baseEntityViewPresenter.hasPermission(baseEntityModel)) {
                    baseEntityViewPresenter.setData(baseEntityModel);
                    // Update the breadcrumb when the first loaded model had an id at or above 1000000000
                    if (baseEntityViewPresenter instanceof IBreadCrumbFilterMod && oldModel.getId() >= 1000000000) {
                        ((IBreadCrumbFilterMod) baseEntityViewPresenter)
                                .updateCurrentEntityId(oldModel.getId(), baseEntityModel.getId());
                    }
                } else {
                    baseEntityViewPresenter.permissionDenied(baseEntityModel);
                }
                // Kept for getModel and for later objectDelete calls, whichever branch above ran.
                model = baseEntityModel;
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "setData -> " + e.getMessage());
        }
    }

    @Override
    public Loader<List<IModel>> onCreateLoader(int i, Bundle bundle) {
        QueryParameters parameter = new QueryParameters(entity);
        // Points the loader at row sqlId of the entity's table. This needs getEntity to have set
        // entity and baseCursorHelper, the mapper passed to ModelLoader.
        Uri contentUri = CacheOpenHelper.getContentUri(parameter.getTableName(), sqlId);
        return new ModelLoader<>(activity, contentUri, parameter.getCursorHelper()
                .getProjection(), null, null, null, baseCursorHelper);
    }

    @Override
    protected void showError(Exception e) {
        baseEntityViewPresenter.showError(e);
    }

    @Override
    protected void showProgress() {
        baseEntityViewPresenter.showProgress();
    }

    @Override
    protected void hideProgress() {
        baseEntityViewPresenter.hideProgress();
    }

    /**
     * Server lists, row counts and no-connection visibility are ignored by this single-entity
     * presenter; the empty-state calls it does need go directly to baseEntityViewPresenter.
     */
    @Override
    protected void setServerData(List<IModel> data) { }

    @Override
    protected void setTotalRowCount(int totalRowCount) {

    }

    @Override
    protected void setNoConnectionVisibility(boolean isVisible) {
    }

    @Override
    protected void showMessage(String message) {
        baseEntityViewPresenter.showMessage(message);
    }

    @Override
    protected void showEmptyValues() {
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
    }

    @Override
    public void refreshCacheFilter() {
        // While no local row is known (-1) there is nothing to load from the cache, so the
        // superclass refresh is skipped.
        if (sqlId != -1) {
            super.refreshCacheFilter();
        }
    }

    public IModel getModel() {
        return model;
    }

}
