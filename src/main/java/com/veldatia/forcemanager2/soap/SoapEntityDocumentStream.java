/*
 * Downloads the documents or images attached to an entity through the GetEntityDocuments SOAP
 * action. fillSoapParameters adds the entity kind, entity id, all-entities flag and
 * documents-or-images flag to the inherited parameters. The envelope template has a placeholder
 * for each of these. Responses are read by EntityDocumentJsonParser and cached by the inherited
 * onSuccess with a null filter.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.EntityDocumentJsonParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

public class SoapEntityDocumentStream extends SoapEntitiesStream {
    /**
     * Numeric entity code that getEntity maps to a name; the default -1 maps to "empresas".
     */
    private int entity = -1;
    /**
     * Must stay non-null, because fillSoapParameters calls toString on it.
     */
    private Long idEntity = -1L;
    private boolean all_entity = false;
    /**
     * Sent as its decimal value; 0 by default.
     */
    private int flagDocumentsOrImages = 0;

    /**
     * A fixed ISO-8859-1 charset name, not taken from the response.
     */
    public String receiveCharset() {
        return "ISO-8859-1";
    }

    @Override
    public String getSoapAction() {
        return "GetEntityDocuments";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        // The entity is sent as a name, not a number; for example, entity 3 sends "expedientes".
        soapParameters.put("idEntity", idEntity.toString());
        soapParameters.put("entity", getEntity());
        soapParameters.put("all_entity", String.valueOf(all_entity));
        soapParameters.put("flagDocumentsOrImages", String.valueOf(flagDocumentsOrImages));
    }

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    protected Parser getEntityXmlParser(Context ctx, String response) {
        return new EntityDocumentJsonParser(ctx, response);
    }

    /**
     * Only {all_entity}, {entity}, {idEntity}, {flagDocumentsOrImages} and the common credential
     * placeholders appear; the paging and search parameters from the base class have no slot here.
     */
    @Override
    protected String getSoapEnvelope(Context ctx) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "    <soap:Body>\n" +
                "        <GetEntityDocuments xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <all_entity>{all_entity}</all_entity>\n" +
                "            <Entity>{entity}</Entity>\n" +
                "            <EntityId>{idEntity}</EntityId>\n" +
                "            <flagDocumentsOrImages>{flagDocumentsOrImages}</flagDocumentsOrImages>\n" +
                "        </GetEntityDocuments>\n" +
                "    </soap:Body>\n" +
                "</soap:Envelope>\n";
    }

    public void setAllEntity(boolean all_entity) {
        this.all_entity = all_entity;
    }

    public void setIdEntity(Long idEntity) {
        this.idEntity = idEntity;
    }

    /**
     * 5 → "gestiones", 3 → "expedientes", and any other value, including the default -1, →
     * "empresas".
     */
    public String getEntity() {
        switch (entity) {
            case 5:
                return "gestiones";
            case 3:
                return "expedientes";
        }
        return "empresas";
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }

    public int getFlagDocumentsOrImages() {
        return flagDocumentsOrImages;
    }

    public void setFlagDocumentsOrImages(int flagDocumentsOrImages) {
        this.flagDocumentsOrImages = flagDocumentsOrImages;
    }

}
