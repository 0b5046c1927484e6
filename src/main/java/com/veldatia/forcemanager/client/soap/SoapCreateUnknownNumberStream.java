/*
 * SOAP call that creates a disabled phone number entry from a NumberInfo model. The model is
 * serialized with Gson as a one-element JSON array and sent under the data key. The response is
 * parsed into InfoResult and reduced to a CrudResult holding either the error message or the new
 * id.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.NumberInfo;

import java.util.Arrays;

public class SoapCreateUnknownNumberStream extends SoapMethod<CrudResult> {
    private NumberInfo model;

    /**
     * The same Gson instance serializes the request and parses the response.
     */
    private Gson gson = new Gson();

    @Override
    public String getSoapFile() {
        return "soap_envelope_create_unknown_number.xml";
    }

    @Override
    public CrudResult onSuccess(WebServiceStatus status) {
        CrudResult result = new CrudResult();
        // An error status or an empty body returns the CrudResult with nothing assigned here.
        if (status.error || TextUtils.isEmpty(embeddedXML)) {
            //FIXME: Hay que poner el error aqui
            return result;
        }
        InfoResult infoResult = gson.fromJson(embeddedXML, InfoResult.class);
        // An ErrorDetail fills result.error and the result is returned without parsing the id.
        if (infoResult.getErrorDetail() != null) {
            result.error = infoResult.getErrorDetail().ErrorMessage;
            return result;
        }
        // The id arrives as a string and must be a whole number, or NumberFormatException
        // propagates.
        result.insertId = Long.parseLong(infoResult.getId());
        return result;
    }

    @Override
    public CrudResult onError(WebServiceStatus status) {
        // The error path returns null, unlike the CrudResult that onSuccess returns for an error
        // status.
        super.onError(status);
        return null;
    }

    @Override
    public String getSoapAction() {
        return "CreateDisabledPhoneNumber";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("data", getData());
    }

    private String getData() {
        // Arrays.asList wraps the single model so the server receives a list such as [{...}]. A
        // null model gives [null].
        return gson.toJson(Arrays.asList(model));
    }

    public void setModel(NumberInfo model) {
        this.model = model;
    }

    public NumberInfo getModel() {
        return model;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }
}
