/*
 * Requests pipeline data through the GetPipeline SOAP call, adding a jsFilter value to the
 * inherited parameters and supplying a SOAP 1.1 envelope template and PipelineXmlParser.
 * setJsFilter must be called before execute for the filter to be sent.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.PipelineXmlParser;

import java.util.HashMap;

public class SoapPipelineStream extends SoapEntitiesStream {

    /**
     * Stays null until setJsFilter is called; a null value is sent as an empty jsFilter element.
     */
    private String jsfilter;

    @Override
    public String getSoapAction() {
        return "GetPipeline";
    }

    @Override
    protected Parser getEntityXmlParser(Context ctx, String parentTag) {
        return new PipelineXmlParser(ctx, parentTag);
    }

    @Override
    protected String getSoapEnvelope(Context ctx) {
        // This template uses the SOAP 1.1 envelope namespace, unlike the SOAP 1.2 one used for
        // notifications. Placeholder names must match the parameter map keys exactly, for example
        // {jsFilter}.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "    <soap:Body>\n" +
                "        <GetPipeline xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <jsFilter>{jsFilter}</jsFilter>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "        </GetPipeline>\n" +
                "    </soap:Body>\n" +
                "</soap:Envelope>";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // The key "jsFilter" must match the {jsFilter} placeholder, including its capitalisation.
        soapParameters.put("jsFilter", getJsfilter());
    }

    public void setJsFilter(String jsfilter) {
        this.jsfilter = jsfilter;
    }

    public String getJsfilter() {
        return jsfilter;
    }

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }
}
