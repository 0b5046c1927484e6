/*
 * Sends a BillboardAction SOAP call carrying a billboard id and status, using the
 * soap_envelope_update_billboard_action.xml template. The outcome is returned as a string: the
 * embedded XML on success, or an error message on failure.
 */
package com.veldatia.forcemanager2.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapBillboardActionStream extends SoapMethod<String> {
    private Long   billboardId     = -1L;
    private String billboardStatus = "";

    @Override
    public String getSoapFile() {
        return "soap_envelope_update_billboard_action.xml";
    }

    @Override
    public String getSoapAction() {
        return "BillboardAction";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        // billboardId must not be null here, because toString is called on it; the default -1 is
        // sent as "-1".
        soapParameters.put( "billboardId", billboardId.toString() );
        soapParameters.put( "billboardStatus", billboardStatus );
    }

    @Override
    public String onError( WebServiceStatus webServiceStatus ) {
        super.onError( webServiceStatus );
        // A missing status yields a fixed fallback message instead of an error text.
        if( webServiceStatus == null ) return "Not available at this moment";
        return webServiceStatus.errorMessage;
    }

    @Override
    public String onSuccess( WebServiceStatus webServiceStatus ) {
        // A set error flag and an empty embeddedXML both produce an empty string.
        return !webServiceStatus.error && !TextUtils.isEmpty( embeddedXML ) ? embeddedXML : "";
    }

    public Long getBillboardId() {
        return billboardId;
    }

    public void setBillboardId( Long billboardId ) {
        this.billboardId = billboardId;
    }

    public String getBillboardStatus() {
        return billboardStatus;
    }

    public void setBillboardStatus( String billboardStatus ) {
        this.billboardStatus = billboardStatus;
    }
}
