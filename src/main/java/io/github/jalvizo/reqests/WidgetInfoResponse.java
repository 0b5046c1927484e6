/*
 * Turns a JSON object into a holder of public fields, with the nested Translation read from the
 * "translation" member. Both classes are Serializable. After parse no String field is null:
 * missing strings take a fallback, and a missing translation object still yields a Translation
 * with empty texts and false flags.
 */
package io.github.jalvizo.reqests;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Answer of the widget request: whether to show the survey, its colours, options and texts.
 */
public class WidgetInfoResponse implements Serializable {

    public boolean visible;
    public boolean showPoweredBy;
    public boolean showNumbers;
    public String foregroundColor;
    public String backgroundColor;
    public String primaryColor;
    public String serviceName;
    public String campaign;
    public Translation translation;

    public static WidgetInfoResponse parse(JSONObject json) {
        WidgetInfoResponse response = new WidgetInfoResponse();
        // optBoolean without a fallback gives false for a missing key, so an empty answer parses
        // as not visible with no numbers and no powered-by.
        response.visible = json.optBoolean("visible");
        response.showPoweredBy = json.optBoolean("showPoweredBy");
        response.showNumbers = json.optBoolean("showNumbers");
        // Colours stay as text here and are not parsed into colour ints; missing ones take the
        // fixed hex strings given in these calls.
        response.foregroundColor = json.optString("foregroundColor", "#000000");
        response.backgroundColor = json.optString("backgroundColor", "#ffffff");
        response.primaryColor = json.optString("primaryColor", "#000000");
        // A missing serviceName or campaign becomes an empty string rather than null.
        response.serviceName = json.optString("serviceName", "");
        response.campaign = json.optString("campaign", "");
        // optJSONObject gives null when the member is absent or not an object; Translation.parse
        // turns that into an all-default Translation.
        response.translation = Translation.parse(json.optJSONObject("translation"));
        return response;
    }

    /**
     * Survey texts and promotion settings, with one public field per key and each field named
     * exactly as its key.
     */
    public static class Translation implements Serializable {
        public String FOLLOWUP;
        public String HOW_LIKELY;
        public String HOW_LIKELY_US;
        public String LIKELY;
        public boolean PROMOTION_APP_REVIEW;
        public boolean PROMOTION_APP_REVIEW_DETRACTOR;
        public boolean PROMOTION_APP_REVIEW_PASSIVE;
        public boolean PROMOTION_APP_REVIEW_PROMOTER;
        public String PROMOTION_LINK;
        public String PROMOTION_LINK_DETRACTOR;
        public String PROMOTION_LINK_PASSIVE;
        public String PROMOTION_LINK_PROMOTER;
        public String PROMOTION_TEXT;
        public String PROMOTION_TEXT_DETRACTOR;
        public String PROMOTION_TEXT_PASSIVE;
        public String PROMOTION_TEXT_PROMOTER;
        public String SUBMIT;
        public String THANKS;
        public String THANKS_DETRACTOR;
        public String THANKS_PASSIVE;
        public String THANKS_PROMOTER;
        public String UNLIKELY;

        static Translation parse(JSONObject json) {
            Translation t = new Translation();
            // A null argument is swapped for an empty object, so every field below takes its
            // fallback instead of throwing.
            if (json == null) json = new JSONObject();
            t.FOLLOWUP = json.optString("FOLLOWUP", "");
            t.HOW_LIKELY = json.optString("HOW_LIKELY", "");
            t.HOW_LIKELY_US = json.optString("HOW_LIKELY_US", "");
            t.LIKELY = json.optString("LIKELY", "");
            // The four PROMOTION_APP_REVIEW flags default to false, and every text, including the
            // promotion links, defaults to an empty string.
            t.PROMOTION_APP_REVIEW = json.optBoolean("PROMOTION_APP_REVIEW", false);
            t.PROMOTION_APP_REVIEW_DETRACTOR = json.optBoolean("PROMOTION_APP_REVIEW_DETRACTOR", false);
            t.PROMOTION_APP_REVIEW_PASSIVE = json.optBoolean("PROMOTION_APP_REVIEW_PASSIVE", false);
            t.PROMOTION_APP_REVIEW_PROMOTER = json.optBoolean("PROMOTION_APP_REVIEW_PROMOTER", false);
            t.PROMOTION_LINK = json.optString("PROMOTION_LINK", "");
            t.PROMOTION_LINK_DETRACTOR = json.optString("PROMOTION_LINK_DETRACTOR", "");
            t.PROMOTION_LINK_PASSIVE = json.optString("PROMOTION_LINK_PASSIVE", "");
            t.PROMOTION_LINK_PROMOTER = json.optString("PROMOTION_LINK_PROMOTER", "");
            t.PROMOTION_TEXT = json.optString("PROMOTION_TEXT", "");
            t.PROMOTION_TEXT_DETRACTOR = json.optString("PROMOTION_TEXT_DETRACTOR", "");
            t.PROMOTION_TEXT_PASSIVE = json.optString("PROMOTION_TEXT_PASSIVE", "");
            t.PROMOTION_TEXT_PROMOTER = json.optString("PROMOTION_TEXT_PROMOTER", "");
            t.SUBMIT = json.optString("SUBMIT", "");
            t.THANKS = json.optString("THANKS", "");
            t.THANKS_DETRACTOR = json.optString("THANKS_DETRACTOR", "");
            t.THANKS_PASSIVE = json.optString("THANKS_PASSIVE", "");
            t.THANKS_PROMOTER = json.optString("THANKS_PROMOTER", "");
            t.UNLIKELY = json.optString("UNLIKELY", "");
            return t;
        }
    }
}
