/*
 * Sends acceptance of a contract, given a contract type and metadata, and reports whether the
 * service accepted it. It replaces the inherited execute with its own pipeline: fetch the embedded
 * reply, unzip it, run the error check, then re-decode the text. A reply that is empty or starts
 * with "Error" goes to onError and returns false. Before that, it is retried once if the HTTP
 * status was 400.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

import java.io.UnsupportedEncodingException;

public class SoapAcceptContract extends SoapMethod<Boolean> {

    String entityXml;
    private String strContractType;

    @Override
    public String getSoapAction() {
        return "AcceptContract";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_accept_contract.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        soapParameters.put("contractType", strContractType);
        soapParameters.put("strMetaData", entityXml);
    }

    /**
     * Charset execute uses to re-encode the reply text before reading it back as UTF-8.
     */
    @Override
    public String receiveCharset() {
        return "ISO-8859-1";
    }

    @Override
    public Boolean onSuccess(WebServiceStatus status) {
        // Any reply containing "ok" anywhere counts as accepted. Otherwise onError decides the
        // returned value.
        if (embeddedXML.contains("ok"))
            return true;

        return onError(status);
    }

    @Override
    public Boolean execute(WebServiceStatus status, Context ctx) {
        return execute(status, ctx, true);
    }

    public Boolean execute(WebServiceStatus status, Context ctx, boolean retry) {
        this.ctx = ctx;

        String WEB_SERVICE_ENDPOINT = getDefaultWebServiceEndpoint(ctx);

        // Each stage is skipped once forceStopRequest is set. A stopped request leaves an empty
        // reply, which then takes the error branch below.
        if (!forceStopRequest)
            embeddedXML = getEmbeddedXML(ctx, getEnvelope(), getSoapAction(), WEB_SERVICE_ENDPOINT);
        if (!forceStopRequest)
            embeddedXML = unZipEmbeddedXML(embeddedXML, useCompression());
        if (!forceStopRequest)
            embeddedXML = controlError(embeddedXML, ctx);

        if (forceStopRequest)
            embeddedXML = "";

        try {
            // The reply's characters are turned into ISO-8859-1 bytes, and those bytes are decoded
            // as UTF-8. A plain ASCII reply such as "ok" comes out unchanged.
            embeddedXML = new String(embeddedXML.getBytes(receiveCharset()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        if (embeddedXML == null || embeddedXML.startsWith("Error")
                || embeddedXML.equals("")) {
            // A 400 response is retried once
            if (getHttpStatus() == 400 && retry)
                return execute(status, ctx, false);


            // Reached on a non-400 status or on the second attempt, because the recursive call
            // passes retry=false. At most two requests are made.
            onError(status);
            return false;
        } else {
            // OnSuccess
            return onSuccess(status);
        }
    }

    /**
     * Returns the inherited lastStatus, which execute compares with 400 to decide on a retry.
     */
    public int getHttpStatus() {
        return lastStatus;
    }

    public String getStrContractType() {
        return strContractType;
    }

    public void setStrContractType(String strContractType) {
        this.strContractType = strContractType;
    }

    public String getEntityXml() {
        return entityXml;
    }

    public void setEntityXml(String entityXml) {
        this.entityXml = entityXml;
    }


}
