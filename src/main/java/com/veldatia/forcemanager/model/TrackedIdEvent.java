/*
 * Gathers an event's identifiers, a property string and two string-keyed parameter maps through a
 * fluent Builder, then turns them into a TrackedIdEvent that exposes only getters. Callers chain
 * Builder setters in any order and call build() last. String fields default to empty strings,
 * while both maps stay null until supplied.
 */
package com.veldatia.forcemanager.model;

import java.util.HashMap;
import java.util.Map;

public class TrackedIdEvent {

    private String eventId;
    private String propertyId;
    private String properties;
    private String crashLyticsId;
    private String firebaseAnalyticsId;
    private Map<String, String> paramsMap;
    private Map<String, String> firebaseParams;

    /**
     * The maps take the builder's references, not copies, so more addFirebaseParam calls on a
     * Builder reused after build() also change the already built event's map.
     */
    private TrackedIdEvent(final Builder builder) {
        eventId = builder.eventId;
        propertyId = builder.propertyId;
        properties = builder.properties;
        crashLyticsId = builder.crashLyticsId;
        firebaseAnalyticsId = builder.firebaseAnalyticsId;
        paramsMap = builder.paramsMap;
        firebaseParams = builder.firebaseParams;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getProperties() {
        return properties;
    }

    public String getFirebaseAnalyticsId() {
        return firebaseAnalyticsId;
    }

    public String getCrashLyticsId() {
        return crashLyticsId;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    /**
     * With no Firebase parameter added, each call returns a fresh empty map, so entries put into
     * it are not kept on the event.
     */
    public Map<String, String> getFirebaseParams() {
        return firebaseParams == null ? new HashMap<>() : firebaseParams;
    }

    public static final class Builder {
        private String eventId = "";
        private String propertyId = "";
        private String properties = "";
        private String crashLyticsId = "";
        private String firebaseAnalyticsId = "";
        /**
         * Unlike firebaseParams there is no fallback: getParamsMap returns null unless paramsMap()
         * was called.
         */
        private Map<String, String> paramsMap;
        private Map<String, String> firebaseParams;

        public Builder eventId(final String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder propertyId(final String propertyId) {
            this.propertyId = propertyId;
            return this;
        }

        public Builder properties(final String properties) {
            this.properties = properties;
            return this;
        }

        public Builder crashLyticsId(final String crashLyticsId) {
            this.crashLyticsId = crashLyticsId;
            return this;
        }

        public Builder firebaseAnalyticsId(final String firebaseAnalyticsId) {
            this.firebaseAnalyticsId = firebaseAnalyticsId;
            return this;
        }

        /**
         * Creates the map on first use; a repeated key overwrites, e.g. adding ("a","1") then
         * ("a","2") leaves "a" mapped to "2".
         */
        public Builder addFirebaseParam(final String key, final String value) {
            if(firebaseParams == null){
                firebaseParams = new HashMap<>();
            }
            firebaseParams.put(key, value);
            return this;
        }

        public Builder paramsMap(final Map<String, String> paramsMap) {
            this.paramsMap = paramsMap;
            return this;
        }

        public TrackedIdEvent build() {
            return new TrackedIdEvent(this);
        }
    }
}
