/*
 * Deletes an entity of a given type and id on the service, optionally with extra XML fields. The
 * reply is turned into a CrudResult through CrudParser, and a reply that yields no result goes to
 * onError.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.CrudParser;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapCrudDelete extends SoapMethod<CrudResult> {

    String entityCrudType;
    /**
     * Must be set before the request is built, since fillSoapParameters calls toString on it.
     */
    Long entityId;
    String xmlFields;

    @Override
    public String getSoapFile() {
        return "soap_envelope_delete_entity.xml";
    }

    @Override
    public String getSoapAction() {
        return "DeleteEntity";
    }

    @Override
    protected boolean isCrud() {
        return true;
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("entityType", entityCrudType);
        soapParameters.put("entityId", entityId.toString());
        // Null fields are sent as an empty string.
        soapParameters.put("entityXml", xmlFields != null ? xmlFields : "");
    }

    @Override
    public CrudResult onSuccess(WebServiceStatus status) {
        CrudResult ret = null;
        CrudParser crudParser = new CrudParser(ctx);

        // As with creation, a successful parse with a null result is still handed to onError.
        if (crudParser.parseXML(embeddedXML) && crudParser.getRet() != null) {
            ret = crudParser.getRet();
        }

        if (ret == null)
            return onError(status);
        else
            return ret;
    }

    public String getEntityCrudType() {
        return entityCrudType;
    }

    public void setEntityCrudType(String entityCrudType) {
        this.entityCrudType = entityCrudType;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getXmlFields() {
        return xmlFields;
    }

    public void setXmlFields(String xmlFields) {
        this.xmlFields = xmlFields;
    }
}
