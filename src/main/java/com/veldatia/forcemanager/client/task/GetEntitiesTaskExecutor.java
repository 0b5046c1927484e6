/*
 * Fetches a page of entities of one type through NetworkRequest, using an EntityBreadCrumb filter
 * bound to that type, and reports through the BaseTaskExecutor notify methods. The task name joins
 * the type and the filter's string form, so executors whose filters print alike share a name.
 * Results may be cached and are refetched once the type's interval from TaskInterval has passed.
 * When asked, the last known location is written into the filter as lat and lon, and the id list
 * from setSyncDelete is handed to the request.
 */
package com.veldatia.forcemanager.client.task;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.NetworkRequest;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.task.base.BaseTaskExecutor;
import com.veldatia.forcemanager.client.task.base.TaskInterval;
import com.veldatia.forcemanager.managers.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class GetEntitiesTaskExecutor extends BaseTaskExecutor {
    private static final String ENTITY_KEY = "Entity";
    private EntityBreadCrumb filter;
    private int init;
    private int maxResults;
    private int entity;
    private NetworkRequest asyncSoapRequest;
    private ListResult result;
    private boolean refreshLocation = false;
    private List<Long> idCheckList = new ArrayList<>();

    public GetEntitiesTaskExecutor(int entity, Context context, EntityBreadCrumb filter) {
        super(context);
        this.entity = entity;
        this.filter = filter;
        this.filter.setCurrentEntity(entity);
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setInit(int init) {
        this.init = init;
    }

    @Override
    public boolean cacheEnable() {
        return true;
    }

    public void setFilter(EntityBreadCrumb filter) {
        // A filter for another entity type is ignored and the current one is kept.
        if (filter.getCurrentEntityType() == entity) {
            this.filter = filter;
            this.filter.setCurrentEntity(entity);
        }
    }

    @Override
    public String getTaskName() {
        return ENTITY_KEY + "_" + entity + "_" + filter.toString();
    }

    @Override
    protected boolean needUpdate() {
        // -1 means no successful run yet, which forces an update. Otherwise an update is due once
        // the elapsed time reaches the interval: a last success 60000 ms ago with an interval of
        // 60000 ms gives true.
        long lastUpdate = lastTimeSuccessExecuted();
        if (lastUpdate == -1) {
            return true;
        }
        long delay = System.currentTimeMillis() - lastUpdate;
        return delay >= TaskInterval.getUpdateInterval(entity);
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void run() {
        // When no user is logged in, nothing runs, not even notifyInit, so listeners get no event
        // at all.
        if (Settings.getLogged(context)) {
            Log.d("MapDataProcess", "MapDataProcess  GetEntitiesTaskExecutor--> ");
            notifyInit();
            try {
                Location location = LocationManager.getLastKnownLocation(context);
                // The refreshLocation flag is cleared once lat and lon are written, so each
                // refreshLocation(true) adds location once; with no known location the flag stays
                // set for the next run.
                if (location != null && refreshLocation) {
                    filter.put("lat", Double.valueOf(location.getLatitude()).toString());
                    filter.put("lon", Double.valueOf(location.getLongitude()).toString());
                    this.refreshLocation = false;
                }
                asyncSoapRequest = new NetworkRequest();
                asyncSoapRequest.setContext(context);
                asyncSoapRequest.setFilter(filter);
                asyncSoapRequest.setIdCheckList(idCheckList);
                // init and maxResults are 0 unless set before run.
                result = asyncSoapRequest.fetch(init, maxResults);
                // A null result is reported as an error with an empty message.
                if (result != null) {
                    notifyFinish();
                } else {
                    notifyError(new Exception(""));
                }
                return;
            } catch (Exception exception) {
                notifyError(exception);
            }
        }
    }

    public void refreshLocation(boolean refreshLocation) {
        this.refreshLocation = refreshLocation;
    }


    public void setSyncDelete(List<Long> idsToSearch) {
        this.idCheckList = idsToSearch;

    }
}
