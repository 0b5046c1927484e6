package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MapMediator;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.wrappers.map.MapFilterRangeWrapper;
import com.veldatia.forcemanager.ui.wrappers.map.MapZoomStepRelation;
import com.veldatia.forcemanager.utils.OnAddressResultListener;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Filter widget for picking a distance range around the current location by seek bar step. Data
 * given to setData is applied only once the map is ready or when the filter is cleared. The widget
 * is hidden (GONE) when location is off.
 */
public class MapFilterRangeWidget extends BaseItemFilterWidget<MapMediator<String, String>> implements OnMapReadyCallback, OnAddressResultListener {

    //Key primary of the widget distance
    public static final String KEY_DISTANCE = "keyDistance";
    //Key secondary of the widget distance
    public static final String KEY_DISTANCE_FORMATTED = "keyDistanceFormatted";
    //Key primary of the widget steps position
    public static final String KEY_ID = "keyId";
    //The step position set on the seek bar when the switch is turned on
    private static final int DEFAULT_VALUE_DISTANCE = 5;
    //Manager of the relation between zoom, distance and steps position (seek bar position)
    private MapZoomStepRelation mapRelationStepZoom = new MapZoomStepRelation();
    //Relation for the map fragment values
    private MapFilterRangeWrapper mapFilterRange;
    //Seek bar of the widget
    private SeekBar seekBar;
    //Text view to show the title of the address for the current position
    private CustomTextView title;
    //Text view to show the distance selected.
    private CustomTextView titleSeekBar;
    //Switch to show the content of the filter widget
    private SwitchCompat switchCompat;
    //View with the content to hide all the fragment when the switch is off
    private View contentToHideShow;
    //A listener to react to the seek bar events
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    //This a view used to block the map fragment because it is over the fragment content
    private View mapFragmentTouchBlock;
    //This flag is used to check and re-activate the switch event in case we touch it
    //because the widget is managing this event by the seek bar listener when the user move the seek bar
    // see #configSeekBar
    private boolean shouldCloseViewAfterTouchEvent = false;
    //This flag is used to hide the content when the filter values are cleared
    private boolean isFromClear = false;
    //The data that we received before the map was ready, used to configure the view with the received values
    private MapMediator<String, String> dataSavedPendingFromMapToBeReady;

    public MapFilterRangeWidget(Context context) {
        super(context);
        initializeView(context);
    }

    public MapFilterRangeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public MapFilterRangeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    /**
     * Order matters. The views must be found before iniMapFragment, which receives the touch-block
     * view. validateGPS runs last, so its IllegalStateException leaves the views inflated but
     * hides the widget. validateContext throws IllegalArgumentException, which this catch does not
     * handle, so a context that is not a FragmentActivity makes construction fail.
     */
    private void initializeView(Context context) {
        try {
            //Verify the context
            validateContext(context);
            setVisibility(View.VISIBLE);
            //Base view with all the views for the widget
            inflate(context, R.layout.map_filter_widget, this);
            //Seek bar view to set the range of the map
            seekBar = findViewById(R.id.map_filter_seek_bar);
            //Content to hide/show when the switch is on/off
            contentToHideShow = findViewById(R.id.map_fragment_filter_container);
            //A view to block the touch events of the map, it is over the view with the map fragment.
            mapFragmentTouchBlock = findViewById(R.id.fragment_container_touch_block);
            //Text view to show the distance selected
            titleSeekBar = findViewById(R.id.map_filter_distance);
            //Text view to show the title of the address for the current position
            title = findViewById(R.id.map_filter_title);
            //Switch to show the content of the filter widget
            switchCompat = findViewById(R.id.map_fragment_switch);
            //Initialize the map fragment
            iniMapFragment(context);
            //Validate if the device has the location feature on
            validateGPS(context);
        } catch (IllegalStateException exception) {
            //We hide the view if the location feature is off
            setVisibility(View.GONE);
        }
    }

