/*
 * Sends a demo request through the RequestDemo action, adding the country that LocationManager
 * takes from the device locale to the base parameters. Both success and error go through
 * parseJsonResult, so the caller gets an InfoResult either way and must inspect it to tell them
 * apart.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapRequestDemo extends SoapMethod<InfoResult> {

    private static final String COUNTRY_KEY = "strCountry";

    @Override
    public String getSoapFile() {
        return "soap_envelope_request_demo.xml";
    }

    @Override
    public String getSoapAction() {
        return "RequestDemo";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(COUNTRY_KEY, LocationManager.getUserCountryFromLocale());
    }

    @Override
    public InfoResult onError(WebServiceStatus error) {
        super.onError(error);
        return parseJsonResult();
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus error) {
        return parseJsonResult();
    }
}
