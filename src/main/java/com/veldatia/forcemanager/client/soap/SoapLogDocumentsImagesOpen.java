/*
 * Logs that a document was opened by sending its id through the LogDocuments action. Failures
 * return the status error message, or a fixed fallback text when no status exists.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapLogDocumentsImagesOpen extends SoapMethod<String> {

    private String idDocument;

    @Override
    public String getSoapFile() {
        return "soap_envelope_log_document_images_open.xml";
    }

    @Override
    public String getSoapAction() {
        return "LogDocuments";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("idDocument", idDocument);
    }

    @Override
    public String onSuccess(WebServiceStatus error) {
        String ret = "";
        if( embeddedXML != null) {
            // This is a case-insensitive substring test, so a reply such as "<r>OK</r>" maps to
            // "ok". Any other reply, including a null one, leaves the empty string.
            if(embeddedXML.toLowerCase().contains("ok")){
                ret = "ok";
            }
        }
        return ret;
    }

    @Override
    public String onError(WebServiceStatus error) {
        super.onError(error);
        return (error == null) ? "Not available at this moment" :  error.errorMessage;
    }

    public String getIdDocument() {
        return idDocument;
    }

    public void setIdDocument(String idDocument) {
        this.idDocument = idDocument;
    }
}
