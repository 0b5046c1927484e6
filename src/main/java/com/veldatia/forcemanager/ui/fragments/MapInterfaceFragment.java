/*
 * Provides the shared behaviour for map screens that show geolocated entities as clustered
 * markers, with a sliding filter panel, filter chips, a filtered total counter and the user's own
 * position marker. Filter changes from search, changeFilter, chip removal or clearing are turned
 * into a JSON filter by getJsonFilter and handed to GeoLocalizedEntitiesPresenter. Camera moves
 * pass the visible bounds to the presenter and request a reload. The presenter answers through
 * setData, setRefreshData, showProgress, showError and showMessage, which redraw the markers.
 * Subclasses supply the entity type, service, marker icons, chips and detail navigation through
 * the abstract methods. The presenter is created in onCreateView and must exist before setUpMap,
 * because setUpMap reads its edition mode and configMap initialises it.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.androidmapsextensions.Circle;
import com.androidmapsextensions.CircleOptions;
import com.androidmapsextensions.ClusteringSettings;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AndroidPermissionCallback;
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager;
import com.veldatia.forcemanager.managers.AndroidPermissionManager;
import com.veldatia.forcemanager.managers.ConnectionChangedEvent;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.EntityCount;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.location.NativeLocationTO;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.RxBus;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.activity.base.InterfaceFragmentEntity;
import com.veldatia.forcemanager.ui.adapters.AllMapAdapter;
import com.veldatia.forcemanager.ui.filters.company.BaseInfoMapWidgetFilter;
import com.veldatia.forcemanager.ui.filters.company.FilterMapWidget;
import com.veldatia.forcemanager.ui.interfaces.IClearFilter;
import com.veldatia.forcemanager.ui.maps.DemoClusterOptionsProvider;
import com.veldatia.forcemanager.ui.maps.FMClusterItem;
import com.veldatia.forcemanager.ui.presenter.GeoLocalizedEntitiesPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.GeoLocalizedEntitiesViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.ToolTipMaps;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.exceptions.NoConnectionException;
import com.veldatia.forcemanager2.ui.exceptions.NoResultsException;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipsListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.OnChipClickListener;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Abstract class that contain all the shared map functionality.
 *
 * <br>
 *
 *
 *<ul>
 * <li><b>When a user searches on map</b>
 * <ul>
 *     <li> method {@link MapInterfaceFragment#search(String)} is called</li>
 *     <li>the filter is changed and handed to the presenter</li>
 * </ul>
 * </li>
 *
 * <li><b>When a user selects a filter</b>
 * <ul>
 *     <li>{@link #changeFilter(EntityBreadCrumb)}</li>
 *     <li>{@link #changeFilter(EntityBreadCrumb, boolean)} </li>
 *     <li>{@link #onChipClick(Chip, IChipsActionView)}</li>
 * </ul>
 * </li>
 *
 * <li>
 *<b>When the user zoom the map</b>
 * <ul>
 *     <li>method {@link #onCameraChange(CameraPosition)} is called.</li>
 *     <li>the new visible bounds are set on the presenter</li>
 *     <li>{@link #refreshData()} method is fired</li>
 * </ul>
 *
 * </li>
 * </ul>
 * <br>
 */
