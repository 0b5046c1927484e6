/*
 * Shows a location-bearing model on a lite map, together with its address, distance and
 * geolocation details, and offers actions to open the map, add or edit the address, or refresh the
 * coordinates. setData, called directly or through setMapWithVisibilities, copies the model's
 * coordinates into lat/lon, chooses the inside-map or out-of-map layout, redraws the pin and then
 * calls the subclass's setAddress. The GoogleMap arrives asynchronously through onMapReady, and
 * reloadMap recentres it whenever it is ready or the image size changes. Location and address
 * refreshes are keyed by currentCase through checkLocationPermission and onPermissionGranted, and
 * a bus subscription replays that case once a location permission is granted.
 */
package com.veldatia.forcemanager.ui.details.widgets.map

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.client.GeoCodeGoogleClient
import com.veldatia.forcemanager.databinding.WidgetMapBaseBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider
import com.veldatia.forcemanager.managers.AndroidPermissionCallback
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager
import com.veldatia.forcemanager.managers.AndroidPermissionManager
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.IActivityResultHandler
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.LocationManager
import com.veldatia.forcemanager.managers.PermissionGrantedEvent
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.BaseLocationModel
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.RxBus
import com.veldatia.forcemanager.ui.activity.MapPermissionActivity
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.LocationMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UIButtonMediator
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView
import com.veldatia.forcemanager.ui.fields.ServerFieldManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.MapUtils
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.slideInFromBottom
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toInvisible
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import java.io.Serializable
import java.lang.reflect.Field

/**
 * T is the model type whose lat, lon, address and permission methods drive every layout choice.
 * The widget works in one of two modes, chosen by isMapDetail: detail mode or form mode.
 */
abstract class BaseMapWidget<T : BaseLocationModel> : BaseDetailView<EntityMediator<T>, WidgetMapBaseBinding>, OnMapReadyCallback {

    /**
     * Model from the last non-null setData call. It is serialised into the edit-address intent,
     * geocoded on an address refresh, and null until setData runs.
     */
    protected var baseLocationModel: T? = null
    /**
     * Reflective handles to mandatory fields, built once in configureMapMandatory. Null means the
     * list has not been built yet, and empty means no mandatory child field was found.
     */
    private var savedMandatoryFields: ArrayList<Field>? = null
    /**
     * Set to true by configureAsInsideTheMap and to false by configureAsOutOfTheMap. generatePin
     * reads it to pick the tinted place icon or the location-off icon.
     */
    var isLocation: Boolean = false
        private set
    /**
     * Read only in setData, where false hides the title; nothing in this class shows the title
     * again.
     */
    private var titleVisibility: Boolean = false
    /**
     * lat and lon are copied from the model in setNecessaryInfoInView and feed
     * MapUtils.isOutOfTheMap, the camera and the directions mediator. resetView sets them to -1
     * and onDeleteAddressClicked sets them to 0.
     */
    protected var lat: Double = 0.0
    protected var lon: Double = 0.0
    /**
     * Last non-null mediator. onMapClick and onAddLocationClick do nothing useful while it is
     * null.
     */
    private var mapItem: EntityMediator<T>? = null
    /**
     * Combined with the model's permission to decide whether locationButton is shown.
     */
    protected var locationButtonVisibility: Boolean = false
    /**
     * Raw value from model.getDistancia. configureAsInsideTheMap parses it to choose between the
     * distance text and the arrived text.
     */
    private var distancia: String? = null
    /**
     * Last image size seen by the layout listener. configureAsInsideTheMap resets it to null so
     * that the next layout pass counts as a first pass.
     */
    private var size: IntArray? = null
    /**
     * Pending refresh request code, with -1 meaning none. It is replayed by onPermissionGranted
     * when the bus reports a later location grant.
     */
    private var currentCase = -1
    /**
     * Entity type from the CRUD activity's filter, sent to the edit-address screen as
     * "currentEntityType". It stays -1 outside a BaseCrudActivity.
     */
    private var crudEntityType = -1
    /**
     * Search text for the edit-address screen. It is set only when both parts passed to
     * setSearchAddress are non-empty.
     */
    private var searchDireccion: String? = null
    /**
     * Read from BaseCrudActivity in configViews and false in any other host. It gates the edit and
     * add actions behind hasModelMapCrudPermission.
     */
    private var isEditionAction: Boolean = false
    /**
     * Null until onMapReady runs, and reloadMap does nothing while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * True for detail mode and false for form mode. setAttrs sets it from the XML mode attribute.
     */
    var isMapDetail = true

    /**
     * Called at the end of every non-null setData, after the layout and pin are chosen.
     * setDireccion and setSearchAddress are the protected helpers for filling the address text.
     */
    protected abstract fun setAddress()

    /**
     * This constructor skips setAttrs, so isMapDetail keeps its default of true and the title is
     * not read from XML.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAttrs(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        setAttrs(attrs, defStyleAttr)
    }

    /**
     * Inflates the layout attached to this view, so the binding's views become children of the
     * widget.
     */
    override fun createViewBinding(inflater: LayoutInflater): WidgetMapBaseBinding {
        return WidgetMapBaseBinding.inflate(inflater, this, true)
    }

