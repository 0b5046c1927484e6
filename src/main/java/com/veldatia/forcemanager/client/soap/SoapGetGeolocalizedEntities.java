/*
 * Queries geolocated entities for the position given by geoLat/geoLon and geoLatTo/geoLonTo, with
 * paging and a where filter, and hands back the raw response text. Every request value is a string
 * except the page size and offset, which are sent in decimal form, and EntityType is always sent
 * empty. onSuccess returns the response text only when the status reports no error and the text is
 * non-empty; otherwise it returns "". onError returns the status message, or a fixed fallback text
 * when the status is null.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapGetGeolocalizedEntities extends SoapMethod<String> {

    /**
     * Default page of 10 rows starting at row 0, changed with setMaxResults and setFirstRecord.
     */
    private int maxResults = 10;
    private int firstRecord = 0;
    private String services = "";
    private String geoLonTo = "";
    private String geoLatTo = "";
    private String geoLon = "";
    private String geoLat = "";
    /**
     * Sent as whereInfoJson and empty by default.
     */
    private String filter = "";

    @Override
    public String getSoapAction() {
        return "GetGeolocalizedEntities";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_geolocalized_entities.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("EntityType", "");
        soapParameters.put("intMaxResults", String.valueOf(maxResults));
        soapParameters.put("firstRecordPosition", String.valueOf(firstRecord));
        soapParameters.put("services", services);
        soapParameters.put("geoLat", geoLat);
        soapParameters.put("geoLon", geoLon);
        soapParameters.put("geoLatTo", geoLatTo);
        soapParameters.put("geoLonTo", geoLonTo);
        soapParameters.put("services", services);
        soapParameters.put("whereInfoJson", filter);

    }


    @Override
    public String onError(WebServiceStatus status) {
        super.onError(status);
        // A null status gives the fixed text. Otherwise errorMessage is returned as it is, which
        // may itself be null.
        if(status == null){
            return "Not available at this moment";
        }
        return status.errorMessage;
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        // status is read here, so onSuccess expects a non-null status, unlike onError.
        return !status.error && !TextUtils.isEmpty(embeddedXML) ?
                embeddedXML : "";
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setFirstRecord(int firstRecord) {
        this.firstRecord = firstRecord;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setGeoLonTo(String geoLonTo) {
        this.geoLonTo = geoLonTo;
    }

    public void setGeoLatTo(String geoLatTo) {
        this.geoLatTo = geoLatTo;
    }

    public void setGeoLon(String geoLon) {
        this.geoLon = geoLon;
    }

    public void setGeoLat(String geoLat) {
        this.geoLat = geoLat;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
