/*
 * Reports the device's position to the server through the LogDevicePosition action, either by
 * coordinates plus cell data or by cell data alone. isCell picks the envelope file and decides
 * whether latitude and longitude are sent, so it must be set before getSoapFile or
 * fillSoapParameters runs. The reply is parsed by the shared LogDevicePositionParser instance. A
 * parsed DevicePosition is returned, and otherwise the outcome falls to onError.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.LogDevicePositionParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DevicePosition;

public class SoapLogDevicePosition extends SoapMethod<DevicePosition> {

    Double geolat, geolon;

    String mcc,mnc,lac,cellId,actionDate;

    /**
     * Boxed and without a default, so it must be set before use; a null here throws when it is
     * unboxed in getSoapFile and fillSoapParameters.
     */
    Boolean isCell;


    @Override
    public String getSoapAction() {
        return "LogDevicePosition";
    }

    @Override
    public String getSoapFile() {
        if (isCell){
            return "soap_envelope_log_device_position_by_cell.xml";
        }else{
            return "soap_envelope_log_device_position.xml";
        }
    }


    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        // In cell mode the coordinates are left out, so geolat and geolon may stay null; outside
        // cell mode both must be set.
        if (!isCell){
            soapParameters.put("lat", geolat.toString());
            soapParameters.put("lon", geolon.toString());
        }
        // The cell fields and actionDate are sent in both modes, so each must be non-null.
        soapParameters.put("mcc", mcc.toString());
        soapParameters.put("mnc", mnc.toString());
        soapParameters.put("lac", lac.toString());
        soapParameters.put("cellId", cellId.toString());
        soapParameters.put("actionDate", actionDate.toString());
    }


    @Override
    public DevicePosition onSuccess(WebServiceStatus error) {
        // The position read comes from the parser state left by this parseXML call; a failed parse
        // or a null position goes to onError.
        if (LogDevicePositionParser.getInstance(ctx).parseXML(embeddedXML) && LogDevicePositionParser.getInstance(ctx).getDevicePosition() != null){
            return LogDevicePositionParser.getInstance(ctx).getDevicePosition();
        }
        return onError(error);
    }



    public Double getGeolat() {
        return geolat;
    }
    public void setGeolat(Double geolat) {
        this.geolat = geolat;
    }
    public Double getGeolon() {
        return geolon;
    }
    public void setGeolon(Double geolon) {
        this.geolon = geolon;
    }
    public String getMcc() {
        return mcc;
    }
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }
    public String getMnc() {
        return mnc;
    }
    public void setMnc(String mnc) {
        this.mnc = mnc;
    }
    public String getLac() {
        return lac;
    }
    public void setLac(String lac) {
        this.lac = lac;
    }
    public String getCellId() {
        return cellId;
    }
    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public Boolean getIsCell() {
        return isCell;
    }

    public void setIsCell(Boolean isCell) {
        this.isCell = isCell;
    }
}
