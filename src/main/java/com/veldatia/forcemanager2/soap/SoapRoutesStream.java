/*
 * Builds the GetRoutes request, which sends only the base parameters and reads the reply with a
 * RoutesXmlParser. Its envelope uses the SOAP 1.1 namespace, not the SOAP 1.2 one of the sibling
 * streams. It also has no maxResults or firstRecordPosition placeholder, so no paging values go
 * into this request.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.RoutesXmlParser;

import java.util.HashMap;

public class SoapRoutesStream extends SoapEntitiesStream {

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    public String getSoapAction() {
        return "GetRoutes";
    }

    @Override
    public void fillSoapParameters() {
        // Adds no route parameters of its own, so every placeholder in the envelope must come from
        // what the base fills.
        super.fillSoapParameters();
    }

    @Override
    protected Parser getEntityXmlParser(Context context, String proxy) {
        return new RoutesXmlParser(context, proxy);
    }

    @Override
    protected String getSoapEnvelope(Context context) {
        // The soap prefix and the schemas.xmlsoap.org namespace mark a SOAP 1.1 envelope. The
        // string ends with a newline and a space after the closing tag.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "    <soap:Body>\n" +
                "        <GetRoutes xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "        </GetRoutes>\n" +
                "    </soap:Body>\n" +
                "</soap:Envelope>\n ";
    }
}
