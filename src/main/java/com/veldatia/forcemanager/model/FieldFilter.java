/*
 * Holds one filter criterion: a field, a single value or From/To bounds, a type and a timestamp,
 * serialised by Gson under capitalised JSON names. The constructor takes only field and type. The
 * nested builder gathers all six values and passes the remaining four through setters.
 */
package com.veldatia.forcemanager.model;

import com.google.gson.annotations.SerializedName;

public class FieldFilter {
    public void setField(String field) {
        this.field = field;
    }

    public String getField() {
        return field;
    }
    @SerializedName("Field")
    private String field;
    @SerializedName("Value")
    private String value;
    @SerializedName("ValueFrom")
    private String valueFrom;
    @SerializedName("ValueTo")
    private String valueTo;
    @SerializedName("Type")
    private String type;
    @SerializedName("Timestamp")
    private String timestamp;

    public FieldFilter(String field, String type) {
        this.field = field;
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueFrom(String valueFrom) {
        this.valueFrom = valueFrom;
    }

    public void setValueTo(String valueTo) {
        this.valueTo = valueTo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds "field:value"; e.g. field "idstate" and value "3" give "idstate:3". A null value
     * prints as "null".
     */
    public String getHardcodedAdditionalFilterBuild() {
        return field + ":" + value;
    }

    /**
     * Each with-method returns the builder for chaining. Values never set stay null in the built
     * filter.
     */
    public static final class FieldFilterBuilder {
        private String field;
        private String value;
        private String valueFrom;
        private String valueTo;
        private String type;
        private String timestamp;

        public FieldFilterBuilder withField(String field) {
            this.field = field;
            return this;
        }

        public FieldFilterBuilder withValue(String value) {
            this.value = value;
            return this;
        }

        public FieldFilterBuilder withValueFrom(String valueFrom) {
            this.valueFrom = valueFrom;
            return this;
        }

        public FieldFilterBuilder withValueTo(String valueTo) {
            this.valueTo = valueTo;
            return this;
        }

        public FieldFilterBuilder withType(String type) {
            this.type = type;
            return this;
        }

        public FieldFilterBuilder withTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Makes a new FieldFilter on each call, so one builder can produce several filters that
         * share its current values.
         */
        public FieldFilter build() {
            FieldFilter fieldFilter = new FieldFilter(field, type);
            fieldFilter.setValue(value);
            fieldFilter.setValueFrom(valueFrom);
            fieldFilter.setValueTo(valueTo);
            fieldFilter.setTimestamp(timestamp);
            return fieldFilter;
        }
    }
}
