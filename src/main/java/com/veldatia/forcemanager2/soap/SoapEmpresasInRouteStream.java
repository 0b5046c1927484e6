/*
 * Requests the companies on one route through the GetEmpresasInRoute SOAP action. The caller sets
 * a route id, and fillSoapParameters adds it to the inherited search, paging and date parameters.
 * The envelope template holds a {name} placeholder for each value it sends. Responses are parsed
 * by EmpresasInRouteXmlParser, and the inherited onSuccess caches the items with a null filter.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.EmpresasInRouteXmlParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

public class SoapEmpresasInRouteStream extends SoapEntitiesStream {
    /**
     * Boxed and unset by default; it must be set before fillSoapParameters, because calling
     * toString on null throws NullPointerException.
     */
    private Long routeId;

    @Override
    public String getSoapAction() {
        return "GetEmpresasInRoute";
    }

    @Override
    public void fillSoapParameters() {
        // Super runs first, so the shared search, paging and date entries exist before the route
        // id is added; for example, routeId 42 adds "routeId" → "42".
        super.fillSoapParameters();

        soapParameters.put("routeId", routeId.toString());
    }

    /**
     * This null is passed to EntitiesCache.bulkInsert in place of the base class's empty map.
     */
    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    protected Parser getEntityXmlParser(Context ctx, String response) {
        return new EmpresasInRouteXmlParser(ctx, response);
    }

    /**
     * Placeholders such as {routeId}, {searchParameters}, {firstRecordPosition} and {maxResults}
     * share their names with keys in soapParameters; fcreado, fmodificado and entityId are filled
     * but have no placeholder in this template.
     */
    @Override
    protected String getSoapEnvelope(Context ctx) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "    <soap:Body>\n" +
                "        <GetEmpresasInRoute xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <routeId>{routeId}</routeId>\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "        </GetEmpresasInRoute>\n" +
                "    </soap:Body>\n" +
                "</soap:Envelope>\n ";
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }
}
