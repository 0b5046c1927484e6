/*
 * Wraps a Google Map hosted in a SupportMapFragment so a range filter can move the camera and read
 * the visible bounds. initializeMap asks the fragment for the map asynchronously. onMapReady
 * stores the map, turns off location, zoom controls, compass, indoor, buildings and traffic, makes
 * the touch-block view swallow touches, and then hands the map to the caller's callback. The map
 * field stays null until then, so zoom, the bound getters and getDistance must wait until
 * isMapReady is true. getDistanceForPosition is the only reader that checks for null itself.
 */
package com.veldatia.forcemanager.ui.wrappers.map;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.ui.wrappers.WrapperBase;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class MapFilterRangeWrapper extends WrapperBase implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {

    /**
     * These are the zoom levels at the outer and inner ends of the map's range.
     * MapZoomStepRelation uses MAX_MAP_ZOOM_OUT as the zoom for its last, unlimited step.
     */
    public static final float MAX_MAP_ZOOM_OUT = 2f;
    public static final float MAX_MAP_ZOOM_IN = 21f;

    private OnMapReadyCallback callback;
    private GoogleMap map;

    /**
     * Location.distanceBetween writes its output here: the distance in meters goes to index 0 and
     * the bearings go to the next slots.
     */
    private float[] results = new float[10];

    private View mapFragmentTouchBlock;

    private final Context context;

    public MapFilterRangeWrapper(Context context) {
        this.context = context;
    }

    public void setZoomRelatedWithMaxZoomAndMaxSeekBar(float maxZoom, int maxSeekBar) {

        LatLng location = map.getProjection().getVisibleRegion().latLngBounds.southwest;

        LatLng centerLocation = getCenterLocation();

        Location.distanceBetween(centerLocation.latitude, centerLocation.longitude,
                location.latitude, location.longitude, results);


        if (results != null && results.length > 0) {
            float distance = results[0];
        }
    }

    /**
     * Builds a camera at the given zoom, centered on the device's last known location or, if none
     * is known, on the current view center. It then jumps there without animation.
     */
    private void zoom(float zoom) {
        CameraPosition position = (new CameraPosition
                .Builder()
                .target(getLocation(context))
                .zoom(zoom))
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(position));

        Log.d("Zoom", "Zoom-->" + zoom);

    }

    public void setZoom(float zoom) {
        zoom(zoom);
    }

    /**
     * Call this first, because onMapReady uses both the callback and the touch-block view once the
     * fragment's map is available.
     */
    public void initializeMap(SupportMapFragment supportMapFragment, OnMapReadyCallback onMapReadyCallback,
                              View mapFragmentTouchBlock) {
        this.callback = onMapReadyCallback;
        supportMapFragment.getMapAsync(this);
        this.mapFragmentTouchBlock = mapFragmentTouchBlock;
    }

    public LatLng getLocation(Context context) {

        Location location = LocationManager.getLastKnownLocation(context);
        // Without a known location, fall back to the center of the visible map
        if (location == null)
            return getCenterLocation();
        return new LatLng(location.getLatitude(), location.getLongitude());

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (map != null) {
            map.setMyLocationEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setIndoorLevelPickerEnabled(false);
            map.setBuildingsEnabled(false);
            map.setIndoorEnabled(false);
            map.setTrafficEnabled(false);
            // Returning true consumes every touch on the block view, so touches landing on it are
            // not passed on to views behind it.
            mapFragmentTouchBlock.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // This runs after the settings above, so the caller receives a map that is already
            // configured.
            callback.onMapReady(map);
        }
    }

    public LatLng getCenterLocation() {
        return map.getProjection().getVisibleRegion().latLngBounds.getCenter();
    }

    /**
     * The corner getters pair a north or south latitude with a west or east longitude. Left-top is
     * the north latitude with the west longitude, and right-bottom is the south latitude with the
     * east longitude.
     */
    public double getLeftTopLat() {
        return map.getProjection().getVisibleRegion().latLngBounds.northeast.latitude;
    }

    public double getLeftTopLong() {
        return map.getProjection().getVisibleRegion().latLngBounds.southwest.longitude;
    }

    public double getRightBottomLat() {
        return map.getProjection().getVisibleRegion().latLngBounds.southwest.latitude;
    }

    public double getRightBottomLong() {
        return map.getProjection().getVisibleRegion().latLngBounds.northeast.longitude;
    }

    public double getCenterLat() {
        return map.getProjection().getVisibleRegion().latLngBounds.getCenter().latitude;
    }

    public double getCenterLong() {
        return map.getProjection().getVisibleRegion().latLngBounds.getCenter().longitude;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    public boolean isMapReady() {
        return map != null;
    }

    /**
     * Before the map is ready, this returns "-" instead of reading the null map.
     */
    public String getDistanceForPosition() {
        if (map != null)
            return UtilsFunctions.getDistance(context, getLeftTopLat(), getCenterLong());

        return "-";
    }

    /**
     * Adds the squared latitude gap to the squared longitude gap times a fixed factor, measured
     * between the current location and the south-east corner. No square root is taken, so the
     * result is in squared degrees. Example: gaps of 0.01 and 0.02 give 0.0001 + 0.0004 × 0.5631…
     * ≈ 0.000325.
     */
    public double getDistance(Context context) {
        double distance = (getLocation(context).latitude - getRightBottomLat()) * (getLocation(context).latitude - getRightBottomLat())
                + (getLocation(context).longitude - getRightBottomLong()) *
                (getLocation(context).longitude - getRightBottomLong()) * 0.5631087474145351;
        Log.d("Zoom", "Distance-->" + distance);

        Log.d("Zoom", "Distance-->" + UtilsFunctions.setDistance(context, String.valueOf(distance)));
        return distance;
    }
}
