/*
 * Reads distance and duration values, plus a traffic-adjusted duration string, from a JSON object
 * with FM-prefixed keys.
 */
package com.veldatia.forcemanager.model.location;

import org.json.JSONException;
import org.json.JSONObject;

public class FMGeoDistanceModel {

    private static final String KEY_FM_DISTANCE = "FMDistance";
    private static final String KEY_FM_VALUE = "FMValue";
    private static final String KEY_FM_DURATION = "FMDuration";
    private static final String KEY_FM_DURATION_IN_TRAFFIC = "FMDurationInTraffic";

    private int distanceValue;
    private int durationValue;
    private String durationInTraffic;

    public FMGeoDistanceModel(JSONObject jsonObject) {
        try {
            JSONObject distanceObject = jsonObject.optJSONObject(KEY_FM_DISTANCE);
            // FMDistance and FMDuration must both be objects holding an integer FMValue. A missing
            // object leaves a null reference here.
            this.distanceValue = distanceObject.getInt(KEY_FM_VALUE);

            JSONObject durationObject = jsonObject.optJSONObject(KEY_FM_DURATION);
            this.durationValue = durationObject.getInt(KEY_FM_VALUE);

            // If any earlier step throws JSONException, this field stays null and any unread
            // integer fields stay 0.
            this.durationInTraffic = jsonObject.getString(KEY_FM_DURATION_IN_TRAFFIC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public int getDurationValue() {
        return durationValue;
    }

    public String getDurationInTraffic() {
        return durationInTraffic;
    }
}
