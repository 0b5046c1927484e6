/*
 * Maps each slider position to a radius in meters and a paired camera zoom. The constructor builds
 * the table once, with keys 0 to 28. Radii grow from 500 m to 450 km while zoom falls from about
 * 16 to 6, and the last key holds radius -1 with the widest zoom to mean no limit. Callers read
 * the zoom, the raw distance or a formatted label by position, and getMaxSteps gives the slider's
 * top value.
 */
package com.veldatia.forcemanager.ui.wrappers.map;

import android.content.Context;
import android.util.SparseArray;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

/**
 * Zoom distance range.
 */
public class MapZoomStepRelation {

    /**
     * Keys are the slider positions. A key with no entry makes get return null, so every lookup
     * below throws for positions outside 0 to 28.
     */
    private SparseArray<MeterZoomValue> steps = new SparseArray<>();
    private String meterUnit = "m";
    private String kilometerUnit = "km";

    public MapZoomStepRelation(){
        fillMapRelationsInMeters();
    }

    private void fillMapRelationsInMeters(){
        steps.clear();
        steps.append(0, new MeterZoomValue(500, 16.060001f));
        steps.append(1, new MeterZoomValue(1000, 14.73f));
        steps.append(2, new MeterZoomValue(2000, 13.40f));
        steps.append(3, new MeterZoomValue(3000, 13.21f));
        steps.append(4, new MeterZoomValue(4000, 12.64f));
        steps.append(5, new MeterZoomValue(5000, 12.45f));
        steps.append(6, new MeterZoomValue(6000, 12.07f));
        steps.append(7, new MeterZoomValue(7000, 11.88f));
        steps.append(8, new MeterZoomValue(8000, 11.69f));
        steps.append(9, new MeterZoomValue(9000, 11.50f));
        steps.append(10, new MeterZoomValue(10000, 11.31f));
        steps.append(11, new MeterZoomValue(15000, 10.74f));
        steps.append(12, new MeterZoomValue(20000, 10.36f));
        steps.append(13, new MeterZoomValue(30000, 9.79f));
        steps.append(14, new MeterZoomValue(40000, 9.41f));
        steps.append(15, new MeterZoomValue(50000, 9.030001f));
        steps.append(16, new MeterZoomValue(60000, 8.84f));
        steps.append(17, new MeterZoomValue(70000, 8.65f));
        steps.append(18, new MeterZoomValue(80000, 8.46f));
        steps.append(19, new MeterZoomValue(90000, 8.27f));
        steps.append(20, new MeterZoomValue(100000, 8.08f));
        steps.append(21, new MeterZoomValue(150000, 7.51f));
        steps.append(22, new MeterZoomValue(200000, 7.13f));
        steps.append(23, new MeterZoomValue(250000, 6.75f));
        steps.append(24, new MeterZoomValue(300000, 6.56f));
        steps.append(25, new MeterZoomValue(350000, 6.37f));
        steps.append(26, new MeterZoomValue(400000, 6.12f));
        steps.append(27, new MeterZoomValue(450000, 5.99f));
        // This is the sentinel step. hasDistanceSelected tests for its negative distance, and
        // getDistanceFormattedForPosition shows the no-limit label here because it is the last
        // key.
        steps.append(28, new MeterZoomValue(-1, MapFilterRangeWrapper.MAX_MAP_ZOOM_OUT));
    }

    /**
     * To get map zoom for position.
     *
     * @param position - Representing the position of slider.
     * @return - Zoom value.
     */
    public float getZoomForPosition(int position) {
        return steps.get(position).getZoom();
    }

    /**
     * To get map distance for position.
     *
     * @param position - Representing the position of slider.
     * @return - Distance in meters.
     */
    public double getDistanceForPosition(int position) {
        return steps.get(position).getDistance();
    }

    public String getDistanceFormattedForPosition(int position, Context context){

        if (steps.size()-1  == position){
            return StringsManager.getString(context, R.string.key_label_no_limit);
        }

        String distance;

        // Converts meters to kilometers before formatting, so 500 m becomes "0.5" and 15000 m
        // becomes "15.0". The replacements then strip ",0" or ".0" so that whole kilometers print
        // without a decimal.
        distance = UtilsFunctions.setDistance(context, String.valueOf((float) steps.get(position).getDistance() / 1000f));
        distance = distance.replaceAll(",0", "");
        distance = distance.replaceAll("\\.0", "");

        return distance;
    }

    /**
     * Get max zoom steps.
     *
     * @return - Zoom steps.
     */
    public int getMaxSteps() {
        // Positions run from 0 to this value inclusive. With 29 entries, this returns 28.
        return steps.size()-1;
    }

    public boolean hasDistanceSelected(int progress) {
        // This is false only for the last step, whose distance is -1; every other step holds a
        // positive radius.
        return steps.get(progress).getDistance() > 0 ;
    }

    private class MeterZoomValue {

        private double distance;
        private float zoom;

        public MeterZoomValue(double distance, float zoom) {
            this.distance = distance;
            this.zoom = zoom;
        }

        public double getDistance() {
            return distance;
        }

        public float getZoom() {
            return zoom;
        }
    }
}