    //**INIT SEEK BAR**
    private void configSeekBar() {
        /*NOTE:
         * The seek bar positions are the steps defined by MapZoomStepRelation.
         * When the seek bar value is modified, the switch state is updated depending on whether
         * the position has a distance selected, the map zoom is updated with the zoom for the
         * position, and the formatted distance for the position is shown.
         */

        //Seek bar listener
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            // Runs both for user drags and for setProgress calls made in code. setChecked only
            // notifies the switch listener when the state really changes, which stops the two
            // listeners from calling each other endlessly.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                //Turn the switch on/off depending on whether the position has a distance selected
                switchCompat.setChecked(mapRelationStepZoom.hasDistanceSelected(progress));

                // Zoom and label come from the same step that getData reports, so they always
                // match it.
                mapFilterRange.setZoom(mapRelationStepZoom.getZoomForPosition(progress));
                titleSeekBar.setText(mapRelationStepZoom.getDistanceFormattedForPosition(progress, getContext()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        //Increment progress for the seek bar by 1
        seekBar.incrementProgressBy(1);
        //Set the max value by the max steps
        seekBar.setMax(mapRelationStepZoom.getMaxSteps());
        //Set listener
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    //**INIT MAP FRAGMENT**
    private void iniMapFragment(Context context) {
        // The FragmentActivity cast below relies on validateContext having passed.
        mapFilterRange = new MapFilterRangeWrapper(context);
        //Getting map instance
        SupportMapFragment mapFragment = (SupportMapFragment) ((FragmentActivity) context)
                .getSupportFragmentManager()
                .findFragmentById(R.id.map_fragment_filter);

        //Add listener to block this map
        mapFilterRange.initializeMap(mapFragment, this, mapFragmentTouchBlock);
    }

    //**CALL BACK FROM MAP**
    //See more #iniMapFragment, #MapFilterRangeWrapper#initializeMap
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //Configure seek bar to set properties to the seek bar
        configSeekBar();
        //Set the values pending
        configureViewWithData();
        //request the address from location
        UtilsFunctions.getAddressFromLatLong(getContext(), mapFilterRange.getLocation(getContext()), this);
    }

    //**CALL BACK FROM ADDRESS**
    //See more #onMapReady
    @Override
    public void onAddressResult(String address) {
        title.setText(address);
    }

    /**
     * Called from onMapReady and clearValue. If KEY_ID equals DEF_MAX_DISTANCE_ID (ignoring case),
     * the switch is off and the seek bar goes to max. Otherwise KEY_ID is parsed as the step, and
     * a non-numeric value throws NumberFormatException. Both switch listeners are set again on
     * every call, replacing the earlier ones.
     */
    private void configureViewWithData() {

        //Set data pending from map
        if (dataSavedPendingFromMapToBeReady != null) {
            // A missing KEY_ID gives null, which does not equal the default id. The switch then
            // turns on and the parseInt below receives null.
            switchCompat.setChecked(!FilterCompanyModel.DEF_MAX_DISTANCE_ID.equalsIgnoreCase(dataSavedPendingFromMapToBeReady.getList().get(KEY_ID)));
            contentToHideShow.setVisibility(switchCompat.isChecked() ? VISIBLE : GONE);
            if (switchCompat.isChecked())
                seekBar.setProgress(Integer.parseInt(dataSavedPendingFromMapToBeReady.getList().get(KEY_ID)));
            else
                seekBar.setProgress(mapRelationStepZoom.getMaxSteps());
            // seekBarListener is null until configSeekBar has run. Calling it directly refreshes
            // zoom and label even when setProgress did not change the value, since SeekBar only
            // notifies on a real change.
            if (seekBarListener != null)
                seekBarListener.onProgressChanged(seekBar, seekBar.getProgress(), false);
        }
        //This listener is just to verify if we touched the switch to close the widget content (Fragment-Distance-Seek bar)
        //Note: this is because the #onCheckedChangeListener is going to be called when the user drag the seek bar,
        //so we do this to avoid this when we drag the seek bar, and just react when we touch the switch.
        switchCompat.setOnTouchListener((v, event) -> {
            // Returning false lets the switch handle the touch as usual. The flag only marks the
            // next checked change as coming from the user.
            shouldCloseViewAfterTouchEvent = true;
            return false;
        });
        //Configure the switch, get action to open the content of the widget.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //Set the default position or the "maximum range" position for the seek bar.
            if (isChecked != mapRelationStepZoom.hasDistanceSelected(seekBar.getProgress()))
                seekBar.setProgress(isChecked ? DEFAULT_VALUE_DISTANCE : seekBar.getMax());

            // The user-touch case comes first. A clear only forces the content hidden when the
            // switch goes off. Otherwise the content is shown only while the current step has no
            // distance.
            if (shouldCloseViewAfterTouchEvent) {
                //The switch was touched by the user, so the content follows the switch state
                contentToHideShow.setVisibility(isChecked ? VISIBLE : GONE);
            } else if (isFromClear && !isChecked) {
                //Force to hide because we are in clean mode and the switch is off
                contentToHideShow.setVisibility(GONE);
            } else if (!mapRelationStepZoom.hasDistanceSelected(seekBar.getProgress())) {
                //Show the content because the seek bar has no distance selected yet
                contentToHideShow.setVisibility(VISIBLE);
            }
            //We do this to set flag default
            isFromClear = false;
            // Both flags are reset after every change, so one touch or one clear affects only the
            // next change.
            shouldCloseViewAfterTouchEvent = false;
        });
    }

