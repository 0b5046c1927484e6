/*
 * Minimum and maximum bounds kept as strings that can be parcelled. An empty string means the
 * bound is absent, and hasData is true when at least one bound is set.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MaxMinMediator implements IMediator, Parcelable {

    private String minValue = "";
    private String maxValue = "";

    public MaxMinMediator() {
    }

    public MaxMinMediator(String minValue, String maxValue) {
        // "-1" from a caller means no bound and leaves the empty default. For example, ("10",
        // "-1") gives min "10" and max "", so hasMinValue is true, hasMaxValue is false and
        // hasData is true.
        if (!Objects.equals(minValue, "-1")) {
            this.minValue = minValue;
        }
        if (!Objects.equals(maxValue, "-1")) {
            this.maxValue = maxValue;
        }
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public boolean hasData() {
        return hasMinValue() || hasMaxValue();
    }

    public boolean hasMinValue() {
        // The bounds must be non-null here. A null passed to the constructor or a setter would
        // make isEmpty throw.
        return !minValue.isEmpty();
    }
    public boolean hasMaxValue() {
        return !maxValue.isEmpty();
    }

    protected MaxMinMediator(Parcel in) {
        // Reads in the same order that writeToParcel writes, min then max. Changing either order
        // would swap the bounds.
        minValue = in.readString();
        maxValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(minValue);
        dest.writeString(maxValue);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only two strings and no special objects such as file
        // descriptors.
        return 0;
    }

    public static final Creator<MaxMinMediator> CREATOR = new Creator<MaxMinMediator>() {
        @Override
        public MaxMinMediator createFromParcel(Parcel in) {
            return new MaxMinMediator(in);
        }

        @Override
        public MaxMinMediator[] newArray(int size) {
            return new MaxMinMediator[size];
        }
    };
}
