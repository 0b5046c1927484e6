/*
 * Base for list presenters that show rows from a loader and can also run a background task through
 * the shared BaseTaskManager, either to sync or to fetch straight from the server. refreshData
 * arms a one-shot sync flag and restarts the loader, and the next onLoadFinished then launches the
 * subclass's task. Task callbacks arrive for every listener, so each one acts only when the
 * executor is the subclass's current one; it then updates isRefreshing, count, progress and the
 * empty or error state. onCreate registers the listener, and onDestroy destroys the loader and
 * unregisters it.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.task.BaseTaskManager;
import com.veldatia.forcemanager.client.task.base.BaseTaskExecutor;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Util;

import java.util.List;

public abstract class BaseEntitiesCursorPresenter<T> implements LoaderManager.LoaderCallbacks<List<T>>, BaseTaskManager.BaseTaskManagerExecutorListener {

    protected Cursor cursor;
    public boolean isRefreshing = false;
    protected int entity;
    protected boolean offline;
    /**
     * Rows shown so far: the local rows from the last load plus items from successful tasks. Zero
     * selects the empty or error states.
     */
    protected int count = 0;
    protected FragmentActivity activity;
    protected final int petitionItems;
    /**
     * One-shot flag set by refreshData and consumed by the next onLoadFinished.
     */
    private boolean sync = false;
    /**
     * Takes effect only through isLoadDataDirectFromBackend, which also weighs connectivity and
     * loadFromDatabase.
     */
    private boolean loadDataDirectFromBackend = false;
    private boolean loadFromDatabase = true;

    public BaseEntitiesCursorPresenter(FragmentActivity activity, int petitionItems) {
        this.activity = activity;
        this.petitionItems = petitionItems;
    }

    public int getEntity() {
        return entity;
    }

    public void onCreate() {
        BaseTaskManager.getInstance().setListener(this);
    }

    public abstract void init();

    public void onDestroy() {

        activity.getSupportLoaderManager().destroyLoader(getCursorLoaderId());

        BaseTaskManager.getInstance().removeListener(this);
    }

    /**
     * A manual refresh syncs even when offline; otherwise a sync happens only when not offline.
     * Progress is shown immediately in both cases.
     */
    public void refreshData(boolean isManual) {
        isRefreshing = true;
        Log.d("MapDataProcess","MapDataProcess " + getCursorLoaderId() +
                "  onLoadFinished refreshData isRefreshing-> "+isRefreshing);
        showProgress();
        if (!isOffline() || isManual) {
            sync = true;
        }
        refreshCacheFilter();
    }

    @NonNull
    @Override
    public abstract Loader<List<T>> onCreateLoader(int i, @Nullable Bundle bundle);

    @Override
    public void onLoadFinished(@NonNull Loader<List<T>> loader, List<T> data) {

        try {
            if (loader.getId() == getCursorLoaderId()) {

                Log.d("MapDataProcess","MapDataProcess " + getCursorLoaderId() +
                        " onLoadFinished--> "+loader.getId());

                // sync is cleared before the task starts, so each refresh launches at most one
                // task. The executor returned by executeTask replaces the stored one, so later
                // callbacks are matched against it.
                if (sync && getBaseTaskExecutor() != null) {
                    getBaseTaskExecutor().setForceDownload(sync);
                    sync = false;
                    setBaseTaskExecutor(BaseTaskManager.getInstance().executeTask(getBaseTaskExecutor()));
                    Log.d("MapDataProcess","MapDataProcess " + getCursorLoaderId() +
                            "  onLoadFinished-setBaseTaskExecutor-> ");
                    // In direct-backend mode without a connection, progress is hidden and the
                    // no-connection view is shown; in every other case it is hidden.
                    if (!Util.isDataConnectionEnabled(activity) && loadDataDirectFromBackend) {
                        hideProgress();
                        setNoConnectionVisibility(true);
                    } else
                        setNoConnectionVisibility(false);
                }

                // In direct-backend mode the loader data is ignored, and results arrive through
                // successTask and setServerData instead.
                if (!isLoadDataDirectFromBackend()) {
                    onInterceptValues(data);
                    // count is reset to the local size on every load, and task items are added on
                    // top of it.
                    count = data.size();
                    // Empty local data is handled in priority order: no connection gives a network
                    // error, offline gives empty values, a running refresh gives the
                    // while-refreshing state and keeps progress visible, and any other case gives
                    // empty values.
                    if (data.isEmpty()) {
                        if (!Util.isDataConnectionEnabled(activity)) {
                            isRefreshing = false;
                            showError(new NetworkException("No connection"));
                        } else if (isOffline()) {
                            isRefreshing = false;
                            DebugLog.d("MapDataProcess","MapDataProcess " + getCursorLoaderId() +
                                    "  isOffline isRefreshing-> "+isRefreshing);
                            DebugLog.d("MapDataProcess","MapDataProcess " + getCursorLoaderId() +
                                    "  onLoadFinished-showEmptyValues-> ");
                            showEmptyValues();
                        } else if (isRefreshing) {
                            DebugLog.d("MapDataProcess","MapDataProcess " + getCursorLoaderId() +
                                    "  onLoadFinished-showEmptyValuesWhileRefreshing-> ");
                            showEmptyValuesWhileRefreshing();
                            showProgress();
                        }
                        else {
                            DebugLog.d("MapDataProcess","MapDataProcess " + getCursorLoaderId() +
                                    "  onLoadFinished-showEmptyValues-> "+getCursorLoaderId());
                            showEmptyValues();
                        }
                    } else {
                        setData(data);
                    }
                    // Progress is hidden here only when rows exist and no refresh is running.
                    // Empty results leave progress to the branch above or to the task callbacks.
                    if (!isRefreshing && count > 0)
                        hideProgress();
                }
            }

        } catch (Exception e) {
            DebugLog.e("BaseEntitiesCursorPresenter", e.getMessage());
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<T>> Loader) {

    }

    @Override
    public void initTask(BaseTaskExecutor baseTaskExecutor) {
        try {
            // Identity comparison, because the singleton manager notifies every registered
            // presenter, including for other presenters' executors.
            if(baseTaskExecutor == getBaseTaskExecutor()) {
                isRefreshing = true;
                Log.d("MapDataProcess", "MapDataProcess " + getCursorLoaderId() +
                        "  onLoadFinished initTask isRefreshing-> " + isRefreshing);
                showProgress();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void successTask(BaseTaskExecutor baseTaskExecutor) {
        try {
            if(baseTaskExecutor == getBaseTaskExecutor()) {
                isRefreshing = false;
                Log.d("MapDataProcess", "MapDataProcess " + getCursorLoaderId() +
                        "  onLoadFinished -successTask-isRefreshing-> " + isRefreshing);
                ListResult lr = null;
                // Only a ListResult with non-null items is counted. For example, 10 local rows
                // plus 5 items gives a count of 15. The items reach setServerData only in
                // direct-backend mode.
                if (baseTaskExecutor.getResult() instanceof ListResult)
                    lr = (ListResult) baseTaskExecutor.getResult();
                if (lr != null && lr.getItems() != null) {
                    count += lr.getItems().size();
                    setTotalRowCount(lr.getTotalRows());
                    if (isLoadDataDirectFromBackend())
                        setServerData((List<T>) lr.getItems());

                }
                hideProgress();
                // If nothing has been counted, empty values are shown and the total row count is
                // set to -1.
                if (count == 0) {
                    showEmptyValues();
                    setTotalRowCount(-1);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void errorTask(BaseTaskExecutor baseTaskExecutor, Exception e) {

        try {
            if(baseTaskExecutor == getBaseTaskExecutor()) {
                isRefreshing = false;
                Log.d("MapDataProcess", "MapDataProcess " + getCursorLoaderId() +
                        "  onLoadFinished -errorTask-isRefreshing-> " + isRefreshing);
                hideProgress();
                // With nothing shown, a missing connection gives an error and a connected device
                // gives empty values. With rows shown, a NetworkException is a full error in
                // direct-backend mode or when Settings.offlineRequestsCounter is false. Otherwise
                // it appears as a message and clears that flag, so the next network error becomes
                // a full error.
                if (count == 0) {
                    if (!Util.isDataConnectionEnabled(activity)) { //Súpongase que envío la solicitud y no hay conexión.
                        // An empty message is replaced by the localized no-data-service text. A
                        // null message fails the comparison, so the original exception is passed
                        // on.
                        showError("".equalsIgnoreCase(e.getMessage()) ? new NetworkException(StringsManager.getString(activity, R.string.key_error_no_data_service)) : e);
                    } else{
                        Log.e("list", "errorTask");
                        showEmptyValues();
                    }
                } else if (e instanceof NetworkException && (isLoadDataDirectFromBackend() || !Settings.offlineRequestsCounter)) {
                    showError(e);
                } else {
                    if (e instanceof NetworkException)
                        showMessage(e.getMessage());
                    if (e instanceof NetworkException && Settings.offlineRequestsCounter)
                        Settings.offlineRequestsCounter = false;
                }
            }
        }
        catch (Exception e1){
            e1.printStackTrace();
        }
    }

    /**
     * The first call creates the loader without forceLoad, while later calls restart it and force
     * a load.
     */
    public void refreshCacheFilter() {
        Loader<T> cursorLoader =
                activity.getSupportLoaderManager().getLoader(getCursorLoaderId());
        if (cursorLoader == null) {
            Log.d("MapDataProcess", "MapDataProcess " + getCursorLoaderId() +
                    "  onLoadFinished refreshCacheFilter-initLoader> ");
            activity.getSupportLoaderManager().initLoader(getCursorLoaderId(), null, this);
        } else {
            Log.d("MapDataProcess", "MapDataProcess " + getCursorLoaderId() +
                    "  onLoadFinished refreshCacheFilter-NOT-initLoader> ");
            activity.getSupportLoaderManager().restartLoader(getCursorLoaderId(), null, this).forceLoad();
        }
    }

    /**
     * Direct-backend mode overrides the offline flag.
     */
    public boolean isOffline() {
        return offline && !isLoadDataDirectFromBackend();
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setLoadDataDirectFromBackend(boolean loadDataDirectFromBackend) {
        this.loadDataDirectFromBackend = loadDataDirectFromBackend;
    }

    public void setLoadFromDatabase(boolean loadFromDatabase) {
        this.loadFromDatabase = loadFromDatabase;
    }

    public boolean isLoadDataDirectFromBackend() {
        // Needs the flag plus either a connection or loadFromDatabase being false. For example,
        // with the flag true, no connection and loadFromDatabase true, this returns false and
        // local data is shown.
        return (Util.isDataConnectionEnabled(App.getAppContext()) || !loadFromDatabase) && loadDataDirectFromBackend;
    }

    protected abstract void setNoConnectionVisibility(boolean isNoConnection);

    protected abstract BaseTaskExecutor getBaseTaskExecutor();

    protected abstract void setBaseTaskExecutor(BaseTaskExecutor baseTaskExecutor);

    protected abstract void setData(List<T> data);

    /**
     * Hook that receives the local rows before they are counted; it does nothing by default.
     */
    protected void onInterceptValues(List<T> data){ }

    protected abstract void setTotalRowCount(int totalRowCount);

    protected abstract int getCursorLoaderId();

    protected abstract void setServerData(List<T> items);

    protected abstract void showEmptyValuesWhileRefreshing();

    protected abstract void showEmptyValues();

    protected abstract void showError(Exception e);

    protected abstract void showProgress();

    protected abstract void hideProgress();

    protected abstract int getCurrentEntityType();

    protected abstract void showMessage(String message);

}
