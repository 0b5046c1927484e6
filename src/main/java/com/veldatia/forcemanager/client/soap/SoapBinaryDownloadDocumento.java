/*
 * Posts GetDocumentLink for one file id through the raw-response download base, with compression
 * off.
 */
package com.veldatia.forcemanager.client.soap;

public class SoapBinaryDownloadDocumento extends SoapBinaryDownload {

    private String fileId;

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_document_link.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetDocumentLink";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        // fileId must be set before the parameters are filled; a null id throws
        // NullPointerException here.
        soapParameters.put("fileId", fileId.toString());
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }
}
