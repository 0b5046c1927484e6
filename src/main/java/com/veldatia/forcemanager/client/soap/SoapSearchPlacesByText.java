/*
 * Sends an AddressSearch as JSON to the Autocomplete SOAP action and turns the reply into a list
 * of AddressSearch results. setAddressSearch must be called before fillSoapParameters, which
 * serializes that object with Gson into the data parameter. On success the embedded reply text is
 * read as a JSON object and wrapped as an InfoResult. Its result is then handed back to Gson to
 * build the list.
 */
package com.veldatia.forcemanager.client.soap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.AddressSearch;
import com.veldatia.forcemanager.model.DTO.InfoResult;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapSearchPlacesByText extends SoapMethod<ArrayList<AddressSearch>> {

    private AddressSearch addressSearch;
    private Gson gson;

    @Override
    public String getSoapFile() {
        return "soap_envelope_search_places_by_text.xml";
    }

    @Override
    public String getSoapAction() {
        return "Autocomplete";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("data", getData());
    }

    private String getData() {
        gson = new Gson();

        // If addressSearch was never set, Gson serializes it as the text null.
        return gson.toJson(addressSearch);


    }

    @Override
    public ArrayList<AddressSearch> onSuccess(WebServiceStatus status) {
        try {
            InfoResult infoResult = InfoResult.getInfoResult(new JSONObject(embeddedXML));
            // TypeToken keeps the generic element type, so Gson builds AddressSearch objects
            // rather than untyped maps.
            Type fooType = new TypeToken<ArrayList<AddressSearch>>() {}.getType();
            return new Gson().fromJson(infoResult.getResult().toString(), fooType);

        } catch (JSONException e) {
            // A reply that is not valid JSON yields an empty list instead of null, so callers can
            // iterate it without a check.
            e.printStackTrace();
            return new ArrayList<AddressSearch>();
        }

    }


    public void setAddressSearch(AddressSearch addressSearch) {
        this.addressSearch = addressSearch;
    }
}
