/*
 * Calls the SendSignatureReminder SOAP action with a provider file identifier and an email, both
 * set through setters before fillSoapParameters runs. Success returns parseJsonResult's
 * InfoResult. Errors return null after the base class's handling, so callers must treat null as
 * failure. Compression is turned off for this request.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapSendSignatureReminder extends SoapMethod<InfoResult> {
    private String identifierFileId;
    private String email;

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {
        return parseJsonResult();
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_send_reminder_users.xml";
    }

    @Override
    public String getSoapAction() {
        return "SendSignatureReminder";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("providerIdentifierFile", identifierFileId);
        soapParameters.put("email", email);
    }

    @Override
    public InfoResult onError(WebServiceStatus status) {
        super.onError(status);
        // Unlike the success path, nothing is parsed here, so callers see null.
        return null;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }


    public void setIdentifierFileId(String identifierFileId) {
        this.identifierFileId = identifierFileId;
    }


    public void setEmail(String email) {
        this.email = email;
    }
}
