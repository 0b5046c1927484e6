/*
 * Sends a delete request for a signature process and its file, keyed by a provider file
 * identifier, and turns the service's JSON reply into a CRUD result. The caller sets the
 * identifier first. fillSoapParameters adds it to the inherited parameters, and onSuccess reads
 * the reply from embeddedXML.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

import org.json.JSONObject;

public class DeleteSignatureProcessAndFile extends SoapMethod<CrudResult> {
    /**
     * Stays null until setProviderIdentifierFile is called.
     */
    private String providerIdentifierFile;

    @Override
    public String getSoapFile() {
        return "soap_envelope_delete_signature_process_and_file.xml";
    }

    @Override
    public String getSoapAction() {
        return "DeleteSignatureProcessAndFile";
    }

    @Override
    protected boolean isCrud() {
        return true;
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("providerIdentifierFile", providerIdentifierFile);
    }

    @Override
    public CrudResult onSuccess(WebServiceStatus status) {
        CrudResult opRsp = null;
        // Success needs a reply that parses as JSON and whose Result field equals "ok" in any
        // case, e.g. "OK"; deleted is then 1. A parse failure, a missing Result key or any other
        // value leaves opRsp null, so the call falls through to onError.
        if (!TextUtils.isEmpty(embeddedXML)) {
            try {
                JSONObject jsonObject = new JSONObject(embeddedXML);
                String okString = "ok";
                if (okString.equalsIgnoreCase(jsonObject.getString("Result"))) {
                    opRsp = new CrudResult();
                    opRsp.deleted = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (opRsp == null)
            return onError(status);
        else
            return opRsp;
    }

    public void setProviderIdentifierFile(String providerIdentifierFile) {
        this.providerIdentifierFile = providerIdentifierFile;
    }

}
