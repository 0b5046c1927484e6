/*
 * Requests statistics for one user through the GetUserStatistics SOAP action and returns the
 * server's embedded XML as a raw string; setIdUser should be called before the request parameters
 * are filled.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapGetUserStatistics extends SoapMethod<String> {

    /**
     * Defaults to 0, so a request built without setIdUser sends "0" as the user id.
     */
    private Long idUser = 0L;

    @Override
    public String getSoapAction() {
        return "GetUserStatistics";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_user_statistics.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("idUser", String.valueOf(idUser));
    }

    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    @Override
    public String onError(WebServiceStatus error) {
        super.onError(error);
        return (error == null) ? "Not available at this moment" :  error.errorMessage;
    }

    @Override
    public String onSuccess(WebServiceStatus error) {
        String ret = "";
        // Returns an empty string when the status flags an error or the embedded XML is null or
        // empty; otherwise the XML is passed back untouched.
        if(!(error.error) && !TextUtils.isEmpty(embeddedXML)){
            ret = embeddedXML;
        }
        return ret;
    }


}
