/*
 * Builds the POST body for the widget endpoint under BuildConfig.API_ROUTE, carrying the write
 * key, user id, traits and the forceSurvey flag.
 */
package io.github.jalvizo.reqests;

import io.github.jalvizo.BuildConfig;
import io.github.jalvizo.reqests.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks whether the survey should be shown to this user, and how.
 */
public class WidgetInfoRequest extends Request {

    private final String writeKey;
    private final String userId;
    private final Map<String, Object> traits;
    private final boolean forceSurvey;

    public WidgetInfoRequest(String writeKey, String userId, Map<String, Object> traits, boolean forceSurvey) {
        this.writeKey = writeKey;
        this.userId = userId;
        this.traits = traits;
        this.forceSurvey = forceSurvey;
    }

    @Override
    public String getRoute() {
        return BuildConfig.API_ROUTE + "/api/widget";
    }

    @Override
    public JSONObject postData() {
        JSONObject json = new JSONObject();
        try {
            json.put("writeKey", writeKey);
            json.put("userId", userId);
            json.put("traits", new JSONObject(traits));
            json.put("forceSurvey", forceSurvey);
        } catch (JSONException e) {
            // A failed put is only printed, and the object is returned filled as far as it got.
            e.printStackTrace();
        }
        return json;
    }
}
