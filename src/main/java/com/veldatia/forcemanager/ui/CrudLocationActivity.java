/*
 * Lets the user pick a map position and an address for a record, then hands both back to the
 * calling screen as an activity result. Startup reads the intent extras and fills the address form
 * from the passed model. Once the map is ready it places a marker, and long presses move that
 * marker and trigger reverse geocoding through GeoCodeGooglePresenter. The presenter's callbacks
 * (setData, showError, showProgress) update the form on the main thread, while a separate
 * suggestion screen handles text search and replies through onActivityResultReceived.
 * currentMapAction is shared by all these paths and decides how geocode results are applied and
 * what the saved result holds; window insets and keyboard visibility reshape the bottom sheet that
 * holds the form.
 */
package com.veldatia.forcemanager.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.AndroidPermissionCallback;
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager;
import com.veldatia.forcemanager.managers.CrudManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.BaseLocationModel;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.model.location.NativeLocationTO;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.presenter.GeoCodeGooglePresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.GeoCodeGoogleViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.behavior.BottomSheetBehaviorCustom;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.MapUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view of the geocoding presenter and as a location listener, so device fixes arrive
 * through onChangeLocation.
 */
public class CrudLocationActivity extends BaseActionBarFragmentActivity implements View.OnClickListener, GeoCodeGoogleViewPresenter, LocationManager.LocationManagerListener {


    public static final String USE_LOCATION_CURRENT_POSITION = "0";
    public static final String USE_LOCATION_SEARCH_ON_MAP = "1";
    public static final String USE_LOCATION_WITHOUT_LOCATION = "2";
    /**
     * Intent extra keys shared with the caller and the search screen: GOOGLE_MODEL_KEY and
     * ADDRESS_KEY carry results out, QUERY_KEY is read from the search screen's reply, and
     * MODIFY_ADDRESS_KEY tells the caller whether the address should be rewritten as well.
     */
    public static final String GOOGLE_MODEL_KEY = "geocodeModel";
    public static final String ADDRESS_KEY = "address";
    public static final String QUERY_KEY = "query";
    public static final String MODIFY_ADDRESS_KEY = "modifyAddress";

    private View rootContainer;
    private boolean satelliteModeEnabled = false;
    private FrameLayout currentLocationButton;
    private FrameLayout mapTypeButton;
    private ImageView mapTypeIcon;
    private CrudTextView city;
    private CrudTextView postalCode;
    private CrudTextView addressField;
    private CrudTextView addressDetailField;
    private CrudTextView province;
    private CrudValueListView country;
    private CustomTextView helpText;
    private MapView mapView;
    private GoogleMap map;
    private CircleOptions myLocationCircleOptions;
    private Circle myLocationCircle;
    private Marker myLocationMarker;
    private MarkerOptions myLocationMarkerOptions;
    private GeoCodeGooglePresenter geoCodeGooglePresenter;
    private Toolbar toolbar;
    /**
     * Last view passed to onClick. onPermissionMapGranted replays it, so a click that first had to
     * ask for location permission still takes effect once permission is granted.
     */
    private View lasViewClickedId;
    private LinearLayout bottomSheet;
    private ImageView locationIcon;
    private CustomTextView locationText;
    private CustomTextView distanceText;
    /**
     * Record being located, read from the "model" extra. It is null when the screen opens without
     * one, in which case the title is a generic map label and no form values are preloaded.
     */
    private BaseLocationModel locationModel;
    private BottomSheetBehaviorCustom bottomSheetBehavior;
    private ProgressBar progressBar;
    private AlertDialog progressDialog;
    private Marker addressMarker;
    /**
     * Coordinates of the last reverse-geocode request. Starting at 0, they serve as a cache that
     * getMapPositionAddress compares against before asking the presenter again.
     */
    private double currentLat = 0;
    private double currentLon = 0;
    /**
     * Decides how setData applies geocoding results, which progress UI showProgress uses, and what
     * saveLocation puts into the result; null means a plain map interaction.
     */
    private ACTION currentMapAction = null;
    String searchString;
    private SearchView searchView;
    private MenuItem searchItem;
    private MenuItem saveItem;
    /**
     * True when the passed model already had coordinates inside map bounds. Together with
     * hasInitAddress, it keeps reverse-geocode results from overwriting an existing address form.
     */
    private boolean isGeolocated = false;
    private EditText mSearchViewText;
    /**
     * Most recent geocode result, sent back under GOOGLE_MODEL_KEY on save. It is cleared whenever
     * a new geocode request starts.
     */
    private GoogleGeoCodeModel lastGoogleGeoCodeModel;
    private int currentEntityType = -1;
    private boolean isAgendaCrud = false;
    /**
     * Set by a long press that moves the marker and cleared when a search result is applied. Only
     * a hand-moved marker triggers the location-versus-address question on save.
     */
    private boolean hasChangedPosition = false;
    private boolean hasInitAddress = false;
    private View collapsed;
    private KeyboardListener keyboardListener;


    /**
     * SEARCH marks the next geocode result as coming from the search screen. SETLOCATION and
     * SETADDRESSLOCATION are set just before saving, and SETADDRESSLOCATION makes
     * MODIFY_ADDRESS_KEY true in the result.
     */
    public enum ACTION {
        SEARCH,
        SETLOCATION,
        SETADDRESSLOCATION
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.companies_map_location);
        // Order matters here. Views must be found before configViews fills them, and configViews
        // sets locationModel and isGeolocated, which the map-ready callback started by configMap
        // reads.
        getFilters();
        findViews();
        configViews(savedInstanceState);
        // Created before any listener is installed, so addSearchViewFocusListener can launch the
        // search screen and its reply comes back as a CRUD_ACTION result.
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(this,
                this,
                ActivityResultContractManager.ActivityResultKey.CRUD_ACTION);

