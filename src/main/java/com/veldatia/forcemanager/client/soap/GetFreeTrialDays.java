/*
 * SOAP call for the number of free trial days. Both success and error end in parseJsonResult, so
 * the response body is parsed on either path. The error path first runs the base error handling.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class GetFreeTrialDays extends SoapMethod<InfoResult> {

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_free_trial_days.xml";
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {
        return parseJsonResult();
    }

    @Override
    public InfoResult onError(WebServiceStatus status) {
        // Runs for its side effects only. Its return value is discarded in favour of the parsed
        // body.
        super.onError(status);
        return parseJsonResult();
    }

    @Override
    public String getSoapAction() {
        return "GetFreeTrialDays";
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
