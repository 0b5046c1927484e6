/*
 * Deletes one notification through the DeleteNotification action, sending its id as entityId. A
 * successful call returns the embedded reply unchanged, possibly null, with no check for success
 * text. A failed call returns the status error message, or a fixed fallback when no status exists.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapRemoveNotification extends SoapMethod<String> {

    private String id;

    @Override
    public String getSoapFile() {
        return "soap_envelope_remove_notification.xml";
    }

    @Override
    public String getSoapAction() {
        return "DeleteNotification";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("entityId", id);
    }

    @Override
    public String onSuccess(WebServiceStatus error) {

        String result = embeddedXML;

        return result;
    }

    @Override
    public String onError(WebServiceStatus error) {
        super.onError(error);
        return (error == null) ? "Not available at this moment" :  error.errorMessage;
    }

    public String getEntityId() {
        return id;
    }

    public void setEntityId(String id) {
        this.id = id;
    }
}
