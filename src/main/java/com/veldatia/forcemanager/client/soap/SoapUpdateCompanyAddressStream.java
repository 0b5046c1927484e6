/*
 * Sends one Address to the "UpdateCompanyAddressList" SOAP action and turns the reply into a
 * CrudResult. The address travels twice in the parameters: as its full Gson JSON under DATA_KEY
 * and as its id under "id". setAddress must be called before fillSoapParameters, because the id is
 * read from the address there. The reply's embeddedXML is parsed as an InfoResult, whose error
 * detail and id fill the result, and compression is turned off for this call.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapUpdateCompanyAddressStream extends SoapMethod<CrudResult>{
    private Gson gson=new Gson();
    private Address addres;

    @Override
    public String getSoapAction() {
        return "UpdateCompanyAddressList";
    }
    @Override
    public String getSoapFile() {
        return "soap_envelope_update_address.xml";
    }

    @Override
    public Boolean useCompression() {
        return false;
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getData());
        // A null address throws a NullPointerException here, before any request is built.
        soapParameters.put("id",String.valueOf(addres.getId()));

    }
    private String getData() {
        return gson.toJson(addres);
    }


    @Override
    public CrudResult onError(WebServiceStatus status) {
        super.onError(status);
        // Failures return null instead of a CrudResult, so callers must check for null before
        // calling isError().
        return null;
    }

    @Override
    public CrudResult onSuccess(WebServiceStatus status) {
        CrudResult result=new CrudResult();
        // A status error or an empty embedded reply still returns a CrudResult with error null and
        // insertId 0, which isError() reports as no error.
        if(!status.error && !TextUtils.isEmpty(embeddedXML)) {

            InfoResult resUpdated = gson.fromJson(embeddedXML, InfoResult.class);
            // Only the ErrorMessage of the detail is kept; with no detail, error stays null.
            if(resUpdated.getErrorDetail()!=null) result.error=resUpdated.getErrorDetail().ErrorMessage;
            // insertId is parsed whenever an id is present, even when an error detail is present.
            if(resUpdated.getId()!=null) result.insertId = Long.parseLong(resUpdated.getId());
        }
        return result;
    }
    public void setAddress(Address addres){
        this.addres=addres;
    }
    public Address getAddress(){
        return this.addres;
    }
}
