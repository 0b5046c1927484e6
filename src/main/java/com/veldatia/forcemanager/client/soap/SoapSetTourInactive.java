/*
 * Calls the SetTourInactive SOAP action for the user's implementation id, read from Settings
 * through the context when the parameters are filled, and reduces the reply to a short string.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapSetTourInactive extends SoapMethod<String> {

    @Override
    public String getSoapFile() {
        return "soap_envelope_set_tour_inactive.xml";
    }

    @Override
    public String getSoapAction() {
        return "SetTourInactive";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("implementationId", String.valueOf(Settings.getUserImplementationId(ctx)));
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        String message = "";
        // Case-insensitive substring check: a reply such as "Result OK" gives "ok", while a null
        // or non-matching reply gives an empty string.
        if (embeddedXML != null && embeddedXML.toLowerCase().contains("ok")) {
            message = "ok";
        }
        return message;
    }

    @Override
    public String onError(WebServiceStatus status) {

        super.onError(status);
        // With no status the message names the action, giving "SetTourInactive not available at
        // this moment". Otherwise the status's own error message is returned.
        return status == null ? getSoapAction() + " not available at this moment" : status.errorMessage;
    }
}
