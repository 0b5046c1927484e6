/*
 * SOAP call that fetches the list of disabled phone numbers. It names its envelope file and action
 * and sends only the base parameters. It then turns the embedded response into an InfoResult of
 * NumberInfo items.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.json.operatives.InfoParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.NumberInfo;

public class GetDisabledPhoneNumberListResult extends SoapMethod<InfoResult> {

    @Override
    public String getSoapFile() {
        return "soap_envelope_disabled_phone_numbers.xml";
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {
        InfoResult soapFunctionResult = InfoParser.parseResultFromFile(embeddedXML, NumberInfo.class);
        // A response that InfoParser cannot turn into a result is handed to onError, so it is
        // treated as a failed call.
        if (soapFunctionResult == null) {
            return onError(status);
        }
        return soapFunctionResult;
    }

    @Override
    public String getSoapAction() {
        return "GetDisabledPhoneNumberList";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
    }

    @Override
    public Boolean useCompression() {
        return false;
    }
}
