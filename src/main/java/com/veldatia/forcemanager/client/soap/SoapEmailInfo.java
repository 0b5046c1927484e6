/*
 * Looks up a user's login info by email through GetUserLoginInfo. It sends the email and security
 * key, while implementationId and userId go out as empty strings. InfoParser parses the reply into
 * an InfoResult using the Result class. A null parse result falls back to onError, and compression
 * is off for this call.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.json.operatives.InfoParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.client.specifics.infoemail.Result;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapEmailInfo extends SoapMethod<InfoResult> {

    public String Email;
    private String securityKey;

    @Override
    public String getSoapFile() {
        return "soap_envelope_email_info.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetUserLoginInfo";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("email", Email);
        soapParameters.put("securityKey", securityKey);
        soapParameters.put("implementationId", "");
        soapParameters.put("userId", "");
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {
        InfoResult result = InfoParser.parseResultFromFile(embeddedXML, Result.class);
        return result == null ? onError(status) : result;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }

    /**
     * Writes the same field as setSecurityKey, so either setter can be used before parameters are
     * filled.
     */
    public void setsecurityKey(String pkey) {
        securityKey = pkey;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }
}
