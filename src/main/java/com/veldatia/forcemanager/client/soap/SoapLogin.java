/*
 * Performs the Login SOAP call, uncompressed, with the user and implementation ids fixed at "-1"
 * on top of the base parameters. It reduces the outcome to a boolean: true only when the reply
 * equals "ok" ignoring case, and false on error, which is also logged.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.utils.DebugLog;

public class SoapLogin extends SoapMethod<Boolean> {

    @Override
    public String getSoapAction() {
        return "Login";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_login.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("idUsuario", "-1");
        soapParameters.put("idImplementacion", "-1");
    }

    @Override
    public Boolean onError(WebServiceStatus error) {
        DebugLog.e(SoapLogin.class.getName(),
                error.errorMessage);
        return false;
    }

    @Override
    public Boolean onSuccess(WebServiceStatus error) {
        return embeddedXML.equalsIgnoreCase("ok") ? true : false;
    }

    @Override
    public Boolean useCompression() { return false; }
}
