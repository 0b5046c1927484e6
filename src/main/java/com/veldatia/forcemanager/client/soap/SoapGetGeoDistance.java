/*
 * Asks the server for the travel between an origin and a destination and returns only the duration
 * value as a string. getData builds a GetGeoDistanceData JSON with the two "lat,lon" strings, the
 * user's language and the travel mode. fillSoapParameters sends that JSON under the inherited
 * DATA_KEY. onSuccess reads the first element of the first FMGeoRows row into an
 * FMGeoDistanceModel, keeps it in fmGeoDistanceModel and returns its duration as text.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.location.FMGeoDistanceModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoapGetGeoDistance extends SoapMethod<String> {
    /**
     * Holds the action name and the JSON keys used by getSoapAction and getData; renaming one
     * changes what the server receives.
     */
    private static final String SOAP_ACTION = "GetGeoDistance";
    private static final String KEY_GETGEODISTANCEDATA = "GetGeoDistanceData";
    private static final String KEY_DESTINATIONS = "destinations";
    private static final String KEY_ORIGINS = "origins";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_MODE = "mode";

    private FMGeoDistanceModel fmGeoDistanceModel;
    private String originLatitude;
    private String originLongitude;
    private String destinationLatitude;
    private String destinationLongitude;
    private String mode;

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_geodistance.xml";
    }

    @Override
    public String getSoapAction() {
        return SoapGetGeoDistance.SOAP_ACTION;
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getData());
    }

    private String getData() {
        JSONObject jsonData = new JSONObject();

        try {

            // Each point is sent as one "lat,lon" string, such as "40.41,-3.70". All four
            // coordinate setters have to be called first, or the text will contain "null".
            jsonData.put(KEY_DESTINATIONS, destinationLatitude + "," + destinationLongitude);
            jsonData.put(KEY_ORIGINS, originLatitude + "," + originLongitude);
            jsonData.put(KEY_LANGUAGE, Settings.getUserDataString(getCtx(), "LangISODDBB", Settings.getUserLanguage(getCtx())));
            // mode is sent exactly as given, with no default added in this class.
            jsonData.put(KEY_MODE, mode);

            JSONObject jsonDataRoot = new JSONObject();
            jsonDataRoot.put(KEY_GETGEODISTANCEDATA, jsonData);
            return jsonDataRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        try {
            InfoResult info = InfoResult.getInfoResult(new JSONObject(embeddedXML));
            JSONObject result = (JSONObject) info.getResult();
            JSONArray jsonArrayRows = result.optJSONArray("FMGeoRows");

            // Only row 0 and element 0 are read, so one origin and one destination map to exactly
            // one duration, and any further rows or elements are ignored.
            if (jsonArrayRows.length() > 0) {
                JSONObject jsonObject = jsonArrayRows.getJSONObject(0);
                JSONArray jsonArrayElements = jsonObject.getJSONArray("FMGeoElements");
                fmGeoDistanceModel = new FMGeoDistanceModel(jsonArrayElements.getJSONObject(0));
                // String concatenation turns the duration into text, so a value of 600 comes back
                // as "600".
                return fmGeoDistanceModel.getDurationValue() + "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null when the rows array is empty or a JSON error occurs.
        return null;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDestinationLatitude(String destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public void setDestinationLongitude(String destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public void setOriginLongitude(String originLongitude) {
        this.originLongitude = originLongitude;
    }

    public void setOriginLatitude(String originLatitude) {
        this.originLatitude = originLatitude;
    }
}
