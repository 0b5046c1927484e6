/*
 * Asks the server for a public token for one file, giving an expiry in minutes and a download
 * limit, all passed through as strings. onSuccess returns the response text with every "FileID: "
 * removed. onError returns the status message, or a fixed fallback text when the status is null.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapGetDocumentPublicToken extends SoapMethod<String> {

    private String expirationMinutes;
    private String maxDownloads;
    private String fileId;

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_document_public_token.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetDocumentPublicToken";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // Expiry and download limit go out under the keys expiration and downloads, which differ
        // from the field names.
        soapParameters.put("fileId",fileId);
        soapParameters.put("expiration",this.expirationMinutes);
        soapParameters.put("downloads",this.maxDownloads);
    }


    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getExpirationMinutes() {
        return expirationMinutes;
    }

    public void setExpirationMinutes(String expirationMinutes) {
        this.expirationMinutes = expirationMinutes;
    }

    public String getMaxDownloads() {
        return maxDownloads;
    }

    public void setMaxDownloads(String maxDownloads) {
        this.maxDownloads = maxDownloads;
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        // replace removes every occurrence, not only a leading one; for example "FileID: abc"
        // becomes "abc".
        return embeddedXML.replace("FileID: ","");
    }

    @Override
    public String onError(WebServiceStatus status) {
        super.onError(status);
        // A null status yields the fixed text instead of reading errorMessage.
        if(status == null){
            return "Not available at this moment";
        }
        return status.errorMessage;
    }

}
