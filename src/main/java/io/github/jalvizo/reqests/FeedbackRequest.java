/*
 * Builds the POST body that reports how a survey ended to the responses endpoint under
 * BuildConfig.API_ROUTE. postData always sends the write key, user id, campaign, traits and the
 * state as a lowercase name. It adds rating and feedback only when the state is SUCCESS.
 */
package io.github.jalvizo.reqests;

import io.github.jalvizo.BuildConfig;
import io.github.jalvizo.reqests.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * Sends the user's answer to the survey: rating, comment and how the survey ended.
 */
public class FeedbackRequest extends Request {

    public enum State {SUCCESS, DISMISSED, ERROR}

    private final int rating;
    private final String feedback;
    private final String writeKey;
    private final String campaign;
    private final String userId;
    private final Map<String, Object> traits;
    private final State state;

    public FeedbackRequest(int rating, String feedback, String writeKey, String campaign, String userId,
                           Map<String, Object> traits, State state) {
        this.rating = rating;
        this.feedback = feedback;
        this.writeKey = writeKey;
        this.campaign = campaign;
        this.userId = userId;
        this.traits = traits;
        this.state = state;
    }

    @Override
    public String getRoute() {
        return BuildConfig.API_ROUTE + "/api/responses";
    }

    @Override
    public JSONObject postData() {
        JSONObject json = new JSONObject();
        try {
            json.put("writeKey", writeKey);
            json.put("userId", userId);
            json.put("campaign", campaign);
            // Null traits become an empty JSON object instead of being left out.
            json.put("traits", traits == null ? new JSONObject() : new JSONObject(traits));
            // Locale.ROOT keeps the lowercasing independent of the device language, so DISMISSED
            // always becomes dismissed.
            json.put("state", state.name().toLowerCase(Locale.ROOT));
            if (state == State.SUCCESS) {
                json.put("rating", rating);
                json.put("feedback", feedback);
            }
        } catch (JSONException e) {
            // A failed put is only printed, and the object is returned filled as far as it got.
            e.printStackTrace();
        }
        return json;
    }
}