        setListener();
        configMap();

    }

    /**
     * Reuses the inherited breadcrumb, or a new one, and overwrites its entity type with the
     * currentEntityType extra. Bundle.getInt yields 0 when that key is absent, so an intent with
     * extras but no type sets the type to 0.
     */
    @Override
    public EntityBreadCrumb getFilter() {
        EntityBreadCrumb entityBreadCrumb;
        if (super.getFilter() != null) {
            entityBreadCrumb = super.getFilter();
        } else {
            entityBreadCrumb = new EntityBreadCrumb();
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            entityBreadCrumb.setCurrentEntityType(getIntent().getExtras().getInt("currentEntityType"));
        }
        return entityBreadCrumb;
    }

    @SuppressLint("PrivateResource")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.map_geolocate_menu, menu);

        // The search item stays hidden. Its title is set first because addSearchView reuses it as
        // the query hint.
        searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
            searchItem.setTitle(StringsManager.getString(
                    CrudLocationActivity.this,
                    R.string.key_action_to_search
            ));

            // When the menu supplies no action view this is null, and addSearchView builds one
            // inside the action bar instead.
            searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            addSearchView();

        }
        saveItem = menu.findItem(R.id.action_save);
        saveItem.setIcon(UtilsFunctions.tintDrawable(CrudLocationActivity.this, R.drawable.ic_check, R.color.actionMajor_500));

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Focusing the search box opens AddressSuggestionSearchActivity with the current trimmed text
     * instead of editing in place. The listener removes itself after launching, so the focus
     * regained on return does not relaunch the screen; onActivityResultReceived installs it again.
     */
    private void addSearchViewFocusListener() {
        if (searchView != null) {
            searchView.setOnQueryTextFocusChangeListener((View v, boolean hasFocus) -> {
                if (hasFocus) {
                    Intent intent = new Intent(
                            CrudLocationActivity.this,
                            AddressSuggestionSearchActivity.class
                    );
                    intent.setPackage(getPackageName());
                    intent.putExtra("query", searchView.getQuery().toString().trim());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra(
                            "arg_request_code",
                            REQUEST_SEARCH
                    );
                    activityResultManager.launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
                    searchView.setOnQueryTextFocusChangeListener(null);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_save) {
            // The choice dialog appears only when the marker was moved by hand, the record already
            // had a position or an address, and it is not an agenda or task. Every other case
            // saves coordinates together with the form fields directly.
            if (hasChangedPosition && (isGeolocated || hasInitAddress) && !isAgendaCrud) {
                DialogManager.createDialog(
                        this,
                        StringsManager.getString(this, R.string.key_label_confirm_address_description),
                        StringsManager.getString(this, R.string.key_label_confirm_address_description),
                        true,
                        "",
                        "",
                        "",
                        null,
                        null,
                        null,
                        null,
                        -1,
                        null,
                        new CharSequence[]{
                                StringsManager.getString(this, R.string.key_action_only_location).toUpperCase(),
                                StringsManager.getString(this, R.string.key_action_location_and_address).toUpperCase(),
                                StringsManager.getString(this, R.string.key_action_cancel).toUpperCase()
                        },
                        (dialog, which) -> {
                            // which is the index of the tapped item. 0 sends only coordinates with
                            // the typed address, 1 asks the caller to rewrite the address too, and
                            // 2 (cancel) matches no case, so the dialog just closes without
                            // saving.
                            switch (which) {
                                case 0:
                                    currentMapAction = ACTION.SETLOCATION;
                                    saveLocation();
                                    break;

                                case 1:
                                    currentMapAction = ACTION.SETADDRESSLOCATION;
                                    saveLocation();
                                    break;
                            }
                        }).show();
                // Returning true marks the menu event as handled while the dialog waits for a
                // choice. The direct-save branch below still falls through to the superclass.
                return true;
            } else {
                currentMapAction = ACTION.SETLOCATION;
                saveLocation();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the RESULT_OK intent for the caller. The form address is attached only for
     * SETLOCATION, and the last geocode model is attached whenever one exists. Without a data
     * connection only SETLOCATION can finish; SETADDRESSLOCATION shows a no-connection toast and
     * keeps the screen open.
     */
    private void saveLocation() {
        Intent resultIntent = new Intent();
        // Echoes the caller's request code back only when it was supplied, since -1 marks its
        // absence.
        int requestCode = getIntent().getIntExtra("arg_request_code", -1);
        if (requestCode != -1) {
            resultIntent.putExtra("arg_request_code", requestCode);
        }

        try {
            if (Util.isDataConnectionEnabled(CrudLocationActivity.this)) {
                if (currentMapAction == ACTION.SETLOCATION) {
                    resultIntent.putExtra(ADDRESS_KEY, getFieldsData());
                }
                if (lastGoogleGeoCodeModel != null) {
                    resultIntent.putExtra(GOOGLE_MODEL_KEY, lastGoogleGeoCodeModel);
                }
                setAddressResult(resultIntent);
            } else {
                if (currentMapAction == ACTION.SETLOCATION) {
                    resultIntent.putExtra(ADDRESS_KEY, getFieldsData());
                    setAddressResult(resultIntent);
                } else {
                    ToastUtils.makeText(this, StringsManager.getString(this, R.string.key_error_no_connection), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (ValueCrudException e) {
            // getFieldsData throws ValueCrudException when a form value cannot be read. The user
            // then sees a required-fields message and the activity stays open.
            ToastUtils.showErrorInfo(this, StringsManager.getString(this, R.string.key_label_required_fields));
            e.printStackTrace();
        }
    }

    private void setAddressResult(Intent intent) {
        // The modify flag is true only for SETADDRESSLOCATION. The finish call runs the overridden
        // version with its slide-out transition.
        intent.putExtra(MODIFY_ADDRESS_KEY, currentMapAction == ACTION.SETADDRESSLOCATION);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reverse-geocodes the address marker's position, so addressMarker must already exist.
     * currentLat and currentLon are updated before the call, so the same spot is not requested
     * twice. The cached model is cleared first, so a save made while the request is pending sends
     * no earlier geocode.
     */
    private void getMapPositionAddress() {
        LatLng target = addressMarker.getPosition();
        double lat = target.latitude;
        double lng = target.longitude;
        if (lat != currentLat && lng != currentLon) {
            currentLat = lat;
            currentLon = lng;
            lastGoogleGeoCodeModel = null;
            geoCodeGooglePresenter.getData(currentLat, currentLon, 0);
        }
    }

    /**
     * createNavigationBarBackground runs here, after setContentView, because it attaches a view to
     * root_container from the inflated layout.
     */
    protected void findViews() {
        rootContainer = findViewById(R.id.main_parent_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mapTypeButton = findViewById(R.id.mapTypeButton);
        mapTypeIcon = findViewById(R.id.mapTypeIcon);
        currentLocationButton = findViewById(R.id.currentLocationButton);
        mapView = findViewById(R.id.mapView);
        addressField = findViewById(R.id.direccion);
        addressDetailField = findViewById(R.id.direccion2);
        postalCode = findViewById(R.id.cp);
        city = findViewById(R.id.poblacion);
        province = findViewById(R.id.provincia);
        country = findViewById(R.id.pais);
        locationIcon = findViewById(R.id.location_icon);
        locationText = findViewById(R.id.location_text);
        distanceText = findViewById(R.id.distance_text);
        bottomSheet = findViewById(R.id.bottom_sheet);
        collapsed = findViewById(R.id.collapsed);
        progressBar = findViewById(R.id.progressBar);
        helpText = findViewById(R.id.helptext);
        createNavigationBarBackground();
    }


    protected void configViews(final Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Extras supply the initial search text, the record being located and its entity type.
            searchString = getIntent().getExtras().getString("searchString");
            locationModel = (BaseLocationModel) getIntent().getExtras().get("model");
            currentEntityType = getIntent().getExtras().getInt("currentEntityType");

        }

        // A missing or non-positive entity type falls back to the one stored in the inherited
        // filter, so agenda or task mode is still detected.
        if (currentEntityType <= 0) {
            currentEntityType = filter.getCurrentEntityType();
        }
        isAgendaCrud = ForceManagerEntityManager.isAgendaOrTask(currentEntityType);

        ArrayList<BaseCrudView> sourceViews = new ArrayList<>();
        // Collects the form widgets under placeHolder. The first flag passed next is true only for
        // a saved record, that is, a model whose id is not -1.
        List<BaseCrudView> destViews = CrudManager.fillBaseCrudWidgetsMap((ViewGroup) findViewById(R.id.placeHolder), sourceViews);
        CrudManager.configReadonlyMandatoryFields(locationModel != null && locationModel.getId() != -1L, false, destViews, null, null);

        // Showing the keyboard expands the sheet so the form stays usable, and hiding it collapses
        // the sheet. On phones outside agenda mode the header also fades over 100 ms, becoming
        // GONE after fading out and VISIBLE after fading in; a cancelled fade sets the opposite
        // visibility. Each call replaces the animator listener, so only the latest fade changes
        // visibility.
        keyboardListener = new KeyboardListener(rootContainer) {
            @Override
            public void onHideKeyboard() {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (CrudLocationActivity.this.mustHideBottomSheetHeader()) {
                    collapsed.animate().setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            collapsed.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            collapsed.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).alpha(1).setDuration(100).start();
                }
            }

            @Override
            public void onShowKeyboard() {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (CrudLocationActivity.this.mustHideBottomSheetHeader()) {
                    collapsed.animate().setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            collapsed.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            collapsed.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).alpha(0).setDuration(100).start();
                }
            }
        };

        // Touches on the header are shifted down by 30 dp converted to pixels and forwarded to the
        // bottom sheet, so dragging the header drags the sheet. Returning false leaves the event
        // unconsumed by the header itself.
        collapsed.setOnTouchListener((view, motionEvent) -> {
            motionEvent.setLocation(motionEvent.getX(), motionEvent.getY() + UtilsFunctions.convertDpToPixel(30, this));
            bottomSheet.dispatchTouchEvent(motionEvent);
            return false;
        });

        setSupportActionBar(toolbar);
        if (locationModel != null) {
            getSupportActionBar().setTitle(locationModel.getDesc());
            setAddresFields(locationModel);
            // isGeolocated is the negation of MapUtils.isOutOfTheMap for the stored coordinates.
            // hasInitAddress records whether the model already had a formatted address. Both later
            // decide whether geocode results may overwrite the form.
            isGeolocated = !MapUtils.isOutOfTheMap(locationModel.getLat(), locationModel.getLon());
            hasInitAddress = !TextUtils.isEmpty(locationModel.getFormattedAddress(false));
        } else {
            getSupportActionBar().setTitle(StringsManager.getString(
                    CrudLocationActivity.this,
                    R.string.key_label_map
            ));
        }

        helpText.setTextKey(R.string.key_helptext_change_location);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);

        // This parses as (model present and geolocated) or (model is an Agenda). Such records
        // start with the form sheet collapsed; all others start with it hidden.
        configBottomSheet(locationModel != null && isGeolocated || locationModel instanceof Agenda);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        }

        // The presenter reports back through this activity's showProgress, hideProgress, setData
        // and showError.
        geoCodeGooglePresenter = new GeoCodeGooglePresenter(this, this);
        // Gets the MapView from the XML layout and creates it

        try {
            // MapView needs its host lifecycle forwarded from onCreate onward. Failures here and
            // in MapsInitializer are only logged, and configMap closes the screen if the map
            // callback delivers no map.
            mapView.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initializes the Maps SDK
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only on phones for non-agenda records. Tablets and agenda or task screens keep the
     * header visible while the keyboard is open.
     */
    private boolean mustHideBottomSheetHeader() {
        return !UtilsFunctions.isTablet(this)
                && !(locationModel instanceof Agenda)
                && !isAgendaCrud;
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(this);
        currentLocationButton.setOnClickListener(this);
        mapTypeButton.setOnClickListener(this);
    }

    private void configMap() {

        mapView.getMapAsync(new OnMapReadyCallback() {


            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The device's last known fix is read up front and used only when the record has
                // no stored coordinates.
                Location lastLocation = LocationManager.getLastKnownLocation(CrudLocationActivity.this);
                map = googleMap;
                if (map != null) {
                    map.getUiSettings().setZoomControlsEnabled(false);
                    map.getUiSettings().setCompassEnabled(false);
                    // Asks for location permission as soon as the map exists. Once permission is
                    // granted, onPermissionMapGranted draws the device-position marker.
                    requestAndroidMapPermission();
                    map.getUiSettings().setMyLocationButtonEnabled(false);

                    // A geolocated record seeds lastGoogleGeoCodeModel from its stored coordinates
                    // and address, so saving without moving the marker still returns a geocode
                    // model, and no request is made. Without stored coordinates, the marker starts
                    // at the device's last fix and that spot is reverse-geocoded. With neither, no
                    // marker exists until the first long press.
                    if (locationModel != null && isGeolocated) {
                        Double latitude = locationModel.getLat();
                        Double longitude = locationModel.getLon();
                        lastGoogleGeoCodeModel = new GoogleGeoCodeModel();
                        lastGoogleGeoCodeModel.setLat(latitude);
                        lastGoogleGeoCodeModel.setLng(longitude);
                        lastGoogleGeoCodeModel.setFormatted_address(locationModel.getDireccion());
                        centerMap(latitude, longitude);
                        LatLng latLng = new LatLng(latitude, longitude);
                        configAddressMarkerOptions(latLng);
                    } else if (lastLocation != null) {
                        double latitude = lastLocation.getLatitude();
                        double longitude = lastLocation.getLongitude();
                        centerMap(latitude, longitude);
                        LatLng latLng = new LatLng(latitude, longitude);
                        configAddressMarkerOptions(latLng);
                        getMapPositionAddress();
                    }


                    // A long press creates the address marker on first use, moves it, and flags
                    // the position as changed. It then shows the distance
                    // UtilsFunctions.getDistance computes for the pressed point and
                    // reverse-geocodes the new spot.
                    map.setOnMapLongClickListener(latLng -> {
                        if (addressMarker == null) {
                            configAddressMarkerOptions(latLng);
                        }
                        hasChangedPosition = true;
                        addressMarker.setPosition(latLng);
                        distanceText.setText(UtilsFunctions.setDistance(
                                CrudLocationActivity.this,
                                UtilsFunctions.getDistance(CrudLocationActivity.this, latLng.latitude, latLng.longitude)
                        ));
                        getMapPositionAddress();
                    });
                } else {
                    // A null map cannot host markers, so the screen closes after the message.
                    ToastUtils.makeText(CrudLocationActivity.this, "Error loading map", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }

    /**
     * Adds a new address marker centred on its point and keeps only the newest reference. zIndex
     * 21 draws it above the device-position marker at 20. If the icon cannot be rasterised, the
     * map's default marker icon is used.
     */
    private void configAddressMarkerOptions(LatLng latLng) {

        MarkerOptions addressMarkerOptions = new MarkerOptions();
        addressMarkerOptions.position(latLng)
                .zIndex(21)
                .anchor(0.5f, 0.5f);
        Bitmap bitmapIcon = getBitmapFromVectorDrawable(R.drawable.ic_map_place);
        if (bitmapIcon != null) {
            addressMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmapIcon));
        }
        addressMarker = map.addMarker(addressMarkerOptions);
    }

    /**
     * Rasterises a drawable at its intrinsic size into an ARGB_8888 bitmap, because marker icons
     * are built from bitmaps. For example, a drawable 24 by 36 px gives a 24 by 36 bitmap. Returns
     * null when the resource cannot be loaded.
     */
    private Bitmap getBitmapFromVectorDrawable(int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(this, drawableId);
        if (drawable == null) {
            return null;
        }

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    private void configBottomSheet(boolean isGeolocated) {
        bottomSheetBehavior = BottomSheetBehaviorCustom.from(bottomSheet);
        // The parameter shadows the field of the same name. Peek height is 40 percent of the
        // screen height in integer arithmetic, for example 1920 * 40 / 100 = 768 px.
        bottomSheetBehavior.setPeekHeight(UtilsFunctions.getHeightScreen(this) * 40 / 100);
        bottomSheetBehavior.setState(isGeolocated ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Collapsing or hiding the sheet dismisses the keyboard, so the keyboard does not
                // stay open over a sheet that no longer shows the form.
                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    UtilsFunctions.hideKeyboard(CrudLocationActivity.this);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

        locationText.setText(StringsManager.getString(CrudLocationActivity.this, R.string.key_label_generic_geolocated));
        locationIcon.setImageDrawable(UtilsFunctions.tintDrawable(CrudLocationActivity.this, R.drawable.ic_location_on, R.color.actionMinor_500));
        // Agenda records and agenda or task entity types keep only the single address line; the
        // remaining fields are hidden.
        if (locationModel instanceof Agenda || isAgendaCrud) {
            addressDetailField.setVisibility(View.GONE);
            province.setVisibility(View.GONE);
            city.setVisibility(View.GONE);
            postalCode.setVisibility(View.GONE);
            country.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleOnBackPressed() {
        // Back first hides the form sheet. Only a second press, made with the sheet already
        // hidden, leaves the screen.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            super.handleOnBackPressed();
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void finish() {
        // Every close path, including setAddressResult and the toolbar navigation, goes through
        // here and gets the slide-out transition.
        super.finish();
        FMExtensionsKt.slideOutFromBottom(this);
    }

    @Override
    protected void onResume() {
        // MapView must receive its host's lifecycle calls. Resume, pause, destroy and low-memory
        // are forwarded around the superclass calls.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // keyboardListener is created in configViews, so this line relies on onCreate having
        // reached that point.
        keyboardListener.removeListener();
        super.onDestroy();
    }

    // Edge to edge support for Location activity
    private boolean isKeyboardVisible = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupLocationWindowInsets();
    }

    /**
     * Installs an insets listener on the content view. A change in keyboard visibility is reported
     * once per transition, padding is reapplied on every dispatch, and returning CONSUMED keeps
     * the insets from reaching child views.
     */
    private void setupLocationWindowInsets() {
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
                Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                Insets ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());

                // Detect keyboard visibility change
                boolean keyboardVisible = ime.bottom > 0;
                // isKeyboardVisible keeps the last known state, so onKeyboardVisibilityChanged
                // fires only on transitions, not on every insets pass.
                if (keyboardVisible != isKeyboardVisible) {
                    isKeyboardVisible = keyboardVisible;
                    onKeyboardVisibilityChanged(keyboardVisible, ime.bottom);
                }

                // Apply padding to the location activity content
                applyWindowInsetsToLocation(v, systemBars, ime);

                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    /**
     * Splits insets between views. The main parent takes the top, left and right system bars. The
     * bottom sheet's bottom padding and the header's bottom margin take the keyboard height while
     * it is open, and the navigation bar height otherwise.
     */
    private void applyWindowInsetsToLocation(View view, Insets systemBars, Insets ime) {
        View mainParentView = findViewById(R.id.main_parent_view);
        if (mainParentView != null) {
            // Configure main parent view to allow custom bottom handling
            mainParentView.setFitsSystemWindows(false);

            // Apply top, left, and right insets to main parent view
            mainParentView.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                0  // Don't apply bottom padding here, let bottom sheet handle it
            );
        }

        // Calculate bottom inset considering both system bars and IME
        boolean keyboardVisible = ime.bottom > 0;
        // Example: with a 48 px navigation bar and an 800 px keyboard the inset is 800. After the
        // keyboard closes, ime.bottom is 0 and the inset drops back to 48.
        int bottomInset = keyboardVisible ? ime.bottom : systemBars.bottom;

        // Apply bottom inset directly to bottom sheet
        if (bottomSheet != null) {
            bottomSheet.setPadding(
                bottomSheet.getPaddingLeft(),
                bottomSheet.getPaddingTop(),
                bottomSheet.getPaddingRight(),
                bottomInset
            );
        }

        // Also adjust collapsed view if it exists
        if (collapsed != null) {
            ViewGroup.MarginLayoutParams collapsedParams = (ViewGroup.MarginLayoutParams) collapsed.getLayoutParams();
            if (collapsedParams != null) {
                collapsedParams.bottomMargin = bottomInset;
                collapsed.setLayoutParams(collapsedParams);
            }
        }

        // Update navigation bar background
        updateNavigationBarBackground(systemBars, keyboardVisible);
    }

    /**
     * The strip sized to the navigation bar is shown only when that bar has height and the
     * keyboard is closed; otherwise it is hidden.
     */
    private void updateNavigationBarBackground(Insets systemBars, boolean keyboardVisible) {
        if (navigationBarBackground != null && systemBars.bottom > 0 && !keyboardVisible) {
            navigationBarBackground.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = navigationBarBackground.getLayoutParams();
            params.height = systemBars.bottom;
            navigationBarBackground.setLayoutParams(params);
        } else if (navigationBarBackground != null) {
            navigationBarBackground.setVisibility(View.GONE);
        }
    }

    private View navigationBarBackground;

    /**
     * Builds the strip placed behind the navigation bar. It is attached at the bottom of
     * root_container only when that view is a CoordinatorLayout, and it starts hidden until insets
     * arrive.
     */
    private void createNavigationBarBackground() {
        navigationBarBackground = new View(this);
        navigationBarBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_white));

        // Add to the root container at the bottom
        View rootContainer = findViewById(R.id.root_container);
        if (rootContainer instanceof androidx.coordinatorlayout.widget.CoordinatorLayout) {
            androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams params =
                new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(
                    androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams.WRAP_CONTENT
                );
            params.gravity = android.view.Gravity.BOTTOM;

            ((androidx.coordinatorlayout.widget.CoordinatorLayout) rootContainer).addView(navigationBarBackground, params);
            navigationBarBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * During a save action this shows a cancellable modal dialog, at most one at a time, and
     * cancelling it cancels the presenter's request. Any other request shows the inline spinner
     * over the map.
     */
    @Override
    public void showProgress() {
        if (currentMapAction == ACTION.SETADDRESSLOCATION || currentMapAction == ACTION.SETLOCATION) {
            if (progressDialog == null || !(progressDialog.isShowing())) {
                progressDialog = DialogManager.createProgressDialog(this,
                        StringsManager.getString(this, R.string.key_wait_please_wait),
                        StringsManager.getString(this, R.string.key_wait_sending_data));
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(dialog -> {
                    if (geoCodeGooglePresenter != null) {
                        geoCodeGooglePresenter.cancel();
                    }
                });
                progressDialog.show();
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Posting through mapView runs the hide on the UI thread, whatever thread calls this. The
        // dialog is dismissed but its reference kept, which is why showProgress also checks
        // isShowing.
        mapView.post(() -> progressBar.setVisibility(View.INVISIBLE));

    }

    @Override
    public void showError(Exception ex) {
        // On a geocoding failure the user may accept the camera centre as a position with no
        // address. Accepting builds a model holding only those coordinates and passes it to
        // setData; cancelling leaves everything unchanged.
        DialogManager.createDialog(
                CrudLocationActivity.this,
                "",
                StringsManager.getString(CrudLocationActivity.this, R.string.key_warninng_no_address),
                true,
                StringsManager.getString(CrudLocationActivity.this, R.string.key_label_accept),
                StringsManager.getString(CrudLocationActivity.this, R.string.key_action_cancel),
                "",
                () -> {
                    LatLng latLng = map.getCameraPosition().target;
                    GoogleGeoCodeModel geoCodeModel = new GoogleGeoCodeModel();
                    geoCodeModel.setLat(latLng.latitude);
                    geoCodeModel.setLng(latLng.longitude);
                    setData(geoCodeModel);
                }
                ,
                null,
                null,
                null,
                -1,
                null,
                null,
                null
        )
                .show();
    }

    @Override
    public void setData(GoogleGeoCodeModel geoCodeModel) {
        // Stores the model at once, even when null, so a following save sees it. The UI work is
        // then posted to the main looper so it runs on the UI thread, whichever thread delivers
        // the result.
        Handler mainHandler = new Handler(getMainLooper());

        lastGoogleGeoCodeModel = geoCodeModel;

        // A search result moves the camera and the marker and fills the form. It then resets
        // currentMapAction and hasChangedPosition, so a searched position saves directly without
        // the location-or-address question.
        if (currentMapAction == CrudLocationActivity.ACTION.SEARCH) {
            mainHandler.post(() -> {
                if (geoCodeModel != null) {
                    setSearchViewQuery(geoCodeModel.getFormatted_address());
                    centerMap(geoCodeModel.getLat(), geoCodeModel.getLng());
                    if (addressMarker != null) {
                        addressMarker.setPosition(new LatLng(geoCodeModel.getLat(), geoCodeModel.getLng()));
                    }
                    setAddresFields(geoCodeModel);
                    currentMapAction = null;
                    hasChangedPosition = false;
                }
            });
        } else {
            mainHandler.post(() -> {
                if (geoCodeModel != null) {
                    // A reverse-geocode result fills the form only when the record started with
                    // neither coordinates nor an address, or in agenda mode. This keeps an
                    // existing address from being overwritten by moving the marker; the search box
                    // text is updated either way.
                    if ((!isGeolocated && !hasInitAddress) || isAgendaCrud) {
                        setAddresFields(geoCodeModel);
                    }
                    setSearchViewQuery(geoCodeModel.getFormatted_address());
                }
            });
        }
    }

    /**
     * Reads the form into an Address, parsing the country's id to an int with
     * FormatsUtils.parseInt. Any widget that cannot supply its value makes this throw
     * ValueCrudException, which saveLocation handles.
     */
    private Address getFieldsData() throws ValueCrudException {
        Address address = new Address();
        address.setAddress(addressField.getData().getText());
        address.setAddress2(addressDetailField.getData().getText());
        address.setCity(city.getData().getText());
        address.setPostCode(postalCode.getData().getText());
        address.setProvince(province.getData().getText());
        address.setCountry(country.getData().getValue());
        address.setIdCountry(FormatsUtils.parseInt(country.getData().getId()));
        return address;
    }

    /**
     * Fills the form from a geocode result. Ordinary records get every field, with the country
     * passed by name and a null id; agenda records get only the formatted address line.
     */
    private void setAddresFields(GoogleGeoCodeModel geoCodeModel) {
        if (!(locationModel instanceof Agenda) && !isAgendaCrud) {
            addressField.setData(new StringMediator(geoCodeModel.getAdressWithNumber()));
            addressDetailField.setData(new StringMediator(geoCodeModel.getAdministrative_area_level_3()));
            city.setData(new StringMediator(geoCodeModel.getLocality()));
            postalCode.setData(new StringMediator(geoCodeModel.getPostal_code()));
            province.setData(new StringMediator(geoCodeModel.getAdministrative_area_level_2()));
            country.setData(new IdValueMediator(null, geoCodeModel.getCountry()));
        } else {
            addressField.setData(new StringMediator(geoCodeModel.getFormatted_address()));
        }

    }

    /**
     * Fills the form from the passed record on the main looper, so the work runs after onCreate
     * returns. Here only isAgendaCrud selects the single-line form, while the geocode overload
     * also checks whether the model is an Agenda.
     */
    private void setAddresFields(BaseLocationModel baseLocationModel) {
        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(() -> {
            if (isAgendaCrud) {
                addressField.setData(new StringMediator(baseLocationModel.getFormattedAddress(false)));
            } else {
                addressField.setData(new StringMediator(baseLocationModel.getDireccion()));
                addressDetailField.setData(new StringMediator(baseLocationModel.getDireccion2()));
                city.setData(new StringMediator(baseLocationModel.getPoblacion()));
                postalCode.setData(new StringMediator(baseLocationModel.getCp()));
                province.setData(new StringMediator(baseLocationModel.getProvincia()));
                country.setData(new IdValueMediator(String.valueOf(baseLocationModel.getIdCountry()), baseLocationModel.getCountry()));
            }
        });
    }


    @Override
    protected void onPermissionMapGranted() {
        super.onPermissionMapGranted();
        createMyLocationMarker();
        if (lasViewClickedId != null) {
            handleOnClick(lasViewClickedId);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is remembered first for replay after permission. The location button only
        // requests permission, and the actual move happens in handleOnClick once permission is
        // granted. The layer button toggles hybrid and normal map types. The only other source
        // registered in setListener is the toolbar navigation icon, which closes the screen.
        lasViewClickedId = view;
        if (view.getId() == currentLocationButton.getId()) {
            requestAndroidMapPermission();
        } else if (view.getId() == mapTypeButton.getId()) {
            if (map == null) {
                return;
            }
            satelliteModeEnabled = !satelliteModeEnabled;
            map.setMapType(satelliteModeEnabled ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
            mapTypeIcon.setImageResource(satelliteModeEnabled ? R.drawable.ic_layers : R.drawable.ic_layers_outlined);
        } else {
            finish();
        }
    }

    /**
     * Moves the device marker to the last known fix and animates the camera there. The second
     * animateCamera call replaces the zoom-13 animation started just before it, so the final zoom
     * is LocationManager.MAP_ZOOM. Nothing happens without a fix.
     */
    private void handleOnClick(View view) {
        if (view.getId() == currentLocationButton.getId()) {
            Location currentlocation = LocationManager.getLastKnownLocation(this);
            if (currentlocation != null) {
                myLocationMarker.remove();
                myLocationCircle.remove();
                updateMyLocationMarker(currentlocation);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentlocation.getLatitude(), currentlocation.getLongitude()), 13));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(currentlocation.getLatitude(), currentlocation.getLongitude()))
                        .bearing(0)
                        .zoom(LocationManager.MAP_ZOOM)
                        .build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * Sets a north-up camera at MAP_ZOOM. Clearing scheduleMapCenterAction stops
     * updateMyLocationMarker from re-centring on later fixes once any path has centred the map.
     */
    private void centerMap(Double latitude, Double longitude) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))
                .bearing(0)
                .zoom(LocationManager.MAP_ZOOM)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        scheduleMapCenterAction = false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pending geocode requests are cancelled when the screen stops, so no result is applied to
        // a screen that is no longer visible.
        if (geoCodeGooglePresenter != null){
            geoCodeGooglePresenter.cancel();
        }
    }

    /**
     * Runs only when location permission is already granted, and draws the device marker plus a
     * circle of radius 10 metres once. myLocationCircleOptions is the guard and is set only after
     * the map accepts the marker, so calls made before the map or a fix exists simply retry on a
     * later call.
     */
    private void createMyLocationMarker() {
        AndroidPermissionCheckerManager.checkLocationPermissions(this, new AndroidPermissionCallback() {
            @Override
            public void androidPermissionAlreadyGranted(Context context) {
                if (myLocationCircleOptions == null) {
                    Location currentlocation = LocationManager.getLastKnownLocation(CrudLocationActivity.this);
                    if (currentlocation != null) {
                        myLocationMarkerOptions = new MarkerOptions();
                        myLocationMarkerOptions.position(new LatLng(currentlocation.getLatitude(), currentlocation.getLongitude()))
                                .zIndex(20)
                                .anchor(0.5f, 0.5f);
                        Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(CrudLocationActivity.this, R.drawable.location_16dp)).getBitmap();
                        myLocationMarkerOptions.icon((BitmapDescriptorFactory.fromBitmap(icon)));
                        if (map != null) {
                            myLocationMarker = map.addMarker(myLocationMarkerOptions);
                            myLocationCircleOptions = new CircleOptions()
                                    .center(myLocationMarkerOptions.getPosition())
                                    .radius(10)
                                    .strokeColor(Color.parseColor("#4285f4"))
                                    .fillColor(Color.parseColor("#194285f4"))
                                    .strokeWidth(1);
                            myLocationCircle = (map.addCircle(myLocationCircleOptions));
                        }
                    }
                }
            }
        });

    }

    /**
     * Redraws the device marker and circle at a new fix by removing the old ones and adding fresh
     * copies. It first calls createMyLocationMarker so the options exist, and returns if they
     * still do not. While scheduleMapCenterAction is set, the camera also follows the fix.
     */
    private void updateMyLocationMarker(Location location) {
        if (location != null) {
            AndroidPermissionCheckerManager.checkLocationPermissions(this, new AndroidPermissionCallback() {
                @Override
                public void androidPermissionAlreadyGranted(Context context) {
                    createMyLocationMarker();
                    if (map == null || myLocationCircleOptions == null) {
                        return;
                    }
                    if (myLocationMarker != null) {
                        myLocationMarker.remove();
                    }
                    if (myLocationCircle != null) {
                        myLocationCircle.remove();
                    }
                    myLocationMarkerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
                    myLocationMarker = map.addMarker(myLocationMarkerOptions);
                    myLocationCircle = (map.addCircle(myLocationCircleOptions.center(myLocationMarkerOptions.getPosition())));
                    if (scheduleMapCenterAction) {
                        centerMap(location.getLatitude(), location.getLongitude());
                    }
                }
            });
        }
    }

    @Override
    public void onChangeLocation(NativeLocationTO locationTO) {
        // Each device fix from the location listener moves the device marker before the superclass
        // handles it.
        updateMyLocationMarker(locationTO.getLocation());
        super.onChangeLocation(locationTO);
    }


    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey activityResultKey, ActivityResult result) {
        super.onActivityResultReceived(activityResultKey, result);
        // requestCode stays -1 when the reply carries no data. Only search replies are processed
        // below, but every reply is also offered to the country widget together with its request
        // code.
        int requestCode = -1;
        if (result.getData() != null) {
            requestCode = result.getData().getIntExtra("arg_request_code", -1);
        }

        if (activityResultKey== ActivityResultContractManager.ActivityResultKey.CRUD_ACTION) {
            if (requestCode == REQUEST_SEARCH) {
                // Re-arms the focus listener that removed itself when it launched the search
                // screen.
                addSearchViewFocusListener();
                Intent data = result.getData();
                if (data != null && data.getExtras() != null) {
                    // On a non-OK result, the text typed on the search screen is put back into the
                    // box.
                    if (result.getResultCode() != RESULT_OK) {
                        setSearchViewQuery((CharSequence) data.getExtras().get(QUERY_KEY));
                    }
                    // A chosen suggestion is applied directly through setData; otherwise the typed
                    // text is forward-geocoded, with the cached model cleared first.
                    // currentMapAction is SEARCH in both cases, so setData takes the search path.
                    GoogleGeoCodeModel geocodeModel = data.getExtras().getParcelable(GOOGLE_MODEL_KEY);
                    currentMapAction = ACTION.SEARCH;
                    if (geocodeModel != null) {
                        setData(geocodeModel);
                    } else {
                        String searchString = data.getStringExtra(QUERY_KEY);
                        if (searchString != null && !TextUtils.isEmpty(searchString)) {
                            lastGoogleGeoCodeModel = null;
                            geoCodeGooglePresenter.getData(searchString);
                        }
                    }
                }
                if (searchView != null) {
                    searchView.clearFocus();
                }
            }
        }
        if (country != null) {
            country.onActivityResult(requestCode, "", result.getData());
        }
    }

    /**
     * Tag carried in the arg_request_code extra to recognise replies from the search screen.
     */
    private static final int REQUEST_SEARCH = 65;

    /**
     * Sets the text without submitting it. Selecting position 0 scrolls a long address back to its
     * start.
     */
    private void setSearchViewQuery(CharSequence query) {
        if (searchView != null) {
            searchView.setQuery(query, false);
        }
        if (mSearchViewText != null) {
            mSearchViewText.setSelection(0);
        }
    }

    /**
     * Builds a SearchView in the action bar's custom view when the menu item supplied none. It is
     * expanded but not focusable, so it does not take focus by itself, which would open the
     * suggestion screen. Commas are removed from the initial text, so "Main St, 5, Springfield"
     * shows as "Main St 5 Springfield". Any failure is only logged and leaves the screen without a
     * search box.
     */
    private void addSearchView() {
        try {
            if (searchView == null) {

                RelativeLayout relativeLayout = new RelativeLayout(getSupportActionBar().getThemedContext());
                searchView = new SearchView(getSupportActionBar().getThemedContext());
                // Internal SearchView parts are looked up by id to restyle them: a transparent
                // plate, a custom close icon, an underline on the text field, and a grey magnifier
                // with no margins.
                ViewGroup searchPlate = (ViewGroup) searchView
                        .findViewById(R.id.search_plate);
                searchPlate.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

                ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
                if (closeButton != null) {
                    closeButton.setImageResource(R.drawable.ic_close);
                }
                searchView.setIconified(false);
                searchView.setFocusable(false);

                searchView.setQueryHint(searchItem.getTitle());
                mSearchViewText = (EditText) searchView
                        .findViewById(R.id.search_src_text);
                mSearchViewText.setBackgroundResource(R.drawable.underline_edittext);
                if (!TextUtils.isEmpty(searchString)) {
                    setSearchViewQuery(searchString.replaceAll(",", ""));
                }

                addSearchViewFocusListener();

                AppCompatImageView magIcon = (AppCompatImageView) searchView.findViewById(R.id.search_mag_icon);
                magIcon.setColorFilter(ContextCompat.getColor(this, R.color.grey_500));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) magIcon.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                magIcon.setLayoutParams(layoutParams);

                LinearLayout linearLayout = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
                LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                relativeParams.gravity = (Gravity.CENTER_VERTICAL);
                linearLayout.setLayoutParams(relativeParams);

                searchView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                ));
                searchView.setIconifiedByDefault(false);
                searchView.clearFocus();
                searchView.setFocusable(false);
                relativeLayout.addView(searchView);
                getSupportActionBar().setCustomView(relativeLayout);

                getSupportActionBar().setDisplayShowCustomEnabled(true);

                UtilsFunctions.tryToSetColorHint(searchView, R.color.text_secondary);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The override does not call super, so the inherited reaction to keyboard changes does not run
     * on this screen.
     */
    @Override
    protected void onKeyboardVisibilityChanged(boolean isKeyboardVisible, int keyboardHeight) {
        // Bottom sheet insets are handled in applyWindowInsetsToLocation
    }
}
