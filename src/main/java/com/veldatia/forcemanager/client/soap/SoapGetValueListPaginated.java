/*
 * Sends the same value-list request as SoapGetValueList with a paginated envelope. It adds the
 * page size and start position on top of the parent's parameters, so setMaxResults and
 * setFirstRecordPosition decide which slice the server returns.
 */
package com.veldatia.forcemanager.client.soap;

public class SoapGetValueListPaginated extends SoapGetValueList {


    @Override
    public String getSoapFile() {
        return "soap_envelope_get_valueslist_paginated.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
		soapParameters.put("intMaxResults", maxResults);
		soapParameters.put("intFirstRecortPosition", firstRecordPosition);
    }

    @Override
    public void setFirstRecordPosition(String firstRecordPosition) {
        this.firstRecordPosition = firstRecordPosition;
    }

    @Override
    public void setMaxResults(String maxResults) {
        this.maxResults = maxResults;
    }
}
