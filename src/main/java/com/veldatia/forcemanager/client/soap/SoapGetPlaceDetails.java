/*
 * Asks the server for the details of one place and picks a single geocoding result from the reply.
 * setPlaceId supplies the id that fillSoapParameters sends as JSON in the "data" parameter.
 * onSuccess reads the reply through InfoResult, walks the "FMGeoCodingResults" array and prefers
 * an entry that has both a route and a street number, falling back to the first entry otherwise.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.location.FMGeoCodeModel;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to get place details
 * <p>
 */
public class SoapGetPlaceDetails extends SoapMethod<FMGeoCodeModel> {

    private String placeId;
    /**
     * Holds the chosen result; after the loop, the fallback checks this field, not the loop's
     * local variable of the same name.
     */
    private FMGeoCodeModel fmGeoCodeModel;

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_place_details.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetPlaceDetails";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("data", getData());
    }

    /**
     * Produces {"placeId":"..."}; if building the JSON fails, the error is logged and an empty
     * string is sent instead.
     */
    private String getData() {
        JSONObject path = new JSONObject();
        try {
            path.put("placeId", placeId);
        } catch (JSONException e) {
            DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
            return "";
        }
        return path.toString();
    }

    @Override
    public FMGeoCodeModel onSuccess(WebServiceStatus webServiceStatus) {
        try {
            JSONObject jsonObject = new JSONObject(embeddedXML);
            InfoResult result = InfoResult.getInfoResult(jsonObject);
            JSONObject predictionsObject = (JSONObject) result.getResult();
            JSONArray predictions = predictionsObject.optJSONArray("FMGeoCodingResults");
            if (predictions != null && predictions.length() > 0) {
                List<FMGeoCodeModel> prediction_set = new ArrayList<>();
                for (int i = 0; i < predictions.length(); i++) {
                    JSONObject parent = (JSONObject) predictions.get(i);
                    FMGeoCodeModel fmGeoCodeModel = new FMGeoCodeModel(parent);
                    // An entry with both parts is taken at once and the loop stops, so it is never
                    // added to the fallback list; with entries A (no street number) and B (both),
                    // B is returned.
                    if (!TextUtils.isEmpty(fmGeoCodeModel.getRoute()) && !TextUtils.isEmpty(fmGeoCodeModel.getStreet_number())) {
                        this.fmGeoCodeModel = fmGeoCodeModel;
                        break;
                    }
                    prediction_set.add(fmGeoCodeModel);
                }
                //Get the first one
                if (fmGeoCodeModel == null) {
                    // Reached when no entry had both parts, so prediction_set holds every entry
                    // and index 0 is the first one in the reply.
                    fmGeoCodeModel = prediction_set.get(0);
                }
                return fmGeoCodeModel;
            }
        } catch (JSONException e) {
            DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
        }
        // Returned when the array is missing or empty, or when the reply cannot be parsed.
        return null;
    }

    //Setters for every Service
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
