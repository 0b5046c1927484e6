/*
 * Calls the Logout action and parses the embedded reply with InfoParser into an InfoResult. If
 * parsing gives null, the call falls back to onError, which returns the base class's error result.
 * It adds no parameters of its own.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.json.operatives.InfoParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapLogout extends SoapMethod<InfoResult> {



    @Override
    public String getSoapFile() {
        return "soap_envelope_logout.xml";
    }

    @Override
    public String getSoapAction() {
        return "Logout";
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus error) {
        InfoResult result = InfoParser.parseResultFromFile(embeddedXML, String.class);
        if (result == null){
            return onError(error);
        }else{
            return result;
        }
    }



    @Override
    public InfoResult onError(WebServiceStatus error) {
        return super.onError(error);
    }
}
