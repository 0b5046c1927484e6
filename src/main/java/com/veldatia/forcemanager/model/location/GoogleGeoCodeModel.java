/*
 * Holds a geocoded address split into components, along with coordinates, a country short name and
 * an accuracy value. It can be built empty, from a Google-style geocode JSON object, or from a
 * Parcel. The getters apply country-specific rules, so some fields are reported under another
 * field's getter for IT, US and CA. writeToParcel and the Parcel constructor must keep exactly the
 * same field order, including the presence bytes for the nullable coordinates.
 */
package com.veldatia.forcemanager.model.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleGeoCodeModel implements Parcelable {
    String street_number = "";
    String route = "";
    String sublocality = "";
    String locality = "";
    String administrative_area_level_2 = "";
    String administrative_area_level_3 = "";
    String administrative_area_level_1 = "";
    String country = "";
    String postal_code = "";
    String formatted_address = "";
    /**
     * Boxed so that "no coordinate" can be null. The JSON constructors and setLat/setLng are the
     * places that fill it.
     */
    Double lat;
    Double lng;
    /**
     * Short country code copied from the country component. It stays null if there is no such
     * component, and the getters then use their default branches.
     */
    String countryPoliticalName;
    /**
     * Neither JSON constructor sets this. It changes only through setGeoAccuracy or unparcelling.
     */
    float geoAccuracy = 0F;


    /**
     * Unparcelling always builds the base type. FMGeoCodeModel declares no fields of its own, so
     * no data is lost.
     */
    public static final Creator<GoogleGeoCodeModel> CREATOR = new Creator<GoogleGeoCodeModel>() {
        @Override
        public GoogleGeoCodeModel createFromParcel(Parcel in) {
            return new GoogleGeoCodeModel(in);
        }

        @Override
        public GoogleGeoCodeModel[] newArray(int size) {
            return new GoogleGeoCodeModel[size];
        }
    };

    public GoogleGeoCodeModel() {

    }

    /**
     * Reads fields in the order writeToParcel wrote them. Any reordering in one method must be
     * mirrored in the other.
     */
    protected GoogleGeoCodeModel(Parcel in) {
        this.street_number = in.readString();
        this.route = in.readString();
        this.sublocality = in.readString();
        this.locality = in.readString();
        this.administrative_area_level_2 = in.readString();
        this.administrative_area_level_3 = in.readString();
        this.administrative_area_level_1 = in.readString();
        this.country = in.readString();
        this.postal_code = in.readString();
        this.formatted_address = in.readString();

        // A presence byte of 0 means the writer had null, and no double follows.
        this.lat = (in.readByte() == 0) ? null : in.readDouble();
        this.lng = (in.readByte() == 0) ? null : in.readDouble();

        this.countryPoliticalName = in.readString();
        this.geoAccuracy = in.readFloat();

    }

    /**
     * A JSONException leaves the fields assigned so far and the defaults for the rest. Only the
     * first entry of each component's types array decides the target field.
     */
    public GoogleGeoCodeModel(JSONObject jsonObject) {
        try {

            JSONObject geometryJson = (JSONObject) jsonObject.get("geometry");
            JSONObject locationJson = (JSONObject) geometryJson.get("location");
            // The casts require org.json to hold these values as Double. get returns whatever type
            // was parsed.
            lat = (Double) locationJson.get("lat");
            lng = (Double) locationJson.get("lng");
            formatted_address = jsonObject.getString("formatted_address");

            JSONArray addressComponentArray = jsonObject.getJSONArray("address_components");
            for (int i = 0; i < addressComponentArray.length(); ++i) {

                JSONObject addressComponentObject = addressComponentArray.getJSONObject(i);
                String long_name = addressComponentObject.getString("long_name");

                String short_name = addressComponentObject.getString("short_name");

                JSONArray adressTypesArray = addressComponentObject.getJSONArray("types");
                String type = adressTypesArray.getString(0);
                // Empty long names are ignored, so defaults are kept. When types repeat, the last
                // matching component wins.
                if (!Util.StringIsNullOrEmpty(long_name)) {
                    if (type.equalsIgnoreCase("street_number")) {
                        this.street_number = long_name;
                    } else if (type.equalsIgnoreCase("route")) {
                        this.route = long_name;
                    } else if (type.equalsIgnoreCase("sublocality")) {
                        this.sublocality = long_name;
                    } else if (type.equalsIgnoreCase("locality")) {
                        this.locality = long_name;
                    } else if (type.equalsIgnoreCase("administrative_area_level_2")) {
                        this.administrative_area_level_2 = long_name;
                    } else if (type.equalsIgnoreCase("administrative_area_level_3")) {
                        this.administrative_area_level_3 = long_name;
                    } else if (type.equalsIgnoreCase("administrative_area_level_1")) {
                        this.administrative_area_level_1 = long_name;
                    } else if (type.equalsIgnoreCase("country")) {
                        this.country = long_name;
                        // The short name is what the country-dependent getters compare against,
                        // for example IT or US.
                        this.countryPoliticalName = short_name;
                    } else if (type.equalsIgnoreCase("postal_code")) {
                        this.postal_code = long_name;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getStreet_number() {
        return street_number;
    }

    public String getRoute() {
        return route;
    }

    public String getSublocality() {
        return sublocality;
    }

    /**
     * For IT, administrative_area_level_3 is reported as the locality instead.
     */
    public String getLocality() {
        if ("IT".equalsIgnoreCase(countryPoliticalName)) {
            return administrative_area_level_3;
        }
        return locality;
    }

    /**
     * For IT this returns an empty string, because that value is already reported by getLocality.
     */
    public String getAdministrative_area_level_3() {
        return "IT".equalsIgnoreCase(countryPoliticalName) ? "" : administrative_area_level_3;
    }

    /**
     * For US and CA, administrative_area_level_1 is reported as level 2. Every other country gets
     * its own level 2 value.
     */
    public String getAdministrative_area_level_2() {
        if ("US".equalsIgnoreCase(countryPoliticalName) || "CA".equalsIgnoreCase(countryPoliticalName)) {
            return administrative_area_level_1;
        } else {
            return administrative_area_level_2;
        }
    }

    public String getAdministrative_area_level_1() {
        return administrative_area_level_1;
    }

    public String getCountry() {
        return country;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    /**
     * For US and FR the street number comes first, for example "12 Main St". If the number is
     * empty, the result keeps a leading space.
     */
    public String getAdressWithNumber() {
        if (!TextUtils.isEmpty(countryPoliticalName) && ("us".equalsIgnoreCase(countryPoliticalName) || "fr".equalsIgnoreCase(countryPoliticalName))) {
            return street_number + " " + route;
        } else if (!TextUtils.isEmpty(route) && !TextUtils.isEmpty(street_number)) {
            return route + ", " + street_number;
        } else {
            // If either part is empty, the parts are joined and trimmed, so only route "Gran Via"
            // gives "Gran Via".
            return (route + " " + street_number).trim();
        }
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.street_number);
        dest.writeString(this.route);
        dest.writeString(this.sublocality);
        dest.writeString(this.locality);
        dest.writeString(this.administrative_area_level_2);
        dest.writeString(this.administrative_area_level_3);
        dest.writeString(this.administrative_area_level_1);
        dest.writeString(this.country);
        dest.writeString(this.postal_code);
        dest.writeString(this.formatted_address);

        // A presence byte lets a null coordinate round-trip. 1 is followed by the double, and 0 by
        // nothing.
        if (this.lat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.lat);
        }

        if (this.lng == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.lng);
        }
        dest.writeString(this.countryPoliticalName);
        dest.writeFloat(this.geoAccuracy);
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setGeoAccuracy(float accuracy) {
        this.geoAccuracy = accuracy;
    }

    /**
     * Rounds half up to whole units: 12.5F gives 13 and 12.4F gives 12.
     */
    public int getIntGeoAccuracy() {
        return Math.round(geoAccuracy);
    }

}
