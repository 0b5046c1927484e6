/*
 * Builds the GetScanCardBusinessCardInfo SOAP request from its envelope template and returns the
 * InfoResult produced by parseJsonResult. fillSoapParameters adds three values to the parameters
 * the base class prepares: the user's implementation id read from Settings through the context,
 * the file given to setFile, and a fixed card language. Both the success and error callbacks
 * return the parsed result; the error path runs the base class's handling first.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapScanCardBusinessCardInfo extends SoapMethod<InfoResult> {

    private String implementationId;
    private String file;
    private String cardLanguage;

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {
        return parseJsonResult();
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_scan_card_business.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetScanCardBusinessCardInfo";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("implementationId", getImplementationId());
        soapParameters.put("file", getFile());
        soapParameters.put("cardLanguage", getCardLanguage());
    }

    @Override
    public InfoResult onError(WebServiceStatus status) {
        // The base class handles the error first, and the reply is still parsed, so callers get an
        // InfoResult on failure as well.
        super.onError(status);
        return parseJsonResult();
    }


    public String getImplementationId() {

        // Read from Settings on every call and turned into text with String.valueOf, so it
        // reflects the context at the moment parameters are filled.
        return String.valueOf(Settings.getUserImplementationId(ctx));

    }

    public String getFile() {

        return file;
    }

    public void setFile(String file) {

        this.file = file;
    }

    public String getCardLanguage() {

        // Fixed value, so every request asks for english.
        return "english";
    }
}