public abstract class MapInterfaceFragment extends BaseMapFragment implements GeoLocalizedEntitiesViewPresenter, InterfaceFragmentEntity,
        SlidingUpPanelLayout.PanelSlideListener, FilterMapWidget.IFilterMapWidgetListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnMyLocationChangeListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, OnChipClickListener, IClearFilter, View.OnClickListener, AndroidPermissionManager.OnAndroidPermissionMap {
    /**
     * Key of the filter argument
     */
    protected static final String ARG_FILTER = "Filter";
    /**
     * Current {@link EntityBreadCrumb} filter, associated with the Activity ones
     */
    protected EntityBreadCrumb filter;
    /**
     * We use this to specify the entities clustered and the settings associated of this one
     */
    private ClusteringSettings settings;
    /**
     * Cluster icon provider. It is rebuilt each time clustering is set up, and setData updates its
     * edition mode, so setData needs setUpMap to have run first.
     */
    private DemoClusterOptionsProvider demoClusterOptionsProvider;

    /**
     * Holds the last string built by getJsonFilter. changeFilter compares the incoming filter's
     * raw JSON with it to decide whether the map must be cleared. It starts empty.
     */
    private String jsonFilter = "";
    /**
     * Search text seen by the previous changeFilter call, compared case-insensitively to detect a
     * new search.
     */
    private String lastSearch = "";
    /**
     * Filter view id from the previous changeFilter call. getJsonFilter writes it into the JSON as
     * IdView.
     */
    private String lastView = "";
    /**
     * Info window state: 0 none, 2 just opened by a marker click, 1 marker refresh pending
     */
    private int isShowInfo = 0;

    /**
     * Geo localized entity selected
     */
    public Geolocalizedentities geoLocalizedEntitiesSelected;
    /**
     * Raw point selected
     */
    public Marker markerOpened;

    /**
     * Root view from this fragment
     */
    protected View rootView;
    /**
     * Sliding panel layout containing filters and chips
     */
    protected SlidingUpPanelLayout panelLayout;

    /**
     * Filter Widget
     */
    private FilterMapWidget filterMapWidget;

    /**
     * The loading layout that is shown on map activity
     */
    private View loadingLayout;
    /**
     * The progress bar that is shown when the map is refreshing
     */
    private ProgressBar loading;
    /**
     * Layout that shows info messages over the map
     */
    private View layoutInfo;
    /**
     * At most one hide timer is pending for the info banner: showInfo calls cancelInfo before it
     * creates a new Timer and task, and cancelInfo cancels and nulls both.
     */
    private Timer timer;
    private CustomTextView mInfoMessage;
    private InfoTimerTask myTimerTask;

    /**
     * Define the user position
     */
    protected LatLng mUserPosition;
    /**
     * Whether the loading layout is shown
     */
    private boolean isShowingProgress = false;
    /**
     * The button that changer the map Type
     */
    private FrameLayout mapTypeButton;
    /**
     * The button that center the map to the user position
     */
    private FrameLayout currentLocationButton;
    /**
     * Header layout hosting the filter chips
     */
    protected LinearLayout listFilterHeader;
    /**
     * Chips widget showing the active filters
     */
    private ChipsListWidget chipsListWidget;
    /**
     * linear layout which is on bottom of the map and hosts a linear layout that hosts the chips
     */
    private RelativeLayout chipFilterView;
    /**
     * ToolTipMaps of the maps
     */
    private ToolTipMaps toolTipMaps;
    /**
     * Created in configViews during onCreateView and released in onDestroy. Every data load and
     * filter change goes through it.
     */
    protected GeoLocalizedEntitiesPresenter entitiesMapCursorPresenter;
    /**
     * Set to true by getEntityFilterCount and by a successful setFilterCount. setFilterTitle shows
     * the counter only when this is true and lastFilterCount is not -1.
     */
    public boolean enableTotalCount = false;
    /**
     * If the clear action was executed
     */
    protected boolean isClearAction = false;
    /**
     * Placeholder shown while a count request is in flight. A valid count makes it invisible.
     */
    public View countFilterShimmer;
    /**
     * The TextView showing the count
     */
    private CustomTextView countFilterText;
    private boolean updatingMarker = false;
    /**
     * Mirrors the value passed to setUserVisibleHint and starts as true. While it is false,
     * refreshData, the presenter call in changeFilter and the error toasts in showError are all
     * skipped.
     */
    private boolean isFragmentVisible = true;
    /**
     * Zoom recorded on every camera change. onPermissionMapGranted animates back to this zoom
     * after centring on the user.
     */
    private float currentZoom;

    /**
     * Toggled by the map type button: true selects the hybrid map, false the normal map.
     */
    private boolean satelliteModeEnabled = false;

    /**
     * User location marker and circle
     */
    private Marker myLocationMarker;
    /**
     * The marker and circle options are kept after the first build so that updateMyLocationMarker
     * can re-add both after map.clear() without rebuilding the icon.
     */
    private MarkerOptions myLocationMarkerOptions;
    private CircleOptions myLocationCircleOptions;
    private Circle myLocationCircle;
    /**
     * Set by showError when the failure is a NoConnectionException. onConnectionAvailable consumes
     * it to retry one refresh.
     */
    private boolean refreshMapWhenConnectionAvailable = false;
    /**
     * -1 means the count is unknown or the request failed. Any other value is the last total
     * returned for the filter.
     */
    private Integer lastFilterCount = -1;
    private ImageView mapTypeIcon;

    /**
     * Empty public no-argument constructor, as Android requires for fragments it re-creates.
     */
    public MapInterfaceFragment() {
    }


    /**
     * Restores the filter from the arguments under ARG_FILTER.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The filter is read from the arguments only when the field is still null, so a filter
        // assigned before onCreate takes precedence.
        if (getArguments() != null)
            if (filter == null)
                filter = getArguments().getParcelable(ARG_FILTER);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflates the shared map layout. findViews must run before configViews, because
        // configViews reads the filter widget, the header and the counter views.
        this.rootView = inflater.inflate(R.layout.fragment_map, container, false);
        findViews(rootView);
        // configViews creates the presenter, so later map callbacks such as setUpMap can use it.
        configViews();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to connectivity changes on the bus, keyed by this fragment. onDestroy
        // unregisters the same key.
        RxBus.subscribe("EVENT_CONNECTION_CHANGED", this, event -> {
            if (event instanceof ConnectionChangedEvent) {
                // The handler is moved to the UI thread because both branches update views and
                // show toasts. Events of any other type are ignored.
                getActivity().runOnUiThread(() -> {
                    if (((ConnectionChangedEvent) event).isAvailable()) {
                        onConnectionAvailable();
                    } else {
                        onConnectionLost();
                    }
                });
            }
        });
    }

    /**
     * Hides any info banner. If an earlier load failed for lack of connection, it refreshes
     * exactly once, clearing the flag before refreshData so a repeat event does not trigger a
     * second reload.
     */
    protected void onConnectionAvailable() {
        // Debug-only toast naming the connectivity state.
        ToastUtils.makeTextAndShowLongSafeDebug(getContext(), "available");
        cancelInfo();
        if (this.refreshMapWhenConnectionAvailable) {
            this.refreshMapWhenConnectionAvailable = false;
            refreshData();
        }
    }

    /**
     * Goes through showError so the progress is hidden and the retry flag is set, as long as the
     * fragment is visible and resumed.
     */
    protected void onConnectionLost() {
        ToastUtils.makeTextAndShowLongSafeDebug(getContext(), "lost");
        showError(new NoConnectionException());
    }


    /**
     * Builds the user's location marker and its circle once, and only when location permission is
     * already granted. If there is no last known location the options stay null, so a later call
     * tries again.
     */
    private void createMyLocationMarker() {
        AndroidPermissionCheckerManager.checkLocationPermissions(getContext(), new AndroidPermissionCallback() {
            @Override
            public void androidPermissionAlreadyGranted(Context mContext) {
                if (myLocationMarkerOptions == null) {
                    Location location = LocationManager.getLastKnownLocation(getContext());
                    if (location != null) {
                        myLocationMarkerOptions = new MarkerOptions();
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        myLocationMarkerOptions.position(latLng)
                                .zIndex(20)
                                .anchor(0.5f, 0.5f)
                                .clusterGroup(-1); // opt out from clustering
                        // The resource must decode to a BitmapDrawable, otherwise this cast throws
                        // ClassCastException.
                        Bitmap myLocationBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.location_16dp)).getBitmap();
                        myLocationMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(myLocationBitmap));
                        // The marker is added right away. updateMyLocationMarker later removes it
                        // and re-adds it from the same options at the current position.
                        myLocationMarker = map.addMarker(myLocationMarkerOptions);

                        // Accuracy circle centred on the marker with a fixed radius of 10, which
                        // the Maps API reads as meters.
                        myLocationCircleOptions = new CircleOptions()
                                .center(myLocationMarkerOptions.getPosition())
                                .radius(10)
                                .strokeColor(Color.parseColor("#4285f4"))
                                .fillColor(Color.parseColor("#194285f4"))
                                .strokeWidth(2);
                        myLocationCircle = map.addCircle(myLocationCircleOptions);

                    }
                }
            }
        });
    }

    /**
     * Moves the user's marker to the reported location before the base class handles the change.
     */
    @Override
    public void onChangeLocation(final NativeLocationTO location) {
        updateMyLocationMarker(location.getLocation());
        super.onChangeLocation(location);
    }

    /**
     * Animates the camera onto the given point with the standard LocationManager.MAP_ZOOM and a
     * north-up bearing.
     */
    private void centerMap(Double latitude, Double longitude) {
        /*
         *  Center map with current user location
         */
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))
                .bearing(0)
                .zoom(LocationManager.MAP_ZOOM)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Update user location marker
     *
     * @param location Location
     */
    private void updateMyLocationMarker(Location location) {
        // A null location is ignored, so the marker stays where it was.
        if (location != null) {
            AndroidPermissionCheckerManager.checkLocationPermissions(getContext(), new AndroidPermissionCallback() {
                @Override
                public void androidPermissionAlreadyGranted(Context mContext) {
                    // The map is null until the map fragment is ready, and then nothing is drawn.
                    if (map != null) {
                        //Create new maker
                        createMyLocationMarker();
                        // Options are still null when no last known location existed, so there is
                        // nothing to reposition.
                        if (myLocationMarkerOptions == null) {
                            return;
                        }

                        //Delete old location marker
                        cleanCurrentMarker();

                        // The shared options object is mutated in place, so the next re-add after
                        // map.clear() uses this latest position.
                        myLocationMarkerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
                        myLocationMarker = map.addMarker(myLocationMarkerOptions);
                        myLocationMarkerOptions.clusterGroup(-1); //opt out from clustering

                        if (myLocationCircleOptions != null) {
                            // The circle options are re-centred on the same point and added as a
                            // new circle.
                            myLocationCircle = map.addCircle(myLocationCircleOptions.center(myLocationMarkerOptions.getPosition()));
                        }

                        // scheduleMapCenterAction is inherited. Clearing it after the first
                        // centring means later location updates move the marker but not the
                        // camera.
                        if (scheduleMapCenterAction) {
                            centerMap(location.getLatitude(), location.getLongitude());
                            scheduleMapCenterAction = false; //first time the location is scheduled to center the map
                            //on current position
                        }
                    }
                }
            });

        }
    }

    /**
     * Wires the panel, filter widget, chips and both floating buttons to this fragment. It runs
     * from setUpMap after configMap, so the map exists before a button click can call map methods.
     */
    private void setListener() {
        panelLayout.addPanelSlideListener(this);
        filterMapWidget.setiFilterMapWidgetListener(this);
        chipsListWidget.setOnChipClickListener(this);
        chipsListWidget.setiClearFilter(this);
        currentLocationButton.setOnClickListener(this);
        mapTypeButton.setOnClickListener(this);
    }

    /**
     * Reads the last known position, hands it to the presenter, then initialises the presenter
     * with the saved filter and its JSON form. getJsonFilter also stores that saved filter in
     * this.filter.
     */
    private void configData() {
        setCameraPosition();
        this.entitiesMapCursorPresenter.setUserPosition(this.mUserPosition);
        this.entitiesMapCursorPresenter.init(getJsonFilter(getSavedFilter()), getSavedFilter());
    }

    /**
     * Filter to start with when the map is first configured.
     */
    protected abstract EntityBreadCrumb getSavedFilter();

    /**
     * Lowest zoom at which onCameraChange loads entities. Below it, camera moves load nothing.
     */
    protected abstract float getZoomMax();

    protected abstract void setFilterMap(FilterMapWidget filterMapWidget);

    /**
     * Opens the detail screen for the entity behind a clicked info window.
     */
    protected abstract void openDetail(int type, String id);

    /**
     * Service id passed to the presenter in configViews.
     */
    protected abstract int getService();

    /**
     * Entity type used for the filtered count, the filter model lookup and the map access tracking
     * event.
     */
    protected abstract int getCurrentEntityType();

    /**
     * Default colour handed to every cluster options provider.
     */
    protected abstract int getColorClusterDefault();

    /**
     * Range size passed to the presenter constructor.
     */
    protected abstract int getSizeItemsRange();

    /**
     * Icon for one entity marker, used by setData and refreshMarker.
     */
    protected abstract BitmapDescriptor changeDefaultMarker(Context context, FMClusterItem item);

    /**
     * Chips describing the active filter. setFilterTitle calls it twice per update.
     */
    protected abstract ArrayList<Chip> getFilterHeaderList();

    /**
     * Last filter used to request the entity count
     */
    private String lastFilter;
    /**
     * Callback used to obtain the Entity Count value
     */
    public Callback.SuccessObject<EntityCount> filterEntityCountCallback = (success, object) -> {
        setFilterCount(object != null ? object.getResult() : Integer.valueOf(-1));
    };

    @Override
    public void onStart() {
        super.onStart();
        // Tints the indeterminate progress spinner with the accent colour each time the fragment
        // starts.
        loading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean isMyLocationEnabled() {
        // Reports false while the map is not yet ready.
        return (map != null && map.isMyLocationEnabled());
    }

    /**
     * Stores the last known position as the user position. When no location is available the
     * previous value, possibly null, is kept, and any exception is only logged.
     */
    protected void setCameraPosition() {
        try {
            Location l = LocationManager.getLastKnownLocation(getActivity());
            if (l != null) {
                mUserPosition = new LatLng(l.getLatitude(), l.getLongitude());
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "setCameraPosition->" + e.getMessage());
        }
    }

    /**
     * Looks up every view the fragment drives. All of them are expected in R.layout.fragment_map.
     */
    private void findViews(View rootView) {
        panelLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_drawer);
        filterMapWidget = rootView.findViewById(R.id.filter_map_widget);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        loading = (ProgressBar) rootView.findViewById(R.id.progressBar);
        listFilterHeader = (LinearLayout) rootView.findViewById(R.id.id_list_filter_header);
        chipsListWidget = rootView.findViewById(R.id.chipsListWidget);
        toolTipMaps = rootView.findViewById(R.id.tooltip_manager);
        layoutInfo = rootView.findViewById(R.id.layout_info);
        mInfoMessage = rootView.findViewById(R.id.textview_info);
        mapTypeButton = rootView.findViewById(R.id.mapTypeButton);
        currentLocationButton = rootView.findViewById(R.id.currentLocationButton);
        mapTypeIcon = rootView.findViewById(R.id.mapTypeIcon);
        countFilterText = rootView.findViewById(R.id.countFilterText);
        countFilterShimmer = rootView.findViewById(R.id.shimmer_count_filter);
        chipFilterView = rootView.findViewById(R.id.chipFilterView);

    }

    @Override
    public void onDestroy() {
        // Releases the bus subscription made in onViewCreated and the presenter created in
        // configViews.
        super.onDestroy();
        RxBus.unregister(this);
        entitiesMapCursorPresenter.onDestroy();
    }

    private void configViews() {
        // The presenter receives this fragment as its view and calls back into setData,
        // showProgress, showError and the other view methods.
        entitiesMapCursorPresenter = new GeoLocalizedEntitiesPresenter(getActivity(), this, getSizeItemsRange());
        entitiesMapCursorPresenter.setService(getService());
        // The subclass fills the filter widget first, because the next steps read the widget's
        // filters and attach the tooltips to it.
        setFilterMap(filterMapWidget);
        // The header and counter stay hidden until setFilterTitle finds chips to show.
        listFilterHeader.setVisibility(View.GONE);
        countFilterText.setVisibility(View.GONE);
        entitiesMapCursorPresenter.changeFilterView(filterMapWidget.getBaseInfoMapWidgetFilters());
        toolTipMaps.setListenView(filterMapWidget);
    }

    /**
     * Enables gestures, initialises the presenter, registers the map listeners and adds the
     * location marker.
     */
    protected void configMap() {
        CameraPosition pos = null;

        map.getUiSettings().setAllGesturesEnabled(true);
        // configData sets mUserPosition, which the next check relies on.
        configData();

        // Without a last known position the camera stays at the initial position from
        // createMapFragment.
        if (mUserPosition != null) {
            pos = new CameraPosition.Builder().target(mUserPosition).zoom(LocationManager.MAP_ZOOM).build();
        }

        // The map decorations are disabled, and the click and my-location listeners registered,
        // only when a starting position exists.
        if (pos != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setIndoorLevelPickerEnabled(false);
            map.setBuildingsEnabled(false);
            map.setIndoorEnabled(false);
            map.setTrafficEnabled(false);
            map.setOnMyLocationChangeListener(this);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setOnMapClickListener(this);
        }
        // The marker, info window and camera listeners are registered whether or not a position
        // was found.
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(new AllMapAdapter(getActivity()));
        map.setOnCameraChangeListener(this);
        map.setOnCameraMoveStartedListener(this);

        // Adds the user's location marker if permission and a location are available.
        createMyLocationMarker();
    }

    /**
     * Clears any info banner, asks the hosting activity to show its loading indicator and raises
     * the local loading layout above the map. Any exception is logged and the flag may stay false.
     */
    @Override
    public void showProgress() {
        try {
            cancelInfo();

            if (getActivity() instanceof ActivityDefault) {
                ((ActivityDefault) getActivity()).showLoading();
            }

            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.bringToFront();
            }
            isShowingProgress = true;
        } catch (Exception ex) {
            DebugLog.e(getClass().getSimpleName(), "showProgress-> " + ex.getMessage());

        }
    }

    /**
     * Reverses showProgress: hides both loading indicators and resets the flag.
     */
    @Override
    public void hideProgress() {
        if (getActivity() instanceof ActivityDefault) {
            ((ActivityDefault) getActivity()).hiddenLoading();
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        isShowingProgress = false;
    }

    @Override
    public boolean isShowingProgress() {
        return isShowingProgress;
    }

    /**
     * A message from the presenter ends the loading state and shows the text in the info banner
     * for four seconds.
     */
    @Override
    public void showMessage(String key) {
        hideProgress();
        showInfo(key);
    }

    /**
     * No view change is made for empty results that arrive during a refresh.
     */
    @Override
    public void showEmptyValuesWhileRefreshing() {
    }

    /**
     * With no entities to draw, only the user's location marker is redrawn, from the last known
     * location.
     */
    @Override
    public void showEmptyValues() {
        updateMyLocationMarker(
                LocationManager.getLastKnownLocation(getContext()));

    }

    /**
     * Always hides the progress. A toast appears, and the retry flag is set, only when the
     * fragment is visible and resumed and, if attached, visible to the user. Exceptions other than
     * these two types only hide the progress.
     */
    @Override
    public void showError(Exception e) {
        hideProgress();
        if (isFragmentVisible && isResumed() && (!isAdded() || getUserVisibleHint())) {
            if (e instanceof NoConnectionException) {
                refreshMapWhenConnectionAvailable = true;
                ToastUtils.showErrorConnection(getActivity(), StringsManager.getString(getContext(), R.string.key_error_no_connection));
            } else if (e instanceof NoResultsException) {
                ToastUtils.showErrorInfo(getActivity(), R.string.key_warning_search_empty_result);
            }
        }
    }

    /**
     * Dismisses the soft keyboard, for example one left open by a search field, as soon as the
     * camera starts moving.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        UtilsFunctions.hideKeyboard(getActivity());
    }


    /**
     * Loads entities for the visible region when the zoom is at least getZoomMax. For example, if
     * a subclass returns 10, a camera change at zoom 8 loads nothing, while one at zoom 12 sends
     * the new bounds and refreshes. It also re-adds the location marker after clears and advances
     * the info window state.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        try {

            if (cameraPosition.zoom >= getZoomMax()) {
                // The bounds are read before any clearing, so they describe the region now on
                // screen.
                LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

                // At zoom 21 or more, clustering is switched off. The map and the presenter are
                // both cleared so that every entity is re-added as a plain marker. While settings
                // is null, a later change below zoom 21 rebuilds clustering. Unlike setUpMap, that
                // rebuild calls enabled(true) and leaves the cluster size unset.
                if (cameraPosition.zoom >= 21f && settings != null && settings.isEnabled()) {
                    // Disable clustering
                    map.clear();
                    entitiesMapCursorPresenter.clear();
                    settings = null;
                    map.setClustering(null);
                } else if (cameraPosition.zoom < 21f && settings == null) {
                    // Setup clustering
                    map.clear();
                    entitiesMapCursorPresenter.clear();

                    settings = new ClusteringSettings();
                    demoClusterOptionsProvider = new DemoClusterOptionsProvider(getActivity());
                    demoClusterOptionsProvider.setModeEdition(this.entitiesMapCursorPresenter.isModeEdition());
                    demoClusterOptionsProvider.setHasFilter(true);
                    demoClusterOptionsProvider.setDefaultColor(getColorClusterDefault());

                    settings.clusterOptionsProvider(demoClusterOptionsProvider).enabled(true).addMarkersDynamically(true);
                    map.setClustering(settings);
                }

                // The presenter receives the new corners even when clustering was not toggled.
                entitiesMapCursorPresenter.setNewLocations(bounds.southwest, bounds.northeast);
                refreshData();
            }
            // The zoom is stored at any level, including below getZoomMax.
            currentZoom = cameraPosition.zoom;
            // map.clear() also removes the user's marker, so it is re-added whenever it is missing
            // from the map's markers.
            if (!map.getMarkers().contains(myLocationMarker)){
                Location location = LocationManager.getLastKnownLocation(getContext());
                updateMyLocationMarker(location);
            }
        } catch (Exception e) {
            // Any failure, such as a map without a projection, is logged and the info window state
            // below is still advanced.
            DebugLog.e(getClass().getSimpleName(), "onCameraChange->" + e.getMessage());

        }

        // A marker click sets 2, and the default click handling then moves the camera. The first
        // camera change afterwards sets 1, and the next one refreshes the selected marker's icon
        // and resets the state to 0.
        if(isShowInfo == 2){
            isShowInfo = 1;
        }else if(isShowInfo == 1){
            if(this.geoLocalizedEntitiesSelected != null) {
                refreshMarker(this.geoLocalizedEntitiesSelected);
            }
            isShowInfo = 0;
        }

    }

    /**
     * Loads only while the fragment is visible. setUserVisibleHint reapplies the filter when the
     * fragment becomes visible again.
     */
    private void refreshData() {
        if (isFragmentVisible) {
            entitiesMapCursorPresenter.refreshData();
        }
    }

    /**
     * Hides the info window of markerOpened if the selected entity still matches a marker on the
     * map, then clears the selection. markerOpened itself is left as it is.
     */
    private void closeClusterSelected() {
        if (this.geoLocalizedEntitiesSelected != null) {
            if (getMarker(geoLocalizedEntitiesSelected) != null) {
                markerOpened.hideInfoWindow();
            }
            this.geoLocalizedEntitiesSelected = null;
        }
    }

    /**
     * indexOf calls the entity's equals against each marker in the map's list. The method returns
     * null when nothing matches.
     */
    private Marker getMarker(Geolocalizedentities value) {
        if (map.getMarkers().indexOf(value) != -1) {
            return (Marker) map.getMarkers().get(map.getMarkers().indexOf(value));
        }

        return null;
    }

    /**
     * The map type button flips between hybrid and normal and swaps its icon. The location button
     * starts the permission request, whose result arrives in onPermissionMapGranted.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == mapTypeButton.getId()) {
            //change map type
            satelliteModeEnabled = !satelliteModeEnabled;
            map.setMapType(satelliteModeEnabled ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
            mapTypeIcon.setImageResource(satelliteModeEnabled? R.drawable.ic_layers: R.drawable.ic_layers_outlined);
        } else if (view.getId() == currentLocationButton.getId()) {
            //get map permission
            requestAndroidMapPermission();
        }


    }

    /**
     * Removes the user's marker and circle from the map. The fields keep their references and are
     * overwritten on the next add.
     */
    private void cleanCurrentMarker() {
        if (myLocationMarker != null) {
            myLocationMarker.remove();
        }
        if (myLocationCircle != null) {
            myLocationCircle.remove();
        }
    }

    /**
     * This method is called after requestAndroidMapPermission is called returning the state of permission
     * AndroidPermissionCheckerManager map permissions
     *
     */

    @Override
    protected void onPermissionMapGranted() {
        super.onPermissionMapGranted();

        // Without a last known location the grant changes nothing on the map.
        Location location = LocationManager.getLastKnownLocation(getContext());
        if (location != null) {
            // The old pair is removed before updateMyLocationMarker adds the new one.
            cleanCurrentMarker();
            updateMyLocationMarker(location);

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // A first animation targets the user's point at zoom 13. The second call follows
            // immediately, targeting the same point at the zoom last recorded by onCameraChange.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .bearing(0)
                    .zoom(currentZoom)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Writes the search text into the current filter and reapplies it. Nothing happens before a
     * filter exists. Overrides must call super.
     */
    @Override
    @CallSuper
    public void search(String search) {
        if (filter != null) {
            filter.setSearch(search);
            this.changeFilter(filter, true);
        }
    }

    /**
     * Same as the two-argument form with the filter view enabled.
     */
    @Override
    public void changeFilter(EntityBreadCrumb filter) {
        this.changeFilter(filter, true);
    }

    /**
     * Reapplies a filter, clearing the map only when the raw JSON, the search text or the view id
     * differs, ignoring case. For example, a previous search of "acme" followed by "ACME" with the
     * same JSON and view keeps the markers. All three getters must return non-null values.
     */
    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean enableFilterView) {

        boolean clearView = !filter.getJsonFilterSearch().equalsIgnoreCase(jsonFilter) || !filter.getSearch().equalsIgnoreCase(lastSearch) || !filter.getFilterViewId().equalsIgnoreCase(lastView);
        // lastView is updated before getJsonFilter runs, so the IdView written into the JSON is
        // the new view.
        lastSearch = filter.getSearch();
        lastView = filter.getFilterViewId();

        // The clear is skipped while the map is not ready yet.
        if (clearView && this.map != null) {
            this.map.clear();
        }

        if (isFragmentVisible) {
            // getJsonFilter also stores the filter in this.filter. While the fragment is hidden it
            // is not called, so neither this.filter nor jsonFilter changes here.
            entitiesMapCursorPresenter.changeFilter(getJsonFilter(filter), clearView, filter);
        }

        filterMapWidget.changeFilter(filter);
        // Refreshes the chips and requests the total count for this.filter.
        setFilterTitle();
    }

    /**
     * Builds the JSON sent to the presenter from the filter's JSON, the search text and lastView,
     * and stores both the filter and the result in fields.
     */
    private String getJsonFilter(EntityBreadCrumb filter) {
        this.filter = filter;
        try {
            jsonFilter = filter.getJsonFilterSearch();
            // An empty or null filter JSON is treated as an empty object.
            if (TextUtils.isEmpty(jsonFilter)) {
                jsonFilter = new JSONObject().toString();
            }

            JSONObject jsonObject = new JSONObject(jsonFilter);
            // For example, raw JSON {} with search "abc" and lastView "5" becomes an object
            // holding MatchingName "abc" and IdView "5". An empty search or view removes the
            // matching key instead.
            if (!TextUtils.isEmpty(filter.getSearch())) {
                jsonObject.put("MatchingName", filter.getSearch());
            } else {
                jsonObject.remove("MatchingName");
            }

            if (!TextUtils.isEmpty(lastView)) {
                jsonObject.put("IdView", lastView);
            } else {
                jsonObject.remove("IdView");
            }
            jsonFilter = jsonObject.toString();
        } catch (Exception e) {
            // If parsing fails, the error is logged and jsonFilter keeps the unparsed string,
            // which is returned as it is.
            DebugLog.e(getClass().getSimpleName(), "getJsonFilter->" + e.getMessage());
        }
        return jsonFilter;
    }

    /**
     * When the filter widget has filters and is on screen, expands the panel, hides the
     * dashboard's add button and starts the tooltip tutorial if it is enabled. A widget with no
     * filters is hidden instead. Failures are logged.
     */
    public void showMap() {
        try {
            if (!filterMapWidget.getBaseInfoMapWidgetFilters().isEmpty()) {
                if (filterMapWidget.isShown()) {
                    // Expanding only when not already expanded avoids flipping the arrow again.
                    if (this.panelLayout.getPanelState() != PanelState.EXPANDED) {
                        this.panelLayout.setPanelState(PanelState.EXPANDED);
                        this.filterMapWidget.collapseArrow();
                    }

                    if (getActivity() instanceof MainDashBoardActivity) {
                        ((MainDashBoardActivity) getActivity()).getAddButton().hide();
                    }

                    if (filterMapWidget.isShowToolTips()) {
                        try {
                            toolTipMaps.startTutorial();
                        } catch (Exception e) {
                            DebugLog.e(getClass().getSimpleName(), "showMap-> " + e.getMessage());
                        }
                    }
                }
            } else {
                filterMapWidget.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            try {
                DebugLog.e(getClass().getSimpleName(), "showMap-> " + e.getMessage());
            } catch (Exception ex) {
                DebugLog.e(getClass().getSimpleName(), "showMap-> " + ex.getMessage());
            }
        }
    }

    /**
     * Records the new location under the "Map" key and updates the user position only while no
     * search is active. The marker is redrawn even without an activity. this.filter must be set,
     * because isSearch reads it.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (getActivity() != null) {
            LocationManager.storeRecentLocation(getActivity(), "Map", location);
            if (!this.isSearch()) {
                mUserPosition = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        updateMyLocationMarker(location);
    }

    @Override
    public LatLng getUserPosition() {
        return mUserPosition;
    }

    /**
     * Runs when the widget's pin selection changes. It updates the presenter's pin filters,
     * rebuilds the widget, informs the dashboard and refreshes the filter model fetched with id 1,
     * cast to FilterCompanyModel, before updating the title.
     */
    @Override
    public void changeMapFilterPins(List<BaseInfoMapWidgetFilter> baseInfoMapWidgetFilters) {
        this.entitiesMapCursorPresenter.changeFilterView(baseInfoMapWidgetFilters);
        this.filterMapWidget.buildFilterWithWidgetsConfig(filter);
        if (getActivity() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getActivity()).updateFiltersList(this.filter, false);
        }
        FilterCompanyModel filterCompanyModel = (FilterCompanyModel) App.getBaseFilterModel(1);
        filterCompanyModel.getDataWithoutRemoveViews(this.filter);

        setFilterTitle();
    }

    /**
     * Requests the filtered count and shows the chips header when the subclass returns chips.
     * Otherwise the header, counter and placeholder are hidden and the activity's filter icon is
     * set to inactive. this.filter must not be null.
     */
    protected void setFilterTitle() {
        getEntityFilterCount(getCurrentEntityType(), filter.getJsonFilterSearch());
        if (!getFilterHeaderList().isEmpty()) {
            ArrayList<Chip> filterHeaderList = getFilterHeaderList();
            if (!filterHeaderList.isEmpty()) {
                chipsListWidget.setChipsList(filterHeaderList);
                listFilterHeader.setVisibility(View.VISIBLE);
                chipFilterView.setVisibility(View.VISIBLE);
                setFilterState(true, false);
            } else {
                chipsListWidget.setChipsList(filterHeaderList);
                listFilterHeader.setVisibility(View.GONE);
                chipFilterView.setVisibility(View.GONE);
                setFilterState(false, false);
            }

            // getEntityFilterCount has just set enableTotalCount to true, so in practice the
            // counter shows only when a count other than -1 has already arrived and chips exist.
            if (enableTotalCount && lastFilterCount != -1) {
                setCountFilterVisibility(!filterHeaderList.isEmpty());
            } else {
                setCountFilterVisibility(false);
            }
        } else {
            listFilterHeader.setVisibility(View.GONE);
            countFilterText.setVisibility(View.GONE);
            countFilterShimmer.setVisibility(View.GONE);
            setFilterState(false, false);
        }
    }

    /**
     * Method to determine whether the space for the filter counter is added or not
     *
     * @param visibility The value true to add space or false if not
     */
    public void setCountFilterVisibility(Boolean visibility) {
        // The hidden state uses INVISIBLE, not GONE, so the counter keeps its space while the
        // chips padding is switched off.
        if (visibility) {
            chipsListWidget.setPaddingCountFilter(true);
            countFilterText.setVisibility(View.VISIBLE);
        } else {
            chipsListWidget.setPaddingCountFilter(false);
            countFilterText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by the presenter when there are more results than it returns. It shows the maximum
     * results warning in the info banner.
     */
    @Override
    public void showThereMoreValues() {
        showInfo(StringsManager.getString(getActivity(), R.string.key_warning_map_max_results));
    }

    /**
     * Method for obtaining the value of the filter that is being applied in the current section
     * ej: company, opportunity, etc
     *
     * @param currentEntityType The modeType of the current part of the application
     * @param jsonFilterSearch Current filter
     */
    public void getEntityFilterCount(int currentEntityType, String jsonFilterSearch) {
        this.enableTotalCount = true;
        // A request is sent only when the JSON differs from the last one. Calling twice with the
        // same filter sends one request, and the second call leaves the current counter state
        // untouched.
        if (this.lastFilter == null || !this.lastFilter.equals(jsonFilterSearch)) {
            this.lastFilter = jsonFilterSearch;
            countFilterShimmer.setVisibility(View.VISIBLE);
            countFilterText.setVisibility(View.GONE);
            // The entity type is mapped to the model name the count request expects. The result
            // arrives in filterEntityCountCallback.
            String model = ForceManagerEntityManager.getB4EntityName(currentEntityType);
            SoapManager.getEntityCount(getContext(), model, jsonFilterSearch, filterEntityCountCallback);
        }
    }

    /**
     * Set the filter counter
     *
     * @param count The current count of filter
     */
    public void setFilterCount(Integer count) {
        lastFilterCount = count;
        if (count != -1) {
            countFilterText.setTextKey(StringsManager.getString(getContext(), R.string.key_label_total_filter, String.valueOf(count)));
            enableTotalCount = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    countFilterShimmer.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Forwards the filter active state only when the activity implements IFilterActionProvider.
     */
    protected void setFilterState(boolean state, boolean fromTab) {
        if (getActivity() instanceof FilterActionProvider.IFilterActionProvider)
            ((FilterActionProvider.IFilterActionProvider) getActivity()).setFilterState(state, fromTab);
    }

    @Override
    public void setSelectedWidgetPosition(int positionSelected) {
        // Passes the selected filter widget position to the presenter.
        entitiesMapCursorPresenter.setSelectedWidgetPosition(positionSelected);
    }

    /**
     * True when the current filter has non-empty search text. this.filter must not be null.
     */
    public boolean isSearch() {
        return !TextUtils.isEmpty(filter.getSearch());
    }

    /**
     * Sends the filter to the dashboard activity, when that is the host, so its own filter state
     * follows this map.
     */
    protected void notifyFilters(EntityBreadCrumb filter) {
        if (getActivity() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getActivity()).changeFilters(filter, true);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map space closes the selected marker's info window.
        closeClusterSelected();
    }

    /**
     * Rebuilds the chips header and counter for the current filter.
     */
    public void configureToolbar() {
        setFilterTitle();
    }

    @Override
    public void setBackgroundModeSearchOff() {
    }

    @Override
    public void setBackgroundModeSearchOn() {
    }

    /**
     * Redraws all entity markers from the presenter data. It clears the map first, then re-adds
     * the user's marker at the end. An entity is skipped when its type 3 is hidden by the
     * settings, or when the presenter is in edition mode and the entity is hidden. Overrides must
     * call super.
     */
    @Override
    @CallSuper
    public void setData(List<Geolocalizedentities> data) {
        if (map != null) {
            map.clear();
            boolean showMapPOI = Settings.getAllowOpportunityGeolocation(getActivity());
            // Requires demoClusterOptionsProvider, which is created in setUpMap.
            demoClusterOptionsProvider.setModeEdition(this.entitiesMapCursorPresenter.isModeEdition());

            for (Geolocalizedentities entity : data) {
                boolean showEntity = true;

                // entity type 3 is only shown when opportunity geolocation is allowed
                if (3 == entity.getEntitytype() && !showMapPOI) {
                    showEntity = false;
                } else if (!entity.isShow() && entitiesMapCursorPresenter.isModeEdition()) {
                    showEntity = false;
                }

                if (showEntity) {
                    // Coordinates arrive as strings and are parsed with FormatsUtils before the
                    // marker is built.
                    FMClusterItem values = new FMClusterItem(FormatsUtils.parseDouble(entity.getGeocodelat()), FormatsUtils.parseDouble(entity.getGeocodelon()), entity);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(values.getPosition());
                    markerOptions.icon(changeDefaultMarker(getActivity(), values));
                    markerOptions.data(entity);
                    Marker marker = map.addMarker(markerOptions);

                    // && binds tighter than ||, so isSameId runs whenever the hash test fails,
                    // including when markerOpened is null, in which case it returns false. A match
                    // re-selects the marker, reopening its info window and reloading its details.
                    if (markerOpened != null && markerOpened.getData().hashCode() == marker.getData().hashCode() || isSameId(marker)) {
                        onMarkerClick(marker);
                    }
                }
            }
            Location location = LocationManager.getLastKnownLocation(getContext());
            updateMyLocationMarker(location);
        }
    }

    /**
     * Method to validate if the new marker as the same id as the current marker
     *
     * @param value tha marker to validate against the current marker
     * @return true if the markers are the same
     */
    private boolean isSameId(Marker value) {
        try {
            // Compares the new marker's id string, parsed as an int, with the previous selection's
            // model id cast to int. A non-numeric id makes parseInt throw NumberFormatException,
            // which is not caught here.
            if (Integer.parseInt(((Geolocalizedentities) value.getData()).getId()) == (int) ((IModel) markerOpened.getData()).getId()) {
                // markerOpened is moved to the freshly added marker so later info window calls act
                // on a marker that is still on the map.
                markerOpened = value;
                return true;
            }
        } catch (ClassCastException | NullPointerException ex) {
            return false;
        }
        return false;
    }

    @Override
    @CallSuper
    public void setRefreshData(List<Geolocalizedentities> data) {
        if (!updatingMarker) {
            updatingMarker = true;
        }

        updatingMarker = false;
        // Every refresh ends with updatingMarker false and redraws through setData. Overrides must
        // call super.
        this.setData(data);
    }

    /**
     * What is does a refresh of the marker when a marker is selected or deselected
     * what it change its marker asset
     *
     * @param geolocalizedentities This is not the same entity is the marker data we just need the id
     */
    private void refreshMarker(Geolocalizedentities geolocalizedentities) {

        try {
            // If no marker matches, the following calls throw and the exception is caught and
            // logged at the end.
            Marker marker = getMarker(geolocalizedentities);
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }

            Geolocalizedentities entity = marker.getData();
            FMClusterItem values = new FMClusterItem(Double.parseDouble(entity.getGeocodelat()), Double.parseDouble(entity.getGeocodelon()), entity);
            // The icon is recomputed from the marker's own data, so a change of selection appears
            // in its asset.
            marker.setIcon(changeDefaultMarker(getActivity(), values));

            if (marker != null) {
                // Visibility comes from the passed entity: shown entities are visible, and hidden
                // ones are hidden only in edition mode.
                if (geolocalizedentities.isShow()){
                    marker.setVisible(true);
                }else{
                    marker.setVisible(!this.entitiesMapCursorPresenter.isModeEdition());
                }
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "refreshMarker-> " + e.getMessage());
        }
    }

    /**
     * Last settled panel state. onPanelSlide uses it to tell which way the panel is moving.
     */
    private PanelState lastPanelState = PanelState.COLLAPSED;

    /**
     * Ensures the arrow is flipped once per slide. It is reset when the panel settles.
     */
    private boolean rotated = false;

    /**
     * Method for obtaining data from the slidingDrawer, the slide offset, basically to update the arrow of the tab
     *
     * @param drawer the slidingDrawer panel layout
     * @param v      the slide offset
     */
    @Override
    public void onPanelSlide(View drawer, float v) {
        //does not change the arrow as v change continuously so it is placed a validation that if it is
        //expanded and minimum 0.6 the arrow will put the default return
        if (lastPanelState == PanelState.COLLAPSED) {
            // For example, sliding up from collapsed through offsets 0.3, 0.6 and 0.8 calls
            // expandArrow once, at 0.6.
            if (v >= 0.6 && !rotated) {
                this.filterMapWidget.expandArrow();
                rotated = true;
            }
        } else if (lastPanelState == PanelState.EXPANDED) {
            if (v <= 0.4 && !rotated) {
                rotated = true;
                this.filterMapWidget.collapseArrow();
            }
        }
    }

    @Override
    public void onPanelStateChanged(View view, PanelState panelState, PanelState panelState1) {
        // The third argument is the new state. Only COLLAPSED and EXPANDED trigger any work.
        switch (panelState1) {
            case COLLAPSED:
                onPanelCollapsed();
                break;
            case EXPANDED:
                onPanelExpanded();
                break;
            case ANCHORED:
                break;
            case DRAGGING:
                break;
            case HIDDEN:
                break;
        }
    }

    /**
     * Resets the slide bookkeeping, hides the tooltip tutorial and shows the dashboard's add
     * button again.
     */
    private void onPanelCollapsed() {
        lastPanelState = PanelState.COLLAPSED;
        rotated = false;
        toolTipMaps.hideTutorial();
        if (getActivity() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getActivity()).getAddButton().showButton();
        }
    }

    /**
     * Resets the slide bookkeeping, shows the tutorial when the widget allows it and hides the
     * dashboard's add button so it does not cover the panel.
     */
    private void onPanelExpanded() {
        lastPanelState = PanelState.EXPANDED;
        rotated = false;
        if (filterMapWidget.isShowToolTips()) {
            toolTipMaps.showTutorial();
        }
        if (getActivity() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getActivity()).getAddButton().hide();
        }
    }

    /**
     * Show info message at the end of the map and start timer to hide message
     *
     * @param message the message that will be shown
     */
    public void showInfo(final String message) {
        showInfo(message,R.color.actionMajor_500);
    }

    /**
     * Shows the message on a banner in the given colour and hides it after 4000 ms. Cancelling
     * first means a new message restarts the four seconds rather than being hidden by an older
     * timer.
     */
    public void showInfo(final String message,final int colorValue) {
        cancelInfo();
        mInfoMessage.setText(message);
        layoutInfo.setVisibility(View.VISIBLE);
        layoutInfo.setBackgroundColor(ContextCompat.getColor(layoutInfo.getContext(), colorValue));
        timer = new Timer();
        myTimerTask = new InfoTimerTask();

        //schedule the timer, after the x seconds the TimerTask will run
        timer.schedule(myTimerTask, 4000);
    }

    /**
     * Runs on the Timer's background thread, so the view change is posted to the UI thread.
     * Nothing happens once the fragment has no activity.
     */
    class InfoTimerTask extends TimerTask {
        @Override
        public void run() {
            //hide the info layout on the UI thread
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> layoutInfo.setVisibility(View.GONE));
            }
        }
    }

    /**
     * Hides the banner at once and cancels any pending hide. With nothing pending it only hides
     * the layout.
     */
    public void cancelInfo() {
        layoutInfo.setVisibility(View.GONE);
        if (myTimerTask != null) {
            myTimerTask.cancel();
            myTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Represent the interaction with each marker
     * Note: a single marker with data shows an info window representing an entity on the map,
     * while a clustered marker zooms the camera in.
     *
     * @param marker the marker representing an {@link Geolocalizedentities} selected
     * @return false to let the map handle the click of a single marker, true otherwise
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker whose getMarkers() is null is treated as a single entity. Clicking it selects
        // the entity, shows its info window from local data and then reloads the full model to
        // refresh the snippet.
        if (marker != null && marker.getMarkers() == null && marker.getData() != null) {
            if (isShowInfo != 2) {
                isShowInfo = 2;
            }
            // The previous selection's info window is closed before the new one is selected.
            closeClusterSelected();
            if(marker.getData() instanceof Geolocalizedentities) {
                geoLocalizedEntitiesSelected = (Geolocalizedentities) marker.getData();
            }

            if (geoLocalizedEntitiesSelected != null) {
                markerOpened = marker;
                try {
                    // The snippet first holds the local entity's JSON so the info window appears
                    // immediately. The callback below replaces it with the loaded model.
                    markerOpened.setSnippet(geoLocalizedEntitiesSelected.convertJson());
                    markerOpened.showInfoWindow();
                } catch (JSONException e) {
                    DebugLog.e(getClass().getSimpleName(), "onMarkerClick->" + e.getMessage());
                }
                EntitiesManager.getInstance().getModelById(getActivity(), geoLocalizedEntitiesSelected.getEntitytype(), geoLocalizedEntitiesSelected.id, (success, object, error) -> {
                    if (success) {
                        // When the model arrives, the snippet is written to whatever markerOpened
                        // refers to at that moment. A failed load shows the error message if one
                        // is given.
                        if (markerOpened != null) {
                            String value = AllMapAdapter.MarkerWrapper.getJsonSnippet((IModel) object);
                            markerOpened.setSnippet(value);
                            markerOpened.showInfoWindow();
                        }
                    } else {
                        if (error != null) {
                            ToastUtils.showErrorInfo(getActivity(), error.getMessage());
                        }
                    }

                });
            }
            // Returning false lets the map run its default click handling for the marker.
            return false;
        }else if(marker != null && marker.getData() != null){
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(marker.getPosition())
                    .zoom(map.getCameraPosition().zoom + 2f)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }


        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        try {
            // The wrapper reads the model from the marker. Any failure, including a marker without
            // a model, shows a generic error toast instead of opening the detail.
            AllMapAdapter.MarkerWrapper markerWrapper = new AllMapAdapter.MarkerWrapper(marker);
            IModel model = markerWrapper.getModel();
            this.openDetail(model.getEntityType(), String.valueOf(model.getId()));
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "onInfoWindowClick-> " + e.getMessage());
            ToastUtils.showErrorInfo(getActivity(), R.string.key_error_operation_not_completed);
        }
    }

    /**
     * Removes the chip's item from the shared filter model for this entity type and rebuilds the
     * breadcrumb. Through the dashboard activity, when that is the host, every view is updated,
     * otherwise the filter is applied here. It then updates the header and counter from the
     * remaining titles and removes the chip.
     */
    @Override
    public void onChipClick(Chip chip, IChipsActionView view) {
        BaseFilterModel baseFilterModel = App.getBaseFilterModel(getCurrentEntityType());
        baseFilterModel.removeFilterItem(chip);
        EntityBreadCrumb entityBreadCrumb = baseFilterModel.getData(this.filter);
        if (getActivity() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getActivity()).changeFilters(entityBreadCrumb, true);
        } else {
            changeFilter(entityBreadCrumb, true);
        }
        listFilterHeader.setVisibility(baseFilterModel.getTitleList().isEmpty() ? View.GONE : View.VISIBLE);
        countFilterText.setVisibility(!baseFilterModel.getTitleList().isEmpty() ? View.VISIBLE : View.GONE);
        view.remove(chip);
    }

    @Override
    public void clearChipsView() {
        // isClearAction is true only while the synchronous clear, reapply and notify below run, so
        // code reached from them can tell a full clear apart from other filter changes.
        isClearAction = true;
        BaseFilterModel baseFilterModel = App.getBaseFilterModel(getCurrentEntityType());
        // The filter model clears this.filter, and the same object is then reapplied here and sent
        // to the dashboard.
        baseFilterModel.clearFilter(this.filter);
        changeFilter(this.filter);
        notifyFilters(this.filter);
        isClearAction = false;
    }

    @Override
    protected SupportMapFragment createMapFragment() {
        // The map starts at latitude 0, longitude 0, zoom 4 until configMap moves the camera to
        // the user.
        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
        googleMapOptions.camera(CameraPosition.builder()
                .target(new LatLng(0, 0))
                .zoom(4f)
                .build());
        return SupportMapFragment.newInstance(googleMapOptions);
    }

    @Override
    protected void setUpMap() {
        // Enables clustering before configMap. The presenter created in onCreateView must already
        // exist, because its edition mode is read here and configMap initialises it. A cluster
        // size of 160 is set only on this path.
        settings = new ClusteringSettings();
        demoClusterOptionsProvider = new DemoClusterOptionsProvider(getActivity());
        demoClusterOptionsProvider.setModeEdition(this.entitiesMapCursorPresenter.isModeEdition());
        demoClusterOptionsProvider.setHasFilter(true);
        demoClusterOptionsProvider.setDefaultColor(getColorClusterDefault());
        settings.clusterOptionsProvider(demoClusterOptionsProvider).addMarkersDynamically(true);
        settings.clusterSize(160);
        map.setClustering(settings);
        configMap();
        // Listeners are attached last, once the map and clustering are configured.
        setListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Records whether the user can see the fragment. This gates loading, filter application
        // and error toasts.
        super.setUserVisibleHint(isVisibleToUser);

        this.isFragmentVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Each time the map becomes visible, an access event for the current entity type is
            // sent to the analytics tracker.
            TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getMapAccessEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(getCurrentEntityType())), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            // When the fragment becomes visible with a filter that has no "search" value and a
            // data connection is available, the filter is reapplied to load what was skipped while
            // hidden.
            if (this.filter != null && TextUtils.isEmpty(this.filter.getString("search"))) {
                if (Util.isDataConnectionEnabled(getActivity()))
                    this.changeFilter(filter, true);
            }
        }
    }

    @Override
    public int getCurrentEntityTypeForSearch() {
        // Searches on the map use the same entity type as the rest of the screen.
        return getCurrentEntityType();
    }
}
