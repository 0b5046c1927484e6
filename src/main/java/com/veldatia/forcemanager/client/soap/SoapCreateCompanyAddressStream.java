/*
 * Creates a company address on the service by sending the Address serialized with Gson. The JSON
 * reply is mapped into a CrudResult that carries either the new id or an error message. onError
 * returns null, while onSuccess returns a result object even when the reply is empty.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapCreateCompanyAddressStream extends SoapMethod<CrudResult> {

    private Address addres;

    private Gson gson = new Gson();

    @Override
    public String getSoapAction() {
        return "CreateCompanyAddressList";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_create_address.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        soapParameters.put(DATA_KEY, getData());
    }

    private String getData() {

        // A null address serializes to the JSON text null.
        return gson.toJson(addres);
    }

    @Override
    public CrudResult onError(WebServiceStatus status) {
        super.onError(status);

        return null;
    }


    @Override
    public CrudResult onSuccess(WebServiceStatus status) {
        CrudResult ret = new CrudResult();

        // When status.error is set or the reply is empty, the returned CrudResult keeps its
        // defaults. Example: a reply with Id "57" and no error detail gives insertId 57.
        if (!status.error && !TextUtils.isEmpty(embeddedXML)) {
            InfoResult infoResult = gson.fromJson(embeddedXML, InfoResult.class);

            if (infoResult.getErrorDetail() != null) {
                // The detail's message goes to ret.error, and insertId stays unset.
                ret.error = infoResult.getErrorDetail().ErrorMessage;
            } else {
                // Id is parsed only when no error detail was returned. A missing or non-numeric Id
                // throws NumberFormatException.
                ret.insertId = Long.parseLong(infoResult.getId());
            }
        }

        return ret;
    }


    public void setAddress(Address addres) {
        this.addres = addres;
    }

    public Address getAddress() {
        return addres;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }

}
