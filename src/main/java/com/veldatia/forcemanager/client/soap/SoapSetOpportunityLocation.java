/*
 * Updates an opportunity's stored geographic position through the UpdateOppsGeoPos SOAP action and
 * returns a Boolean result. The id, latitude, longitude and accuracy are set through setters and
 * must all be present before fillSoapParameters turns them into text. A reply starting with ok
 * means success. An error is logged with the status message and gives false.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.utils.DebugLog;

public class SoapSetOpportunityLocation extends SoapMethod<Boolean> {

    protected Long idExpediente;
    protected Double lat;
    protected Double lon;
    protected Integer accuracy;

    @Override
    public String getSoapFile() {

        return "soap_envelope_update_opportunity_geo_pos.xml";
    }

    @Override
    public String getSoapAction() {
        return "UpdateOppsGeoPos";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // Each field is dereferenced with toString, so any of the four left unset throws
        // NullPointerException when the parameters are filled.
        soapParameters.put("id", idExpediente.toString());
        // Coordinates use Double.toString, so 2.1734 is sent as "2.1734" and tiny values switch to
        // exponent form such as "1.0E-4".
        soapParameters.put("GeoLat", lat.toString());
        soapParameters.put("GeoLon", lon.toString());
        soapParameters.put("intGeoAccuracy", accuracy.toString());
    }

    @Override
    public Boolean onError(WebServiceStatus status) {
        super.onError(status);
        DebugLog.e(SoapSetOpportunityLocation.class.getName(), status.errorMessage);
        // After the base class runs, the error is logged under this class's name and false is
        // returned.
        return Boolean.FALSE;

    }

    @Override
    public Boolean onSuccess(WebServiceStatus status) {
        // Case-sensitive prefix test: "ok" and "ok done" pass, while "Ok" fails.
        return embeddedXML.startsWith("ok") ? Boolean.TRUE : Boolean.FALSE;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }
}
