/*
 * Calls the GetExtraFieldsValuesList SOAP action without compression and hands the embedded XML to
 * GetListValuesConfigParser. The typed result is null on both success and error, so callers get
 * nothing back, and any use of the reply rests on what the parser does with it.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.GetListValuesConfigParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.ValueListConfig;

public class SoapGetValueListsConfig extends SoapMethod<ValueListConfig> {

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_value_list_config.xml";
    }


    @Override
    public String getSoapAction() {
        return "GetExtraFieldsValuesList";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
    }

    @Override
    public ValueListConfig onError(WebServiceStatus error) {
        super.onError(error);
        return null;
    }

    @Override
    public ValueListConfig onSuccess(WebServiceStatus error) {
        new GetListValuesConfigParser(ctx).parseXML(embeddedXML);
        return null;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }
}
