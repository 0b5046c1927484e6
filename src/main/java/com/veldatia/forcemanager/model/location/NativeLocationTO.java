package com.veldatia.forcemanager.model.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Locale;

/**
 * Last device position, stored as JSON in the preferences and broadcast as a Parcelable.
 * Only plain values are kept so the Gson form stays stable.
 */
public class NativeLocationTO implements Parcelable {

    private String provider;
    private double latitude;
    private double longitude;
    private float accuracy;
    private long create;

    public NativeLocationTO(String provider, Location location) {
        this.provider = provider;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        this.create = location.getTime();
    }

    protected NativeLocationTO(Parcel in) {
        provider = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        accuracy = in.readFloat();
        create = in.readLong();
    }

    public static NativeLocationTO parseJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, NativeLocationTO.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public Location getLocation() {
        Location location = new Location(provider == null ? "" : provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(create);
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /** Time the position was taken, in milliseconds. */
    public long getCreate() {
        return create;
    }

    public String getLocationFormattedString() {
        return String.format(Locale.US, "%f,%f", latitude, longitude);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provider);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(accuracy);
        dest.writeLong(create);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NativeLocationTO> CREATOR = new Creator<NativeLocationTO>() {
        @Override
        public NativeLocationTO createFromParcel(Parcel in) {
            return new NativeLocationTO(in);
        }

        @Override
        public NativeLocationTO[] newArray(int size) {
            return new NativeLocationTO[size];
        }
    };
}