    override fun getServerFieldStyleableKey(): Int {
        return 2
    }

    override fun getServerFieldStyleable(): IntArray = R.styleable.uiMap

    /**
     * Widget-level permission is not checked here. Map actions check the model's own permissions
     * through hasModelMapPermission and hasModelMapCrudPermission.
     */
    override fun hasPermission(): Boolean {
        return true
    }

    override fun initPresenter() {
    }

    /**
     * The embedded MapView is driven by hand. It is created with no saved state and resumed once
     * at setup, and getMapAsync later calls onMapReady on this widget.
     */
    override fun configViews() {
        with(binding) {
            mapviewLite.onCreate(null)
            mapviewLite.onResume()
            mapviewLite.getMapAsync(this@BaseMapWidget)

            progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(context, R.color.actionMajor_500),
                PorterDuff.Mode.SRC_IN
            )

            // Map width is a percentage of screen width, with the integer multiply done before the
            // divide. A 1080 px portrait screen gives 1080*55/100 = 594 px, and a 2340 px
            // landscape screen gives 2340*33/100 = 772 px.
            val orientation = context.resources.configuration.orientation
            val width = context.resources.displayMetrics.widthPixels.toFloat()
            maplayout.layoutParams.width =
                width.toInt() * (if (orientation == Configuration.ORIENTATION_PORTRAIT) MAP_WIDTH_PORTRAIT else MAP_WIDTH_LANDSCAPE) / 100

            // Raises the info and empty-map overlays above the map view so they stay visible and
            // clickable.
            mapinfo.bringToFront()
            emptymap.bringToFront()
            navigation.visibility = INVISIBLE
            // Only a BaseCrudActivity host can turn on edition mode.
            if (context is BaseCrudActivity) {
                isEditionAction = (context as BaseCrudActivity).isEditionAction()
            }

            setListeners()
        }
    }

    /**
     * The bus subscription is keyed to this view and removed in onDetachedFromWindow. An event is
     * acted on only while the widget is shown and the granted permission is a location one. It
     * replays currentCase, which refreshModelLocation or refreshModelAddress stored before asking
     * for permission. A failed subscribe is logged and the button listeners are still set.
     */
    private fun setListeners() {
        try {
            RxBus.subscribe("PERMISSIONS_GRANTED_BUS_SUBJECT", this) { o ->
                if (o is PermissionGrantedEvent && this.isShown) {
                    if (AndroidPermissionManager.isAnyLocationPermissionEnabled(o.permission)) {
                        onPermissionGranted(currentCase)
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            DebugLog.e(javaClass.simpleName, e.message)
        }
        with(binding) {
            locationButton.setData(UIButtonMediator { onLocationButtonClicked() })
            showTimeButton.setData(UIButtonMediator { onShowTimeClicked() })
            editAddressButton.setData(UIButtonMediator { onEditAddressClicked() })
            deleteAddressButton.setData(UIButtonMediator { onDeleteAddressClicked() })
            emptymap.setOnClickListener { onMapClick() }
            mapimageview.setOnClickListener { onMapClick() }
            addlocation.setOnClickListener { onAddLocationClick() }
        }
    }

    /**
     * Allowed when the model grants map CRUD permission or when the form is creating rather than
     * editing.
     */
    private fun onEditAddressClicked() {
        if (hasModelMapCrudPermission() || !isEditionAction) {
            launchEditAddressActivity()
        }
    }

    protected open fun getLocationButtonMediator(): UIButtonMediator = UIButtonMediator {}

    /**
     * Hook for subclasses that give the location button an action.
     */
    protected open fun onLocationButtonClicked() {
        // No action by default
    }

    /**
     * Works only with a data connection. It tracks the click, hides the directions button and
     * gives the drive and walk views one mediator built from the current lat/lon. Without a
     * connection it only shows a no-connection toast.
     */
    protected open fun onShowTimeClicked() {
        if (Util.isDataConnectionEnabled(context)) {
            TrackerGlobalManager.trackEvent(
                context,
                TrackedIdEventsManager.getTrackDirectionClickEvent(
                    TrackerMixPanelManager.getAnalyticsIdFromEntityType(
                        entityType
                    )
                ),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )
            with(binding) {
                showTimeButton.toGone()

                val directionsMediator = LocationMediator(lat, lon) as IMediator

                with(driveduration) {
                    driveduration.setData(directionsMediator)
                    toVisible()
                }

                with(walkduration) {
                    walkduration.setData(directionsMediator)
                    toVisible()
                }
            }
        } else
            ToastUtils.makeTextAndShowShort(
                context,
                R.string.key_error_no_connection
            )
    }

    /**
     * The base version only zeroes the coordinates and does not re-render; subclasses override it
     * to do more.
     */
    protected open fun onDeleteAddressClicked() {
        lat = 0.0
        lon = 0.0
    }

    /**
     * Falls back to -1 when no model has been set.
     */
    val entityType: Int
        get() = baseLocationModel?.entityType ?: -1

    /**
     * Requires the host context to be a FragmentActivity. The intent carries the model,
     * crudEntityType and the search text when present. It is launched only if the host also
     * handles activity results and provides a non-null manager. After launch, setDefaultStyle
     * clears any red mandatory highlight on the title.
     */
    private fun launchEditAddressActivity() {
        val entityBreadCrumb = EntityBreadCrumb()
        val intent = IntentManager.intentChangeBaseLocationModelLocation(entityBreadCrumb)
        val model = baseLocationModel
        intent.putExtra(MODEL_KEY, model as Serializable?)
        intent.putExtra("currentEntityType", crudEntityType)
        this.searchDireccion?.let {
            // Trimming every char at or below space removes spaces and control characters at both
            // ends of the search text.
            intent.putExtra("searchString", it.trim { char -> char <= ' ' })
        }
        (context as FragmentActivity).let { fragmentActivity ->
            if (fragmentActivity is IActivityResultHandler) {
                (fragmentActivity as ActivityResultManagerProvider)
                    .activityResultManager?.let { manager ->
                        intent.putExtra(
                            "arg_request_code",
                            REQUEST_CODE_CREATE_COMP_FROM_MAP_CHANGE_POSITION
                        )

                        // The request code extra and the MAP_LOCATION key let the host route the
                        // result back to the map-location handler.
                        manager.launchIntent(
                            ActivityResultContractManager.ActivityResultKey.MAP_LOCATION,
                            intent
                        )

                        fragmentActivity.slideInFromBottom()
                        setDefaultStyle()
                    }
            }
        }
    }

    /**
     * Attribute index 0 is the title and index 1 is the mode. A missing mode defaults to
     * DETAIL_TYPE, and any other value, such as CRUD_TYPE, selects form mode. Errors are printed,
     * and the typed array is recycled in every case.
     */
    private fun setAttrs(attrs: AttributeSet?, defStyle: Int) {
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(
            attrs,
            serverFieldStyleable,
            defStyle,
            0
        )
        try {
            val title = typedArray.getString(0)
            if (!TextUtils.isEmpty(title)) {
                binding.titleMap.text.setTextKey(title)
            }
            val mode = typedArray.getInt(1, DETAIL_TYPE)
            this.isMapDetail = mode == DETAIL_TYPE
            // At this point isLocation is still false, so the location-off pin and the no-geo
            // placeholder are shown until data arrives.
            addMarker()
            binding.mapimageview.load(R.drawable.map_no_geo)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Returns the widget to its empty state. Coordinates go to -1, the pending case is cleared,
     * info and buttons are hidden, and the add-location action is shown. isLocation and the map
     * camera are left unchanged.
     */
    fun resetView() {
        lat = -1.0
        lon = -1.0
        currentCase = -1
        with(binding) {
            with(buttonsbar) { toGone() }
            with(distanciatext) { toGone() }
            with(distanciavalue) { toGone() }
            with(mapacomplete) { toGone() }
            with(addlocation) { toVisible() }
            // The divider copies mapacomplete's visibility everywhere in this class, so the two
            // show and hide together.
            divider.visibility = mapacomplete.visibility
            with(showTimeButton) { toGone() }
        }
    }

    /**
     * A null value hides the whole widget. The order is fixed: model data is copied first so the
     * out-of-map check sees the new lat/lon, the layout then sets isLocation, addMarker reads it,
     * and setAddress runs last.
     */
    override fun setData(value: EntityMediator<T>?) {
        if (value != null) {
            mapItem = value
            value.model?.let { setNecessaryInfoInView(it) }
            run {
                if (!titleVisibility) {
                    binding.titleMap.toGone()
                }

                if (MapUtils.isOutOfTheMap(lat, lon)) {
                    configureAsOutOfTheMap()
                } else {
                    configureAsInsideTheMap()
                }
                addMarker()
                invalidate()
                setAddress()

                with(binding) {
                    addlocation.setTextKey(R.string.key_action_add_address)
                    locationButton.setTextKey(R.string.key_action_geolocate)
                    showTimeButton.setTextKey(R.string.key_action_show_directions)
                    editAddressButton.setTextKey(R.string.key_action_edit_address)
                    deleteAddressButton.setTextKey(R.string.key_action_delete_address)

                    if (isMapDetail) {
                        value.model?.let {
                            val lastKnownLocation =
                                LocationManager.getLastKnownLocation(
                                    context
                                )

                            // In the accuracy text, the user's rounded last-known accuracy is
                            // added to the model's accuracy, except for Activities. For example,
                            // model 20 with user accuracy 7.6 shows "28 m", while an Activities
                            // model with accuracy 20 shows "20 m". A missing value counts as 0.
                            val roundedUserLocationAccuracy =
                                Math.round(lastKnownLocation?.accuracy ?: 0f)

                            geolocationAccuracyInfo.setData(
                                StringMediator(
                                    "${(it.accuracy ?: 0) + (if (it is Activities) 0 else roundedUserLocationAccuracy)} m"
                                )
                            )

                            geolocationAccuracyInfo.setInfoDialog(accuracyInfoDialog)
                            geolocationCoordinatesInfo.setData(StringMediator(it.coordinates))

                            // The last-updated date is shown only for non-Activities models with a
                            // positive timestamp, and is hidden otherwise.
                            if (it !is Activities && it.geoLastUpdated_timestamp > 0) {
                                geolocationLastUpdatedInfo.setData(
                                    StringMediator(
                                        it.geoLastUpdated_timestamp.toStringFormat(
                                            UtilsFunctions.dd_MMMM_yyyy, false
                                        )
                                    )
                                )
                            } else {
                                geolocationLastUpdatedInfo.toGone()
                            }

                            // The out-of-range check-in distance is shown only for Activities with
                            // a non-empty distance that isOutOfRange reports as out of range.
                            if (it is Activities && !it.distanceCheckin.isNullOrEmpty() && it.isOutOfRange()) {
                                geolocationCheckInOutOfRangeDistance.setData(
                                    StringMediator(
                                        UtilsFunctions.setDistance(
                                            geolocationCheckInOutOfRangeDistance.context,
                                            it.distanceCheckin
                                        )
                                    )
                                )

                                geolocationCheckInOutOfRangeDistance.setInfoDialog(
                                    getDistanceInfoDialog(it)
                                )
                            } else {
                                geolocationCheckInOutOfRangeDistance.toGone()
                            }
                        }
                    } else {
                        // Form mode hides the whole geolocation detail block.
                        geolocationDetailInfo.toGone()
                    }
                }
            }
        } else
            visibility = GONE
    }

    /**
     * A model with idEmpresa above 0 gets the account wording and any other model gets the
     * opportunity wording. Both wordings embed the formatted check-in distance. The negative "more
     * info" button opens a browser on the address held in a string resource.
     */
    private fun getDistanceInfoDialog(activities: Activities): AlertDialog {
        val calculatedDistanceText = if (activities.idEmpresa > 0) {
            StringsManager.getString(
                context,
                R.string.key_label_distance_checkin_account, UtilsFunctions.setDistance(
                    context,
                    activities.distanceCheckin
                )
            )
        } else {
            StringsManager.getString(
                context,
                R.string.key_label_distance_checkin_opportunity, UtilsFunctions.setDistance(
                    context,
                    activities.distanceCheckin
                )
            )
        }

        val explanationText =
            StringsManager.getString(R.string.key_label_distance_checkin_explanation)
        val successText = StringsManager.getString(R.string.key_label_check_in_out_of_range)

        return DialogManager.createDialog(
            context,
            successText,
            "$calculatedDistanceText\n$explanationText",
            true,
            StringsManager.getString(R.string.key_succes_ok),
            StringsManager.getString(R.string.key_label_more_info),
            negativeRunnable = {
                UtilsFunctions.openBrowser(
                    context,
                    StringsManager.getString(
                        R.string.key_label_link_checkin_out_of_range_knowledge_base
                    )
                )
            }
        )
    }

    /**
     * A getter, so each access builds a new dialog with the current entity's singular label in its
     * message.
     */
    private val accuracyInfoDialog: AlertDialog
        get() {
            val titulo = StringsManager.getString(R.string.key_label_geolocation_accuracy)

            val message = StringsManager.getString(
                context,
                R.string.key_label_explanation_geolocation_error_margin,
                ForceManagerEntityManager.getEntitySingularLabel(
                    context,
                    entityType
                )
            )

            val successText = StringsManager.getString(R.string.key_succes_ok)

            return DialogManager.createDialog(
                context,
                titulo,
                message,
                true,
                successText
            )
        }

    /**
     * Hides the placeholder image, marks the model as located and clears size so the layout
     * listener treats its next pass as the first. When distancia is null or empty, both distance
     * views stay visible with whatever text they held before.
     */
    private fun configureAsInsideTheMap() {
        binding.mapimageview.toInvisible()
        isLocation = true
        size = null

        with(binding) {
            distanciatext.toVisible()
            distanciavalue.toVisible()

            // In detail mode this shows only the location button. In form mode it shows
            // mapacomplete plus the edit and delete buttons.
            manageButtonsVisibility(locationButtonVisibility)

            buttonsbar.toVisible()

            addlocation.toGone()

            val vto = mapimageview.viewTreeObserver
            addOnGlobalLayoutListener(vto)

            if (!this@BaseMapWidget.distancia.isNullOrEmpty()) {
                // A distance of 0.01 or more is shown formatted, and anything lower shows the
                // arrived text with the value hidden. For example, "0.005" gives the arrived text.
                if (FormatsUtils.parseDouble(this@BaseMapWidget.distancia) >= 0.01) {
                    distanciatext.setTextKey(R.string.key_label_distance)
                    distanciatext.toVisible()

                    distanciavalue.text =
                        UtilsFunctions.setDistance(context, this@BaseMapWidget.distancia)
                } else {
                    distanciatext.setTextKey(R.string.key_label_arrived_at_location_distance_0)
                    distanciavalue.toGone()
                }
            }
        }
    }

    /**
     * On each layout pass, size is compared with the result of adjustGoogleImage. The first
     * non-null result is stored, and its first element is then replaced by the map height scaled
     * to a width of 640; because it is the same array, size changes too. For example, a 594x300
     * layout gives 300*640/594 = 323. A later, different size clears the image. After a handled
     * pass the map reloads when online, and the listener is removed either way.
     */
    private fun addOnGlobalLayoutListener(vto: ViewTreeObserver) {
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val currentsize =
                    UtilsFunctions.adjustGoogleImage(640, this@BaseMapWidget.binding.mapimageview)

                if (currentsize != null && size == null) {
                    size = currentsize
                    currentsize[0] =
                        (binding.maplayout.height * (640.0 / binding.maplayout.width)).toInt()
                } else if (currentsize != null && size != null && (currentsize[0] != size!![0] || currentsize[1] != size!![1])) {
                    size = currentsize
                    this@BaseMapWidget.binding.mapimageview.setImageDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                } else
                    return
                if (Util.isDataConnectionEnabled(context)) {
                    binding.progressBar.apply { toVisible() }.bringToFront()
                    reloadMap()
                }
                this@BaseMapWidget.binding.mapimageview.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })
    }

    /**
     * In detail mode only the location button may show, and only with detail permission and the
     * visibility flag. In form mode, editing without CRUD permission hides add-location. The whole
     * widget is hidden if the previous render had no location. Edit and delete show when creating
     * or when the subclass hook asks.
     */
    private fun configureAsOutOfTheMap() {
        with(binding) {
            distanciatext.toGone()
            distanciavalue.toGone()
            showTimeButton.toGone()

            if (isMapDetail) {
                addlocation.toGone()

                locationButton.visibility =
                    if (hasModelMapPermission() && locationButtonVisibility) VISIBLE else GONE
            } else {
                locationButton.toGone()

                setEditAndDeleteButtonsVisibility(
                    !(isEditionAction) || mustShowEditDeleteAddressButtons()
                )

                if (isEditionAction && !hasModelMapPermission()) {
                    locationButton.toGone()
                    setEditAndDeleteButtonsVisibility(
                        !(isEditionAction) || mustShowEditDeleteAddressButtons()
                    )

                    if (isEditionAction && !hasModelMapPermission()) {
                        addlocation.toGone()
                        // This reads isLocation from the previous render, because it is set to
                        // false only at the end of this method.
                        if (!this@BaseMapWidget.isLocation)
                            this@BaseMapWidget.toGone()
                    } else
                        addlocation.toVisible()

                    // With an existing formatted address only add-location is hidden. Without one,
                    // the button bar and the completion block are also hidden.
                    if (!this@BaseMapWidget.mapItem?.model?.getFormattedAddress(false)
                            .isNullOrEmpty()
                    ) {
                        addlocation.toGone()
                    } else {
                        buttonsbar.toGone()
                        mapacomplete.toGone()
                        divider.visibility = mapacomplete.visibility
                    }
                } else
                    addlocation.toVisible()

                mapimageview.load(R.drawable.map_no_geo)
                mapimageview.toVisible()
            }
        }
        // Set after the branches, so the pin drawn next by addMarker uses the location-off icon.
        this.isLocation = false
    }

    /**
     * Detail mode checks detail permission and form mode checks CRUD permission.
     */
    private fun hasModelMapPermission(): Boolean {
        return if (isMapDetail) {
            hasModelMapDetailPermission()
        } else {
            hasModelMapCrudPermission()
        }
    }

    /**
     * Returns false when no model is set.
     */
    private fun hasModelMapCrudPermission(): Boolean {
        return this.baseLocationModel != null && this.baseLocationModel?.hasMapCrudPermission(
            context
        ) ?: false
    }

    private fun hasModelMapDetailPermission(): Boolean {
        return this.baseLocationModel != null && this.baseLocationModel?.hasMapDetailPermission(
            context
        ) ?: false
    }

    /**
     * Joins the two parts with a space, so "A" and "B" give "A B". If either part is null or
     * empty, the previous search text is kept.
     */
    protected fun setSearchAddress(
        baseModelAddress: String?, baseLocationModelPoblacion: String?
    ) {
        if (!baseModelAddress.isNullOrEmpty() && !baseLocationModelPoblacion.isNullOrEmpty()) {
            searchDireccion =
                baseModelAddress + " " + baseLocationModelPoblacion
        }
    }

    /**
     * The permission argument is the caller's visibility flag, which is combined with the model's
     * detail permission in detail mode. In form mode, edit and delete show when creating or when
     * the model grants the mode's permission.
     */
    private fun manageButtonsVisibility(permission: Boolean) {
        if (isMapDetail) {
            binding.locationButton.apply {
                if (hasModelMapDetailPermission() && permission) {
                    toVisible()
                } else {
                    toGone()
                }
            }
        } else {
            with(binding) {
                locationButton.toGone()

                mapacomplete.toVisible()
                divider.visibility = mapacomplete.visibility
                showTimeButton.toGone()
                setEditAndDeleteButtonsVisibility(
                    !isEditionAction || hasModelMapPermission()
                )
            }
        }
    }

    /**
     * Hook used only by the out-of-map form layout to force the edit and delete buttons to show.
     */
    protected open fun mustShowEditDeleteAddressButtons(): Boolean {
        return false
    }

    private fun setEditAndDeleteButtonsVisibility(editAndDeleteButtonsNeedToShow: Boolean) {
        with(binding) {
            val newVisibility = if (editAndDeleteButtonsNeedToShow) VISIBLE else GONE

            editAddressButton.visibility = newVisibility
            deleteAddressButton.visibility = newVisibility
        }
    }

    /**
     * Returns Unit? because the direction branch yields null when no model is set. The direction
     * codes reverse-geocode the stored coordinates. The location codes ask for confirmation, with
     * wording chosen by connectivity. Any other code, including -1, does nothing.
     */
    fun onPermissionGranted(idRequest: Int): Unit? {
        return when (idRequest) {
            REFRESH_COMPANY_DIRECTION, REFRESH_OPPORTUNITY_DIRECTION -> baseLocationModel?.let { geocode(it) }

            REFRESH_OPPORTUNITY_LOCATION -> {
                val keyRes: Int
                if (Util.isDataConnectionEnabled(context))
                    keyRes = R.string.key_confirm_change_opportunity_location
                else
                    keyRes =
                        R.string.key_confirm_change_opportunity_location_no_data_connection

                showChangeLocationDialog(keyRes)
            }
            REFRESH_COMPANY_LOCATION -> {
                val key: Int
                if (Util.isDataConnectionEnabled(context))
                    key = R.string.key_confirm_change_location
                else
                    key = R.string.key_confirm_change_location_no_data_connection
                showChangeLocationDialog(key)
            }
            else -> Unit
        }
    }

    /**
     * The title and neutral text are empty strings. Only the positive button starts
     * updateModelLocation.
     */
    private fun showChangeLocationDialog(key: Int) {
        val title = ""
        val message = StringsManager.getString(context, key)
        val positiveButtonText = StringsManager.getString(context, R.string.key_succes_ok)
        val negativeButtonText = StringsManager.getString(context, R.string.key_action_cancel)
        val neutralButtonText = ""

        DialogManager.createDialog(
            context,
            title,
            message,
            false,
            positiveButtonText,
            negativeButtonText,
            neutralButtonText,
            positiveRunnable = {
                updateModelLocation()
            }).show()
    }

    /**
     * A successful update is followed by refreshModelAddress, which may start the address flow
     * when the address is empty. In form mode the widget is then re-rendered from the model. A
     * failed update is only logged, as is any exception thrown while refreshing.
     */
    private fun updateModelLocation() {
        baseLocationModel?.let { model ->
            EntitiesManager.updateModelLocation(
                context,
                model
            ) { success ->
                if (success) {
                    try {
                        refreshModelAddress()
                        if (!isMapDetail) {
                            setData(EntityMediator(model))
                        }
                        ToastUtils.makeTextAndShowShort(
                            context,
                            R.string.key_succes_action_ok
                        )
                    } catch (e: Exception) {
                        DebugLog.e(
                            javaClass.simpleName,
                            "exception refreshing model location",
                            e
                        )
                    }
                } else {
                    DebugLog.e(
                        javaClass.simpleName,
                        "No data connection when updating model location"
                    )
                }
            }
        }
    }

    /**
     * On success the address fields are copied from the geocode result, the model is written to
     * the cache, and the widget is re-rendered with title and location button visible. A failed
     * geocode, or one that finds no address, changes nothing.
     */
    private fun geocode(model: T) {
        GeoCodeGoogleClient.execute(context, model.lat, model.lon) { success, geocode, e ->
            if (success && geocode != null) {
                with(model) {
                    setDireccion(geocode.adressWithNumber)
                    setDireccion2(geocode.administrative_area_level_3)
                    setPoblacion(geocode.locality)
                    setCp(geocode.postal_code)
                    setProvincia(geocode.administrative_area_level_2)
                    setCRUDStatus(1)

                    // The model is written to the cache before the re-render, so later reads see
                    // the new address.
                    EntitiesCache.createEntity(
                        context, model as IModel,
                        true
                    )
                    setMapWithVisibilities(EntityMediator(model), true, true)
                    // Runs after setMapWithVisibilities, whose setData already called setAddress,
                    // so this text replaces whatever setAddress wrote.
                    setDireccion(direccion, direccion2, this.formattedAddress)
                }
                // The distance views are shown even when the out-of-map layout has just hidden
                // them.
                with(binding) {
                    distanciavalue.toVisible()
                    distanciatext.toVisible()
                }
            }
        }
    }

    /**
     * Unregistering before detaching stops permission events from reaching a widget that is no
     * longer attached.
     */
    override fun onDetachedFromWindow() {
        RxBus.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Requires the context to be a MapPermissionActivity. The grant comes back later through the
     * bus and is replayed using currentCase.
     */
    private fun askPermission(context: Context) {
        (context as MapPermissionActivity).requestAndroidMapPermission()
    }

    /**
     * Everything setData later needs is taken from the model here, before any layout decision.
     */
    private fun setNecessaryInfoInView(model: T) {
        baseLocationModel = model
        lat = model.lat
        lon = model.lon
        distancia = model.getDistancia(context)
    }

    /**
     * Requires a mediator and coordinates inside the map. It tracks the click and opens the
     * entity-on-map screen for this model's type and id. In every other case it shows an
     * operation-not-completed message.
     */
    open fun onMapClick() {
        if (mapItem != null && !MapUtils.isOutOfTheMap(lat, lon)) {
            baseLocationModel?.let { model ->
                val threadActions =
                    TrackedIdEventsManager.getMapClickEvent(
                        TrackerMixPanelManager.getAnalyticsIdFromEntityType(
                            entityType
                        )
                    )

                TrackerGlobalManager.trackEvent(
                    context,
                    threadActions,
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                )

                val entityBreadCrumb = EntityBreadCrumb()
                entityBreadCrumb.setCurrentEntity(model.entityType)
                entityBreadCrumb.setCurrentEntityId(model.id)

                context.startActivity(
                    IntentManager.intentEntityOnMap(
                        entityBreadCrumb,
                        "0"
                    )
                )
            }
        } else {
            ToastUtils.showInfo(
                context,
                R.string.key_error_operation_not_completed
            )
        }
    }

    /**
     * Needs a data connection. Detail mode refreshes the model's location when a model is present.
     * Form mode opens the edit-address screen under the same rule as the edit button.
     */
    fun onAddLocationClick() {
        if (Util.isDataConnectionEnabled(context)) {
            if (isMapDetail) {
                if (mapItem != null && mapItem!!.model != null) {
                    this.refreshModelLocation()
                }
            } else if (hasModelMapCrudPermission() || !isEditionAction) {
                launchEditAddressActivity()
            }
        } else
            ToastUtils.makeTextAndShowShort(
                context,
                R.string.key_error_no_connection
            )
    }

    /**
     * Pin drawing errors are logged instead of thrown, so setAttrs and setData keep going.
     */
    private fun addMarker() {
        try {
            generatePin()
        } catch (ocme: Exception) {
            DebugLog.e(
                javaClass.simpleName, "add marker -> " + ocme.message
            )
        }
    }

    private fun generatePin() {
        binding.marker.setImageDrawable(
            if (isLocation)
                UtilsFunctions.tintDrawable(
                    context,
                    R.drawable.ic_images_place,
                    R.color.actionMajor_500,
                )
            else
                UtilsFunctions.tintDrawable(
                    context,
                    R.drawable.ic_location_off,
                    R.color.actionMinor_500,
                )
        )
    }

    /**
     * When direccion1 is present, direccion2 follows after a space and formattedAddress is
     * appended with no separator, so "A", "B" and null give "A B". Otherwise formattedAddress is
     * shown, or the without-address label when it is also empty.
     */
    protected fun setDireccion(
        direccion1: String?, direccion2: String?, formattedAddress: String?
    ) {
        binding.direccionmap.text =
            (if (!direccion1.isNullOrEmpty()) {
                val address = direccion1 + " " + (if (direccion2.isNullOrEmpty()) "" else direccion2)
                (if (address.isNotEmpty() && !formattedAddress.isNullOrEmpty()) address.trimIndent() else address) + (formattedAddress ?: "")
            } else {
                if (direccion1.isNullOrEmpty() && formattedAddress.isNullOrEmpty()) StringsManager.getString(
                    context, R.string.key_label_without_address
                ) else if (!direccion1.isNullOrEmpty()) "$direccion1 $direccion2 - $formattedAddress" else formattedAddress
                    ?: ""
            })
    }

    /**
     * The flags are stored before setData so the render uses them. crudEntityType is refreshed
     * from the CRUD activity's filter when that activity hosts the widget.
     */
    fun setMapWithVisibilities(
        entityMediator: EntityMediator<T>,
        titleVisibility: Boolean,
        locationButtonVisibility: Boolean
    ) {
        this.titleVisibility = titleVisibility
        this.locationButtonVisibility = locationButtonVisibility
        if (context is BaseCrudActivity) {
            crudEntityType =
                (context as BaseCrudActivity).filter.currentEntityType.toInt()
        }
        setData(entityMediator)
    }

    /**
     * If permission is already granted, the code runs at once through onPermissionGranted. Storing
     * it in currentCase afterwards lets a later grant event replay it.
     */
    protected fun refreshModelLocation() {
        val refreshModelLocationCode = getRefreshModelLocationCode()
        checkLocationPermission(refreshModelLocationCode)
        currentCase = refreshModelLocationCode
    }

    /**
     * These hooks return currentCase by default, so the base class repeats the last pending case;
     * subclasses return their REFRESH_* code.
     */
    protected open fun getRefreshModelLocationCode(): Int {
        return currentCase
    }

    protected open fun getRefreshModelAddressCode(): Int {
        return currentCase
    }

    /**
     * Runs only when the address is a non-null empty string. A null address, or one with text,
     * leaves currentCase unchanged.
     */
    protected fun refreshModelAddress() {
        this.baseLocationModel?.let {
            val direccion = it.direccion
            if (direccion != null && direccion.isEmpty()) {
                val refreshModelAddressCode = getRefreshModelAddressCode()
                checkLocationPermission(refreshModelAddressCode)
                currentCase = refreshModelAddressCode
            }
        }
    }

    /**
     * A granted permission runs newCase directly. A denied one starts the platform request through
     * the host activity.
     */
    private fun checkLocationPermission(newCase: Int) {
        AndroidPermissionCheckerManager.checkLocationPermissions(
            context,
            object :
                AndroidPermissionCallback() {
                override fun androidPermissionAlreadyGranted(context: Context) {
                    onPermissionGranted(newCase)
                }

                override fun androidPermissionDenied(context: Context) {
                    askPermission(context)
                }
            })
    }

    /**
     * Initialises the maps library, turns off the map toolbar, keeps the map for later reloads and
     * centres it straight away.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        MapsInitializer.initialize(context)
        googleMap.uiSettings.isMapToolbarEnabled = false
        this.googleMap = googleMap

        reloadMap()
    }

    /**
     * Moves the camera to lat/lon, then animates to zoom 15 and hides the progress bar. It does
     * nothing before onMapReady.
     */
    private fun reloadMap() {
        googleMap?.apply {
            with(binding) {
                mapviewLite.toVisible()
                moveCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lon)))
                animateCamera(CameraUpdateFactory.zoomTo(15f))
                progressBar.toGone()
            }
        }
    }

    /**
     * The lock set here is meant to keep later visibility changes from bringing the delete button
     * back.
     */
    fun hideAlwaysDeleteButton() {
        binding.deleteAddressButton.apply {
            toGone()
            setLockedByConfig(true)
        }
    }

    /**
     * The field list is built once, by inflating the bottom-sheet layout and collecting mandatory
     * crud children, and later calls reuse it whatever the model. The title loses every asterisk
     * and gets " * " appended, so "Address *" becomes "Address  * ".
     */
    fun configureMapMandatory(model: BaseLocationModel) {
        if (savedMandatoryFields == null) {
            savedMandatoryFields = ArrayList()
            val layout = View.inflate(context, R.layout.bottom_sheet_map, null)
                .findViewById<LinearLayout>(R.id.placeHolder)
            for (i in 0 until layout.childCount) {
                val child = layout.getChildAt(i)
                if (child is BaseCrudView<*>) {
                    val fieldEntry = child.fieldEntry
                    if (fieldEntry != null && fieldEntry.isMandatory) {
                        val field = ServerFieldManager.getFieldsIncludingParents(child.serverField, true, model)
                        savedMandatoryFields?.add(field)
                    }
                }
            }
        }
        if (!savedMandatoryFields.isNullOrEmpty()) {
            // Mark the title as mandatory with a single trailing asterisk
            val title = binding.titleMap.text.text.toString().trim { char -> char <= ' ' }
            binding.titleMap.setData(StringMediator(Regex("\\*").replace(title, "") + " * "))
        }
    }

    /**
     * Checks run only when requested and while the widget is visible. The first empty field throws
     * and stops the loop.
     */
    @Throws(ValueCrudException::class)
    fun checkMandatoryFields(iModel: IModel?, mustCheck: Boolean) {
        if (mustCheck && visibility == VISIBLE) {
            savedMandatoryFields?.let { fields ->
                for (field in fields) {
                    throwExceptionIfEmptyField(iModel, field)
                }
            }
        }
    }

    /**
     * Null, an empty string or a Long of -1 counts as empty, and other types always pass. A null
     * field is skipped, and an inaccessible one is logged, not thrown.
     */
    @Throws(ValueCrudException::class)
    fun throwExceptionIfEmptyField(iModel: IModel?, field: Field?) {
        if (field != null) {
            try {
                val value = field.get(iModel)
                if (value == null) {
                    throwException()
                } else if (value is String) {
                    if (TextUtils.isEmpty(value)) {
                        throwException()
                    }
                } else if (value is Long && value == -1L) {
                    throwException()
                }
            } catch (e: IllegalAccessException) {
                DebugLog.e(javaClass.simpleName, e.message)
            }
        }
    }

    /**
     * The title turns red before the throw. The exception carries this view, the required-fields
     * message and the view's top offset.
     */
    @Throws(ValueCrudException::class)
    private fun throwException() {
        binding.titleMap.text.setTextColor(ContextCompat.getColor(context, R.color.negative_500))
        throw ValueCrudException(
            this,
            StringsManager.getString(context, R.string.key_label_required_fields),
            top
        )
    }

    /**
     * Restores the normal title colour after a red mandatory highlight.
     */
    private fun setDefaultStyle() {
        binding.titleMap.text.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
    }

    /**
     * DETAIL_TYPE and CRUD_TYPE are the values of the XML mode attribute. The REFRESH_* codes
     * select the branches of onPermissionGranted, and the MAP_WIDTH_* values are percentages of
     * screen width.
     */
    companion object {
        const val CRUD_TYPE = 1
        const val DETAIL_TYPE = 0
        const val REQUEST_CODE_CREATE_COMP_FROM_MAP_CHANGE_POSITION = 9004
        const val REFRESH_COMPANY_DIRECTION = 1
        const val REFRESH_OPPORTUNITY_DIRECTION = 2
        const val REFRESH_OPPORTUNITY_LOCATION = 3
        const val REFRESH_COMPANY_LOCATION = 4
        const val MODEL_KEY = "model"
        private const val MAP_WIDTH_PORTRAIT = 55
        private const val MAP_WIDTH_LANDSCAPE = 33
    }

}
