/*
 * Sends an AccountInfo, serialized to JSON by Gson, as the data parameter of the
 * SetCompanyDataEnvironment SOAP action, together with an environment id. The AccountInfo is fixed
 * at construction. The id is set later and is 0 if setIdEnvironment is never called. The success
 * callback returns parseJsonResult's InfoResult, and errors are left to the base class.
 */
package com.veldatia.forcemanager.client.soap;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.rest.AccountInfo;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapSetCompanyDataEnvironment extends SoapMethod<InfoResult> {

    private final AccountInfo accountInfo;
    private int idEnvironment;

    public SoapSetCompanyDataEnvironment(AccountInfo accountInfo) {

        this.accountInfo = accountInfo;
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {

        return parseJsonResult();
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_set_company_data.xml";
    }

    @Override
    public String getSoapAction() {
        return "SetCompanyDataEnvironment";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getAccountInfo());
        soapParameters.put("idEnvironment", String.valueOf(idEnvironment));

    }

    /**
     * Serializes on each call, so changes made to the AccountInfo object after construction are
     * still sent.
     */
    public String getAccountInfo() {
        Gson gson = new Gson();
        return gson.toJson(accountInfo);

    }

    public void setIdEnvironment(int idEnvironment) {
        this.idEnvironment = idEnvironment;
    }
}
