/*
 * Loads the entities that fall inside a map rectangle, marks each one shown or hidden and coloured
 * according to the filter widgets, and pushes the list to the map view. setNewLocations stores the
 * rectangle corners. refreshData then sends one request at a time, guarded by isSync, and may
 * attach a distance predicate. successClient merges new results on a single background thread and
 * posts the image update and view calls to the main thread. Filter-widget changes, and entity
 * changes reported through DataManager, re-run the filters over the stored models on a thread
 * pool. init registers the DataManager listener and stores the filter; onDestroy clears, cancels
 * and unregisters.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.GetGeolocalizedEntitiesClient;
import com.veldatia.forcemanager.managers.DataManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.DTO.GeolocalizedEntitiesResult;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.filters.company.BaseInfoMapWidgetFilter;
import com.veldatia.forcemanager.ui.filters.company.FilterMapEntity;
import com.veldatia.forcemanager.ui.presenter.interfaces.GeoLocalizedEntitiesViewPresenter;
import com.veldatia.forcemanager.utils.DebugLog;

import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeoLocalizedEntitiesPresenter implements BaseClient.BaseClientListener, DataManager.DataManagerListener {

    public static final int MAP_FILTER_COLOR_NOT_DEFINED = R.color.grey_500;
    private final static Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * A shared pool of five threads used by updateModels to re-run the filters over all stored
     * models off the main thread.
     */
    public static ExecutorService processingService = Executors.newFixedThreadPool(5);
    /**
     * Runs the successClient merge tasks one at a time in submission order, so two responses never
     * append to models concurrently.
     */
    public static ExecutorService processingService1 = Executors.newSingleThreadExecutor();

    /**
     * The services value handed to the client on every request; it stays 0 unless setService is
     * called.
     */
    private int service = 0;
    private LatLng location;
    private LatLng locationTo;
    /**
     * The corners the last request was sent with; they are compared by reference with location and
     * locationTo in the success callback.
     */
    private LatLng lastLocation;
    private LatLng lastLocationTo;
    private Predicate<GeolocalizedEntitiesResult.Geolocalizedentity> distanceCondition;

    private GetGeolocalizedEntitiesClient geolocalizedEntitiesClient;
    private Activity context;
    private GeoLocalizedEntitiesViewPresenter entitiesMapView;
    private String filter;
    /**
     * updateModels and successClient iterate this list on worker threads while other calls clear
     * or append to it; copy-on-write iteration works on a snapshot and does not throw on
     * concurrent change.
     */
    private List<Geolocalizedentities> models = new CopyOnWriteArrayList<>();

    private List<BaseInfoMapWidgetFilter> filterView = new ArrayList<>();
    private boolean modeEdition = false;
    private EntityBreadCrumb entityBreadCrumb;
    private int currentWidgetPosition = 0;
    private DataManager dataManager = DataManager.getInstance();
    /**
     * True from the moment a request is sent until errorClient runs or the success UI callback
     * finishes; while it is true, refreshData only logs.
     */
    private boolean isSync = false;
    /**
     * The page size sent as maxResults; a response of at least this many entities makes the view
     * show that more values exist.
     */
    private int sizeItemsRange;

    public GeoLocalizedEntitiesPresenter(Activity context, GeoLocalizedEntitiesViewPresenter entitiesViewPresenter, int sizeItemsRange) {
        this.entitiesMapView = entitiesViewPresenter;
        this.context = context;
        this.sizeItemsRange = sizeItemsRange;
    }

    /**
     * Must run before refreshData, because the distance predicate reads entityBreadCrumb.
     */
    public void init(String filter, EntityBreadCrumb entityBreadCrumb) {
        initObserver();
        this.filter = filter;
        this.entityBreadCrumb = entityBreadCrumb;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void refreshData() {
        // Only locationTo is checked, so location must have been set together with it through
        // setNewLocations. The same log line is also written when a request is already running.
        if (locationTo != null && !isSync) {
            lastLocation = location;
            lastLocationTo = locationTo;

            geolocalizedEntitiesClient = new GetGeolocalizedEntitiesClient(BasePresenter.threadExecutor, BasePresenter.mainThread, context);
            geolocalizedEntitiesClient.setServices(service);
            geolocalizedEntitiesClient.setMaxResults(sizeItemsRange);
            // Every request starts at record 0; this class does no paging.
            geolocalizedEntitiesClient.setFirstRecord(0);
            geolocalizedEntitiesClient.setGeoLat(String.valueOf(location.latitude));
            geolocalizedEntitiesClient.setGeoLon(String.valueOf(location.longitude));
            geolocalizedEntitiesClient.setGeoLatTo(String.valueOf(locationTo.latitude));
            geolocalizedEntitiesClient.setGeoLonTo(String.valueOf(locationTo.longitude));
            geolocalizedEntitiesClient.setFilter(this.filter);
            // The same filter text is sent both as the filter and as the search term.
            geolocalizedEntitiesClient.setSearch(this.filter);
            geolocalizedEntitiesClient.setListener(this);

            // This has to run after the client is created and before execute, because it attaches
            // the predicate to that client.
            prepareFilterByDistance();

            geolocalizedEntitiesClient.execute();

            isSync = true;
        } else {
            DebugLog.e("GeoLocalizedEntitiesPresenter", "locationTo is null");
        }
    }

    private void prepareFilterByDistance() {
        if (distanceCondition == null) {
            // Built once and reused until changeFilter nulls it. The predicate parses the entity's
            // string coordinates, where a non-numeric value throws NumberFormatException. It
            // measures the great-circle distance in metres to the user position and keeps the
            // entity when that distance is at most the breadcrumb's "filterByDistance" value,
            // which is read on every evaluation. For example, an entity 800 m away with "1000"
            // passes.
            distanceCondition = geolocalizedentity -> {
                LatLng from = new LatLng(Double.valueOf(geolocalizedentity.geolocalizedentities.getGeocodelat()), Double.valueOf(geolocalizedentity.geolocalizedentities.getGeocodelon()));
                return SphericalUtil.computeDistanceBetween(from, entitiesMapView.getUserPosition()) <= Double.valueOf(entityBreadCrumb.getString("filterByDistance"));
            };
        }

        // The predicate is attached only when my-location is enabled, a user position is known and
        // the breadcrumb has the key; otherwise no distance filtering happens.
        if (entitiesMapView.isMyLocationEnabled() && entitiesMapView.getUserPosition() != null && entityBreadCrumb.containsKey("filterByDistance")) {
            geolocalizedEntitiesClient.prepareToFilterByDistance(distanceCondition);
        }
    }

    public void setNewLocations(LatLng location, LatLng locationTo) {
        this.location = location;
        this.locationTo = locationTo;
    }

    /**
     * Replaces the filter and breadcrumb, drops the cached predicate, optionally clears the stored
     * models, cancels any running client and sends a fresh request.
     */
    public void changeFilter(String filter, boolean withClean, EntityBreadCrumb entityBreadCrumb) {
        this.filter = filter;
        this.distanceCondition = null;
        this.entityBreadCrumb = entityBreadCrumb;

        if (withClean == true) {
            models.clear();
        }
        if (geolocalizedEntitiesClient != null) {
            geolocalizedEntitiesClient.cancel();
        }

        // The cancelled request had set isSync; resetting it lets the following refreshData send a
        // new request at once.
        isSync = false;

        refreshData();
    }

    @Override
    public void initClient(BaseClient client) {
        entitiesMapView.showProgress();
    }

    @Override
    public void successClient(BaseClient client, Object result) {
        // The cast assumes the client delivers a GeolocalizedEntitiesResult.
        final GeolocalizedEntitiesResult geolocalizedEntitiesResult = (GeolocalizedEntitiesResult) result;
        //Aqui se llama cuando se termina
        processingService1.submit(() -> {
            //Temporal Array
            List<Geolocalizedentities> tempModels = new ArrayList<>();

            // The client is checked once before the merge and again after it, because cancellation
            // can happen while the loop runs.
            if (client.isCancel()) return;

            // Fewer results than stored models: the stored list is cleared
            if (models != null && geolocalizedEntitiesResult != null && geolocalizedEntitiesResult.getGeolocalizedentities() != null && geolocalizedEntitiesResult.getGeolocalizedentities().size() < models.size()) {
                // For example, with 30 stored and 20 returned, the list is emptied, and since
                // contains then finds nothing, all 20 are filtered and re-added.
                clear();
            }

            if (geolocalizedEntitiesResult.getGeolocalizedentities() != null) {
                for (GeolocalizedEntitiesResult.Geolocalizedentity data : geolocalizedEntitiesResult.getGeolocalizedentities()) {
                    // contains relies on the model's equality, so entities already stored are
                    // skipped and keep their earlier show and colour state; only new ones go
                    // through checkFilterView.
                    if (!models.contains(data.getGeolocalizedentities())) {
                        checkFilterView(data.geolocalizedentities);
                        tempModels.add(data.getGeolocalizedentities());
                    }
                }
            }

            //If the request was cancelled the results are discarded
            if (client.isCancel()) {
                return;
            }

            //Add the models to the original list
            models.addAll(tempModels);

            // The image update is started from the main thread. Its callback shows the full models
            // list on success or the empty state on failure, and then releases isSync.
            Runnable runnable = () -> EntitiesManager.getInstance().updateImageEntity(context, geolocalizedEntitiesResult, tempModels, (status, resultList) -> {
                if (client.isCancel()) return;
                if (status) {
                    entitiesMapView.setData(models);
                } else {
                    entitiesMapView.showEmptyValues();
                }
                if (lastLocation != location && lastLocationTo != locationTo) {
                    setNewLocations(location, locationTo);
                    refreshData();
                }

                // For example, 50 results with a page size of 50 tell the view that more values
                // may exist.
                if (geolocalizedEntitiesResult.getGeolocalizedentities() != null && geolocalizedEntitiesResult.getGeolocalizedentities().size() >= sizeItemsRange) {
                    entitiesMapView.showThereMoreValues();
                }

                entitiesMapView.hideProgress();

                isSync = false;
            });

            // UI must be painted in the UI Thread!
            mainThreadHandler.post(runnable);
        });
    }

    @Override
    public void progressClient(BaseClient client, int current, int total) {

    }

    @Override
    public void errorClient(BaseClient client, Exception exception) {
        // Releasing the guard here lets the next refreshData send a request after a failure.
        isSync = false;
        entitiesMapView.hideProgress();
        entitiesMapView.showError(exception);
    }

    public void onDestroy() {
        if (models != null) {
            models.clear();
        }
        if (geolocalizedEntitiesClient != null) {
            geolocalizedEntitiesClient.cancel();
        }

        removeObserver();
    }

    public boolean isModeEdition() {
        return modeEdition;
    }

    /**
     * The index of the widget whose matching filter colour is applied to each model in
     * cumpleFiltros.
     */
    public void setSelectedWidgetPosition(int position) {
        currentWidgetPosition = position;
        updateModels();
    }

    public void changeFilterView(List<BaseInfoMapWidgetFilter> filterMaps) {
        filterView = filterMaps;

        updateModels();
    }

    /**
     * modeEdition is computed on the calling thread. The filters are then re-run on the pool, and
     * the refresh is posted to the main thread. Progress is shown and hidden there only if it was
     * not already showing, so a progress indicator started elsewhere is left alone.
     */
    private void updateModels() {
        modeEdition = getModeEdition();
        processingService.submit(new Runnable() {
            @Override
            public void run() {
                for (Geolocalizedentities model : models) {
                    checkFilterView(model);
                }
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean showingProgress = false;
                        if (!entitiesMapView.isShowingProgress()) {
                            entitiesMapView.showProgress();
                            showingProgress = true;
                        }
                        entitiesMapView.setRefreshData(models);
                        if (showingProgress) {
                            entitiesMapView.hideProgress();
                        }
                    }
                });
            }
        });
    }

    private boolean getModeEdition() {
        for (BaseInfoMapWidgetFilter filter : filterView) {
            if (filter.isModeEdition()) return true;
        }
        return false;
    }

    private void checkFilterView(Geolocalizedentities model) {
        // Each model is first reset to hidden and grey, so a colour from an earlier widget
        // selection does not carry over when no filter of the selected widget matches.
        model.setShow(false);
        model.setColor(ContextCompat.getColor(context, R.color.grey_500));
        if (cumpleFiltros(model)) {
            model.setShow(true);
        } else {
            model.setShow(false);
        }
    }

    /**
     * Combines widgets with AND and each widget's enabled filters with OR. A widget not in edition
     * mode passes even without a match. A widget in edition mode needs one matching filter, or the
     * model is rejected at once. The first match in the widget at currentWidgetPosition sets the
     * colour. For example, with widget 1 selected, a model that matches filter A of widget 0 and
     * filter C of widget 1 is shown in C's colour. With no widgets at all, every model is shown in
     * grey.
     */
    private boolean cumpleFiltros(Geolocalizedentities model) {
        int widgetIdx = 0;
        for (BaseInfoMapWidgetFilter filter : filterView) {
            boolean cumpleFiltro = !filter.isModeEdition();
            for (FilterMapEntity filterData : filter.getFiltersEnabled()) {
                if (!filterData.show(model)) continue;
                if (currentWidgetPosition == widgetIdx) model.setColor(filterData.color);
                cumpleFiltro = true;
                break;
            }
            if (!cumpleFiltro) return false;
            widgetIdx++;
        }
        return true;
    }

    public void setUserPosition(LatLng position) {

    }

    public void clear() {
        if (models != null) {
            models.clear();
        }
    }

    private void removeObserver() {
        dataManager.removeListener(1, this);
    }

    private void initObserver() {
        // Drops this presenter's listener under key 1 before registering it again under the same
        // key.
        removeObserver();
        dataManager.setListener(1, this);
    }

    @Override
    public void onChangerModel(IModel model) {
        // Only changes with entity type 1 are applied. Each stored entity whose id, parsed as a
        // long, equals the changed id gets the new model, and the filters are re-run only if at
        // least one matched. A non-numeric stored id makes parseLong throw.
        boolean refresh = false;
        for (Geolocalizedentities map : models) {
            if (model.getEntityType() == 1 && (model.getId() == Long.parseLong(map.getId()))) {
                map.setModel(model);
                refresh = true;
            }
        }

        if (refresh) updateModels();
    }
}
