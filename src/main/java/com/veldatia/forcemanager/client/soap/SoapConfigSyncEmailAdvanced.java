/*
 * SOAP call that sends advanced email sync settings. The caller sets data, and fillSoapParameters
 * puts it under DATA_KEY. Success and error results both come from parseJsonResult, with the base
 * error handling run first on failure.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapConfigSyncEmailAdvanced extends SoapMethod<InfoResult> {

    /**
     * Sent unchanged as the request data. It stays null until setData is called.
     */
    String data;

    @Override
    public String getSoapFile() {
        return "soap_envelope_sync_config_email.xml";
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {
        return parseJsonResult();
    }

    /**
     * En caso de error, se llama a este metodo
     */
    @Override
    public InfoResult onError(WebServiceStatus status) {
        super.onError(status);
        return parseJsonResult();
    }

    @Override
    public String getSoapAction() {
        return "SetSyncEmailAdvanced";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getData());
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