    //**VALIDATIONS**
    private void validateContext(Context context) {
        if (!(context instanceof FragmentActivity))
            throw new IllegalArgumentException("The context must be a instance of FragmentActivity");
    }

    private void validateGPS(Context context) {
        if (!LocationManager.isLocationEnabled(context)) {
            throw new IllegalStateException("This Function is just allowed if the user has the location feature ON");
        }
    }

    //**FILTERS OVERRIDE METHODS**

    @Override
    public void onParentValueChanged(String parentRecord, ArrayList<String> oldData) {
        Log.d("Filter-T", "onParentValueChanged");
        //Not used in this filter widget
    }

    /**
     * Method to load all the possible options.
     */
    @Override
    public void initValues(ArrayList<String> values) {
        Log.d("Filter-T", "initValues");
        //Not used in this filter widget
    }

    @Override
    public void clearValue() {
        Log.d("Filter-T", "initValues");
        //Clear values
        if (dataSavedPendingFromMapToBeReady != null && dataSavedPendingFromMapToBeReady.getList() != null) {
            // Only existing pending data is reset. Without an earlier setData nothing is stored.
            dataSavedPendingFromMapToBeReady.getList().put(KEY_ID, FilterCompanyModel.DEF_MAX_DISTANCE_ID);
            dataSavedPendingFromMapToBeReady.getList().put(KEY_DISTANCE, "");
        }
        //Set flags to clean process and unify on the configureViewWithData method
        isFromClear = true;
        // isFromClear must be set before this call so the checked listener hides the content. If
        // the switch is already off, no change fires and isFromClear stays true until the next
        // change.
        switchCompat.setChecked(false);
        //Prevent double code
        configureViewWithData();
    }

    /**
     * Method to return the value selected, in this use as the parent value.
     */
    @Override
    public ListMediator getDependencyValue() {
        Log.d("Filter-T", "getDependencyValue");
        //Not used in this filter widget
        return null;
    }

    /**
     * Method to set a value to the widget filter
     */
    @Override
    public void setData(MapMediator<String, String> filterItem) {
        // Only stored here. A call after onMapReady does not refresh the view until
        // configureViewWithData runs again.
        dataSavedPendingFromMapToBeReady = filterItem;
    }

    /**
     * Method to return the values selected.
     */
    @Override
    public MapMediator<String, String> getData() throws FiltersException {
        MapMediator<String, String> personalized = new MapMediator<>();
        personalized.setList(new LinkedHashMap<>());
        // KEY_ID holds the step as a string, which configureViewWithData reads back with
        // Integer.parseInt.
        if (switchCompat.isChecked()) {
            //Save the step position and the distance for the selected step position
            personalized.getList().put(KEY_ID, String.valueOf(seekBar.getProgress()));
            personalized.getList().put(KEY_DISTANCE, String.valueOf(mapRelationStepZoom.getDistanceForPosition(seekBar.getProgress())));
            personalized.getList().put(KEY_DISTANCE_FORMATTED, mapRelationStepZoom.getDistanceFormattedForPosition(seekBar.getProgress(), getContext()));
            return personalized;
        } else {
            //Set default values
            personalized.getList().put(KEY_ID, FilterCompanyModel.DEF_MAX_DISTANCE_ID);
            personalized.getList().put(KEY_DISTANCE, "");
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Filter-T", "onActivityResult");
        //Not used in this filter widget
    }

    @Override
    public boolean isEmpty() {
        // The switch follows hasDistanceSelected for the current step, so a step without a
        // distance counts as empty.
        return !switchCompat.isChecked();
    }
}
