/*
 * Parses an address payload whose keys carry an FM prefix into the same fields that
 * GoogleGeoCodeModel fills from a Google-style payload. The inherited getters, which adjust by
 * country, then work unchanged. Fields with no matching component keep their inherited defaults:
 * an empty string for address parts, and null for countryPoliticalName until the country is read.
 */
package com.veldatia.forcemanager.model.location;

import com.veldatia.forcemanager.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FMGeoCodeModel extends GoogleGeoCodeModel {
    /**
     * A JSONException stops parsing at that point. Fields assigned before it keep their values.
     */
    public FMGeoCodeModel(JSONObject jsonObject) {
        try {

            // The code expects FMGeometry, FMLocation, FMAddressComponents and each component's
            // FMTypes to be present. The opt lookups return null for missing keys, and the catch
            // handles only JSONException.
            JSONObject geometryJson = jsonObject.optJSONObject("FMGeometry");
            JSONObject locationJson = geometryJson.optJSONObject("FMLocation");
            // optDouble yields NaN, not null, when the key is missing or not numeric.
            lat = locationJson.optDouble("FMLat");
            lng = locationJson.optDouble("FMLng");
            // optString yields an empty string when the key is absent.
            formatted_address = jsonObject.optString("FMFormatedAddress");

            JSONArray addressComponentArray = jsonObject.optJSONArray("FMAddressComponents");
            for (int i = 0; i < addressComponentArray.length(); ++i) {

                JSONObject addressComponentObject = addressComponentArray.getJSONObject(i);
                String long_name = addressComponentObject.optString("FMLongName");

                String short_name = addressComponentObject.optString("FMShortName");

                JSONArray adressTypesArray = addressComponentObject.optJSONArray("FMTypes");
                // Only the first type of each component is checked. An empty FMTypes array throws
                // JSONException, which ends the loop.
                String type = adressTypesArray.getString(0);
                // Components with an empty long name are skipped. A later component of the same
                // type overwrites an earlier one.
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
                        // The short country name is kept because the inherited getters switch
                        // their output on it (for example IT, US, CA, FR).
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
}
