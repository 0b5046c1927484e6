/*
 * Sends a block of text to the server as strTextToLog through the LogStackTrace action. Any reply
 * containing "ok" in any case gives "ok"; other or null replies give an empty string. Errors give
 * the status message, or a fixed fallback when no status exists.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapLogStackTrace extends SoapMethod<String> {

    /**
     * Set through setTextToLog before the request is built; it is the only parameter this class
     * adds.
     */
    private String textToLog;

    @Override
    public String getSoapFile() {
        return "soap_envelope_log_stack_trace.xml";
    }

    @Override
    public String getSoapAction() {
        return "LogStackTrace";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("strTextToLog", textToLog);
    }

    @Override
    public String onSuccess(WebServiceStatus error) {
        String ret = "";
        if( embeddedXML != null) {
            if(embeddedXML.toLowerCase().contains("ok")){
                ret = "ok";
            }
        }
        return ret;
    }

    @Override
    public String onError(WebServiceStatus error) {
        super.onError(error);
        return (error == null) ? "Not available at this moment" :  error.errorMessage;
    }

    public String getTextToLog() {
        return textToLog;
    }

    public void setTextToLog(String textToLog) {
        this.textToLog = textToLog;
    }
}
