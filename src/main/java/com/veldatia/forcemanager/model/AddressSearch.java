/*
 * Holds one address search result, filled by Gson from the keys place_id, address, name and
 * location, or built locally from an address string with optional coordinates. The coordinates sit
 * in a nested AddressSearchLocation that setLatLong creates only when first needed, so an object
 * built from an address alone returns null from getLocation until coordinates are set.
 */
package com.veldatia.forcemanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressSearch implements Serializable {

    @SerializedName("place_id")
    private String placeId;

    @SerializedName("address")
    private String address;

    @SerializedName("name")
    private String name;

    @SerializedName("location")
    private AddressSearchLocation location;

    public AddressSearch(String adress, double lat, double lon) {
        this.address = adress;
        setLatLong(lat, lon);
    }

    public AddressSearch(String adress) {
        this.address = adress;
    }

    public String getAddress() {
        return address;
    }

    public AddressSearchLocation getLocation() {
        return location;
    }

    /**
     * Reuses any existing location object rather than replacing it, so only lat and lon change.
     */
    public void setLatLong(double lat, double lon) {
        if (location == null) {
            location = new AddressSearchLocation();
        }
        location.setLat(lat);
        location.setLon(lon);
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * Boxed Double fields let a lat or lon key that is missing from the JSON stay null instead of
     * becoming 0.
     */
    public static class AddressSearchLocation implements Serializable {
        @Expose
        @SerializedName("lat")
        private Double lat;

        @Expose
        @SerializedName("lon")
        private Double lon;

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLon() {
            return lon;
        }

        public void setLon(Double lon) {
            this.lon = lon;
        }
    }
}
