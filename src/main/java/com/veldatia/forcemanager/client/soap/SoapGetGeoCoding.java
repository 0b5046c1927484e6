/*
 * Looks up a location through the server. getData packs "lat,lon", the user's language and an
 * address into a GetGeoCodingData JSON object, which is sent as the data parameter. onSuccess
 * unwraps the InfoResult and walks FMGeoCodingResults. It prefers the first result that has both a
 * route and a street number, and otherwise falls back to the first result of all. The chosen model
 * is stored in fmGeoCodeModel and returned, while an empty result list or a JSON error gives null.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.location.FMGeoCodeModel;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoapGetGeoCoding extends SoapMethod<FMGeoCodeModel> {

    private FMGeoCodeModel fmGeoCodeModel;
    private String lat;
    private String lon;
    private String address;
    @Override
    public String getSoapFile() {
        return "soap_envelope_get_geocode.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetGeoCoding";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("data", getData());

    }

    private String getData(){
        JSONObject jsonData = new JSONObject();

        try {
            // The coordinates are joined as text, so unset ones are sent as "null,null".
            jsonData.put("latlng",lat + "," + lon);
            // The language is the stored LangISODDBB user value, with Settings.getUserLanguage
            // passed as the default.
            jsonData.put("language", Settings.getUserDataString(getCtx(), "LangISODDBB", Settings.getUserLanguage(getCtx())));
            // the "your position" placeholder text is sent as an empty address
            jsonData.put("address",address.equalsIgnoreCase(StringsManager
                    .getString(getCtx(), R.string.key_title_your_position))?"":address);
            JSONObject jsonDataRoot = new JSONObject();
            jsonDataRoot.put("GetGeoCodingData",jsonData);
            // The result is the data object wrapped once, as
            // {"GetGeoCodingData":{"latlng":...,"language":...,"address":...}}.
            return jsonDataRoot.toString();
        } catch (JSONException e) {
            DebugLog.e(getClass().getSimpleName(),e.getMessage());
        }
        return "";
    }

    @Override
    public FMGeoCodeModel onSuccess(WebServiceStatus status) {

        try {
            InfoResult info = InfoResult.getInfoResult(new JSONObject(embeddedXML));
            JSONObject result = (JSONObject) info.getResult();
            JSONArray arrayMaps = result.optJSONArray("FMGeoCodingResults");
            if(arrayMaps != null && arrayMaps.length()>0){
                List<FMGeoCodeModel> list = new ArrayList<>();
                for (int i=0;i<arrayMaps.length();i++){
                    JSONObject object = (JSONObject)arrayMaps.get(i);
                    FMGeoCodeModel fmGeoCodeModel1=new FMGeoCodeModel(object);
                    // The loop stops at the first entry with both a route and a street number.
                    // Entries before it are collected in list only to serve as the fallback.
                    if(!TextUtils.isEmpty(fmGeoCodeModel1.getRoute())&&
                            !TextUtils.isEmpty(fmGeoCodeModel1.getStreet_number())
                            ){
                        fmGeoCodeModel = fmGeoCodeModel1;
                        break;
                    }
                    list.add(fmGeoCodeModel1);
                }
                // With no complete entry, list holds every entry and the first one is used; for
                // example, three results all lacking a street number return result 0.
                if(fmGeoCodeModel == null)
                    fmGeoCodeModel = list.get(0);
                return fmGeoCodeModel;
            }
        } catch (JSONException e) {
            DebugLog.e(getClass().getSimpleName(),e.getMessage());
        }
        return null;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
