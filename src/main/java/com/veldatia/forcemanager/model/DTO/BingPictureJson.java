/*
 * Parses an image search response body into a list of PictureBing entries. Each entry comes from
 * one element of the top-level "value" array.
 */
package com.veldatia.forcemanager.model.DTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BingPictureJson {

    public List<PictureBing> images = new ArrayList<>();

    public BingPictureJson(String responseBing) throws JSONException {

        JSONObject json = new JSONObject(responseBing);
        // getJSONArray throws JSONException when "value" is missing or is not an array, so the
        // constructor fails instead of leaving images empty.
        JSONArray imagesJson = json.getJSONArray("value");

        if (imagesJson != null) {
            for (int i = 0; i < imagesJson.length(); i++) {
                images.add(new PictureBing(imagesJson.getJSONObject(i)));
            }
        }
    }

    /**
     * An inner, non-static class, so instances need an enclosing BingPictureJson. The "domain"
     * field receives contentUrl and "logo" receives thumbnailUrl. Missing keys give "".
     */
    public class PictureBing {

        public String name;
        public String domain;
        public String logo;

        public PictureBing(JSONObject jsonObjectToRead) throws JSONException {
            this.name = jsonObjectToRead.optString("name");
            this.domain = jsonObjectToRead.optString("contentUrl");
            this.logo = jsonObjectToRead.optString("thumbnailUrl");
        }
    }
}
